/*
 * Drives an air-gesture guide screen in which a GuidePresenter decides the steps and this activity
 * plays the matching animations. The presenter calls the execute* methods. Each method tells the
 * presenter which step began, fills the GuideWindow and bubble, and starts an AnimatorSet from
 * GuideAnimations. Its end callback reports the matching *Finished step back, so one step's
 * callback is what lets the presenter start the next. Text goes into the window's "next" views and
 * a swap at the end makes them current, while subclasses supply the presenter, the layout and what
 * follows a successful gesture.
 */
package com.vivo.motionrecognition.airgesture.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.torviria.widget.button.VButton;
import com.vivo.motionrecognition.R;
import com.vivo.motionrecognition.airgesture.state.GestureState;

import presenter.GuidePresenter;
import ui.GuideView;

import gesture.guide.AonUtils;
import gesture.guide.GuideAnimations;
import gesture.guide2.GuideAnimation;
import gesture.guide2.GuideResources;

import app.settings.VcdManager;
import motion.common.MotionUtils;
import motion.common.ThreadUtils;

import java.util.HashMap;
import java.util.Map;

public abstract class GesturesBaseActivity extends AppCompatActivity implements GuideView {
    protected GuidePresenter presenter;
    protected GuideWindow guideWindow;
    /**
     * The guide window's own LayoutParams object, kept so executeInitialAnimation can change its
     * height and the enter animation receives that same instance.
     */
    private ViewGroup.LayoutParams windowLayoutParams;
    protected GestureBubbleView bubbleView;
    private VButton backButton;
    /**
     * Set from resolveGuideType when the success animation starts; null means there is no further
     * type, so the end callback reports a quit event and closes the screen instead of switching.
     */
    @Nullable
    private GestureState.GuideType pendingGuideType;
    /**
     * Corner-border jitter built once in onCreate, started at the end of the static-detected step
     * and cancelled when the intro ends or a gesture succeeds.
     */
    protected AnimatorSet idleAnimator;
    /**
     * Wall-clock time of the last onResume, used by onPause to report how long the page was
     * visible.
     */
    private long resumeTimeMillis = 0;

    /**
     * finish() only schedules the close, so after a failed checkSupported onCreate still goes on
     * to inflate the layout.
     */
    private void bindPresenter() {
        presenter.attachActivity(this);
        if (!presenter.checkSupported(this)) {
            finish();
            return;
        }
        presenter.startGuide(this);
    }

    /**
     * UP_SLIDE gets the back-up guide and every other type the front-down guide, each in its dark
     * variant when the system is in dark mode.
     */
    private GuideAnimation getGuideContent(GestureState.GuideType type) {
        if (type == GestureState.GuideType.UP_SLIDE) {
            return MotionUtils.isDarkMode(getContext()) ? GuideResources.backUpGuideDark : GuideResources.backUpGuide;
        }
        return MotionUtils.isDarkMode(getContext()) ? GuideResources.frontDownGuideDark : GuideResources.frontDownGuide;
    }

    private void initIdleAnimator() {
        idleAnimator = GuideAnimations.createCornerJitterSet(guideWindow);
    }

    /**
     * Fades the window decor out and back in; the presenter is told of the transition 500 ms after
     * the fade-out starts, a delay that does not depend on how long the fade-out lasts.
     */
    @Override
    public void executeBlackScreenTransitionAnimation() {
        ValueAnimator fadeOutAnimator = GuideAnimations.createDecorFadeOut(this);
        ValueAnimator fadeInAnimator = GuideAnimations.createDecorFadeIn(this);
        fadeOutAnimator.addListener(new Animator.AnimatorListener() {
            public void onAnimationStart(Animator animation) {
                ThreadUtils.getMainHandler().postDelayed(() -> notifyBlackScreenTransition(), 500);
            }

            private void notifyBlackScreenTransition() {
                GesturesBaseActivity.this.presenter.onBlackScreenTransition();
            }

            public void onAnimationRepeat(Animator animation) {
            }

            // Chaining here makes the fade-in start only after the fade-out completes.
            public void onAnimationEnd(Animator animation) {
                fadeInAnimator.start();
            }

            public void onAnimationCancel(Animator animation) {
            }
        });
        fadeInAnimator.addListener(new Animator.AnimatorListener() {
            public void onAnimationStart(Animator animation) {
            }

            public void onAnimationRepeat(Animator animation) {
            }

            public void onAnimationEnd(Animator animation) {
            }

            public void onAnimationCancel(Animator animation) {
            }
        });
        fadeOutAnimator.start();
    }

