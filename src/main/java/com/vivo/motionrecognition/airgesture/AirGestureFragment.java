/*
 * Shows the air gesture menu with two entries, slide page and capture, each of which opens its own
 * detail screen. On every resume each entry's summary is set to on or off from its secure setting.
 * The search provider indexes the menu XML together with a payload that maps each entry to the
 * settings activity class it opens.
 */
package com.vivo.motionrecognition.airgesture;

import android.content.Context;
import android.os.Bundle;
import android.provider.SearchIndexableResource;
import android.provider.Settings;

import androidx.preference.Preference;
import androidx.preference.PreferenceScreen;

import com.vivo.motionrecognition.MotionBaseFragment;
import com.vivo.motionrecognition.MotionBasePreferenceActivity;
import com.vivo.motionrecognition.R;
import com.vivo.motionrecognition.search.ResultPayload;

import app.settings.search.BaseSearchIndexProvider;
import app.settings.search.SearchIndexProvider;
import app.settings.search.SearchIndexableResultPayload;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AirGestureFragment extends MotionBaseFragment {
    public static final SearchIndexProvider SEARCH_INDEX_DATA_PROVIDER = new BaseSearchIndexProvider() {
        private final String activityClassName = MotionBasePreferenceActivity.AirGestureSettings.class.getName();
        @Override
        public List<SearchIndexableResource> getXmlResourcesToIndex(Context context, boolean enabled) {
            List<SearchIndexableResource> result = new ArrayList();
            SearchIndexableResultPayload sir = new SearchIndexableResultPayload(context);
            sir.xmlResId = getXmlResId();
            sir.rank = -3601;
            sir.className = this.activityClassName;
            sir.intentAction = "com.vivo.motionrecognition.air_gesture_settings";
            sir.intentTargetPackage = "com.vivo.motionrecognition";
            sir.key = "air_gesture_settings";
            // Each key is this activity's class name joined directly with a preference key, so the
            // entry for the key "air_capture" maps to the AirCaptureSettings class name;
            // addResultEntries builds a second map with the same keys, each set to 1.
            HashMap<String, String> ref = new HashMap();
            ref.put(this.activityClassName + "air_slide_page", MotionBasePreferenceActivity.AirSlideSettings.class.getName());
            ref.put(this.activityClassName + "air_capture", MotionBasePreferenceActivity.AirCaptureSettings.class.getName());
            sir.payload = new ResultPayload(null, ref, null, this.addResultEntries(context, new HashMap()));
            result.add(sir);
            return result;
        }

        @Override
        public List<String> getNonIndexableKeys(Context context) {
            // The list is always empty, so no key on this screen is excluded from search.
            List<String> keys = new ArrayList();
            return keys;
        }

        private HashMap addResultEntries(Context context, HashMap<String, Integer> entries) {
            entries.put(this.activityClassName + "air_slide_page", 1);
            entries.put(this.activityClassName + "air_capture", 1);
            return entries;
        }
    };
    private static int getXmlResId() {
        return R.xml.air_gesture_settings_layout;
    }
    private PreferenceScreen slidePageScreen;
    private PreferenceScreen captureScreen;


    @Override
    public void onResume() {
        super.onResume();
        // Only exactly 1 counts as on; a missing setting reads as 0 and shows the off summary.
        int slidePageSwitchOn = Settings.Secure.getInt(getContext().getContentResolver(), "air_slide_page_settings", 0);
        slidePageScreen.setSummary(slidePageSwitchOn == 1 ? R.string.air_operation_switch_on : R.string.air_operation_switch_off);
        int captureSwitchOn = Settings.Secure.getInt(getContext().getContentResolver(), "air_capture_settings", 0);
        captureScreen.setSummary(captureSwitchOn == 1 ? R.string.air_operation_switch_on : R.string.air_operation_switch_off);
    }

    @Override
    public boolean onPreferenceTreeClick(Preference preference) {
        // While the activity is finishing, a click is reported as handled without calling super,
        // so no detail screen is opened.
        return getActivity().isFinishing() ? true : super.onPreferenceTreeClick(preference);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.addPreferencesFromResource(getXmlResId());
        slidePageScreen = (PreferenceScreen)this.findPreference("air_slide_page");
        captureScreen = (PreferenceScreen)this.findPreference("air_capture");
    }
}
