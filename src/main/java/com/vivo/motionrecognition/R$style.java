/*
 * Holds integer IDs for three style resources, which are applied as themes or view styles.
 */
package com.vivo.motionrecognition;

public final class R$style {
	private R$style() {
	}

	public static int LearnGestureTheme = 2131755184;

	public static int SettingsTheme = 2131755264;

	public static int VButton_BackButton = 2131755375;
}
