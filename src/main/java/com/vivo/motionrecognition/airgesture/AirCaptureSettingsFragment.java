/*
 * Shows the air capture detail screen: one checkbox that mirrors the secure setting
 * air_capture_settings, and one preference that opens the screenshot learning activity. onCreate
 * fills the base fragment's lottie path, title and description arrays with one entry each before
 * the base onCreateView builds its header pager from them. Turning the switch on can show a guide
 * dialog, whose checkbox sets the no-more-hint flag. While the camera is blocked, the switch is
 * shown off and any change is rejected with a camera usage dialog.
 */
package com.vivo.motionrecognition.airgesture;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.SearchIndexableResource;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import androidx.preference.Preference;
import androidx.preference.PreferenceScreen;
import androidx.preference.VivoCheckBoxPreference;

import com.torviria.widget.selection.VCheckBox;
import com.vivo.motionrecognition.MotionBasePreferenceActivity;
import com.vivo.motionrecognition.R;
import com.vivo.motionrecognition.airgesture.view.LearnScreenshotActivity;

import app.settings.VcdManager;
import app.settings.search.BaseSearchIndexProvider;
import app.settings.search.SearchIndexProvider;
import app.settings.search.SearchIndexableResultPayload;
import app.wake.deliver.DeliverRegistrar;
import deliver.ScreenshotDeliver;

import gesture.guide2.GestureGuideDialog;

import motion.common.MotionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AirCaptureSettingsFragment extends AirGestureSettingsBaseFragment implements Preference.OnPreferenceClickListener, Preference.OnPreferenceChangeListener {
    public static final String AIR_CAPTURE_SETTINGS = "air_capture_settings";
    private VivoCheckBoxPreference captureSwitch;
    private PreferenceScreen learnGesturePref;
    private GestureGuideDialog captureDialog;

    /**
     * Only the XML resource is indexed here; this provider overrides no raw data or non-indexable
     * keys.
     */
    public static final SearchIndexProvider SEARCH_INDEX_DATA_PROVIDER = new BaseSearchIndexProvider() {
        private final String activityClassName = MotionBasePreferenceActivity.AirCaptureSettings.class.getName();
        @Override
        public List<SearchIndexableResource> getXmlResourcesToIndex(Context context, boolean enabled) {
            List<SearchIndexableResource> result = new ArrayList();
            SearchIndexableResultPayload sir = new SearchIndexableResultPayload(context);
            sir.xmlResId = getXmlResId();
            sir.rank = -3601;
            sir.className = this.activityClassName;
            sir.intentAction = "com.vivo.motionrecognition.air_capture_settings";
            sir.intentTargetPackage = "com.vivo.motionrecognition";
            result.add(sir);
            return result;
        }
    };

    /**
     * Registers a single screenshot deliver under its own key.
     */
    public static final DeliverRegistrar AIR_SCREENSHOT_DELIVER = new DeliverRegistrar() {
        @Override
        public String getName() {
            return "AirScreenshotDeliver";
        }

        @Override
        public void register(Map deliverMap) {
            ScreenshotDeliver screenshotDeliver = new ScreenshotDeliver(getName());
            deliverMap.put(screenshotDeliver.getKey(), screenshotDeliver);
        }
    };

    private static int getXmlResId() {
        return R.xml.air_capture_settings;
    }

    /**
     * Builds the guide dialog; it must run before any switch change, because onPreferenceChange
     * uses captureDialog, and the dialog's checkbox is wired only when its view is a VCheckBox.
     */
    private void setupCaptureDialog() {
        this.captureDialog = new GestureGuideDialog(getContext(), getResources().getString(R.string.air_capture_dialog_title), getResources().getString(R.string.air_gesture_dialog_message), "air_capture_sp", LearnScreenshotActivity.class, "2");
        View view = this.captureDialog.getView();
        if (view instanceof VCheckBox) {
            ((VCheckBox) view).setOnCheckedChangeListener((buttonView, isChecked) -> onDialogCheckChanged(buttonView, isChecked));
        }
    }

    private void onDialogCheckChanged(CompoundButton buttonView, boolean isChecked) {
        buttonView.setChecked(isChecked);
        // The dialog's checkbox state becomes the no-more-hint flag, which isHintEnabled later
        // checks before showing the dialog again.
        captureDialog.setNoMoreHint(isChecked);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // While the camera is blocked, the switch is shown off and the stored value is left
        // unchanged; otherwise only exactly 1 counts as on, so a stored 2 shows the switch as off.
        if (isAirGestureEnabled()) {
            captureSwitch.setChecked(false);
        } else {
            int captureState = Settings.Secure.getInt(getContext().getContentResolver(), "air_capture_settings", 0);
            captureSwitch.setChecked(captureState == 1);
        }
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // The method returns false, so the framework does not apply the value; setChecked below
        // applies it after the setting is written. The blocked path returns false without writing
        // anything.
        int captureSwitchOn = (Boolean) newValue ? 1 : 0;
        if (TextUtils.equals("air_capture_key", preference.getKey())) {
            if (isAirGestureEnabled()) {
                MotionUtils.showCameraUsageDialog(getContext().getApplicationContext());
                return false;
            }
            Settings.Secure.putInt(getContext().getContentResolver(), "air_capture_settings", captureSwitchOn);
            captureSwitch.setChecked(captureSwitchOn != 0);
            // The dialog is shown, and an event with gesture_type "2" is reported, only when the
            // switch is turned on and the hint is still enabled; turning it off never shows the
            // dialog.
            if (captureDialog.isHintEnabled() && captureSwitchOn != 0) {
                this.captureDialog.showDialog();

                Map<String, String> reportParams = new HashMap();
                reportParams.put("gesture_type", "2");

                VcdManager.getInstance(getActivity()).reportDefaultEvent("A781|10004", reportParams);
            }
        }

        // The switch-state report runs for every path except the blocked one, including a
        // preference whose key is not air_capture_key.
        VcdManager.getInstance(getActivity()).reportSwitchState("A781|10002", preference.getTitle().toString(), captureSwitchOn != 0, getActivity().getTitle().toString(), this.getClass().getName());
        return false;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Only the learn-gesture preference starts the activity; returning false leaves the click
        // to the default handling.
        if (TextUtils.equals("air_capture_learn_gesture", preference.getKey())) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), LearnScreenshotActivity.class);
            startActivity(intent);
        }

        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(getXmlResId());
        captureSwitch = (VivoCheckBoxPreference) findPreference("air_capture_key");
        learnGesturePref = (PreferenceScreen) findPreference("air_capture_learn_gesture");
        captureSwitch.setOnPreferenceChangeListener(this);
        learnGesturePref.setOnPreferenceClickListener(this);
        setupCaptureDialog();
        // The lottie file depends on dark mode. Each array holds one entry, so the base fragment
        // builds one page, turns off swiping and hides the page indicator.
        if (MotionUtils.isDarkMode(getContext())) {
            setLottiePaths(new String[]{"capture_settings_dark.json"});
        } else {
            setLottiePaths(new String[]{"capture_settings.json"});
        }

        setTitles(new String[]{getString(R.string.air_capture)});
        setDescriptions(new String[]{getString(R.string.air_capture_summary)});
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
