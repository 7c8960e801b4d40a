// Stand-in for the widget library's com.torviria.widget.recyclerview.IListItemSelector, which is not in this tree.
package com.torviria.widget.recyclerview;

import android.graphics.drawable.Drawable;

public interface IListItemSelector {
    /** True when the item's background drew the highlight itself. */
    boolean highlightBackgroundInternal(Drawable drawable);
}
