/*
 * Stand-in for the cloud backup SDK (com.bbk.cloud.backupsdk), which the ROM's cloud app
 * provides: only the members the app calls.
 */
package com.bbk.cloud.backupsdk.open;

import com.bbk.cloud.backupsdk.commondatabean.data.AttachmentInfo;
import com.bbk.cloud.backupsdk.commondatabean.data.DataSummaryInfo;

import java.util.List;

/**
 * A module's backup and restore steps, called by the cloud app in this order. Backup: config,
 * summary, init, data (until -1), upload attachments. Restore: config, init, download
 * attachments, data, write after restore.
 */
public interface IBackupRestoreHandler {
    void onGetConfigForBackup(BackupConfigCallback callback);

    void onGetSummaryForBackup(int moduleId, BackupDataSummaryCallback callback);

    void onInitBackup(int moduleId, ResultCallBack callback);

    int onBackup(int moduleId, byte[] buffer);

    void onGetUploadAttachmentInBackup(int moduleId, BackupAttachmentInfoCallback callback);

    void onGetConfigForRestore(int moduleId, DataSummaryInfo summary, RestoreConfigCallback callback);

    void onInitRestore(int moduleId, ResultCallBack callback);

    void onGetDownloadAttachmentInRestore(int moduleId, List<AttachmentInfo> attachments, RestoreAttachmentInfoCallback callback);

    void onRestore(int moduleId, byte[] data, int offset, int length);

    void onDataWriteAfterRestore(int moduleId, ResultCallBack callback);
}
