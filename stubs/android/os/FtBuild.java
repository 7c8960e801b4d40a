/*
 * Stand-in for the ROM's android.os.FtBuild: the ROM and OS versions, read from the system
 * properties "ro.vivo.rom.version" and "ro.vivo.os.version" (11.5 when unset, the version the
 * app's _rom11_5 screens are written for).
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
}
