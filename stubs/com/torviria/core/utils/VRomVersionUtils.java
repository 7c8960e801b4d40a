// Stand-in for the widget library's com.torviria.core.utils.VRomVersionUtils, which is not in this tree.
package com.torviria.core.utils;

import android.content.Context;

public class VRomVersionUtils {
    /** The ROM version from ro.vivo.os.version (e.g. "15.0"), or 0 when unset or unparsable. */
    public static float getCurrentRomVersion() {
        try {
            return Float.parseFloat(VReflectionUtils.getSystemProperty("ro.vivo.os.version", "0"));
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    /** The ROM version whose styles apply to this context; here the device's ROM version. */
    public static float getMergedRomVersion(Context context) {
        return getCurrentRomVersion();
    }

    /** True for the OS 4.0 style generation and older, i.e. any ROM below 15. */
    public static boolean isOS4_0(float romVersion) {
        return romVersion < 15.0f;
    }

    /** True for ROMs before OS 5.0, i.e. any ROM version below 15.0 (OS 4.0 and older). */
    public static boolean isRomLessThanOS5_0(float romVersion) {
        return romVersion < 15.0f;
    }
}
