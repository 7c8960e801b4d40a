/*
 * Hosts the motion settings screens. onCreate picks the fragment to show, preferring the manifest
 * meta-data class and otherwise using the launching component's class name unless it is this
 * activity's own class. It checks that name against an allowed list and installs the fragment
 * synchronously into main_content through the androidx or framework fragment manager. The activity
 * builds a toolbar with a back action and a hidden help item, which fragments drive through
 * showDivider, showHelpMenu and setOnTitleClickListener. getIntent is overridden to add
 * show-fragment extras, and the system bars are adjusted for night mode and gesture navigation.
 */
package com.vivo.motionrecognition;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.util.FtFeature;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toolbar;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.window.embedding.ActivityFilter;
import androidx.window.embedding.ActivityRule;
import androidx.window.embedding.SplitController;

import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.widget.toolbar.VToolbar;
import com.vivo.motionrecognition.airgesture.view.LearnScreenshotActivity;
import com.vivo.motionrecognition.airgesture.view.LearnScrollGesturesActivity;
import com.vivo.tipshelper.TipsHelperSdk;
import com.vivo.widget.hover.app.HoverFragmentActivity;
import motion.common.ImmersiveUtils;
import motion.MotionFragmentNames;
import motion.MotionLog;

import java.util.HashSet;
import java.util.Set;

/**
 * Displays preferences for motion.
 */

public class MotionBasePreferenceActivity extends HoverFragmentActivity {
    /**
     * Extra naming the fragment class; getIntent adds it to its copy of the intent.
     */
    public static final String EXTRA_SHOW_FRAGMENT = ":settings:show_fragment";
    /**
     * Bundle of fragment arguments; getIntent copies it and adds the original intent under
     * "intent".
     */
    public static final String EXTRA_SHOW_FRAGMENT_ARGUMENTS = ":settings:show_fragment_args";
    /**
     * Manifest meta-data key read by loadFragmentClassMetadata; its value takes priority over the
     * component name.
     */
    public static final String META_DATA_KEY_FRAGMENT_CLASS = "com.android.settings.FRAGMENT_CLASS";
    public static final int NAVIGATION_KEYS = 0;
    private VToolbar toolbar;
    /**
     * Id returned by addMenuItem; showHelpMenu toggles this item.
     */
    private int helpMenuItemId;
    /**
     * Stays null when the activity has no such meta-data.
     */
    private String fragmentClassName;
    /**
     * Goes edge to edge only when the feature is supported, gesture navigation is on and the task
     * bar setting is off. It drops navigation bars from the fit-insets types, makes the navigation
     * bar transparent and installs an insets listener; exceptions are only logged.
     */
    public static void gestureBarAdapt(Activity activity) {
        if (activity == null) {
            return;
        }
        if (FtFeature.isFeatureSupport("vivo.software.immersive.v2")
                && !isNavigationKeys(activity.getApplicationContext())
                && !isLauncherTaskBarShow(activity.getApplicationContext())) {
            MotionLog.info("MotionBasePreferenceActivity", "gestureBarAdapt start");
            try {
                Window window = activity.getWindow();
                WindowManager.LayoutParams lp = window.getAttributes();
                // Clears only the navigation-bar bit and keeps the other fit types.
                lp.setFitInsetsTypes(lp.getFitInsetsTypes() & ~WindowInsetsCompat.Type.navigationBars());
                window.setDecorFitsSystemWindows(false);
                window.setNavigationBarColor(Color.TRANSPARENT);
                View decorView = activity.findViewById(android.R.id.content);
                ViewCompat.setOnApplyWindowInsetsListener(decorView, (view, insets) -> applyWindowInsets(window, view, insets));
            } catch (Exception e) {
                MotionLog.debug("MotionBasePreferenceActivity","gestureBarAdapt exception" + e);
            }
        }
    }

    public static boolean isLauncherTaskBarShow(Context context) {
        //0即关闭，1即开启
        int isLauncherTaskBarShow = Settings.System.getInt(context.getContentResolver(), "pref_task_bar_show_for_others", 0);
        MotionLog.info("MotionBasePreferenceActivity", "isLauncherTaskBarShow: isLauncherTaskBarShow = " + isLauncherTaskBarShow);
        return isLauncherTaskBarShow == 1;
    }

    public static boolean isNavigationKeys(Context context) {
        // A value of 0, or a missing setting (default 0), counts as navigation keys; any other
        // value means gesture navigation.
        return Settings.Secure.getInt(context.getContentResolver(), "navigation_gesture_on", 0)  ==  0;
    }

    /**
     * Zeroes the content padding and returns CONSUMED, so child views do not apply the same insets
     * again.
     */
    private static WindowInsetsCompat applyWindowInsets(Window window, View view, WindowInsetsCompat insets) {
        view.setPadding(0, 0, 0 ,0);
        window.setNavigationBarContrastEnforced(false);
        return WindowInsetsCompat.CONSUMED;
    }

