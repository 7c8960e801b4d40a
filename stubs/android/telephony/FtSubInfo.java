/*
 * Stand-in for the ROM's android.telephony.FtSubInfo: the slot and display name of an active SIM.
 */
package android.telephony;

public class FtSubInfo {
    public int mSlotId;
    public String mDisplayName;

    public FtSubInfo(int slotId, String displayName) {
        mSlotId = slotId;
        mDisplayName = displayName;
    }
}
