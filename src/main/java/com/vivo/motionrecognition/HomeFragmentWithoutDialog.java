/*
 * Settings screen for motion features that builds its preferences from one XML resource, then
 * removes entries the device does not support, such as smart wake, motion wakeup and air gestures,
 * and on tablets most of the category. The smart remind checkbox mirrors a system setting: it is
 * refreshed in onResume and by a content observer registered there and removed in onPause, and
 * user changes are written back. SEARCH_INDEX_DATA_PROVIDER describes the same screen to settings
 * search, repeating device checks to decide which entries link to sub-screens, which are marked 1
 * or 0, and which keys are excluded. HOME_DELIVER registers one deliver item, and rapid clicks on
 * sub-screen entries are debounced.
 */
package com.vivo.motionrecognition;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceScreen;
import androidx.preference.VivoCheckBoxPreference;

import gesture.guide.AonUtils;

import com.vivo.motionrecognition.search.ResultPayload;
import com.vivo.provider.VivoSettings;

import app.wake.deliver.SmartRemindDeliver;
import app.wake.deliver.DeliverRegistrar;

import motion.MotionLog;

import android.os.SystemProperties;

import app.settings.search.BaseSearchIndexProvider;
import app.settings.search.SearchIndexProvider;
import app.settings.search.SearchIndexableResultPayload;

import motion.common.MotionUtils;
import motion.common.SimCardUtils;

