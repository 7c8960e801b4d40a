/*
 * Holds integer IDs that name views inside layouts, so code can find a particular view after a
 * layout is inflated. The values rise with the field names.
 */
package com.vivo.motionrecognition;

public final class R$id {
	private R$id() {
	}

	public static int animation_view = 2131296337;

	public static int back_btn = 2131296354;

	public static int bottom_textview = 2131296364;

	public static int bubble_content = 2131296369;

	public static int bubble_content_bg = 2131296370;

	public static int bubble_dotted = 2131296371;

	public static int bubble_dotted_bg = 2131296372;

	/**
	 * This view ID (2131296470) is not R$drawable.guide_background_one (2131230974). The two
	 * fields share a name but are looked up in different places, so reading the wrong class's
	 * field gives the wrong lookup.
	 */
	public static int guide_background_one = 2131296470;

	public static int guide_background_two = 2131296471;

	public static int guide_border_left_down = 2131296472;

	public static int guide_border_left_up = 2131296473;

	public static int guide_border_right_down = 2131296474;

	public static int guide_border_right_up = 2131296475;

	public static int guide_content_img_one = 2131296476;

	public static int guide_content_img_two = 2131296477;

	public static int guide_description_one = 2131296478;

	public static int guide_description_two = 2131296479;

	public static int guide_window = 2131296480;

	public static int hint_bubble = 2131296483;

	public static int hint_one = 2131296484;

	public static int image_scroll = 2131296505;

	public static int introduction_desc = 2131296510;

	public static int lottie_anim = 2131296540;

	/**
	 * lottie_anim, lottie_animation_view and animation_view are three distinct IDs; a view tagged
	 * with one is not found by the others.
	 */
	public static int lottie_animation_view = 2131296541;

	public static int lottie_title = 2131296543;

	public static int main_content = 2131296545;

	public static int nestedlayout = 2131296559;

	public static int pageStyleWhite = 2131296621;

	public static int preference_highlighted = 2131296633;

	public static int recycler_view = 2131296643;

	public static int relative_parent = 2131296644;

	public static int screen_background = 2131296656;

	public static int scroll_recycler = 2131296663;

	public static int title_bar = 2131296750;

	public static int view_pager = 2131296780;

	public static int vtool_bar = 2131296787;

	public static int window_bg = 2131296790;
}
