/*
 * Package-private abstract Drawable root for this package's drawable bases; it adds no members.
 */
package animation;

import android.graphics.drawable.Drawable;

abstract class DrawableBase extends Drawable {
}