    /**
     * The new title goes into the next text view and the bubble is refreshed before the transition
     * runs, so the animation moves in the updated content.
     */
    public void executeDynamicDetectedAnimation() {
        presenter.onDynamicDetected(presenter.getGuideType());
        guideWindow.updateText(getGuideContent(presenter.getGuideType()));
        presenter.updateBubble(bubbleView, presenter.getGuideType());
        AnimatorSet animatorSet = GuideAnimations.createStateTransition(guideWindow, bubbleView);
        animatorSet.addListener(new Animator.AnimatorListener() {
            public void onAnimationStart(Animator animation) {
                // Lets the incoming text wrap to two lines and shows the Lottie view and bubble
                // background so they are visible while animating in.
                guideWindow.getNextText().setMaxLines(2);
                guideWindow.getLottieAnim().setVisibility(View.VISIBLE);
                bubbleView.getBubbleContentBg().setVisibility(View.VISIBLE);
            }

            public void onAnimationRepeat(Animator animation) {
            }

            // The gesture animation plays only once the transition ends; swapImageViews swaps both
            // image and text pairs so the text written above becomes current before the presenter
            // hears the step finished.
            public void onAnimationEnd(Animator animation) {
                guideWindow.getCurrText().setMaxLines(2);
                guideWindow.getHint().setVisibility(View.INVISIBLE);
                guideWindow.getLottieAnim().playAnimation();
                guideWindow.swapImageViews();
                presenter.onDynamicDetectedFinished();
            }

            public void onAnimationCancel(Animator animation) {
            }
        });
        animatorSet.start();
    }

    public void executeInitialAnimation() {
        // Sets the window to 173 dp tall through the shared LayoutParams object; setLayoutParams
        // makes the new height take effect.
        windowLayoutParams.height = MotionUtils.dpToPx(173);
        guideWindow.setLayoutParams(windowLayoutParams);
        presenter.setupGuideWindow(guideWindow, presenter.getGuideType());
        presenter.onInitialAnimation(presenter.getGuideType());
        AnimatorSet animatorSet = GuideAnimations.createIntroExitAnimation(guideWindow, this.getContext());
        animatorSet.addListener(new Animator.AnimatorListener() {
            public void onAnimationStart(Animator animation) {
                guideWindow.getIntroduction().setVisibility(View.VISIBLE);
            }

            public void onAnimationRepeat(Animator animation) {
            }

            public void onAnimationEnd(Animator animation) {
                // With the intro gone, the jitter stops and all four corners are hidden; the
                // presenter is told 1500 ms later, and that delayed call is dropped if the user
                // leaves first because every exit path clears the main handler.
                idleAnimator.cancel();
                guideWindow.getLeftUp().setVisibility(View.INVISIBLE);
                guideWindow.getRightUp().setVisibility(View.INVISIBLE);
                guideWindow.getLeftDown().setVisibility(View.INVISIBLE);
                guideWindow.getRightDown().setVisibility(View.INVISIBLE);
                ThreadUtils.getMainHandler().postDelayed(() -> notifyInitialFinished(), 1500);
            }

            private void notifyInitialFinished() {
                presenter.onInitialAnimationFinished();
            }

            public void onAnimationCancel(Animator animation) {
            }
        });
        animatorSet.start();
    }

