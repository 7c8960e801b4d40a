/*
 * Abstract base for animatable drawables: subclasses must supply start, plus registerListener and
 * removeListener for animation callbacks, with removeListener returning a boolean.
 */
package animation;

import android.graphics.drawable.Animatable;

import androidx.vectordrawable.graphics.drawable.Animatable2Compat.AnimationCallback;

public abstract class AnimatedDrawableBase extends DrawableBase implements Animatable {
    public abstract void registerListener(AnimationCallback listener);

    public abstract boolean removeListener(AnimationCallback listener);

    @Override
    public abstract void start();

}