    /**
     * Each empty subclass is a separate component. Its class name equals getClass().getName(), so
     * resolveFragmentClass yields a fragment for it only through its own meta-data.
     */
    public static class SmartPhoneSettings extends MotionBasePreferenceActivity {
    }

    public static class SmartWakeSettings extends MotionBasePreferenceActivity {
    }

    public static class MotionRecognition extends MotionBasePreferenceActivity {
    }

    public static class AirSlideSettings extends MotionBasePreferenceActivity {
    }

    public static class AirGestureSettings extends MotionBasePreferenceActivity {
    }

    public static class AirCaptureSettings extends MotionBasePreferenceActivity {
    }

    public static class SmartWakeupSettings extends MotionBasePreferenceActivity {
     }

    public static class SeparateMotionOperationSettings extends MotionBasePreferenceActivity {
     }

    private void showFragmentFromIntent(Intent intent) {
        final String initialFragmentName = resolveFragmentClass(intent);
        showFragment(initialFragmentName);
    }

    /**
     * Registers a rule with alwaysExpand true, so the two learn activities open expanded instead
     * of in a split. The filters match by component with no intent action.
     */
    private void setupActivityEmbedding() {
        Set<ActivityFilter> rules = new HashSet<>();
        ActivityFilter learnGesturesActivityRule = new ActivityFilter(
                new ComponentName(getApplicationContext(), LearnScrollGesturesActivity.class),
                null);
        ActivityFilter learnScreenShotActivityRule = new ActivityFilter(
                new ComponentName(getApplicationContext(), LearnScreenshotActivity.class),
                null);
        rules.add(learnGesturesActivityRule);
        rules.add(learnScreenShotActivityRule);
        final ActivityRule activityRule = new ActivityRule(rules, true);
        SplitController.getInstance().registerRule(activityRule);
    }

    /**
     * Must run before the first getIntent call, since resolveFragmentClass reads
     * fragmentClassName. A missing activity entry is only logged.
     */
    private void loadFragmentClassMetadata() {
        try {
            ActivityInfo activityInfo = getPackageManager().getActivityInfo(this.getComponentName(),
                    PackageManager.GET_META_DATA);
            if (activityInfo == null || activityInfo.metaData == null) {
                return;
            }
            fragmentClassName = activityInfo.metaData.getString(META_DATA_KEY_FRAGMENT_CLASS);
        } catch (PackageManager.NameNotFoundException nfe) {
            MotionLog.info("MotionBasePreferenceActivity", "Cannot get Metadata for: " + getComponentName().toString());
        }
    }

    /**
     * Meta-data comes first, then the component class name. Launching MotionRecognition with no
     * meta-data gives its own class name and so null; showFragment then rejects the null and shows
     * nothing.
     */
    private String resolveFragmentClass(Intent intent) {
        String initialFragmentName = fragmentClassName;
        if (initialFragmentName != null) {
            return initialFragmentName;
        }
        initialFragmentName = intent.getComponent().getClassName();
        if (initialFragmentName.equals(getClass().getName())) {

            return null;
        }
        return initialFragmentName;

    }

    /**
     * Starts with blur 0 and the help item hidden until a fragment calls showHelpMenu. The title
     * is copied from the activity title when that is non-null.
     */
    private void setupToolbar() {
        toolbar = (VToolbar) findViewById(R.id.vtool_bar);
        if (toolbar != null) {
            toolbar.setVToolbarBlureAlpha(0f);
            toolbar.setUseVToolbarOSBackground(true);
            toolbar.setCardStyle(true);
            toolbar.bringToFront();
            toolbar.setNavigationViewVisiable(View.VISIBLE);
            toolbar.setNavigationIcon(3859);
            helpMenuItemId = toolbar.addMenuItem(3892);
            toolbar.setMenuItemVisibility(helpMenuItemId,false);
            CharSequence title = super.getTitle();
            if (title != null) {
                toolbar.setTitle(title);

            }
            toolbar.setNavigationOnClickListener(this::onBackClicked);
            toolbar.setMenuItemClickListener(this::onHelpMenuClicked);
        }
    }

    private void onBackClicked(View view) {
        finish();
    }

    private boolean onHelpMenuClicked(MenuItem item) {
        // Returns true to mark the menu click as handled.
        TipsHelperSdk.getInstance().jumpToTips(this, 1, false);
        return true;
    }

