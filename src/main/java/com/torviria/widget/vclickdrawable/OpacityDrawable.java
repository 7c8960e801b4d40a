/*
 * Draws a click highlight as a rectangle or a rounded-corner path, filled with the paint at an
 * animated alpha. startPress records the press time and animates alpha from 0 up to the host
 * drawable's press alpha. startRelease animates it back to 0, delayed so the highlight lasts at
 * least 100 ms from the press. Both animators write alpha through OPACITY_PROPERTY, which
 * invalidates on each step so draw or drawWithCorners repaints with the new value. The animators
 * list holds the started animations: a new press cancels them, cancel ends them, and ended ones
 * are pruned during drawing and when a release ends.
 */
package com.torviria.widget.vclickdrawable;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.animation.AnimationUtils;
import android.view.animation.PathInterpolator;

import com.torviria.core.utils.G2PathCache;
import com.torviria.core.utils.VLogUtils;

import java.util.ArrayList;

public class OpacityDrawable extends ClickEffect {
    private static final String TAG = "VivoSelectorOpacity";
    /**
     * Both default curves use the same control points, so press and release ease alike unless
     * custom interpolators are set.
     */
    private static final PathInterpolator pressInterpolator = new PathInterpolator(0.33F, 0.0F, 0.67F, 1.0F);
    private static final PathInterpolator releaseInterpolator = new PathInterpolator(0.33F, 0.0F, 0.67F, 1.0F);

    /**
     * Current fill alpha, applied to the paint on every draw; it starts at 0, so nothing shows
     * until a press animates it up.
     */
    private int alpha;

    private int pressCustomDuration;
    private int releaseCustomDuration;
    /**
     * Preset read by applyAnimationConfig: any positive value overrides the custom durations,
     * while 0 or below lets them apply.
     */
    private int customType;
    private PathInterpolator customPressInterpolator;
    private PathInterpolator customReleaseInterpolator;

    /**
     * Builds the rounded-corner path for drawWithCorners from the radius, the bound edges and the
     * per-corner flags.
     */
    private G2PathCache pathCache;

    /**
     * Animators started by press and release, kept so a later press or cancel can stop them; the
     * raw list means entries are cast back to Animator.
     */
    private ArrayList animators;

    /**
     * Property the animators drive: setValue stores each animated int into alpha and invalidates,
     * so every frame requests a redraw; get reads alpha back.
     */
    private static final AnimatableProperty OPACITY_PROPERTY = new AnimatableProperty("opacity") {
        @Override
        public void setValue(Object object, int value) {
            setOpacity((OpacityDrawable) object, value);
        }

        public Integer getOpacity(OpacityDrawable object) {
            return object.alpha;
        }

        public void setOpacity(OpacityDrawable object, int alpha) {
            object.alpha = alpha;
            object.invalidateSelf();
        }

        @Override
        public Object get(Object object) {
            return getOpacity((OpacityDrawable)object);
        }
    };

