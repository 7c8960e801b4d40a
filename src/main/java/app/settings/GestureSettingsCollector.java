/*
 * Gathers the current values of gesture, call and wake settings into a map from string keys to
 * numbers written as strings. The constructor decides once, from device config, tablet checks,
 * installed packages and user type, which optional entries apply. collect then asks each put
 * helper in turn to read Settings.System or Settings.Secure and add its keys. The flags held in
 * fields stay fixed after construction, so a newly installed app only shows up in a new instance.
 * A setting missing from the provider is reported as its default, usually "0".
 */
package app.settings;

import android.content.Context;
import android.provider.Settings;

import com.vivo.motionrecognition.MotionConfig;
import com.vivo.provider.VivoSettings;

import gesture.guide.AonUtils;
import motion.common.MotionUtils;
import motion.common.SimCardUtils;

import java.util.HashMap;
import java.util.Map;

public class GestureSettingsCollector {
    private Context context;
    private boolean defaultCardEnabled;
    private boolean keepScreenEnabled;
    private boolean qqWakeEnabled;
    private boolean raiseWakeEnabled;
    private boolean reverseMuteEnabled;
    private boolean slideSettingsEnabled;
    private boolean smartAnswerEnabled;
    private boolean smartRemindEnabled;
    private boolean smartWakeEnabled;
    private boolean touchAnswerEnabled;
    private boolean wechatWakeEnabled;
    private boolean browserWakeEnabled;

    public GestureSettingsCollector(Context appContext) {
        this.context = appContext;
        // Smart remind is reported only on non-tablet devices.
        this.smartRemindEnabled = !MotionUtils.isTablet();
        this.raiseWakeEnabled = MotionConfig.mRaiseupWake;
        this.smartWakeEnabled = MotionConfig.mHasSmartWakeup;
        this.keepScreenEnabled = MotionConfig.mHasKeepScreenEnable;
        // Slide gestures need the smart-wake config and both tablet checks to agree that the
        // device is not a tablet.
        this.slideSettingsEnabled = MotionConfig.mHasSmartWake && MotionUtils.isNotTabletDevice(appContext) && !MotionUtils.isTablet();
        this.browserWakeEnabled = MotionUtils.isPackageInstalled(appContext, "com.vivo.browser");
        // QQ and WeChat entries are always included unless cmccTestFlag is set; with the flag set,
        // the app must be installed.
        this.qqWakeEnabled = !MotionConfig.cmccTestFlag || MotionUtils.isQqInstalled(appContext);
        this.wechatWakeEnabled = !MotionConfig.cmccTestFlag || MotionUtils.isWechatInstalled(appContext);
        this.smartAnswerEnabled = MotionUtils.isAdminUser(appContext);
        this.reverseMuteEnabled = MotionUtils.isFlipSilenceSupported(appContext);
        // Touch answer needs spaced unlock to be supported and the user to be an admin.
        this.touchAnswerEnabled = !MotionUtils.isSpacedUnlockUnsupported() && MotionUtils.isAdminUser(appContext);
        this.defaultCardEnabled = SimCardUtils.isMultiSimCard(appContext);
    }

    private void putAirSettings(Map map) {
        // The hardware check runs on every collect instead of at construction; without the
        // hardware, neither air key is added.
        if (!AonUtils.isAonHardwareSupport(this.context)) {
            return;
        }
        // Both air values come from Settings.Secure, not Settings.System, and are turned into
        // strings by concatenation, so an unset value gives "0".
        map.put("air_slide", "" + Settings.Secure.getInt(this.context.getContentResolver(), "air_slide_page_settings", 0));
        map.put("air_screenshot", "" + Settings.Secure.getInt(this.context.getContentResolver(), "air_capture_settings", 0));
    }