    /**
     * showHint always accepts the success hint, so its image and text go into the next views each
     * time this runs.
     */
    public void executeOperationSuccessAnimation() {
        guideWindow.showHint(GuideResources.operationSuccessGuide);
        AnimatorSet animatorSet = GuideAnimations.createNextStepAnimation(guideWindow, bubbleView);
        // createNextStepAnimation may return null; then no listener is added, pendingGuideType
        // keeps its old value and the presenter gets no further call from here.
        if (animatorSet != null) {
            animatorSet.addListener(new Animator.AnimatorListener() {
                public void onAnimationStart(Animator animation) {
                    // The subclass decides the next type when the animation starts, so any side
                    // effects of resolveGuideType, such as extra animations, run alongside this
                    // one.
                    pendingGuideType = resolveGuideType(presenter.getGuideType());
                }

                public void onAnimationRepeat(Animator animation) {
                }

                public void onAnimationEnd(Animator animation) {
                    // Stops the jitter, hides the Lottie view and rewinds it to progress 0, hides
                    // the bubble, and swaps so the success hint becomes current.
                    idleAnimator.cancel();
                    guideWindow.getLottieAnim().setVisibility(View.INVISIBLE);
                    guideWindow.getLottieAnim().cancelAnimation();
                    guideWindow.getLottieAnim().setProgress(0.0f);
                    bubbleView.getBubbleContentBg().setVisibility(View.INVISIBLE);
                    bubbleView.setVisibility(View.INVISIBLE);
                    guideWindow.swapImageViews();
                    if (pendingGuideType != null) {
                        presenter.switchGuideType(pendingGuideType);
                    } else {
                        // The guide is over: a quit event goes out with the current type and
                        // quit_way -1, and the activity finishes 1500 ms later unless an exit path
                        // clears the handler first.
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("gesture_type", String.valueOf(presenter.getGuideType()));
                        params.put("quit_way", "-1");
                        VcdManager.getInstance(getContext()).reportDefaultEvent("A781|10006", params);
                        ThreadUtils.getMainHandler().postDelayed(() -> finishGuide(), 1500);
                    }
                }

                private void finishGuide() {
                    GesturesBaseActivity.this.finish();
                }

                public void onAnimationCancel(Animator animation) {
                }
            });
            animatorSet.start();
        }
    }

    /**
     * The four direction states show a direction hint, while FAR and CLOSE reload the Lottie
     * content for the current type; other states end here with no animation.
     */
    public void executePositionFailedAnimation(GestureState.FocusFailureState state) {
        presenter.onPositionFailed(presenter.getGuideType(), state);
        boolean shouldStartAnimation;
        switch (state) {
            case LEFT:
                shouldStartAnimation = guideWindow.showHint(GuideResources.positionLeftGuide);
                break;
            case RIGHT:
                shouldStartAnimation = guideWindow.showHint(GuideResources.positionRightGuide);
                break;
            case UP:
                shouldStartAnimation = guideWindow.showHint(GuideResources.positionUpGuide);
                break;
            case DOWN:
                shouldStartAnimation = guideWindow.showHint(GuideResources.positionDownGuide);
                break;
            case FAR:
            case CLOSE:
                shouldStartAnimation = guideWindow.setGuideContent(getGuideContent(presenter.getGuideType()));
                break;
            default:
                return;
        }
        // showHint returns false when the same direction hint is already shown, so a repeated LEFT
        // skips the animation and reports the step finished at once; setGuideContent always
        // returns true, so FAR and CLOSE always animate.
        if (!shouldStartAnimation) {
            presenter.onPositionFailedFinished();
            return;
        }
        AnimatorSet animatorSet = GuideAnimations.createFocusFailureAnimation(guideWindow, bubbleView, state);
        animatorSet.addListener(new Animator.AnimatorListener() {
            public void onAnimationStart(Animator animation) {
                guideWindow.getNextText().setMaxLines(2);
                guideWindow.getHint().setVisibility(View.VISIBLE);
                guideWindow.getLottieAnim().cancelAnimation();
                guideWindow.getLottieAnim().setProgress(0.0f);
                // The Lottie view stays on screen only for FAR and CLOSE, whose content was just
                // reloaded; the end callback hides it for the direction states.
                if (state == GestureState.FocusFailureState.CLOSE || state == GestureState.FocusFailureState.FAR) {
                    guideWindow.getLottieAnim().setVisibility(View.VISIBLE);
                }
            }

            public void onAnimationRepeat(Animator animation) {
            }

            public void onAnimationEnd(Animator animation) {
                guideWindow.getCurrText().setMaxLines(2);
                if (state != GestureState.FocusFailureState.CLOSE && state != GestureState.FocusFailureState.FAR) {
                    guideWindow.getLottieAnim().setVisibility(View.INVISIBLE);
                }
                bubbleView.getBubbleContentBg().setVisibility(View.INVISIBLE);
                guideWindow.swapImageViews();
                presenter.onPositionFailedFinished();
            }

            public void onAnimationCancel(Animator animation) {
            }
        });
        animatorSet.start();
    }

