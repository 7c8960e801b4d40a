/*
 * Public abstract Drawable base built on DrawableBase, adding no members.
 */
package animation;

public abstract class ExtendedDrawableBase extends DrawableBase {
}
