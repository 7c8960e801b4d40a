// Stand-in for the widget library's com.torviria.core.utils.VLogUtils (log wrapper), which is not in this tree.
package com.torviria.core.utils;

import android.util.Log;

public class VLogUtils {
    private static final String TAG = "torviria";

    /** Verbose widget logging, on when the "torviria" tag is loggable at DEBUG. */
    public static boolean sIsDebugOn = Log.isLoggable(TAG, Log.DEBUG);

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Exception e) {
        Log.e(tag, msg, e);
    }
}
