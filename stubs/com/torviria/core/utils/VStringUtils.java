// Stand-in for the widget library's com.torviria.core.utils.VStringUtils, which is not in this tree.
package com.torviria.core.utils;

import android.text.TextUtils;

public class VStringUtils {
    /** True when both are non-null and equal. */
    public static boolean equalNoNull(String a, String b) {
        return a != null && b != null && a.equals(b);
    }

    public static boolean isEmpty(String s) {
        return TextUtils.isEmpty(s);
    }

    /** Simple class name of the object, or "null". */
    public static String getObjectSimpleName(Object o) {
        return o == null ? "null" : o.getClass().getSimpleName();
    }
}
