package app.animation.keyframe;

import animation.transform.BaseAnimation;
import animation.transform.SizeKeyframeAnimation;

import java.util.List;

/**
 * Size keyframes animate through SizeKeyframeAnimation, and the list is passed through unchanged.
 */
public class SizeKeyframes extends BaseKeyframes {
    public SizeKeyframes(List keyframes) {
        super(keyframes);
    }

    @Override
    public BaseAnimation createAnimation() {
        return new SizeKeyframeAnimation(keyframes);
    }
}
