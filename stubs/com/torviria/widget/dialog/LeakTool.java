// Stand-in for the widget library's com.torviria.widget.dialog.LeakTool, which is not in this tree.
// Checks that a dialog is not shown over a dead activity, and wraps the dialog's listeners so the
// framework's listener messages hold only the wrapper.
package com.torviria.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;

import com.torviria.core.utils.VLogUtils;

class LeakTool {
    private static final String TAG = "VDialog_LeakTool";
    private final Dialog dialog;

    LeakTool(Dialog dialog) {
        this.dialog = dialog;
    }

    /** Logs when the dialog is shown over an activity that is finishing or destroyed (its window leaks). */
    void checkLeak() {
        Context context = dialog.getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing() || activity.isDestroyed()) {
                VLogUtils.w(TAG, "dialog " + dialog.hashCode() + " shown over a finished activity " + activity);
            }
        }
    }

    static DialogInterface.OnCancelListener wrapCancelListener(DialogInterface.OnCancelListener listener) {
        return listener == null ? null : listener::onCancel;
    }

    static DialogInterface.OnDismissListener wrapDismissListener(DialogInterface.OnDismissListener listener) {
        return listener == null ? null : listener::onDismiss;
    }

    static DialogInterface.OnShowListener wrapShowListener(DialogInterface.OnShowListener listener) {
        return listener == null ? null : listener::onShow;
    }
}
