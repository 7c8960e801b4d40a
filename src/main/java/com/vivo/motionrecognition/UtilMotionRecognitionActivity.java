/*
 * Runs a guided demo screen for one motion gesture. The launching intent supplies a title, three
 * prompts and three backgrounds as resource IDs, and on resume the title decides which motion type
 * is registered with the system MotionRecognitionManager. Each detection raises a static counter
 * and posts that count through UpdateHandler. updateScene then looks up an IMotionExecute in the
 * map built by registerCmd, so registerCmd must run before detections arrive, and the executer
 * switches the prompt and background by count. Executers are static and reach the screen through
 * static view, context and ringtone fields that each onCreate rebinds; some modes loop the system
 * ringtone, and the mute mode also writes a touchscreen sysfs flag.
 */
package com.vivo.motionrecognition;

import android.app.Activity;
import android.bbk.MotionRecognitionListener;
import android.bbk.MotionRecognitionManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

public class UtilMotionRecognitionActivity extends Activity{

    public static final  int ACTION_TYPE_DIRECT_CALL          = 1;
    public static final String ACTION_TYPE_DIRECT_CALL_MAP = "direct_call";
    public static final  int ACTION_TYPE_MESSAGE_REMIND       = 2;
    public static final String ACTION_TYPE_MESSAGE_REMIND_MAP = "message_remind";
    public static final  int ACTION_TYPE_PROXACROSS_DETECT    = 4;
    public static final String ACTION_TYPE_PROXACROSS_DETECT_MAP    = "proxacross_detect";
    public static final  int ACTION_TYPE_SHAKE                = 7;
    public static final String ACTION_TYPE_WAVE_DETECT_MAP = "wave_detect";
    private static final int EVENT_UPDATE_SCREEN = 1;
    private static final int MAX_WAVE_TIMES = 2;

    /**
     * Step counters are static so they outlive a single instance; onCreate zeroes all four, and
     * onDestroy zeroes the one that belongs to the current title.
     */
    private static int mCurrWaveCount = 0;
    private static int mCurrProxacrossDetectCount = 0;
    private static int mCurrDriectCallCount = 0;
    private static int mCurrDriectMuteCount = 0;
    /**
     * Static so the static executer classes and enableVirtureRing can reach the current screen;
     * each onCreate replaces them with the newest instance's views and context.
     */
    private static TextView mPrompt;
    private static View mScene;
    private static Context mContext;
    private static Ringtone mRingtone = null;


    private Handler mHandler;

    /**
     * Latest created instance, used by finishMe so the static click handlers can close the screen.
     */
    static Activity activity;

    private static SceneParam mSceneParam;
    /**
     * Maps a motion key to its executer; registerCmd replaces the whole map, so it holds at most
     * one entry.
     */
    private static HashMap<String, IMotionExecute> mScenceCmdSet;

    public static final String TITLE = "title";
    public static final String MSG1 = "msg1";
    public static final String MSG2 = "msg2";
    public static final String MSG3 = "msg3";
    public static final String BG1 = "bg1";
    public static final String BG2 = "bg2";
    public static final String BG3 = "bg3";

    public static void finishMe(){
        activity.finish();
    };


