/*
 * Answers versioned feature queries by scanning the features added to the shadow package manager.
 * A feature matches when its name is equal and its declared version is at least the requested one.
 * A null or empty feature list gives false.
 */
package host;

import android.app.ApplicationPackageManager;
import android.content.pm.FeatureInfo;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplicationPackageManager;

/**
 * Robolectric answers every versioned hasSystemFeature(name, version) with false; the ROM answers
 * from its declared features, as this does (features added in {@link Host#install()}).
 */
@Implements(value = ApplicationPackageManager.class, isInAndroidSdk = false)
public class ShadowVersionedFeatures extends ShadowApplicationPackageManager {
    @Implementation
    @Override
    protected boolean hasSystemFeature(String name, int version) {
        FeatureInfo[] features = getSystemAvailableFeatures();
        for (int i = 0; features != null && i < features.length; i++) {
            // For example, a feature declared at version 1 matches requests for 0 or 1 but not 2.
            // A null name throws NullPointerException here.
            if (name.equals(features[i].name) && features[i].version >= version) {
                return true;
            }
        }
        return false;
    }
}
