/*
 * Stand-in for the ROM's android.util.FtDeviceInfo: the device type ("phone", "tablet",
 * "foldable" or "flip"), read from the system property "ro.vivo.device.type" ("phone" when
 * unset).
 */
package android.util;

import android.os.SystemProperties;

public final class FtDeviceInfo {
    private FtDeviceInfo() {
    }

    public static String getDeviceType() {
        return SystemProperties.get("ro.vivo.device.type", "phone");
    }
}
