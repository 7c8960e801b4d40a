package app.transfer;

import log.AndroidLog;

/**
 * Runs an encrypted restore with the given mode, reporting through restoreListener.
 */
class RestoreEncryptTask implements Runnable {
    final TransferBinder binder;
    final int mode;

    RestoreEncryptTask(TransferBinder transferBinder, int i) {
        this.binder = transferBinder;
        this.mode = i;
    }

    @Override
    public void run() {
        try {
            // Availability is checked for 3; if absent, onFinish(-1) is sent instead.
            if (this.binder.dataHandler == null || !this.binder.dataHandler.isAvailable(this.binder.service.getApplicationContext(), 3)) {
                this.binder.restoreListener.onFinish(-1);
            } else {
                this.binder.dataHandler.restoreWithEncrypt(this.binder.restoreListener, this.mode);
            }
        } catch (Exception e) {
            AndroidLog.error("EasyTransferBinder", "error in restoreAsyncWithEncrypt ", e);
            this.binder.restoreListener.onFinish(-1);
        }
    }
}
