/*
 * Answers device questions for UI code: device type from a cached reflective lookup, brand, screen
 * size from the default display's metrics, an activity's multi-window state, and a feature flag
 * read by reflection. Device type and the feature flag are kept in static fields after the first
 * successful query, so later calls skip the reflection. Activity checks first pass the activity to
 * VViewUtils.isActivityValid and return false when that check fails.
 */
package com.torviria.core.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import java.lang.reflect.Method;

/**
 * 获取设备信息
 */
public class VDeviceUtils {
    private static final String MULTI_LANDSCAPE = "multi-landscape";
    // 设备类型缓存
    private static String devicesType;
    /**
     * Becomes true only after the feature lookup succeeds; isRamLessScreen then holds the result.
     */
    private static boolean isRamLessFeatureSupportInit = false;
    /**
     * The reflective Method is kept after the first lookup, so a retry after a failed invoke does
     * not search for it again.
     */
    private static Method isRamLessFeatureSupportMethod;
    private static boolean isRamLessScreen = false;

    /**
     * 判断移动设备
     *
     * @param type 目标设备
     * @return boolean true-是type设备 false-不是type设备
     */
    private static boolean checkDevices(String type) {
        // The "unknown" value stored after a failed lookup makes every later check false without
        // retrying the reflection.
        if (VStringUtils.equalNoNull(devicesType, "unknown")) {
            return false;
        }

        // Null or empty means the type has not been looked up yet. It is fetched once by a static
        // reflective call and stored as a string; for example, a stored "tablet" makes isPad true
        // and isFold false.
        if (VStringUtils.isEmpty(devicesType)) {
            Object tmpObj = VReflectionUtils.invokeStaticMethod("android.util.FtDeviceInfo", "getDeviceType", new Class[]{}, new Object[]{});
            devicesType = tmpObj != null ? String.valueOf(tmpObj) : "unknown";
        }
        return VStringUtils.equalNoNull(type, devicesType);
    }

    /**
     * 获取手机的品牌
     */
    public static String getBrand() {
        return Build.BRAND;
    }

    /**
     * A null view returns without writing, so location keeps its previous contents.
     */
    public static void getLocationInWindow(View view, int[] location) {
        if (view == null) {
            return;
        }
        view.getLocationInWindow(location);
    }

    public static void getLocationOnScreen(View view, int[] location) {
        if (view == null) {
            return;
        }
        view.getLocationOnScreen(location);
    }

    /**
     * 获取屏幕的高度
     */
    public static int getScreenHeight(Context context) {
        // getMetrics can report less than the full panel, because system decorations are excluded.
        // getScreenHeightReal uses getRealMetrics for the full size.
        WindowManager systemService = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        systemService.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    /**
     * 获取物理屏幕的高度(含导航栏)
     */
    public static int getScreenHeightReal(Context context) {
        WindowManager systemService = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        systemService.getDefaultDisplay().getRealMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    /**
     * 获取屏幕的宽度
     */
    public static int getScreenWidth(Context context) {
        WindowManager systemService = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        systemService.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    /**
     * 判断Activity是否处于分屏环境
     *
     * @param mActivity 要判断的Activity
     * @return boolean
     */
    public static boolean isActivityInMultiWindowMode(Activity mActivity) {
        if (!isActivityValid(mActivity)) {
            return false;
        }
        // Searches the configuration's toString text for the multi-landscape marker, so the result
        // depends on that text rather than on isInMultiWindowMode.
        String config = "" + mActivity.getResources().getConfiguration();
        if (config.contains(MULTI_LANDSCAPE)) {
            return true;
        }
        return false;
    }

    /**
     * 判断当前Activity是否有效
     *
     * @param mActivity 要判断的Activity
     * @return boolean
     */
    public static boolean isActivityValid(Activity mActivity) {
        return VViewUtils.isActivityValid(mActivity);
    }

    /**
     * 是否是普通手机
     *
     * @return boolean true-是普通手机，否则是平板、折叠屏或翻盖屏设备
     */
    public static boolean isCommonPhone() {

        // All three checks go through checkDevices, so only the first of them can trigger the
        // device-type lookup.
        return !isPad() && !isFold() && !isFlip();
    }

    /**
     * 是否是翻盖屏设备
     *
     * @return boolean true-是翻盖屏设备
     */
    public static boolean isFlip() {
        return checkDevices("flip");
    }

    public static boolean isFlipFold(Context context) {
        if (!isFlip()) {
            return false;
        }
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // True only for a flip device whose default display reports id 1; any other id returns
        // false.
        if (windowManager.getDefaultDisplay().getDisplayId() == 1) { // 翻盖
            return true;
        }
        return false;
    }

    /**
     * 是否是折叠屏设备
     *
     * @return boolean true-是折叠屏设备
     */
    public static boolean isFold() {
        return checkDevices("foldable");
    }

    /**
     * 判断Activity是否处于分屏环境
     *
     * @param mActivity 要判断的Activity
     * @return boolean
     */
    public static boolean isInMultiWindowMode(Activity mActivity) {
        if (!isActivityValid(mActivity)) {
            return false;
        }
        return mActivity.isInMultiWindowMode();
    }

    /**
     * 是否是平板设备
     *
     * @return boolean true-是平板设备
     */
    public static boolean isPad() {
        return checkDevices("tablet");
    }

    /**
     * 判断是否是无内存屏幕
     * @return boolean true-无内存屏幕，false-有内存屏幕
     */
    public static boolean isRamLessScreen() {
        // A cached result is returned only after one successful lookup. On an exception the method
        // logs, returns false and leaves the init flag unset, so the next call tries again.
        if(isRamLessFeatureSupportInit) return isRamLessScreen;
        try {
            Class mClass = Class.forName("android.util.FtFeature");
            if(isRamLessFeatureSupportMethod == null) {
                isRamLessFeatureSupportMethod = mClass.getDeclaredMethod("isFeatureSupport", String.class);
                isRamLessFeatureSupportMethod.setAccessible(true);
            }
            // A null or non-Boolean invoke result throws while being cast or unboxed and is
            // handled by the catch below.
            isRamLessScreen = (Boolean) isRamLessFeatureSupportMethod.invoke(null, "vivo.software.ramless.char");
            isRamLessFeatureSupportInit = true;
            return isRamLessScreen;
        } catch (Exception e) {
            VLogUtils.e("isFeatureSupport failed: " + e.toString());
        }
        return false;
    }
    /**
     * 判断设备品牌是否为指定的手机厂商
     *
     * @return boolean true-品牌匹配
     */
    public static boolean isVivoPhone() {
        // The brand is lowercased before being compared with two fixed names, so case differences
        // in Build.BRAND do not matter.
        final String brand = getBrand().toLowerCase();
        if ("vivo".equals(brand) || "iqoo".equals(brand)) {
            return true;
        }
        return false;
    }
}
