/*
 * Maps six attribute names to integer IDs. The same values appear in the Preference array built by
 * R$styleable; for example, controller is slot 18 there.
 */
package com.vivo.motionrecognition;

public final class R$attr {
	private R$attr() {
	}

	public static int controller = 2130968760;

	public static int forWork = 2130968974;

	public static int highlightableMenuKey = 2130968984;

	public static int keywords = 2130969038;

	public static int searchable = 2130969286;

	public static int unavailableSliceSubtitle = 2130969455;
}
