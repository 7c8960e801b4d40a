/*
 * Base for one press animation drawn by a ClickHighlightDrawable: the owner calls start() and
 * onBoundsChange(), both of which rerun updateLayout, paints it with draw or drawWithCorners, and
 * drops it once a subclass sets finished, while invalidateDrawable asks the owner to redraw.
 */
package com.torviria.widget.vclickdrawable;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * 按下态效果抽象类.
 */
public abstract class ClickEffect {

    protected ClickHighlightDrawable drawable;

    protected boolean finished;
    protected long startTime;

    public ClickEffect(ClickHighlightDrawable d) {
        this.drawable = d;
    }

    public abstract void draw(Canvas c, Paint p);

    public abstract void drawWithCorners(Canvas canvas, Paint paint, int cornerRadius, boolean roundTopLeft, boolean roundTopRight, boolean roundBottomLeft, boolean roundBottomRight);

    public abstract void cancel();

    public final void start () {
        updateLayout();
    }

    protected abstract void updateLayout();

    public boolean isFinished() {
        return finished;
    }

    protected final void invalidateDrawable() {
        drawable.invalidateInternal(false);
    }

    public void onBoundsChange() {
        updateLayout();
    }
}
