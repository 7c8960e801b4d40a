/*
 * Holds, for each group of styled attributes, an int array of attribute values and a set of int
 * index fields that name positions in that array. Each index field is meant to be read against the
 * array whose name it starts with: for example, CheckBoxPreference_summaryOff is 4, so it selects
 * CheckBoxPreference[4]. Fields with no initializer take Java's default of 0 and so name the first
 * entry. In every group, the index fields cover each position of their array exactly once, from 0
 * to length minus one. Nothing here is final, so all values are plain static fields.
 */
package androidx.preference;

public final class R$styleable {
	   
	/**
	 * This field has no initializer, so Java sets it to 0 and it selects the first of the two
	 * BackgroundStyle entries.
	 */
	public static int BackgroundStyle_android_selectableItemBackground;
	
	public static int BackgroundStyle_selectableItemBackground = 1;
	
	/**
	 * The entries are in ascending numeric order, and the index fields follow that order.
	 * Inserting an entry shifts every later position, so the matching index fields must be changed
	 * with it.
	 */
	public static int[] BackgroundStyle = new int[] {
		16843534,
		2130969293
	};


	/**
	 * Indices come from array position, not from declaration order. summaryOn is declared last of
	 * these three, yet it is 0 because its value comes first in the array.
	 */
	public static int CheckBoxPreference_android_disableDependentsState = 2;
	public static int CheckBoxPreference_android_summaryOff = 1;
	public static int CheckBoxPreference_android_summaryOn;

	/**
	 * The entries at positions 3 to 5 also appear in both Switch arrays, but there they sit at
	 * positions 5 to 7. An index from this group therefore must not be used with those arrays.
	 */
	public static int CheckBoxPreference_disableDependentsState = 3;
	public static int CheckBoxPreference_summaryOff = 4;
	public static int CheckBoxPreference_summaryOn = 5;

	public static int[] CheckBoxPreference = new int[]{
			16843247,
			16843248,
			16843249,
			2130968886,
			2130969367,
			2130969368
	};


	/**
	 * Each name appears twice: once with the android_ prefix, in positions 0 to 5, and once
	 * without it, in positions 6 to 11. The two halves are ordered differently; for example,
	 * dialogTitle is 0 and 9, while dialogIcon is 2 and 6.
	 */
	public static int DialogPreference_android_dialogIcon = 2;
	public static int DialogPreference_android_dialogLayout = 5;
	public static int DialogPreference_android_dialogMessage = 1;
	public static int DialogPreference_android_dialogTitle;
	public static int DialogPreference_android_negativeButtonText = 4;
	public static int DialogPreference_android_positiveButtonText = 3;
	public static int DialogPreference_dialogIcon = 6;
	public static int DialogPreference_dialogLayout = 7;
	public static int DialogPreference_dialogMessage = 8;
	public static int DialogPreference_dialogTitle = 9;
	public static int DialogPreference_negativeButtonText = 10;
	public static int DialogPreference_positiveButtonText = 11;

	public static int[] DialogPreference = new int[]{
			16843250,
			16843251,
			16843252,
			16843253,
			16843254,
			16843255,

			2130968817,
			2130968819,
			2130968837,
			2130968872,
			2130969190,
			2130969227
	};

	/**
	 * This is index 0 of a one-entry array. The same value sits at position 4 of ListPreference,
	 * so reads from that array need ListPreference_useSimpleSummaryProvider instead.
	 */
	public static int EditTextPreference_useSimpleSummaryProvider;
	
	public static int[] EditTextPreference = new int[] {
	    2130969458
	};


	/**
	 * ListPreference and MultiSelectListPreference hold the same first four values at the same
	 * positions, so their first four index fields agree. Only ListPreference has a fifth entry.
	 */
	public static int ListPreference_android_entries;
	public static int ListPreference_android_entryValues = 1;
	public static int ListPreference_entries = 2;
	public static int ListPreference_entryValues = 3;
	public static int ListPreference_useSimpleSummaryProvider = 4;
	
	public static int[] ListPreference = new int[] {
	    16842930,
	    16843256,
	    2130968925,
	    2130968926,
	    2130969458
	};


