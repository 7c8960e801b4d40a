/*
 * Runnable that runs an encrypted restore in the given mode with the handler the task holds,
 * reporting through the binder's restoreListener.
 */
package app.transfer;

import backup.core.DataBackupRestore;
import log.AndroidLog;

class RestoreEncryptTask implements Runnable {
    final TransferBinder binder;
    // Taken when the binder call creates the task, before another call can replace it.
    final DataBackupRestore dataHandler;
    final int mode;

    RestoreEncryptTask(TransferBinder transferBinder, int mode) {
        this.binder = transferBinder;
        this.dataHandler = transferBinder.dataHandler;
        this.mode = mode;
    }

    @Override
    public void run() {
        try {
            // Availability uses code 3, shared with the plain restore; a missing or unavailable
            // handler ends with onFinish(-1).
            if (this.dataHandler == null || !this.dataHandler.isAvailable(this.binder.service.getApplicationContext(), 3)) {
                this.binder.restoreListener.onFinish(-1);
            } else {
                this.dataHandler.restoreWithEncrypt(this.binder.restoreListener, this.mode);
            }
        } catch (Exception e) {
            AndroidLog.error("EasyTransferBinder", "error in restoreAsyncWithEncrypt ", e);
            this.binder.restoreListener.onFinish(-1);
        }
    }
}
