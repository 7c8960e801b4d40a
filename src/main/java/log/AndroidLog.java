/*
 * Static pass-throughs to android.util.Log, grouped by level. Every method forwards the tag,
 * message and throwable unchanged, adding no filtering or formatting of its own. Several names map
 * to the same Log call, so callers can use whichever naming their code already follows.
 */
package log;

import android.util.Log;

/**
 * The app's one logging helper over android.util.Log. The short names (debug, warn ...) and the
 * log* names of the tips helper are the same calls; fatal logs through Log.wtf.
 */
public final class AndroidLog {

    private AndroidLog() {
    }

    public static void verbose(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void verboseWithThrowable(String tag, String msg, Throwable tr) {
        Log.v(tag, msg, tr);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    /**
     * Same call as warnWithThrowable: both reach Log.w with the throwable, whose stack trace is
     * appended to the entry.
     */
    public static void warn(String tag, String msg, Throwable tr) {
        Log.w(tag, msg, tr);
    }

    public static void warnWithThrowable(String tag, String msg, Throwable tr) {
        Log.w(tag, msg, tr);
    }

    /**
     * Another alias of the two-argument warn.
     */
    public static void warning(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void error(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }

    public static void errorWithThrowable(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }

    /**
     * Identical to errorWithThrowable and the three-argument error. Log.e appends the throwable's
     * stack trace.
     */
    public static void errorWithException(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }

    /**
     * Log.wtf is meant for conditions that should never happen, and depending on platform settings
     * it may do more than write a log line.
     */
    public static void fatal(String tag, String msg) {
        Log.wtf(tag, msg);
    }

    public static void logVerbose(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void logVerbose(String tag, String msg, Throwable tr) {
        Log.v(tag, msg, tr);
    }

    public static void logDebug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void logDebug(String tag, String msg, Throwable tr) {
        Log.d(tag, msg, tr);
    }

    public static void logInfo(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void logInfo(String tag, String msg, Throwable tr) {
        Log.i(tag, msg, tr);
    }

    public static void logWarn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void logWarn(String tag, String msg, Throwable tr) {
        Log.w(tag, msg, tr);
    }

    /**
     * Logs only the throwable, with no message text, through Log.w(String, Throwable).
     */
    public static void logWarn(String tag, Throwable tr) {
        Log.w(tag, tr);
    }

    public static void logError(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void logError(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }
}
