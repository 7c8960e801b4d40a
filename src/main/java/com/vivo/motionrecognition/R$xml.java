/*
 * Holds integer IDs for ten XML resources, numbered consecutively from 2131886080 to 2131886089 in
 * name order.
 */
package com.vivo.motionrecognition;

public final class R$xml {
	private R$xml() {
	}

	public static int air_capture_settings = 2131886080;

	public static int air_gesture_settings_layout = 2131886081;

	public static int air_slide_page_settings = 2131886082;

	public static int layout_preference_frame = 2131886083;

	public static int motion_recognition_nodes = 2131886084;

	/**
	 * Five of the ten names end in _rom11_5. Each is a separate resource from same-named strings
	 * such as R$string.smart_wake_settings_rom11_5, which has a different ID.
	 */
	public static int motion_recognition_settings_rom11_5 = 2131886085;

	public static int seperate_motion_operation_settings_rom11_5 = 2131886086;

	public static int smart_phone_settings_rom11_5 = 2131886087;

	public static int smart_wake_settings_rom11_5 = 2131886088;

	public static int smart_wakeup_settings_rom11_5 = 2131886089;
}
