/*
 * Connects a transfer framework's backup and restore callbacks to MotionTransferManager. doInit
 * must run first, because every other method relies on the mode and manager it stores. Mode 4
 * opens a sender input stream that onRead drains, and mode 5 opens a receiver output stream that
 * doWrite fills. Modes 2 and 3 open nothing, and other modes fail. doBackup and doRestore let the
 * manager gather or apply settings through the listener, then clear its info and report 0 or -1.
 * onClose closes only the stream that belongs to the current mode.
 */
package com.vivo.motionrecognition.easytransfer;

import android.content.Context;

import motion.MotionLog;
import backup.core.BackupListener;
import backup.core.DataBackupRestore;
import motion.transfer.MotionTransferManager;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * <p>数据迁移备份恢复类
 */
public class MotionEasyTransferBackupRestore extends DataBackupRestore {

    private static final String TAG = "MotionEasyTransferBackupRestore";

    private int mode;
    private MotionTransferManager manager;
    private InputStream inputStream = null;
    private OutputStream outputStream = null;
    /**
     * 备份恢复成功的code
     */
    private int backupSuccessCode = 0;
    /**
     * 备份恢复失败的code
     */
    private int failureCode = -1;

    @Override
    public boolean doBackup(BackupListener listener) {
        MotionLog.info(TAG, "onBackup() called with: progressCallBack = [" + listener + "]");
        boolean result = false;
        // Backup without a listener returns false before it reports progress or touches the
        // manager.
        if (listener == null) {
            return result;
        }
        listener.onProgress(0);
        if (null != manager) {
            result = manager.getSettingsTransferInfo(listener);
            // The transfer info is cleared whether gathering succeeded or not.
            manager.clearTransferInfos();
        }
        if (result) {
            listener.onFinish(backupSuccessCode);
        } else {
            listener.onFinish(failureCode);
        }
        MotionLog.error(TAG, "onBackup() result : " + result);
        return result;
    }

    @Override
    public void onClose() {
        MotionLog.error(TAG, "onClose: started");
        super.onClose();
        try {
            // The stream is reset to null after closing, so a repeated onClose does nothing. The
            // early return skips the output check, which only mode 5 needs.
            if (mode == 4 && inputStream != null) {
                inputStream.close();
                inputStream = null;
                return;
            }
            if (mode == 5 && outputStream != null) {
                outputStream.close();
                outputStream = null;
            }
        } catch (Exception e) {
            MotionLog.warnWithThrowable(TAG, "onClose: ", e);
        }
    }

    @Override
    public boolean doInit(Context context, int mode) {
        MotionLog.info(TAG, "onInit() called with: mode = [" + mode + "]");
        this.mode = mode;
        manager = MotionTransferManager.getInstance(context);
        // The mode passed in decides which stream, if any, is opened. An exception while opening
        // is logged and turned into false.
        switch (mode) {
            case 2:
            case 3:
                return true;
            case 4:
                try {
                    inputStream = manager.openSenderInputStream();
                    return true;
                } catch (Exception e) {
                    MotionLog.warnWithThrowable(TAG, "MODE_GET_DATA, onInit: ", e);
                    return false;
                }
            case 5:
                try {
                    outputStream = manager.openReceiverOutputStream();
                    return true;
                } catch (Exception e) {
                    MotionLog.warnWithThrowable(TAG, "MODE_SET_DATA, onInit: ", e);
                    return false;
                }
            default:
                break;
        }
        return false;
    }

    @Override
    public int onRead(byte[] buffer) {
        MotionLog.error(TAG, "onRead: start");
        // With no open stream (a mode other than 4, or a failed init) or a null buffer, this
        // returns -1, the same value InputStream.read uses for end of stream.
        if (inputStream != null && buffer != null) {
            int length;
            try {
                length = inputStream.read(buffer);
            } catch (IOException e) {
                MotionLog.warnWithThrowable(TAG, "onRead: ", e);
                return -1;
            }
            MotionLog.info(TAG, "onRead: length = " + length);
            return length;
        }
        return -1;
    }

    @Override
    public void doReadFinish(int code) {
        MotionLog.info(TAG, "onReadFinish() called with: code = [" + code + "]");
        super.doReadFinish(code);
    }

    @Override
    public boolean doRestore(BackupListener listener) {
        MotionLog.info(TAG, "onRestore() called with: progressCallBack = [" + listener + "]");
        // Unlike backup, restore still goes ahead with a null listener and passes it to the
        // manager unchanged.
        if (listener != null) {
            listener.onProgress(0);
        }
        boolean result = false;
        if (manager != null) {
            result = manager.setSettingsTransferInfo(listener);
            manager.clearTransferInfos();
        }
        if (listener != null) {
            if (result) {
                listener.onFinish(0);
            } else {
                listener.onFinish(-1);
            }
        }
        MotionLog.error(TAG, "onRestore() result : " + result);
        return result;
    }

    @Override
    public void doWrite(byte[] bytes, int off, int len) {
        MotionLog.info(TAG, "onWrite() called with: bytes = [" + bytes + "], off = [" + off + "], len = [" + len + "]");
        if (outputStream != null) {
            try {
                // Each chunk is flushed at once. An IOException is logged and swallowed, so the
                // caller gets no failure signal.
                outputStream.write(bytes, off, len);
                outputStream.flush();
            } catch (IOException e) {
                MotionLog.warnWithThrowable(TAG, "onWrite: ", e);
            }
        }
    }

    @Override
    public void doWriteFinish(int code) {
        MotionLog.info(TAG, "onWriteFinish() called with: code = [" + code + "]");
        super.doWriteFinish(code);
    }
}
