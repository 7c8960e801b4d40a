/*
 * Logging facade for the motion recognition code: every method forwards to the matching AndroidLog
 * method under one fixed tag and folds the caller's tag into the message. For example,
 * info("Home", "start") logs "===Home===start" under MotionRecognition. The throwable variants
 * pass the throwable through unchanged.
 */
package motion;

import log.AndroidLog;

public abstract class MotionLog {

    private static final String TAG = "MotionRecognition";

    public static void info(String tag, String msg) {
        // String concatenation turns a null tag or message into the text null instead of failing.
        AndroidLog.info(TAG, "===" + tag + "===" + msg);
    }

    public static void debug(String tag, String msg) {
        AndroidLog.debug(TAG, "===" + tag + "===" + msg);
    }

    public static void warn(String tag, String msg) {
        AndroidLog.warn(TAG, "===" + tag + "===" + msg);
    }

    public static void warnWithThrowable(String tag, String msg, Throwable throwable) {
        AndroidLog.warnWithThrowable(TAG, "===" + tag + "===" + msg, throwable);
    }

    public static void error(String tag, String msg) {
        AndroidLog.error(TAG, "===" + tag + "===" + msg);
    }

    public static void errorWithThrowable(String tag, String msg, Throwable throwable) {
        AndroidLog.errorWithThrowable(TAG, "===" + tag + "===" + msg, throwable);
    }

    public static void verbose(String tag, String msg) {
        AndroidLog.verbose(TAG, "===" + tag + "===" + msg);
    }

    public static void verboseWithThrowable(String tag, String msg, Throwable throwable) {
        AndroidLog.verboseWithThrowable(TAG, "===" + tag + "===" + msg, throwable);
    }

    public static void fatal(String tag, String msg) {
        AndroidLog.fatal(TAG, "===" + tag + "===" + msg);
    }

}