    @Override
    public Intent getIntent() {
        // When a fragment resolves, each call returns a fresh copy carrying its class and an
        // arguments bundle. The caller's bundle is copied rather than modified, and the copied
        // extras keep keys such as the highlight key that the fragment reads.
        Intent superIntent = super.getIntent();
        String startingFragment = resolveFragmentClass(superIntent);
        if (startingFragment != null) {
            Intent modIntent = new Intent(superIntent);
            modIntent.putExtra(EXTRA_SHOW_FRAGMENT, startingFragment);
            Bundle args = superIntent.getBundleExtra(EXTRA_SHOW_FRAGMENT_ARGUMENTS);
            if (args != null) {
                args = new Bundle(args);
            } else {
                args = new Bundle();
            }
            args.putParcelable("intent", superIntent);
            modIntent.putExtra(EXTRA_SHOW_FRAGMENT_ARGUMENTS, args);
            return modIntent;
        }
        return superIntent;
    }

    public VToolbar getmBbkTitleView() {
        return toolbar;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-applies the status bar icon contrast after a theme change.
        applyNightModeSystemUi();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: meta-data is loaded before getIntent, and the no-title request comes
        // before setContentView. setupToolbar runs before showFragment because the synchronous
        // transaction makes the fragment's onCreateView call getmBbkTitleView right away.
        // gestureBarAdapt runs last because it looks up the content view.
        loadFragmentClassMetadata();
        Intent intent = getIntent();
        ImmersiveUtils.applyImmersiveMode(this);
        super.onCreate(savedInstanceState);
        this.applyNightModeSystemUi();
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.base_activity);
        setupToolbar();
        showFragmentFromIntent(intent);
        setupActivityEmbedding();
        gestureBarAdapt(this);
    }

    @Override
    public boolean onNavigateUp() {
        // Always reports success; when super cannot navigate up, the activity finishes with its
        // exit transition.
        boolean result = super.onNavigateUp();
        if (!result) {
            finishAfterTransition();
        }

        return true;
    }

    protected boolean isAllowedFragment(String className) {
        // Exact string match against MotionFragmentNames; null or unknown names return false.
        for (int i = 0; i < MotionFragmentNames.fragmentClassNames.length; i++) {
            if (MotionFragmentNames.fragmentClassNames[i].equals(className)) {
                return true;
            }

        }
        return false;
    }

    @Override
    public void setActionBar(Toolbar toolbar) {
        super.setActionBar(toolbar);
    }

    public void setOnTitleClickListener(View.OnClickListener listener) {
        // Ignored while the toolbar is null, before setupToolbar or when the layout has none.
        if (toolbar != null) {
            toolbar.setOnTitleClickListener(listener);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        // Sets only the toolbar title; super.setTitle is not called, so getTitle keeps its old
        // value.
        if (toolbar != null) {
            toolbar.setTitle(title);
        }

    }

    public void showDivider(boolean show) {
        if (toolbar != null) {
            toolbar.setTitleDividerVisibility(show);
        }
    }

    public void showHelpMenu(boolean show) {
        if (toolbar != null) {
            toolbar.setMenuItemVisibility(helpMenuItemId,show);
        }
    }

    protected void replaceFragment(FragmentTransaction ft, Fragment fragment) {

        if (ft != null && fragment != null) {
            // Commits, allowing state loss, and then executes pending transactions, so the
            // fragment is attached before this returns.
            ft.replace(com.vivo.motionrecognition.R.id.main_content, fragment);
            ft.commitAllowingStateLoss();
            getFragmentManager().executePendingTransactions();
        }
    }

    protected void replaceSupportFragment(androidx.fragment.app.FragmentTransaction ft, androidx.fragment.app.Fragment fragment) {
        if (ft != null && fragment != null) {
            ft.replace(com.vivo.motionrecognition.R.id.main_content, fragment);
            ft.commitAllowingStateLoss();
            getSupportFragmentManager().executePendingTransactions();
        }
    }

    /**
     * Tries the androidx Fragment first. If instantiation throws, it falls back to a framework
     * Fragment in the same container and returns null. A name not on the list also returns null
     * and replaces nothing.
     */
    protected androidx.fragment.app.Fragment showFragment(String fragment) {

        if (isAllowedFragment(fragment)) {

            androidx.fragment.app.Fragment supportFragment;
            try {
                supportFragment = androidx.fragment.app.Fragment.instantiate(this, fragment, null);
            } catch (Exception e) {

                Fragment frameworkFragment = Fragment.instantiate(this, fragment, null);
                replaceFragment(getFragmentManager().beginTransaction(), frameworkFragment);
                return null;
            }
            replaceSupportFragment(getSupportFragmentManager().beginTransaction(), supportFragment);
            return supportFragment;
        } else {

            return null;
        }
    }

    protected void applyNightModeSystemUi() {
        // Starts from the current flags, so only the light-status-bar bit changes and the other
        // bits are written back as they were.
        int visibility = this.getWindow().getDecorView().getSystemUiVisibility();
        // Also runs on configuration changes, so the bit follows theme switches. Night mode clears
        // exactly the bit that day mode sets.
        if (!VThemeIconUtils.isNightMode(this)) {
            visibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            visibility &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }

        this.getWindow().getDecorView().setSystemUiVisibility(visibility);
    }
}
