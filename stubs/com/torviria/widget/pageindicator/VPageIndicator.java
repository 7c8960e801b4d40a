// Stand-in for the widget library's com.torviria.widget.pageindicator.VPageIndicator (a row of page
// dots), which is not in this tree. c() gives the pager callbacks: a = selected, b = scrolled,
// c = scrolling.
package com.torviria.widget.pageindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class VPageIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int count;
    private int selected;

    public VPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCount(int count) {
        this.count = count;
        invalidate();
    }

    public VPageIndicator c() {
        return this;
    }

    public void a(int position) {
        selected = position;
        invalidate();
    }

    public void b(int position, float positionOffset) {
    }

    public void c(boolean scrolling) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 4f;
        float step = radius * 4;
        float x = (getWidth() - step * (count - 1)) / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == selected ? Color.DKGRAY : Color.LTGRAY);
            canvas.drawCircle(x + step * i, getHeight() / 2f, radius, paint);
        }
    }
}
