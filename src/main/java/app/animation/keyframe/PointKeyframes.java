package app.animation.keyframe;

import animation.transform.FloatKeyframeAnimation;
import animation.transform.BaseAnimation;

import java.util.List;

/**
 * Point keyframes animate through FloatKeyframeAnimation, and the list is passed through
 * unchanged.
 */
public class PointKeyframes extends BaseKeyframes {
    public PointKeyframes(List keyframes) {
        super(keyframes);
    }

    @Override
    public BaseAnimation createAnimation() {
        return new FloatKeyframeAnimation(keyframes);
    }
}
