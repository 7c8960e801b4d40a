/*
 * Turns an arrow style number and a dark-mode flag into a drawable resource, draws it into an
 * ARGB_8888 bitmap, and installs it as the view's pointer icon. Styles 1 to 9 each select their
 * own dark or light drawable, and every other value falls back to the style 1 pair.
 */
package app.hover;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.PointerIcon;
import android.view.View;

import com.vivo.widget.hover.R;

public abstract class PointerIconHelper {
    public static void setArrowPointerIcon(Context context, View view, int style, boolean isDarkMode) {
        Bitmap arrow = loadArrowBitmap(context, style, isDarkMode);
        // The hotspot (0, 0) places the pointer tip at the image's top-left corner.
        view.setPointerIcon(PointerIcon.create(arrow, 0, 0));
    }

    private static Bitmap loadArrowBitmap(Context context, int arrowStyle, boolean isDarkMode) {
        int id;
        // For example, style 3 in dark mode picks vigour_arrow_dark_03, while style 0 or 10 light
        // picks vigour_arrow_light_01.
        switch (arrowStyle) {
            case 1:
                id = isDarkMode ? R.drawable.vigour_arrow_dark_01 : R.drawable.vigour_arrow_light_01;
                break;
            case 2:
                id = isDarkMode ? R.drawable.vigour_arrow_dark_02 : R.drawable.vigour_arrow_light_02;
                break;
            case 3:
                id = isDarkMode ? R.drawable.vigour_arrow_dark_03 : R.drawable.vigour_arrow_light_03;
                break;
            case 4:
                id = isDarkMode ? R.drawable.vigour_arrow_dark_04 : R.drawable.vigour_arrow_light_04;
                break;
            case 5:
                id = isDarkMode ? R.drawable.vigour_arrow_dark_05 : R.drawable.vigour_arrow_light_05;
                break;
            case 6:
                id = isDarkMode ? R.drawable.vigour_arrow_dark_06 : R.drawable.vigour_arrow_light_06;
                break;
            case 7:
                id = isDarkMode ? R.drawable.vigour_arrow_dark_07 : R.drawable.vigour_arrow_light_07;
                break;
            case 8:
                id = isDarkMode ? R.drawable.vigour_arrow_dark_08 : R.drawable.vigour_arrow_light_08;
                break;
            case 9:
                id = isDarkMode ? R.drawable.vigour_arrow_dark_09 : R.drawable.vigour_arrow_light_09;
                break;
            default:
                id = isDarkMode ? R.drawable.vigour_arrow_dark_01 : R.drawable.vigour_arrow_light_01;
                break;
        }
        Drawable d = context.getDrawable(id);
        Bitmap b = null;
        // With no drawable, no bitmap is built and null is returned.
        if (d != null) {
            try {
                // The bitmap takes the drawable's intrinsic size. If createBitmap throws, b stays
                // null. A failure after creation still returns the created bitmap.
                b = Bitmap.createBitmap(d.getIntrinsicWidth(), d.getIntrinsicHeight(),
                        Bitmap.Config.ARGB_8888);
                Canvas c = new Canvas(b);
                // Bounds match the bitmap so the drawable fills it exactly.
                d.setBounds(0, 0, c.getWidth(), c.getHeight());
                d.draw(c);
            } catch (Exception e) {
                HoverDebug.logWarn(e.toString());
            }
        }
        return b;
    }
}
