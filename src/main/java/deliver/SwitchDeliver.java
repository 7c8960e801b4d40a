/*
 * Transfers the System raise-to-wake switch and, on restore, keeps a related Secure value in step
 * with it.
 */
package deliver;

import android.content.Context;
import android.provider.Settings;

import app.wake.deliver.IntSettingDeliver;

import com.vivo.motionrecognition.MotionConfig;

/**
 * Smart wakeup: raise to wake. Like the screen, turning it on also writes the Secure
 * bbk_raiseup_wake_from as 1.
 */
public class SwitchDeliver extends IntSettingDeliver {

    public SwitchDeliver(String deliverId) {
        super(deliverId, "SwitchDeliver", "bbk_raiseup_wake_enable_setting", false);
    }

    @Override
    public boolean isAvailable(Context context) {
        return MotionConfig.mRaiseupWake;
    }

    /**
     * The extra Secure write runs only after a successful write of "1". Writing "0" leaves
     * bbk_raiseup_wake_from as it was. The extra write's own result does not change the returned
     * value.
     */
    @Override
    public boolean applyValue(Context context, String newValueStr) {
        boolean result = super.applyValue(context, newValueStr);
        if (result && "1".equals(newValueStr)) {
            Settings.Secure.putInt(context.getContentResolver(), "bbk_raiseup_wake_from", 1);
        }
        return result;
    }
}
