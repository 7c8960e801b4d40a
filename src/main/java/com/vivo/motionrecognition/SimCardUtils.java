/*
 * Helpers that query telephony for SIM presence, card type and readiness, and that turn the
 * platform's active SubscriptionInfo list into SIMInfo records. Every slot-based query first asks
 * isMutiCard, which returns false, so each one takes its single-card branch: isSimInserted asks
 * about slot 0 and the others use the slot-less calls. getInsertedSIMList maps each subscription
 * through covertOtherSimInfoToMe, which in turn calls getSimTypeStringBySlotId. Remote-call
 * failures in isSimInserted and getSimTypeStringBySlotId are logged and become false or null
 * rather than being thrown.
 */
package com.vivo.motionrecognition;

import android.content.ContentResolver;
import android.content.Context;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.provider.Settings;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import android.bbk.ITelephony;

import java.util.ArrayList;
import java.util.List;

public class SimCardUtils {

    /**
     * A plain record filled by covertOtherSimInfoToMe; the string defaults apply only to records
     * built some other way, since the converter overwrites them with whatever the platform
     * returns.
     */
    public static class SIMInfo {

        public int mColor;
        public int mDataRoaming;
        public String mICCId;
        public int mIconResId;
        public int mSimId;
        public String mSimType = "";
        public String mDisplayName = "";
        public String mNumber = "";
        /**
         * -1 matches SimSlot.SLOT_NONE and stays in place until a subscription's slot index is
         * copied in.
         */
        public int mSlot = -1;
        public int mDispalyNumberFormat;

        /**
         * The inserted SIM cards, as the MTK Telephony.SIMInfo.getInsertedSIMList gave them: an
         * empty list when there is none.
         */
        public static List<SIMInfo> getInsertedSIMList(Context context) {
            // The outer method returns null when the subscription manager gives no list, and that
            // null becomes a new empty list here.
            List<SIMInfo> list = SimCardUtils.getInsertedSIMList(context);
            return list != null ? list : new ArrayList<SIMInfo>();
        }
    }

    public interface SimSlot {
        /**
         * SLOT_ID1 and SLOT_SINGLE share the value 0, so a single-card slot and the first
         * dual-card slot are the same index.
         */
        static final int SLOT_DUAL = 2;
        static final int SLOT_ID1 = 0;
        static final int SLOT_ID2 = 1;
        static final int SLOT_NONE = -1;
        static final int SLOT_SINGLE = 0;
    }
    private static final String TAG = "SmartMotionSimCardUtils";

    /**
     * In the dual-card branch the radio counts as on when the mode equals slot + 1 or is 3. For
     * example, slot 1 passes with mode 2 or 3, and a missing setting reads as 3, which lets any
     * slot pass. In every case the SIM must also be inserted. Since isMutiCard returns false, only
     * isSimInserted decides.
     */
    public static boolean isSetRadioOn(ContentResolver cr, int slot) {
        boolean isOn = false;
        if (isMutiCard()) {
            int dualSimMode = Settings.System.getInt(cr, "dual_sim_mode_setting", 3);
            if (((slot + 1 == dualSimMode) || (3 == dualSimMode)) && isSimInserted(slot)) {
                isOn = true;
            }
        } else {
            isOn = isSimInserted(slot);
        }
        Log.d(TAG, "sim" + (slot + 1) + ".isSetRadioOn = " + isOn);
        return isOn;
    }

    public static boolean isSimInserted(int slotId) {
        boolean flag = false;
        // A null telephony service leaves flag false, so the method reports no SIM instead of
        // failing.
        ITelephony itelephony = ITelephony.Stub.asInterface(ServiceManager
                .getService(Context.TELEPHONY_SERVICE));
        if (itelephony != null) {
            try {
                if (isMutiCard()) {
                    flag = itelephony.isSimInsert(slotId);
                } else {
                    // In single-card mode slot 0 is queried whatever slotId was given, although
                    // the log below still prints slotId + 1.
                    flag = itelephony.isSimInsert(0);
                }
            } catch (RemoteException remoteexception) {
                remoteexception.printStackTrace();
                flag = false;
            }
        }
        Log.d(TAG, "sim" + (slotId + 1) + ".isSimInserted = " + flag);
        return flag;
    }

    public static boolean isMutiCard() {
        return false;
    }

    public static List<SIMInfo> getInsertedSIMList(Context context) {
        List<SIMInfo> other_simInfo_List = new ArrayList<SIMInfo>();
        // Only active subscriptions are listed, so an inserted SIM with no active subscription
        // gets no entry.
        List<SubscriptionInfo> simInfo_mtk = SubscriptionManager.from(context).getActiveSubscriptionInfoList();
        if (simInfo_mtk == null) {
            Log.d(TAG, "getInsertedSIMList.simInfo_mtk == null");
            // Null here means the platform returned no list; an empty platform list instead yields
            // an empty ArrayList.
            return null;
        } else {
            for (SubscriptionInfo mtk_sim : simInfo_mtk) {
                SIMInfo sim = covertOtherSimInfoToMe(mtk_sim);
                other_simInfo_List.add(sim);
            }
            return other_simInfo_List;
        }
    }

    public static SIMInfo covertOtherSimInfoToMe(
            SubscriptionInfo simInfo) {
        SIMInfo sim = new SIMInfo();
        sim.mColor = simInfo.getIconTint();
        sim.mICCId = simInfo.getIccId();
        sim.mDataRoaming = simInfo.getDataRoaming();
        // getDisplayName returns a CharSequence. String.valueOf turns it into a String, and a null
        // name becomes the text "null" rather than a null field.
        sim.mDisplayName = String.valueOf(simInfo.getDisplayName());
        sim.mNumber = simInfo.getNumber();
        sim.mSimId = simInfo.getSubscriptionId();
        sim.mSlot = simInfo.getSimSlotIndex();
        // The type lookup can return null when telephony throws, which replaces the "" default of
        // mSimType.
        sim.mSimType = getSimTypeStringBySlotId(sim.mSlot);
        // mIconResId stays 0: the platform has no SIM background table.
        return sim;
    }

    /**
     * In single-card mode slotId is ignored and the default card's type is returned. Any exception
     * during the query, including a missing service, is caught, so the result is then null.
     */
    public static String getSimTypeStringBySlotId(int slotId) {
        String simType = null;
        ITelephony iTelephony = ITelephony.Stub.asInterface(ServiceManager
                .getService(Context.TELEPHONY_SERVICE));
        try {
            if (isMutiCard()) {
                simType = iTelephony.getIccCardTypeGemini(slotId);
            } else {
                simType = iTelephony.getIccCardType();
            }
        } catch (Exception e) {
            Log.d(TAG, "catched exception.");
            e.printStackTrace();
        }
        return simType;
    }

    public static boolean isSimStateReady(int slotId) {
        boolean isReady = false;
        if (isMutiCard()) {
            // TelephonyManager.getDefault is a platform-internal accessor. Only SIM_STATE_READY
            // counts, so absent, locked or unknown states all give false.
            isReady = (TelephonyManager.SIM_STATE_READY == TelephonyManager.getDefault()
                    .getSimState(slotId));
        } else {
            isReady = (TelephonyManager.SIM_STATE_READY == TelephonyManager.getDefault()
                    .getSimState());
        }
        Log.d(TAG, "sim" + (slotId + 1) + ".isSimStateReady = " + isReady);
        return isReady;
    }

    public static int getSlotIdBySimId(Context context, int simId) {
        // simId is treated as a subscription id, and the platform lookup decides the result when
        // no slot holds it.
        return SubscriptionManager.getSlotIndex(simId);
    }

}
