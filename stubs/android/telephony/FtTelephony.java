/*
 * Stand-in for the ROM's android.telephony.FtTelephony, answered by the framework's
 * SubscriptionManager and TelephonyManager.
 */
package android.telephony;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class FtTelephony {
    private final Context context;

    FtTelephony(Context context) {
        this.context = context;
    }

    public List<FtSubInfo> getActiveSubInfoList() {
        List<FtSubInfo> result = new ArrayList<>();
        List<SubscriptionInfo> infos = context.getSystemService(SubscriptionManager.class)
                .getActiveSubscriptionInfoList();
        if (infos != null) {
            for (SubscriptionInfo info : infos) {
                result.add(new FtSubInfo(info.getSimSlotIndex(), String.valueOf(info.getDisplayName())));
            }
        }
        return result;
    }

    public int getSimState(int slotId) {
        return context.getSystemService(TelephonyManager.class).getSimState(slotId);
    }

    public int getSubIdBySlot(int slotId) {
        SubscriptionInfo info = context.getSystemService(SubscriptionManager.class)
                .getActiveSubscriptionInfoForSimSlotIndex(slotId);
        return info == null ? SubscriptionManager.INVALID_SUBSCRIPTION_ID : info.getSubscriptionId();
    }

    public boolean isRadioOn(int slotId) {
        return getSimState(slotId) == TelephonyManager.SIM_STATE_READY;
    }

    public boolean isMultiSimCard() {
        return context.getSystemService(TelephonyManager.class).getActiveModemCount() > 1;
    }
}
