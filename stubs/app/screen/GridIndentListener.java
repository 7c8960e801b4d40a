// Stand-in for the responsive library's app.screen.GridIndentListener, which is not in this tree.
// Only the type is used here (GridContainer.setGridIndentListener).
package app.screen;

public interface GridIndentListener {
}
