package com.vivo.motionrecognition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.Preference;
import androidx.preference.TwoStatePreference;

import com.vivo.tipshelper.TipsHelperSdk;

import host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    private HomeFragmentWithoutDialog openHome() {
        Application app = Host.install();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        FragmentActivity activity = Robolectric.buildActivity(MotionBasePreferenceActivity.MotionRecognition.class, launch)
                .setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.main_content);
        return (HomeFragmentWithoutDialog) fragment;
    }

    @Test
    public void launcherShowsHomeRows() {
        Application app = Host.install();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MotionBasePreferenceActivity.MotionRecognition.class.getName(), launch.getComponent().getClassName());
        HomeFragmentWithoutDialog home = openHome();
        for (String key : new String[] {"smart_wake_settings", "seperate_motion_operation_settings",
                "air_gesture_settings", "smart_phone_settings", "smart_wakeup_settings", "smart_remind_setting"}) {
            assertNotNull(key, home.findPreference(key));
        }
        assertEquals(app.getString(R.string.app_name), home.getActivity().getTitle().toString());
    }

    @Test
    public void entryOpensItsHostWithTheRightFragment() throws Exception {
        HomeFragmentWithoutDialog home = openHome();
        Preference entry = home.findPreference("smart_phone_settings");
        entry.performClick();
        Intent started = shadowOf(home.getActivity()).getNextStartedActivity();
        assertNotNull(started);
        // A second tap within 500 ms is swallowed.
        entry.performClick();
        assertNull(shadowOf(home.getActivity()).getNextStartedActivity());

        Application app = Host.install();
        ActivityInfo info = app.getPackageManager().resolveActivity(started, PackageManager.GET_META_DATA).activityInfo;
        Class<? extends Activity> host = Class.forName(info.name).asSubclass(Activity.class);
        FragmentActivity opened = (FragmentActivity) Robolectric.buildActivity(host, started.setClassName(app, info.name)).setup().get();
        assertTrue(opened.getSupportFragmentManager().findFragmentById(R.id.main_content)
                instanceof SmartPhoneFragmentWithoutDialog);
    }

    @Test
    public void smartRemindWritesAndFollowsTheSetting() {
        HomeFragmentWithoutDialog home = openHome();
        TwoStatePreference remind = home.findPreference("smart_remind_setting");
        boolean before = remind.isChecked();
        remind.performClick();
        assertEquals(before ? 0 : 1, Settings.System.getInt(home.getContext().getContentResolver(), "bbk_smart_remind", -1));
        Settings.System.putInt(home.getContext().getContentResolver(), "bbk_smart_remind", before ? 1 : 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, remind.isChecked());
    }

    @Test
    public void entriesHideByTheRules() {
        MotionConfig.mHasSmartWake = false;
        Application app = Host.install();
        shadowOf(app.getPackageManager()).clearSystemAvailableFeatures();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        HomeFragmentWithoutDialog home;
        try {
            FragmentActivity activity = Robolectric.buildActivity(MotionBasePreferenceActivity.MotionRecognition.class, launch)
                    .setup().get();
            home = (HomeFragmentWithoutDialog) activity.getSupportFragmentManager().findFragmentById(R.id.main_content);
        } finally {
            MotionConfig.mHasSmartWake = true;
        }
        assertNull(home.findPreference("smart_wake_settings"));
        assertNull(home.findPreference("air_gesture_settings"));
        assertNotNull(home.findPreference("smart_phone_settings"));
    }

    @Test
    public void helpItemCallsTheTipsSdk() {
        HomeFragmentWithoutDialog home = openHome();
        MotionBasePreferenceActivity activity = (MotionBasePreferenceActivity) home.getActivity();
        activity.showHelpMenu(true);
        android.view.MenuItem help = activity.getmBbkTitleView().getMenu().getItem(0);
        assertTrue(help.isVisible());
        activity.getmBbkTitleView().getMenu().performIdentifierAction(help.getItemId(), 0);
        assertEquals(activity, TipsHelperSdk.getInstance().getLastActivity());
        assertEquals(1, TipsHelperSdk.getInstance().getLastTipsType());
    }

    @Test
    public void backButtonFinishes() {
        MotionBasePreferenceActivity activity = (MotionBasePreferenceActivity) openHome().getActivity();
        java.util.ArrayList<android.view.View> back = new java.util.ArrayList<>();
        activity.getmBbkTitleView().findViewsWithText(back, "Back", android.view.View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        assertFalse(activity.isFinishing());
        back.get(0).performClick();
        assertTrue(activity.isFinishing());
    }
}
