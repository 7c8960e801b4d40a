/*
 * Stand-in for the widget library's VBlurUtils: the global switch for blurred view backgrounds.
 * Nothing is blurred here; the switch is only remembered.
 */
package com.torviria.core.utils;

public final class VBlurUtils {
    private static boolean globalViewBlurEnabled;

    private VBlurUtils() {
    }

    public static void setGlobalViewBlurEnabled(boolean enabled) {
        globalViewBlurEnabled = enabled;
    }
}
