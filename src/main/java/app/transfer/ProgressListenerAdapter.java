/*
 * Relays backup progress and finish codes to the binder's callback, reading the field again for
 * each event.
 */
package app.transfer;

import android.os.RemoteException;

import backup.core.BackupListener;
import log.AndroidLog;

class ProgressListenerAdapter implements BackupListener {
    final TransferBinder binder;

    ProgressListenerAdapter(TransferBinder transferBinder) {
        this.binder = transferBinder;
    }

    @Override
    public void onProgress(int progress) {
        // No callback means the progress value is dropped; a RemoteException is logged, so the
        // caller keeps running.
        if (this.binder.callback != null) {
            try {
                this.binder.callback.onProgress(progress);
            } catch (RemoteException e) {
                AndroidLog.warn("EasyTransferBinder", "progressCallBack onStart() called with: code = [" + progress + "]. ", e);
            }
        }
    }

    @Override
    public void onFinish(int code) {
        // Same null check and logging as onProgress, applied to the finish code.
        if (this.binder.callback != null) {
            try {
                this.binder.callback.onFinish(code);
            } catch (RemoteException e) {
                AndroidLog.warn("EasyTransferBinder", "onFinish() called with: code = [" + code + "]. ", e);
            }
        }
    }
}
