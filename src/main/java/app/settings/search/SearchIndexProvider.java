/*
 * Contract for supplying search-index data: XML resources and raw entries, each requested with an
 * enabled flag, plus keys to leave out of the index.
 */
package app.settings.search;

import android.content.Context;

import java.util.List;

public interface SearchIndexProvider {

    List getXmlResourcesToIndex(Context context, boolean enabled);

    List getRawDataToIndex(Context context, boolean enabled);

    List getNonIndexableKeys(Context context);	
}
