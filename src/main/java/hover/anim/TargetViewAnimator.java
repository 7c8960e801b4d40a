/*
 * Animates the view held by a hover TargetView through scale, alpha and translation changes for
 * press, release, release-with-exit, enter, exit and move. Each animated action builds a 217 ms
 * AnimatorSet that uses one shared interpolator. The down flag on TargetView is shared state:
 * press sets it, the release paths clear it, and exit reads it to choose its path. Move shifts
 * translation step by step, and the exit paths animate it back to the stored origin values.
 */
package hover.anim;

import app.hover.HoverDebug;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.PathInterpolator;

import com.vivo.widget.hover.view.TargetView;

/**
 * 悬停目标视图的动画，处理按下、抬起、进入、退出和移动动作。
 */
public class TargetViewAnimator extends com.vivo.widget.hover.base.a_2 {

  /**
   * Control points (0.25, 0.45) and (0.3, 1) give a start steeper than linear that eases into the
   * end value; every animator set in this class uses this instance.
   */
  private final PathInterpolator interpolator = new PathInterpolator(0.25f, 0.45f, 0.3f, 1f);

  @Override
  public void a(final TargetView targetView) {
    if (targetView == null) {
      return;
    }

    if (HoverDebug.isDebugEnabled()) {
      HoverDebug.logDebug("actionDown target : " + targetView.getTargetView());
    }

    View target = targetView.getTargetView();

    AnimatorSet animatorSet = new AnimatorSet();
    // Scale goes from the coefficient back to 1 while alpha moves from its origin value to the
    // alpha coefficient; with a coefficient of 1.1, the hovered view shrinks from 1.1 to 1.0.
    animatorSet.playTogether(
        ObjectAnimator.ofFloat(target, "scaleX", targetView.getScaleCoefficient(), 1),
        ObjectAnimator.ofFloat(target, "scaleY", targetView.getScaleCoefficient(), 1),
        ObjectAnimator.ofFloat(target, "alpha", targetView.getOriginAlpha(),
            targetView.getAlphaCoefficient()));

    animatorSet.setDuration(217);
    animatorSet.setInterpolator(interpolator);

    animatorSet.addListener(new AnimatorListenerAdapter() {

      @Override
      public void onAnimationStart(Animator animation) {
      }

      @Override
      public void onAnimationEnd(Animator animation) {
        // The stored set is cleared on end, so a non-null down set means a press animation is
        // still running.
        targetView.setDownAnimatorSet(null);
      }

    });

    // The down flag is set before the animation starts, so an exit that arrives during it is
    // routed through c.
    targetView.setDown(true);
    targetView.setDownAnimatorSet(animatorSet);
    animatorSet.start();
  }

  @Override
  public void b(final TargetView targetView) {
    if (targetView == null) {
      return;
    }

    if (HoverDebug.isDebugEnabled()) {
      HoverDebug.logDebug("actionUp target : " + targetView.getTargetView());
    }

    View target = targetView.getTargetView();

    AnimatorSet animatorSet = new AnimatorSet();
    // This is the reverse of a: scale returns to the coefficient and alpha to its origin, so a
    // press followed by a release restores the enlarged hover state.
    animatorSet.playTogether(
        ObjectAnimator.ofFloat(target, "scaleX", 1, targetView.getScaleCoefficient()),
        ObjectAnimator.ofFloat(target, "scaleY", 1, targetView.getScaleCoefficient()),
        ObjectAnimator.ofFloat(target, "alpha", targetView.getAlphaCoefficient(),
            targetView.getOriginAlpha()));

    animatorSet.setDuration(217);
    animatorSet.setInterpolator(interpolator);
    animatorSet.addListener(new AnimatorListenerAdapter() {

      @Override
      public void onAnimationStart(Animator animation) {
        // The superclass field is notified when the release animation starts, if it has been set.
        if (TargetViewAnimator.this.a != null) {
          TargetViewAnimator.this.a.a();
        }
      }

      @Override
      public void onAnimationEnd(Animator animation) {
        targetView.setUpAnimatorSet(null);
      }
    });

    targetView.setDown(false);
    targetView.setUpAnimatorSet(animatorSet);
    animatorSet.start();
  }

