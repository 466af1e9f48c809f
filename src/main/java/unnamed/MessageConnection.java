/*
 * Declares what a message connection must offer: connecting, authenticating, pausing, resuming and
 * tearing down, registering network listeners, holding a session id, and sending messages whose
 * Response2 result goes to a callback. Tuning setters cover compression, foreground state,
 * priority, a proxy with its start callback, a message handler and a status listener. sendMessage
 * and sendMessageAsync take the same arguments, so the contract itself does not say how they
 * differ.
 */
package unnamed;

import com.dingtalk.gaea.jni.GaeaHttpProxyInfo;
import com.selrovel.protocol.android.NetworkListener;
import com.selrovel.protocol.core.Response2;
import com.selrovel.protocol.model.UserContext;

import java.net.URI;
import java.util.List;

public interface MessageConnection {
    void addConnectionListener(NetworkListener listener);

    void addNetworkListener(NetworkListener listener);

    void destroy();

    void disconnect();

    List<URI> getServerUris(boolean useCachedList);

    String getSessionId();

    boolean isAuthenticated();

    boolean isConnected();

    void login(UserContext userContext);

    void logout();

    void pause();

    void reconnect();

    void refreshCacheHeader();

    void removeNetworkListener(NetworkListener listener);

    void resume();

    void scheduleCallback(long delayMs, NetworkListener.ReconnectCallback callback);

    void sendMessage(String messageType, ValueCallback3<Response2> callback);

    void sendMessageAsync(String messageType, ValueCallback3<Response2> callback);

    void setCompressed(boolean enabled);

    void setForeground(boolean inForeground);

    void setMessageHandler(ConnectionOptions handler);

    void setPriority(int priority);

    void setProxy(GaeaHttpProxyInfo proxyInfo, ProxyStartCallback callback);

    void setSessionId(String sessionId);

    void setStatusListener(HttpRequest2 listener);
}
