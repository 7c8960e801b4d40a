/*
 * Exercises the motion-recognition search indexables provider the way the settings app reaches it,
 * through the application's ContentResolver under its authority, covering raw rows, XML resource
 * rows, the payload blob, non-indexable keys and how the provider resolves by its action. Each
 * test gets a fresh application from setUp and a provider built after the night-pearl property is
 * overridden. The query helper turns a contract path into a content URI, and nonIndexableKeys
 * checks that cursor's columns before collecting its keys.
 */
package com.vivo.motionrecognition;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.provider.SearchIndexablesContract;
import android.provider.SearchIndexablesContract.RawData;

import app.settings.search.BaseSearchIndexProvider;
import app.settings.search.SearchIndexProvider;
import app.settings.search.SearchIndexableEntry;

import com.vivo.motionrecognition.search.MotionRecognitionSearchIndexablesProvider;
import com.vivo.motionrecognition.search.ResultPayload;

import host.Host;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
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
    /**
     * Must match the authority declared in the manifest;
     * providerFoundByItsActionRunsInAProcessOfItsOwn checks that resolution finds this exact
     * value.
     */
    private static final String AUTHORITY = "com.vivo.motionrecognition.search.provider";
    /**
     * Nested classes have binary names of the form Outer$Inner, so appending a simple name to this
     * prefix gives the class names the provider reports for the host screens.
     */
    private static final String HOST = MotionBasePreferenceActivity.class.getName() + "$";

    private Application app;
    /**
     * The raw-data test adds a screen to this instance's registry and then queries through the
     * resolver, so it depends on the resolver reaching this same instance or a shared registry.
     */
    private MotionRecognitionSearchIndexablesProvider provider;

    @Before
    public void setUp() {
        // Installed first, because the provider built below attaches to this application.
        app = Host.install();
        // The host declares the AON sensor; this phone also lacks night pearl, so every screen
        // is offered.
        ShadowSystemProperties.override("persist.vivo.feature.vivo.software.nightpearl", "false");
        // Attached with the manifest's provider info (authority, export, read permission).
        provider = Robolectric.buildContentProvider(MotionRecognitionSearchIndexablesProvider.class).create().get();
    }

    /**
     * No projection, selection or sort order is passed, so the provider returns its full column
     * set; callers close the cursor with try-with-resources.
     */
    private Cursor query(String path) {
        return app.getContentResolver().query(
                Uri.parse("content://" + AUTHORITY + "/" + path), null, null, null, null);
    }

    /** A screen of the test's own beside the app's: its one raw row fills every text column. */
    public static class SetUpScreen {
        /**
         * Returning null XML resources means this screen contributes only the single raw row
         * below.
         */
        public static final SearchIndexProvider SEARCH_INDEX_DATA_PROVIDER = new BaseSearchIndexProvider() {
            @Override
            public List getXmlResourcesToIndex(Context context, boolean enabled) {
                return null;
            }

            @Override
            public List getRawDataToIndex(Context context, boolean enabled) {
                SearchIndexableEntry entry = new SearchIndexableEntry(context);
                entry.key = "set_up_row";
                entry.title = "Title";
                entry.keywords = "Keywords";
                entry.screenTitle = "Screen title";
                entry.entries = "Entries";
                entry.extraTitle = "Extra title";
                return Collections.singletonList(entry);
            }
        };
    }

    @Test
    public void rawDataGivesEachValueUnderItsColumn() {
        // Adding the class to the registry's fragment list makes the raw query return its row next
        // to the app's own screens.
        provider.getProviderRegistry(app).getFragmentClasses().add(SetUpScreen.class);
        // Rows are keyed by COLUMN_KEY, so a duplicate key would keep only the last row read.
        Map<String, List<String>> rows = new HashMap<>();
        try (Cursor cursor = query(SearchIndexablesContract.INDEXABLES_RAW_PATH)) {
            while (cursor.moveToNext()) {
                List<String> values = new ArrayList<>();
                // extraTitle has no RawData constant and is looked up by its literal name;
                // getColumnIndexOrThrow fails the test if any column is absent.
                for (String column : new String[] {RawData.COLUMN_TITLE, RawData.COLUMN_KEYWORDS,
                        RawData.COLUMN_SCREEN_TITLE, RawData.COLUMN_ENTRIES, "extraTitle",
                        RawData.COLUMN_CLASS_NAME, RawData.COLUMN_INTENT_ACTION}) {
                    values.add(cursor.getString(cursor.getColumnIndexOrThrow(column)));
                }
                rows.put(cursor.getString(cursor.getColumnIndexOrThrow(RawData.COLUMN_KEY)), values);
            }
        }
        // The class-name column carries the registered fragment's name, and the intent action is
        // null because the entry sets none.
        assertEquals(Arrays.asList("Title", "Keywords", "Screen title", "Entries", "Extra title",
                SetUpScreen.class.getName(), null), rows.get("set_up_row"));
        // An app row leaves keywords, entries and extraTitle null, names the host
        // SmartWakeSettings class and carries the smart-wake search action.
        assertEquals(Arrays.asList(app.getString(R.string.screen_disable_wake_wechat_setting), null,
                app.getString(R.string.smart_wake_settings_rom11_5), null, null,
                HOST + "SmartWakeSettings", "com.vivo.motionrecognition.smartwake.search"),
                rows.get("screen_disable_wake_wechat_setting"));
    }

    @Test
    public void providerFoundByItsActionRunsInAProcessOfItsOwn() throws Exception {
        // Only providers declaring the PROVIDER_INTERFACE action are returned, and exactly one
        // must be found.
        List<ResolveInfo> found = app.getPackageManager().queryIntentContentProviders(
                new Intent(SearchIndexablesContract.PROVIDER_INTERFACE), 0);
        assertEquals(1, found.size());
        assertEquals(AUTHORITY, found.get(0).providerInfo.authority);
        String activityProcess = app.getPackageManager().getActivityInfo(
                new ComponentName(app, HOST + "MotionRecognition"), 0).processName;
        // The provider's process name has to differ from the main activity's.
        assertNotEquals(activityProcess, found.get(0).providerInfo.processName);
    }

    @Test
    public void xmlResourcesGiveEveryScreen() {
        List<String> classes = new ArrayList<>();
        try (Cursor cursor = query(SearchIndexablesContract.INDEXABLES_XML_RES_PATH)) {
            // Only the leading columns are compared, so the cursor may carry extra columns after
            // the contract's, such as the payload column read in the next test.
            assertArrayEquals(SearchIndexablesContract.INDEXABLES_XML_RES_COLUMNS, Arrays.copyOf(
                    cursor.getColumnNames(), SearchIndexablesContract.INDEXABLES_XML_RES_COLUMNS.length));
            while (cursor.moveToNext()) {
                // A resource id of 0 would mean the row names no XML resource.
                assertNotEquals(0, cursor.getInt(SearchIndexablesContract.COLUMN_INDEX_XML_RES_RESID));
                classes.add(cursor.getString(SearchIndexablesContract.COLUMN_INDEX_XML_RES_CLASS_NAME));
            }
        }
        // Sorting removes any dependence on the provider's row order; the list must hold exactly
        // these eight host classes.
        classes.sort(null);
        assertEquals(Arrays.asList(HOST + "AirCaptureSettings", HOST + "AirGestureSettings",
                HOST + "AirSlideSettings", HOST + "MotionRecognition",
                HOST + "SeparateMotionOperationSettings", HOST + "SmartPhoneSettings",
                HOST + "SmartWakeSettings", HOST + "SmartWakeupSettings"), classes);
    }

    @Test
    public void payloadReadsBackAmongOtherValues() {
        // Stays null if no SmartPhoneSettings row is found, and bytes.length then throws, failing
        // the test.
        byte[] bytes = null;
        try (Cursor cursor = query(SearchIndexablesContract.INDEXABLES_XML_RES_PATH)) {
            while (cursor.moveToNext()) {
                if ((HOST + "SmartPhoneSettings").equals(cursor.getString(SearchIndexablesContract.COLUMN_INDEX_XML_RES_CLASS_NAME))) {
                    bytes = cursor.getBlob(cursor.getColumnIndexOrThrow("payload"));
                }
            }
        }
        Parcel payload = Parcel.obtain();
        payload.unmarshall(bytes, 0, bytes.length);
        // unmarshall leaves the position at the end of the data, so it is rewound before reading.
        payload.setDataPosition(0);
        ResultPayload alone = ResultPayload.CREATOR.createFromParcel(payload);
        // A reader that keeps the payload between values of its own.
        Parcel parcel = Parcel.obtain();
        parcel.writeString("before");
        // The whole payload is copied between two strings; if createFromParcel read more or fewer
        // bytes than it wrote, the following readString would not return "after".
        parcel.appendFrom(payload, 0, payload.dataSize());
        parcel.writeString("after");
        parcel.setDataPosition(0);
        assertEquals("before", parcel.readString());
        assertEquals(alone.tertiaryMap, ResultPayload.CREATOR.createFromParcel(parcel).tertiaryMap);
        assertEquals("after", parcel.readString());
    }

    @Test
    public void nonIndexableKeysGiveTheHiddenEntries() {
        List<String> keys = nonIndexableKeys();
        assertTrue(keys.toString(), keys.containsAll(Arrays.asList(
                "screen_disable_wake_facebook_setting", "screen_disable_wake_email_setting",
                "raiseup_wake_enable_setting")));
        // With the default product model, smart_wake_settings must stay indexable.
        assertFalse(keys.toString(), keys.contains("smart_wake_settings"));
    }

    @Test
    public void productWithoutGestureWakeupHidesSmartWake() {
        // With this model value, the test expects smart_wake_settings among the hidden keys.
        ShadowSystemProperties.override("ro.vivo.product.model", "PD2285");
        assertTrue(nonIndexableKeys().contains("smart_wake_settings"));
    }

    private List<String> nonIndexableKeys() {
        List<String> keys = new ArrayList<>();
        try (Cursor cursor = query(SearchIndexablesContract.NON_INDEXABLES_KEYS_PATH)) {
            // Unlike the XML check, the column names must equal the contract's exactly, with no
            // extras.
            assertArrayEquals(SearchIndexablesContract.NON_INDEXABLES_KEYS_COLUMNS, cursor.getColumnNames());
            while (cursor.moveToNext()) {
                keys.add(cursor.getString(SearchIndexablesContract.COLUMN_INDEX_NON_INDEXABLE_KEYS_KEY_VALUE));
            }
        }
        return keys;
    }
}
