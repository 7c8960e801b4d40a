// Stand-in for the widget library's com.torviria.widget.listitem.VListContent (the library's list
// row view). In the library it extends VListBase, which stays out of this build; here only the type
// exists, for callers that check whether a row is one.
package com.torviria.widget.listitem;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public abstract class VListContent extends ViewGroup {
    public VListContent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
