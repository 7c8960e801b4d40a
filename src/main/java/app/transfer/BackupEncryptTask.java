/*
 * Runnable that runs an encrypted backup in the given mode using the handler the task holds. It
 * reports -1 through the binder's restoreListener when that handler is missing, unavailable or
 * throws.
 */
package app.transfer;

import backup.core.DataBackupRestore;
import log.AndroidLog;

class BackupEncryptTask implements Runnable {
    final TransferBinder binder;
    // Taken when the binder call creates the task, before another call can replace it.
    final DataBackupRestore dataHandler;
    final int mode;

    BackupEncryptTask(TransferBinder transferBinder, int mode) {
        this.binder = transferBinder;
        this.dataHandler = transferBinder.dataHandler;
        this.mode = mode;
    }

    @Override
    public void run() {
        try {
            // Availability is checked with code 2, the same code the plain backup task uses.
            if (this.dataHandler == null || !this.dataHandler.isAvailable(this.binder.service.getApplicationContext(), 2)) {
                this.binder.restoreListener.onFinish(-1);
                return;
            }
            AndroidLog.debug("EasyTransferBinder", "dataBackupRestore.onBackup");
            this.dataHandler.backupWithEncrypt(this.binder.restoreListener, this.mode);
        } catch (Exception e) {
            AndroidLog.error("EasyTransferBinder", "error in backupAsyncWithEncrypt thread ", e);
            this.binder.restoreListener.onFinish(-1);
        }
    }
}
