/*
 * Renders one toolbar menu item as a button that shows either its title text or its icon, never
 * both, and restyles itself by menu view mode, system colors and configuration. The constructor
 * stores the item and toolbar data, reads styled attributes and dimension resources, then asks the
 * toolbar utilities to refresh system colors. The ISystemColorRom14 callbacks below retint the
 * icon through refreshIconTint or setMenuIconSystemColor and pick a text color from menuViewMode,
 * the item's own color list and customTextColor. Icon animation depends on shared state: attached
 * and visibility feed updateAnimationState, which calls setAnimating, and that only starts or
 * stops the drawable while animationEnabled is set. onMeasure enforces the minimum width and
 * derives padding from the icon bounds or the background insets.
 */
package androidx.appcompat.widget.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.RemotableViewMethod;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.VToolbarInternal;

import com.torviria.core.utils.TorviRiaDebugUtils;
import com.torviria.core.utils.VCollectionUtils;
import com.torviria.core.utils.VFontSizeLimitUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.toolbar.R;
import com.torviria.widget.toolbar.VToolBarDefaultIcon;
import com.torviria.widget.toolbar.VToolBarLottieDrawableUtils;
import com.torviria.widget.toolbar.VToolbar;
import com.torviria.widget.toolbar.VToolbarBaseUtils;
import com.torviria.widget.toolbar.VToolbarUtils;

import toolbar.VToolbarInsetDrawable;
import menu.VMenuItemImpl;

public class VMenuItemView extends Button implements VThemeIconUtils.ISystemColorRom14 {

    /**
     * Lazily resolved by getVToolBar from toolbarInternal's parent and cached once found.
     */
    private VToolbar toolbar;
    private VToolbarInternal toolbarInternal;
    private final Context context;

    /**
     * updateTitle, onMeasure, tintIcon and setIcon dereference this without a null check, so it
     * must be non-null before they run.
     */
    private VMenuItemImpl itemData;

    /**
     * Holds only the night bits of the configuration uiMode, masked with UI_MODE_NIGHT_MASK.
     */
    private int uiMode;
    private final boolean applyGlobalTheme;
    /**
     * Read once from toolbarInternal; it selects the sizes, paddings, text sizes and colors used
     * throughout.
     */
    private final float romVersion;

    /**
     * The smaller of minWidth and minHeight, used as the cap for a custom icon size; for example
     * 48 and 40 give 40.
     */
    private int minSizeLimit;
    private int iconSize;
    private int iconSizeLandscape;

    /**
     * Built lazily on the first real mode change in setCurMenuViewUIMode and used to create the
     * stroke and solid backgrounds.
     */
    private ColorStateList textColorList;

    // Integer.MAX_VALUE 表示未设置自定义图标大小
    private int customIconSize = Integer.MAX_VALUE;

    /**
     * The drawable last passed to applyIconDrawable; the animation methods only act when it is
     * Animatable.
     */
    private Drawable icon;

    /**
     * Mode 2 uses the stroke background, mode 3 the solid one, and any other value clears the
     * background; text color also branches on these values.
     */
    @VToolbar.MenuViewUIMode
    private int menuViewMode = 0;
    /**
     * Each background is created at most once, on the first switch into its mode, and then reused.
     */
    private VToolbarInsetDrawable solidBackground;
    private VToolbarInsetDrawable strokeBackground;

    /**
     * iconColor and textColorSolidBg hold color resource ids from the styled attributes; iconColor
     * is later turned into a state list by resource id.
     */
    private int textColorNoBg;
    private int iconColor;
    private int textColorSolidBg;

    /**
     * When true, setTextColorByFollowSystemColor ignores the item's own text color list.
     */
    private boolean customTextColor;

