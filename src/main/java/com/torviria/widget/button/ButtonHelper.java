/*
 * Adds accessibility behaviour for a download-style button and a selectable state button, along
 * with click-animation alpha handling and a reset to default colours. A handler on the main looper
 * runs a repeating spoken progress readout. A focus event starts it through
 * onProgressAccessiblityAnnounce, and each loading message announces the current percent and
 * schedules the next one. Losing focus, finishing the download or calling destroyDownLoadHandler
 * clears every pending message. The accessibility delegate builds the node description from the
 * draw type, progress and anim type, and it leaves the description alone whenever a custom one is
 * set.
 */
package com.torviria.widget.button;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VResUtils;

public class ButtonHelper extends BaseButtonHelper {
    /**
     * Log tag, used only when VLogUtils.sIsDebugOn is true.
     */
    private static final String TAG = "vbutton_5.0.2.2";

    /**
     * Public copies of style resource ids from R. They are non-final on the R side, so these are
     * resolved when the class initialises.
     */
    public final static int STYLE_ID_VBUTTON = R.style.VButton;
    public final static int STYLE_ID_VBUTTON_S = R.style.VButton_S;
    public final static int STYLE_ID_VBUTTON_L = R.style.VButton_L;
    public final static int STYLE_ID_VBUTTON_M = R.style.VButton_M;
    public final static int STYLE_ID_VBUTTON_XL = R.style.VButton_XL;
    public final static int STYLE_ID_AnimLayout_Small = R.style.AnimLayout_Small;
    public final static int STYLE_ID_AnimLayout_Scale_Small = R.style.AnimLayout_Scale_Small;
    public final static int STYLE_ID_AnimLayout_Alpha = R.style.AnimLayout_Alpha;
    public final static int STYLE_ID_AnimLayout_Shadow = R.style.AnimLayout_Shadow;
    public final static int STYLE_ID_AnimLayout_Scale_Shadow = R.style.AnimLayout_Scale_Shadow;
    public final static int STYLE_ID_AnimLayout_Scale_Stroke = R.style.AnimLayout_Scale_Stroke;
    public final static int STYLE_ID_AnimLayout_Alpha_Stroke = R.style.AnimLayout_Alpha_Stroke;
    /**
     * Compared against mDrawType to turn on progress announcements and the download descriptions
     * in the node info.
     */
    public static final int DRAW_DOWN = 4;//下载样式

