/*
 * Connects a settings backup to the cloud backup SDK's IBackupRestoreHandler callbacks, built
 * around module id 121101. On backup, onInitBackup fetches the file path from SettingsConfigStore,
 * onGetUploadAttachmentInBackup offers that file as an attachment, and onBackup streams a fixed
 * two-byte payload. On restore, onInitRestore deletes any old restore file,
 * onGetDownloadAttachmentInRestore points each download at that path, and onDataWriteAfterRestore
 * calls the store afterwards.
 */
package app.backup;

import android.content.Context;
import android.text.TextUtils;

import com.bbk.cloud.backupsdk.commondatabean.config.SubModuleBackupConfig;
import com.bbk.cloud.backupsdk.commondatabean.config.SubModuleRestoreConfig;
import com.bbk.cloud.backupsdk.commondatabean.data.AttachmentInfo;
import com.bbk.cloud.backupsdk.commondatabean.data.DataCompatInfo;
import com.bbk.cloud.backupsdk.commondatabean.data.DataSummaryInfo;
import com.bbk.cloud.backupsdk.open.BackupAttachmentInfoCallback;
import com.bbk.cloud.backupsdk.open.BackupConfigCallback;
import com.bbk.cloud.backupsdk.open.BackupDataSummaryCallback;
import com.bbk.cloud.backupsdk.open.IBackupRestoreHandler;
import com.bbk.cloud.backupsdk.open.RestoreAttachmentInfoCallback;
import com.bbk.cloud.backupsdk.open.RestoreConfigCallback;
import com.bbk.cloud.backupsdk.open.ResultCallBack;
import com.vivo.motionrecognition.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import motion.MotionLog;

public class BackupRestoreHandler implements IBackupRestoreHandler {
	private static final String TAG = "a";
	private static final byte[] PLACEHOLDER_BYTES = "[]".getBytes();
	/**
	 * Set only by onInitBackup, and left empty when the store reports no transfer info; it stays
	 * null if onInitBackup never ran.
	 */
	private String backupFilePath;
	private Context context;
	/**
	 * Fixed at construction; onInitRestore deletes this file, and every restore attachment is
	 * directed to it.
	 */
	private final String restoreFilePath;
    /**
     * Counts the payload bytes already handed out across successive onBackup calls, and goes back
     * to 0 once the payload is exhausted.
     */
    private int backupPosition;

    public BackupRestoreHandler(Context context) {
		this.context = context;
		this.restoreFilePath = SettingsConfigStore.getInstance2(context)
                .getRestoreFilePath();
        MotionLog.info(TAG, "initial");
	}

    /**
     * Called repeatedly to fill resultBytes, returning the number of bytes written or -1 when
     * nothing remains. For 121101 with a 4096-byte buffer, the first call copies the two bytes of
     * "[]", moves backupPosition to 2 and returns 2. The second call sees 2 >= 2, resets the
     * position to 0 and returns -1, so the next backup starts over. Other ids get 2 back with the
     * buffer untouched.
     */
    @Override
    public int onBackup(int moduleId, byte[] resultBytes) {
        MotionLog.info(TAG, "onBackup begin moduleId == " + moduleId
                + "|" + resultBytes.length);
        long startMs = System.currentTimeMillis();
        byte[] bytes = PLACEHOLDER_BYTES;
        int backupLen = bytes.length;
        if (moduleId == 121101) {
            if (backupPosition >= backupLen) {
                MotionLog.info(TAG, "onBackup finish:" + (System.currentTimeMillis() - startMs));
                backupPosition = 0;
                return -1;

            }
            // Caps the copy at the caller's buffer size so that arraycopy cannot overrun it.
            backupLen = Math.min(resultBytes.length,  backupLen);
            System.arraycopy(bytes, 0, resultBytes, 0, backupLen);
            backupPosition += backupLen;
            MotionLog.info(TAG, "onBackup mReadBackupPosition:" + backupPosition);

        }
        MotionLog.info(TAG, "onBackup end:" + (System.currentTimeMillis() - startMs));
        return backupLen;
    }