    /**
     * Text padding for the rom version; onMeasure combines it with backgroundInsets.
     */
    private final Rect paddingRect = new Rect();
    /**
     * Stored as (-startEnd, -top, startEnd, bottom), so subtracting left/top and adding
     * right/bottom in onMeasure widens every side.
     */
    private final Rect backgroundInsets = new Rect(); // 背景的内部边距
    /**
     * Scratch rect reused by onMeasure to hold the padding it is about to apply; it keeps its
     * previous value when neither onMeasure branch runs.
     */
    private final Rect hitRect = new Rect();

    private int minWidth;
    private int minHeight;

    /**
     * Uses vActionButtonStyle as the default style attribute and no style resource.
     */
    public VMenuItemView(Context context, VToolbarInternal toolbarInternal, VMenuItemImpl itemData) {
        this(context, null, R.attr.vActionButtonStyle, 0, toolbarInternal, itemData);
    }

    /**
     * Fields are assigned before readAttributes because readTypedArray reads context, romVersion
     * and applyGlobalTheme; the color refresh runs last so it sees the resolved colors.
     */
    public VMenuItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes, VToolbarInternal toolbarInternal, VMenuItemImpl itemData) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.itemData = itemData;
        this.context = context;
        this.toolbarInternal = toolbarInternal;
        this.romVersion = toolbarInternal.getRomVersion();
        this.applyGlobalTheme = VGlobalThemeUtils.isApplyGlobalTheme(context);
        this.uiMode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;

        readAttributes(attrs, defStyleAttr, defStyleRes);
        applyFontLimitAndColor();
        TorviRiaDebugUtils.setTorviRiaDebugUtils(this, "5.0.2.2");
    }

    private void applyFontLimitAndColor() {
        // Turns off framework save and restore of this view's state.
        setSaveEnabled(false);
        // The font size cap passed to resetFontsizeIfneeded depends on whether the display is
        // already at the larger limit.
        boolean maxDisplay = VFontSizeLimitUtils.isMaxDisplay(context, 6);
        VFontSizeLimitUtils.resetFontsizeIfneeded(context, this, maxDisplay ? 5 : 6);

        VToolbarBaseUtils.refreshSystemColor(context, getVToolBar(), this);
    }

    private void readAttributes(AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Passed with false so readTypedArray does not refresh colors yet; this method recycles
        // the array itself below.
        final TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.VActionMenuItemView, defStyleAttr, defStyleRes);

        readTypedArray(t, false);

        // Index 0 is the minimum width and index 1 the minimum height, both in pixels.
        final int[] mergePx = VToolbarUtils.romMergeMinWidthHeightPx_VToolBarMenuItem(romVersion, context);
        minWidth = mergePx[0];
        minHeight = mergePx[1];
        setMinWidth(minWidth);
        setMinHeight(minHeight);

        minSizeLimit = Math.min(minWidth, minHeight);

        iconSize = VResUtils.getDimensionPixelSize(getContext(), R.dimen.torviria_vtoolbar_menu_item_iconsize_rom13_5);
        iconSizeLandscape = VResUtils.getDimensionPixelSize(getContext(), R.dimen.torviria_vtoolbar_menu_item_iconsize_landstyle_rom13_5);

        int pl = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_menu_uimode_bg_padding_startend_rom14_0);
        int pt = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_menu_uimode_bg_padding_top_rom14_0);
        int pb = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_vtoolbar_menu_uimode_bg_padding_bottom_rom14_0);
        // Example: start/end 8, top 4, bottom 6 give (-8, -4, 8, 6), which onMeasure turns into
        // padding 8, 4, 8, 6 larger than paddingRect.
        backgroundInsets.set(-pl, -pt, pl, pb);

        paddingRect.set(VToolbarUtils.romMergePaddingPx_VToolBarMenuItem(romVersion, context));
        t.recycle();

        VViewUtils.setTextSize(this, VToolbarUtils.romMergeTextSizeResId_menuItemTitle(toolbarInternal.getRomVersion()));
        VToolbarUtils.romMergeTextWeight_MenuText(this, romVersion);

        setIncludeFontPadding(false);
        setVerticalScrollBarEnabled(false);
    }

    /**
     * Counts as following the configuration when no VToolbar parent has been resolved.
     */
    private boolean isNightModeFollowConfig() {
        VToolbar vToolbar;
        return (vToolbar = getVToolBar()) == null || vToolbar.isNightModeFollowwConfigurationChange();
    }

    /**
     * Returns null while toolbarInternal's parent is not a VToolbar and retries on each call until
     * one is found.
     */
    private VToolbar getVToolBar() {
        if (toolbar != null) {
            return toolbar;
        }
        if (toolbarInternal != null && (toolbarInternal.getParent() instanceof VToolbar)) {
            toolbar = (VToolbar) toolbarInternal.getParent();
        }
        return toolbar;
    }

    /**
     * Integer.MAX_VALUE is the "no custom size" sentinel, so any other value, even 0, counts as
     * custom.
     */
    private boolean hasCustomIconSize() {
        return customIconSize != Integer.MAX_VALUE;
    }

    /**
     * 判断菜单项的图标资源是否对应内置的toolbar图标
     */
    private boolean hasIconResource() {
        if (itemData == null) {
            return false;
        }
        // A non-zero internal resource means the item's icon resource id maps to a built-in
        // toolbar icon.
        return VToolBarDefaultIcon.getInternalResource(itemData.getIconResId(), context, romVersion) != 0;
    }

    /**
     * Update the title and content description.
     */
    private void updateTitle() {
        final CharSequence title = itemData.getTitle();
        // Title text is shown only when the item has a non-empty title and no icon; otherwise the
        // text is cleared.
        final boolean shouldShowTitle = !TextUtils.isEmpty(title) & itemData.getIcon() == null;
        setText(shouldShowTitle ? title : null);

        final CharSequence contentDescription = itemData.getMenuContentDescription();
        // With no explicit description, an icon-only item falls back to its title, and a shown
        // title leaves the description null so the text itself is read.
        if (TextUtils.isEmpty(contentDescription)) {
            setContentDescription(shouldShowTitle ? null : itemData.getTitle());
        } else {
            setContentDescription(contentDescription);
        }
    }

    /**
     * Only built-in icons take the system color, and only when the item sets neither a tint list
     * nor a tint mode.
     */
    private void setMenuIconSystemColor(ColorStateList list) {
        if (!hasIconResource()) {
            return;
        }
        // 菜单项没有自定义tint时才使用系统色着色
        if (itemData.getIconTintList() == null && itemData.getIconTintMode() == null) {
            tintIcon(list, PorterDuff.Mode.SRC_IN);
        }
    }

    /**
     * The view counts as visible only when attached and the last recorded visibility is VISIBLE;
     * visibility starts as GONE, so nothing animates until a visibility callback or setVisibility
     * runs.
     */
    protected void updateAnimationState() {
        final boolean visible = attached && visibility == VISIBLE;
        setAnimating(visible);
    }

    /**
     * A custom size overrides the orientation choice; otherwise landscape style picks
     * iconSizeLandscape.
     */
    public int getIconSize(boolean isLandscape, int drawableIntrinsicWidth, int drawableIntrinsicHeight) {
        if (hasCustomIconSize()) {
            return customIconSize;
        }
        if (isLandscape) {
            return iconSizeLandscape;
        }
        return iconSize;
    }

    /**
     * animationActive is recorded even while animationEnabled is false, so enabling later does not
     * start the drawable here until the requested state changes.
     */
    protected synchronized void setAnimating(boolean isAnimating) {
        // 判断设置是否是和之前同一个值，便立即返回
        if (this.animationActive == isAnimating)
            return;
        this.animationActive = isAnimating;
        if (this.animationEnabled) {
            // 如果icon不为null，并且是Animatable的返回true，则为多帧动画
            if (icon instanceof Animatable) {
                final Animatable animatable = ((Animatable) icon);
                if (isAnimating) {
                    if (!animatable.isRunning())
                        animatable.start();
                } else {
                    if (animatable.isRunning())
                        animatable.stop();
                }
            }
        }
    }

    public boolean isAnimationRunning() {
        if (!(icon instanceof Animatable)) {
            return false;
        }
        return ((Animatable) icon).isRunning();
    }

    @VToolbar.MenuViewUIMode
    public int getCurMenuViewMode() {
        return menuViewMode;
    }

    /*
     * @return The current drawable used for the icon.
     */

    public Drawable getIcon() {
        return icon;
    }

    /*
     * @return The ItemData associated with this view.
     */

    public VMenuItemImpl getItemData() {
        return itemData;
    }

    /**
     * A null array makes this method obtain its own with the default style attribute and recycle
     * it; an array passed in is left for the caller to recycle.
     */
    public void readTypedArray(TypedArray t, boolean isRefreshSystemColor) {
        boolean isFromSelf = t == null;
        TypedArray tempTypedArray = isFromSelf
                ? context.obtainStyledAttributes(null, R.styleable.VActionMenuItemView, R.attr.vActionButtonStyle, 0) : t;

        // Falls back to the default menu icon color when the tint attribute is absent, then lets
        // the rom version adjust the result.
        iconColor = VToolbarBaseUtils.romMergeNavigationIcon_Menuicon_colorResId(context, romVersion,
                tempTypedArray.getResourceId(R.styleable.VActionMenuItemView_android_tint,
                        R.color.torviria_vtoolbar_menu_icon_color_rom13_5));
        // With the global theme applied, the icon color may be replaced by a global theme
        // identifier.
        iconColor = VGlobalThemeUtils.getGlobalIdentifier(context, iconColor, applyGlobalTheme, "window_Title_Color_light", "color", "vivo");
        textColorNoBg = VToolbarUtils.romMergeRamLess_TextColor(tempTypedArray.getResourceId(R.styleable.VActionMenuItemView_vtextColorViewModeBgNo, R.color.torviria_vtoolbar_menu_text_color_rom13_5));
        textColorSolidBg = tempTypedArray.getResourceId(R.styleable.VActionMenuItemView_vtextColorViewModeBgSolid, R.color.torviria_vtoolbar_menu_text_color_white_style_bgsolid_rom13_5);

        if (isFromSelf) {
            tempTypedArray.recycle();
        }
        if (isRefreshSystemColor) {
            // Only refreshes when asked, so the constructor can defer the refresh until the
            // attributes are read.
            VToolbarBaseUtils.refreshSystemColor(context, getVToolBar(), this);
        }
    }

    /**
     * The item's own text color list wins; otherwise the color comes from menuViewMode, with mode
     * 1 and unknown modes both using the no-background color.
     */
    public void updateTextColor() {
        ColorStateList colors = null;
        if (itemData != null) {
            colors = itemData.getTextColorList();
            ColorStateList textColor = itemData.getTextColorList();
            if (textColor != null) {
                colors = textColor;
            }
        }

        ColorStateList list = colors;

        if (list == null) {
            if (menuViewMode == 1) {
                list = VViewUtils.generateStateListColorsByColor(VToolbarBaseUtils.romMergeTextColorValue_MenuItem_BgNo(context, romVersion, applyGlobalTheme, toolbarInternal.x0, textColorNoBg));
            } else if (menuViewMode == 2) {
                list = VViewUtils.generateStateListColorsByColor(VToolbarBaseUtils.romMergeTextColorValue_MenuItem_BgStroke(context, romVersion, applyGlobalTheme, toolbarInternal.x0));
            } else if (menuViewMode == 3) {
                list = VViewUtils.generateStateListColorsByColor(VToolbarBaseUtils.romMergeTextColorValue_MenuItem_BgSolid(context, romVersion, applyGlobalTheme, toolbarInternal.x0, textColorSolidBg));
            } else { // 清空背景，其实就是默认的模式
                list = VViewUtils.generateStateListColorsByColor(VToolbarBaseUtils.romMergeTextColorValue_MenuItem_BgNo(context, romVersion, applyGlobalTheme, toolbarInternal.x0, textColorNoBg));
            }
        }

        VViewUtils.setTextColor(this, list);
        // Both backgrounds are tinted here, and a background that was never created is passed as
        // null.
        VToolbarInsetDrawable.applyTint(solidBackground, textColorList);
        VToolbarInsetDrawable.applyTint(strokeBackground, textColorList);
    }

    /**
     * Scales to fit the required size. Example: a 96x48 icon with a required size of 48 becomes
     * 48x24. With a custom size of 30, a 20x40 icon becomes 30x60 after the width step and 15x30
     * after the height step, because both steps always run.
     */
    public void applyIconDrawable(Drawable icon, boolean isLandscapeStyle) {
        if (icon != null) {
            int width = VToolbarBaseUtils.getDrawableWidth(icon);
            int height = VToolbarBaseUtils.getDrawableHeight(icon);
            int requiredGeometrySize = getIconSize(isLandscapeStyle, width, height);
            if (width > requiredGeometrySize || hasCustomIconSize()) {
                height = (int) (height * (requiredGeometrySize / (float) width));
                width = requiredGeometrySize;
            }
            if (height > requiredGeometrySize || hasCustomIconSize()) {
                width = (int) (width * (requiredGeometrySize / (float) height));
                height = requiredGeometrySize;
            }
            icon.setBounds(0, 0, width, height);
            // Padding is zeroed whenever an icon is applied; onMeasure computes the padding that
            // centers it.
            setPaddingRelative(0, 0, 0, 0);
        }
        // A null icon clears the start compound drawable and the stored icon.
        setCompoundDrawablesRelative(icon, null, null, null);
        this.icon = icon;
    }

    public void setLottieIcon(String fileName, boolean autoPlay) {
        VToolBarLottieDrawableUtils.setLottieDrawable(this, fileName, autoPlay);
    }

    /**
     * Tints the item's own drawable, not the stored icon, then re-applies it through setIcon so it
     * is resized to the current icon size.
     */
    public void tintIcon(ColorStateList colorStateList, PorterDuff.Mode mode) {
        final Drawable icon = itemData.getIcon();
        if (icon == null) {
            return;
        }
        VViewUtils.tintDrawableColor(icon, colorStateList, mode);
        setIcon(icon);
    }

    /**
     * Refreshes changes to item icon and tint.
     */
    public void refreshIconTint() {
        if (itemData == null) {
            return;
        }

        // A non-built-in icon is reloaded from its resource id when that id is valid, and it is
        // not tinted.
        if (!hasIconResource()) {
            if (VResUtils.isAvailableResId(itemData.getIconResId())) {
                setIcon(VResUtils.getDrawable(context, itemData.getIconResId(), true));
            }
            return;
        }

        ColorStateList tintList = itemData.getIconTintList();
        PorterDuff.Mode tintMode = itemData.getIconTintMode();
        // The themed icon color is used unless the item supplies both a tint list and a tint mode;
        // the blend mode passed on is always SRC_IN.
        if (tintList == null || tintMode == null) {
            tintList = VViewUtils.generateStateListColorsByColorResId(context, iconColor);
        }
        tintIcon(tintList, PorterDuff.Mode.SRC_IN);
    }

    /**
     * Shared animation state: attached and visibility are combined by updateAnimationState,
     * animationActive records the last requested state, and animationEnabled gates start and stop
     * in setAnimating.
     */
    private boolean attached = false;
    private int visibility = GONE;
    private boolean animationActive = false;
    private boolean animationEnabled = false;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        attached = true;
        updateAnimationState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // The title is re-evaluated first, then night bits are tracked only when night mode
        // follows the configuration, and colors are refreshed last.
        updateTitle();

        // 日间夜间改变，最好判断UI_MODE_NIGHT_MASK值是否发生改变，
        // 其他简单的参数改变可以无需处理
        if (isNightModeFollowConfig()) {
            int mode = newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK;
            if (uiMode != mode) {
                uiMode = mode;
            }
        }

        VToolbarBaseUtils.refreshSystemColor(context, getVToolBar(), this);
        VLogUtils.i("VMenuItemView", "onConfigurationChanged: " + getText());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
        updateAnimationState();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Text visibility depends only on whether the title is non-empty, not on whether
        // updateTitle actually shows it.
        final boolean textVisible = !TextUtils.isEmpty(itemData.getTitle());
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        final int pureMeasuredWidth = getMeasuredWidth();

        int specWidthSize;
        // Example: AT_MOST 40 with minWidth 48 gives 40; a 30 px measurement is then remeasured at
        // exactly 40. An EXACTLY spec is never widened.
        if (widthMode == MeasureSpec.AT_MOST) {
            specWidthSize = Math.min(widthSize, minWidth);
        } else {
            specWidthSize = minWidth;
        }
        if (widthMode != MeasureSpec.EXACTLY && minWidth > 0 && pureMeasuredWidth < specWidthSize) {
            // Item is too small, measure it at the minimum width.
            super.onMeasure(MeasureSpec.makeMeasureSpec(specWidthSize, MeasureSpec.EXACTLY), heightMeasureSpec);
        }

        // Example: a 48x48 view with 24x24 icon bounds gives 12 on every side, which centers the
        // icon; the same value is used for left and right.
        if (!textVisible && itemData.getIcon() != null) {
            // 只有图标时，根据图标大小设置居中的内边距
            int iconWidth = getMeasuredWidth();
            int iconHeight = getMeasuredHeight();
            Drawable iconDrawable = itemData.getIcon();
            int drawWidth = iconDrawable.getBounds().width();
            int drawHeight = iconDrawable.getBounds().height();
            int initX = (iconWidth - drawWidth) / 2;
            int initY = (iconHeight - drawHeight) / 2;
            hitRect.set(initX, initY, initX, initY);
        } else if (textVisible) {
            // 有文字时，根据自定义背景的边距计算内边距
            Drawable background = getBackground();
            // When the background is an inset drawable, it receives the insets and the view
            // padding, and the padding grows by the background insets.
            if (background instanceof VToolbarInsetDrawable) {
                VToolbarInsetDrawable vToolbarInsetDrawable = (VToolbarInsetDrawable) background;
                vToolbarInsetDrawable.setInsetPadding(backgroundInsets);
                vToolbarInsetDrawable.setViewPadding(paddingRect);
                hitRect.set(paddingRect.left - backgroundInsets.left, paddingRect.top - backgroundInsets.top,
                        paddingRect.right + backgroundInsets.right, paddingRect.bottom + backgroundInsets.bottom);
            } else {
                hitRect.set(paddingRect.left, paddingRect.top, paddingRect.right, paddingRect.bottom);
            }
        }

        // 当padding改变的情况下，需要重新measure
        if (VViewUtils.setPaddingRelative(this, hitRect.left, hitRect.top, hitRect.right, hitRect.bottom)) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void onVisibilityAggregated(boolean isVisible) {
        // The recorded visibility is not updated here; the animation state is only re-evaluated.
        super.onVisibilityAggregated(isVisible);
        updateAnimationState();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);

        // Stores the visibility so updateAnimationState can combine it with attached.
        this.visibility = visibility;
        updateAnimationState();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);

        this.visibility = visibility;
        updateAnimationState();
    }

    /**
     * Enables animation and toggles the drawable, so a second call on a running animation stops it
     * instead of restarting it.
     */
    public void startIconAnimation() {
        animationEnabled = true;
        if (!(icon instanceof Animatable)) {
            return;
        }
        Animatable animatable = (Animatable) icon;
        if (animatable.isRunning()) {
            animatable.stop();
        } else {
            animatable.start();
        }
    }

    /**
     * Disables animation so later visibility changes cannot start it, and stops the drawable if it
     * is running.
     */
    public void stopIconAnimation() {
        animationEnabled = false;
        if (!(icon instanceof Animatable)) {
            return;
        }
        Animatable animatable = (Animatable) icon;
        if (!animatable.isRunning()) {
            return;
        }
        animatable.stop();
    }

    /**
     * 处理背景
     *
     * @param menuViewMode 菜单的背景模式
     */
    public void setCurMenuViewUIMode(@VToolbar.MenuViewUIMode int menuViewMode) {
        // Returns early on an unchanged mode, so backgrounds and colors are not recomputed.
        if (this.menuViewMode == menuViewMode) {
            return;
        }

        this.menuViewMode = menuViewMode;
        if (textColorList == null) {
            textColorList = VViewUtils.generateStateListColorsByColor(VToolbarBaseUtils.getMenuTextColorForBlueMode(context, applyGlobalTheme));
        }

        // The stroke and solid backgrounds are built with the current textColorList and
        // backgroundInsets the first time each mode is entered.
        if (this.menuViewMode == 2) {
            if (strokeBackground == null) {
                strokeBackground = VToolbarBaseUtils.getMenuItemViewModeBg(context, romVersion, applyGlobalTheme, toolbarInternal.x0, this.menuViewMode, textColorList, backgroundInsets);
            }
            VViewUtils.setBackground(this, strokeBackground);
        } else if (this.menuViewMode == 3) {
            if (solidBackground == null) {
                solidBackground = VToolbarBaseUtils.getMenuItemViewModeBg(context, romVersion, applyGlobalTheme, toolbarInternal.x0, this.menuViewMode, textColorList, backgroundInsets);
            }
            VViewUtils.setBackground(this, solidBackground);
        } else {
            VViewUtils.setBackground(this, null);
        }

        // 对字体颜色设置
        VToolbarBaseUtils.refreshSystemColor(context, getVToolBar(), this);
    }

    /**
     * 为true时忽略菜单项自定义的字体颜色，字体颜色跟随系统色
     */
    public void setCustomMenuTextColorFolllowSystemColor(boolean isFollowSysColor) {
        // The flag must be set before the refresh so the color pass sees it.
        customTextColor = isFollowSysColor;
        VToolbarBaseUtils.refreshSystemColor(context, getVToolBar(), this);
    }

    /**
     * Sets the icon of this menu view.
     *
     * @param icon : 菜单图标
     */
    public void setIcon(Drawable icon) {
        // The current size comes from the item's landscape style flag.
        applyIconDrawable(icon, itemData.isLandscapeStyle());
    }

    /**
     * 设置自定义菜单图标可视大小，不超过最小宽高中的较小值。
     *
     * @param iconSize 图标大小（以像素为单位）
     */
    public void setMenuCustomIconSize(int iconSize) {
        // Example: with minSizeLimit 40, a request of 56 stores 40; re-applying the current icon
        // rescales it right away.
        customIconSize = Math.min(iconSize, minSizeLimit);
        setIcon(icon);
    }

    @Override
    public void setMyDynamicColor() {
        // A zero result skips that part: primary colors the text, neutral colors built-in icons.
        int primary = VThemeIconUtils.getMyDynamicColorByType(context, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_40);
        int neutral = VThemeIconUtils.getMyDynamicColorByType(context, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_10);
        if (primary != 0) {
            final ColorStateList colorStateList = VViewUtils.generateStateListColorsByColor(primary);
            setTextColorByFollowSystemColor(colorStateList);
        }

        if (neutral != 0) {
            final ColorStateList colorStateList = VViewUtils.generateStateListColorsByColor(neutral);
            setMenuIconSystemColor(colorStateList);
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("neutral_N10  = ").append(Integer.toHexString(neutral)).append(";")
                .append("primary_N40  = ").append(Integer.toHexString(primary)).append(";");

        VLogUtils.e("VMenuItemView", "setMyDynamicColor: sb = " + stringBuilder);
    }

    @Override
    public void setMyDynamicColorNightMode() {
        refreshIconTint();
        updateTextColor();
    }

    @Override
    public void setSystemColorByDayModeRom14(int[] colors) {
        // The icon is retinted with the themed default before the text takes the day-mode text
        // color; a zero color leaves the text unchanged.
        refreshIconTint();
        // 所有的标题颜色 索引为2的颜色值（textColorPrimary）
        int textColor = VCollectionUtils.getItem(colors, 2, -1);
        if (textColor != 0) {
            final ColorStateList colorStateList = VViewUtils.generateStateListColorsByColor(textColor);
            setTextColorByFollowSystemColor(colorStateList);
        }
    }

    @Override
    public void setSystemColorNightModeRom14(int[] colors) {
        refreshIconTint();

        // 所有的标题颜色 索引为1的颜色值
        int textColor = VCollectionUtils.getItem(colors, 1, -1);
        if (textColor != 0) {
            final ColorStateList colorStateList = VViewUtils.generateStateListColorsByColor(textColor);
            setTextColorByFollowSystemColor(colorStateList);
        }
    }

    @Override
    public void setSystemColorRom13AndLess(float alpha) {
        int colorPrimary = VThemeIconUtils.getSystemPrimaryColor();
        // Without a usable system primary color, neither the icon nor the text is touched.
        if (colorPrimary == -1 || colorPrimary == 0) {
            return;
        }

        refreshIconTint();
        final ColorStateList colorStateList = VViewUtils.generateStateListColorsByColor(colorPrimary);
        setTextColorByFollowSystemColor(colorStateList);
    }

    /**
     * The passed colors are used for text only in the cases below, but they always tint both
     * backgrounds.
     */
    public void setTextColorByFollowSystemColor(ColorStateList colorStateList) {
        ColorStateList stateList = null;
        if (itemData != null) {
            // 菜单项自定义的文字颜色，跟随系统色时忽略
            stateList = itemData.getTextColorList();
            if (customTextColor) {
                stateList = null;
            }
        }
        // In mode 1 the system color is used only in blue mode. Stroke mode always follows it,
        // solid mode keeps its fixed color, and any other mode takes the no-background color.
        if (stateList == null) {
            if (menuViewMode == 1) {
                if (!VToolbarBaseUtils.isMenuTextColorForBlueMode(romVersion, toolbarInternal.x0)) {
                    stateList = VViewUtils.generateStateListColorsByColor(VToolbarBaseUtils.romMergeTextColorValue_MenuItem_BgNo(context, romVersion, applyGlobalTheme, toolbarInternal.x0, textColorNoBg));
                } else {
                    stateList = colorStateList;
                }
            } else if (menuViewMode == 2) {
                stateList = colorStateList;
            } else if (menuViewMode == 3) {
                stateList = VViewUtils.generateStateListColorsByColor(VToolbarBaseUtils.romMergeTextColorValue_MenuItem_BgSolid(context, romVersion, applyGlobalTheme, toolbarInternal.x0, textColorSolidBg));
            } else {
                stateList = VViewUtils.generateStateListColorsByColor(VToolbarBaseUtils.romMergeTextColorValue_MenuItem_BgNo(context, romVersion, applyGlobalTheme, toolbarInternal.x0, textColorNoBg));
            }
        }
        VViewUtils.setTextColor(this, stateList);
        VToolbarInsetDrawable.applyTint(solidBackground, colorStateList);
        VToolbarInsetDrawable.applyTint(strokeBackground, colorStateList);
    }

    @Override
    public void setViewDefaultColor() {
        refreshIconTint();
        updateTextColor();
    }

    /**
     * Sets the visibility of this menu view.
     *
     * @param visibility One of {@link #VISIBLE}, {@link #INVISIBLE}, or {@link #GONE}.
     */
    @Override
    @RemotableViewMethod
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        this.visibility = visibility;
        updateAnimationState();
    }
}
