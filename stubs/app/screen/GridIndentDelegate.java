// Stand-in for the responsive library's app.screen.GridIndentDelegate, which is not in this tree.
package app.screen;

import android.view.View;

/** Applies a GridContainer's indent to a view. */
public interface GridIndentDelegate extends GridContainer {
    /** Writes the current indent onto the view. */
    void refreshViewIndent(View view);

    /** Recomputes the state and refreshes the indent. */
    void refreshViewIndent();

    /** Restores the view's own padding or margins. */
    void resetIndent();

    BaseStateManager getBaseStateManager();
}
