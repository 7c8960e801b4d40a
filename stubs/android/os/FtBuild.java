/*
 * Stand-in for the ROM's android.os.FtBuild: the ROM and OS versions, read from the system
 * properties "ro.vivo.rom.version" and "ro.vivo.os.version" (11.5 when unset, the version the
 * app's _rom11_5 screens are written for), and the OS version the device first shipped with,
 * from "ro.vivo.os.first.version" (the OS version when unset).
 */
package android.os;

public final class FtBuild {
    private FtBuild() {
    }

    public static float getRomVersion() {
        return Float.parseFloat(SystemProperties.get("ro.vivo.rom.version", "11.5"));
    }

    public static String getOsVersion() {
        return SystemProperties.get("ro.vivo.os.version", "11.5");
    }

    public static String getFirstOsVersion() {
        return SystemProperties.get("ro.vivo.os.first.version", getOsVersion());
    }
}
