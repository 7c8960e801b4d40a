/*
 * Checks two things the application does in onCreate. It must send the daily report event at most
 * once per day, keeping the day it was sent in the vivo_motion_timing_data preferences. It must
 * also clear MotionConfig.mHasSmartWake when the product model property matches. Report events are
 * read from EventTransfer's recorded list.
 */
package com.vivo.motionrecognition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.vivo.vcodetransbase.EventTransfer;

import host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemProperties;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class MotionConfigTest {

    private static long dailyReports() {
        // Counts the recorded events that contain the report's fragment "A781|10003".
        return EventTransfer.getInstance().getEvents().stream().filter(e -> e.contains("A781|10003")).count();
    }

    @Test
    public void dailyReportIsSentOncePerDay() throws Exception {
        Application app = Host.install();
        // The stored day is a day of the year, as Calendar gives it, and is compared with today's.
        int today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        // The report runs on a background thread; it stores the day once it is sent.
        for (int i = 0; i < 100 && app.getSharedPreferences("vivo_motion_timing_data", 0)
                .getInt("vivo_motion_timing_day", 0) != today; i++) {
            Thread.sleep(100);
        }
        assertEquals(today, app.getSharedPreferences("vivo_motion_timing_data", 0).getInt("vivo_motion_timing_day", 0));
        long sent = dailyReports();
        assertTrue(sent > 0);
        // A second onCreate on the same day, then a wait, must leave the count unchanged, because
        // the stored day stops the repeat.
        app.onCreate();
        Thread.sleep(500);
        assertEquals(sent, dailyReports());
    }

    @Test
    public void productWithoutGestureWakeupClearsSmartWake() {
        Application app = Host.install();
        // The property is set after install, and onCreate is then run again so the check reads the
        // new model.
        ShadowSystemProperties.override("ro.vivo.product.model", "PD2285");
        try {
            app.onCreate();
            assertFalse(MotionConfig.mHasSmartWake);
        } finally {
            // The static field is restored to true, so later tests in the same sandbox do not see
            // the cleared value.
            MotionConfig.mHasSmartWake = true;
        }
    }
}
