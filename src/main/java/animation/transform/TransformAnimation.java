/*
 * Turns an AnimatableTransform into one animation per property (anchor point, position, scale,
 * rotation, skew, skew axis and three opacities), and combines their current values into a single
 * Matrix. Callers register the animations on a layer and attach listeners, then push progress
 * through setProgress and read getMatrix or getMatrixForProgress. Any property without data stays
 * null and is skipped everywhere. applyValueCallback can attach a callback to an existing
 * property, or create a constant or single-keyframe animation for a missing one. Both matrix
 * methods reset and return the same Matrix instance, so one call overwrites the result of the
 * previous call.
 */
package animation.transform;

import android.graphics.Matrix;
import android.graphics.PointF;

import com.airbnb.lottie.value.Keyframe;
import com.airbnb.lottie.value.ScaleXY;
import com.airbnb.lottie.value.LottieValueCallback;

import app.animation.keyframe.AnimatableTransform;

import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.model.layer.BaseLayer;

import java.util.Collections;

public class TransformAnimation {

  private BaseAnimation anchorPoint;
  private BaseAnimation position;
  private BaseAnimation scale;
  private BaseAnimation rotation;
  /**
   * Typed as FloatKeyframeAnimation, not BaseAnimation, because getMatrix reads it with
   * getFloatValue.
   */
  private FloatKeyframeAnimation skew;
  private BaseAnimation startOpacity;
  private BaseAnimation endOpacity;

  /**
   * Main opacity, kept apart from the start and end opacities; applyValueCallback gives it the
   * Integer default 100, while the start and end opacities default to the Float 100f.
   */
  private BaseAnimation opacity;

  /**
   * Reused by getMatrix and getMatrixForProgress, which reset it on each call; callers that keep a
   * result across calls must copy it.
   */
  private final Matrix matrix = new Matrix();
  /**
   * Angle in degrees of the axis that skew acts along; it is only read when skew is non-null.
   */
  private FloatKeyframeAnimation skewAxis;

  public TransformAnimation(AnimatableTransform transform) {
    anchorPoint = transform.getAnchorPoint() == null ? null : transform.getAnchorPoint().createAnimation();
    position = transform.getPosition() == null ? null : transform.getPosition().createAnimation();
    scale = transform.getScale() == null ? null : transform.getScale().createAnimation();
    rotation = transform.getRotation() == null ? null : transform.getRotation().createAnimation();
    if (transform.getSkew() == null) {
      skew = null;
    } else {
      skew = (FloatKeyframeAnimation) transform.getSkew().createAnimation();
    }
    // Scratch matrices and the 9-value buffer used by the skew branch of getMatrix. They are
    // created even without a skew animation, since a skew value callback can add one later.
    rotationMatrix = new Matrix();
    skewMatrix = new Matrix();
    skewRotationMatrix = new Matrix();
    matrixValues = new float[9];
    skewAxis = transform.getSkewAngle() == null ? null : (FloatKeyframeAnimation) transform.getSkewAngle().createAnimation();
    if (transform.getOpacity() != null) {
      opacity = transform.getOpacity().createAnimation();
    }
    if (transform.getStartOpacity() != null) {
      startOpacity = transform.getStartOpacity().createAnimation();
    } else {
      startOpacity = null;
    }
    if (transform.getEndOpacity() != null) {
      endOpacity = transform.getEndOpacity().createAnimation();
    } else {
      endOpacity = null;
    }
  }

  /**
   * Registers every property field on the layer in the order written, including fields that are
   * still null. Animations created later by applyValueCallback reach a layer only if this is
   * called again.
   */
  public void addAnimationsToLayer(BaseLayer layer) {
    layer.addAnimation(opacity);
    layer.addAnimation(startOpacity);
    layer.addAnimation(endOpacity);
    layer.addAnimation(anchorPoint);
    layer.addAnimation(position);
    layer.addAnimation(scale);
    layer.addAnimation(rotation);
    layer.addAnimation(skew);
    layer.addAnimation(skewAxis);
  }

  /**
   * Attaches the listener only to properties that exist now; an animation that applyValueCallback
   * creates afterwards gets no listener from this call.
   */
  public void addUpdateListener(BaseAnimation.AnimationListener listener) {
    if (opacity != null) {
      opacity.addUpdateListener(listener);
    }
    if (startOpacity != null) {
      startOpacity.addUpdateListener(listener);
    }
    if (endOpacity != null) {
      endOpacity.addUpdateListener(listener);
    }
    if (anchorPoint != null) {
      anchorPoint.addUpdateListener(listener);
    }
    if (position != null) {
      position.addUpdateListener(listener);
    }
    if (scale != null) {
      scale.addUpdateListener(listener);
    }
    if (rotation != null) {
      rotation.addUpdateListener(listener);
    }
    if (skew != null) {
      skew.addUpdateListener(listener);
    }
    if (skewAxis != null) {
      skewAxis.addUpdateListener(listener);
    }
  }

