/*
 * Carries one System int switch through IntSettingDeliver, with availability narrowed by two
 * device checks.
 */
package app.wake.deliver;

import android.content.Context;

import com.vivo.motionrecognition.MotionConfig;
import com.vivo.provider.VivoSettings;

import motion.common.MotionUtils;

/**
 * Smart wake: slide up to unlock while the screen is off.
 */
public class DrawingPassDeliver extends IntSettingDeliver {

    public DrawingPassDeliver(String deliverId) {
        super(deliverId, "DrawingPassDeliver", VivoSettings.System.BBK_SCREEN_DISABLE_TO_UNLOCK_SETTING, false);
    }

    /**
     * Both conditions must hold. If either is false, the switch is neither backed up nor restored.
     */
    @Override
    public boolean isAvailable(Context context) {
        return MotionConfig.mHasSmartWake && MotionUtils.isNotTabletDevice(context);
    }
}
