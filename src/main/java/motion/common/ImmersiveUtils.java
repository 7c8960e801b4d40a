/*
 * Switches an activity's window to an edge-to-edge layout. applyImmersiveMode first sets the
 * system UI flags and a transparent status bar on the window. It then chooses whether content may
 * extend into the display cutout, based on the cutout type that DisplayCutoutUtils reports for the
 * screen height.
 */
package motion.common;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.screen.DisplayCutoutUtils;
import app.screen.ScreenInfo;

public abstract class ImmersiveUtils {

    private static void setCutoutMode(Activity activity) {
        Window window = activity.getWindow();
        ScreenInfo screenInfo = DisplayCutoutUtils.getScreenInfo(activity);
        WindowManager.LayoutParams attributes = window.getAttributes();
        int cutoutType = DisplayCutoutUtils.getCutoutType(screenInfo.screenHeight);
        // Cutout type 2 keeps the default cutout behaviour, and every other type lets content draw
        // into the short-edge cutout area.
        if (cutoutType == 2) {
            attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT;
        } else {
            attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        // Changes to the attributes object take effect only once it is written back to the window.
        window.setAttributes(attributes);
    }

    private static void setImmersiveWindow(Window window) {
        window.getDecorView()
                .setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        // Translucent status must be cleared and bar backgrounds must be drawn by the window, or
        // the transparent status bar colour set next is not applied.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    public static void applyImmersiveMode(Activity activity) {
        setImmersiveWindow(activity.getWindow());
        setCutoutMode(activity);
    }
}
