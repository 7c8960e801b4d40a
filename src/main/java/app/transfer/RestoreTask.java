package app.transfer;

import log.AndroidLog;

/**
 * Runs a plain restore, reporting through backupListener.
 */
class RestoreTask implements Runnable {
    final TransferBinder binder;

    RestoreTask(TransferBinder transferBinder) {
        this.binder = transferBinder;
    }

    @Override
    public void run() {
        try {
            // Availability is checked for 3; if absent, onFinish(-1) is sent instead.
            if (this.binder.dataHandler == null || !this.binder.dataHandler.isAvailable(this.binder.service.getApplicationContext(), 3)) {
                this.binder.backupListener.onFinish(-1);
            } else {
                this.binder.dataHandler.restore(this.binder.backupListener);
            }
        } catch (Exception e) {
            AndroidLog.error("EasyTransferBinder", "error in restoreAsync ", e);
            this.binder.backupListener.onFinish(-1);
        }
    }
}
