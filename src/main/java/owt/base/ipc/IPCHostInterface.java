/*
 * Defines the binder interface that carries IPC requests between processes, in the shape of an
 * AIDL stub. A caller wraps a remote IBinder with Stub.asInterface and gets a Proxy that writes
 * the interface token and the request into a Parcel, then transacts. The receiving Stub checks the
 * token, reads the request and dispatches to request or requestOneWay. Nullable Parcelables are
 * written by _Parcel with a leading 1 or 0 flag, so both sides agree on the layout.
 */
package owt.base.ipc;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IPCHostInterface extends IInterface {
    java.lang.String DESCRIPTOR = "owt.base.ipc.IPCHostInterface";

    /**
     * No-op implementation: request returns null, requestOneWay does nothing and asBinder returns
     * null.
     */
    class Default implements IPCHostInterface {
        @Override
        public IPCResponse request(IPCRequest request) throws RemoteException {
            return null;
        }

        @Override
        public void requestOneWay(IPCRequest request) throws RemoteException {

        }

        @Override
        public android.os.IBinder asBinder() {
            return null;
        }
    }

    abstract class Stub extends android.os.Binder implements IPCHostInterface {
        /**
         * Transaction codes that Proxy sends and Stub matches; both sides must use the same
         * values.
         */
        static final int TRANSACTION_request = android.os.IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_requestOneWay = android.os.IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns the local object directly when the binder lives in this process, which skips
         * parceling; otherwise it wraps the binder in a Proxy.
         */
        public static owt.base.ipc.IPCHostInterface asInterface(android.os.IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
                if (((iin != null) && (iin instanceof owt.base.ipc.IPCHostInterface))) {
                    return ((owt.base.ipc.IPCHostInterface) iin);
                } else {
                    return new Proxy(obj);
                }
            }
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws RemoteException {
            // The interface token is enforced only for user transaction codes, so system codes
            // such as INTERFACE_TRANSACTION are answered without one.
            if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
            }
            switch (code) {
                case IBinder.INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_request: {
                    IPCRequest _arg0;
                    _arg0 = _Parcel.readTypedObject(data, IPCRequest.CREATOR);
                    IPCResponse _result = this.request(_arg0);
                    // writeNoException must come before the result, because Proxy.request calls
                    // readException before reading the response.
                    reply.writeNoException();
                    _Parcel.writeTypedObject(reply, _result, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                case TRANSACTION_requestOneWay: {
                    IPCRequest _arg_0 = _Parcel.readTypedObject(data, IPCRequest.CREATOR);
                    // No reply is written for the one-way code; Proxy passes a null reply parcel
                    // for it.
                    this.requestOneWay(_arg_0);
                    return true;
                }
            }
            // Unknown codes go to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        public static class Proxy implements owt.base.ipc.IPCHostInterface {
            private android.os.IBinder mRemote;

            public Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            public java.lang.String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public owt.base.ipc.IPCResponse request(IPCRequest request) throws android.os.RemoteException {
                // Both parcels are recycled in finally even if the transaction throws; the
                // response is read out before recycling.
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                owt.base.ipc.IPCResponse _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    _Parcel.writeTypedObject(data, request, 0);
                    mRemote.transact(Stub.TRANSACTION_request, data, reply, 0);
                    reply.readException();
                    _result = _Parcel.readTypedObject(reply, IPCResponse.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public void requestOneWay(IPCRequest request) throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    _Parcel.writeTypedObject(data, request, 0);
                    // FLAG_ONEWAY makes transact return without waiting for the remote side to
                    // handle the request.
                    mRemote.transact(Stub.TRANSACTION_requestOneWay, data, null, android.os.IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }
        }
    }

    IPCResponse request(IPCRequest request) throws android.os.RemoteException;

    void requestOneWay(IPCRequest request) throws android.os.RemoteException;

    class _Parcel {
        private static <T> T readTypedObject(
                android.os.Parcel parcel,
                android.os.Parcelable.Creator<T> c) {
            // Reads the flag int written by writeTypedObject: 0 means the object was null.
            if (parcel.readInt() != 0) {
                return c.createFromParcel(parcel);
            } else {
                return null;
            }
        }

        private static <T extends android.os.Parcelable> void writeTypedObject(
                android.os.Parcel parcel, T value, int parcelableFlags) {
            if (value != null) {
                parcel.writeInt(1);
                value.writeToParcel(parcel, parcelableFlags);
            } else {
                parcel.writeInt(0);
            }
        }
    }
}
