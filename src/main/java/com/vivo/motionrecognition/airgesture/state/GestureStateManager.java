/*
 * Forwards each call to one GestureState it owns. It also keeps an enabled flag that starts true;
 * the flag is never passed to GestureState and no method here checks it. Guide code and
 * orientation come from GestureState's static getters, so they reflect the last setGuideType call
 * on any GestureState, not only this manager's.
 */
package com.vivo.motionrecognition.airgesture.state;

public class GestureStateManager {
    private GestureState mGestureState = new GestureState();
    private boolean mEnabled = true;

    public void addStateListener(GestureState.StateListener listener) {
        mGestureState.addListener(listener);
    }

    public void clearFocusFailure() {
        mGestureState.clearFocusFailure();
    }

    public int getGuideCode() {
        return GestureState.getGuideCode();
    }

    public GestureState.FocusFailureState getFocusFailure() {
        return mGestureState.getFocusFailure();
    }

    public GestureState.GuideType getGuideType() {
        return mGestureState.getGuideType();
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    public int getCurrentState() {
        return mGestureState.getCurrentState();
    }

    public int getGuideOrientation() {
        return GestureState.getGuideOrientation();
    }

    public void clearListeners() {
        mGestureState.clearListeners();
    }

    public void setGuideType(GestureState.GuideType guideType) {
        mGestureState.setGuideType(guideType);
    }

    public void setFocusFailure(GestureState.FocusFailureState failureState) {
        mGestureState.setFocusFailure(failureState);
    }

    public void setEnabled(boolean enabled) {
        this.mEnabled = enabled;
    }

    public void setCurrentState(int state) {
        mGestureState.setCurrentState(state);
    }
}
