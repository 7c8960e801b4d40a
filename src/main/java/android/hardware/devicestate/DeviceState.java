/*
 * Placeholder device state whose identifier is always zero.
 */
package android.hardware.devicestate;

public class DeviceState {
    public int getIdentifier() {
        return 0;
    }
}
