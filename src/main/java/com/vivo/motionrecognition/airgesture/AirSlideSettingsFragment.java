/*
 * Settings page for the air slide gesture. onCreate inflates the page XML, connects the switch and
 * the learn-gesture entry to this fragment's listeners, builds the guide dialog, and passes two
 * animation paths, titles and descriptions to the base class. The switch state is stored as a
 * Settings.Secure integer: onPreferenceChange writes it and onResume reads it back. While
 * isAirGestureEnabled() is true, the switch shows unchecked and a change only opens the camera
 * usage dialog. Two static objects expose the page to settings search and register a deliver item.
 * The listeners and onResume rely on fields that onCreate sets.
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

import app.settings.VcdManager;
import app.settings.search.BaseSearchIndexProvider;
import app.settings.search.SearchIndexProvider;
import app.settings.search.SearchIndexableResultPayload;
import deliver.AirSlideDeliver;
import app.wake.deliver.DeliverRegistrar;
import gesture.guide2.GestureGuideDialog;
import motion.common.MotionUtils;

import com.torviria.widget.selection.VCheckBox;
import com.vivo.motionrecognition.MotionBasePreferenceActivity;
import com.vivo.motionrecognition.R;
import com.vivo.motionrecognition.airgesture.view.LearnScrollGesturesActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AirSlideSettingsFragment extends AirGestureSettingsBaseFragment
implements Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener {
    private VivoCheckBoxPreference mAirSlideSwitchPref;
    private PreferenceScreen mAirSlideLearnGesturePref;
    private GestureGuideDialog mGesturesGuideDialog;
    /**
     * Name of the Secure integer that holds the switch state; onResume treats only 1 as on.
     */
    public static final String AIR_SLIDE_PAGE_SETTINGS = "air_slide_page_settings";

    /**
     * Static so that both onCreate and the static search provider below can use the same page XML.
     */
    private static int getPageXmlResId() {
        return R.xml.air_slide_page_settings;
    }
    /**
     * Returns one index entry for the page XML. Its intent action and target package let a search
     * hit open this page.
     */
    public static final SearchIndexProvider SEARCH_INDEX_DATA_PROVIDER =
            new BaseSearchIndexProvider() {
                private final String className = MotionBasePreferenceActivity.AirSlideSettings.class.getName();
                @Override
                public List getXmlResourcesToIndex(Context context, boolean enabled) {
                    ArrayList list = new ArrayList();
                    SearchIndexableResource searchIndexableResultPayload =
                            new SearchIndexableResultPayload(context);
                    searchIndexableResultPayload.xmlResId = getPageXmlResId();
                    searchIndexableResultPayload.rank = -3601;
                    searchIndexableResultPayload.className = className;
                    searchIndexableResultPayload.intentAction = "com.vivo.motionrecognition.air_slide_page_settings";
                    searchIndexableResultPayload.intentTargetPackage = "com.vivo.motionrecognition";
                    list.add(searchIndexableResultPayload);
                    return list;
                }
            };
    /**
     * Each register call adds one AirSlideDeliver named "AirScrollDeliver" under that item's own
     * key; a second call with the same key replaces the earlier entry.
     */
    public static final DeliverRegistrar AIR_SCROLL_DELIVER =
            new DeliverRegistrar() {
                @Override
                public String getName() {
                    return "AirScrollDeliver";
                }

                @Override
                public void register(Map map) {
                    AirSlideDeliver item = new AirSlideDeliver(getName());
                    map.put(item.getKey(), item);
                }
            };
    /**
     * Must run in onCreate, because onPreferenceChange reads mGesturesGuideDialog without a null
     * check. The checkbox listener is attached only when the dialog's view is a VCheckBox.
     */
    private void setupGuideDialog() {
        mGesturesGuideDialog =
                new GestureGuideDialog(
                        getContext(),
                        getResources().getString(R.string.air_slide_dialog_title),
                        getResources().getString(R.string.air_gesture_dialog_message),
                        "air_slide_page_sp",
                        LearnScrollGesturesActivity.class,
                        "1");
        View view = mGesturesGuideDialog.getView();
        if (view instanceof VCheckBox) ((VCheckBox) view).setOnCheckedChangeListener(this::onGuideDialogToggled);
    }

    /**
     * Passes the checkbox state to the dialog's setNoMoreHint.
     */
    private void onGuideDialogToggled(CompoundButton buttonView, boolean isChecked) {
        buttonView.setChecked(isChecked);
        mGesturesGuideDialog.setNoMoreHint(isChecked);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Re-reads the stored value on every resume, so a change made elsewhere shows up when the page
     * returns. For example, a stored 1 with isAirGestureEnabled() true still shows the switch
     * unchecked.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isAirGestureEnabled()) {
            mAirSlideSwitchPref.setChecked(false);
        } else {
            // A default of 0 means an absent key shows the switch as off.
            int result =
                    Settings.Secure.getInt(
                            getContext().getContentResolver(),
                            AIR_SLIDE_PAGE_SETTINGS,
                            0);
            mAirSlideSwitchPref.setChecked(result == 1);
        }
    }

    /**
     * On the normal path this returns false, so the preference does not apply the change itself;
     * the checked state is set by hand after the Secure write. On the early path it returns false
     * and writes nothing.
     */
    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // The cast assumes newValue is a Boolean, as a checkbox preference supplies; any other
        // type throws ClassCastException.
        boolean enabled = (Boolean) newValue;
        int intEnabled = enabled ? 1 : 0;
        // Only the air slide switch writes the Secure value. Any other preference skips to the
        // report below.
        if (TextUtils.equals("air_slide_key", preference.getKey())) {
            if (this.isAirGestureEnabled()) {
                Context context = getContext().getApplicationContext();
                MotionUtils.showCameraUsageDialog(context);
                // This early return also skips the switch-state report at the end.
                return false;
            }
            Settings.Secure.putInt(
                    getContext().getContentResolver(),
                    AIR_SLIDE_PAGE_SETTINGS,
                    intEnabled);
            mAirSlideSwitchPref.setChecked(enabled);
            // The guide dialog and its "gesture_type" event appear only when the switch turns on
            // and the dialog's isHintEnabled() is true.
            if (mGesturesGuideDialog.isHintEnabled() && enabled) {
                mGesturesGuideDialog.showDialog();
                HashMap<String, String> map = new HashMap<>();
                map.put("gesture_type", "1");
                VcdManager.getInstance(getActivity()).reportDefaultEvent("A781|10004", map);
            }
        }

        // Runs for every change that reaches this point, including other keys. It needs the
        // preference to have a summary and the activity a title, since toString() is called on
        // both.
        VcdManager.getInstance(getActivity())
                .reportSwitchState(
                        "A781|10002",
                        preference.getSummary().toString(),
                        enabled,
                        getActivity().getTitle().toString(),
                        this.getClass().getName());
        return false;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Only the learn-gesture entry opens LearnScrollGesturesActivity. Returning false leaves
        // the click unconsumed.
        if (TextUtils.equals("air_slide_learn_gesture", preference.getKey())) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), LearnScrollGesturesActivity.class);
            startActivity(intent);
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(getPageXmlResId());
        // Both casts assume the page XML defines these keys with these preference types.
        mAirSlideSwitchPref =
                (VivoCheckBoxPreference) findPreference("air_slide_key");
        mAirSlideLearnGesturePref = (PreferenceScreen) findPreference("air_slide_learn_gesture");
        mAirSlideSwitchPref.setOnPreferenceChangeListener(this);
        mAirSlideLearnGesturePref.setOnPreferenceClickListener(this);

        setupGuideDialog();

        // The dark or light animation files are chosen once, when the fragment is created.
        if (MotionUtils.isDarkMode(getContext())) {
            setLottiePaths(
                    new String[]{"downslide_settings_dark.json", "upslide_settings_dark.json"});
        } else {
            setLottiePaths(new String[]{"downslide_settings.json", "upslide_settings.json"});
        }

        // Titles and descriptions follow the same order as the animation paths: down slide first,
        // then up slide.
        setTitles(
                new String[]{
                        getString(R.string.air_down_slide_title),
                        getString(R.string.air_up_slide_title)
                });
        setDescriptions(
                new String[]{
                        getString(R.string.air_down_slide_summary),
                        getString(R.string.air_up_slide_summary)
                });
    }
}
