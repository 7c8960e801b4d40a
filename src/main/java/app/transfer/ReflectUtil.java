/*
 * Reflection helpers that look up a public method and invoke it, logging failures and returning
 * null instead of throwing, so a null from findMethod can go straight into invokeMethod, which
 * then also returns null.
 */
package app.transfer;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;

import log.AndroidLog;

public abstract class ReflectUtil {
    private static final String TAG = ReflectUtil.class.getSimpleName() + " ";

    /**
     * Null comes back both when method is null and when the call fails with an access, argument or
     * invocation error.
     */
    public static Object invokeMethod(Object object, Method method, Object... args) {
        Object result = null;
        if (method != null) {
            try {
                method.setAccessible(true);
                result = method.invoke(object, args);
            } catch (IllegalAccessException e) {
                AndroidLog.error(TAG, e.toString());
                result = null;
            } catch (IllegalArgumentException e2) {
                AndroidLog.error(TAG, e2.toString());
                result = null;
            } catch (InvocationTargetException e3) {
                AndroidLog.error(TAG, e3.toString());
                result = null;
            }
        }
        return result;
    }

    /**
     * getMethod finds only public methods, inherited ones included; on no match the arguments are
     * logged and null is returned.
     */
    public static Method findMethod(Class<?> clazz, String methodName, Class<?>... parameterClass) {
        Method method = null;
        try {
            method = clazz.getMethod(methodName, (Class[]) parameterClass);
            return method;
        } catch (NoSuchMethodException e) {
            AndroidLog.error(TAG, "getMethod: " + clazz);
            AndroidLog.error(TAG, "getMethod: " + methodName);
            AndroidLog.error(TAG, "getMethod: " + Arrays.toString(parameterClass));
            AndroidLog.errorWithThrowable(TAG, "getMethod: ", e);
            return method;
        }
    }
}
