// Stand-in for the widget library's com.torviria.widget.dialog.VCustomScrollView (the dialog's
// scrolling part), which is not in this tree: a plain ScrollView.
package com.torviria.widget.dialog;

import android.content.Context;
import android.widget.ScrollView;

public class VCustomScrollView extends ScrollView {
    public VCustomScrollView(Context context) {
        super(context);
    }
}
