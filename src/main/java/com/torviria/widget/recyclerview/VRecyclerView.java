/*
 * Extends RecyclerView with four behaviours: briefly highlighting one item's background, scrolling
 * back to the top, forwarding translation calls to listeners, and delegating grid layout to a
 * GridDelegate. A highlight request is posted with a delay, then hidlightBackgroundInternal checks
 * the item through getChildIndexOfLightItemPos, which may first smooth-scroll the item into full
 * view and call back once scrolling goes idle. A colour overlay is then faded in and out over the
 * item's own background, and the old background is put back. Every pending request reads the
 * shared highlightBackground flag when it runs, so cancelHighlightBackground stops them until the
 * next highlight call. Scroll-to-top uses offsets summed in onScrolled, and the vertical sum is
 * kept across instance-state save and restore.
 */
package com.torviria.widget.recyclerview;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.torviria.core.utils.TorviRiaDebugUtils;
import com.torviria.core.utils.VCollectionUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VStringUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.core.utils.VViewUtils;

import java.util.HashSet;
import java.util.Set;

import app.screen.GridContainer;
import app.screen.GridContainerProvider;
import app.screen.GridDelegate;

/**
 * 扩展的{@link RecyclerView}控件
 * <p>1.{@link #scrollTopBack(boolean)}回弹到列表顶端和按偏移回到列表顶端的{@link #scrollTopBack(boolean, int, int)}方法
 * <p>2.平移时可通知自定义的平移监听
 * <p>3.支持高亮指定的item
 * <p>4.支持栅格布局
 */
public class VRecyclerView extends RecyclerView implements GridContainerProvider {
    private static final String TAG = "VRecyclerView";
    //高亮前的延时，默认600ms
    private long mHighlightDelay = 600L;
    //高亮-渐变渐显时间
    private long mHighlightInDuration = 350L;
    //高亮-渐变渐隐时间
    private long mHighlightOutDuration = 350L;
    /**
     * Background the item had before the overlay; the animators' end and cancel callbacks, or a
     * delayed Runnable when animations are off, put it back.
     */
    private Drawable mPreHightlightBackground = null;
    /**
     * Highlight colour with its alpha forced to 0; mHighlightColorEnd is the same RGB at alpha
     * 0.15 (38 of 255), and the fade runs between the two.
     */
    private int mHighlightColorStart = 0;
    private int mHighlightColorEnd = 0;
    /**
     * Overlay shared by both animators' update listeners: created on the first frame if null, then
     * only recoloured. The animations-off branch replaces it with a solid colour drawable.
     */
    private ColorDrawable mColorDrawale = null;
    /**
     * Item view being highlighted; the animation and restore callbacks read this field at the time
     * they run rather than a copy taken at start.
     */
    private View mChildView = null;
    private static final String ANIMATION_ON_VALUE = "1";
    private static final String ANIMATION_OFF_VALUE = "0";
    /**
     * Default duration in milliseconds for the scrollTopBack overloads; only the spring-effect
     * path passes it on, to smoothScrollBy.
     */
    private static final int SCROLL_DURATION = 1000;//整个scroll-动画时长
    /**
     * Notified on every setTranslationX/Y/Z call. As a HashSet it keeps one entry per equal
     * listener and gives no fixed notification order.
     */
    private Set<VViewTranslationListener> mVViewTranslationListeners = new HashSet<>();
    /**
     * When false, setTranslationX does not move this view but listeners are still told the value;
     * the Y and Z flags below work the same way.
     */
    private boolean translationXEnable = true;
    private boolean translationYEnable = true;
    private boolean translationZEnable = true;
    /**
     * Checked when a posted highlight runs; each highlightBackground call sets it and
     * cancelHighlightBackground clears it.
     */
    private boolean highlightBackground = true;
    /**
     * When false, a highlight for an item that is not fully visible is dropped instead of
     * scrolling there first.
     */
    private boolean mNeedScroll = true;//item不可见时是否先滚动到该位置再高亮
    /**
     * Sums of every dx and dy passed to onScrolled, snapped to 0 within one pixel; only the
     * vertical sum survives onSaveInstanceState.
     */
    private int mScrolledDx;
    private int mScrolledDy;
    /**
     * Shared by the spring-mode smoothScrollBy and by the offset smooth scroller built in
     * smoothScrollToPositionWithOffset.
     */
    private Interpolator bezierinterpolator = new PathInterpolator(0.2f, 0.9f, 0.1f, 1.0f);
    //背景变色
    private int defaultHightColor;
    /**
     * Read once in the constructor; getDefaultHightColor uses it to prefer a theme-supplied
     * colour.
     */
    private final boolean isApplyGlobalTheme;

