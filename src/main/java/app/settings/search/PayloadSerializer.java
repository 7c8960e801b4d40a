package app.settings.search;

import android.os.Parcel;

import com.vivo.motionrecognition.search.ResultPayload;

public abstract class PayloadSerializer {
    public static byte[] serialize(ResultPayload resultPayload) {
        // A null payload yields null bytes.
        if(resultPayload == null) {
            return null;
        }
        Parcel obtain = Parcel.obtain();
        resultPayload.writeToParcel(obtain, 0);
        byte[] bytes = obtain.marshall();
        // Marshalled bytes are taken before the parcel returns to the pool.
        obtain.recycle();
        return bytes;
    }
}
