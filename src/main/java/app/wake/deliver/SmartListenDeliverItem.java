/*
 * Transfers the System smart-listen int switch using the base class's read, write and always-true
 * availability.
 */
package app.wake.deliver;

import com.vivo.provider.VivoSettings;

/**
 * Smart call: smart answer (raise to answer).
 */
public class SmartListenDeliverItem extends IntSettingDeliver {

    public SmartListenDeliverItem(String deliverId) {
        super(deliverId, "SmartListenDeliverItem", VivoSettings.System.BBK_SMART_LISTEN, false);
    }
}
