/*
 * Wraps an underlying Connection, turns its stream events into LwpListener callbacks and tracks a
 * Status that moves CONNECTING, CONNECTED, CONNECTFAILED or CLOSED as those events arrive. ping
 * encodes a "/!" request, submits HeartbeatTask as its timeout, records the request id in
 * pendingAcks and sends it. An incoming Response2 carrying a recorded id ends the ping through
 * stopHeartbeat; if no such response arrives first, HeartbeatTask runs instead. Incoming bytes are
 * decoded by one CodecDecoder per stream key, inbound "/!" requests are answered with OK, and
 * other messages go to LwpDataListeners. pingPending is guarded by lock, so at most one ping is in
 * flight at a time.
 */
package com.selrovel.protocol.android.lwp;

import android.text.TextUtils;

import com.selrovel.protocol.android.log.ConLog;
import com.selrovel.protocol.android.log.TraceLogger;
import com.selrovel.protocol.connection.CodecDecoder;
import com.selrovel.protocol.connection.CodecHandler;
import com.selrovel.protocol.core.Constants;
import com.selrovel.protocol.core.Response2;
import com.selrovel.protocol.thread.IOExecutor;

import java.io.IOException;
import java.net.Socket;
import java.net.URI;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.ExceptionHelper3;
import unnamed.HttpRequest2;
import unnamed.IpcService;
import unnamed.ProtocolMessage;
import unnamed.StreamConnection;

public class LwpConnectionWrapper implements LwpConnection2 {

    /**
     * Underlying transport: its events reach this wrapper through the StreamEventListener
     * registered in the constructor, and sendData writes to it.
     */
    public Connection connection;

    /**
     * Encodes outgoing ping requests and OK replies; incoming bytes are decoded by the per-key
     * decoders instead.
     */
    public CodecHandler codecHandler;

    /**
     * Supplies pingTimer, which spans a ping, and socketTimer, which spans a reconnect.
     */
    public ConnectionStats owner;

    public IOExecutor executor;

    public IOExecutor.Task2 heartbeatTask;

    /**
     * True from a successful check in ping until stopHeartbeat, HeartbeatTask or an IOException in
     * ping clears it; every access holds lock.
     */
    public boolean pingPending;

    public List<LwpListener> listeners = new CopyOnWriteArrayList<LwpListener>();

    /**
     * One decoder per stream key, created on first data for that key and dropped when that
     * stream's codec closes.
     */
    public Map<String, CodecDecoder> codecDecoders;

    public final Object lock = new Object();

    /**
     * Ids of ping requests that have been sent; handleData consumes a Response2 whose id is found
     * here.
     */
    public final Queue<String> pendingAcks = new ConcurrentLinkedQueue<String>();

    /**
     * Written from connection callbacks and read by onConnected and the heartbeat task, hence
     * volatile.
     */
    public volatile Status status = Status.INIT;


    /**
     * The listener is registered here, so events flow from the moment of construction, and the
     * single HeartbeatTask is reused by every ping.
     */
    public LwpConnectionWrapper(ConnectionStats owner, Connection connection, IOExecutor executor, CodecHandler handler) {
        this.pingPending = false;
        this.codecHandler = handler;
        this.owner = owner;
        this.executor = executor;
        this.connection = connection;
        this.connection.addListener(new StreamEventListener());
        this.heartbeatTask = new HeartbeatTask();
        this.codecDecoders = new HashMap<String, CodecDecoder>(1);
    }

    @Override
    public void removeListener(ConnectionListener2 connectionListener) {
        // Only LwpListener instances are accepted; anything else is handed to
        // ExceptionHelper3.fail and not removed.
        if (connectionListener instanceof LwpListener) {
            listeners.remove(connectionListener);
        } else {
            ExceptionHelper3.fail("please use LwsListener");
        }
    }

    @Override
    public URI getUri() {
        return connection.getUri();
    }

    @Override
    public HttpRequest2 dataPing() {
        // A delay of 0 makes ping() use the default 10000 ms timeout. It always returns null.
        ping(0);
        return null;
    }

    @Override
    public void sendData(String key, ByteBuffer data, HttpRequest2.ProgressListener listener) {
        // An empty key, or a connection that is not a StreamConnection, gets a plain write;
        // otherwise the buffer is written to the stream named by key.
        if (connection instanceof StreamConnection) {
            if (TextUtils.isEmpty(key)) {
                connection.write(data);
            } else {
                ((StreamConnection) connection).writeStream(key, data);
            }
        } else {
            connection.write(data);
        }
    }

    @Override
    public void write(ByteBuffer buffer) {
        // Raw writes are refused so that every outgoing buffer goes through sendData's key
        // routing.
        throw new RuntimeException("please call sendData");
    }

    @Override
    public void fail(Throwable cause) {
        // The close is logged under this connection's trace context before the failure is passed
        // on.
        ConLog.logClose(getTraceContext(), cause);
        connection.fail(cause);
    }

