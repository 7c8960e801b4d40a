/*
 * Holds integer ids for animator resources, one static field per resource. The fields are not
 * final, so code that reads them gets their value at run time instead of a constant inlined at
 * compile time.
 */
package com.torviria.widget.components;

public final class R$animator {
    public static int torviria_vprogress_light_anim_rom12 = 2130837571;
    public static int torviria_vprogress_light_pathdata_rom13_5 = 2130837572;
    public static int torviria_vprogress_light_rotation_1_rom13_5 = 2130837573;
    public static int torviria_vprogress_light_rotation_rom13_5 = 2130837574;
    public static int torviria_vprogress_light_scale_rom13_5 = 2130837575;
    public static int torviria_vprogress_light_strokewidth_rom13_5 = 2130837576;
    public static int torviria_vprogress_light_translatex_rom13_5 = 2130837577;
    public static int torviria_vprogress_light_trimpathend_1_rom13_5 = 2130837578;
    public static int torviria_vprogress_light_trimpathend_rom13_5 = 2130837579;
    public static int torviria_vprogress_light_trimpathstart_1_rom13_5 = 2130837580;
    public static int torviria_vprogress_light_trimpathstart_rom13_5 = 2130837581;

    /**
     * The private constructor blocks instances. The class is only a holder for its static ids.
     */
    private R$animator() {
    }
}