    public static void registerCmd(String motion_type, String title) {
        // A new map on each call drops the previous executer, so only the last registration is
        // active. A pair that matches no branch leaves the map empty, and updateScene then finds
        // no executer and only logs.
        mScenceCmdSet = new HashMap<String, IMotionExecute>();
        mScenceCmdSet.clear();

        // The DIRECT_CALL and PROXACROSS keys are each shared by several executers, so title picks
        // which one handles that key; the wave branch ignores title.
        if(motion_type == ACTION_TYPE_WAVE_DETECT_MAP)
            mScenceCmdSet.put(ACTION_TYPE_WAVE_DETECT_MAP, new WaveMotionExecuter());
	else if(motion_type == ACTION_TYPE_PROXACROSS_DETECT_MAP && title == "SmartUnlock")
            mScenceCmdSet.put(ACTION_TYPE_PROXACROSS_DETECT_MAP, new SmartUnlockExecuter());
	else if(motion_type == ACTION_TYPE_PROXACROSS_DETECT_MAP && title == "SmartTouch")
            mScenceCmdSet.put(ACTION_TYPE_PROXACROSS_DETECT_MAP, new SmartTouchExecuter());	
	else if(motion_type == ACTION_TYPE_DIRECT_CALL_MAP && title == "SmartCall")
	    mScenceCmdSet.put(ACTION_TYPE_DIRECT_CALL_MAP, new SmartCallExecuter());		
	else if(motion_type == ACTION_TYPE_DIRECT_CALL_MAP && title == "SmartAnswer")
	    mScenceCmdSet.put(ACTION_TYPE_DIRECT_CALL_MAP, new SmartAnswerExecuter());	
	else if(motion_type == ACTION_TYPE_DIRECT_CALL_MAP && title == "SmartConvert")
	    mScenceCmdSet.put(ACTION_TYPE_DIRECT_CALL_MAP, new SmartConvertExecuter());							
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set first so finishMe can reach this instance.
        activity = this;
        setContentView(R.layout.motion_util);

        mPrompt = (TextView)findViewById(R.id.prompt_text);
        mScene = findViewById(R.id.scene_bg);
        mContext = UtilMotionRecognitionActivity.this;
        // Created on the main thread in onCreate, so the Handler binds to its Looper and every
        // scene update runs on the UI thread, whatever thread the motion callback arrives on.
        mHandler = new UpdateHandler();
        mSceneParam = new SceneParam();

        // The counters are static and would otherwise carry counts from an earlier instance, so
        // every demo starts again from step one.
        mCurrWaveCount = 0;
        mCurrProxacrossDetectCount = 0;
        mCurrDriectCallCount = 0;
        mCurrDriectMuteCount = 0;

        init();
    }

    private MotionRecognitionManager mMotionManager = null;


    private void init() {
        final Intent intent = getIntent();
        // Each field is a resource ID; a missing extra gives 0.
        mSceneParam.bg1 = intent.getIntExtra(BG1, 0);
        mSceneParam.bg2 = intent.getIntExtra(BG2, 0);
        mSceneParam.bg3 = intent.getIntExtra(BG3, 0);

        mSceneParam.title = intent.getIntExtra(TITLE, 0);
        mSceneParam.msg1 = intent.getIntExtra(MSG1, 0);
        mSceneParam.msg2 = intent.getIntExtra(MSG2, 0);
        mSceneParam.msg3 = intent.getIntExtra(MSG3, 0);


        // Step one always shows msg1 over bg1; executers move to msg2/bg2 and then msg3/bg3 as the
        // count rises.
        mPrompt.setText(mSceneParam.msg1);
        mScene.setBackgroundResource(mSceneParam.bg1);

        // Each flag is true only when the INTENT_TAG extra equals its key; calling equals on the
        // constant means a missing (null) extra yields false instead of throwing.
        trySmartRemind = KEY_SMART_REMIND.equals(intent.getStringExtra(INTENT_TAG));
        trySmartWakeup = KEY_SMART_WAKEUP.equals(intent.getStringExtra(INTENT_TAG));
        trySmartPocket = KEY_SMART_POCKET.equals(intent.getStringExtra(INTENT_TAG));
    }


    private static final String INTENT_TAG = "intent_tag";

    private static final String KEY_SMART_REMIND = "smart_reminder_setting";
    private static final String KEY_SMART_WAKEUP = "smart_wakeup_setting";
    private static final String KEY_SMART_POCKET = "smart_pocket_setting";

    private boolean mConvertMuteEnabled = false;
    private boolean trySmartRemind = false;
    private boolean trySmartWakeup = false;
    private boolean trySmartPocket = false;



    private AudioManager audioManager;

    private MediaPlayer mMediaPlayer;


