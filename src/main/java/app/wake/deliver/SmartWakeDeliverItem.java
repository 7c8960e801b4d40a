/*
 * Transfers the System screen-off change-music int switch, gated by the same two checks as
 * DrawingPassDeliver.
 */
package app.wake.deliver;

import android.content.Context;

import com.vivo.motionrecognition.MotionConfig;
import com.vivo.provider.VivoSettings;

import motion.common.MotionUtils;

/**
 * Smart wake: change music while the screen is off.
 */
public class SmartWakeDeliverItem extends IntSettingDeliver {

    public SmartWakeDeliverItem(String deliverId) {
        super(deliverId, "SmartWakeDeliverItem", VivoSettings.System.BBK_SCREEN_DISABLE_CHANGE_MUSIC_SETTING, false);
    }

    /**
     * Both the smart-wake flag and the non-tablet check must hold. Otherwise the setting is
     * skipped in both directions.
     */
    @Override
    public boolean isAvailable(Context context) {
        return MotionConfig.mHasSmartWake && MotionUtils.isNotTabletDevice(context);
    }
}
