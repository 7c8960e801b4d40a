// Stand-in for the widget library's com.torviria.core.utils.VSystemPropertiesUtils, which is not in this tree.
package com.torviria.core.utils;

public class VSystemPropertiesUtils {
    /** An integer system property; def when unset or not a number. */
    public static int get(String key, int def) {
        try {
            return Integer.parseInt(VReflectionUtils.getSystemProperty(key, String.valueOf(def)).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
