/*
 * Serves the IExtensionProvider binder interface by answering each call from a static
 * IPCShareProxy getter, so this object holds no extension data of its own. Most calls first write
 * an info line through TraceLogger under the tag from getLogTag; getName and getToken return
 * without logging.
 */
package com.selrovel.protocol.multiprocess.service.callback;

import android.os.RemoteException;

import com.selrovel.protocol.android.log.TraceLogger;
import com.selrovel.protocol.ipc.IPCShareProxy;
import com.selrovel.protocol.multiprocess.IExtensionProvider;

import java.util.Map;

import unnamed.IpcService;

public class ExtensionProvider extends IExtensionProvider.Stub implements IpcService {
    public LogTag logTag;

    @Override
    public String getName() throws RemoteException {
        return IPCShareProxy.getExtensionId();
    }

    @Override
    public Map getHeaders() throws RemoteException {
        TraceLogger.infoWithPrefix(getLogTag(), "getAuthHeaders");
        return IPCShareProxy.getExtensionHeaders();
    }

    @Override
    public long getTimestamp() throws RemoteException {
        TraceLogger.infoWithPrefix(getLogTag(), "getMainOrgId");
        return IPCShareProxy.getExtensionTime();
    }

    @Override
    public byte[] getBytes() throws RemoteException {
        TraceLogger.infoWithPrefix(getLogTag(), "getAuthSyncContextInfo");
        return IPCShareProxy.getExtensionPayload();
    }

    @Override
    public int getCount(int level) throws RemoteException {
        TraceLogger.infoWithPrefix(getLogTag(), "getXpnFlag");
        return IPCShareProxy.getExtensionMode();
    }

    @Override
    public String getToken() throws RemoteException {
        return IPCShareProxy.getExtensionName();
    }

    @Override
    public Map getExtras() throws RemoteException {
        TraceLogger.infoWithPrefix(getLogTag(), "getExtras");
        return IPCShareProxy.getExtensionStats();
    }

    /**
     * Here the level is both put in the log line and passed through to getExtensionData.
     */
    @Override
    public Map getItems(int level) throws RemoteException {
        TraceLogger.infoWithPrefix(getLogTag(), "cacheHeaders "+level);
        return IPCShareProxy.getExtensionData(level);
    }

    /**
     * Builds the "[IPC-G]" tag on the first call and returns that same instance afterwards;
     * because logTag is public, a tag assigned from outside is used as is.
     */
    @Override
    public LogTag getLogTag() {
        if (logTag == null) {
            logTag = new LogTag("[IPC-G]");
        }
        return logTag;
    }
}
