/*
 * Settings screen for wave-to-open-application, the application it opens, and smart reminder.
 * onCreate reads the three values from system settings, binds them to the preferences and sends
 * every change through onPreferenceChange. That method writes the new value back and keeps the
 * checkbox, the list's enabled state and the WaveOpenApplication switch in step. Tapping a
 * checkbox row reaches onPreferenceTreeClick, which shows a tutorial dialog unless a call is
 * active. The dialog's Try button either launches UtilMotionRecognitionActivity or starts a timed
 * reminder demo driven by mHandler messages. onPause dismisses the demo dialog, which also drops
 * its pending messages.
 */
package com.vivo.motionrecognition;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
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
import android.preference.PreferenceScreen;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.internal.telephony.ITelephony;
import com.bbk.common.preference.BBKListPreference;

public class MotionRecognition extends PreferenceActivity implements
		Preference.OnPreferenceChangeListener {
	private static String TAG = "MotionRecognition";
	Context mContext;

	/**
	 * Cached copies of the system settings, shared by every instance of this activity because they
	 * are static. onCreate refreshes all three, and onPreferenceChange updates the two checkbox
	 * values.
	 */
	private static int wave_open_application_setting_state = 0;
	private static int application_settings_state = 1;
	private static int smart_reminder_setting_state = 0;
	
	private AlertDialog dialogToBeChanged = null;
	private AlertDialog muteDialog = null;
	private IntentFilter filter = null;
	private WaveOpenApplication mWaveOpenApplication = null;

	private CheckBoxPreference mWaveOpenApplicationSetting;
	private BBKListPreference mApplicationSettings;
	private CheckBoxPreference mSmartReminderSetting;
	
	private static final String KEY_WAVE_OPEN_APPLICATION_SETTING = "wave_open_application_setting";
	private static final String KEY_APPLICATION_SETTINGS = "application_settings";
	private static final String KEY_SMART_REMINDER_SETTING = "smart_reminder_setting";
	
	private static final String BG1 = "bg1";
	private static final String BG2 = "bg2";
	private static final String TITLE = "title";
	private static final String MSG1 = "msg1";
	private static final String MSG2 = "msg2";
	private static final int FALLBACK_APPLICATION_SETTINGS_VALUE = 1;

	/**
	 * TAG_WAKEUP is compared with Message.arg1, not with what, so sharing the value 1000 with
	 * MSG_TRY_REMIND_TIP_CHANGE causes no clash. The send in onPreferenceTreeClick leaves arg1 at
	 * 0, so the wake-up branches run only for messages that set arg1 to 1000.
	 */
	private static final int TAG_WAKEUP = 1000;
	private static final int MSG_TRY_REMIND_TIP_CHANGE = 1000;
	private static final int MSG_TRY_REMIND_SCREEN_OFF = 1001;

	private static final String ACTION_TRY_REMIND_SCREEN_OFF = "com.bbk.try.remind.screen.off";
	private static final String ACTION_START_TRY_REMIND = "com.bbk.start.try.remind";
	private static final String ACTION_FINISH_TRY_REMIND = "com.bbk.finish.try.remind";

	private static final String INTENT_TAG = "intent_tag";
	
	/**
	 * The demo timing is CHANGE_DELAY from showing the demo dialog to the tip change, then
	 * SCREEN_OFF_DELAY to the screen-off step. The screen-off activity therefore starts about 2000
	 * + 500 = 2500 ms after Try is pressed.
	 */
	private static final int CHANGE_DELAY = 2000;
	private static final int SCREEN_OFF_DELAY = 500;
	private static final int MSG_SMART_MUTE_TIP_CHANGE = 2000;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.motion_recognition_settings);
        showTitleLeftButton(getResources().getString(R.string.title_left_button_back));
        onTitleLeftButtonPressed(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
        // Each value defaults to 0 if the setting was never written. onResume later reloads the
        // list value with a fallback of 1.
        wave_open_application_setting_state = Settings.System.getInt(
				getContentResolver(),
				"bbk_wave_open_application_setting",
				0);
		application_settings_state = Settings.System.getInt(
				getContentResolver(), "bbk_application_settings",
				0);
		
		smart_reminder_setting_state = Settings.System.getInt(
				getContentResolver(), "bbk_smart_remind", 0);
        mWaveOpenApplicationSetting = (CheckBoxPreference) findPreference(KEY_WAVE_OPEN_APPLICATION_SETTING);
        mApplicationSettings = (BBKListPreference) findPreference(KEY_APPLICATION_SETTINGS);
        mSmartReminderSetting = (CheckBoxPreference) findPreference(KEY_SMART_REMINDER_SETTING);
        
		mContext = this;
		filter = new IntentFilter();
		filter.addAction(ACTION_FINISH_TRY_REMIND);
		// Registered here and unregistered in onDestroy; the two calls must stay paired.
		mContext.registerReceiver(mBroadcastReceiver, filter);
		
		mWaveOpenApplicationSetting.setTextAreaClickable(true);
		// The application list can only be used while wave open is on. onPreferenceChange keeps
		// this in step when the checkbox flips.
		mApplicationSettings.setEnabled(wave_open_application_setting_state > 0);
		mSmartReminderSetting.setTextAreaClickable(true);
		
		mWaveOpenApplicationSetting.setChecked(wave_open_application_setting_state > 0);
		mSmartReminderSetting.setChecked(smart_reminder_setting_state > 0);
		mWaveOpenApplicationSetting.setOnPreferenceChangeListener(this);
		mApplicationSettings.setOnPreferenceChangeListener(this);
		mSmartReminderSetting.setOnPreferenceChangeListener(this);
		
		getPreferenceScreen();
		// onResume recomputes this summary from the list's own string value each time the screen
		// is shown.
		updateApplicationSettingsSummay(application_settings_state);
		mWaveOpenApplication = WaveOpenApplication.getInstance(this);
    }
    
	/**
	 * Runs the smart-reminder demo as a chain of two messages. TIP_CHANGE goes on only if the demo
	 * dialog is still showing, and then queues SCREEN_OFF SCREEN_OFF_DELAY later. SCREEN_OFF
	 * broadcasts the screen-off action and opens TryMotionRecognitionActivity with the screen-off
	 * image. The dialog's dismiss listener removes both message types, so closing the demo stops
	 * the chain.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			Log.d(TAG, "<<<<<<<<<<<<<<<<< " + msg.what);
			switch (msg.what) {
			case MSG_TRY_REMIND_TIP_CHANGE:
				// If the user has already closed the demo dialog, the chain ends here and no
				// screen-off step is queued.
				if (dialogToBeChanged.isShowing()) {
					if (TAG_WAKEUP == msg.arg1) {
						dialogToBeChanged.setMessage(mContext.getString(R.string.try_wakeup_msg2));
					}
					Message screenOffMsg = mHandler.obtainMessage(MSG_TRY_REMIND_SCREEN_OFF);
					if (TAG_WAKEUP == msg.arg1) {
						screenOffMsg.arg1 = msg.arg1;
					}
					mHandler.sendMessageDelayed(screenOffMsg, SCREEN_OFF_DELAY);					
				}
				break;

			case MSG_TRY_REMIND_SCREEN_OFF:
				String tag = KEY_SMART_REMINDER_SETTING;
				mContext.sendBroadcast(new Intent(ACTION_TRY_REMIND_SCREEN_OFF));
				Intent intent = new Intent(mContext, TryMotionRecognitionActivity.class);
				intent.putExtra(BG1, R.drawable.try_remind_screen_off);
				intent.putExtra(INTENT_TAG, tag);
				mContext.startActivity(intent);
				overridePendingTransition(-1, -1);
				break;

			default:
				break;
			}
			super.handleMessage(msg);
		}
	};
	
	/**
	 * For the two checkboxes, objValue is ignored and the current checked state is flipped. A
	 * checked box means turning off: write 0, uncheck, and for wave open also disable the list and
	 * set the WaveOpenApplication switch to 0. An unchecked box does the reverse with 1. For the
	 * list, objValue is the chosen entry value as a string; it is parsed and written to the
	 * setting. Every branch returns true.
	 */
	public boolean onPreferenceChange(Preference preference, Object objValue) {

		Log.d(TAG, "smart onPreferenceChange " + preference.getKey());
		if (preference == mWaveOpenApplicationSetting) {
			if(mWaveOpenApplicationSetting.isChecked()) {
				wave_open_application_setting_state = 0;
				Settings.System.putInt(getContentResolver(),
						"bbk_wave_open_application_setting",
						0);
				mWaveOpenApplicationSetting.setChecked(false);
				mApplicationSettings.setEnabled(false);
				mWaveOpenApplication.setWaveOpenSwitchState(0);
			}else {
				wave_open_application_setting_state = 1;
				Settings.System.putInt(getContentResolver(),
						"bbk_wave_open_application_setting",
						1);
				mWaveOpenApplicationSetting.setChecked(true);
				mApplicationSettings.setEnabled(true);
				mWaveOpenApplication.setWaveOpenSwitchState(1);
			}
			
		} else if (preference == mApplicationSettings) {
			int value = Integer.parseInt((String) objValue);
			try {
				Settings.System.putInt(getContentResolver(),
						"bbk_application_settings", value);
				// Passes the raw string, not the parsed int, so it can match the list's string
				// entry values.
				updateApplicationSettingsSummay(objValue);
			} catch (NumberFormatException e) {
				Log.e(TAG, "could not persist application_settings", e);
			}
		}else if (preference == mSmartReminderSetting) {
			if(mSmartReminderSetting.isChecked()) {
				smart_reminder_setting_state = 0;
				Settings.System.putInt(getContentResolver(),
						"bbk_smart_remind",
						0);
				mSmartReminderSetting.setChecked(false);
			}else {
				smart_reminder_setting_state = 1;
				Settings.System.putInt(getContentResolver(),
						"bbk_smart_remind",
						1);
				mSmartReminderSetting.setChecked(true);
			}	
		}
		return true;
	}

	/**
	 * Handles taps on the two checkbox rows by showing a tutorial dialog built from
	 * learn_mr_dialog. Any other row goes straight to the superclass. If callNotice reports a call
	 * in progress, it returns false before any dialog is shown. Each tapped row is disabled for
	 * 500 ms after its dialog opens, so a fast second tap cannot open a second dialog.
	 */
	public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
		
		Log.d(TAG, "click tree" + preference.getKey());	
		
		final AlertDialog.Builder builder = new AlertDialog.Builder(mContext,AlertDialog.THEME_TRADITIONAL);
		LayoutInflater inflater = LayoutInflater.from(mContext);
		View v = inflater.inflate(R.layout.learn_mr_dialog, null);
		TextView tv = (TextView) v.findViewById(R.id.learn_motion_recognition_tip);
		ImageView iv = (ImageView) v.findViewById(R.id.learn_motion_recognition_img);
		tv.setTextColor(Color.GRAY);		
		if (preference == mWaveOpenApplicationSetting) {
			
			if(callNotice()) {
				return false;
			}
			
			mWaveOpenApplicationSetting.setEnabled(false);
			tv.setText(R.string.learn_wave_open_application_setting);
			iv.setBackgroundResource(R.anim.anim_learn_mr_shake);
			builder.setView(v);
			builder.setTitle(R.string.learn_wave_open_application_setting_title);
			builder.setPositiveButton(R.string.mr_try,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							Intent intent = new Intent(mContext,UtilMotionRecognitionActivity.class);
							intent.putExtra(BG1,R.drawable.bbk_smart_idle);
							intent.putExtra(BG2,R.drawable.bbk_smart_light);
							intent.putExtra("bg3",R.drawable.bbk_smart_cam);
							intent.putExtra(TITLE,R.string.try_wave_open_application_setting_title);
							intent.putExtra(MSG1,R.string.try_wave_open_application_msg1);
							intent.putExtra(MSG2,R.string.try_wave_open_application_msg2);
							intent.putExtra("msg3",R.string.try_wave_open_application_msg3);
							UtilMotionRecognitionActivity.registerCmd("wave_detect", "WaveOpenApplication");
							mContext.startActivity(intent);
						}
					});
			builder.setNegativeButton(R.string.mr_cancel,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							
						}
					}).show();
			new Handler().postDelayed(new Runnable(){    
			    public void run() {    
			    	mWaveOpenApplicationSetting.setEnabled(true);
			    }    
			 }, 500);
			
		}else if (preference == mSmartReminderSetting) {
			
			if(callNotice()) {
				return false;
			}
			
			mSmartReminderSetting.setEnabled(false);
			tv.setText(R.string.learn_remind_msg);
			iv.setBackgroundResource(R.anim.anim_learn_mr_remind);
			builder.setView(v);
			builder.setTitle(R.string.learn_remind_title);
			builder.setPositiveButton(R.string.mr_try,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							// Announces the demo start, then shows a second dialog whose message
							// the TIP_CHANGE step may later replace.
							mContext.sendBroadcast(new Intent(ACTION_START_TRY_REMIND));
							dialogToBeChanged = new android.bbk.AlertDialog.Builder(mContext,AlertDialog.THEME_TRADITIONAL)
							.setTitle(R.string.try_remind_title)
							.setMessage(R.string.try_remind_msg1)
							.showCancel(View.VISIBLE)
							.create();
						    // Clearing both message types on dismiss stops the timed chain,
						    // whether the user cancels or onPause dismisses the dialog.
						    dialogToBeChanged.setOnDismissListener(new DialogInterface.OnDismissListener() {
						        @Override
						        public void onDismiss(DialogInterface dialog) {
						        	mHandler.removeMessages(MSG_TRY_REMIND_TIP_CHANGE);
						        	mHandler.removeMessages(MSG_TRY_REMIND_SCREEN_OFF);
						        }
						    });
						    dialogToBeChanged.show();
						    // First step of the chain: 2000 ms later the handler checks the dialog
						    // and schedules the screen-off step.
						    mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_TRY_REMIND_TIP_CHANGE),CHANGE_DELAY);
						}
					});
			builder.setNegativeButton(R.string.mr_cancel,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							
						}
					}).show();
			new Handler().postDelayed(new Runnable(){    
			    public void run() {    
			    	mSmartReminderSetting.setEnabled(true);
			    }    
			 }, 500);
		} 
		// For rows other than the two checkboxes, no background was set, so the drawable is null
		// and the null check skips the animation. Calling stop before start restarts a running
		// animation from its first frame.
		Drawable ad = iv.getBackground();
		AnimationDrawable anim = (AnimationDrawable) ad;
		if (anim != null) {
			anim.stop();
			anim.start();
		}	
		
		return super.onPreferenceTreeClick(preferenceScreen, preference);
	}
	
	/**
	 * Reloads the list choice each time the screen returns, using 1 when unset. The summary is
	 * then refreshed from the list's string value, which has the same type as its entry values.
	 */
	@Override
	public void onResume() {
		super.onResume();
		mApplicationSettings.setValue(String.valueOf(Settings.System
				.getInt(getContentResolver(),
						"bbk_application_settings",
						FALLBACK_APPLICATION_SETTINGS_VALUE)));
		updateApplicationSettingsSummay(mApplicationSettings.getValue());
	}
	
	/**
	 * dialogToBeChanged is dismissed but the reference is kept. Its dismiss listener removes any
	 * pending demo messages, so nothing fires while the screen is paused.
	 */
	protected void onPause() {
		Log.d("falcon", "a1 pause");
		if (dialogToBeChanged != null) {
			dialogToBeChanged.dismiss();
		}
		
		if (muteDialog != null && muteDialog.isShowing()) {
			muteDialog.dismiss();
			muteDialog = null;
		}
		
		super.onPause();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mContext.unregisterReceiver(mBroadcastReceiver);
	}
	
	/**
	 * Looks for the entry whose value equals the argument and shows that entry's label as the
	 * summary. For example, value "1" matching entryValues[i] "1" shows entries[i]. equals also
	 * compares types, so only a String argument can match. With no match, the summary is set to an
	 * empty string.
	 */
	private void updateApplicationSettingsSummay(Object value) {
		CharSequence[] summaries = mApplicationSettings.getEntries();
		CharSequence[] values = mApplicationSettings.getEntryValues();
		boolean applicationSettingsChange = false;
		for (int i = 0; i < values.length; i++) {
			if (values[i].equals(value)) {
				mApplicationSettings.setSummary(summaries[i]);
				applicationSettingsChange = true;
				break;
			}
		}
		if (applicationSettingsChange == false) {
			mApplicationSettings.setSummary("");
		}
	}

	/**
	 * Returns true and shows a toast when the telephony service reports any state other than idle,
	 * such as ringing or off-hook. If the service is absent or the remote call fails, state stays
	 * idle and the result is false.
	 */
	private boolean callNotice() {
		boolean callNotice = false;
		int state = TelephonyManager.CALL_STATE_IDLE;
		try {
			ITelephony telephony = ITelephony.Stub.asInterface(ServiceManager
					.getService(Context.TELEPHONY_SERVICE));
			if (telephony != null) {
				state = telephony.getCallState();
			}
		} catch (RemoteException ex) {
			Log.w(TAG, "RemoteException from getPhoneInterface()", ex);
		}
		if (state != TelephonyManager.CALL_STATE_IDLE) {
			Toast.makeText(getApplicationContext(), R.string.call_notice, Toast.LENGTH_SHORT)
					.show();
			callNotice = true;
		}
		return callNotice;
	}

	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			intent.getAction();
		}

	};
}
