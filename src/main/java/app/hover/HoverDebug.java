/*
 * Holds a process-wide debug switch and logging helpers that prefix each message with the calling
 * class and method. The switch is read once, at class load, from an integer system property, and
 * can be overridden at runtime. Debug and warning output is dropped unless the switch is on, while
 * errors are always written.
 */
package app.hover;

import java.lang.reflect.Method;

import log.AndroidLog;

public abstract class HoverDebug {
    /**
     * On only when the property reads exactly 1; the default of 0 and any failed lookup leave it
     * off.
     */
    private static boolean debugEnabled = getSystemPropertyInt("com.torviria.debug", 0) == 1;

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    public static void setDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }

    public static void logDebug(String text) {
        if (debugEnabled) {
            // Index 3 of the current thread's stack trace supplies the class and method prefix.
            // Routing this call through an extra wrapper method would change which frame is named.
            StackTraceElement stackTraceElement = Thread.currentThread().getStackTrace()[3];
            String caller = stackTraceElement.getClassName() + "#" + stackTraceElement.getMethodName() + "--> ";
            AndroidLog.debug("HoverEffectDebug", caller + text);
        }
    }

    public static void logWarn(String text) {
        if (debugEnabled) {
            StackTraceElement stackTraceElement = Thread.currentThread().getStackTrace()[3];
            String caller = stackTraceElement.getClassName() + "#" + stackTraceElement.getMethodName() + "--> ";
            AndroidLog.warn("HoverEffectDebug", caller + text);
        }
    }

    public static void logError(String text) {
        // Unlike logDebug and logWarn, this logs whether or not the debug switch is on.
        StackTraceElement stackTraceElement = Thread.currentThread().getStackTrace()[3];
        String caller = stackTraceElement.getClassName() + "#" + stackTraceElement.getMethodName() + "--> ";
        AndroidLog.error("HoverEffectDebug", caller + text);
    }

    // Reads a system property through the hidden SystemProperties class, falling back to def
    public static int getSystemPropertyInt(String key, int def) {
        // Any exception from the lookup, such as the class or method being unavailable, leaves
        // value at def.
        int value = def;
        try {
            Class<?> cls = Class.forName("android.os.SystemProperties");
            Method method = cls.getDeclaredMethod("getInt", String.class, Integer.TYPE);
            // getInt is static, so the receiver passed to invoke is ignored. The boxed result is
            // unboxed by the int cast.
            value = (int) method.invoke(cls, key, def);
        } catch (Exception ignored) {
        }
        return value;
    }
}
