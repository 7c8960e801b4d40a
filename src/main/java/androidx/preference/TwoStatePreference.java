/*
 * Keeps a boolean checked state for a preference and shows it through a loading-capable switch
 * inside a list row, taking changes either from the switch itself or from clicks on the whole row.
 * bindListContent stores the row in m, recomputes tempItemClick and then calls initSwitchButton,
 * which swaps the switch's default callbacks for ones that lead into onPerformCheckedChanged,
 * either directly or debounced through the main-thread handler when c0 is set. Row clicks arrive
 * in v0, which either forwards the click to the switch or applies the value through B and
 * setChecked. checked and tempChecked are written together by setChecked and setCheckedAlways. A
 * content observer on the enabled-accessibility-services setting, registered in q0 and
 * unregistered in x0 and y0, makes tempItemClick follow the accessibility state.
 */
package androidx.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.components.switches.VLoadingMoveBoolButton;
import com.torviria.widget.components.switches.VMoveBoolButton;
import com.torviria.widget.listitem.VListContent;

/**
 * Base class for a {@link Preference} with a checked state, shown with a
 * {@link VLoadingMoveBoolButton} inside a {@link VListContent} row.
 */
public abstract class TwoStatePreference extends Preference {
    private static final String TAG = "vandroidxpreference_5.1.0.3_VTwoStatePreference";

    /**
     * Runs on the main looper. While c0 is set, message 1024 arrives 250 ms after the latest
     * switch change and replays the value then held in tempChecked, so only the final value of a
     * burst is applied.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // delayed checked change while frequent refresh is on
            if (msg.what == 1024) {
                onPerformCheckedChanged(switchView, tempChecked);
            }
        }
    };

    /**
     * Set by initSwitchButton from the bound row and null until then. Several methods test it to
     * choose between animating the switch and notifying the row.
     */
    protected VLoadingMoveBoolButton switchView;

    /**
     * Inner button of switchView, read once while the switch is set up.
     */
    private VMoveBoolButton switchButton;

    /**
     * 以checkbox的变化为准，tempItemClick 表示判断listview点击，true监听changeListener
     */
    protected boolean tempItemClick;
    /**
     * Spoken state words read from platform string resources in the constructor. They are used for
     * accessibility state descriptions and for the announcement made on each change.
     */
    protected CharSequence onStatusText, offStatusText;
    /**
     * Value returned by isChecked and passed to J0 whenever it is written.
     */
    protected boolean checked;
    /**
     * Last value reported by the switch. It can run ahead of checked while a debounced change
     * waits in the handler, and initSwitchButton compares it with the switch to resync a rebound
     * row.
     */
    protected boolean tempChecked;
    /**
     * Set to true in o and to false whenever initSwitchButton configures the switch.
     */
    protected boolean updateOnClick = true;

