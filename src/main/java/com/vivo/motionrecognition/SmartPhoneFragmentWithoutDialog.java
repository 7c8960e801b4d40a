/*
 * Builds a settings screen of phone-call motion switches whose state lives in Settings.System.
 * Each checkbox change is written to its system key in onPreferenceChange, and a ContentObserver
 * on the main thread pushes outside changes back into the boxes through the sync methods. onCreate
 * inflates the XML, removes entries the device or user cannot use, and reads SIM names and the
 * voice subscription only once READ_PHONE_STATE is held; otherwise it asks for it and finishes
 * that work in onRequestPermissionsResult. A header Lottie animation plays on resume and stops on
 * pause. Two static objects let search indexing and a deliver registry describe the same settings
 * without an instance.
 */
package com.vivo.motionrecognition;

import android.animation.Animator;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.FtSubInfo;
import android.telephony.FtTelephony;
import android.telephony.FtTelephonyAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceScreen;
import androidx.preference.VivoCheckBoxPreference;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.RenderMode;
import com.vivo.motionrecognition.search.ResultPayload;
import com.vivo.provider.VivoSettings;

import app.wake.deliver.DeliverRegistrar;
import app.wake.deliver.SmartCallDeliverItem;
import app.wake.deliver.SmartAnswerDeliverItem;
import app.wake.deliver.SmartListenDeliverItem;
import app.wake.deliver.SmartPhoneDeliverItem;
import app.wake.deliver.SmartSwitchDeliverItem;
import app.wake.deliver.SmartMuteDeliverItem;

import app.settings.VcdManager;

import app.settings.search.BaseSearchIndexProvider;
import app.settings.search.SearchIndexProvider;
import app.settings.search.SearchIndexableResultPayload;

import motion.common.MotionUtils;
import motion.common.SimCardUtils;
import motion.MotionLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Listens to its own checkboxes and the default-SIM list; every registered preference goes through
 * the single onPreferenceChange below.
 */
