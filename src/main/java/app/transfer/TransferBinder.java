/*
 * Binder endpoint for a backup and restore interface. Every entry point first runs initModule2,
 * which identifies the caller by uid, checks its signing hash against the allow list and, on
 * success, creates a new DataBackupRestore from a class named in this service's meta-data. Async
 * calls hand the work to a task thread, backup and restore run it inline, and getData and setData
 * stream bytes over a pipe as length-prefixed chunks. Outcomes are reported as 0 for success, -1
 * for failure, -2 for cancellation and -3 for a refused caller. setService must run before any
 * call, since initModule2 uses the service.
 */
package app.transfer;

import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.BaseBundle;
import android.os.Binder;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.text.TextUtils;

import com.vivo.easytransfer.service.EasyTransferService;

import backup.core.BackupListener;
import backup.core.DataBackupRestore;
import backup.core.FinishCallback;
import backup.ipc.EasyBackupRestoreStub;
import backup.ipc.ProgressCallback;
import backup.ipc.RestoreObserver;
import log.AndroidLog;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Each instance is one binder; the fields below are shared by every call arriving on it, and those
 * calls can run on different binder threads at the same time.
 */
public class TransferBinder extends EasyBackupRestoreStub {

    /**
     * Replaced by a fresh instance on every successful initModule2. Each call and task takes the
     * instance its own initModule2 made into a local or a field of its own, so a concurrent call
     * (such as cancel) cannot swap the handler under a running transfer.
     */
    DataBackupRestore dataHandler = null;
    /**
     * Read before each chunk in getData and setData; once it is true the loop stops, and the
     * transfer finishes with -2 on both the handler and the observer.
     */
    public boolean cancelled = false;
    /**
     * Buffer size for getData, so chunks read into it hold at most 40960 bytes.
     */
    private final int bufferSize = 40960;
    /**
     * Set by each callback-taking entry point only after its caller passed initModule2, and before
     * any task thread starts, so the task can read it through the binder it is given.
     */
    ProgressCallback callback;
    /**
     * Overwritten by every entry point with its own initModule2 result and read only right after,
     * so it reflects the latest call rather than a lasting state.
     */
    private boolean moduleReady = false;

    private boolean serviceReady = false;

    /**
     * Must be set through setService before the first binder call; initModule2 and the init calls
     * dereference it for the package manager and contexts.
     */
    EasyTransferService service;

    /**
     * Returns true as soon as BackupTask is started on its own thread, so true means only that the
     * work began; the outcome arrives later through the stored callback. A refused caller gets
     * onFinish(-3) and false.
     */
    @Override
    public boolean backupAsync(ProgressCallback callback) {
        AndroidLog.debug("EasyTransferBinder", "backupAsync: ");

        moduleReady = initModule2();
        if (moduleReady) {
            this.callback = callback;
            Thread thread = new Thread(new BackupTask(this));
            thread.start();
            return true;
        } else {
            if (callback != null) {
                try {
                    callback.onFinish(-3);
                } catch (RemoteException e) {
                    AndroidLog.errorWithThrowable("EasyTransferBinder", "error in backupAsync callback.onFinish(-3); ", e);
                }
            }
            return false;
        }
    }

    /**
     * Same flow as backupAsync, with BackupEncryptTask doing the work.
     */
    @Override
    public boolean backupAsyncWithEncrypt(ProgressCallback callback, int encryptType) {

        AndroidLog.debug("EasyTransferBinder", "backupAsyncWithEncrypt: ");
        moduleReady = initModule2();
        if (moduleReady) {
            this.callback = callback;
            // encryptType is handed to BackupEncryptTask unchanged.
            Thread thread = new Thread(new BackupEncryptTask(this, encryptType));
            thread.start();
            return true;
        } else {
            if (callback != null) {
                try {
                    callback.onFinish(-3);
                } catch (RemoteException e) {
                    AndroidLog.errorWithThrowable("EasyTransferBinder", "error in backupAsyncWithEncrypt callback.onFinish(-3) ", e);
                }
            }
            return false;
        }
    }

    /**
     * Restore counterpart of backupAsyncWithEncrypt: RestoreEncryptTask receives encryptType and
     * runs on its own thread, and true means only that the thread was started.
     */
    @Override
    public boolean restoreAsyncWithEncrypt(ProgressCallback callback, int encryptType) {

        AndroidLog.debug("EasyTransferBinder", "restoreAsyncWithEncrypt: ");
        moduleReady = initModule2();
        if (moduleReady) {
            this.callback = callback;
            Thread thread = new Thread(new RestoreEncryptTask(this, encryptType));
            thread.start();
            return true;
        } else {

            if (callback != null) {
                try {
                    callback.onFinish(-3);
                } catch (RemoteException e) {
                    AndroidLog.errorWithThrowable("EasyTransferBinder", "error in restoreAsyncWithEncrypt -3 ", e);
                }
            }
            return false;
        }
    }

