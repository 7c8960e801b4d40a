/*
 * Stand-in for the ROM's com.vivo.provider.VivoSettings: only the setting-name constants the app
 * reads. Each value is the name that the older screens spell out (e.g. "bbk_smart_remind"), else
 * the constant's name in lower case.
 */
package com.vivo.provider;

public final class VivoSettings {
    private VivoSettings() {
    }

    public static final class System {
        public static final String BBK_COVER_SCREEN_MUTE_SETTING = "bbk_cover_screen_mute_setting";
        public static final String BBK_DEFAULT_SIM_SETTING = "bbk_default_sim_setting";
        public static final String BBK_KEEP_SCREEN_ENABLE_SETTING = "bbk_keep_screen_enable_setting";
        public static final String BBK_QUICK_OPEN_CAMERA_SETTING = "bbk_quick_open_camera_setting";
        public static final String BBK_SCREEN_DISABLE_CHANGE_MUSIC_SETTING = "bbk_screen_disable_change_music_setting";
        public static final String BBK_SCREEN_DISABLE_TO_UNLOCK_SETTING = "bbk_screen_disable_to_unlock_setting";
        public static final String BBK_SCREEN_DISABLE_TO_VIEW_SETTING = "bbk_screen_disable_to_view_setting";
        public static final String BBK_SCREEN_DISABLE_WAKE_BROWSER_SETTING = "bbk_screen_disable_wake_browser_setting";
        public static final String BBK_SCREEN_DISABLE_WAKE_DIAL_SETTING = "bbk_screen_disable_wake_dial_setting";
        public static final String BBK_SCREEN_DISABLE_WAKE_EMAIL_SETTING = "bbk_screen_disable_wake_email_setting";
        public static final String BBK_SCREEN_DISABLE_WAKE_FACEBOOK_SETTING = "bbk_screen_disable_wake_facebook_setting";
        public static final String BBK_SCREEN_DISABLE_WAKE_MUSIC_SETTING = "bbk_screen_disable_wake_music_setting";
        public static final String BBK_SCREEN_DISABLE_WAKE_QQ_SETTING = "bbk_screen_disable_wake_qq_setting";
        public static final String BBK_SCREEN_DISABLE_WAKE_WECHAT_SETTING = "bbk_screen_disable_wake_wechat_setting";
        public static final String BBK_SMART_CONVERT = "bbk_smart_convert";
        public static final String BBK_SMART_LISTEN = "bbk_smart_listen";
        public static final String BBK_SMART_PHONE = "bbk_smart_phone";
        public static final String BBK_SMART_REMIND = "bbk_smart_remind";
        public static final String BBK_SMART_TOUCH_SETTING = "bbk_smart_touch_setting";
        public static final String BBK_SMART_UNLOCK = "bbk_smart_unlock";
        public static final String BBK_SMART_WAKEUP = "bbk_smart_wakeup";
        public static final String BBK_WAVE_OPEN_APPLICATION_SETTING = "bbk_wave_open_application_setting";
        public static final String VIVO_DBLCLICK_TO_OFF_SCREEN = "vivo_dblclick_to_off_screen";
    }

    public static final class Global {
        public static final String VIVO_MULTI_SIM_VOICE_CALL_SUBSCRIPTION = "vivo_multi_sim_voice_call_subscription";
    }
}
