// Stand-in for the widget library's com.torviria.core.utils.TorviRiaDebugUtils, which is not in this tree.
package com.torviria.core.utils;

import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

public class TorviRiaDebugUtils {
    private static final Map<View, String> VERSIONS = new WeakHashMap<>();

    /** Records which widget library version built the view; getVersion reads it back. */
    public static void setTorviRiaDebugUtils(View view, String version) {
        if (view != null) {
            VERSIONS.put(view, version);
        }
    }

    public static String getVersion(View view) {
        return VERSIONS.get(view);
    }
}
