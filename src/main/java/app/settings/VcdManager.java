package app.settings;

import android.app.Activity;
import android.content.Context;

import com.vivo.motionrecognition.MotionConfig;
import com.vivo.vcode.transbaseproxy.EventTransferProxy;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import motion.MotionLog;

/**
 * Lazily created singleton that forwards analytics events.
 */
public class VcdManager {
    private static VcdManager instance;

    VcdManager(Context context) {
    }

    /**
     * Reporting failures are logged and swallowed, so callers never see them.
     */
    private void sendSingleEvent(String str, String str2, long j, long j2, Map map) {
        try {
            EventTransferProxy.singleEvent(str, str2, j, j2, map);
        } catch (Exception e) {
            MotionLog.warnWithThrowable("VCDManager", "VC_S: ", e);
        }
    }

    /**
     * Only the first call's context matters. A null context falls back to
     * MotionConfig.getInstance().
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

    public void reportSwitchClick(String str, String str2, String str3, String str4, String str5) {
        HashMap hashMap = new HashMap();
        hashMap.put("sw_name", str2);
        hashMap.put("sw_ck", str3);
        hashMap.put("page", str4);
        hashMap.put("class_name", str5);
        reportEvent("A781", str, hashMap);
    }

    public void reportSwitchState(String str, String str2, boolean z, String str3, String str4) {
        HashMap hashMap = new HashMap();
        hashMap.put("sw_name", str2);
        // Unlike reportSwitchClick, the checked flag here is normalized to "1" or "0".
        hashMap.put("sw_ck", z ? "1" : "0");
        hashMap.put("page", str3);
        hashMap.put("class_name", str4);
        reportEvent("A781", str, hashMap);
    }

    public void reportEvent(String str, String str2, Map map) {
        // Stamped with wall-clock time; the second time argument is always 0.
        sendSingleEvent(str, str2, System.currentTimeMillis(), 0L, map);
    }

    public void reportDefaultEvent(String str, Map map) {
        reportEvent("A781", str, map);
    }
}
