/*
 * Lazily creates one shared store on top of MotionTransferManager. It builds the backup and
 * restore file paths from the app's files directory plus fixed XML names.
 */
package app.backup;

import android.content.Context;

import java.io.File;

import motion.transfer.MotionTransferManager;

public class SettingsConfigStore extends MotionTransferManager {
	private static SettingsConfigStore instance2;

	private SettingsConfigStore(Context context) {
		super(context);
	}

	/**
	 * Not synchronized: the first non-null context creates the instance and later contexts are
	 * ignored, while a null context before creation returns null.
	 */
	public static SettingsConfigStore getInstance2(Context context) {
		if (instance2 == null && context != null) {
			instance2 = new SettingsConfigStore(context);
		}
		return instance2;
	}

	@Override
	public String getReceiverFileName() {
		return "settings_bbk_cloud_restore.xml";
	}

	@Override
	public String getSenderFileName() {
		return "settings_bbk_cloud_backup.xml";
	}

	public String getBackupFilePath() {
		return MotionTransferManager.appContext.getFilesDir() + File.separator
				+ getSenderFileName();
	}

	public String getRestoreFilePath() {
		return MotionTransferManager.appContext.getFilesDir() + File.separator
				+ getReceiverFileName();
	}

}
