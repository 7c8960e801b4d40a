/*
 * Receiving side of RestoreObserver. onTransact decodes codes 2 and 3, as written by
 * ObserverProxy, into onBytesTransferred and onFinish calls on a subclass. asObserverInterface
 * turns a binder read from a Parcel into a usable observer: the local object when it lives in this
 * process, or an ObserverProxy wrapper otherwise.
 */
package backup.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class ObserverStub extends Binder implements RestoreObserver {

    public ObserverStub() {
        // Registering the descriptor lets queryLocalInterface return this object in the same
        // process; calls from another process arrive through onTransact.
        attachInterface(this, "com.vivo.easytransfer.IEasyBackupRestoreObserver");
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case INTERFACE_TRANSACTION:
                reply.writeString("com.vivo.easytransfer.IEasyBackupRestoreObserver");
                return true;
            case 2:
                // The proxy writes the interface token, then the one argument.
                data.enforceInterface("com.vivo.easytransfer.IEasyBackupRestoreObserver");
                onBytesTransferred(data.readLong());
                reply.writeNoException();
                return true;
            // Code 3 carries the finish code as an int, read after the token just like the byte
            // count in code 2.
            case 3:
                data.enforceInterface("com.vivo.easytransfer.IEasyBackupRestoreObserver");
                onFinish(data.readInt());
                reply.writeNoException();
                return true;
            default:
                return super.onTransact(code, data, reply, flags);
        }
    }

    public static RestoreObserver asObserverInterface(IBinder iBinder) {
        // A null binder yields a null observer, which EasyBackupRestoreStub passes straight into
        // setData or getData.
        if (iBinder == null) {
            return null;
        }
        IInterface localInterface = iBinder.queryLocalInterface("com.vivo.easytransfer.IEasyBackupRestoreObserver");
        // The instanceof check keeps a local object registered under this descriptor but of
        // another type from being cast; such a binder is wrapped in a proxy instead.
        if (localInterface == null || !(localInterface instanceof RestoreObserver)) {
            return new ObserverProxy(iBinder);
        }
        return (RestoreObserver) localInterface;
    }

    /**
     * Returns the static held on ObserverProxy; proxies consult it only when transact reports a
     * code as unhandled.
     */
    public static RestoreObserver getDefaultObserver() {
        return ObserverProxy.instance;
    }
}
