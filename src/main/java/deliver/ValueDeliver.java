/*
 * Transfers the System double-click-to-screen-off int switch with no overrides, so it is always
 * available.
 */
package deliver;

import app.wake.deliver.IntSettingDeliver;

import com.vivo.provider.VivoSettings;

/**
 * Smart wakeup: double-tap to turn the screen off.
 */
public class ValueDeliver extends IntSettingDeliver {

    public ValueDeliver(String deliverId) {
        super(deliverId, "ValueDeliver", VivoSettings.System.VIVO_DBLCLICK_TO_OFF_SCREEN, false);
    }
}
