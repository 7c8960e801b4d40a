/*
 * Records the text around the cursor, and the selection offsets within it, on an EditorInfo. From
 * API 30 the platform setter does this. Below API 30, setSurroundingTextAt orders and
 * bounds-checks the selection and clears the text for password types, then putSurroundingText
 * writes text and offsets into the extras bundle. Texts over 2048 chars first go through
 * trimSurroundingText, which keeps a window around the selection.
 */
package app.inputmethod;

import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;

import androidx.core.util.Preconditions;

public abstract class EditorInfoCompat {
    private static final String[] EMPTY_MIME_TYPES = new String[0];

    // Position 0 tests a cut at the start of a range (low surrogate), position 1 a cut at its end (high surrogate).
    private static boolean isSurrogateAt(CharSequence text, int index, int side) {
        if (side != 0) {
            if (side != 1) {
                return false;
            }
            return Character.isHighSurrogate(text.charAt(index));
        }
        return Character.isLowSurrogate(text.charAt(index));
    }

    // Compares the input class and variation bits against the password input types.
    private static boolean isPasswordInputType(int inputType) {
        // Only the low twelve bits are compared, so extra flag bits set above them do not stop a
        // password type from matching.
        inputType &= 4095;
        return inputType == 129 || inputType == 225 || inputType == 18;
    }

    public static void setContentMimeTypes(EditorInfo editorInfo, String[] mimeTypes) {
        editorInfo.contentMimeTypes = mimeTypes;
    }

    /**
     * subTextStart is where charSequence starts in the editor text, so selection offsets are
     * shifted by it.
     */
    public static void setSurroundingTextAt(EditorInfo editorInfo, CharSequence charSequence, int subTextStart) {
        int selHead;
        int selEnd;
        Preconditions.checkNotNull(charSequence);
        // On API 30 and up the platform method stores the text, so the extras keys are not
        // written.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Api30Impl.setInitialSurroundingSubText(editorInfo, charSequence, subTextStart);
            return;
        }
        int initialStart = editorInfo.initialSelStart;
        int initialEnd = editorInfo.initialSelEnd;
        // The ends may come in either order; the smaller becomes selHead, both relative to
        // subTextStart, e.g. start 10, end 4 and offset 2 give head 2 and end 8.
        if (initialStart > initialEnd) {
            selHead = initialEnd - subTextStart;
        } else {
            selHead = initialStart - subTextStart;
        }
        if (initialStart > initialEnd) {
            selEnd = initialStart - subTextStart;
        } else {
            selEnd = initialEnd - subTextStart;
        }
        int length = charSequence.length();
        // An unset selection of -1, a negative offset or an end past the text falls through to
        // null text with offsets 0.
        if (subTextStart >= 0 && selHead >= 0 && selEnd <= length) {
            if (isPasswordInputType(editorInfo.inputType)) {
                putSurroundingText(editorInfo, null, 0, 0);
                return;
            } else if (length <= 2048) {
                putSurroundingText(editorInfo, charSequence, selHead, selEnd);
                return;
            } else {
                trimSurroundingText(editorInfo, charSequence, selHead, selEnd);
                return;
            }
        }
        putSurroundingText(editorInfo, null, 0, 0);
    }

    public static void setSurroundingText(EditorInfo editorInfo, CharSequence charSequence) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Api30Impl.setInitialSurroundingSubText(editorInfo, charSequence, 0);
        } else {
            setSurroundingTextAt(editorInfo, charSequence, 0);
        }
    }

    private static void putSurroundingText(EditorInfo editorInfo, CharSequence charSequence, int selHead, int selEnd) {
        if (editorInfo.extras == null) {
            editorInfo.extras = new Bundle();
        }
        SpannableStringBuilder spannableStringBuilder = null;
        // Null text is how the cleared cases are stored; otherwise text and spans are copied into
        // a new builder.
        if (charSequence != null) {
            spannableStringBuilder = new SpannableStringBuilder(charSequence);
        }
        editorInfo.extras.putCharSequence("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SURROUNDING_TEXT", spannableStringBuilder);
        editorInfo.extras.putInt("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_HEAD", selHead);
        editorInfo.extras.putInt("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_END", selEnd);
    }

    // Keeps at most 2048 chars around the selection, dropping a selection longer than 1024 chars
    // and not cutting through surrogate pairs.
    private static void trimSurroundingText(EditorInfo editorInfo, CharSequence charSequence, int selStart, int selEnd) {
        int selLength = selEnd - selStart;
        // A selection over 1024 chars is dropped, freeing the whole budget for context.
        int keptSelLength = selLength > 1024 ? 0 : selLength;
        int length = charSequence.length() - selEnd;
        int budget = 2048 - keptSelLength;
        // At most 80% of the budget goes before the selection, and room the after part leaves
        // unused flows back to the before part. Example: a selection of 3000..3100 in 10000 chars
        // gives budget 1948, afterLength 390, beforeLength 1558, beforeStart 1442, and 2048 chars
        // kept.
        int afterLength = Math.min(length, budget - Math.min(selStart, (int) (budget * 0.8d)));
        int beforeLength = Math.min(selStart, budget - afterLength);
        int beforeStart = selStart - beforeLength;
        // A low surrogate here lost its high half, so the window starts one char later.
        if (isSurrogateAt(charSequence, beforeStart, 0)) {
            beforeStart++;
            beforeLength--;
        }
        // A high surrogate as the last kept char would lose its low half, so it is left out.
        if (isSurrogateAt(charSequence, (afterLength + selEnd) - 1, 1)) {
            afterLength--;
        }
        int keptLength = beforeLength + keptSelLength + afterLength;
        // With the selection dropped, the two sides are joined and the selection collapses to
        // beforeLength; otherwise one slice is kept.
        putSurroundingText(editorInfo, keptSelLength != selLength ? TextUtils.concat(charSequence.subSequence(beforeStart, beforeStart + beforeLength), charSequence.subSequence(selEnd, afterLength + selEnd)) : charSequence.subSequence(beforeStart, keptLength + beforeStart), beforeLength, keptSelLength + beforeLength);
    }

    private static abstract class Api30Impl {
        static void setInitialSurroundingSubText(EditorInfo editorInfo, CharSequence charSequence, int subTextStart) {
            editorInfo.setInitialSurroundingSubText(charSequence, subTextStart);
        }
    }
}