	/**
	 * Calls the store's setSettingsTransferInfo with null and logs its boolean result, then
	 * reports 1 to the SDK whatever that result was.
	 */
	@Override
	public void onDataWriteAfterRestore(int moduleId, ResultCallBack resultCallBack) {
		MotionLog.info(TAG, "onDataWriteAfterRestore begin" +
                " moduleId == " + moduleId);
        long startMs = System.currentTimeMillis();
        boolean result = SettingsConfigStore.getInstance2(context)
                .setSettingsTransferInfo(null);
        MotionLog.info(TAG, "onDataWriteAfterRestore setSettingsTransferInfo:" + result);
        resultCallBack.onFinish(1);
        MotionLog.info(TAG, "onDataWriteAfterRestore end:" + (System.currentTimeMillis() - startMs));
	}

	/**
	 * Declares one backup submodule with biz tag WP_MOTION, named from the app_name string and
	 * tied to this package.
	 */
	@Override
	public void onGetConfigForBackup(BackupConfigCallback backupConfigCallback) {
        MotionLog.info(TAG, "onGetConfigForBackup");

        List<SubModuleBackupConfig> subModuleBackupConfigList = new ArrayList<>();
        subModuleBackupConfigList.add(new SubModuleBackupConfig.Builder()
                .setModuleId(121101)
                .setBizTag("WP_MOTION")
                .setModuleName(context.getResources().getString(R.string.app_name))
                .setSupportCode(1)
                .setPkgName(context.getPackageName())
                .build());
        backupConfigCallback.onConfigFinish(subModuleBackupConfigList);
	}

	/**
	 * Builds the same restore config for every moduleId and ignores the summary.
	 */
	@Override
	public void onGetConfigForRestore(int moduleId, DataSummaryInfo dataSummaryInfo, RestoreConfigCallback restoreConfigCallback) {
        MotionLog.info(TAG, "onGetConfigForRestore moduleId == " + moduleId);
        restoreConfigCallback.onConfigFinish(new SubModuleRestoreConfig.Builder()
                .setModuleId(121101)
                .setModuleName(context.getResources().getString(R.string.app_name))
                .setSupportCode(1)
                .build());
	}

	/**
	 * The copied list holds the SDK's own AttachmentInfo objects, so setting the path also changes
	 * the caller's entries. Every attachment gets the same target, restoreFilePath. For other
	 * module ids the callback is never invoked.
	 */
	@Override
	public void onGetDownloadAttachmentInRestore(int moduleId, List list, RestoreAttachmentInfoCallback restoreAttachmentInfoCallback) {
        MotionLog.info(TAG, "onGetDownloadAttachmentInRestore begin" +
                " moduleId == " + moduleId);
        long startMs = System.currentTimeMillis();

        if (moduleId == 121101) {
            List<AttachmentInfo> needDownloadList = new ArrayList<>(list);
            MotionLog.info(TAG, "onGetDownloadAttachmentInRestore" +
                    " needDownloadList:" + needDownloadList.size());
            for (AttachmentInfo attachment : needDownloadList) {
                attachment.setDownloadAttachmentAbsPath(restoreFilePath);
            }
            restoreAttachmentInfoCallback.onAttachmentInfoFinish(needDownloadList);
        }
        MotionLog.info(TAG, "onGetDownloadAttachmentInRestore end:"
                + (System.currentTimeMillis() - startMs));
	}

