/*
 * Holds integer IDs for drawable resources, one public static int per drawable. IDs rise with the
 * names but skip values in places.
 */
package com.vivo.motionrecognition;

public final class R$drawable {
	private R$drawable() {
	}

	/**
	 * Each guide_background_* entry has a plain form and a _full form with the next ID; for
	 * example, guide_background_one is 2131230974 and guide_background_one_full is 2131230975.
	 * They are separate resources, so choosing a form means choosing its own field.
	 */
	public static int guide_background_four = 2131230972;

	public static int guide_background_four_full = 2131230973;

	public static int guide_background_one = 2131230974;

	public static int guide_background_one_full = 2131230975;

	public static int guide_background_three = 2131230976;

	public static int guide_background_three_full = 2131230977;

	public static int guide_background_two = 2131230978;

	public static int guide_background_two_full = 2131230979;

	public static int guide_bubble_dotted = 2131230980;

	public static int guide_bubble_downslide_gesture = 2131230981;

	public static int guide_bubble_upslide_gesture = 2131230982;

	public static int guide_gesture_recognize_success = 2131230983;

	/**
	 * The upslide_way_to_* set (2131230984 to 2131230987) and the way_to_* set (2131230988 to
	 * 2131230991) each cover down, left, right and up in that name order.
	 */
	public static int guide_gesture_upslide_way_to_down = 2131230984;

	public static int guide_gesture_upslide_way_to_left = 2131230985;

	public static int guide_gesture_upslide_way_to_right = 2131230986;

	public static int guide_gesture_upslide_way_to_up = 2131230987;

	public static int guide_gesture_way_to_down = 2131230988;

	public static int guide_gesture_way_to_left = 2131230989;

	public static int guide_gesture_way_to_right = 2131230990;

	public static int guide_gesture_way_to_up = 2131230991;

	public static int guide_gesture_wrong_position_hint = 2131230992;

	public static int guide_screenshot_corner = 2131230993;

	public static int guide_window_bg = 2131230994;

	public static int guide_window_left_down_corner = 2131230995;

	public static int guide_window_left_up_corner = 2131230996;

	public static int guide_window_right_down_corner = 2131230997;

	public static int guide_window_right_up_corner = 2131230998;

	/**
	 * The ID skips from 2131230998 to 2131231002 here and later to 2131231159, so IDs in this
	 * class are not contiguous.
	 */
	public static int ic_smart_motion = 2131231002;

	public static int small_icon = 2131231159;
}
