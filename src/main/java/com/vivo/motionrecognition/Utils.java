/*
 * Builds launch intents for three fixed external activities. Each sets an explicit target by
 * package and class name and adds FLAG_ACTIVITY_NEW_TASK, and the first two are MAIN/LAUNCHER
 * intents that pass startFlag as a string extra under MSG.
 */
package com.vivo.motionrecognition;

import android.content.ComponentName;
import android.content.Intent;
import android.util.Log;

public class Utils {
    
    /**
     * Extra key under which startFlag reaches the launched activity.
     */
    private static final String MSG = "wave_open_application";

    /**
     * startFlag travels as a decimal string under MSG, so 1 becomes "1". NEW_TASK allows a start
     * from a non-Activity context.
     */
    public static final Intent getFlashLightIntent(int startFlag) {
        Intent startIntent = new Intent("android.intent.action.MAIN");
        startIntent.putExtra(Utils.MSG, "" + startFlag);
        startIntent.addCategory("android.intent.category.LAUNCHER");
        startIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NEW_TASK);
        startIntent.setComponent(new ComponentName("com.bbkflashlight", "com.bbkflashlight.SmartFlashlightActivity"));
        return startIntent;
    }

    /**
     * Adds CLEAR_TOP and SINGLE_TOP, so if the target already runs in its task, the activities
     * above it are closed and it receives the intent through onNewIntent instead of being
     * recreated.
     */
    public static final Intent getCameraIntent(int startFlag) {
        Intent startIntent = new Intent("android.intent.action.MAIN");
        startIntent.putExtra(Utils.MSG, "" + startFlag);
        Log.d("WaveOpenApplication", "getCameraIntent " + startFlag);
        startIntent.addCategory("android.intent.category.LAUNCHER");
        startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP |
                    Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED |
                    Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startIntent.setComponent(new ComponentName("com.android.gallery3d", "com.android.camera.Camera"));
        return startIntent;
    }
    /**
     * Ignores startFlag and sends no extra.
     */
    public static final Intent getMusicIntent(int startFlag) {
        Intent startIntent = new Intent();
        startIntent.setClassName("com.android.bbkmusic", "com.android.bbkmusic.MusicBrowserActivity");
        startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return startIntent;
    } 

}
