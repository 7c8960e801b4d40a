/*
 * Shape keyframes that pick their animation from the first keyframe: a static first keyframe gets
 * a plain KeyframeAnimation, otherwise a ShapeKeyframeAnimation.
 */
package app.animation.keyframe;

import animation.transform.BaseAnimation;
import animation.transform.KeyframeAnimation;
import animation.transform.ShapeKeyframeAnimation;
import com.airbnb.lottie.value.Keyframe;

import java.util.List;

public class ShapeKeyframeValue implements AnimatableValue {
    private final List keyframes;

    public ShapeKeyframeValue(List keyframes) {
        this.keyframes = keyframes;
    }

    @Override
    public BaseAnimation createAnimation() {
        // get(0) throws IndexOutOfBoundsException on an empty list. isStatic, by contrast, returns
        // false for an empty list here.
        if(((Keyframe)keyframes.get(0)).isStatic()) {
            return new KeyframeAnimation(keyframes);
        } else {
            return new ShapeKeyframeAnimation(keyframes);
        }
    }

    @Override
    public List getKeyframes() {
        return keyframes;
    }

    @Override
    public boolean isStatic() {
        return keyframes.size() == 1 && ((Keyframe)keyframes.get(0)).isStatic();
    }
}
