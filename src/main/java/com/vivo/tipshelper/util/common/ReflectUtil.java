/*
 * Calls hidden platform methods by reflection: it reads system properties through
 * android.os.SystemProperties and switches a dialog's window slide and a view's or web settings'
 * night mode. Every public method catches its own exceptions and logs them through SLog, so a
 * missing method never reaches the caller. On failure, the property reads fall back to the
 * supplied default, or to null for the one-argument lookup. The property readers resolve their
 * methods through getObjectMethod, which makes the declared method accessible before it is
 * invoked.
 */
package com.vivo.tipshelper.util.common;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.view.View;
import android.webkit.WebSettings;

import java.lang.reflect.Method;

/** function: 反射管理类 */
public final class ReflectUtil {

    private static final String TAG = "ReflectUtil";

    public static int getSystemProperties(String key,int defaultValue){
        // Routes to the reflective getInt, and the cast assumes that call returns an Integer. On
        // any failure the boxed default comes back, so getSystemProperties("k", 5) yields 5.
        return (Integer) getSystemProperties("getInt",key,defaultValue);
    }

    /**
     * Looks up a static method of android.os.SystemProperties by name that takes the key and a
     * default of the given default's type: (String, int) for an Integer, else (String, String).
     * Any failure is logged and the given default is returned unchanged.
     */
    public static Object getSystemProperties(String methodName,String key,Object defaultValue){
        //通过反射调用系统类的方法
        Object value = defaultValue;
        try {
            @SuppressLint("PrivateApi") Class<?> SystemProperties = Class.forName("android.os.SystemProperties");
            //参数类型
            Class<?>[] typeArgs = new Class[2];
            typeArgs[0] = String.class;
            typeArgs[1] = defaultValue instanceof Integer ? int.class : String.class;
            Method method = ReflectUtil.getObjectMethod(SystemProperties,methodName, typeArgs);
            // The receiver is null because the target method is static, and the default is passed
            // on as its second argument.
            value = method.invoke(null, key, defaultValue);
        } catch (Exception e) {
            SLog.e(TAG, e);
        }
        return value;
    }

    public static String getSystemProperties(String key) {
        //通过反射调用系统类的方法
        String value = null;
        try {
            @SuppressLint("PrivateApi") Class<?> SystemProperties = Class.forName("android.os.SystemProperties");
            //参数类型
            Class<?>[] typeArgs = new Class[1];
            typeArgs[0] = String.class;
            // Resolves the one-argument get(String) overload, whose result is then cast to String.
            Method method = ReflectUtil.getObjectMethod(SystemProperties,"get", typeArgs);
            Object result = method.invoke(null, key);
            value = (String)result;
        } catch (Exception e) {
            SLog.e(TAG, e);
        }
        return value;
    }

    public static String getSystemProperties(String key,String defaultValue) {
        // Takes the same reflective path with a String default, so the (String, String) overload
        // of get is chosen.
        return (String)getSystemProperties("get",key,defaultValue);
    }

    private ReflectUtil() {
    }

    public static void disableWindowSlide(AlertDialog alertDialog) {
        Class c = alertDialog.getClass();
        try {
            // getMethod finds only public methods, including inherited ones, unlike the
            // getDeclaredMethod used elsewhere. If the dialog class has no setWindowSlide, the
            // exception is logged and the dialog stays unchanged.
            Method setWindowSlide = c.getMethod("setWindowSlide", boolean.class);
            setWindowSlide.invoke(alertDialog, false);
        } catch (Exception e) {
            SLog.e(TAG, " " + e.getMessage());
        }
    }

    public static Method getObjectMethod(Class<?> cls, String methodName, Class<?>... parasClazz)
            throws Exception {
        // getDeclaredMethod searches only cls itself and not its superclasses, so callers must
        // pass the declaring class. setAccessible lets non-public methods be invoked.
        Method method = cls.getDeclaredMethod(methodName, parasClazz);
        method.setAccessible(true);
        return method;
    }

    @SuppressLint("PrivateApi")
    public static void setViewNightMode(View view, int nightMode) {
        try {
            Class viewClass = Class.forName("android.view.View");
            // The lookup is made on View itself, so it resolves even when view is a subclass;
            // invoke still dispatches to any override.
            Method nightModeMethod = viewClass.getDeclaredMethod("setNightMode", int.class);
            nightModeMethod.setAccessible(true);
            nightModeMethod.invoke(view, nightMode);
        } catch (Exception e) {
            SLog.e(TAG, "e = " + e.getMessage());
        }
    }

    public static void setWebViewDarkMode(WebSettings webSettings, int darkMode) {
        try {
            // Same approach as for View, resolved on WebSettings and invoked on the given
            // instance.
            Method nightModeMethod = WebSettings.class.getDeclaredMethod("setNightMode", int.class);
            nightModeMethod.setAccessible(true);
            nightModeMethod.invoke(webSettings, darkMode);
        } catch (Exception e) {
            SLog.e(TAG, "e = " + e.getMessage());
        }
    }
}
