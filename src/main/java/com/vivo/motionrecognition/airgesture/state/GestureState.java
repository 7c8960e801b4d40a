/*
 * Holds the gesture guide state: a current state integer, a guide type, a focus failure and a list
 * of listeners. setCurrentState stores the value and then notifies each listener synchronously on
 * the caller's thread, in the order they were added. setGuideType also sets the orientation and
 * code derived from the type. The current state, orientation and code are static, so every
 * instance reads the last value any instance set. The type, focus failure and listeners belong to
 * each instance.
 */
package com.vivo.motionrecognition.airgesture.state;

import java.util.ArrayList;
import java.util.List;

public class GestureState {
    private final List<StateListener> mListeners = new ArrayList<>();
    private volatile static int mCurrentState;
    private GuideType mGuideType;
    private static int mGuideOrientation;
    private FocusFailureState mFocusFailureState;
    private static int mGuideCode;

    public static int getGuideCode() {
        return mGuideCode;
    }

    public static int getGuideOrientation() {
        return mGuideOrientation;
    }

    /**
     * Sets UP_SLIDE to 1, DOWN_SLIDE to 2 and CAPTURE to 6. Any other type leaves the previous
     * code in place.
     */
    private void applyGuideCode(GuideType guideType) {
        switch (guideType) {
            case UP_SLIDE:
                mGuideCode = 1;
                break;
            case DOWN_SLIDE:
                mGuideCode = 2;
                break;
            case CAPTURE:
                mGuideCode = 6;
                break;
            default:
                break;
        }
    }

    /**
     * Sets UP_SLIDE to 2, and both DOWN_SLIDE and CAPTURE to 1.
     */
    private void applyGuideOrientation(GuideType guideType) {
        switch (guideType) {
            case UP_SLIDE:
                mGuideOrientation = 2;
                return;
            case DOWN_SLIDE:
            case CAPTURE:
                mGuideOrientation = 1;
                return;
            default:

        }
    }

    public interface StateListener {
        void onStateChanged(int state);
    }

    /**
     * Duplicates are kept, so a listener added twice is notified twice.
     */
    public void addListener(StateListener listener) {
        mListeners.add(listener);
    }

    public void clearFocusFailure() {
        mFocusFailureState = null;
    }

    public FocusFailureState getFocusFailure() {
        return mFocusFailureState;
    }

    public GuideType getGuideType() {
        return mGuideType;
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    /**
     * A listener that adds or clears listeners during this loop makes the ArrayList iterator throw
     * ConcurrentModificationException.
     */
    public void notifyListeners() {
        for (StateListener listener : mListeners) {
            listener.onStateChanged(mCurrentState);
        }
    }

    public void clearListeners() {
        mListeners.clear();
    }

    /**
     * The type is stored before the switches run, so a null type is stored and then the switch
     * throws NullPointerException. For example, CAPTURE sets orientation 1 and code 6.
     */
    public void setGuideType(GuideType guideType) {
        mGuideType = guideType;
        applyGuideOrientation(guideType);
        applyGuideCode(guideType);
    }

    public void setFocusFailure(FocusFailureState failureState) {
        mFocusFailureState = failureState;
    }

    /**
     * The value is stored before notifying, so listeners that read getCurrentState see the new
     * value. Setting the same value again still notifies every listener.
     */
    public void setCurrentState(int state) {
        mCurrentState = state;
        notifyListeners();
    }

    public enum GuideType {
        UP_SLIDE,
        DOWN_SLIDE,
        CAPTURE
    }

    public enum FocusFailureState {
        LEFT,
        RIGHT,
        UP,
        DOWN,
        FAR,
        CLOSE
    }

}
