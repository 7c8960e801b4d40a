// Stand-in for the responsive library's app.screen.ResponsiveListener, which is not in this tree.
package app.screen;

import android.app.Activity;
import android.content.res.Configuration;

/** A party that follows the screen state of its activity. */
public interface ResponsiveListener {
    /** First state, when the listener is bound. */
    void onBindResponsive(ScreenInfo responsiveState);

    /** A new state after a configuration change. */
    void onResponsiveLayout(Configuration configuration, ScreenInfo responsiveState, boolean mediaRuleClose);

    /** The activity whose screen is followed. */
    Activity getResponsiveSubject();
}