	public static int MultiSelectListPreference_android_entries;
	public static int MultiSelectListPreference_android_entryValues = 1;
	public static int MultiSelectListPreference_entries = 2;
	public static int MultiSelectListPreference_entryValues = 3;
	
	public static int[] MultiSelectListPreference = new int[] {
	    16842930,
	    16843256,
	    2130968925,
	    2130968926
	  };

	/**
	 * Positions 0 to 3 match PreferenceFragment value for value and index for index; positions 4
	 * to 6 exist only here. android_layout has no initializer and is therefore 0.
	 */
	public static int PreferenceFragmentCompat_android_divider = 1;
	public static int PreferenceFragmentCompat_android_dividerHeight = 2;
	public static int PreferenceFragmentCompat_allowDividerAfterLastItem = 3;
	public static int PreferenceFragmentCompat_android_layout;
	public static int PreferenceFragmentCompat_vIsCardStyle = 4;
	public static int PreferenceFragmentCompat_vItemMargin = 5;
	public static int PreferenceFragmentCompat_vListPadding = 6;

	public static int[] PreferenceFragmentCompat = new int[]{
			16842994,
			16843049,
			16843050,

			2130968632,
			2130969479,
			2130969489,
			2130969492
	};

	/**
	 * orderingFromXml appears twice: the android_ form is at 0 by default and the plain form at 2,
	 * with initialExpandedChildrenCount at 1 between them.
	 */
	public static int PreferenceGroup_android_orderingFromXml;
	public static int PreferenceGroup_initialExpandedChildrenCount = 1;
	public static int PreferenceGroup_orderingFromXml = 2;

	public static int[] PreferenceGroup = new int[]{
			16843239,

			2130969021,
			2130969202
	};

	/**
	 * The order flips between the two halves: android_maxWidth is 0 and android_maxHeight is 1,
	 * but then maxHeight is 2 and maxWidth is 3.
	 */
	public static int PreferenceImageView_android_maxHeight = 1;
	public static int PreferenceImageView_android_maxWidth;
	public static int PreferenceImageView_maxHeight = 2;
	public static int PreferenceImageView_maxWidth = 3;

	public static int[] PreferenceImageView = new int[]{
			16843039,
			16843040,
			2130969152,
			2130969154
	};

	/**
	 * These four values occupy the same positions as the start of PreferenceFragmentCompat, so an
	 * index from either group selects the same value in both arrays.
	 */
	public static int PreferenceFragment_allowDividerAfterLastItem = 3;
	public static int PreferenceFragment_android_divider = 1;
	public static int PreferenceFragment_android_dividerHeight = 2;
	public static int PreferenceFragment_android_layout;

	public static int[] PreferenceFragment = new int[]{
			16842994,
			16843049,
			16843050,
			2130968632
	};


	/**
	 * None of these names carries the android_ prefix. The 18 indices run from 0 to 17 in the same
	 * order in which the fields are declared.
	 */
	public static int PreferenceTheme_checkBoxPreferenceStyle;
	public static int PreferenceTheme_dialogPreferenceStyle = 1;
	public static int PreferenceTheme_dropdownPreferenceStyle = 2;
	public static int PreferenceTheme_editTextPreferenceStyle = 3;
	public static int PreferenceTheme_preferenceCategoryStyle = 4;
	public static int PreferenceTheme_preferenceCategoryTitleTextAppearance = 5;
	public static int PreferenceTheme_preferenceCategoryTitleTextColor = 6;
	public static int PreferenceTheme_preferenceFragmentCompatStyle = 7;
	public static int PreferenceTheme_preferenceFragmentListStyle = 8;
	public static int PreferenceTheme_preferenceFragmentStyle = 9;
	public static int PreferenceTheme_preferenceInformationStyle = 10;
	public static int PreferenceTheme_preferenceScreenStyle = 11;
	public static int PreferenceTheme_preferenceStyle = 12;
	public static int PreferenceTheme_preferenceTheme = 13;
	public static int PreferenceTheme_seekBarPreferenceStyle = 14;
	public static int PreferenceTheme_switchPreferenceCompatStyle = 15;
	public static int PreferenceTheme_switchPreferenceStyle = 16;
	public static int PreferenceTheme_twoTargetPreferenceStyle = 17;
	
