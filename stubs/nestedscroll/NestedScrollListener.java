/*
 * Stand-in for the spring kit's nested-scroll listener: the callbacks NestedScrollLayout3 makes.
 */
package nestedscroll;

import android.view.View;

public interface NestedScrollListener {
    void onOverScrollOffsetChanged(float offset);

    void onNestedScrollStarted();

    void onNestedScrollStopped();

    void onNestedScrollReset();

    void onNestedScrollChanged(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY);
}
