/*
 * Process-wide singleton that keeps a pocket-mode motion listener registered while the screen is
 * off. At construction, and only when the feature setting is 1, it registers a screen on/off
 * receiver. That receiver registers the listener with MotionRecognitionManager on screen off and
 * unregisters it on screen on. When the manager reports ACTION_TYPE_POCKET_MODE, a full wake lock
 * with ACQUIRE_CAUSES_WAKEUP is held for 3000 ms, which turns the screen on. Both enable methods
 * track registration in flags, so repeated calls never register twice.
 */
package com.vivo.motionrecognition;

import android.bbk.MotionRecognitionListener;
import android.bbk.MotionRecognitionManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.Log;

public final class PocketMode {
	private static final String TAG = "PocketMode";
	
	 private static final int JUDGE_NUM = 5;
	 private static final int SDATA_NUM = 6;
	 private static final int MDATA_NUM = 20;
	 private static final float MOVE_THRESHOLD = 0.5f;
	
	private SensorManager mSM;
    private Sensor proximitySensor;
    private Sensor accelerometerSensor;
    private int judgeNum = 1;
    
    private boolean proximitystate = false;
    private boolean mListenerEnabled = false;
    
    private boolean proximityflag = false;
    private boolean mReceiverEnabled = false;
    private boolean mAccelerometerEnabled = false;
    
    /**
     * mAWakeLock is a partial lock held only during setup in the constructor. mSWakeLock wakes the
     * screen when the pocket action fires.
     */
    private PowerManager.WakeLock mAWakeLock = null;
    private PowerManager.WakeLock mSWakeLock = null;
    
    private IntentFilter filter = new IntentFilter();
    
    /**
     * Static and set by the first getInstance call. Contexts passed in later calls are ignored.
     */
    private static Context mContext = null;
    
    private static PocketMode singlePocketMode = null;
    
    public static final int ACTION_TYPE_POCKET_MODE = 6;
    
    private MotionRecognitionManager mMotionManager;
    private BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver(){
		public void onReceive(Context context, Intent intent){
			String action = intent.getAction(); 	
			// The filter holds only screen on and screen off, so the else branch runs only on
			// screen on.
			if(Intent.ACTION_SCREEN_OFF.equals(action)){		
				enableMotionRecognitionListener(true);
			}else{
				enableMotionRecognitionListener(false);
			}
		}
	};
	
	private MotionRecognitionListener mMotionListener = new MotionRecognitionListener(){

		@Override
		public Context onMotionActionTriger(int type) {
			if(ACTION_TYPE_POCKET_MODE == type) {
				Log.d(TAG, "========ACTION_TYPE_POCKET_MODE TRIGER============== ");
				// The timed acquire releases the lock by itself after 3000 ms. ON_AFTER_RELEASE
				// keeps the screen on a while longer after that release.
				mSWakeLock.acquire(3000);
			}
			return null;
		}
	};
	
	 /**
	  * Reads mContext, so getInstance must set it before constructing. The receiver and listener
	  * start only when "bbk_screen_enable_out_pocket_setting" is 1.
	  */
	 private PocketMode() {

		filter.addAction(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_SCREEN_OFF);

		PowerManager pm = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);

		mAWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, TAG);
		
		mSWakeLock = pm.newWakeLock(
				PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP
						| PowerManager.ON_AFTER_RELEASE, TAG);
		
		mMotionManager = (MotionRecognitionManager) mContext.getSystemService("motion_recongnition");
		
		if(Settings.System.getInt(mContext.getContentResolver(), "bbk_screen_enable_out_pocket_setting", 0) == 1) {
			if(!mAWakeLock.isHeld()) {
				// Held while the receiver and the listener are set up, then released.
				mAWakeLock.acquire();
			}

			enableReceiver(true);
			// Armed now only if the screen is already off; the receiver arms it at screen off.
			enableMotionRecognitionListener(!pm.isInteractive());
			mAWakeLock.release();
		}
    }
	 
	 public static PocketMode getInstance(Context context) {
			if (mContext == null) mContext = context;
			if (singlePocketMode == null)
				singlePocketMode = new PocketMode();
			return singlePocketMode;
		}
	 
	 /**
	  * The flag makes repeated enable or disable calls do nothing. This matters because
	  * unregisterReceiver throws for a receiver that is not registered.
	  */
	 public void enableReceiver(boolean enable) {
			if(enable)  {
				if(!mReceiverEnabled ) {
					mContext.registerReceiver(mBatInfoReceiver, filter);		
					mReceiverEnabled = true;
				}
			}else {
				if (mReceiverEnabled) {
					mContext.unregisterReceiver(mBatInfoReceiver);
					mReceiverEnabled = false;
				}
			}
	}
	 
	/**
	 * mAccelerometerEnabled records whether mMotionListener is currently registered with the
	 * manager, so each state change happens at most once.
	 */
	private void enableMotionRecognitionListener(boolean enable) {

		if (enable) {
			if (!mAccelerometerEnabled) {
				mMotionManager.registerMotionRecognitionListener(mContext, ACTION_TYPE_POCKET_MODE, mMotionListener);
				mAccelerometerEnabled = true;
			}
		} else {
			if (mAccelerometerEnabled) {

				mMotionManager.unregisterMotionRecognitionListener(mContext, ACTION_TYPE_POCKET_MODE,
						mMotionListener);
				mAccelerometerEnabled = false;
			
			}
		}
	}
}
