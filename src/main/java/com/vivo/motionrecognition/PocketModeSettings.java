package com.vivo.motionrecognition;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * Shows only the XML preferences; no handler is attached to the title's left button.
 */
public class PocketModeSettings extends PreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.pocket_mode_settings);
		showTitleLeftButton(getResources().getString(50659361));
	}

}
