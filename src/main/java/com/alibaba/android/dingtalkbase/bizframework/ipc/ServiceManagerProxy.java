/*
 * Client side of IDDServiceManager over a remote binder. Each call obtains fresh data and reply
 * parcels and writes the interface token and arguments in the order
 * ServiceManagerNative.onTransact reads them. It then makes a synchronous transact with flags 0,
 * reads any result, and recycles both parcels in a finally block.
 */
package com.alibaba.android.dingtalkbase.bizframework.ipc;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import unnamed.ExceptionHelper3;

class ServiceManagerProxy implements IDDServiceManager {
    private IBinder mRemote;

    public ServiceManagerProxy(IBinder remote) {
        mRemote = remote;
        // A null binder stops construction: fail is called and throw null raises a
        // NullPointerException.
        if (remote == null) {
            ExceptionHelper3.fail("Invalid remote service");
            throw null;
        }
    }

    @Override
    public void addService(String name, IBinder service, boolean allowIsolated) throws RemoteException {
        var data = Parcel.obtain();
        var reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(IDDServiceManager.DESCRIPTOR);
            data.writeString(name);
            data.writeStrongBinder(service);
            data.writeInt(allowIsolated ? 1 : 0);
            // Code 3 is addService. Nothing is read back because the stub writes no reply for it.
            mRemote.transact(3, data, reply, 0);
        } finally {
            // Recycling happens even when transact throws, so pooled parcels are always returned.
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public IBinder asBinder() {
        // Returns the wrapped remote binder, not this proxy.
        return mRemote;
    }

    @Override
    public IBinder getService(String name) throws RemoteException {
        var data = Parcel.obtain();
        var reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(IDDServiceManager.DESCRIPTOR);
            data.writeString(name);
            mRemote.transact(1, data, reply, 0);
            // Null when the remote getService returned null.
            var service = reply.readStrongBinder();
            return service;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public String[] listServices() throws RemoteException {
        var data = Parcel.obtain();
        var reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(IDDServiceManager.DESCRIPTOR);
            mRemote.transact(4, data, reply, 0);
            var count = reply.readInt();
            // A count of 0, including an empty reply from a null list, gives null rather than an
            // empty array.
            if (count > 0) {
                var services = new String[count];
                // The array length must equal the length the stub wrote. The preceding count
                // provides exactly that.
                reply.readStringArray(services);
                return services;
            }
            return null;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public IBinder peekService(String name) throws RemoteException {
        var data = Parcel.obtain();
        var reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(IDDServiceManager.DESCRIPTOR);
            data.writeString(name);
            // Uses code 2, which the stub routes to peekService rather than getService.
            mRemote.transact(2, data, reply, 0);
            var service = reply.readStrongBinder();
            return service;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
