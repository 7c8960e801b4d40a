/*
 * Runs a single "try it" screen for one motion gesture, set up entirely from intent extras: two
 * background images, a dialog title, two messages and a tag that picks the reminder, wakeup or
 * pocket mode. With a first background, it shows that image and an optional dialog, then waits for
 * success. Success can come from a motion listener callback, a broadcast or a key press. Every
 * success path ends in changeInterface, which swaps to the second background and message. onResume
 * arms the gesture chosen by the title resource and onPause disarms it until mIsShowed records
 * success. onDestroy broadcasts finish actions that other instances of the screen react to.
 */
package com.vivo.motionrecognition;

import android.app.Activity;
import android.app.AlertDialog;
import android.bbk.MotionRecognitionListener;
import android.bbk.MotionRecognitionManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.bbk.IPowerManager;
import android.os.Message;
import android.os.ServiceManager;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Gesture arming is paired across onResume and onPause, and each enable method keeps its own flag
 * so repeated calls register only once.
 */
public class TryMotionRecognitionActivity extends Activity {

    /**
     * Action types are passed to the recognition manager on registration and compared again in the
     * listener callbacks to tell which gesture fired.
     */
    public static final int ACTION_TYPE_DIRECT_CALL = 1;
    public static final int ACTION_TYPE_PROXACROSS_DETECT = 4;
    public static final int ACTION_TYPE_POCKET_MODE = 6;
    private static final String TAG = "TryMotionRecognitionActivity";
    /**
     * The string value of this extra is compared with the three KEY_ constants, so at most one of
     * the trySmart flags can be true.
     */
    private static final String INTENT_TAG = "intent_tag";
    private static final String KEY_SMART_REMIND = "smart_reminder_setting";
    private static final String KEY_SMART_WAKEUP = "smart_wakeup_setting";
    private static final String KEY_SMART_POCKET = "smart_pocket_setting";
    /**
     * Both actions are sent by onDestroy and received by instances launched with a non-zero bg1.
     */
    private static final String ACTION_FINISH_TRY = "com.bbk.finish.try.mr";
    private static final String ACTION_FINISH_TRY_REMIND = "com.bbk.finish.try.remind";
    private boolean trySmartRemind = false;
    private boolean trySmartWakeup = false;
    private boolean trySmartPocket = false;
    /**
     * Set once the gesture has succeeded; while true, onResume and onPause leave the listeners
     * alone because the success path already disabled them.
     */
    private boolean mIsShowed = false;
    private static final String BG1 = "bg1";
    private static final String BG2 = "bg2";
    private static final String TITLE = "title";
    private static final String MSG1 = "msg1";
    private static final String MSG2 = "msg2";
    private static final int EVENT_UPDATE_SCREEN = 1;
    private static final int EVENT_FINISH_TRY_REMIND = 2;
    private ImageView background;
    private TextView text;
    private Context mContext;
    private TryMotionDialog dialog;
    /**
     * Resource IDs read from the launch intent, 0 when the extra is absent; a zero bg1 skips
     * straight to the result screen.
     */
    private int bg1, bg2, title, msg1, msg2;
    private MotionRecognitionManager mMotionManager = null;
    private MotionRecognitionManager mMuteMotionManager;

    /**
     * With the default registerReceiver this runs on the main thread, so changeInterface can touch
     * views directly; the remind action closes the screen only after a 1500 ms delay.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.d("smart", "TRY_ACTIVITY recieve : " + action);
            if (ACTION_FINISH_TRY.equals(action)) {
                changeInterface();
            } else if (ACTION_FINISH_TRY_REMIND.equals(action)) {
                mHandler.sendEmptyMessageDelayed(EVENT_FINISH_TRY_REMIND, 1500);
            }
        }
    };

    /**
     * Created during construction on the main thread, so its messages are handled there; the
     * motion callbacks post here instead of updating views themselves.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case EVENT_UPDATE_SCREEN:
                    changeInterface();
                    break;
                case EVENT_FINISH_TRY_REMIND:
                    finish();
                    overridePendingTransition(-1, -1);
                    break;
                default:
                    break;
            }
        }
    };

    private boolean mListenerEnabled = false;
    /**
     * One listener object serves both the direct-call and the pocket-mode registrations, and the
     * action type tells them apart. Only a direct call returns this activity as a Context; every
     * other case returns null.
     */
    private MotionRecognitionListener mMotionListener = new MotionRecognitionListener() {
        @Override
        public Context onMotionActionTriger(int actionType) {
            Log.d(TAG, "onMotionActionTriger " + actionType);
            if (ACTION_TYPE_DIRECT_CALL == actionType) {
                mIsShowed = true;
                // Unregistering before posting the update means a repeated gesture cannot queue
                // another screen change.
                enableDirectCallMotion(false);
                mHandler.sendEmptyMessage(EVENT_UPDATE_SCREEN);
                return TryMotionRecognitionActivity.this;
            } else if (ACTION_TYPE_POCKET_MODE == actionType) {
                // Pocket mode has no result screen; it closes the activity after 500 ms.
                mHandler.sendEmptyMessageDelayed(EVENT_FINISH_TRY_REMIND, 500);
            }
            return null;
        }
    };

