/*
 * Stand-in for the widget library's VToolbar: a framework Toolbar with a title, a back button and
 * menu items shown as words. Blur, card style and the divider are only remembered.
 */
package com.torviria.widget.toolbar;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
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

    /** The library's icon codes name its own art; the stand-in shows one plain back shape. */
    @Override
    public void setNavigationIcon(int iconCode) {
        GradientDrawable back = new GradientDrawable();
        back.setColor(0xFF3F51B5);
        back.setSize(48, 48);
        setNavigationIcon(back);
        setNavigationContentDescription("Back");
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
