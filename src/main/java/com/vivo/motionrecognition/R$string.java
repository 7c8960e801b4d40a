/*
 * Holds integer IDs for string resources, one public static int each, which callers pass to string
 * lookups to get text. Fields are listed in name order and their IDs rise in that same order, with
 * gaps. Many names come in families that differ only by a suffix such as _rom11_5, _2cm, _new,
 * _not_default, _pad or _folded. Each member of a family is its own resource with its own ID.
 */
package com.vivo.motionrecognition;

/**
 * The fields are static but not final, so they are not constant expressions. They cannot serve as
 * switch case labels, they are read at runtime, and any code may reassign them, which would change
 * every lookup made afterwards.
 */
public final class R$string {
	private R$string() {
	}

	public static int air_capture = 2131689499;

	public static int air_capture_dialog_title = 2131689500;

	public static int air_capture_intro = 2131689501;

	public static int air_capture_summary = 2131689502;

	/**
	 * air_down_slide_* here and air_up_slide_* further down each have _intro, _summary and _title
	 * entries. Within each set the three IDs are consecutive.
	 */
	public static int air_down_slide_intro = 2131689503;

	public static int air_down_slide_summary = 2131689504;

	public static int air_down_slide_title = 2131689505;

	public static int air_gesture_dialog_message = 2131689506;

	public static int air_gesture_dialog_no_more_hint = 2131689507;

	public static int air_gesture_dialog_skip = 2131689508;

	public static int air_gesture_settings = 2131689509;

	public static int air_operation_switch_off = 2131689510;

	public static int air_operation_switch_on = 2131689511;

	public static int air_slide_dialog_title = 2131689512;

	public static int air_slide_page = 2131689513;

	public static int air_up_slide_intro = 2131689514;

	public static int air_up_slide_summary = 2131689515;

	public static int air_up_slide_title = 2131689516;

	/**
	 * The ID skips 2131689517 before this group. air_wake_learn_content_* has _m, _s and _v
	 * entries plus a _vk_ set with the same three endings.
	 */
	public static int air_wake_learn_content_m = 2131689518;

	public static int air_wake_learn_content_s = 2131689519;

	public static int air_wake_learn_content_v = 2131689520;

	public static int air_wake_learn_content_vk_m = 2131689521;

	public static int air_wake_learn_content_vk_s = 2131689522;

	public static int air_wake_learn_content_vk_v = 2131689523;

	/**
	 * The IDs jump from 2131689523 to 2131689529 before the air_wake_select_* entries.
	 */
	public static int air_wake_select_app = 2131689529;

	public static int air_wake_select_app_none = 2131689530;

	public static int air_wake_select_app_open = 2131689531;

	public static int air_wake_select_contact = 2131689532;

	public static int air_wake_select_contact_call = 2131689533;

	public static int air_wake_select_contact_none = 2131689534;

	public static int air_wake_select_contact_one = 2131689535;

	public static int air_wake_select_loading = 2131689536;

	public static int air_wake_select_settings = 2131689537;

	public static int app_name = 2131689542;

	public static int back_screen = 2131689543;

	public static int click_content_preform_experience = 2131689544;

	public static int cover_screen_mute_setting = 2131689546;

	/**
	 * This setting and its _msg_rom11_5 message have adjacent IDs, 2131689546 and 2131689547. The
	 * same pairing of a setting with a _msg_rom11_5 message appears again below, for example
	 * dblclick_to_off_screen_setting at 2131689557 and 2131689558.
	 */
	public static int cover_screen_mute_setting_msg_rom11_5 = 2131689547;

	public static int custom_gesture_add_new = 2131689548;

	public static int custom_gesture_closed = 2131689549;

	public static int custom_gesture_gesture_title = 2131689550;

	public static int custom_gesture_not = 2131689551;

	public static int custom_gesture_not_function = 2131689552;

	public static int custom_gesture_not_number = 2131689553;

	public static int custom_gesture_opened = 2131689554;

	public static int custom_gesture_title_app = 2131689555;

	public static int custom_gesture_title_call = 2131689556;

	public static int dblclick_to_off_screen_setting = 2131689557;

	public static int dblclick_to_off_screen_setting_msg_rom11_5 = 2131689558;

	public static int default_gesture_click_content_preform_experience = 2131689559;

	public static int default_sim_notice1 = 2131689560;

	public static int default_sim_notice1_rom3 = 2131689561;