	public static int[] PreferenceTheme = new int[] {
	      2130968706,
	      2130968866,
	      2130968913,
	      2130968919,
	      2130969228,
	      2130969229,
	      2130969230,
	      2130969231,
	      2130969232,
	      2130969233,
	      2130969234,
	      2130969235,
	      2130969236,
	      2130969237,
	      2130969290,
	      2130969371,
	      2130969372,
	      2130969453
	  };

	/**
	 * The 16 android_ names take positions 0 to 15 and the 26 plain names take 16 to 41. A plain
	 * name and its android_ twin sit at unrelated positions; for example, android_key is 6 and key
	 * is 29.
	 */
	public static int Preference_allowDividerAbove = 16;
	public static int Preference_allowDividerBelow = 17;
	public static int Preference_android_defaultValue = 11;
	public static int Preference_android_dependency = 10;
	public static int Preference_android_enabled = 2;
	public static int Preference_android_fragment = 13;
	/**
	 * This field has no initializer, so it is 0 and selects 16842754, the first entry of
	 * Preference.
	 */
	public static int Preference_android_icon;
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
	
	/**
	 * The array has 42 entries, which matches the highest index, 41. Adding or removing an entry
	 * without updating the fields above makes those fields point at the wrong value or past the
	 * end.
	 */
	public static int[] Preference = new int[] {
	      16842754,
	      16842765,
	      16842766,
	      16842994,
	      16843233,
	      16843238,
	      16843240,
	      16843241,
	      16843242,
	      16843243,
	      16843244,
	      16843245,
	      16843246,
	      16843491,
	      16844124,
	      16844129,
	      2130968631,
	      2130968633,
	      2130968760,
	      2130968782,
	      2130968785,
	      2130968923,
	      2130968924,
	      2130968974,
	      2130968975,
	      2130968984,
	      2130968988,
	      2130968990,
	      2130969029,
	      2130969036,
	      2130969038,
	      2130969041,
	      2130969201,
	      2130969219,
	      2130969286,
	      2130969292,
	      2130969310,
	      2130969322,
	      2130969366,
	      2130969421,
	      2130969455,
	      2130969558
	  };


	/**
	 * android_layout is 0 by default. Its value, 16842994, is also Preference[3] and
	 * PreferenceFragment[0], which shows that one value needs a different index in each group that
	 * holds it.
	 */
	public static int SeekBarPreference_android_layout;
	public static int SeekBarPreference_android_max = 1;
	public static int SeekBarPreference_adjustable = 2;
	public static int SeekBarPreference_min = 3;
	public static int SeekBarPreference_seekBarIncrement = 4;
	public static int SeekBarPreference_showSeekBarValue = 5;
	public static int SeekBarPreference_updatesContinuously = 6;

	public static int[] SeekBarPreference = new int[]{
			16842994,
			16843062,
			2130968626,
			2130969158,
			2130969289,
			2130969318,
			2130969457
	};
	
	/**
	 * This group and SwitchPreference hold identical arrays with identical index values. Their
	 * first three positions also match CheckBoxPreference, though the later positions do not.
	 */
	public static int SwitchPreferenceCompat_android_disableDependentsState = 2;
	public static int SwitchPreferenceCompat_android_summaryOff = 1;
	public static int SwitchPreferenceCompat_android_summaryOn;
	public static int SwitchPreferenceCompat_android_switchTextOff = 4;
	public static int SwitchPreferenceCompat_android_switchTextOn = 3;
	public static int SwitchPreferenceCompat_disableDependentsState = 5;
	public static int SwitchPreferenceCompat_summaryOff = 6;
	public static int SwitchPreferenceCompat_summaryOn = 7;
	public static int SwitchPreferenceCompat_switchTextOff = 8;
	public static int SwitchPreferenceCompat_switchTextOn = 9;

	public static int[] SwitchPreferenceCompat = new int[]{
			16843247,
			16843248,
			16843249,
			16843627,
			16843628,

			2130968886,
			2130969367,
			2130969368,
			2130969375,
			2130969376
	};


