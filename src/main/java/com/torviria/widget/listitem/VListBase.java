/*
 * Base class for a list-row ViewGroup whose subclasses create, measure and position the row's
 * title, subtitle, summary, icon, badge, progress bar and one trailing widget. The constructor
 * reads its dimensions from a ROM-versioned theme context and sets margins, the divider and the
 * card bleed before calling the subclass's initLayout. After that, setWidgetView chooses which
 * trailing view is shown, and setCardStyle sets the card margins, the corner flags and the divider
 * flag. layoutDivider computes the bottom line's coordinates, which onDraw then uses to paint the
 * line, unless a global-theme divider child view is present. setEnabled passes the enabled state
 * to every child it holds, dimming each one through applyEnabledAlpha.
 */
package com.torviria.widget.listitem;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torviria.core.utils.TorviRiaDebugUtils;
import com.torviria.core.utils.VColorUtils;
import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.resmap.ResMapManager;
import com.torviria.widget.vclickdrawable.ClickHighlightDrawable;
import com.torviria.widget.vclickdrawable.GrayLevelConfig;

import java.lang.reflect.Method;

public abstract class VListBase extends ViewGroup implements ListItemInterface {

    /**
     * Static, so all rows share these values, and every constructor overwrites them from its own
     * theme context.
     */
    public static int defaultMarginStartEnd;
    public static int padMarginStartEnd;
    protected static final boolean debugOn = VLogUtils.sIsDebugOn;
    /**
     * Reflected Method handles are resolved lazily in measureTextWidth and then shared by all
     * instances.
     */
    private static Method measureTextMethod = null;
    private static Method isSolvedMeasureMethod = null;
    /**
     * Set by each constructor to whether the merged ROM version is at least 14.0, and read by
     * measureTextWidth.
     */
    protected static boolean useFLayoutMeasure = false;//14及以上版本开启
    protected static boolean isPad = false;

    /**
     * The four line coordinates are written by layoutDivider and read by onDraw, so the paint line
     * uses whatever the last layout pass produced.
     */
    protected float lineStartX;
    protected float lineEndX;
    protected float lineStartY;
    protected float lineEndY;
    protected float dividerHeight;
    protected float cornerRadius;
    /**
     * Corner flags that applyCardDrawable passes to a ClickHighlightDrawable background;
     * setCardStyle and applyCornerStyle write them.
     */
    private boolean roundTopLeft;
    private boolean roundTopRight;
    private boolean roundBottomRight;
    private boolean roundBottomLeft;
    protected int titleColorRes;
    protected int subtitleColorRes;
    protected int summaryColorRes;
    protected int arrowIconRes;
    protected int arrowTintColor;
    protected ImageView iconView;
    protected TextView titleView;
    protected TextView subtitleView;
    protected ImageView badgeView;
    private boolean isNativeId;
    protected ProgressBar progressBar;
    protected TextView summaryView;
    protected ImageView arrowView;
    protected View switchView;
    protected View customWidget;
    /**
     * Lets setCardStyle apply its start/end margin only on the first call, so later calls keep
     * margins set through setMarginStart or setMarginEnd.
     */
    private boolean marginApplied;
    protected int switchSpacing;
    protected int marginStart;
    protected int marginEnd;
    protected int cardTopMargin;
    protected int cardBottomMargin;
    protected Paint dividerPaint;
    protected View dividerView;
    protected boolean followSystemColor = VThemeIconUtils.getFollowSystemColor();
    protected boolean followSystemFillet = VThemeIconUtils.getFollowSystemFillet();
    protected Drawable dividerDrawable;
    /**
     * Trailing widget kind as used by setWidgetView: 2 shows the arrow, 3 the switch, 4 a custom
     * view, and any other value, including this initial 1, hides all three.
     */
    protected int widgetType = 1;
    protected boolean applyGlobalTheme = false;
    private boolean enableAlpha = true;
    protected boolean showCardDivider = false;
    private boolean alignToTitle = true;
    /**
     * Evaluated while cornerRadius still holds its default 0, so it starts at 0 until
     * setCornerRadius sets both fields.
     */
    protected float baseRadius = cornerRadius;
    protected int dividerColorRes = R.color.torviria_vlistitem_divider_color;
    protected boolean needsRefresh = true;
    protected boolean skipColorUpdate = false;
    /**
     * -1 means not yet computed; applyEnabledAlpha fills it once from the title's text color and
     * reuses it afterwards.
     */
    private int cachedGray = -1;
    private final int arrowUpIconRes = R.drawable.torviria_vlistitem_icon_arrow_up_normal_rom14_0;
    private final int arrowDownIconRes = R.drawable.torviria_vlistitem_icon_arrow_down_normal_rom14_0;
    private final int arrowRightBlueIconRes = R.drawable.torviria_vlistitem_icon_arrow_right_blue_normal_rom14_0;
    protected int cardStyle = 0;
    /**
     * Pixel margin that setCardStyle gives to the top and/or bottom of a card's end rows.
     */
    private int cardBleed = 0;
    protected int baseMarginStart = 0;
    protected int titleBadgeMargin = 0;
    protected int badgeSize = 0;
    protected Context themeContext;
    protected int titleIconMargin;
    protected int middleMargin;
    protected int summaryMarginEnd;
    /**
     * Subtracted from the end margin to get switchSpacing, so the switch sits this much closer to
     * the edge than the arrow or a custom widget.
     */
    private int switchAdjust;
    /**
     * Holds only the UI_MODE_NIGHT_MASK bits, so onConfigurationChanged reacts to day/night
     * changes and not to other uiMode bits.
     */
    protected int uiMode;