	public static int default_sim_notice2 = 2131689562;

	public static int default_sim_settings = 2131689563;

	public static int default_sim_settings_tips = 2131689564;

	public static int dialog_delay = 2131689565;

	public static int dialog_open = 2131689566;

	public static int drawing_pass_msg = 2131689567;

	public static int drawing_pass_setting = 2131689568;

	public static int dual_screen = 2131689569;

	/**
	 * The IDs skip from 2131689569 to 2131689577 between dual_screen and front_screen.
	 */
	public static int front_screen = 2131689577;

	public static int hands_free_answer_dual_hint = 2131689578;

	public static int hint = 2131689579;

	public static int i_know = 2131689580;

	public static int leak_canary_display_activity_label = 2131689581;

	public static int learn_change_music_msg = 2131689582;

	public static int learn_cover_screen_mute_setting = 2131689583;

	public static int learn_gesture = 2131689584;

	public static int learn_lower_remind_volume_msg = 2131689585;

	/**
	 * A _new form sits directly after its plain entry, because the longer name sorts after the
	 * shorter one: 2131689585 is followed by 2131689586.
	 */
	public static int learn_lower_remind_volume_msg_new = 2131689586;

	public static int learn_quick_open_camera_msg = 2131689587;

	public static int learn_raiseup_wake_enable_setting = 2131689588;

	public static int learn_remind_msg = 2131689589;

	public static int learn_remind_msg_not_default = 2131689590;

	/**
	 * The ID 2131689591 is skipped between learn_remind_msg_not_default and this entry.
	 */
	public static int learn_screen_enable_out_pocket_setting = 2131689592;

	public static int learn_screenoff_msg = 2131689593;

	public static int learn_smart_answer_msg = 2131689594;

	public static int learn_smart_answer_msg_new = 2131689595;

	public static int learn_smart_call_msg = 2131689596;

	public static int learn_smart_call_msg_new = 2131689597;

	public static int learn_smart_call_msg_not_default = 2131689598;

	public static int learn_smart_convert_msg = 2131689599;

	/**
	 * learn_smart_keep_screen_enable_msg has numbered forms 1 to 5 and _new forms. _msg_new
	 * (2131689607) comes after _msg5 (2131689606), and _msg2_new comes between _msg2 and _msg3.
	 * This order matches sorting by character code, in which '_' comes after the digits.
	 */
	public static int learn_smart_keep_screen_enable_msg = 2131689600;

	public static int learn_smart_keep_screen_enable_msg1 = 2131689601;

	public static int learn_smart_keep_screen_enable_msg2 = 2131689602;

	public static int learn_smart_keep_screen_enable_msg2_new = 2131689603;

	public static int learn_smart_keep_screen_enable_msg3 = 2131689604;

	public static int learn_smart_keep_screen_enable_msg4 = 2131689605;

	public static int learn_smart_keep_screen_enable_msg5 = 2131689606;

	public static int learn_smart_keep_screen_enable_msg_new = 2131689607;

	public static int learn_smart_touch_msg = 2131689608;

	/**
	 * A _2cm form follows its plain entry directly, as learn_smart_touch_msg_2cm at 2131689609
	 * does. The same suffix also appears on learn_to_view_msg, learn_unlock_msg and several
	 * _rom11_5 messages.
	 */
	public static int learn_smart_touch_msg_2cm = 2131689609;

	public static int learn_three_figures_screenshot_msg = 2131689610;

	public static int learn_tilt_phone_zoom_photes_setting_tips = 2131689611;

	public static int learn_tilt_phone_zoom_photes_setting_title = 2131689612;

	public static int learn_to_unlock_msg = 2131689613;

	public static int learn_to_view_msg = 2131689614;

	public static int learn_to_view_msg_2cm = 2131689615;

	public static int learn_touch_control_maps_setting_tips = 2131689616;

	public static int learn_touch_control_standby_interface_msg = 2131689617;

	public static int learn_unlock_msg = 2131689618;

	public static int learn_unlock_msg_2cm = 2131689619;

	/**
	 * learn_wake_WhatsApp_msg (2131689620) comes before learn_wake_browser_msg (2131689621)
	 * because uppercase letters sort before lowercase ones, and the IDs follow that order.
	 */
	public static int learn_wake_WhatsApp_msg = 2131689620;

	public static int learn_wake_browser_msg = 2131689621;

