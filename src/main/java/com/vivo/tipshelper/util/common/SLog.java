/*
 * Gates log output behind one static level and forwards the allowed messages to AndroidLog with a
 * prefixed tag. Each method compares sLogLevel against its own threshold, from VERBOSE 1 to ERROR
 * 5, and logs only when the level reaches it. The level starts at 0, so nothing is logged until
 * setDebugMode(true) raises it.
 */
package com.vivo.tipshelper.util.common;

import log.AndroidLog;

/** function: 日志管理类 */
public final  class SLog {

    private static final int VERBOSE = 1;
    private static final int DEBUG = 2;
    private static final int INFO = 3;
    private static final int WARN = 4;
    private static final int ERROR = 5;

    private static int sLogLevel;

    private static final String TAG_PREFIX = "tips_helper";

    public static void d(String tag, String msg) {
        if (sLogLevel >= DEBUG) {
            AndroidLog.logDebug(vTag(tag), msg);
        }
    }

    public static void e(String tag, String msg) {
        if (sLogLevel >= ERROR) {
            AndroidLog.logError(vTag(tag), msg);
        }
    }

    public static void i(String tag, String msg) {
        if (sLogLevel >= INFO) {
            AndroidLog.logInfo(vTag(tag), msg);
        }
    }

    public static void v(String tag, String msg) {
        if (sLogLevel >= VERBOSE) {
            AndroidLog.logVerbose(vTag(tag), msg);
        }
    }

    public static void w(String tag, String msg) {
        if (sLogLevel >= WARN) {
            AndroidLog.logWarn(vTag(tag), msg);
        }
    }

    public static void d(String tag, String msg, Throwable t) {
        if (sLogLevel >= DEBUG) {
            AndroidLog.logDebug(vTag(tag), msg, t);
        }
    }

    public static void e(String tag, String msg, Throwable t) {
        if (sLogLevel >= ERROR) {
            AndroidLog.logError(vTag(tag), msg, t);
        }
    }

    public static void i(String tag, String msg, Throwable t) {
        if (sLogLevel >= INFO) {
            AndroidLog.logInfo(vTag(tag), msg, t);
        }
    }

    public static void v(String tag, String msg, Throwable t) {
        if (sLogLevel >= VERBOSE) {
            AndroidLog.logVerbose(vTag(tag), msg, t);
        }
    }

    public static void w(String tag, String msg, Throwable t) {
        if (sLogLevel >= WARN) {
            AndroidLog.logWarn(vTag(tag), msg, t);
        }
    }

    public static void e(String tag, Throwable t) {
        if (sLogLevel >= ERROR) {
            // When logging is on, t must be non-null, because its message is read here to become
            // the log text.
            AndroidLog.logError(vTag(tag), t.getMessage(), t);
        }
    }

    public static void w(String tag, Throwable t) {
        if (sLogLevel >= WARN) {
            AndroidLog.logWarn(vTag(tag), t);
        }
    }

    private SLog() {
    }

    public static void setDebugMode(boolean inDebugMode) {
        // Works as all-or-nothing: 6 is above ERROR, so every method logs, and 0 is below VERBOSE,
        // so none does. No level in between is ever set here.
        sLogLevel = inDebugMode ? 6 : 0;
    }

    private static String vTag(String tag) {
        // Plain concatenation with no separator, so tag "TipsUtils" becomes
        // "tips_helperTipsUtils".
        return TAG_PREFIX + tag;
    }
}