    public TwoStatePreference(Context context, AttributeSet attrs, int defStyle, int defStyleAttr) {
        super(context, attrs, defStyle, defStyleAttr);
        // A bare View that is never added to a layout. getWaitType reads its tag, and q0, x0 and
        // y0 reach the content resolver through its context.
        anchorView = new View(context);
        onStatusText = VResUtils.getString(context,
                VGlobalThemeUtils.getGlobalIdentifier(m0, "accessibility_shortcut_menu_item_status_on", "string", "android"));
        offStatusText = VResUtils.getString(context,
                VGlobalThemeUtils.getGlobalIdentifier(m0, "accessibility_shortcut_menu_item_status_off", "string", "android"));

        // Refreshes the item click state when the enabled accessibility services change
        accessibilityObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
            @Override
            public void onChange(boolean selfChange, Uri uri, int userId) {
                if (VLogUtils.sIsDebugOn) {
                    VLogUtils.d(TAG, d0() + " ContentObserver onChange ");
                }
                // m is the row stored by bindListContent. While it is null the change is dropped,
                // and the next bind calls refreshAccessState anyway. The refresh is posted on the
                // row with a 200 ms delay.
                if (m != null) {
                    m.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refreshAccessState();
                        }
                    }, 200);
                }
            }
        };
    }

    /**
     * Does nothing beyond logging when e() is true. Otherwise the default callbacks are first
     * replaced by empty ones, then the switch is adopted and its accessibility, wait mode and
     * shown state are set, and the real listener goes in last, so it is not yet attached while
     * setCheckedDirectly resyncs the switch.
     */
    protected void initSwitchButton(final VListContent switchViewRom14) {
        if (e()) {
            VLogUtils.d(TAG, "SwitchButton Custom");
        } else {
            // Assumes the row's switch view is a VLoadingMoveBoolButton; any other type throws
            // ClassCastException here.
            final VLoadingMoveBoolButton vLoadingMoveBoolButton = (VLoadingMoveBoolButton) switchViewRom14.getSwitchView();
            //清空默认的OnCheckedChange回调
            vLoadingMoveBoolButton.setComptCheckedChangedListener(new VLoadingMoveBoolButton.c_2() {
                @Override
                public void b(View buttonView, boolean isChecked) {
                    //do nothing
                }
            });

            //清空默认的OnBBKCheckedChange回调
            vLoadingMoveBoolButton.setOnBBKCheckedChangeListener(new VMoveBoolButton.l_2() {
                @Override
                public void b(VMoveBoolButton buttonView, boolean isChecked) {
                    //do nothing
                }
            });

            switchView = vLoadingMoveBoolButton;

            // When z is true the row speaks as a single switch. The delegate describes the row,
            // and the inner switch is taken out of focus and out of the accessibility tree so that
            // it is not read out a second time.
            if (z) {
                switchViewRom14.setAccessibilityDelegate(new View.AccessibilityDelegate() {
                    @Override
                    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                        super.onInitializeAccessibilityNodeInfo(host, info);
                        // setStateDescription exists only from API 30, so older releases get the
                        // content description without a spoken state.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            info.setStateDescription(isChecked() ? onStatusText : offStatusText);
                        }
                        // The builder is created lazily and shared with A0, and it is emptied
                        // after each use so text never piles up across calls. For example, d0()
                        // text "Sound" with e "Muted" gives "Sound.Muted", while an empty e gives
                        // just "Sound".
                        if (null == descriptionBuilder) {
                            descriptionBuilder = new StringBuilder();
                        }

                        descriptionBuilder.append(d0());
                        if (!TextUtils.isEmpty(e)) {
                            descriptionBuilder.append(".").append(e);
                        }
                        info.setContentDescription(descriptionBuilder.toString());
                        info.setClassName(Switch.class.getName());
                        info.setCheckable(true);
                        descriptionBuilder.setLength(0);
                    }
                });
                switchView.setFocusable(false);
                switchView.setFocusableInTouchMode(false);
                switchView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            }

            switchButton = switchView.getMoveBoolButton();

            //设置跟随系统色
            switchView.a(VThemeIconUtils.getFollowSystemColor());
            // The same two branches as the start of resetNotWaitChange. Only the listener branch
            // goes on to apply the wait type by calling resetNotWaitChange.
            if (getWaitListener() != null && switchView != null) {
                switchView.setCheckedCallBack(true);
                switchView.setNotWait(false);
                switchView.setOnWaitListener(getWaitListener());
                updateOnClick = false;
                resetNotWaitChange(isChecked());
            } else if (switchView != null) {
                switchView.setCheckedCallBack(false);
                switchView.setNotWait(true);
                switchView.setOnWaitListener(null);
                updateOnClick = false;
            }
            switchView.setCallbackType(1);

            VLogUtils.d(TAG, d0() + ":initSwitchButtonRom14 isChecked()=" + isChecked()
                    + ",mVLoadingMoveBoolButton.isChecked()=" + switchView.c()
                    + ",mTempChecked=" + tempChecked);
            // A rebound row can show a stale value. If tempChecked is true but c() returns false,
            // the switch is set straight to isChecked() with no animation.
            if (tempChecked != switchView.c()) {
                switchView.setCheckedDirectly(isChecked());
            }
            vLoadingMoveBoolButton.e();

            // a records every reported value in tempChecked and, when c0 is set, restarts the 250
            // ms debounce. b applies the change at once, but it returns early when c0 is set, so
            // the debounced path is the only one in that mode.
            vLoadingMoveBoolButton.setComptCheckedChangedListener(new VLoadingMoveBoolButton.c_2() {
                @Override
                public void a(boolean checked) {
                    VLogUtils.d(TAG, d0() + " onPerformClickCheckedChanged isChecked="
                            + checked + ",mFrequentRefresh=" + c0);
                    tempChecked = checked;
                    if (c0) {
                        // Clearing all pending messages before posting means that, for example,
                        // three toggles within 250 ms lead to one onPerformCheckedChanged call
                        // carrying the third value.
                        handler.removeCallbacksAndMessages(null);
                        handler.sendEmptyMessageDelayed(1024, 250);
                    }
                }

                @Override
                public void b(View buttonView, boolean isChecked) {
                    if (c0) {
                        return;
                    }
                    VLogUtils.d(TAG, "onCheckedChanged isChecked=" + isChecked
                            + ",isChecked()=" + isChecked()
                            + ",mTempItemClick=" + tempItemClick);
                    onPerformCheckedChanged(buttonView, isChecked);
                }
            });
        }
    }

    /**
     * Chains to the four-argument constructor with 0 as the last style argument.
     */
    public TwoStatePreference(Context context, AttributeSet attrs, int demStyle) {
        this(context, attrs, demStyle, 0);
    }

    public TwoStatePreference(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 用于拼接无障碍描述
     */
    private StringBuilder descriptionBuilder;

    /**
     * Runs super.o first, then calls setCompatible on the VLoadingMoveBoolButton class rather than
     * on an instance. updateOnClick is reset to true here, before initSwitchButton later clears
     * it.
     */
    @Override
    protected void o(Context context, AttributeSet attrs, int defStyle, int defStyleAttr) {
        super.o(context, attrs, defStyle, defStyleAttr);
        //设置vloadingmovebool compatible
        VLoadingMoveBoolButton.setCompatible(true);
        updateOnClick = true;
    }

    /**
     * Changes the node only when z is true and the ROM version is at least 12.0; otherwise the
     * node stays as super.A0 left it. Unlike the delegate in initSwitchButton, this path also sets
     * the checked flag.
     */
    @Override
    public void A0(AccessibilityNodeInfoCompat accessibilityNodeInfoCompat) {
        super.A0(accessibilityNodeInfoCompat);
        if (z && VRomVersionUtils.getCurrentRomVersion() >= 12.0f) {
            accessibilityNodeInfoCompat.setStateDescription(isChecked() ? onStatusText : offStatusText);
            if (null == descriptionBuilder) {
                descriptionBuilder = new StringBuilder();
            }
            descriptionBuilder.append(d0());
            if (!TextUtils.isEmpty(e)) {
                descriptionBuilder.append(".").append(e);
            }
            accessibilityNodeInfoCompat.setContentDescription(descriptionBuilder.toString());
            accessibilityNodeInfoCompat.setClassName(Switch.class.getName());
            accessibilityNodeInfoCompat.setCheckable(true);
            accessibilityNodeInfoCompat.setChecked(isChecked());
            descriptionBuilder.setLength(0);
        }
    }

    @Override
    protected Object z0(TypedArray a, int index) {
        // A missing attribute yields false.
        return a.getBoolean(index, false);
    }

    @Override
    protected void F0(Object defaultValue) {
        // A null default counts as false; U receives it, and setChecked applies whatever it
        // returns.
        if (defaultValue == null) {
            defaultValue = false;
        }
        setChecked(U((Boolean) defaultValue));
    }

    /**
     * Sets the checked state.
     *
     * @param checked The checked state.
     */
    public void setChecked(boolean checked) {
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d(TAG, "setChecked checked=" + checked + ",mChecked=" + this.checked);
        }
        // Always persist/notify the first time; don't assume the field's default of false.
        final boolean changed = this.checked != checked;
        // The first call runs even when the value equals the field's default false. In that case
        // only J0 runs and checkedInitialized is set, and nothing is notified.
        if ((changed  || !checkedInitialized)) {
            this.checked = checked;
            this.tempChecked = checked;
            checkedInitialized = true;
            J0(this.checked);
            // When d_2.c(m0) is false, or no switch is bound, o0(m1()) and n0() refresh the row.
            // When d_2.c(m0) is true and a switch exists, the switch is animated to the new value
            // and its wait mode reset, without calling o0 or n0.
            if ((changed && !com.torviria.widget.components.switches.d_2.c(m0))
                    || (changed && switchView == null)) {
                if (VLogUtils.sIsDebugOn) {
                    VLogUtils.d(TAG, "setChecked notifyChanged");
                }
                o0(m1());
                n0();
            } else if (changed && com.torviria.widget.components.switches.d_2.c(m0)
                    && switchView != null) {
                if (VLogUtils.sIsDebugOn) {
                    VLogUtils.d(TAG, "setChecked VLoadingMoveBoolButton Anim");
                }
                switchView.setChecked(checked);
                resetNotWaitChange(checked);
            } else if (changed) {
                if (VLogUtils.sIsDebugOn) {
                    VLogUtils.d(TAG, "setChecked");
                }
                o0(m1());
                n0();
            }
        }
    }

    @Override
    public boolean m1() {
        // With inverted false the result is true while unchecked, and with inverted true it is
        // true while checked, or true whenever super.m1() is. For example, inverted false and
        // checked false give true.
        return (inverted ? checked : !checked) || super.m1();
    }

    @Override
    public void H0() {
        // tempItemClick is recomputed first. When a switch is bound and row clicks are off, the
        // method returns without calling super.H0.
        refreshAccessState();
        if (switchView != null && !tempItemClick) {
            return;
        }
        super.H0();
    }

    /**
     * Sets the callback, wait flag and listener according to whether a wait listener exists, and
     * then overrides the wait flag by wait type. Type 0 calls setNotWait(!isChecked), type 1 calls
     * setNotWait(isChecked), type 2 calls setNotWait(false), and any other value, including the
     * default -1, calls setNotWait(true). For example, type 0 with isChecked true gives
     * setNotWait(false).
     */
    public void resetNotWaitChange(boolean isChecked) {
        if (getWaitListener() != null && switchView != null) {
            switchView.setCheckedCallBack(true);
            switchView.setNotWait(false);
            switchView.setOnWaitListener(getWaitListener());
        } else if (switchView != null) {
            switchView.setCheckedCallBack(false);
            switchView.setNotWait(true);
            switchView.setOnWaitListener(null);
        }
        VLogUtils.d(TAG, "resetNotWaitChange isChecked=" + isChecked
                + ",mWaitType=" + waitType + ",mVLoadingMoveBoolButton=" + switchView);
        // getWaitType also caches the tag value in waitType, which v0 reads later.
        switch (getWaitType()) {
            case 0:
                if (switchView != null) {
                    switchView.setNotWait(!isChecked);
                }
                break;
            case 1:
                if (switchView != null) {
                    switchView.setNotWait(isChecked);
                }
                break;
            case 2:
                switchView.setNotWait(false);
                break;
            default:
                if (switchView != null) {
                    switchView.setNotWait(true);
                }
                break;
        }
    }

    /**
     * wait类型，从anchorView的tag读取，未设置时为-1
     */
    private int waitType = -1;

    /**
     * When B rejects the value, the switch is snapped back to the opposite state without
     * animation, which requires switchView to be set. super.H0 is called directly, skipping this
     * class's H0 override, which would return early when a switch is bound and row clicks are off.
     */
    public void applyCheckedChange(boolean newValue) {
        // Apply the change only if the change listener accepts it
        if (B(newValue)) {
            setChecked(newValue);
        } else {
            switchView.setCheckedDirectly(!newValue);
        }
        super.H0();
    }

    /**
     * The new state is announced first. With row clicks off, the value goes through
     * applyCheckedChange. With row clicks on, B decides, and setCheckedAlways writes either the
     * rejected value's opposite or the accepted value, so the row is refreshed even when checked
     * already holds that value.
     */
    private void onPerformCheckedChanged(View buttonView, boolean isChecked) {
        VLogUtils.d(TAG, "onPerformCheckedChanged isChecked=" + isChecked);
        if (isChecked) {
            buttonView.announceForAccessibility(onStatusText);
        } else {
            buttonView.announceForAccessibility(offStatusText);
        }
        if (!tempItemClick) {
            applyCheckedChange(isChecked);
            resetNotWaitChange(isChecked);
        } else {
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d(TAG, "onCheckedChanged callChangeListener");
            }
            if (!B(isChecked)) {
                setCheckedAlways(!isChecked);
            } else {
                setCheckedAlways(isChecked);
                resetNotWaitChange(isChecked);
            }
        }
    }


    /**
     * Stays false until setChecked or setCheckedAlways first writes, which lets setChecked act on
     * its first call.
     */
    private boolean checkedInitialized;

    /**
     * 不判断checked状态是否变化，总是写入
     */
    private void setCheckedAlways(boolean checked) {
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d(TAG, "setCheckedAlways checked=" + checked + ",mChecked=" + this.checked);
        }
        final boolean changed = this.checked != checked;
        this.checked = checked;
        this.tempChecked = checked;
        checkedInitialized = true;
        J0(this.checked);
        // Row clicks off with d_2.c(m0) false, or a changed value with no switch bound, lead to o0
        // and n0. Row clicks on with d_2.c(m0) true and a switch bound lead to o0 followed by an
        // animated switch, without n0. Any other case only stores the value and passes it to J0.
        if ((!tempItemClick && !com.torviria.widget.components.switches.d_2.c(m0))
                || (changed && switchView == null)) {
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d(TAG, "setCheckedAlways notifyChanged");
            }
            o0(m1());
            n0();
        } else if (tempItemClick && com.torviria.widget.components.switches.d_2.c(m0) && switchView != null) {
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d(TAG, "setCheckedAlways VLoadingMoveBoolButton Anim");
            }
            o0(m1());
            switchView.setChecked(checked);
            resetNotWaitChange(checked);
        }
    }

    /**
     * Returns the checked state.
     *
     * @return The checked state.
     */
    public boolean isChecked() {
        return checked;
    }

    /**
     * Sets the summary to be shown when checked.
     *
     * @param summaryOn The summary to be shown when checked.
     */
    public void setSummaryOn(CharSequence summaryOn) {
        this.summaryOn = summaryOn;
        // The row is refreshed only when the new summary is the one shown now.
        if (isChecked()) {
            n0();
        }
    }

    /**
     * @return The summary to be shown when checked.
     */
    public CharSequence getSummaryOn() {
        return summaryOn;
    }

    /**
     * Sets the summary to be shown when unchecked.
     *
     * @param summaryOff The summary to be shown when unchecked.
     */
    public void setSummaryOff(CharSequence summaryOff) {
        this.summaryOff = summaryOff;
        if (!isChecked()) {
            n0();
        }
    }

    /**
     * Sets whether dependents are disabled while checked instead of while unchecked.
     *
     * @param inverted {@code true} to disable dependents while checked
     */
    public void setInverted(boolean inverted) {
        // Nothing is notified here; the flag only changes later results of m1.
        this.inverted = inverted;
    }

    /**
     * @return The summary to be shown when unchecked.
     */
    public CharSequence getSummaryOff() {
        return summaryOff;
    }

    @Override
    public void q0() {
        super.q0();
        if (anchorView != null) {
            if (accessibilityObserver != null) {
                // Watches the secure setting that lists enabled accessibility services, with
                // notifyForDescendants false.
                anchorView.getContext().getContentResolver().registerContentObserver(Settings.Secure.getUriFor(
                        Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES),
                        false, accessibilityObserver);
            }
        }
    }

    @Override
    protected void x0() {
        super.x0();
        if (anchorView != null) {
            if (accessibilityObserver != null) {
                // The observer is kept, so q0 registers it again when the preference is attached
                // again.
                anchorView.getContext().getContentResolver().unregisterContentObserver(accessibilityObserver);
            }
        }
    }

    @Override
    public void y0() {
        // Unregisters before super.y0 runs, whereas x0 unregisters after its super call.
        if (anchorView != null) {
            if (accessibilityObserver != null) {
                anchorView.getContext().getContentResolver().unregisterContentObserver(accessibilityObserver);
            }
        }
        super.y0();
    }

    @Override
    protected void v0() {
        super.v0();
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d(TAG, d0() + ",onClick mTempItemClick=" + tempItemClick
                    + ",mVLoadingMoveBoolButton=" + switchView);
        }
        // Row clicks count only when tempItemClick is set. The newValue below is computed before
        // the click is forwarded, because forwarding can change isChecked.
        if (!tempItemClick) {
            return;//需要监听listitem的点击
        }
        final boolean newValue = !isChecked();
        // With a switch and its inner button present, the click is forwarded to the button so that
        // the switch listeners drive the change. If waitType still holds -1, the fields take the
        // new value at once. waitType here is the value cached by the last getWaitType call, not a
        // fresh read of the tag.
        if (switchView != null && switchView.getMoveBoolButton() != null) {
            switchView.getMoveBoolButton().performClick();
            if (waitType == -1) {
                this.checked = newValue;
                this.tempChecked = newValue;
            }
        } else if (B(newValue)) {
            setChecked(newValue);
        }
        // A standard switch_widget found inside a1 is set to match the current state.
        if (a1 != null) {
            View switchWidget = a1.findViewById(android.R.id.switch_widget);
            if (switchWidget instanceof Switch) {
                VLogUtils.d(TAG, "mGoogleItemView view sync");
                ((Switch) switchWidget).setChecked(isChecked());
            }
        }
    }

    /**
     * Text is chosen in this order: summaryOn when checked and non-empty, summaryOff when
     * unchecked and non-empty, and otherwise b0(). The view is GONE only when all of these are
     * empty. For example, a checked row with an empty summaryOn and b0() of "Bluetooth" shows
     * "Bluetooth".
     */
    protected void updateSummaryView(View summaryView) {
        if (!(summaryView instanceof TextView)) {
            return;
        }
        final TextView tv = (TextView) summaryView;
        boolean useDefaultSummary = true;
        if (checked && !TextUtils.isEmpty(summaryOn)) {
            tv.setText(summaryOn);
            useDefaultSummary = false;
        } else if (!checked && !TextUtils.isEmpty(summaryOff)) {
            tv.setText(summaryOff);
            useDefaultSummary = false;
        }
        if (useDefaultSummary) {
            final CharSequence summary = b0();
            if (!TextUtils.isEmpty(summary)) {
                tv.setText(summary);
                useDefaultSummary = false;
            }
        }
        final int newVisibility = useDefaultSummary ? View.GONE : View.VISIBLE;
        if (newVisibility != tv.getVisibility()) {
            tv.setVisibility(newVisibility);
        }
    }

    protected void bindSummary(PreferenceViewHolder holder) {
        // A missing summary view gives null, which updateSummaryView ignores through its
        // instanceof check.
        View view = holder.findViewById(android.R.id.summary);
        updateSummaryView(view);
    }

    protected void bindListContent(View view) {
        // Runs before m is replaced, so tempItemClick is current for the branch below, while any
        // Y0 calls inside still act on the previous row, or on none at the first bind. The cast
        // requires view to be a VListContent.
        refreshAccessState();
        m = (VListContent) view;
        m.setOnClickListener(b1);
        if (A != -1) {
            m.setIconSize(A);
        }
        // An icon is set only when s is true. When s is true, no icon exists and A is not -1, the
        // icon view becomes INVISIBLE if j0() is true, keeping its space, and GONE otherwise.
        m.setIcon(s ? N() : null);
        if (s && N() == null) {
            if (A != -1) {
                m.getIconView().setVisibility(j0() ? View.INVISIBLE : View.GONE);
            }
        }
        m.setTitle(d0()); // 设置标题
        // Widget type 3 is set only when e() is false, the same condition under which
        // initSwitchButton adopts the switch.
        if (!e()) {
            m.setWidgetType(3);
        }
        m.setBadgeVisible(h);

        if (tempItemClick) {
            Y0(m, true);
            if (VGlobalThemeUtils.isApplyGlobalTheme(m0) && d() == -1) {
                m.setBackground(VResUtils.getDrawable(m0, VGlobalThemeUtils.getGlobalIdentifier(m0,
                        com.torviria.widget.vclickdrawable.R.color.torviria_vclickdrawable_background_rom13_5, true, "vigour_preference_unround_light", "drawable", "vivo")));
            }
        }
        int position = i0();
        T0(view, position);
        VLogUtils.d(TAG, "initSwitchButtonRom14");
        initSwitchButton(m);
    }

    /**
     * Item clicks are handled here when item click is enabled or accessibility services are on.
     */
    public void refreshAccessState() {
        // True when v is set or d_2.c(m0) returns true. Exactly one of the two blocks below runs
        // when a row is bound, and the themed background applies only under the global theme with
        // d() equal to -1.
        tempItemClick = v || com.torviria.widget.components.switches.d_2.c(m0);
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d(TAG, d0() + ",refreshAccessState mTempItemClick=" + tempItemClick
                    + ",mIsItemClick=" + v
                    + ",readAccessibilityServicesStatus=" + com.torviria.widget.components.switches.d_2.c(m0));
        }
        if ((!tempItemClick && m != null)) {
            Y0(m, false);
        }

        if ((tempItemClick && m != null)) {
            Y0(m, true);
            if (VGlobalThemeUtils.isApplyGlobalTheme(m0) && d() == -1) {
                m.setBackground(VResUtils.getDrawable(m0, VGlobalThemeUtils.getGlobalIdentifier(m0,
                        com.torviria.widget.vclickdrawable.R.color.torviria_vclickdrawable_background_rom13_5, true, "vigour_preference_unround_light", "drawable", "vivo")));
            }
        }
    }

    /**
     * Saves the checked state unless the preference is persistent.
     */
    @Override
    protected Parcelable E0() {
        final Parcelable superState = super.E0();
        if (k0()) {
            return superState;
        }
        final SavedState myState = new SavedState(superState);
        myState.checked = isChecked();
        return myState;
    }

    /**
     * Restores the checked state saved in {@link #E0()}.
     */
    @Override
    protected void D0(Parcelable state) {
        // The check uses exact class equality, so a subclass of SavedState is also handed to
        // super.
        if (state == null || !state.getClass().equals(SavedState.class)) {
            // 存储状态为 null，或未知类型，则交由 super 处理
            super.D0(state);
            return;
        }

        SavedState myState = (SavedState) state;
        super.D0(myState.getSuperState());
        setChecked(myState.checked);
    }

    @Override
    protected void C0() {
        super.C0();
        if (switchView != null) {
            switchView.d();
        }
    }

    /**
     * SavedState, a subclass of {@link BaseSavedState}, stores the 'checked' state.
     */
    static class SavedState extends BaseSavedState {
        public static final Creator<SavedState> CREATOR =
                new Creator<SavedState>() {
                    @Override
                    public SavedState createFromParcel(Parcel in) {
                        return new SavedState(in);
                    }

                    @Override
                    public SavedState[] newArray(int size) {
                        return new SavedState[size];
                    }
                };

        boolean checked;

        SavedState(Parcel source) {
            super(source);

            // Boolean in a parcel is stored as 0 or 1
            checked = source.readInt() == 1;
        }

        SavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);

            // Boolean in a parcel is stored as 0 or 1
            dest.writeInt(checked ? 1 : 0);
        }
    }

    /**
     * Created in the constructor, registered in q0, and unregistered in x0 and y0.
     */
    private ContentObserver accessibilityObserver;

    /**
     * When these are null or empty, updateSummaryView falls back to b0().
     */
    private CharSequence summaryOn, summaryOff;

    private boolean inverted;

    protected boolean selectable = true;

    /**
     * Only an Integer tag overwrites waitType. Any other tag, or none, returns the cached value,
     * which starts at -1.
     */
    public int getWaitType() {
        Object object = VViewUtils.getTag(anchorView, R.id.torviria_switch_waittype_rom14);
        if (object instanceof Integer) {
            waitType = (int) object;
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d(TAG, d0() + " getWaitType mWaitType=" + waitType);
            }
        }
        return waitType;
    }

    public Object getWaitListener() {
        // The tag is read, but no wait listener is returned
        VViewUtils.getTag(anchorView, R.id.torviria_switch_waitlistener_rom14);
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d(TAG, "getWaitListener mOnWaitListener=" + (Object) null);
        }
        return null;
    }

    private View anchorView;

}
