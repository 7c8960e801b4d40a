/*
 * Declares a callback taking before and after path lists, plus a label getter.
 */
package graphics.path;

import java.util.List;

public interface PathSource {
    void onPathsChanged(List before, List after);

    String getLabel();
}
