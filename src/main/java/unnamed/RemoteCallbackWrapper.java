/*
 * Adapts the IpcCallback interface onto two remote interfaces: notify methods push data out
 * through the INotifyCallback, and query methods pull data from the IExtensionProvider. Either
 * field may be null; a null callback makes each notify method return without sending, and a null
 * provider makes each query return its fallback. Query methods catch RemoteException, log it
 * through TraceLogger and return that same fallback, while notify methods let RemoteException
 * reach the caller.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.selrovel.protocol.android.NetworkListener;
import com.selrovel.protocol.android.log.TraceLogger;
import com.selrovel.protocol.core.c;
import com.selrovel.protocol.ipc.MessageTools;
import com.selrovel.protocol.multiprocess.IExtensionProvider;
import com.selrovel.protocol.multiprocess.INotifyCallback;

import java.util.Map;

public class RemoteCallbackWrapper implements IpcCallback {

    public final INotifyCallback callback;
    public final IExtensionProvider provider;

    public RemoteCallbackWrapper(INotifyCallback callback, IExtensionProvider provider) {
        this.callback = callback;
        this.provider = provider;
    }

    @Override
    public void notifyMap(Map<String, String> map) throws RemoteException {
        // Null or empty maps are dropped before any remote call is made; notifyMapAsBundle applies
        // the same rule.
        if(map == null || map.isEmpty() || callback == null){
            return;
        }
        callback.E(map);
    }

    @Override
    public Map<String, String> getItems(int size) {
        try {
            if(provider != null) {
                return provider.G(size);
            }
        } catch (RemoteException e) {
            TraceLogger.error("cacheHeaders callback exp");
        }
        return null;
    }

    @Override
    public void notifyMapAsBundle(Map<String, String> map) throws RemoteException {
        if(map == null || map.isEmpty() || callback == null){
            return;
        }
        Bundle bundle = new Bundle();
        // Each non-null entry is copied with putString; a null value is stored as a null string,
        // and since map keys are unique no entry overwrites another.
        for(Map.Entry<String, String> entry : map.entrySet()){
            if(entry == null){
                continue;
            }
            bundle.putString(entry.getKey(), entry.getValue());
        }
        callback.Y1(bundle);
    }

    @Override
    public byte[] getBytes() {
        try {
            if(provider != null) {
                return provider.I();
            }
        } catch (RemoteException e) {
            TraceLogger.error("getAuthSyncContextInfo callback exp");
        }
        return null;
    }

    @Override
    public String getName() {
        try {
            if(provider != null) {
                return provider.O();
            }
        } catch (RemoteException e) {
            TraceLogger.error("getAToken callback exp");
        }
        return null;
    }

    @Override
    public void notifyResponse(c response) throws RemoteException {
        if(response == null){
            return;
        }
        // The null check on callback sits inside the lambda, so MessageTools.g runs even without a
        // callback and its result is then dropped; resume picks which of the two callback methods
        // receives messageId and code.
        MessageTools.g(response.x(), MessageTools.f(response), (messageId, code, resume) -> {
            if(callback == null){
                return ;
            }
            if(resume){
                callback.D3(messageId, code);
            } else {
                callback.d2(messageId, code);
            }
        });
    }

    @Override
    public int getCount(int size) {
        try {
            if(provider != null) {
                return provider.Y(size);
            }
        } catch (RemoteException e) {
            TraceLogger.error("getXpnFlag callback exp");
        }
        // Without a provider, or on RemoteException, the requested size comes back unchanged:
        // getCount(3) returns 3.
        return size;
    }

    @Override
    public String getToken() {
        try {
            if(provider != null) {
                return provider.a0();
            }
        } catch (RemoteException e) {
            TraceLogger.error("getRToken callback exp");
        }
        return null;
    }

    @Override
    public IBinder asBinder() {
        // Exposes the callback's binder, or null when there is no callback.
        return callback == null? null:callback.asBinder();
    }

    @Override
    public void notifyDone() throws RemoteException {
        if(callback != null) {
            callback.d();
        }
    }

    @Override
    public Map<String, String> getExtras() {
        try {
            if(provider != null) {
                return provider.getExtras();
            }
        } catch (RemoteException e) {
            TraceLogger.error("getExtras callback exp");
        }
        return null;
    }

    @Override
    public void notifyStatus(int status) throws RemoteException {
        if(callback != null) {
            callback.k(status);
        }
    }

    @Override
    public long getTimestamp() {
        try {
            if(provider != null) {
                return provider.l();
            }
        } catch (RemoteException e) {
            TraceLogger.error("getMainOrgId callback exp");
        }
        // The fallback is 0 when the provider is missing or the call fails.
        return 0;
    }

    @Override
    public void notifyLevel(int level) throws RemoteException {
        if(callback != null) {
            callback.n(level);
        }
    }

    @Override
    public void notifyRequest(HttpRequest2 request) throws RemoteException {
        if(request == null){
            return;
        }
        // Same dispatch as notifyResponse, using the request's message id string and a different
        // pair of callback methods.
        MessageTools.g(request.getMessageIdString(), MessageTools.e(request), (messageId, code, resume) -> {
            if(callback == null){
                return ;
            }
            if(resume){
                callback.a3(messageId, code);
            } else {
                callback.T0(messageId, code);
            }
        });
    }

    @Override
    public Map<String, String> getHeaders() {
        try {
            if(provider != null) {
                return provider.p();
            }
        } catch (RemoteException e) {
            TraceLogger.error("getAuthHeaders callback exp");
        }
        return null;
    }

    @Override
    public void notifyCode(NetworkListener.NetworkAction action, Bundle bundle) throws RemoteException {
        if(action == null || callback == null){
            return;
        }
        // Sends action.ordinal(), so the receiving side depends on the declaration order of
        // NetworkListener.NetworkAction; reordering its constants changes the numbers sent. The
        // bundle is passed through even when null.
        callback.M(action.ordinal(), bundle);
    }

    @Override
    public void notifyReset() throws RemoteException {
        if(callback != null) {
            callback.w();
        }
    }
}
