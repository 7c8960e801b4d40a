package backup.ipc;

import android.os.IInterface;
import android.os.ParcelFileDescriptor;

/**
 * Transaction codes and parcel order are fixed in EasyBackupRestoreStub, so any change to a
 * signature must be made there too.
 */
public interface EasyBackupRestore extends IInterface {
    boolean addCallback(ProgressCallback callback);

    void cancel();

    boolean checkPermission(int playerId, String operation);

    String queryStatus(int playerId);

    boolean hasCallback(ProgressCallback callback);

    boolean attachCallback(ProgressCallback callback);

    boolean removeCallback(ProgressCallback callback);

    boolean setProgressListener(ProgressCallback listener, int threshold);

    /**
     * fileDescriptor and observer may be null when the remote caller sent none.
     */
    boolean startBackup(ParcelFileDescriptor fileDescriptor, RestoreObserver observer);

    boolean startRestore(ParcelFileDescriptor fileDescriptor, RestoreObserver observer);

    boolean updateProgress(ProgressCallback callback, int progress);
}
