/*
 * Runnable that runs a plain backup with the handler the task holds, reporting progress and finish
 * through the binder's backupListener.
 */
package app.transfer;

import backup.core.DataBackupRestore;
import log.AndroidLog;

class BackupTask implements Runnable {
    final TransferBinder binder;
    // Taken when the binder call creates the task, before another call can replace it.
    final DataBackupRestore dataHandler;

    BackupTask(TransferBinder transferBinder) {
        this.binder = transferBinder;
        this.dataHandler = transferBinder.dataHandler;
    }

    @Override
    public void run() {
        try {
            // A missing handler or a failed check with code 2 ends the task with onFinish(-1) and
            // no backup.
            if (this.dataHandler == null || !this.dataHandler.isAvailable(this.binder.service.getApplicationContext(), 2)) {
                this.binder.backupListener.onFinish(-1);
            } else {
                this.dataHandler.backup(this.binder.backupListener);
            }
        } catch (Exception e) {
            AndroidLog.error("EasyTransferBinder", "error in backupAsync thread ", e);
            this.binder.backupListener.onFinish(-1);
        }
    }
}
