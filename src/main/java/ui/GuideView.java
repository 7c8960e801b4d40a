/*
 * Implemented by the guide screen. GuidePresenter calls these from dispatchState on the main
 * thread, or from the finish callbacks the screen reports.
 */
package ui;

import android.content.Context;

import com.vivo.motionrecognition.airgesture.state.GestureState;

/**
 * Screen side of an air-gesture guide. The presenter calls one execute*Animation method for each
 * state the gesture service moves the guide into; the screen reports back when the step is done.
 */
public interface GuideView {
    Context getContext();

    void executeInitialAnimation();

    void executeStaticDetectedAnimation();

    void executeStaticDetectedFailedAnimation();

    /**
     * Receives the focus failure that the state manager holds at dispatch time, so the screen can
     * show which position problem occurred.
     */
    void executePositionFailedAnimation(GestureState.FocusFailureState state);

    void executeDynamicDetectedAnimation();

    void executeOperationSuccessAnimation();

    /**
     * Of the presenters shown, only CaptureGuidePresenter calls this.
     */
    void executeBlackScreenTransitionAnimation();
}
