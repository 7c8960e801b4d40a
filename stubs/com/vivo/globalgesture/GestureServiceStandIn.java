// Stand-in for the global gesture service of the com.vivo.upslide app
// (com.vivo.globalgesture.GlobalGestureService, binder interface com.vivo.globalgesture.IAONGestureService),
// which the ROM ships as a separate app. It speaks the wire protocol of gesture.AonGestureService and
// reports states through the registered gesture.AonGestureStateCallback binder.
package com.vivo.globalgesture;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

public class GestureServiceStandIn extends Binder {
    public static final String PACKAGE = "com.vivo.upslide";
    public static final String SERVICE_CLASS = "com.vivo.globalgesture.GlobalGestureService";
    private static final String DESCRIPTOR = "com.vivo.globalgesture.IAONGestureService";
    private static final String CALLBACK_DESCRIPTOR = "com.vivo.globalgesture.IAONGestureStateCallback";

    private static GestureServiceStandIn current;

    private IBinder callback;
    private boolean gestureEnabled;
    private final List<String> calls = new ArrayList<>();

    /** A fresh service, also kept as {@link #current()} for the run that steps it. */
    public static GestureServiceStandIn newInstance() {
        current = new GestureServiceStandIn();
        return current;
    }

    public static GestureServiceStandIn current() {
        return current;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code < 2 || code > 5) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(DESCRIPTOR);
        String token = data.readString();
        switch (code) {
            case 2: // registerCallback(token, userId, mode, Bundle, callback)
                int user = data.readInt();
                int mode = data.readInt();
                if (data.readInt() != 0) {
                    Bundle.CREATOR.createFromParcel(data);
                }
                callback = data.readStrongBinder();
                calls.add("registerCallback " + token + " " + user + " " + mode);
                break;
            case 3:
                calls.add("startGesture " + token);
                break;
            case 4:
                calls.add("stopGesture " + token);
                break;
            default: // 5: setGestureEnabled(token, enabled)
                gestureEnabled = data.readInt() != 0;
                calls.add("setGestureEnabled " + token + " " + gestureEnabled);
                break;
        }
        return true;
    }

    /** Reports one recognition result: static gesture, dynamic gesture and static position. */
    public void pushState(int sGestureState, int dGestureState, int sGesturePosition) {
        if (callback == null) {
            throw new IllegalStateException("no callback registered");
        }
        Bundle bundle = new Bundle();
        bundle.putInt("sGestureState", sGestureState);
        bundle.putInt("dGestureState", dGestureState);
        bundle.putInt("sGesturePosition", sGesturePosition);
        Parcel data = Parcel.obtain();
        try {
            data.writeInterfaceToken(CALLBACK_DESCRIPTOR);
            data.writeInt(1);
            bundle.writeToParcel(data, 0);
            callback.transact(2, data, null, IBinder.FLAG_ONEWAY);
        } catch (RemoteException e) {
            throw new IllegalStateException(e);
        } finally {
            data.recycle();
        }
    }

    public boolean hasCallback() {
        return callback != null;
    }

    public boolean isGestureEnabled() {
        return gestureEnabled;
    }

    /** The calls received so far, oldest first, e.g. "startGesture com.vivo.motionrecognition". */
    public List<String> getCalls() {
        return calls;
    }
}