    /**
     * Like backupAsync, but starts RestoreTask; true means only that the thread was started.
     */
    @Override
    public boolean restoreAsync(ProgressCallback callback) {
        AndroidLog.debug("EasyTransferBinder", "restoreAsync: ");
        moduleReady = initModule2();
        if (moduleReady) {
            this.callback = callback;
            Thread thread = new Thread(new RestoreTask(this));
            thread.start();
            return true;
        } else {
            if (callback != null) {
                try {
                    callback.onFinish(-3);
                } catch (RemoteException e) {
                    AndroidLog.errorWithThrowable("EasyTransferBinder", "error in restoreAsync -3 ", e);
                }
            }
            return false;
        }
    }

    /**
     * Runs a backup inline on the binder thread under init mode 2 and returns onBackup's result. A
     * failed init or any exception is reported as -1 through backupListener and gives false.
     */
    @Override
    public boolean backup(ProgressCallback callback) {

        AndroidLog.debug("EasyTransferBinder", "backup: ");
        moduleReady = initModule2();
        if (moduleReady) {
            DataBackupRestore dataHandler = this.dataHandler;
            this.callback = callback;
            try {
                if (dataHandler != null && dataHandler.init(this.service.getApplicationContext(), 2)) {
                    return dataHandler.onBackup(this.backupListener);
                } else {
                    backupListener.onFinish(-1);
                }
            } catch (Exception e) {
                AndroidLog.errorWithThrowable("EasyTransferBinder", "error in backup ", e);
                backupListener.onFinish(-1);
            }
            return false;
        } else {
            if (callback != null) {
                try {
                    callback.onFinish(-3);
                } catch (RemoteException e) {
                    AndroidLog.errorWithThrowable("EasyTransferBinder", "error in backup callback.onFinish(-3); ", e);
                }
            }
            return false;
        }
    }