    @Override
    public IpcService.LogTag getLogTag() {
        // The tag comes from the wrapped connection's trace context, and is null when that
        // connection is not an IpcService.
        if (connection instanceof IpcService) {
            return ((IpcService) connection).getTraceContext();
        }
        return null;
    }

    @Override
    public void addListener(ConnectionListener2 connectionListener) {
        if (connectionListener instanceof LwpListener) {
            listeners.add((LwpListener) connectionListener);
        } else {
            ExceptionHelper3.fail("please use LwsListener");
        }
    }

    @Override
    public String getSessionId() {
        return null;
    }

    @Override
    public void stopHeartbeat() {
        // Clearing the flag first lets the next ping go out as soon as this ack is handled.
        synchronized (lock) {
            pingPending = false;
        }
        // Stops the round-trip timer that ping started, then removes the timeout task so
        // HeartbeatTask does not also fire for this ping.
        owner.pingTimer.stop();
        ConLog.logPong(getTraceContext());
        executor.remove(heartbeatTask);
        for (LwpListener listener : listeners) {
            if (listener != null) {
                listener.onClosed(this);
            }
        }
    }

    @Override
    public boolean ping(long dealy) {
        // Check and set happen under one lock, so of two concurrent callers only one proceeds and
        // the other gets false.
        synchronized (lock) {
            if (pingPending) {
                return false;
            }
            pingPending = true;
        }
        if (connection == null) {
            TraceLogger.warnWithPrefix(getTraceContext(), "[LwpInner] lws h_b ping exp");
            return false;
        }
        // Started before encoding and sending; it is stopped either by the ack in stopHeartbeat or
        // by HeartbeatTask when it runs while CONNECTED.
        owner.pingTimer.start();
        try {

            HttpRequest2 httpRequest = HttpRequest2.create("/!");
            ConLog.logPing(getTraceContext(), httpRequest);
            ByteBuffer buff = codecHandler.encode(httpRequest);
            IOExecutor.Task2 task2 = heartbeatTask;
            // Example: ping(3000) sets a 3000 delay, a later ping(0) restores 10000, and a further
            // ping(0) leaves 10000 untouched.
            if (dealy > 0) {
                task2.setDelay(dealy);
            } else if (task2.getDelay() != 10000) {
                task2.setDelay(10000);
            }
            // The timeout is scheduled and the id recorded before sending, so a reply that arrives
            // very quickly still finds its id in pendingAcks.
            executor.submitTask(task2);
            pendingAcks.add(httpRequest.getMessageIdString());
            connection.sendBuffer(buff, true);
        } catch (IOException e) {
            TraceLogger.errorWithPrefixAndThrowable(getTraceContext(), "[LwpConn] dataPing err", e);
            synchronized (lock) {
                pingPending = false;
            }
            return false;
        }
        return true;
    }

    @Override
    public Socket getSocket() {
        // Returns null when there is no wrapped connection, instead of dereferencing it.
        if (connection != null) {
            return connection.getSocket();
        }
        return null;
    }

    @Override
    public void onHandshake() {
        // nothing
    }

    @Override
    public String getName() {
        return connection.getName();
    }

    @Override
    public void setUri(URI uri) {
        connection.setUri(uri);
    }

    @Override
    public void close() {
        connection.close();
    }

    @Override
    public void sendBuffer(ByteBuffer buffer, boolean force) {
        throw new RuntimeException("please call sendData");
    }

    @Override
    public Status status() {
        return status;
    }

    @Override
    public String toString() {
        return connection.toString();
    }

    /**
     * A null or empty key yields null; any other key gets its own decoder, so bytes from different
     * streams are never fed to the same decoder.
     */
    public final CodecHandler getCodecHandler(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        CodecDecoder decoder = codecDecoders.get(key);
        if (decoder == null) {
            decoder = new CodecDecoder();
            codecDecoders.put(key, decoder);
        }
        return decoder;
    }

    public final void removeCodec(String key) {
        // Nothing is stored under an empty key, so there is nothing to remove.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        codecDecoders.remove(key);
    }

    /**
     * Keeps status in step with the wrapped connection and re-sends each event to the listeners
     * with this wrapper as the source, so listeners never see the inner connection.
     */
    public class StreamEventListener implements StreamConnection.StreamListener {


        @Override
        public void onConnected(Connection connection) {
            // onConnected is forwarded only while CONNECTED.
            if (status == Status.CONNECTED) {
                for (LwpListener listener : listeners) {
                    if (listener != null) {
                        listener.onConnected(LwpConnectionWrapper.this);
                    }
                }
            }
        }

        @Override
        public void onFailure(Connection conn, Throwable e) {
            // Status is updated before the listeners run, so a listener that calls status()
            // already sees the new value.
            status = Status.CONNECTFAILED;
            for (LwpListener listener : listeners) {
                if (listener != null) {
                    listener.onFailure(LwpConnectionWrapper.this, e);
                }
            }
        }

