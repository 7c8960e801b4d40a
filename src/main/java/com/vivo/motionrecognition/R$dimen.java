/*
 * Holds integer IDs for dimension resources, which callers resolve to sizes. The numbers are
 * identifiers, not pixel or dp values, and they rise in the same order as the field names.
 */
package com.vivo.motionrecognition;

public final class R$dimen {
	private R$dimen() {
	}

	public static int arrow_to_right = 2131165265;

	public static int custom_category_description_space = 2131165276;

	public static int first_card_view_space = 2131165282;

	public static int ges_tip_lenght = 2131165283;

	public static int image_to_left = 2131165293;

	public static int learn_motion_tip1_text_size = 2131165297;

	public static int learn_motion_tip_text_size = 2131165298;

	/**
	 * The ID jumps from 2131165298 to 2131165847 between these two fields, so no ID can be found
	 * by counting from a neighbour.
	 */
	public static int small_icon_height = 2131165847;

	public static int small_icon_width = 2131165848;

	public static int tip_to_image = 2131165849;

	/**
	 * The vivo_dp_N fields are ordered and numbered by their names as text, not by N. vivo_dp_1 is
	 * 2131165917, vivo_dp_10 is 2131165918 and vivo_dp_2 is 2131165928, so the ID for a given N
	 * cannot be computed from another by arithmetic.
	 */
	public static int vivo_dp_1 = 2131165917;

	public static int vivo_dp_10 = 2131165918;

	public static int vivo_dp_11 = 2131165919;

	public static int vivo_dp_12 = 2131165920;

	public static int vivo_dp_13 = 2131165921;

	public static int vivo_dp_14 = 2131165922;

	public static int vivo_dp_15 = 2131165923;

	public static int vivo_dp_16 = 2131165924;

	public static int vivo_dp_17 = 2131165925;

	public static int vivo_dp_18 = 2131165926;

	public static int vivo_dp_19 = 2131165927;

	public static int vivo_dp_2 = 2131165928;

	public static int vivo_dp_20 = 2131165929;

	public static int vivo_dp_21 = 2131165930;

	public static int vivo_dp_22 = 2131165931;

	public static int vivo_dp_23 = 2131165932;

	public static int vivo_dp_24 = 2131165933;

	public static int vivo_dp_25 = 2131165934;

	public static int vivo_dp_26 = 2131165935;

	public static int vivo_dp_27 = 2131165936;

	public static int vivo_dp_28 = 2131165937;

	public static int vivo_dp_29 = 2131165938;

	public static int vivo_dp_3 = 2131165939;

	public static int vivo_dp_30 = 2131165940;

	public static int vivo_dp_4 = 2131165941;

	public static int vivo_dp_5 = 2131165942;

	public static int vivo_dp_6 = 2131165943;

	public static int vivo_dp_7 = 2131165944;

	public static int vivo_dp_8 = 2131165945;

	public static int vivo_dp_9 = 2131165946;
}
