/*
 * Serves as the base preference fragment for the motion settings screens. It builds its own
 * recycler list inside a nested scroll layout and ties list scroll and top overscroll to the host
 * activity's toolbar blur alpha and title divider. On each resume it rebuilds the adapter for the
 * current preference screen and highlights the preference named in the host intent. All instances
 * share one static device-state callback through a use count: onCreate registers it and onDestroy
 * unregisters it. onResume stamps a time that onPause uses to report how long the page was shown.
 */
package com.vivo.motionrecognition;

import android.content.Context;
import android.content.Intent;
import android.hardware.devicestate.DeviceState;
import android.hardware.devicestate.DeviceStateManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceRecyclerViewAccessibilityDelegate;
import androidx.preference.PreferenceScreen;
import androidx.recyclerview.widget.RecyclerView;

import app.settings.VcdManager;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.widget.recyclerview.VRecyclerView;
import com.torviria.widget.toolbar.VToolbar;
import com.vivo.motionrecognition.widget.LayoutPreference;
import com.vivo.springkit.nestedScroll.NestedScrollLayout3;
import motion.common.MotionUtils;
import motion.MotionLog;
import nestedscroll.NestedScrollListener;
import app.settings.search.HighlightablePreferenceController;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

public class MotionBaseFragment extends PreferenceFragmentCompat {

    private static final String TAG = "MotionBaseFragment";
    /**
     * Last device state identifier seen by the shared callback, static so every fragment reads the
     * same value. It starts at 1, so isDefaultDeviceState stays false until the callback reports
     * identifier 0.
     */
    protected static int deviceState = 1;
    /**
     * Set once a highlight succeeds, so later resumes do not highlight again; onDestroy resets it.
     */
    private boolean highlighted = false;
    /**
     * Stamped in onResume; onPause subtracts it to get the visible duration in milliseconds.
     */
    private long resumeTime = 0;
    /**
     * Toolbar owned by the host activity and captured in onCreateView; the scroll and overscroll
     * listeners write its blur alpha and divider.
     */
    private VToolbar toolbar;
    private MotionBasePreferenceActivity activity;
    private LayoutPreference layoutPreference;
    private HighlightablePreferenceController highlighter;
    private int toolbarHeight;
    /**
     * 1 when the list is scrolled away from its top, -1 at the top. Overscroll blur is only
     * applied while this is -1.
     */
    private int scrollDirection = -1;
    /**
     * Blur ramp bounds in pixels: alpha is 0 up to 6dp of scroll and rises linearly to 1 at 12dp.
     */
    private float blurRangeEnd = MotionUtils.dpToPx(12);
    private float blurRangeStart = MotionUtils.dpToPx(6);
    /**
     * One callback object shared by all instances; its only effect is to update the static
     * deviceState.
     */
    private static final DeviceStateManager.DeviceStateCallback deviceStateCallback =
            new DeviceStateManager.DeviceStateCallback() {
                @Override
                public void onDeviceStateChanged(DeviceState deviceState) {
                    MotionLog.error(
                            TAG, "onDeviceStateChanged = " + deviceState);
                    // Routes the DeviceState form into onStateChanged so both callback paths
                    // update the field in one place.
                    onStateChanged(deviceState.getIdentifier());
                }

                @Override
                public void onStateChanged(int state) {
                    if (deviceState != state) {
                        deviceState  = state;
                        MotionLog.error(
                                TAG, "mDeviceState = " + deviceState);
                    }
                }
            };

    /**
     * How many fragments use the shared callback: it is registered for the first one and
     * unregistered after the last one.
     */
    private static int deviceStateCallbackUsers = 0;

