/*
 * Transfers the System keep-screen-on int switch, gated by one device flag.
 */
package deliver;

import app.wake.deliver.IntSettingDeliver;

import android.content.Context;

import com.vivo.motionrecognition.MotionConfig;
import com.vivo.provider.VivoSettings;

/**
 * Smart wakeup: keep the screen on while looked at.
 */
public class ToggleDeliver extends IntSettingDeliver {

    public ToggleDeliver(String deliverId) {
        super(deliverId, "ToggleDeliver", VivoSettings.System.BBK_KEEP_SCREEN_ENABLE_SETTING, false);
    }

    /**
     * When mHasKeepScreenEnable is false, the switch is left out of backup and skipped on restore.
     */
    @Override
    public boolean isAvailable(Context context) {
        return MotionConfig.mHasKeepScreenEnable;
    }
}
