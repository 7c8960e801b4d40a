/*
 * Holds drawable resource ids for the light progress animation in its rom12_0 and rom13_5
 * variants, including colour-changing versions.
 */
package com.torviria.widget.components;

public final class R$drawable {
    public static int torviria_vprogress_light_change_color_rom12_0 = 2131231092;
    public static int torviria_vprogress_light_change_color_rom13_5 = 2131231093;
    public static int torviria_vprogress_light_drawable_rom12_0 = 2131231094;
    public static int torviria_vprogress_light_rom12_0 = 2131231095;
    public static int torviria_vprogress_light_rom13_5 = 2131231096;
    public static int torviria_vprogress_light_v17_change_color_rom13_5 = 2131231097;
    public static int torviria_vprogress_light_v17_rom13_5 = 2131231098;

    private R$drawable() {
    }
}
