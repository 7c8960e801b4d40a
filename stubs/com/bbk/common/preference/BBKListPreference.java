// Stand-in for the ROM's com.bbk.common.preference.BBKListPreference, the ROM library's
// list preference. The old screens use only what android.preference.ListPreference gives.
package com.bbk.common.preference;

import android.content.Context;
import android.preference.ListPreference;
import android.util.AttributeSet;

public class BBKListPreference extends ListPreference {

    public BBKListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BBKListPreference(Context context) {
        super(context);
    }
}
