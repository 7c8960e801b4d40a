/*
 * Checks the home screen and what hangs off it. The launcher Intent must resolve to
 * MotionRecognition and show the expected rows, each entry must open its host with the right
 * fragment, the smart remind switch must write and follow a System setting, and the title bar's
 * help and back actions must work. launch() builds the activity from the package's own launch
 * Intent and returns the controller, so a test can later run a lifecycle round trip. homeOf()
 * takes the fragment in R.id.main_content. Tests that change device properties use lazy loading
 * and a Config of their own, so the property is in place before the application first starts.
 */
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowSystemProperties;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    /**
     * The controller is returned rather than the activity, so a test can pause, stop and resume
     * the same instance later.
     */
    private ActivityController<MotionBasePreferenceActivity.MotionRecognition> launch() {
        Application app = Host.install();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<MotionBasePreferenceActivity.MotionRecognition> controller =
                Robolectric.buildActivity(MotionBasePreferenceActivity.MotionRecognition.class, launch).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private static HomeFragmentWithoutDialog homeOf(FragmentActivity activity) {
        return (HomeFragmentWithoutDialog) activity.getSupportFragmentManager().findFragmentById(R.id.main_content);
    }

    private HomeFragmentWithoutDialog openHome() {
        return homeOf(launch().get());
    }

    @Test
    public void launcherShowsHomeRows() {
        Application app = Host.install();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher entry must be MotionRecognition, because the other tests build that class
        // from the same launch Intent.
        assertEquals(MotionBasePreferenceActivity.MotionRecognition.class.getName(), launch.getComponent().getClassName());
        HomeFragmentWithoutDialog home = openHome();
        for (String key : new String[] {"smart_wake_settings", "seperate_motion_operation_settings",
                "air_gesture_settings", "smart_phone_settings", "smart_wakeup_settings", "smart_remind_setting"}) {
            // The key is passed as the assertion message, so a failure names the missing row.
            assertNotNull(key, home.findPreference(key));
        }
        assertEquals(app.getString(R.string.app_name), home.getActivity().getTitle().toString());
    }

    @Test
    public void entryOpensItsHostWithTheRightFragment() throws Exception {
        HomeFragmentWithoutDialog home = openHome();
        Preference entry = home.findPreference("smart_phone_settings");
        entry.performClick();
        // started is kept for contentOf below; getNextStartedActivity removes it from the queue,
        // so the null after the second tap means that tap started nothing new.
        Intent started = shadowOf(home.getActivity()).getNextStartedActivity();
        assertNotNull(started);
        // A second tap within 500 ms is swallowed.
        entry.performClick();
        assertNull(shadowOf(home.getActivity()).getNextStartedActivity());

        assertTrue(contentOf(started) instanceof SmartPhoneFragmentWithoutDialog);
    }

    /** Opens the activity that the manifest resolves for an Intent, as Android does, and gives its screen. */
    private static Fragment contentOf(Intent started) throws Exception {
        // Rewrites the Intent with the class the manifest resolved, giving buildActivity an
        // explicit component; this changes the caller's Intent in place. The activity is set up
        // without idling the main looper, and its fragment in R.id.main_content is returned.
        Application app = Host.install();
        ActivityInfo info = app.getPackageManager().resolveActivity(started, PackageManager.GET_META_DATA).activityInfo;
        Class<? extends Activity> host = Class.forName(info.name).asSubclass(Activity.class);
        FragmentActivity opened = (FragmentActivity) Robolectric.buildActivity(host, started.setClassName(app, info.name)).setup().get();
        return opened.getSupportFragmentManager().findFragmentById(R.id.main_content);
    }

    @Test
    public void smartRemindWritesAndFollowsTheSettingAfterAReturn() {
        ActivityController<MotionBasePreferenceActivity.MotionRecognition> controller = launch();
        HomeFragmentWithoutDialog home = homeOf(controller.get());
        TwoStatePreference remind = home.findPreference("smart_remind_setting");
        // The starting state is read rather than assumed, and the click writes its inverse: with
        // before true the setting becomes 0, otherwise 1.
        boolean before = remind.isChecked();
        remind.performClick();
        assertEquals(before ? 0 : 1, Settings.System.getInt(home.getContext().getContentResolver(), "bbk_smart_remind", -1));
        // The user opens another screen and comes back to Home; then the setting changes outside.
        controller.pause().stop().restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        // The original value is written back from outside the screen after the return. The switch
        // showing before again proves the screen still follows the setting after stop and restart.
        Settings.System.putInt(home.getContext().getContentResolver(), "bbk_smart_remind", before ? 1 : 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, remind.isChecked());
    }

    // A device of another kind is another process: its properties are set before the
    // application starts (lazily, at Host.install()), and as the app keeps what the ROM reports
    // in static fields, each kind runs in a sandbox of its own (a config no other test shares).
    @Test
    @Config(instrumentedPackages = "motion.common")
    @LazyApplication(LazyApplication.LazyLoad.ON)
    public void tabletHidesTheFourEntries() {
        // The property is set before openHome, whose Host.install is what first starts the lazily
        // loaded application, so the application sees the tablet type from its start.
        ShadowSystemProperties.override("ro.vivo.device.type", "tablet");
        HomeFragmentWithoutDialog home = openHome();
        for (String key : new String[] {"smart_wake_settings", "smart_phone_settings", "smart_remind_setting",
                "air_gesture_settings"}) {
            assertNull(key, home.findPreference(key));
        }
        assertNotNull(home.findPreference("seperate_motion_operation_settings"));
        assertNotNull(home.findPreference("smart_wakeup_settings"));
    }

    @Test
    @Config(instrumentedPackages = "motion")
    @LazyApplication(LazyApplication.LazyLoad.ON)
    public void firstOs12PhoneHidesSeparateOperationAndChangeMusic() throws Exception {
        // With this first OS version, the home screen hides the separate-operation row. The smart
        // wake screen opened from it drops the change-music row but keeps the wake-music row.
        ShadowSystemProperties.override("ro.vivo.os.first.version", "12.0");
        HomeFragmentWithoutDialog home = openHome();
        assertNull(home.findPreference("seperate_motion_operation_settings"));
        home.findPreference("smart_wake_settings").performClick();
        SmartWakeFragmentWithoutDialog smartWake = (SmartWakeFragmentWithoutDialog) contentOf(
                shadowOf(home.getActivity()).getNextStartedActivity());
        assertNull(smartWake.findPreference("screen_disable_change_music_setting"));
        assertNotNull(smartWake.findPreference("screen_disable_wake_music_setting"));
    }

    @Test
    @Config(instrumentedPackages = "app")
    @LazyApplication(LazyApplication.LazyLoad.ON)
    public void modelWithoutGestureWakeupAndWithoutAonHidesTheirEntries() {
        // The model property is set before install. System features are cleared after install but
        // before the activity is built, so the home screen reads none of them; two entries vanish
        // and the other two stay.
        ShadowSystemProperties.override("ro.vivo.product.model", "PD2285");
        Application app = Host.install();
        shadowOf(app.getPackageManager()).clearSystemAvailableFeatures();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        HomeFragmentWithoutDialog home = homeOf(
                Robolectric.buildActivity(MotionBasePreferenceActivity.MotionRecognition.class, launch).setup().get());
        assertNull(home.findPreference("smart_wake_settings"));
        assertNull(home.findPreference("air_gesture_settings"));
        assertNotNull(home.findPreference("smart_phone_settings"));
        assertNotNull(home.findPreference("seperate_motion_operation_settings"));
    }

    @Test
    public void helpItemOfAirSlideCallsTheTipsSdk() {
        Host.install();
        // AirSlideSettings is built directly, without the launcher Intent; its title view's first
        // menu item is the help item.
        MotionBasePreferenceActivity activity = Robolectric.buildActivity(MotionBasePreferenceActivity.AirSlideSettings.class)
                .setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        android.view.MenuItem help = activity.getmBbkTitleView().getMenu().getItem(0);
        assertTrue(help.isVisible());
        // Triggering the item by id goes through the menu's own handler. TipsHelperSdk then
        // records this activity and tips type 1.
        activity.getmBbkTitleView().getMenu().performIdentifierAction(help.getItemId(), 0);
        assertEquals(activity, TipsHelperSdk.getInstance().getLastActivity());
        assertEquals(1, TipsHelperSdk.getInstance().getLastTipsType());
    }

    @Test
    public void backButtonFinishes() {
        MotionBasePreferenceActivity activity = (MotionBasePreferenceActivity) openHome().getActivity();
        // The back control is found by its content description "Back" among the title view's
        // descendants, and the first match is clicked.
        java.util.ArrayList<android.view.View> back = new java.util.ArrayList<>();
        activity.getmBbkTitleView().findViewsWithText(back, "Back", android.view.View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        assertFalse(activity.isFinishing());
        back.get(0).performClick();
        assertTrue(activity.isFinishing());
    }
}
