/*
 * Calls platform and vendor methods by name through reflection and catches and logs every failure
 * via HoverDebug.logWarn, so callers never see these exceptions. Lookups that return a value give
 * null on failure. interceptPointerIcon and setPointerIconType cache their Method in static fields
 * after the first successful lookup. The other methods resolve the class and method again on each
 * call through invokeNoArgMethod or invokeWithArgMethod.
 */
package app.hover;

import android.hardware.input.InputManager;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.widget.hover.HoverEffect;

import java.lang.reflect.Method;

/*
 * Reflection methods for code in hover package.
 */
public abstract class HoverReflection {
    /**
     * Filled lazily. If a lookup fails, the field stays null and the lookup is retried on the next
     * call.
     */
    private static Method setPointerIconTypeMethod;
    private static Method interceptPointerIconMethod;

    /**
     * titleView is the object invoked on; enableHover always receives false.
     */
    public static void disableTitleHover(Object titleView) {
        invokeWithArgMethod("com.vivo.common.BbkTitleView", "enableHover",
                boolean.class, titleView, false);
    }

    public static String getDeviceType() {
        Object o = invokeNoArgMethod("android.util.FtDeviceInfo","getDeviceType", null);
        // Null both when the invoked method returns null and when the call failed.
        return (o != null) ? (String) o : null;
    }

    /**
     * object is the receiver. getDeviceType passes null, which Method.invoke accepts only for a
     * static method. Otherwise the exception is logged and null returned.
     */
    private static Object invokeNoArgMethod(String className, String methodName, Object object) {
        try {
            final Class<?> cls = Class.forName(className);
            // getDeclaredMethod finds only methods declared on that exact class, not inherited
            // ones.
            final Method m = cls.getDeclaredMethod(methodName);
            m.setAccessible(true);
            return m.invoke(object);
        } catch (Exception e) {
            HoverDebug.logWarn(e.toString());
        }
        return null;
    }

    public static View getFirstHoverChild(ViewGroup v) {
        Object o = invokeNoArgMethod("android.view.ViewGroup", "getFirstHoverChild", v);
        return (o != null) ? (View) o : null;
    }

    public static void interceptPointerIcon(ViewGroup v, boolean intercept) {
        try {
            if (interceptPointerIconMethod == null) {
                final Class<?> cls = Class.forName("android.view.ViewGroup");
                interceptPointerIconMethod = cls.getDeclaredMethod(
                        "interceptPointerIcon",
                        boolean.class);
                interceptPointerIconMethod.setAccessible(true);
            }
            // intercept is boxed here and unboxed by reflection into the boolean parameter.
            interceptPointerIconMethod.invoke(v, intercept);
        } catch (Throwable t) {
            // Catches Throwable, so errors during lookup are logged as well as exceptions.
            HoverDebug.logWarn(t.toString());
        }
    }

    /**
     * Single-argument form. parameterClass must equal the declared parameter type exactly, for
     * example boolean.class or int.class for primitives.
     */
    private static void invokeWithArgMethod(String className, String methodName, Class parameterClass, Object object, Object args) {
        try {
            final Class<?> cls = Class.forName(className);
            final Method m = cls.getDeclaredMethod(methodName, parameterClass);
            m.setAccessible(true);
            m.invoke(object, args);
        } catch (Exception e) {
            HoverDebug.logWarn(e.toString());
        }
    }

    public static void setHoverEffect(View v, HoverEffect effect) {
        invokeWithArgMethod("com.vivo.widget.title.VivoTitleView", "setHoverEffect",
                HoverEffect.class, v, effect);
    }

    public static void setNightMode(View v, int mode) {
        // mode is boxed to Integer and converted back to int by reflection.
        invokeWithArgMethod("android.view.View", "setNightMode", int.class, v, mode);
    }

    public static void setPointerIconType(InputManager im, int style) {
        try {
            if (setPointerIconTypeMethod == null) {
                final Class<?> cls = Class.forName("android.hardware.input.InputManager");
                setPointerIconTypeMethod = cls.getDeclaredMethod("setPointerIconType",
                        int.class);
                setPointerIconTypeMethod.setAccessible(true);
            }
            setPointerIconTypeMethod.invoke(im, style);
        } catch (Throwable t) {
            HoverDebug.logWarn(t.toString());
        }
    }
}
