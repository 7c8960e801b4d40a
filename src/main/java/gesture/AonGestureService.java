/*
 * Defines a Binder interface for a remote gesture service with four calls: start, stop, register a
 * state callback, and enable or disable gestures, each keyed by a string token. Stub.asInterface
 * turns an IBinder into this interface, yielding either a same-process object or a Proxy. Each
 * Proxy method writes the descriptor, then its arguments in a fixed order, and sends a one-way
 * transaction; the receiver must read the fields in exactly that order.
 */
package gesture;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface AonGestureService extends IInterface {

    public static abstract class Stub extends Binder implements AonGestureService {

        private static final String INTERFACE_TOKEN = "com.vivo.globalgesture.IAONGestureService";

        /**
         * Only these numbers travel with a transaction, so they must match the codes the receiving
         * side dispatches on.
         */
        private static final int REGISTER_CALLBACK_TRANSACTION = 2;
        private static final int START_GESTURE_TRANSACTION = 3;
        private static final int STOP_GESTURE_TRANSACTION = 4;
        private static final int SET_GESTURE_ENABLED_TRANSACTION = 5;

        /**
         * Proxy of AonGestureService
         */
        private static class Proxy implements AonGestureService {
            /**
             * Binder that every transaction is sent to; asBinder also returns it.
             */
            private IBinder mRemote;

            Proxy(IBinder iBinder) {
                mRemote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void stopGesture(String token) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    // The descriptor goes first so the receiver can check with enforceInterface
                    // that the parcel belongs to this interface.
                    data.writeInterfaceToken(INTERFACE_TOKEN);
                    data.writeString(token);
                    // FLAG_ONEWAY makes transact return without waiting for the remote method, so
                    // no reply parcel is passed and remote failures are not reported back.
                    mRemote.transact(Stub.STOP_GESTURE_TRANSACTION, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    // Recycling in finally returns the parcel to the pool even when transact
                    // throws RemoteException.
                    data.recycle();
                }
            }

            @Override
            public void startGesture(String token) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(INTERFACE_TOKEN);
                    data.writeString(token);
                    mRemote.transact(Stub.START_GESTURE_TRANSACTION, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void registerCallback(String token, int userId,
                                         int mode, Bundle bundle,
                                         AonGestureStateCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(INTERFACE_TOKEN);
                    data.writeString(token);
                    data.writeInt(userId);
                    data.writeInt(mode);
                    // The bundle is preceded by a 1/0 presence flag, so a null bundle is sent as a
                    // lone 0.
                    ParcelWriter.writeParcelable(data, bundle, 0);
                    // The callback travels as its binder, which lets the service call back into
                    // this process.
                    data.writeStrongInterface(callback);
                    mRemote.transact(Stub.REGISTER_CALLBACK_TRANSACTION, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void setGestureEnabled(String token, boolean isOpen) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(INTERFACE_TOKEN);
                    data.writeString(token);
                    // The boolean is encoded as int 1 for true and 0 for false.
                    data.writeInt(isOpen ? 1 : 0);
                    mRemote.transact(Stub.SET_GESTURE_ENABLED_TRANSACTION, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }
        }

        public Stub() {

        }

        /**
         * Returns null for a null binder. If the binder's local interface is an AonGestureService,
         * that object is used directly with no parceling; otherwise calls go through a Proxy.
         */
        public static AonGestureService asInterface(IBinder binder) {
            if (binder == null)
                return null;
            IInterface iinterface = binder.queryLocalInterface(INTERFACE_TOKEN);
            if (iinterface != null && iinterface instanceof AonGestureService)
                return (AonGestureService) iinterface;
            return new Proxy(binder);
        }

    }

    /**
     * Write parcelable into parcel
     */
    abstract static class ParcelWriter {
        /**
         * Writes 1 followed by the object's own fields, or just 0 for null; the reader must read
         * the int first to learn whether any fields follow.
         */
        private static void writeParcelable(Parcel parcel, Parcelable object, int flags) {
            if (object != null) {
                parcel.writeInt(1);
                object.writeToParcel(parcel, flags);
                return;
            }
            parcel.writeInt(0);
        }
    }

    public void stopGesture(String foregroundString) throws RemoteException;

    public void startGesture(String foregroundString) throws RemoteException;

    public void registerCallback(String foregroundString, int curUser, int mode, Bundle bundle,
                                 AonGestureStateCallback callback) throws RemoteException;

    public void setGestureEnabled(String foregroundString, boolean isOpen) throws RemoteException;

}
