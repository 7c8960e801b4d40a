package com.vivo.motionrecognition;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.net.Uri;
import android.provider.SearchIndexablesContract;

import com.vivo.motionrecognition.search.MotionRecognitionSearchIndexablesProvider;

import host.Host;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemProperties;

/**
 * The settings app's three queries of the search provider, made through a ContentResolver. The
 * provider posts System.exit(0) one second after the non-indexable query, on the main looper. The
 * looper is paused under Robolectric and no test idles it, so the query answers and the posted
 * exit is dropped when Robolectric resets the looper after the test.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchProviderTest {
    private static final String AUTHORITY = "com.vivo.motionrecognition.search.provider";
    private static final String HOST = MotionBasePreferenceActivity.class.getName() + "$";

    private Application app;

    @Before
    public void setUp() {
        app = Host.install();
        // The host declares the AON sensor; this phone also lacks night pearl, so every screen
        // is offered.
        ShadowSystemProperties.override("persist.vivo.feature.vivo.software.nightpearl", "false");
        // Attached with the manifest's provider info (authority, export, read permission).
        Robolectric.buildContentProvider(MotionRecognitionSearchIndexablesProvider.class).create();
    }

    private Cursor query(String path) {
        return app.getContentResolver().query(
                Uri.parse("content://" + AUTHORITY + "/" + path), null, null, null, null);
    }

    @Test
    public void rawDataGivesTitlesKeysAndHostActivities() {
        Map<String, Object[]> rows = new HashMap<>();
        try (Cursor cursor = query(SearchIndexablesContract.INDEXABLES_RAW_PATH)) {
            assertArrayEquals(SearchIndexablesContract.INDEXABLES_RAW_COLUMNS, Arrays.copyOf(
                    cursor.getColumnNames(), SearchIndexablesContract.INDEXABLES_RAW_COLUMNS.length));
            while (cursor.moveToNext()) {
                rows.put(cursor.getString(SearchIndexablesContract.COLUMN_INDEX_RAW_KEY), new Object[]{
                        cursor.getString(SearchIndexablesContract.COLUMN_INDEX_RAW_TITLE),
                        cursor.getString(SearchIndexablesContract.COLUMN_INDEX_RAW_SCREEN_TITLE),
                        cursor.getString(SearchIndexablesContract.COLUMN_INDEX_RAW_CLASS_NAME),
                        cursor.getString(SearchIndexablesContract.COLUMN_INDEX_RAW_INTENT_ACTION)});
            }
        }
        // Its title depends on the AON feature, which the app reads once per process.
        Object[] keepScreen = rows.get("smart_keep_screen_enable_setting");
        assertTrue(Arrays.asList(app.getString(R.string.vivo_keep_screen_light_title),
                app.getString(R.string.smart_keep_screen_enable_setting)).contains(keepScreen[0]));
        assertArrayEquals(new Object[]{
                keepScreen[0],
                app.getString(R.string.smart_wakeup_off_settings),
                HOST + "SmartWakeupSettings",
                "com.vivo.motionrecognition.smart_wakeup_settings"},
                rows.get("smart_keep_screen_enable_setting"));
        assertArrayEquals(new Object[]{
                app.getString(R.string.screen_disable_wake_wechat_setting),
                app.getString(R.string.smart_wake_settings_rom11_5),
                HOST + "SmartWakeSettings",
                "com.vivo.motionrecognition.smartwake.search"},
                rows.get("screen_disable_wake_wechat_setting"));
    }

    @Test
    public void xmlResourcesGiveEveryScreen() {
        List<String> classes = new ArrayList<>();
        try (Cursor cursor = query(SearchIndexablesContract.INDEXABLES_XML_RES_PATH)) {
            assertArrayEquals(SearchIndexablesContract.INDEXABLES_XML_RES_COLUMNS, Arrays.copyOf(
                    cursor.getColumnNames(), SearchIndexablesContract.INDEXABLES_XML_RES_COLUMNS.length));
            while (cursor.moveToNext()) {
                assertNotEquals(0, cursor.getInt(SearchIndexablesContract.COLUMN_INDEX_XML_RES_RESID));
                classes.add(cursor.getString(SearchIndexablesContract.COLUMN_INDEX_XML_RES_CLASS_NAME));
            }
        }
        classes.sort(null);
        assertEquals(Arrays.asList(HOST + "AirCaptureSettings", HOST + "AirGestureSettings",
                HOST + "AirSlideSettings", HOST + "MotionRecognition",
                HOST + "SeparateMotionOperationSettings", HOST + "SmartPhoneSettings",
                HOST + "SmartWakeSettings", HOST + "SmartWakeupSettings"), classes);
    }

    @Test
    public void nonIndexableKeysGiveTheHiddenEntries() {
        List<String> keys = nonIndexableKeys();
        assertTrue(keys.toString(), keys.containsAll(Arrays.asList(
                "screen_disable_wake_facebook_setting", "screen_disable_wake_email_setting",
                "raiseup_wake_enable_setting")));
        assertFalse(keys.toString(), keys.contains("smart_wake_settings"));
    }

    @Test
    public void productWithoutGestureWakeupHidesSmartWake() {
        ShadowSystemProperties.override("ro.vivo.product.model", "PD2285");
        assertTrue(nonIndexableKeys().contains("smart_wake_settings"));
    }

    private List<String> nonIndexableKeys() {
        List<String> keys = new ArrayList<>();
        try (Cursor cursor = query(SearchIndexablesContract.NON_INDEXABLES_KEYS_PATH)) {
            assertArrayEquals(SearchIndexablesContract.NON_INDEXABLES_KEYS_COLUMNS, cursor.getColumnNames());
            while (cursor.moveToNext()) {
                keys.add(cursor.getString(SearchIndexablesContract.COLUMN_INDEX_NON_INDEXABLE_KEYS_KEY_VALUE));
            }
        }
        return keys;
    }
}
