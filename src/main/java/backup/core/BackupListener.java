/*
 * Lets a module report a run's progress and then its final result code.
 */
package backup.core;

/**
 * Progress and result of one backup or restore run. Codes: 0 ok, -1 fail, -2 cancel, -3 refused.
 */
public interface BackupListener {
    void onProgress(int progress);

    void onFinish(int code);
}
