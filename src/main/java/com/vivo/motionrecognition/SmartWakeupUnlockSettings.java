/*
 * Shows a preference screen with three motion-feature check boxes: wakeup, motion unlock and
 * keep-screen. Each box is mirrored to an integer in Settings.System, which is read in onCreate
 * and rewritten on every toggle. onPreferenceChange flips a box and its setting, and for wakeup it
 * also pushes the new switch state to the power service. onPreferenceTreeClick opens a tutorial
 * dialog with an animation and a try button. That button starts a trial activity or, for wakeup,
 * schedules a delayed handler message that launches a screen-off activity. callNotice blocks these
 * dialogs while a phone call is active, and onPause and onDestroy tear down the dialogs and the
 * receiver set up earlier.
 */
package com.vivo.motionrecognition;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.bbk.IPowerManager;
import android.os.Message;
import android.os.PowerManager;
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

public class SmartWakeupUnlockSettings extends  PreferenceActivity implements Preference.OnPreferenceChangeListener{
	private final static String TAG = "SmartWakeupUnlockSettings";
	/**
	 * These keys must match the keys in the preference XML, because findPreference looks them up
	 * by key; the pocket key is used only as an intent tag in the handler.
	 */
	private final static String KEY_SMART_WAKEUP_SETTING = "smart_wakeup_setting";
	private final static String KEY_MOTION_UNLOCK_SETTING = "motion_unlock_setting";
	private final static String KEY_SMART_KEEP_SCREEN_ENABLE_SETTING = "smart_keep_screen_enable_setting";
	private final static String KEY_POCKET_MODE_SETTING="smart_pocket_setting";

	/**
	 * Extra names read by the trial activities; the values put under them are resource IDs, not
	 * text.
	 */
	private static final String MSG1 = "msg1";
	private static final String MSG2 = "msg2";
	private static final String BG1 = "bg1";
	private static final String BG2 = "bg2";

	private static final String TITLE = "title";

	/**
	 * Static cache of the stored settings, shared by every instance of this activity; the defaults
	 * match the getInt fallbacks in onCreate (wakeup on, the others off).
	 */
	private static int smart_wakeup_setting_state = 1;
	private static int motion_unlock_setting_state = 0;
	private static int smart_keep_screen_enable_setting_state = 0;
	private static PocketMode mPocketMode=null;

	/**
	 * Holds the live wakeup trial dialog; its dismiss listener cancels a pending screen-off
	 * message, and onPause dismisses it.
	 */
	private AlertDialog dialogToBeChanged = null;
	private AlertDialog muteDialog = null;

	private IntentFilter filter = null;

	/**
	 * ACTION_START_TRY_UNLOCK is sent before the unlock trial starts, ACTION_TRY_REMIND_SCREEN_OFF
	 * is sent by the generic handler branch, and ACTION_FINISH_TRY_REMIND is the only action the
	 * receiver is registered for.
	 */
	private static final String ACTION_START_TRY_UNLOCK = "com.bbk.start.try.unlock";
	private static final String ACTION_START_TRY_REMIND = "com.bbk.start.try.remind";
	private static final String ACTION_FINISH_TRY_REMIND = "com.bbk.finish.try.remind";
	private static final String ACTION_TRY_REMIND_SCREEN_OFF = "com.bbk.try.remind.screen.off";

	private static final String INTENT_TAG = "intent_tag";
	private static final int MSG_TRY_REMIND_TIP_CHANGE  = 1000;
	private static final int MSG_TRY_REMIND_SCREEN_OFF  = 1001;
	private static final int MSG_SMART_MUTE_TIP_CHANGE  = 2000;

	/**
	 * Carried in Message.arg1, never in what, so their overlap with the message codes does not
	 * clash.
	 */
	private static final int TAG_WAKEUP = 1000;
	private static final int TAG_POCKET = 1001;

	/**
	 * Time in ms between showing the trial dialog and launching the screen-off activity.
	 */
	private static final int SCREEN_OFF_DELAY = 3000;
	private static final int CHANGE_DELAY = 5000;

