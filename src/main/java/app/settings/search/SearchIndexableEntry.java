/*
 * Raw search-index record that adds public, mutable text fields to the platform's
 * SearchIndexableData, such as title, summary, keywords, class name and intent action. Each of
 * these fields starts as null.
 */
package app.settings.search;

import android.content.Context;
import android.provider.SearchIndexableData;

public class SearchIndexableEntry extends SearchIndexableData {
    public String className;
    public String entries;
    public String extraTitle;
    public String intentAction;
    public String keywords;
    public String screenTitle;
    public String summary;
    public String title;

    public SearchIndexableEntry(Context context){
    	super(context);
    }
}
