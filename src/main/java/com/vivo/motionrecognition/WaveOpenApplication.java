/*
 * Turns a shake gesture into a shortcut that opens the flashlight or the camera from the lock
 * screen or the home screen. A singleton reads the on/off switch from system settings. While that
 * switch is 1, a handler message re-posts itself every second and keeps the shake listener
 * registered only while the screen state allows a launch. Broadcasts passed to
 * tranceBroadcastAction start this poll on screen-on or boot and stop it on screen-off or when
 * super power save starts. They also mute shakes for three seconds after a USB connect or headset
 * plug. On a shake, the listener wakes the screen, vibrates briefly and starts the intent picked
 * by the application setting.
 */
package com.vivo.motionrecognition;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.bbk.MotionRecognitionListener;
import android.bbk.MotionRecognitionManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.os.Vibrator;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.android.internal.telephony.ITelephony;

import java.util.ArrayList;
import java.util.List;

public final class WaveOpenApplication {
	private static final String TAG = "WaveOpenApplication";
	/**
	 * Only the first getInstance call sets this, and the context passed in later calls is ignored.
	 */
	static private Context mContext;
	static private WaveOpenApplication singleWaveOpenApplication = null;
	private static MotionRecognitionManager mMotionManager = null;

	private IntentFilter filter = new IntentFilter();

	private boolean mReceiverEnabled = false;

	private boolean mAccelerometerEnabled = false;

	private final static int ACTION_TYPE_SHAKE = 7;

	private final static int ACCELEROMETER_POLL_EN_MSG = 1001;
	/**
	 * Length of the window in which shakes are ignored after a USB connect or headset plug.
	 */
	private final static int ENABLE_ACCELEROMETER_DELAY = 3000;
	/**
	 * Period of the polling chain that re-checks whether the listener should be registered.
	 */
	private final static int ENABLE_SHAKE_DELAY = 1000;

	/**
	 * Only the value 1 lets polling start. Any other value keeps the listener off.
	 */
	private static int WaveOpenSwitchState = 0;

	/**
	 * While this is true, shakes are ignored but the listener stays registered.
	 * RE_ENABLE_ACCELEROMETER_MSG clears it.
	 */
	private boolean temDisableAccelerometerstate = false;
	private static int countnum = 0;
	private final static int RE_ENABLE_ACCELEROMETER_MSG = 1000;

	PackageManager mPm = null;
	private PowerManager.WakeLock mWakeLock = null;
	private PowerManager.WakeLock mLock = null;

	private static int super_power_save_state = 1;
	/**
	 * Holds the last sps_action extra. It starts as "stop", so screen-on and boot can start
	 * polling until a super power save "start" arrives.
	 */
	private static String spsAction = "stop";
	private static final String SCENE_LAUNCHER_ACTION = "com.bbk.launcher.action.SCENE";

	/**
	 * mContext must already be set, which getInstance does first. mServiceHandler is an instance
	 * field initializer, so it exists before WaveOpenPollEnable runs here.
	 */
	private WaveOpenApplication() {
		mPm = mContext.getPackageManager();
		PowerManager pm = (PowerManager) mContext
				.getSystemService(Context.POWER_SERVICE);
		// ACQUIRE_CAUSES_WAKEUP turns the screen on when a shake acquires this lock.
		// ON_AFTER_RELEASE keeps the screen on briefly after the timeout. mLock below keeps only
		// the CPU awake.
		mWakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK
				| PowerManager.ACQUIRE_CAUSES_WAKEUP
				| PowerManager.ON_AFTER_RELEASE, "WaveOpenApplication");