        @Override
        public void onDisconnect(Connection conn, Throwable e) {
            status = Status.CLOSED;
            // Removing the timeout task stops a pending HeartbeatTask from firing after the
            // disconnect.
            executor.remove(heartbeatTask);
            for (LwpListener listener : listeners) {
                if (listener != null) {
                    listener.onDisconnect(LwpConnectionWrapper.this, e);
                }
            }
        }

        @Override
        public void onCodecClosed(String key, Connection connection) {
            removeCodec(key);
        }

        @Override
        public void onAuthenticated(Connection connection) {
            // socketTimer runs from onClose (reconnecting) to here and measures connect time.
            owner.socketTimer.stop();
            // Status is set to CONNECTED before the callbacks, which lets onConnected and
            // HeartbeatTask see the connection as live.
            status = Status.CONNECTED;
            for (LwpListener listener : listeners) {
                if (listener != null) {
                    listener.onAuthenticated(LwpConnectionWrapper.this);
                    // Every listener also gets onConnected right after onAuthenticated.
                    listener.onConnected(LwpConnectionWrapper.this);
                }
            }
        }

        @Override
        public void handleData(String key, Connection connection, ByteBuffer buffer) {
            // When no decoder is found for the key, which happens for a null or empty key, the
            // buffer is not decoded.
            CodecHandler handler = getCodecHandler(key);
            if (handler == null) {
                return;
            }
            // One buffer may yield several messages, or none when only a partial frame has arrived
            // so far.
            List<ProtocolMessage> messages = handler.feed(buffer);
            for (ProtocolMessage message : messages) {
                if (message == null) {
                    continue;
                }
                if (message instanceof HttpRequest2) {
                    // "/!" is the heartbeat path: answer it directly with OK
                    if ("/!".equals(message.payload)) {
                        try {
                            HttpRequest2 request = (HttpRequest2) message;
                            // The OK reply is encoded and sent back on the same stream key; if
                            // this fails, the stack trace is printed and the ping is still not
                            // passed to listeners.
                            Response2 response = Response2.newBuilder(request, Constants.Status.OK).response;
                            sendData(key, codecHandler.encode(response), null);
                            ConLog.logServerPing(getTraceContext());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        continue;
                    }
                    // Requests from a keyed stream record that key in their STREAM_KEY attribute
                    // before they are delivered to listeners.
                    if (!TextUtils.isEmpty(key)) {
                        message.attr(StreamConnection.STREAM_KEY).set(key);
                    }
                } else if (message instanceof Response2) {
                    // A matching ack is consumed, not delivered to listeners.
                    if (pendingAcks.remove(message.getMessageIdString())) {
                        stopHeartbeat();
                        continue;
                    }
                }
                // Only LwpDataListeners receive decoded messages; the instanceof test also skips
                // null entries.
                for (LwpListener listener : listeners) {
                    if (listener instanceof LwpDataListener) {
                        ((LwpDataListener) listener).onMessage(LwpConnectionWrapper.this, message);
                    }
                }
            }
        }

        @Override
        public void onData(Connection conn, ByteBuffer buffer) {
            // Data that arrives without a stream key takes the keyed path with a null key.
            handleData(null, conn, buffer);
        }

        @Override
        public void onClose(Connection connection) {
            // socketTimer starts here and is stopped in onAuthenticated, so it measures the time
            // taken to reconnect.
            status = Status.CONNECTING;
            owner.socketTimer.start();
            for (LwpListener listener : listeners) {
                if (listener != null) {
                    listener.onClose(LwpConnectionWrapper.this);
                }
            }
        }
    }

    /**
     * Acts as the ping timeout; it is built with the same 10000 delay that ping restores as its
     * default.
     */
    public class HeartbeatTask extends IOExecutor.Task2 {

        public HeartbeatTask() {
            super("lwp-hearbeat", 10000, 10000);
        }

        @Override
        public void run() {
            ConLog.logHeartbeatTime(getTraceContext());
            // Clears pingPending so the next ping may proceed even though no ack arrived for this
            // one.
            synchronized (lock) {
                pingPending = false;
            }
            // Removes itself after a single run; each ping submits it again.
            executor.remove(this);
            // Listeners hear onHeartbeat only while CONNECTED. The id stays in pendingAcks, so a
            // late response with that id still triggers stopHeartbeat.
            if (status == Status.CONNECTED) {
                owner.pingTimer.stop();
                for (LwpListener listener : listeners) {
                    if (listener != null) {
                        listener.onHeartbeat(LwpConnectionWrapper.this);
                    }
                }
            }
        }
    }

    /**
     * The only listener type that receives decoded messages, through onMessage from handleData.
     */
    public interface LwpDataListener extends LwpListener {

        void onMessage(Connection connection, ProtocolMessage message);

    }
}
