// Stand-in for the widget library's com.torviria.resmap.ResMapManager (per-device / per-ROM resource
// mapping), which is not in this tree. This build carries no device resource maps, so fitting a
// context gives back the same context.
package com.torviria.resmap;

import android.content.Context;

public class ResMapManager {
    private final Context context;

    private ResMapManager(Context context) {
        this.context = context;
    }

    /** The mapper for the device type of this context. */
    public static ResMapManager byDeviceType(Context context) {
        return new ResMapManager(context);
    }

    /** The context to build views with; with no device maps it is the given context. */
    public Context fitConfig(boolean followConfig) {
        return context;
    }
}
