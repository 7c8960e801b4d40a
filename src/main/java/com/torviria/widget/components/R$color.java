package com.torviria.widget.components;

/**
 * Holds integer colour resource ids for the progress bar and the move bool button. Each variant
 * with a rom suffix is a separate resource with its own id. The fields are non-final statics, so
 * their values are read at run time and are not inlined.
 */
public final class R$color {
    /**
     * Progress bar colours: circle, point, horizontal background, progress and second colour, plus
     * two colours with the light_rom12 suffix.
     */
    public static int torviria_progressbar_circle_color_rom14_0 = 2131099787;
    public static int torviria_progressbar_circle_color_rom15_0 = 2131099788;
    public static int torviria_progressbar_color_internet_center_light_rom12 = 2131099789;
    public static int torviria_progressbar_color_progressbar_bottom_light_rom12 = 2131099790;
    public static int torviria_progressbar_horizontal_background_rom13_5 = 2131099791;
    public static int torviria_progressbar_horizontal_background_rom15_0 = 2131099792;
    public static int torviria_progressbar_horizontal_progress_rom13_5 = 2131099793;
    public static int torviria_progressbar_horizontal_progress_rom15_0 = 2131099794;
    public static int torviria_progressbar_horizontal_second_color_rom13_5 = 2131099795;
    public static int torviria_progressbar_horizontal_second_color_rom15_0 = 2131099796;
    public static int torviria_progressbar_point_color_rom14_0 = 2131099797;
    public static int torviria_progressbar_point_color_rom15_0 = 2131099798;
    /**
     * Begin and end colours for the background, ring, thumb and loading parts of the move bool
     * button, one id for each suffix variant.
     */
    public static int torviria_vcomponents_moveboolbutton_bg_beginColor_rom13_5 = 2131099825;
    public static int torviria_vcomponents_moveboolbutton_bg_beginColor_rom14_0 = 2131099826;
    public static int torviria_vcomponents_moveboolbutton_bg_beginColor_rom15_0 = 2131099827;
    public static int torviria_vcomponents_moveboolbutton_bg_endColor_rom13_5 = 2131099828;
    public static int torviria_vcomponents_moveboolbutton_bg_endColor_rom14_0 = 2131099829;
    public static int torviria_vcomponents_moveboolbutton_bg_endColor_rom15_0 = 2131099830;
    public static int torviria_vcomponents_moveboolbutton_loading_beginColor_rom15_0 = 2131099831;
    public static int torviria_vcomponents_moveboolbutton_loading_endColor_rom15_0 = 2131099832;
    public static int torviria_vcomponents_moveboolbutton_loading_ring_endColor_rom15_0 = 2131099833;
    /**
     * Separate disabled-state ids exist for the ring and thumb begin and end colours with the
     * rom13_5 suffix.
     */
    public static int torviria_vcomponents_moveboolbutton_ring_beginColor_disable_rom13_5 = 2131099834;
    public static int torviria_vcomponents_moveboolbutton_ring_beginColor_rom13_5 = 2131099835;
    public static int torviria_vcomponents_moveboolbutton_ring_beginColor_rom14_0 = 2131099836;
    public static int torviria_vcomponents_moveboolbutton_ring_beginColor_rom15_0 = 2131099837;
    public static int torviria_vcomponents_moveboolbutton_ring_endColor_disable_rom13_5 = 2131099838;
    public static int torviria_vcomponents_moveboolbutton_ring_endColor_rom13_5 = 2131099839;
    public static int torviria_vcomponents_moveboolbutton_ring_endColor_rom14_0 = 2131099840;
    public static int torviria_vcomponents_moveboolbutton_ring_endColor_rom15_0 = 2131099841;
    public static int torviria_vcomponents_moveboolbutton_thumb_beginColor_disable_rom13_5 = 2131099842;
    public static int torviria_vcomponents_moveboolbutton_thumb_beginColor_rom13_5 = 2131099843;
    public static int torviria_vcomponents_moveboolbutton_thumb_beginColor_rom14_0 = 2131099844;
    public static int torviria_vcomponents_moveboolbutton_thumb_beginColor_rom15_0 = 2131099845;
    public static int torviria_vcomponents_moveboolbutton_thumb_endColor_disable_rom13_5 = 2131099846;
    public static int torviria_vcomponents_moveboolbutton_thumb_endColor_rom13_5 = 2131099847;
    public static int torviria_vcomponents_moveboolbutton_thumb_endColor_rom14_0 = 2131099848;
    public static int torviria_vcomponents_moveboolbutton_thumb_endColor_rom15_0 = 2131099849;
    /**
     * A second group of move bool button colour ids with differently styled names. These ids are
     * distinct from the vcomponents ones above.
     */
    public static int torviria_vmoveboolbutton_bg_begin_color_rom13_5 = 2131099872;
    public static int torviria_vmoveboolbutton_bg_end_color_rom13_5 = 2131099873;
    /**
     * The only loading-colour id in this group.
     */
    public static int torviria_vmoveboolbutton_globaltheme_loadingColor_rom14_0 = 2131099874;
    public static int torviria_vmoveboolbutton_ring_begin_color_rom13_5 = 2131099875;
    public static int torviria_vmoveboolbutton_ring_end_color_rom13_5 = 2131099876;
    public static int torviria_vmoveboolbutton_thumb_begin_color_rom13_5 = 2131099877;
    public static int torviria_vmoveboolbutton_thumb_end_color_rom13_5 = 2131099878;

    /**
     * The private constructor blocks instances. Only the static ids are meant to be used.
     */
    private R$color() {
    }
}