  /**
   * Sets the value callback for the given transform property.
   * <p>
   * Returns true if the property was handled
   */
  public boolean applyValueCallback(Object property, LottieValueCallback callback) {
    if (property == LottieProperty.TRANSFORM_ANCHOR_POINT) {
      if (anchorPoint == null) {
        anchorPoint = new ConstantValueAnimation(callback, new PointF());
      } else {
        anchorPoint.setValueCallback(callback);
      }
    } else if (property == LottieProperty.TRANSFORM_POSITION) {
      if (position == null) {
        position = new ConstantValueAnimation(callback, new PointF());
      } else {
        position.setValueCallback(callback);
      }
    } else {
      if (property == LottieProperty.TRANSFORM_POSITION_X) {
        if (position instanceof SplitPositionAnimation) {
          ((SplitPositionAnimation) position).setXValueCallback(callback);
          return true;
        }
      }
      if (property == LottieProperty.TRANSFORM_POSITION_Y) {
        if (position instanceof SplitPositionAnimation) {
          ((SplitPositionAnimation) position).setYValueCallback(callback);
          return true;
        }
      }
      if (property == LottieProperty.TRANSFORM_SCALE) {
        if (scale == null) {
          scale = new ConstantValueAnimation(callback, new ScaleXY());
        } else {
          scale.setValueCallback(callback);
        }
      } else if (property == LottieProperty.TRANSFORM_ROTATION) {
        if (rotation == null) {
          rotation = new ConstantValueAnimation(callback, 0f);
        } else {
          rotation.setValueCallback(callback);
        }
      } else if (property == LottieProperty.TRANSFORM_OPACITY) {
        if (opacity == null) {
          opacity = new ConstantValueAnimation(callback, 100);
        } else {
          opacity.setValueCallback(callback);
        }
      } else if (property == LottieProperty.TRANSFORM_START_OPACITY) {
        if (startOpacity == null) {
          startOpacity = new ConstantValueAnimation(callback, 100f);
        } else {
          startOpacity.setValueCallback(callback);
        }
      } else if (property == LottieProperty.TRANSFORM_END_OPACITY) {
        if (endOpacity == null) {
          endOpacity = new ConstantValueAnimation(callback, 100f);
        } else {
          endOpacity.setValueCallback(callback);
        }
      } else if (property == LottieProperty.TRANSFORM_SKEW) {
        if (skew == null) {
          // Skew needs a FloatKeyframeAnimation rather than a ConstantValueAnimation, since
          // getMatrix calls getFloatValue on it. A single keyframe at 0f provides that type, and
          // the callback then supplies the value.
          skew = new FloatKeyframeAnimation(Collections.singletonList(new Keyframe<>(0f)));
        }
        skew.setValueCallback(callback);
      } else if (property == LottieProperty.TRANSFORM_SKEW_ANGLE) {
        if (skewAxis == null) {
          skewAxis = new FloatKeyframeAnimation(Collections.singletonList(new Keyframe<>(0f)));
        }
        skewAxis.setValueCallback(callback);
      } else {
        return false;
      }
    }
    return true;
  }

  public BaseAnimation getEndOpacity() {
    return endOpacity;
  }

