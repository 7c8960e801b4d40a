/*
 * Transfers the System screen-off view int switch.
 */
package deliver;

import app.wake.deliver.IntSettingDeliver;

import android.content.Context;

import com.vivo.motionrecognition.MotionConfig;
import com.vivo.provider.VivoSettings;

/**
 * Separate operation: view while the screen is off.
 */
public class DeliverEntry extends IntSettingDeliver {

    public DeliverEntry(String deliverId) {
        super(deliverId, "DeliverEntry", VivoSettings.System.BBK_SCREEN_DISABLE_TO_VIEW_SETTING, false);
    }

    /**
     * Reads the MotionConfig flag at each call. When the flag is false, the switch is left out of
     * backup and skipped on restore.
     */
    @Override
    public boolean isAvailable(Context context) {
        return MotionConfig.mHasSeperateMotionOperation;
    }
}
