/*
 * Shows a preference screen of motion-gesture call features and keeps each checkbox and list in
 * step with integer system settings. onCreate loads those settings into static fields, binds the
 * preferences and registers this class as their change listener. onPreferenceChange writes each
 * toggle or choice back to the settings. onPreferenceTreeClick opens a learning dialog whose "try"
 * button starts a demo activity, some of them through delayed Handler messages. SIM helpers at the
 * end work out which SIM is the fixed default dial card, and onResume uses that to decide which
 * default-SIM row stays on screen.
 */
package com.vivo.motionrecognition;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.os.ServiceManager;
import com.bbk.common.preference.CheckBoxPreference;
import android.preference.Preference;
import com.bbk.common.preference.PreferenceActivity;
import android.preference.PreferenceGroup;
import android.preference.PreferenceScreen;
import android.provider.Settings;
import com.vivo.motionrecognition.SimCardUtils.SIMInfo;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import android.bbk.ITelephony;
import com.bbk.common.preference.BBKListPreference;
import com.bbk.common.preference.BBKPreference;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SmartPhoneSettings extends PreferenceActivity implements Preference.OnPreferenceChangeListener{

    /**
     * Log tag for the instance methods and for the static SIM helpers at the end of the class.
     */
    private static String TAG = "SmartPhoneSettings";
    
    /**
     * The cached states are static, so every instance shares them and they outlive any one
     * activity. onCreate reloads them from system settings, and onPreferenceChange updates them
     * alongside each setting it writes.
     */
    private static int smart_call_setting_state = 0;
    /**
     * Only 1 and 2 choose a label (SIM1_NAME or SIM2_NAME) for the fixed default-SIM row in
     * onCreate and onResume.
     */
    private static int default_sim_settings_state = 1;
    /**
     * One integer holds both smart answer and its sound option. 1 and 2 mean on, 0 and -1 mean
     * off. 0 and 1 pair with sound option 1, and -1 and 2 pair with sound option 2.
     */
    private static int smart_answer_setting_state = 0;
    /**
     * Read from the same setting as smart answer, then mapped to a list value through
     * defaultvalue.
     */
    private static int sound_settings_state = 0;
    private static int smart_switch_setting_state = 0;
    private static int cover_screen_mute_setting_state = 0;
    private static int smart_touch_setting_state = 0;
    private static int touch_settings_state = 1;
    
    /**
     * The fallbacks apply only to the reads in onResume; onCreate passes 0 as its default.
     */
    private static final int FALLBACK_SOUND_SETTINGS_VALUE = 0;
    private static final int FALLBACK_TOUCH_SETTINGS_VALUE = 1;
    private static final int FALLBACK_DEFAULE_SIM_SETTINGS_VALUE = 1;
    /**
     * Sound list value (1 or 2) derived from the combined smart-answer setting. Being static, it
     * keeps its last value when the stored number is outside -1..2.
     */
    private static int defaultvalue = 1;
    private CheckBoxPreference mSmartCallSetting;
    private BBKListPreference mDefaultSimSettings;
    private BBKPreference mDefaultSimSettings1;
    private CheckBoxPreference mSmartAnswerSetting;
    private BBKListPreference mSoundSettings;
    private CheckBoxPreference mSmartSwitchSetting;
    private CheckBoxPreference mCoverScreenMuteSetting;
    private CheckBoxPreference mSmartTouchSetting;
    private BBKListPreference mTouchSettings;
    
    /**
     * These keys must match the preference keys in the inflated XML, or findPreference returns
     * null and the later calls on that field fail.
     */
    private static final String KEY_SMART_CALL_SETTING = "smart_call_setting";
    private static final String KEY_DEFAULT_SIM_SETTINGS = "default_sim_settings";
    private static final String KEY_DEFAULT_SIM_SETTINGS1 = "default_sim_settings1";
    private static final String KEY_SMART_ANSWER_SETTING = "smart_answer_setting";
    private static final String KEY_SOUND_SETTINGS = "sound_settings";
    private static final String KEY_SMART_SWITCH_SETTING = "smart_switch_setting";
    private static final String KEY_COVER_SCREEN_MUTE_SETTING = "cover_screen_mute_setting";
    private static final String KEY_SMART_TOUCH_SETTING = "smart_touch_setting";
    private static final String KEY_TOUCH_SETTINGS = "touch_settings";
    
    /**
     * Extra names on the intents that launch the demo activities; each extra carries a drawable or
     * string resource id.
     */
    private static final String BG1 = "bg1";
    private static final String BG2 = "bg2";
    private static final String TITLE = "title";
    private static final String MSG1 = "msg1";
    private static final String MSG2 = "msg2";
    private static final String INTENT_TAG = "intent_tag";
    /**
     * Compared against msg.arg1, not msg.what, so it can share the value 1000 with
     * MSG_TRY_REMIND_TIP_CHANGE without clashing.
     */
    private static final int TAG_WAKEUP = 1000;
    /**
     * Holds the same literal that getDefaultDialSim reads to find the stored default call card.
     */
    public static final String BBK_DEFAULT_CALL_CARDS = "bbk_default_call_cards" ;
    /**
     * Read by the handler's tip-change case and dismissed in onPause when non-null.
     */
    private AlertDialog dialogToBeChanged = null;
    /**
     * Created by the smart-touch try button. Dismissing it removes any pending MSG_SMART_TOUCH, so
     * the demo starts only if the dialog stays up for the full delay.
     */
    private AlertDialog smartHandsFreeDialog = null;
    /**
     * Of these actions, only ACTION_FINISH_TRY_REMIND is added to the receiver's filter.
     */
    private static final String ACTION_START_TRY_REMIND = "com.bbk.start.try.remind";
    private static final String ACTION_FINISH_TRY_REMIND = "com.bbk.finish.try.remind";
    private static final String ACTION_TRY_REMIND_SCREEN_OFF = "com.bbk.try.remind.screen.off";
    private static final String ACTION_START_TRY_UNLOCK = "com.bbk.start.try.unlock";
    Context mContext;
    private IntentFilter filter = null;
    
    /**
     * Values for msg.what in mHandler.
     */
    private static final int MSG_TRY_REMIND_TIP_CHANGE = 1000;
    private static final int MSG_COVER_MUTE_TIP_CHANGE = 1002;
    private static final int MSG_SMART_MUTE_TIP_CHANGE = 2000;
    private static final int MSG_SMART_TOUCH = 1003;
    private static final int MSG_TRY_REMIND_SCREEN_OFF = 1001;
    /**
     * Delays in milliseconds: 5000 before the smart-touch demo starts, and 3000 between a tip
     * change and the follow-up screen-off message.
     */
    private static final int CHANGE_DELAY = 5000;
    private static final int SCREEN_OFF_DELAY = 3000;
    
    /**
     * Dismissed and cleared once the cover-mute demo has been launched.
     */
    private AlertDialog muteDialog = null;
    
    public static final String ITEM_CALL_EVER = "item1";    
    /**
     * Labels used for the default-SIM list entries and for the fixed default-SIM summary.
     */
    private String SIM1_NAME = "SIM1";
    private String SIM2_NAME = "SIM2";
    /**
     * Entries for the default-SIM list, filled by initSimInfo before onCreate calls setEntries.
     */
    private String [] data;
    /**
     * Layout of the dial-card choices: slot 0 is "call every time", slots 1 and 2 hold the SIM
     * ids, and slot 3 is the inner-call item. getDefaultDialSim builds its own local array in this
     * shape.
     */
    private String [] itemArray = {"item1","","","item4", };
    public static final String ITEM_CALL_INNER = "item4";
    //default call time or inner call
    private int defaultCallSim = 0;
    
    /**
     * Keyed by the ICC id as a string. If two SIMs report the same id, only the last one is kept,
     * which lowers the count that isDualSim() sees.
     */
    private Map<String,SIMInfo> mSimMap;
    private Map<Long, Integer> mSimIdToIndexMap;
    
    /**
     * Created with the no-argument constructor while the activity is built, so its messages are
     * handled on the main thread and it may touch views and start activities directly.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            Log.d("smart", "<<<<<<<<<<<<<<<<< " + msg.what);
            switch (msg.what) {
                // Switches the open tip dialog to its second message, or to the wake-up text when
                // arg1 is TAG_WAKEUP. It then queues MSG_TRY_REMIND_SCREEN_OFF 3000 ms later with
                // the same arg1. That message reaches the default branch here.
                case MSG_TRY_REMIND_TIP_CHANGE:
                    if(dialogToBeChanged.isShowing()){
                            dialogToBeChanged.setMessage(mContext.getString(R.string.try_remind_msg2));                        
                            if(TAG_WAKEUP == msg.arg1){
                                dialogToBeChanged.setMessage(mContext.getString(R.string.try_wakeup_msg2));
                            }
                            Message screenOffMsg = mHandler.obtainMessage(MSG_TRY_REMIND_SCREEN_OFF);
                            if(TAG_WAKEUP == msg.arg1){
                                screenOffMsg.arg1 = msg.arg1;
                            }
                            mHandler.sendMessageDelayed(screenOffMsg,SCREEN_OFF_DELAY);
                    }
                    break;
                // Launches the cover-mute demo first, and only then dismisses and clears
                // muteDialog if it is showing.
                case MSG_COVER_MUTE_TIP_CHANGE:
                    Intent intent = new Intent(mContext, TryMotionRecognitionActivity.class);
                    intent.putExtra(BG1, R.drawable.bbk_smart_incoming);
                    intent.putExtra(BG2, R.drawable.bbk_smart_mute);
                    intent.putExtra(TITLE, R.string.try_cover_mute_title);
                    intent.putExtra(MSG1, R.string.notice_cover_mute_msg2);
                    intent.putExtra(MSG2, R.string.try_cover_mute_title);
                    mContext.startActivity(intent);
                    if(muteDialog != null){
                        if(muteDialog.isShowing()){
                            muteDialog.dismiss();
                            muteDialog = null;
                        }
                    }
                    break;
                // Arrives CHANGE_DELAY ms after the smart-touch try button. It never arrives if
                // smartHandsFreeDialog was dismissed first, because its dismiss listener removes
                // this message.
                case MSG_SMART_TOUCH:
                    Intent ttIntent = new Intent(
                            SmartPhoneSettings.this.mContext, UtilMotionRecognitionActivity.class);
                    ttIntent.putExtra(BG1, R.drawable.bbk_smart_incoming);
                    ttIntent.putExtra(BG2, R.drawable.bbk_smart_mute);
                    ttIntent.putExtra("bg3", R.drawable.bbk_smart_handsfree);
                    ttIntent.putExtra(TITLE, R.string.try_smart_touch_title);
                    ttIntent.putExtra(MSG1, R.string.try_smart_touch_msg1);
                    ttIntent.putExtra(MSG2, R.string.try_smart_touch_msg2);
                    ttIntent.putExtra("msg3", R.string.try_smart_touch_msg3);
                    SmartPhoneSettings.this.mContext.startActivity(ttIntent);
                    break;
                // Launches the smart hands-free demo with the incoming and mute backgrounds.
                case MSG_SMART_MUTE_TIP_CHANGE:
                    Intent smuteIntent = new Intent(
                            SmartPhoneSettings.this.mContext, TryMotionRecognitionActivity.class);
                    smuteIntent.putExtra(BG1, R.drawable.bbk_smart_incoming);
                    smuteIntent.putExtra(BG2, R.drawable.bbk_smart_mute);
                    smuteIntent.putExtra(TITLE, R.string.try_smart_hands_free_title);
                    smuteIntent.putExtra(MSG1, R.string.notice_smart_hands_free_msg2);
                    smuteIntent.putExtra(MSG2, R.string.try_smart_hands_free_title);
                    SmartPhoneSettings.this.mContext.startActivity(smuteIntent);
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };
    
    /**
     * Registered in onCreate for ACTION_FINISH_TRY_REMIND and unregistered in onDestroy. onReceive
     * reads the action and does nothing more.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        
        @Override
        public void onReceive(Context context, Intent intent) {
            intent.getAction();
        }
    };
    
    /**
     * Rebuilds both maps from the inserted SIM list each time it runs. initSimInfo has to follow,
     * because it reads mSimMap and builds data.
     */
    private void initSimMap() {
        mSimMap = new HashMap<String, SIMInfo>();
        mSimIdToIndexMap = new HashMap<Long, Integer>();
        for (SIMInfo siminfo : SIMInfo.getInsertedSIMList(this)) {
            mSimMap.put(String.valueOf(siminfo.mICCId), siminfo);
        }
        initSimInfo();
    }
        
    /**
     * Counts the SIMs recorded in mSimMap. onResume needs this to be true, and the radio check in
     * the other overload to be true as well, before it keeps the default-SIM list.
     */
    private boolean isDualSim() {
        return mSimMap.size() >= 2;
    }
    
    /**
     * Radio check for both slots through SimCardUtils; true only if slots 0 and 1 both report
     * their radio as set on.
     */
    private boolean isDualSim(Context context) {
        ContentResolver resolver = context.getContentResolver();
        boolean isRadioOn1 = SimCardUtils.isSetRadioOn(resolver, 0);
        boolean isRadioOn2 = SimCardUtils.isSetRadioOn(resolver, 1);
        return isRadioOn1 && isRadioOn2;
    }
    
    /**
     * Logs each recorded SIM's fields, then sets the list entries to the two fixed labels whatever
     * the SIM count is.
     */
    private void initSimInfo () {
        for (String simid : mSimMap.keySet()) {
            SIMInfo siminfo = mSimMap.get(simid);
            if (siminfo == null) {
                break;
            }
            Log.i(TAG, "siminfo.mDisplayName = " + siminfo.mDisplayName);
            Log.i(TAG, "siminfo.mNumber = " + siminfo.mNumber);            
            Log.i(TAG, "siminfo.mSlot = " + siminfo.mSlot);
            Log.i(TAG, "siminfo.mColor = " + siminfo.mColor);
            Log.i(TAG, "siminfo.mNumber = " + siminfo.mNumber);
            Log.i(TAG, "siminfo.mDispalyNumberFormat = " + siminfo.mDispalyNumberFormat);
            Log.i(TAG, "siminfo.mSimId = " + siminfo.mSimId);
        }
        data = new String[]{SIM1_NAME,SIM2_NAME,};
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.smart_phone_settings);       
        showTitleLeftButton(getResources().getString(R.string.title_left_button_back));
        onTitleLeftButtonPressed(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //get the stored states of all motion settings
        smart_call_setting_state  = Settings.System.getInt(getContentResolver(), "bbk_smart_phone", 0);
        default_sim_settings_state = Settings.System.getInt(getContentResolver(), "bbk_default_sim_setting", 0);
        smart_answer_setting_state = Settings.System.getInt(getContentResolver(), "bbk_smart_listen", 0);
        // Reads the same setting as the line above, since one integer encodes both smart answer
        // and the sound option.
        sound_settings_state = Settings.System.getInt(getContentResolver(), "bbk_smart_listen", 0);
        smart_switch_setting_state = Settings.System.getInt(getContentResolver(), "bbk_smart_convert", 0);
        cover_screen_mute_setting_state = Settings.System.getInt(getContentResolver(), "bbk_cover_screen_mute_setting", 0);
        smart_touch_setting_state = Settings.System.getInt(getContentResolver(), "bbk_smart_touch_setting", 0);
        touch_settings_state = Settings.System.getInt(getContentResolver(), "bbk_touch_settings", 0);
        
        // The casts depend on the XML declaring each key with the matching preference type; a
        // mismatch throws ClassCastException here.
        mSmartCallSetting = (CheckBoxPreference)findPreference(KEY_SMART_CALL_SETTING);
        mDefaultSimSettings = (BBKListPreference)findPreference(KEY_DEFAULT_SIM_SETTINGS);
        mDefaultSimSettings1 = (BBKPreference)findPreference(KEY_DEFAULT_SIM_SETTINGS1);
        mSmartAnswerSetting = (CheckBoxPreference)findPreference(KEY_SMART_ANSWER_SETTING);
        mSoundSettings = (BBKListPreference)findPreference(KEY_SOUND_SETTINGS);
        mSmartSwitchSetting = (CheckBoxPreference)findPreference(KEY_SMART_SWITCH_SETTING);
        mCoverScreenMuteSetting = (CheckBoxPreference)findPreference(KEY_COVER_SCREEN_MUTE_SETTING);
        mSmartTouchSetting = (CheckBoxPreference)findPreference(KEY_SMART_TOUCH_SETTING);
        mTouchSettings = (BBKListPreference)findPreference(KEY_TOUCH_SETTINGS);
        // Must run before setEntries, because it fills data.
        initSimMap();
        mDefaultSimSettings.setEntries(data);
        // Computed once per creation; later branches compare against this cached value and do not
        // re-query.
        defaultCallSim = getDefaultDialSim(SmartPhoneSettings.this);
        //prevent default sim settings is not same as phone settings
        if (defaultCallSim != default_sim_settings_state && defaultCallSim != 0) {
            Settings.System.putInt(getContentResolver(), "bbk_default_sim_setting", defaultCallSim);
            default_sim_settings_state = defaultCallSim;
        }
        // mContext must be assigned before registerReceiver just below, and before any dialog,
        // click handler or handler message that uses it.
        mContext = this;
        filter = new IntentFilter();
        filter.addAction(ACTION_FINISH_TRY_REMIND);
        mContext.registerReceiver(mBroadcastReceiver, filter);
        //set specific Click item to set CheckBoxPreference Clickable
        mSmartCallSetting.setTextAreaClickable(true);
        // A dependent row is enabled only while its parent feature state is positive.
        // onPreferenceChange keeps the same link when the parent toggles.
        mDefaultSimSettings.setEnabled(smart_call_setting_state > 0);
        mDefaultSimSettings1.setEnabled(smart_call_setting_state > 0);
        mSmartAnswerSetting.setTextAreaClickable(true);
        mSoundSettings.setEnabled(smart_answer_setting_state > 0);
        mSmartSwitchSetting.setTextAreaClickable(true);
        mCoverScreenMuteSetting.setTextAreaClickable(true);
        mSmartTouchSetting.setTextAreaClickable(true);
        mTouchSettings.setEnabled(smart_touch_setting_state > 0);
        //set state of states
        mSmartCallSetting.setChecked(smart_call_setting_state > 0);
        mSmartAnswerSetting.setChecked(smart_answer_setting_state > 0);
        mSmartSwitchSetting.setChecked(smart_switch_setting_state > 0);
        mCoverScreenMuteSetting.setChecked(cover_screen_mute_setting_state > 0);
        mSmartTouchSetting.setChecked(smart_touch_setting_state > 0);
        //listen for preference changes
        mSmartCallSetting.setOnPreferenceChangeListener(this);
        mDefaultSimSettings.setOnPreferenceChangeListener(this);
        mDefaultSimSettings1.setOnPreferenceChangeListener(this);
        mSmartAnswerSetting.setOnPreferenceChangeListener(this);
        mSoundSettings.setOnPreferenceChangeListener(this);
        mSmartSwitchSetting.setOnPreferenceChangeListener(this);
        mCoverScreenMuteSetting.setOnPreferenceChangeListener(this);
        mSmartTouchSetting.setOnPreferenceChangeListener(this);
        mTouchSettings.setOnPreferenceChangeListener(this);
        
        getPreferenceScreen();
        // Receives an Integer here. A summary is set only if it equals one of the list's entry
        // values.
        updateTouchSettingsSummay(touch_settings_state);
        updateDefaultSimSettingsSummay(default_sim_settings_state);
        // 1 labels the fixed row SIM1 and 2 labels it SIM2. Any other value leaves the XML
        // summary.
        if (default_sim_settings_state == 1) {
            mDefaultSimSettings1.setSummary(SIM1_NAME);
        }
        if (default_sim_settings_state == 2) {
            mDefaultSimSettings1.setSummary(SIM2_NAME);
        }
        // Example: a stored 2 (on, sound option 2) gives list value 2, and a stored 0 gives 1.
        if (sound_settings_state == 0 || sound_settings_state == 1) {
            defaultvalue = 1;
        }
        else if (sound_settings_state == -1 || sound_settings_state == 2) {
            defaultvalue = 2;
        }
        mSoundSettings.setValue(String.valueOf(defaultvalue));
        updateSoundSettingsSummay(mSoundSettings.getValue());
    }
    
    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        Log.e("smart", "smart onPreferenceChange " + preference.getKey());
        if(preference == mSmartCallSetting){
            if (mSmartCallSetting.isChecked()){
                smart_call_setting_state = 0;
                Settings.System.putInt(getContentResolver(), "bbk_smart_phone", 0);
                mSmartCallSetting.setChecked(false);
                mDefaultSimSettings.setEnabled(false);
                mDefaultSimSettings1.setEnabled(false);
            } else {
                smart_call_setting_state = 1;
                Settings.System.putInt(getContentResolver(), "bbk_smart_phone", 1);
                mSmartCallSetting.setChecked(true);
                mDefaultSimSettings.setEnabled(true);
                mDefaultSimSettings1.setEnabled(true);
            }
        } else if(preference == mDefaultSimSettings){
            // Example: when defaultCallSim is 1 or 2, a fixed dial card exists, so the chosen
            // value is replaced by the stored state and nothing changes. Only when defaultCallSim
            // is 0 does the user's pick get written.
            int value = Integer.parseInt((String) newValue);
            if (defaultCallSim == 1) {
                value = default_sim_settings_state;
            } else if (defaultCallSim == 2) {
                value = default_sim_settings_state;
            }
            // Writes only when the value actually differs from the cached state.
            if (default_sim_settings_state != value) {
                try {
                    Settings.System.putInt(getContentResolver(), "bbk_default_sim_setting", value);
                } catch (NumberFormatException e) {
                    Log.e(TAG, "could not persist default_sim_settings", e);
                }
                default_sim_settings_state = value;
            }
            // Sets the value by hand because this branch returns false, then refreshes the summary
            // from that string.
            mDefaultSimSettings.setValue("" + value);
            updateDefaultSimSettingsSummay(mDefaultSimSettings.getValue());

            return false;
        } else if(preference == mSmartAnswerSetting){
            // Re-reads the combined setting instead of trusting the static cache, since the sound
            // list may have changed it.
            Log.d(TAG, "++Settings.System.getInt(getContentResolver(),Settings.System.BBK_SMART_LISTEN,0):" + Settings.System.getInt(getContentResolver(), "bbk_smart_listen", 0));
            smart_answer_setting_state = Settings.System.getInt(getContentResolver(), "bbk_smart_listen", 0);
            Log.d(TAG, "mSmartAnswerSetting.isChecked():" + mSmartAnswerSetting.isChecked());
            // Turning off maps 1 to 0 and 2 to -1, which keeps the sound option. Any other stored
            // value is left as it is, but the checkbox still flips.
            if (mSmartAnswerSetting.isChecked()) {
                if (smart_answer_setting_state == 1) {
                    smart_answer_setting_state = 0;
                    Settings.System.putInt(getContentResolver(), "bbk_smart_listen", smart_answer_setting_state);
                } else if (smart_answer_setting_state == 2) {
                    smart_answer_setting_state = -1;
                    Settings.System.putInt(getContentResolver(), "bbk_smart_listen", smart_answer_setting_state);
                }
                mSmartAnswerSetting.setChecked(false);
                mSoundSettings.setEnabled(false);
            } else {
                // Turning on maps 0 to 1 and -1 to 2, the reverse of the pairing above.
                if (smart_answer_setting_state == 0) {
                    smart_answer_setting_state = 1;
                    Settings.System.putInt(getContentResolver(), "bbk_smart_listen", smart_answer_setting_state);
                } else if (smart_answer_setting_state == -1){
                    smart_answer_setting_state = 2;
                    Settings.System.putInt(getContentResolver(), "bbk_smart_listen", smart_answer_setting_state);
                }
                mSmartAnswerSetting.setChecked(true);
                mSoundSettings.setEnabled(true);
            }
            Log.d(TAG, "++Settings.System.getInt(getContentResolver(),Settings.System.BBK_SMART_LISTEN,0):" + Settings.System.getInt(getContentResolver(), "bbk_smart_listen", 0));
        } else if(preference == mSoundSettings){
            // Changes only the sound part of the combined value and keeps on or off. Example:
            // stored 1 with a choice of 2 gives 2, and stored 0 with a choice of 2 gives -1.
            // Values outside -1..2 pass through unchanged.
            int value = Integer.parseInt((String) newValue);
            Log.d(TAG, "newValue:" + newValue);
            smart_answer_setting_state = Settings.System.getInt(getContentResolver(), "bbk_smart_listen", 0);
            Log.d(TAG, "++Settings.System.getInt(getContentResolver(),Settings.System.BBK_SMART_LISTEN,0):" + Settings.System.getInt(getContentResolver(), "bbk_smart_listen", 0));
            if (value == 1) {
                if (smart_answer_setting_state == 2) {
                    smart_answer_setting_state = 1;
                } else if (smart_answer_setting_state == -1) {
                    smart_answer_setting_state = 0;
                }
            } else if (value == 2) {
                if (smart_answer_setting_state == 1) {
                    smart_answer_setting_state = 2;
                } else if (smart_answer_setting_state == 0) {
                    smart_answer_setting_state = -1;
                }
            }
            try {
                // Written even when the mapping left the value unchanged. The summary is refreshed
                // from the chosen string.
                Settings.System.putInt(getContentResolver(), "bbk_smart_listen", smart_answer_setting_state);
                updateSoundSettingsSummay(newValue);
            } catch (NumberFormatException e) {
                Log.e(TAG, "could not persist sound_settings", e);
            }
            Log.d(TAG, "--Settings.System.getInt(getContentResolver(),Settings.System.BBK_SMART_LISTEN,0):" + Settings.System.getInt(getContentResolver(), "bbk_smart_listen", 0));
            
        } else if(preference == mSmartSwitchSetting){
            // Besides writing 0 or 1, this branch sends a broadcast after either direction of the
            // toggle.
            if (mSmartSwitchSetting.isChecked()){
                smart_switch_setting_state = 0;
                Settings.System.putInt(getContentResolver(), "bbk_smart_convert", 0);
                mSmartSwitchSetting.setChecked(false);
            } else {
                smart_switch_setting_state = 1;
                Settings.System.putInt(getContentResolver(), "bbk_smart_convert", 1);
                mSmartSwitchSetting.setChecked(true);
            }
            // inform the system to enable the function
            mContext.sendBroadcast(new Intent("action.smart.convert.change"));
        } else if(preference == mCoverScreenMuteSetting){
            // Plain 0/1 toggle; no dependent row.
            if (mCoverScreenMuteSetting.isChecked()){
                cover_screen_mute_setting_state = 0;
                Settings.System.putInt(getContentResolver(), "bbk_cover_screen_mute_setting", 0);
                mCoverScreenMuteSetting.setChecked(false);
            } else {
                cover_screen_mute_setting_state = 1;
                Settings.System.putInt(getContentResolver(), "bbk_cover_screen_mute_setting", 1);
                mCoverScreenMuteSetting.setChecked(true);
            }
        } else if(preference == mSmartTouchSetting){
            // Also enables or disables the touch-mode list together with the toggle.
            if (mSmartTouchSetting.isChecked()){
                smart_touch_setting_state = 0;
                Settings.System.putInt(getContentResolver(), "bbk_smart_touch_setting", 0);
                mSmartTouchSetting.setChecked(false);
                mTouchSettings.setEnabled(false);
            } else {
                smart_touch_setting_state = 1;
                Settings.System.putInt(getContentResolver(), "bbk_smart_touch_setting", 1);
                mSmartTouchSetting.setChecked(true);
                mTouchSettings.setEnabled(true);
            }
        } else if(preference == mTouchSettings){
            // Stores the chosen list value as an integer, for example "2" becomes 2.
            int value = Integer.parseInt((String) newValue);
            try {
                Settings.System.putInt(getContentResolver(), "bbk_touch_settings", value);
                updateTouchSettingsSummay(newValue);
            } catch (NumberFormatException e) {
                Log.e(TAG, "could not persist touch_settings", e);
            }
        }
        return true;
    }
    
    @Override
    public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference){
        
        Log.d("smart","click tree" + preference + "," + mDefaultSimSettings1);
        // The builder and the inflated view are created on every tap, even for rows that show no
        // dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, AlertDialog.THEME_TRADITIONAL);
        View view = LayoutInflater.from(mContext).inflate(R.layout.learn_mr_dialog, null);
        TextView text = (TextView)view.findViewById(R.id.learn_motion_recognition_tip);
        ImageView img = (ImageView)view.findViewById(R.id.learn_motion_recognition_img);
        text.setTextColor(Color.GRAY);
        if(preference == mSmartCallSetting){
            // True means a call is in progress. The method returns before disabling the row, so no
            // dialog appears and the superclass handler is skipped.
            if(callNotice()){
                return false;
            }
            mSmartCallSetting.setEnabled(false);
            text.setText(R.string.learn_smart_call_msg);
            img.setBackgroundResource(R.anim.anim_learn_mr_call);
            builder.setView(view);
            builder.setTitle(R.string.learn_smart_call_title);
            builder.setPositiveButton(R.string.mr_try, new DialogInterface.OnClickListener() {
                
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(mContext, UtilMotionRecognitionActivity.class);
                    intent.putExtra(BG1, R.drawable.bbk_smart_contact_detail);
                    intent.putExtra(BG2, R.drawable.bbk_smart_calling);
                    intent.putExtra(TITLE, R.string.learn_smart_call_title);
                    intent.putExtra(MSG1, R.string.try_smart_call_msg1);
                    intent.putExtra(MSG2, R.string.try_smart_call_msg2);
                    // Registers the gesture command before the demo starts.
                    UtilMotionRecognitionActivity.registerCmd("direct_call", "SmartCall");
                    mContext.startActivity(intent);
                }
            });
            builder.setNegativeButton(R.string.mr_cancel, new DialogInterface.OnClickListener() {
                
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            }).show();
            
            // A new Handler on the main thread re-enables the row after 500 ms, whichever button
            // is pressed.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    mSmartCallSetting.setEnabled(true);
                }
            }, 500);
            
        } else if (preference == mDefaultSimSettings1) {
            Log.d(TAG, "mDefaultSimSettings1");
            if (defaultCallSim == 1) {
                Toast.makeText(getApplicationContext(), getString(R.string.default_sim_notice1) + " "
                        + SIM1_NAME + " " + getString(R.string.default_sim_notice2), Toast.LENGTH_SHORT).show();
            } else if (defaultCallSim == 2) {
                Toast.makeText(getApplicationContext(), getString(R.string.default_sim_notice1) + " "
                        + SIM2_NAME + " " + getString(R.string.default_sim_notice2), Toast.LENGTH_SHORT).show();
            }
        } else if(preference == mSmartAnswerSetting){
            // Same pattern as smart call, with the answer animation and demo backgrounds.
            if(callNotice()){
                return false;
            }
            mSmartAnswerSetting.setEnabled(false);
            text.setText(R.string.learn_smart_answer_msg);
            img.setBackgroundResource(R.anim.anim_learn_mr_answer);
            builder.setView(view);
            builder.setTitle(R.string.learn_smart_answer_title);
            builder.setPositiveButton(R.string.mr_try, new DialogInterface.OnClickListener() {
                
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(mContext, UtilMotionRecognitionActivity.class);
                    intent.putExtra(BG1, R.drawable.bbk_smart_incoming);
                    intent.putExtra(BG2, R.drawable.bbk_smart_answered);
                    intent.putExtra(TITLE, R.string.learn_smart_answer_title);
                    intent.putExtra(MSG1, R.string.try_smart_answer_msg1);
                    intent.putExtra(MSG2, R.string.try_smart_answer_msg2);
                    UtilMotionRecognitionActivity.registerCmd("direct_call", "SmartAnswer");
                    mContext.startActivity(intent);
                }
            });
            builder.setNegativeButton(R.string.mr_cancel, new DialogInterface.OnClickListener() {
                
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    
                }
            }).show();
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    mSmartAnswerSetting.setEnabled(true);
                }
            }, 500);
            
        } else if(preference == mSmartSwitchSetting){
            // Same pattern, using the switch animation and the hands-free to handset backgrounds.
            if(callNotice()){
                return false;
            }
            mSmartSwitchSetting.setEnabled(false);
            text.setText(R.string.learn_smart_convert_msg);
            img.setBackgroundResource(R.anim.anim_learn_mr_switch);
            builder.setView(view);
            builder.setTitle(R.string.learn_smart_convert_title);
            builder.setPositiveButton(R.string.mr_try, new DialogInterface.OnClickListener() {
                
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(mContext, UtilMotionRecognitionActivity.class);
                    intent.putExtra(BG1, R.drawable.bbk_smart_handsfree);
                    intent.putExtra(BG2, R.drawable.bbk_smart_handset);
                    intent.putExtra(TITLE, R.string.learn_smart_convert_title);
                    intent.putExtra(MSG1, R.string.try_smart_switch_msg1);
                    intent.putExtra(MSG2, R.string.try_smart_switch_msg2);
                    UtilMotionRecognitionActivity.registerCmd("direct_call", "SmartConvert");
                    mContext.startActivity(intent);
                }
            });
            builder.setNegativeButton(R.string.mr_cancel, new DialogInterface.OnClickListener() {
                
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    
                }
            }).show();

            new Handler().postDelayed(new Runnable() {
                public void run() {
                    mSmartSwitchSetting.setEnabled(true);
                }
            }, 500);
            
        } else if(preference == mCoverScreenMuteSetting){
            // Same pattern, but the try button starts the mute demo without registering a command.
            if(callNotice()){
                return false;
            }
            mCoverScreenMuteSetting.setEnabled(false);
            text.setText(R.string.learn_cover_screen_mute_setting);
            img.setBackgroundResource(R.anim.anim_learn_mr_mute);
            builder.setView(view);
            builder.setTitle(R.string.learn_cover_screen_mute_setting_title);
            builder.setPositiveButton(R.string.mr_try, new DialogInterface.OnClickListener() {
                
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    Intent intent = new Intent(mContext, UtilMotionRecognitionActivity.class);
                    intent.putExtra(BG1, R.drawable.bbk_smart_incoming);
                    intent.putExtra(BG2, R.drawable.bbk_smart_mute);
                    intent.putExtra(TITLE, R.string.try_smart_mute_title);
                    intent.putExtra(MSG1, R.string.try_smart_mute_msg1);
                    intent.putExtra(MSG2, R.string.try_smart_mute_msg2);
                    mContext.startActivity(intent);

                }
            });
            builder.setNegativeButton(R.string.mr_cancel, new DialogInterface.OnClickListener() {
                
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    
                }
            }).show();

            new Handler().postDelayed(new Runnable() {
                public void run() {
                    mCoverScreenMuteSetting.setEnabled(true);
                }
            }, 500);
            
        } else if(preference == mSmartTouchSetting){
            // The try button here does not open a demo directly. It shows a notice dialog and
            // schedules MSG_SMART_TOUCH instead.
            if(callNotice()){
                return false;
            }
            mSmartTouchSetting.setEnabled(false);
            text.setText(R.string.learn_smart_touch_msg);
            img.setBackgroundResource(R.anim.anim_learn_mr_wave);
            builder.setView(view);
            builder.setTitle(R.string.learn_smart_touch_title);
            builder.setPositiveButton(R.string.mr_try, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Shows the notice dialog, registers the proximity command, then queues the
                    // demo CHANGE_DELAY ms later. The dismiss listener cancels that message if the
                    // user closes the notice before then.
                    smartHandsFreeDialog = new android.bbk.AlertDialog.Builder(mContext, AlertDialog.THEME_TRADITIONAL)
                            .setTitle(R.string.try_smart_touch_title).setMessage(R.string.notice_smart_touch)
                            .showCancel(View.VISIBLE).create();
                    smartHandsFreeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            mHandler.removeMessages(MSG_SMART_TOUCH);
                        }
                    });
                    smartHandsFreeDialog.show();
                    UtilMotionRecognitionActivity.registerCmd("proxacross_detect", "SmartTouch");
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SMART_TOUCH), CHANGE_DELAY);
                }
            });
            builder.setNegativeButton(R.string.mr_cancel, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            }).show();

            new Handler().postDelayed(new Runnable() {
                public void run() {
                    mSmartTouchSetting.setEnabled(true);
                }
            }, 500);
        }
        
        // Calling stop before start makes an animation that is already running play again from its
        // first frame.
        Drawable bg = img.getBackground();
        AnimationDrawable ad = ((AnimationDrawable)bg);
        if(ad != null){
            ad.stop();
            ad.start();
        }
        // Reached for every row, including those that showed no dialog, unless callNotice returned
        // early.
        return super.onPreferenceTreeClick(preferenceScreen, preference);
    }
    
    @Override
    public void onResume(){
        super.onResume();
        mTouchSettings.setValue(String.valueOf(Settings.System.getInt(getContentResolver(), "bbk_touch_settings",FALLBACK_TOUCH_SETTINGS_VALUE)));
        updateTouchSettingsSummay(mTouchSettings.getValue());
        
        mDefaultSimSettings.setValue(String.valueOf(Settings.System.getInt(getContentResolver(), "bbk_default_sim_setting",FALLBACK_DEFAULE_SIM_SETTINGS_VALUE)));
        updateDefaultSimSettingsSummay(mDefaultSimSettings.getValue());
        // Picks the label from the static cache rather than from the value just read.
        if (default_sim_settings_state == 1) {
            mDefaultSimSettings1.setSummary(SIM1_NAME);
        }
        if (default_sim_settings_state == 2) {
            mDefaultSimSettings1.setSummary(SIM2_NAME);
        }
        
        
        // The same mapping as in onCreate: 0 or 1 gives list value 1, and -1 or 2 gives 2.
        sound_settings_state = Settings.System.getInt(getContentResolver(), "bbk_smart_listen", FALLBACK_SOUND_SETTINGS_VALUE);
        if (sound_settings_state == 0 || sound_settings_state == 1) {
            defaultvalue = 1;
        }
        else if (sound_settings_state == -1 || sound_settings_state == 2) {
            defaultvalue = 2;
        }
        mSoundSettings.setValue(String.valueOf(defaultvalue));
        updateSoundSettingsSummay(mSoundSettings.getValue());
        
        // The list row stays only if two SIMs are recorded and both radios are on.
        if (!isDualSim() || !isDualSim(this)){
            (((PreferenceGroup) findPreference("smart_motion")))
                        .removePreference(mDefaultSimSettings);
        }
        
        // A fixed dial card (1 or 2) keeps only the read-only row with its toast. Otherwise (0 or
        // 3) the selectable list is kept and the read-only row is removed.
        if (defaultCallSim != 0 && defaultCallSim != 3) {
            (((PreferenceGroup) findPreference("smart_motion")))
                    .removePreference(mDefaultSimSettings);
        } else {
            (((PreferenceGroup) findPreference("smart_motion")))
                    .removePreference(mDefaultSimSettings1);
        }
    }
    
    @Override
    protected void onPause() {
        Log.d("falcon", "a1 pause");
        if(dialogToBeChanged != null){
            dialogToBeChanged.dismiss();
        }
        if(smartHandsFreeDialog != null){
            if(smartHandsFreeDialog.isShowing()){
                smartHandsFreeDialog.dismiss();
                smartHandsFreeDialog = null;
            }
        }
        super.onPause();
    }
    @Override
    protected void onStop() {    
        super.onStop();    
    }

    @Override
    protected void onDestroy() {
        // Undoes the registration made in onCreate.
        mContext.unregisterReceiver(mBroadcastReceiver);
        super.onDestroy();
    }
    
    /**
     * Linear search of the entry values. The match at index i sets summaries[i] as the summary;
     * with no match the summary is cleared. Example: values {"1","2"} and value "2" choose
     * summaries[1]. equals is used, so a value of another type never matches.
     */
    private void updateDefaultSimSettingsSummay(Object value){
        final CharSequence summaries[] = mDefaultSimSettings.getEntries();
        final CharSequence values[] = mDefaultSimSettings.getEntryValues();
        boolean DefaultSimSettingsChange = false;
        for (int i = 0; i < values.length; i++) {
            if (values[i].equals(value)) {
                mDefaultSimSettings.setSummary(summaries[i]);
                DefaultSimSettingsChange = true;
                break;
            }
        }
        if (!DefaultSimSettingsChange) {
            mDefaultSimSettings.setSummary("");
        }
    }
    
    /**
     * Same lookup for the sound list. Callers pass either newValue or getValue(), both strings.
     */
    private void updateSoundSettingsSummay(Object value){
        final CharSequence summaries[] = mSoundSettings.getEntries();
        final CharSequence values[] = mSoundSettings.getEntryValues();
        boolean soundSettingsChange = false;
        for (int i = 0; i < values.length; i++) {
            if (values[i].equals(value)) {
                mSoundSettings.setSummary(summaries[i]);
                soundSettingsChange = true;
                break;
            }
        }
        if (!soundSettingsChange) {
            mSoundSettings.setSummary("");
        }
    }
    
    /**
     * Same lookup for the touch-mode list.
     */
    private void updateTouchSettingsSummay(Object value){
        final CharSequence summaries[] = mTouchSettings.getEntries();
        final CharSequence values[] = mTouchSettings.getEntryValues();
        boolean touchSettingsChange = false;
        for (int i = 0; i < values.length; i++) {
            if (values[i].equals(value)) {
                mTouchSettings.setSummary(summaries[i]);
                touchSettingsChange = true;
                break;
            }
        }
        if (!touchSettingsChange) {
            mTouchSettings.setSummary("");
        }
    }
    
    /**
     * Returns true and shows a toast when the phone service reports a call state other than idle.
     * If the service is absent or throws, callState stays 0 (CALL_STATE_IDLE), so the method
     * returns false.
     */
    private boolean callNotice(){
        int callState = 0;
        try {
            ITelephony phone = ITelephony.Stub.asInterface(ServiceManager.getService("phone"));
            if (phone != null) {
                callState = phone.getCallState();
            }
        } catch (RemoteException ex) {
            Log.w(TAG, "RemoteException from getPhoneInterface()", ex);
        } 
        if(callState != TelephonyManager.CALL_STATE_IDLE){
            //not idle is inCall
            Toast.makeText(getApplicationContext(), R.string.call_notice, Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }

    /**
     * With multi-card support, the dual-SIM mode setting (default 3) must equal slotId+1 or 3, and
     * the slot must hold a SIM. Example: slot 1 with mode 2 is on, while slot 0 with mode 2 is
     * off. Since isMutiCard returns false, the result reduces to isSimInserted(slotId).
     */
    public static boolean isSetRadioOn(ContentResolver resolver, int slotId) {
        boolean isRadioOn = false;
        if (isMutiCard()) {
            int dualSimMode = Settings.System.getInt(resolver, "dual_sim_mode_setting", 3);
            if (((slotId + 1) == dualSimMode || 3 == dualSimMode)
                    && isSimInserted(slotId)) {
                isRadioOn = true;
            }
        } else {
            isRadioOn = isSimInserted(slotId);
        }
        Log.d(TAG, "sim" + (slotId + 1) + ".isSetRadioOn = " + isRadioOn);
        return isRadioOn;
    }

    /**
     * Without multi-card support it asks about slot 0 whatever slotId is given. It returns false
     * if the phone service is absent or a RemoteException occurs.
     */
    public static boolean isSimInserted(int slotId) {
        ITelephony iTel = ITelephony.Stub.asInterface(ServiceManager.getService("phone"));
        boolean isSimInsert = false;
        if (iTel != null) {
            try {
                if (isMutiCard()) {
                    isSimInsert = iTel.isSimInsert(slotId);
                } else {
                    isSimInsert = iTel.isSimInsert(0);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
                isSimInsert = false;
            }
        }
        Log.d(TAG, "sim" + (slotId + 1) + ".isSimInserted = " + isSimInsert);
        return isSimInsert;
    }

    /**
     * @return whether multi-card is supported; always false here.
     */
    public static boolean isMutiCard() {
        return false;
    }
    
    /**
     * Uses SimCardUtils' versions of these checks, not the ones in this class. True only when
     * multi-card is supported and both slots report ready.
     */
    public static boolean isDualSimMode() {
        boolean isDual = false;
        if (SimCardUtils.isMutiCard()) {
            if (SimCardUtils.isSimStateReady(0) && SimCardUtils.isSimStateReady(1)) {
                isDual = true;
            }else {
                isDual = false;
            }
        }
        return isDual;
    }
    
    /**
     * Returns 1 or 2 when the stored default call card equals the ICC id of the SIM in slot 0 or
     * slot 1. It returns 0 when the phone is not in dual mode, when the inserted count is not
     * exactly 2, when either radio is off, or when nothing matches. Example: slot 1 has id 42 and
     * the setting is "42", so the result is 2.
     */
    public static int getDefaultDialSim(Context context) {
        int numSim = 0;
        if (isDualSimMode()) {
            SIMInfoCache simInfoCache = SIMInfoCache.getInstance(context);
            List<SimCardUtils.SIMInfo> simInfos = simInfoCache.getInsertedSIMList();
            if (simInfos.size() != 2) {
                numSim = 0;
            } else {
                ContentResolver resolver = context.getContentResolver();
                boolean isRadioOn1 = SimCardUtils.isSetRadioOn(resolver, 0);
                boolean isRadioOn2 = SimCardUtils.isSetRadioOn(resolver, 1);
                if (isRadioOn1 && isRadioOn2) {
                    // A local copy that starts with placeholders "1" and "2". The loop overwrites
                    // them with each slot's ICC id, so an unfilled slot still compares against its
                    // placeholder.
                    String [] itemArray = {"item1","1","2","item4", };
                    String dialCard = Settings.System.getString(context.getContentResolver(), "bbk_default_call_cards");  
                    Log.d(TAG, " getDefaultDialSim()  dialCard " + dialCard);
                    for (SimCardUtils.SIMInfo siminfo : simInfos) {
                        if (siminfo.mSlot == 0) {
                            itemArray[1]=String.valueOf(siminfo.mICCId);
                        } else if (siminfo.mSlot == 1) {
                            itemArray[2]=String.valueOf(siminfo.mICCId);
                        }
                    }
                    Log.d(TAG, " getDefaultDialSim()  SIM1 id: " + itemArray[1] + ", SIM2 id: " + itemArray[2]);
                    // The array element is the receiver of equals, so a missing (null) setting
                    // matches nothing and leaves 0.
                    if (itemArray[1].equals(dialCard)) {
                        numSim = 1;
                    } else if (itemArray[2].equals(dialCard)) {
                        numSim = 2;
                    } else if (itemArray[3].equals(dialCard)) {
                        numSim = 0;
                    }
                    
                } else {
                    numSim = 0;
                }
            }
        }
        return numSim;
    }
}
