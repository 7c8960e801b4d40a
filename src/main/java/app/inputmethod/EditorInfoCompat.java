package app.inputmethod;

import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;

import androidx.core.util.Preconditions;

/**
 * Stores the text around the initial selection in EditorInfo; on API 30+ the platform call is
 * used, earlier levels use extras.
 */
public abstract class EditorInfoCompat {
    private static final String[] EMPTY_MIME_TYPES = new String[0];

    // Position 0 tests a cut at the start of a range (low surrogate), position 1 a cut at its end (high surrogate).
    private static boolean isSurrogateAt(CharSequence charSequence, int i, int i2) {
        if (i2 != 0) {
            if (i2 != 1) {
                return false;
            }
            return Character.isHighSurrogate(charSequence.charAt(i));
        }
        return Character.isLowSurrogate(charSequence.charAt(i));
    }

    // Compares the input class and variation bits against the password input types.
    private static boolean isPasswordInputType(int i) {
        i &= 4095;
        return i == 129 || i == 225 || i == 18;
    }

    public static void setContentMimeTypes(EditorInfo editorInfo, String[] strArr) {
        editorInfo.contentMimeTypes = strArr;
    }

    /**
     * The argument i is where charSequence starts in the editor text, so selection offsets are
     * shifted by it.
     */
    public static void setSurroundingTextAt(EditorInfo editorInfo, CharSequence charSequence, int i) {
        int i2;
        int i3;
        Preconditions.checkNotNull(charSequence);
        // From API 30 the platform method takes the text and offset directly, so none of the steps
        // below run.
        if (Build.VERSION.SDK_INT >= 30) {
            Api30Impl.setInitialSurroundingSubText(editorInfo, charSequence, i);
            return;
        }
        int i4 = editorInfo.initialSelStart;
        int i5 = editorInfo.initialSelEnd;
        // Normalises a reversed selection, e.g. start 10, end 5, offset 3 gives head 2 and end 7.
        if (i4 > i5) {
            i2 = i5 - i;
        } else {
            i2 = i4 - i;
        }
        if (i4 > i5) {
            i3 = i4 - i;
        } else {
            i3 = i5 - i;
        }
        int length = charSequence.length();
        // A negative offset or a selection outside charSequence clears the stored text rather than
        // storing wrong offsets.
        if (i >= 0 && i2 >= 0 && i3 <= length) {
            // Password fields never expose surrounding text.
            if (isPasswordInputType(editorInfo.inputType)) {
                putSurroundingText(editorInfo, null, 0, 0);
                return;
            } else if (length <= 2048) {
                putSurroundingText(editorInfo, charSequence, i2, i3);
                return;
            } else {
                trimSurroundingText(editorInfo, charSequence, i2, i3);
                return;
            }
        }
        putSurroundingText(editorInfo, null, 0, 0);
    }

    /**
     * Offset 0 means charSequence is the whole editor text.
     */
    public static void setSurroundingText(EditorInfo editorInfo, CharSequence charSequence) {
        if (Build.VERSION.SDK_INT >= 30) {
            Api30Impl.setInitialSurroundingSubText(editorInfo, charSequence, 0);
        } else {
            setSurroundingTextAt(editorInfo, charSequence, 0);
        }
    }

    /**
     * Null text with 0, 0 clears the entry; non-null text is stored as a new
     * SpannableStringBuilder.
     */
    private static void putSurroundingText(EditorInfo editorInfo, CharSequence charSequence, int i, int i2) {
        if (editorInfo.extras == null) {
            editorInfo.extras = new Bundle();
        }
        SpannableStringBuilder spannableStringBuilder = null;
        if (charSequence != null) {
            spannableStringBuilder = new SpannableStringBuilder(charSequence);
        }
        editorInfo.extras.putCharSequence("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SURROUNDING_TEXT", spannableStringBuilder);
        editorInfo.extras.putInt("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_HEAD", i);
        editorInfo.extras.putInt("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_END", i2);
    }

    // Keeps at most 2048 chars around the selection, dropping a selection longer than 1024 chars
    // and not cutting through surrogate pairs.
    private static void trimSurroundingText(EditorInfo editorInfo, CharSequence charSequence, int i, int i2) {
        int i3 = i2 - i;
        int i4 = i3 > 1024 ? 0 : i3;
        int length = charSequence.length() - i2;
        int i5 = 2048 - i4;
        // After-text gets what is left once the before-text takes up to 80% of the budget, e.g.
        // length 5000, selection 3000..3010 gives 1630 before and 408 after, 2048 in all.
        int min = Math.min(length, i5 - Math.min(i, (int) (i5 * 0.8d)));
        // Before-text then takes any budget the after-text could not use.
        int min2 = Math.min(i, i5 - min);
        int i6 = i - min2;
        // A low surrogate at the cut means its high half lies outside, so that char is skipped.
        if (isSurrogateAt(charSequence, i6, 0)) {
            i6++;
            min2--;
        }
        // A high surrogate as the last kept char would lose its low half, so it is dropped.
        if (isSurrogateAt(charSequence, (min + i2) - 1, 1)) {
            min--;
        }
        int i8 = min2 + i4 + min;
        // When the selection is dropped, head and end both equal the length of the kept
        // before-text, leaving a cursor at the join.
        putSurroundingText(editorInfo, i4 != i3 ? TextUtils.concat(charSequence.subSequence(i6, i6 + min2), charSequence.subSequence(i2, min + i2)) : charSequence.subSequence(i6, i8 + i6), min2, i4 + min2);
    }

    /**
     * Holds the API 30 call so it sits only behind the SDK check.
     */
    private static abstract class Api30Impl {
        static void setInitialSurroundingSubText(EditorInfo editorInfo, CharSequence charSequence, int i) {
            editorInfo.setInitialSurroundingSubText(charSequence, i);
        }
    }
}
