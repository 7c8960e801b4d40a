/*
 * A settings screen with three check boxes, each mirroring an integer in Settings.System. onCreate
 * reads the three values (0 when unset), checks each box whose value is above 0, and registers the
 * activity as the change listener for all of them. onPreferenceChange then writes 0 or 1 back for
 * the box that was touched and sets its check mark to match. The static int fields keep a copy of
 * each value, shared by every instance of the activity in the process.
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

public class SeperateMotionOperationSettings  extends PreferenceActivity implements Preference.OnPreferenceChangeListener {

    /**
     * Each key must name a CheckBoxPreference in the XML loaded in onCreate, because onCreate
     * casts and calls methods on the result of findPreference without a null check.
     */
    private static final String KEY_SEPERATE_HAND_TOUCH_SCROLL_SETTING = "seperate_hand_touch_scroll_setting";
    private static final String KEY_SHAKE_SCROLL_SETTING = "shake_scroll_setting";
    private static final String KEY_HAND_MODE = "hand_mode";

    /**
     * Only written, never read back; as statics they survive between launches in the same process
     * but are overwritten from Settings.System on every onCreate.
     */
    private static int seperate_hand_touch_scroll_setting_state = 0;
    private static int shake_scroll_setting_state = 0;
    private static int hand_mode_state = 0;

    private CheckBoxPreference mSeperateHandTouchScrollSetting;
    private CheckBoxPreference mShakeScrollSetting;
    private CheckBoxPreference mHandMode;

    Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.seperate_motion_operation_settings);

        showTitleLeftButton(getResources().getString(R.string.title_left_button_back));
        onTitleLeftButtonPressed(new View.OnClickListener(){
            public void onClick(View v) {
                finish();
            }
        });
        // Unset settings read as 0, so a fresh device shows all three boxes unchecked; any value
        // above 0, not only 1, counts as on when the boxes are checked below.
        seperate_hand_touch_scroll_setting_state = Settings.System.getInt(getContentResolver(),
                "bbk_seperate_hand_touch_scroll_setting", 0);
        shake_scroll_setting_state = Settings.System.getInt(getContentResolver(),
                "bbk_shake_scroll_setting", 0);
        hand_mode_state = Settings.System.getInt(getContentResolver(),
                "bbk_hand_mode", 0);

        mSeperateHandTouchScrollSetting = (CheckBoxPreference) findPreference(KEY_SEPERATE_HAND_TOUCH_SCROLL_SETTING);
        mShakeScrollSetting = (CheckBoxPreference) findPreference(KEY_SHAKE_SCROLL_SETTING);
        mHandMode = (CheckBoxPreference) findPreference(KEY_HAND_MODE);

        mContext = this;

        mSeperateHandTouchScrollSetting.setTextAreaClickable(true);
        mShakeScrollSetting.setTextAreaClickable(true);
        mHandMode.setTextAreaClickable(true);

        mSeperateHandTouchScrollSetting.setChecked(seperate_hand_touch_scroll_setting_state > 0);
        mShakeScrollSetting.setChecked(shake_scroll_setting_state > 0);
        mHandMode.setChecked(hand_mode_state > 0);

        // One listener serves all three boxes, and onPreferenceChange tells them apart by object
        // identity rather than by key.
        mSeperateHandTouchScrollSetting.setOnPreferenceChangeListener(this);
        mShakeScrollSetting.setOnPreferenceChangeListener(this);
        mHandMode.setOnPreferenceChangeListener(this);

        getPreferenceScreen();
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object objValue) {
        Log.e("smart", "smart onPreferenceChange " + preference.getKey());
        // Each preference flips its stored setting based on the current checked state
        if (preference == mSeperateHandTouchScrollSetting) {
            if (mSeperateHandTouchScrollSetting.isChecked()) {
                seperate_hand_touch_scroll_setting_state = 0;
                Settings.System.putInt(getContentResolver(), "bbk_seperate_hand_touch_scroll_setting",
                        0);
                mSeperateHandTouchScrollSetting.setChecked(false);
            } else {
                seperate_hand_touch_scroll_setting_state = 1;
                Settings.System.putInt(getContentResolver(), "bbk_seperate_hand_touch_scroll_setting",
                        1);
                mSeperateHandTouchScrollSetting.setChecked(true);
            }
        } else if (preference == mShakeScrollSetting) {
            if (mShakeScrollSetting.isChecked()) {
                shake_scroll_setting_state = 0;
                Settings.System.putInt(getContentResolver(), "bbk_shake_scroll_setting",
                        0);
                mShakeScrollSetting.setChecked(false);
            } else {
                shake_scroll_setting_state = 1;
                Settings.System.putInt(getContentResolver(), "bbk_shake_scroll_setting",
                        1);
                mShakeScrollSetting.setChecked(true);
            }
        } else if (preference == mHandMode) {
            if (mHandMode.isChecked()) {
                hand_mode_state = 0;
                Settings.System.putInt(getContentResolver(), "bbk_hand_mode",
                        0);
                mHandMode.setChecked(false);
            } else {
                hand_mode_state = 1;
                Settings.System.putInt(getContentResolver(), "bbk_hand_mode",
                        1);
                mHandMode.setChecked(true);
            }
        }
        return true;
    }
}
