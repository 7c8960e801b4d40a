/*
 * Transfers a System int switch whose availability combines three device checks.
 */
package deliver;

import app.wake.deliver.IntSettingDeliver;

import android.content.Context;

import com.vivo.motionrecognition.MotionConfig;
import com.vivo.provider.VivoSettings;

import motion.common.MotionUtils;

/**
 * Smart wake: draw W to open WeChat; under the CMCC test flag only when WeChat is installed.
 */
public class WakeWechatDeliver extends IntSettingDeliver {

    public WakeWechatDeliver(String deliverId) {
        super(deliverId, "WakeWechatDeliver", VivoSettings.System.BBK_SCREEN_DISABLE_WAKE_WECHAT_SETTING, false);
    }

    /**
     * With cmccTestFlag false, the install check is skipped. Example: smart wake on, not a tablet,
     * flag true, isWechatInstalled false gives false, so the switch is neither sent nor restored.
     */
    @Override
    public boolean isAvailable(Context context) {
        return MotionConfig.mHasSmartWake && MotionUtils.isNotTabletDevice(context) && (!MotionConfig.cmccTestFlag || MotionUtils.isWechatInstalled(context));
    }
}
