/*
 * Receives the single result code of backupWithEncrypt or restoreWithEncrypt.
 */
package backup.core;

/**
 * Result of an encrypted backup or restore run, with the same codes as BackupListener.
 */
public interface FinishCallback {
    void onFinish(int code);
}