	/**
	 * This group mirrors SwitchPreferenceCompat entry for entry. switchTextOn (3) comes before
	 * switchTextOff (4) in the android_ half, but after it (9 after 8) in the plain half.
	 */
	public static int SwitchPreference_android_disableDependentsState = 2;
	public static int SwitchPreference_android_summaryOff = 1;
	public static int SwitchPreference_android_summaryOn;
	public static int SwitchPreference_android_switchTextOff = 4;
	public static int SwitchPreference_android_switchTextOn = 3;
	public static int SwitchPreference_disableDependentsState = 5;
	public static int SwitchPreference_summaryOff = 6;
	public static int SwitchPreference_summaryOn = 7;
	public static int SwitchPreference_switchTextOff = 8;
	public static int SwitchPreference_switchTextOn = 9;

	public static int[] SwitchPreference = new int[]{
			16843247,
			16843248,
			16843249,
			16843627,
			16843628,

			2130968886,
			2130969367,
			2130969368,
			2130969375,
			2130969376
	};
	
	/**
	 * Two android_ names take positions 0 and 1, and 32 plain names take 2 to 33, sorted by
	 * case-sensitive character order. That order is why vDisFocusDivider (9) comes before
	 * vDisableReuse (10), and why veditTextButton (18) follows vIsNeedSelectedBackground (17).
	 */
	public static int VPreference_android_hint;
	public static int VPreference_android_inputType = 1;
	public static int VPreference_vAccessClickable = 2;
	public static int VPreference_vAppIconSize = 3;
	public static int VPreference_vCardMargin = 4;
	public static int VPreference_vCardPadding = 5;
	public static int VPreference_vCardRadius = 6;
	public static int VPreference_vCardSpacing = 7;
	public static int VPreference_vCardType = 8;
	public static int VPreference_vDisFocusDivider = 9;
	public static int VPreference_vDisableReuse = 10;
	public static int VPreference_vFrequentRefresh = 11;
	public static int VPreference_vIsAlertDialog = 12;
	public static int VPreference_vIsCardGroup = 13;
	public static int VPreference_vIsEditTextCache = 14;
	public static int VPreference_vIsGearSeekbar = 15;
	public static int VPreference_vIsItemClick = 16;
	public static int VPreference_vIsNeedSelectedBackground = 17;
	public static int VPreference_veditTextButton = 18;
	public static int VPreference_veditTextPreferenceStyle = 19;
	public static int VPreference_veditTextTitle = 20;
	public static int VPreference_viconArrow = 21;
	public static int VPreference_vloadFragment = 22;
	public static int VPreference_vshowArrow = 23;
	public static int VPreference_vshowBadge = 24;
	public static int VPreference_vshowDivider = 25;
	public static int VPreference_vshowIcon = 26;
	public static int VPreference_vshowLoading = 27;
	public static int VPreference_vshowWidget = 28;
	public static int VPreference_vsubtitle = 29;
	public static int VPreference_vtextAppearancePreferenceCategory = 30;
	public static int VPreference_vtextAppearancePreferenceSubtitle = 31;
	public static int VPreference_vtextAppearancePreferenceSummary = 32;
	public static int VPreference_vtextAppearancePreferenceTitle = 33;
	
	/**
	 * The array has 34 entries for indices 0 to 33, with values rising throughout. Each entry is
	 * read with the VPreference_ field that holds its position.
	 */
	public static int[] VPreference = new int[] {
	    16843088,
	    16843296,
	    2130969459,
	    2130969461,
	    2130969464,
	    2130969465,
	    2130969466,
	    2130969467,
	    2130969468,
	    2130969470,
	    2130969471,
	    2130969474,
	    2130969477,
	    2130969478,
	    2130969481,
	    2130969482,
	    2130969484,
	    2130969486,
	    2130969506,
	    2130969507,
	    2130969508,
	    2130969511,
	    2130969530,
	    2130969532,
	    2130969533,
	    2130969534,
	    2130969535,
	    2130969536,
	    2130969537,
	    2130969538,
	    2130969539,
	    2130969540,
	    2130969541,
	    2130969542
	  };

	/**
	 * The constructor is private and empty, so no instance can be made from outside and the class
	 * is used only through its static fields.
	 */
	private R$styleable() {}
}