public class SmartPhoneFragmentWithoutDialog extends MotionBaseFragment
        implements Preference.OnPreferenceChangeListener {

    private static String logTag = "SmartPhoneFragmentWithoutDialog";
    /**
     * Cached default SIM slot, compared with new choices so the setting is written only on change.
     * Being static, it is shared by every instance of this fragment and outlives it; onCreate
     * overwrites the initial 1 with the stored setting, using 0 when that is unset.
     */
    private static int defaultSimSlot = 1;
    private PreferenceScreen settingsScreen;
    private PreferenceCategory smartCallGroup;
    private VivoCheckBoxPreference smartCallPref;
    private ListPreference defaultSimPref;
    private PreferenceCategory smartAnswerGroup;
    private VivoCheckBoxPreference smartAnswerPref;
    private VivoCheckBoxPreference smartSwitchPref;
    private PreferenceCategory smartMuteGroup;
    private VivoCheckBoxPreference coverScreenMutePref;
    private VivoCheckBoxPreference smartTouchPref;
    private PreferenceCategory smartCallMsgFoldedGroup;
    private VivoCheckBoxPreference reverseMuteScreenPref;
    private LottieAnimationView animationView;
    /**
     * Fallback labels kept when no active subscription reports a name for that slot; simNames
     * captures these strings at construction, so loadSimDisplayNames must rebuild the array after
     * changing them.
     */
    private String sim1Name = "SIM1";
    private String sim2Name = "SIM2";
    private String[] simNames = new String[]{sim1Name, sim2Name};
    private AlertDialog hintDialog;
    /**
     * Voice-call subscription from SimCardUtils; it stays -1 until refreshSimState runs, and -1
     * keeps the default-SIM list off the screen.
     */
    private int simSlot = -1;

    /**
     * Set false in onCreate when SimCardUtils does not treat the default SMS package as the
     * default MMS package, which puts a notice in the smart call summary.
     */
    private boolean isDefaultRom = true;
    /**
     * Kept so onDestroy unregisters from the resolver the observer was registered with; it stays
     * null if onCreate had no context, and unregistering is then skipped.
     */
    private ContentResolver contentResolver;

    /**
     * One URI per Settings.System key this screen toggles; onChange compares each incoming URI
     * against these with equals.
     */
    private static final Uri smartPhoneUri = Settings.System
            .getUriFor(VivoSettings.System.BBK_SMART_PHONE);
    private static final Uri smartListenUri = Settings.System
            .getUriFor(VivoSettings.System.BBK_SMART_LISTEN);
    private static final Uri smartConvertUri = Settings.System
            .getUriFor(VivoSettings.System.BBK_SMART_CONVERT);
    private static final Uri coverScreenMuteUri = Settings.System
            .getUriFor(VivoSettings.System.BBK_COVER_SCREEN_MUTE_SETTING);
    private static final Uri smartTouchUri = Settings.System
            .getUriFor(VivoSettings.System.BBK_SMART_TOUCH_SETTING);
    private static final Uri reverseMuteKeyUri = Settings.System
            .getUriFor("bbk_reverse_mute_key");

    /**
     * The main-looper handler makes onChange, and so every setChecked it triggers, run on the UI
     * thread. The first matching URI picks one sync method and an unmatched URI is ignored.
     * setChecked updates a box without calling onPreferenceChange, so syncing never writes the
     * value back.
     */
    ContentObserver settingsObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
        @Override
        public void onChange(boolean selfChange, Uri uri) {
            super.onChange(selfChange, uri);
            if (smartPhoneUri.equals(uri)) {
                syncSmartCallState();
            } else if (smartListenUri.equals(uri)) {
                syncSmartListenState();
            } else if (smartConvertUri.equals(uri)) {
                syncSmartConvertState();
            } else if (coverScreenMuteUri.equals(uri)) {
                syncCoverScreenMuteState();
            } else if (smartTouchUri.equals(uri)) {
                syncSmartTouchState();
            } else if (reverseMuteKeyUri.equals(uri)) {
                syncReverseMuteState();
            }
        }
    };

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        MotionLog.info(logTag, "smart onPreferenceChange " + preference.getKey());
        Context context = getContext();
        // Without a context nothing can be written, and returning false makes the preference
        // reject the change and keep its old value.
        if (context == null) {
            MotionLog.info(logTag, "onPreferenceChange getContext() is null");
            return false;
        }
        // The default-SIM list sends a String, not a Boolean, so for it valueBoolean stays false
        // and no switch state is reported.
        boolean valueBoolean = false;
        if (newValue instanceof Boolean) {
            valueBoolean = (boolean) newValue;
            VcdManager.getInstance(requireActivity()).reportSwitchState("A781|10002",
                    preference.getTitle().toString(), valueBoolean,
                    requireActivity().getTitle().toString(), getClass().getName());
        }
        // Turning smart call on or off also enables or disables the default-SIM list, matching
        // refreshSimState, which enables it only while the smart phone setting is above 0.
        if (preference == smartCallPref) {
            Settings.System.putInt(
                    getContext().getContentResolver(),
                    VivoSettings.System.BBK_SMART_PHONE, valueBoolean ? 1 : 0);
            defaultSimPref.setEnabled(valueBoolean);
        } else if (preference == defaultSimPref) {
            // List entry values arrive as strings and are parsed to the slot number.
            int newSim = Integer.parseInt((String) newValue);
            // The system value is written only when the choice differs from the cached slot:
            // cached 1 and new 2 writes 2 and updates the cache, while choosing 1 again writes
            // nothing.
            if (defaultSimSlot != newSim) {
                try {
                    Settings.System.putInt(
                            getContext().getContentResolver(),
                            VivoSettings.System.BBK_DEFAULT_SIM_SETTING,
                            newSim);
                } catch (NumberFormatException e) {
                    MotionLog.verboseWithThrowable(logTag, "could not persist default_settings", e);
                }
                defaultSimSlot = newSim;
            }
            // Value and summary are set here so the summary shows the new choice at once; after
            // true is returned the list stores the same value again itself.
            defaultSimPref.setValue("" + newSim);
            updateDefaultSimSummary(defaultSimPref.getValue());
            VcdManager.getInstance(requireActivity()).reportSwitchClick(
                    "A781|10002",
                    preference.getTitle().toString(),
                    "" + newSim,
                    requireActivity().getTitle().toString(), getClass().getName());
        } else if (preference == smartAnswerPref) {
            Settings.System.putInt(
                    getContext().getContentResolver(),
                    VivoSettings.System.BBK_SMART_LISTEN,
                    valueBoolean ? 1 : 0);
        } else if (preference == smartSwitchPref) {
            Settings.System.putInt(
                    getContext().getContentResolver(),
                    VivoSettings.System.BBK_SMART_CONVERT,
                    valueBoolean ? 1 : 0);
            // This is the only switch that also sends a broadcast, with no extras, after its
            // setting is written.
            Intent intent = new Intent("action.smart.convert.change");
            getContext().sendBroadcast(intent);
        } else if (preference == coverScreenMutePref) {
            Settings.System.putInt(
                    getContext().getContentResolver(),
                    VivoSettings.System.BBK_COVER_SCREEN_MUTE_SETTING,
                    valueBoolean ? 1 : 0);
        } else if (preference == reverseMuteScreenPref) {
            // This key is given by a literal name; its sync method reads it with a default of 1,
            // so the box shows checked until the key is first written.
            Settings.System.putInt(
                    getContext().getContentResolver(),
                    "bbk_reverse_mute_key",
                    valueBoolean ? 1 : 0);
        } else if (preference == smartTouchPref) {
            Settings.System.putInt(
                    getContext().getContentResolver(),
                    VivoSettings.System.BBK_SMART_TOUCH_SETTING,
                    valueBoolean ? 1 : 0);
            // The hint appears only when the switch is turned on, auto answer is reported
            // unsupported and the activity is not finishing; turning it off never shows it.
            if (valueBoolean && MotionUtils.isAutoAnswerUnsupported() && !requireActivity().isFinishing()) {
                // An earlier hint still showing is dismissed first, so hintDialog holds the only
                // open one and onDestroy can close it.
                if (hintDialog != null && hintDialog.isShowing()) {
                    hintDialog.dismiss();
                }
                // The single button has no click handler, so pressing it just closes the dialog.
                hintDialog = new AlertDialog.Builder(getContext())
                        .setPositiveButton(R.string.i_know, null)
                        .setMessage(R.string.hands_free_answer_dual_hint).setTitle(R.string.hint)
                        .create();
                hintDialog.show();
            }
        }
        // Every path except the null-context one accepts the change.
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Preferences must be inflated before the findPreference calls below, which would
        // otherwise return null.
        addPreferencesFromResource(getSettingsXmlRes());
        if (getContext() != null) {
            // Seeds the static cache from the stored default SIM, using 0 when unset; with no
            // context the previous static value remains.
            defaultSimSlot = Settings.System.getInt(
                    getContext().getContentResolver(),
                    VivoSettings.System.BBK_DEFAULT_SIM_SETTING,
                    0);
        }
        // Smart settings
        settingsScreen = (PreferenceScreen) findPreference("smart_phone_settings_parent");
        // phone call
        smartCallGroup = (PreferenceCategory) findPreference("smart_call_group");
        // Every findPreference result is cast and used without a null check, so each key must
        // exist in the inflated XML.
        smartCallPref = (VivoCheckBoxPreference) findPreference("smart_call_setting");
        defaultSimPref = (ListPreference) findPreference("default_sim_settings");
        // answer the call
        smartAnswerGroup = (PreferenceCategory) findPreference("smart_answer_group");
        smartAnswerPref = (VivoCheckBoxPreference) findPreference("smart_answer_setting");
        smartSwitchPref = (VivoCheckBoxPreference) findPreference("smart_switch_setting");
        // mute category
        smartMuteGroup = (PreferenceCategory) findPreference("smart_mute");
        coverScreenMutePref = (VivoCheckBoxPreference) findPreference("cover_screen_mute_setting");
        smartTouchPref = (VivoCheckBoxPreference) findPreference("smart_touch_setting");
        smartCallMsgFoldedGroup = (PreferenceCategory) findPreference("smart_call_msg_folded");
        // Devices that are neither foldable nor flip lose the folded-screen group; flip devices
        // keep it with a different title; foldable non-flip devices keep the XML title.
        if (!MotionUtils.isFoldable()
                && !MotionUtils.isFlip()) {
            settingsScreen.removePreference(
                    smartCallMsgFoldedGroup);
        } else if (MotionUtils.isFlip()) {
            smartCallMsgFoldedGroup
                    .setTitle(R.string.vivo_smart_call_upfolded);
        }

        reverseMuteScreenPref = (VivoCheckBoxPreference) findPreference("reverse_screen_mute_setting");

        // SIM names and the voice subscription are read only when READ_PHONE_STATE is already held.
        // Otherwise the permission is requested, and refreshSimState runs later from
        // onRequestPermissionsResult once it is granted.
        if (checkPhonePermission()) {
            refreshSimState();
        }
        // Entries are set even without permission, in which case the list shows the fallback
        // labels.
        defaultSimPref.setEntries(simNames);
        smartCallPref.setOnPreferenceChangeListener(this);
        defaultSimPref.setOnPreferenceChangeListener(this);
        smartAnswerPref.setOnPreferenceChangeListener(this);
        smartSwitchPref.setOnPreferenceChangeListener(this);
        coverScreenMutePref.setOnPreferenceChangeListener(this);
        smartTouchPref.setOnPreferenceChangeListener(this);
        reverseMuteScreenPref.setOnPreferenceChangeListener(this);
        if (MotionUtils.isSpacedUnlockUnsupported()) {
            smartMuteGroup.removePreference(smartTouchPref);
        }
        // For non-admin users the answer group is emptied and removed from the screen, and smart
        // touch leaves the mute group, possibly a second time after the spaced-unlock check.
        if (!MotionUtils.isAdminUser(getContext())) {
            smartAnswerGroup.removePreference(smartAnswerPref);
            smartAnswerGroup.removePreference(smartSwitchPref);
            smartMuteGroup.removePreference(smartTouchPref);
            settingsScreen.removePreference(smartAnswerGroup);
        }
        if (MotionUtils.isSmartSwitchDisabled()
        ) {
            smartAnswerGroup.removePreference(smartSwitchPref);
        }
        isDefaultRom = SimCardUtils.isDefaultMmsPackage(
                SimCardUtils.getDefaultSmsPackage(getContext()));
        // The notice replaces the smart call summary only in this case; the switch itself stays
        // usable.
        if (!isDefaultRom) {
            MotionUtils.setPreferenceSummary(
                    smartCallPref, getString(R.string.smart_call_msg_not_default_rom11_5));
        }
        if (!MotionUtils.isFlipSilenceSupported(getContext())) {
            smartMuteGroup.removePreference(reverseMuteScreenPref);
        }
        // With no known voice subscription, including when permission was not yet granted, the
        // default-SIM list leaves the screen; onRequestPermissionsResult can add it back.
        if (simSlot == -1) {
            smartCallGroup.removePreference(defaultSimPref);
        }
        // All six URIs are registered with the same observer instance, which onDestroy unregisters
        // with a single call.
        if (getContext() != null) {
            contentResolver = getContext().getContentResolver();
            if (contentResolver != null && settingsObserver != null) {
                // notifyForDescendants is false, so only changes to these exact URIs reach the
                // observer.
                contentResolver.registerContentObserver(smartPhoneUri,
                        false, settingsObserver);
                contentResolver.registerContentObserver(smartListenUri,
                        false, settingsObserver);
                contentResolver.registerContentObserver(smartConvertUri,
                        false, settingsObserver);
                contentResolver.registerContentObserver(coverScreenMuteUri,
                        false, settingsObserver);
                contentResolver.registerContentObserver(smartTouchUri,
                        false, settingsObserver);
                contentResolver.registerContentObserver(reverseMuteKeyUri,
                        false, settingsObserver);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The header is inflated without attaching it to the container and handed to
        // addLayoutPreference instead of being returned.
        View topView = inflater.inflate(R.layout.vigour_widget_category_image,
                container, false);
        animationView = (LottieAnimationView) topView.findViewById(R.id.animation_view);
        // Composition caching is off for this view, and image assets for the animation are loaded
        // from the images/ asset folder.
        animationView.setCacheComposition(false);
        com.torviria.core.utils.VReflectionUtils.setNightMode(animationView, 0);
        animationView.setAnimation("phonecall.json");
        animationView.setImageAssetsFolder("images/");
        animationView.setRenderMode(RenderMode.HARDWARE);
        // A repeat count of 4 plays the animation five times in total per start.
        animationView.setRepeatCount(4);
        animationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // After the last run, progress returns to 0 so the view rests on the first frame.
                animationView.setProgress(0f);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        addLayoutPreference(topView);
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops playback while the screen is not in front; onResume restarts it through
        // resetAnimation.
        stopAnimation();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getContext() != null) {
            // Reloads the stored default SIM on each resume, using 1 when unset where onCreate
            // uses 0, so a choice changed elsewhere shows when the screen returns.
            defaultSimPref.setValue(String.valueOf(Settings.System
                    .getInt(getContext().getContentResolver(),
                            VivoSettings.System.BBK_DEFAULT_SIM_SETTING, 1)));
        }
        updateDefaultSimSummary(defaultSimPref.getValue());
        // The list stays off the screen while the slot is unknown; removing a preference already
        // gone just returns false.
        if (simSlot == -1) {
            smartCallGroup.removePreference(defaultSimPref);
        }
        resetAnimation();
        // Gives every checkbox its stored value on each resume, including the first, since the
        // observer only reports later changes.
        syncAllStates();
    }

    private void stopAnimation() {
        // Only a running animation is cancelled; calling this when idle does nothing.
        if (animationView.isAnimating()) {
            animationView.cancelAnimation();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes any open smart touch hint so it does not outlive the fragment before the observer
        // is removed.
        if (hintDialog != null && hintDialog.isShowing()) {
            hintDialog.dismiss();
        }
        if ((contentResolver != null) && (settingsObserver != null)) {
            contentResolver.unregisterContentObserver(settingsObserver);
        }
    }

    private static int getSettingsXmlRes() {
        // Shared by onCreate and the search provider so both describe the same XML.
        return R.xml.smart_phone_settings_rom11_5;
    }

    private boolean checkPhonePermission() {
        // Request code 111 must match the code onRequestPermissionsResult checks.
        if (androidx.core.content.ContextCompat.checkSelfPermission(getContext(),
                "android.permission.READ_PHONE_STATE") != PackageManager.PERMISSION_GRANTED) {

            // The request is asynchronous; returning false makes onCreate skip refreshSimState and
            // leave that work to the permission callback.
            requestPermissions(
                    new String[]{"android.permission.READ_PHONE_STATE"}, 111);
            return false;
        }
        return true;
    }

    /**
     * Needs READ_PHONE_STATE; it runs from onCreate when the permission is already held, or from
     * the permission callback after a grant.
     */
    private void refreshSimState() {
        loadSimDisplayNames();
        simSlot = SimCardUtils.getVoiceCallSubscription(getContext());
        defaultSimPref.setEntries(simNames);
        // A voice subscription of 0 or -1 never overwrites the stored choice: subscription 2 with
        // cached slot 1 writes 2 and updates the cache, while 0 with cache 1 leaves both alone.
        if (simSlot != defaultSimSlot &&
                (simSlot != 0 && simSlot != -1)) {
            // need to update sw
            if (getContext() != null) {
                Settings.System.putInt(
                        getContext().getContentResolver(),
                        VivoSettings.System.BBK_DEFAULT_SIM_SETTING,
                        simSlot);
            }
            defaultSimSlot = simSlot;
        }
        if (getContext() != null) {
            int state = Settings.System.getInt(getContext().getContentResolver(),
                    VivoSettings.System.BBK_SMART_PHONE, 0);
            // The list is usable only while smart call is on, read with 0 as the default.
            defaultSimPref.setEnabled(state > 0);
        }
        // The summary follows the cached slot, which can differ from simSlot when simSlot is 0 or
        // -1.
        updateDefaultSimSummary(String.valueOf(defaultSimSlot));
    }

    private void loadSimDisplayNames() {
        FtTelephony ftTelephony = FtTelephonyAdapter.getFtTelephony(getContext());
        if (ftTelephony != null) {
            List<FtSubInfo> subInfos = ftTelephony.getActiveSubInfoList();
            // Subscriptions in slot 0 or 1 rename the matching label and other slots are ignored;
            // a null entry ends the scan, so later entries are not read.
            for (FtSubInfo info : subInfos) {
                if (info == null) {
                    break;
                }
                if (info.mSlotId == 0) {
                    sim1Name = info.mDisplayName;
                } else if (info.mSlotId == 1) {
                    sim2Name = info.mDisplayName;
                }
            }
        }
        // A new array is needed because the old one still holds the earlier strings.
        simNames = new String[]{sim1Name, sim2Name};
    }

    private void resetAnimation() {
        stopAnimation();
        // Called on every resume; any running animation is cancelled before playback starts again.
        animationView.playAnimation();
    }

    /**
     * Looks up value among the list's entry values and shows the entry at the same index, taken
     * from the preference rather than the simNames field it shadows; with entry values {"1","2"}
     * and value "2" the summary is the second entry. The comparison is String.equals, so value
     * must be a String; with no match the summary is cleared.
     */
    private void updateDefaultSimSummary(Object value) {
        CharSequence[] simNames = defaultSimPref.getEntries();
        CharSequence[] defaultSimSettingValues = defaultSimPref.getEntryValues();
        for (int i = 0; i < defaultSimSettingValues.length; i++) {
            if (defaultSimSettingValues[i].equals(value)) {
                defaultSimPref.setSummary(
                        MotionUtils.escapePercent(simNames[i]));
                return;
            }
        }
        defaultSimPref.setSummary("");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 111) {
            // An empty grantResults, which the platform gives when the request is interrupted,
            // counts as a denial.
            if ((grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                refreshSimState();
                // onCreate removed the list while the slot was still unknown.
                if (simSlot != -1) {
                    smartCallGroup.addPreference(defaultSimPref);
                }
            } else {
                // A rationale flag of true after a denial means the user can still be asked, and
                // the screen just closes; false means the system will not ask again, so a dialog
                // points to the app's details page in Settings.
                boolean showRationale = ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(),
                        "android.permission.READ_PHONE_STATE");
                if (showRationale) {
                    requireActivity().finish();
                } else {
                    Resources res = getResources();
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext())
                            .setTitle(R.string.motion_permission_title)
                            .setMessage(
                                    res.getString(
                                            R.string.motion_permission_tips,
                                            res.getString(R.string.app_name),
                                            res.getString(R.string.motion_permission_phone) + ","))
                            .setPositiveButton(R.string.motion_setpermission,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Intent intent =
                                                    new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                                            intent.setPackage("com.android.settings");
                                            // The package URI names this app so its own details
                                            // page opens; the activity then finishes, so the
                                            // permission is checked again on the next visit.
                                            intent.setData(Uri.parse("package:" + getContext()
                                                    .getPackageName()));
                                            startActivity(
                                                    intent);
                                            requireActivity().finish();
                                        }
                                    })
                            .setNegativeButton(R.string.motion_permission_cancel,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Cancelling also finishes the activity, since the
                                            // screen cannot work without the permission.
                                            requireActivity().finish();
                                        }
                                    }).setCancelable(false);
                    builder.show();
                }
            }
        } else {
            MotionLog.info(logTag, "no requestCode match!");
        }
    }

    /**
     * Each sync method returns early without a context, reads its key and treats any value above 0
     * as checked.
     */
    private void syncSmartListenState() {
        if (getContext() == null) {
            return;
        }
        int state = Settings.System.getInt(getContext().getContentResolver(),
                VivoSettings.System.BBK_SMART_LISTEN,
                0);
        smartAnswerPref.setChecked(state > 0);
    }

    private void syncSmartCallState() {
        if (getContext() == null) {
            return;
        }
        int state = Settings.System.getInt(getContext().getContentResolver(),
                VivoSettings.System.BBK_SMART_PHONE,
                0);
        smartCallPref.setChecked(state > 0);
    }

    private void syncSmartConvertState() {
        if (getContext() == null) {
            return;
        }
        int state = Settings.System.getInt(getContext().getContentResolver(),
                VivoSettings.System.BBK_SMART_CONVERT,
                0);
        smartSwitchPref.setChecked(state > 0);
    }

    private void syncCoverScreenMuteState() {
        if (getContext() == null) {
            return;
        }
        int state = Settings.System.getInt(getContext().getContentResolver(),
                VivoSettings.System.BBK_COVER_SCREEN_MUTE_SETTING,
                0);
        coverScreenMutePref.setChecked(state > 0);
    }

    private void syncSmartTouchState() {
        if (getContext() == null) {
            return;
        }
        int state = Settings.System.getInt(getContext().getContentResolver(),
                VivoSettings.System.BBK_SMART_TOUCH_SETTING,
                0);
        smartTouchPref.setChecked(state > 0);
    }


    private void syncReverseMuteState() {
        if (getContext() == null) {
            return;
        }
        // Unlike the other keys this one defaults to 1, so a missing value shows the box checked.
        int state = Settings.System.getInt(getContext().getContentResolver(),
                "bbk_reverse_mute_key",
                1);
        reverseMuteScreenPref.setChecked(state > 0);
    }

    /**
     * The context check repeats the one in each sync method, which guard themselves because the
     * observer calls them directly.
     */
    private void syncAllStates() {
        if (getContext() == null) {
            return;
        }
        syncSmartCallState();
        syncSmartListenState();
        syncSmartConvertState();
        syncCoverScreenMuteState();
        syncSmartTouchState();
        syncReverseMuteState();
    }

    /**
     * Describes this screen to settings search without an instance: one result built from the same
     * XML, with a fixed rank and an intent action and package for opening it.
     */
    public static final SearchIndexProvider SEARCH_INDEX_DATA_PROVIDER =
            new BaseSearchIndexProvider() {
                // Also prefixes the smart touch extra key, so the extra is tied to this settings
                // class.
                final String className = MotionBasePreferenceActivity.SmartPhoneSettings.class.getName();

                @Override
                public List<SearchIndexableResultPayload> getXmlResourcesToIndex(
                        Context context, boolean enabled) {
                    List<SearchIndexableResultPayload> result
                            = new ArrayList<SearchIndexableResultPayload>();
                    SearchIndexableResultPayload data =
                            new SearchIndexableResultPayload(context);
                    data.xmlResId = getSettingsXmlRes();
                    data.rank = -3601;
                    data.className = className;
                    data.intentAction =
                            "com.vivo.motionrecognition.smartcall.search";
                    data.intentTargetPackage =
                            "com.vivo.motionrecognition";
                    HashMap<String, Object> extras = new HashMap<String, Object>();
                    extras = addSmartTouchExtra(context, extras);
                    data.payload = new ResultPayload(null, null, null, extras);
                    result.add(data);
                    return result;
                }

                @Override
                public List<String> getNonIndexableKeys(Context context) {
                    List<String> nonIndexables = new ArrayList<String>();
                    // These exclusions mirror the removals in onCreate, so search does not offer
                    // entries that the screen hides.
                    if (SimCardUtils
                            .getVoiceCallSubscription(context)
                            == -1) {
                        nonIndexables.add("default_sim_settings");
                    }
                    if (!MotionUtils.isFlipSilenceSupported(
                            context)) {
                        nonIndexables.add("reverse_screen_mute_setting");
                    }
                    if (MotionUtils.isSmartSwitchDisabled()) {
                        nonIndexables.add("smart_switch_setting");
                    }
                    // Both this and the smart switch check above can add smart_switch_setting, so
                    // the key may appear twice in the list.
                    if (!MotionUtils.isAdminUser(context)) {
                        nonIndexables.addAll(Arrays.asList("smart_answer_setting",
                                "smart_switch_setting", "smart_touch_setting"));
                    }
                    return nonIndexables;
                }

                // Adds one entry, the class name joined to the smart touch key with value 0, only
                // when spaced unlock is unsupported; otherwise the map is returned empty.
                private HashMap<String, Object> addSmartTouchExtra(Context context,
                                                                   HashMap<String, Object> extras) {
                    if (MotionUtils.isSpacedUnlockUnsupported()) {
                        extras.put(className + "smart_touch_setting", 0);
                    }
                    return extras;
                }
            };

    /**
     * Registers six deliver items, each created with this registrar's name and stored under its
     * own getKey; an item whose key is already in the map replaces the earlier value, as Map.put
     * does.
     */
    public static final DeliverRegistrar SMART_PHONE_DELIVER = new DeliverRegistrar() {
        @Override
        public String getName() {
            return "SmartPhoneDeliver";
        }

        @Override
        public void register(Map deliverItems) {
            SmartPhoneDeliverItem smartPhone = new SmartPhoneDeliverItem(getName());
            SmartAnswerDeliverItem smartAnswer = new SmartAnswerDeliverItem(getName());
            SmartListenDeliverItem smartListen = new SmartListenDeliverItem(getName());
            SmartSwitchDeliverItem smartSwitch = new SmartSwitchDeliverItem(getName());
            SmartMuteDeliverItem smartMute = new SmartMuteDeliverItem(getName());
            SmartCallDeliverItem smartCall = new SmartCallDeliverItem(getName());
            deliverItems.put(smartPhone.getKey(), smartPhone);
            deliverItems.put(smartAnswer.getKey(), smartAnswer);
            deliverItems.put(smartListen.getKey(), smartListen);
            deliverItems.put(smartSwitch.getKey(), smartSwitch);
            deliverItems.put(smartMute.getKey(), smartMute);
            deliverItems.put(smartCall.getKey(), smartCall);
        }
    };
}
