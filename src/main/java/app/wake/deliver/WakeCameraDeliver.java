/*
 * Bridges one integer in Settings.System, named by settingKey, to the BaseWakeDeliver calls.
 * isAvailable needs only the smart-wake flag and a non-tablet device. isValueValid screens text,
 * applyValue writes it, and getDeliverResult reads it back as a string.
 */
package app.wake.deliver;

import android.content.Context;
import android.provider.Settings;

import com.vivo.motionrecognition.MotionConfig;
import com.vivo.provider.VivoSettings;

import motion.common.MotionUtils;
import motion.transfer.DeliverResult;

public class WakeCameraDeliver extends BaseWakeDeliver {

    private static final String settingKey = VivoSettings.System.BBK_QUICK_OPEN_CAMERA_SETTING;

    public WakeCameraDeliver(String deliverId) {
        super(deliverId);
    }

    @Override
    public boolean isValueValid(Context context, String newValueStr) {
        return MotionUtils.isBinaryFlag(newValueStr);
    }

    @Override
    public boolean isAvailable(Context context) {
        return MotionConfig.mHasSmartWake && MotionUtils.isNotTabletDevice(context);
    }

    @Override
    public DeliverResult getDeliverResult(Context context) {
        // When the key is missing or not an integer, getInt returns the -1 default, which is
        // reported as "-1".
        int wakeCamera = Settings.System.getInt(context.getContentResolver(), settingKey, -1);
        return new DeliverResult(deliverId, getDeliverName(), String.valueOf(wakeCamera));
    }

    @Override
    public boolean applyValue(Context context, String newValueStr) {
        // Expects text already accepted by isValueValid, because Integer.parseInt throws
        // NumberFormatException on non-numeric input.
        int newValue = Integer.parseInt(newValueStr);
        Settings.System.putInt(context.getContentResolver(), settingKey, newValue);
        return true;
    }

    public String getDeliverName() {
        return "WakeCameraDeliver";
    }
}
