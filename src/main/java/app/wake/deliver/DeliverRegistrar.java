/*
 * Groups one screen's delivers for a two-way transfer. On backup, collectTransferInfo reads each
 * available deliver into the caller's list. On restore, entries are queued with addTransferInfo
 * and then written by applyTransferInfo. The deliver map is built once, lazily, by the subclass's
 * register, and both paths use it.
 */
package app.wake.deliver;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import motion.MotionLog;
import motion.transfer.DeliverResult;

/**
 * The delivers of one screen, under one tag. Backup collects every available deliver's value;
 * restore takes the received entries of this tag and writes each valid value through its
 * deliver.
 */
public abstract class DeliverRegistrar {
    private static final String TAG = "DeliverRegistrar";
    /**
     * Built on first use and kept. A LinkedHashMap keeps register's insertion order, so backup
     * emits values in registration order.
     */
    private Map<String, BaseWakeDeliver> delivers;
    /**
     * Stays null until the first addTransferInfo. This class never clears it, so a second
     * applyTransferInfo call replays the same entries.
     */
    private List<DeliverResult> infoList;

    /**
     * The registrar's name: the element name of its entries in the transfer XML.
     */
    public abstract String getName();

    /**
     * Puts each deliver into deliverMap under its key.
     */
    public abstract void register(Map deliverMap);

    public String getTag() {
        return getName();
    }

    /**
     * Synchronized so that two first callers cannot both run register. The field is assigned only
     * after register returns.
     */
    private synchronized Map<String, BaseWakeDeliver> getDelivers() {
        if (delivers == null) {
            Map<String, BaseWakeDeliver> map = new LinkedHashMap<>();
            register(map);
            delivers = map;
        }
        return delivers;
    }

    /**
     * Received entries not yet applied, or null when none was received.
     */
    public List<DeliverResult> getInfoList() {
        return infoList;
    }

    public synchronized void addTransferInfo(DeliverResult info) {
        if (infoList == null) {
            infoList = new ArrayList<>();
        }
        infoList.add(info);
    }

    public void collectTransferInfo(Context context, List list) {
        for (BaseWakeDeliver deliver : getDelivers().values()) {
            if (deliver.isAvailable(context)) {
                list.add(deliver.getDeliverResult(context));
            }
        }
    }

    /**
     * Entries with an unknown name, an unavailable deliver or an invalid value are skipped. The
     * result is false when a write fails.
     */
    public boolean applyTransferInfo(Context context) {
        if (infoList == null) {
            return true;
        }
        boolean result = true;
        // Iterates over a snapshot, so entries added while the loop runs are not visited in this
        // pass.
        for (DeliverResult info : new ArrayList<>(infoList)) {
            BaseWakeDeliver deliver = getDelivers().get(info.getName());
            if (deliver == null || !deliver.isAvailable(context)
                    || !deliver.isValueValid(context, info.getValue())) {
                MotionLog.info(TAG, "skip " + getTag() + " " + info.getName() + "=" + info.getValue());
                continue;
            }
            // A write that returns false or throws marks the result false without stopping the
            // loop, so the remaining entries are still applied.
            try {
                if (!deliver.applyValue(context, info.getValue())) {
                    result = false;
                }
            } catch (Exception e) {
                MotionLog.warnWithThrowable(TAG, "applyValue " + info.getName(), e);
                result = false;
            }
        }
        return result;
    }
}
