/*
 * Changes only the end of the base flow, so the other guide states behave exactly as in
 * GuidePresenter.
 */
package presenter;

import com.vivo.motionrecognition.airgesture.state.GestureState;

import ui.GuideView;

/**
 * Presenter of the screenshot guide: a single CAPTURE step, with the black-screen transition
 * played between the dynamic gesture and the success step.
 */
public class CaptureGuidePresenter extends GuidePresenter {

    public CaptureGuidePresenter(GuideView view) {
        super(view);
        setGuideType(GestureState.GuideType.CAPTURE);
    }

    /**
     * Plays the black-screen transition instead of going straight to the success step. The view
     * reports its completion through onBlackScreenTransition.
     */
    @Override
    public void onDynamicDetectedFinished() {
        if (isActive()) {
            view.executeBlackScreenTransitionAnimation();
        }
    }

    /**
     * Finishes the flow that the base class ends in onDynamicDetectedFinished. Both steps are
     * skipped once the presenter has quit.
     */
    @Override
    public void onBlackScreenTransition() {
        if (isActive()) {
            view.executeOperationSuccessAnimation();
        }
    }
}
