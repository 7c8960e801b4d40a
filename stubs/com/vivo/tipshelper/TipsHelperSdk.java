/*
 * Stand-in for the tips app's SDK. The tips app is another app and is not here: the stand-in
 * keeps the context it was initialised with and the last tips page asked for.
 */
package com.vivo.tipshelper;

import android.app.Activity;
import android.content.Context;

public final class TipsHelperSdk {
    private static final TipsHelperSdk INSTANCE = new TipsHelperSdk();
    private Context context;
    private Activity lastActivity;
    private int lastTipsType = -1;

    private TipsHelperSdk() {
    }

    public static TipsHelperSdk getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public void jumpToTips(Activity activity, int type, boolean newTask) {
        lastActivity = activity;
        lastTipsType = type;
    }

    public Activity getLastActivity() {
        return lastActivity;
    }

    public int getLastTipsType() {
        return lastTipsType;
    }
}
