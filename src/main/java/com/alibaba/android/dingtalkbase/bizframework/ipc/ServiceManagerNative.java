/*
 * Binder stub for IDDServiceManager. The constructor attaches this object under DESCRIPTOR, so
 * asInterface in the same process returns it directly; a binder from another process is wrapped in
 * ServiceManagerProxy. onTransact checks the interface token for codes 1 to 4 and calls the
 * abstract service methods that a subclass implements. It then writes any result into the reply in
 * the layout the proxy reads.
 */
package com.alibaba.android.dingtalkbase.bizframework.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class ServiceManagerNative extends Binder implements IDDServiceManager {
    public ServiceManagerNative() {
        attachInterface(this, DESCRIPTOR);
    }

    public static IDDServiceManager asInterface(IBinder obj) {
        if (obj != null) {
            // Only finds this object when the binder lives in the calling process.
            IInterface in = obj.queryLocalInterface(DESCRIPTOR);
            if (in instanceof IDDServiceManager) {
                return (IDDServiceManager) in;
            } else {
                return new ServiceManagerProxy(obj);
            }
        }
        // A null binder yields null rather than a proxy.
        return null;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        // With a null data or reply parcel the call is not handled and returns false.
        if (data != null && reply != null) {
            try {
                // transaction codes: 1 getService, 2 peekService, 3 addService, 4 listServices
                switch (code) {
                    case 1: {
                        data.enforceInterface(IDDServiceManager.DESCRIPTOR);
                        reply.writeStrongBinder(getService(data.readString()));
                        return true;
                    }
                    case 2: {
                        data.enforceInterface(IDDServiceManager.DESCRIPTOR);
                        var service = peekService(data.readString());
                        reply.writeStrongBinder(service);
                        return true;
                    }
                    case 3: {
                        data.enforceInterface(IDDServiceManager.DESCRIPTOR);
                        // The read order (name, binder, then an int flag) must match
                        // ServiceManagerProxy.addService; nonzero means true.
                        addService(data.readString(), data.readStrongBinder(), data.readInt() != 0);
                        return true;
                    }
                    case 4: {
                        data.enforceInterface(IDDServiceManager.DESCRIPTOR);
                        var services = listServices();
                        // If the list is null nothing is written. The proxy then reads 0 from the
                        // empty reply and returns null.
                        if (services != null) {
                            // The count goes before the array so the proxy can size its array for
                            // readStringArray.
                            reply.writeInt(services.length);
                            reply.writeStringArray(services);
                        }
                        return true;
                    }
                    default:
                        break;
                }
            } catch (RemoteException ee) {
                // ignore
            }
        }
        // Reached for unknown codes, null parcels, or a RemoteException thrown by an
        // implementation.
        return false;
    }
}
