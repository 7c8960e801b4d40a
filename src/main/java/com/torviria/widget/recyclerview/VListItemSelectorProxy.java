/*
 * Starts the highlight on a ClickHighlightDrawable background and reports whether it started.
 */
package com.torviria.widget.recyclerview;

import android.graphics.drawable.Drawable;

import com.torviria.widget.vclickdrawable.ClickHighlightDrawable;

/**
 *@类名 : VListItemSelectorProxy
 *@功能描述 : 点击高亮
 */
public class VListItemSelectorProxy implements IListItemSelector {
    public VListItemSelectorProxy() {
    }

    @Override
    public boolean highlightBackgroundInternal(Drawable drawable) {
        // Other drawables, or any Throwable from the cast or from startHighlight, yield false.
        if (drawable instanceof ClickHighlightDrawable) {
            try {
                ClickHighlightDrawable background = (ClickHighlightDrawable)drawable;
                return background.startHighlight();
            } catch (Throwable e) {
            }
        }

        return false;
    }
}
