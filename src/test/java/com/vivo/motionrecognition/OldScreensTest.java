/*
 * Drives the older PreferenceActivity screens, their tutorial activities and the DeviceListener
 * service. Each is built directly by Robolectric, with the MotionRecognitionManager the
 * application returns for "motion_recongnition". The helpers act as a user would: tapSwitch clicks
 * a row's check box, tapRow clicks the row in the ListView, pickListEntry picks an item in the
 * dialog a list row opens, and pressTry presses the latest alert's positive button. Each helper
 * idles the main looper, so settings, dialogs and started activities are in place when the test
 * reads them. Settings are read through system(), whose default of -100 tells an unwritten key
 * apart from 0 or 1.
 */
package com.vivo.motionrecognition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.KeyguardManager;
import android.bbk.MotionRecognitionManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.PowerManager;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;

/**
 * The older-version screens and services (jobs O1-O9), each started by explicit Intent the way
 * Android starts them, with the ROM's motion-recognition service from the host.
 */
@RunWith(RobolectricTestRunner.class)
public class OldScreensTest {

    private Application app;
    private MotionRecognitionManager motion;

    @Before
    public void setUp() {
        // The singletons keep the first context and service they saw; every test is a new start.
        ReflectionHelpers.setStaticField(WaveOpenApplication.class, "singleWaveOpenApplication", null);
        ReflectionHelpers.setStaticField(WaveOpenApplication.class, "mContext", null);
        ReflectionHelpers.setStaticField(WaveOpenApplication.class, "mMotionManager", null);
        ReflectionHelpers.setStaticField(PocketMode.class, "singlePocketMode", null);
        ReflectionHelpers.setStaticField(PocketMode.class, "mContext", null);
        ReflectionHelpers.setStaticField(DeviceListener.class, "mWaveOpenApplication", null);
        ReflectionHelpers.setStaticField(DeviceListener.class, "mPocketMode", null);
        // Install runs after the static fields are cleared, so the singletons pick up this start's
        // context and service when they are first asked for.
        app = host.Host.install();
        // The service name must stay spelled as written here, because the application's
        // getSystemService looks it up by that exact string. dispatchMotion on this manager is how
        // the tests inject motions.
        motion = (MotionRecognitionManager) app.getSystemService("motion_recongnition");
        // As on a device, the app sees its own task on top while its screens show.
        topTask(new ComponentName(app, MotionRecognition.class));
    }

    private void topTask(ComponentName top) {
        // Replaces the whole task list with one task whose top activity is the given component,
        // for the code that checks which task is on top.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = top;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(task));
    }

    private int system(String key) {
        // The default of -100 is never a value the screens write, so an assertion of 0 or 1 proves
        // the key was written.
        return Settings.System.getInt(app.getContentResolver(), key, -100);
    }

