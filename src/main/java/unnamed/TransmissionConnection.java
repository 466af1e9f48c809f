/*
 * Forwards each MessageConnection call to one Transmission method, taking the target from get() at
 * call time: the one passed to the constructor, else the one LwpManager holds now. When neither
 * exists, commands are dropped without error and queries answer null or false, so callers must
 * accept a connection that does nothing until the link exists. The class keeps no state of its own
 * beyond the final field. setPriority is the one method that never reaches a Transmission.
 */
package unnamed;

import com.dingtalk.gaea.jni.GaeaHttpProxyInfo;
import com.selrovel.protocol.android.NetworkListener;
import com.selrovel.protocol.android.lwp.Transmission;
import com.selrovel.protocol.core.Response2;
import com.selrovel.protocol.model.UserContext;

import java.net.URI;
import java.util.List;

/**
 * The in-process MessageConnection over the long link's Transmission (IPCShareProxy hands it to
 * RemoteAgent as its local agent): each call goes to the Transmission member that does that job.
 * A Transmission not yet started (null) is looked up again on each call.
 */
public class TransmissionConnection implements MessageConnection {
    /**
     * Fixed at construction; when it is null, get() asks LwpManager on every call, so a
     * Transmission the manager creates later is used without building a new connection.
     */
    public final Transmission transmission;

    public TransmissionConnection(Transmission transmission) {
        this.transmission = transmission;
    }

    /**
     * Picks the target for one call. Each method keeps the result in a local, so the null check
     * and the call use the same object even if the manager's transmission changes between two
     * lookups.
     */
    public final Transmission get() {
        return transmission != null ? transmission : LwpManager.getInstance().getTransmission();
    }

    @Override
    public void addConnectionListener(NetworkListener listener) {
        Transmission t = get();
        if (t != null) t.addListener(listener);
    }

    /** Network detection: Transmission.setNetworkListener runs the detector for the listener. */
    @Override
    public void addNetworkListener(NetworkListener listener) {
        Transmission t = get();
        if (t != null) t.setNetworkListener(listener);
    }

    @Override
    public void removeNetworkListener(NetworkListener listener) {
        Transmission t = get();
        if (t != null) t.removeListener(listener);
    }

    @Override
    public void destroy() {
        Transmission t = get();
        // Destroy and disconnect are separate Transmission calls: destroy goes to destroy,
        // disconnect goes to reset.
        if (t != null) t.destroy();
    }

    @Override
    public void disconnect() {
        Transmission t = get();
        if (t != null) t.reset();
    }

    @Override
    public List<URI> getServerUris(boolean useCachedList) {
        Transmission t = get();
        // A null result means there is no transmission, not an empty server list, so callers must
        // handle null apart from an empty list.
        return t != null ? t.resolveUris(useCachedList) : null;
    }

    @Override
    public String getSessionId() {
        Transmission t = get();
        return t != null ? t.getSessionId() : null;
    }

    @Override
    public boolean isAuthenticated() {
        Transmission t = get();
        // False both when no account is bound and when no transmission exists yet.
        return t != null && t.isAccountBound();
    }

    @Override
    public boolean isConnected() {
        Transmission t = get();
        return t != null && t.isConnected();
    }

    @Override
    public void login(UserContext userContext) {
        Transmission t = get();
        if (t != null) t.setUserContext(userContext);
    }

    @Override
    public void logout() {
        Transmission t = get();
        if (t != null) t.onLogout();
    }

    @Override
    public void pause() {
        Transmission t = get();
        // pause and resume map to stop and start on whatever get() returns at each call; it need
        // not be the same object both times if the manager's transmission changed in between.
        if (t != null) t.stop();
    }

    @Override
    public void resume() {
        Transmission t = get();
        if (t != null) t.start();
    }

    @Override
    public void reconnect() {
        Transmission t = get();
        if (t != null) t.refreshConnection();
    }

    /** Transmission.connect refreshes the connections' cache headers. */
    @Override
    public void refreshCacheHeader() {
        Transmission t = get();
        if (t != null) t.connect();
    }

    @Override
    public void scheduleCallback(long delayMs, NetworkListener.ReconnectCallback callback) {
        Transmission t = get();
        if (t != null) t.scheduleReconnect(delayMs, callback);
    }

    @Override
    public void sendMessage(String messageType, ValueCallback3<Response2> callback) {
        Transmission t = get();
        // With no transmission the request is dropped and the callback is never called, so nothing
        // reports a failure to the caller.
        if (t != null) t.sendRequest(messageType, callback);
    }

    @Override
    public void sendMessageAsync(String messageType, ValueCallback3<Response2> callback) {
        Transmission t = get();
        if (t != null) t.sendRequestAsync(messageType, callback);
    }

    /** The dual channel setting, which Transmission.setForeground takes. */
    @Override
    public void setCompressed(boolean enabled) {
        Transmission t = get();
        if (t != null) t.setForeground(enabled);
    }

    @Override
    public void setForeground(boolean inForeground) {
        Transmission t = get();
        if (t != null) t.setKeepAlive(inForeground);
    }

    @Override
    public void setMessageHandler(ConnectionOptions handler) {
        Transmission t = get();
        if (t != null) t.setOptions(handler);
    }

    /** Transmission keeps no priority: only the remote process takes it. */
    @Override
    public void setPriority(int priority) {
    }

    @Override
    public void setProxy(GaeaHttpProxyInfo proxyInfo, ProxyStartCallback callback) {
        Transmission t = get();
        if (t != null) t.connectViaProxy(proxyInfo, callback);
    }

    @Override
    public void setSessionId(String sessionId) {
        Transmission t = get();
        // The session id reaches the Transmission as its token.
        if (t != null) t.setToken(sessionId);
    }

    /** Sends the request (Transmission.setMessageHandler hands a message to the link). */
    @Override
    public void setStatusListener(HttpRequest2 request) {
        Transmission t = get();
        if (t != null) t.setMessageHandler(request);
    }
}