    // The callback methods are not public API, so they are called through reflection.
    public static void registerDeviceStateCallback(Context context) {
        // Post-increment: only the call that finds the count at 0 goes on to register, and later
        // calls only raise the count. The count rises even if the reflective registration below
        // fails.
        if (deviceStateCallbackUsers++ > 0) {
            return;
        }
        try {
            DeviceStateManager deviceStateManager = context.getSystemService(DeviceStateManager.class);
            Executor executor = context.getMainExecutor();
            // Looked up by reflection on the runtime manager class. Any failure, such as no
            // service or no such method, is caught and logged, and deviceState keeps its value.
            Method registerCallback = deviceStateManager.getClass().getMethod(
                    "registerCallback", Executor.class, DeviceStateManager.DeviceStateCallback.class);
            registerCallback.invoke(deviceStateManager, executor, deviceStateCallback);
        } catch (Exception e) {
            MotionLog.debug(TAG, "error: " + e.getMessage());
        }
    }

    public static void unregisterDeviceStateCallback(Context context) {
        // Pre-decrement: only the last user reaches the unregister step. With two fragments
        // created, the first onDestroy takes the count from 2 to 1 and returns, and the second
        // takes it from 1 to 0 and unregisters.
        if (--deviceStateCallbackUsers > 0) {
            return;
        }
        try {
            DeviceStateManager deviceStateManager = context.getSystemService(DeviceStateManager.class);
            Method unRegisterCallback = deviceStateManager.getClass().getMethod(
                    "unregisterCallback", DeviceStateManager.DeviceStateCallback.class);
            unRegisterCallback.invoke(deviceStateManager, deviceStateCallback);
        } catch (Exception e) {
            MotionLog.debug(TAG, "error: " + e.getMessage());
        }
    }