    /**
     * setGuideContent loads the Lottie file and title for the current type into the next views,
     * and the enter animation gets windowLayoutParams, the object whose height
     * executeInitialAnimation set.
     */
    public void executeStaticDetectedAnimation() {
        presenter.onStaticDetected(presenter.getGuideType());
        guideWindow.setGuideContent(getGuideContent(presenter.getGuideType()));
        AnimatorSet animatorSet = GuideAnimations.createEnterAnimation(guideWindow, bubbleView, getContext(), windowLayoutParams);
        animatorSet.addListener(new Animator.AnimatorListener() {
            public void onAnimationStart(Animator animation) {
                guideWindow.getNextText().setMaxLines(3);
                guideWindow.getLottieAnim().cancelAnimation();
                guideWindow.getLottieAnim().setProgress(0.0f);
                guideWindow.getLottieAnim().setVisibility(View.VISIBLE);
                bubbleView.setVisibility(View.VISIBLE);
                // Corner borders come back only while the introduction text is still showing; the
                // end callback hides that text, so later entries into this step skip this branch.
                if (guideWindow.getIntroduction().getVisibility() == View.VISIBLE) {
                    guideWindow.getLeftUp().setVisibility(View.VISIBLE);
                    guideWindow.getRightUp().setVisibility(View.VISIBLE);
                    guideWindow.getLeftDown().setVisibility(View.VISIBLE);
                    guideWindow.getRightDown().setVisibility(View.VISIBLE);
                }
            }

            public void onAnimationRepeat(Animator animation) {
            }

            public void onAnimationEnd(Animator animation) {
                guideWindow.getIntroduction().setVisibility(View.INVISIBLE);
                guideWindow.getHint().setVisibility(View.INVISIBLE);
                bubbleView.getBubbleContentBg().setVisibility(View.INVISIBLE);
                // The running check means a repeated static detection leaves a running jitter
                // alone instead of calling start on it again.
                if (!idleAnimator.isRunning()) {
                    idleAnimator.start();
                }
                // Only the text pair swaps here, so the image views keep their current and next
                // roles.
                guideWindow.swapTextViews();
                presenter.onStaticDetectedFinished();
            }

            public void onAnimationCancel(Animator animation) {
            }
        });
        animatorSet.start();
    }