	public static int learn_wake_camera_o_msg = 2131689622;

	public static int learn_wake_dile_msg = 2131689623;

	public static int learn_wake_email_msg = 2131689624;

	public static int learn_wake_facebook_msg = 2131689625;

	public static int learn_wake_music_msg = 2131689626;

	public static int learn_wake_qq_msg = 2131689627;

	public static int learn_wake_wechat_msg = 2131689628;

	public static int learn_wakeup_msg = 2131689629;

	public static int learn_wave_open_application_setting = 2131689631;

	/**
	 * The back and front static-detect strings each have a _failed partner with the next ID:
	 * 2131689632 and 2131689633 for back, 2131689635 and 2131689636 for front.
	 */
	public static int learning_guide_back_static_detect = 2131689632;

	public static int learning_guide_back_static_detect_failed = 2131689633;

	public static int learning_guide_downslide_dynamic_new = 2131689634;

	public static int learning_guide_front_static_detect = 2131689635;

	public static int learning_guide_front_static_detect_failed = 2131689636;

	public static int learning_guide_operation_success = 2131689637;

	/**
	 * The six learning_guide_position_* entries, away, close, down, left, right and up, hold
	 * 2131689638 to 2131689643 in that alphabetical order, not in any directional order. Code that
	 * maps a position to its text should name the field rather than add an offset.
	 */
	public static int learning_guide_position_away = 2131689638;

	public static int learning_guide_position_close = 2131689639;

	public static int learning_guide_position_down = 2131689640;

	public static int learning_guide_position_left = 2131689641;

	public static int learning_guide_position_right = 2131689642;

	public static int learning_guide_position_up = 2131689643;

	public static int learning_guide_quit = 2131689644;

	public static int learning_guide_screenshot_dynamic_new = 2131689645;

	public static int learning_guide_upslide_dynamic_new = 2131689646;

	public static int module_id = 2131689647;

	public static int mood_picture = 2131689648;

	public static int mood_picture_msg = 2131689649;

	public static int mood_picture_setting = 2131689650;

	public static int mood_picture_setting_enable = 2131689651;

	public static int motion_permission_cancel = 2131689652;

	public static int motion_permission_phone = 2131689653;

	public static int motion_permission_tips = 2131689654;

	public static int motion_permission_title = 2131689655;

	public static int motion_setpermission = 2131689656;

	public static int motion_unlock_setting = 2131689657;

	public static int motion_unlock_setting_msg_rom11_5 = 2131689658;

	public static int motion_unlock_setting_msg_rom11_5_2cm = 2131689659;

	public static int music_change_message = 2131689660;

	/**
	 * The ID 2131689662 is skipped after net_connect, and the IDs 2131689664 to 2131689674 are
	 * skipped before raiseup_wake_enable_setting.
	 */
	public static int net_connect = 2131689661;

	public static int only_read_phone_des = 2131689663;

	public static int raiseup_wake_enable_setting = 2131689675;

	public static int raiseup_wake_enable_setting_msg_pad = 2131689676;

	public static int raiseup_wake_enable_setting_msg_rom11_5 = 2131689677;

	/**
	 * The _pad forms of raiseup_wake_enable_setting are not adjacent. The message is
	 * raiseup_wake_enable_setting_msg_pad (2131689676), this entry is 2131689678, and the
	 * _msg_rom11_5 message lies between them.
	 */
	public static int raiseup_wake_enable_setting_pad = 2131689678;

	public static int screen_disable_change_music_setting = 2131689679;

	public static int screen_disable_to_unlock_setting = 2131689680;

	public static int screen_disable_to_view_setting = 2131689681;

	public static int screen_disable_to_view_setting_msg_rom11_5 = 2131689682;

	public static int screen_disable_to_view_setting_msg_rom11_5_2cm = 2131689683;

	/**
	 * This WhatsApp entry again sorts ahead of browser (2131689684 before 2131689685) because of
	 * its uppercase letter.
	 */
	public static int screen_disable_wake_WhatsApp_setting = 2131689684;

	public static int screen_disable_wake_browser_setting = 2131689685;

	/**
	 * camera_o_setting (2131689686) sorts before camera_setting (2131689687) because, after the
	 * shared "camera_", 'o' comes before 's'.
	 */
	public static int screen_disable_wake_camera_o_setting = 2131689686;

	public static int screen_disable_wake_camera_setting = 2131689687;

	public static int screen_disable_wake_dial_setting = 2131689688;

