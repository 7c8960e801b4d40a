/*
 * Uses the Secure table and the base class's always-true availability.
 */
package deliver;

import app.wake.deliver.IntSettingDeliver;

/**
 * Air capture: the Secure air_capture_settings switch.
 */
public class ScreenshotDeliver extends IntSettingDeliver {

    public ScreenshotDeliver(String deliverId) {
        super(deliverId, "ScreenshotDeliver", "air_capture_settings", true);
    }
}
