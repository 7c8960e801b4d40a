// Stand-in for the widget library's com.torviria.widget.vclickdrawable.ThemeColorUtils, which is not in this tree.
package com.torviria.widget.vclickdrawable;

import android.content.Context;

public class ThemeColorUtils {
    /** A card's pressed colour from the theme's text colour: that colour at 6% alpha. */
    public static int deriveCardClickColor(Context context, int textColor) {
        return (textColor & 0x00ffffff) | (0x0f << 24);
    }
}
