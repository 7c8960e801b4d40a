/*
 * Bridges one integer in Settings.System, named by settingKey, to the BaseWakeDeliver calls.
 * isAvailable gates it on the smart-wake flag, a non-tablet device and an installed browser
 * package. isValueValid screens incoming text, applyValue writes it, and getDeliverResult reads it
 * back as a string.
 */
package app.wake.deliver;

import android.content.Context;
import android.provider.Settings;

import com.vivo.motionrecognition.MotionConfig;
import com.vivo.provider.VivoSettings;

import motion.common.MotionUtils;
import motion.transfer.DeliverResult;

public class WakeBrowserDeliver extends BaseWakeDeliver {
    private static final String settingKey = VivoSettings.System.BBK_SCREEN_DISABLE_WAKE_BROWSER_SETTING;

    public WakeBrowserDeliver(String deliverId) {
        super(deliverId);
    }

    @Override
    public boolean isValueValid(Context context, String newValueStr) {
        return MotionUtils.isBinaryFlag(newValueStr);
    }

    @Override
    public boolean isAvailable(Context context) {
        // The && chain short-circuits, so the package lookup runs only after the static flag and
        // the tablet check have passed.
        return MotionConfig.mHasSmartWake && MotionUtils.isNotTabletDevice(context) &&
                MotionUtils.isPackageInstalled(context, "com.vivo.browser");
    }

    @Override
    public DeliverResult getDeliverResult(Context context) {
        // An unset or non-integer key yields the -1 default, so the result then carries "-1".
        int wakeBrowser = Settings.System.getInt(context.getContentResolver(), settingKey, -1);
        return new DeliverResult(deliverId, getDeliverName(), String.valueOf(wakeBrowser));
    }

    @Override
    public boolean applyValue(Context context, String newValueStr) {
        // Nothing is checked here: non-numeric text such as "on" makes Integer.parseInt throw
        // NumberFormatException, so the value should first pass isValueValid.
        int newValue = Integer.parseInt(newValueStr);
        Settings.System.putInt(context.getContentResolver(), settingKey, newValue);
        return true;
    }

    public String getDeliverName() {
        return "WakeBrowserDeliver";
    }
}