		mLock = pm.newWakeLock(
				PowerManager.PARTIAL_WAKE_LOCK,
				"WaveOpenApplication");
		WaveOpenSwitchState = Settings.System.getInt(
				mContext.getContentResolver(),
				"bbk_wave_open_application_setting", 0);
		WaveOpenPollEnable(true);
	}

	/**
	 * Returns 0 when locked with a secure keyguard and 1 when locked without one. Returns 2 when
	 * unlocked with the home app on top. For example, unlocked with any other app on top gives -1,
	 * which blocks both listening and launching.
	 */
	private int GetScreenDisplayState() {
		int appStartFlag = -1;
		KeyguardManager kgm = (KeyguardManager) mContext
				.getSystemService(Context.KEYGUARD_SERVICE);
		if (kgm.isKeyguardLocked()) {
			// 加密和未加密
			if (kgm.isKeyguardSecure()) {
				appStartFlag = 0;// 加密
			} else {
				appStartFlag = 1;// 未加密
			}
		} else if (isForegroundOrVisible()) {
			appStartFlag = 2;
		}
		return appStartFlag;
	}

	/**
	 * The no-argument Handler binds to the looper of the thread that builds the instance. That
	 * first call must therefore come from a looper thread, and every message then runs there.
	 */
	public static WaveOpenApplication getInstance(Context context) {
		if (mContext == null) {
			mContext = context;
		}
		if (null == mMotionManager) {
			mMotionManager = (MotionRecognitionManager) mContext
					.getSystemService("motion_recongnition");
		}
		if (singleWaveOpenApplication == null) {
			singleWaveOpenApplication = new WaveOpenApplication();
		}
		return singleWaveOpenApplication;
	}

	/**
	 * Removing pending messages before posting keeps a single poll chain alive. Disabling ends the
	 * chain and unregisters the listener.
	 */
	private void WaveOpenPollEnable(boolean enable) {
		if (enable) {
			if (WaveOpenSwitchState == 1) {
				mServiceHandler.removeMessages(ACCELEROMETER_POLL_EN_MSG);
				mServiceHandler.sendEmptyMessage(ACCELEROMETER_POLL_EN_MSG);
			}
		} else {
			mServiceHandler.removeMessages(ACCELEROMETER_POLL_EN_MSG);
			enableAccelerometer(false);
		}
		Log.d(TAG,"WaveOpenPollEnable:" + enable + "," + WaveOpenSwitchState);
	}

	public void setWaveOpenSwitchState(int state) {
		WaveOpenSwitchState = state;
		if (WaveOpenSwitchState == 1) {
			WaveOpenPollEnable(true);
		} else {
			WaveOpenPollEnable(false);
		}
	}

	/**
	 * The flag makes repeated calls from the one-second poll harmless, so the listener is
	 * registered or unregistered at most once per state change.
	 */
	private void enableAccelerometer(boolean enable) {
		if (enable) {
			if (mAccelerometerEnabled) {
				return;
			}
			mMotionManager.registerMotionRecognitionListener(mContext,
					ACTION_TYPE_SHAKE, mMotionListener);
			mAccelerometerEnabled = true;
		} else {
			if (!mAccelerometerEnabled) {
				return;
			}
			mMotionManager.unregisterMotionRecognitionListener(mContext,
					ACTION_TYPE_SHAKE, mMotionListener);
			mAccelerometerEnabled = false;
		}
		Log.d(TAG,"enableAccelerometer" + enable);
	}

	/**
	 * Any exception from startActivity is printed and dropped, so a failed launch never reaches
	 * the listener.
	 */
	private void startApp(Intent intent) {
		if (intent == null || mContext == null)
		{
			return;
		}
		try {
			mContext.startActivity(intent);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@SuppressWarnings("deprecation")
	private boolean isForegroundOrVisible() {
		// 获取Home app packagename
		final PackageManager pm = mContext.getPackageManager();
		final ActivityManager am = (ActivityManager) mContext
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(1);

		String pkgname = taskList.get(0).topActivity.getPackageName();

		Intent intent = new Intent(Intent.ACTION_MAIN)
				.addCategory(Intent.CATEGORY_HOME);
		ActivityInfo info = intent.resolveActivityInfo(pm, 0);

		if (info != null && info.packageName.equals(pkgname)) {
			return true; //在visible状态
		}

		return false;
	}

	private boolean isKeyguardLocked() {
		KeyguardManager kgm = (KeyguardManager) mContext
				.getSystemService(Context.KEYGUARD_SERVICE);
		return kgm.isKeyguardLocked();
	}

	/**
	 * Returns the 1-based position of the top package in the list: flashlight 1, gallery 2, phone
	 * 3, otherwise -1. Positions 1 and 2 line up with the bbk_application_settings values switched
	 * on in the listener.
	 */
	private int isTopActivity() {
		ArrayList<String> packageName = new ArrayList<String>();
		packageName.add("com.bbkflashlight");
		packageName.add("com.android.gallery3d");
		packageName.add("com.android.phone");

		final ActivityManager am = (ActivityManager) mContext
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(1);

		int count = packageName.size();
		for (int i = 0; i < count; i++) {
			if (packageName.get(i).equals(
					taskList.get(0).topActivity.getPackageName())) {
				return i + 1;
			}
		}
		return -1;
	}

	// 判断是否来电
	private boolean callNotice() {
		int CallState = TelephonyManager.CALL_STATE_IDLE;
		try {
			ITelephony telephonyService = ITelephony.Stub
					.asInterface(ServiceManager.getService(Context.TELEPHONY_SERVICE));
			if (telephonyService != null) {
				CallState = telephonyService.getCallState();
			}
		} catch (RemoteException ex) {
			Log.w(TAG, "RemoteException from getPhoneInterface()", ex);
		}
		return CallState != TelephonyManager.CALL_STATE_IDLE;
	}

	/**
	 * Screen-on and boot restart polling only while super power save is not active.
	 */
	public void tranceBroadcastAction(Intent intent) {
		Log.d(TAG,"tranceBroadcastAction");
		String action = intent.getAction();
		if (android.content.Intent.ACTION_SCREEN_ON.equals(action)
				&& spsAction.equals("stop")) {
			WaveOpenPollEnable(true);
			Log.d(TAG,"ACTION_SCREEN_ON");
		}else if(action.equals(Intent.ACTION_BOOT_COMPLETED)
				&& spsAction.equals("stop")){
			WaveOpenPollEnable(true);
			Log.d(TAG,"BOOT_COMPLETED");
		}
		
		// The 3500 ms partial lock outlasts the 3000 ms delay, so the CPU stays awake until the
		// re-enable message runs. Removing first restarts the window on repeated events.
		if (action.equals("com.android.bbk.action.ACTION_USB_CONNECT")) {
			Log.d(TAG,"ACTION_USB_CONNECT");
			if (!mLock.isHeld()) {
				mLock.acquire(3500);
	        }
			mServiceHandler.removeMessages(RE_ENABLE_ACCELEROMETER_MSG);
			mServiceHandler.sendEmptyMessageDelayed(RE_ENABLE_ACCELEROMETER_MSG,
					ENABLE_ACCELEROMETER_DELAY);
			temDisableAccelerometerstate = true;
		}else if(action.equals(Intent.ACTION_HEADSET_PLUG)){
			Log.d(TAG,"HEADSET_PLUG");
			if (!mLock.isHeld()) {
				mLock.acquire(3500);
	        }
			mServiceHandler.removeMessages(RE_ENABLE_ACCELEROMETER_MSG);
			mServiceHandler.sendEmptyMessageDelayed(RE_ENABLE_ACCELEROMETER_MSG,
					ENABLE_ACCELEROMETER_DELAY);
			temDisableAccelerometerstate = true;
		}

		// Stops the poll chain and unregisters the listener, so no shakes are seen with the screen
		// off.
		if (android.content.Intent.ACTION_SCREEN_OFF.equals(action)) {
			WaveOpenPollEnable(false);
			Log.d(TAG,"ACTION_SCREEN_OFF");
		}
		
		// Values other than "start" or "stop" are stored but change nothing.
		if (action.equals("intent.action.super_power_save")) {
			spsAction = intent.getStringExtra("sps_action");
			Log.d(TAG,"spsAction" + spsAction);
			if (spsAction.equals("start")) {
				WaveOpenPollEnable(false);
				Log.d(TAG,"super_power_save start");
			} else if (spsAction.equals("stop")) {
				WaveOpenPollEnable(true);
				Log.d(TAG,"super_power_save stop");
			}
		}
	}

	private MotionRecognitionListener mMotionListener = new MotionRecognitionListener() {

		public Context onMotionActionTriger(int actionType) {
			Log.d(TAG,"onMotionActionTriger " + actionType + "(isForegroundOrVisible() || isKeyguardLocked()):"
					  + (isForegroundOrVisible() || isKeyguardLocked()) +
					    "isKeyguardLocked():" + isKeyguardLocked()+
					    "isTopActivity():" + isTopActivity());
			// Skips the launch when the configured app is already on top (for example setting 1
			// with the flashlight in front) or when the phone app is on top.
			if ((ACTION_TYPE_SHAKE == actionType)
				&& (isTopActivity() != Settings.System.getInt(
							mContext.getContentResolver(),
							"bbk_application_settings", 0)) && (isTopActivity() != 3)) {
				int appStartFlag = GetScreenDisplayState();
				if (appStartFlag < 0) {
					Log.w(TAG,"just return");
				} else if (!temDisableAccelerometerstate) {
					Log.d(TAG,"STEP 1");
					if (!mWakeLock.isHeld()) {
						mWakeLock.acquire(3000);
						Log.d(TAG,"mWakeLock");
		           }
					
					Vibrator mVibrator = (Vibrator)mContext.getSystemService(Context.VIBRATOR_SERVICE);
		            // Waits 1 ms, then vibrates for 50 ms. The -1 repeat index plays the pattern
		            // once.
		            long[] pattern = {1, 50};
		    		
		    		mVibrator.vibrate(pattern, -1);

					switch (Settings.System.getInt(
							mContext.getContentResolver(),
							"bbk_application_settings", 0)) {
					case 1:
						{
						startApp(Utils.getFlashLightIntent(appStartFlag));
						Log.d(TAG,"light open");	
						}
						break;
					case 2: {						
						// Flags 0 and 1 mean the keyguard is showing, and only then is the gallery
						// package force-stopped before the camera intent.
						if (appStartFlag != 2) {
								ActivityManager mActivityManager =       
								(ActivityManager)mContext.getSystemService(Context.ACTIVITY_SERVICE);
								mActivityManager.forceStopPackage("com.android.gallery3d");
						
						}
						startApp(Utils.getCameraIntent(appStartFlag));}
						break;
					}

				}
			}
			// The result is always null.
			return null;
		}
	};

	private Handler mServiceHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Log.d(TAG,"<<<<<<<<<<<<<<<<< " + msg.what);
			switch (msg.what) {
			case ACCELEROMETER_POLL_EN_MSG:
				// Re-evaluated every second, so the listener follows lock and foreground changes
				// without any broadcast.
				if (GetScreenDisplayState() >= 0) {
					enableAccelerometer(true);
				} else {
					enableAccelerometer(false);
				}
				// Reposted on every run. Only WaveOpenPollEnable(false) ends the chain.
				mServiceHandler.sendEmptyMessageDelayed(
						ACCELEROMETER_POLL_EN_MSG, ENABLE_SHAKE_DELAY);// 后台循环单独启动
				break;
			case RE_ENABLE_ACCELEROMETER_MSG:
				// Ends the three-second mute started by a USB or headset event.
				temDisableAccelerometerstate = false;
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};
}
