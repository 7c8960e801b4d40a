// Stand-in for the widget library's com.torviria.widget.button.VButton (a styled button view), which is not in this tree.
package com.torviria.widget.button;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class VButton extends Button {
    public VButton(Context context) {
        super(context);
    }

    public VButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
