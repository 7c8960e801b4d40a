package backup.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public abstract class ProgressCallbackStub extends Binder implements ProgressCallback {
    /**
     * Gives the in-process object when the binder is local and a new proxy otherwise. A null
     * binder yields null.
     */
    public static ProgressCallback asCallbackInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface localInterface = iBinder.queryLocalInterface("com.vivo.easytransfer.IEasyBackupRestoreProgressCallBack");
        if (localInterface == null || !(localInterface instanceof ProgressCallback)) {
            return new ProgressCallbackProxy(iBinder);
        }
        return (ProgressCallback) localInterface;
    }

    /**
     * Returns null until ProgressCallbackProxy.defaultCallback is assigned.
     */
    public static ProgressCallback getDefaultCallback() {
        return ProgressCallbackProxy.defaultCallback;
    }
}
