/*
 * Answers settings-search queries with data from the fragment classes listed in a
 * SearchFragmentRegistry. Each of the three queries walks those classes and reads each one's
 * static SEARCH_INDEX_DATA_PROVIDER by reflection. It then asks that provider for one kind of
 * data: non-indexable keys, raw entries or XML resources. Classes with no provider, or whose
 * provider throws, are skipped. Results are collected in a list and then copied into MatrixCursor
 * rows whose columns come from SearchColumns. The registry is built on first use and reused, with
 * the context captured in onCreate.
 */
package com.vivo.motionrecognition.search;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.Handler;
import android.provider.SearchIndexableResource;
import android.provider.SearchIndexablesProvider;
import android.util.ArraySet;

import app.settings.search.PayloadSerializer;
import app.settings.search.SearchColumns;
import app.settings.search.SearchFragmentRegistry;
import app.settings.search.SearchIndexProvider;
import app.settings.search.SearchIndexableEntry;
import app.settings.search.SearchIndexableResultPayload;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import motion.MotionLog;

public class MotionRecognitionSearchIndexablesProvider extends SearchIndexablesProvider {

    private static final String LOG_TAG = "MotionRecognitionSearch";

    /**
     * Holds null and the empty string so a single removeAll strips both kinds of blank key from a
     * provider's list.
     */
    private static final Collection emptyKeys =  new ArraySet();

    static {
        emptyKeys.add(null);
        emptyKeys.add("");
    }
    private Context context;
    private SearchFragmentRegistry providerRegistry;
    private Handler handler = new Handler();

    /**
     * getField finds only public fields, inherited ones included. get(null) reads a static value.
     * Any failure, such as a class without the field, is logged and yields null, which callers
     * treat as "skip this class".
     */
    public static SearchIndexProvider getSearchIndexProvider(Class fragmentClass) {
        SearchIndexProvider searchDataProvider = null;
        try {
            searchDataProvider = (SearchIndexProvider) fragmentClass.getField("SEARCH_INDEX_DATA_PROVIDER").get(null);
        } catch (NoSuchFieldException e) {
            MotionLog.info(LOG_TAG, "Cannot find field 'SEARCH_INDEX_DATA_PROVIDER\'");
        } catch (SecurityException e) {
            MotionLog.info(LOG_TAG, "Security exception for field 'SEARCH_INDEX_DATA_PROVIDER'");
        } catch (IllegalAccessException e) {
            MotionLog.info(LOG_TAG, "Illegal access to field 'SEARCH_INDEX_DATA_PROVIDER'");
        } catch (IllegalArgumentException e) {
            MotionLog.info(LOG_TAG, "Illegal argument when accessing field \'SEARCH_INDEX_DATA_PROVIDER\'");
        } catch (Exception e){
            MotionLog.debug(LOG_TAG, "getSearchIndexProvider error: " + e);
        }
        return searchDataProvider;
    }

    @Override
    public boolean onCreate() {
        this.context = getContext();
        return true;
    }

    @Override
    public Cursor queryNonIndexableKeys(String[] projection) {
        MatrixCursor cursor = new MatrixCursor(SearchColumns.NON_INDEXABLE_KEYS_COLUMNS);
        List<String> keyList = new ArrayList<String>();
        // The raw collection's elements are cast to Class one by one.
        Collection fragmentCLass = getProviderRegistry(context).getFragmentClasses();
        Iterator it = fragmentCLass.iterator();
        while (it.hasNext()) {
            Class claz = (Class)it.next();
            SearchIndexProvider indexableFragment = getSearchIndexProvider(claz);
            if (indexableFragment == null) {
                continue;
            }

            List<String> nonIndexableKeys;
            try {
                nonIndexableKeys = indexableFragment.getNonIndexableKeys(context);
            } catch (Exception e) {
                MotionLog.warnWithThrowable(LOG_TAG, "Error trying to get non-indexable keys from: " + claz.getName(), e);
                continue;
            }

            // A null or empty list is skipped before removeAll, so only lists with content are
            // changed.
            if (nonIndexableKeys == null || nonIndexableKeys.isEmpty()) {
                MotionLog.info(LOG_TAG, "No indexable");
                continue;
            }
            // removeAll changes the provider's list in place and returns true only if a blank key
            // was actually removed.
            if (nonIndexableKeys.removeAll(emptyKeys)) {
                MotionLog.info(LOG_TAG, indexableFragment + " tried to add an empty non-indexable key");
            }

            keyList.addAll(nonIndexableKeys);
        }
        for (String key : keyList) {
            cursor.addRow(new Object[]{key});
        }

        // The exit is posted on the provider's handler and runs 1000 ms later, after the cursor
        // has been returned.
        handler.postDelayed(new Runnable() {
            public void run() {
                try {
                    System.exit(0);
                } catch (Exception e) {
                    MotionLog.warnWithThrowable(LOG_TAG, "run: ", e);
                }

            }
        }, 1000L);

        return cursor;
    }

