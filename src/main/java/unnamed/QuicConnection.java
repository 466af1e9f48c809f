/*
 * A stream connection that never carries data. Every connect or write attempt ends in fail with
 * the shared UNAVAILABLE error. That moves status to CONNECTFAILED and tells each registered
 * listener through onFailure. Later attempts stay silent until setUri sets CONNECTING again or
 * close sets CLOSED.
 */
package unnamed;

import com.selrovel.protocol.android.lwp.Connection;
import com.selrovel.protocol.thread.IOExecutor;
import com.selrovel.protocol.util.AndroidUtils;

import java.net.Socket;
import java.net.URI;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the long link's QUIC stream connection, which the native QUIC engine provides
 * (LwpConnection wraps it in an LwpConnectionWrapper when QUIC is on). No engine here opens QUIC
 * streams (QuicNative serves http queries and uploads only), so connecting fails at once with
 * onFailure and the long link stays on its TCP transports.
 */
public class QuicConnection implements StreamConnection, IpcService {
    /**
     * The one error every failure reports, so listeners receive this same instance each time.
     */
    public static final Connection.DieException UNAVAILABLE =
            new Connection.DieException("quic stream engine unavailable");

    /**
     * Copy-on-write, so fail can walk the listeners while others are added or removed.
     */
    public final List<ConnectionListener2> listeners = new CopyOnWriteArrayList<ConnectionListener2>();
    /**
     * A random key per instance, so getName and toString tell connections apart as "quic_" plus
     * this key.
     */
    public final String connectionKey = AndroidUtils.generateRandomId();
    public final int trafficTag;
    public final IOExecutor executor;
    /**
     * Volatile because status() may be read on other threads. It starts at INIT.
     */
    public volatile Status status = Status.INIT;
    public volatile URI uri;
    public IpcService.LogTag listenerCallback;

    public QuicConnection(int tag, IOExecutor executor) {
        this.trafficTag = tag;
        this.executor = executor;
    }

    public String getConnectionKey() {
        return connectionKey;
    }

    public void setListenerCallback(IpcService.LogTag callback) {
        this.listenerCallback = callback;
    }

    @Override
    public IpcService.LogTag getLogTag() {
        return listenerCallback;
    }

    @Override
    public void addListener(ConnectionListener2 listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    @Override
    public void removeListener(ConnectionListener2 listener) {
        listeners.remove(listener);
    }

    @Override
    public void setUri(URI uri) {
        this.uri = uri;
        // CONNECTING comes first because fail skips only CLOSED and CONNECTFAILED. Each setUri
        // therefore reports one onFailure per listener, even after an earlier failure or close.
        status = Status.CONNECTING;
        fail(UNAVAILABLE);
    }

    @Override
    public URI getUri() {
        return uri;
    }

    @Override
    public void write(ByteBuffer packet) {
        // Nothing is sent. Failure is reported only if the connection has not already failed or
        // closed.
        fail(UNAVAILABLE);
    }

    @Override
    public void sendBuffer(ByteBuffer buffer, boolean collect) {
        fail(UNAVAILABLE);
    }

    @Override
    public void writeStream(String key, ByteBuffer data) {
        fail(UNAVAILABLE);
    }

    @Override
    public Status status() {
        return status;
    }

    @Override
    public String getName() {
        return "quic_" + connectionKey;
    }

    @Override
    public Socket getSocket() {
        return null;
    }

    @Override
    public void close() {
        // After close, fail and the write methods notify nobody until setUri sets CONNECTING
        // again.
        status = Status.CLOSED;
    }

    @Override
    public void fail(Throwable t) {
        // This guard limits listeners to one onFailure per attempt, so a second write after a
        // failure does nothing.
        if (status == Status.CLOSED || status == Status.CONNECTFAILED) {
            return;
        }
        status = Status.CONNECTFAILED;
        for (ConnectionListener2 listener : listeners) {
            // Listeners are called on the caller's thread, in the order they were added.
            listener.onFailure(this, t);
        }
    }

    @Override
    public String toString() {
        return getName();
    }
}
