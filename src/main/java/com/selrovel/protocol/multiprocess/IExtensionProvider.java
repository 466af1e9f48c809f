/*
 * Carries eight provider values between processes over Binder. Stub.onTransact checks the
 * interface token, dispatches each transaction code to the matching getter of the local
 * implementation, and writes a no-exception marker followed by the result. Proxy.call writes the
 * token and an optional int argument, runs the transaction synchronously, rethrows any remote
 * exception, and hands back the reply Parcel. Each Proxy getter then reads one value from that
 * reply and recycles it. Both sides must agree on the code numbering and on the order in which
 * values are written and read.
 */
package com.selrovel.protocol.multiprocess;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.Map;

/**
 * The binder interface the main process offers the push process for the long link's extension
 * values (ExtensionProvider answers it from IPCShareProxy): the extension's id, auth headers, main
 * org id, auth sync context bytes, xpn flag, account token, extras and the cache headers of a
 * business level. Stub and Proxy marshal each call as an AIDL interface of these methods would.
 */
public interface IExtensionProvider extends IInterface {

    String getName() throws RemoteException;

    Map getHeaders() throws RemoteException;

    long getTimestamp() throws RemoteException;

    byte[] getBytes() throws RemoteException;

    int getCount(int level) throws RemoteException;

    String getToken() throws RemoteException;

    Map getExtras() throws RemoteException;

    Map getItems(int level) throws RemoteException;

    abstract class Stub extends Binder implements IExtensionProvider {
        public static final String DESCRIPTOR = "com.selrovel.protocol.multiprocess.IExtensionProvider";
        /**
         * The codes run consecutively from FIRST_CALL_TRANSACTION, and onTransact's range check
         * depends on getName being first and getItems last. A new method must take the next code
         * and move that upper bound.
         */
        static final int TRANSACTION_getName = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_getHeaders = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_getTimestamp = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_getBytes = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_getCount = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_getToken = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_getExtras = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_getItems = IBinder.FIRST_CALL_TRANSACTION + 7;

        public Stub() {
            // Registering this object under DESCRIPTOR lets queryLocalInterface find it within the
            // same process, so asInterface can return it without wrapping it in a Proxy.
            attachInterface(this, DESCRIPTOR);
        }

        public static IExtensionProvider asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // A binder from this process yields the Stub itself, whose calls are plain method
            // calls; a binder from another process yields null here and is wrapped in a Proxy.
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IExtensionProvider) {
                return (IExtensionProvider) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // The framework sends INTERFACE_TRANSACTION to ask for the descriptor, so this code is
            // answered before the range check rejects it.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            // Any code outside this interface's range goes to Binder's default handling, which
            // answers the framework's other built-in transactions.
            if (code < TRANSACTION_getName || code > TRANSACTION_getItems) {
                return super.onTransact(code, data, reply, flags);
            }
            // This checks the token that Proxy.call writes first and throws if the caller named
            // another interface.
            data.enforceInterface(DESCRIPTOR);
            switch (code) {
                case TRANSACTION_getName:
                    String name = getName();
                    reply.writeNoException();
                    reply.writeString(name);
                    return true;
                case TRANSACTION_getHeaders:
                    Map headers = getHeaders();
                    reply.writeNoException();
                    reply.writeMap(headers);
                    return true;
                case TRANSACTION_getTimestamp:
                    long timestamp = getTimestamp();
                    reply.writeNoException();
                    reply.writeLong(timestamp);
                    return true;
                case TRANSACTION_getBytes:
                    byte[] bytes = getBytes();
                    reply.writeNoException();
                    reply.writeByteArray(bytes);
                    return true;
                case TRANSACTION_getCount:
                    // The level argument sits right after the token, as Proxy.call writes it when
                    // arg is non-null.
                    int count = getCount(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(count);
                    return true;
                case TRANSACTION_getToken:
                    String token = getToken();
                    reply.writeNoException();
                    reply.writeString(token);
                    return true;
                case TRANSACTION_getExtras:
                    Map extras = getExtras();
                    reply.writeNoException();
                    reply.writeMap(extras);
                    return true;
                // The range check above leaves only TRANSACTION_getItems (FIRST_CALL_TRANSACTION +
                // 7) for the default branch.
                default:
                    Map items = getItems(data.readInt());
                    reply.writeNoException();
                    reply.writeMap(items);
                    return true;
            }
        }

        public static class Proxy implements IExtensionProvider {
            public final IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            /**
             * A null arg writes no argument at all. Only getCount and getItems pass an argument,
             * their level, which is autoboxed to an Integer.
             */
            public final Parcel call(int code, Integer arg) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (arg != null) {
                        data.writeInt(arg);
                    }
                    remote.transact(code, data, reply, 0);
                    // On success the reply is returned unrecycled, and the caller owns it: it must
                    // read the value and recycle the Parcel.
                    reply.readException();
                    return reply;
                } catch (RemoteException | RuntimeException e) {
                    // On failure the caller never receives the reply, so it is recycled here. The
                    // data Parcel is recycled in every case by the finally block.
                    reply.recycle();
                    throw e;
                } finally {
                    data.recycle();
                }
            }

            @Override
            public String getName() throws RemoteException {
                Parcel reply = call(TRANSACTION_getName, null);
                try {
                    return reply.readString();
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public Map getHeaders() throws RemoteException {
                return readMap(call(TRANSACTION_getHeaders, null));
            }

            @Override
            public long getTimestamp() throws RemoteException {
                Parcel reply = call(TRANSACTION_getTimestamp, null);
                try {
                    return reply.readLong();
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public byte[] getBytes() throws RemoteException {
                Parcel reply = call(TRANSACTION_getBytes, null);
                try {
                    // If the remote side wrote a null array, createByteArray returns null, so
                    // callers must handle a null result.
                    return reply.createByteArray();
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public int getCount(int level) throws RemoteException {
                Parcel reply = call(TRANSACTION_getCount, level);
                try {
                    return reply.readInt();
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public String getToken() throws RemoteException {
                Parcel reply = call(TRANSACTION_getToken, null);
                try {
                    return reply.readString();
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public Map getExtras() throws RemoteException {
                return readMap(call(TRANSACTION_getExtras, null));
            }

            @Override
            public Map getItems(int level) throws RemoteException {
                return readMap(call(TRANSACTION_getItems, level));
            }

            /**
             * Takes ownership of the reply, reads one map with this interface's class loader and
             * recycles the Parcel. The three map getters therefore need no cleanup of their own.
             */
            public static Map readMap(Parcel reply) {
                try {
                    return reply.readHashMap(IExtensionProvider.class.getClassLoader());
                } finally {
                    reply.recycle();
                }
            }
        }
    }
}
