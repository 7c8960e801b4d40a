/*
 * Binds to an external gesture service, starts gesture reporting on it and turns each reported
 * gesture into transitions of a shared GestureStateManager. bindGestureService starts the binding.
 * registerCallback receives the remote AonGestureService, starts gesture reporting for this
 * package, attaches a state callback and enables the policy. unregisterCallback and
 * setPolicyAvailable(false) switch the policy off again, and unbindGestureService releases the
 * connection. The callback reads the current state and the guide values from the manager and
 * writes new states and focus-failure reasons back, so every decision depends on what other code
 * stored there. Remote and binding failures are logged and swallowed, never rethrown.
 */
package app.gesture;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.RemoteException;

import com.vivo.motionrecognition.airgesture.state.GestureState;
import com.vivo.motionrecognition.airgesture.state.GestureStateManager;

import motion.common.EventReporter;
import gesture.AonGestureService;
import gesture.AonGestureStateCallback;
import motion.MotionLog;

public class BaseGestureModel implements GestureModel {
    private static final String LOG_TAG = "BaseGestureModel";

    /**
     * Shared with the code that drives the guide: the callback reads the current state and the
     * guide orientation and code here, and writes transitions and focus failures back.
     */
    private final GestureStateManager state;

    public BaseGestureModel(GestureStateManager state) {
        this.state = state;
    }

    @Override
    public void bindGestureService(Context context, ServiceConnection conn) {
        // The intent names both an action and an explicit component, and carries an extra and a
        // MIME type that the remote side can use to tell this binding apart.
        Intent intent = new Intent("com.vivo.globalgesture.GlobalGestureService");
        intent.setClassName("com.vivo.upslide", "com.vivo.globalgesture.GlobalGestureService");
        intent.putExtra("action", "aongesture");
        intent.setType("aongesture");
        try {
            // BIND_AUTO_CREATE makes the system create the service if it is not running. A false
            // return is logged and reported through EventReporter. A thrown exception is only
            // debug-logged, so the caller gets no failure signal either way.
            boolean success = context.bindService(intent, conn, Context.BIND_AUTO_CREATE);
            if (!success) {
                MotionLog.info(LOG_TAG, "bindGlobalGestureService unsuccessful");
                EventReporter.report("10125_1", 3, 1);
            }
        } catch (Exception e){
            MotionLog.debug(LOG_TAG, "bindGlobalGestureService failed:" + e.getMessage());
        }
    }

    @Override
    public void registerCallback(Context context, AonGestureService aonGestureService){
        try {
            // Gesture reporting is started for this package before the callback is attached. Any
            // RemoteException from either call skips the rest, including enabling the policy.
            aonGestureService.startGesture(context.getPackageName());
            aonGestureService.registerCallback(context.getPackageName(), 1000, 1000, new Bundle(), new AonGestureStateCallback.Stub() {
                @Override
                public void onStateChanged(Bundle bundle) {
                    // Bundle.getInt returns 0 for a missing key, so an absent field reads the same
                    // as a zero report.
                    int sGesture = bundle.getInt("sGestureState");
                    int dGesture = bundle.getInt("dGestureState");
                    int sPosition = bundle.getInt("sGesturePosition", 0);
                    int state = BaseGestureModel.this.state.getCurrentState();
                    MotionLog.error(LOG_TAG, "sGestureState : " + sGesture + ";dGestureState : " + dGesture + ";sGesturePosition : " + sPosition + ";state : " + state);
                    // Moves the guide state machine on according to the reported gesture
                    if (state == 2) {
                        // In state 2 an all-zero report is ignored, so the state does not change.
                        if (sPosition == 0 && sGesture == 0 && dGesture == 0) {
                            return;
                        }
                        // In state 2: matching orientation at position 10 goes to 7. A different
                        // orientation goes to 3. A matching orientation anywhere else records the
                        // failure direction and goes to 5. For example, with guide orientation 2
                        // and a report of sGesture 2 at position 3, a RIGHT failure is stored and
                        // the state becomes 5.
                        if (sPosition == 10 && sGesture == BaseGestureModel.this.state.getGuideOrientation()) {
                            BaseGestureModel.this.state.clearFocusFailure();
                            BaseGestureModel.this.state.setCurrentState(7);
                        } else if (sGesture != BaseGestureModel.this.state.getGuideOrientation()){
                            BaseGestureModel.this.state.clearFocusFailure();
                            BaseGestureModel.this.state.setCurrentState(3);
                        } else {
                            handleFocusFailure(sPosition);
                            BaseGestureModel.this.state.setCurrentState(5);
                        }
                    } else if (state == 4) {
                        // In state 4 a zero report resets to state 1. The orientation checks after
                        // it still run. A failure is recorded only for a matching orientation at a
                        // position other than 0 or 10.
                        if (sGesture == 0 && dGesture == 0) {
                            BaseGestureModel.this.state.clearFocusFailure();
                            BaseGestureModel.this.state.setCurrentState(1);
                        }
                        if (sPosition == 10 && sGesture == BaseGestureModel.this.state.getGuideOrientation()) {
                            BaseGestureModel.this.state.clearFocusFailure();
                            BaseGestureModel.this.state.setCurrentState(7);
                        } else if (sGesture == BaseGestureModel.this.state.getGuideOrientation() && sPosition != 10 && sPosition != 0){
                            handleFocusFailure(sPosition);
                            BaseGestureModel.this.state.setCurrentState(5);
                        }
                    } else if (state == 6) {
                        if (sGesture == 0 && dGesture == 0) {
                            BaseGestureModel.this.state.clearFocusFailure();
                            BaseGestureModel.this.state.setCurrentState(1);
                        }
                        // State 6 differs from state 4 in one way: its failure branch fires for
                        // any position other than 0 or 10, even when the orientation does not
                        // match.
                        if (sGesture == BaseGestureModel.this.state.getGuideOrientation() && sPosition == 10) {
                            BaseGestureModel.this.state.clearFocusFailure();
                            BaseGestureModel.this.state.setCurrentState(7);
                        } else if(sPosition != 10 && sPosition != 0){
                            handleFocusFailure(sPosition);
                            BaseGestureModel.this.state.setCurrentState(5);
                        }
                    } else if(state == 8){
                        // State 8 compares dGesture with the guide code instead of the
                        // orientation. It never touches the focus-failure record.
                        if(sGesture == 0 && dGesture == 0){
                            BaseGestureModel.this.state.setCurrentState(1);
                        }
                        if(dGesture == BaseGestureModel.this.state.getGuideCode()){
                            BaseGestureModel.this.state.setCurrentState(9);
                        }
                    }
                }
            });
            // The policy is enabled only after both remote calls above succeed.
            setPolicyAvailable(context, aonGestureService, true);
        } catch (RemoteException e){
            MotionLog.warnWithThrowable(LOG_TAG, "onServiceConnected: ", e);
        }
    }

