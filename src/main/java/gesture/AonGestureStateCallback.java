/*
 * Binder callback through which the gesture service reports state changes. Stub is the receiving
 * side: it registers itself as the local interface, checks the descriptor on incoming calls, and
 * turns transaction code 2 into an onStateChanged call carrying an optional Bundle.
 */
package gesture;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface AonGestureStateCallback extends IInterface {

    public static abstract class Stub extends Binder implements AonGestureStateCallback {

        private static final String INTERFACE_TOKEN = "com.vivo.globalgesture.IAONGestureStateCallback";

        private static final int TRANSACTION_onStateChanged = 2;

        public Stub() {
            this.attachInterface(this, INTERFACE_TOKEN);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Call codes must carry the matching descriptor; otherwise enforceInterface throws
            // SecurityException.
            if (code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) {
                data.enforceInterface(INTERFACE_TOKEN);
            }

            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(INTERFACE_TOKEN);
                return true;
            } else if (code == TRANSACTION_onStateChanged) {
                // A presence flag of 0 yields null, so onStateChanged can receive a null bundle.
                onStateChanged((Bundle) ParcelReader.readParcelable(data, Bundle.CREATOR));
                return true;
            }
            // Codes other than the descriptor query and code 2 fall to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }
    }

    /**
     * Read parcelable from parcel
     */
    static abstract class ParcelReader {
        /**
         * Mirrors the writer's format: reads the flag, then builds the object with the creator
         * only when the flag is nonzero.
         */
        private static Object readParcelable(Parcel parcel, Parcelable.Creator creator) {
            if (parcel.readInt() != 0) {
                return creator.createFromParcel(parcel);
            }
            return null;
        }
    }

    public void onStateChanged(Bundle bundle);

}
