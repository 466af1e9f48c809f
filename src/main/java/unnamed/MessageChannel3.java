/*
 * Declares the contract for a network message channel and has no behavior of its own. It groups
 * connection lifecycle calls, proxy startup, listener registration, request sending and reconnect
 * scheduling, plus setters for the token, user context, options, and foreground, keep-alive and
 * network state. Implementations decide call order and threading; nothing here fixes them.
 */
package unnamed;

import com.dingtalk.gaea.jni.GaeaHttpProxyInfo;
import com.selrovel.protocol.android.NetworkListener;
import com.selrovel.protocol.core.Response2;
import com.selrovel.protocol.model.UserContext;

import java.io.IOException;
import java.net.URI;
import java.util.List;

public interface MessageChannel3 {

    public void addListener(NetworkListener networkListener);

    public void connect();

    public void connectViaProxy(GaeaHttpProxyInfo gaeaHttpProxyInfo, ProxyStartCallback proxyStartCallback);

    public void destroy();

    public String getSessionId();

    public boolean isConnected();

    public boolean isReconnecting();

    public void notifyError(IOException iOException);

    /**
     * Takes an int code along with the IOException, unlike notifyError, which takes the exception
     * alone.
     */
    public void onFailure(int i, IOException iOException);

    public void refreshConnection();

    public void removeListener(NetworkListener networkListener);

    public void reset();

    public List<URI> resolveUris(boolean z);

    public void scheduleReconnect(long j, NetworkListener.ReconnectCallback callback);

    /**
     * Both send forms take the same request string and a Response2 callback; how they differ is
     * left to implementations.
     */
    public void sendRequest(String str, ValueCallback3<Response2> callback);

    public void sendRequestAsync(String str, ValueCallback3<Response2> callback);

    public void setForeground(boolean z);

    public void setKeepAlive(boolean z);

    public void setMessageHandler(ProtocolMessage protocolMessageHandler2);

    public void setNetworkAvailable(boolean z);

    public void setNetworkListener(NetworkListener networkListener);

    public void setOptions(ConnectionOptions connectionOptions);

    public void setToken(String str);

    public void setUserContext(UserContext userContext);

    public void start();

    public void stop();
}
