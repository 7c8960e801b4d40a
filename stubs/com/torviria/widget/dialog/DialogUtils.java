// Stand-in for the widget library's com.torviria.widget.dialog.DialogUtils, which is not in this tree.
package com.torviria.widget.dialog;

import android.content.Context;

import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VSystemPropertiesUtils;

class DialogUtils {
    /** Foldable and flip devices, whose keyboard does not simply dock under a centred dialog. */
    static boolean isSpecialImeDevice(Context context) {
        return VDeviceUtils.isFold() || VDeviceUtils.isFlip();
    }

    /** On when the debug property debug.torviria.dialog.leakcheck is 1. */
    static boolean isLeakCheckEnabled() {
        return VSystemPropertiesUtils.get("debug.torviria.dialog.leakcheck", 0) == 1;
    }
}
