/*
 * Animates a point from two separate keyframe lists, one for x and one for y. It combines the two
 * float animations those lists create into one SplitDimensionPathKeyframeAnimation.
 */
package app.animation.keyframe;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.SplitDimensionPathKeyframeAnimation;
import com.airbnb.lottie.model.animatable.AnimatableValue;

import java.util.List;

public class SplitDimensionPathValue implements AnimatableValue {
    private final PointKeyframes xKeyframes;
    private final PointKeyframes yKeyframes;

    public SplitDimensionPathValue(PointKeyframes xKeyframes, PointKeyframes yKeyframes) {
        this.xKeyframes = xKeyframes;
        this.yKeyframes = yKeyframes;
    }

    @Override
    public BaseKeyframeAnimation createAnimation() {
        return new SplitDimensionPathKeyframeAnimation(xKeyframes.createAnimation(), yKeyframes.createAnimation());
    }

    @Override
    public List getKeyframes() {
        // No single keyframe list exists for this value, so callers must use createAnimation or
        // isStatic instead.
        throw new UnsupportedOperationException("Cannot call getKeyframes on AnimatableSplitDimensionPathValue.");
    }

    @Override
    public boolean isStatic() {
        // Static only when both axes are static; a null axis list makes this throw
        // NullPointerException.
        return xKeyframes.isStatic() && yKeyframes.isStatic();
    }
}
