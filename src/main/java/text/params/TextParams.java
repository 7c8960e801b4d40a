/*
 * Abstract Spannable base holding a nested value type that captures the layout settings of a
 * PrecomputedText.Params so that parameter sets can be compared and hashed. equalsParams checks
 * every setting except text direction, mostly paint property by paint property; equals adds the
 * direction check, and hashCode hashes the paint properties and fields. Paint properties are read
 * from the held TextPaint at call time, so changing that paint object changes equality and hash
 * results.
 */
package text.params;

import android.text.PrecomputedText;
import android.text.Spannable;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;
import android.text.TextUtils;

import androidx.core.util.ObjectsCompat;

public abstract class TextParams implements Spannable {

    public static final class PrecomputedParams {
        private final int breakStrategy;
        private final TextDirectionHeuristic direction;
        private final int hyphenationFrequency;
        private final TextPaint paint;
        /**
         * The Params passed in, held as given; equality and hashing use the separately stored
         * fields instead.
         */
        final PrecomputedText.Params params;

        /**
         * Reads the four settings from params once at construction, so params must be non-null.
         */
        public PrecomputedParams(PrecomputedText.Params params) {
            this.paint = params.getTextPaint();
            this.direction = params.getTextDirection();
            this.breakStrategy = params.getBreakStrategy();
            this.hyphenationFrequency = params.getHyphenationFrequency();
            this.params = params;
        }

        /**
         * Returns false at the first differing setting, with floats compared using !=. Text
         * direction is skipped here, and a null argument throws NullPointerException at the first
         * getter.
         */
        public boolean equalsParams(PrecomputedParams other) {
            if (this.breakStrategy != other.getBreakStrategy()) {
                return false;
            }
            if (this.hyphenationFrequency != other.getHyphenationFrequency()) {
                return false;
            }
            if (this.paint.getTextSize() != other.getTextPaint().getTextSize()) {
                return false;
            }
            if (this.paint.getTextScaleX() != other.getTextPaint().getTextScaleX()) {
                return false;
            }
            if (this.paint.getTextSkewX() != other.getTextPaint().getTextSkewX()) {
                return false;
            }
            if (this.paint.getLetterSpacing() != other.getTextPaint().getLetterSpacing()) {
                return false;
            }
            // TextUtils.equals treats two null feature strings as equal; the paint flags are
            // checked in the same condition.
            if (!TextUtils.equals(this.paint.getFontFeatureSettings(), other.getTextPaint().getFontFeatureSettings()) || this.paint.getFlags() != other.getTextPaint().getFlags()) {
                return false;
            }
            // Locale lists are compared with equals rather than by reference.
            if (!this.paint.getTextLocales().equals(other.getTextPaint().getTextLocales())) {
                return false;
            }
            if (this.paint.isElegantTextHeight() != other.getTextPaint().isElegantTextHeight()) {
                return false;
            }
            // Typeface is null-checked by hand: both null match, exactly one null fails, and
            // otherwise Typeface.equals decides.
            if (this.paint.getTypeface() == null) {
                if (other.getTextPaint().getTypeface() != null) {
                    return false;
                }
            } else if (!this.paint.getTypeface().equals(other.getTextPaint().getTypeface())) {
                return false;
            }
            return true;
        }

        public int getBreakStrategy() {
            return this.breakStrategy;
        }

        public int getHyphenationFrequency() {
            return this.hyphenationFrequency;
        }

        public TextDirectionHeuristic getTextDirection() {
            return this.direction;
        }

        public TextPaint getTextPaint() {
            return this.paint;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (!(o instanceof PrecomputedParams)) {
                return false;
            }
            PrecomputedParams other = (PrecomputedParams) o;
            if (equalsParams(other)) {
                // Text direction heuristics are compared by identity, so only the same instance
                // matches.
                return this.direction == other.getTextDirection();
            }
            return false;
        }

        @Override
        public int hashCode() {
            // Font feature settings are left out of the hash although equalsParams compares them,
            // so params differing only there share a hash.
            return ObjectsCompat.hash(Float.valueOf(this.paint.getTextSize()), Float.valueOf(this.paint.getTextScaleX()), Float.valueOf(this.paint.getTextSkewX()), Float.valueOf(this.paint.getLetterSpacing()), Integer.valueOf(this.paint.getFlags()), this.paint.getTextLocales(), this.paint.getTypeface(), Boolean.valueOf(this.paint.isElegantTextHeight()), this.direction, Integer.valueOf(this.breakStrategy), Integer.valueOf(this.hyphenationFrequency));
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("{");
            sb.append("textSize=" + this.paint.getTextSize());
            sb.append(", textScaleX=" + this.paint.getTextScaleX());
            sb.append(", textSkewX=" + this.paint.getTextSkewX());
            sb.append(", letterSpacing=" + this.paint.getLetterSpacing());
            sb.append(", elegantTextHeight=" + this.paint.isElegantTextHeight());
            sb.append(", textLocale=" + this.paint.getTextLocales());
            sb.append(", typeface=" + this.paint.getTypeface());
            // Font variation settings appear only here; neither equals nor hashCode reads them,
            // and flags and font feature settings are not printed.
            sb.append(", variationSettings=" + this.paint.getFontVariationSettings());
            sb.append(", textDir=" + this.direction);
            sb.append(", breakStrategy=" + this.breakStrategy);
            sb.append(", hyphenationFrequency=" + this.hyphenationFrequency);
            sb.append("}");
            return sb.toString();
        }
    }
}