    private boolean mMuteListenerEnabled = false;
    /**
     * Reacts only to the proximity-across action; it marks success, refreshes the screen and stops
     * the ringtone through enableMutePhoneMotion(false).
     */
    private MotionRecognitionListener mMuteMotionListener = new MotionRecognitionListener() {
        @Override
        public Context onMotionActionTriger(int actionType) {
            if (ACTION_TYPE_PROXACROSS_DETECT == actionType) {
                Log.d(TAG, "mMuteMotionListener onMotionActionTriger");
                mIsShowed = true;
                mHandler.sendEmptyMessage(EVENT_UPDATE_SCREEN);
                enableMutePhoneMotion(false); //close the callback right now
            }
            return null;
        }
    };

    /**
     * Guards enableConvertMute so the ringtone and the touchscreen node are switched once per
     * state change.
     */
    private boolean mConvertMuteEnabled = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.try_mr);
        Log.d("falcon", "a2 create");
        mContext = this;

        background = (ImageView) findViewById(R.id.background);
        text = (TextView) findViewById(R.id.text);
        Intent intent = getIntent();
        // getIntExtra falls back to 0, which the rest of the class treats as "not provided".
        bg1 = intent.getIntExtra(BG1, 0);
        bg2 = intent.getIntExtra(BG2, 0);
        title = intent.getIntExtra(TITLE, 0);
        msg1 = intent.getIntExtra(MSG1, 0);
        msg2 = intent.getIntExtra(MSG2, 0);
        trySmartRemind = KEY_SMART_REMIND
                .equals(intent.getStringExtra(INTENT_TAG));
        trySmartWakeup = KEY_SMART_WAKEUP
                .equals(intent.getStringExtra(INTENT_TAG));
        trySmartPocket = KEY_SMART_POCKET
                .equals(intent.getStringExtra(INTENT_TAG));

        mMotionManager = (MotionRecognitionManager) mContext.getSystemService("motion_recongnition");
        // The receiver and the pocket listener are registered only on this path, and onDestroy
        // mirrors that by unregistering only when bg1 is non-zero.
        if (bg1 != 0) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(ACTION_FINISH_TRY);
            if (trySmartRemind) {
                filter.addAction(ACTION_FINISH_TRY_REMIND);
            }
            if (trySmartPocket) {
                mMotionManager.registerMotionRecognitionListener(mContext, ACTION_TYPE_POCKET_MODE, mMotionListener);
            }
            registerReceiver(mBroadcastReceiver, filter);
            background.setImageResource(bg1);
            // The dialog needs both a title and a first message; with either missing, only the
            // first background is shown.
            if (title != 0 && msg1 != 0) {
                dialog = new TryMotionDialog(this);
                dialog.setTitle(title);
                dialog.setMessage(getString(msg1));
                // Because the dialog is not cancelable, the back key does not cancel it, so the
                // finish() in onCancel runs only if something calls cancel() on the dialog.
                dialog.setCancelable(false);
                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    public void onCancel(DialogInterface dialog) {
                        finish();
                    }
                });
                dialog.show();
            }
        } else {
            // Without a first background there is nothing to try, so the result background and
            // second message are shown at once.
            changeInterface();
        }

        // Cleared last so that the onResume that follows onCreate arms the gesture for this title.
        mIsShowed = false;
    }

    /**
     * Reached from onCreate, the broadcast receiver and the handler, so it must be safe to call
     * more than once. It only swaps the image, dismisses the dialog and shows msg2. For example,
     * on a density 1.0 screen the message gets a top padding of 20 px instead of 24.
     */
    private void changeInterface() {
        if (bg2 != 0) {
            background.setImageResource(bg2);
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        int top = 24;
        if (1.0f == getResources().getDisplayMetrics().density) {
            top = 20;
        } else if ("PD1209".equals("PD1216")) {
            top = 26;
        }
        if (msg2 != 0) {
            text.setPadding(0, top, 0, 0);
            text.setText(msg2);
            text.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        try {
            // The receiver is registered only when bg1 is non-zero. Unregistering first also
            // keeps the broadcasts below from reaching this instance.
            if (bg1 != 0) {
                unregisterReceiver(mBroadcastReceiver);
            }
            if (trySmartRemind) {
                mContext.sendBroadcast(new Intent(ACTION_FINISH_TRY_REMIND));
            }
            if (trySmartPocket) {
                mMotionManager.unregisterMotionRecognitionListener(this, ACTION_TYPE_POCKET_MODE, mMotionListener);
            }
            // Only the unlock try screen sends ACTION_FINISH_TRY on exit, which moves any other
            // registered instance to its result screen.
            if (R.string.try_unlock_title == title) {
                mContext.sendBroadcast(new Intent(ACTION_FINISH_TRY));
            }
        } catch (Exception e) { }
        super.onDestroy();
    }

    /**
     * The manager is looked up again on every call. The flag is updated even when the manager is
     * null, so an enable followed by a disable stays balanced.
     */
    private void enableDirectCallMotion(boolean enable) {
        synchronized (this) {
            mMotionManager = (MotionRecognitionManager) getSystemService("motion_recongnition");
            if (enable) {
                if (!mListenerEnabled) {
                    if (mMotionManager != null) {
                        mMotionManager.registerMotionRecognitionListener(this, ACTION_TYPE_DIRECT_CALL, mMotionListener);
                    }
                    mListenerEnabled = true;
                }
            } else {
                if (mListenerEnabled) {
                    if (mMotionManager != null) {
                        mMotionManager.unregisterMotionRecognitionListener(this, ACTION_TYPE_DIRECT_CALL, mMotionListener);
                    }
                    mListenerEnabled = false;
                }
            }
        }
    }

    Ringtone mRingtone = null;
    /**
     * Plays the ringtone from Settings.System.RINGTONE on a loop and stops it on disable. When the
     * setting is missing or no Ringtone can be made, the method returns early, before the log
     * line.
     */
    private void enableVirtureRing(boolean enable) {
        if (enable) {
            String temPath = Settings.System.getString(getContentResolver(),
                    Settings.System.RINGTONE);
            Uri ringtoneUri;
            if (temPath != null)
                ringtoneUri = Uri.parse(temPath);
            else
                ringtoneUri = null;
            if (ringtoneUri != null) {
                mRingtone = RingtoneManager.getRingtone(this, ringtoneUri);
            }
            if (mRingtone == null)
                return;
            mRingtone.setLooping(true);
            mRingtone.play();
        } else {
            if (mRingtone == null)
                return;
            mRingtone.stop();
        }
        Log.d(TAG, "enableVirtureRing:" + enable);
    }

    /**
     * Registering the proximity listener and starting the ringtone happen together, and so do
     * unregistering and stopping, under the same flag. That keeps the ringtone from being left
     * playing after the gesture is disarmed.
     */
    private void enableMutePhoneMotion(boolean enable) {
        synchronized (this) {
            mMuteMotionManager = (MotionRecognitionManager) getSystemService("motion_recongnition");
            if (enable) {
                if (!mMuteListenerEnabled) {
                    if (mMuteMotionManager != null) {
                        mMuteMotionManager.registerMotionRecognitionListener(this, ACTION_TYPE_PROXACROSS_DETECT, mMuteMotionListener);
                    }
                    enableVirtureRing(true);
                    mMuteListenerEnabled = true;
                }
            } else {
                if (mMuteListenerEnabled) {
                    if (mMuteMotionManager != null) {
                        mMuteMotionManager.unregisterMotionRecognitionListener(this, ACTION_TYPE_PROXACROSS_DETECT, mMuteMotionListener);
                    }
                    enableVirtureRing(false);
                    mMuteListenerEnabled = false;
                }
            }
        }
    }

    /**
     * Cover mute uses no motion listener. It starts the ringtone and writes "1" to the touchscreen
     * node, and success is reported through key code 226 instead.
     */
    private void enableConvertMute(boolean enable) {
        synchronized (this) {
            if (enable) {
                if (!mConvertMuteEnabled) {
                    enableVirtureRing(true);
                    writeFile("/sys/touchscreen/ts_is_calling", "1");
                    mConvertMuteEnabled = true;
                }
            } else {
                if (mConvertMuteEnabled) {
                    enableVirtureRing(false);
                    writeFile("/sys/touchscreen/ts_is_calling", "0");
                    mConvertMuteEnabled = false;
                }
            }
        }
    }

    /**
     * Bytes come from String.getBytes() in the platform default charset. An IOException is only
     * logged, and the finally block closes the stream whether or not the write failed.
     */
    private void writeFile(String path, String str) {
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(path);
            fileOutputStream.write(str.getBytes());
        } catch (IOException e) {
            Log.d(TAG, "Unable to write " + path);
        } finally {
            if (null != fileOutputStream) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The title resource decides which gesture is armed; a title outside these five arms
        // nothing.
        if (!mIsShowed) {
            if (title == R.string.try_smart_call_title
                    || title == R.string.try_smart_answer_title
                    || title == R.string.try_smart_convert_title) {
                enableDirectCallMotion(true);
            } else if (title == R.string.try_smart_hands_free_title) {
                enableMutePhoneMotion(true);
            } else if (title == R.string.try_cover_mute_title) {
                enableConvertMute(true);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Uses the same title mapping as onResume so each armed gesture is disarmed whenever the
        // screen leaves the foreground before success.
        if (!mIsShowed) {
            if (title == R.string.try_smart_call_title
                    || title == R.string.try_smart_answer_title
                    || title == R.string.try_smart_convert_title) {
                enableDirectCallMotion(false);
            } else if (title == R.string.try_smart_hands_free_title) {
                enableMutePhoneMotion(false);
            } else if (title == R.string.try_cover_mute_title) {
                enableConvertMute(false);
            }
        }

        // The dialog reference is dropped as well, so a later changeInterface or onPause will not
        // touch it again.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }

        // The reminder and pocket tries do not survive leaving the foreground; they finish here.
        if (trySmartRemind || trySmartPocket) {
            finish();
        }

        // Leaving the wakeup try resets the power service mode with BBKTsSimulateDclickModeSet(0)
        // before finishing. A failed call is logged and the activity still finishes.
        if (trySmartWakeup) {
            IPowerManager mPowerManager = IPowerManager.Stub.asInterface(
                    ServiceManager.getService("power"));
            try {
                Log.d("wakeup", "onPause, end try wakeup");
                mPowerManager.BBKTsSimulateDclickModeSet(0);
            } catch (Exception e) {
                Log.d("wakeup", "onPause, end try wakeup fail: " + e);
                e.printStackTrace();
            }
            finish();
        }
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.d(TAG, "onKeyDown" + keyCode);
        // This key ends the try only in wakeup mode; for the other modes it falls through to the
        // default handling.
        if (220 == keyCode) {
            if (trySmartWakeup) {
                IPowerManager mPowerManager = IPowerManager.Stub.asInterface(
                        ServiceManager.getService("power"));
                try {
                    Log.d("wakeup", "onKeyDown, end try wakeup");
                    mPowerManager.BBKTsSimulateDclickModeSet(0);
                } catch (Exception e) {
                    Log.d("wakeup", "onKeyDown, end try wakeup fail: " + e);
                    e.printStackTrace();
                }
                finish();
                overridePendingTransition(-1, -1);
            }
        } else if (226 == keyCode) {
            Log.d(TAG, "mMuteMotionListener onKeyDown");
            if (mHandler != null) {
                mHandler.sendEmptyMessage(EVENT_UPDATE_SCREEN);
            }
            // As for the other gestures, success keeps onPause and onResume from re-arming.
            mIsShowed = true;
            enableConvertMute(false);
        }
        // Every key, handled or not, is also passed to the default Activity handling.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * While the dialog is showing it receives key events before the activity. Key 226 gets the
     * same success handling as in the activity. Every other key, the back key included, is
     * consumed by returning true.
     */
    private class TryMotionDialog extends AlertDialog {
        TryMotionDialog(Context context) {
            super(context);
        }

        public boolean onKeyDown(int keyCode, KeyEvent event) {
            if (226 == keyCode) {
                Log.d(TAG, "mMuteMotionListener onKeyDown");
                if (mHandler != null) {
                    mHandler.sendEmptyMessage(EVENT_UPDATE_SCREEN);
                }
                mIsShowed = true;
                enableConvertMute(false);
                return super.onKeyDown(keyCode, event);
            }
            return true;
        }
    }
}
