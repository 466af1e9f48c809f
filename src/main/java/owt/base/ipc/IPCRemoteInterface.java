/*
 * Defines a Binder interface with three calls (a request that returns a response, a one-way
 * request, and handing over a host callback), plus the in-process dispatcher Stub, the
 * cross-process caller Proxy and a no-op Default. A caller gets an implementation through
 * Stub.asInterface. The Proxy writes a descriptor token, the call's code and its arguments into a
 * Parcel. The remote Stub.onTransact checks the token, decodes the same fields in the same order
 * and invokes the concrete method. _Parcel supplies the null-aware marker format that both sides
 * use for IPCRequest and IPCResponse.
 */
package owt.base.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface IPCRemoteInterface extends IInterface {
    /**
     * Interface token written first into every call's Parcel and checked by onTransact; both
     * processes must use the same string, or enforceInterface rejects the call.
     */
    String DESCRIPTOR = "owt.base.ipc.IPCRemoteInterface";

    public IPCResponse request(IPCRequest ipcRequest) throws RemoteException;

    public void requestOneWay(IPCRequest ipcRequest) throws RemoteException;

    public void setHost(IPCHostInterface hostInterface) throws RemoteException;

    /**
     * No-op implementation: request answers null and asBinder returns null, so it has no Binder
     * that could be sent to another process.
     */
    public static class Default implements IPCRemoteInterface {
        @Override
        public IPCResponse request(IPCRequest ipcRequest) throws RemoteException {
            return null;
        }

        @Override
        public void requestOneWay(IPCRequest ipcRequest) throws RemoteException {
        }

        @Override
        public void setHost(IPCHostInterface hostInterface) throws RemoteException {
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }

    public static abstract class Stub extends Binder implements IPCRemoteInterface {
        /**
         * These codes tell the Stub which method a Parcel is for; Proxy and Stub must agree on the
         * numbers, so reordering or inserting one breaks callers built against the old values.
         */
        static final int TRANSACTION_request = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_requestOneWay = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_setHost = (IBinder.FIRST_CALL_TRANSACTION + 2);

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns the local object itself when the Binder lives in this process, so calls skip
         * parceling entirely; otherwise wraps the Binder in a Proxy. A null Binder yields null.
         */
        public static IPCRemoteInterface asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IPCRemoteInterface))) {
                return ((IPCRemoteInterface) iin);
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Only user-defined codes carry an interface token; system codes such as
            // INTERFACE_TRANSACTION arrive without one, so enforcing it for them would reject
            // valid queries.
            if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
            }
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_request: {
                    IPCRequest _arg0 = _Parcel.readTypedObject(data, IPCRequest.CREATOR);
                    IPCResponse _result = this.request(_arg0);
                    reply.writeNoException();
                    // writeNoException must come before the result, because Proxy.request calls
                    // readException before reading the typed object. A null result is encoded as
                    // the lone 0 marker.
                    _Parcel.writeTypedObject(reply, _result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                case TRANSACTION_requestOneWay: {
                    IPCRequest _arg0 = _Parcel.readTypedObject(data, IPCRequest.CREATOR);
                    // No reply is written, because the caller sends this code with FLAG_ONEWAY and
                    // no reply Parcel.
                    this.requestOneWay(_arg0);
                    return true;
                }
                case TRANSACTION_setHost: {
                    // The host arrives as a raw Binder and is wrapped so that calls on it go back
                    // to the sending process; a null Binder gives a null host.
                    IPCHostInterface _arg0 = IPCHostInterface.Stub.asInterface(data.readStrongBinder());
                    this.setHost(_arg0);
                    reply.writeNoException();
                    return true;
                }
                default: {
                    // Codes not listed here fall through to Binder's own handling.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        public static class Proxy implements IPCRemoteInterface {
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
            public IPCResponse request(IPCRequest ipcRequest) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                IPCResponse _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _Parcel.writeTypedObject(_data, ipcRequest, 0);
                    mRemote.transact(Stub.TRANSACTION_request, _data, _reply, 0);
                    // Rethrows any exception the remote side recorded before the result is
                    // decoded; the finally block recycles both Parcels on success and on failure
                    // alike.
                    _reply.readException();
                    _result = _Parcel.readTypedObject(_reply, IPCResponse.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void requestOneWay(IPCRequest ipcRequest) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _Parcel.writeTypedObject(_data, ipcRequest, 0);
                    // FLAG_ONEWAY makes transact return without waiting, so no reply Parcel is
                    // obtained and remote exceptions never reach the caller.
                    mRemote.transact(Stub.TRANSACTION_requestOneWay, _data, null, FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void setHost(IPCHostInterface hostInterface) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongInterface(hostInterface);
                    mRemote.transact(Stub.TRANSACTION_setHost, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    /**
     * Null-aware encoding: an int marker of 1 followed by the object's fields, or a lone 0 for
     * null. The reader consumes the marker first, so writer and reader must be used as a pair.
     */
    static class _Parcel {
        private static <T> T readTypedObject(
                Parcel parcel, Parcelable.Creator<T> c) {
            if (parcel.readInt() != 0) {
                return c.createFromParcel(parcel);
            } else {
                return null;
            }
        }

        private static <T extends Parcelable> void writeTypedObject(
                Parcel parcel, T value, int parcelableFlags) {
            if (value != null) {
                parcel.writeInt(1);
                value.writeToParcel(parcel, parcelableFlags);
            } else {
                parcel.writeInt(0);
            }
        }
    }
}
