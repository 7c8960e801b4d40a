package app.transfer;

import log.AndroidLog;

/**
 * Runs a plain backup through backupListener.
 */
class BackupTask implements Runnable {
    final TransferBinder binder;

    BackupTask(TransferBinder transferBinder) {
        this.binder = transferBinder;
    }

    @Override
    public void run() {
        try {
            // A missing or unavailable handler finishes with -1 and backup is not started.
            if (this.binder.dataHandler == null || !this.binder.dataHandler.isAvailable(this.binder.service.getApplicationContext(), 2)) {
                this.binder.backupListener.onFinish(-1);
            } else {
                this.binder.dataHandler.backup(this.binder.backupListener);
            }
        } catch (Exception e) {
            AndroidLog.error("EasyTransferBinder", "error in backupAsync thread ", e);
            this.binder.backupListener.onFinish(-1);
        }
    }
}
