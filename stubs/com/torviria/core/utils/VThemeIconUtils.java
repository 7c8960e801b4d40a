// Stand-in for the widget library's com.torviria.core.utils.VThemeIconUtils (system colour / theme
// callbacks), which is not in this tree. The system palette is the framework's dynamic accent
// palette (android.R.color.system_accent1_*, API 31+).
package com.torviria.core.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

public class VThemeIconUtils {
    public static final int MY_PRIMARY = 1;
    public static final int MY_NEUTRAL = 2;
    public static final int MY_INDEX_10 = 10;
    public static final int MY_INDEX_40 = 40;
    public static final int MY_INDEX_80 = 80;

    private static boolean sFollowSystemColor = false;

    /** Callbacks of setSystemColorOS4; each has an empty default. */
    public interface ISystemColorRom14 {
        default void setMyDynamicColor() {
        }

        default void setMyDynamicColorNightMode() {
        }

        default void setSystemColorByDayModeRom14(int[] color) {
        }

        default void setSystemColorNightModeRom14(int[] color) {
        }

        default void setSystemColorRom13AndLess(float romVersion) {
        }

        default void setViewDefaultColor() {
        }
    }

    /** Whether widgets take their colours from the system palette; off unless the app turns it on. */
    public static boolean getFollowSystemColor() {
        return sFollowSystemColor;
    }

    public static void setFollowSystemColor(boolean follow) {
        sFollowSystemColor = follow;
    }

    /** The system palette exists from API 31 on. */
    public static boolean isSystemColorModeEnable() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
    }

    public static boolean isNightMode(Context context) {
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
    }

    /**
     * Calls exactly one callback: the default colour when not following the system colour or the
     * palette is missing; the ROM 13 path below ROM 14; otherwise the palette for day or night.
     * The palette is the 13 shades 0, 10, 50, 100 .. 1000 of the primary accent.
     */
    public static void setSystemColorOS4(Context context, boolean followSystemColor, ISystemColorRom14 callback) {
        if (callback == null) {
            return;
        }
        if (!followSystemColor || !isSystemColorModeEnable()) {
            callback.setViewDefaultColor();
            return;
        }
        float romVersion = VRomVersionUtils.getMergedRomVersion(context);
        if (romVersion > 0 && romVersion < 14.0f) {
            callback.setSystemColorRom13AndLess(romVersion);
            return;
        }
        int[] palette = getSystemPalette(context, MY_PRIMARY);
        if (palette == null) {
            callback.setViewDefaultColor();
        } else if (isNightMode(context)) {
            callback.setSystemColorNightModeRom14(palette);
        } else {
            callback.setSystemColorByDayModeRom14(palette);
        }
    }

    /**
     * A tone of the system palette: type MY_PRIMARY or MY_NEUTRAL, index a tone (10 darkest .. 99),
     * mapped to the shade 1000 - 10 * tone. 0 when the palette is missing.
     */
    public static int getMyDynamicColorByType(Context context, int type, int index) {
        int[] palette = getSystemPalette(context, type);
        if (palette == null) {
            return 0;
        }
        int shade = Math.max(0, Math.min(1000, 1000 - 10 * index));
        int[] shades = {0, 10, 50, 100, 200, 300, 400, 500, 600, 700, 800, 900, 1000};
        int best = 0;
        for (int i = 1; i < shades.length; i++) {
            if (Math.abs(shades[i] - shade) < Math.abs(shades[best] - shade)) {
                best = i;
            }
        }
        return palette[best];
    }

    private static int[] getSystemPalette(Context context, int type) {
        if (!isSystemColorModeEnable()) {
            return null;
        }
        String family = type == MY_NEUTRAL ? "system_neutral1_" : "system_accent1_";
        int[] shades = {0, 10, 50, 100, 200, 300, 400, 500, 600, 700, 800, 900, 1000};
        int[] palette = new int[shades.length];
        for (int i = 0; i < shades.length; i++) {
            int id = context.getResources().getIdentifier(family + shades[i], "color", "android");
            if (id == 0) {
                return null;
            }
            palette[i] = context.getResources().getColor(id, context.getTheme());
        }
        return palette;
    }
}