    protected void onResume() {
        super.onResume();
        // Looked up on every resume because onPause unregisters the listener each time.
        mMotionManager = ((MotionRecognitionManager) this.mContext.getSystemService("motion_recongnition"));
        // The title resource ID picks the motion type: the wave title uses ACTION_TYPE_SHAKE (7),
        // unlock and touch use PROXACROSS (4), and call, answer and convert use DIRECT_CALL (1).
        // The mute title registers nothing; that demo advances through onKeyDown instead.
        if(mSceneParam.title == R.string.try_wave_open_application_setting_title)
            mMotionManager.registerMotionRecognitionListener(this.mContext, ACTION_TYPE_SHAKE, mMotionListener);
        else if(mSceneParam.title == R.string.learn_unlock_title || mSceneParam.title == R.string.try_smart_touch_title)
            mMotionManager.registerMotionRecognitionListener(this.mContext, ACTION_TYPE_PROXACROSS_DETECT, mMotionListener);
	else if(mSceneParam.title == R.string.learn_smart_call_title || mSceneParam.title == R.string.learn_smart_answer_title || mSceneParam.title == R.string.learn_smart_convert_title)
	    mMotionManager.registerMotionRecognitionListener(this.mContext, ACTION_TYPE_DIRECT_CALL, mMotionListener);
	// Kept in a field because onPause and onDestroy use it to abandon focus.
	audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        // Ringing starts only while the step counter is still 0, so resuming after the first
        // detection does not restart a ringtone the executer has already stopped. Transient focus
        // on STREAM_RING is requested before playback.
        if(mSceneParam.title == R.string.try_smart_touch_title && mCurrProxacrossDetectCount == 0) {
            audioManager.requestAudioFocus(mAudioFocusListener, AudioManager.STREAM_RING, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);	
            enableVirtureRing(true);
        }
        if(mSceneParam.title == R.string.learn_smart_answer_title && mCurrDriectCallCount == 0) {
            audioManager.requestAudioFocus(mAudioFocusListener, AudioManager.STREAM_RING, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);	
            enableVirtureRing(true);
        }
        if(mSceneParam.title == R.string.try_smart_mute_title && mCurrDriectMuteCount == 0) {
            audioManager.requestAudioFocus(mAudioFocusListener, AudioManager.STREAM_RING, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT); 
            // enableConvertMute also starts the ringtone.
            enableConvertMute(true);
        }
    }
    
    protected void onPause() {
        super.onPause();
        
        // For the three ringing titles, ring and focus are released on every pause; onResume
        // brings them back only if the first step has not yet been reached.
        if(mSceneParam.title == R.string.learn_smart_answer_title) {
            enableVirtureRing(false);
	    audioManager.abandonAudioFocus(mAudioFocusListener);
        }
	if(mSceneParam.title == R.string.try_smart_mute_title) {
            enableConvertMute(false);
	    audioManager.abandonAudioFocus(mAudioFocusListener);
        }
	if(mSceneParam.title == R.string.try_smart_touch_title) {
            enableVirtureRing(false);
	    audioManager.abandonAudioFocus(mAudioFocusListener);
        }		
        // Unregistered on each pause so detections stop while the screen is in the background;
        // onResume registers again.
        mMotionManager.unregisterMotionRecognitionListener(this.mContext, mMotionListener);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // key 226 drives the mute demo
        if(226 == keyCode) {
            Log.d("UtilMotionRecognitionActivity", "mMuteMotionListener onKeyDown");
            // This message carries no obj, so updateScene finds no executer for it and only logs;
            // the visible change happens in the branch below.
            if(mHandler != null)
                mHandler.sendEmptyMessage(EVENT_UPDATE_SCREEN);
            // Only the first press advances: it stops the mute mode (ringtone and sysfs flag) and
            // shows msg2/bg2. Later presses only set the tap-to-finish listener again.
            if(mCurrDriectMuteCount == 0) {
                mCurrDriectMuteCount ++;
                enableConvertMute(false);
                mPrompt.setText(mSceneParam.msg2);
                mScene.setBackgroundResource(mSceneParam.bg2);
            }
            mScene.setOnClickListener(new View.OnClickListener() {
                @Override
                    public void onClick(View v) {
                        finishMe();
                    }
            });
 	}
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Resets only the counter for this title's mode and, for the ringing modes, stops the
        // ringtone and abandons focus.
        if(mSceneParam.title == R.string.try_wave_open_application_setting_title)
            mCurrWaveCount = 0;
        else if(mSceneParam.title == R.string.learn_unlock_title)
            mCurrProxacrossDetectCount = 0;
        else if(mSceneParam.title == R.string.learn_smart_call_title || mSceneParam.title == R.string.learn_smart_convert_title)
            mCurrDriectCallCount = 0;
        else if(mSceneParam.title == R.string.learn_smart_answer_title) {
            mCurrDriectCallCount = 0;
            enableVirtureRing(false);
            audioManager.abandonAudioFocus(mAudioFocusListener);
        }
        else if(mSceneParam.title == R.string.try_smart_mute_title) {
            enableConvertMute(false);
            mCurrDriectMuteCount = 0;
            audioManager.abandonAudioFocus(mAudioFocusListener);
        }
        else if(mSceneParam.title == R.string.try_smart_touch_title) {
            enableVirtureRing(false);
            mCurrProxacrossDetectCount = 0;
            audioManager.abandonAudioFocus(mAudioFocusListener);
        }
        mMotionManager.unregisterMotionRecognitionListener(this.mContext, mMotionListener);
    }


