package app.settings.search;

import android.provider.SearchIndexablesContract;

import java.util.Arrays;

/**
 * Cursor columns of the three search queries. They are the framework's SearchIndexablesContract
 * columns in the contract's order, so the settings app reads them by its COLUMN_INDEX_* values.
 * The columns the app adds come after the contract's: extraTitle for raw data, payload for XML
 * resources.
 */
public final class SearchColumns {
    public static final String[] RAW_DATA_COLUMNS =
            append(SearchIndexablesContract.INDEXABLES_RAW_COLUMNS, "extraTitle");

    public static final String[] XML_RESOURCES_COLUMNS =
            append(SearchIndexablesContract.INDEXABLES_XML_RES_COLUMNS,
                    SearchIndexablesContract.RawData.PAYLOAD);

    public static final String[] NON_INDEXABLE_KEYS_COLUMNS =
            SearchIndexablesContract.NON_INDEXABLES_KEYS_COLUMNS;

    private SearchColumns() {
    }

    private static String[] append(String[] columns, String extra) {
        String[] result = Arrays.copyOf(columns, columns.length + 1);
        result[columns.length] = extra;
        return result;
    }
}
