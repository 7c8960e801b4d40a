/*
 * Wraps an InputConnection so a listener sees each content commit first, and the wrapped
 * connection handles the commits the listener declines.
 */
package app.inputmethod;

import android.os.Bundle;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

public abstract class InputConnectionCompat {
    public interface OnCommitContentListener {
        boolean onCommitContent(InputContentInfoCompat inputContentInfoCompat, int flags, Bundle bundle);
    }

    public static InputConnection createWrapper(InputConnection inputConnection, EditorInfo editorInfo, final OnCommitContentListener onCommitContentListener) {
        // Each null argument throws here, before any wrapper exists.
        androidx.core.util.Preconditions.checkNotNull(inputConnection, "inputConnection must be non-null");
        androidx.core.util.Preconditions.checkNotNull(editorInfo, "editorInfo must be non-null");
        androidx.core.util.Preconditions.checkNotNull(onCommitContentListener, "onCommitContentListener must be non-null");
        // false marks the wrapper as not mutable, so the wrapped connection stays fixed.
        return new InputConnectionWrapper(inputConnection, false) {
            @Override
            public boolean commitContent(InputContentInfo inputContentInfo, int flags, Bundle bundle) {
                // A true result consumes the commit; false passes it unchanged to the wrapped
                // connection.
                if (onCommitContentListener.onCommitContent(InputContentInfoCompat.wrap(inputContentInfo), flags, bundle)) {
                    return true;
                }
                return super.commitContent(inputContentInfo, flags, bundle);
            }
        };
    }
}
