package host;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

/**
 * What the host (the ROM and the other apps) gives this app, registered the way the host does it:
 * system services of the ROM and services of other apps that the app binds. The start and the
 * tests call {@link #install()} before they open a screen.
 */
public final class Host {
    private Host() {
    }

    public static Application install() {
        Application app = RuntimeEnvironment.getApplication();
        return app;
    }
}
