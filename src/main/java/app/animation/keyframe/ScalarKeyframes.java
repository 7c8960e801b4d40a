/*
 * Keyframe list animated by a KeyframeAnimation that receives this object's list itself; each
 * createAnimation call returns a new instance.
 */
package app.animation.keyframe;

import animation.transform.BaseAnimation;
import animation.transform.KeyframeAnimation;

import java.util.List;

public class ScalarKeyframes extends BaseKeyframes {
    public ScalarKeyframes(List keyframes) {
        super(keyframes);
    }

    @Override
    public BaseAnimation createAnimation() {
        return new KeyframeAnimation(keyframes);
    }
}
