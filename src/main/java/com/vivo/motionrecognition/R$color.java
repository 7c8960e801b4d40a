/*
 * Holds integer IDs for color resources. Callers pass these values to color lookups; the numbers
 * are identifiers, not colors themselves.
 */
package com.vivo.motionrecognition;

public final class R$color {
	private R$color() {
	}

	public static int guide_background_shadow_color = 2131099706;

	public static int guide_bubble_background_color = 2131099707;

	public static int guide_bubble_background_shadow_color = 2131099708;

	public static int guide_bubble_dotted_color = 2131099709;

	public static int guide_screenshot_border_color = 2131099710;

	public static int guide_window_background_color = 2131099711;

	public static int guide_window_corner_color = 2131099712;

	/**
	 * The ID jumps from 2131099712 to 2131100032 here, so fields that sit next to each other need
	 * not have IDs that differ by one.
	 */
	public static int vivo_bottom_description_color = 2131100032;

	public static int vivo_corner_position_correct_color = 2131100033;

	public static int vivo_preference_highligh_color = 2131100034;

	public static int window_text_color = 2131100036;
}
