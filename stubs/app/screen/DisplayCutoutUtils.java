// Stand-in for the responsive library's app.screen.DisplayCutoutUtils, which is not in this tree.
// Reads the screen state of an activity and classifies the display cutout.
package app.screen;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.DisplayCutout;

import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VRomVersionUtils;

import java.util.HashMap;
import java.util.Map;

public class DisplayCutoutUtils {
    /** Layout types (ScreenInfo.window). */
    public static final int WINDOW_PORTRAIT = 1;
    public static final int WINDOW_LANDSCAPE = 16;
    public static final int WINDOW_MULTI = 256;
    /** Device types (ScreenInfo.device). */
    public static final int DEVICE_PHONE = 1;
    public static final int DEVICE_PAD = 2;
    public static final int DEVICE_FOLDABLE_FOLD = 4;
    public static final int DEVICE_FOLDABLE_UNFOLD = 8;
    /** Cutout types: none, only on a short edge (top/bottom in portrait), on a long edge. */
    public static final int CUTOUT_NONE = 0;
    public static final int CUTOUT_SHORT_EDGE = 1;
    public static final int CUTOUT_LONG_EDGE = 2;

    private static final Map<Integer, Integer> sCutoutByScreenHeight = new HashMap<>();

    public static ScreenInfo getScreenInfo(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics real = new DisplayMetrics();
        display.getRealMetrics(real);
        Configuration config = activity.getResources().getConfiguration();
        float density = activity.getResources().getDisplayMetrics().density;
        int screenWidth = Math.min(real.widthPixels, real.heightPixels);
        int screenHeight = Math.max(real.widthPixels, real.heightPixels);
        int window = activity.isInMultiWindowMode() ? WINDOW_MULTI
                : config.orientation == Configuration.ORIENTATION_LANDSCAPE ? WINDOW_LANDSCAPE : WINDOW_PORTRAIT;
        boolean large = config.smallestScreenWidthDp >= 600;
        int device = VDeviceUtils.isFold() ? (large ? DEVICE_FOLDABLE_UNFOLD : DEVICE_FOLDABLE_FOLD)
                : (VDeviceUtils.isPad() || large) ? DEVICE_PAD : DEVICE_PHONE;
        sCutoutByScreenHeight.put(screenHeight, classify(display.getCutout(), real));

        ScreenInfo info = new ScreenInfo()
                .setDisplay(display)
                .setOrientation(config.orientation)
                .setDensity(real.densityDpi)
                .setScreenWidth(screenWidth)
                .setScreenHeight(screenHeight)
                .setDevice(device)
                .setWindow(window);
        info.rom = (int) VRomVersionUtils.getCurrentRomVersion();
        info.setWindowWidth(Math.round(config.screenWidthDp * density));
        return info;
    }

    /** The cutout type of the screen with this height, as last read by getScreenInfo; CUTOUT_NONE if unknown. */
    public static int getCutoutType(int screenHeight) {
        Integer type = sCutoutByScreenHeight.get(screenHeight);
        return type == null ? CUTOUT_NONE : type;
    }

    private static int classify(DisplayCutout cutout, DisplayMetrics metrics) {
        if (cutout == null || cutout.getBoundingRects().isEmpty()) {
            return CUTOUT_NONE;
        }
        boolean portrait = metrics.heightPixels >= metrics.widthPixels;
        for (Rect r : cutout.getBoundingRects()) {
            boolean onTopOrBottom = r.top <= 0 || r.bottom >= metrics.heightPixels;
            boolean onShortEdge = portrait ? onTopOrBottom : !onTopOrBottom;
            if (!onShortEdge) {
                return CUTOUT_LONG_EDGE;
            }
        }
        return CUTOUT_SHORT_EDGE;
    }
}
