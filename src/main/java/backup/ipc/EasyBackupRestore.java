/*
 * Binder interface whose methods EasyBackupRestoreStub calls for incoming transactions. Backup and
 * restore runs report through ProgressCallback, and setData and getData take a file descriptor and
 * report through RestoreObserver.
 */
package backup.ipc;

import android.os.IInterface;
import android.os.ParcelFileDescriptor;

public interface EasyBackupRestore extends IInterface {
    boolean backupAsync(ProgressCallback callback);

    void cancel();

    boolean setInfo(int state, String info);

    String getInfo(int type);

    boolean restore(ProgressCallback callback);

    boolean restoreAsync(ProgressCallback callback);

    boolean backup(ProgressCallback callback);

    boolean backupAsyncWithEncrypt(ProgressCallback callback, int encryptType);

    /**
     * The descriptor may be null, because the stub passes null when the caller's presence flag is
     * 0.
     */
    boolean setData(ParcelFileDescriptor fileDescriptor, RestoreObserver observer);

    boolean getData(ParcelFileDescriptor fileDescriptor, RestoreObserver observer);

    boolean restoreAsyncWithEncrypt(ProgressCallback callback, int encryptType);
}
