/*
 * Receiving side of ProgressCallback. onTransact maps code 1 to onProgress and code 4 to onFinish
 * on a subclass, reading the int argument after the interface token. asCallbackInterface converts
 * a binder read by EasyBackupRestoreStub into either the local callback object or a
 * ProgressCallbackProxy.
 */
package backup.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class ProgressCallbackStub extends Binder implements ProgressCallback {

    public ProgressCallbackStub() {
        // Registering the descriptor lets queryLocalInterface return this object in the same
        // process; calls from another process arrive through onTransact.
        attachInterface(this, "com.vivo.easytransfer.IEasyBackupRestoreProgressCallBack");
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case INTERFACE_TRANSACTION:
                reply.writeString("com.vivo.easytransfer.IEasyBackupRestoreProgressCallBack");
                return true;
            case 1:
                // The proxy writes the interface token, then the one argument.
                data.enforceInterface("com.vivo.easytransfer.IEasyBackupRestoreProgressCallBack");
                onProgress(data.readInt());
                reply.writeNoException();
                return true;
            // Finish arrives as code 4, the value ProgressCallbackProxy.onFinish sends; changing
            // one side alone would send finish calls to super.onTransact.
            case 4:
                data.enforceInterface("com.vivo.easytransfer.IEasyBackupRestoreProgressCallBack");
                onFinish(data.readInt());
                reply.writeNoException();
                return true;
            default:
                return super.onTransact(code, data, reply, flags);
        }
    }

    public static ProgressCallback asCallbackInterface(IBinder iBinder) {
        // A null binder gives a null callback, which is then passed unchanged to the backup or
        // restore method.
        if (iBinder == null) {
            return null;
        }
        IInterface localInterface = iBinder.queryLocalInterface("com.vivo.easytransfer.IEasyBackupRestoreProgressCallBack");
        // A binder from another process has no local interface, so calls to it go through a proxy
        // that transacts.
        if (localInterface == null || !(localInterface instanceof ProgressCallback)) {
            return new ProgressCallbackProxy(iBinder);
        }
        return (ProgressCallback) localInterface;
    }

    /**
     * Exposes the static on ProgressCallbackProxy that proxies fall back to when transact returns
     * false.
     */
    public static ProgressCallback getDefaultCallback() {
        return ProgressCallbackProxy.defaultCallback;
    }
}
