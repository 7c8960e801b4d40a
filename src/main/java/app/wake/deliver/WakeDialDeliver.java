/*
 * Bridges one integer in Settings.System, named by settingKey, to the BaseWakeDeliver calls.
 * Availability depends on the smart-wake flag and a non-tablet device. isValueValid screens text,
 * applyValue stores it, and getDeliverResult returns the stored value as a string.
 */
package app.wake.deliver;

import android.content.Context;
import android.provider.Settings;

import com.vivo.motionrecognition.MotionConfig;
import com.vivo.provider.VivoSettings;

import motion.common.MotionUtils;
import motion.transfer.DeliverResult;

public class WakeDialDeliver extends BaseWakeDeliver {
    private static final String settingKey = VivoSettings.System.BBK_SCREEN_DISABLE_WAKE_DIAL_SETTING;

    public WakeDialDeliver(String deliverId) {
        // BaseWakeDeliver keeps the id, and getDeliverResult reads it back through the inherited
        // deliverId field.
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
        // A missing or non-integer entry falls back to -1, which is reported as the string "-1".
        int wakeDial = Settings.System.getInt(context.getContentResolver(), settingKey, -1);
        return new DeliverResult(deliverId, getDeliverName(), String.valueOf(wakeDial));
    }

    @Override
    public boolean applyValue(Context context, String newValueStr) {
        // Integer.parseInt throws NumberFormatException on non-numeric text, so the value is
        // expected to have passed isValueValid first.
        int newValue = Integer.parseInt(newValueStr);
        Settings.System.putInt(context.getContentResolver(), settingKey, newValue);

        return true;
    }

    public String getDeliverName() {
        return "WakeDialDeliver";
    }
}