    /**
     * 设置自定义widget view
     *
     * @param layoutId :layoutID
     */
    public void setCustomWidgetView(int layoutId) {
        // Inflates the layout with the theme context and installs it as the custom (type 4)
        // trailing widget.
        inflateWidgetView(4, layoutId);
    }

    /**
     * 设置自定义view
     *
     * @param customView :自定义view
     */
    public void setCustomWidgetView(View customView) {
        setWidgetView(4, customView);
    }

    public boolean isRtl() {
        return getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    public VListBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VListBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The steps run in order: isPad, padMarginStartEnd, defaultMarginStartEnd and switchAdjust
     * must be set before initMargins reads them, applyGlobalTheme before initDivider, and
     * initLayout runs last so the subclass sees the final margins.
     */
    public VListBase(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // Every dimension, color and drawable below is looked up through this context, not the raw
        // one passed in.
        themeContext = ResMapManager.byRomVer(context);
        applyGlobalTheme = VGlobalThemeUtils.isApplyGlobalTheme(themeContext);
        TorviRiaDebugUtils.setTorviRiaDebugUtils(this, "5.0.2.1");
        titleIconMargin = VResUtils.getDimensionPixelSize(themeContext, R.dimen.torviria_vlistitem_icon_title_margin_rom13_5);
        defaultMarginStartEnd = VResUtils.getDimensionPixelSize(themeContext, R.dimen.torviria_vlistitem_margin_start_end_rom13_5);
        padMarginStartEnd = VResUtils.getDimensionPixelSize(themeContext, R.dimen.torviria_vlistitem_margin_start_end_pad_rom13_5);
        // Uses the constructor's context rather than themeContext; the result is stored in the
        // static field shared by every row.
        useFLayoutMeasure = VRomVersionUtils.getMergedRomVersion(context) >= 14.0f;
        isPad = VDeviceUtils.isPad();
        middleMargin = VResUtils.getDimensionPixelSize(themeContext, isPad? R.dimen.torviria_vlistitem_middle_margin_pad_rom13_5 : R.dimen.torviria_vlistitem_middle_margin_rom13_5);
        summaryMarginEnd = VResUtils.getDimensionPixelSize(themeContext, R.dimen.torviria_vlistitem_summary_margin_end_rom13_5);
        switchAdjust = VResUtils.getDimensionPixelSize(themeContext, R.dimen.torviria_vlistitem_switch_adjust_rom13_5);
        titleBadgeMargin = VResUtils.getDimensionPixelSize(themeContext, R.dimen.torviria_vlistitem_title_badge_margin_rom13_5);
        badgeSize = VResUtils.getDimensionPixelSize(themeContext, R.dimen.torviria_vlistitem_badge_size_rom13_5);
        initMargins();
        initDivider();
        initCardBleed();
        initLayout();
        // ViewGroup skips onDraw by default; without this call the paint divider in onDraw would
        // never be drawn.
        setWillNotDraw(false);
        uiMode = themeContext.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        VReflectionUtils.setNightMode(this, 0);
        VLogUtils.d("VListBase", "vlistitem_5.0.2.1");
    }

    /**
     * Only a ClickHighlightDrawable receives the radius and corners; the radius is truncated to
     * int (12.8 becomes 12), and callers ignore the boolean result.
     */
    private boolean applyCardDrawable(Drawable background) {
        if (background instanceof ClickHighlightDrawable) {
            ((ClickHighlightDrawable) background).setRadiusAndCorners((int) cornerRadius, roundTopLeft, roundTopRight, roundBottomLeft, roundBottomRight);
            return true;
        }
        return false;
    }

    /**
     * A view can have only one parent and addView throws if it already has one, so the widget is
     * first detached from any previous parent.
     */
    private void attachCustomWidget(int defaultId) {
        if (customWidget == null) {
            return;
        }
        if (customWidget.getParent() instanceof ViewGroup) {
            ((ViewGroup) customWidget.getParent()).removeView(customWidget);
        }
        customWidget.setId(defaultId);
        // Keeps the widget's own layout params if it has any; otherwise this group's default
        // params are used.
        LayoutParams params = customWidget.getLayoutParams() != null
                ? customWidget.getLayoutParams()
                : generateDefaultLayoutParams();
        addView(customWidget, params);
    }

    /**
     * Creates the switch once, on first demand, hidden until setWidgetView shows it; it is
     * disabled at creation if the row is already disabled, because setEnabled only reaches views
     * that exist.
     */
    private void ensureSwitchView() {
        if (switchView == null) {
            switchView = ThemeColorUtils.createSwitchView(themeContext);
            if(!isEnabled()){
                switchView.setEnabled(false);
            }
            ThemeColorUtils.setSwitchColor(switchView, followSystemColor);
            switchView.setId(R.id.switch_btn);
            switchView.setVisibility(View.GONE);
            LayoutParams params = generateDefaultLayoutParams();
            addView(switchView, params);
        }
    }




    public static boolean isRom15OrLater(Context context) {
        return VRomVersionUtils.getMergedRomVersion(context) >= 15.0f;
    }

    /**
     * Size of the top and bottom bleed that card styles 1, 2 and 3 apply to the outer rows.
     */
    private void initCardBleed() {
        cardBleed = VResUtils.getDimensionPixelSize(themeContext, R.dimen.torviria_vlistitem_card_style_bleed);
    }

    /**
     * The divider is shown by default only on ROM 15 or later; the pad and phone line heights come
     * from different dimension resources.
     */
    private void initDivider() {
        showCardDivider = (VRomVersionUtils.getMergedRomVersion(themeContext) >= 15.0f);
        dividerHeight = isPad
                ? themeContext.getResources().getDimension(R.dimen.torviria_vlistitem_divider_line_height_pad_rom15_0)
                : themeContext.getResources().getDimension(R.dimen.torviria_vlistitem_divider_line_height_rom13_5);
        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // When a global theme supplies a divider drawable, it is drawn by an inflated child view
        // instead of the paint, and onDraw skips the paint line whenever this view exists.
        if (applyGlobalTheme) {
            int dividerDrawableId = VGlobalThemeUtils.getGlobalIdentifier(themeContext,
                    "vigour_linear_view_divider_light", "drawable", "vivo");
            if (dividerDrawableId != 0) {
                dividerView = LayoutInflater.from(themeContext).inflate(R.layout.torviria_card_theme_divider_rom15_0, null);
                addView(dividerView);
                try {
                    // A failure to load the drawable is only logged; the divider view stays
                    // attached without that background.
                    dividerDrawable = VResUtils.getDrawable(getContext(), dividerDrawableId);
                    if (dividerDrawable != null) {
                        dividerView.findViewById(R.id.card_divider).setBackground(dividerDrawable);
                    }
                } catch (Exception e) {
                    VLogUtils.e("vlistitem_5.0.2.1", "GlobalTheme getDrawable error:", e);
                }
            }
        }
        // The paint ends up non-anti-aliased, because the flag passed to the constructor is
        // cleared here.
        dividerPaint.setColor(VResUtils.getColor(themeContext, dividerColorRes));
        dividerPaint.setAntiAlias(false);
    }

    /**
     * Start and end margins are equal. For example, a margin of 24 px with switchAdjust 4 px gives
     * switchSpacing 20 px. baseMarginStart keeps the starting value so setCardStyle can restore it
     * on older ROMs.
     */
    private void initMargins() {
        if (isPad) {
            marginStart = marginEnd = padMarginStartEnd;
            switchSpacing = padMarginStartEnd - switchAdjust;
        } else {
            marginStart = marginEnd = defaultMarginStartEnd;
            switchSpacing = defaultMarginStartEnd - switchAdjust;
        }
        baseMarginStart = marginStart;
    }

    /**
     * Re-resolves colors after a day/night switch, but only for views that are currently visible;
     * hidden views keep their old colors.
     */
    private void updateTextColors() {
        if (titleView != null && titleView.getVisibility() == View.VISIBLE) {
            titleView.setTextColor(VResUtils.getColor(themeContext, titleColorRes));
        }
        if (subtitleView != null && subtitleView.getVisibility() == View.VISIBLE) {
            subtitleView.setTextColor(VResUtils.getColor(themeContext, subtitleColorRes));
        }
        if (summaryView != null && summaryView.getVisibility() == View.VISIBLE) {
            summaryView.setTextColor(VResUtils.getColor(themeContext, summaryColorRes));
        }
        if (arrowView != null && arrowView.getVisibility() == View.VISIBLE) {
            Drawable drawable = VResUtils.getDrawable(themeContext, arrowIconRes);
            // The arrow is tinted with arrowTintColor using SRC_IN; under a global theme the
            // drawable is used untinted.
            if (!applyGlobalTheme) {
                Drawable tintDrawable = VViewUtils.tintDrawableColor(drawable, ColorStateList.valueOf(VResUtils.getColor(themeContext, arrowTintColor)), PorterDuff.Mode.SRC_IN);
                arrowView.setImageDrawable(tintDrawable);
            } else {
                arrowView.setImageDrawable(drawable);
            }
        }
    }

    /**
     * Type 4 needs a view. Repeating any other current type returns at once, while type 4 always
     * runs so a new custom view replaces the old one. Afterwards, at most one trailing view is
     * visible.
     */
    public void setWidgetView(int type, View view) {
        if (type == 4 && view == null) {
            throw new IllegalArgumentException("custom view can't be null");
        }

        if (widgetType == type && type != 4) {
            return;
        }
        widgetType = type;

        int switchVisibility = View.GONE;
        int arrowVisibility = View.GONE;
        int customVisibility = View.GONE;

        switch (type) {
            case 3:
                ensureSwitchView();
                switchVisibility = View.VISIBLE;
                break;
            case 2:
                arrowVisibility = View.VISIBLE;
                break;
            case 4:
                // Replace customWidget
                if (customWidget != null && customWidget.getParent() instanceof ViewGroup) {
                    ((ViewGroup) customWidget.getParent()).removeView(customWidget);
                }
                customWidget = view;
                // A custom view added to a disabled row is disabled too, and dimmed if enableAlpha
                // is set, to match the row.
                if (!isEnabled()) {
                    if(enableAlpha){
                        applyEnabledAlpha(customWidget, false);
                    }
                    customWidget.setEnabled(false);
                }
                // Keeps the view's own id when it has one; otherwise R.id.widget is assigned.
                int customId = customWidget.getId() != View.NO_ID ? customWidget.getId() : R.id.widget;
                attachCustomWidget(customId);
                customVisibility = View.VISIBLE;
                break;
            default:
                // other types: all widgets remain GONE
                break;
        }

        // Views of the types not chosen are set to GONE rather than removed, so an earlier custom
        // view stays attached but hidden.
        if (switchView != null) {
            switchView.setVisibility(switchVisibility);
        }
        if (arrowView != null) {
            arrowView.setVisibility(arrowVisibility);
        }
        if (customWidget != null) {
            customWidget.setVisibility(customVisibility);
        }
    }

    /**
     * @param showCardDivider 是否绘制分割线
     * @param alignToTitle    分割线是否从主标题开始（true=对齐主标题，false=对齐起始边缘）
     */
    public void setDividerParams(boolean showCardDivider, boolean alignToTitle) {
        this.showCardDivider = showCardDivider;
        this.alignToTitle = alignToTitle;
    }

    protected void onColorChanged() {
    }

    /**
     * Setting the same background again sends it through the setBackground override, which pushes
     * the new radius and corners into a ClickHighlightDrawable.
     */
    protected void applyCornerStyle(float radius, boolean topLeft, boolean topRight, boolean bottomLeft, boolean bottomRight) {
        cornerRadius = radius;
        roundTopLeft = topLeft;
        roundTopRight = topRight;
        roundBottomLeft = bottomLeft;
        roundBottomRight = bottomRight;
        Drawable background = getBackground();
        if (background != null) {
            setBackground(background);
        }
    }

    protected abstract void onTitleSet();

    protected void ensureBadgeView() {
    }

    protected void ensureSubtitleView() {
    }

    protected void ensureIconView() {
    }

    protected abstract void ensureSummaryView();

    public ImageView getArrowView() {
        return arrowView;
    }

    /**
     * The ensure hooks are no-ops here; a subclass can override them to create the badge,
     * subtitle, icon or summary view on first access.
     */
    public ImageView getBadgeView() {
        ensureBadgeView();
        return badgeView;
    }

    public View getCustomWidget() {
        return customWidget;
    }

    public ImageView getIconView() {
        ensureIconView();
        return iconView;
    }

    public TextView getSubtitleView() {
        ensureSubtitleView();
        return subtitleView;
    }

    public TextView getSummaryView() {
        ensureSummaryView();
        return summaryView;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public int getWidgetType() {
        return widgetType;
    }

    /**
     * Space the trailing widget takes from the row: its measured width plus its spacing. For
     * example, a 52 px switch with switchSpacing 20 gives 72. A missing or GONE view, or any other
     * type, gives 0.
     */
    protected int getWidgetWidth() {
        switch (widgetType) {
            case 3:
                return (switchView != null && switchView.getVisibility() != View.GONE)
                        ? switchView.getMeasuredWidth() + switchSpacing : 0;
            case 2:
                return (arrowView != null && arrowView.getVisibility() != View.GONE)
                        ? arrowView.getMeasuredWidth() + marginEnd : 0;
            case 4:
                return (customWidget != null && customWidget.getVisibility() != View.GONE)
                        ? customWidget.getMeasuredWidth() + marginEnd : 0;
            default:
                return 0;
        }
    }

    /**
     * MATCH_PARENT and missing layout params use this view's own measured size minus padding, so
     * setMeasuredDimension must already have been called. Math.max keeps the size at 0 or more
     * when the padding is larger than the size.
     */
    protected void childMeasure(View child, int parentWidthMeasureSpec, int parentHeightMeasureSpec) {
        LayoutParams lp = child.getLayoutParams();
        if(lp==null){
            VLogUtils.d("vlistitem_5.0.2.1", "getLayoutParams is null , childMeasure error");
            final int childWSpec = MeasureSpec.makeMeasureSpec(Math.max(0, getMeasuredWidth() - getPaddingLeft() - getPaddingRight()), MeasureSpec.AT_MOST);
            final int childHSpec = MeasureSpec.makeMeasureSpec(Math.max(0, getMeasuredHeight() - getPaddingTop() - getPaddingBottom()), MeasureSpec.AT_MOST);
            child.measure(childWSpec,childHSpec);
            return;
        }
        // Other sizes follow the standard ViewGroup.getChildMeasureSpec rules against the parent
        // spec, minus horizontal or vertical padding.
        final int childWSpec = lp.width == LayoutParams.MATCH_PARENT ? MeasureSpec.makeMeasureSpec(Math.max(0, getMeasuredWidth() - getPaddingLeft() - getPaddingRight()), MeasureSpec.EXACTLY) : ViewGroup.getChildMeasureSpec(parentWidthMeasureSpec, getPaddingLeft() + getPaddingRight(), lp.width);
        final int childHSpec = lp.height == LayoutParams.MATCH_PARENT ? MeasureSpec.makeMeasureSpec(Math.max(0, getMeasuredHeight() - getPaddingTop() - getPaddingBottom()), MeasureSpec.EXACTLY) : ViewGroup.getChildMeasureSpec(parentHeightMeasureSpec, getPaddingTop() + getPaddingBottom(), lp.height);
        child.measure(childWSpec, childHSpec);
    }

    /**
     * 底部margin
     */
    public void setCardBottomMargin(int bottom) {
        // Stores the value only; no layout is requested.
        cardBottomMargin = bottom;
    }

    public void setCardTopMargin(int top) {
        cardTopMargin = top;
    }

    /**
     * In LTR the line runs from the title's left edge, or the subtitle's if the title is gone, to
     * the full width. In RTL it runs from 0 to that view's right edge. If neither view is shown,
     * the aligned end keeps its previous value.
     */
    protected void layoutDivider() {
        if (isRtl()) {
            lineStartX = 0;
            if (alignToTitle) {
                if (titleView != null && titleView.getVisibility() != View.GONE) {
                    lineEndX = titleView.getRight();
                } else if (subtitleView != null && subtitleView.getVisibility() != View.GONE) {
                    lineEndX = subtitleView.getRight();
                }
            } else {
                lineEndX = getMeasuredWidth();
            }
        } else {
            lineEndX = getMeasuredWidth();
            if (alignToTitle) {
                if (titleView != null && titleView.getVisibility() != View.GONE) {
                    lineStartX = titleView.getLeft();
                } else if (subtitleView != null && subtitleView.getVisibility() != View.GONE) {
                    lineStartX = subtitleView.getLeft();
                }
            } else {
                lineStartX = 0;
            }
        }
        // The line sits dividerHeight above the bottom, so a 1 px line on a 100 px row is drawn at
        // y = 99.
        lineStartY = getMeasuredHeight() - dividerHeight;
        lineEndY = getMeasuredHeight() - dividerHeight;

        // Turning off clip-to-padding lets the divider child draw over the bottom padding;
        // clipping is restored when the divider is hidden.
        if (showCardDivider && dividerView != null) {
            setClipToPadding(false);
            dividerView.setVisibility(VISIBLE);
            // The divider view uses its own measured height, bottom-aligned and spanning the same
            // x range as the paint line.
            dividerView.layout(
                (int) lineStartX,
                getMeasuredHeight() - dividerView.getMeasuredHeight(),
                (int) lineEndX,
                getMeasuredHeight()
            );
        } else if (dividerView != null) {
            setClipToPadding(true);
            dividerView.setVisibility(GONE);
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only a change in the night bits triggers work; needsRefresh is set for subclasses, and
        // skipColorUpdate lets them handle the recoloring themselves.
        int currentNightMode = newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK;
        if (currentNightMode != uiMode) {
            uiMode = currentNightMode;
            needsRefresh = true;
            if (!skipColorUpdate) {
                updateTextColors();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // When a global theme gave a divider view, that view draws the line instead, so the paint
        // line is skipped.
        if (showCardDivider && dividerView == null) {
            VReflectionUtils.setCanvasNightMode(canvas, 0);
            canvas.drawLine(lineStartX, lineStartY, lineEndX, lineEndY, dividerPaint);
        }
    }

    protected abstract void initLayout();

    /**
     * 读取应用 meta-data 中的 torviria.listitem.nativeId 配置，读到 true 后缓存
     */
    protected boolean readNativeIdFlag(Context context) {
        if(isNativeId){
            return isNativeId;
        }
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = applicationInfo.metaData;
            if (metaData != null) {
                Object value = metaData.get("torviria.listitem.nativeId");
                if (value != null) {
                    // Using toString accepts both a boolean metadata value and the text "true";
                    // any other text parses to false.
                    String nativeFlag = value.toString();
                    if (!TextUtils.isEmpty(nativeFlag)) {
                        isNativeId = Boolean.parseBoolean(nativeFlag);
                        VLogUtils.i("getIsNativeID mIsNativeID : " + isNativeId);
                        return isNativeId;
                    }
                }
            }
        } catch (Exception e) {
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.e("vlistitem_5.0.2.1", "getIsNativeID error = ", e);
            }
        }
        return isNativeId;
    }

    @Override
    public void setBackground(Drawable drawable) {
        // Corners are applied before super attaches the drawable, so it is already configured when
        // first drawn.
        applyCardDrawable(drawable);
        super.setBackground(drawable);
    }

    @Override
    public void setBackgroundDrawable(Drawable drawable) {
        applyCardDrawable(drawable);
        super.setBackgroundDrawable(drawable);
    }

    /**
     * Below ROM 15, the style is ignored: the margin is reset once to baseMarginStart and
     * resetCardStyle is called. Otherwise style 1 rounds all corners with bleed on both ends and
     * no divider, 2 rounds the top with a divider, 3 rounds the bottom, and any other value is a
     * square middle row with a divider.
     */
    public void setCardStyle(int style) {
        if (!isRom15OrLater(themeContext)) {
            if (!marginApplied) {
                setMarginStartAndEnd(baseMarginStart);
                resetCardStyle();
                marginApplied = true;
            }
            return;
        }
        cardStyle = style;
        switch (style) {
            case 1:
                setCardTopMargin(cardBleed);
                setCardBottomMargin(cardBleed);
                setDividerParams(false, true);
                roundTopLeft = true;
                roundTopRight = true;
                roundBottomRight = true;
                roundBottomLeft = true;
                break;
            case 2:
                setCardTopMargin(cardBleed);
                setCardBottomMargin(0);
                setDividerParams(true, true);
                roundTopLeft = true;
                roundTopRight = true;
                roundBottomRight = false;
                roundBottomLeft = false;
                break;
            case 3:
                setCardTopMargin(0);
                setCardBottomMargin(cardBleed);
                setDividerParams(false, true);
                roundTopLeft = false;
                roundTopRight = false;
                roundBottomRight = true;
                roundBottomLeft = true;
                break;
            default:
                setCardTopMargin(0);
                setCardBottomMargin(0);
                setDividerParams(true, true);
                roundTopLeft = false;
                roundTopRight = false;
                roundBottomRight = false;
                roundBottomLeft = false;
                break;
        }
        // Only the first call sets the card margin, so a later setCardStyle does not undo margins
        // changed in between.
        if (!marginApplied) {
            setMarginStartAndEnd(VResUtils.getDimensionPixelSize(themeContext,
                    R.dimen.torviria_vlistitem_card_margin_start_end_rom15_0));
            marginApplied = true;
        }
        updateCardStyle();
    }

    /**
     * Does nothing unless the custom widget is a ViewGroup, and then only its direct children are
     * changed; deeper descendants are left alone.
     */
    protected void setCustomWidgetEnable(boolean ability) {
        if (!(customWidget instanceof ViewGroup)) {
            return;
        }
        ViewGroup container = (ViewGroup) customWidget;
        int childCount = container.getChildCount();
        if (childCount > 0) {
            for (int i = 0; i < childCount; i++) {
                View child = container.getChildAt(i);
                child.setEnabled(ability);
                if(enableAlpha){
                    applyEnabledAlpha(child, ability);
                }
            }
        }
    }

    /**
     * 设置分割线底边的颜色
     */
    public void setDividerLineColor(int resid) {
        // The resource id is kept and the paint color is updated at once, but nothing is
        // invalidated, so the new color shows on the next draw.
        dividerColorRes = resid;
        dividerPaint.setColor(VResUtils.getColor(themeContext, resid));
    }

    @Override
    public void setEnabled(boolean ability) {
        super.setEnabled(ability);
        setViewEnabled(titleView, ability);
        setViewEnabled(subtitleView, ability);
        setViewEnabled(summaryView, ability);
        setViewEnabled(iconView, ability);
        setViewEnabled(badgeView, ability);
        setViewEnabled(progressBar, ability);
        setViewEnabled(arrowView, ability);
        setCustomWidgetEnable(ability);
        // A custom widget that setWidgetView disabled on a disabled row comes back with the row.
        if (ability && customWidget != null) {
            if (enableAlpha) {
                applyEnabledAlpha(customWidget, true);
            }
            customWidget.setEnabled(true);
        }
        if (switchView != null) {
            switchView.setEnabled(ability);
        }
    }

    /**
     * 是否跟随系统圆角
     */
    public void setFollowFillet(boolean follow) {
    }

    /**
     * 是否跟随系统颜色
     */
    public void setFollowSystemColor(boolean follow) {
        // Returns early when nothing changes, so onColorChanged and the switch recoloring run only
        // on a real change.
        if(followSystemColor == follow){
            return;
        }
        followSystemColor = follow;
        onColorChanged();
        if (switchView != null) {
            ThemeColorUtils.setSwitchColor(switchView, followSystemColor);
        }
    }

    /**
     * Keeps switchSpacing tied to the end margin, so the switch moves along with the arrow or
     * custom widget.
     */
    public void setMarginEnd(int widgetMarginEnd) {
        marginEnd = widgetMarginEnd;
        switchSpacing = widgetMarginEnd - switchAdjust;
        requestLayout();
    }

    /**
     * 设置开始边距大小
     */
    public void setMarginStart(int widgetMarginStart) {
        // Only the start margin changes; switchSpacing depends on the end margin and is left
        // alone.
        marginStart = widgetMarginStart;
        requestLayout();
    }

    //设置主标题开始结束位置
    public void setMarginStartAndEnd(int start) {
        marginStart = start;
        marginEnd = start;
        switchSpacing = start - switchAdjust;
        requestLayout();
    }

    /**
     * 设置副标题字体颜色
     */
    public void setSubTitleColorResId(int subtitleResId) {
        // The resource is stored only while the view exists, so updateTextColors can reapply it
        // after a night-mode change; with no view, the call is only logged.
        if (subtitleView != null) {
            subtitleColorRes = subtitleResId;
            subtitleView.setTextColor(VResUtils.getColorStateList(themeContext, subtitleResId));
        } else {
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d("vlistitem_5.0.2.1", "setSubTitleColorResId mSubtitleView is null");
            }
        }
    }

    /**
     * 设置摘要
     *
     * @param text 其他信息
     */
    public void setSummary(CharSequence text) {
        // The summary view is created only for non-empty text; empty or null text hides an
        // existing view and creates none.
        if (!TextUtils.isEmpty(text)) {
            ensureSummaryView();
        }
        if (summaryView != null) {
            summaryView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
            summaryView.setText(text);
        }
    }

    /**
     * 设置摘要字体颜色
     */
    public void setSummaryColorResId(int summaryResId) {
        if (summaryView != null) {
            summaryColorRes = summaryResId;
            summaryView.setTextColor(VResUtils.getColorStateList(themeContext, summaryResId));
        } else {
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d("vlistitem_5.0.2.1", "setSummaryColorResId mSummaryView is null");
            }
        }
    }

    /**
     * 设置主标题名称
     */
    public void setTitle(CharSequence text) {
        // titleView must already exist from initLayout, since there is no null check here; empty
        // or null text hides the title before the subclass hook runs.
        titleView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        titleView.setText(text);
        onTitleSet();
    }

    /**
     * 设置主标题字体颜色
     */
    public void setTitleColorResId(int colorId) {
        if (titleView != null) {
            titleColorRes = colorId;
            titleView.setTextColor(VResUtils.getColorStateList(themeContext, colorId));
        } else {
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d("vlistitem_5.0.2.1", "setTitleColorResId mTitleView is null");
            }
        }
    }

