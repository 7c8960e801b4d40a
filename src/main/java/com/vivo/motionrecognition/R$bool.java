/*
 * Holds the integer ID of one boolean resource, read at runtime through a boolean lookup.
 */
package com.vivo.motionrecognition;

public final class R$bool {
	private R$bool() {
	}

	public static int is_support_globaltheme = 2131034115;
}