    /** Position of the preference's row in the screen's list. */
    private static int rowOf(PreferenceActivity activity, Preference preference) {
        // Items are matched by identity, because the adapter's items are the Preference objects
        // themselves. A row that is absent from the list raises an AssertionError that names the
        // key.
        ListAdapter adapter = activity.getListView().getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) == preference) {
                return i;
            }
        }
        throw new AssertionError("no row for " + preference.getKey());
    }

    /** Taps the check box of a switch row, as the user flips it. */
    private static void tapSwitch(PreferenceActivity activity, String key) {
        Preference preference = activity.findPreference(key);
        ListView list = activity.getListView();
        // getView with a null convertView builds a fresh row bound to the preference. performClick
        // returns true only when a click listener ran, so an unbound check box fails here.
        View row = list.getAdapter().getView(rowOf(activity, preference), null, list);
        assertTrue(row.findViewById(android.R.id.checkbox).performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the text area of a row. */
    private static void tapRow(PreferenceActivity activity, String key) {
        Preference preference = activity.findPreference(key);
        ListView list = activity.getListView();
        int position = rowOf(activity, preference);
        View row = list.getAdapter().getView(position, null, list);
        // performItemClick goes through the list's item-click path, which PreferenceActivity
        // routes to the preference's click: list rows open their choice dialog, and switch rows
        // open their learn dialog.
        list.performItemClick(row, position, list.getAdapter().getItemId(position));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks an entry in a list row's dialog. */
    private static void pickListEntry(PreferenceActivity activity, String key, int index) {
        tapRow(activity, key);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Items are picked by index. In the tests, index 1 writes the value 2, for example
        // bbk_application_settings becomes 2 with the summary "Camera".
        shadowOf(dialog).clickOnItem(index);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void pressTry() {
        // The learn dialog must already be showing as the latest AlertDialog, so pressTry only
        // works right after a tapRow that opens one.
        AlertDialog learn = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(learn.isShowing());
        learn.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void motionRecognition_switchesListAndWaveTry() {
        MotionRecognition activity = Robolectric.buildActivity(MotionRecognition.class).setup().get();

        tapSwitch(activity, "wave_open_application_setting");
        assertEquals(1, system("bbk_wave_open_application_setting"));
        // Turning the wave switch on also enables the dependent application list row.
        assertTrue(activity.findPreference("application_settings").isEnabled());
        pickListEntry(activity, "application_settings", 1);
        assertEquals(2, system("bbk_application_settings"));
        assertEquals("Camera", String.valueOf(activity.findPreference("application_settings").getSummary()));
        tapSwitch(activity, "smart_reminder_setting");
        assertEquals(1, system("bbk_smart_remind"));

        // The row's text opens the learn dialog; its Try button starts the tutorial.
        tapRow(activity, "wave_open_application_setting");
        pressTry();
        Intent tutorial = shadowOf(app).getNextStartedActivity();
        assertEquals(UtilMotionRecognitionActivity.class.getName(), tutorial.getComponent().getClassName());
        assertEquals(R.string.try_wave_open_application_setting_title, tutorial.getIntExtra("title", 0));
        assertEquals(R.drawable.bbk_smart_light, tutorial.getIntExtra("bg2", 0));
    }

    @Test
    public void smartPhoneSettings_switchesAndLists() {
        SmartPhoneSettings activity = Robolectric.buildActivity(SmartPhoneSettings.class).setup().get();

        tapSwitch(activity, "smart_call_setting");
        assertEquals(1, system("bbk_smart_phone"));
        tapSwitch(activity, "smart_answer_setting");
        assertEquals(1, system("bbk_smart_listen"));
        // The answer switch and the sound list share bbk_smart_listen: the switch writes 1, then
        // list index 1 writes 2 to the same key.
        pickListEntry(activity, "sound_settings", 1);
        assertEquals(2, system("bbk_smart_listen"));
        tapSwitch(activity, "smart_switch_setting");
        assertEquals(1, system("bbk_smart_convert"));
        // Turning the convert switch on sends "action.smart.convert.change", checked as the most
        // recent broadcast.
        assertEquals("action.smart.convert.change",
                shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1).getAction());
        tapSwitch(activity, "cover_screen_mute_setting");
        assertEquals(1, system("bbk_cover_screen_mute_setting"));
        tapSwitch(activity, "smart_touch_setting");
        assertEquals(1, system("bbk_smart_touch_setting"));
        pickListEntry(activity, "touch_settings", 1);
        assertEquals(2, system("bbk_touch_settings"));

        tapRow(activity, "smart_call_setting");
        pressTry();
        Intent tutorial = shadowOf(app).getNextStartedActivity();
        assertEquals(UtilMotionRecognitionActivity.class.getName(), tutorial.getComponent().getClassName());
        assertEquals(R.string.learn_smart_call_title, tutorial.getIntExtra("title", 0));
    }

    @Test
    public void smartPhotosSettings_masterEnablesChildren() {
        SmartPhotosSettings activity = Robolectric.buildActivity(SmartPhotosSettings.class).setup().get();
        String[] children = {"seperate_hand_touch_switch_photos_setting", "shake_switch_photes_setting",
                "smart_zoom_setting", "remove_phone_view_photos_setting"};
        // All four children start disabled while the master switch is off, and one tap on the
        // master enables them all.
        for (String child : children) {
            assertFalse(activity.findPreference(child).isEnabled());
        }

        tapSwitch(activity, "motion_photos_setting");
        assertEquals(1, system("bbk_motion_photos_setting"));
        for (String child : children) {
            assertTrue(activity.findPreference(child).isEnabled());
        }
        tapSwitch(activity, "seperate_hand_touch_switch_photos_setting");
        // Tapping this child writes 0, so its check box started checked.
        assertEquals(0, system("bbk_seperate_hand_touch_switch_photos_setting"));
        tapSwitch(activity, "shake_switch_photes_setting");
        assertEquals(1, system("bbk_shake_switch_photos_setting"));
        tapSwitch(activity, "smart_zoom_setting");
        assertEquals(1, system("bbk_smart_zoom_setting"));
        tapSwitch(activity, "remove_phone_view_photos_setting");
        assertEquals(1, system("bbk_remove_phone_view_photos_setting"));
    }

    @Test
    public void smartWakeupUnlockSettings_switchesAndUnlockTry() {
        SmartWakeupUnlockSettings activity = Robolectric.buildActivity(SmartWakeupUnlockSettings.class).setup().get();

        tapSwitch(activity, "smart_wakeup_setting");
        // Tapping this switch writes 0, so it started checked, unlike the two switches below.
        assertEquals(0, system("bbk_smart_wakeup"));
        tapSwitch(activity, "motion_unlock_setting");
        assertEquals(1, system("bbk_smart_unlock"));
        tapSwitch(activity, "smart_keep_screen_enable_setting");
        assertEquals(1, system("bbk_keep_screen_enable_setting"));

        tapRow(activity, "motion_unlock_setting");
        pressTry();
        Intent tutorial = shadowOf(app).getNextStartedActivity();
        assertEquals(UtilMotionRecognitionActivity.class.getName(), tutorial.getComponent().getClassName());
        assertEquals(R.string.learn_unlock_title, tutorial.getIntExtra("title", 0));
        // Try on the unlock row also broadcasts "com.bbk.start.try.unlock". anyMatch is used
        // because other broadcasts may come after it.
        assertTrue(shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(i -> "com.bbk.start.try.unlock".equals(i.getAction())));
    }

    @Test
    public void seperateMotionOperationSettings_threeSwitches() {
        SeperateMotionOperationSettings activity =
                Robolectric.buildActivity(SeperateMotionOperationSettings.class).setup().get();

        tapSwitch(activity, "seperate_hand_touch_scroll_setting");
        assertEquals(1, system("bbk_seperate_hand_touch_scroll_setting"));
        tapSwitch(activity, "shake_scroll_setting");
        assertEquals(1, system("bbk_shake_scroll_setting"));
        tapSwitch(activity, "hand_mode");
        assertEquals(1, system("bbk_hand_mode"));
    }

    @Test
    public void pocketAndKnowScreens_showTheirXml() {
        PocketModeSettings pocket = Robolectric.buildActivity(PocketModeSettings.class).setup().get();
        assertNotNull(pocket.findPreference("pocket_mode"));
        // The pocket screen's list holds exactly one row.
        assertEquals(1, pocket.getListView().getAdapter().getCount());

        KnowMotionRecognitionSettings know = Robolectric.buildActivity(KnowMotionRecognitionSettings.class).setup().get();
        assertNotNull(know.findPreference("know_motion_recognition"));
    }

    @Test
    public void utilTutorial_advancesOnShakes() {
        // The command is registered before the activity is built, since the activity reads it
        // while starting.
        UtilMotionRecognitionActivity.registerCmd("wave_detect", "WaveOpenApplication");
        Intent intent = new Intent(app, UtilMotionRecognitionActivity.class)
                .putExtra("title", R.string.try_wave_open_application_setting_title)
                .putExtra("msg1", R.string.try_wave_open_application_msg1)
                .putExtra("msg2", R.string.try_wave_open_application_msg2)
                .putExtra("msg3", R.string.try_wave_open_application_msg3)
                .putExtra("bg1", R.drawable.bbk_smart_idle)
                .putExtra("bg2", R.drawable.bbk_smart_light)
                .putExtra("bg3", R.drawable.bbk_smart_cam);
        UtilMotionRecognitionActivity activity =
                Robolectric.buildActivity(UtilMotionRecognitionActivity.class, intent).setup().get();
        TextView prompt = activity.findViewById(R.id.prompt_text);
        assertEquals(app.getString(R.string.try_wave_open_application_msg1), prompt.getText().toString());

        // Each dispatch of motion 7 moves the prompt one step, msg1 to msg2 to msg3; the first
        // dispatch is also asserted to return 1.
        assertEquals(1, motion.dispatchMotion(7));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.try_wave_open_application_msg2), prompt.getText().toString());

        motion.dispatchMotion(7);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.try_wave_open_application_msg3), prompt.getText().toString());
        // Tapping the scene background on the last step finishes the tutorial.
        activity.findViewById(R.id.scene_bg).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tryScreen_switchesOnMotionAndOnBroadcast() {
        Intent intent = new Intent(app, TryMotionRecognitionActivity.class)
                .putExtra("bg1", R.drawable.bbk_smart_contact_detail)
                .putExtra("bg2", R.drawable.bbk_smart_calling)
                .putExtra("title", R.string.try_smart_call_title)
                .putExtra("msg1", R.string.try_smart_call_msg1)
                .putExtra("msg2", R.string.try_smart_call_msg2);
        TryMotionRecognitionActivity activity =
                Robolectric.buildActivity(TryMotionRecognitionActivity.class, intent).setup().get();
        TextView text = activity.findViewById(R.id.text);
        // Before any motion the text is hidden and a dialog shows.
        assertEquals(View.GONE, text.getVisibility());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // Motion 1 reveals the text with msg2 and swaps the background to bg2, checked by the
        // drawable's resource id.
        assertEquals(1, motion.dispatchMotion(1));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, text.getVisibility());
        assertEquals(app.getString(R.string.try_smart_call_msg2), text.getText().toString());
        assertEquals(R.drawable.bbk_smart_calling,
                shadowOf(((android.widget.ImageView) activity.findViewById(R.id.background)).getDrawable())
                        .getCreatedFromResId());

        // The other way in: the finish broadcast of the trial.
        TryMotionRecognitionActivity second =
                Robolectric.buildActivity(TryMotionRecognitionActivity.class, intent).setup().get();
        // The trial's finish broadcast alone brings a second instance to msg2, without any motion.
        app.sendBroadcast(new Intent("com.bbk.finish.try.mr"));
        shadowOf(Looper.getMainLooper()).idle();
        TextView secondText = second.findViewById(R.id.text);
        assertEquals(app.getString(R.string.try_smart_call_msg2), secondText.getText().toString());
    }

    @Test
    public void tryScreen_coverMuteDoneByItsKeyStaysDoneAfterAReturn() {
        // As the smart call screen starts it; the cover gesture arrives as key 226.
        Intent intent = new Intent(app, TryMotionRecognitionActivity.class)
                .putExtra("bg1", R.drawable.bbk_smart_incoming)
                .putExtra("bg2", R.drawable.bbk_smart_mute)
                .putExtra("title", R.string.try_cover_mute_title)
                .putExtra("msg1", R.string.notice_cover_mute_msg2)
                .putExtra("msg2", R.string.try_cover_mute_title);
        ActivityController<TryMotionRecognitionActivity> controller =
                Robolectric.buildActivity(TryMotionRecognitionActivity.class, intent).setup();
        // mConvertMuteEnabled is read by reflection; setup leaves it true, and the cover key sent
        // to the dialog clears it.
        assertTrue(ReflectionHelpers.<Boolean>getField(controller.get(), "mConvertMuteEnabled"));
        ShadowDialog.getLatestDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, 226));
        assertFalse(ReflectionHelpers.<Boolean>getField(controller.get(), "mConvertMuteEnabled"));
        // A full pause-to-resume round trip must not set the flag back after the gesture has
        // succeeded.
        controller.pause().stop().restart().start().resume();
        assertFalse("re-armed after success", ReflectionHelpers.<Boolean>getField(controller.get(), "mConvertMuteEnabled"));
    }

    @Test
    public void deviceListener_shakeOpensFlashlightThenCamera_andPocketWakes() {
        // All three settings, the locked keyguard and the launcher as top task are in place before
        // the service is created.
        Settings.System.putInt(app.getContentResolver(), "bbk_wave_open_application_setting", 1);
        Settings.System.putInt(app.getContentResolver(), "bbk_application_settings", 1);
        Settings.System.putInt(app.getContentResolver(), "bbk_screen_enable_out_pocket_setting", 1);
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setKeyguardLocked(true);
        topTask(new ComponentName("com.bbk.launcher2", "com.bbk.launcher2.Launcher"));
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);

        // Only create() is run; idling then lets the service's first poll register its listeners.
        Robolectric.buildService(DeviceListener.class).create();
        shadowOf(Looper.getMainLooper()).idle();

        // The one-second poll has registered the shake listener while the keyguard shows.
        assertEquals(1, motion.dispatchMotion(7));
        // With bbk_application_settings at 1, motion 7 starts an activity in the flashlight
        // package.
        Intent flashlight = shadowOf(app).getNextStartedActivity();
        assertEquals("com.bbkflashlight", flashlight.getComponent().getPackageName());

        // Changing the setting to 2 makes the same motion start the camera component; the camera
        // package is also recorded as force-stopped.
        Settings.System.putInt(app.getContentResolver(), "bbk_application_settings", 2);
        motion.dispatchMotion(7);
        Intent camera = shadowOf(app).getNextStartedActivity();
        assertEquals(new ComponentName("com.android.gallery3d", "com.android.camera.Camera"), camera.getComponent());
        assertTrue(shadowOf(am).isPackageForceStopped("com.android.gallery3d"));

        // Pocket mode keeps no CPU lock, listens once the screen is off, and the pocket motion
        // wakes the screen with a 3 s wake lock.
        assertFalse(ReflectionHelpers.<PowerManager.WakeLock>getField(
                PocketMode.getInstance(app), "mAWakeLock").isHeld());
        // The screen-off broadcast makes pocket mode start listening, so motion 6 returns 1 and
        // takes a wake lock.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, motion.dispatchMotion(6));
        PowerManager.WakeLock wake = ShadowPowerManager.getLatestWakeLock();
        assertTrue(wake.isHeld());
        // mFlags is read by reflection, since WakeLock has no public getter for its flags;
        // ACQUIRE_CAUSES_WAKEUP is what turns the screen on.
        assertTrue(((int) ReflectionHelpers.getField(wake, "mFlags") & PowerManager.ACQUIRE_CAUSES_WAKEUP) != 0);
    }
}
