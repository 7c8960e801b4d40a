// Stand-in for the widget library's com.torviria.core.utils.VReflectionUtils, which is not in this tree.
package com.torviria.core.utils;

import java.lang.reflect.Method;

public class VReflectionUtils {
    /** Overseas builds set ro.vivo.product.overseas to "yes". */
    public static boolean isOverSeas() {
        return "yes".equals(getSystemProperty("ro.vivo.product.overseas", "no"));
    }

    /** Calls a static method by name; null when the class or method is missing or throws. */
    public static Object invokeStaticMethod(String className, String methodName, Class[] types, Object[] args) {
        try {
            Method method = Class.forName(className).getDeclaredMethod(methodName, types);
            method.setAccessible(true);
            return method.invoke(null, args);
        } catch (Throwable e) {
            return null;
        }
    }

    /** Calls the ROM's View.setNightMode(int) when the platform has it; a no-op otherwise. */
    public static void setNightMode(android.view.View view, int mode) {
        try {
            Method method = android.view.View.class.getMethod("setNightMode", int.class);
            method.invoke(view, mode);
        } catch (Throwable e) {
            // Not the ROM: nothing to set.
        }
    }

    /** Calls an instance method by name (also a non-public one); null when it is missing or throws. */
    public static Object invokeMethod(Object target, String methodName, Class[] types, Object[] args) {
        if (target == null) {
            return null;
        }
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Method method = c.getDeclaredMethod(methodName, types);
                method.setAccessible(true);
                return method.invoke(target, args);
            } catch (NoSuchMethodException e) {
                // look in the superclass
            } catch (Throwable e) {
                return null;
            }
        }
        return null;
    }

    static String getSystemProperty(String key, String def) {
        Object value = invokeStaticMethod("android.os.SystemProperties", "get", new Class[]{String.class, String.class}, new Object[]{key, def});
        return value != null ? value.toString() : def;
    }
}