  @Override
  public void c(TargetView targetView) {
    if (targetView == null) {
      return;
    }

    if (HoverDebug.isDebugEnabled()) {
      HoverDebug.logDebug("actionUpWithExit target : " + targetView.getTargetView());
    }

    targetView.setDown(false);

    View target = targetView.getTargetView();
    AnimatorSet animatorSet = new AnimatorSet();
    // Besides reversing scale and alpha, this animates translation from its current value back to
    // the origin, undoing any offset that f has built up.
    animatorSet.playTogether(
        ObjectAnimator.ofFloat(target, "scaleX", targetView.getScaleCoefficient(), 1),
        ObjectAnimator.ofFloat(target, "scaleY", targetView.getScaleCoefficient(), 1),
        ObjectAnimator.ofFloat(target, "translationX",
            targetView.getTargetView().getTranslationX(), targetView.getOriginTranslationX()),
        ObjectAnimator.ofFloat(target, "translationY",
            targetView.getTargetView().getTranslationY(), targetView.getOriginTranslationY()),
        ObjectAnimator.ofFloat(target, "alpha", targetView.getAlphaCoefficient(),
            targetView.getOriginAlpha()));

    animatorSet.setDuration(217);
    animatorSet.setInterpolator(interpolator);
    // No listener is attached and no set is stored on targetView, unlike a and b.
    animatorSet.start();
  }

  @Override
  public void d(TargetView targetView) {
    if (targetView == null) {
      return;
    }

    if (HoverDebug.isDebugEnabled()) {
      HoverDebug.logDebug("enter target : " + targetView.getTargetView());
    }

    View target = targetView.getTargetView();

    AnimatorSet animatorSet = new AnimatorSet();
    // Entering only scales from 1 up to the coefficient; alpha is left unchanged.
    animatorSet.playTogether(
        ObjectAnimator.ofFloat(target, "scaleX", 1, targetView.getScaleCoefficient()),
        ObjectAnimator.ofFloat(target, "scaleY", 1, targetView.getScaleCoefficient()));

    animatorSet.setDuration(217);
    animatorSet.setInterpolator(interpolator);
    animatorSet.start();
  }

  @Override
  public void e(TargetView targetView) {
    if (targetView == null) {
      return;
    }

    HoverDebug.logDebug("exit target : " + targetView.getTargetView());

    // A view that is still pressed has a changed alpha, so it exits through c, which also restores
    // alpha.
    if (targetView.isDown()) {
      c(targetView);
      return;
    }
    View target = targetView.getTargetView();
    AnimatorSet animatorSet = new AnimatorSet();
    ObjectAnimator scaleX = ObjectAnimator.ofFloat(target, "scaleX",
        targetView.getScaleCoefficient(), 1);
    ObjectAnimator scaleY = ObjectAnimator.ofFloat(target, "scaleY",
        targetView.getScaleCoefficient(), 1);
    // When animation is forbidden, f never moves the view, so only scale needs restoring.
    if (targetView.isForbidAnim()) {
      animatorSet.playTogether(scaleX, scaleY);
    } else {
      animatorSet.playTogether(scaleX, scaleY,
          ObjectAnimator.ofFloat(target, "translationX",
              targetView.getTargetView().getTranslationX(), targetView.getOriginTranslationX()),
          ObjectAnimator.ofFloat(target, "translationY",
              targetView.getTargetView().getTranslationY(), targetView.getOriginTranslationY()));
    }
    animatorSet.setDuration(217);
    animatorSet.setInterpolator(interpolator);
    animatorSet.start();
  }

  @Override
  public void f(TargetView targetView, int x, int y, int maxWidth, int maxHeight,
      float xCoefficient,
      float yCoefficient) {
    if (targetView == null) {
      return;
    }

    View target = targetView.getTargetView();
    // Offsets add up on every call; for example, x = 10 with an xCoefficient of 0.2 adds 2 px per
    // call until an exit animates translation back to the origin.
    if (!targetView.isForbidAnim()) {
      target.setTranslationX(target.getTranslationX() + x * xCoefficient);
      target.setTranslationY(target.getTranslationY() + y * yCoefficient);
    }
  }
}
