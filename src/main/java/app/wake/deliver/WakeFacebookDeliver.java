/*
 * Bridges one integer in Settings.System, named by settingKey, to the BaseWakeDeliver calls. It is
 * offered only with the smart-wake flag, on a non-tablet device and when MotionUtils.isOverseas()
 * holds. isValueValid screens text, applyValue writes it, and getDeliverResult reads it back.
 */
package app.wake.deliver;

import android.content.Context;
import android.provider.Settings;

import com.vivo.motionrecognition.MotionConfig;
import com.vivo.provider.VivoSettings;

import motion.common.MotionUtils;
import motion.transfer.DeliverResult;

public class WakeFacebookDeliver extends BaseWakeDeliver {
    private static final String settingKey = VivoSettings.System.BBK_SCREEN_DISABLE_WAKE_FACEBOOK_SETTING;

    public WakeFacebookDeliver(String deliverId) {
        super(deliverId);
    }

    @Override
    public boolean isValueValid(Context context, String newValueStr) {
        return MotionUtils.isBinaryFlag(newValueStr);
    }

    @Override
    public boolean isAvailable(Context context) {
        // The checks short-circuit left to right, so a false flag skips the device and region
        // lookups entirely.
        return MotionConfig.mHasSmartWake && MotionUtils.isNotTabletDevice(context) && MotionUtils.isOverseas();
    }

    @Override
    public DeliverResult getDeliverResult(Context context) {
        // If the key is absent or not an integer, getInt falls back to -1, which is returned as
        // "-1".
        int wakeFacebook = Settings.System.getInt(context.getContentResolver(), settingKey, -1);
        return new DeliverResult(deliverId, getDeliverName(), String.valueOf(wakeFacebook));
    }

    @Override
    public boolean applyValue(Context context, String newValueStr) {
        // Text that is not an integer makes Integer.parseInt throw NumberFormatException, so
        // isValueValid is expected to have accepted it.
        int newValue = Integer.parseInt(newValueStr);
        Settings.System.putInt(context.getContentResolver(), settingKey, newValue);
        return true;
    }

    public String getDeliverName() {
        return "WakeFacebookDeliver";
    }
}
