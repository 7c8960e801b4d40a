/*
 * Binder observer for setData and getData, reporting a byte count and a finishing code.
 */
package backup.ipc;

import android.os.IInterface;
import android.os.RemoteException;

public interface RestoreObserver extends IInterface {
    void onBytesTransferred(long bytes) throws RemoteException;

    void onFinish(int code) throws RemoteException;
}
