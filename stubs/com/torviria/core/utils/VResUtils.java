// Stand-in for the widget library's com.torviria.core.utils.VResUtils, which is not in this tree.
package com.torviria.core.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.view.View;

public class VResUtils {
    /** 0 (no colour) when the id is not a resource. */
    public static int getColor(Context context, int resId) {
        if (!isAvailableResId(resId)) {
            return 0;
        }
        try {
            return context.getResources().getColor(resId, context.getTheme());
        } catch (Resources.NotFoundException e) {
            return 0;
        }
    }

    public static ColorStateList getColorStateList(Context context, int resId) {
        if (!isAvailableResId(resId)) {
            return null;
        }
        try {
            return context.getResources().getColorStateList(resId, context.getTheme());
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    public static int getDimensionPixelSize(Context context, int resId) {
        if (!isAvailableResId(resId)) {
            return 0;
        }
        try {
            return context.getResources().getDimensionPixelSize(resId);
        } catch (Resources.NotFoundException e) {
            return 0;
        }
    }

    /** Resource id by name; the default package is used when pkg is null. 0 when not found. */
    public static int getIdentifier(Context context, String name, String type, String pkg) {
        return context.getResources().getIdentifier(name, type, pkg);
    }

    /** Ids of real resources have a package byte and a type byte. */
    public static boolean isAvailableResId(int resId) {
        return (resId & 0xff000000) != 0 && (resId & 0x00ff0000) != 0;
    }

    /** The entry name of the view's id, or "no-id". */
    public static String getIdResNameByValue(View view) {
        if (view == null || view.getId() == View.NO_ID) {
            return "no-id";
        }
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (Resources.NotFoundException e) {
            return "0x" + Integer.toHexString(view.getId());
        }
    }
}