    public void executeStaticDetectedFailedAnimation() {
        presenter.onStaticDetectedFailed(presenter.getGuideType());
        guideWindow.updateText(getGuideContent(presenter.getGuideType()));
        AnimatorSet animatorSet = GuideAnimations.createExitAnimation(guideWindow, bubbleView);
        animatorSet.addListener(new Animator.AnimatorListener() {
            public void onAnimationStart(Animator animation) {
                guideWindow.getNextText().setMaxLines(2);
                guideWindow.getLottieAnim().cancelAnimation();
                guideWindow.getLottieAnim().setProgress(0.0f);
                guideWindow.getHint().setVisibility(View.VISIBLE);
            }

            public void onAnimationRepeat(Animator animation) {
            }

            public void onAnimationEnd(Animator animation) {
                guideWindow.getCurrText().setMaxLines(2);
                bubbleView.getBubbleContentBg().setVisibility(View.INVISIBLE);
                // The presenter hears of the finish before swapTextViews, so anything it does
                // synchronously in that callback still sees the pre-swap current and next text
                // views.
                presenter.onStaticDetectedFailedFinished();
                guideWindow.swapTextViews();
            }

            public void onAnimationCancel(Animator animation) {
            }
        });
        animatorSet.start();
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Called once in onCreate with this activity; subclasses may cast the result back to their own
     * presenter type, as the screenshot guide does.
     */
    protected abstract GuidePresenter initPresenter(GuideView view);

    /**
     * Receives the type just completed when the success animation starts; null ends the guide, and
     * any other value is passed to switchGuideType.
     */
    protected abstract GestureState.GuideType resolveGuideType(GestureState.GuideType currentType);

    /**
     * An overriding layout must still contain guide_window, hint_bubble and back_btn, because
     * onCreate looks them up after inflating it.
     */
    protected int getLayoutId() {
        return R.layout.activity_base_gestures;
    }

    /**
     * Clears every pending callback on the main handler so no delayed presenter call or finish
     * fires after leaving, then stops detection and reports the quit.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ThreadUtils.getMainHandler().removeCallbacksAndMessages(null);
        presenter.stopDetection();
        presenter.onQuit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created and bound before setContentView, so anything startGuide
        // triggers runs while guideWindow, bubbleView and idleAnimator are still unset.
        presenter = initPresenter(this);
        bindPresenter();
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getLayoutId());
        guideWindow = findViewById(R.id.guide_window);
        windowLayoutParams = guideWindow.getLayoutParams();
        bubbleView = findViewById(R.id.hint_bubble);
        backButton = findViewById(R.id.back_btn);
        // The jitter is built only after guideWindow is found because it animates that view.
        initIdleAnimator();
        backButton.setOnClickListener(view -> onBackClicked(view));
        // Registered only when AonUtils reports hardware support; RECEIVER_EXPORTED lets
        // broadcasts with this action from other apps reach it, and onDestroy repeats the same
        // check before unregistering.
        if (AonUtils.isAonHardwareSupport(getContext())) {
            registerReceiver(presenter.getRebindReceiver(), new IntentFilter("com.vivo.action.REBIND_TO_UPSLIDE"), RECEIVER_EXPORTED);
        }
    }

    /**
     * Does the same cleanup as onBackPressed, then calls finish() directly.
     */
    private void onBackClicked(View v) {
        ThreadUtils.getMainHandler().removeCallbacksAndMessages(null);
        presenter.stopDetection();
        presenter.onQuit();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Delayed callbacks are cleared before the presenter is released so none of them reach it
        // afterwards.
        ThreadUtils.getMainHandler().removeCallbacksAndMessages(null);
        if (AonUtils.isAonHardwareSupport(getContext())) {
            if (presenter.getRebindReceiver() != null) {
                unregisterReceiver(presenter.getRebindReceiver());
            }
        }
        presenter.stopDetection();
        presenter.release();
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.onPause();
        // Time on screen is now minus the last resume; for example, resumed at 10,000 ms and
        // paused at 12,500 ms gives duration "2500".
        Map<String, String> params = new HashMap<String, String>();
        params.put("page", getTitle().toString());
        params.put("class_name", getClass().getName());
        params.put("from", VcdManager.getReferrer(this));
        params.put("duration", String.valueOf(System.currentTimeMillis() - resumeTimeMillis));
        VcdManager.getInstance(this).reportDefaultEvent("A781|10001", params);
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumeTimeMillis = System.currentTimeMillis();
        presenter.onResume();
    }

}
