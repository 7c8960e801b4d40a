/*
 * Static helper that loads an Interpolator resource by id through AnimationUtils, resolving it
 * with the given Context.
 */
package animation;

import android.content.Context;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

public abstract class InterpolatorLoader {
    public static Interpolator loadInterpolator(Context context, int id) {
        return AnimationUtils.loadInterpolator(context, id);
    }
}
