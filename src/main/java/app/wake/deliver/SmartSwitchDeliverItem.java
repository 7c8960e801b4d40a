/*
 * Transfers the System smart-convert int switch with no overrides, so it is always available for
 * backup and restore.
 */
package app.wake.deliver;

import com.vivo.provider.VivoSettings;

/**
 * Smart call: switch between earpiece and speaker.
 */
public class SmartSwitchDeliverItem extends IntSettingDeliver {

    public SmartSwitchDeliverItem(String deliverId) {
        super(deliverId, "SmartSwitchDeliverItem", VivoSettings.System.BBK_SMART_CONVERT, false);
    }
}
