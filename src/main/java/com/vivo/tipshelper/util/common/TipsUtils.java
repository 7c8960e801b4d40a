/*
 * Decides whether a help-guide feature can be used by probing an installed package, a bundled
 * system APK and the classpath. helpGuideSupport tries up to three checks in order and stops at
 * the first that passes: the class probe (only when isOuterTest is true), then a boolean meta-data
 * flag of the installed package, then the version code of an APK file on the system partition.
 * Other helpers read the installed version code, detect an overseas build from a system property
 * via ReflectUtil, and report whether the package is installed.
 */
package com.vivo.tipshelper.util.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.BaseBundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.torviria.core.utils.VDeviceUtils;

public final class TipsUtils {

    private static final String TAG = "TipsUtils";
    private static final String META_TIPS_SUPPORT = "tips_help_guide_sdk_support";
    private static final String META_TIPS_SUPPORT_PAD = "tips_help_guide_sdk_support_pad";

    /**
     * 获取Tips应用版本号，获取失败返回-1
     */
    public static int getTipsVersionCode(@NonNull Context context) {
        PackageManager packageManager = context.getPackageManager();
        // -1 doubles as the failure value when the package is missing or the lookup throws.
        int versionCode = -1;
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    "com.vivo.Tips", PackageManager.GET_GIDS);
            versionCode = packageInfo.versionCode;
        } catch (Exception e) {
            return versionCode;
        }
        return versionCode;
    }

    public static boolean helpGuideSupport(Context context, boolean isOuterTest, int level) {
        // With isOuterTest false, the class probe is skipped entirely.
        if (isOuterTest && jarCheck()) {
            return true;
        }
        if (tipsHelpGuideSupport(context)) {
            return true;
        }
        if (tipsHelpGuideSupportInstall(context)) {
            return true;
        }
        return false;
    }

    /**
     * 是否是海外版本
     *
     * @return 是否是海外版本
     */
    public static boolean isOverseas() {
        String overseasProperty = ReflectUtil.getSystemProperties("ro.vivo.product.overseas");
        // A null property, as returned when the reflective read fails, is not equal to "yes", so a
        // failed read counts as not overseas.
        return TextUtils.equals("yes", overseasProperty);
    }

    private static boolean jarCheck() {
        // Both classes must load; the first one missing ends the check with false.
        try {
            Class.forName("com.vivo.ic.webview.CommonWebView");
            Class.forName("com.google.gson.Gson");
            return true;
        } catch (ClassNotFoundException e) {
            SLog.i(TAG, "CommonWebView or Gson not found.");
            return false;
        }
    }

    /**
     * 海外版本或未安装Tips时返回false
     */
    public static boolean tipsExist(@NonNull Context context) {
        // Overseas builds report false even when the package is installed.
        if(isOverseas()){
            return false;
        }
        try {
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo("com.vivo.Tips", 0);
            // getApplicationInfo throws NameNotFoundException for an absent package instead of
            // returning null, so absence lands in the catch and ends as false.
            return applicationInfo != null;
        } catch (Exception e) {
            SLog.e(TAG, e);
        }
        return false;
    }

    public static boolean tipsHelpGuideSupport(Context context) {
        try {
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo("com.vivo.Tips", PackageManager.GET_META_DATA);
            BaseBundle meta = applicationInfo.metaData;
            // The flag key depends on the device type, and pads read the _pad key. A key that is
            // not present yields false.
            return meta.getBoolean(VDeviceUtils.isPad() ? META_TIPS_SUPPORT_PAD : META_TIPS_SUPPORT, false);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean tipsHelpGuideSupportInstall(Context context) {
        try {
            // Parses the APK file directly, so the result does not depend on whether the package
            // is installed.
            PackageInfo packageInfo = context.getPackageManager().getPackageArchiveInfo("/system/custom/app/VivoTips/VivoTips.apk", PackageManager.GET_ACTIVITIES);
            // Thresholds differ by device: a pad needs a versionCode of at least 2100000, a phone
            // at least 11700. For example, a phone APK at 11699 gives false and one at 11700 gives
            // true. Any exception, including one from an unparsable file, is caught as false.
            if (VDeviceUtils.isPad()) {
                if (packageInfo.versionCode < 2100000) {
                    return false;
                }
            } else {
                if (packageInfo.versionCode < 11700) {
                    return false;
                }
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

}
