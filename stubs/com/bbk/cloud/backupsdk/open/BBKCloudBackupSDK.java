/*
 * Stand-in for the cloud backup SDK (com.bbk.cloud.backupsdk), which the ROM's cloud app
 * provides: only the members the app calls.
 */
package com.bbk.cloud.backupsdk.open;

/**
 * Keeps the handler the app registers, so that a run (the cloud app's part) can drive its steps.
 */
public final class BBKCloudBackupSDK {
    private static final BBKCloudBackupSDK INSTANCE = new BBKCloudBackupSDK();
    private IBackupRestoreHandler dataHandler;

    private BBKCloudBackupSDK() {
    }

    public static BBKCloudBackupSDK getInstance() {
        return INSTANCE;
    }

    public void registerDataHandler(IBackupRestoreHandler handler) {
        this.dataHandler = handler;
    }

    public IBackupRestoreHandler getDataHandler() {
        return dataHandler;
    }
}
