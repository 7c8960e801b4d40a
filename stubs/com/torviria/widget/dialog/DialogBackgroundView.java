// Stand-in for the widget library's dialog background view (returned by
// AlertController.getBackgroundView), which is not in this tree: the dialog's root frame, which can
// blur what is behind the window (API 31+).
package com.torviria.widget.dialog;

import android.content.Context;
import android.os.Build;
import android.view.Window;
import android.widget.FrameLayout;

public class DialogBackgroundView extends FrameLayout {
    private static final int BLUR_RADIUS_DP = 30;
    private final Window window;

    public DialogBackgroundView(Context context, Window window) {
        super(context);
        this.window = window;
    }

    public void setBlurEnable(boolean enable) {
        if (window != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            int radius = enable ? Math.round(BLUR_RADIUS_DP * getResources().getDisplayMetrics().density) : 0;
            window.setBackgroundBlurRadius(radius);
        }
    }
}