    /**
     * 高亮列表的某个Item的背景
     * 延时后再播放动画，使用默认的高亮颜色
     *
     * @param itemPosition 要高亮的item位置
     */
    public void highlightBackground(final int itemPosition) {
        // Uses mHighlightDelay (600 ms by default) and passes colour 0, which
        // hidlightBackgroundInternal turns into getDefaultHightColor. The flag is set now but
        // checked only when the Runnable runs, so a cancelHighlightBackground call during the
        // delay stops it.
        highlightBackground = true;
        postDelayed(new Runnable() {
            @Override
            public void run() {
                hidlightBackgroundInternal(itemPosition, 0);
            }
        }, mHighlightDelay);
    }

    /**
     * Last spring choice from the four-argument scrollTopBack or setIsSpringEffect;
     * onKeyScrollTopBack reuses it.
     */
    private boolean mIsSpringEffect;//是否有弹性动画,scrollTopBack(isSpringEffect)

    /**
     * 滚动回列表的顶端
     *
     * @param isSpringEffect true 有回弹动画， false 无回弹动画
     * @param duration       动画时长
     */
    public void scrollTopBack(final boolean isSpringEffect, int duration) {
        // Returns early only when the tracked vertical offset plus top padding is zero. Otherwise
        // the four-argument overload negates the values passed on: with mScrolledDy 800 and
        // paddingTop 0, spring mode calls smoothScrollBy with dy -800, scrolling back up.
        if (getScrolledDy() + getPaddingTop() == 0) {
            return;
        }
        scrollTopBack(isSpringEffect, mScrolledDx + getPaddingStart(), getScrolledDy() + getPaddingTop(), duration);
    }

    /**
     * 滚动回列表的顶端
     *
     * @param isSpringEffect true 有回弹动画， false 无回弹动画
     */
    public void scrollTopBack(final boolean isSpringEffect) {
        // Uses SCROLL_DURATION, 1000 ms.
        scrollTopBack(isSpringEffect, SCROLL_DURATION);
    }

    /**
     * 按给定的偏移滚动
     *
     * @param isSpringEffect true 有回弹动画， false 无回弹动画
     */
    public void scrollTopBack(final boolean isSpringEffect, int dx, int dy) {
        // This method and the overload it calls both negate dx and dy, so spring mode scrolls by
        // exactly the given amounts: dy 200 ends as smoothScrollBy with dy 200.
        scrollTopBack(isSpringEffect, -dx, -dy, SCROLL_DURATION);
    }

    public VRecyclerView(Context context) {
        this(context, null);
    }

