/*
 * Drives the air-gesture settings screens under Robolectric. It checks that their switches write
 * Secure settings, that their summaries follow those settings, and that their guide dialogs and
 * learn entries start the expected activities. Each test builds its screen with open(), which
 * takes the fragment the host activity puts in R.id.main_content. resolver() and hostOf() reach
 * the same application's content resolver and package manager, so a value written in a test is
 * read back through that same resolver. blockCamera() replaces the context's sensor privacy
 * service with a proxy that answers every query with true, and it is called before the screens are
 * opened.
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
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.ISensorPrivacyManager;
import android.hardware.SensorPrivacyManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.TwoStatePreference;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.torviria.widget.dialog.VDialog;
import com.torviria.widget.selection.VCheckBox;
import com.vivo.motionrecognition.airgesture.AirCaptureSettingsFragment;
import com.vivo.motionrecognition.airgesture.AirGestureFragment;
import com.vivo.motionrecognition.airgesture.AirSlideSettingsFragment;
import com.vivo.motionrecognition.airgesture.view.LearnScreenshotActivity;
import com.vivo.motionrecognition.airgesture.view.LearnScrollGesturesActivity;

import host.Host;

import java.lang.reflect.Constructor;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AirScreensTest {

    /**
     * When the host puts no fragment in R.id.main_content this returns null, and the caller's cast
     * passes the null on, so the test fails at its first use of the fragment.
     */
    private static Fragment open(Class<? extends Activity> host) {
        Host.install();
        FragmentActivity activity = (FragmentActivity) Robolectric.buildActivity(host).setup().get();
        // Idling runs the work the screen posted while starting, so preferences, summaries and
        // headers are in place before any assertion reads them.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_content);
    }

    private static ContentResolver resolver() {
        return Host.install().getContentResolver();
    }

    /**
     * Maps a started Intent back to the activity class the manifest declares for it. The check
     * therefore holds whether the Intent names its class directly or is resolved through the
     * manifest. GET_META_DATA asks for the ActivityInfo, whose name is the class loaded here. When
     * nothing resolves, resolveActivity gives null and this throws.
     */
    private static Class<?> hostOf(Intent started) throws ClassNotFoundException {
        Application app = Host.install();
        return Class.forName(app.getPackageManager().resolveActivity(started, PackageManager.GET_META_DATA).activityInfo.name);
    }

    @Test
    public void airGestureSummariesFollowTheSettingsAndEntriesOpenTheirScreens() throws Exception {
        // Both values are written before open(), so the summaries the screen reads at start show
        // on for slide (1) and off for capture (0).
        Settings.Secure.putInt(resolver(), "air_slide_page_settings", 1);
        Settings.Secure.putInt(resolver(), "air_capture_settings", 0);
        AirGestureFragment fragment = (AirGestureFragment) open(MotionBasePreferenceActivity.AirGestureSettings.class);
        Context context = fragment.getContext();
        Preference slide = fragment.findPreference("air_slide_page");
        Preference capture = fragment.findPreference("air_capture");
        assertEquals(context.getString(R.string.air_operation_switch_on), slide.getSummary().toString());
        assertEquals(context.getString(R.string.air_operation_switch_off), capture.getSummary().toString());

        // getNextStartedActivity removes the Intent it returns, so the second check sees only the
        // Intent from the capture click.
        slide.performClick();
        assertEquals(MotionBasePreferenceActivity.AirSlideSettings.class, hostOf(shadowOf(fragment.getActivity()).getNextStartedActivity()));
        capture.performClick();
        assertEquals(MotionBasePreferenceActivity.AirCaptureSettings.class, hostOf(shadowOf(fragment.getActivity()).getNextStartedActivity()));
    }

    @Test
    public void airSlideShowsTwoHeaderPagesWritesItsSettingAndTheGuideOpensTheTutorial() {
        AirSlideSettingsFragment fragment = (AirSlideSettingsFragment) open(MotionBasePreferenceActivity.AirSlideSettings.class);
        // The header is not part of the preference list, so it is reached from the activity's view
        // tree through the root view of the page indicator.
        View header = fragment.getActivity().findViewById(R.id.pageStyleWhite).getRootView();
        ViewPager2 pager = header.findViewById(R.id.view_pager);
        // Two pages keep the page indicator visible. The first page shows the down-slide title and
        // has a loaded animation composition; the capture screen below has one page and a hidden
        // indicator.
        assertEquals(2, pager.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, header.findViewById(R.id.pageStyleWhite).getVisibility());
        assertEquals(fragment.getString(R.string.air_down_slide_title),
                ((TextView) header.findViewById(R.id.lottie_title)).getText().toString());
        assertNotNull(((LottieAnimationView) header.findViewById(R.id.lottie_animation_view)).getComposition());

        TwoStatePreference airSwitch = fragment.findPreference("air_slide_key");
        // The setting is unwritten at this point, so the switch starts off; one click turns it on
        // and writes 1.
        assertFalse(airSwitch.isChecked());
        airSwitch.performClick();
        assertEquals(1, Settings.Secure.getInt(resolver(), "air_slide_page_settings", -1));
        assertTrue(airSwitch.isChecked());

        // Turning the switch on shows the guide dialog as the latest dialog, and its positive
        // button starts the scroll tutorial.
        Dialog guide = ShadowDialog.getLatestDialog();
        assertTrue(guide.isShowing());
        ((VDialog) guide).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(LearnScrollGesturesActivity.class.getName(),
                shadowOf(fragment.getActivity()).getNextStartedActivity().getComponent().getClassName());

        // Turning the switch off writes 0. The learn entry below still opens the tutorial with the
        // switch off.
        airSwitch.performClick();
        assertEquals(0, Settings.Secure.getInt(resolver(), "air_slide_page_settings", -1));
        assertFalse(airSwitch.isChecked());

        fragment.findPreference("air_slide_learn_gesture").performClick();
        assertEquals(LearnScrollGesturesActivity.class.getName(),
                shadowOf(fragment.getActivity()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void airCaptureShowsOnePageWritesItsSettingAndSkipClosesTheGuide() {
        AirCaptureSettingsFragment fragment = (AirCaptureSettingsFragment) open(MotionBasePreferenceActivity.AirCaptureSettings.class);
        View indicator = fragment.getActivity().findViewById(R.id.pageStyleWhite);
        ViewPager2 pager = indicator.getRootView().findViewById(R.id.view_pager);
        assertEquals(1, pager.getAdapter().getItemCount());
        // With a single page, the indicator is GONE rather than just empty.
        assertEquals(View.GONE, indicator.getVisibility());

        TwoStatePreference airSwitch = fragment.findPreference("air_capture_key");
        airSwitch.performClick();
        assertEquals(1, Settings.Secure.getInt(resolver(), "air_capture_settings", -1));
        // The negative button only dismisses the guide. Idling lets the dismissal finish, and the
        // null next activity shows that no tutorial was started.
        Dialog guide = ShadowDialog.getLatestDialog();
        assertTrue(guide.isShowing());
        ((VDialog) guide).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(guide.isShowing());
        assertNull(shadowOf(fragment.getActivity()).getNextStartedActivity());

        fragment.findPreference("air_capture_learn_gesture").performClick();
        assertEquals(LearnScreenshotActivity.class.getName(),
                shadowOf(fragment.getActivity()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void dontRemindIsStoredAndTheGuideStaysAway() {
        AirCaptureSettingsFragment fragment = (AirCaptureSettingsFragment) open(MotionBasePreferenceActivity.AirCaptureSettings.class);
        TwoStatePreference airSwitch = fragment.findPreference("air_capture_key");
        airSwitch.performClick();
        Dialog guide = ShadowDialog.getLatestDialog();
        // The check box is found by walking the dialog's decor view, because the test only has the
        // dialog as a VDialog with buttons.
        VCheckBox dontRemind = findCheckBox(guide.getWindow().getDecorView());
        assertNotNull(dontRemind);
        // Ticking the check box stores air_capture_sp as true in the shared preferences right
        // away, before the dialog is closed.
        dontRemind.performClick();
        assertTrue(fragment.getContext().getSharedPreferences("com.vivo.motion_recognition", Context.MODE_PRIVATE)
                .getBoolean("air_capture_sp", false));
        ((VDialog) guide).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Off and then on leaves the setting at 1. The latest dialog is still the guide closed
        // above, so isShowing being false means no new guide was shown.
        airSwitch.performClick();
        airSwitch.performClick();
        assertEquals(1, Settings.Secure.getInt(resolver(), "air_capture_settings", -1));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void blockedCameraShowsTheCameraDialogAndWritesNothing() throws Exception {
        Application app = Host.install();
        // calls collects the name of every method the privacy manager invokes on the proxy
        // service; each check only needs showSensorUseDialog to be among them.
        List<String> calls = new ArrayList<>();
        blockCamera(app, calls);
        AirSlideSettingsFragment fragment = (AirSlideSettingsFragment) open(MotionBasePreferenceActivity.AirSlideSettings.class);
        TwoStatePreference airSwitch = fragment.findPreference("air_slide_key");
        airSwitch.performClick();
        assertTrue(calls.contains("showSensorUseDialog"));
        // The -1 is getInt's default, so it means the switch wrote nothing at all, not even 0.
        assertEquals(-1, Settings.Secure.getInt(resolver(), "air_slide_page_settings", -1));
        assertFalse(airSwitch.isChecked());

        // The list is cleared before each screen, so each contains check covers only that screen's
        // click. The same blocked service stays registered for all three screens, because open()
        // reuses the one application.
        calls.clear();
        AirCaptureSettingsFragment capture = (AirCaptureSettingsFragment) open(MotionBasePreferenceActivity.AirCaptureSettings.class);
        TwoStatePreference captureSwitch = capture.findPreference("air_capture_key");
        captureSwitch.performClick();
        assertTrue(calls.contains("showSensorUseDialog"));
        assertEquals(-1, Settings.Secure.getInt(resolver(), "air_capture_settings", -1));
        assertFalse(captureSwitch.isChecked());

        // Keep screen on (M4) watches the face through the camera too.
        calls.clear();
        PreferenceFragmentCompat wakeup = (PreferenceFragmentCompat) open(MotionBasePreferenceActivity.SmartWakeupSettings.class);
        TwoStatePreference keepScreen = wakeup.findPreference("smart_keep_screen_enable_setting");
        keepScreen.performClick();
        assertTrue(calls.contains("showSensorUseDialog"));
        // This switch keeps its value in Settings.System, not Secure like the two air switches.
        assertEquals(-1, Settings.System.getInt(resolver(), "bbk_keep_screen_enable_setting", -1));
        assertFalse(keepScreen.isChecked());
    }

    /**
     * Searches depth-first in child order and returns the first VCheckBox, which may be the view
     * itself; it gives null when the tree holds none.
     */
    private static VCheckBox findCheckBox(View view) {
        if (view instanceof VCheckBox) {
            return (VCheckBox) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                VCheckBox found = findCheckBox(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The ROM's sensor privacy service with the camera toggle supported and turned on (the camera
     * is blocked), registered for the application's context.
     */
    private static void blockCamera(Application app, List<String> calls) throws Exception {
        // The proxy answers true to every boolean method and 0 to every int method, so each
        // "supported" or "enabled" query reports the camera toggle as available and on. Every
        // other method, including void ones, gets null.
        ISensorPrivacyManager service = (ISensorPrivacyManager) Proxy.newProxyInstance(
                ISensorPrivacyManager.class.getClassLoader(), new Class<?>[] {ISensorPrivacyManager.class},
                (proxy, method, args) -> {
                    calls.add(method.getName());
                    Class<?> type = method.getReturnType();
                    if (type == boolean.class) {
                        return true;
                    }
                    if (type == int.class) {
                        return 0;
                    }
                    return null;
                });
        // The constructor taking a Context and an ISensorPrivacyManager is not public, so it is
        // reached by reflection and made accessible before use.
        Constructor<SensorPrivacyManager> ctor = SensorPrivacyManager.class.getDeclaredConstructor(Context.class, ISensorPrivacyManager.class);
        ctor.setAccessible(true);
        // The manager is built on the application and then set as its base context's
        // SENSOR_PRIVACY_SERVICE, so screens later opened in this application get it from
        // getSystemService.
        SensorPrivacyManager manager = ctor.newInstance(app, service);
        ((ShadowContextImpl) Shadow.extract(app.getBaseContext())).setSystemService(Context.SENSOR_PRIVACY_SERVICE, manager);
    }
}
