/*
 * Builds, without starting them, the animator sets that move the gesture guide window between its
 * introduction, centre, failure, next-step and zoom-out looks. Each public factory reads the
 * current visibility of GuideWindow and GestureBubbleView children and picks which alpha, scale,
 * translation or height animators apply. It then bundles them with playTogether, so one start call
 * runs them all; visibility itself is never changed here. The private helpers each make one
 * animator or an X/Y pair with fixed durations, delays and path curves. No state is kept between
 * calls, so each result depends only on the views at call time.
 */
package gesture.guide;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.PathInterpolator;
import android.widget.ImageView;

import com.vivo.motionrecognition.MotionBaseFragment;
import com.vivo.motionrecognition.airgesture.state.GestureState;
import com.vivo.motionrecognition.airgesture.view.GestureBubbleView;
import com.vivo.motionrecognition.airgesture.view.GuideWindow;

import java.util.ArrayList;
import java.util.List;

import motion.common.MotionUtils;

/**
 * 手势引导界面的动画编排类
 */
public abstract class GuideAnimations {

    // 从介绍页进入中央页：介绍页淡出 + 角标位移 + 透明背景淡入 + 放大
    public static AnimatorSet createEnterAnimation(GuideWindow view, GestureBubbleView bubbleView, Context context, ViewGroup.LayoutParams params) {
        // Returns null when either view is missing; otherwise the branch follows whether the
        // introduction is showing. Because every child starts together, the longest one, a corner
        // slide with a 180 ms delay plus 400 ms, makes this entry last about 580 ms.
        if (view == null || bubbleView == null) return null;
        List<Animator> animators = new ArrayList<>();

        // First entry from the introduction: the dotted background appears in 1 ms and grows over
        // 350 ms while the window grows. The lottie, caption and corners wait 180 ms, so they come
        // in after most of the introduction's 200 ms fade.
        if (view.getIntroduction().getVisibility() == View.VISIBLE) {
            // 从介绍页进入：介绍页快速淡出
            animators.add(fadeOutQuick(view.getIntroduction()));
            // A position hint put up over the introduction goes with it.
            animators.add(fadeOut(view.getCurrImage()));
            animators.add(fadeOut(view.getCurrText()));
            // 放大动画
            animators.add(revealInstant(bubbleView.getBubbleDottedBg()));
            animators.addAll(createScaleUpDottedAnimators(bubbleView.getBubbleDottedBg()));
            // 中央动画入场：lottieAnim/nextText 延迟 180ms 淡入
            animators.add(fadeInDelayed(view.getLottieAnim()));
            animators.add(fadeInDelayed(view.getNextText()));
            // 四个角标延迟淡入
            animators.add(createCornerDimIn(view.getLeftUp(), context));
            animators.add(createCornerDimIn(view.getRightUp(), context));
            animators.add(createCornerDimIn(view.getRightDown(), context));
            animators.add(createCornerDimIn(view.getLeftDown(), context));
            // 角标延迟位移动画
            animators.addAll(createDelayedSlideAnimators(view.getLeftUp(), -53f, -53f, 9f, 9f));
            animators.addAll(createDelayedSlideAnimators(view.getRightUp(), 53f, -53f, -9f, 9f));
            animators.addAll(createDelayedSlideAnimators(view.getRightDown(), 53f, 53f, -9f, -9f));
            animators.addAll(createDelayedSlideAnimators(view.getLeftDown(), -53f, 53f, 9f, -9f));
            // 窗口高度：173dp → 320dp
            animators.add(createHeightAnimator(view, params, MotionUtils.dpToPx(173), MotionUtils.dpToPx(320)));
        } else {
            // Already past the introduction: with the lottie showing, only the captions swap;
            // otherwise the still image is also swapped out for the lottie.
            if (view.getLottieAnim().getVisibility() == View.VISIBLE) {
                animators.add(fadeIn(view.getNextText()));
                animators.add(fadeOut(view.getCurrText()));
            } else {
                animators.add(fadeIn(view.getLottieAnim()));
                animators.add(fadeIn(view.getNextText()));
                animators.add(fadeOut(view.getCurrImage()));
                animators.add(fadeOut(view.getCurrText()));
            }
            // A shown content background is faded and shrunk over 350 ms while the dotted one
            // returns to full alpha in 1 ms. createExitAnimation and createFocusFailureAnimation
            // use the same hand-back.
            if (bubbleView.getBubbleContentBg().getVisibility() == View.VISIBLE) {
                animators.add(fadeOutContentBg(bubbleView.getBubbleContentBg()));
                animators.addAll(createScaleDownAnimators(bubbleView.getBubbleContentBg()));
                animators.add(revealInstant(bubbleView.getBubbleDottedBg()));
            }
            if (view.getHint().getVisibility() == View.VISIBLE) {
                animators.add(fadeOut(view.getHint()));
            }
        }

        // playTogether starts every collected animator at once, and the delays set on single
        // animators still apply inside the set.
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animators);
        return set;
    }

    /**
     * Same 0 to 1 fade as fadeIn, but 200 ms long and held back 180 ms, with no interpolator set,
     * so the animator's default curve applies; a null view gives null.
     */
    private static Animator fadeInDelayed(View view) {
        if (view == null) return null;
        ObjectAnimator anim = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
        anim.setDuration(200);
        anim.setStartDelay(180);
        return anim;
    }

    /**
     * 150 ms from alpha 0 to 1 on a symmetric ease-in-out cubic curve. The start value is
     * explicit, so the view drops to alpha 0 when the set starts, whatever its alpha was before.
     */
    private static Animator fadeIn(View view) {
        if (view == null) return null;
        ObjectAnimator anim = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
        anim.setDuration(150);
        anim.setInterpolator(new PathInterpolator(0.33f, 0f, 0.67f, 1f));
        return anim;
    }

    /**
     * Mirror of fadeIn: the view only becomes transparent, and its visibility stays as it was.
     */
    private static Animator fadeOut(View view) {
        if (view == null) return null;
        ObjectAnimator anim = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
        anim.setDuration(150);
        anim.setInterpolator(new PathInterpolator(0.33f, 0f, 0.67f, 1f));
        return anim;
    }

    // 内容背景缩小隐藏 + hint/nextText 淡入 + currText 淡出
    public static AnimatorSet createExitAnimation(GuideWindow view, GestureBubbleView bubbleView) {
        // Null when either view is missing. Unlike createEnterAnimation, this fades the hint in
        // whatever its current visibility, and it leaves the corners and the image alone.
        if (view == null || bubbleView == null) return null;

        List<Animator> animators = new ArrayList<>();

        // 内容背景可见时：淡出缩小，虚线背景瞬时显示
        if (bubbleView.getBubbleContentBg().getVisibility() == View.VISIBLE) {
            animators.add(fadeOutContentBg(bubbleView.getBubbleContentBg()));
            animators.addAll(createScaleDownAnimators(bubbleView.getBubbleContentBg()));
            animators.add(revealInstant(bubbleView.getBubbleDottedBg()));
        }
        // hint、nextText 淡入，currText 淡出
        animators.add(fadeIn(view.getHint()));
        animators.add(fadeIn(view.getNextText()));
        animators.add(fadeOut(view.getCurrText()));

        AnimatorSet set = new AnimatorSet();
        set.playTogether(animators);
        return set;
    }

    /**
     * Update listener for createDecorFadeOut: it copies the animated float into the window decor
     * view's alpha, so the whole activity window fades.
     */
    private static void applyDecorAlphaOut(Activity activity, ValueAnimator anim) {
        activity.getWindow().getDecorView().setAlpha((float) anim.getAnimatedValue());
    }

    private static void applyDecorAlphaIn(Activity activity, ValueAnimator anim) {
        activity.getWindow().getDecorView().setAlpha((float) anim.getAnimatedValue());
    }

    /**
     * Mutates the caller's params in place and reapplies them every frame to request a new layout
     * at the new height, so params ends holding toHeight.
     */
    private static void applyAnimatedHeight(ViewGroup.LayoutParams params, GuideWindow view, ValueAnimator anim) {
        params.height = (int) anim.getAnimatedValue();
        view.setLayoutParams(params);
    }

    // 主界面 decorView 整体淡出（SDK 35 及以上时长为 0）
    public static ValueAnimator createDecorFadeOut(Activity activity) {
        // From API 35 the duration is 0, so the decor view goes straight to alpha 0; below that it
        // fades over 530 ms on the default curve.
        ValueAnimator anim = ValueAnimator.ofFloat(1f, 0f);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            anim.setDuration(0);
        } else {
            anim.setDuration(530);
        }
        anim.addUpdateListener(a -> applyDecorAlphaOut(activity, a));
        return anim;
    }

    // 主界面 decorView 整体淡入（SDK 35 及以上时长为 0）
    public static ValueAnimator createDecorFadeIn(Activity activity) {
        // Counterpart of createDecorFadeOut running from 0 to 1, with the same 0 ms or 530 ms
        // choice by SDK level.
        ValueAnimator anim = ValueAnimator.ofFloat(0f, 1f);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            anim.setDuration(0);
        } else {
            anim.setDuration(530);
        }
        anim.addUpdateListener(a -> applyDecorAlphaIn(activity, a));
        return anim;
    }

    // 内容背景淡出
    private static Animator fadeOutContentBg(View view) {
        // Its 350 ms and curve match the scale animators it is paired with, so the fade and the
        // shrink end together.
        ObjectAnimator anim = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
        anim.setInterpolator(new PathInterpolator(0.28f, 0.4f, 0.2f, 1f));
        anim.setDuration(350);
        return anim;
    }

    // 透明虚线背景瞬时显示（1ms 淡入）
    private static Animator revealInstant(View view) {
        // A 1 ms animator from 0 to 1 acts as an almost instant show that still runs inside the
        // set, so it lines up with the other animators' start.
        ObjectAnimator anim = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
        anim.setInterpolator(new PathInterpolator(0.28f, 0.4f, 0.2f, 1f));
        anim.setDuration(1);
        return anim;
    }

    // 背景缩小（1.0→0.8）
    private static List<Animator> createScaleDownAnimators(View view) {
        // Leaves the view at 0.8 scale, the value createScaleUpAnimators starts from when the
        // content background comes back.
        List<Animator> animators = new ArrayList<>();
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1.0f, 0.8f);
        scaleX.setInterpolator(new PathInterpolator(0.28f, 0.4f, 0.2f, 1f));
        scaleX.setDuration(350);
        animators.add(scaleX);

        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1.0f, 0.8f);
        scaleY.setInterpolator(new PathInterpolator(0.28f, 0.4f, 0.2f, 1f));
        scaleY.setDuration(350);
        animators.add(scaleY);
        return animators;
    }

    // 瞬时显示（用于状态切换时的内容背景）
    private static Animator revealInstantFast(View view) {
        // Differs from revealInstant only in the curve's second control value, 0.24 instead of
        // 0.4; both end at alpha 1 after 1 ms.
        ObjectAnimator anim = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
        anim.setInterpolator(new PathInterpolator(0.28f, 0.24f, 0.2f, 1f));
        anim.setDuration(1);
        return anim;
    }

    // 内容背景放大（0.8→1.0）
    private static List<Animator> createScaleUpAnimators(View view) {
        // Starts at 0.8 whatever the view's current scale, so the background snaps to 0.8 and
        // grows back to full size over 350 ms.
        List<Animator> animators = new ArrayList<>();
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 0.8f, 1.0f);
        scaleX.setInterpolator(new PathInterpolator(0.28f, 0.4f, 0.2f, 1f));
        scaleX.setDuration(350);
        animators.add(scaleX);

        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 0.8f, 1.0f);
        scaleY.setInterpolator(new PathInterpolator(0.28f, 0.4f, 0.2f, 1f));
        scaleY.setDuration(350);
        animators.add(scaleY);
        return animators;
    }

    // 角标位移动画（延迟 180ms），translationX 与 translationY 同时
    private static List<Animator> createDelayedSlideAnimators(View view, float startX, float startY, float endX, float endY) {
        // Both axes share the duration, delay and curve, so the corner moves along a straight
        // diagonal. The first control point (0.36, 1.0) puts most of the travel early.
        List<Animator> animators = new ArrayList<>();
        ObjectAnimator anim = ObjectAnimator.ofFloat(view, "translationX", startX, endX);
        anim.setDuration(400);
        anim.setStartDelay(180);
        anim.setInterpolator(new PathInterpolator(0.36f, 1.0f, 0.6f, 1.0f));
        animators.add(anim);

        ObjectAnimator animY = ObjectAnimator.ofFloat(view, "translationY", startY, endY);
        animY.setDuration(400);
        animY.setStartDelay(180);
        animY.setInterpolator(new PathInterpolator(0.36f, 1.0f, 0.6f, 1.0f));
        animators.add(animY);
        return animators;
    }

    // 创建角标往复位移动画：(±9,±9)→(0,0)，每次530ms
    public static AnimatorSet createCornerJitterSet(GuideWindow view) {
        // Null without a window; each corner that exists gets an endless X/Y pair, and missing
        // corners are skipped. The children repeat forever, so the returned set never finishes by
        // itself and must be cancelled or ended.
        if (view == null) return null;
        List<Animator> animators = new ArrayList<>();
        ImageView leftUp = view.getLeftUp();
        if (leftUp != null) {
            // Top-left swings between 9 px inward and its rest spot (0,0); the other corners flip
            // the signs so each one moves toward its own corner.
            animators.addAll(createRepeatingSlideAnimators(leftUp, 9f, 9f, 0f, 0f));
        }
        ImageView rightUp = view.getRightUp();
        if (rightUp != null) {
            animators.addAll(createRepeatingSlideAnimators(rightUp, -9f, 9f, 0f, 0f));
        }
        ImageView leftDown = view.getLeftDown();
        if (leftDown != null) {
            animators.addAll(createRepeatingSlideAnimators(leftDown, 9f, -9f, 0f, 0f));
        }
        ImageView rightDown = view.getRightDown();
        if (rightDown != null) {
            animators.addAll(createRepeatingSlideAnimators(rightDown, -9f, -9f, 0f, 0f));
        }
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animators);
        return set;
    }

    // 创建角标永久循环位移动画（往复，REVERSE mode）
    private static List<Animator> createRepeatingSlideAnimators(View view, float startX, float startY, float endX, float endY) {
        // INFINITE repeats in REVERSE mode play start to end in 530 ms and then end to start in
        // 530 ms, so one full back-and-forth takes 1060 ms.
        List<Animator> animators = new ArrayList<>();
        ObjectAnimator animX = ObjectAnimator.ofFloat(view, "translationX", startX, endX);
        animX.setDuration(530);
        animX.setInterpolator(new PathInterpolator(0.4f, 0.0f, 0.6f, 1.0f));
        animX.setRepeatCount(ObjectAnimator.INFINITE);
        animX.setRepeatMode(ObjectAnimator.REVERSE);
        animators.add(animX);

        ObjectAnimator animY = ObjectAnimator.ofFloat(view, "translationY", startY, endY);
        animY.setDuration(530);
        animY.setInterpolator(new PathInterpolator(0.4f, 0.0f, 0.6f, 1.0f));
        animY.setRepeatCount(ObjectAnimator.INFINITE);
        animY.setRepeatMode(ObjectAnimator.REVERSE);
        animators.add(animY);
        return animators;
    }

    // 透明虚线背景放大（0.8→1.0）
    private static List<Animator> createScaleUpDottedAnimators(View view) {
        // Because it starts from 0.8, any 1.1 scale left by createScaleOvershootAnimators is reset
        // when this runs in createEnterAnimation.
        List<Animator> animators = new ArrayList<>();
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 0.8f, 1.0f);
        scaleX.setInterpolator(new PathInterpolator(0.28f, 0.4f, 0.2f, 1f));
        scaleX.setDuration(350);
        animators.add(scaleX);

        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 0.8f, 1.0f);
        scaleY.setInterpolator(new PathInterpolator(0.28f, 0.4f, 0.2f, 1f));
        scaleY.setDuration(350);
        animators.add(scaleY);
        return animators;
    }

    // 透明虚线背景放大（1.0→1.1）
    private static List<Animator> createScaleOvershootAnimators(View view) {
        // Leaves the dotted background at 1.1 while createStateTransition fades it to alpha 0, so
        // it grows and vanishes at the same time.
        List<Animator> animators = new ArrayList<>();
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1.0f, 1.1f);
        scaleX.setInterpolator(new PathInterpolator(0.28f, 0.4f, 0.2f, 1f));
        scaleX.setDuration(350);
        animators.add(scaleX);

        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1.0f, 1.1f);
        scaleY.setInterpolator(new PathInterpolator(0.28f, 0.4f, 0.2f, 1f));
        scaleY.setDuration(350);
        animators.add(scaleY);
        return animators;
    }

    // 状态切换动画：虚线背景淡出并放大，内容背景显示并放大
    public static AnimatorSet createStateTransition(GuideWindow view, GestureBubbleView bubbleView) {
        // Only view is checked; bubbleView is dereferenced for both backgrounds, so callers must
        // pass one. The image-to-lottie swap runs only for an INVISIBLE lottie, so a GONE lottie
        // gets no fade-in.
        if (view == null) return null;
        List<Animator> animators = new ArrayList<>();

        // lottieAnim 不可见时：currImage 淡出，lottieAnim 淡入
        if (view.getLottieAnim().getVisibility() == View.INVISIBLE) {
            animators.add(fadeOut(view.getCurrImage()));
            animators.add(fadeIn(view.getLottieAnim()));
        }

        // 文本切换（150ms 淡入淡出）
        animators.add(fadeOut(view.getCurrText()));
        animators.add(fadeIn(view.getNextText()));

        // hint 如果可见，淡出
        if (view.getHint().getVisibility() == View.VISIBLE) {
            animators.add(fadeOut(view.getHint()));
        }

        // 虚线背景淡出并放大至 1.1，内容背景瞬时显示并由 0.8 放大至 1.0
        animators.add(fadeOutDottedBg(bubbleView.getBubbleDottedBg()));
        // These leave the content background at alpha 1 and scale 1.0, the state that
        // createNextStepAnimation and createFocusFailureAnimation later fade and shrink from.
        animators.addAll(createScaleOvershootAnimators(bubbleView.getBubbleDottedBg()));
        animators.add(revealInstantFast(bubbleView.getBubbleContentBg()));
        animators.addAll(createScaleUpAnimators(bubbleView.getBubbleContentBg()));

        AnimatorSet set = new AnimatorSet();
        set.playTogether(animators);
        return set;
    }

    // 透明虚线背景淡出
    private static Animator fadeOutDottedBg(View view) {
        ObjectAnimator anim = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
        anim.setInterpolator(new PathInterpolator(0.28f, 0.4f, 0.2f, 1f));
        anim.setDuration(350);
        return anim;
    }

    // 窗口高度过渡动画
    public static ValueAnimator createHeightAnimator(GuideWindow view, ViewGroup.LayoutParams params, int fromHeight, int toHeight) {
        // ofInt yields whole pixels, which is why applyAnimatedHeight can cast the value to int;
        // for example, createEnterAnimation passes dpToPx(173) and dpToPx(320).
        ValueAnimator anim = ValueAnimator.ofInt(fromHeight, toHeight);
        anim.setInterpolator(new PathInterpolator(0.28f, 0.4f, 0.2f, 1f));
        anim.setDuration(350);
        anim.addUpdateListener(a -> applyAnimatedHeight(params, view, a));
        return anim;
    }

    // 角标从默认透明度（深色 0.24 / 浅色 0.15）淡出到 alpha=0
    private static ObjectAnimator createCornerDimOut(ImageView corner, Context context) {
        // The start alpha follows the dark-mode check at call time, 0.24 when dark and 0.15 when
        // light; the fade takes 167 ms on the ease-in-out curve.
        ObjectAnimator anim = ObjectAnimator.ofFloat(corner, "alpha", MotionUtils.isDarkMode(context) ? 0.24f : 0.15f, 0f);
        anim.setDuration(167);
        anim.setInterpolator(new PathInterpolator(0.33f, 0f, 0.67f, 1f));
        return anim;
    }

    // 角标从 alpha=0 延迟淡入到默认透明度（深色 0.24 / 浅色 0.15）
    private static ObjectAnimator createCornerDimIn(ImageView corner, Context context) {
        // Ends at the theme-dependent alpha that createCornerDimOut starts from. No interpolator
        // is set, so the animator's default curve applies.
        ObjectAnimator anim = ObjectAnimator.ofFloat(corner, "alpha", 0f, MotionUtils.isDarkMode(context) ? 0.24f : 0.15f);
        anim.setDuration(200);
        anim.setStartDelay(180);
        return anim;
    }

    // 返回介绍页：介绍页淡入；角标可见时当前图文与角标淡出
    public static AnimatorSet createIntroExitAnimation(GuideWindow view, Context context) {
        // Corner visibility is judged by the top-left corner alone, so getLeftUp must return a
        // view. The introduction fades in over 150 ms even when nothing else is animated.
        if (view == null) return null;
        List<Animator> animators = new ArrayList<>();

        // 角标淡出至alpha=0
        if (view.getLeftUp().getVisibility() == View.VISIBLE) {
            animators.add(fadeOut(view.getCurrImage()));
            animators.add(fadeOut(view.getCurrText()));
            animators.add(createCornerDimOut(view.getLeftUp(), context));
            animators.add(createCornerDimOut(view.getRightUp(), context));
            animators.add(createCornerDimOut(view.getRightDown(), context));
            animators.add(createCornerDimOut(view.getLeftDown(), context));
        }

        animators.add(fadeIn(view.getIntroduction()));
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animators);
        return set;
    }

    // 快速淡出（200ms）
    private static Animator fadeOutQuick(View view) {
        // 200 ms on the default curve, so 20 ms of it remain when the fade-ins delayed by 180 ms
        // begin.
        if (view == null) return null;
        ObjectAnimator anim = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
        anim.setDuration(200);
        return anim;
    }

    // 下一步切换动画：lottieAnim/currText 淡出，nextImage/nextText 淡入，内容背景淡出缩小
    public static AnimatorSet createNextStepAnimation(GuideWindow view, GestureBubbleView bubbleView) {
        // Swaps without any visibility check: the lottie and current caption fade out while the
        // next image and caption fade in. bubbleView must not be null, and its content background
        // ends at alpha 0 and scale 0.8.
        if (view == null) return null;
        List<Animator> animators = new ArrayList<>();

        // 图文切换
        animators.add(fadeOut(view.getLottieAnim()));
        animators.add(fadeOut(view.getCurrText()));
        animators.add(fadeIn(view.getNextImage()));
        animators.add(fadeIn(view.getNextText()));

        // content背景：淡出+缩小
        animators.add(fadeOutContentBg(bubbleView.getBubbleContentBg()));
        animators.addAll(createScaleDownAnimators(bubbleView.getBubbleContentBg()));

        AnimatorSet set = new AnimatorSet();
        set.playTogether(animators);
        return set;
    }

    // 对焦失败动画：根据 lottieAnim 可见性与失败状态切换图文，hint 不可见时淡入，内容背景可见时淡出缩小
    public static AnimatorSet createFocusFailureAnimation(GuideWindow view, GestureBubbleView bubbleView, GestureState.FocusFailureState focusFailureState) {
        // A null state counts as neither CLOSE nor FAR. Trace: a VISIBLE lottie with FAR swaps
        // only the captions; VISIBLE with another state swaps the lottie for the next image;
        // INVISIBLE with another state swaps the current image for the next image. Anything else,
        // such as INVISIBLE with CLOSE or a GONE lottie with any state, swaps the current image
        // for the lottie.
        if (view == null) return null;
        List<Animator> animators = new ArrayList<>();
        // lottieAnim 可见，且状态为 CLOSE/FAR
        if (view.getLottieAnim().getVisibility() == View.VISIBLE && (focusFailureState == GestureState.FocusFailureState.CLOSE || focusFailureState == GestureState.FocusFailureState.FAR)) {
            animators.add(fadeIn(view.getNextText()));
            animators.add(fadeOut(view.getCurrText()));
        } else if (view.getLottieAnim().getVisibility() == View.VISIBLE && focusFailureState != GestureState.FocusFailureState.CLOSE && focusFailureState != GestureState.FocusFailureState.FAR) {
            // lottieAnim 可见，且状态不是 CLOSE/FAR
            animators.add(fadeOut(view.getLottieAnim()));
            animators.add(fadeOut(view.getCurrText()));
            animators.add(fadeIn(view.getNextImage()));
            animators.add(fadeIn(view.getNextText()));
        } else if (view.getLottieAnim().getVisibility() == View.INVISIBLE && focusFailureState != GestureState.FocusFailureState.CLOSE && focusFailureState != GestureState.FocusFailureState.FAR) {
            // lottieAnim 不可见，且状态不是 CLOSE/FAR
            animators.add(fadeOut(view.getCurrImage()));
            animators.add(fadeOut(view.getCurrText()));
            animators.add(fadeIn(view.getNextImage()));
            animators.add(fadeIn(view.getNextText()));
        } else {
            // 其余情况：currImage 切换为 lottieAnim
            animators.add(fadeOut(view.getCurrImage()));
            animators.add(fadeOut(view.getCurrText()));
            animators.add(fadeIn(view.getLottieAnim()));
            animators.add(fadeIn(view.getNextText()));
        }

        // Only an INVISIBLE hint fades in; a GONE one is left as it is.
        if (view.getHint().getVisibility() == View.INVISIBLE) {
            animators.add(fadeIn(view.getHint()));
        }

        // 内容背景如果可见：淡出缩小，虚线背景瞬时显示
        if (bubbleView.getBubbleContentBg().getVisibility() == View.VISIBLE) {
            animators.add(fadeOutContentBg(bubbleView.getBubbleContentBg()));
            animators.addAll(createScaleDownAnimators(bubbleView.getBubbleContentBg()));
            animators.add(revealInstant(bubbleView.getBubbleDottedBg()));
        }

        AnimatorSet set = new AnimatorSet();
        set.playTogether(animators);
        return set;
    }

    // 缩小退出动画：视图缩至 0.27 倍并位移
    public static AnimatorSet createZoomOutAnimation(View view) {
        // Moves to (-322, 771) px when MotionBaseFragment.isDefaultDeviceState returns true, else
        // to (-644, 720). Translation starts from (0,0), so any earlier offset is replaced when
        // the set starts.
        if (view == null) return null;
        List<Animator> animators = new ArrayList<>();
        animators.addAll(createShrinkAnimators(view));
        animators.addAll(createSlideAnimators(view, 0, 0, MotionBaseFragment.isDefaultDeviceState() ? -322 : -644, MotionBaseFragment.isDefaultDeviceState() ? 771 : 720));
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animators);
        return set;
    }

    // 缩小至 0.27 倍
    private static List<Animator> createShrinkAnimators(View view) {
        // Same 400 ms and curve as createSlideAnimators, so the shrink and the move end together.
        List<Animator> animators = new ArrayList<>();
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1.0f, 0.27f);
        scaleX.setInterpolator(new PathInterpolator(0.28f, 0.4f, 0.2f, 1f));
        scaleX.setDuration(400);
        animators.add(scaleX);

        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1.0f, 0.27f);
        scaleY.setInterpolator(new PathInterpolator(0.28f, 0.4f, 0.2f, 1f));
        scaleY.setDuration(400);
        animators.add(scaleY);
        return animators;
    }

    /**
     * Unlike createDelayedSlideAnimators, it has no delay and uses the curve shared with the scale
     * helpers.
     */
    private static List<Animator> createSlideAnimators(View view, float startX, float startY, float endX, float endY) {
        List<Animator> animators = new ArrayList<>();
        ObjectAnimator slideX = ObjectAnimator.ofFloat(view, "translationX", startX, endX);
        slideX.setDuration(400);
        slideX.setInterpolator(new PathInterpolator(0.28f, 0.4f, 0.2f, 1f));
        animators.add(slideX);

        ObjectAnimator slideY = ObjectAnimator.ofFloat(view, "translationY", startY, endY);
        slideY.setDuration(400);
        slideY.setInterpolator(new PathInterpolator(0.28f, 0.4f, 0.2f, 1f));
        animators.add(slideY);
        return animators;
    }
}
