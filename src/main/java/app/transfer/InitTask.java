package app.transfer;

class InitTask implements Runnable {
    final TransferBinder binder;

    InitTask(TransferBinder transferBinder) {
        this.binder = transferBinder;
    }

    /**
     * Calls init only when a handler exists and reports availability for 6; any exception is
     * printed and swallowed.
     */
    @Override
    public void run() {
        try {
            if (this.binder.dataHandler != null && this.binder.dataHandler.isAvailable(this.binder.service.getApplicationContext(), 6)) {
                this.binder.dataHandler.init();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
