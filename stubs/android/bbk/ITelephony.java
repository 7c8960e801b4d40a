// Stand-in for the ROM's (MTK) members of com.android.internal.telephony.ITelephony:
// isSimInsert(int), getIccCardType() and getIccCardTypeGemini(int). getCallState() is the
// framework's own and is passed through; the SIM questions are answered by the framework
// telephony service through hasIccCardUsingSlotIndex.
package android.bbk;

import android.os.IBinder;
import android.os.RemoteException;

public class ITelephony {

    public static class Stub {
        /** Returns null when the phone service is missing, like the framework's asInterface. */
        public static ITelephony asInterface(IBinder binder) {
            com.android.internal.telephony.ITelephony telephony =
                    com.android.internal.telephony.ITelephony.Stub.asInterface(binder);
            return telephony == null ? null : new ITelephony(telephony);
        }
    }

    private final com.android.internal.telephony.ITelephony mTelephony;

    private ITelephony(com.android.internal.telephony.ITelephony telephony) {
        mTelephony = telephony;
    }

    public int getCallState() throws RemoteException {
        return mTelephony.getCallState();
    }

    public boolean isSimInsert(int slotId) throws RemoteException {
        return mTelephony.hasIccCardUsingSlotIndex(slotId);
    }

    /** Card type of the single-card phone: the one of slot 0. */
    public String getIccCardType() throws RemoteException {
        return getIccCardTypeGemini(0);
    }

    /** "SIM" when the slot holds a card, null when it is empty. */
    public String getIccCardTypeGemini(int slotId) throws RemoteException {
        // Any inserted card is reported as "SIM", whereas the MTK call names the card's type, such
        // as "USIM".
        return mTelephony.hasIccCardUsingSlotIndex(slotId) ? "SIM" : null;
    }
}
