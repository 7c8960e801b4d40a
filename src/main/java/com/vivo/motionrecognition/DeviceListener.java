/*
 * A started service that sets up the shared WaveOpenApplication and PocketMode singletons and
 * listens for screen on/off, headset plug, a USB-connect action and a power-save action. It passes
 * every received intent to WaveOpenApplication.tranceBroadcastAction. The receiver is registered
 * in onCreate and unregistered in onDestroy. onBind returns null, so binding clients get no
 * interface.
 */
package com.vivo.motionrecognition;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.util.Log;

public class DeviceListener extends Service {
	static final String TAG = "DeviceListener";
	Context mContext;
	private IntentFilter filter = new IntentFilter();
	/**
	 * Static, so the singletons fetched by the first onCreate are reused by any later instance of
	 * this service in the same process.
	 */
	private static WaveOpenApplication mWaveOpenApplication = null;
	private static PocketMode mPocketMode = null;
	
	private BroadcastReceiver mInfoReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			if (mWaveOpenApplication != null) {
				mWaveOpenApplication.tranceBroadcastAction(intent);
			}
			Log.d(TAG, "onReceive" + intent.getAction());
		}
	};
	
	@Override
	public void onCreate() {
		super.onCreate();
		
		mContext = this;
		
		if (mWaveOpenApplication == null)
			mWaveOpenApplication = WaveOpenApplication.getInstance(this);
		
		if (mPocketMode == null)
			mPocketMode = PocketMode.getInstance(this);
				
		filter.addAction(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		filter.addAction(Intent.ACTION_HEADSET_PLUG);
		filter.addAction("com.android.bbk.action.ACTION_USB_CONNECT");
		filter.addAction("intent.action.super_power_save");
		
		// Registered only after both singletons exist, so the forwarding target is already set
		// when the first intent arrives.
		mContext.registerReceiver(mInfoReceiver, filter);	
		
		if (mWaveOpenApplication != null) {
		}
		Log.d(TAG, "onCreate");
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onDestroy() {
        mContext.unregisterReceiver(mInfoReceiver);
	}
}