    /**
     * Bound again on every resume, so the most recently resumed fragment owns the toolbar title
     * tap that scrolls its list to the top.
     */
    private void bindTitleClickListener() {
        if (super.getActivity() instanceof  MotionBasePreferenceActivity) {
            ((MotionBasePreferenceActivity) this.getActivity()).setOnTitleClickListener(this::onTitleClicked);
        }
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {

    }

    private void highlightPreferenceIfNeeded(@Nullable String preferenceKey, @Nullable VRecyclerView listView) {
        MotionLog.info(TAG, "highlightPreferenceIfNeeded | key is " + preferenceKey);
        // Needs the fragment attached, no earlier highlight and a non-empty key. If the
        // highlighter is null, highlighted stays false so a later resume can retry.
        if (isAdded() && !highlighted && !TextUtils.isEmpty(preferenceKey)) {
            if (highlighter != null) {
                highlighter.highlight(preferenceKey, listView);
                highlighted = true;
            }
        }
    }

    public static boolean isDefaultDeviceState() {
        return deviceState == 0;
    }

    private void onTitleClicked(View view) {
        scrollToTop();
    }

    protected void scrollToTop() {

        RecyclerView listView = getListView();
        // Only a VRecyclerView gets the scroll-back call; any other list type is left where it is.
        if (listView instanceof VRecyclerView) {
            VRecyclerView vRecyclerView = (VRecyclerView) listView;
            vRecyclerView.scrollTopBack(true);
            vRecyclerView.smoothScrollToPosition(0);
        }
    }

    /**
     * Wraps a view as a non-selectable preference with order -1, so it sorts ahead of preferences
     * with larger order values. Without a preference screen the preference is created but never
     * added.
     */
    protected void addLayoutPreference(View view) {
        layoutPreference = new LayoutPreference(super.getContext(), view);
        layoutPreference.setSelectable(false);
        layoutPreference.setOrder(-1);
        if (getPreferenceScreen() != null) {
            getPreferenceScreen().addPreference(layoutPreference);
        }

    }

    protected void setHelpMenuVisible(boolean show) {
        if (super.getActivity() instanceof  MotionBasePreferenceActivity) {
            ((MotionBasePreferenceActivity) this.getActivity()).showHelpMenu(show);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Reporting sits inside a try, so a missing activity or a null title throws here and is
        // only logged; the pause itself still completes.
        try {
            Map<String, String> params = new HashMap<>();
            params.put("page", super.getActivity().getTitle().toString());
            params.put("class_name", getClass().getName());
            params.put("from", VcdManager.getReferrer(super.getActivity()));
            // Elapsed time since the last onResume: resumed at 10000 and paused at 13500 reports
            // "3500".
            params.put("duration", String.valueOf(System.currentTimeMillis() - resumeTime));
            VcdManager.getInstance(super.getActivity()).reportDefaultEvent("A781|10001", params);
        } catch (Exception e) {
            MotionLog.error(TAG,"onPause:"+e.getMessage());
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        resumeTime = System.currentTimeMillis();
        bindTitleClickListener();
        // Rebuilds the adapter on every resume and then tries the intent-driven highlight.
        initPreferenceList(getPreferenceScreen());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before any onResume can call highlightPreferenceIfNeeded.
        highlighter = new HighlightablePreferenceController(super.getContext());
        // Every fragment instance registers the shared callback, and onDestroy unregisters it;
        // the callback stays with the manager while any fragment still uses it.
        registerDeviceStateCallback(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The recycler view and its listeners are created inside this super call. They read
        // toolbar only when scroll events arrive, after the assignment below.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (super.getActivity() instanceof MotionBasePreferenceActivity) {
            activity = (MotionBasePreferenceActivity)super.getActivity();
            toolbar = activity.getmBbkTitleView();

        }
        if (activity == null) {
            MotionLog.info(TAG, "null activity, just return!");
        }
        return view;
    }

    /**
     * Maps the list's vertical scroll offset to a blur alpha from 0 to 1. At density 3 the bounds
     * are 18px and 36px: offset 27 gives (27-18)/18 = 0.5, 18 or less gives 0, and 36 or more
     * gives 1.
     */
    public float getVtoolBarBlurAlphaByScrollValue(int scrollValue) {
        MotionLog.info(TAG,"getVtoolBarBlurAlphaByScrollValue : scrollValue = "+scrollValue);
        float blureAlpha = 0;
        if (scrollValue <= blurRangeStart) {
            blureAlpha = 0;
        }else if (scrollValue < blurRangeEnd) {
            blureAlpha = (scrollValue - blurRangeStart)/(blurRangeEnd - blurRangeStart);
        }else {
            blureAlpha = 1;
        }
        MotionLog.info(TAG,"getVtoolBarBlurAlphaByScrollValue : blureAlpha = "+blureAlpha);

        return blureAlpha;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        highlighted = false;
        // Releases this instance's share of the callback, pairing with the register call in
        // onCreate.
        unregisterDeviceStateCallback(getContext());
    }

    /**
     * Reads the highlight key from the host intent, finds the recycler by id, sets a fresh adapter
     * for the given screen and then highlights. Each early return skips both the adapter and the
     * highlight.
     */
    public void initPreferenceList(PreferenceScreen preferenceScreen) {
        MotionBasePreferenceActivity activity = (MotionBasePreferenceActivity) this.getActivity();
        if (activity == null) {
            MotionLog.info(TAG, "activity is null, just return!");
            return;
        }
        Intent intent = activity.getIntent();
        if (intent == null) {
            return;
        }

        String key = null;
        try {
            // A failed read leaves key null, so no highlight happens.
            key = intent.getStringExtra(":settings:fragment_args_key");
        } catch (Exception e) {
            MotionLog.warnWithThrowable("MotionBaseFragment", "get preference key: ", e);
        }
        View root = getView();
        if (root == null) {
            MotionLog.info(TAG, "root is null");
            return;
        }
        View rawListView = root.findViewById(R.id.recycler_view);
        if (!(rawListView instanceof VRecyclerView)) {
            MotionLog.info(TAG, "rawListView is null");
            return;
        }
        VRecyclerView listView = (VRecyclerView) rawListView;
        // Each call installs a new adapter, replacing the previous one.
        listView.setAdapter(super.onCreateAdapter(preferenceScreen));
        highlightPreferenceIfNeeded(key, listView);
    }

    @Override
    public VRecyclerView onCreateRecyclerView(LayoutInflater inflater, ViewGroup parent,
                                              Bundle savedInstanceState) {
        // attachToRoot is true, so inflate returns parent; the recycler and the nested layout are
        // both looked up inside it.
        View root = inflater.inflate(R.layout.vivo_preference_recyclerview,parent,true);
        VRecyclerView  recyclerView = (VRecyclerView) root.findViewById(R.id.recycler_view);

        recyclerView.setLayoutManager(this.onCreateLayoutManager());
        recyclerView.setAccessibilityDelegateCompat(new PreferenceRecyclerViewAccessibilityDelegate(recyclerView));

        // Card style and grid indent are applied unless VRomVersionUtils reports a version below
        // OS 5.0.
        if (!VRomVersionUtils.isRomLessThanOS5_0(VRomVersionUtils.getCurrentRomVersion())) {
            recyclerView.setCardStyle(true);
            recyclerView.setGridIndent(true);
        }
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Uses the total offset rather than dy, so the result depends only on position:
                // offset 0 hides the divider, sets direction -1 and gives alpha 0.
                int scrollValue = recyclerView.computeVerticalScrollOffset();
                toolbar.setTitleDividerVisibility(scrollValue > 0);
                scrollDirection = scrollValue <= 0 ? -1 : 1;
                float alpha = getVtoolBarBlurAlphaByScrollValue(scrollValue);
                toolbar.setVToolbarBlureAlpha(alpha);

            }
        });

        NestedScrollLayout3 nestedLayout = (NestedScrollLayout3) root.findViewById(R.id.nestedlayout);
        if (nestedLayout != null) {
            nestedLayout.setNestedListener(new NestedScrollListener() {
                @Override
                public void onOverScrollOffsetChanged(float offset) {
                    // Skipped while the list is scrolled down, so overscroll does not overwrite
                    // the alpha set by onScrolled.
                    if (scrollDirection > 0) {
                        return;
                    }

                    float alpha;
                    // The ramp mirrors the scroll one on negative offsets: with bounds 18 and 36,
                    // offset -27 gives (27-18)/18 = 0.5.
                    if (offset >= -blurRangeStart) {
                        alpha = 0f;
                    } else if (offset > -blurRangeEnd) {
                        alpha = (Math.abs(offset) - blurRangeStart) / (blurRangeEnd - blurRangeStart);
                    } else {
                        alpha = 1f;
                    }

                    toolbar.setVToolbarBlureAlpha(alpha);
                    // The divider is shown through the activity for any negative offset.
                    applyDividerVisibility(offset < 0);
                }

                @Override
                public void onNestedScrollStarted() {
                }

                @Override
                public void onNestedScrollStopped() {
                }

                @Override
                public void onNestedScrollReset() {
                }

                @Override
                public void onNestedScrollChanged(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                }
            });
        }

        // Offset the list below the toolbar once the toolbar has been measured.
        getActivity().getWindow().getDecorView().post(() -> {
            // Posted to the decor view so it runs after layout, when the toolbar has a measured
            // height. That height becomes the top padding, and clipToPadding false lets items draw
            // in the padded area under the toolbar.
            toolbarHeight = toolbar.getMeasuredHeight();
            nestedLayout.setClipToPadding(false);
            nestedLayout.setPadding(nestedLayout.getPaddingStart(),
                    toolbarHeight,
                    nestedLayout.getPaddingEnd(),
                    nestedLayout.getPaddingBottom());
        });
        return recyclerView;
    }

    /**
     * Hosts other than MotionBasePreferenceActivity are ignored.
     */
    private void applyDividerVisibility(boolean showDivider) {
        if (getActivity() instanceof MotionBasePreferenceActivity) {
            ((MotionBasePreferenceActivity) getActivity()).showDivider(showDivider);
        }
    }
}
