/*
 * Stand-in for the ROM's android.telephony.FtTelephonyAdapter: hands out the FtTelephony of a
 * context.
 */
package android.telephony;

import android.content.Context;

public final class FtTelephonyAdapter {
    private FtTelephonyAdapter() {
    }

    public static FtTelephony getFtTelephony(Context context) {
        return new FtTelephony(context);
    }
}