  /**
   * Matrix methods named "pre" multiply on the right, so a point goes through the steps in reverse
   * order of the code. It is shifted by minus the anchor point, scaled, skewed, rotated and
   * finally moved to the position. Identity steps, such as a zero offset, zero rotation or a scale
   * of 1, are skipped.
   */
  public Matrix getMatrix() {
    matrix.reset();

    if (position != null) {
      PointF position = (PointF) this.position.getValue();
      if (position != null && (position.x != 0 || position.y != 0)) {
        matrix.preTranslate(position.x, position.y);
      }
    }
    if (rotation != null) {
      float rotation;
      // A ConstantValueAnimation yields its float through getValue. Any other rotation animation
      // is assumed to be a FloatKeyframeAnimation.
      if (this.rotation instanceof ConstantValueAnimation) {
        rotation = (float) this.rotation.getValue();
      } else {
        rotation = ((FloatKeyframeAnimation) this.rotation).getFloatValue();
      }
      if (rotation != 0f) {
        matrix.preRotate(rotation);
      }
    }
    if (skew != null) {
      // The axis angle is turned into 90 minus the axis, in degrees. With no skew axis, the values
      // cos 0 and sin 1 equal an axis of 0.
      float cosAxis = skewAxis == null ? 0 : (float) Math.cos(Math.toRadians(-skewAxis.getFloatValue() + 90));
      float sinAxis = skewAxis == null ? 1f : (float) Math.sin(Math.toRadians(-skewAxis.getFloatValue() + 90));
      float tanSkewAngle = (float) Math.tan(Math.toRadians(skew.getFloatValue()));
      // The three matrices form rotate, shear along y, rotate back, with matrixValues in row-major
      // order. For a skew of 45 degrees and axis 0, c=0, s=1 and t=1. The product of
      // [[0,-1],[1,0]], [[1,0],[1,1]] and [[0,1],[-1,0]] is [[1,-1],[0,1]], so x becomes x minus
      // y.
      resetMatrixValues();
      matrixValues[0] = cosAxis;
      matrixValues[1] = sinAxis;
      matrixValues[3] = -sinAxis;
      matrixValues[4] = cosAxis;
      matrixValues[8] = 1f;
      rotationMatrix.setValues(matrixValues);
      resetMatrixValues();
      matrixValues[0] = 1f;
      matrixValues[3] = tanSkewAngle;
      matrixValues[4] = 1f;
      matrixValues[8] = 1f;
      skewMatrix.setValues(matrixValues);
      resetMatrixValues();
      matrixValues[0] = cosAxis;
      matrixValues[1] = -sinAxis;
      matrixValues[3] = sinAxis;
      matrixValues[4] = cosAxis;
      matrixValues[8] = 1f;
      skewRotationMatrix.setValues(matrixValues);
      // The order matters: skewMatrix becomes shear times rotation, and skewRotationMatrix then
      // becomes inverse rotation times that. Swapping either step would skew along a different
      // axis.
      skewMatrix.preConcat(rotationMatrix);
      skewRotationMatrix.preConcat(skewMatrix);
      matrix.preConcat(skewRotationMatrix);
    }
    if (scale != null) {
      ScaleXY scale = (ScaleXY) this.scale.getValue();
      if (scale.getScaleX() != 1f || scale.getScaleY() != 1f) {
        matrix.preScale(scale.getScaleX(), scale.getScaleY());
      }
    }
    if (anchorPoint != null) {
      PointF anchorPoint = (PointF) this.anchorPoint.getValue();
      if (anchorPoint != null && (anchorPoint.x != 0 || anchorPoint.y != 0)) {
        matrix.preTranslate(-anchorPoint.x, -anchorPoint.y);
      }
    }
    return matrix;
  }


  // Builds the matrix with position, scale and rotation applied for the given progress
  public Matrix getMatrixForProgress(float progress) {
    PointF position = this.position == null ? null : (PointF) this.position.getValue();
    ScaleXY scale = this.scale == null ? null : (ScaleXY) this.scale.getValue();

    matrix.reset();
    if (position != null) {
      matrix.preTranslate(position.x * progress, position.y * progress);
    }
    if (scale != null) {
      double progressX = Math.pow(scale.getScaleX(), progress);
      double progressY = Math.pow(scale.getScaleY(), progress);
      matrix.preScale((float) progressX, (float) progressY);
    }
    BaseAnimation rotation = this.rotation;
    if (rotation != null) {
      // Unlike getMatrix, this casts getValue straight to float for any rotation animation.
      float r = (float) rotation.getValue();
      PointF anchorPoint = this.anchorPoint != null ? (PointF) this.anchorPoint.getValue() : null;
      matrix.preRotate(r * progress, anchorPoint == null ? 0 : anchorPoint.x, anchorPoint == null ? 0 : anchorPoint.y);
    }
    return matrix;
  }

  public BaseAnimation getOpacity() {
    return opacity;
  }

  public BaseAnimation getStartOpacity() {
    return startOpacity;
  }

  /**
   * Forwards the same progress to each existing property. ConstantValueAnimation instances only
   * store it.
   */
  public void setProgress(float progress) {
    if (opacity != null) {
      opacity.setProgress(progress);
    }
    if (startOpacity != null) {
      startOpacity.setProgress(progress);
    }
    if (endOpacity != null) {
      endOpacity.setProgress(progress);
    }
    if (anchorPoint != null) {
      anchorPoint.setProgress(progress);
    }
    if (position != null) {
      position.setProgress(progress);
    }
    if (scale != null) {
      scale.setProgress(progress);
    }
    if (rotation != null) {
      rotation.setProgress(progress);
    }
    if (skew != null) {
      skew.setProgress(progress);
    }
    if (skewAxis != null) {
      skewAxis.setProgress(progress);
    }
  }

  /**
   * Clears all nine entries so that slots left unset by the next matrix stay 0.
   */
  private void resetMatrixValues() {
    for (int i = 0; i < 9; i++) {
      matrixValues[i] = 0;
    }
  }

  private final Matrix rotationMatrix;
  private final Matrix skewMatrix;
  private final Matrix skewRotationMatrix;
  private final float[] matrixValues;
}
