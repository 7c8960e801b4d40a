/*
 * Defines the contract each transferable setting meets. A registrar asks isAvailable before it
 * reads through getDeliverResult, or before it checks isValueValid and then writes with
 * applyValue.
 */
package app.wake.deliver;

import android.content.Context;

import motion.transfer.DeliverResult;

/**
 * One transferable setting. deliverId is the tag of the registrar that built it; the deliver's
 * name is its key in the registrar's map and the attribute name in the transfer XML.
 */
public abstract class BaseWakeDeliver {
    protected String deliverId;

    public BaseWakeDeliver(String deliverId) {
        this.deliverId = deliverId;
    }

    public abstract boolean isValueValid(Context context, String newValueStr);

    public abstract boolean isAvailable(Context context);

    public abstract DeliverResult getDeliverResult(Context context);

    public abstract boolean applyValue(Context context, String newValueStr);

    public abstract String getDeliverName();

    /**
     * Defaults to the deliver name. applyTransferInfo looks delivers up by the received name, so a
     * key that differs from the name leaves that deliver unmatched on restore.
     */
    public String getKey() {
        return getDeliverName();
    }
}
