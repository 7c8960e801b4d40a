/*
 * Holds the keyframe sources for a layer transform (anchor point, position, rotation, scale, size,
 * opacity, end opacity, skew and skew angle) and hands them to a TransformAnimation built from
 * this object. Any property may be null, and the no-argument constructor leaves all of them null,
 * so code reading the getters has to handle null. toContent returns null, so this model adds no
 * drawable content to a layer.
 */
package app.animation.keyframe;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.model.layer.BaseLayer;

import animation.transform.TransformAnimation;
import com.airbnb.lottie.model.content.ContentModel;
import graphics.path.PathSource;

public class AnimatableTransform implements ContentModel {
    private final ShapeKeyframeValue anchorPoint;

    private final AnimatableValue position;

    private final PointKeyframes scale;
    
    private final SizeKeyframes size;

    private final PointKeyframes endOpacity;

    private final AnimatableFloatValue rotation;

    private final PointKeyframes opacity;

    private final PointKeyframes skew;
    
    private final PointKeyframes skewAngle;

    /**
     * Delegates with nine nulls, so every getter returns null and createAnimation gets a transform
     * with no properties set.
     */
    public AnimatableTransform(){
        this(null,null,null,null,null,null,null,null,null);
    }

    /**
     * The argument order differs from the field order: rotation is third, before scale and size,
     * and opacity comes after endOpacity.
     */
    public AnimatableTransform(ShapeKeyframeValue anchorPoint, AnimatableValue position, 
                               AnimatableFloatValue rotation, PointKeyframes scale, 
                               SizeKeyframes size, PointKeyframes endOpacity,
                               PointKeyframes opacity, PointKeyframes skew, PointKeyframes skewAngle)
    {
        this.anchorPoint = anchorPoint;
        this.position = position;
        this.rotation = rotation;
        this.scale = scale;
        this.size = size;
        this.endOpacity = endOpacity;
        this.opacity = opacity;
        this.skew = skew;
        this.skewAngle = skewAngle;
    }

    @Override
    public PathSource toContent(LottieDrawable lottieDrawable, LottieComposition composition, BaseLayer layer) {
        return null;
    }

    public ShapeKeyframeValue getAnchorPoint(){
        return anchorPoint;
    }

    public PointKeyframes getOpacity() {
        return opacity;
    }

    public SizeKeyframes getSize() {
        return size;
    }

    public AnimatableValue getPosition() {
        return position;
    }

    public PointKeyframes getScale() {
        return scale;
    }

    public AnimatableFloatValue getRotation() {
        return rotation;    
    }

    public PointKeyframes getSkew() {
        return skew;    
    }

    public PointKeyframes getSkewAngle() {
        return skewAngle;
    }

    public PointKeyframes getEndOpacity() {
        return endOpacity;
    }

    /**
     * Each call builds a new TransformAnimation that reads its properties from this object.
     */
    public TransformAnimation createAnimation() {
    	return new TransformAnimation(this);
    }
}
