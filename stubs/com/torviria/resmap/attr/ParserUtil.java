// Stand-in for the widget library's com.torviria.resmap.attr.ParserUtil, which is not in this tree.
package com.torviria.resmap.attr;

public class ParserUtil {
    /** Ids of real resources have a package byte and a type byte. */
    public static boolean isValidResId(int resId) {
        return (resId >>> 24) != 0 && ((resId >> 16) & 0xff) != 0;
    }
}
