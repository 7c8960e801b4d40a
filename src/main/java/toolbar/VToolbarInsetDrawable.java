/*
 * Wraps a child drawable so that it sits inside the View registered as its callback, sized to that
 * view's content and placed by gravity. updateBounds measures the view and its content, places a
 * content-sized box in the view by gravity, shifts it by the offsets, clips it to the view and
 * stores the result as this drawable's bounds. onBoundsChange, setInsetPadding and setViewPadding
 * all run it. getPadding turns viewPadding and insets into horizontal padding, and applyShapeTint
 * recolours a GradientDrawable child according to shapeType.
 */
package toolbar;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.torviria.core.utils.VLogUtils;

import java.util.Locale;

public class VToolbarInsetDrawable extends InsetDrawable {
    /**
     * Placement inputs for updateBounds: gravity starts as CENTER and the offsets start at 0, and
     * nothing here changes them.
     */
    private int gravity;
    private final Rect insets;
    private int offsetX;
    private int offsetY;
    private final int shapeType;
    /**
     * Host padding as last passed to setViewPadding; only getPadding reads it.
     */
    private final Rect viewPadding;

    private void updateBounds() {
        Rect viewBounds = getViewBounds();
        Rect contentBounds = getContentBounds();
        Rect currentBounds = getBounds();
        // Both bounds are null when the callback is not a View, for example before the drawable is
        // attached, so no bounds are set then.
        if (viewBounds == null || contentBounds == null) {
            return;
        }
        contentBounds.left += this.insets.left;
        contentBounds.top += this.insets.top;
        contentBounds.right += this.insets.right;
        contentBounds.bottom += this.insets.bottom;
        Rect placedBounds = new Rect();
        // Only the content's width and height are used. For example, a 100x40 box centred in a
        // 200x56 view is placed at (50,8,150,48).
        Gravity.apply(this.gravity, contentBounds.width(), contentBounds.height(), viewBounds, placedBounds, getLayoutDirection());
        placedBounds.offset(this.offsetX, this.offsetY);
        Rect clippedBounds = new Rect();
        // setIntersect returns false when the two rectangles do not overlap, and the unclipped
        // placement is kept in that case.
        if (!clippedBounds.setIntersect(viewBounds, placedBounds)) {
            clippedBounds = placedBounds;
        }
        Rect newBounds = new Rect(clippedBounds);
        // Bounds change only when an edge moves. This also stops recursion, because setBounds
        // calls onBoundsChange, which runs this method again and finds the bounds equal.
        if (currentBounds.left != newBounds.left || currentBounds.top != newBounds.top || currentBounds.right != newBounds.right || currentBounds.bottom != newBounds.bottom) {
            setBounds(newBounds);
            // Moving from empty bounds, as on first layout, sets the bounds without requesting a
            // redraw.
            if (!currentBounds.isEmpty()) {
                invalidateSelf();
            }
        }
    }

    public VToolbarInsetDrawable(Drawable drawable, Rect insets, int shapeType) {
        // The InsetDrawable inset is 0 because placement is done by updateBounds. Rect.set copies
        // the caller's insets, so later edits to that Rect have no effect here.
        super(drawable, 0);
        this.insets = new Rect();
        this.gravity = Gravity.CENTER;
        this.offsetY = 0;
        this.offsetX = 0;
        this.viewPadding = new Rect();
        this.insets.set(insets);
        this.shapeType = shapeType;
    }

    public static void applyTint(VToolbarInsetDrawable vToolbarInsetDrawable, ColorStateList colorStateList) {
        if (vToolbarInsetDrawable == null) {
            return;
        }
        vToolbarInsetDrawable.applyShapeTint(colorStateList);
    }

