/*
 * Default search-index provider that supplies no raw data (it returns null) and no non-indexable
 * keys (a new empty list each call), leaving XML resources to subclasses.
 */
package app.settings.search;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseSearchIndexProvider implements SearchIndexProvider {

    @Override
    public List getRawDataToIndex(Context context, boolean enabled){
        return null;
    }

    @Override
    public List getNonIndexableKeys(Context context) {
        return new ArrayList<String>();
    }
}
