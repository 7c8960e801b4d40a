/*
 * Reports SIM and radio state using the FtTelephony adapter, global settings and system
 * properties. getVoiceCallSubscription builds on the other methods: it needs both slots ready and
 * not virtual SIMs, at least two active subscriptions and both radios on. It then maps the stored
 * voice-call setting to a return value and records in a shared static flag whether a fixed card
 * was chosen.
 */
package motion.common;

import android.content.Context;
import android.provider.Settings;
import android.provider.Telephony;
import android.telephony.FtTelephony;
import android.telephony.FtTelephonyAdapter;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.vivo.motionrecognition.MotionConfig;
import com.vivo.provider.VivoSettings;

import android.os.SystemProperties;
import motion.MotionLog;

public abstract class SimCardUtils {
    /**
     * Public mutable flag written by getVoiceCallSubscription. It starts true and keeps its last
     * value whenever that method returns early.
     */
    public static boolean defaultVoiceSimFlag = true;
    private static final String romType = SystemProperties.get("ro.vivo.rom", null);

    public static String getDefaultSmsPackage(Context context) {
        return Telephony.Sms.getDefaultSmsPackage(context);
    }

    public static int getSimState(Context context, int slotId) {
        return FtTelephonyAdapter.getFtTelephony(context).getSimState(slotId);
    }

    /**
     * Returns -1 whenever dual-SIM use is not possible. Otherwise it returns 1 or 2 for a fixed
     * card, or 0 when no preference is stored.
     */
    public static int getVoiceCallSubscription(Context context) {
        int index = -1;
        if (!isMultiSimReady(context))
            return index;
        FtTelephony ftTelephony = FtTelephonyAdapter.getFtTelephony(context);
        if (ftTelephony == null)
            return index;
        if (ftTelephony.getActiveSubInfoList().size() < 2)
            return index;
        boolean hasSimOne, hasSimTwo;
        hasSimOne = isRadioOn(context, 0);
        hasSimTwo = isRadioOn(context, 1);
        // A radio that is on but belongs to a virtual SIM slot is treated as absent.
        if (!hasSimOne || isVsimEnabled(0)) {
            hasSimOne = false;
        } else {
            hasSimOne = true;
        }
        if (!hasSimTwo || isVsimEnabled(1)) {
            hasSimTwo = false;
        } else {
            hasSimTwo = true;
        }
        if (!hasSimOne || !hasSimTwo) return index;
        // Stored values 0 and 2 return 1, values 1 and 3 return 2, and both cases clear the flag;
        // for example, a stored 3 returns 2. An unset value of -1 returns 0, and any other value
        // returns -1, and both of those cases set the flag.
        int callSub = Settings.Global.getInt(context.getContentResolver(), VivoSettings.Global.VIVO_MULTI_SIM_VOICE_CALL_SUBSCRIPTION, -1);
        switch (callSub) {
            case 0:
            case 2:
                defaultVoiceSimFlag = false;
                return 1;
            case 1:
            case 3:
                defaultVoiceSimFlag = false;
                return 2;
            case -1:
                defaultVoiceSimFlag = true;
                return 0;
            default:
                defaultVoiceSimFlag = true;
                return index;
        }
    }

    public static boolean isDefaultMmsPackage(String packageName) {
        // A null or empty package name counts as the default.
        if (TextUtils.isEmpty(packageName)) {
            return true;
        }
        return "com.android.mms".equals(packageName);
    }

    public static boolean isSimActive(Context context, int simId) {
        boolean active = true;
        // A slot is active only when its SIM state is READY and it is not a virtual SIM.
        if (TelephonyManager.SIM_STATE_READY != getSimState(context, simId) || isVsimEnabled(simId)) {
            active = false;
        }
        return active;
    }

    public static boolean isVsimEnabled(int simId) {
        // Always false when virtual SIM support is off or the slot is not 0 or 1. Otherwise it
        // reads the per-slot property formed by appending the slot number, where 1 means enabled.
        if (!MotionConfig.mVSimSupport || (simId != 0 && simId != 1)) {
            return false;
        } else {
            return 1 == SystemProperties.getInt("gsm.radio.vivo.vsimenable" + simId, 0);
        }
    }

    public static boolean isMultiSimReady(Context context) {
        return isMultiSimCard(context) && isSimActive(context, 0) && isSimActive(context, 1);
    }

    public static boolean isRadioOn(Context context, int slotId) {
        boolean isRadioOn = false;
        FtTelephony ftTelephony = FtTelephonyAdapter.getFtTelephony(context);
        // On multi-SIM devices the query runs inside a try, so errors are logged and the radio
        // counts as off. On other devices isRadioOn is called directly, with no catch.
        if (isMultiSimCard(context)) {
            try {
                if (ftTelephony != null) {
                    ftTelephony.getSubIdBySlot(slotId);
                    isRadioOn = ftTelephony.isRadioOn(slotId);
                } else {
                    MotionLog.fatal("SmartMotionSimCardUtils", "isSetRadioOn mFtTelephony == null");
                }
            } catch (Exception e) {
                MotionLog.debug("SmartMotionSimCardUtils", "sim" + (slotId + 1) + ".isSetRadioOn catch RemoteException!");
            }
        } else if (ftTelephony != null) {
            isRadioOn = ftTelephony.isRadioOn(slotId);
        }
        MotionLog.info("SmartMotionSimCardUtils", "sim" + (slotId + 1) + ".isSetRadioOn = " + isRadioOn);
        return isRadioOn;
    }

    public static boolean isMultiSimCard(Context context) {
        FtTelephony ftTelephony = FtTelephonyAdapter.getFtTelephony(context);
        // A missing telephony adapter counts as not multi-SIM.
        if (ftTelephony != null) {
            return ftTelephony.isMultiSimCard();
        }
        return false;
    }

}
