/*
 * Forwards finish codes to the binder's callback, read anew on each call.
 */
package app.transfer;

import android.os.RemoteException;

import backup.core.FinishCallback;
import log.AndroidLog;

class FinishListenerAdapter implements FinishCallback {
    final TransferBinder binder;

    FinishListenerAdapter(TransferBinder transferBinder) {
        this.binder = transferBinder;
    }

    @Override
    public void onFinish(int code) {
        // With no callback set the code is dropped; a RemoteException is logged, not rethrown.
        if (this.binder.callback != null) {
            try {
                this.binder.callback.onFinish(code);
            } catch (RemoteException e) {
                AndroidLog.warn("EasyTransferBinder", "onFinish() called with: code = [" + code + "]. ", e);
            }
        }
    }
}
