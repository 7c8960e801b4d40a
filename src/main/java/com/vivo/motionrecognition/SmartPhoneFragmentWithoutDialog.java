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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SmartPhoneFragmentWithoutDialog extends MotionBaseFragment
        implements Preference.OnPreferenceChangeListener {

    private static String logTag = "SmartPhoneFragmentWithoutDialog";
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
    private String sim1Name = "SIM1";
    private String sim2Name = "SIM2";
    private String[] simNames = new String[]{sim1Name, sim2Name};
    private AlertDialog hintDialog;
    /**
     * -1 means no voice subscription has been found.
     */
    private int simSlot = -1;

    private boolean isDefaultRom = true;
    private ContentResolver contentResolver;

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
     * The handler runs on the main looper, so the sync methods update preferences on the UI
     * thread. One observer serves all six URIs and is told apart by URI equality. A URI that
     * matches none of them is ignored.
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
        MotionLog.info(logTag, "smart onPreferenceChange " + preference.Q());
        Context context = s();
        if (context == null) {
            MotionLog.info(logTag, "onPreferenceChange getContext() is null");
            return false;
        }
        boolean valueBoolean = false;
        if (newValue instanceof Boolean) {
            valueBoolean = (boolean) newValue;
            VcdManager.getInstance(l()).reportSwitchState("A781|10002",
                    preference.d0().toString(), valueBoolean,
                    l().getTitle().toString(), getClass().getName());
        }
        if (preference == smartCallPref) {
            Settings.System.putInt(
                    s().getContentResolver(),
                    VivoSettings.System.BBK_SMART_PHONE, valueBoolean ? 1 : 0);
            defaultSimPref.S0(valueBoolean);
        } else if (preference == defaultSimPref) {
            // The list's entry values are expected to be integer strings.
            int newSim = Integer.parseInt((String) newValue);
            // defaultSimSlot is static, so every instance shares it and it outlives this fragment.
            // The setting is written only when the chosen slot differs from that cached value.
            if (defaultSimSlot != newSim) {
                try {
                    Settings.System.putInt(
                            s().getContentResolver(),
                            VivoSettings.System.BBK_DEFAULT_SIM_SETTING,
                            newSim);
                } catch (NumberFormatException e) {
                    MotionLog.verboseWithThrowable(logTag, "could not persist default_settings", e);
                }
                defaultSimSlot = newSim;
            }
            // The list value and the summary are both set from the chosen slot in its string form.
            defaultSimPref.L1("" + newSim);
            updateDefaultSimSummary(defaultSimPref.H1());
            VcdManager.getInstance(l()).reportSwitchClick(
                    "A781|10002",
                    preference.d0().toString(),
                    "" + newSim,
                    l().getTitle().toString(), getClass().getName());
        } else if (preference == smartAnswerPref) {
            Settings.System.putInt(
                    s().getContentResolver(),
                    VivoSettings.System.BBK_SMART_LISTEN,
                    valueBoolean ? 1 : 0);
        } else if (preference == smartSwitchPref) {
            Settings.System.putInt(
                    s().getContentResolver(),
                    VivoSettings.System.BBK_SMART_CONVERT,
                    valueBoolean ? 1 : 0);
            // The broadcast is sent after the setting is written, so receivers that read it see
            // the new value.
            Intent intent = new Intent("action.smart.convert.change");
            s().sendBroadcast(intent);
        } else if (preference == coverScreenMutePref) {
            Settings.System.putInt(
                    s().getContentResolver(),
                    VivoSettings.System.BBK_COVER_SCREEN_MUTE_SETTING,
                    valueBoolean ? 1 : 0);
        } else if (preference == reverseMuteScreenPref) {
            Settings.System.putInt(
                    s().getContentResolver(),
                    "bbk_reverse_mute_key",
                    valueBoolean ? 1 : 0);
        } else if (preference == smartTouchPref) {
            Settings.System.putInt(
                    s().getContentResolver(),
                    VivoSettings.System.BBK_SMART_TOUCH_SETTING,
                    valueBoolean ? 1 : 0);
            // The hint is shown only when the switch is turned on, the device needs it, and the
            // activity is not finishing. Any dialog already open is dismissed first, so at most
            // one is ever showing.
            if (valueBoolean && MotionUtils.needsHandsFreeDualHint() && !l().isFinishing()) {
                if (hintDialog != null && hintDialog.isShowing()) {
                    hintDialog.dismiss();
                }
                hintDialog = new AlertDialog.Builder(s())
                        .setPositiveButton(R.string.i_know, null)
                        .setMessage(R.string.hands_free_answer_dual_hint).setTitle(R.string.hint)
                        .create();
                hintDialog.show();
            }
        }
        return true;
    }

    @Override
    public void q0(Bundle savedInstanceState) {
        super.q0(savedInstanceState);
        // A missing setting reads as 0 here.
        Q1(getSettingsXmlRes());
        if (s() != null) {
            defaultSimSlot = Settings.System.getInt(
                    s().getContentResolver(),
                    VivoSettings.System.BBK_DEFAULT_SIM_SETTING,
                    0);
        }
        // Smart settings
        settingsScreen = (PreferenceScreen) f("smart_phone_settings_parent");
        // phone call
        smartCallGroup = (PreferenceCategory) f("smart_call_group");
        smartCallPref = (VivoCheckBoxPreference) f("smart_call_setting");
        defaultSimPref = (ListPreference) f("default_sim_settings");
        // answer the call
        smartAnswerGroup = (PreferenceCategory) f("smart_answer_group");
        smartAnswerPref = (VivoCheckBoxPreference) f("smart_answer_setting");
        smartSwitchPref = (VivoCheckBoxPreference) f("smart_switch_setting");
        // mute category
        smartMuteGroup = (PreferenceCategory) f("smart_mute");
        coverScreenMutePref = (VivoCheckBoxPreference) f("cover_screen_mute_setting");
        smartTouchPref = (VivoCheckBoxPreference) f("smart_touch_setting");
        smartCallMsgFoldedGroup = (PreferenceCategory) f("smart_call_msg_folded");
        // The folded group is removed on devices that are neither foldable nor up-fold. Up-fold
        // devices keep it and are given the vivo_smart_call_upfolded string.
        if (!MotionUtils.isFoldableDevice()
                && !MotionUtils.isUpFoldDevice()) {
            settingsScreen.E1(
                    smartCallMsgFoldedGroup);
        } else if (MotionUtils.isUpFoldDevice()) {
            smartCallMsgFoldedGroup
                    .k1(R.string.vivo_smart_call_upfolded);
        }

        reverseMuteScreenPref = (VivoCheckBoxPreference) f("reverse_screen_mute_setting");

        // SIM names and the voice subscription are read only when READ_PHONE_STATE is already
        // held. Otherwise the permission is requested, and refreshSimState runs later from K0 once
        // it is granted.
        if (checkPhonePermission()) {
            refreshSimState();
        }
        // Without the permission, this still sets the list entries, which then hold the default
        // "SIM1"/"SIM2" names.
        defaultSimPref.K1(simNames);
        smartCallPref.setOnPreferenceChangeListener(this);
        defaultSimPref.setOnPreferenceChangeListener(this);
        smartAnswerPref.setOnPreferenceChangeListener(this);
        smartSwitchPref.setOnPreferenceChangeListener(this);
        coverScreenMutePref.setOnPreferenceChangeListener(this);
        smartTouchPref.setOnPreferenceChangeListener(this);
        reverseMuteScreenPref.setOnPreferenceChangeListener(this);
        if (MotionUtils.shouldHideSmartTouch()) {
            // Smart touch is removed again below when smart answer is unsupported, together with
            // the whole answer group.
            smartMuteGroup.E1(smartTouchPref);
        }
        if (!MotionUtils.isSmartAnswerSupported(s())) {
            smartAnswerGroup.E1(smartAnswerPref);
            smartAnswerGroup.E1(smartSwitchPref);
            smartMuteGroup.E1(smartTouchPref);
            settingsScreen.E1(smartAnswerGroup);
        }
        if (MotionUtils.isSmartSwitchDisabled()
        ) {
            smartAnswerGroup.E1(smartSwitchPref);
        }
        isDefaultRom = SimCardUtils.isRomSmsPackage(
                SimCardUtils.getDefaultSmsPackage(s()));
        if (!isDefaultRom) {
            MotionUtils.applyUnavailableSummary(
                    smartCallPref, S(R.string.smart_call_msg_not_default_rom11_5));
        }
        if (!MotionUtils.isFlipSilenceSupported(s())) {
            smartMuteGroup.E1(reverseMuteScreenPref);
        }
        // simSlot stays -1 unless refreshSimState found a voice subscription. In that case the
        // default-SIM entry is removed. getNonIndexableKeys drops the same key under the same
        // condition.
        if (simSlot == -1) {
            smartCallGroup.E1(defaultSimPref);
        }
        // All six URIs are registered with the same observer instance, which v0 unregisters with a
        // single call.
        if (s() != null) {
            contentResolver = s().getContentResolver();
            if (contentResolver != null && settingsObserver != null) {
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
    public View u0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.u0(inflater, container, savedInstanceState);
        View topView = inflater.inflate(R.layout.vigour_widget_category_image,
                container, false);
        animationView = (LottieAnimationView) topView.findViewById(R.id.animation_view);
        animationView.setCacheComposition(false);
        animationView.setNightMode(0);
        animationView.setAnimation("phonecall.json");
        animationView.setImageAssetsFolder("images/");
        animationView.setRenderMode(RenderMode.HARDWARE);
        // Four repeats means the animation plays five times in all.
        animationView.setRepeatCount(4);
        animationView.i(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The progress goes back to 0 when playback ends, so the first frame is shown
                // afterwards.
                animationView.setProgress(0f);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        D2(topView);
        return view;
    }

    @Override
    public void G0() {
        super.G0();
        stopAnimation();
    }

    @Override
    public void L0() {
        super.L0();
        if (s() != null) {
            // The stored default slot is read again on every resume, because it may have changed
            // while the screen was away. If the setting is missing, it falls back to 1.
            defaultSimPref.L1(String.valueOf(Settings.System
                    .getInt(s().getContentResolver(),
                            VivoSettings.System.BBK_DEFAULT_SIM_SETTING, 1)));
        }
        updateDefaultSimSummary(defaultSimPref.H1());
        if (simSlot == -1) {
            smartCallGroup.E1(defaultSimPref);
        }
        // The animation is reset and every switch is re-read from settings, so the screen matches
        // the stored values on return.
        resetAnimation();
        syncAllStates();
    }

    private void stopAnimation() {
        if (animationView.r()) {
            animationView.k();
        }
    }

    @Override
    public void v0() {
        super.v0();
        if (hintDialog != null && hintDialog.isShowing()) {
            hintDialog.dismiss();
        }
        // unregisterContentObserver removes every URI this observer was registered for.
        if ((contentResolver != null) && (settingsObserver != null)) {
            contentResolver.unregisterContentObserver(settingsObserver);
        }
    }

    /**
     * The screen and the search index use the same XML, so their preference keys agree.
     */
    private static int getSettingsXmlRes() {
        return R.xml.smart_phone_settings_rom11_5;
    }

    private boolean checkPhonePermission() {
        // 0 is PackageManager.PERMISSION_GRANTED. Request code 111 must match the code K0 checks.
        if (androidx.core.content.a_2.a(s(),
                "android.permission.READ_PHONE_STATE") != 0) {

            ActivityCompat.requestPermissions(
                    l(), new String[]{"android.permission.READ_PHONE_STATE"}, 111);
            return false;
        }
        return true;
    }

    private void refreshSimState() {
        loadSimDisplayNames();
        simSlot = SimCardUtils.getVoiceCallSubscription(s());
        defaultSimPref.K1(simNames);
        // Only a real subscription overwrites the stored default; 0 and -1 leave it as it is. For
        // example, with a stored value of 1 and a subscription of 2, both the setting and
        // defaultSimSlot become 2.
        if (simSlot != defaultSimSlot &&
                (simSlot != 0 && simSlot != -1)) {
            // need to update sw
            if (s() != null) {
                Settings.System.putInt(
                        s().getContentResolver(),
                        VivoSettings.System.BBK_DEFAULT_SIM_SETTING,
                        simSlot);
            }
            defaultSimSlot = simSlot;
        }
        if (s() != null) {
            int state = Settings.System.getInt(s().getContentResolver(),
                    VivoSettings.System.BBK_SMART_PHONE, 0);
            // Any value above 0 counts as on.
            defaultSimPref.S0(state > 0);
        }
        updateDefaultSimSummary(defaultSimSlot);
    }

    private void loadSimDisplayNames() {
        FtTelephony tempMgr = FtTelephonyAdapter.getFtTelephony(s());
        if (tempMgr != null) {
            List<FtSubInfo> subInfos = tempMgr.getActiveSubInfoList();
            // The loop stops at the first null entry, and any entries after it are skipped. Only
            // slot ids 0 and 1 are used. A slot with no entry keeps its earlier name, which is
            // "SIM1"/"SIM2" until names have been loaded.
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
        // The array has to be rebuilt here. It holds the strings it was created with, so assigning
        // new values to sim1Name and sim2Name does not change its elements.
        simNames = new String[]{sim1Name, sim2Name};
    }

    private void resetAnimation() {
        stopAnimation();
        animationView.w();
    }

    /**
     * Entries are matched to the value with equals(), so the value must have the same type and
     * text as an entry value. When nothing matches, the summary is set to an empty string. The
     * local simNames here shadows the field.
     */
    private void updateDefaultSimSummary(Object value) {
        CharSequence[] simNames = defaultSimPref.E1();
        CharSequence[] defaultSimSettingValues = defaultSimPref.G1();
        int i = 0;
        for (i = 0; i < defaultSimSettingValues.length; i++) {
            if (defaultSimSettingValues[i].equals(value)) {
                defaultSimPref.h1(
                        MotionUtils.escapePercent(simNames[i]));
                return;
            }
        }
        defaultSimPref.h1("");
    }

    @Override
    public void K0(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 111) {
            // grantResults is empty when the request was interrupted, and that is handled as a
            // denial.
            if ((grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                refreshSimState();
            } else {
                boolean permissionSettings = ActivityCompat.shouldShowRequestPermissionRationale(l(),
                        "android.permission.READ_PHONE_STATE");
                // After a denial with a rationale available, the activity just finishes. Otherwise
                // a dialog points to the app details settings. Both of its buttons finish the
                // activity, and it cannot be cancelled, so the user has to pick one.
                if (permissionSettings) {
                    l().finish();
                } else {
                    Resources res = M();
                    AlertDialog.Builder builder = new AlertDialog.Builder(s())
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
                                            // The intent is limited to the system settings package
                                            // so that it opens this app's details page.
                                            intent.setPackage("com.android.settings");
                                            intent.setData(Uri.parse("package:" + s()
                                                    .getPackageName()));
                                            L1(
                                                    intent);
                                            l().finish();
                                        }
                                    })
                            .setNegativeButton(R.string.motion_permission_cancel,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            l().finish();
                                        }
                                    }).setCancelable(false);
                    builder.show();
                }
            }
        } else {
            MotionLog.info(logTag, "no requestCode match!");
        }
    }

    private void syncSmartListenState() {
        if (s() == null) {
            return;
        }
        int state = Settings.System.getInt(s().getContentResolver(),
                VivoSettings.System.BBK_SMART_LISTEN,
                0);
        smartAnswerPref.G1(state > 0);
    }

    private void syncSmartCallState() {
        if (s() == null) {
            return;
        }
        int state = Settings.System.getInt(s().getContentResolver(),
                VivoSettings.System.BBK_SMART_PHONE,
                0);
        smartCallPref.G1(state > 0);
    }

    private void syncSmartConvertState() {
        if (s() == null) {
            return;
        }
        int state = Settings.System.getInt(s().getContentResolver(),
                VivoSettings.System.BBK_SMART_CONVERT,
                0);
        smartSwitchPref.G1(state > 0);
    }

    private void syncCoverScreenMuteState() {
        if (s() == null) {
            return;
        }
        int state = Settings.System.getInt(s().getContentResolver(),
                VivoSettings.System.BBK_COVER_SCREEN_MUTE_SETTING,
                0);
        coverScreenMutePref.G1(state > 0);
    }

    private void syncSmartTouchState() {
        if (s() == null) {
            return;
        }
        int state = Settings.System.getInt(s().getContentResolver(),
                VivoSettings.System.BBK_SMART_TOUCH_SETTING,
                0);
        smartTouchPref.G1(state > 0);
    }


    private void syncReverseMuteState() {
        if (s() == null) {
            return;
        }
        int state = Settings.System.getInt(s().getContentResolver(),
                "bbk_reverse_mute_key",
                1);
        reverseMuteScreenPref.G1(state > 0);
    }

    private void syncAllStates() {
        if (s() == null) {
            return;
        }
        syncSmartCallState();
        syncSmartListenState();
        syncSmartConvertState();
        syncCoverScreenMuteState();
        syncSmartTouchState();
        syncReverseMuteState();
    }

    public static final SearchIndexProvider SEARCH_INDEX_DATA_PROVIDER =
            new BaseSearchIndexProvider() {
                final String className = MotionBasePreferenceActivity.SmartPhoneSettings.class.getName();

                @Override
                public List<SearchIndexableResultPayload> getRawDataToIndex(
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
                    // These exclusions mirror the removals in q0, so search does not offer entries
                    // that the screen hides.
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
                    return nonIndexables;
                }

                private HashMap<String, Object> addSmartTouchExtra(Context context,
                                                                   HashMap<String, Object> extras) {
                    if (MotionUtils.shouldHideSmartTouch()) {
                        // The extra key is the class name followed directly by the preference key,
                        // and it is added only when smart touch is hidden.
                        extras.put(className + "smart_touch_setting", 0);
                    }
                    return extras;
                }
            };

    public static final DeliverRegistrar SMART_PHONE_DELIVER = new DeliverRegistrar() {
        @Override
        public String getName() {
            return "SmartPhoneDeliver";
        }

        @Override
        public void registerItems(Map deliverItems) {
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
