/*
 * Holds two view ids for the loading-colour and ring-end-colour entries of the move bool button.
 */
package com.torviria.widget.components;

public final class R$id {
    public static int torviria_vmoveboolbutton_rotateloading_loadingColor_rom15_0 = 2131296599;
    public static int torviria_vmoveboolbutton_rotateloading_ringEndColor_rom15_0 = 2131296600;

    private R$id() {
    }
}
