/*
 * Binder callback handed to the backup and restore calls, receiving progress and a finish code.
 */
package backup.ipc;

import android.os.IInterface;
import android.os.RemoteException;

public interface ProgressCallback extends IInterface {
    void onProgress(int progress) throws RemoteException;

    void onFinish(int errorCode) throws RemoteException;
}
