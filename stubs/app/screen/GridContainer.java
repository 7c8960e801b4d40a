// Stand-in for the responsive library's app.screen.GridContainer, which is not in this tree.
package app.screen;

/** A view whose horizontal indent follows the screen grid. */
public interface GridContainer {
    boolean isGridIndent();

    void setGridIndent(boolean gridIndent);

    boolean isCardStyle();

    void setCardStyle(boolean cardStyle);

    int getOffset();

    void setOffset(int offset);

    int getIndentType();

    void setIndentType(int indentType);

    int getCustomDefaultIndent();

    void setCustomDefaultIndent(int customDefaultIndent);

    int getFoldPageMargin();

    void setFoldPageMargin(int pageMargin);

    boolean isSplitScreen();

    void setSplitScreen(boolean splitScreen);

    boolean isLeftSplitScreen();

    void setLeftSplitScreen(boolean leftSplitScreen);

    void setGridIndentListener(GridIndentListener listener);

    /** The indent in pixels for the current state. */
    int getGridIndent();

    boolean isSystemIndentSupport();

    ScreenInfo getResponsiveState();
}
