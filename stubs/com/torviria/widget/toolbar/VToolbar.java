/*
 * Stand-in for the widget library's VToolbar: a framework Toolbar with a title, a back button and
 * menu items shown as words. Blur, card style and the divider are only remembered.
 */
package com.torviria.widget.toolbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toolbar;

public class VToolbar extends Toolbar {
    private float blurAlpha;
    private boolean useOsBackground;
    private boolean cardStyle;
    private boolean titleDividerVisible;

    public VToolbar(Context context) {
        super(context);
    }

    public VToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVToolbarBlureAlpha(float alpha) {
        blurAlpha = alpha;
    }

    public void setUseVToolbarOSBackground(boolean use) {
        useOsBackground = use;
    }

    public void setCardStyle(boolean cardStyle) {
        this.cardStyle = cardStyle;
    }

    public void setTitleDividerVisibility(boolean visible) {
        titleDividerVisible = visible;
    }

    public void setNavigationViewVisiable(int visibility) {
        if (visibility == View.VISIBLE && getNavigationIcon() == null) {
            setNavigationIcon(0);
        }
    }

    /** The library's icon codes name its own art; the stand-in shows a plain shape saying "Back". */
    @Override
    public void setNavigationIcon(int iconCode) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(0xFF3F51B5);
        shape.setSize(96, 48);
        setNavigationIcon(new LayerDrawable(new Drawable[] {shape, new WordDrawable("Back")}));
        setNavigationContentDescription("Back");
    }

    /** A word drawn in white, centred on its bounds. */
    private static final class WordDrawable extends Drawable {
        private final String word;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        WordDrawable(String word) {
            this.word = word;
            paint.setColor(Color.WHITE);
            paint.setTextSize(24);
            paint.setTextAlign(Paint.Align.CENTER);
        }

        @Override
        public void draw(Canvas canvas) {
            Rect b = getBounds();
            canvas.drawText(word, b.exactCenterX(), b.exactCenterY() - (paint.ascent() + paint.descent()) / 2, paint);
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter filter) {
            paint.setColorFilter(filter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }

    /** Adds a menu item for a library icon code and returns its id; the item shows a word. */
    public int addMenuItem(int iconCode) {
        int id = View.generateViewId();
        getMenu().add(0, id, getMenu().size(), "Help").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return id;
    }

    public void setMenuItemVisibility(int id, boolean visible) {
        MenuItem item = getMenu().findItem(id);
        if (item != null) {
            item.setVisible(visible);
        }
    }

    public void setMenuItemClickListener(OnMenuItemClickListener listener) {
        setOnMenuItemClickListener(listener);
    }

    public void setOnTitleClickListener(View.OnClickListener listener) {
        setOnClickListener(listener);
    }
}
