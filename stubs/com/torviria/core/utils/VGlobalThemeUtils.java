// Stand-in for the widget library's com.torviria.core.utils.VGlobalThemeUtils, which is not in this
// tree. A global theme is a theme package whose resources the ROM's own resource package carries;
// with no such package, no global theme is applied.
package com.torviria.core.utils;

import android.content.Context;

public class VGlobalThemeUtils {
    private static final String THEME_PACKAGE = "vivo";

    /** True when the ROM's theme package is present in the context's resources. */
    public static boolean isApplyGlobalTheme(Context context) {
        return context != null
                && context.getResources().getIdentifier("vigour_text_color_primary_light", "color", THEME_PACKAGE) != 0;
    }

    /** The themed resource's id, 0 when it does not exist. */
    public static int getGlobalIdentifier(Context context, String name, String type, String pkg) {
        return context.getResources().getIdentifier(name, type, pkg);
    }

    /** The themed resource when a global theme is applied (or not required) and it exists, else defId. */
    public static int getGlobalIdentifier(Context context, int defId, boolean onlyGlobalTheme, String name, String type, String pkg) {
        if (onlyGlobalTheme && !isApplyGlobalTheme(context)) {
            return defId;
        }
        int id = getGlobalIdentifier(context, name, type, pkg);
        return id != 0 ? id : defId;
    }

    /** As above, with the resource type of defId and the theme package. */
    public static int getGlobalIdentifier(Context context, int defId, boolean onlyGlobalTheme, String name) {
        String type;
        try {
            type = context.getResources().getResourceTypeName(defId);
        } catch (Exception e) {
            return defId;
        }
        return getGlobalIdentifier(context, defId, onlyGlobalTheme, name, type, THEME_PACKAGE);
    }
}
