/*
 * Binder contract that delivers an optional Status under the IStatusCallback descriptor.
 * Stub.asInterface returns the in-process implementation when queryLocalInterface finds one, gives
 * null for a null binder, and otherwise wraps the binder in Proxy2. Proxy2.onResult writes the
 * token, a presence int and the Status, then sends transaction 1. Stub.onTransact reads these back
 * in the same order, so both sides must keep this layout in step.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

public interface StatusCallback extends IInterface {
    void onResult(Status status) throws RemoteException;

    public abstract static class Stub extends Binder implements StatusCallback {
        public static StatusCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            } else {
                IInterface local = binder.queryLocalInterface("com.google.android.gms.common.api.internal.IStatusCallback");
                return local != null && local instanceof StatusCallback ? (StatusCallback)local : new Stub.Proxy2(binder);
            }
        }

        /**
         * Transaction 1 checks the descriptor, reads the presence int and builds a Status only
         * when that int is non-zero, so onResult may receive null. Code 1598968902 is answered by
         * writing the descriptor into reply, and any other code goes to Binder's default handling.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            Status status;
            if (code != 1) {
                if (code != 1598968902) {
                    return super.onTransact(code, data, reply, flags);
                } else {
                    reply.writeString("com.google.android.gms.common.api.internal.IStatusCallback");
                    return true;
                }
            } else {
                data.enforceInterface("com.google.android.gms.common.api.internal.IStatusCallback");
                if (data.readInt() != 0) {
                    status = Status.CREATOR.createFromParcel(data);
                } else {
                    status = null;
                }

                this.onResult(status);
                return true;
            }
        }

        public static class Proxy2 implements StatusCallback {
            public IBinder remote;

            public Proxy2(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            /**
             * No reply parcel is passed, so nothing is read back. The data parcel is recycled in
             * finally even when transact throws.
             */
            @Override
            public void onResult(Status status) throws RemoteException {
                Parcel data = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.google.android.gms.common.api.internal.IStatusCallback");
                    if (status != null) {
                        data.writeInt(1);
                        status.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    this.remote.transact(1, data, null, 1);
                } finally {
                    data.recycle();
                }

            }
        }
    }
}
