/*
 * Shows the smart wakeup settings screen, where four checkbox preferences each mirror an integer
 * in system settings: raise-to-wake, smart wakeup, keep screen on, and double-click to turn the
 * screen off. onCreate inflates the XML, removes the boxes whose MotionConfig flag is off, makes
 * this fragment their change listener, and registers one main-thread ContentObserver on the four
 * setting URIs; onDestroy unregisters it. When the user flips a box, onPreferenceChange writes 1
 * or 0 to that box's setting. When a setting changes from elsewhere, the observer calls the
 * matching refresh method, which reads the value back into its box. Two static objects supply
 * search indexing data and register four deliver objects.
 */
package com.vivo.motionrecognition;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.SearchIndexableResource;
import android.provider.Settings;

import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceScreen;
import androidx.preference.VivoCheckBoxPreference;

import com.vivo.provider.VivoSettings;

import app.settings.VcdManager;
import app.settings.search.BaseSearchIndexProvider;
import app.settings.search.SearchIndexProvider;
import app.settings.search.SearchIndexableEntry;
import app.settings.search.SearchIndexableResultPayload;
import app.wake.deliver.DeliverRegistrar;
import deliver.KeyDeliver;
import deliver.SwitchDeliver;
import deliver.ToggleDeliver;
import deliver.ValueDeliver;

