/*
 * Sends the System key bbk_reverse_mute_key as a plain int switch, with no availability check.
 */
package app.wake.deliver;

/**
 * Smart call: turn the phone over to mute.
 */
public class SmartCallDeliverItem extends IntSettingDeliver {

    public SmartCallDeliverItem(String deliverId) {
        super(deliverId, "SmartCallDeliverItem", "bbk_reverse_mute_key", false);
    }
}
