/*
 * Turns a ResultPayload into bytes by writing it into a pooled Parcel and marshalling it; a null
 * payload gives null.
 */
package app.settings.search;

import android.os.Parcel;

import com.vivo.motionrecognition.search.ResultPayload;

public abstract class PayloadSerializer {
    public static byte[] serialize(ResultPayload resultPayload) {
        if(resultPayload == null) {
            return null;
        }
        Parcel parcel = Parcel.obtain();
        resultPayload.writeToParcel(parcel, 0);
        byte[] bytes = parcel.marshall();
        // The Parcel goes back to the pool only after marshall has produced its byte array.
        parcel.recycle();
        return bytes;
    }
}
