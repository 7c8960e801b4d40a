/*
 * Declares a callback that receives device state changes as an int or as a DeviceState.
 */
package android.hardware.devicestate;

public class DeviceStateManager {

    public interface DeviceStateCallback {

        void onStateChanged(int state);

        void onDeviceStateChanged(DeviceState state);
    }
}
