// Stand-in for the ROM's com.vivo.services.security.client.VivoPermissionManager. Its stealth-mode
// answer for a sensor is the device's sensor privacy toggle, read from SensorPrivacyManager.
package com.vivo.services.security.client;

import android.app.ActivityThread;
import android.hardware.SensorPrivacyManager;

public class VivoPermissionManager {
    public VivoPermissionManager() {
    }

    public boolean isStealthModeSensorPrivacyEnabled(int sensor, String usageBaseName) {
        SensorPrivacyManager manager = ActivityThread.currentApplication().getSystemService(SensorPrivacyManager.class);
        return manager != null && manager.isSensorPrivacyEnabled(sensor);
    }
}
