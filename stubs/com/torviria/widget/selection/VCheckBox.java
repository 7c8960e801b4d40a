// Stand-in for the widget library's com.torviria.widget.selection.VCheckBox (a styled check box),
// which is not in this tree.
package com.torviria.widget.selection;

import android.content.Context;
import android.widget.CheckBox;

public class VCheckBox extends CheckBox {
    public VCheckBox(Context context) {
        super(context);
    }
}
