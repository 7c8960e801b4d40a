// Stand-in for the ROM's member of android.app.AlertDialog.Builder: showCancel(int), which shows
// the dialog's cancel button when given View.VISIBLE (0). Only the builder is stood in; the
// dialogs it creates are plain android.app.AlertDialog.
package android.bbk;

import android.content.Context;
import android.view.View;

public class AlertDialog {

    private AlertDialog() {
    }

    public static class Builder extends android.app.AlertDialog.Builder {

        public Builder(Context context, int themeResId) {
            super(context, themeResId);
        }

        @Override
        public Builder setTitle(int titleId) {
            super.setTitle(titleId);
            return this;
        }

        @Override
        public Builder setMessage(int messageId) {
            super.setMessage(messageId);
            return this;
        }

        /** visibility View.VISIBLE adds a cancel button that dismisses the dialog. */
        public Builder showCancel(int visibility) {
            if (visibility == View.VISIBLE) {
                setNegativeButton(android.R.string.cancel, null);
            }
            return this;
        }
    }
}
