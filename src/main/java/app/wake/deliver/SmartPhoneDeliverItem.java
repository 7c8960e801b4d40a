/*
 * Transfers the System smart-phone int switch unchanged through IntSettingDeliver, which always
 * reports it available.
 */
package app.wake.deliver;

import com.vivo.provider.VivoSettings;

/**
 * Smart call: the smart call switch.
 */
public class SmartPhoneDeliverItem extends IntSettingDeliver {

    public SmartPhoneDeliverItem(String deliverId) {
        super(deliverId, "SmartPhoneDeliverItem", VivoSettings.System.BBK_SMART_PHONE, false);
    }
}
