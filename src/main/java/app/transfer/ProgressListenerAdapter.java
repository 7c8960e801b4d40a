package app.transfer;

import android.os.RemoteException;

import backup.core.BackupListener;
import log.AndroidLog;

/**
 * Forwards backup progress to the remote callback when one is set.
 */
class ProgressListenerAdapter implements BackupListener {
    final TransferBinder binder;

    ProgressListenerAdapter(TransferBinder transferBinder) {
        this.binder = transferBinder;
    }

    @Override
    public void onProgress(int i) {
        // With no callback the event is dropped.
        if (this.binder.callback != null) {
            try {
                this.binder.callback.onProgress(i);
            } catch (RemoteException e) {
                AndroidLog.warn("EasyTransferBinder", "progressCallBack onStart() called with: code = [" + i + "]. ", e);
            }
        }
    }

    @Override
    public void onFinish(int i) {
        if (this.binder.callback != null) {
            try {
                this.binder.callback.onFinish(i);
            } catch (RemoteException e) {
                AndroidLog.warn("EasyTransferBinder", "onFinish() called with: code = [" + i + "]. ", e);
            }
        }
    }
}
