/*
 * Prepares the Robolectric application with what the device normally provides, and returns it. It
 * adds a versioned system feature, a system service under a fixed name, and a bindable service for
 * one component. It must run before code queries the feature, fetches the service or binds.
 */
package host;

import android.app.Application;
import android.bbk.MotionRecognitionManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.Shadows;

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
        // The ROM declares the always-on (AON) gesture hardware.
        android.content.pm.FeatureInfo aon = new android.content.pm.FeatureInfo();
        aon.name = "vendor.vivo.hardware.aon";
        // With version 1 declared, ShadowVersionedFeatures answers hasSystemFeature(name, v) true
        // for v up to 1 and false for 2 or more.
        aon.version = 1;
        Shadows.shadowOf(app.getPackageManager()).addSystemAvailableFeature(aon);
        // The ROM's motion-recognition service (sic "motion_recongnition").
        MotionRecognitionManager motionManager = new MotionRecognitionManager();
        ((ShadowContextImpl) Shadow.extract(app.getBaseContext())).setSystemService("motion_recongnition", motionManager);
        // The global gesture service app (com.vivo.upslide) answers the bind of BaseGestureModel.
        Shadows.shadowOf(app).setComponentNameAndServiceForBindService(new android.content.ComponentName(
                com.vivo.globalgesture.GestureServiceStandIn.PACKAGE, com.vivo.globalgesture.GestureServiceStandIn.SERVICE_CLASS),
                com.vivo.globalgesture.GestureServiceStandIn.newInstance());
        return app;
    }
}
