/*
 * Describes the attribute set for Preference. The Preference array lists attribute IDs, and each
 * Preference_* int is a position in that array, so a TypedArray obtained with Preference is read
 * at indexes such as Preference_title or Preference_key.
 */
package com.vivo.motionrecognition;

public final class R$styleable {
	/**
	 * Filled once by the static initializer with 42 attribute IDs. One array object is shared by
	 * every reader, so writing into it would affect every later lookup.
	 */
	public static int[] Preference;

	/**
	 * The index constants cover 0 to 41, each exactly once, which matches the array length. The
	 * Preference_android_* indexes take 0 to 15 and the rest take 16 to 41.
	 */
	public static int Preference_allowDividerAbove = 16;

	public static int Preference_allowDividerBelow = 17;

	public static int Preference_android_defaultValue = 11;

	public static int Preference_android_dependency = 10;

	public static int Preference_android_enabled = 2;

	public static int Preference_android_fragment = 13;

	public static int Preference_android_icon = 0;

	public static int Preference_android_iconSpaceReserved = 15;

	public static int Preference_android_key = 6;

	public static int Preference_android_layout = 3;

	public static int Preference_android_order = 8;

	public static int Preference_android_persistent = 1;

	public static int Preference_android_selectable = 5;

	public static int Preference_android_shouldDisableView = 12;

	public static int Preference_android_singleLineTitle = 14;

	public static int Preference_android_summary = 7;

	public static int Preference_android_title = 4;

	public static int Preference_android_widgetLayout = 9;

	/**
	 * Worked check: Preference_controller is 18, slot 18 holds 2130968760, and R$attr.controller
	 * is 2130968760, so index 18 reads the controller attribute. The same match holds for forWork
	 * (23), highlightableMenuKey (25), keywords (30), searchable (34) and unavailableSliceSubtitle
	 * (40).
	 */
	public static int Preference_controller = 18;

	public static int Preference_defaultValue = 19;

	public static int Preference_dependency = 20;

	public static int Preference_enableCopying = 21;

	public static int Preference_enabled = 22;

	public static int Preference_forWork = 23;

	public static int Preference_fragment = 24;

	public static int Preference_highlightableMenuKey = 25;

	public static int Preference_icon = 26;

	public static int Preference_iconSpaceReserved = 27;

	public static int Preference_isPreferenceVisible = 28;

	public static int Preference_key = 29;

	public static int Preference_keywords = 30;

	public static int Preference_layout = 31;

	public static int Preference_order = 32;

	public static int Preference_persistent = 33;

	public static int Preference_searchable = 34;

	public static int Preference_selectable = 35;

	public static int Preference_shouldDisableView = 36;

	public static int Preference_singleLineTitle = 37;

	public static int Preference_summary = 38;

	public static int Preference_title = 39;

	public static int Preference_unavailableSliceSubtitle = 40;

	public static int Preference_widgetLayout = 41;

	static {
		// Slots are filled in ascending value order. Slots 0 to 15 hold the smaller values named
		// by the Preference_android_* indexes, and slots 16 to 41 hold values in the same range as
		// R$attr. Moving or inserting a slot shifts positions, so every index constant after it
		// must change to match.
		int[] preferenceAttrs = new int[42];
		preferenceAttrs[0] = 16842754;
		preferenceAttrs[1] = 16842765;
		preferenceAttrs[2] = 16842766;
		preferenceAttrs[3] = 16842994;
		preferenceAttrs[4] = 16843233;
		preferenceAttrs[5] = 16843238;
		preferenceAttrs[6] = 16843240;
		preferenceAttrs[7] = 16843241;
		preferenceAttrs[8] = 16843242;
		preferenceAttrs[9] = 16843243;
		preferenceAttrs[10] = 16843244;
		preferenceAttrs[11] = 16843245;
		preferenceAttrs[12] = 16843246;
		preferenceAttrs[13] = 16843491;
		preferenceAttrs[14] = 16844124;
		preferenceAttrs[15] = 16844129;
		preferenceAttrs[16] = 2130968631;
		preferenceAttrs[17] = 2130968633;
		preferenceAttrs[18] = 2130968760;
		preferenceAttrs[19] = 2130968782;
		preferenceAttrs[20] = 2130968785;
		preferenceAttrs[21] = 2130968923;
		preferenceAttrs[22] = 2130968924;
		preferenceAttrs[23] = 2130968974;
		preferenceAttrs[24] = 2130968975;
		preferenceAttrs[25] = 2130968984;
		preferenceAttrs[26] = 2130968988;
		preferenceAttrs[27] = 2130968990;
		preferenceAttrs[28] = 2130969029;
		preferenceAttrs[29] = 2130969036;
		preferenceAttrs[30] = 2130969038;
		preferenceAttrs[31] = 2130969041;
		preferenceAttrs[32] = 2130969201;
		preferenceAttrs[33] = 2130969219;
		preferenceAttrs[34] = 2130969286;
		preferenceAttrs[35] = 2130969292;
		preferenceAttrs[36] = 2130969310;
		preferenceAttrs[37] = 2130969322;
		preferenceAttrs[38] = 2130969366;
		preferenceAttrs[39] = 2130969421;
		preferenceAttrs[40] = 2130969455;
		preferenceAttrs[41] = 2130969558;
		// The field is set only after all 42 slots are filled, within class initialization.
		Preference = preferenceAttrs;
	}
}
