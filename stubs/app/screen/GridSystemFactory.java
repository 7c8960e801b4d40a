// Stand-in for the responsive library's app.screen.GridSystemFactory, which is not in this tree.
package app.screen;

import android.content.res.Resources;

public class GridSystemFactory {
    private static final GridSystemFactory INSTANCE = new GridSystemFactory();

    public static GridSystemFactory getInstance() {
        return INSTANCE;
    }

    /**
     * The grid for a window width in pixels: below 600dp (or a small window) 4 columns, below 840dp
     * 8 columns, otherwise 12 columns.
     */
    public GridSystem getGridSystem(int windowWidth, boolean smallWindow) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        float widthDp = density > 0 ? windowWidth / density : windowWidth;
        if (smallWindow || widthDp < 600) {
            return new GridSystem(2, 4, 16, windowWidth);
        } else if (widthDp < 840) {
            return new GridSystem(4, 8, 16, windowWidth);
        }
        return new GridSystem(8, 12, 24, windowWidth);
    }
}
