// Stand-in for the widget library's com.torviria.core.utils.VRoundedCornerDrawable, which is not in
// this tree: a solid colour filling the bounds, with any of the four corners rounded.
package com.torviria.core.utils;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public class VRoundedCornerDrawable extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private int radius;
    private boolean topLeft = true;
    private boolean topRight = true;
    private boolean bottomLeft = true;
    private boolean bottomRight = true;

    public VRoundedCornerDrawable(int radius, int color) {
        this.radius = radius;
        paint.setColor(color);
    }

    public void setColor(int color) {
        if (paint.getColor() != color) {
            paint.setColor(color);
            invalidateSelf();
        }
    }

    public int getColor() {
        return paint.getColor();
    }

    public void setRadius(int radius) {
        this.radius = radius;
        invalidateSelf();
    }

    public void setCorner(boolean topLeft, boolean topRight, boolean bottomLeft, boolean bottomRight) {
        this.topLeft = topLeft;
        this.topRight = topRight;
        this.bottomLeft = bottomLeft;
        this.bottomRight = bottomRight;
        invalidateSelf();
    }

    private float[] radii() {
        float tl = topLeft ? radius : 0, tr = topRight ? radius : 0, bl = bottomLeft ? radius : 0, br = bottomRight ? radius : 0;
        return new float[]{tl, tl, tr, tr, br, br, bl, bl};
    }

    @Override
    public void draw(Canvas canvas) {
        if (paint.getAlpha() == 0) {
            return;
        }
        path.reset();
        path.addRoundRect(new RectF(getBounds()), radii(), Path.Direction.CW);
        canvas.drawPath(path, paint);
    }

    @Override
    public void getOutline(Outline outline) {
        path.reset();
        path.addRoundRect(new RectF(getBounds()), radii(), Path.Direction.CW);
        outline.setPath(path);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return paint.getAlpha() == 255 && radius == 0 ? PixelFormat.OPAQUE : PixelFormat.TRANSLUCENT;
    }
}
