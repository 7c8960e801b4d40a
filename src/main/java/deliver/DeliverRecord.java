/*
 * Transfers the System smart-unlock int switch and shares its availability flag with DeliverEntry.
 */
package deliver;

import app.wake.deliver.IntSettingDeliver;

import android.content.Context;

import com.vivo.motionrecognition.MotionConfig;
import com.vivo.provider.VivoSettings;

/**
 * Separate operation: smart unlock.
 */
public class DeliverRecord extends IntSettingDeliver {

    public DeliverRecord(String deliverId) {
        super(deliverId, "DeliverRecord", VivoSettings.System.BBK_SMART_UNLOCK, false);
    }

    /**
     * When mHasSeperateMotionOperation is false, the switch is left out of backup and skipped on
     * restore.
     */
    @Override
    public boolean isAvailable(Context context) {
        return MotionConfig.mHasSeperateMotionOperation;
    }
}
