/*
 * Coordinates a guide run between the gesture service, the shared state manager and the view.
 * startGuide(Activity) binds the service. Once connected, the model callback is registered and
 * state 1 is set. Each state change is posted to the main thread, where dispatchState plays the
 * matching step. The view reports a step's end through the *Finished methods, which set the
 * following even state. stopDetection undoes the binding. onQuit and release set the quit flag,
 * which turns every later step into a no-op.
 */
package presenter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.vivo.motionrecognition.R;
import com.vivo.motionrecognition.airgesture.state.GestureState;
import com.vivo.motionrecognition.airgesture.state.GestureStateManager;
import com.vivo.motionrecognition.airgesture.view.GestureBubbleView;
import com.vivo.motionrecognition.airgesture.view.GuideWindow;

import app.gesture.BaseGestureModel;
import gesture.AonGestureService;
import gesture.guide.AonUtils;
import motion.MotionLog;
import motion.common.ThreadUtils;
import ui.GuideView;

/**
 * Drives an air-gesture guide. It binds the global gesture service through BaseGestureModel, which
 * moves the shared GestureState on as the service reports gestures. Odd states start a step on the
 * screen; when the screen reports the step finished, the presenter moves to the following even
 * state, where the model waits for the next report.
 *
 * <pre>
 * 1 initial               -> 2
 * 3 static detect failed  -> 4
 * 5 position failed       -> 6
 * 7 static detected       -> 8
 * 9 dynamic detected      -> operation success
 * </pre>
 */
public class GuidePresenter {
    private static final String TAG = "GuidePresenter";