	public static int screen_disable_wake_email_setting = 2131689689;

	public static int screen_disable_wake_facebook_setting = 2131689690;

	public static int screen_disable_wake_facebook_setting_msg_rom11_5 = 2131689691;

	public static int screen_disable_wake_music_setting = 2131689692;

	public static int screen_disable_wake_qq_setting = 2131689693;

	/**
	 * The qq entry has two message forms, _msg and _msg_rom11_5, with consecutive IDs after the
	 * setting itself.
	 */
	public static int screen_disable_wake_qq_setting_msg = 2131689694;

	public static int screen_disable_wake_qq_setting_msg_rom11_5 = 2131689695;

	public static int screen_disable_wake_wechat_setting = 2131689696;

	public static int screen_enable_out_pocket_setting = 2131689697;

	public static int screen_responsive_to_heart = 2131689698;

	public static int screen_responsive_to_v = 2131689699;

	public static int seperate_motion_operation_settings = 2131689701;

	public static int smart_answer_msg_rom11_5 = 2131689702;

	public static int smart_answer_setting = 2131689703;

	public static int smart_call_msg_folded = 2131689704;

	public static int smart_call_msg_not_default_rom11_5 = 2131689705;

	public static int smart_call_msg_rom11_5 = 2131689706;

	/**
	 * The smart_call messages come in _folded, _not_default_rom11_5 and _rom11_5 forms. All of
	 * them are listed before smart_call_setting (2131689707) because "msg" sorts before "setting".
	 */
	public static int smart_call_setting = 2131689707;

	public static int smart_convert_msg_rom11_5 = 2131689708;

	public static int smart_keep_screen_enable_dual_hint = 2131689709;

	public static int smart_keep_screen_enable_setting = 2131689710;

	public static int smart_keep_screen_enable_setting_msg_rom11_5 = 2131689711;

	public static int smart_lower_remind_volume_setting = 2131689712;

	public static int smart_phone_settings = 2131689713;

	public static int smart_remind_setting = 2131689714;

	public static int smart_remind_setting_msg_not_default_rom11_5 = 2131689715;

	public static int smart_remind_setting_msg_rom11_5 = 2131689716;

	public static int smart_switch_setting = 2131689717;

	public static int smart_touch_msg_rom11_5 = 2131689718;

	public static int smart_touch_msg_rom11_5_2cm = 2131689719;

	public static int smart_touch_setting = 2131689720;

	public static int smart_wake_msg_folded = 2131689721;

	public static int smart_wake_msg_rom11_5 = 2131689722;

	public static int smart_wake_settings = 2131689723;

	public static int smart_wake_settings_rom11_5 = 2131689724;

	public static int smart_wakeup_off_settings = 2131689725;

	public static int smart_wakeup_setting = 2131689726;

	public static int smart_wakeup_setting_msg_rom11_5 = 2131689727;

	/**
	 * smart_wakeup_setting (2131689726) and smart_wakeup_settings (2131689728) differ by one
	 * letter but are different resources, and smart_wake_settings is a third one.
	 */
	public static int smart_wakeup_settings = 2131689728;

	public static int three_figures_screenshot_setting = 2131689731;

	public static int tilt_phone_zoom_photes_setting = 2131689732;

	/**
	 * The IDs jump from 2131689732 to 2131689775 between tilt_phone_zoom_photes_setting and this
	 * entry.
	 */
	public static int touch_control_maps_setting = 2131689775;

	public static int touch_control_standby_interface_setting = 2131689776;

	public static int unlocked_in_the_air_dual_hint = 2131689777;

	public static int vivo_double_sleep_upfolded = 2131689781;

	public static int vivo_gesture_wake_upfolded = 2131689782;

	public static int vivo_keep_screen_light_summary = 2131689783;

	public static int vivo_keep_screen_light_title = 2131689784;

	public static int vivo_reverse_mute_summary = 2131689785;

	public static int vivo_reverse_mute_title = 2131689786;

	public static int vivo_smart_call_upfolded = 2131689787;

	/**
	 * wave_open_Flashlight_setting (2131689789) sorts ahead of wave_open_application_setting_tips
	 * (2131689791) because of its uppercase 'F'. The values 2131689788 and 2131689790 are skipped.
	 */
	public static int wave_open_Flashlight_setting = 2131689789;

	public static int wave_open_application_setting_tips = 2131689791;
}
