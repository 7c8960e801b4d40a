/*
 * Non-final static int resource ids for attributes. Each value here also appears as an entry in
 * the matching R$styleable array.
 */
package com.vivo.springkit;

public final class R$attr {
    public static int disallowintercept_enable = 2130968887;
    public static int rl_disallow_intercept_enable = 2130969266;
    public static int rl_load_more_enabled = 2130969267;
    public static int rl_load_more_footer_index = 2130969268;
    public static int rl_load_more_footer_max_offset = 2130969269;
    public static int rl_nested_scrolling_enable = 2130969270;
    public static int rl_refresh_enabled = 2130969271;
    public static int rl_refresh_header_index = 2130969272;
    public static int rl_refresh_header_max_offset = 2130969273;
    public static int rl_swipe_target_index = 2130969274;
    public static int rl_touch_enable = 2130969275;
    public static int touch_enable = 2130969440;

    /**
     * The class only holds constants and cannot be instantiated.
     */
    private R$attr() {
    }
}
