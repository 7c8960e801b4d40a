// Stand-in for the widget library's com.torviria.core.utils.VPixelUtils, which is not in this tree.
package com.torviria.core.utils;

import android.content.Context;

public class VPixelUtils {
    /** dp to pixels at the context's density, rounded. */
    public static int dp2Px(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
