// Stand-in for the ROM's com.bbk.common.preference.BBKPreference, the ROM library's plain
// preference row. The old screens use only what android.preference.Preference gives.
package com.bbk.common.preference;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;

public class BBKPreference extends Preference {

    public BBKPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BBKPreference(Context context) {
        super(context);
    }
}
