/*
 * Holds integer IDs for four array resources, numbered 2130903041 to 2130903044 in name order,
 * which callers pass to array lookups.
 */
package com.vivo.motionrecognition;

public final class R$array {
	private R$array() {
	}

	public static int default_sim_settings_entries = 2130903041;

	public static int default_sim_settings_values = 2130903042;

	public static int mood_picture_tiles = 2130903043;

	public static int smart_phone_settings_key = 2130903044;
}
