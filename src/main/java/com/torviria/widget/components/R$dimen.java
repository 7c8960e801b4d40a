/*
 * Holds dimension resource ids for the move bool button's padding, width, height, radius and thumb
 * sizes, and for the horizontal progress bar height. The values are non-final statics read at run
 * time.
 */
package com.torviria.widget.components;

public final class R$dimen {
    public static int globaltheme_moveboolbutton_bottompadding = 2131165284;
    public static int globaltheme_moveboolbutton_toppadding = 2131165285;
    public static int moveboolbutton_bg_off_width = 2131165299;
    public static int moveboolbutton_bg_on_height = 2131165300;
    public static int moveboolbutton_radius_endX = 2131165301;
    /**
     * The maximum and minimum thumb radius and the two feedback radii each have their own id.
     */
    public static int moveboolbutton_thumb_maxR = 2131165302;
    public static int moveboolbutton_thumb_minR = 2131165303;
    public static int moveboolbutton_thumb_off_feedback_radius = 2131165304;
    public static int moveboolbutton_thumb_on_feedback_radius = 2131165305;
    /**
     * The ids with the rom15_0 suffix cover background size, padding, line widths and ring radii
     * for that variant.
     */
    public static int torviria_vcomponents_vmoveboolbutton_bg_height_rom15_0 = 2131165699;
    public static int torviria_vcomponents_vmoveboolbutton_bg_off_height_rom15_0 = 2131165700;
    public static int torviria_vcomponents_vmoveboolbutton_bg_off_line_width_rom15_0 = 2131165701;
    public static int torviria_vcomponents_vmoveboolbutton_bg_width_rom15_0 = 2131165702;
    public static int torviria_vcomponents_vmoveboolbutton_padding_left_rom15_0 = 2131165703;
    public static int torviria_vcomponents_vmoveboolbutton_padding_top_rom15_0 = 2131165704;
    public static int torviria_vcomponents_vmoveboolbutton_ring_line_width_rom15_0 = 2131165705;
    public static int torviria_vcomponents_vmoveboolbutton_ring_off_r_rom15_0 = 2131165706;
    public static int torviria_vcomponents_vmoveboolbutton_ring_on_r_rom15_0 = 2131165707;
    public static int torviria_vcomponents_vprogressbar_horizontal_height = 2131165708;

    private R$dimen() {
    }
}