    /**
     * Maps position codes 1 to 6 onto failure directions: 1 LEFT, 2 UP, 3 RIGHT, 4 DOWN, 5 FAR, 6
     * CLOSE. Any other code, including 0 and 10, leaves the stored failure unchanged, although the
     * caller still moves to state 5.
     */
    private void handleFocusFailure(int sPosition) {
        if (sPosition == 1) {
            state.setFocusFailure(GestureState.FocusFailureState.LEFT);
        } else if (sPosition == 3) {
            state.setFocusFailure(GestureState.FocusFailureState.RIGHT);
        } else if (sPosition == 2) {
            state.setFocusFailure(GestureState.FocusFailureState.UP);
        } else if (sPosition == 4) {
            state.setFocusFailure(GestureState.FocusFailureState.DOWN);
        } else if (sPosition == 5) {
            state.setFocusFailure(GestureState.FocusFailureState.FAR);
        } else if (sPosition == 6) {
            state.setFocusFailure(GestureState.FocusFailureState.CLOSE);
        }
    }

    @Override
    public void unregisterCallback(Context context, AonGestureService aonGestureService){
        // A null service is ignored. Otherwise startGesture runs for this package, and the policy
        // is then turned off through setPolicyAvailable(false).
        if(aonGestureService != null) {
            try {
                aonGestureService.startGesture(context.getPackageName());
                setPolicyAvailable(context, aonGestureService, false);
            } catch (RemoteException e){
                MotionLog.warnWithThrowable(LOG_TAG, "unregisterAONGestureCallback: ", e);
            }
        }
    }

    @Override
    public void setPolicyAvailable(Context context, AonGestureService aonGestureService, boolean isEnable){
        if (aonGestureService != null) {
            try {
                MotionLog.info(LOG_TAG, "setAONGesturePolicyAvailable : " + context.getPackageName() + isEnable);
                // When enabling, stopGesture receives this package's name; when disabling, it
                // receives an empty name. setGestureEnabled then gets the package name and the
                // flag in both cases.
                if(isEnable) {
                    aonGestureService.stopGesture(context.getPackageName());
                } else {
                    aonGestureService.stopGesture("");
                }
                aonGestureService.setGestureEnabled(context.getPackageName(), isEnable);
            } catch (RemoteException e) {
                MotionLog.warnWithThrowable(LOG_TAG, "setAONGesturePolicyAvailable: ", e);
            }
        }
    }

    @Override
    public void unbindGestureService(Context context, ServiceConnection conn) {
        try {
            // Android throws when unbinding a connection that is not bound. The exception is
            // caught and debug-logged, so a repeated unbind does not propagate.
            context.unbindService(conn);
        } catch (Exception e){
            MotionLog.debug(LOG_TAG, "unbindGlobalGestureService failed:" + e.getMessage());
        }
    }
}
