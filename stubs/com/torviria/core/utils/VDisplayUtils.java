// Stand-in for the widget library's com.torviria.core.utils.VDisplayUtils, which is not in this tree.
package com.torviria.core.utils;

import android.text.TextUtils;
import android.view.View;

import java.util.Locale;

public class VDisplayUtils {
    /** True when the default locale lays text out right to left. */
    public static boolean isRtl() {
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }
}
