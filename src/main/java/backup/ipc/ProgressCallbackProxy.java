/*
 * Client-side ProgressCallback that sends calls across an IBinder, using code 1 for progress and
 * code 4 for finish to match ProgressCallbackStub. It fills pooled Parcels with the interface
 * token and the int argument, transacts, then reads the reply for a remote exception. If transact
 * reports the code unhandled and a default callback exists, that callback receives the call
 * instead.
 */
package backup.ipc;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class ProgressCallbackProxy implements ProgressCallback {
    /**
     * Static fallback read through ProgressCallbackStub.getDefaultCallback; a null value disables
     * the fallback.
     */
    public static ProgressCallback defaultCallback;
    private IBinder remote;

    ProgressCallbackProxy(IBinder iBinder) {
        this.remote = iBinder;
    }

    @Override
    public void onProgress(int progress) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.vivo.easytransfer.IEasyBackupRestoreProgressCallBack");
            data.writeInt(progress);
            // Flags 0 make this a two-way call that waits for the remote reply before
            // readException runs.
            boolean handled = this.remote.transact(1, data, reply, 0);
            if (handled || ProgressCallbackStub.getDefaultCallback() == null) {
                reply.readException();
            } else {
                ProgressCallbackStub.getDefaultCallback().onProgress(progress);
            }
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public IBinder asBinder() {
        return this.remote;
    }

    @Override
    public void onFinish(int errorCode) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.vivo.easytransfer.IEasyBackupRestoreProgressCallBack");
            data.writeInt(errorCode);
            // Finish uses code 4, not 2, and must stay equal to the case in
            // ProgressCallbackStub.onTransact.
            boolean handled = this.remote.transact(4, data, reply, 0);
            if (handled || ProgressCallbackStub.getDefaultCallback() == null) {
                reply.readException();
            } else {
                ProgressCallbackStub.getDefaultCallback().onFinish(errorCode);
            }
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
