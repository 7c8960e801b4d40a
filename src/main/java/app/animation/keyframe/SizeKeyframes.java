/*
 * Keyframe list whose animation is a ScaleKeyframeAnimation over that same list; the transform
 * uses this type for its size property.
 */
package app.animation.keyframe;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.ScaleKeyframeAnimation;

import java.util.List;

public class SizeKeyframes extends BaseKeyframes {
    public SizeKeyframes(List keyframes) {
        super(keyframes);
    }

    @Override
    public BaseKeyframeAnimation createAnimation() {
        return new ScaleKeyframeAnimation(keyframes);
    }
}
