/*
 * A settings screen for five photo motion options, each a check box backed by an integer in
 * Settings.System. The motion-photos box acts as a master switch: both onCreate and
 * onPreferenceChange enable the other four boxes only while its value is on. onCreate reads every
 * value, sets the check and enabled states, then registers this activity as the single listener.
 * onPreferenceChange writes 0 or 1 for the touched box and updates its check mark, and for the
 * master box also updates the four dependents. Static int fields keep a copy of each value, shared
 * by every instance in the process.
 */
package com.vivo.motionrecognition;

import android.content.Context;
import android.os.Bundle;
import com.bbk.common.preference.CheckBoxPreference;
import android.preference.Preference;
import com.bbk.common.preference.PreferenceActivity;
import android.provider.Settings;
import android.util.Log;
import android.view.View;

public class SmartPhotosSettings extends PreferenceActivity implements Preference.OnPreferenceChangeListener {

    private static String TAG = "SmartPhotosSettings";
    private static final String KEY_MOTION_PHOTOS_SETTING = "motion_photos_setting";
    private static final String KEY_SEPERATE_HAND_TOUCH_SWITCH_PHOTOS_SETTING = "seperate_hand_touch_switch_photos_setting";
    /**
     * The key is used as spelled and must match the XML entry, even though the Settings.System
     * name used for this box spells the word differently.
     */
    private static final String KEY_SHAKE_SWITCH_PHOTOS_SETTING = "shake_switch_photes_setting";
    private static final String KEY_SMART_ZOOM_SETTING = "smart_zoom_setting";
    private static final String KEY_REMOVE_PHONE_VIEW_PHOTOS_SETTING = "remove_phone_view_photos_setting";

    /**
     * These copies are only written, never read to make a decision; every choice below goes by the
     * check box or by a fresh Settings.System read.
     */
    private static int motion_photos_setting_state = 0;
    private static int seperate_hand_touch_switch_photos_setting_state = 0;
    private static int shake_switch_photos_setting_state = 0;
    private static int smart_zoom_setting_state = 0;
    private static int remove_phone_view_photos_setting_state = 0;