    /**
     * Receives a stream from the peer and feeds each chunk to the handler's onWrite. Returns true
     * when the stream ended with its zero-length chunk or was cancelled, and false on a failed
     * init, a read error or a refused caller.
     */
    @Override
    public boolean setData(ParcelFileDescriptor fd, RestoreObserver observer) {
        AndroidLog.debug("EasyTransferBinder", "setData: ");
        moduleReady = initModule2();
        if (moduleReady) {
            // This call's own handler; a concurrent call's initModule2 replaces the field.
            DataBackupRestore dataHandler = this.dataHandler;
            // The auto-close stream closes fd along with itself, so the inputStream.close in
            // finally also releases the descriptor.
            InputStream inputStream = new ParcelFileDescriptor.AutoCloseInputStream(fd);
            boolean isSuccess = false;
            try {
                // Mode 5 is used only for this incoming stream; getData uses mode 4.
                if (dataHandler != null && dataHandler.init(service.getApplicationContext(), 5)) {
                    byte[] sizeBytes = new byte[4];
                    long size = 0;
                    // Each chunk arrives as a 4-byte length followed by its bytes; a length of 0 ends the stream.
                    while (!this.cancelled) {
                        // A sender that closes before writing the zero-length chunk makes
                        // readFully throw EOFException, which lands in the catch below and is
                        // reported as -1.
                        readFully(4, inputStream, sizeBytes);
                        int readSize = readInt(sizeBytes);
                        if (readSize != 0) {
                            // The array is sized by the received length: header bytes 00 00 10 00
                            // read as 4096, so 4096 bytes are read into a new array.
                            byte[] bytes = new byte[readSize];
                            readSize = readFully(readSize, inputStream, bytes);
                            dataHandler.onWrite(bytes, 0, readSize);
                            // size is cumulative: chunks of 4096 and 100 bytes make the observer
                            // see 4096 and then 4196.
                            size += readSize;
                            observer.onBytesTransferred(size);
                        } else {
                            break;
                        }
                    }
                    if (this.cancelled) {
                        dataHandler.onWriteFinish(-2);
                        observer.onFinish(-2);
                    } else {
                        dataHandler.onWriteFinish(0);
                        observer.onFinish(0);
                    }
                    // A cancelled transfer still counts as success here; the -2 above tells the
                    // observer it stopped early.
                    isSuccess = true;
                } else {
                    // Caught here so that an observer failure is not treated as a transfer error
                    // by the outer catch.
                    try {
                        observer.onFinish(-1);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e2) {
                AndroidLog.errorWithThrowable("EasyTransferBinder", "error in setData ", e2);
                try {
                    dataHandler.onWriteFinish(-1);
                    dataHandler.onClose();
                    // Clearing the local keeps the finally block from calling onClose a second
                    // time.
                    dataHandler = null;
                    if (observer != null) {
                        observer.onFinish(-1);
                    }
                } catch (Exception e3) {
                    AndroidLog.errorWithThrowable("EasyTransferBinder", "error in setData dataBackupRestore.onWriteFinish(-1) ", e3);
                }
            } finally {
                try {
                    // Reached on every path: the handler is closed here unless the catch already
                    // did it, and the input stream is closed last.
                    if (dataHandler != null) {
                        dataHandler.onClose();
                        dataHandler = null;
                    }
                    inputStream.close();
                } catch (Exception e4) {
                    AndroidLog.errorWithThrowable("EasyTransferBinder", "error in setData dataBackupRestore.onClose() ", e4);
                }
            }
            return isSuccess;
        } else {
            // A refused call does not use the descriptor, so it is closed here.
            try {
                if (fd != null) {
                    fd.close();
                }
            } catch (IOException e) {
                AndroidLog.errorWithThrowable("EasyTransferBinder", "error in setData fd.close() ", e);
            }
            if (observer != null) {
                try {
                    observer.onFinish(-3);
                } catch (RemoteException e5) {
                    AndroidLog.errorWithThrowable("EasyTransferBinder", "error in setData observer.onFinish(-3) ", e5);
                }
            }
            return false;
        }
    }

    /**
     * Adapter around this binder, handed to onBackup and onRestore and also used directly to
     * report -1 when those cannot start.
     */
    BackupListener backupListener = new ProgressListenerAdapter(this);

    /**
     * Type -1 is answered with a fixed string before any caller check. Every other type needs
     * initModule2 and init mode 0, and null comes back on refusal or on any exception, including
     * runtime ones from initModule2.
     */
    @Override
    public String getInfo(int type) {
        AndroidLog.info("EasyTransferBinder", "getInfo: called");
        String info = null;
        if (type == -1) {
            return "1.2.3.1";
        }
        try {
            moduleReady = initModule2();
            DataBackupRestore dataHandler = this.dataHandler;
            // moduleReady is tested first, so a refused call never reaches the handler.
            if (moduleReady && dataHandler.init(this.service.getApplicationContext(), 0)) {
                AndroidLog.info("EasyTransferBinder", "getInfo: initSuccess");
                info = dataHandler.getInfo(type);
            }
        } catch (Exception e) {
            AndroidLog.errorWithThrowable("EasyTransferBinder", "getInfo error ", e);
        }
        return info;
    }

    /**
     * Uses init mode 1, then returns the handler's setInfo result; false for a refused caller, a
     * failed init or an exception.
     */
    @Override
    public boolean setInfo(int state, String path) {
        AndroidLog.info("EasyTransferBinder", "setInfo: called");
        moduleReady = initModule2();
        if (moduleReady) {
            DataBackupRestore dataHandler = this.dataHandler;
            try {
                if (dataHandler.init(this.service.getApplicationContext(), 1)) {
                    AndroidLog.info("EasyTransferBinder", "setInfo: initSuccess");
                    return dataHandler.setInfo(state, path);
                }
            } catch (Exception e) {
                AndroidLog.errorWithThrowable("EasyTransferBinder", "setInfo error ", e);
            }
        }
        return false;
    }

    /**
     * Pulls data from the handler with onRead and writes it to the pipe for the peer. For example,
     * reads of 40960, 40960 and 1000 bytes, then -1, produce three framed chunks followed by the
     * zero header, and the observer sees 40960, 81920 and 82920.
     */
    @Override
    public boolean getData(ParcelFileDescriptor fd, RestoreObserver observer) {
        AndroidLog.debug("EasyTransferBinder", "getData: ");
        moduleReady = initModule2();
        if (moduleReady) {
            DataBackupRestore dataHandler = this.dataHandler;
            OutputStream outputStream = new ParcelFileDescriptor.AutoCloseOutputStream(fd);
            boolean isSuccess = false;
            try {
                if (dataHandler != null && dataHandler.init(service.getApplicationContext(), 4)) {
                    byte[] buffer = new byte[bufferSize];
                    long size = 0;
                    // Each chunk is written as a 4-byte length followed by its bytes; a length of 0 ends the stream.
                    while (!this.cancelled) {

                        // A return of -1 from onRead ends the loop; any other value is taken as
                        // the number of bytes now in buffer.
                        int length = dataHandler.onRead(buffer);
                        if (length != -1) {

                            outputStream.write(toBytes(length), 0, 4);
                            outputStream.write(buffer, 0, length);
                            size += length;
                            observer.onBytesTransferred(size);
                        } else {
                            break;
                        }
                    }
                    // The terminator is written after a cancel as well, so the reading side sees
                    // an orderly end instead of a broken stream.
                    outputStream.write(toBytes(0), 0, 4);
                    if (this.cancelled) {
                        dataHandler.onReadFinish(-2);
                        observer.onFinish(-2);
                    } else {
                        dataHandler.onReadFinish(0);
                        observer.onFinish(0);
                    }
                    isSuccess = true;
                } else {
                    try {
                        observer.onFinish(-1);
                    } catch (RemoteException e) {
                        AndroidLog.errorWithThrowable("EasyTransferBinder", "error in getData observer.onFinish(-1) ", e);
                    }
                }
            } catch (Exception e2) {
                AndroidLog.errorWithThrowable("EasyTransferBinder", "error in getData ", e2);
                try {
                    dataHandler.onReadFinish(-1);
                    dataHandler.onClose();
                    dataHandler = null;
                    if (observer != null) {
                        observer.onFinish(-1);
                    }
                } catch (Exception e3) {
                    AndroidLog.errorWithThrowable("EasyTransferBinder", "error in getData onReadFinish(-1) ", e3);
                }
            } finally {
                try {
                    // As in setData, the handler is closed once unless the catch has done it; the
                    // stream is flushed and closed before fd.
                    if (dataHandler != null) {
                        dataHandler.onClose();
                        dataHandler = null;
                    }
                    outputStream.flush();
                    outputStream.close();
                    fd.close();
                } catch (Exception e4) {
                    AndroidLog.errorWithThrowable("EasyTransferBinder", "error near getData() dataBackupRestore.onClose ", e4);
                }
            }
            return isSuccess;
        } else {
            try {
                if (fd != null) {
                    fd.close();
                }
            } catch (IOException e) {
                AndroidLog.errorWithThrowable("EasyTransferBinder", "error in getData fd.close() ", e);
            }
            if (observer != null) {
                try {
                    observer.onFinish(-3);
                } catch (RemoteException e5) {
                    AndroidLog.errorWithThrowable("EasyTransferBinder", "error in getData observer.onFinish(-3), ", e5);
                }
            }
            return false;
        }
    }

    /**
     * Synchronous restore returning onRestore's result; a refused caller gets onFinish(-3) through
     * the passed callback.
     */
    @Override
    public boolean restore(ProgressCallback callback) {

        AndroidLog.debug("EasyTransferBinder", "restore: ");
        moduleReady = initModule2();
        if (moduleReady) {
            DataBackupRestore dataHandler = this.dataHandler;
            this.callback = callback;
            try {
                // Mode 3, run inline; failures are reported as -1 through backupListener, as in
                // backup.
                if (dataHandler != null && dataHandler.init(this.service.getApplicationContext(), 3)) {
                    return dataHandler.onRestore(this.backupListener);

                } else {
                    backupListener.onFinish(-1);
                }
            } catch (Exception e) {
                AndroidLog.errorWithThrowable("EasyTransferBinder", "error in restore ", e);
                backupListener.onFinish(-1);
            }
            return false;
        } else {
            if (callback != null) {
                try {
                    callback.onFinish(-3);
                } catch (RemoteException e) {
                    AndroidLog.errorWithThrowable("EasyTransferBinder", "error in restore -3 ", e);
                }
            }
            return false;
        }
    }

    /**
     * FinishCallback adapter built around this binder when the binder is constructed.
     */
    FinishCallback restoreListener = new FinishListenerAdapter(this);

    /**
     * Checks the caller like every other entry point and, if allowed, starts InitTask on a new
     * thread and returns at once. This method itself does not change cancelled or touch the
     * current handler, and any exception is only printed.
     */
    @Override
    public void cancel() {
        AndroidLog.info("EasyTransferBinder", "cancel: called");
        try {
            moduleReady = initModule2();
            if (moduleReady) {
                Thread thread = new Thread(new InitTask(this));
                thread.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Repeats reads until exactly length bytes are in buffer, since one read from a pipe can
     * return fewer. Returns length; a stream that ends first throws EOFException.
     */
    private int readFully(int length, InputStream inputStream, byte[] buffer) throws IOException {
        int total = 0;
        while (total < length) {
            int count = inputStream.read(buffer, total, length - total);
            if (count < 0) {
                throw new EOFException();
            }
            total += count;
        }
        return total;
    }

    // Big-endian int from the first four bytes.
    private int readInt(byte[] buffer) {
        return buffer[3] & 0xFF | (buffer[2] & 0xFF) << 8 | (buffer[1] & 0xFF) << 16 | (buffer[0] & 0xFF) << 24;
    }

    /**
     * Returns true only when the calling package passes SignatureVerifier.isAllowed and the
     * service's meta-data names a class that can be loaded and instantiated; each success replaces
     * the dataHandler field. The four checked failures are logged and give false, while runtime
     * exceptions such as a failed cast reach the entry point.
     */
    private boolean initModule2() {

        AndroidLog.info("EasyTransferBinder", "initModule: start");

        boolean result = false;
        try {

            String pkgName = null;
            String sign = null;
            // This is the uid of the process behind the current binder call, so the check
            // identifies the remote caller only when it runs on the thread handling that call.
            int i = Binder.getCallingUid();
            PackageManager pm = this.service.getPackageManager();
            pkgName = pm.getNameForUid(i);
            // When no name comes back for the uid, the first package sharing that uid is used
            // instead.
            if (TextUtils.isEmpty(pkgName)) {
                String[] pkgNamePkgs = pm.getPackagesForUid(i);
                if (pkgNamePkgs != null && pkgNamePkgs.length > 0) {
                    pkgName = pkgNamePkgs[0];
                }
            }
            sign = SignatureVerifier.getSignatureHash(pkgName, this.service.getApplicationContext());
            AndroidLog.debug("EasyTransferBinder", "pkgname: " + pkgName + ", sign: " + sign);
            boolean permitFlag = SignatureVerifier.isAllowed(pkgName, sign);
            if (permitFlag) {
                AndroidLog.debug("EasyTransferBinder", "initModule: permissionCheck OK");
                String className = null;
                // The component is this service itself, so the class name comes from the meta-data
                // of this app's own service declaration, not from the caller.
                ComponentName componentName2 = new ComponentName(this.service.getBaseContext(), this.service.getClass());
                BaseBundle metaData = null;
                ServiceInfo serviceInfo = null;
                serviceInfo = pm.getServiceInfo(componentName2, PackageManager.GET_META_DATA);
                if (serviceInfo != null && (metaData = serviceInfo.metaData) != null) {
                    className = metaData.getString("easyshare_transfer_key");
                }
                AndroidLog.debug("EasyTransferBinder", "className " + className);
                if (className != null) {
                    // The named class must implement DataBackupRestore and have an accessible
                    // no-argument constructor; otherwise newInstance or the cast throws.
                    Class<?> cls = Class.forName(className);
                    dataHandler = (DataBackupRestore) cls.newInstance();
                    result = true;
                }
            } else {
                AndroidLog.warn("EasyTransferBinder", "initModule: permissionCheck failed.");
            }
        } catch (PackageManager.NameNotFoundException e) {
            AndroidLog.errorWithThrowable("EasyTransferBinder", "NameNotFoundException", e);
            return false;
        } catch (ClassNotFoundException e1) {

            AndroidLog.errorWithThrowable("EasyTransferBinder", "ClassNotFoundException", e1);
            return false;
        } catch (IllegalAccessException e2) {

            AndroidLog.errorWithThrowable("EasyTransferBinder", "IllegalAccessException", e2);
            return false;
        } catch (InstantiationException e3) {
            AndroidLog.errorWithThrowable("EasyTransferBinder", "InstantiationException", e3);
            return false;
        }
        AndroidLog.info("EasyTransferBinder", "initModule() return " + result + ",dataBackupRestore=" + dataHandler);
        AndroidLog.info("EasyTransferBinder", "initModule: end");
        return result;
    }

    // Big-endian encoding of an int into four bytes.
    private byte[] toBytes(int i) {

        byte[] result = new byte[4];
        result[0] = (byte) (0xFF & (i >> 24));
        result[1] = (byte) (0xFF & (i >> 16));
        result[2] = (byte) (0xFF & (i >> 8));
        result[3] = (byte) (0xFF & i);
        return result;
    }

    /**
     * Must be called before the binder serves any call; a null service leaves serviceReady
     * unchanged.
     */
    public void setService(EasyTransferService service) {
        this.service = service;
        if (this.service != null) {
            serviceReady = true;
        }
    }

}