    public VRecyclerView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * The GridDelegate receives this view, the attributes and R.style.GridLayout; it is the object
     * getGridContainer returns and onConfigurationChanged updates.
     */
    public VRecyclerView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        TorviRiaDebugUtils.setTorviRiaDebugUtils(this, "5.1.0.3");
        isApplyGlobalTheme = VGlobalThemeUtils.isApplyGlobalTheme(context);
        mVGridDelegate = new GridDelegate(this, context, attributeSet, defStyleAttr, R.style.GridLayout);

    }
    /**
     * Assigned by the three-argument constructor, which the other two constructors call.
     */
    private GridDelegate mVGridDelegate;
    /**
     * 高亮列表的某个Item的背景
     *
     * @param itemPosition 要更新的item-pos
     * @param delayTime    动画延时时间
     */
    public void highlightBackground(final int itemPosition, long delayTime) {
        // Same as the one-argument form but with the caller's delay; colour 0 still selects the
        // default highlight colour.
        highlightBackground = true;
        postDelayed(new Runnable() {
            @Override
            public void run() {
                hidlightBackgroundInternal(itemPosition, 0);
            }
        }, delayTime);
    }

    /**
     * 高亮列表的某个Item的背景
     *
     * @param itemPosition 要更新的item-pos
     * @param delayTime    动画延时时间
     * @param backColor    自定义的背景颜色
     */
    public void highlightBackground(final int itemPosition, long delayTime, int backColor) {
        // A backColor of 0 falls back to the default colour; any other value only contributes its
        // RGB, since getColorWithAlpha replaces the alpha.
        highlightBackground = true;
        postDelayed(new Runnable() {
            @Override
            public void run() {
                hidlightBackgroundInternal(itemPosition, backColor);
            }
        }, delayTime);
    }

    /**
     * 用户可以自定义回弹的偏移和动画时长
     *
     * @param isSpringEffect true 有回弹动画， false 无回弹动画
     */
    public void scrollTopBack(final boolean isSpringEffect, final int dx, final int dy, final int duration) {
        // Records the spring choice for onKeyScrollTopBack. Spring mode animates by (-dx, -dy)
        // over duration with the shared curve; the other path ignores dx, dy and duration.
        mIsSpringEffect = isSpringEffect;
        if (isSpringEffect) {
            smoothScrollBy(-dx, -dy, bezierinterpolator, duration);
        } else {
            //超过50条时先跳到第50条，再平滑滚动到顶部
            if (findFirstVisibleItemPosition() > 50) {
                // When the first visible item is past 50, jumping to item 50 first limits the
                // smooth scroll to about 50 items of travel before it settles on position 0 with
                // offset 0.
                scrollToPosition(50);
            }
            smoothScrollToPositionWithOffset(0, 0);
        }
    }

    /**
     * Builds a fresh scroller per call and hands it to the layout manager, whose startSmoothScroll
     * stops any smooth scroll already running. A layout manager must be set.
     */
    public void smoothScrollToPositionWithOffset(final int position, final int offset) {
        final LinearSmoothScrollerOffset linearSmoothScroller = new LinearSmoothScrollerOffset(getContext(), bezierinterpolator);
        linearSmoothScroller.setOffset(offset);
        linearSmoothScroller.setReverseLayout(getReverseLayout());
        linearSmoothScroller.setTargetPosition(position);
        getLayoutManager().startSmoothScroll(linearSmoothScroller);
    }

    /**
     * 获取要高亮的item对应的child下标；item不完全可见时先滚动到该位置，停止后再高亮，并返回-1
     */
    private int getChildIndexOfLightItemPos(final int itemPosition, int backColor) {
        // Returns -1 for a missing or empty adapter, an out-of-range position, a layout manager
        // with no fully visible positions, or an item not fully visible; only the last case, with
        // mNeedScroll true, leads to a retry.
        if (getAdapter() != null && getAdapter().getItemCount() > 0) {
            if (itemPosition < 0 || getAdapter().getItemCount() <= itemPosition) {
                VLogUtils.w(TAG, "hidlightBackgroundInternal: itemPosition is not avaliable; itemPosition = " + itemPosition);
                return -1;
            }
            // Full visibility is required, so an item partly cut off at an edge is scrolled into
            // place first.
            int firstVisiableItemPosition = findFirstCompletelyVisibleItemPosition();
            int lastVisiableItemPosition = findLastCompletelyVisibleItemPosition();
            // Layout managers other than linear or staggered grid yield NO_POSITION here and end
            // in the warning branch.
            if (firstVisiableItemPosition >= 0 && lastVisiableItemPosition >= 0
            ) {
                //item完全可见时，直接高亮指定的position
                if (itemPosition >= firstVisiableItemPosition && itemPosition <= lastVisiableItemPosition) {
                    int firstVisibleItemPosition = findFirstVisibleItemPosition();
                    VLogUtils.d(TAG, "getChildIndexOfLightItemPos: itemPosition : " + itemPosition + " , firstVisiableItemPosition : " + firstVisibleItemPosition);
                    // Example: first visible 10, fully visible 11 to 15, item 12 gives child index
                    // 2. For a LinearLayoutManager the caller only checks that this is not
                    // negative and then looks the view up by position.
                    return itemPosition - firstVisibleItemPosition;
                }
                //否则，先要滚到指定的位置
                else {
                    if (mNeedScroll) {
                        smoothScrollToPositionWithOffset(itemPosition, 0);
                        // The listener removes itself on the first idle state and calls
                        // hidlightBackgroundInternal again, which re-checks the flag and
                        // visibility; if the item is still not fully visible, another scroll and
                        // listener follow.
                        addOnScrollListener(new RecyclerView.OnScrollListener() {
                            @Override
                            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                                VLogUtils.i(TAG, "onScrollStateChanged: newState = " + newState);
                                switch (newState) {
                                    case RecyclerView.SCROLL_STATE_DRAGGING:
                                        // 当RecyclerView开始被拖拽滚动时
                                        break;
                                    case RecyclerView.SCROLL_STATE_IDLE:
                                        // 当RecyclerView变为停止状态时，移除监听并高亮
                                        removeOnScrollListener(this);
                                        hidlightBackgroundInternal(itemPosition, backColor);
                                        break;
                                    case RecyclerView.SCROLL_STATE_SETTLING:
                                        // 当RecyclerView已经不是被拖拽状态，但是还在滑动时
                                        break;
                                }
                            }
                        });
                    }
                    // -1 tells the caller to stop now; any highlight comes later from the idle
                    // listener.
                    return -1;
                }
            } else {
                VLogUtils.w(TAG, "hidlightBackgroundInternal: your layoutMananger【" + VStringUtils.getObjectSimpleName(getLayoutManager()) + "】 is not support;" + "please Rewrite Method 【" + VRecyclerView.class.getSimpleName() + "#getFirstVisiblePosition】");
                return -1;
            }
        } else {
            VLogUtils.w(TAG, "hidlightBackgroundInternal: your adapter itemCount is zero; or your adapter is null");
            return -1;
        }
    }


    /**
     * 取消高亮，之后延时触发的高亮不再执行
     */
    public void cancelHighlightBackground() {
        // Only clears the flag: posted Runnables and scroll listeners still fire but return at
        // once, and a fade already playing keeps running.
        VLogUtils.i(TAG, "cancelHighlightBackground: " + "highlightBackground : " + highlightBackground);
        highlightBackground = false;
    }

    /**
     * The running fade-in/fade-out pair, kept so the next highlight can cancel it.
     */
    private AnimatorSet hidlightInOut;

    protected void hidlightBackgroundInternal(final int itemPosition, int backColor) {
        if (!highlightBackground) {
            VLogUtils.i(TAG, "hidlightBackgroundInternal: " + "itemPosition : " + itemPosition + " , highlightBackground : " + highlightBackground);
            return;
        }
        if (hidlightInOut != null) {
            // Must run before mChildView and mPreHightlightBackground are reassigned below:
            // cancelling the set cancels its running step, whose cancel listener reads those
            // fields to put the earlier item's background back.
            hidlightInOut.cancel();
        }
        int chileViewIndexOfLightItemPos = getChildIndexOfLightItemPos(itemPosition, backColor);
        // Negative means nothing to highlight now; if a scroll was started, its idle listener
        // calls back in.
        if (chileViewIndexOfLightItemPos < 0) {
            //pos处于不可见状态，滚动停止后会再次触发该方法
            VLogUtils.w(TAG, "hidlightBackgroundInternal: cur posItemView is not  visiable，" + " and scroll To  this position;");
            return;
        }
        // Linear layout managers are asked for the view by adapter position; others use the child
        // index, which relies on children being ordered from the first visible item.
        if (getLayoutManager() instanceof LinearLayoutManager) {
            VLogUtils.d(TAG, "hidlightBackgroundInternal: " + "firstVisibleItemPosition : " + ((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition());
            //view若为null，代表没有被填充到view上
            mChildView = getLayoutManager().findViewByPosition(itemPosition);
        } else {
            mChildView = getChildAt(chileViewIndexOfLightItemPos);
        }
        VLogUtils.i(TAG, "hidlightBackgroundInternal: " + "childIndex : " + chileViewIndexOfLightItemPos + " , mChildView : " + mChildView);
        // findViewByPosition gives null when the item has no laid-out view.
        if (mChildView == null) {
            VLogUtils.d(TAG, "hidlightBackgroundInternal can't get child, pls check childIndex.");
            return;
        }
        int color;
        if (backColor == 0) {
            color = getDefaultHightColor();
        } else {
            color = backColor;
        }
        // Example: colour 0xFF336699 gives start 0x00336699 and end 0x26336699, since 0.15 × 255
        // truncates to 38.
        mHighlightColorStart = getColorWithAlpha(0f, color);
        mHighlightColorEnd = getColorWithAlpha(0.15f, color);

        // Read before the background is changed so the restore steps can put it back.
        mPreHightlightBackground = mChildView.getBackground();
        // A background whose selector returns true from highlightBackgroundInternal draws the
        // highlight itself, so no overlay is added and nothing needs restoring.
        if (mPreHightlightBackground != null && VListItemSelectorBase.getIListItemSelector(mPreHightlightBackground).highlightBackgroundInternal(mPreHightlightBackground)) {
            //当前背景自身处理了高亮
            return;
        }

        boolean animatorDurationScaleDisable = isAnimatorDurationScaleDisable();
        VLogUtils.i(TAG, "hidlightBackgroundInternal: " + "animatorDurationScaleDisable = " + animatorDurationScaleDisable
                + ";mHighlightColorStart = " + mHighlightColorStart
                + ";mHighlightColorEnd = " + mHighlightColorEnd
                + ";mPreHightlightBackground = " + mPreHightlightBackground);
        // With animator duration scale 0 animators finish at once, so the end colour is shown
        // solid for the combined in and out time (700 ms by default) and then the saved background
        // is restored.
        if (animatorDurationScaleDisable) {
            mColorDrawale = new ColorDrawable(mHighlightColorEnd);
            VViewUtils.setBackground(mChildView, mColorDrawale);
            mChildView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    VViewUtils.setBackground(mChildView, mPreHightlightBackground);
                }
            }, mHighlightInDuration + mHighlightOutDuration);
        } else {
            // 0->原有背景mPreHightlightBackground,1->动画渐变的高亮ColorDrawable
            Drawable[] layers = new Drawable[2];
            // The original background stays underneath as layer 0, so the overlay tints it instead
            // of replacing it.
            layers[0] = mPreHightlightBackground;
            layers[1] = new ColorDrawable(mHighlightColorStart);
            final LayerDrawable layerDrawable = new LayerDrawable(layers);
            // The ids let setDrawableByLayerId swap the overlay in layer 1 on every frame.
            layerDrawable.setId(0, 0);
            layerDrawable.setId(1, 1);

            final Interpolator in = new PathInterpolator(0.25f, 0.1f, 0.25f, 0.1f);
            // ofArgb interpolates each channel; start and end share RGB, so only alpha moves, from
            // 0 to 38.
            final ValueAnimator in_cl = ValueAnimator.ofArgb(mHighlightColorStart, mHighlightColorEnd);
            in_cl.setInterpolator(in);
            in_cl.setDuration(mHighlightInDuration);
            in_cl.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Each frame recolours the shared overlay, puts it in layer 1 and reapplies
                    // the layer drawable to the item.
                    if (mColorDrawale == null) {
                        mColorDrawale = new ColorDrawable((Integer) animation.getAnimatedValue());
                    } else {
                        mColorDrawale.setColor((Integer) animation.getAnimatedValue());
                    }
                    layerDrawable.setDrawableByLayerId(1, mColorDrawale);
                    mChildView.setBackground(layerDrawable);
                }
            });
            in_cl.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {

                }

                @Override
                public void onAnimationCancel(Animator animator) {
                    // Cancelling the fade-in restores the saved background at once; its normal end
                    // does nothing because the fade-out continues on the same overlay.
                    mChildView.setBackground(mPreHightlightBackground);
                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });

            final Interpolator out = new PathInterpolator(0.33f, 0.0f, 0.67f, 1.0f);
            // Reverses the colours over mHighlightOutDuration, 350 ms by default.
            final ValueAnimator out_cl = ValueAnimator.ofArgb(mHighlightColorEnd, mHighlightColorStart);
            out_cl.setInterpolator(out);
            out_cl.setDuration(mHighlightOutDuration);
            out_cl.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (mColorDrawale == null) {
                        mColorDrawale = new ColorDrawable((Integer) animation.getAnimatedValue());
                    } else {
                        mColorDrawale.setColor((Integer) animation.getAnimatedValue());
                    }
                    layerDrawable.setDrawableByLayerId(1, mColorDrawale);
                    mChildView.setBackground(layerDrawable);
                }
            });
            out_cl.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    // Normal end of the whole sequence: the layered drawable is dropped and the
                    // saved background put back.
                    mChildView.setBackground(mPreHightlightBackground);
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                    // Also reached when a newer highlight cancels this one during the fade-out.
                    mChildView.setBackground(mPreHightlightBackground);
                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });

            hidlightInOut = new AnimatorSet();
            // Fade-in then fade-out, 700 ms in total with the default durations.
            hidlightInOut.playSequentially(in_cl, out_cl);
            hidlightInOut.start();
        }

    }

    /**
     * The isOverSeas path registers callbacks that write defaultHightColor and returns that field
     * as it stands once setSystemColorOS4 returns. The other path prefers a theme colour when
     * isApplyGlobalTheme holds and the lookup finds one, otherwise a fixed colour chosen by ROM
     * version.
     */
    protected int getDefaultHightColor() {
        if (VReflectionUtils.isOverSeas()) {
            VThemeIconUtils.setSystemColorOS4(getContext(), true, new VThemeIconUtils.ISystemColorRom14() {
                // Keeps the dynamic colour's RGB and scales its alpha: an opaque colour gets 255 ×
                // 0.15 = 38.25, truncated to 38 (0x26). hidlightBackgroundInternal later replaces
                // this alpha with its own 0.15, so only the RGB reaches the overlay.
                @Override
                public void setMyDynamicColor() {
                    // 系统动态色回调
                    int couiBrand6 = VThemeIconUtils.getMyDynamicColorByType(getContext(), VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_40);
                    //透明度15%色值
                    defaultHightColor = ((int) (Color.alpha(couiBrand6) * 0.15f)) << 24 | (0x00ffffff & couiBrand6);
                }

                // Night mode scales alpha by 0.2: an opaque colour gives 51 (0x33); again only the
                // RGB ends up in the overlay.
                @Override
                public void setMyDynamicColorNightMode() {
                    // 系统动态色回调（夜间模式）
                    int couiBrand6 = VThemeIconUtils.getMyDynamicColorByType(getContext(), VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_80);
                    //透明度20%色值
                    defaultHightColor = ((int) (Color.alpha(couiBrand6) * 0.2f)) << 24 | (0x00ffffff & couiBrand6);

                }

                // Used when neither dynamic callback applies: the rom13_5 resource colour.
                @Override
                public void setViewDefaultColor() {
                    // 默认色
                    defaultHightColor = VResUtils.getColor(getContext(), R.color.torviria_vrecyclerview_item_high_light_background_rom13_5);
                }
            });
            return defaultHightColor;

        } else {
            if (isApplyGlobalTheme) {
                // Looks up a colour by name in another package; an id that fails isAvailableResId
                // falls through to the version-based colour.
                int colorResId = VResUtils.getIdentifier(getContext(), "color_list_item_background_highlight", "color", "vivo");
                if (VResUtils.isAvailableResId(colorResId)) {
                    return VResUtils.getColor(getContext(), colorResId);
                }
            }
            // Merged ROM version 15.0 or higher picks the rom15_0 colour, anything lower the
            // rom13_5 one.
            boolean isGrater150Rom = VRomVersionUtils.getMergedRomVersion(getContext()) >= 15.0f;
            int colorResId;
            if (isGrater150Rom) {
                colorResId = R.color.torviria_vrecyclerview_item_high_light_background_rom15_0;
            } else {
                colorResId = R.color.torviria_vrecyclerview_item_high_light_background_rom13_5;
            }
            return VResUtils.getColor(getContext(), colorResId);
        }
    }

    /**
     * Passed to the offset smooth scroller; layout managers other than linear or staggered grid
     * count as not reversed.
     */
    protected boolean getReverseLayout() {
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).getReverseLayout();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            return ((StaggeredGridLayoutManager) layoutManager).getReverseLayout();
        } else {
            return false;
        }
    }

    /**
     * Staggered grids report one position per span; the entry at index 0 is taken, with
     * NO_POSITION passed as the fallback. Other layout managers get NO_POSITION (-1).
     */
    protected int findFirstVisibleItemPosition() {
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            return VCollectionUtils.getItem(((StaggeredGridLayoutManager) layoutManager).findFirstVisibleItemPositions(null), 0, RecyclerView.NO_POSITION);
        } else {
            return RecyclerView.NO_POSITION;
        }
    }

    /**
     * Same dispatch as findFirstVisibleItemPosition, counting only items shown in full.
     */
    protected int findFirstCompletelyVisibleItemPosition() {
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            return VCollectionUtils.getItem(((StaggeredGridLayoutManager) layoutManager).findFirstCompletelyVisibleItemPositions(null), 0, RecyclerView.NO_POSITION);
        } else {
            return RecyclerView.NO_POSITION;
        }
    }

    /**
     * For a staggered grid this is span 0's last fully shown item, which need not be the highest
     * position on screen.
     */
    protected int findLastCompletelyVisibleItemPosition() {
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            return VCollectionUtils.getItem(((StaggeredGridLayoutManager) layoutManager).findLastCompletelyVisibleItemPositions(null), 0, RecyclerView.NO_POSITION);
        } else {
            return RecyclerView.NO_POSITION;
        }
    }

    /**
     * Same pattern for the last item with any part on screen.
     */
    protected int findLastVisibleItemPosition() {
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            return VCollectionUtils.getItem(((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null), 0, RecyclerView.NO_POSITION);
        } else {
            return RecyclerView.NO_POSITION;
        }
    }

    /**
     * 获取颜色
     *
     * @param alphaProgress 0~1f之间
     * @param color         当前原始背景色【内部会替换透明度】
     * @return 带有指定透明度的颜色
     */
    protected int getColorWithAlpha(float alphaProgress, int color) {
        // The scaled alpha is clamped to 0..255, so out-of-range input saturates: 1.5 gives 255
        // and -0.2 gives 0. The colour's own alpha is discarded.
        final float alpha = alphaProgress;
        int a = Math.min(255, Math.max(0, (int) (alpha * 255))) << 24;
        int rgb = 0x00ffffff & color;
        // Addition acts like OR here because alpha occupies only the top byte and rgb only the
        // lower three; for alpha 255 the int is negative but holds the right ARGB bits.
        int color_new = a + rgb;
        return color_new;
    }

    /**
     * 获取Settings中系统动画时长缩放的值
     *
     * @return 动画时长缩放为0（关闭动画）时返回true
     */
    private boolean isAnimatorDurationScaleDisable() {
        // The setting is stored as a float string such as "0.0"; an unset or unreadable setting is
        // treated as animations on.
        return Settings.Global.getFloat(getContext().getContentResolver(), "animator_duration_scale", 1f) == 0f;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
    }

    /**
     * Default no-op methods let an implementer override only the axes it needs.
     */
    public interface VViewTranslationListener {

        default void setTranslationX(float translationX) {
        }

        default void setTranslationY(float translationY) {
        }

        default void setTranslationZ(float translationZ) {
        }

    }

    /**
     * Type codes passed to invokeTranslationListener.
     */
    private static final int TRANSLATION_TYPE_X = 1;
    private static final int TRANSLATION_TYPE_Y = 2;
    private static final int TRANSLATION_TYPE_Z = 3;

    /**
     * Returns true when the code is none of the three known types; invokeTranslationListener
     * returns early on true.
     */
    private static boolean isAvaliableTransType(int transType) {
        if (transType == TRANSLATION_TYPE_X || transType == TRANSLATION_TYPE_Y || transType == TRANSLATION_TYPE_Z) {
            return false;
        }
        return true;
    }

    /**
     * Calls the matching method on each registered listener; an unknown type or an empty set does
     * nothing.
     */
    private void invokeTranslationListener(float translationVal, int transType) {
        if (isAvaliableTransType(transType)) {
            return;
        }
        if (mVViewTranslationListeners == null || mVViewTranslationListeners.isEmpty()) {
            return;
        }
        for (VViewTranslationListener listener : mVViewTranslationListeners) {
            if (transType == TRANSLATION_TYPE_X) {
                listener.setTranslationX(translationVal);
            } else if (transType == TRANSLATION_TYPE_Y) {
                listener.setTranslationY(translationVal);
            } else if (transType == TRANSLATION_TYPE_Z) {
                listener.setTranslationZ(translationVal);
            }
        }
    }

    /**
     * Adding a listener already present has no effect, since the set ignores duplicates.
     */
    public void addCustomTransLationListener(VViewTranslationListener listener) {
        mVViewTranslationListeners.add(listener);
    }

    public void clearCustomTranslationListener() {
        mVViewTranslationListeners.clear();
    }

    public void removeCustomTranslationListener(VViewTranslationListener listener) {
        mVViewTranslationListeners.remove(listener);
    }

    @Override
    public void setTranslationX(float distance) {
        // Listeners are notified whether or not the view moved, so they can mirror a translation
        // this view did not apply.
        if (translationXEnable) {
            super.setTranslationX(distance);
        }
        invokeTranslationListener(distance, TRANSLATION_TYPE_X);
    }

    public void setTranslationXEnable(boolean translationX) {
        this.translationXEnable = translationX;
    }

    @Override
    public void setTranslationY(float distance) {
        if (translationYEnable) {
            super.setTranslationY(distance);
        }
        invokeTranslationListener(distance, TRANSLATION_TYPE_Y);
    }

    public void setTranslationYEnable(boolean translationY) {
        this.translationYEnable = translationY;
    }


    @Override
    public void setTranslationZ(float distance) {
        if (translationZEnable) {
            super.setTranslationZ(distance);
        }
        invokeTranslationListener(distance, TRANSLATION_TYPE_Z);
    }

    public void setTranslationZEnable(boolean translationZEnable) {
        this.translationZEnable = translationZEnable;
    }

    private static final int HIGHLIGHT_DRAWABLE = 1;
    private static final int SRC_DRAWABLE = 0x00000000;


    /**
     * Affects later highlights that find their item not fully visible; false makes them stop
     * without scrolling or highlighting.
     */
    public void needScroll(boolean needScroll) {
        this.mNeedScroll = needScroll;
        VLogUtils.i(TAG, "cancelScroll: " + "needScroll : " + mNeedScroll);
    }


    @Override
    public Parcelable onSaveInstanceState() {
        // Only the vertical sum is saved; the horizontal sum starts again at 0 in a new instance.
        Parcelable superState = super.onSaveInstanceState();
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d(TAG, "onSaveInstanceState mScrolledDy=" + mScrolledDy);
        }
        return new SavedState(superState, mScrolledDy);
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // state不是SavedState类型时，不读取保存的滚动距离，直接交由父类处理
        if (!(state instanceof SavedState)) {
            // Any other state goes straight to the parent and mScrolledDy stays as it was.
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState savedState = (SavedState) state;
        mScrolledDy = savedState.mScrolledDy;
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d(TAG, "onRestoreInstanceState mScrolledDy=" + mScrolledDy);
        }
        // The parent gets the state it produced, not the wrapper.
        super.onRestoreInstanceState(savedState.mDefaultSavedState);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        mScrolledDx += dx;
        mScrolledDy += dy;
        // Sums within one pixel of zero snap to 0: mScrolledDy 3 plus dy -2 gives 1, stored as 0,
        // so scrollTopBack's zero check treats it as the top.
        if (mScrolledDx >= -1 && mScrolledDx <= 1) {
            mScrolledDx = 0;
        }
        if (mScrolledDy >= -1 && mScrolledDy <= 1) {
            mScrolledDy = 0;
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
    }

    /**
     * Wraps the parent's state and adds mScrolledDy; super.writeToParcel also writes the parent
     * state, which getSuperState returns after reading.
     */
    public static final class SavedState extends BaseSavedState {
        private int mScrolledDy;
        private Parcelable mDefaultSavedState;

        private SavedState(Parcelable superState, int mScrolledDy) {
            super(superState);
            // Kept in its own field so onRestoreInstanceState can hand exactly this to the parent.
            this.mDefaultSavedState = superState;
            this.mScrolledDy = mScrolledDy;
        }

        private SavedState(Parcel in, ClassLoader loader) {
            super(in, loader);
            mDefaultSavedState = getSuperState();
            // Read after the parent state, matching the order writeToParcel uses.
            mScrolledDy = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(mScrolledDy);
        }

        // A ClassLoaderCreator gets the app's class loader, which the parent's state needs.
        public static final Parcelable.Creator<SavedState> CREATOR = new ClassLoaderCreator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel source, ClassLoader loader) {
                return new SavedState(source, loader);
            }

            @Override
            public SavedState createFromParcel(Parcel source) {
                // Without a loader, the parent state is read with a null class loader.
                return new SavedState(source, null);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };

    }

    public void setIsSpringEffect(boolean mIsSpringEffect) {
        this.mIsSpringEffect = mIsSpringEffect;
    }

    /**
     * Reuses the last spring setting and always returns true.
     */
    public boolean onKeyScrollTopBack() {
        scrollTopBack(mIsSpringEffect);
        return true;
    }

    /**
     * Running total from onScrolled, possibly restored from saved state; not measured from the
     * layout.
     */
    public int getScrolledDy() {
        return mScrolledDy;
    }

    public int getScrolledDx() {
        return mScrolledDx;
    }

    @Override
    public GridContainer getGridContainer() {
        // The delegate built in the constructor serves as this view's grid container.
        return mVGridDelegate;
    }

    @Override
    public void setCardStyle(boolean status) {
        // Forwards to the interface's default implementation.
        GridContainerProvider.super.setCardStyle(status);
    }

    @Override
    public void setGridIndent(boolean isGrid) {
        GridContainerProvider.super.setGridIndent(isGrid);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // After the parent handles the change, the new configuration goes to the grid delegate.
        mVGridDelegate.applyConfiguration(newConfig);
    }

}
