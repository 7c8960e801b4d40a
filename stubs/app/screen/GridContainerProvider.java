// Stand-in for the responsive library's app.screen.GridContainerProvider, which is not in this tree.
package app.screen;

/** A view that owns a GridContainer. */
public interface GridContainerProvider {
    GridContainer getGridContainer();

    default void setCardStyle(boolean cardStyle) {
        GridContainer container = getGridContainer();
        if (container != null) {
            container.setCardStyle(cardStyle);
        }
    }

    default void setGridIndent(boolean gridIndent) {
        GridContainer container = getGridContainer();
        if (container != null) {
            container.setGridIndent(gridIndent);
        }
    }
}
