// Stand-in for the responsive library's app.screen.BaseStateManager, which is not in this tree.
// Reads the screen state of the delegate's activity and hands it to the delegate.
package app.screen;

import android.app.Activity;
import android.content.res.Configuration;

public class BaseStateManager {
    private GridDelegate delegate;

    /** Binds the delegate to the current screen state, which refreshes its indent. */
    public void refreshIndent(GridDelegate delegate) {
        this.delegate = delegate;
        ScreenInfo state = readState(delegate);
        if (state != null) {
            delegate.onBindResponsive(state);
        }
    }

    /** After a configuration change, gives the bound delegate the new screen state. */
    public void applyConfiguration(Configuration configuration) {
        if (delegate == null) {
            return;
        }
        ScreenInfo state = readState(delegate);
        if (state != null) {
            delegate.onResponsiveLayout(configuration, state, false);
        }
    }

    private static ScreenInfo readState(GridDelegate delegate) {
        Activity activity = delegate.getResponsiveSubject();
        return activity == null ? null : DisplayCutoutUtils.getScreenInfo(activity);
    }
}
