/*
 * Checks whether the device offers the AON gesture capability and reports user activity to the
 * power manager. It reaches the AonManager class and the userActivity method through reflection
 * and catches any failure. isAonHardwareSupport needs both a declared system feature and a
 * positive isGestureSupported answer. The manager instance and its method handle are cached in
 * static fields shared by every caller.
 */
package gesture.guide;

import android.content.Context;
import android.os.PowerManager;

import java.lang.reflect.Method;

import motion.MotionLog;

public abstract class AonUtils {
    private static final String TAG = "AONUtils";
    /**
     * Set by the first successful getInstance call, using that call's Context, and reused later
     * even when a caller passes a different Context.
     */
    private static Object aonManager = null;
    private static Method gestureSupportMethod;

    public static boolean isAonHardwareSupport(Context context) {
        // The version argument 1 requires the feature to be declared with version 1 or higher.
        boolean hardwareSupport = context.getPackageManager().hasSystemFeature("vendor.vivo.hardware.aon", 1);
        MotionLog.error(TAG, "isAONHardwareSupport: " + hardwareSupport);
        if (hardwareSupport && AonUtils.isGestureSupported(context)) {
            return true;
        }
        return false;
    }

    public static boolean isGestureSupported(Context context) {
        // Defaults to true: a missing class or method, or a throwing call, leaves it true, so only
        // an explicit false from the manager turns gestures off.
        boolean isSupportGesture = true;
        try {
            Class aonManagerClass = Class.forName("com.vivo.aon.core.AonManager");
            Method getInstanceMethod = aonManagerClass.getDeclaredMethod("getInstance", new Class[]{Context.class});
            if (aonManager == null) {
                aonManager = getInstanceMethod.invoke(null, new Object[]{context});
            }
            if (gestureSupportMethod == null) {
                gestureSupportMethod = aonManagerClass.getMethod("isGestureSupport");
            }
            if (!(aonManager == null || gestureSupportMethod == null)) {
                isSupportGesture = ((Boolean) gestureSupportMethod.invoke(aonManager, new Object[0])).booleanValue();
            }
        } catch (Exception e) {
            MotionLog.debug(TAG, "no method isGestureSupport: " + e);
        }
        MotionLog.error(TAG, "isSupportGesture: " + isSupportGesture);
        return isSupportGesture;
    }

    public static void invokeUserActivity(PowerManager pm, long eventTime, boolean noChangeLights) {
        try {
            // userActivity(long, boolean) is looked up on every call, and any failure is only
            // logged, so nothing reaches the caller.
            Class.forName("android.os.PowerManager").getMethod("userActivity", new Class[]{Long.TYPE, Boolean.TYPE}).invoke(pm, new Object[]{eventTime, noChangeLights});
        } catch (Exception e) {
            MotionLog.error(TAG, "no method setCameraMode, may be it is not ported....");
        }
    }
}