    protected final GuideView view;
    /**
     * Shared with the model, which writes states from service reports. The presenter writes the
     * even states, so both sides act on one current state.
     */
    protected final GestureStateManager stateManager = new GestureStateManager();
    private final BaseGestureModel model = new BaseGestureModel(stateManager);
    private Activity activity;
    private AonGestureService gestureService;
    /**
     * Tracks whether bindGestureService was called, so stopDetection unbinds only after a bind,
     * and only once.
     */
    private boolean bound = false;
    /**
     * Never cleared in this class, so after onQuit or release a presenter cannot run a guide
     * again.
     */
    private boolean quit = false;

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            MotionLog.info(TAG, "onServiceConnected: " + name);
            gestureService = AonGestureService.Stub.asInterface(binder);
            // Registers before the initial state is set, so the model is already listening when
            // the guide begins.
            model.registerCallback(getContext(), gestureService);
            // The guide starts with the initial step once the service listens.
            if (isActive()) {
                stateManager.setCurrentState(1);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            MotionLog.info(TAG, "onServiceDisconnected: " + name);
            // Drops the interface without unregistering. stopDetection then skips
            // unregisterCallback because the service is null, but still unbinds if bound.
            gestureService = null;
        }
    };

    /**
     * The gesture service asks for a new binding when it restarts.
     */
    private final BroadcastReceiver rebindReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            MotionLog.info(TAG, "rebind: " + intent.getAction());
            if (isActive()) {
                // Unregisters and unbinds first so the new binding does not stack on the old one.
                // The same connection object is reused.
                stopDetection();
                bindService();
            }
        }
    };

    public GuidePresenter(GuideView view) {
        this.view = view;
        // DOWN_SLIDE is the default until a subclass or setupGuideWindow sets another type.
        // CaptureGuidePresenter replaces it in its constructor.
        stateManager.setGuideType(GestureState.GuideType.DOWN_SLIDE);
        // The model reports from a binder thread; steps run on the main thread.
        stateManager.addStateListener(state -> ThreadUtils.getMainHandler().post(() -> dispatchState(state)));
    }

    private Context getContext() {
        // Before attachActivity, or after release clears the activity, the view's context is used
        // for binding and unbinding.
        return activity != null ? activity : view.getContext();
    }

    protected boolean isActive() {
        return !quit;
    }

    private void dispatchState(int state) {
        // Posted states can be stale. Example: state 7 is posted, but the model moves to 9 before
        // the main thread runs it. The post for 7 sees current state 9 and returns, and only 9's
        // step plays.
        if (!isActive() || state != stateManager.getCurrentState()) {
            return;
        }
        switch (state) {
            case 1:
                view.executeInitialAnimation();
                break;
            case 3:
                view.executeStaticDetectedFailedAnimation();
                break;
            case 5:
                view.executePositionFailedAnimation(stateManager.getFocusFailure());
                break;
            case 7:
                view.executeStaticDetectedAnimation();
                break;
            case 9:
                view.executeDynamicDetectedAnimation();
                break;
            // Even states and any other value start no step. The model waits in them for the next
            // report.
            default:
                break;
        }
    }

    private void bindService() {
        // Set before the call, so stopDetection unbinds even if the connection has not come up
        // yet.
        bound = true;
        model.bindGestureService(getContext(), connection);
    }

    public void attachActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Depends only on the activity's hardware check, not on the service binding.
     */
    public boolean checkSupported(Activity activity) {
        return AonUtils.isAonHardwareSupport(activity);
    }

    public void startGuide(Activity activity) {
        attachActivity(activity);
        bindService();
    }

    public void startGuide(GuideWindow guideWindow, GestureState.GuideType guideType) {
        setupGuideWindow(guideWindow, guideType);
        // Sets the initial state only when a service is already connected. Otherwise
        // onServiceConnected sets it once the binding comes up.
        if (gestureService != null && isActive()) {
            stateManager.setCurrentState(1);
        }
    }

    protected void setGuideType(GestureState.GuideType guideType) {
        stateManager.setGuideType(guideType);
    }

    public GestureState.GuideType getGuideType() {
        return stateManager.getGuideType();
    }

    public void setupGuideWindow(GuideWindow guideWindow, GestureState.GuideType guideType) {
        setGuideType(guideType);
        if (guideWindow == null) {
            return;
        }
        guideWindow.resetViews();
        // Any type other than UP_SLIDE and CAPTURE, including DOWN_SLIDE, gets the down-slide
        // introduction.
        if (guideType == GestureState.GuideType.UP_SLIDE) {
            guideWindow.getIntroduction().setText(R.string.air_up_slide_intro);
        } else if (guideType == GestureState.GuideType.CAPTURE) {
            guideWindow.getIntroduction().setText(R.string.air_capture_intro);
        } else {
            guideWindow.getIntroduction().setText(R.string.air_down_slide_intro);
        }
    }

    public void updateBubble(GestureBubbleView bubbleView, GestureState.GuideType guideType) {
        if (bubbleView == null) {
            return;
        }
        // Only UP_SLIDE has its own image. CAPTURE and DOWN_SLIDE both show the down-slide bubble.
        bubbleView.setBubbleContent(guideType == GestureState.GuideType.UP_SLIDE
                ? R.drawable.guide_bubble_upslide_gesture : R.drawable.guide_bubble_downslide_gesture);
    }

    /**
     * The start callbacks only log. The state changes happen in the matching *Finished methods.
     */
    public void onInitialAnimation(GestureState.GuideType guideType) {
        MotionLog.info(TAG, "onInitialAnimation " + guideType);
    }

    public void onInitialAnimationFinished() {
        // Moves to 2, where the model waits for the static gesture. There is no isActive check
        // here, but onQuit has already called setEnabled(false) on the state manager.
        stateManager.setCurrentState(2);
    }

    public void onStaticDetected(GestureState.GuideType guideType) {
        MotionLog.info(TAG, "onStaticDetected " + guideType);
    }

    public void onStaticDetectedFinished() {
        // State 8 waits for the dynamic gesture after a static one was seen.
        stateManager.setCurrentState(8);
    }

    public void onStaticDetectedFailed(GestureState.GuideType guideType) {
        MotionLog.info(TAG, "onStaticDetectedFailed " + guideType);
    }

    public void onStaticDetectedFailedFinished() {
        // State 4 returns the guide to waiting after the static-failure step.
        stateManager.setCurrentState(4);
    }

    public void onPositionFailed(GestureState.GuideType guideType, GestureState.FocusFailureState state) {
        MotionLog.info(TAG, "onPositionFailed " + guideType + " " + state);
    }

    public void onPositionFailedFinished() {
        // State 6 returns the guide to waiting after the position-failure step.
        stateManager.setCurrentState(6);
    }

    public void onDynamicDetected(GestureState.GuideType guideType) {
        MotionLog.info(TAG, "onDynamicDetected " + guideType);
    }

    public void onDynamicDetectedFinished() {
        // Ends the flow without setting another state. CaptureGuidePresenter overrides this to
        // insert the black-screen step first.
        if (isActive()) {
            view.executeOperationSuccessAnimation();
        }
    }

    /**
     * In the base flow no step plays the transition, so nothing follows it. Only
     * CaptureGuidePresenter continues from here.
     */
    public void onBlackScreenTransition() {
    }

    /**
     * Starts the next guide type with its initial step.
     */
    public void switchGuideType(GestureState.GuideType guideType) {
        setGuideType(guideType);
        if (isActive()) {
            // Restarts at state 1, so the initial step plays again for the new type.
            stateManager.setCurrentState(1);
        }
    }

    public void stopDetection() {
        // Unregisters before unbinding, so the model stops reporting before the binding goes away.
        if (gestureService != null) {
            model.unregisterCallback(getContext(), gestureService);
            gestureService = null;
        }
        if (bound) {
            bound = false;
            model.unbindGestureService(getContext(), connection);
        }
    }

    public void onQuit() {
        // Pending posted steps now return early in dispatchState. The service stays bound until
        // stopDetection.
        quit = true;
        stateManager.setEnabled(false);
    }

    public void release() {
        quit = true;
        // Clearing listeners stops further posts to the main thread. Dropping the activity makes
        // later calls fall back to the view's context.
        stateManager.clearListeners();
        activity = null;
    }

    public void onPause() {
        // Passes the current service, which is null before the connection and after stopDetection.
        model.setPolicyAvailable(getContext(), gestureService, false);
    }

    public void onResume() {
        model.setPolicyAvailable(getContext(), gestureService, true);
    }

    /**
     * The presenter never registers this receiver itself. The caller must register and unregister
     * it for the service's rebind broadcast.
     */
    public BroadcastReceiver getRebindReceiver() {
        return rebindReceiver;
    }
}
