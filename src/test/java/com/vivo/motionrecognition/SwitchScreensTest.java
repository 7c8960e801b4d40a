/*
 * Drives four switch screens through their real host activities under Robolectric: open builds and
 * resumes an activity, idles the main looper so the fragment attaches, and returns the preference
 * fragment in main_content. toggle clicks a row twice and reads Settings.System after each click,
 * checking that the stored value follows the checkbox both ways. Permission grants, installed
 * packages, telephony state, system properties and settings are all arranged before a screen
 * opens, because the screens read them when they build their rows. Static MotionConfig flags are
 * saved and restored in try/finally, since static state would otherwise outlast the test that
 * changed it.
 */
package com.vivo.motionrecognition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.ListPreference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.TwoStatePreference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder;
import org.robolectric.shadows.ShadowSystemProperties;

import host.Host;

/**
 * The four switch screens (jobs M2-M5), each opened through its real host activity: a row is
 * clicked the way a user taps it and the stored setting is checked.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SwitchScreensTest {
    private Application app;
    /**
     * The resolver of the installed application; every stored-setting check reads through it.
     */
    private ContentResolver resolver;

    /**
     * The properties are overridden before Host.install, so configuration read as the application
     * starts already sees them.
     */
    @Before
    public void setUp() {
        // A build without the CMCC operator entry and without the pop-up front camera, so
        // MotionConfig keeps the keep-screen switch on; the application starts at Host.install().
        ShadowSystemProperties.override("ro.vivo.op.entry", "no");
        ShadowSystemProperties.override("persist.vivo.feature.64", "false");
        app = Host.install();
        resolver = app.getContentResolver();
    }

    /**
     * setup drives the activity through create, start and resume; the looper is then idled so
     * posted fragment transactions and preference binding finish before the fragment is looked up.
     */
    private <T extends FragmentActivity> PreferenceFragmentCompat open(Class<T> host) {
        ActivityController<T> controller = Robolectric.buildActivity(host).setup();
        ShadowLooper.idleMainLooper();
        Fragment fragment = controller.get().getSupportFragmentManager()
                .findFragmentById(R.id.main_content);
        assertNotNull("no fragment in main_content", fragment);
        return (PreferenceFragmentCompat) fragment;
    }

    /**
     * Needed before open on the smart-call screen, which otherwise requests READ_PHONE_STATE when
     * it starts.
     */
    private void grantPhoneState() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    /** Clicks a switch row and checks the row and the setting follow. */
    private void toggle(PreferenceFragmentCompat fragment, String key, String setting) {
        // findPreference returns null when the screen has removed the row, so a missing row fails
        // on the key.
        TwoStatePreference pref = fragment.findPreference(key);
        assertNotNull(key, pref);
        boolean before = pref.isChecked();
        pref.performClick();
        // Idled after each click so that work posted by the change listener runs before the
        // setting is read.
        ShadowLooper.idleMainLooper();
        assertEquals(key, !before, pref.isChecked());
        // The default of -1 exposes a missing write. For example, an unchecked row (before false)
        // must read 1 after the first click and 0 after the second.
        assertEquals(key, before ? 0 : 1, Settings.System.getInt(resolver, setting, -1));
        pref.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(key, before, pref.isChecked());
        assertEquals(key, before ? 1 : 0, Settings.System.getInt(resolver, setting, -1));
    }

    /**
     * A PackageInfo carrying only the package name, enough for the screens' installed-package
     * checks.
     */
    private void installPackage(String name) {
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    // M2 Smart call

    @Test
    public void smartCallSwitchesWriteTheirKeys() {
        grantPhoneState();
        // A telecom build that offers flip-to-mute keeps the reverse-mute row.
        PackageInfo telecom = new PackageInfo();
        telecom.packageName = "com.android.server.telecom";
        telecom.applicationInfo = new ApplicationInfo();
        telecom.applicationInfo.packageName = telecom.packageName;
        telecom.applicationInfo.metaData = new Bundle();
        telecom.applicationInfo.metaData.putBoolean("support_flip_silence", true);
        shadowOf(app.getPackageManager()).installPackage(telecom);
        PreferenceFragmentCompat fragment = open(MotionBasePreferenceActivity.SmartPhoneSettings.class);
        toggle(fragment, "reverse_screen_mute_setting", "bbk_reverse_mute_key");
        toggle(fragment, "smart_call_setting", "bbk_smart_phone");
        toggle(fragment, "smart_answer_setting", "bbk_smart_listen");
        toggle(fragment, "cover_screen_mute_setting", "bbk_cover_screen_mute_setting");
        toggle(fragment, "smart_touch_setting", "bbk_smart_touch_setting");

        // Cleared first, so only broadcasts sent during the smart-switch toggle are inspected.
        shadowOf(app).clearBroadcastIntents();
        toggle(fragment, "smart_switch_setting", "bbk_smart_convert");
        boolean sent = false;
        // Either click of the toggle may have sent the broadcast; any match sets the flag.
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            sent |= "action.smart.convert.change".equals(intent.getAction());
        }
        assertTrue("smart switch broadcast", sent);
    }

    @Test
    public void smartCallShowsSimNamesAndWritesDefaultSim() {
        TelephonyManager telephony = app.getSystemService(TelephonyManager.class);
        // Two modem slots, both with a ready SIM.
        shadowOf(telephony).setActiveModemCount(2);
        shadowOf(telephony).setSimState(0, TelephonyManager.SIM_STATE_READY);
        shadowOf(telephony).setSimState(1, TelephonyManager.SIM_STATE_READY);
        // Subscription ids 1 and 2 sit in slots 0 and 1, with display names that appear as the
        // list's entries.
        SubscriptionInfo first = SubscriptionInfoBuilder.newBuilder()
                .setId(1).setSimSlotIndex(0).setDisplayName("Work").buildSubscriptionInfo();
        SubscriptionInfo second = SubscriptionInfoBuilder.newBuilder()
                .setId(2).setSimSlotIndex(1).setDisplayName("Home").buildSubscriptionInfo();
        shadowOf(app.getSystemService(SubscriptionManager.class))
                .setActiveSubscriptionInfos(first, second);
        // Smart call is on and the stored default SIM is 1, which must show as the first SIM,
        // Work.
        Settings.System.putInt(resolver, "bbk_smart_phone", 1);
        Settings.System.putInt(resolver, "bbk_default_sim_setting", 1);

        // The first start asks for READ_PHONE_STATE; the list comes once it is granted.
        ActivityController<MotionBasePreferenceActivity.SmartPhoneSettings> controller =
                Robolectric.buildActivity(MotionBasePreferenceActivity.SmartPhoneSettings.class).setup();
        ShadowLooper.idleMainLooper();
        PreferenceFragmentCompat fragment = (PreferenceFragmentCompat) controller.get()
                .getSupportFragmentManager().findFragmentById(R.id.main_content);
        // Before the permission is granted the screen leaves the default-SIM list out.
        assertNull(fragment.findPreference("default_sim_settings"));
        grantPhoneState();
        // The permission result is delivered by hand to the request the activity made, because
        // Robolectric shows no system permission dialog.
        ShadowActivity.PermissionsRequest request = shadowOf(controller.get()).getLastRequestedPermission();
        controller.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        // Pausing and resuming makes the screen build its rows again, now with the permission
        // granted.
        controller.pause().resume();
        ShadowLooper.idleMainLooper();
        ListPreference sim = fragment.findPreference("default_sim_settings");
        assertNotNull("default SIM list shown with two SIMs", sim);
        // Entries follow the subscriptions' slot order.
        assertEquals("Work", sim.getEntries()[0].toString());
        assertEquals("Home", sim.getEntries()[1].toString());
        assertEquals("Work", sim.getSummary().toString());

        // Through the list dialog, as a tap does: pick the second SIM.
        sim.performClick();
        ShadowLooper.idleMainLooper();
        // The list dialog is an androidx AlertDialog, so it is taken from ShadowDialog rather than
        // ShadowAlertDialog, which returns framework dialogs.
        androidx.appcompat.app.AlertDialog dialog =
                (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull("list dialog", dialog);
        ListView list = dialog.getListView();
        // Clicking position 1, the second entry, must store 2 and change the summary to Home.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        ShadowLooper.idleMainLooper();
        assertEquals(2, Settings.System.getInt(resolver, "bbk_default_sim_setting", -1));
        assertEquals("Home", sim.getSummary().toString());
    }

    @Test
    public void smartCallWithoutSecondSimHidesTheList() {
        // No subscriptions are set up, so with the permission granted the list still stays hidden.
        grantPhoneState();
        PreferenceFragmentCompat fragment = open(MotionBasePreferenceActivity.SmartPhoneSettings.class);
        assertNull(fragment.findPreference("default_sim_settings"));
    }

    @Test
    public void smartCallPhonePermissionDenialShowsAppDetailsDialog() {
        // Without a grant, setup makes the activity request READ_PHONE_STATE.
        ActivityController<MotionBasePreferenceActivity.SmartPhoneSettings> controller =
                Robolectric.buildActivity(MotionBasePreferenceActivity.SmartPhoneSettings.class).setup();
        ShadowLooper.idleMainLooper();
        FragmentActivity activity = controller.get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertNotNull("READ_PHONE_STATE requested", request);
        assertEquals(Manifest.permission.READ_PHONE_STATE, request.requestedPermissions[0]);

        // A denial must open a dialog titled with motion_permission_title.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("app-details dialog", dialog);
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.motion_permission_title),
                shadowOf(dialog).getTitle().toString());

        // The positive button opens this package's application details page and finishes the
        // activity.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", started.getAction());
        assertEquals("package:" + app.getPackageName(), started.getDataString());
        assertTrue(activity.isFinishing());
    }

    // M3 Smart wake

    @Test
    public void smartWakeSwitchesWriteTheirKeys() {
        // With the browser installed, the browser wake row is kept and can be toggled.
        installPackage("com.vivo.browser");
        PreferenceFragmentCompat fragment = open(MotionBasePreferenceActivity.SmartWakeSettings.class);
        toggle(fragment, "screen_disable_to_unlock_setting", "bbk_screen_disable_to_unlock_setting");
        toggle(fragment, "screen_disable_wake_dial_setting", "bbk_screen_disable_wake_dial_setting");
        toggle(fragment, "screen_disable_wake_music_setting", "bbk_screen_disable_wake_music_setting");
        toggle(fragment, "screen_disable_change_music_setting", "bbk_screen_disable_change_music_setting");
        toggle(fragment, "screen_disable_wake_browser_setting", "bbk_screen_disable_wake_browser_setting");
        toggle(fragment, "screen_disable_wake_wechat_setting", "bbk_screen_disable_wake_wechat_setting");
        toggle(fragment, "screen_disable_wake_qq_setting", "bbk_screen_disable_wake_qq_setting");
    }

    @Test
    public void smartWakeMusicChangeDialogDeclinedByBackLeavesTheBoxOff() {
        // ROM 12 below OS 12 with card slide on: music change asks first.
        ShadowSystemProperties.override("ro.vivo.rom.version", "12.0");
        Settings.Secure.putInt(resolver, "bbk_screen_disable_card_slide_setting", 1);
        PreferenceFragmentCompat fragment = open(MotionBasePreferenceActivity.SmartWakeSettings.class);
        TwoStatePreference music = fragment.findPreference("screen_disable_change_music_setting");
        music.performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The box is already checked while the dialog is open; the setting is not yet written.
        assertTrue(music.isChecked());

        // Dismissing with back must uncheck the box, leave the music setting unwritten (still -1)
        // and keep card slide at 1.
        dialog.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertFalse(music.isChecked());
        assertEquals(-1, Settings.System.getInt(resolver, "bbk_screen_disable_change_music_setting", -1));
        assertEquals(1, Settings.Secure.getInt(resolver, "bbk_screen_disable_card_slide_setting", -1));
    }

    @Test
    public void smartWakeRemovesRowsByItsRules() {
        // The static flag is restored in finally, so the CMCC state never leaks into later tests.
        boolean cmcc = MotionConfig.cmccTestFlag;
        try {
            // An operator test build (ro.vivo.op.entry CMCC) with neither QQ nor WeChat installed
            // and no browser of the ROM.
            MotionConfig.cmccTestFlag = true;
            // Stored as 1 before the screen opens; after the QQ row is removed the stored value
            // reads 0.
            Settings.System.putInt(resolver, "bbk_screen_disable_wake_qq_setting", 1);
            PreferenceFragmentCompat fragment = open(MotionBasePreferenceActivity.SmartWakeSettings.class);
            assertNull(fragment.findPreference("screen_disable_wake_facebook_setting"));
            assertNull(fragment.findPreference("screen_disable_wake_email_setting"));
            assertNull(fragment.findPreference("screen_disable_wake_browser_setting"));
            assertNull(fragment.findPreference("screen_disable_wake_qq_setting"));
            assertNull(fragment.findPreference("screen_disable_wake_wechat_setting"));
            assertEquals(0, Settings.System.getInt(resolver, "bbk_screen_disable_wake_qq_setting", -1));
            // The dial row does not depend on these rules and stays.
            assertNotNull(fragment.findPreference("screen_disable_wake_dial_setting"));

            // The flag is still true, so rows that return after reopening with these packages
            // installed depend on the packages alone.
            installPackage("com.tencent.mm");
            installPackage("com.tencent.mobileqq");
            installPackage("com.vivo.browser");
            // A new activity is opened because rows are removed when the screen is built, not
            // later.
            fragment = open(MotionBasePreferenceActivity.SmartWakeSettings.class);
            assertNotNull(fragment.findPreference("screen_disable_wake_browser_setting"));
            assertNotNull(fragment.findPreference("screen_disable_wake_qq_setting"));
            assertNotNull(fragment.findPreference("screen_disable_wake_wechat_setting"));
        } finally {
            MotionConfig.cmccTestFlag = cmcc;
        }
    }

    // M4 Smart wakeup

    @Test
    public void smartWakeupSwitchesWriteTheirKeys() {
        PreferenceFragmentCompat fragment = open(MotionBasePreferenceActivity.SmartWakeupSettings.class);
        toggle(fragment, "smart_wakeup_setting", "bbk_smart_wakeup");
        toggle(fragment, "dblclick_to_off_screen_setting", "vivo_dblclick_to_off_screen");
        toggle(fragment, "smart_keep_screen_enable_setting", "bbk_keep_screen_enable_setting");
    }

    @Test
    public void raiseToWakeAlsoWritesSecureFrom() {
        // Saved and restored in finally for the same reason as the CMCC flag.
        boolean raise = MotionConfig.mRaiseupWake;
        try {
            // As MotionConfig sets it when persist.vivo.motion_raise2wake is "enable".
            MotionConfig.mRaiseupWake = true;
            PreferenceFragmentCompat fragment = open(MotionBasePreferenceActivity.SmartWakeupSettings.class);
            TwoStatePreference pref = fragment.findPreference("raiseup_wake_enable_setting");
            assertNotNull(pref);
            pref.performClick();
            ShadowLooper.idleMainLooper();
            assertTrue(pref.isChecked());
            // Turning on raise-to-wake writes both the System switch and a Secure value of 1.
            assertEquals(1, Settings.System.getInt(resolver, "bbk_raiseup_wake_enable_setting", -1));
            assertEquals(1, Settings.Secure.getInt(resolver, "bbk_raiseup_wake_from", -1));
        } finally {
            MotionConfig.mRaiseupWake = raise;
        }
    }

    // M5 Separate operation

    @Test
    public void separateOperationSwitchesWriteTheirKeys() {
        // A phone without night pearl keeps the screen-off view switch.
        ShadowSystemProperties.override("persist.vivo.feature.vivo.software.nightpearl", "false");
        PreferenceFragmentCompat fragment =
                open(MotionBasePreferenceActivity.SeparateMotionOperationSettings.class);
        toggle(fragment, "screen_disable_to_view_setting", "bbk_screen_disable_to_view_setting");
        toggle(fragment, "motion_unlock_setting", "bbk_smart_unlock");
    }

    @Test
    public void storedValuesShowWhenTheScreenOpens() {
        // Stored before the screens open, so the checked states come from reading these values
        // when each screen builds its rows.
        Settings.System.putInt(resolver, "bbk_smart_unlock", 1);
        Settings.System.putInt(resolver, "bbk_smart_wakeup", 0);
        PreferenceFragmentCompat separate =
                open(MotionBasePreferenceActivity.SeparateMotionOperationSettings.class);
        // Unlock stored as 1 shows checked.
        assertTrue(((TwoStatePreference) separate.findPreference("motion_unlock_setting")).isChecked());
        PreferenceFragmentCompat wakeup = open(MotionBasePreferenceActivity.SmartWakeupSettings.class);
        // Smart wakeup stored as 0 shows unchecked.
        assertFalse(((TwoStatePreference) wakeup.findPreference("smart_wakeup_setting")).isChecked());
    }
}
