/*
 * Uses the Secure table, not System, and keeps the base class's always-true availability.
 */
package deliver;

import app.wake.deliver.IntSettingDeliver;

/**
 * Air slide: the Secure air_slide_page_settings switch.
 */
public class AirSlideDeliver extends IntSettingDeliver {

    public AirSlideDeliver(String deliverId) {
        super(deliverId, "AirSlideDeliver", "air_slide_page_settings", true);
    }
}
