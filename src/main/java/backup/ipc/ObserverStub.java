package backup.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public abstract class ObserverStub extends Binder implements RestoreObserver {
    /**
     * Returns the local object when the binder lives in this process and a new proxy otherwise. A
     * null binder gives null.
     */
    public static RestoreObserver asObserverInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface localInterface = iBinder.queryLocalInterface("com.vivo.easytransfer.IEasyBackupRestoreObserver");
        if (localInterface == null || !(localInterface instanceof RestoreObserver)) {
            return new ObserverProxy(iBinder);
        }
        return (RestoreObserver) localInterface;
    }

    /**
     * Returns null until ObserverProxy.instance is assigned.
     */
    public static RestoreObserver getDefaultObserver() {
        return ObserverProxy.instance;
    }
}
