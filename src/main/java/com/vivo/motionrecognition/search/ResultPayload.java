/*
 * Parcelable that carries an Intent and three HashMaps. writeToParcel writes the intent and then
 * the three maps in a fixed order. CREATOR rebuilds the object through the private Parcel
 * constructor, which reads them back in that same order.
 */
package com.vivo.motionrecognition.search;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

public class ResultPayload implements Parcelable{

    /**
     * Each call goes to the private constructor, which reads from the parcel's current position.
     */
    public static final Creator<ResultPayload> CREATOR = new Creator<ResultPayload>() {
        @Override
        public ResultPayload createFromParcel(Parcel in) {
            return new ResultPayload(in);
        }

        @Override
        public ResultPayload[] newArray(int size) {
            return new ResultPayload[size];
        }
    };
    protected final Intent intent;
    protected HashMap primaryMap = new HashMap();
    public HashMap secondaryMap = new HashMap();
    public HashMap tertiaryMap = new HashMap();

    private ResultPayload(Parcel in) {
        // Reads from the parcel's current position, so the payload may follow other values.
        this.intent = (Intent) in.readParcelable(ResultPayload.class.getClassLoader());

        // The maps are read only when data remains after the intent. A parcel holding just the
        // intent leaves all three as the empty maps from the field initializers. The read order
        // must match writeToParcel.
        if (in.dataPosition() < in.dataSize()) {
            this.primaryMap = in.readHashMap(HashMap.class.getClassLoader());
            this.secondaryMap = in.readHashMap(HashMap.class.getClassLoader());
            this.tertiaryMap = in.readHashMap(HashMap.class.getClassLoader());
        }
    }

    /**
     * The maps are stored as given, without being copied.
     */
    public ResultPayload(Intent intent, HashMap primaryMap, HashMap secondaryMap, HashMap tertiaryMap) {
        this.intent = intent;
        this.primaryMap = primaryMap;
        this.secondaryMap = secondaryMap;
        this.tertiaryMap = tertiaryMap;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.intent, flags);
        dest.writeMap(this.primaryMap);
        dest.writeMap(this.secondaryMap);
        dest.writeMap(this.tertiaryMap);
    }
}
