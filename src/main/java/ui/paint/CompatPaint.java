/*
 * Paint subclass whose constructors can set a PorterDuff transfer mode. Its alpha is clamped to
 * 0–255, and it ignores setTextLocales.
 */
package ui.paint;

import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.os.LocaleList;

import androidx.core.math.MathUtils;

public class CompatPaint extends Paint {
    public CompatPaint() {
        super();
    }

    public CompatPaint(int flags) {
        super(flags);
    }

    public CompatPaint(PorterDuff.Mode mode) {
        super();
        setXfermode(new PorterDuffXfermode(mode));
    }

    public CompatPaint(int flags, PorterDuff.Mode mode) {
        super(flags);
        setXfermode(new PorterDuffXfermode(mode));
    }

    @Override
    public void setAlpha(int alpha) {
        // Before API 30 the alpha is written into the top byte of the color.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            int color = this.getColor();
            // Keeps the low 24 color bits and replaces the top byte; for example, alpha 300 clamps
            // to 255, so color 0x80FF0000 becomes 0xFFFF0000.
            this.setColor(MathUtils.clamp(alpha, 0, 255) << 24 | color & 16777215);
            return;
        }

        super.setAlpha(MathUtils.clamp(alpha, 0, 255));
    }

    /**
     * The override is empty, so locales passed here have no effect on this paint.
     */
    @Override
    public void setTextLocales(LocaleList locales) {
    }
}
