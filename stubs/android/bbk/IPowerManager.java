// Stand-in for the ROM's members of android.os.IPowerManager: BBKDclickSwitchSet(int), which
// switches the touch panel's double-click wake on or off, and BBKTsSimulateDclickModeSet(int),
// which puts the panel into the simulated double-click mode used by the wake trial. The panel
// state is kept here, per process.
package android.bbk;

import android.os.IBinder;
import android.os.RemoteException;

public class IPowerManager {

    public static class Stub {
        /** Returns null when the power service is missing, like the framework's asInterface. */
        public static IPowerManager asInterface(IBinder binder) {
            // The returned object ignores the binder, unlike an AIDL proxy, so its setters only
            // store values in this process.
            return binder == null ? null : new IPowerManager();
        }
    }

    private static int sDclickSwitch = 0;
    private static int sTsSimulateDclickMode = 0;

    public void BBKDclickSwitchSet(int enable) throws RemoteException {
        sDclickSwitch = enable;
    }

    public void BBKTsSimulateDclickModeSet(int mode) throws RemoteException {
        sTsSimulateDclickMode = mode;
    }
}
