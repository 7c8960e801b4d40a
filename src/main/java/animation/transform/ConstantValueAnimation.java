/*
 * Serves as a property animation with one fixed value instead of keyframes. Setting progress only
 * stores it, and getValue passes the stored value to the value callback as both start and end
 * value, at frames 0 and 0, so the callback alone decides the result. TransformAnimation creates
 * one when a callback targets a property the transform did not define.
 */
package animation.transform;

import com.airbnb.lottie.value.Keyframe;
import com.airbnb.lottie.value.LottieValueCallback;

import java.util.Collections;

public class ConstantValueAnimation extends BaseAnimation {

  private final Object value;

  public ConstantValueAnimation(LottieValueCallback callback) {
    this(callback, null);
  }

  public ConstantValueAnimation(LottieValueCallback callback, Object value) {
    super(Collections.emptyList());
    setValueCallback(callback);
    this.value = value;
  }

  @Override
  public void setProgress(float progress) {
    this.progress = progress;
  }

  @Override
  public void notifyUpdate() {
    // Only notifies when a value callback is set.
    if (valueCallback != null) {
      super.notifyUpdate();
    }
  }

  @Override
  public Object getValue() {
    return valueCallback.getValueInternal(
        0,
        0,
        value,
        value,
        getInterpolatedKeyframeProgress(),
        getInterpolatedKeyframeProgress(),
        getInterpolatedKeyframeProgress());
  }

  @Override Object getValueInternal(Keyframe keyframe, float keyframeProgress) {
    return getValue();
  }

  @Override float getEndProgress() {
    return 1f;
  }
}
