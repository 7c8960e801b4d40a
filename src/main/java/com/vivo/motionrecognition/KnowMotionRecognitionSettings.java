/*
 * Shows the static know_motion_recognition_settings preference screen, with a back label on the
 * title bar's left button.
 */
package com.vivo.motionrecognition;

import android.os.Bundle;
import com.bbk.common.preference.PreferenceActivity;

public class KnowMotionRecognitionSettings extends PreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.know_motion_recognition_settings);
		showTitleLeftButton(getResources().getString(R.string.title_left_button_back));
	}

}
