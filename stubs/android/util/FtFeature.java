/*
 * Stand-in for the ROM's android.util.FtFeature (device feature flags). A feature is supported
 * when the system property "persist.vivo.feature.<name>" is "true" (a run sets it); an attribute
 * is read from "persist.vivo.feature.<feature>.<attribute>".
 */
package android.util;

import android.os.SystemProperties;

public final class FtFeature {
    private FtFeature() {
    }

    public static boolean isFeatureSupport(String name) {
        return "true".equals(SystemProperties.get("persist.vivo.feature." + name, "false"));
    }

    public static boolean isFeatureSupport(int id) {
        return isFeatureSupport(String.valueOf(id));
    }

    public static String getFeatureAttribute(String feature, String attribute, String defaultValue) {
        return SystemProperties.get("persist.vivo.feature." + feature + "." + attribute, defaultValue);
    }
}
