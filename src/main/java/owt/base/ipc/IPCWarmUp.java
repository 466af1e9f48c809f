/*
 * Defines a Binder interface with a single call, hello, that carries no arguments and returns
 * nothing, along with a no-op Default, the Stub that dispatches incoming transactions and a Proxy
 * that sends them. A call through the Proxy is synchronous, so it returns only after the remote
 * Stub has run hello and written its reply. Any exception recorded there is rethrown by
 * readException.
 */
package owt.base.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IPCWarmUp extends IInterface {
    String DESCRIPTOR = "owt.base.ipc.IPCWarmUp";

    public void hello() throws RemoteException;

    public static class Default implements IPCWarmUp {
        @Override
        public void hello() throws RemoteException {

        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }

    public static abstract class Stub extends Binder implements IPCWarmUp {
        /**
         * Code of the only call; Proxy and Stub must agree on it.
         */
        static final int TRANSACTION_hello = (IBinder.FIRST_CALL_TRANSACTION + 0);

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * A Binder from this process is returned as the local object; any other is wrapped in a
         * Proxy, and null gives null.
         */
        public static IPCWarmUp asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IPCWarmUp))) {
                return ((IPCWarmUp) iin);
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // User codes must carry the descriptor token the Proxy writes; INTERFACE_TRANSACTION
            // is answered with the descriptor and needs no token.
            if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
            }
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_hello: {
                    this.hello();
                    // The reply only records that no exception occurred, which Proxy.hello checks
                    // through readException.
                    reply.writeNoException();
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        public static class Proxy implements IPCWarmUp {
            private IBinder mRemote;

            public Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void hello() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Flags of 0 make this a blocking call; both Parcels are recycled in finally
                    // whether or not transact throws.
                    mRemote.transact(Stub.TRANSACTION_hello, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
