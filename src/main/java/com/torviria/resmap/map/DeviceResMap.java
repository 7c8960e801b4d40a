/*
 * Builds a per-device suffix for resource entry names and hands BaseResMapHelper a target name
 * made of the original entry name plus that suffix. The suffix is recomputed on each
 * refreshDeviceConfig call from the form factor and the current display, and that call also
 * refreshes the night mode, global theme and system color flags in ViewAttrConstant. get() lazily
 * creates one shared instance, and enableMap turns mapping off on common phones.
 */
package com.torviria.resmap.map;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.view.Display;

import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VNightModeUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.resmap.attr.ViewAttrConstant;

import java.lang.reflect.Field;

public class DeviceResMap extends BaseResMapHelper {
    private static final String TAG = "DeviceResMap";

    /**
     * Double-checked lazy singleton; volatile lets other threads see the fully built instance.
     */
    private static volatile DeviceResMap INSTANCE = null;
    private String deviceSuffix;
    // Mapping is only enabled on devices that are not common phones
    protected final boolean enableMap;

    public DeviceResMap(Context context) {
        refreshDeviceConfig(context);
        enableMap = !VDeviceUtils.isCommonPhone();
    }

    /**
     * Only the first call uses its context. Later calls return the existing instance whatever
     * context they pass, so a changed display needs refreshDeviceConfig.
     */
    public static DeviceResMap get(Context context) {
        if (INSTANCE == null) {
            synchronized (DeviceResMap.class) {
                if (INSTANCE == null) {
                    INSTANCE = new DeviceResMap(context);
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Fold devices get _4_fold and flip devices get _4_flip only when the screen check passes.
     * Pads always get _4_pad, and every other case gets an empty suffix, so the target name stays
     * unchanged; for example, icon on a pad becomes icon_4_pad.
     */
    private static String getDeviceSuffix(Context context) {
        try {
            String deviceSuffix = "";
            if (VDeviceUtils.isFold()) {
                deviceSuffix = isFoldSecondaryScreen(context) ? "_4_fold" : deviceSuffix;
            } else if(VDeviceUtils.isFlip()) {
                deviceSuffix = isFlipOutsideScreen(context) ? "_4_flip": deviceSuffix;
            } else if (VDeviceUtils.isPad()) {
                deviceSuffix = "_4_pad";
            }
            return deviceSuffix;
        } catch (Exception e) {
            VLogUtils.e(TAG, "getDeviceSuffix(), fail find FtDeviceInfo#getDeviceType() method", e);
        }
        return null;
    }

    private static boolean isFlipOutsideScreen(Context context){
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            try {
                DisplayManager dm = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
                // True only when the first display listed has id 1; below API R it is always
                // false.
                return VDeviceUtils.isFlip() && dm.getDisplays(null)[0].getDisplayId() == 1;
            } catch (Exception ignore) {}
        }
        return false;
    }

    private static boolean isFoldSecondaryScreen(Context context) {
        try {
            if (!VDeviceUtils.isFold()) {
                return false;
            }
            // Reads DisplayInfo.uniqueId of the default display through reflection and returns
            // true whenever it differs from local:secondary; any reflection failure gives false.
            Display display = ((DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE)).getDisplay(Display.DEFAULT_DISPLAY);
            Field field = display.getClass().getDeclaredField("mDisplayInfo");
            field.setAccessible(true);
            Object displayInfo = field.get(display);
            field = Class.forName("android.view.DisplayInfo").getDeclaredField("uniqueId");
            field.setAccessible(true);
            return !"local:secondary".equals(field.get(displayInfo));
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    protected boolean enableMap() {
        return this.enableMap;
    }

    @Override
    protected String getTargetResName(String resourceEntryName) {
        return resourceEntryName + deviceSuffix;
    }

    /**
     * Recomputes the cached suffix and the three global flags; besides the constructor, only this
     * method updates them.
     */
    public void refreshDeviceConfig(Context context) {
        deviceSuffix = getDeviceSuffix(context);
        ViewAttrConstant.isNightMode = VNightModeUtils.isNightMode(context);
        ViewAttrConstant.isGlobalTheme = VGlobalThemeUtils.isApplyGlobalTheme(context);
        ViewAttrConstant.isFollowColor =  VThemeIconUtils.isSystemColorModeEnable();
    }
}