    @Override
    public Cursor queryRawData(String[] projection) {
        MatrixCursor cursor = new MatrixCursor(SearchColumns.RAW_DATA_COLUMNS);
        List<SearchIndexableEntry> indexables = new ArrayList<SearchIndexableEntry>();
        Collection fragmentCLass = getProviderRegistry(context).getFragmentClasses();
        Iterator it = fragmentCLass.iterator();
        while (it.hasNext()) {
            Class claz = (Class)it.next();
            SearchIndexProvider indexableFragment = getSearchIndexProvider(claz);
            if (indexableFragment == null) {
                continue;
            }
            List<SearchIndexableEntry> rawData;
            try {
                // Exceptions here become null and are skipped without a log, unlike the
                // non-indexable-key path.
                rawData = indexableFragment.getRawDataToIndex(this.context, true);
            } catch (Exception e) {
                rawData = null;
            }

            if (rawData == null) {
                continue;
            }

            for (SearchIndexableEntry item: rawData) {
                // An entry with no class name is credited to the fragment class that produced it,
                // so every row names a class.
                if (item.className == null || item.className.isEmpty()) {
                    item.className = claz.getName();
                }
            }
            indexables.addAll(rawData);
        }

        Iterator itIndexableEntry = indexables.iterator();
        while (itIndexableEntry.hasNext()) {
            SearchIndexableEntry entry = (SearchIndexableEntry) itIndexableEntry.next();
            // The indices follow the order of RAW_DATA_COLUMNS. Reordering that array without
            // changing these assignments would shift values into the wrong columns.
            Object[] columnValues = new Object[SearchColumns.RAW_DATA_COLUMNS.length];
            // Every row gets the same fixed value in column 0.
            columnValues[0] = Integer.valueOf(-3601);
            columnValues[1] = entry.title;
            columnValues[2] = entry.summary;
            columnValues[3] = entry.keywords;
            columnValues[4] = entry.screenTitle;
            columnValues[5] = entry.entries;
            columnValues[6] = entry.extraTitle;
            columnValues[7] = entry.className;
            columnValues[8] = entry.iconResId;
            columnValues[9] = entry.intentAction;
            columnValues[10] = entry.intentTargetPackage;
            columnValues[11] = entry.intentTargetClass;
            columnValues[12] = entry.key;
            columnValues[13] = entry.userId;
            // The last two columns are fixed for every row: 0 and null.
            columnValues[14] = 0;
            columnValues[15] = null;
            cursor.addRow(columnValues);
        }
        return cursor;
    }

    @Override
    public Cursor queryXmlResources(String[] projection) {
        List<SearchIndexableResource> payloadList = new ArrayList<SearchIndexableResource>();
        Collection fragmentCLass = getProviderRegistry(context).getFragmentClasses();
        Iterator it = fragmentCLass.iterator();
        while (it.hasNext()) {
            Class claz = (Class)it.next();
            SearchIndexProvider indexableFragment = getSearchIndexProvider(claz);
            if (indexableFragment == null) {
                continue;
            }
            List<SearchIndexableResource> resources;
            try {
                resources = indexableFragment.getXmlResourcesToIndex(context, true);
            } catch (Exception e) {
                resources = null;
            }

            if (resources == null) {
                continue;
            }

            for (SearchIndexableResource resource: resources) {
                // As with raw data, a missing class name is filled with the name of the fragment
                // class that owns the resource.
                if (resource.className == null || resource.className.isEmpty()) {
                    resource.className = claz.getName();
                }
            }
            payloadList.addAll(resources);
        }

        // The cursor is created only after every class has been visited, and rows are added in the
        // order of collection.
        MatrixCursor cursor = new MatrixCursor(SearchColumns.XML_RESOURCES_COLUMNS);

        Iterator itPL = payloadList.iterator();
        Object[] columnValues;
        while (itPL.hasNext()) {
            SearchIndexableResultPayload payload = (SearchIndexableResultPayload) itPL.next();
            columnValues = new Object[SearchColumns.XML_RESOURCES_COLUMNS.length];
            columnValues[0] = payload.rank;
            columnValues[1] = payload.xmlResId;
            columnValues[2] = payload.className;
            columnValues[3] = payload.iconResId;
            columnValues[4] = payload.intentAction;
            columnValues[5] = payload.intentTargetPackage;
            columnValues[6] = payload.intentTargetClass;
            // The nested payload object is stored in this column through
            // PayloadSerializer.serialize.
            columnValues[7] = PayloadSerializer.serialize(payload.payload);
            cursor.addRow(columnValues);
        }
        return cursor;
    }

    public SearchFragmentRegistry getProviderRegistry(Context context) {
        // The registry is created once, on the first call. After that the context argument is
        // ignored.
        if (providerRegistry == null) {
            providerRegistry = new SearchFragmentRegistry(context);
        }
        return providerRegistry;
    }
}
