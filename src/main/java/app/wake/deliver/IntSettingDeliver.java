/*
 * Implements the shared read and write for int switches. getDeliverResult reads the chosen
 * settings table with -1 as the default. applyValue parses the text back and stores it, after the
 * registrar has checked the text with isValueValid. Subclasses pick the name, key and table, and
 * may narrow isAvailable.
 */
package app.wake.deliver;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;

import motion.common.MotionUtils;
import motion.transfer.DeliverResult;

/**
 * A switch stored as an int in Settings.System (or Settings.Secure). It is sent as its number,
 * "-1" when unset, and only "0" or "1" is written back.
 */
public abstract class IntSettingDeliver extends BaseWakeDeliver {
    private final String deliverName;
    private final String settingKey;
    /**
     * True selects Settings.Secure and false selects Settings.System, for both reading and
     * writing.
     */
    private final boolean secure;

    protected IntSettingDeliver(String deliverId, String deliverName, String settingKey, boolean secure) {
        super(deliverId);
        this.deliverName = deliverName;
        this.settingKey = settingKey;
        this.secure = secure;
    }

    @Override
    public boolean isValueValid(Context context, String newValueStr) {
        // By the class rule only "0" and "1" pass, so a "-1" sent for an unset setting is skipped
        // on restore rather than written.
        return MotionUtils.isBinaryFlag(newValueStr);
    }

    @Override
    public boolean isAvailable(Context context) {
        return true;
    }

    @Override
    public DeliverResult getDeliverResult(Context context) {
        ContentResolver resolver = context.getContentResolver();
        int value = secure ? Settings.Secure.getInt(resolver, settingKey, -1)
                : Settings.System.getInt(resolver, settingKey, -1);
        return new DeliverResult(deliverId, getDeliverName(), String.valueOf(value));
    }

    @Override
    public boolean applyValue(Context context, String newValueStr) {
        // Relies on isValueValid having run first. Non-numeric text would throw
        // NumberFormatException here, which applyTransferInfo catches and counts as a failed
        // write.
        int newValue = Integer.parseInt(newValueStr);
        ContentResolver resolver = context.getContentResolver();
        return secure ? Settings.Secure.putInt(resolver, settingKey, newValue)
                : Settings.System.putInt(resolver, settingKey, newValue);
    }

    @Override
    public String getDeliverName() {
        return deliverName;
    }
}
