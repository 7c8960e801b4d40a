/*
 * Process-wide cache of the inserted SIM list from SimCardUtils. The constructor loads the list
 * once and registers a receiver for SIM setting and SIM state changes. The receiver only sets
 * mNeedReflesh. Each public getter reloads the list on its next call when the flag is set, then
 * clears the flag. getInstance creates the single instance under a class lock, using the
 * application context.
 */
package com.vivo.motionrecognition;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import java.util.List;

public class SIMInfoCache {

	private static final String TAG = "SIMInfoCache";
	private static SIMInfoCache sMe = null;
	private static Context mContext = null;

	private boolean mNeedReflesh = false;

	private List<SimCardUtils.SIMInfo> simInfos;

	private SIMInfoCache(Context context) {
		mContext = context;
		simInfos = SimCardUtils.getInsertedSIMList(mContext);

		IntentFilter filter = new IntentFilter(
				"android.intent.action.SIM_SETTING_INFO_CHANGED");
		filter.addAction("android.intent.action.SIM_STATE_CHANGED");

		mContext.registerReceiver(mSIMInfoChangeBroadCast, filter);

	}

	public static SIMInfoCache getInstance(Context context) {
		synchronized (SIMInfoCache.class) {
			if (sMe == null) {
				// The application context is passed, so the receiver registered in the constructor
				// is tied to the application rather than to the caller's component.
				sMe = new SIMInfoCache(context.getApplicationContext());
			}
			return sMe;
		}
	}

	public List<SimCardUtils.SIMInfo> getInsertedSIMList() {
		if (mNeedReflesh) {
			reflesh();
			mNeedReflesh = false;
		}
		return simInfos;
	}

	public int getInsertedSIMCount() {

		if (mNeedReflesh) {
			reflesh();
			mNeedReflesh = false;
		}
			return simInfos.size();

	}

	/**
	 * get the icon resource id by the sim id
	 * 
	 * @param simId
	 *            the sim id
	 * @return simInfo.mIconResId, or -1 if no inserted sim has that id
	 */
	public int getInsertedSimIconResBySimId(int simId) {
		if (mNeedReflesh) {
			reflesh();
			mNeedReflesh = false;
		}
		int mIconResId = -1;
		// Linear scan where the first matching id wins. For example, simId 2 against entries with
		// ids 1 and 2 returns the icon of the second entry.
		for (SimCardUtils.SIMInfo simInfo : simInfos) {
			if (simInfo.mSimId == simId) {
				mIconResId = simInfo.mIconResId;
				break;
			}
		}
		return mIconResId;
	}

	private void reflesh() {
		simInfos = SimCardUtils.getInsertedSIMList(mContext);
	}

	private BroadcastReceiver mSIMInfoChangeBroadCast = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// reflesh sim info if got sim info changed broadcast
			Log.d(TAG, "sim info may changed. set mNeedReflesh = true");
			mNeedReflesh = true;
		}
	};

}
