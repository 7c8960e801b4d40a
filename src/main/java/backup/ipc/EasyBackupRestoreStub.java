/*
 * Server side of the EasyBackupRestore binder interface. onTransact checks the interface token for
 * each numbered call, reads the arguments in the order the caller wrote them, runs the abstract
 * method a subclass implements, and writes the reply. Callback binders become local objects or
 * proxies through the ProgressCallbackStub and ObserverStub helpers. Boolean results go back as
 * int 1 or 0, while cancel replies with only the no-exception header.
 */
package backup.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

public abstract class EasyBackupRestoreStub extends Binder implements EasyBackupRestore {

    public EasyBackupRestoreStub() {
        // Registering the descriptor lets queryLocalInterface hand back this object directly to
        // callers in the same process.
        attachInterface(this, "com.vivo.easytransfer.IEasyBackupRestore");
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        boolean result;
        switch (code) {
            // The descriptor query needs no token check and no exception header; the reply is just
            // the descriptor string.
            case INTERFACE_TRANSACTION:
                reply.writeString("com.vivo.easytransfer.IEasyBackupRestore");
                return true;
            case 1:
                // enforceInterface must run first, because it consumes the token the caller wrote
                // before the arguments; a mismatched token throws SecurityException.
                data.enforceInterface("com.vivo.easytransfer.IEasyBackupRestore");
                String info = getInfo(data.readInt());
                reply.writeNoException();
                reply.writeString(info);
                return true;
            case 2:
                data.enforceInterface("com.vivo.easytransfer.IEasyBackupRestore");
                result = setInfo(data.readInt(), data.readString());
                reply.writeNoException();
                reply.writeInt(result ? 1 : 0);
                return true;
            case 3:
                data.enforceInterface("com.vivo.easytransfer.IEasyBackupRestore");
                // The leading int is a presence flag: 0 means a null descriptor, anything else
                // means a ParcelFileDescriptor follows. The descriptor must be read before the
                // observer binder to match the write order.
                result = setData(data.readInt() != 0 ? ParcelFileDescriptor.CREATOR.createFromParcel(data) : null, ObserverStub.asObserverInterface(data.readStrongBinder()));
                reply.writeNoException();
                reply.writeInt(result ? 1 : 0);
                return true;
            case 4:
                data.enforceInterface("com.vivo.easytransfer.IEasyBackupRestore");
                result = backup(ProgressCallbackStub.asCallbackInterface(data.readStrongBinder()));
                reply.writeNoException();
                reply.writeInt(result ? 1 : 0);
                return true;
            case 5:
                data.enforceInterface("com.vivo.easytransfer.IEasyBackupRestore");
                result = getData(data.readInt() != 0 ? ParcelFileDescriptor.CREATOR.createFromParcel(data) : null, ObserverStub.asObserverInterface(data.readStrongBinder()));
                reply.writeNoException();
                reply.writeInt(result ? 1 : 0);
                return true;
            case 6:
                data.enforceInterface("com.vivo.easytransfer.IEasyBackupRestore");
                result = restore(ProgressCallbackStub.asCallbackInterface(data.readStrongBinder()));
                reply.writeNoException();
                reply.writeInt(result ? 1 : 0);
                return true;
            case 7:
                data.enforceInterface("com.vivo.easytransfer.IEasyBackupRestore");
                result = backupAsync(ProgressCallbackStub.asCallbackInterface(data.readStrongBinder()));
                reply.writeNoException();
                reply.writeInt(result ? 1 : 0);
                return true;
            case 8:
                data.enforceInterface("com.vivo.easytransfer.IEasyBackupRestore");
                result = restoreAsync(ProgressCallbackStub.asCallbackInterface(data.readStrongBinder()));
                reply.writeNoException();
                reply.writeInt(result ? 1 : 0);
                return true;
            case 9:
                data.enforceInterface("com.vivo.easytransfer.IEasyBackupRestore");
                // The callback binder comes before the int encrypt type, so a caller must write
                // them in that order; for example, callback then 1, not 1 then callback.
                result = backupAsyncWithEncrypt(ProgressCallbackStub.asCallbackInterface(data.readStrongBinder()), data.readInt());
                reply.writeNoException();
                reply.writeInt(result ? 1 : 0);
                return true;
            case 10:
                data.enforceInterface("com.vivo.easytransfer.IEasyBackupRestore");
                result = restoreAsyncWithEncrypt(ProgressCallbackStub.asCallbackInterface(data.readStrongBinder()), data.readInt());
                reply.writeNoException();
                reply.writeInt(result ? 1 : 0);
                return true;
            case 11:
                data.enforceInterface("com.vivo.easytransfer.IEasyBackupRestore");
                // cancel returns nothing, so the reply carries only the no-exception marker and no
                // result int.
                cancel();
                reply.writeNoException();
                return true;
            default:
                // Codes other than the descriptor query and 1 to 11 fall through to Binder's
                // default handling.
                return super.onTransact(code, data, reply, flags);
        }
    }
}
