/*
 * Static logging wrappers that prefix each tag with "ResponsiveDebug/" and forward to AndroidLog
 * only while the enabled switch is on.
 */
package app.screen;

import log.AndroidLog;

/**
 * Classname:ResponsiveLog
 */
public abstract class ResponsiveLog {
    /**
     * Fixed at true in this class, so each call is forwarded.
     */
    private static boolean enabled = true;

    /**
     * INFO 日志
     *
     * @param tag tag
     * @param message msg
     */
    public static void info(String tag, String message) {
        if(enabled) {
            AndroidLog.info("ResponsiveDebug/" + tag, message);
        }
    }

    public static void debug(String tag, String message) {
        if(enabled) {
            AndroidLog.debug("ResponsiveDebug/" + tag, message);
        }
    }

    public static void errorWithException(String tag, String message, Exception e) {
        if (enabled) {
            AndroidLog.errorWithException("ResponsiveDebug/" + tag, message, e);
        }
    }

    /**
     * trace regular method call stack
     * @param callTag
     */
    public static void traceCaller(String callTag) {
        if (enabled) {
            StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
            // Takes a fixed frame index of the current thread's stack trace; calling this through
            // another helper method shifts which caller is reported.
            StackTraceElement caller = stackTrace[3];
            String callerInfo = caller.getClassName() + "#" + caller.getMethodName() + "--> ";
            // Logs under the bare tag, without a suffix.
            AndroidLog.warning("ResponsiveDebug", callerInfo + callTag);
        }
    }

    /**
     * WARNING 日志
     *
     * @param tag TAG
     * @param message MESSAGE
     */
    public static void warning(String tag, String message) {
        if(enabled) {
            AndroidLog.warning("ResponsiveDebug/" + tag, message);
        }
    }
}
