/*
 * Answers device capability and configuration questions for the motion features. It reads feature
 * flags, system properties, installed packages and platform APIs reached by reflection. Many
 * answers are cached in static fields after the first read, so later calls return the stored value
 * for the life of the process. Reflection failures are caught and logged, and each such method
 * falls back to a fixed default rather than throwing. Composite checks such as
 * isMotionWakeupSupported are built from the lower-level checks.
 */
package motion.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.FtBuild;
import android.os.UserManager;
import android.text.TextUtils;
import android.util.FtFeature;

import androidx.preference.Preference;

import java.lang.reflect.Method;

import android.os.SystemProperties;
import motion.MotionLog;

public abstract class MotionUtils {

    /**
     * isTablet, isFlip and isFoldable compare getDeviceType() against these values, and because
     * the fields are public and non-final, assigning them changes those checks.
     */
    public static String TYPE_TABLET = "tablet";
    public static String TYPE_FOLDABLE = "foldable";
    public static String TYPE_FLIP = "flip";

    /**
     * Lazily filled property caches, where an empty or null value means the property has not been
     * read yet, so the getter reads it again.
     */
    private static String gestureUnlockValue;
    private static String autoAnswerValue;

    /**
     * Lazily filled caches, where null means the attribute has not been read yet.
     */
    private static String featureScreenOffWakeup;

    private static String featureSpacedUnlock;
    private static String spacedUnlockValue;
    private static String deviceType;
    private static String overseasValue;
    private static String osVersion;
    private static String firstOsVersion;
    /**
     * Boxed so that null can mean not computed yet, as distinct from false.
     */
    private static Boolean smartSwitchDisabled;

    private static Boolean aonFeatureSupported;

    public static boolean isNightpearlSupported() {
        boolean isSupported = FtFeature.isFeatureSupport("vivo.software.nightpearl");
        MotionLog.error("MotionUtils", "isSupportNightpearl " + isSupported);
        return isSupported;
    }

    public static boolean isMotionWakeupSupported() {
        // True when either screen-off wakeup or spaced unlock is available, but always false when
        // the first OS version is 12 or above.
        return (isScreenOffWakeupSupported() || isSpacedUnlockSupported()) && !isOs12OrAbove();
    }

    public static boolean isScreenOffWakeupSupported() {
        boolean isSupported = false;
        // When nightpearl is supported, this returns false without reading the sensor config.
        if (!isNightpearlSupported()) {
            if (null == featureScreenOffWakeup) {
                // The attribute defaults to "0", and only the value "1" marks the feature as
                // unsupported, so a missing attribute or any other value counts as supported.
                featureScreenOffWakeup = FtFeature.getFeatureAttribute("vivo.hardware.sensorconfig",
                        "UnsupportScreenOffWakeup", "0");
            }
            MotionLog.error("MotionUtils", "isSupportDisableView: " + featureScreenOffWakeup);
            isSupported = !"1".equals(featureScreenOffWakeup);
        }
        return isSupported;
    }

    public static boolean isFacewakeSupported(Context context) {
        boolean isSupported = false;
        // Devices with a pop-up front camera get false without any check, and otherwise support
        // means the package is installed.
        if (!isPopupFrontCameraSupported()) {
            isSupported = isPackageInstalled(context, "com.bbk.facewake");
        }
        return isSupported;
    }