    /**
     * 设置控件类型
     *
     * @param type 控件类型
     */
    public void setWidgetType(int type) {
        // Type 4 needs a view, which this method cannot pass, so it is rejected here rather than
        // failing later in setWidgetView.
        if (type == 4) {
            throw new IllegalArgumentException("this interface can only pass default types");
        }
        setWidgetView(type, null);
    }


    /**
     * AT_MOST width with unlimited height lets the text wrap to as many lines as it needs within
     * availableWidth.
     */
    protected void measureTextView(TextView textView, int availableWidth) {
        final int wSpec = MeasureSpec.makeMeasureSpec(availableWidth, MeasureSpec.AT_MOST);
        final int hSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        textView.measure(wSpec, hSpec);
    }


    /**
     * On ROM 14 or later this tries a reflected Paint width method; on API 33 it is resolved only
     * when the TextView's reflected check returns true. Any exception along the way, including a
     * method that was never resolved, falls back to Paint.measureText.
     */
    protected float measureTextWidth(TextView textView) {
        Paint textPaint = textView.getPaint();
        String text = textView.getText().toString();
        float measuredWidth;
        if (useFLayoutMeasure) {
            try {
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.TIRAMISU) {
                    if (isSolvedMeasureMethod == null) {
                        isSolvedMeasureMethod = TextView.class.getDeclaredMethod("isSolvedMeasureTextUseFLayoutNE");
                        isSolvedMeasureMethod.setAccessible(true);
                    }
                    if ((boolean) isSolvedMeasureMethod.invoke(textView)) {
                        if (measureTextMethod == null) {
                            measureTextMethod = Paint.class.getDeclaredMethod("measureTextUseFLayout",  String.class);
                            measureTextMethod.setAccessible(true);
                        }
                    }
                } else {
                    if (measureTextMethod == null) {
                        measureTextMethod = Paint.class.getDeclaredMethod("measureTextUseFLayout",  String.class);
                        measureTextMethod.setAccessible(true);
                    }
                }
                // The reflected result is turned into a float through toString and parseFloat.
                measuredWidth = Float.parseFloat(measureTextMethod.invoke(textPaint, text).toString());
            } catch (Exception e) {
                measuredWidth = textPaint.measureText(text);
                if (debugOn) {
                    VLogUtils.e("VListBase", "measureTextUseFLayout error:" + e.getMessage());
                }
            }
        } else {
            measuredWidth = textPaint.measureText(text);
        }
        // getCompoundDrawables returns left, top, right, bottom; only the left and right drawables
        // add width. For example, text 100 px, a 24 px left icon and 8 px padding give 132.
        Drawable[] drawables = textView.getCompoundDrawables();
        int drawablePadding = textView.getCompoundDrawablePadding();
        Drawable startDrawable = drawables[0];
        if (startDrawable != null) {
            measuredWidth += startDrawable.getIntrinsicWidth() + drawablePadding;
        }
        Drawable endDrawable = drawables[2];
        if (endDrawable != null) {
            measuredWidth += endDrawable.getIntrinsicWidth() + drawablePadding;
        }
        return measuredWidth;
    }

    /**
     * 设置圆角
     */
    public void setCornerRadius(float radius, boolean topLeft, boolean topRight,
                                 boolean bottomLeft, boolean bottomRight) {
        // Also records baseRadius, so this value survives later calls to applyCornerStyle, which
        // change only cornerRadius.
        cornerRadius = radius;
        baseRadius = radius;
        applyCornerStyle(radius, topLeft, topRight, bottomLeft, bottomRight);
    }

    protected void setViewEnabled(View view, boolean enabled) {
        if (view != null) {
            // Always dims, whatever enableAlpha says; only the custom-widget paths check
            // enableAlpha.
            applyEnabledAlpha(view, enabled);
            view.setEnabled(enabled);
        }

    }

    /**
     * Enabled views always get alpha 1.0. Disabled views get 0.45 or 0.4 under a global theme,
     * depending on whether the cached title gray level is above GrayLevelConfig.grayThreshold, and
     * 0.4 at night or 0.3 by day otherwise.
     */
    protected void applyEnabledAlpha(View view, boolean enabled) {
        if (applyGlobalTheme) {
            if (cachedGray == -1) {
                // Computed once from titleView, so titleView must exist the first time a
                // global-themed row dims a view.
                cachedGray = (int) VColorUtils.getColorGray(titleView.getCurrentTextColor());
            }
            if (cachedGray > GrayLevelConfig.grayThreshold) {
                view.setAlpha(enabled ? 1.0f : 0.45f);
            } else {
                view.setAlpha(enabled ? 1.0f : 0.4f);
            }
        } else {
            if (VThemeIconUtils.isNightMode(themeContext)) {
                view.setAlpha(enabled ? 1.0f : 0.4f);
            } else {
                view.setAlpha(enabled ? 1.0f : 0.3f);
            }

        }
    }

    /**
     * 获取自定义view
     *
     * @param widgetType 控件类型
     * @param layoutId   layoutId
     */
    public void inflateWidgetView(int widgetType, int layoutId) {
        // Inflated with no parent, so the root's XML layout_ attributes are dropped and
        // attachCustomWidget gives the view default layout params.
        View view = LayoutInflater.from(themeContext).inflate(layoutId, null);
        if (view == null) {
            return;
        }
        setWidgetView(widgetType, view);
    }
}
