package app.transfer;

import backup.core.DataBackupRestore;

class InitTask implements Runnable {
    final TransferBinder binder;
    // Taken when the binder call creates the task, before another call can replace it.
    final DataBackupRestore dataHandler;

    InitTask(TransferBinder transferBinder) {
        this.binder = transferBinder;
        this.dataHandler = transferBinder.dataHandler;
    }

    /**
     * Calls init only when a handler exists and reports availability for 6; any exception is
     * printed and swallowed.
     */
    @Override
    public void run() {
        try {
            if (this.dataHandler != null && this.dataHandler.isAvailable(this.binder.service.getApplicationContext(), 6)) {
                this.dataHandler.init();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
