/*
 * Runnable that runs a plain restore with the handler the task holds, reporting through the
 * binder's backupListener.
 */
package app.transfer;

import backup.core.DataBackupRestore;
import log.AndroidLog;

class RestoreTask implements Runnable {
    final TransferBinder binder;
    // Taken when the binder call creates the task, before another call can replace it.
    final DataBackupRestore dataHandler;

    RestoreTask(TransferBinder transferBinder) {
        this.binder = transferBinder;
        this.dataHandler = transferBinder.dataHandler;
    }

    @Override
    public void run() {
        try {
            // Checks availability with code 3; a missing or unavailable handler ends with
            // onFinish(-1) and no restore.
            if (this.dataHandler == null || !this.dataHandler.isAvailable(this.binder.service.getApplicationContext(), 3)) {
                this.binder.backupListener.onFinish(-1);
            } else {
                this.dataHandler.restore(this.binder.backupListener);
            }
        } catch (Exception e) {
            AndroidLog.error("EasyTransferBinder", "error in restoreAsync ", e);
            this.binder.backupListener.onFinish(-1);
        }
    }
}
