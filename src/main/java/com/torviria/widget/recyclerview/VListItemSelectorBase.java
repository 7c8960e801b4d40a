/*
 * Chooses which selector handles a click highlight for a given drawable, and is itself the
 * fallback whose highlight call always returns false. Both selectors are kept as lazily created
 * static instances and reused across calls.
 */
package com.torviria.widget.recyclerview;

import android.graphics.drawable.Drawable;

import com.torviria.widget.vclickdrawable.ClickHighlightDrawable;

/**
 *@类名 : VListItemSelectorBase
 *@功能描述 : 点击传递
 */
public class VListItemSelectorBase implements IListItemSelector {
    private static IListItemSelector sVListItemSelectorBase;
    private static IListItemSelector sVListItemSelectorProxy;

    public VListItemSelectorBase() {
    }

    /**
     * A ClickHighlightDrawable gets the proxy; any other drawable, null included, or any Throwable
     * raised while choosing, gets the base selector.
     */
    public static IListItemSelector getIListItemSelector(Drawable drawable) {
        try {
            if (drawable instanceof ClickHighlightDrawable) {
                return getVListItemSelectorProxy();
            } else {
                return getVListItemSelectorBase();
            }
        } catch (Throwable e) {
            return getVListItemSelectorBase();
        }
    }

    public static IListItemSelector getVListItemSelectorBase() {
        // Created on first request and returned unchanged afterwards.
        if (sVListItemSelectorBase == null) {
            sVListItemSelectorBase = new VListItemSelectorBase();
        }

        return sVListItemSelectorBase;
    }

    public static IListItemSelector getVListItemSelectorProxy() {
        if (sVListItemSelectorProxy == null) {
            sVListItemSelectorProxy = new VListItemSelectorProxy();
        }

        return sVListItemSelectorProxy;
    }

    @Override
    public boolean highlightBackgroundInternal(Drawable drawable) {
        return false;
    }
}