import app.settings.VcdManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeFragmentWithoutDialog extends MotionBaseFragment implements Preference.OnPreferenceChangeListener{
    private static String TAG = "HomeFragmentWithoutDialog";

    public static final SearchIndexProvider SEARCH_INDEX_DATA_PROVIDER = new BaseSearchIndexProvider() {
        // Prefix for every key in the search maps, tying each entry to this activity class.
        private final String activityClassName = MotionBasePreferenceActivity.MotionRecognition.class.getName();

        // Marks each entry 1 or 0. Smart phone and smart wakeup are always 1; smart wake needs the
        // config flag, a non-tablet and a model, read from a system property with an "unknown"
        // fallback, for which isRemoveGestureWakeupProduct is false; separate motion follows
        // isMotionWakeupSupported, and air gesture follows AON hardware support.
        private HashMap fillSettingStates(Context context, HashMap settingStates) {
            settingStates.put(activityClassName + "smart_phone_settings", 1);
            if (MotionConfig.mHasSmartWake && MotionUtils.isNotTabletDevice(context)
                    && !MotionUtils.isRemoveGestureWakeupProduct(
                    SystemProperties.get("ro.vivo.product.model", "unknown"))) {
                settingStates.put(activityClassName + "smart_wake_settings", 1);
            } else {
                settingStates.put(activityClassName + "smart_wake_settings", 0);
            }
            settingStates.put(activityClassName + "smart_wakeup_settings", 1);
            if (!MotionUtils.isMotionWakeupSupported()) {
                settingStates.put(activityClassName + "seperate_motion_operation_settings", 0);
            } else {
                settingStates.put(activityClassName + "seperate_motion_operation_settings", 1);
            }

            if (!AonUtils.isAonHardwareSupport(context)) {
                settingStates.put(activityClassName + "air_gesture_settings", 0);
            } else {
                settingStates.put(activityClassName + "air_gesture_settings", 1);
            }

            return settingStates;
        }

        @Override
        public List getXmlResourcesToIndex(Context context, boolean enabled) {
            List indexables = new ArrayList();
            // Maps prefixed keys to the sub-screen activity class names that search results open;
            // each optional entry is added only when its check passes, with separate motion gated
            // on mHasSeperateMotionOperation.
            HashMap linkResultIntents = new HashMap();
            MotionLog.info(TAG, "getXmlResourcesToIndex mHasSmartWake " + MotionConfig.mHasSmartWake);
            if (MotionConfig.mHasSmartWake && MotionUtils.isNotTabletDevice(context)
                    && !MotionUtils.isRemoveGestureWakeupProduct(
                    SystemProperties.get("ro.vivo.product.model", "unknown"))) {
                linkResultIntents.put(activityClassName + "smart_wake_settings", MotionBasePreferenceActivity.SmartWakeSettings.class.getName());
            }
            linkResultIntents.put(activityClassName + "smart_wakeup_settings", MotionBasePreferenceActivity.SmartWakeupSettings.class.getName());
            linkResultIntents.put(activityClassName + "smart_phone_settings", MotionBasePreferenceActivity.SmartPhoneSettings.class.getName());

            if (MotionConfig.mHasSeperateMotionOperation) {
                linkResultIntents.put(activityClassName + "seperate_motion_operation_settings", MotionBasePreferenceActivity.SeparateMotionOperationSettings.class.getName());
            }

            if (AonUtils.isAonHardwareSupport(context)) {
                linkResultIntents.put(activityClassName + "air_gesture_settings", MotionBasePreferenceActivity.AirGestureSettings.class.getName());
            }

            // One indexable covers the whole XML screen; its payload carries both the link map and
            // the state map.
            SearchIndexableResultPayload indexable = new SearchIndexableResultPayload(context);
            indexable.xmlResId = getSettingsXmlRes();
            indexable.rank = -3601;
            indexable.className = activityClassName;
            indexable.intentAction = "com.vivo.motionrecognition.search";
            indexable.intentTargetPackage = "com.vivo.motionrecognition";
            HashMap settingStates = new HashMap();
            settingStates = fillSettingStates(context, settingStates);
            indexable.payload = new ResultPayload(null, linkResultIntents, null, settingStates);
            indexables.add(indexable);
            return indexables;
        }

        @Override
        public List getNonIndexableKeys(Context context) {
            List keys = new ArrayList();
            MotionLog.info(TAG, "getNonIndexableKeys mHasSmartWake " + MotionConfig.mHasSmartWake);
            // Exact negation of the smart wake condition above, so the key is excluded from search
            // whenever it gets no link and a 0 state.
            if (!MotionConfig.mHasSmartWake || !MotionUtils.isNotTabletDevice(context)
                    || MotionUtils.isRemoveGestureWakeupProduct(
                    SystemProperties.get("ro.vivo.product.model", "unknown"))) {
                keys.add("smart_wake_settings");
            }
            return keys;
        }
    };

    public static final DeliverRegistrar HOME_DELIVER = new DeliverRegistrar() {
        @Override
        public String getName() {
            return "MotionHomeDeliver";
        }

        @Override
        public void register(Map deliverTrees) {
            // One item keyed by its own getKey; under the Map contract an existing entry with that
            // key is replaced.
            SmartRemindDeliver item = new SmartRemindDeliver(getName());
            deliverTrees.put(item.getKey(), item);
        }

    };

    /**
     * Time of the last sub-screen click, accepted or swallowed, used for the 500 ms debounce.
     */
    private long lastClickTime = 0;
    private PreferenceScreen parentScreen = null;
    private PreferenceCategory distanceCategory = null;
    private PreferenceScreen smartWakeScreen = null;
    private PreferenceScreen airGestureScreen = null;
    private VivoCheckBoxPreference waveOpenPreference ;
    private VivoCheckBoxPreference smartRemindPreference;

    /**
     * Set in onCreate from the default SMS app check; false only changes the smart remind summary.
     */
    private boolean isDefaultRom = true;
    private static final Uri smartRemindUri = Settings.System.getUriFor(VivoSettings.System.BBK_SMART_REMIND);
    private ContentResolver contentResolver;

    private static int getSettingsXmlRes() {
        return R.xml.motion_recognition_settings_rom11_5;
    }


    /**
     * Runs on the main looper, so the checkbox update happens on the UI thread; other URIs are
     * ignored.
     */
    ContentObserver smartRemindObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
        @Override
        public void onChange(boolean selfChange, Uri uri) {
            super.onChange(selfChange, uri);
            if (smartRemindUri.equals(uri)) {
                updateSmartRemindState();
            }
        }
    };

    private void updateSmartRemindState() {
        // Returns early once detached, because the setting is read through the context.
        if (getContext() == null) {
            return;
        }
        // A missing setting defaults to 0, which unchecks the box; any positive value checks it.
        final int flag = Settings.System.getInt(getContext().getContentResolver(), VivoSettings.System.BBK_SMART_REMIND, 0);
        smartRemindPreference.setChecked(flag > 0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Repeats the onCreate removal on each resume; a preference already removed is not found
        // again.
        if (!MotionConfig.mHasSmartWake || !MotionUtils.isNotTabletDevice(getContext())) {
            distanceCategory.removePreference(smartWakeScreen);
        }
        updateSmartRemindState();
        // contentResolver is only set when onCreate had a context; this registration pairs with
        // the unregister in onPause.
        if(contentResolver != null && smartRemindObserver != null) {
            contentResolver.registerContentObserver(smartRemindUri, false, smartRemindObserver);
        }
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        if (getContext() == null) {
            MotionLog.info(TAG, "onPreferenceChange getContext() is null");
            return false;
        }
        // newValue is cast to Boolean and stored in the system setting as 1 or 0.
        boolean isChecked = (Boolean) newValue;
        int checkedValue = isChecked ? 1 : 0;
        if (preference == waveOpenPreference) {
            // Writes the wave-open setting, then broadcasts the new state as an intent extra.
            Settings.System.putInt(getContext().getContentResolver(), VivoSettings.System.BBK_WAVE_OPEN_APPLICATION_SETTING, checkedValue);
            Intent motionRecognition = new Intent();
            motionRecognition.setAction("android.action.MotionRecognition.WaveOpenApplication");
            motionRecognition.putExtra("setWaveOpenSwitchState", checkedValue);
            getContext().sendBroadcast(motionRecognition);
        }

        if (preference == smartRemindPreference) {
            Settings.System.putInt(getContext().getContentResolver(), VivoSettings.System.BBK_SMART_REMIND, checkedValue);
            VcdManager.getInstance(getActivity()).reportSwitchState("A781|10002", preference.getTitle().toString(), isChecked, getActivity().getTitle().toString(), getClass().getName());
        }
        // Returning true lets the checkbox keep the new state; the early false return above keeps
        // the old one.
        return true;
    }

    @Override
    public boolean onPreferenceTreeClick(Preference preference) {
        MotionLog.verbose(TAG, "click tree" + preference.getKey());
        String key = preference.getKey();
        // Clicks while the activity is finishing are consumed without opening anything.
        if (getActivity().isFinishing()) return true;
        if ("smart_wake_settings".equals(key) || "seperate_motion_operation_settings".equals(key)
                || "smart_wakeup_settings".equals(key) || "smart_phone_settings".equals(key)
                || "air_gesture_settings".equals(key)) {

            long currentTimeMillis = System.currentTimeMillis();
            // Example: clicks at 1000 and 1300 ms mean the second is swallowed yet becomes the new
            // reference, so clicks under 500 ms apart keep being swallowed; Math.abs also treats a
            // clock set back by less than 500 ms as a rapid click.
            if (Math.abs(currentTimeMillis - this.lastClickTime) < 500) {
                this.lastClickTime = currentTimeMillis;
                MotionLog.info(TAG, "Clicks less than 500 seconds, onPreferenceTreeClick return");
                return true;
            } else {
                this.lastClickTime = currentTimeMillis;
            }
        }
        return super.onPreferenceTreeClick(preference);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every key looked up below must exist in this XML, and the casts assume the matching
        // preference types.
        addPreferencesFromResource(getSettingsXmlRes());
        parentScreen = (PreferenceScreen) findPreference("motion_recognition_parent");
        distanceCategory = (PreferenceCategory) findPreference("motion_recognition_distance_first");
        smartWakeScreen = (PreferenceScreen) findPreference("smart_wake_settings");
        airGestureScreen = (PreferenceScreen) findPreference("air_gesture_settings");

        smartRemindPreference = (VivoCheckBoxPreference) findPreference("smart_remind_setting");
        smartRemindPreference.setOnPreferenceChangeListener(this);

        // Smart wake is hidden when the config flag is off or the device counts as a tablet.
        if (!MotionConfig.mHasSmartWake || !MotionUtils.isNotTabletDevice(getContext())) {
            distanceCategory.removePreference(smartWakeScreen);
        }

        if (!MotionUtils.isMotionWakeupSupported()) {
            PreferenceScreen mSeparateMotionOperationSettings = (PreferenceScreen) findPreference("seperate_motion_operation_settings");
            distanceCategory.removePreference(mSeparateMotionOperationSettings);
        }
        isDefaultRom = SimCardUtils.isDefaultMmsPackage(SimCardUtils.getDefaultSmsPackage(getContext()));
        // When the default SMS app check fails, the checkbox stays but its summary is replaced.
        if(!isDefaultRom) {
            MotionUtils.setPreferenceSummary(smartRemindPreference,getString(R.string.smart_remind_setting_msg_not_default_rom11_5));
        }

        if (!AonUtils.isAonHardwareSupport(getContext())) {
            distanceCategory.removePreference(airGestureScreen);
        }

        // Tablets drop most entries, some of them already removed above; a second removal finds
        // nothing and changes nothing.
        if (MotionUtils.isTablet()) {
            distanceCategory.removePreference(smartWakeScreen);
            Preference mSmartPhoneSettings = findPreference("smart_phone_settings");
            distanceCategory.removePreference(mSmartPhoneSettings);
            distanceCategory.removePreference(smartRemindPreference);
            distanceCategory.removePreference(airGestureScreen);
        }

        // The resolver is kept for the observer calls in onResume and onPause; if there was no
        // context here it stays null and both calls are skipped.
        if(getContext() != null) {
            contentResolver = getContext().getContentResolver();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Observation stops while the fragment is paused; onResume registers it again.
        if (contentResolver != null && smartRemindObserver != null) {
            contentResolver.unregisterContentObserver(smartRemindObserver);
        }
    }

}
