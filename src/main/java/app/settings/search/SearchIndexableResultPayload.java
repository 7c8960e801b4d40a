/*
 * Search-indexable resource that also carries a public ResultPayload, which stays null until a
 * caller assigns it.
 */
package app.settings.search;

import android.content.Context;
import android.provider.SearchIndexableResource;

import com.vivo.motionrecognition.search.ResultPayload;

public class SearchIndexableResultPayload extends SearchIndexableResource {
    public ResultPayload payload;

    public SearchIndexableResultPayload(Context context){
    	super(context);
    }

}
