/*
 * Each int array lists the attribute ids of one styleable group. Each index field gives a position
 * in its array.
 */
package com.torviria.widget.components;

public final class R$styleable {
    public static int VLoadingMoveBoolButton_vTouchIntercept = 0;
    /**
     * For example, index 1 in VProgressBar_SvgColor selects 2130968585, the same value as
     * R$attr.VProgressBar_Point.
     */
    public static int VProgressBar_SvgColor_VProgressBar_Circle = 0;
    public static int VProgressBar_SvgColor_VProgressBar_Point = 1;
    public static int[] VLoadingMoveBoolButton = {2130969501};
    public static int[] VProgressBar_SvgColor = {2130968584, 2130968585};

    private R$styleable() {
    }
}