    public Rect getContentBounds() {
        Drawable.Callback callback = getCallback();
        if (!(callback instanceof View)) {
            return null;
        }
        View view = (View) callback;
        int right = view.getRight() - view.getLeft();
        int bottom = view.getBottom() - view.getTop();
        if (!(view instanceof TextView)) {
            return new Rect(0, 0, right, bottom);
        }
        TextView textView = (TextView) view;
        Rect rect = new Rect();
        int lineCount = textView.getLineCount();
        // For a TextView the content height is lineCount times lineHeight, for example 2 lines of
        // 20 px giving 40, and both sides are capped at the view's size.
        int lineHeight = textView.getLineHeight();
        int maxWidth = 0;
        int totalHeight = 0;
        for (int line = 0; line < lineCount; line++) {
            textView.getLineBounds(0, rect);
            maxWidth = Math.max(rect.width(), maxWidth);
            totalHeight += lineHeight;
        }
        return new Rect(0, 0, Math.min(maxWidth, right), Math.min(totalHeight, bottom));
    }

    public Rect getViewBounds() {
        Drawable.Callback callback = getCallback();
        if (!(callback instanceof View)) {
            return null;
        }
        View view = (View) callback;
        return new Rect(0, 0, view.getRight() - view.getLeft(), view.getBottom() - view.getTop());
    }

    public void setInsetPadding(Rect rect) {
        // An equal Rect returns early, so repeated calls with the same insets skip the bounds
        // recomputation.
        if (this.insets.equals(rect)) {
            return;
        }
        this.insets.set(rect);
        updateBounds();
    }

    @Override
    public void draw(Canvas canvas) {
        if (getDrawable() == null) {
            return;
        }
        // The child draws between its own save and restore, so the caller's saved state stays.
        canvas.save();
        getDrawable().draw(canvas);
        canvas.restore();
    }

    public void setViewPadding(Rect rect) {
        if (rect == null) {
            // A null padding counts as zero on every side.
            rect = new Rect();
        }
        this.viewPadding.set(rect);
        updateBounds();
    }

    public void applyShapeTint(ColorStateList colorStateList) {
        if (!(getDrawable() instanceof GradientDrawable)) {
            return;
        }
        GradientDrawable gradientDrawable = (GradientDrawable) getDrawable();
        // mutate gives the child its own state, so the tint does not reach other drawables that
        // share its constant state.
        gradientDrawable.mutate();
        gradientDrawable.setTintList(colorStateList);
        gradientDrawable.setTintMode(PorterDuff.Mode.SRC_IN);
        int type = this.shapeType;
        // shapeType 3 sets the stroke width to 0, and 2 sets the fill colour to 0, which is fully
        // transparent; any other value changes neither.
        if (type == 3) {
            gradientDrawable.setStroke(0, 0);
        } else if (type == 2) {
            gradientDrawable.setColor(0);
        }
    }

    @Override
    public Drawable.ConstantState getConstantState() {
        return super.getConstantState();
    }

    @Override
    public int getIntrinsicHeight() {
        // Reports the child's size without adding insets, so the child must be set.
        return getDrawable().getIntrinsicHeight();
    }

    @Override
    public int getIntrinsicWidth() {
        return getDrawable().getIntrinsicWidth();
    }

    @Override
    public int getLayoutDirection() {
        // Direction comes from the default locale, not from the host view, and it drives the
        // start/end resolution in Gravity.apply.
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault());
    }

    @Override
    public boolean getPadding(Rect rect) {
        // Horizontal only. For example, viewPadding.left 16 and insets.left 8 give left 8, and
        // viewPadding.right 16 and insets.right 8 give right 24. Top and bottom are always 0.
        rect.left = this.viewPadding.left - this.insets.left;
        rect.right = this.viewPadding.right + this.insets.right;
        rect.top = 0;
        rect.bottom = 0;
        VLogUtils.d("VToolbarInsetDrwable", "getPadding: viewGropOriginPadding = " + this.viewPadding + ";insetPadding = " + this.insets + ";padding = " + rect);
        // Returns true when any inset is non-zero, whatever viewPadding holds.
        return (this.insets.left | this.insets.right | this.insets.top | this.insets.bottom) != 0;
    }

    @Override
    protected void onBoundsChange(Rect rect) {
        VLogUtils.i("VToolbarInsetDrwable", "onBoundsChange: rect0 = " + rect + ";rect1 = " + getBounds());
        // Runs before the child is sized. A nested setBounds call can run onBoundsChange again,
        // and that run stops at the equality check in updateBounds.
        updateBounds();
        if (getDrawable() == null) {
            return;
        }
        getDrawable().setBounds(rect);
    }
}