	/**
	 * For 121101 it reports one item of 12288 bytes with an attachment and resolve version 1000;
	 * any other id gets a null summary.
	 */
	@Override
	public void onGetSummaryForBackup(int moduleId, BackupDataSummaryCallback backupDataSummaryCallback) {
        MotionLog.info(TAG, "onGetSummaryForBackup moduleId == " + moduleId);

        DataSummaryInfo dataSummaryInfo = null;
        if (moduleId == 121101) {
            DataCompatInfo dataCompatInfo = new DataCompatInfo.Builder().setResolveVersion(1000).build();
            dataSummaryInfo = new DataSummaryInfo.Builder()
                    .setModuleId(121101)
                    .setHasAttachment(true)
                    .setDataCount(1)
                    .setDataSize(12288L)
                    .setDataCompatInfo(dataCompatInfo)
                    .build();
        }
        backupDataSummaryCallback.onDataSummaryFinish(dataSummaryInfo);

	}

	/**
	 * Offers the file found by onInitBackup as the only attachment, so onInitBackup must run
	 * first. An empty or null path yields an empty list.
	 */
	@Override
	public void onGetUploadAttachmentInBackup(int moduleId, BackupAttachmentInfoCallback backupAttachmentInfoCallback) {
        MotionLog.info(TAG, "onGetUploadAttachmentInBackup begin moduleId == "
                + moduleId + "|" + backupFilePath);
        long startMs = System.currentTimeMillis();

        List<AttachmentInfo> attachmentInfoList = new ArrayList<>();
        if (moduleId == 121101 && !TextUtils.isEmpty(backupFilePath)) {
            File backupFile = new File(backupFilePath);
            if (!backupFile.exists()) {
                MotionLog.info(TAG, "onGetUploadAttachmentInBackup failed:"
                        + " backupFile not exists!");
                // Returning here skips onAttachmentFinish entirely, unlike the empty-path case.
                return;
            }
            AttachmentInfo attachmentInfo = new AttachmentInfo();
            attachmentInfo.setAttachmentName(backupFile.getName());
            attachmentInfo.setAttachmentAbsPath(backupFile.getAbsolutePath());
            attachmentInfo.setAttachmentSize(backupFile.length());

            attachmentInfoList.add(attachmentInfo);
        }
        backupAttachmentInfoCallback.onAttachmentFinish(attachmentInfoList);
        MotionLog.info(TAG, "onGetUploadAttachmentInBackup end:"
                + (System.currentTimeMillis() - startMs));
	}

	@Override
	public void onInitBackup(int moduleId, ResultCallBack resultCallBack) {
        MotionLog.info(TAG, "onInitBackup begin moduleId == " + moduleId);
        long startMs = System.currentTimeMillis();

        if (moduleId == 121101) {
            MotionLog.info(TAG, "onInitBackup begin");
            // Cleared first, so a path from an earlier backup is not reused when the store now
            // reports false.
            backupFilePath = "";
            boolean transferInfoWritten = SettingsConfigStore.getInstance2(context)
                    .getSettingsTransferInfo(null);
            MotionLog.info(TAG, "onInitBackup getSettingsTransferInfo:"
                    + transferInfoWritten);
            if (transferInfoWritten) {
                backupFilePath = SettingsConfigStore.getInstance2(context)
                        .getBackupFilePath();
            }
        }
        resultCallBack.onFinish(1);
        MotionLog.info(TAG, "onInitBackup end:" + (System.currentTimeMillis() - startMs));
	}

	/**
	 * Clears any leftover file before the download targets the same path. The delete result is
	 * only logged, and the callback always gets 1.
	 */
	@Override
	public void onInitRestore(int moduleId, ResultCallBack resultCallBack) {
        MotionLog.info(TAG, "onInitRestore moduleId == " + moduleId);
        File restoreFile = new File(restoreFilePath);
        if (restoreFile.exists()) {
            MotionLog.info(TAG, "onInitRestore delete mRestoreFilePath:"
                    + restoreFile.delete());
        }
        resultCallBack.onFinish(1);
	}

	/**
	 * Only logs the module id, offset and length of each chunk; the data itself is not stored.
	 */
	@Override
	public void onRestore(int moduleId, byte[] data, int offset, int length) {
		MotionLog.info(TAG, "onRestore moduleId == " + moduleId + "|" + offset + "|" + length);
	}
}
