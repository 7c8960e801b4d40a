/*
 * Holds ids for three attribute resources, which are referenced again in R$styleable.
 */
package com.torviria.widget.components;

public final class R$attr {
    public static int VProgressBar_Circle = 2130968584;
    public static int VProgressBar_Point = 2130968585;
    public static int vTouchIntercept = 2130969501;

    private R$attr() {
    }
}
