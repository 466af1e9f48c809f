/*
 * Defines a Binder interface through which a remote side delivers API results, progress and
 * errors, in the standard AIDL layout. Stub dispatches incoming transaction codes to the three
 * methods, and Proxy marshals the same calls into Parcels and sends them synchronously. The
 * IpcResult argument is an out parameter: the proxy sends nothing for it, the stub builds a fresh
 * IpcResult, lets the implementation fill it and writes it back, and the proxy reads it into the
 * caller's object. _Parcel encodes objects that may be null, and Default is a no-op
 * implementation.
 */
package com.alibaba.android.dingtalkbase.bizframework.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface IApiEventListener extends IInterface {
    /**
     * The proxy writes this as the interface token and the stub checks it with enforceInterface,
     * so both processes must use the identical string.
     */
    public static final String DESCRIPTOR = "com.alibaba.android.dingtalkbase.bizframework.ipc.IApiEventListener";

    public void onDataReceived(IpcResult result) throws RemoteException;

    public void onProgress(IpcResult result, int progress) throws RemoteException;

    public void onException(String apiName, String errorMsg) throws RemoteException;

    public static abstract class Stub extends Binder implements IApiEventListener {
        /**
         * Codes are offsets from FIRST_CALL_TRANSACTION. Both sides must keep the same order, or a
         * call is dispatched to the wrong method.
         */
        static final int TRANSACTION_onDataReceived = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_onProgress = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_onException = (IBinder.FIRST_CALL_TRANSACTION + 2);

        public Stub() {
            // Registers this object under DESCRIPTOR, so queryLocalInterface finds it in the same
            // process and asInterface returns it without a Proxy.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an {@link IApiEventListener} interface,
         * generating a proxy if needed.
         */
        public static IApiEventListener asInterface(IBinder obj) {
            // Null gives null. A binder living in this process is returned as is, and any other
            // binder is wrapped in a Proxy that makes cross-process calls.
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IApiEventListener))) {
                return ((IApiEventListener) iin);
            }
            return new Proxy(obj);
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Only user call codes carry an interface token; system codes such as
            // INTERFACE_TRANSACTION skip the check.
            if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
            }
            switch (code) {
            case INTERFACE_TRANSACTION: {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            case TRANSACTION_onDataReceived: {
                IpcResult _arg0;
                // Out direction: nothing is read from data for the result; a fresh object is
                // passed for the implementation to fill.
                _arg0 = new IpcResult();
                this.onDataReceived(_arg0);
                reply.writeNoException();
                // writeTypedObject prefixes the object with 1, or writes 0 for null; the proxy
                // reads this int before unpacking.
                IApiEventListener._Parcel.writeTypedObject(reply, _arg0, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                return true;
            }
            case TRANSACTION_onProgress: {
                IpcResult _arg0;
                _arg0 = new IpcResult();
                int _arg1;
                _arg1 = data.readInt();
                this.onProgress(_arg0, _arg1);
                reply.writeNoException();
                IApiEventListener._Parcel.writeTypedObject(reply, _arg0, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                return true;
            }
            case TRANSACTION_onException: {
                String _arg0;
                _arg0 = data.readString();
                String _arg1;
                _arg1 = data.readString();
                this.onException(_arg0, _arg1);
                reply.writeNoException();
                return true;
            }
            }
            // Unknown codes fall through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        public static class Proxy implements IApiEventListener {
            private IBinder mRemote;

            public Proxy(IBinder remote) {
                mRemote = remote;
            }

            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            public void onDataReceived(IpcResult result) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Flag 0 makes the call synchronous: the caller blocks until the remote side
                    // has written its reply.
                    mRemote.transact(Stub.TRANSACTION_onDataReceived, _data, _reply, 0);
                    // Rethrows an exception that the remote implementation reported through the
                    // reply.
                    _reply.readException();
                    // A 0 marker means nothing was written, and the caller's result object is left
                    // unchanged.
                    if (0 != _reply.readInt()) {
                        result.readFromParcel(_reply);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void onProgress(IpcResult result, int progress) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(progress);
                    mRemote.transact(Stub.TRANSACTION_onProgress, _data, _reply, 0);
                    _reply.readException();
                    if (0 != _reply.readInt()) {
                        result.readFromParcel(_reply);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Only two strings go out, and nothing comes back except the exception status.
             */
            public void onException(String apiName, String name) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(apiName);
                    _data.writeString(name);
                    mRemote.transact(Stub.TRANSACTION_onException, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    /**
     * Encodes objects that may be null as an int marker (1 present, 0 absent) followed by the
     * object's own parcel data.
     */
    static class _Parcel {
        private static <T> T readTypedObject(Parcel parcel, Parcelable.Creator<T> creator) {
            if ((parcel.readInt()) != 0) {
                return creator.createFromParcel(parcel);
            }
            return null;
        }

        private static <T extends Parcelable> void writeTypedObject(Parcel parcel, T value, int parcelableFlags) {
            if (value != null) {
                parcel.writeInt(1);
                value.writeToParcel(parcel, parcelableFlags);
            } else {
                parcel.writeInt(0);
            }
        }
    }

    /**
     * Every method does nothing, and asBinder returns null, so this object has no binder to pass
     * across processes.
     */
    public static class Default implements IApiEventListener {
        public IBinder asBinder() {
            return null;
        }

        @Override public void onDataReceived(IpcResult result) throws android.os.RemoteException {
        }

        @Override public void onProgress(IpcResult result, int progress) throws android.os.RemoteException {
        }

        @Override public void onException(String apiName, String name) throws android.os.RemoteException {
        }
    }
}
