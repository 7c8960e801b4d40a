/*
 * Transfers the System smart-touch int switch, which the base class reports as available on every
 * device.
 */
package app.wake.deliver;

import com.vivo.provider.VivoSettings;

/**
 * Smart call: answer by touch (swipe answer).
 */
public class SmartAnswerDeliverItem extends IntSettingDeliver {

    public SmartAnswerDeliverItem(String deliverId) {
        super(deliverId, "SmartAnswerDeliverItem", VivoSettings.System.BBK_SMART_TOUCH_SETTING, false);
    }
}
