/*
 * Path keyframes whose start and end shapes are aligned before they are stored. When a keyframe's
 * two shapes have different position counts, both are rebuilt on the sorted union of their
 * positions, so the two shapes can be paired point by point. The alignment rewrites the caller's
 * list in place, and createAnimation hands that aligned list to PathKeyframeAnimation.
 */
package app.animation.keyframe;

import animation.transform.BaseAnimation;
import animation.transform.PathKeyframeAnimation;
import com.airbnb.lottie.model.content.ShapeData;
import com.airbnb.lottie.value.Keyframe;

import java.util.Arrays;
import java.util.List;

public class PathKeyframes extends BaseKeyframes {
    public PathKeyframes(List keyframes) {
        super(alignKeyframeList(keyframes));
    }

    // When start and end hold a different number of positions, both are rebuilt on the merged positions.
    private static Keyframe alignKeyframes(Keyframe keyframe) {
        ShapeData startShape = (ShapeData)keyframe.startValue;
        ShapeData endShape = (ShapeData)keyframe.endValue;
        // A keyframe with a null start or end, or with equal position counts, is returned
        // unchanged.
        if((startShape != null) && (endShape != null) && startShape.getPositions().length != endShape.getPositions().length) {
            float times[] = mergeTimes(startShape.getPositions(), endShape.getPositions());
            return keyframe.copyWith(startShape.copyWithPositions(times), endShape.copyWithPositions(times));
        }
        return keyframe;
    }

    private static List alignKeyframeList(List keyframes) {
        // Uses set on the caller's own list, so that list must allow set; a list that does not
        // support set throws UnsupportedOperationException.
        for(int i = 0; i < keyframes.size(); i++) {
            keyframes.set(i, alignKeyframes((Keyframe)keyframes.get(i)));
        }

        return keyframes;
    }

    // Joins both arrays into one sorted array without duplicate values.
    static float[] mergeTimes(float first[], float second[]) {
        int i = first.length + second.length;
        float merged[] = new float[i];
        System.arraycopy(first, 0, merged, 0, first.length);
        System.arraycopy(second, 0, merged, first.length, second.length);
        Arrays.sort(merged);
        int j = 0;
        // NaN never equals itself, so the first element always passes the check. For example, {0,
        // 0.5, 1} and {0.5, 0.75} sort to {0, 0.5, 0.5, 0.75, 1} and compact to {0, 0.5, 0.75, 1}.
        float previous = Float.NaN;
        for(int k = 0; k < i; k++) {
            float current = merged[k];
            if(current != previous) {
                merged[j] = current;
                j++;
                previous = merged[k];
            }
        }

        return Arrays.copyOfRange(merged, 0, j);
    }

    @Override
    public BaseAnimation createAnimation() {
        return new PathKeyframeAnimation(keyframes);
    }
}
