/*
 * Settings screen with two check boxes that mirror two system settings, disable-to-view and motion
 * unlock, under a hand-wave animation header. onPreferenceChange writes a box's new state as 1 or
 * 0. A content observer on the main looper rereads a setting whenever it changes, so edits made
 * here or elsewhere show up in the boxes. The lifecycle runs in order: onCreate inflates the
 * preferences, removes unsupported ones and registers the observer; onCreateView builds the
 * animation; onResume refreshes the boxes and starts the animation; onPause stops it; onDestroy
 * dismisses the hint and unregisters. Two static registrars expose the same XML to settings
 * search, with unsupported keys marked disabled, and register deliver entries.
 */
package com.vivo.motionrecognition;

import android.animation.Animator;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.preference.Preference;
import androidx.preference.PreferenceScreen;
import androidx.preference.VivoCheckBoxPreference;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.RenderMode;
import com.vivo.motionrecognition.search.ResultPayload;
import com.vivo.provider.VivoSettings;

import deliver.DeliverEntry;
import deliver.DeliverRecord;
import app.wake.deliver.DeliverRegistrar;

import app.settings.search.BaseSearchIndexProvider;
import app.settings.search.SearchIndexProvider;
import app.settings.search.SearchIndexableResultPayload;

import motion.MotionLog;
import motion.common.MotionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SeperateOperationFragmentWithoutDialog extends MotionBaseFragment
        implements Preference.OnPreferenceChangeListener {
    private final static Uri screenDisableToViewUri = Settings.System
            .getUriFor(VivoSettings.System.BBK_SCREEN_DISABLE_TO_VIEW_SETTING);
    private final static Uri smartUnlockUri = Settings.System
            .getUriFor(VivoSettings.System.BBK_SMART_UNLOCK);
    private LottieAnimationView animationView;
    private AlertDialog hintDialog;
    private PreferenceScreen parentScreen;
    private VivoCheckBoxPreference screenDisableToViewPref;
    private VivoCheckBoxPreference motionUnlockPref;
    private ContentResolver resolver;

    /**
     * Shared by the fragment and the search provider, so both use the same preference XML.
     */
    private static int getXmlResId() {
        return R.xml.seperate_motion_operation_settings_rom11_5;
    }

    private void startAnimation() {
        // Cancels any play in progress first, so a second start does not act on a running
        // animation.
        stopAnimation();
        animationView.playAnimation();
    }

    private void stopAnimation() {
        if (animationView.isAnimating()) {
            animationView.cancelAnimation();
        }
    }
    /**
     * Posts to the main looper, so setChecked runs on the UI thread. One observer serves both URIs
     * and dispatches on which one changed.
     */
    ContentObserver settingsObserver = new ContentObserver(
            new Handler(Looper.getMainLooper())) {
        @Override
        public void onChange(boolean selfChange, Uri uri) {
            super.onChange(selfChange, uri);
            if (screenDisableToViewUri.equals(uri)) {
                updateScreenDisableToViewState();
            } else if (smartUnlockUri.equals(uri)) {
                updateMotionUnlockState();
            }
        }
    };

    private void updateMotionUnlockState() {
        if (getContext() == null) {
            return;
        }
        boolean checked = true;
        // Any value above 0 counts as on, so 2 checks the box, while a missing setting reads as 0
        // and unchecks it. The preference field stays non-null even when onCreate removed it from
        // the screen.
        if (Settings.System.getInt(getContext().getContentResolver(),
                VivoSettings.System.BBK_SMART_UNLOCK, 0) <= 0) {
            checked = false;
        }
        motionUnlockPref.setChecked(checked);
    }

    private void updateScreenDisableToViewState() {
        if (getContext() == null) {
            return;
        }
        boolean checked = true;
        // Same rule as the unlock state: only a stored value above 0 checks the box.
        if (Settings.System.getInt(getContext().getContentResolver(),
                VivoSettings.System.BBK_SCREEN_DISABLE_TO_VIEW_SETTING, 0) <= 0) {
            checked = false;
        }
        screenDisableToViewPref.setChecked(checked);
    }

    private void refreshPreferenceStates() {
        if (getContext() == null) {
            return;
        }
        updateScreenDisableToViewState();
        updateMotionUnlockState();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onResume, which starts the animation.
        stopAnimation();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rereads both settings because they may have changed while paused; the observer covers
        // changes while the screen is visible.
        refreshPreferenceStates();
        startAnimation();
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        MotionLog.info("smart", "smart onPreferenceChange " + preference.getKey());
        if (getContext() == null) {
            MotionLog.info("SeperateOperationFragmentWithoutDialog",
                    "onPreferenceChange getContext() is null");
            // Returning false rejects the change, so the box keeps its old state when nothing was
            // written.
            return false;
        }
        // The check boxes deliver Boolean values. 1 and 0 match the above-zero test used when
        // reading the settings back.
        int value = ((Boolean) newValue).booleanValue() ? 1 : 0;
        if (preference == screenDisableToViewPref) {
            Settings.System.putInt(getContext().getContentResolver(),
                    VivoSettings.System.BBK_SCREEN_DISABLE_TO_VIEW_SETTING, value);
        } else if (preference == motionUnlockPref) {
            Settings.System.putInt(getContext().getContentResolver(),
                    VivoSettings.System.BBK_SMART_UNLOCK, value);
            // Enabling is still written as 1. Where gesture unlock is unsupported, the hint is
            // shown in addition to the write, not instead of it.
            if (value != 0 && MotionUtils.isGestureUnlockUnsupported()) {
                // Skips the dialog when the activity is finishing, since its window is going away.
                if (!requireActivity().isFinishing()) {
                    // Dismisses an earlier hint before the reference is replaced, so at most one
                    // is shown and onDestroy can still reach it.
                    if (hintDialog != null && hintDialog.isShowing()) {
                        hintDialog.dismiss();
                    }
                    hintDialog = new AlertDialog.Builder(getContext())
                            .setPositiveButton(R.string.i_know, null)
                            .setMessage(R.string.unlocked_in_the_air_dual_hint)
                            .setTitle(R.string.hint).create();
                    hintDialog.show();
                }
            }
        }
        // Returning true lets the box keep its new state. The observer's later update sets the
        // same value again.
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(getXmlResId());
        parentScreen = (PreferenceScreen) findPreference("seperate_motion_operation_settings_parent");
        screenDisableToViewPref = (VivoCheckBoxPreference) findPreference("screen_disable_to_view_setting");
        motionUnlockPref = (VivoCheckBoxPreference) findPreference("motion_unlock_setting");
        screenDisableToViewPref.setOnPreferenceChangeListener(this);
        motionUnlockPref.setOnPreferenceChangeListener(this);
        // Removed preferences keep their fields, so the update methods can still call setChecked
        // on them.
        if (!MotionUtils.isSpacedUnlockSupported()) {
            parentScreen.removePreference(motionUnlockPref);
        }
        if (!MotionUtils.isScreenOffWakeupSupported()) {
            parentScreen.removePreference(screenDisableToViewPref);
        }
        // Registration here is undone in onDestroy through the same stored resolver. If
        // getContext() was null, resolver stays null and onDestroy skips the unregister.
        if (getContext() != null) {
            resolver = getContext().getContentResolver();
            if (resolver != null && settingsObserver != null) {
                // Registered with notifyForDescendants false, so only changes to these exact URIs
                // reach the observer.
                resolver.registerContentObserver(screenDisableToViewUri,
                        false, settingsObserver);
                resolver.registerContentObserver(smartUnlockUri, false,
                        settingsObserver);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container,
                savedInstanceState);
        View header = inflater.inflate(
                R.layout.vigour_widget_category_image, container, false);

        animationView = (LottieAnimationView) header.findViewById(R.id.animation_view);
        animationView.setCacheComposition(false);
        com.torviria.core.utils.VReflectionUtils.setNightMode(animationView, 0);
        animationView.setAnimation("wavehand.json");
        animationView.setImageAssetsFolder("images/");
        animationView.setRenderMode(RenderMode.HARDWARE);
        // Four repeats follow the first play, so each start shows the wave five times.
        animationView.setRepeatCount(4);
        animationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Returns to the first frame after the last repeat, so the header rests there
                // instead of on the final frame.
                animationView.setProgress(0.0f);
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }

            @Override
            public void onAnimationStart(Animator animator) {
            }
        });
        addLayoutPreference(header);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Keeps the hint dialog from outliving the fragment.
        if (hintDialog != null && hintDialog.isShowing()) {
            hintDialog.dismiss();
        }
        if (resolver != null && settingsObserver != null) {
            // A single call removes the observer from both URIs it was registered for.
            resolver.unregisterContentObserver(settingsObserver);
        }
    }
    public static final SearchIndexProvider SEARCH_INDEX_DATA_PROVIDER = new BaseSearchIndexProvider() {
        private final String className;

        {
            className = MotionBasePreferenceActivity.SeparateMotionOperationSettings.class
                    .getName();
        }

        // Marks keys as disabled in search with the value 0. Motion unlock is disabled when spaced
        // unlock is unsupported, matching onCreate. It is also disabled when gesture unlock is
        // unsupported, although the screen keeps that box and only shows a hint on enabling.
        private HashMap addDisabledKeys(Context context, HashMap disabledKeys) {
            if (MotionUtils.isGestureUnlockUnsupported()
                    || !MotionUtils.isSpacedUnlockSupported()) {
                // Each key is the class name followed directly by the preference key, with no
                // separator.
                disabledKeys.put(className + "motion_unlock_setting", 0);
            }
            if (!MotionUtils.isScreenOffWakeupSupported()) {
                disabledKeys.put(className + "screen_disable_to_view_setting", 0);
            }
            return disabledKeys;
        }

        @Override
        public List getXmlResourcesToIndex(Context context, boolean enabled) {
            ArrayList result = new ArrayList();
            // Without motion wakeup support the screen is not indexed at all and the list is
            // empty.
            if (!MotionUtils.isMotionWakeupSupported()) {
                return result;
            }
            SearchIndexableResultPayload searchIndexableResultPayload = new SearchIndexableResultPayload(
                    context);
            searchIndexableResultPayload.xmlResId = getXmlResId();
            searchIndexableResultPayload.rank = -3601;
            searchIndexableResultPayload.className = className;
            searchIndexableResultPayload.intentAction = "com.vivo.motionrecognition.seperate_motion_operation_settings";
            searchIndexableResultPayload.intentTargetPackage = "com.vivo.motionrecognition";
            HashMap disabledKeys = addDisabledKeys(context,
                    new HashMap());
            // Only the disabled-key map is passed; the other three arguments are null.
            searchIndexableResultPayload.payload = new ResultPayload(null,
                    null, null, disabledKeys);
            result.add(searchIndexableResultPayload);
            return result;
        }

        @Override
        public List getNonIndexableKeys(Context context) {
            // Nothing is excluded here; unsupported keys are reported through the disabled map
            // instead.
            return new ArrayList();
        }
    };

    public static final DeliverRegistrar SEPERATE_OPETATION_DELIVER = new DeliverRegistrar() {
        @Override
        public String getName() {
            return "SeperateOperationDeliver";
        }

        @Override
        public void register(Map map) {
            // Entry and record are both built from getTag() and stored under their own keys. An
            // existing value under the same key is replaced.
            DeliverEntry deliverEntry = new DeliverEntry(getTag());
            DeliverRecord deliverRecord = new DeliverRecord(getTag());
            map.put(deliverEntry.getKey(), deliverEntry);
            map.put(deliverRecord.getKey(), deliverRecord);
        }
    };
}