    /**
     * 更新可访问性的message类型
     */
    private static final int MSG_WHAT_ACCESSIBILITY_ANNOUNCE = 1;
    /**
     * 更新可访问性朗读进度的message类型
     */
    private static final int MSG_WHAT_LOADING_ANNOUNCE = 2;
    /**
     * Read when building the default content description: its text is appended after a comma only
     * when it is non-null and not empty.
     */
    private TextView mVSubTitleView;
    private int mSubTitleColor;
    /**
     * When present, it is made non-focusable and hidden from accessibility in
     * initAccessibilityDelegate.
     */
    private LinearLayout mTitleLayout;
    private String mSubTile;
    private int mViewWidth;
    /**
     * Bound to the main looper so that handleMessage can call view methods such as
     * sendAccessibilityEvent on the UI thread.
     */
    private Handler mDownloadHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_WHAT_ACCESSIBILITY_ANNOUNCE:
                    mView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                    // After the focus event, the first progress readout is queued
                    // mAccessAnnounceInterval plus 2000 ms later. With an interval of 0, that is 2
                    // seconds.
                    mDownloadHandler.sendEmptyMessageDelayed(MSG_WHAT_LOADING_ANNOUNCE, mAccessAnnounceInterval + 2000L);
                    break;
                case MSG_WHAT_LOADING_ANNOUNCE:
                    // The percent is truncated, not rounded: a progress of 0.456 gives (int) 45.6
                    // = 45, followed by a '%' sign.
                    mView.announceForAccessibility(VResUtils.getString(mContext, R.string.torviria_accessibility_downloading,
                            (int) (mProgress * 100)) + "%");
                    // The message re-posts itself every interval plus 1500 ms. The loop only ends
                    // when removeCallbacksAndMessages clears the queue.
                    mDownloadHandler.sendEmptyMessageDelayed(MSG_WHAT_LOADING_ANNOUNCE, mAccessAnnounceInterval + 1500L);
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * 初始化可访问性代理类
     */
    @Override
    protected void initAccessibilityDelegate() {
        // Super runs first, and the delegate set below then replaces whatever delegate the view
        // held, because a View keeps a single accessibility delegate.
        super.initAccessibilityDelegate();
        // Takes the title layout out of focus and accessibility, so only the button view is
        // visited and the titles are read through its combined description.
        if (mTitleLayout != null) {
            mTitleLayout.setFocusable(false);
            mTitleLayout.setFocusableInTouchMode(false);
            mTitleLayout.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        }
        mView.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
                // Only a focus event marks the view as focused. Every other event type clears the
                // flag and cancels all queued announcements.
                if (event.getEventType() == AccessibilityEvent.TYPE_VIEW_FOCUSED) {
                    if (VLogUtils.sIsDebugOn) {
                        VLogUtils.d(TAG, getButtonTextView().getText() + " play has focus.");
                    }
                    hasAccessFocused = true;
                    // The readout loop is started only for an unfinished download. At a progress
                    // of 1 or more, nothing is scheduled.
                    if (mDrawType == DRAW_DOWN && mProgress < 1f) {
                        onProgressAccessiblityAnnounce();
                    }
                } else {
                    if (VLogUtils.sIsDebugOn) {
                        VLogUtils.d(TAG, getButtonTextView().getText() + " play has no focus.");
                    }
                    hasAccessFocused = false;
                    destroyDownLoadHandler();
                }
                // Called after the focus bookkeeping, so a focus event always starts or stops the
                // loop before the base class fills in the event.
                super.onInitializeAccessibilityEvent(host, event);
            }

            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                // This branch applies for any progress other than exactly 1f. setProgress clamps
                // values of 1 or above to 1f, so after that call a finished download falls into
                // the next branch.
                if (mDrawType == DRAW_DOWN && mProgress != 1f) {
                    if (TextUtils.isEmpty(mCustomContentDescription)) {
                        info.setContentDescription(VResUtils.getString(mContext, R.string.torviria_accessibility_download_state, (int) (mProgress * 100)) + "%");
                        // The hint uses mDownLoadAccessName when it is set and the title text
                        // otherwise, followed by a comma and the button-name string.
                        info.setHintText((TextUtils.isEmpty(mDownLoadAccessName) ? mVButtonTitleView.getText() : mDownLoadAccessName) + "," + VResUtils.getString(mContext, R.string.torviria_accessibility_button_name));
                    }
                } else if (mDrawType == DRAW_DOWN && mProgress >= 1f) {
                    if (TextUtils.isEmpty(mCustomContentDescription)) {
                        info.setContentDescription(VResUtils.getString(mContext, R.string.torviria_accessibility_download_complete));
                    }
                } else if (mAnimType == 5) {
                    if (TextUtils.isEmpty(mCustomContentDescription)) {
                        StringBuilder stringBuilder = new StringBuilder();
                        stringBuilder.append(mFillColor == mStateButtonSelectedColor ? VResUtils.getString(mContext, R.string.torviria_accessibility_selection_select_state) : VResUtils.getString(mContext, R.string.torviria_accessibility_selection_unselect_state));
                        if (mVButtonTitleView != null) {
                            stringBuilder.append(",");
                            stringBuilder.append(mVButtonTitleView.getText());
                        }
                        info.setContentDescription(stringBuilder.toString());
                        stringBuilder.setLength(0);
                    }
                    // Reporting the Button class name lets accessibility services describe the
                    // view as a button whatever its real class is.
                    info.setClassName(Button.class.getName());
                } else {
                    if (TextUtils.isEmpty(mCustomContentDescription)) {
                        StringBuilder stringBuilder = new StringBuilder();
                        if (mVButtonTitleView != null) {
                            stringBuilder.append(mVButtonTitleView.getText());
                        }
                        if (mVSubTitleView != null && !TextUtils.isEmpty(mVSubTitleView.getText())) {
                            stringBuilder.append(",");
                            stringBuilder.append(mVSubTitleView.getText());
                        }
                        info.setContentDescription(stringBuilder.toString());
                        stringBuilder.setLength(0);
                    }
                    info.setClassName(Button.class.getName());
                }
                // 添加此辅助功能选项,可让用户与其交互，例如单击该视图
                if (mView.isEnabled() && mView.isClickable()) {
                    info.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK);
                }
            }
        });
    }

    @Override
    protected void onProgressAccessiblityAnnounce() {
        super.onProgressAccessiblityAnnounce();
        // Starts a loop only while services are on, the view is focused and no loading message is
        // already queued. The hasMessages check stops repeated focus events from stacking several
        // loops.
        if (readAccessibilityServicesStatus(mContext)
                && !mDownloadHandler.hasMessages(MSG_WHAT_LOADING_ANNOUNCE) && hasAccessFocused == true) {
            // The first readout waits mAccessAnnounceInterval plus 7000 ms, longer than the 1500
            // ms gap between later readouts.
            mDownloadHandler.sendEmptyMessageDelayed(MSG_WHAT_LOADING_ANNOUNCE, mAccessAnnounceInterval + 7000L);
        } else if (readAccessibilityServicesStatus(mContext) && mProgress >= 1f) {
            mDownloadHandler.removeCallbacksAndMessages(null);
            mView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
        }
    }

    /**
     * 销毁download的Handler
     */
    @Override
    public void destroyDownLoadHandler() {
        super.destroyDownLoadHandler();
        if (mDownloadHandler != null) {
            // Passing null removes every pending message and callback on this handler, covering
            // both message types.
            mDownloadHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void updateColorAndFilletDefaultColor() {
        // Restores the stroke, fill and text colours from their stored defaults.
        mStrokeColor = mDefaultStrokeColor;
        mFillColor = mDefaultFillColor;
        setTextColor(mDefaultTextColor);
        // State buttons also reset their four selected and unselected colours. initStateButton
        // must run after these assignments so that it applies the default values.
        if (mAnimType == 5) {
            mStateButtonUnSelectedTextColor = mStateButtonUnSelectedTextColorDef;
            mStateButtonSelectedTextColor = mStateButtonSelectedTextColorDef;
            mStateButtonUnSelectedColor = mStateButtonUnSelectedColorDef;
            mStateButtonSelectedColor = mStateButtonSelectedColorDef;
            initStateButton();
        }
    }

    @Override
    protected void clickAnimAlphaUpdate(ValueAnimator animator) {
        // The animated alpha goes to the whole view unless the view is a Button with draw type 3
        // and a text colour exactly equal to opaque white (0xFFFFFFFF). In that case the view's
        // alpha stays as it is.
        if (!(mView instanceof Button) || mDrawType != 3 || mTextColor != Color.parseColor("#ffffff")) {
            mView.setAlpha((float) animator.getAnimatedValue("alpha"));
        } else {
            // Stored for later use instead of being applied to the view. A white text colour with
            // any other alpha byte would not take this path.
            mButtonAnimColorAlpha = (float) animator.getAnimatedValue("alpha");
        }
    }

    @Override
    protected float clickAnimDownAlpha() {
        // Full opacity is returned as this helper's press-down alpha value.
        return 1.0f;
    }

    /**
     * 设置进度-0--1
     *
     * @param progress float
     */
    @Override
    public void setProgress(float progress) {
        // The base class handles the value first. This helper then keeps its own copy in
        // mProgress, which the accessibility code reads.
        super.setProgress(progress);
        mProgress = progress;
        // Completion is announced right away when accessibility services are on. For example, 1.2
        // is then stored as 1f and the readout loop is cancelled.
        if (progress >= 1) {
            if (readAccessibilityServicesStatus(mContext)) {
                mView.announceForAccessibility(VResUtils.getString(mContext, R.string.torviria_accessibility_download_complete));
            }
            mProgress = 1f;
            destroyDownLoadHandler();
        }
        // Triggers a redraw for any value, including one that was clamped.
        mView.invalidate();
    }
}
