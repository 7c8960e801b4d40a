// Stand-in for the responsive library's app.screen.GridSystem, which is not in this tree: the
// column grid of one window width (mode 2 = 4 columns, 4 = 8 columns, 8 = 12 columns).
package app.screen;

import android.content.res.Resources;

public class GridSystem {
    private int mode;
    private int columns;
    private int rows;
    private int widthDp;
    private int paddingDp = -1;
    private int marginDp;
    private final int windowWidth;
    private boolean cardStyle;

    public GridSystem(int mode, int columns, int marginDp, int windowWidth) {
        this.mode = mode;
        this.columns = columns;
        this.marginDp = marginDp;
        this.windowWidth = windowWidth;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setColumns(int columns) {
        this.columns = columns;
    }

    public void setRows(int rows) {
        this.rows = rows;
    }

    /** Width of the grid's content area; 0 means the whole window. */
    public void setWidthDp(int widthDp) {
        this.widthDp = widthDp;
    }

    /** An explicitly set padding, else 20dp for card style and 24dp otherwise. */
    public int getPaddingDp() {
        return paddingDp >= 0 ? paddingDp : (cardStyle ? 20 : 24);
    }

    public void setPaddingDp(int paddingDp) {
        this.paddingDp = paddingDp;
    }

    /** Gutter between columns. */
    public int getMarginDp() {
        return marginDp;
    }

    /** Window width in pixels. */
    public int getWindowWidth() {
        return windowWidth;
    }

    public void setCardStyle(boolean cardStyle) {
        this.cardStyle = cardStyle;
    }

    /** Pixels on each side between the window edge and a content area of widthDp; 0 if it fills the window. */
    public int computeEdgeWidth(int windowWidth) {
        if (widthDp <= 0) {
            return 0;
        }
        int contentPx = Math.round(widthDp * Resources.getSystem().getDisplayMetrics().density);
        return Math.max(0, (windowWidth - contentPx) / 2);
    }

    @Override
    public String toString() {
        return "GridSystem{mode=" + mode + ", columns=" + columns + ", rows=" + rows + ", widthDp=" + widthDp
                + ", paddingDp=" + getPaddingDp() + ", marginDp=" + marginDp + ", windowWidth=" + windowWidth
                + ", cardStyle=" + cardStyle + "}";
    }
}
