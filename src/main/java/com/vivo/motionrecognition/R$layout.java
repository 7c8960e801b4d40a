/*
 * Holds integer IDs for layout resources that callers inflate into view trees. The IDs of the
 * views inside those layouts are kept in R$id.
 */
package com.vivo.motionrecognition;

public final class R$layout {
	private R$layout() {
	}

	public static int activity_base_gestures = 2131492892;

	public static int activity_learn_screenshot = 2131492893;

	public static int activity_learn_scroll = 2131492894;

	public static int air_gesture_detail_settings = 2131492896;

	public static int base_activity = 2131492897;

	public static int bottom_description_view = 2131492898;

	public static int guide_bubble_layout = 2131492904;

	public static int guide_window_layout = 2131492905;

	public static int header_anim_layout = 2131492906;

	/**
	 * The multi-line and single-line legend layouts are two separate resources with adjacent IDs,
	 * 2131492910 and 2131492911.
	 */
	public static int legend_explain_multi_line = 2131492910;

	public static int legend_explain_single_line = 2131492911;

	public static int preference_category_no_label = 2131492944;

	public static int scroll_item = 2131492958;

	public static int vigour_widget_category_image = 2131492964;

	public static int vivo_preference_recyclerview = 2131492965;
}
