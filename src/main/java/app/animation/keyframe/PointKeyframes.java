/*
 * Wraps a keyframe list whose animation is a FloatKeyframeAnimation over that same list, built
 * anew on every createAnimation call.
 */
package app.animation.keyframe;

import com.airbnb.lottie.animation.keyframe.FloatKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;

import java.util.List;

public class PointKeyframes extends BaseKeyframes {
    public PointKeyframes(List keyframes) {
        super(keyframes);
    }

    @Override
    public BaseKeyframeAnimation createAnimation() {
        return new FloatKeyframeAnimation(keyframes);
    }
}