    public static boolean isCameraToggleSupported(Context context) {
        boolean isSupported = false;
        // Below API 31 this returns false before any reflection is attempted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            MotionLog.debug("MotionUtils", "isSupportSensorCamera: Build.VERSION < 31");
            return false;
        }
        // The CAMERA constant is read from the nested Sensors class and passed to
        // supportsSensorToggle on the system service. Any failure along the way leaves the result
        // false.
        try {
            Class sensorsClass = Class.forName("android.hardware.SensorPrivacyManager$Sensors");
            int cameraSensor = (int) sensorsClass.getField("CAMERA").get(null);
            Class sensorPrivacyManagerClass = Class.forName("android.hardware.SensorPrivacyManager");
            Object sensorPrivacyManager = context.getSystemService(sensorPrivacyManagerClass);
            Method method = sensorPrivacyManagerClass.getMethod("supportsSensorToggle", int.class);
            isSupported = (boolean) method.invoke(sensorPrivacyManager, cameraSensor);
        } catch (Exception ex) {
            MotionLog.verboseWithThrowable("MotionUtils", "isSupportSensorCamera failed: reflect failed!", ex);
        }
        MotionLog.info("MotionUtils", "isSupportSensorCamera:" + isSupported);
        return isSupported;
    }

    /**
     * Gives the same result as isNotTabletDevice, since both depend only on the cached device
     * type.
     */
    public static boolean isNonTabletDevice(Context context) {
        return !isTablet();
    }

    public static boolean isTablet() {
        // If the device type could not be read it stays null, and this returns false.
        return TYPE_TABLET.equals(getDeviceType());
    }

    public static Boolean isPopupFrontCameraSupported() {
        // Not cached, so each call queries the feature and writes a log line.
        boolean isSupported = FtFeature.isFeatureSupport(64);
        MotionLog.info("MotionUtils", "isPopupFrontCamera: " + isSupported);
        return isSupported;
    }

    public static boolean isSpacedUnlockSupported() {
        boolean isSupported = false;
        // A persist property can rule the feature out first. Otherwise the sensor-config attribute
        // decides, and only "1" means unsupported.
        if (!isSpacedUnlockUnsupported()) {
            if (null == featureSpacedUnlock) {
                featureSpacedUnlock = FtFeature.getFeatureAttribute("vivo.hardware.sensorconfig",
                        "UnsupportSpacedUnlock", "0");
            }
            MotionLog.error("MotionUtils", "isSupportSmartUnlock: " + featureSpacedUnlock);
            isSupported = !"1".equals(featureSpacedUnlock);
        }
        return isSupported;
    }

    public static boolean isNotTabletDevice(Context context) {
        return !isTablet();
    }

    public static boolean isMotionDebugEnabled() {
        // Enabled only when the property is exactly "yes", and the default "no" disables it.
        return "yes".equals(SystemProperties.get("debug.motionrecognition", "no"));
    }

    public static boolean isGestureUnlockUnsupported() {
        // Because the fallback "default" is not empty, one read normally fills the cache. Only the
        // exact value "true" marks the feature as unsupported.
        if (TextUtils.isEmpty(gestureUnlockValue)) {
            gestureUnlockValue = SystemProperties.get("persist.vivo.motion_unsupport_gesture_unlock", "default");
        }
        return "true".equals(gestureUnlockValue);
    }

    public static boolean isAutoAnswerUnsupported() {
        // Uses the same caching and "true" rule as isGestureUnlockUnsupported, applied to the
        // auto-answer property.
        if (TextUtils.isEmpty(autoAnswerValue)) {
            autoAnswerValue = SystemProperties.get("persist.vivo.motion_unsupport_autoanswer", "default");
        }
        return "true".equals(autoAnswerValue);
    }

    public static boolean isSpacedUnlockUnsupported() {
        // Uses the same caching and "true" rule, and isSpacedUnlockSupported consults it first.
        if (TextUtils.isEmpty(spacedUnlockValue)) {
            spacedUnlockValue = SystemProperties.get("persist.vivo.unsupport_spaced_unlock", "default");
        }
        return "true".equals(spacedUnlockValue);
    }

    public static boolean isWechatInstalled(Context context) {
        boolean isSupport = isPackageInstalled(context, "com.tencent.mm");
        MotionLog.info("MotionUtils", "isWechatSupport: " + isSupport);
        return isSupport;
    }

    public static void setPreferenceSummary(Preference preference, String summary) {
        try {
            // setSummaryEx is looked up as a public method on the preference's runtime class. If
            // it is absent, no summary is set at all and the error is only logged at debug level.
            Method setSummaryEx = preference.getClass().getMethod("setSummaryEx", CharSequence.class);
            setSummaryEx.setAccessible(true);
            setSummaryEx.invoke(preference, summary);
        } catch (Exception e) {
            MotionLog.debug("MotionUtils", "setSummaryEx: " + e);
        }
    }

    public static void showCameraUsageDialog(Context context) {
        try {
            // Follows the same reflective path as isCameraToggleSupported. Here getDeclaredMethod
            // only finds a method declared on that exact class, and it is made accessible before
            // the call. Any failure is logged and no dialog appears.
            Class sensorsClass = Class.forName("android.hardware.SensorPrivacyManager$Sensors");
            int cameraSensor = (int) sensorsClass.getField("CAMERA").get(null);
            Class sensorPrivacyManagerClass = Class.forName("android.hardware.SensorPrivacyManager");
            Object sensorPrivacyManager = context.getSystemService(sensorPrivacyManagerClass);
            Method method = sensorPrivacyManagerClass.getDeclaredMethod("showSensorUseDialog", new Class[]{int.class});
            method.setAccessible(true);
            method.invoke(sensorPrivacyManager, cameraSensor);
        } catch (Exception ex) {
            MotionLog.verboseWithThrowable("MotionUtils", "showSensorUseDialog failed", ex);
        }
    }

    /**
     * Doubles every percent sign so that format-string handling prints it literally, for example
     * "50%" becomes "50%%". A null input returns null.
     */
    public static String escapePercent(CharSequence str) {
        String escapeStr = null;
        if (str != null) {
            escapeStr = str.toString();
            if (escapeStr.contains("%")) {
                escapeStr = escapeStr.replace("%", "%%");
            }
        }
        return escapeStr;
    }

    public static int dpToPx(int dp) {
        try {
            float scale = Resources.getSystem().getDisplayMetrics().density;
            // Rounds to the nearest pixel, so at density 2.75, 10dp gives 27.5 + 0.5 = 28.0, which
            // becomes 28. Any failure returns 0.
            return (int) (dp * scale + 0.5f);
        } catch (Exception e) {
            MotionLog.debug("MotionUtils", "" + e);
            return 0;
        }
    }

    public static String getDeviceType() {
        // The value is cached only once a call succeeds. After a failure it stays null, so each
        // later call tries the reflection again.
        if (null == deviceType) {
            try {
                Class deviceInfoClass = Class.forName("android.util.FtDeviceInfo");
                Method getDeviceType = deviceInfoClass.getMethod("getDeviceType");
                deviceType = (String) getDeviceType.invoke(null);
            } catch (Exception ex) {
                MotionLog.verboseWithThrowable("MotionUtils", "getDeviceType", ex);
            }
        }
        return deviceType;
    }

    public static String getFirstOsVersion() {
        // Falls back to "0" whenever the reflective call fails. The result is not cached here;
        // isOs12OrAbove caches it.
        String firstOsVer = "0";
        try {
            Class ftBuildClass = Class.forName("android.os.FtBuild");
            Method getFirstOsVersion = ftBuildClass.getMethod("getFirstOsVersion");
            firstOsVer = (String) getFirstOsVersion.invoke(null);
        } catch (Exception ex) {
            MotionLog.verboseWithThrowable("MotionUtils", "getFirstOsVersion", ex);
            firstOsVer = "0";
        }
        return firstOsVer;
    }

    public static boolean isDarkMode(Context context) {
        if (context == null) {
            return false;
        }
        // Tests only the night-yes bit of uiMode, and a null context counts as not dark.
        return (context.getResources().getConfiguration().uiMode &
                Configuration.UI_MODE_NIGHT_YES) != 0;
    }

    public static String getOsVersion() {
        // Cached after the first call, including the "0.0" fallback when FtBuild throws. The value
        // is logged on every call.
        if (osVersion == null) {
            try {
                osVersion = FtBuild.getOsVersion();
            } catch (Exception ex) {
                MotionLog.debug("MotionUtils", "getOsVersion(), error: " + ex);
                osVersion = "0.0";
            }
        }
        MotionLog.error("MotionUtils", "getOsVersion(): " + osVersion);
        return osVersion;
    }


    public static float getRomVersion() {
        // Not cached, so FtBuild is queried on every call.
        return FtBuild.getRomVersion();
    }

    public static boolean isAdminUser(Context context) {
        if (context == null) {
            MotionLog.error("MotionUtils", "isAdmin: context is null");
            return false;
        }
        UserManager userManager = (UserManager) context.getSystemService(Context.USER_SERVICE);
        boolean isAdmin;
        // isAdminUser is found by reflection on the UserManager. Any failure in the lookup or
        // call, including a null service, treats the user as admin, whereas a null context gives
        // false.
        try {
            Method isAdminUser = userManager.getClass().getMethod("isAdminUser");
            isAdminUser.setAccessible(true);
            isAdmin = (Boolean) isAdminUser.invoke(userManager);
        } catch (Exception ex) {
            isAdmin = true;
            MotionLog.debug("MotionUtils", "isAdmin: " + ex);
        }
        MotionLog.error("MotionUtils", "isAdmin: is " + isAdmin);
        return isAdmin;
    }

    public static boolean isCmccOperator() {
        String operator = SystemProperties.get("ro.vivo.op.entry", "no");
        // True only when the entry contains the first marker but not the longer one. The default
        // "no" contains neither, so an unset property gives false.
        return (operator != null && operator.contains("CMCC") && !operator.contains("CMCC_SC"));
    }

    public static boolean isFlip() {
        return TYPE_FLIP.equals(getDeviceType());
    }

    public static boolean isFoldable() {
        return TYPE_FOLDABLE.equals(getDeviceType());
    }

    public static boolean isBinaryFlag(String flag) {
        // True only for exactly "1" or "0", so null and values such as "true" give false.
        return "1".equals(flag) || "0".equals(flag);
    }

    public static boolean isRomVersion12OrAbove() {
        // The comparison is done as a float, so 12.0 and 12.5 count while 11.9 does not.
        return getRomVersion() >= 12.0f;
    }

    public static boolean isOs12OrAbove() {
        // Only the raw string is cached, and it is parsed again on every call.
        if (firstOsVersion == null) {
            firstOsVersion = getFirstOsVersion();
        }
        MotionLog.error("MotionUtils", "isOs11Init " + firstOsVersion);
        float firstOsVer = 0.0f;
        // If the string does not parse, or the reflective call returned null, the value stays 0.0
        // and counts as below 12. For example, "12.0" gives true and "11.5" gives false.
        try {
            firstOsVer = Float.valueOf(firstOsVersion);
        } catch (Exception ex) {
            MotionLog.verboseWithThrowable("MotionUtils", "isos11init ", ex);
        }
        return firstOsVer >= 12.0f;
    }

    public static boolean isOverseas() {
        // Because the default is empty, an unset property is read again on every call. Only "yes"
        // counts.
        if (TextUtils.isEmpty(overseasValue)) {
            overseasValue = SystemProperties.get("ro.vivo.product.overseas", "");
        }
        return "yes".equals(overseasValue);
    }

    public static boolean isPackageInstalled(Context context, String pkg) {
        PackageManager packageManager;
        // False when the package manager cannot be obtained, for example with a null context.
        // Around getPackageInfo only NameNotFoundException is caught, and it also gives false.
        try {
            packageManager = context.getPackageManager();
        } catch (Exception e) {
            MotionLog.debug("MotionUtils", "isPackageExist Error : " + e);
            packageManager = null;
        }
        boolean isInstalled = false;
        if (packageManager != null) {
            try {
                if (packageManager.getPackageInfo(pkg, 0) != null) {
                    isInstalled = true;
                }
            } catch (PackageManager.NameNotFoundException e) {
                MotionLog.debug("MotionUtils", "isPackageExist Error : " + e);
            }
        }
        return isInstalled;
    }

    public static boolean isQqInstalled(Context context) {
        boolean isSupport = isPackageInstalled(context, "com.tencent.mobileqq");
        MotionLog.info("MotionUtils", "isQQSupport: " + isSupport);
        return isSupport;
    }

    /**
     * Keeps the digits from the part of the name before the first underscore, then compares the
     * first four of them with 2278. For example, "AB2279C_X" gives "2279" and returns true, while
     * "AB2101" gives "2101" and returns false. Names with fewer than four digits return false.
     */
    public static boolean isRemoveGestureWakeupProduct(String productName) {
        boolean isRemove = false;
        if (TextUtils.isEmpty(productName)) {
            return isRemove;
        }
        StringBuilder numberString = new StringBuilder();
        String name = productName.split("_")[0];
        char[] charArray = name.toCharArray();
        for (char ch : charArray) {
            // Only the characters '0' to '9' fall within 0 to 9 after subtracting '0'.
            int temp = ch - '0';
            if (temp >= 0 && temp <= 9) {
                numberString.append(ch);
            }
        }
        if (numberString.length() < 4) {
            MotionLog.error("MotionUtils", "ProductName has problem, the reason may be illegal product name");
            return isRemove;
        }
        try {
            int headNumber = Integer.parseInt(numberString.substring(0, 4));
            if (headNumber >= 2278) { // note: if the head num >= 2278, remove gesture wakeup
                isRemove = true;
            }
        } catch (Exception e) {
            MotionLog.errorWithThrowable("MotionUtils", "Integer parse exception : ", e);
        }
        MotionLog.error("MotionUtils", "ProductName : " + productName + ", "
                + "isRemoveGestureWakeup : " + isRemove);
        return isRemove;
    }

    public static boolean isSmartSwitchDisabled() {
        if (null == smartSwitchDisabled) {
            // Read once and cached, and any value other than "true", including an unset property,
            // caches false.
            smartSwitchDisabled =
                    "true".equals(SystemProperties.get("persist.vivo.smart_switch_disable", ""));
        }
        return smartSwitchDisabled;
    }

    public static boolean isStealthModeCameraPrivacyEnabled(String usageBaseName) {
        boolean isEnabled = false;
        // Reads the CAMERA constant, creates a new permission manager instance and asks whether
        // stealth-mode privacy is enabled for the given usage name. Any failure, including a null
        // result that fails to unbox, gives false.
        try {
            Class sensorsClass = Class.forName("android.hardware.SensorPrivacyManager$Sensors");
            int cameraSensor = (int) sensorsClass.getField("CAMERA").get(null);
            Class stealthManagerClass =
                    Class.forName("com.vivo.services.security.client.VivoPermissionManager");
            Method isStealthEnabled =
                    stealthManagerClass.getMethod("isStealthModeSensorPrivacyEnabled", int.class, String.class);
            Object stealthManager = stealthManagerClass.newInstance();
            Object result = isStealthEnabled.invoke(stealthManager, cameraSensor, usageBaseName);
            MotionLog.info("MotionUtils", "isStealthModeSensorPrivacyEnabled:" + result);
            isEnabled = (boolean) result;
        } catch (Exception ex) {
            MotionLog.verboseWithThrowable("MotionUtils", "isStealthModeSensorPrivacyEnabled failed", ex);
            isEnabled = false;
        }
        return isEnabled;
    }

    public static boolean hasAonFeature(Context context) {
        // Cached after the first call, so the context is used only on that first call.
        if (null == aonFeatureSupported) {
            aonFeatureSupported = context.getPackageManager().hasSystemFeature("vendor.vivo.hardware.aon", 1);
        }
        return aonFeatureSupported;
    }

    public static boolean isRaiseToWakeEnabled() {
        // True when the property equals exactly "enable", or whenever isMotionDebugEnabled is
        // true.
        return "enable".equals(SystemProperties.get("persist.vivo.motion_raise2wake", "")) || isMotionDebugEnabled();
    }

    public static boolean isFlipSilenceSupported(Context context) {
        boolean isSupported = false;
        // Reads a boolean from the telecom package's manifest metadata. A missing package or a
        // null metadata bundle throws inside the try and gives false.
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo ai = pm.getApplicationInfo("com.android.server.telecom",
                    PackageManager.GET_META_DATA);
            Bundle bundle = ai.metaData;
            isSupported = bundle.getBoolean("support_flip_silence", false);
        } catch (Exception e) {
            MotionLog.debug("MotionUtils", "get Flip Mute error: " + e);
        }
        MotionLog.error("MotionUtils", "isSupportReverseMute : " + isSupported);
        return isSupported;
    }
}