    private CheckBoxPreference mMotionPhotesSetting;
    private CheckBoxPreference mSeperateHandTouchSwitchPhotosSetting;
    private CheckBoxPreference mShakeSwitchPhotosSetting;
    private CheckBoxPreference mSmartZoomSetting;
    private CheckBoxPreference mRemovePhoneViewPhotosSetting;

    Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.smart_photos_settings);

        showTitleLeftButton(getResources().getString(R.string.title_left_button_back));
        onTitleLeftButtonPressed(new View.OnClickListener(){
            public void onClick(View v) {
                finish();
            }
        });
        // Four of the settings read as 0 when unset, but the separate-hand-touch option reads as
        // 1. A fresh device therefore shows that box checked while the master is off and the box
        // is disabled.
        motion_photos_setting_state = Settings.System.getInt(getContentResolver(),
                "bbk_motion_photos_setting", 0);
        seperate_hand_touch_switch_photos_setting_state = Settings.System.getInt(getContentResolver(),
                "bbk_seperate_hand_touch_switch_photos_setting", 1);
        shake_switch_photos_setting_state = Settings.System.getInt(getContentResolver(),
                "bbk_shake_switch_photos_setting", 0);
        smart_zoom_setting_state = Settings.System.getInt(getContentResolver(),
                "bbk_smart_zoom_setting", 0);
        remove_phone_view_photos_setting_state = Settings.System.getInt(getContentResolver(),
                "bbk_remove_phone_view_photos_setting", 0);

        mMotionPhotesSetting = (CheckBoxPreference) findPreference(KEY_MOTION_PHOTOS_SETTING);
        mSeperateHandTouchSwitchPhotosSetting = (CheckBoxPreference) findPreference(KEY_SEPERATE_HAND_TOUCH_SWITCH_PHOTOS_SETTING);
        mShakeSwitchPhotosSetting = (CheckBoxPreference) findPreference(KEY_SHAKE_SWITCH_PHOTOS_SETTING);
        mSmartZoomSetting = (CheckBoxPreference) findPreference(KEY_SMART_ZOOM_SETTING);
        mRemovePhoneViewPhotosSetting = (CheckBoxPreference) findPreference(KEY_REMOVE_PHONE_VIEW_PHOTOS_SETTING);

        mContext = this;

        mMotionPhotesSetting.setTextAreaClickable(true);
        // The master value gates both the enabled state and text-area clickability of the four
        // dependents. For example, with bbk_motion_photos_setting at 0 they are greyed out but
        // still show their stored check state.
        mSeperateHandTouchSwitchPhotosSetting.setEnabled(motion_photos_setting_state > 0);
        mShakeSwitchPhotosSetting.setEnabled(motion_photos_setting_state > 0);
        mSmartZoomSetting.setEnabled(motion_photos_setting_state > 0);
        mRemovePhoneViewPhotosSetting.setEnabled(motion_photos_setting_state > 0);
        mSeperateHandTouchSwitchPhotosSetting.setTextAreaClickable(motion_photos_setting_state > 0);
        mShakeSwitchPhotosSetting.setTextAreaClickable(motion_photos_setting_state > 0);
        mSmartZoomSetting.setTextAreaClickable(motion_photos_setting_state > 0);
        mRemovePhoneViewPhotosSetting.setTextAreaClickable(motion_photos_setting_state > 0);

        // Check marks come from each option's own value regardless of the master, so a disabled
        // option still shows what it will do once re-enabled.
        mMotionPhotesSetting.setChecked(motion_photos_setting_state > 0);
        mSeperateHandTouchSwitchPhotosSetting.setChecked(seperate_hand_touch_switch_photos_setting_state > 0);
        mShakeSwitchPhotosSetting.setChecked(shake_switch_photos_setting_state > 0);
        mSmartZoomSetting.setChecked(smart_zoom_setting_state > 0);
        mRemovePhoneViewPhotosSetting.setChecked(remove_phone_view_photos_setting_state > 0);

        // Listeners are attached after all states are set, and one listener serves all five boxes,
        // which onPreferenceChange tells apart by identity.
        mMotionPhotesSetting.setOnPreferenceChangeListener(this);
        mSeperateHandTouchSwitchPhotosSetting.setOnPreferenceChangeListener(this);
        mShakeSwitchPhotosSetting.setOnPreferenceChangeListener(this);
        mSmartZoomSetting.setOnPreferenceChangeListener(this);
        mRemovePhoneViewPhotosSetting.setOnPreferenceChangeListener(this);

        getPreferenceScreen();
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object objValue) {
        // As in the other branches, the new state is the inverse of isChecked, not objValue.
        Log.e(TAG, "smart onPreferenceChange " + preference.getKey());
        // Each preference flips its stored setting based on the current checked state;
        // the master switch also enables or disables the dependent options
        if (preference == mMotionPhotesSetting) {
            // Turning the master off disables the four dependents without touching their stored
            // values. Re-enabling the master therefore brings each option back as it was, and
            // their text-area clickability is left unchanged in this branch.
            if (mMotionPhotesSetting.isChecked()) {
                motion_photos_setting_state = 0;
                Settings.System.putInt(getContentResolver(), "bbk_motion_photos_setting",
                        0);
                mMotionPhotesSetting.setChecked(false);
                mSeperateHandTouchSwitchPhotosSetting.setEnabled(false);
                mShakeSwitchPhotosSetting.setEnabled(false);
                mSmartZoomSetting.setEnabled(false);
                mRemovePhoneViewPhotosSetting.setEnabled(false);
            } else {
                // Turning the master on both enables the dependents and makes their text areas
                // clickable again, matching what onCreate sets when the stored value is above 0.
                motion_photos_setting_state = 1;
                Settings.System.putInt(getContentResolver(), "bbk_motion_photos_setting",
                        1);
                mMotionPhotesSetting.setChecked(true);
                mSeperateHandTouchSwitchPhotosSetting.setEnabled(true);
                mShakeSwitchPhotosSetting.setEnabled(true);
                mSmartZoomSetting.setEnabled(true);
                mRemovePhoneViewPhotosSetting.setEnabled(true);
                mSeperateHandTouchSwitchPhotosSetting.setTextAreaClickable(true);
                mShakeSwitchPhotosSetting.setTextAreaClickable(true);
                mSmartZoomSetting.setTextAreaClickable(true);
                mRemovePhoneViewPhotosSetting.setTextAreaClickable(true);
            }
        } else if (preference == mSeperateHandTouchSwitchPhotosSetting) {
            // The dependent branches write only their own setting and do not check the master
            // value; they rely on the box being enabled for the user to reach it.
            if (mSeperateHandTouchSwitchPhotosSetting.isChecked()) {
                seperate_hand_touch_switch_photos_setting_state = 0;
                Settings.System.putInt(getContentResolver(), "bbk_seperate_hand_touch_switch_photos_setting",
                        0);
                mSeperateHandTouchSwitchPhotosSetting.setChecked(false);
            } else {
                seperate_hand_touch_switch_photos_setting_state = 1;
                Settings.System.putInt(getContentResolver(), "bbk_seperate_hand_touch_switch_photos_setting",
                        1);
                mSeperateHandTouchSwitchPhotosSetting.setChecked(true);
            }
        } else if (preference == mShakeSwitchPhotosSetting) {
            if (mShakeSwitchPhotosSetting.isChecked()) {
                shake_switch_photos_setting_state = 0;
                Settings.System.putInt(getContentResolver(), "bbk_shake_switch_photos_setting",
                        0);
                mShakeSwitchPhotosSetting.setChecked(false);
            } else {
                shake_switch_photos_setting_state = 1;
                Settings.System.putInt(getContentResolver(), "bbk_shake_switch_photos_setting",
                        1);
                mShakeSwitchPhotosSetting.setChecked(true);
            }
        } else if (preference == mSmartZoomSetting) {
            if (mSmartZoomSetting.isChecked()) {
                smart_zoom_setting_state = 0;
                Settings.System.putInt(getContentResolver(), "bbk_smart_zoom_setting",
                        0);
                mSmartZoomSetting.setChecked(false);
            } else {
                smart_zoom_setting_state = 1;
                Settings.System.putInt(getContentResolver(), "bbk_smart_zoom_setting",
                        1);
                mSmartZoomSetting.setChecked(true);
            }
        } else if (preference == mRemovePhoneViewPhotosSetting) {
            if (mRemovePhoneViewPhotosSetting.isChecked()) {
                remove_phone_view_photos_setting_state = 0;
                Settings.System.putInt(getContentResolver(), "bbk_remove_phone_view_photos_setting",
                        0);
                mRemovePhoneViewPhotosSetting.setChecked(false);
            } else {
                remove_phone_view_photos_setting_state = 1;
                Settings.System.putInt(getContentResolver(), "bbk_remove_phone_view_photos_setting",
                        1);
                mRemovePhoneViewPhotosSetting.setChecked(true);
            }
        }
        // Returning true always accepts the change, including for a preference that matched no
        // branch.
        return true;
    }
}