    /**
     * Only release animators carry this listener; when one ends, the effect is marked finished and
     * animators that have ended are dropped.
     */
    private final AnimatorListenerAdapter animatorEndListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            finished = true;
            removeFinishedAnimators();
        }
    };

    /**
     * Every custom setting starts at 0 or null, which makes applyAnimationConfig pick the default
     * durations and interpolators.
     */
    public OpacityDrawable(ClickHighlightDrawable drawable, boolean auto) {
        super(drawable);
        alpha = 0;
        pressCustomDuration = 0;
        releaseCustomDuration = 0;
        customType = 0;
        pathCache = new G2PathCache();
        animators = new ArrayList();
    }

    private void animatePress() {
        // Cancel running animators before starting a new press.
        for (int i = 0; i < animators.size(); i++) {
            ((Animator) animators.get(i)).cancel();
        }
        animators.clear();
        // Fades in from 0 to the host's press alpha; the target is read once, when the animator is
        // created.
        final ObjectAnimator animator = ObjectAnimator.ofInt(this, OPACITY_PROPERTY, 0, drawable.getPressAlpha());
        applyAnimationConfig(animator, customType, pressCustomDuration, customPressInterpolator, true);
        animator.start();
        // The press animator has no end listener, so it is pruned only by a later draw or a
        // release ending.
        animators.add(animator);
    }

    private void animateRelease() {
        // Fades from the host's press alpha down to 0; the press animator is left running, and
        // with default timing its 60 ms ends before the earliest release start at 100 ms.
        final ObjectAnimator exit = ObjectAnimator.ofInt(this, OPACITY_PROPERTY, drawable.getPressAlpha(), 0);
        applyAnimationConfig(exit, customType, releaseCustomDuration, customReleaseInterpolator, false);
        exit.addListener(animatorEndListener);
        exit.setStartDelay(computeStartDelay());
        exit.start();
        animators.add(exit);
    }

    private void requestRedraw() {
        invalidateDrawable();
    }

    private long computeStartDelay() {
        // Delay the release until at least 100 ms after the press started.
        final long currentTime = AnimationUtils.currentAnimationTimeMillis();
        final long minimumDuration = 100L;
        // startTime is set by startPress on the same animation clock. Example: press at 1000 and
        // release at 1040 gives delta 40 and a 60 ms delay; delta 0, negative, or 100 and above
        // gives no delay.
        final long delta = currentTime - startTime;
        if (delta > 0 && delta < minimumDuration) {
            return minimumDuration - delta;
        }
        return 0;
    }

    private void drawRect(Canvas canvas, Paint paint){
        // Alpha is written into the caller's paint before the whole bounds are filled.
        paint.setAlpha(alpha);
        canvas.drawRect(drawable.getBounds(), paint);
    }

    private void drawRoundCornerPath(Canvas canvas, Paint paint, int radius, boolean roundTopLeft,
                                     boolean roundTopRight, boolean roundBottomLeft, boolean roundBottomRight){
        paint.setAlpha(alpha);
        canvas.drawPath(pathCache.getG2RoundConerPath(radius, drawable.getBounds().left, drawable.getBounds().top, drawable.getBounds().right, drawable.getBounds().bottom, roundTopLeft, roundTopRight, roundBottomLeft, roundBottomRight), paint);
    }

    private void invalidateSelf() {
        invalidateDrawable();
    }

    private void removeFinishedAnimators() {
        // Clean up the animator set.
        if (!animators.isEmpty()) {
            // Walks backwards so removing an entry does not shift the ones still to be checked. A
            // release still in its start delay is started but not yet running, so it is kept.
            for (int i = animators.size() - 1; i >= 0; i--) {
                final Animator a = (Animator) animators.get(i);
                if (!a.isStarted()) {
                    animators.remove(i);
                }
            }
        }
    }

    /**
     * isPress true means press (60 ms) and false means release (300 ms).
     */
    private void applyDefaultDuration(ObjectAnimator animator, boolean isPress) {
        if(isPress) {
            animator.setDuration(60);
        } else {
            animator.setDuration(300);
        }
    }

    private void applyAnimationConfig(ObjectAnimator animator, int customType, int customDuration, PathInterpolator customInterpolator, boolean isPress) {
        VLogUtils.i(TAG, "customType = " + customType + ";customDuration = " + customDuration + ";mode = " + isPress);
        // Example: type 1 uses the 60/300 ms defaults, type 2 uses 150 ms for both directions, and
        // any other positive type only logs and keeps the animator's own duration; custom
        // durations are ignored whenever the type is positive.
        if(customType > 0) {
            switch (customType) {
                case 1:
                    applyDefaultDuration(animator, isPress);
                    break;
                case 2:
                    animator.setDuration(150);
                    break;
                default:
                    VLogUtils.i(TAG, "模块type传参错误");
                    break;
            }
        } else {
            // With type 0 or below, a positive custom duration wins, otherwise the default
            // applies; for example, releaseCustomDuration 0 gives 300 ms.
            if(customDuration > 0) {
                animator.setDuration(customDuration);
            } else {
                applyDefaultDuration(animator, isPress);
            }
        }

        // A custom interpolator for the direction replaces the default curve whatever customType
        // is.
        if(null != customInterpolator) {
            VLogUtils.i(TAG, "customInterpolator");
            animator.setInterpolator(customInterpolator);
        } else if(isPress) {
            animator.setInterpolator(pressInterpolator);
        } else {
            animator.setInterpolator(releaseInterpolator);
        }
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        // Pruning on every draw keeps ended press animators from piling up in the list.
        removeFinishedAnimators();
        drawRect(canvas, paint);
    }

    @Override
    public void drawWithCorners(Canvas canvas, Paint paint, int radius, boolean roundTopLeft,
                                boolean roundTopRight, boolean roundBottomLeft, boolean roundBottomRight) {
        removeFinishedAnimators();
        drawRoundCornerPath(canvas, paint, radius, roundTopLeft, roundTopRight, roundBottomLeft, roundBottomRight);
    }

    @Override
    public void cancel() {
        // End all the animators.
        for (int i = 0; i < animators.size(); i++) {
            ((Animator) animators.get(i)).end();
        }
        // end() has jumped each animator to its final value, so alpha is not left mid-fade; the
        // list is then emptied for the next press.
        animators.clear();
    }

    @Override
    protected void updateLayout() {
        // A layout change only needs a repaint, because both draw paths read the bounds anew each
        // time.
        requestRedraw();
    }

    public void startPress() {
        // Recorded before the press animation starts, so computeStartDelay can measure from it.
        startTime = AnimationUtils.currentAnimationTimeMillis();
        animatePress();
    }

    public void startRelease() {
        animateRelease();
    }

    /**
     * These setters affect only animators created afterwards; running animations keep the settings
     * they started with.
     */
    public void setCustomType(int customType) {
        this.customType = customType;
    }

    public void setPressCustomDuration(int pressCustomDuration) {
        this.pressCustomDuration = pressCustomDuration;
    }

    public void setPressInterpolator(PathInterpolator interpolator) {
        customPressInterpolator = interpolator;
    }

    public void setReleaseCustomDuration(int releaseCustomDuration) {
        this.releaseCustomDuration = releaseCustomDuration;
    }

    public void setReleaseInterpolator(PathInterpolator interpolator) {
        customReleaseInterpolator = interpolator;
    }
}
