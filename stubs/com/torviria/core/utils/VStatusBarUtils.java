// Stand-in for the widget library's com.torviria.core.utils.VStatusBarUtils, which is not in this tree.
package com.torviria.core.utils;

import android.content.Context;
import android.content.res.Resources;

public class VStatusBarUtils {
    /** The framework's status_bar_height dimension, or 0 when it is not defined. */
    public static int getStatusBarHeight(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