    private void putSlideSettings(Map map) {
        if (!this.slideSettingsEnabled) {
            return;
        }
        // The four slide keys are added whenever the slide flag holds; each app-launch key below
        // also needs its own flag.
        map.put("slide_up_unlock", "" + Settings.System.getInt(this.context.getContentResolver(), VivoSettings.System.BBK_SCREEN_DISABLE_TO_UNLOCK_SETTING, 0));
        map.put("slide_down_camera", "" + Settings.System.getInt(this.context.getContentResolver(), VivoSettings.System.BBK_QUICK_OPEN_CAMERA_SETTING, 0));
        map.put("draw_c_dail", "" + Settings.System.getInt(this.context.getContentResolver(), VivoSettings.System.BBK_SCREEN_DISABLE_WAKE_DIAL_SETTING, 0));
        map.put("draw_m_music", "" + Settings.System.getInt(this.context.getContentResolver(), VivoSettings.System.BBK_SCREEN_DISABLE_WAKE_MUSIC_SETTING, 0));
        if (this.browserWakeEnabled) {
            map.put("draw_e_browser", "" + Settings.System.getInt(this.context.getContentResolver(), VivoSettings.System.BBK_SCREEN_DISABLE_WAKE_BROWSER_SETTING, 0));
        }
        if (this.qqWakeEnabled) {
            map.put("draw_o_QQ", "" + Settings.System.getInt(this.context.getContentResolver(), VivoSettings.System.BBK_SCREEN_DISABLE_WAKE_QQ_SETTING, 0));
        }
        if (this.wechatWakeEnabled) {
            map.put("draw_w_wechat", "" + Settings.System.getInt(this.context.getContentResolver(), VivoSettings.System.BBK_SCREEN_DISABLE_WAKE_WECHAT_SETTING, 0));
        }
    }

    private void putSmartRemindSettings(Map map) {
        if (this.smartRemindEnabled) {
            map.put("smart_remind", "" + Settings.System.getInt(this.context.getContentResolver(), VivoSettings.System.BBK_SMART_REMIND, 0));
        }
    }

    private void putCallSettings(Map map) {
        map.put("smart_call", "" + Settings.System.getInt(this.context.getContentResolver(), VivoSettings.System.BBK_SMART_PHONE, 0));
        map.put("cover_screen_mute", "" + Settings.System.getInt(this.context.getContentResolver(), VivoSettings.System.BBK_COVER_SCREEN_MUTE_SETTING, 0));
        if (this.smartAnswerEnabled) {
            map.put("smart_answer", "" + Settings.System.getInt(this.context.getContentResolver(), VivoSettings.System.BBK_SMART_LISTEN, 0));
            map.put("smart_switch", "" + Settings.System.getInt(this.context.getContentResolver(), VivoSettings.System.BBK_SMART_CONVERT, 0));
        }
        if (this.reverseMuteEnabled) {
            // This entry alone defaults to 1, so it reads "1" on a device where the setting was
            // never written.
            map.put("reverse_screen_mute", "" + Settings.System.getInt(this.context.getContentResolver(), "bbk_reverse_mute_key", 1));
        }
        if (this.touchAnswerEnabled) {
            map.put("swipe_answer", "" + Settings.System.getInt(this.context.getContentResolver(), VivoSettings.System.BBK_SMART_TOUCH_SETTING, 0));
        }
        if (this.defaultCardEnabled) {
            map.put("default_call_card", "" + Settings.System.getInt(this.context.getContentResolver(), VivoSettings.System.BBK_DEFAULT_SIM_SETTING, 0));
        }
    }

    private void putWakeSettings(Map map) {
        if (this.raiseWakeEnabled) {
            map.put("raise_hand_on", "" + Settings.System.getInt(this.context.getContentResolver(), "bbk_raiseup_wake_enable_setting", 0));
        }
        if (this.smartWakeEnabled) {
            map.put("double_tap_on", "" + Settings.System.getInt(this.context.getContentResolver(), VivoSettings.System.BBK_SMART_WAKEUP, 0));
        }
        if (this.keepScreenEnabled) {
            map.put("smart_keep_on", "" + Settings.System.getInt(this.context.getContentResolver(), VivoSettings.System.BBK_KEEP_SCREEN_ENABLE_SETTING, 0));
        }
        // Added whatever the device flags say.
        map.put("double_tap_off", "" + Settings.System.getInt(this.context.getContentResolver(), VivoSettings.System.VIVO_DBLCLICK_TO_OFF_SCREEN, 0));
    }

    /**
     * Each call reads the settings afresh into a new HashMap. No two helpers write the same key,
     * so the call order does not change the result. Only smart_call, cover_screen_mute and
     * double_tap_off appear on every device, and a device with every flag set yields 21 keys.
     */
    public Map collect() {
        HashMap hashMap = new HashMap();
        putSmartRemindSettings(hashMap);
        putWakeSettings(hashMap);
        putSlideSettings(hashMap);
        putCallSettings(hashMap);
        putAirSettings(hashMap);
        return hashMap;
    }
}
