/*
 * Computes a horizontal indent for one host view and applies it to both sides, either as left and
 * right padding or as left and right margins, depending on the indent type. Its inputs come from
 * several places: XML attributes and manifest meta-data read at construction, the ScreenInfo
 * pushed in through onBindResponsive and onResponsiveLayout, window insets on common phones, and
 * reflective probes of split-screen and activity-embedding state. The responsive callbacks and
 * most setters go through refreshIndentState. That method either applies getGridIndent, restores
 * the padding and margins recorded when the view was attached, or leaves the view alone.
 * Reflection handles and the manifest and system-property results live in static fields shared by
 * all instances in the process, while the other fields are per view.
 */
package app.screen;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageItemInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Insets;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.DisplayCutout;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;

import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VStatusBarUtils;
import com.torviria.core.utils.VStringUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.responsive.R;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class GridDelegate implements ResponsiveListener, GridIndentDelegate {

    /**
     * Cached manifest meta-data result, shared by all instances; it stays false when the meta-data
     * is absent or unreadable.
     */
    protected static boolean useIndentDefault = false;
    /**
     * -1 means the manifest is not settled yet. It is set to 1 only after a read that found no
     * usable value, so a value that was found gets read again on later calls.
     */
    protected static int manifestFlag = -1;
    /**
     * Reflective handles are cached process-wide. canBeBreakMethod holds Activity.canBeBreak below
     * API 33 and the window configuration's isEmbedding from API 33; the SDK level is fixed for
     * the process, so only one of the two is ever stored.
     */
    private static Method canBeBreakMethod = null;
    private static Method isActivityEmbeddedMethod = null;
    private static Method windowingModeMethod = null;
    private static Method inSplitScreenMethod = null;
    /**
     * Indent version system property, read once. It is "unknown" while being read or when the
     * property is absent, and null again after a failed read, so the next call retries.
     */
    private static String indentVersion;
    private static Field windowConfigField;
    private static Class systemPropertiesClass;
    private static Method systemPropertiesGetMethod;
    private BaseStateManager baseStateManager;
    private Context context;
    private View view;
    private View.OnAttachStateChangeListener attachListener;
    /**
     * Seeded from device checks in the constructor, then overridable from XML or setGridIndent.
     */
    private boolean gridIndent;
    private boolean cardStyle;
    private ScreenInfo responsiveState;
    /**
     * Pixel indent used when system indent support is off or no ScreenInfo with a grid has been
     * bound yet.
     */
    private int customDefaultIndent;
    /**
     * Pixels subtracted from the computed indent (see getGridIndent for when).
     */
    private int offset;
    /**
     * Padding and margins recorded on attach and restored by resetIndent. All stay 0 until the
     * first attach, and the margins stay 0 when the layout params carry no margins.
     */
    private int defaultLeftPadding;
    private int defaultLeftMargin;
    private int defaultRightMargin;
    private int defaultRightPadding;
    /**
     * Right navigation-bar inset from the last insets that carried a horizontal cutout; it serves
     * as a floor for the cutout indent.
     */
    private int navigationBarRight;
    /**
     * 0 applies the indent as padding and 1 as margins; any other value leaves the view untouched.
     */
    private int indentType = 0;
    private boolean splitScreen;
    /**
     * -1 until setSplitScreen changes the split flag; while it is -1, onResponsiveLayout
     * re-detects split screen by reflection on each layout.
     */
    private long splitStateId = -1;
    /**
     * True while the latest insets report a left or right cutout.
     */
    private boolean displayCutout;
    private boolean leftSplitScreen;
    /**
     * 0 selects 20dp padding and any other value 24dp when the unfolded 8-column indent is
     * recomputed.
     */
    private int foldPageMargin;
    /**
     * Support value seen at construction or at the last refresh that acted on it;
     * refreshIndentState compares against it to detect a change.
     */
    private boolean systemIndentSupported;

    public GridDelegate(View view, Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        this.baseStateManager = new BaseStateManager();
        // Must be set before readAttributes, which uses it as the fallback when the XML attribute
        // is absent.
        this.gridIndent = !VDeviceUtils.isPad() && !VReflectionUtils.isOverSeas();
        // view and context are assigned before readAttributes because split detection resolves the
        // activity from the view and the manifest read uses this.context.
        this.view = view;
        this.context = context;
        // Snapshot taken before any refresh, so the first refreshIndentState can tell whether
        // support has changed since construction.
        systemIndentSupported = isSystemIndentSupport();
        readAttributes(context, attrs, defStyleAttr, defStyleRes);
        attachListener = new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // Defaults are captured only once attached, so a resetIndent before the first
                // attach restores 0 padding or margins.
                updatePaddingAndMargin();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // The listener removes itself on the first detach, so a later re-attach does not
                // record the defaults again.
                GridDelegate.this.view.removeOnAttachStateChangeListener(attachListener);
            }
        };
        GridDelegate.this.view.addOnAttachStateChangeListener(attachListener);
        // Inset-driven cutout handling is installed only on common phones; elsewhere displayCutout
        // stays false.
        if (VDeviceUtils.isCommonPhone()) {
            setupWindowInsetsListener(GridDelegate.this.view);
        }
    }

    @Override
    public void refreshViewIndent(View view) {
        // Computed fresh on each call from the bound ScreenInfo, the flags and the offset; the
        // same value goes to both sides and top and bottom are kept.
        int gridIndent = getGridIndent();
        if (VLogUtils.sIsDebugOn && responsiveState != null && responsiveState.getGridSystem() != null) {
            VLogUtils.d("responsive_5.1.0.6_VGridDelegate", view
                    + " refreshIndent gridLayout=" + responsiveState.getGridSystem()
                    + ",windowWidth=" + responsiveState.getGridSystem().getWindowWidth()
                    + ",isDisplayCutout=" + displayCutout
                    + ",isSplitScreen=" + isSplitScreen()
                    + ",isLeftSplitScreen=" + isLeftSplitScreen()
                    + ",density=" + Resources.getSystem().getDisplayMetrics().density
                    + ",mIsCardStyle=" + cardStyle
                    + ",getIndentType=" + getIndentType()
                    + ",mFoldPageMargin=" + foldPageMargin);

        }
        if (getIndentType() == 0) { //indentType为0时使用padding模式
            view.setPadding(gridIndent, view.getPaddingTop(), gridIndent, view.getPaddingBottom());
        } else if (getIndentType() == 1) {
            try {//indentType为1时使用margin模式
                // A ClassCastException when the params carry no margins, or a NullPointerException
                // with no params, is caught and logged, leaving the view as it was.
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                layoutParams.rightMargin = gridIndent;
                layoutParams.leftMargin = gridIndent;
                view.setLayoutParams(layoutParams);
            } catch (Exception e) {
                VLogUtils.e("responsive_5.1.0.6_VGridDelegate", "refreshViewIndent error: ", e);
            }
        }
    }

    @Override
    public void refreshViewIndent() {
        // Goes through the same BaseStateManager route used after attach.
        baseStateManager.refreshIndent(this);
    }

    private boolean checkActivityEmbedded() {
        boolean isSplit = false;
        try {
            // From API 33 this asks SplitController whether the view's activity is embedded; below
            // 33 it falls back to Activity.canBeBreak.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                Class<?> splitController = Class.forName("androidx.window.extensions.embedding.SplitController");
                // getInstance is static, hence the null receiver; a null instance leaves the
                // result false.
                Object invokeControlInstance = splitController.getDeclaredMethod("getInstance").invoke(null);
                if (invokeControlInstance != null) {
                    // Looked up once on the instance's runtime class, then reused from the static
                    // cache.
                    if (isActivityEmbeddedMethod == null) {
                        isActivityEmbeddedMethod = invokeControlInstance.getClass().getDeclaredMethod("isActivityEmbedded", Activity.class);
                        isActivityEmbeddedMethod.setAccessible(true);
                    }
                    isSplit = (boolean) isActivityEmbeddedMethod.invoke(invokeControlInstance, getResponsiveSubject());
                }
            } else { //低于13用旧方法兼容
                isSplit = isActivityBreakable();
            }
        } catch (Exception e) {
            // Any reflective failure, including a missing SplitController class, yields false.
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.e("responsive_5.1.0.6_VGridDelegate", "activityEmbeddingControllererror: ", e);
            }
        }
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d("responsive_5.1.0.6_VGridDelegate", "activityEmbeddingController isSplit=" + isSplit);
        }
        return isSplit;

    }

    private boolean isActivityBreakable() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        if (canBeBreakMethod == null) {
            Class<?> activityClass = Class.forName("android.app.Activity");
            canBeBreakMethod = activityClass.getDeclaredMethod("canBeBreak");
            canBeBreakMethod.setAccessible(true);
        }
        // Reflective failures propagate; both callers catch them and fall back to false.
        return (boolean) canBeBreakMethod.invoke(getResponsiveSubject());
    }

    /**
     * Reads the boolean meta-data "torviria.gridIndent.useGridIndentDefault" from the application
     * manifest. Any value other than a case-insensitive "true" yields false.
     */
    private boolean isManifestUseIndentDefault(Context context) {
        if (manifestFlag != -1) {
            return useIndentDefault;
        }
        try {
            // GET_META_DATA is required, otherwise metaData comes back null.
            PackageItemInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData != null) {
                Object o = metaData.get("torviria.gridIndent.useGridIndentDefault");
                if (o != null) {
                    // The value is stringified, so both a boolean true and a "true" string give
                    // true.
                    String value = o.toString();
                    if (!TextUtils.isEmpty(value)) {
                        useIndentDefault = Boolean.parseBoolean(value);
                        VLogUtils.i("getIsManifestUseIndentDefault : " + useIndentDefault);
                        return useIndentDefault;
                    }
                }
            }
            // Reached only when no usable value exists; later calls then return the cached false
            // without querying the PackageManager.
            manifestFlag = 1;
        } catch (Exception e) {
            // On a lookup failure the flag stays -1, so the next call tries again.
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.e("responsive_5.1.0.6_VGridDelegate", "getIsManifestUseIndentDefault error = ", e);
            }
        }
        return useIndentDefault;
    }

    private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        //获取属性
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GridLayout, defStyleAttr, defStyleRes);
        // When the attribute is absent, the device-based default set in the constructor applies.
        gridIndent = typedArray.getBoolean(R.styleable.GridLayout_vIsGridIndent, isGridIndent());
        cardStyle = typedArray.getBoolean(R.styleable.GridLayout_vIsCardStyle, false);
        // With the manifest opt-in and a merged ROM version of at least 15 but no system indent
        // support, the fallback indent becomes 20dp for card style or 24dp otherwise. At density 3
        // that is 60 or 72 px.
        if (isManifestUseIndentDefault(this.context)
                && VRomVersionUtils.getMergedRomVersion(context) >= 15) {
            if (!isSystemIndentSupport()) {
                customDefaultIndent = VPixelUtils.dp2Px(context, cardStyle ? 20 : 24);
            }
        }
        // An explicit XML value overrides the preset above.
        customDefaultIndent = typedArray.getDimensionPixelSize(R.styleable.GridLayout_vCustomDefaultIndent, customDefaultIndent);
        indentType = typedArray.getInt(R.styleable.GridLayout_vIndentType, 0);
        // Without the attribute, split state is probed by reflection at construction.
        splitScreen = typedArray.getBoolean(R.styleable.GridLayout_vIsSplitScreen, isSplitLayout());
        offset = typedArray.getDimensionPixelSize(R.styleable.GridLayout_vGridIndentOffset, 0);
        leftSplitScreen = typedArray.getBoolean(R.styleable.GridLayout_vIsLeftSplitScreen, false);
        foldPageMargin = typedArray.getInt(R.styleable.GridLayout_vFoldPageMargin, 0);
        // A left split implies split screen, so setting only vIsLeftSplitScreen turns both on.
        if (!splitScreen) {
            splitScreen = leftSplitScreen;
        }
        typedArray.recycle();
    }

    private void updatePaddingAndMargin() {
        defaultLeftPadding = view.getPaddingLeft();
        defaultRightPadding = view.getPaddingRight();
        // Margins are recorded only for margin-capable params; otherwise the defaults stay 0.
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            defaultLeftMargin = ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).leftMargin;
            defaultRightMargin = ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).rightMargin;
        }
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d("responsive_5.1.0.6_VGridDelegate", view + " mDefaultLeftPadding=" + defaultLeftPadding
                    + ",mDefaultLeftMargin=" + defaultLeftMargin);
        }
        baseStateManager.refreshIndent(this);
    }

    private boolean isSplitLayout() {
        int sdk = Build.VERSION.SDK_INT;
        boolean flag = false;
        try {
            //大于等于13时，使用windowConfiguration判断是否分屏
            if (sdk >= Build.VERSION_CODES.TIRAMISU) {
                Class<?> configurationClass = Class.forName("android.content.res.Configuration");
                if (windowConfigField == null) {
                    // windowConfiguration is not in the public SDK, so it is read reflectively and
                    // the Field is cached statically.
                    windowConfigField = configurationClass.getField("windowConfiguration");
                }
                // A null activity makes this throw; the catch leaves the flag false.
                Object windowConfiguration = windowConfigField.get(getResponsiveSubject().getResources().getConfiguration());
                Class<?> windowConfigurationClass = windowConfiguration.getClass();
                if (canBeBreakMethod == null) {
                    canBeBreakMethod = windowConfigurationClass.getDeclaredMethod("isEmbedding");
                    canBeBreakMethod.setAccessible(true);
                }
                if (windowingModeMethod == null) {
                    windowingModeMethod = windowConfigurationClass.getDeclaredMethod("getWindowingMode");
                    windowingModeMethod.setAccessible(true);
                }
                // From API 34 the result is embedding, a mode other than 1, and either not
                // inSplitScreenMode or a mode other than 6. For example, embedding with mode 6 and
                // inSplitScreenMode true gives false.
                if (sdk >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {//14的用法
                    try {
                        if (inSplitScreenMethod == null) {
                            inSplitScreenMethod = windowConfigurationClass.getDeclaredMethod("inSplitScreenMode");
                            inSplitScreenMethod.setAccessible(true);
                        }
                    } catch (Exception e) {
                        if (VLogUtils.sIsDebugOn) {
                            VLogUtils.e("responsive_5.1.0.6_VGridDelegate", "inSplitScreenMode error: ", e);
                        }
                        //没有inSplitScreenMode方法
                        if (((boolean) canBeBreakMethod.invoke(windowConfiguration)) && ((int) windowingModeMethod.invoke(windowConfiguration)) != 1) {
                            // Fallback when inSplitScreenMode is absent: embedding with a
                            // windowing mode that is neither 1 nor 6 counts as split.
                            flag = ((int) windowingModeMethod.invoke(windowConfiguration)) != 6;
                        }
                    }
                    //当前界面为分屏模式
                    flag = (boolean) canBeBreakMethod.invoke(windowConfiguration) && ((int) windowingModeMethod.invoke(windowConfiguration)) != 1 && (!((boolean) inSplitScreenMethod.invoke(windowConfiguration)) || ((int) windowingModeMethod.invoke(windowConfiguration)) != 6);
                } else { //13的用法
                    // Below API 34, embedding plus a mode that is neither 1 nor 6 counts as split.
                    flag = (boolean) canBeBreakMethod.invoke(windowConfiguration) && ((int) windowingModeMethod.invoke(windowConfiguration)) != 1 && ((int) windowingModeMethod.invoke(windowConfiguration)) != 6;
                }
            } else {
                flag = isActivityBreakable();
            }
        } catch (Exception e) {
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.e("responsive_5.1.0.6_VGridDelegate", "isSplitLayout error: ", e);
            }
        }
        // Either probe suffices; checkActivityEmbedded runs only when the windowing check returned
        // false.
        return flag || checkActivityEmbedded();
    }

    private void refreshIndentState() {
        // Manifest opt-in without system support applies the indent directly; getGridIndent then
        // returns the custom default reduced by the offset.
        if (isManifestUseIndentDefault(context) && isGridIndent() && VRomVersionUtils.getMergedRomVersion(view.getContext()) >= 15 && !isSystemIndentSupport()) {
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d("responsive_5.1.0.6_VGridDelegate", view
                        + " isGridIndent: " + isGridIndent()
                        + ",isSystemIndentSupport:" + isSystemIndentSupport() + " don't respone refresh");
            }
            refreshViewIndent(view);
        } else if (isGridIndent() && isSystemIndentSupport() || this.systemIndentSupported != isSystemIndentSupport()) {
            // && binds tighter than ||, so this branch runs when indent is on with system support,
            // or whenever support differs from the snapshot, even with indent off. The snapshot is
            // updated before the early return so the same change is not handled twice. If neither
            // branch matches, nothing is done.
            this.systemIndentSupported = isSystemIndentSupport();
            // On devices matched by this check, a disabled indent or a merged ROM version below 15
            // leaves the view as it is, without a reset.
            if (VDeviceUtils.isVivoPhone() && (!isGridIndent() || VRomVersionUtils.getMergedRomVersion(view.getContext()) < 15)) {
                if (VLogUtils.sIsDebugOn) {
                    VLogUtils.d("responsive_5.1.0.6_VGridDelegate", view
                            + " close gridIndent, isSupport=" + isSystemIndentSupport());
                }
                return;
            }
            // Support was lost, so the padding or margins recorded at attach are restored.
            if (!isSystemIndentSupport()) {
                if (VLogUtils.sIsDebugOn) {
                    VLogUtils.d("responsive_5.1.0.6_VGridDelegate", view + " isSystemIndentSupport change reset");
                }
                resetIndent();
            } else {
                refreshViewIndent(view);
            }
        }
    }

    private void setupWindowInsetsListener(View win) {
        win.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
            // The Rects are reused across callbacks instead of being allocated per dispatch.
            private Rect cutoutRect = new Rect();
            private Rect statusBarRect = new Rect();
            private Rect navigationBarRect = new Rect();

            @Override
            public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                // WindowInsets.Type needs API 30, so older levels pass the insets through with no
                // cutout handling.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                    return insets;
                }
                StringBuffer sb = new StringBuffer();
                sb.append("view = " + VStringUtils.getObjectSimpleName(v) + "-" + VResUtils.getIdResNameByValue(v) + "@" + v.hashCode()
                        + ";");
                DisplayCutout displayCutout = insets.getDisplayCutout();
                if (displayCutout == null) {
                    cutoutRect.setEmpty();
                } else {
                    cutoutRect.set(displayCutout.getSafeInsetLeft(), displayCutout.getSafeInsetTop(), displayCutout.getSafeInsetRight(), displayCutout.getSafeInsetBottom());
                }
                sb.append("cutoutInsetRect  = " + cutoutRect + ";");
                Insets statusBarInsets = insets.getInsets(WindowInsets.Type.statusBars());
                statusBarRect.set(statusBarInsets.left, statusBarInsets.top, statusBarInsets.right, statusBarInsets.bottom);
                sb.append("statusBarInsetRect  = " + statusBarRect + ";");
                Insets navigationBarInsets = insets.getInsets(WindowInsets.Type.navigationBars());
                navigationBarRect.set(navigationBarInsets.left, navigationBarInsets.top, navigationBarInsets.right, navigationBarInsets.bottom);
                sb.append("navigationBarInsetRect  = " + navigationBarRect + ";");
                // Only a left or right cutout (horizontal) marks displayCutout; insets without one
                // clear it again.
                if (cutoutRect.left != 0 || cutoutRect.right != 0) {
                    GridDelegate.this.displayCutout = true;
                    // Stored only while a horizontal cutout is present; getGridIndent uses it as a
                    // lower bound.
                    navigationBarRight = navigationBarRect.right;
                    refreshIndentState();
                } else if (GridDelegate.this.displayCutout) {
                    // Refreshes once when the cutout goes away; later cutout-free insets do
                    // nothing more.
                    GridDelegate.this.displayCutout = false;
                    refreshIndentState();
                }
                VLogUtils.d("responsive_5.1.0.6_VGridDelegate", " onApplyWindowInsets: sb = " + sb);
                // Setting a listener replaces the view's own inset handling, so that handling is
                // invoked explicitly here.
                return v.onApplyWindowInsets(insets);
            }
        });
    }

    @Override
    public BaseStateManager getBaseStateManager() {
        return baseStateManager;
    }

    @Override
    public int getCustomDefaultIndent() {
        return customDefaultIndent;
    }

    @Override
    public int getFoldPageMargin() {
        return foldPageMargin;
    }

    @Override
    public int getGridIndent() {
        int gridIndent = 0;
        // Without system support the ScreenInfo is ignored and the custom default is used. For
        // example, 60 px with offset 10 gives 50, but 20 px with offset 30 stays 20 instead of
        // dropping to 0.
        if (!isSystemIndentSupport()) {
            if (VLogUtils.sIsDebugOn)
                VLogUtils.d("responsive_5.1.0.6_VGridDelegate", "return default indent ,system don't support indent");
            if (getCustomDefaultIndent() < getOffset()) return getCustomDefaultIndent();
            else return getCustomDefaultIndent() - getOffset();
        }
        if (this.responsiveState != null && this.responsiveState.getGridSystem() != null) {
            GridSystem current = this.responsiveState.getGridSystem();
            // Writes card style into the bound GridSystem, so other readers of this ScreenInfo see
            // it too.
            current.setCardStyle(cardStyle);
            // device 8: FOLDABLE_UNFOLD
            if (responsiveState != null && responsiveState.device == 8) {
                if (VLogUtils.sIsDebugOn) {
                    VLogUtils.d("responsive_5.1.0.6_VGridDelegate", "WindowStatus=" + responsiveState.window + ",current=" + current);
                }
                // Either split flag on an unfolded device gives a fixed 20dp for card style, else
                // 24dp.
                if (isSplitScreen() || isLeftSplitScreen()) {
                    gridIndent = VPixelUtils.dp2Px(context, isCardStyle() ? 20 : 24);
                } else {
                    // Window values with the 0xf0 bits clear, plus 16 (0x10), take this path. 256
                    // (0x100) also has those bits clear but gets the fixed indent.
                    if ((responsiveState.window & 0xf0) == 0x00000000 || responsiveState.window == 16) {
                        if (responsiveState.window == 256) {
                            gridIndent = VPixelUtils.dp2Px(context, isCardStyle() ? 20 : 24);
                        } else {
                            // 按8列栅格重新计算边距
                            current.setMode(4);
                            // Mutates the bound GridSystem to 8 columns and 920dp; the change
                            // stays for later readers of it.
                            current.setColumns(8);
                            current.setRows(8);
                            current.setWidthDp(920);
                            // With foldPageMargin 0 the padding is 20dp, so at density 2 the
                            // indent is 40 px plus the computed edge width.
                            int paddingDp = (foldPageMargin == 0) ? 20 : 24;
                            current.setPaddingDp(paddingDp);
                            int paddingPx = VPixelUtils.dp2Px(context, current.getPaddingDp());
                            int edgePx = current.computeEdgeWidth(current.getWindowWidth());
                            gridIndent = paddingPx + edgePx;
                        }
                    } else {
                        gridIndent = VPixelUtils.dp2Px(context, isCardStyle() ? 20 : 24);
                    }
                }
            } else {
                // Devices 1 and 4 branch on whether any 0xf0 bit of the window value is set.
                if ((responsiveState != null) && (responsiveState.device == 1 || responsiveState.device == 4)) {
                    if ((responsiveState.window & 0xf0) != 0) {
                        if (displayCutout) {
                            // The larger of the right navigation inset and 10dp plus the
                            // status-bar height. At density 3 with a 90 px status bar, 30+90 =
                            // 120, so a 132 px navigation inset wins.
                            gridIndent = Math.max(navigationBarRight, VPixelUtils.dp2Px(context, 10) + VStatusBarUtils.getStatusBarHeight(view.getContext()));
                        } else {
                            gridIndent = VPixelUtils.dp2Px(context, !cardStyle ? 30 : 24);
                        }
                    } else {
                        gridIndent = VPixelUtils.dp2Px(context, current.getPaddingDp());
                    }
                } else if ((current.getMode() == 2) || isSplitScreen() || isLeftSplitScreen()) {
                    // Reached for mode 2 or either split flag; a left split takes 20dp for card
                    // style, else 24dp.
                    if (isLeftSplitScreen()) {
                        gridIndent = VPixelUtils.dp2Px(context, cardStyle ? 20 : 24);
                    } else {
                        if (!isLeftSplitScreen() && isSplitScreen()) {
                            // Plain split uses 20dp for card style as a left split does, but 30dp
                            // rather than 24dp otherwise.
                            gridIndent = VPixelUtils.dp2Px(context, !cardStyle ? 30 : 20);
                        } else {
                            // Mode 2 with neither split flag uses the grid's own padding.
                            gridIndent = VPixelUtils.dp2Px(context, current.getPaddingDp());
                        }
                    }
                } else if (current.getMode() == 4) {
                    // Forces 30dp padding into the shared GridSystem, then adds one edge width and
                    // one margin. At density 2 with an 8dp margin that is 60 + 16 px plus the
                    // edge.
                    current.setPaddingDp(30);
                    int paddingPx = VPixelUtils.dp2Px(context, current.getPaddingDp());
                    int edgePx = current.computeEdgeWidth(current.getWindowWidth());
                    int marginPx = VPixelUtils.dp2Px(context, current.getMarginDp());
                    gridIndent = paddingPx + edgePx + marginPx;
                } else if (current.getMode() == 8) {
                    current.setPaddingDp(30);
                    int paddingPx = VPixelUtils.dp2Px(context, current.getPaddingDp());
                    // Mode 8 counts the edge and margin twice, on the same 30dp padding.
                    int edgePx = current.computeEdgeWidth(current.getWindowWidth()) * 2;
                    int marginPx = VPixelUtils.dp2Px(context, current.getMarginDp()) * 2;
                    gridIndent = paddingPx + edgePx + marginPx;
                }
            }
            // Other modes leave the indent at 0. The offset is subtracted only when it fits: 72 px
            // with offset 10 gives 62, while 5 px with offset 10 gives 0.
            if (gridIndent >= getOffset()) {
                VLogUtils.d("responsive_5.1.0.6_VGridDelegate", "gridIndent=" + gridIndent + ",set customOffset=" + getOffset());
                gridIndent -= getOffset();
                if (VLogUtils.sIsDebugOn)
                    VLogUtils.d("responsive_5.1.0.6_VGridDelegate", view + " gridIndent=" + gridIndent);
                return gridIndent;
            }
            return 0;
        } else {
            // No ScreenInfo or grid yet, for example before onBindResponsive; the same
            // default-indent rule as above applies.
            if (VLogUtils.sIsDebugOn)
                VLogUtils.d("responsive_5.1.0.6_VGridDelegate", "return default indent ,responsiveState error");
            if (getCustomDefaultIndent() < getOffset()) return getCustomDefaultIndent();
            else return getCustomDefaultIndent() - getOffset();
        }
    }

    @Override
    public int getIndentType() {
        return indentType;
    }

    @Override
    public int getOffset() {
        return offset;
    }

    @Override
    public ScreenInfo getResponsiveState() {
        return responsiveState;
    }

    @Override
    public Activity getResponsiveSubject() {
        return VViewUtils.getActivityFromContext(this.view.getContext());
    }

    public void applyConfiguration(Configuration configuration) {
        baseStateManager.applyConfiguration(configuration);
    }

    @Override
    public boolean isCardStyle() {
        return cardStyle;
    }

    @Override
    public boolean isGridIndent() {
        return gridIndent;
    }

    @Override
    public boolean isLeftSplitScreen() {
        return leftSplitScreen;
    }

    @Override
    public boolean isSplitScreen() {
        return splitScreen;
    }

    @Override
    public boolean isSystemIndentSupport() {//兼容旧版本
        // Checks run in order and the first match decides. After the overseas and ROM/device
        // checks, any bound device other than 8 counts as supported; with no ScreenInfo bound, the
        // system property decides.
        if (VReflectionUtils.isOverSeas()) {
            return false;
        } else if (VRomVersionUtils.getCurrentRomVersion() > 15.1 || VDeviceUtils.isPad() || VDeviceUtils.isCommonPhone()) {
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d("responsive_5.1.0.6_VGridDelegate", "isSystemIndentSupport is over os6.0=true");
            }
            return true;
        } else if (responsiveState != null && responsiveState.device != 8) {
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d("responsive_5.1.0.6_VGridDelegate", "isSystemIndentSupport is not FOLDABLE_UNFOLD=true");
            }
            return true;
        } else {
            float version = 1.0f;
            // Static cache, read once per process. A read failure returns true and leaves the
            // cache empty, so later calls read again and give the same answer.
            if (indentVersion == null) {
                // The sentinel is set before the read, so a missing property and a concurrent
                // caller both see "unknown" rather than null.
                indentVersion = "unknown";
                try {
                    if (systemPropertiesGetMethod == null) {
                        systemPropertiesClass = Class.forName("android.os.SystemProperties");
                        systemPropertiesGetMethod = systemPropertiesClass.getDeclaredMethod("get", String.class, String.class);
                    }
                    indentVersion = (String) systemPropertiesGetMethod.invoke(systemPropertiesClass, "ro.vivo.os.indent_version", "unknown");
                } catch (Exception e) {
                    VLogUtils.d("responsive_5.1.0.6_VGridDelegate", "get(<String>), e = " + e);
                    indentVersion = null;
                    return true;
                }
                if (VLogUtils.sIsDebugOn)
                    VLogUtils.d("responsive_5.1.0.6_VGridDelegate", "sIsSupportIndent init=" + indentVersion);
            }
            if (VLogUtils.sIsDebugOn)
                VLogUtils.d("responsive_5.1.0.6_VGridDelegate", "isSystemIndentSupport sIsSupportIndent=" + indentVersion);
            // A non-numeric value keeps version 1.0, which fails the 5.1 threshold.
            if (!TextUtils.equals(indentVersion, "unknown")) {
                try {
                    version = Float.valueOf(indentVersion);
                } catch (NumberFormatException e) {

                }
            }
            // Only reached with a current ROM version of at most 15.1. At least 15 plus an indent
            // version of at least 5.1 is required, so "5.0" gives false.
            if (VRomVersionUtils.getCurrentRomVersion() >= 15 && version >= 5.1f) {
                return true;
            }
            return false;
        }

    }

    @Override
    public void onBindResponsive(ScreenInfo responsiveState) {
        // Stored before refreshing because getGridIndent and isSystemIndentSupport read it.
        this.responsiveState = responsiveState;
        if (VLogUtils.sIsDebugOn)
            VLogUtils.d("responsive_5.1.0.6_VGridDelegate", this.view + " onBindResponsive " + this.responsiveState);
        refreshIndentState();
    }

    @Override
    public void onResponsiveLayout(Configuration configuration, ScreenInfo responsiveState, boolean mediaRuleClose) {
        this.responsiveState = responsiveState;
        // Re-detects only while split state was never set explicitly. For a view without an id
        // (-1), setSplitScreen makes splitStateId 1, so re-detection stops for it too.
        if (splitStateId == -1) {
            splitScreen = isSplitLayout();
        }
        if (VLogUtils.sIsDebugOn)
            VLogUtils.d("responsive_5.1.0.6_VGridDelegate", this.view + " onResponsiveLayout " + this.responsiveState);
        refreshIndentState();
    }

    @Override
    public void resetIndent() {
        // Uses the current indentType, so setIndentType calls this before switching to clear the
        // old mode's indent.
        if (getIndentType() == 0) {
            view.setPadding(defaultLeftPadding, view.getPaddingTop(), defaultRightPadding, view.getPaddingBottom());
        } else if (getIndentType() == 1) {
            try {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                layoutParams.leftMargin = defaultLeftMargin;
                layoutParams.rightMargin = defaultRightMargin;
                view.setLayoutParams(layoutParams);
            } catch (Exception e) {
                VLogUtils.e("responsive_5.1.0.6_VGridDelegate", "resetIndent margin error:", e);
            }
        }
    }

    @Override
    public void setCardStyle(boolean cardStyle) {
        // Like the other setters here, it refreshes only when the value actually changes.
        if (this.cardStyle != cardStyle) {
            this.cardStyle = cardStyle;
            refreshIndentState();
        }
    }

    @Override
    public void setCustomDefaultIndent(int customDefaultIndent) {
        if (this.customDefaultIndent != customDefaultIndent) {
            this.customDefaultIndent = customDefaultIndent;
            refreshIndentState();
        }
    }

    @Override
    public void setFoldPageMargin(int pageMargin) {
        // Stored without a refresh; it takes effect at the next refresh, and only on the unfolded
        // 8-column path.
        this.foldPageMargin = pageMargin;
    }

    @Override
    public void setGridIndent(boolean gridIndent) {
        if (this.gridIndent != gridIndent) {
            this.gridIndent = gridIndent;
            refreshIndentState();
        }
    }

    @Override
    public void setGridIndentListener(GridIndentListener listener) {
        refreshIndentState();
    }

    @Override
    public void setIndentType(int indentType) {
        if (this.indentType != indentType) {
            // Clears the indent in the old mode first; otherwise old padding or margins would
            // remain alongside the new indent.
            resetIndent();
            this.indentType = indentType;
            refreshIndentState();
        }
    }

    @Override
    public void setLeftSplitScreen(boolean firstSplitScreen) {
        if (this.leftSplitScreen != firstSplitScreen) {
            this.leftSplitScreen = firstSplitScreen;
            // A left split also sets split screen, and clearing it clears split screen too.
            this.splitScreen = firstSplitScreen;
            refreshIndentState();
        }
    }

    @Override
    public void setOffset(int customOffset) {
        if (this.offset != customOffset) {
            this.offset = customOffset;
            refreshIndentState();
        }
    }

    @Override
    public void setSplitScreen(boolean splitScreen) {
        if (this.splitScreen != splitScreen) {
            this.splitScreen = splitScreen;
            // Any value other than -1 turns off the reflective re-detection in onResponsiveLayout.
            this.splitStateId = (long) (view.getId() + 2);
            refreshIndentState();
        }
        // Turning split screen off always clears the left-split flag, even when splitScreen was
        // already false.
        if (!splitScreen) leftSplitScreen = splitScreen;
    }

}