import motion.MotionLog;
import motion.common.MotionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SmartWakeupFragmentWithoutDialog extends MotionBaseFragment implements Preference.OnPreferenceChangeListener {
    /**
     * The observer compares an incoming URI against these four with equals to pick one refresh
     * method, so each setting name here must match the name the refresh and write code use for the
     * same box.
     */
    private static final Uri raiseupWakeUri = Settings.System.getUriFor("bbk_raiseup_wake_enable_setting");
    private static final Uri smartWakeupUri = Settings.System.getUriFor(VivoSettings.System.BBK_SMART_WAKEUP);
    private static final Uri keepScreenUri = Settings.System.getUriFor(VivoSettings.System.BBK_KEEP_SCREEN_ENABLE_SETTING);
    private static final Uri dblclickOffScreenUri = Settings.System.getUriFor(VivoSettings.System.VIVO_DBLCLICK_TO_OFF_SCREEN);
    /**
     * Every entry points at the same intent action and target package, so a search hit opens this
     * screen through the smart wakeup settings activity class.
     */
    public static final SearchIndexProvider SEARCH_INDEX_DATA_PROVIDER = new BaseSearchIndexProvider() {
        private final String activityClassName = MotionBasePreferenceActivity.SmartWakeupSettings.class.getName();
        @Override
        public List<SearchIndexableResource> getXmlResourcesToIndex(Context context, boolean enabled) {
            List<SearchIndexableResource> result = new ArrayList();
            SearchIndexableResource sir = new SearchIndexableResultPayload(context);
            sir.xmlResId = SmartWakeupFragmentWithoutDialog.getXmlResId();
            // This is the same rank value the air gesture search providers use.
            sir.rank = -3601;
            sir.className = this.activityClassName;
            sir.intentAction = "com.vivo.motionrecognition.smart_wakeup_settings";
            sir.intentTargetPackage = "com.vivo.motionrecognition";
            result.add(sir);
            return result;
        }

        @Override
        public List getRawDataToIndex(Context context, boolean enabled) {
            MotionLog.error("SmartWakeupFragmentWithoutDialog", "getRawDataToIndex");
            List result = new ArrayList();
            SearchIndexableEntry wakeupdata = new SearchIndexableEntry(context);
            // The title is chosen by the same hasAonFeature test as in onCreate, so the search
            // result matches the title shown on the box.
            int stringId = MotionUtils.hasAonFeature(context) ? R.string.vivo_keep_screen_light_title : R.string.smart_keep_screen_enable_setting;
            wakeupdata.title = context.getString(stringId);
            wakeupdata.screenTitle = context.getString(R.string.smart_wakeup_off_settings);
            wakeupdata.key = "smart_keep_screen_enable_setting";
            wakeupdata.className = this.activityClassName;
            wakeupdata.intentAction = "com.vivo.motionrecognition.smart_wakeup_settings";
            wakeupdata.intentTargetPackage = "com.vivo.motionrecognition";
            result.add(wakeupdata);
            return result;
        }

        @Override
        public List<String> getNonIndexableKeys(Context context) {
            List<String> keys = new ArrayList();
            if (!MotionConfig.mHasSmartWakeup) {
                keys.add("smart_wakeup_setting");
            }

            if (!MotionConfig.mHasKeepScreenEnable) {
                keys.add("smart_keep_screen_enable_setting");
            }

            if (!MotionConfig.mRaiseupWake) {
                keys.add("raiseup_wake_enable_setting");
            }

            return keys;
        }
    };
    public static final DeliverRegistrar SMART_WAKE_UP_DELIVER = new DeliverRegistrar() {
        @Override
        public String getName() {
            return "SmartWakeUpDeliver";
        }

        @Override
        public void register(Map deliverMap) {
            KeyDeliver keyDeliver = new KeyDeliver(getName());
            SwitchDeliver switchDeliver = new SwitchDeliver(getName());
            ToggleDeliver toggleDeliver = new ToggleDeliver(getName());
            ValueDeliver valueDeliver = new ValueDeliver(getName());
            deliverMap.put(keyDeliver.getKey(), keyDeliver);
            deliverMap.put(switchDeliver.getKey(), switchDeliver);
            deliverMap.put(toggleDeliver.getKey(), toggleDeliver);
            deliverMap.put(valueDeliver.getKey(), valueDeliver);
        }
    };
    private static int getXmlResId() {
        return R.xml.smart_wakeup_settings_rom11_5;
    }

    /**
     * The observer is created in the constructor, so it already exists when onCreate registers it.
     */
    ContentObserver settingsObserver;
    private AlertDialog dialog;
    private PreferenceScreen preferenceScreen;
    private PreferenceCategory preferenceGroup;
    private ContentResolver resolver;
    private VivoCheckBoxPreference raiseupWakeCheckBox;
    private VivoCheckBoxPreference smartWakeupCheckBox;
    private VivoCheckBoxPreference keepScreenCheckBox;
    private VivoCheckBoxPreference dblclickCheckBox;
    public SmartWakeupFragmentWithoutDialog() {
        // The Handler on the main looper makes onChange run on the UI thread, where the checkbox
        // setters are called; a URI that matches none of the four is ignored.
        settingsObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
            @Override
            public void onChange(boolean selfChange, Uri uri) {
                super.onChange(selfChange, uri);
                if (raiseupWakeUri.equals(uri)) {
                    refreshRaiseupWakeSwitch();
                } else if (smartWakeupUri.equals(uri)) {
                    refreshSmartWakeupSwitch();
                } else if (keepScreenUri.equals(uri)) {
                    refreshKeepScreenSwitch();
                } else if (dblclickOffScreenUri.equals(uri)) {
                    refreshDblclickSwitch();
                }
            }
        };

    }
    /**
     * Returns true only when the camera toggle is supported and stealth-mode camera privacy is
     * enabled; with no context it returns false, so the keep screen box is not blocked.
     */
    private boolean isSensorCameraEnabled() {
        Context context = getContext();
        if (context == null) {
            MotionLog.info("SmartWakeupFragmentWithoutDialog", "isSensorCameraEnable getContext() is null");
            return false;
        } else {
            return MotionUtils.isCameraToggleSupported(getContext().getApplicationContext()) && MotionUtils.isStealthModeCameraPrivacyEnabled("com.vivo.motionrecognition");
        }
    }

    private void refreshDblclickSwitch() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        // A missing setting reads as 0 (off), and any positive value counts as on, so a stored 2
        // also shows the box as checked.
        int dblclick = Settings.System.getInt(getContext().getContentResolver(), VivoSettings.System.VIVO_DBLCLICK_TO_OFF_SCREEN, 0);
        dblclickCheckBox.setChecked(dblclick > 0);
    }

    private void refreshRaiseupWakeSwitch() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        int raiseupWake = Settings.System.getInt(getContext().getContentResolver(), "bbk_raiseup_wake_enable_setting", 0);
        raiseupWakeCheckBox.setChecked(raiseupWake > 0);
    }

    private void refreshKeepScreenSwitch() {
        // While the camera is blocked, the box is shown unchecked whatever value is stored, and
        // the stored value is left unchanged.
        if (isSensorCameraEnabled()) {
            keepScreenCheckBox.setChecked(false);
        } else {
            Context context = getContext();
            if (context == null) {
                return;
            }
            int keepScreen = Settings.System.getInt(getContext().getContentResolver(), VivoSettings.System.BBK_KEEP_SCREEN_ENABLE_SETTING, 0);
            keepScreenCheckBox.setChecked(keepScreen > 0);
        }
    }

    private void refreshSmartWakeupSwitch() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        // Unlike the other three settings, this one defaults to 1, so smart wakeup shows as
        // checked when the setting was never written.
        int smartWakeup = Settings.System.getInt(getContext().getContentResolver(), VivoSettings.System.BBK_SMART_WAKEUP, 1);
        smartWakeupCheckBox.setChecked(smartWakeup > 0);
    }



    /**
     * Each refresh method also checks for a null context itself, because the observer calls them
     * directly.
     */
    private void refreshAllSwitches() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        refreshRaiseupWakeSwitch();
        refreshSmartWakeupSwitch();
        refreshKeepScreenSwitch();
        refreshDblclickSwitch();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!MotionConfig.mHasSmartWakeup) {
            preferenceGroup.removePreference(smartWakeupCheckBox);
        }
        // Re-reads all four stored values each time the screen is resumed.
        refreshAllSwitches();
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        if (getContext() == null) {
            MotionLog.info("SmartWakeupFragmentWithoutDialog", "onPreferenceChange getContext() is null");
            // Returning false rejects the change, so the box keeps its old state while the
            // fragment has no context.
            return false;
        }
        // A checkbox preference passes its new checked state as a Boolean, which is mapped to 1
        // for on and 0 for off.
        int value = (Boolean) newValue ? 1 : 0;
        MotionLog.verbose("smart", "smart onPreferenceChange " + preference.getKey() + ", isOn " + (value == 1));
        if (preference == smartWakeupCheckBox) {
            Settings.System.putInt(getContext().getContentResolver(), VivoSettings.System.BBK_SMART_WAKEUP, value);
        } else if (preference == keepScreenCheckBox) {
            // Instead of writing the setting, shows the camera usage dialog and returns false
            // before the usage report, so the box keeps its state.
            if (isSensorCameraEnabled()) {
                MotionUtils.showCameraUsageDialog(getContext().getApplicationContext());
                return false;
            }

            Settings.System.putInt(getContext().getContentResolver(), VivoSettings.System.BBK_KEEP_SCREEN_ENABLE_SETTING, value);
        } else if (preference == dblclickCheckBox) {
            Settings.System.putInt(getContext().getContentResolver(), VivoSettings.System.VIVO_DBLCLICK_TO_OFF_SCREEN, value);
        } else if (preference == raiseupWakeCheckBox) {
            Settings.System.putInt(getContext().getContentResolver(), "bbk_raiseup_wake_enable_setting", value);
            // Turning raise-to-wake on also writes 1 to the secure setting bbk_raiseup_wake_from;
            // turning it off leaves that setting untouched.
            if (value == 1) {
                Settings.Secure.putInt(getContext().getContentResolver(), "bbk_raiseup_wake_from", 1);
            }
        }

        // Each change that gets this far is reported with the box title, its new state, the
        // activity title and this class name; returning true lets the framework keep the new
        // checked state.
        VcdManager.getInstance(getActivity()).reportSwitchState("A781|10002", preference.getTitle().toString(), value == 1, getActivity().getTitle().toString(), this.getClass().getName());
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The lookups below depend on the keys and types declared in this XML; a key or type that
        // differs makes a cast or a later call fail.
        this.addPreferencesFromResource(getXmlResId());
        preferenceScreen = (PreferenceScreen) this.findPreference("smart_wakeup_settings_parent");
        preferenceGroup = (PreferenceCategory) this.findPreference("smart_wakeup_group");
        raiseupWakeCheckBox = (VivoCheckBoxPreference) this.findPreference("raiseup_wake_enable_setting");
        smartWakeupCheckBox = (VivoCheckBoxPreference) this.findPreference("smart_wakeup_setting");
        keepScreenCheckBox = (VivoCheckBoxPreference) this.findPreference("smart_keep_screen_enable_setting");
        dblclickCheckBox = (VivoCheckBoxPreference) this.findPreference("dblclick_to_off_screen_setting");
        // The keep screen title and summary follow hasAonFeature, choosing the same string as the
        // search provider's raw data entry.
        if (MotionUtils.hasAonFeature(getContext())) {
            keepScreenCheckBox.setTitle(R.string.vivo_keep_screen_light_title);
            keepScreenCheckBox.setSummary(this.getString(R.string.vivo_keep_screen_light_summary));
        } else {
            keepScreenCheckBox.setTitle(R.string.smart_keep_screen_enable_setting);
            keepScreenCheckBox.setSummary(this.getString(R.string.smart_keep_screen_enable_setting_msg_rom11_5));
        }

        // A removed box is only detached from its group; the fields still point to it, so the
        // refresh methods can keep setting its state.
        if (!MotionConfig.mHasSmartWakeup) {
            preferenceGroup.removePreference(smartWakeupCheckBox);
        }

        if (!MotionConfig.mHasKeepScreenEnable) {
            preferenceGroup.removePreference(keepScreenCheckBox);
        }

        if (!MotionConfig.mRaiseupWake) {
            preferenceGroup.removePreference(raiseupWakeCheckBox);
        }

        // On a flip device the double-click summary gets an extra string appended to the base
        // text.
        if (MotionUtils.isFlip()) {
            String summary = this.getString(R.string.dblclick_to_off_screen_setting_msg_rom11_5);
            String extraSummary = this.getString(R.string.vivo_double_sleep_upfolded);
            dblclickCheckBox.setSummary(summary + extraSummary);
        }

        raiseupWakeCheckBox.setOnPreferenceChangeListener(this);
        smartWakeupCheckBox.setOnPreferenceChangeListener(this);
        keepScreenCheckBox.setOnPreferenceChangeListener(this);
        dblclickCheckBox.setOnPreferenceChangeListener(this);
        if (getContext() != null) {
            resolver = getContext().getContentResolver();
            if (resolver != null && settingsObserver != null) {
                // notifyForDescendants is false, so only changes to these exact URIs reach the
                // observer.
                resolver.registerContentObserver(raiseupWakeUri, false, settingsObserver);
                resolver.registerContentObserver(smartWakeupUri, false, settingsObserver);
                resolver.registerContentObserver(keepScreenUri, false, settingsObserver);
                resolver.registerContentObserver(dblclickOffScreenUri, false, settingsObserver);
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        // The resolver field is set only when registration ran, so unregistering stays paired with
        // registering.
        if (resolver != null && settingsObserver != null) {
            resolver.unregisterContentObserver(settingsObserver);
        }

    }


}
