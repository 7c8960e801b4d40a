/*
 * Client-side RestoreObserver that forwards each call over an IBinder. It writes the interface
 * token and argument into pooled Parcels, transacts with code 2 or 3 to match ObserverStub, then
 * reads the reply. If transact returns false and a default observer is set, that observer gets the
 * call instead.
 */
package backup.ipc;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class ObserverProxy implements RestoreObserver {
    /**
     * Shared static fallback read through ObserverStub.getDefaultObserver; while it is null,
     * unhandled transactions just read the reply.
     */
    public static RestoreObserver instance;
    private IBinder remote;

    ObserverProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return this.remote;
    }

    @Override
    public void onBytesTransferred(long bytes) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.vivo.easytransfer.IEasyBackupRestoreObserver");
            data.writeLong(bytes);
            // readException rethrows any exception the remote side wrote into the reply, so remote
            // failures surface here as exceptions.
            if (this.remote.transact(2, data, reply, 0) || ObserverStub.getDefaultObserver() == null) {
                reply.readException();
            } else {
                ObserverStub.getDefaultObserver().onBytesTransferred(bytes);
            }
        } finally {
            // Both Parcels go back to the pool even when transact or readException throws.
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void onFinish(int code) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.vivo.easytransfer.IEasyBackupRestoreObserver");
            data.writeInt(code);
            if (this.remote.transact(3, data, reply, 0) || ObserverStub.getDefaultObserver() == null) {
                reply.readException();
            } else {
                ObserverStub.getDefaultObserver().onFinish(code);
            }
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
