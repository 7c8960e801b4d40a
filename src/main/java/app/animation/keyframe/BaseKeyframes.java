/*
 * Shared base for keyframe-backed values. It keeps the list it is given without copying it, and
 * works out from that list whether the value is static and what its debug string is.
 */
package app.animation.keyframe;

import com.airbnb.lottie.model.animatable.AnimatableValue;
import com.airbnb.lottie.value.Keyframe;

import java.util.Arrays;
import java.util.List;

abstract class BaseKeyframes implements AnimatableValue {
    final List keyframes;

    BaseKeyframes(List keyframes) {
        this.keyframes = keyframes;
    }

    @Override
    public List getKeyframes() {
        return keyframes;
    }

    @Override
    public boolean isStatic() {
        // An empty list counts as static. A single keyframe is static only if that keyframe says
        // so, and two or more keyframes never are.
        return keyframes.isEmpty() || (keyframes.size() == 1 && ((Keyframe)keyframes.get(0)).isStatic());
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        // An empty list gives an empty string rather than "values=[]".
        if(!keyframes.isEmpty()) {
            stringBuilder.append("values=");
            stringBuilder.append(Arrays.toString(keyframes.toArray()));
        }

        return stringBuilder.toString();
    }
}
