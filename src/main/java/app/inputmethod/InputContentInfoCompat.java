/*
 * Wraps a platform InputContentInfo behind a private interface and forwards the content URI,
 * description, link URI and permission request to it. wrap builds the wrapper from an untyped
 * object, and unwrap hands the same object back.
 */
package app.inputmethod;

import android.content.ClipDescription;
import android.net.Uri;
import android.view.inputmethod.InputContentInfo;

public final class InputContentInfoCompat {
    /**
     * Set once at construction; every public method forwards to it.
     */
    private final InputContentInfoApi impl;

    private InputContentInfoCompat(InputContentInfoApi inputContentInfoApi) {
        this.impl = inputContentInfoApi;
    }

    public static InputContentInfoCompat wrap(Object inputContentInfo) {
        // Null maps to null rather than to a wrapper around nothing.
        if (inputContentInfo == null) {
            return null;
        }
        return new InputContentInfoCompat(new InputContentInfoImpl(inputContentInfo));
    }

    public Uri getContentUri() {
        return this.impl.getContentUri();
    }

    public ClipDescription getDescription() {
        return this.impl.getDescription();
    }

    public Uri getLinkUri() {
        return this.impl.getLinkUri();
    }

    public void requestPermission() {
        this.impl.requestPermission();
    }

    public Object unwrap() {
        return this.impl.getInputContentInfo();
    }

    private interface InputContentInfoApi {
        Uri getContentUri();

        ClipDescription getDescription();

        Object getInputContentInfo();

        Uri getLinkUri();

        void requestPermission();
    }

    private static final class InputContentInfoImpl implements InputContentInfoApi {
        final InputContentInfo info;

        InputContentInfoImpl(Object inputContentInfo) {
            // The cast throws ClassCastException if wrap is given anything other than an
            // InputContentInfo.
            this.info = (InputContentInfo) inputContentInfo;
        }

        @Override
        public Uri getContentUri() {
            return this.info.getContentUri();
        }

        @Override
        public ClipDescription getDescription() {
            return this.info.getDescription();
        }

        @Override
        public Object getInputContentInfo() {
            // Returns the wrapped object itself, so unwrap gives back what wrap received.
            return this.info;
        }

        @Override
        public Uri getLinkUri() {
            return this.info.getLinkUri();
        }

        @Override
        public void requestPermission() {
            this.info.requestPermission();
        }
    }
}
