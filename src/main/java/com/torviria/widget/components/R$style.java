/*
 * Holds style resource ids for the horizontal progress bar and the Vigour widget style chain.
 */
package com.torviria.widget.components;

public final class R$style {
    public static int TorviRia_VProgressBar_Horizontal_Rom13_5 = 2131755186;
    public static int Vigour = 2131755443;
    public static int Vigour_Widget = 2131755460;
    public static int Vigour_Widget_VProgressBar = 2131755461;

    private R$style() {
    }
}
