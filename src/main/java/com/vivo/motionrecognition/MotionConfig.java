/*
 * Holds process-wide feature flags and starts app-level services when the process is created.
 * onCreate stores the application in a static field and reads system properties, feature queries
 * and the product model into public static fields. It then registers the backup handler,
 * initializes the tips helper and queues the daily settings report on a worker thread. Code
 * reading these fields sees their declared defaults until onCreate has run. The flags set under a
 * condition only ever move away from their defaults, never back.
 */
package com.vivo.motionrecognition;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.FtBuild;
import android.util.FtFeature;

import com.bbk.cloud.backupsdk.open.BBKCloudBackupSDK;
import com.torviria.core.utils.VBlurUtils;
import com.vivo.tipshelper.TipsHelperSdk;

import app.backup.BackupRestoreHandler;

import app.settings.GestureSettingsCollector;
import app.settings.VcdManager;

import java.util.Calendar;

import motion.MotionLog;
import motion.common.MotionUtils;
import motion.common.ThreadUtils;

import android.os.SystemProperties;

public class MotionConfig extends Application {
    /**
     * Set in onCreate, so getInstance returns null until the application has been created.
     */
    private static Application instance;
    private static String opEntry = "";
    public static float mOSVersionNum;
    public static boolean mHasDisableToView = true;
    public static boolean mHasKeepScreenEnable = true;
    public static boolean mHasSmartWake = true;
    public static boolean mHasSmartWakeup = true;
    public static boolean mHasSeperateMotionOperation = true;
    public static String mProductName = "";
    public static boolean cmccTestFlag = false;
    public static boolean mNightPearl = false;
    private static String raise2WakeState = "";
    public static boolean mRaiseupWake = false;
    public static boolean mVSimSupport = false;
    private static String smartRingEnable = "";
    public static boolean mSmartReminderVolume = false;
    /**
     * True only when the debug property equals "yes". It then forces raise-to-wake and smart ring
     * volume on, whatever their own properties say.
     */
    private static boolean testControl = false;
    private SharedPreferences timingPrefs = null;

    private void registerBackupHandler() {
        BackupRestoreHandler handler = new BackupRestoreHandler(this);
        BBKCloudBackupSDK.getInstance().registerDataHandler(handler);
    }

    // Reports the gesture settings at most once per day of the year.
    private void reportDailyTiming() {
        try {
            // The default 0 is never a day of year, which runs from 1 to 366, so the first run on
            // a device always reports. Only the day number is stored, not the year: a report on
            // day 40 also suppresses one on day 40 of a later year.
            int lastTimingDay = timingPrefs.getInt("vivo_motion_timing_day", 0);
            int currentDay = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
            MotionLog.debug("MotionConfig", "currentDay= " + currentDay + ", lastDay= " + lastTimingDay);
            if (lastTimingDay != currentDay) {
                GestureSettingsCollector collector = new GestureSettingsCollector(
                        getApplicationContext());
                VcdManager.getInstance(getApplicationContext()).reportDefaultEvent("A781|10003",
                        collector.collect());
                // Saved only after reporting returns. If collecting or reporting throws, no day is
                // stored and the next process start tries again.
                timingPrefs.edit().putInt("vivo_motion_timing_day", currentDay)
                        .apply();
            }
        } catch (Exception e) {
            MotionLog.warn("MotionConfig", "vivo_motion_code failed: " + e);
        }
    }

    public static Context getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        VBlurUtils.setGlobalViewBlurEnabled(true);
        instance = this;
        timingPrefs = getApplicationContext().getSharedPreferences(
                "vivo_motion_timing_data", Context.MODE_PRIVATE);
        testControl = "yes"
                .equals(SystemProperties.get("debug.motionrecognition", "no"));
        try {
            mOSVersionNum = FtBuild.getRomVersion();
        } catch (Exception e) {
            MotionLog.warnWithThrowable("MotionConfig", "onCreate: ", e);
            // Fallback used when the ROM version query throws, so mOSVersionNum still holds a
            // number.
            mOSVersionNum = 13.0f;
        }
        MotionLog.info("MotionConfig", "onCreate romversion " + mOSVersionNum);
        opEntry = SystemProperties.get("ro.vivo.op.entry", "no");
        if (opEntry != null) {
            // An entry of "CMCC" turns keep-screen off and sets the test flag. Any entry
            // containing "CMCC_SC" leaves both unchanged.
            if (opEntry.contains("CMCC") && !opEntry.contains("CMCC_SC")) {
                mHasKeepScreenEnable = false;
                cmccTestFlag = true;
            }
        }
        MotionLog.debug("MotionConfig", "onCreate:cmccTest is " + opEntry);
        try {
            mNightPearl = FtFeature.isFeatureSupport("vivo.software.nightpearl");
            MotionLog.debug("MotionConfig", "onCreate:mNightPearl is " + mNightPearl);
        } catch (Exception e) {
            MotionLog.warnWithThrowable("MotionConfig", "onCreate: ", e);
        }
        if (mNightPearl) {
            mHasSeperateMotionOperation = false;
            mHasDisableToView = false;
        }
        mProductName = SystemProperties.get(
                "ro.vivo.product.model", "unknown");
        MotionLog.info("MotionConfig", "onCreate mProductName " + mProductName);
        if (MotionUtils.isRemoveGestureWakeupProduct(mProductName)) {
            mHasSmartWake = false;
        }
        MotionLog.info("MotionConfig", "onCreate mHasSmartWake " + mHasSmartWake);
        if (mProductName != null
                && (mProductName.equals("PD1602") || mProductName.equals("PD1603"))) {
            mHasSmartWakeup = false;
        }
        raise2WakeState = SystemProperties
                .get("persist.vivo.motion_raise2wake", "");
        MotionLog.warn("MotionConfig", "mRaise2Wake = " + raise2WakeState
                + " , mTestCtrl = " + testControl);
        // Only the exact value "enable" counts, unless testControl overrides it.
        if ("enable".equals(raise2WakeState) || testControl) {
            mRaiseupWake = true;
        }
        smartRingEnable = SystemProperties
                .get("persist.vivo.smartring.enable", "");
        if ("true".equals(smartRingEnable) || testControl) {
            mSmartReminderVolume = true;
        }
        mVSimSupport = "yes"
                .equalsIgnoreCase(
                        SystemProperties.get("ro.build.feature.softsim", "no"));
        // A second condition that also clears mHasKeepScreenEnable. The carrier check above can
        // clear it too.
        if (MotionUtils.isPopupFrontCameraSupported()) {
            mHasKeepScreenEnable = false;
        }
        registerBackupHandler();
        TipsHelperSdk.getInstance().init(this);
        // Queued last, after timingPrefs is created, because reportDailyTiming reads it. Running
        // on a worker keeps preference access and settings collection off the main thread.
        ThreadUtils.submitTask(() -> {
            reportDailyTiming();
        });
    }
}