    private AudioManager.OnAudioFocusChangeListener mAudioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        public void onAudioFocusChange(int focusChange) {
            // Every focus change is ignored; the listener exists so one object can be handed to
            // both requestAudioFocus and abandonAudioFocus.
            switch(focusChange) {
                case AudioManager.AUDIOFOCUS_GAIN:
                    break;                
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    break;
                case AudioManager.AUDIOFOCUS_LOSS:
                    break;
            }
        }
    };


    private MotionRecognitionListener mMotionListener = new MotionRecognitionListener() {
        // Counts detections per motion type and posts the new count as arg1, with the map key as
        // obj; action types other than the three checked are dropped, and the return is always
        // null. Example: a second shake makes mCurrWaveCount 2, so WaveMotionExecuter receives
        // arg1 = 2.
        public Context onMotionActionTriger(int actionType) {
            Log.d("UtilMotionRecognitionActivity", "onMotionActionTriger " + actionType);
            if(ACTION_TYPE_SHAKE == actionType) {
                mCurrWaveCount ++;

                // obtainMessage takes a pooled Message already targeted at mHandler, so
                // sendMessage delivers it to handleMessage.
                final Message msg = mHandler.obtainMessage(EVENT_UPDATE_SCREEN);
                msg.arg1 = mCurrWaveCount;
                msg.obj = ACTION_TYPE_WAVE_DETECT_MAP;
                mHandler.sendMessage(msg);
            } else if (ACTION_TYPE_PROXACROSS_DETECT == actionType) {
                mCurrProxacrossDetectCount ++;

                final Message msg = mHandler.obtainMessage(EVENT_UPDATE_SCREEN);
                msg.arg1 = mCurrProxacrossDetectCount;
                msg.obj = ACTION_TYPE_PROXACROSS_DETECT_MAP;
                mHandler.sendMessage(msg);
            }
	    else if (ACTION_TYPE_DIRECT_CALL == actionType) {
                mCurrDriectCallCount ++;

                final Message msg = mHandler.obtainMessage(EVENT_UPDATE_SCREEN);
                msg.arg1 = mCurrDriectCallCount;
                msg.obj = ACTION_TYPE_DIRECT_CALL_MAP;
                mHandler.sendMessage(msg);
            }
            return null;
        }
    };

    private void updateScene(Message msg) {

        // obj is the key that a listener branch set; messages without obj, such as the one from
        // onKeyDown, skip the lookup.
        String cmd = (String) msg.obj;
        IMotionExecute executer = null;
        if (cmd != null) {
            executer = mScenceCmdSet.get(cmd);
            if (executer != null)
                executer.motionExecute(msg);
        }

        Log.v("UtilMotionRecognitionActivity", "cmd = " + cmd);
        // Logs true when no executer was found.
        Log.v("UtilMotionRecognitionActivity", "executer = " + (executer == null));
    }

    /**
     * Resource IDs copied from the launching intent in init; title is compared against R.string
     * constants to choose the mode.
     */
    private static class SceneParam {
        public int title;
        public int msg1;
        public int msg2;
        public int msg3;
        public int bg1;
        public int bg2;
        public int bg3;
    }

    /**
     * Three-step wave demo keyed by the shake count in arg1: count 1 shows msg2/bg2, count 2 shows
     * msg3/bg3 and makes a tap on the scene finish the activity, and later counts change nothing.
     */
    public static class WaveMotionExecuter implements IMotionExecute {

        @Override
        public android.R.bool motionExecute(Object param) {
            Message msg = (Message)param;
            int waveCount = msg.arg1;

            Log.v("UtilMotionRecognitionActivity", "motionExecute waveCount = " + waveCount);

            switch (waveCount) {
                case 1:
                    mPrompt.setText(mSceneParam.msg2);
                    mScene.setBackgroundResource(mSceneParam.bg2);
                    break;
                case 2:
                    mPrompt.setText(mSceneParam.msg3);
                    mScene.setBackgroundResource(mSceneParam.bg3);
                    mScene.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finishMe();
                        }
                    });
                    break;
                default:
                    break;
            }
            return null;
        }
    }
    
    /**
     * Single-step unlock demo: the first detection shows msg2/bg2 and sets tap-to-finish; later
     * counts are ignored.
     */
    public static class SmartUnlockExecuter implements IMotionExecute {

        @Override
        public android.R.bool motionExecute(Object param) {
            Message msg = (Message)param;
            int SmartUnlockCount = msg.arg1;

            Log.v("UtilMotionRecognitionActivity", "motionExecute SmartUnlockCount = " + SmartUnlockCount);

            switch (SmartUnlockCount) {
                case 1:
                    mPrompt.setText(mSceneParam.msg2);
                    mScene.setBackgroundResource(mSceneParam.bg2);
                    mScene.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finishMe();
                        }
                    });

                    break;
                default:
                    break;
            }
            return null;
        }
    }

    /**
     * Two-step touch demo: the first detection stops the looping ringtone started in onResume and
     * shows msg2/bg2; the second shows msg3/bg3 and sets tap-to-finish.
     */
    public static class SmartTouchExecuter implements IMotionExecute {

        @Override
        public android.R.bool motionExecute(Object param) {
            Message msg = (Message)param;
            int SmartTouchCount = msg.arg1;

            Log.v("UtilMotionRecognitionActivity", "motionExecute SmartTouchCount = " + SmartTouchCount);

            switch (SmartTouchCount) {
                case 1:
		    enableVirtureRing(false);
                    mPrompt.setText(mSceneParam.msg2);
                    mScene.setBackgroundResource(mSceneParam.bg2);
                    break;
                case 2: 
                    mPrompt.setText(mSceneParam.msg3);
                    mScene.setBackgroundResource(mSceneParam.bg3);
                    mScene.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finishMe();
                        }
                    });
                    break;
                default:
                    break;
            }
            return null;
        }
    }

    public static class SmartCallExecuter implements IMotionExecute {

        @Override
        public android.R.bool motionExecute(Object param) {
            Message msg = (Message)param;
            int SmartCallCount = msg.arg1;

            Log.v("UtilMotionRecognitionActivity", "motionExecute SmartCallCount = " + SmartCallCount);

            switch (SmartCallCount) {
                case 1:
		    Vibrator mVibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
		    // Pattern {1, 50} with repeat index -1 waits 1 ms, vibrates for 50 ms, and does not
		    // repeat.
		    mVibrator.vibrate(new long[] {1,50},-1);
                    mPrompt.setText(mSceneParam.msg2);
                    mScene.setBackgroundResource(mSceneParam.bg2);
                    mScene.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finishMe();
                        }
                    });
                    break;
                default:
                    break;
            }
            return null;
        }
    }

    /**
     * Same single step as SmartCallExecuter, but it also stops the ringtone that onResume started
     * for the answer title.
     */
    public static class SmartAnswerExecuter implements IMotionExecute {

        @Override
        public android.R.bool motionExecute(Object param) {
            Message msg = (Message)param;
            int SmartAnswerCount = msg.arg1;

            Log.v("UtilMotionRecognitionActivity", "motionExecute SmartAnswerCount = " + SmartAnswerCount);

            switch (SmartAnswerCount) {
                case 1:
		    Vibrator mVibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
		    mVibrator.vibrate(new long[] {1,50},-1);
                    mPrompt.setText(mSceneParam.msg2);
                    mScene.setBackgroundResource(mSceneParam.bg2);
                    enableVirtureRing(false);
                    mScene.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finishMe();
                        }
                    });
                    break;
                default:
                    break;
            }
            return null;
        }
    }
  
    /**
     * Same single step as SmartCallExecuter: a short vibration, msg2/bg2, and tap-to-finish.
     */
    public static class SmartConvertExecuter implements IMotionExecute {

        @Override
        public android.R.bool motionExecute(Object param) {
            Message msg = (Message)param;
            int SmartConvertCount = msg.arg1;

            Log.v("UtilMotionRecognitionActivity", "motionExecute SmartConvertCount = " + SmartConvertCount);

            switch (SmartConvertCount) {
                case 1:
		    Vibrator mVibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
		    mVibrator.vibrate(new long[] {1,50},-1);
                    mPrompt.setText(mSceneParam.msg2);
                    mScene.setBackgroundResource(mSceneParam.bg2);
                    mScene.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finishMe();
                        }
                    });
                    break;
                default:
                    break;
            }
            return null;
        }
    }  
	
    /**
     * Contract between updateScene and the executers; param is the handler Message, and each shown
     * implementation returns null.
     */
    interface IMotionExecute {
        public android.R.bool motionExecute(Object param);
    }

  private class UpdateHandler extends Handler {
	@Override
	public void handleMessage(Message msg) {
	    super.handleMessage(msg);
	    switch(msg.what) {
		case EVENT_UPDATE_SCREEN:
		    // Only EVENT_UPDATE_SCREEN is handled; any other what value is ignored.
		    updateScene(msg);
	    	    break;
		default:
		    break;
	}
    }
}

  /**
   * Synchronized, with mConvertMuteEnabled guarding both directions, so repeated enables or
   * disables neither start the ringtone twice nor rewrite the flag. Enabling starts the ringtone
   * and writes 1; disabling stops it and writes 0.
   */
  private synchronized void enableConvertMute(boolean enabled)
  {
        // ts_is_calling switches the touchscreen into its in-call mode
        if(enabled) {
            if(!mConvertMuteEnabled) {
                enableVirtureRing(true);
                writeFile("/sys/touchscreen/ts_is_calling", "1");
                mConvertMuteEnabled = true;
            }
        } else {
            if(mConvertMuteEnabled) {
                enableVirtureRing(false);
                writeFile("/sys/touchscreen/ts_is_calling", "0");
                mConvertMuteEnabled = false;
            }
        }

    }   

    /**
     * Writes the string's bytes in the platform default charset to the given path. Any IOException
     * is logged and swallowed, so callers never learn that a write failed; the stream is closed in
     * finally, and a failing close is ignored.
     */
    private void writeFile(String name, String value) {
        FileOutputStream fstream = null;
        try {
            fstream = new FileOutputStream(name);
            fstream.write(value.getBytes());
        } catch (IOException ex) {
            Log.d("UtilMotionRecognitionActivity", "Unable to write " + name);
        } finally {
            if (fstream != null) {
                try { fstream.close(); } catch (IOException ex) { }
            }
        }
    }

/**
 * Static so the static executers can call it; plays or stops the single shared mRingtone.
 */
private static void enableVirtureRing(boolean enable) {
        if(enable) {
	    // Reads the system ringtone setting as a URI string; if it is null, mRingtone keeps
	    // whatever it held before, and if that is also null the method returns without playing.
	    String temPath = Settings.System.getString(mContext.getContentResolver(), "ringtone");
	    Uri ringtoneUri = null;
	    if (temPath != null) {
		ringtoneUri = Uri.parse(temPath);
            }
            if(ringtoneUri != null) {
               mRingtone = RingtoneManager.getRingtone(mContext, ringtoneUri);
            }
            if(mRingtone == null) {
               return;
            }
            // Looping keeps it ringing until a later call with false stops it.
            mRingtone.setLooping(true);
            mRingtone.play();
        }
        else {
            // Returns quietly when no ringtone was ever obtained; the log below is reached only
            // after a play or a stop.
            if(mRingtone == null) {
                return;
            }
            mRingtone.stop();
        }
        Log.d("UtilMotionRecognitionActivity","enableVirtureRing:" + enable);
    }

}
