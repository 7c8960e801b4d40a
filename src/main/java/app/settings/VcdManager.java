/*
 * Reports user actions, such as switch toggles, as single analytics events through
 * EventTransferProxy. The report helpers send under category A781, while reportEvent takes any
 * category. A shared instance is created lazily by getInstance. Every report passes through
 * reportEvent into sendSingleEvent, which logs and drops any Exception the proxy throws, so a
 * failed report does not reach the caller.
 */
package app.settings;

import android.app.Activity;
import android.content.Context;

import com.vivo.motionrecognition.MotionConfig;
import com.vivo.vcode.transbaseproxy.EventTransferProxy;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import motion.MotionLog;

public class VcdManager {
    private static VcdManager instance;

    /**
     * The passed context is not kept, and the instance holds no state.
     */
    VcdManager(Context context) {
    }

    private void sendSingleEvent(String category, String tag, long duration, long beginTime, Map params) {
        try {
            EventTransferProxy.singleEvent(category, tag, duration, beginTime, params);
        } catch (Exception e) {
            MotionLog.warnWithThrowable("VCDManager", "VC_S: ", e);
        }
    }

    /**
     * Falls back to MotionConfig.getInstance() when context is null. Only the first call's context
     * is used; later arguments are ignored once the instance exists.
     */
    public static VcdManager getInstance(Context context) {
        if (instance == null) {
            if (context == null) {
                context = MotionConfig.getInstance();
            }
            instance = new VcdManager(context.getApplicationContext());
        }
        return instance;
    }

    // Reads the hidden mReferrer field of Activity through reflection
    public static String getReferrer(Activity activity) {
        try {
            Field declaredField = Class.forName("android.app.Activity").getDeclaredField("mReferrer");
            declaredField.setAccessible(true);
            return (String) declaredField.get(activity);
        } catch (Exception e) {
            MotionLog.debug("VCDManager", "reflectGetReferrer error: " + e);
            return "";
        }
    }

    public void reportSwitchClick(String tag, String switchName, String checked, String page, String className) {
        HashMap hashMap = new HashMap();
        hashMap.put("sw_name", switchName);
        hashMap.put("sw_ck", checked);
        hashMap.put("page", page);
        hashMap.put("class_name", className);
        reportEvent("A781", tag, hashMap);
    }

    /**
     * Sends the same event as reportSwitchClick, with the boolean turned into "1" or "0" for
     * sw_ck.
     */
    public void reportSwitchState(String tag, String switchName, boolean checked, String page, String className) {
        HashMap hashMap = new HashMap();
        hashMap.put("sw_name", switchName);
        hashMap.put("sw_ck", checked ? "1" : "0");
        hashMap.put("page", page);
        hashMap.put("class_name", className);
        reportEvent("A781", tag, hashMap);
    }

    public void reportEvent(String category, String tag, Map params) {
        // The current time in milliseconds goes into the duration argument and 0 into the begin
        // time.
        sendSingleEvent(category, tag, System.currentTimeMillis(), 0L, params);
    }

    public void reportDefaultEvent(String tag, Map params) {
        reportEvent("A781", tag, params);
    }
}
