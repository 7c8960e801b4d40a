/*
 * Transfers the System smart-wakeup int switch, gated by one device flag.
 */
package deliver;

import app.wake.deliver.IntSettingDeliver;

import android.content.Context;

import com.vivo.motionrecognition.MotionConfig;
import com.vivo.provider.VivoSettings;

/**
 * Smart wakeup: double-tap to wake.
 */
public class KeyDeliver extends IntSettingDeliver {

    public KeyDeliver(String deliverId) {
        super(deliverId, "KeyDeliver", VivoSettings.System.BBK_SMART_WAKEUP, false);
    }

    /**
     * Only mHasSmartWakeup decides availability. There is no tablet check here, unlike the
     * smart-wake delivers.
     */
    @Override
    public boolean isAvailable(Context context) {
        return MotionConfig.mHasSmartWakeup;
    }
}
