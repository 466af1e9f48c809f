package com.alibaba.android.dingtalkbase.bizframework.ipc;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The cross-process registry of named service binders: ServiceManagerNative serves it,
 * ServiceManagerProxy calls it through transactions 1-4 under DESCRIPTOR.
 */
public interface IDDServiceManager extends IInterface {
    /** The interface token both sides write and check (GUESS: the interface's own name, as AIDL does). */
    String DESCRIPTOR = "com.alibaba.android.dingtalkbase.bizframework.ipc.IDDServiceManager";

    /** The binder registered under name; the serving side may wait for it. */
    IBinder getService(String name) throws RemoteException;

    /** The binder registered under name if there is one now, else null. */
    IBinder peekService(String name) throws RemoteException;

    void addService(String name, IBinder service, boolean allowIsolated) throws RemoteException;

    /** The registered names, or null for none. */
    String[] listServices() throws RemoteException;
}
