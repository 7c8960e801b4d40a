/*
 * Base handler whose public steps forward to the do* hooks. A module supplies doInit, doBackup and
 * doRestore, and may override the stream hooks. isAvailable runs init for the mode before any
 * work. backup and restore discard the hook's boolean. The encrypted variants, getInfo, setInfo
 * and onRead answer with fixed failure values unless a module overrides them.
 */
package backup.core;

import android.content.Context;

/**
 * Handler named by the transfer service's meta-data and created with its public no-arg
 * constructor. The binder calls the public steps; each step runs the matching hook, which a
 * module overrides. Modes: 0 getInfo, 1 setInfo, 2 backup, 3 restore, 4 send stream, 5 receive
 * stream, 6 cancel.
 */
public abstract class DataBackupRestore {

    public DataBackupRestore() {
    }

    /**
     * Returns doInit's answer unchanged, so a false from the module is what isAvailable reports
     * for the mode.
     */
    public boolean init(Context context, int mode) {
        return doInit(context, mode);
    }

    /**
     * Cancel hook, run after isAvailable(context, 6). Nothing to stop by default.
     */
    public void init() {
    }

    /**
     * Prepares the handler for the mode, so the asynchronous tasks work on a fresh handler too.
     */
    public boolean isAvailable(Context context, int mode) {
        return init(context, mode);
    }

    public boolean onBackup(BackupListener listener) {
        return doBackup(listener);
    }

    public boolean onRestore(BackupListener listener) {
        return doRestore(listener);
    }

    /**
     * Unlike onBackup, this discards the boolean, so the outcome reaches the caller only through
     * the listener's onFinish.
     */
    public void backup(BackupListener listener) {
        onBackup(listener);
    }

    public void restore(BackupListener listener) {
        onRestore(listener);
    }

    /**
     * No module implements encryption, so the encrypted runs fail.
     */
    public void backupWithEncrypt(FinishCallback callback, int encryptType) {
        callback.onFinish(-1);
    }

    public void restoreWithEncrypt(FinishCallback callback, int encryptType) {
        callback.onFinish(-1);
    }

    /**
     * By default there is no info to give: null here, and false from setInfo.
     */
    public String getInfo(int type) {
        return null;
    }

    public boolean setInfo(int state, String info) {
        return false;
    }

    /**
     * Fills buffer with the next bytes to send; -1 ends the stream.
     */
    public int onRead(byte[] buffer) {
        // Returning -1 at once means a module that does not override this sends an empty stream.
        return -1;
    }

    public void onReadFinish(int code) {
        doReadFinish(code);
    }

    public void onWrite(byte[] bytes, int off, int len) {
        doWrite(bytes, off, len);
    }

    public void onWriteFinish(int code) {
        doWriteFinish(code);
    }

    public void onClose() {
    }

    public abstract boolean doInit(Context context, int mode);

    public abstract boolean doBackup(BackupListener listener);

    public abstract boolean doRestore(BackupListener listener);

    public void doWrite(byte[] bytes, int off, int len) {
    }

    public void doReadFinish(int code) {
    }

    public void doWriteFinish(int code) {
    }
}