	private CheckBoxPreference mSmartWakeupSetting;
	private CheckBoxPreference mMotionUnlockSetting;
	private CheckBoxPreference mSmartKeepScreenEnableSetting;
	private PowerManager.WakeLock mWakeLock = null;
	/**
	 * Assigned in onCreate; the handler, listeners and onDestroy all use it, so none of them may
	 * run before onCreate.
	 */
	Context mContext;

	/**
	 * Drives the timed steps of the wakeup trial. For MSG_TRY_REMIND_SCREEN_OFF, arg1 selects the
	 * trial. TAG_WAKEUP (1000) means wakeup, TAG_POCKET (1001) means pocket, and any other value
	 * means the generic remind trial.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Log.d("smart", "<<<<<<<<<<<<<<<<< " + msg.what);
			switch (msg.what) {
				case MSG_TRY_REMIND_TIP_CHANGE:
					// Only while the dialog is still showing; a dismissed dialog ends the chain.
					// arg1 is copied only when it is TAG_WAKEUP, so any other trial reaches the
					// next step with arg1 0 and falls into the generic branch.
					if (dialogToBeChanged.isShowing()) {
						dialogToBeChanged.setMessage(mContext.getString(R.string.try_remind_msg2));
						if(TAG_WAKEUP==msg.arg1)
							dialogToBeChanged.setMessage(mContext.getString(R.string.try_wakeup_msg2));
						Message tmpmsg= mHandler.obtainMessage(MSG_TRY_REMIND_SCREEN_OFF);
						if(TAG_WAKEUP==msg.arg1)
								tmpmsg.arg1=msg.arg1;
						mHandler.sendMessageDelayed(tmpmsg,SCREEN_OFF_DELAY);
					}
					break;
				case MSG_TRY_REMIND_SCREEN_OFF:
					// soTag stays null in the generic branch, so the started activity receives a
					// null INTENT_TAG extra.
					String soTag=null;
					if(TAG_WAKEUP==msg.arg1){
						soTag = KEY_SMART_WAKEUP_SETTING;
						
						// Looks up the power binder on each call; a failure is only logged, and
						// the screen-off activity is still started below.
						IPowerManager mPowerManager =IPowerManager.Stub.asInterface(ServiceManager.getService("power"));
						try{
							Log.d("wakeup", "start try wakeup");
							mPowerManager.BBKTsSimulateDclickModeSet(1);
						}catch(Exception e){
							Log.d("wakeup", "start try wakeup fail: " + e);
							e.printStackTrace();
						}

					}else if(TAG_POCKET==msg.arg1)
						soTag=KEY_POCKET_MODE_SETTING;
					else
						mContext.sendBroadcast(new Intent(ACTION_TRY_REMIND_SCREEN_OFF));
					Intent intentOffScreen = new Intent(mContext,
							TryMotionRecognitionActivity.class);
					intentOffScreen.putExtra(BG1, R.drawable.try_remind_screen_off);
					intentOffScreen.putExtra(INTENT_TAG, soTag);
					mContext.startActivity(intentOffScreen);
					// Called straight after startActivity so that it applies to this launch.
					overridePendingTransition(-1, -1);
					break;
			}
			super.handleMessage(msg);
		}
	};

	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			intent.getAction();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Preferences must be inflated before the findPreference lookups below, which otherwise
		// return null.
		addPreferencesFromResource(R.xml.smart_wakeup_unlock_settings);

		showTitleLeftButton(getResources().getString(R.string.title_left_button_back));
		onTitleLeftButtonPressed(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}

		});

		// Uses the same defaults as the static fields, so a device that never stored these values
		// shows wakeup on and the other two off.
		smart_wakeup_setting_state = Settings.System.getInt(getContentResolver(), "bbk_smart_wakeup", 1);
		motion_unlock_setting_state = Settings.System.getInt(getContentResolver(), "bbk_smart_unlock", 0);
		smart_keep_screen_enable_setting_state = Settings.System.getInt(getContentResolver(), "bbk_keep_screen_enable_setting", 0);

		mSmartWakeupSetting = (CheckBoxPreference) findPreference(KEY_SMART_WAKEUP_SETTING);
		mMotionUnlockSetting = (CheckBoxPreference) findPreference(KEY_MOTION_UNLOCK_SETTING);
		mSmartKeepScreenEnableSetting = (CheckBoxPreference) findPreference(KEY_SMART_KEEP_SCREEN_ENABLE_SETTING);

		mContext = this;
		// Registered here and unregistered in onDestroy; the two calls must stay paired.
		filter = new IntentFilter();
		filter.addAction(ACTION_FINISH_TRY_REMIND);
		mContext.registerReceiver(
		mBroadcastReceiver, filter);

		PowerManager mPowerManager = (PowerManager) mContext
				.getSystemService(Context.POWER_SERVICE);
		// Only created here as a partial wake lock tagged with TAG.
		mWakeLock = mPowerManager.newWakeLock(
				PowerManager.PARTIAL_WAKE_LOCK, TAG);

		mSmartWakeupSetting.setTextAreaClickable(true);
		mMotionUnlockSetting.setTextAreaClickable(true);
		mSmartKeepScreenEnableSetting.setTextAreaClickable(true);

		// Any positive stored value counts as checked; for example, a stored 2 shows a tick, and
		// the next toggle writes back 0 or 1.
		mSmartWakeupSetting.setChecked(smart_wakeup_setting_state > 0);
		mMotionUnlockSetting.setChecked(motion_unlock_setting_state > 0);
		mSmartKeepScreenEnableSetting.setChecked(smart_keep_screen_enable_setting_state > 0);

		mSmartWakeupSetting.setOnPreferenceChangeListener(this);
		mMotionUnlockSetting.setOnPreferenceChangeListener(this);
		mSmartKeepScreenEnableSetting.setOnPreferenceChangeListener(this);
		
		getPreferenceScreen();
		mPocketMode=PocketMode.getInstance(this);
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object objValue) {
		Log.e("smart", "smart onPreferenceChange " + preference.getKey());
		if (preference == mSmartWakeupSetting) {
			// Follows the new wakeup state; for example, a checked box writes 0 to
			// bbk_smart_wakeup and then calls BBKDclickSwitchSet(0).
			boolean enable_switch = true;
			if (mSmartWakeupSetting.isChecked()) {
				smart_wakeup_setting_state = 0;
				Settings.System.putInt(getContentResolver(),
						"bbk_smart_wakeup", 0);
				mSmartWakeupSetting.setChecked(false);
				enable_switch = false;
			} else {

				smart_wakeup_setting_state = 1;
				Settings.System.putInt(getContentResolver(),
						"bbk_smart_wakeup", 1);
				mSmartWakeupSetting.setChecked(true);
			}

			// The power call comes after the settings write, so if the binder call throws, the
			// stored setting has already changed and the failure is only logged.
			IPowerManager mPowerManager =IPowerManager.Stub.asInterface(ServiceManager.getService("power"));
			try{
				Log.d("wakeup", "!!! switch wakeup to " + enable_switch);
				mPowerManager.BBKDclickSwitchSet(enable_switch? 1: 0);
			}catch(Exception e){
				Log.d("wakeup", "!!! switch wakeup to " + enable_switch + ", fail: " + e);
				e.printStackTrace();
			}			
		} else if (preference == mMotionUnlockSetting) {
			// Same flip pattern as wakeup, but with no power-service call.
			if (mMotionUnlockSetting.isChecked()) {
				motion_unlock_setting_state = 0;
				Settings.System.putInt(getContentResolver(),
						"bbk_smart_unlock", 0);
				mMotionUnlockSetting.setChecked(false);
			} else {

				motion_unlock_setting_state = 1;
				Settings.System.putInt(getContentResolver(),
						"bbk_smart_unlock", 1);
				mMotionUnlockSetting.setChecked(true);
			}
		}else if(preference == mSmartKeepScreenEnableSetting){
			if (mSmartKeepScreenEnableSetting.isChecked()) {
				smart_keep_screen_enable_setting_state = 0;
				Settings.System.putInt(getContentResolver(),
						"bbk_keep_screen_enable_setting", 0);
				mSmartKeepScreenEnableSetting.setChecked(false);
			} else {
				smart_keep_screen_enable_setting_state = 1;
				Settings.System.putInt(getContentResolver(),
						"bbk_keep_screen_enable_setting", 1);
				mSmartKeepScreenEnableSetting.setChecked(true);
			}

		}
		// Always accepts the change.
		return true;
	}

	@Override
	public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen,
			Preference preference) {
		// The builder and the shared layout are built on every click, before the code knows which
		// preference was tapped.
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext,
				AlertDialog.THEME_TRADITIONAL);
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.learn_mr_dialog, null);
		TextView text = (TextView) view
				.findViewById(R.id.learn_motion_recognition_tip);
		TextView text1 = (TextView) view
				.findViewById(R.id.learn_motion_recognition_tip1);
		ImageView img = (ImageView) view
				.findViewById(R.id.learn_motion_recognition_img);
		text.setTextColor(Color.GRAY);
		if (preference == mSmartWakeupSetting) {
			// During a non-idle call, a toast is shown and false is returned without opening any
			// dialog.
			if(callNotice())
				return false;
			// Re-enabled by the runnable posted 500 ms later, so a quick second tap cannot open a
			// second dialog.
			mSmartWakeupSetting.setEnabled(false);

			text.setText(R.string.learn_wakeup_msg);
			img.setBackgroundResource(R.anim.anim_learn_mr_wakeup);

			builder.setView(view);
			builder.setTitle(R.string.learn_wakeup_title);
			builder.setPositiveButton(R.string.mr_try,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Stored in the field so that onPause can dismiss it; the dismiss
							// listener removes the pending screen-off message, which cancels the
							// trial if the dialog closes within 3000 ms.
							dialogToBeChanged = new android.bbk.AlertDialog.Builder(mContext, AlertDialog.THEME_TRADITIONAL)
								.setTitle(R.string.try_wakeup_title).setMessage(R.string.try_wakeup_msg2)
								.showCancel(View.VISIBLE).create();
							dialogToBeChanged.setOnDismissListener(new AlertDialog.OnDismissListener() {
								public void onDismiss(DialogInterface dialog) {
									mHandler.removeMessages(MSG_TRY_REMIND_SCREEN_OFF);
								}
							});
							dialogToBeChanged.show();
							// arg1 = TAG_WAKEUP routes the handler to the wakeup branch after
							// SCREEN_OFF_DELAY (3000 ms).
							Message tmpmsg= mHandler.obtainMessage(MSG_TRY_REMIND_SCREEN_OFF);
							tmpmsg.arg1=TAG_WAKEUP;
							mHandler.sendMessageDelayed(tmpmsg, SCREEN_OFF_DELAY);
						}
					});
			builder.setNegativeButton(R.string.mr_cancel,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {

						}

					}).show();
			// Posted on a handler created here on the calling thread, so the box is re-enabled
			// after 500 ms.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					mSmartWakeupSetting.setEnabled(true);
				}
			}, 500);
		} else if (preference == mMotionUnlockSetting) {
			if(callNotice())
				return false;
			mMotionUnlockSetting.setEnabled(false);

			text.setText(R.string.learn_unlock_msg);
			img.setBackgroundResource(R.anim.anim_learn_mr_unlock);

			builder.setView(view);
			builder.setTitle(R.string.learn_unlock_title);
			builder.setPositiveButton(R.string.mr_try,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// The broadcast goes out before the activity starts. The extras pass
							// resource IDs for two backgrounds, a title and two messages.
							// registerCmd is called before startActivity.
							mContext.sendBroadcast(new Intent(
									ACTION_START_TRY_UNLOCK));
							Intent intent = new Intent(mContext,
									UtilMotionRecognitionActivity.class);
							intent.putExtra(BG1, R.drawable.try_mr_locked);
							intent.putExtra(BG2, R.drawable.try_mr_unlock);
							intent.putExtra(TITLE, R.string.learn_unlock_title);
							intent.putExtra(MSG1, R.string.try_unlock_msg1);
							intent.putExtra(MSG2, R.string.try_unlock_msg2);
							UtilMotionRecognitionActivity.registerCmd("proxacross_detect","SmartUnlock");
							mContext.startActivity(intent);
						}
					});
			builder.setNegativeButton(R.string.mr_cancel,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {

						}

					}).show();
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					mMotionUnlockSetting.setEnabled(true);
				}
			}, 500);
		} else if(preference == mSmartKeepScreenEnableSetting){

			if(callNotice())
				return false;
			mSmartKeepScreenEnableSetting.setEnabled(false);

			text.setText(R.string.learn_smart_keep_screen_enable_msg);
			// Joins five strings with newlines into the second text view; only this branch fills
			// that view.
			text1.setText( mContext.getString(R.string.learn_smart_keep_screen_enable_msg1)+"\n"+
				mContext.getString(R.string.learn_smart_keep_screen_enable_msg2)+"\n"+
				mContext.getString(R.string.learn_smart_keep_screen_enable_msg3)+"\n"+
				mContext.getString(R.string.learn_smart_keep_screen_enable_msg4)+"\n"+
				mContext.getString(R.string.learn_smart_keep_screen_enable_msg5));
			img.setBackgroundResource(R.anim.anim_smart_keep_screen_enable);

			builder.setView(view);
			builder.setTitle(R.string.learn_smart_keep_screen_enable_title);
			builder.setPositiveButton(R.string.mr_try,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {

							// Starts an explicit component in another package; any exception, such
							// as the package being absent, is swallowed and the tap does nothing.
							try{
								Intent intent = new Intent();
								intent.setComponent(new ComponentName("com.bbk.facewake", "com.bbk.facewake.TryFaceWakeActivity"));
								mContext.startActivity(intent);
							}catch (Exception e){
							}
						}
					});
			builder.setNegativeButton(R.string.mr_cancel,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {

						}

					}).show();
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					mSmartKeepScreenEnableSetting.setEnabled(true);
				}
			}, 500);
		}

		// stop() before start() makes the animation replay from its first frame each time the
		// dialog opens.
		Drawable image = img.getBackground();
		AnimationDrawable anim = (AnimationDrawable) image;
		if (anim != null) {
			anim.stop();
			anim.start();
		}

		// Hands the click on to the superclass for its default handling once the dialog is up.
		return super.onPreferenceTreeClick(preferenceScreen, preference);
	}

	/**
	 * Dismissing the trial dialog fires its listener, which removes a pending screen-off message,
	 * so leaving the screen stops a trial launch. The field keeps its reference because the
	 * tip-change step checks isShowing on it.
	 */
	protected void onPause() {
		Log.d("falcon", "a1 pause");
		if (dialogToBeChanged != null)
			dialogToBeChanged.dismiss();

		if(  (muteDialog != null) && muteDialog.isShowing()){
			muteDialog.dismiss();
			muteDialog = null;
		}

		super.onPause();
	}

	protected void onDestroy() {
		super.onDestroy();
		// Balances the registerReceiver call in onCreate.
		mContext.unregisterReceiver(mBroadcastReceiver);
	}

	protected void onStop() {
		super.onStop();
	}

	/**
	 * Returns true and shows a toast when the telephony call state is anything other than idle. If
	 * the service is absent or a RemoteException is thrown, CallState stays idle and the method
	 * returns false.
	 */
	private boolean callNotice(){
		boolean ret = false;
		int CallState = TelephonyManager.CALL_STATE_IDLE;

		try {
			ITelephony telephony = ITelephony.Stub.asInterface(ServiceManager.getService(Context.TELEPHONY_SERVICE));
			if (telephony != null) {
                		CallState = telephony.getCallState();
            		}
		} catch (RemoteException ex) {
			Log.w(TAG, "RemoteException from getPhoneInterface()", ex);
		}

		if(CallState != TelephonyManager.CALL_STATE_IDLE){
			Toast.makeText(getApplicationContext(), R.string.call_notice, Toast.LENGTH_SHORT).show();
			ret = true;
		}

		return ret;
	}
}
