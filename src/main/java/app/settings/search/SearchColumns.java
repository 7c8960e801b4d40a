/*
 * Holds the fixed column arrays for the settings search provider's cursors. Each row must supply
 * its values in exactly this order, so adding, removing or moving a name here shifts every later
 * value in the rows the provider builds.
 */
package app.settings.search;

import android.provider.SearchIndexablesContract;
import android.provider.SearchIndexablesContract.RawData;
import android.provider.SearchIndexablesContract.XmlResource;

/**
 * Cursor columns of the three search queries, in the order in which the provider fills each row
 * by position. The names are the framework's SearchIndexablesContract names, and extraTitle is
 * the app's own.
 */
public final class SearchColumns {
    /**
     * Sixteen columns. extraTitle sits at index 6, between the entries and class-name columns, and
     * the two payload columns close the row.
     */
    public static final String[] RAW_DATA_COLUMNS = {
            RawData.COLUMN_RANK, RawData.COLUMN_TITLE, RawData.COLUMN_SUMMARY_ON,
            RawData.COLUMN_KEYWORDS, RawData.COLUMN_SCREEN_TITLE, RawData.COLUMN_ENTRIES,
            "extraTitle", RawData.COLUMN_CLASS_NAME, RawData.COLUMN_ICON_RESID,
            RawData.COLUMN_INTENT_ACTION, RawData.COLUMN_INTENT_TARGET_PACKAGE,
            RawData.COLUMN_INTENT_TARGET_CLASS, RawData.COLUMN_KEY, RawData.COLUMN_USER_ID,
            RawData.PAYLOAD_TYPE, RawData.PAYLOAD};

    /**
     * The payload column is taken from RawData, and it is the eighth and last value of each XML
     * resource row.
     */
    public static final String[] XML_RESOURCES_COLUMNS = {
            XmlResource.COLUMN_RANK, XmlResource.COLUMN_XML_RESID, XmlResource.COLUMN_CLASS_NAME,
            XmlResource.COLUMN_ICON_RESID, XmlResource.COLUMN_INTENT_ACTION,
            XmlResource.COLUMN_INTENT_TARGET_PACKAGE, XmlResource.COLUMN_INTENT_TARGET_CLASS,
            RawData.PAYLOAD};

    /**
     * Refers to the framework's own array object, so this cursor follows the framework's column
     * order directly.
     */
    public static final String[] NON_INDEXABLE_KEYS_COLUMNS =
            SearchIndexablesContract.NON_INDEXABLES_KEYS_COLUMNS;

    private SearchColumns() {
    }
}
