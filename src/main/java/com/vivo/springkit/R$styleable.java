/*
 * Attribute id arrays for two layouts, with index constants giving each attribute's position in
 * its array. These are used with obtainStyledAttributes and TypedArray lookups.
 */
package com.vivo.springkit;

public final class R$styleable {
    /**
     * Indices 0 and 1 follow the order of the NestedScrollLayout array, whose entries equal
     * R$attr.disallowintercept_enable and R$attr.touch_enable.
     */
    public static int NestedScrollLayout_disallowintercept_enable = 0;
    public static int NestedScrollLayout_touch_enable = 1;
    public static int[] NestedScrollLayout = {
            2130968887,
            2130969440};
    /**
     * Indices 0 to 9 follow the ten-entry array below, in the same order as the rl_ ids in R$attr.
     * Reordering the array without renumbering these makes lookups read the wrong attribute.
     */
    public static int NestedScrollRefreshLoadMoreLayout_rl_disallow_intercept_enable = 0;
    public static int NestedScrollRefreshLoadMoreLayout_rl_load_more_enabled = 1;
    public static int NestedScrollRefreshLoadMoreLayout_rl_load_more_footer_index = 2;
    public static int NestedScrollRefreshLoadMoreLayout_rl_load_more_footer_max_offset = 3;
    public static int NestedScrollRefreshLoadMoreLayout_rl_nested_scrolling_enable = 4;
    public static int NestedScrollRefreshLoadMoreLayout_rl_refresh_enabled = 5;
    public static int NestedScrollRefreshLoadMoreLayout_rl_refresh_header_index = 6;
    public static int NestedScrollRefreshLoadMoreLayout_rl_refresh_header_max_offset = 7;
    public static int NestedScrollRefreshLoadMoreLayout_rl_swipe_target_index = 8;
    public static int NestedScrollRefreshLoadMoreLayout_rl_touch_enable = 9;
    public static int[] NestedScrollRefreshLoadMoreLayout = {
            2130969266,
            2130969267,
            2130969268,
            2130969269,
            2130969270,
            2130969271,
            2130969272,
            2130969273,
            2130969274,
            2130969275};

    /**
     * The class only holds constants and cannot be instantiated.
     */
    private R$styleable() {
    }
}
