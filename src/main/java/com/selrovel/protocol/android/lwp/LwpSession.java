/*
 * Runs an encrypted framing layer on top of an underlying Connection and passes its events to
 * LwpListener instances. When the connection reports authentication, it builds a fresh TlsContext,
 * sends a handshake frame and arms a timeout task. Each inbound buffer goes through that context,
 * whose callbacks finish or restart the handshake, answer pings, and relay control and data frames
 * to listeners. Outgoing bytes are encrypted into data packets and framed before they are written.
 * One pingPending flag, guarded by lock, lets only one frame ping or data ping be outstanding; a
 * static reference holds the last resumed session so that later instances built with reuse enabled
 * can offer it.
 */
package com.selrovel.protocol.android.lwp;

import android.annotation.TargetApi;
import android.os.SystemClock;

import com.selrovel.lws.client.ClientSideCodec;
import com.selrovel.lws.protocol.AuthPacket;
import com.selrovel.lws.protocol.DataPacket;
import com.selrovel.lws.protocol.HeartbeatPacket;
import com.selrovel.lws.protocol.LwsException;
import com.selrovel.lws.protocol.LwsSession;
import com.selrovel.protocol.Config;
import com.selrovel.protocol.android.log.TraceLogger;
import com.selrovel.protocol.android.lws.LwsConnection;
import com.selrovel.protocol.attribute.DefaultAttributeMap;
import com.selrovel.protocol.connection.CodecHandler;
import com.selrovel.protocol.connection.SessionContext;
import com.selrovel.protocol.thread.IOExecutor;
import com.selrovel.protocol.util.LWTlsUtil;

import java.io.IOException;
import java.net.Socket;
import java.net.URI;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import unnamed.ExceptionHelper3;
import unnamed.HttpRequest2;
import unnamed.IpcService;
import unnamed.LwsTransport;
import unnamed.PlayerCallbacks;
import unnamed.TlsContext;

/**
 * @Comment lws 传输控制
 */
@TargetApi(8)
public class LwpSession extends DefaultAttributeMap implements LwsTransport {

    /**
     * Holds the timers this class drives: socketTimer, wtlsTimer for the handshake, and pingTimer
     * for heartbeats; it also receives the reuse flag through setFallback.
     */
    public ConnectionStats monitor;
    public IOExecutor executor;
    /**
     * Underlying transport. Writes, failures, name, URI and socket all delegate to it, and the
     * constructor registers this session's listener on it.
     */
    public Connection connection;
    public IOExecutor.Task2 handshakeTask;
    public IOExecutor.Task2 heartbeatTask;
    /**
     * A CopyOnWriteArrayList, so the fan-out loops iterate over a snapshot even if listeners are
     * added or removed during a callback.
     */
    public List<LwpConnection2.LwpListener> listeners = new CopyOnWriteArrayList<LwpConnection2.LwpListener>();
    /**
     * Non-null only when the constructor ran with sessionReuse and sharedSessionRef held a context
     * at that moment.
     */
    public SessionContext sessionContext;
    public String userAgent;
    public CodecHandler codecHandler;
    /**
     * Stays null until startHandshake runs. writeEncoded, sendCommand, ping2, the pong and ping
     * builders and processInbound all dereference it.
     */
    public TlsContext tlsContext;
    /**
     * Both timestamps are SystemClock.elapsedRealtime milliseconds, and 0 means nothing has been
     * sent or received yet.
     */
    public long lastSendTime = 0;
    public long lastReceiveTime = 0;
    public volatile String sessionId;
    /**
     * True when the handshake packet carried a session id, meaning a stored session was offered
     * for resumption.
     */
    public volatile boolean reused = false;
    /**
     * Shared by every instance. onResume sets it, and onPause clears it only when its session id
     * matches the current context's.
     */
    public static AtomicReference<SessionContext> sharedSessionRef = new AtomicReference<SessionContext>();
    // guards pingPending
    public final Object lock = new Object();
    /**
     * Set when a frame ping or data ping starts. A pong, the heartbeat timeout, stopHeartbeat or a
     * failed data ping clears it.
     */
    public boolean pingPending = false;
    /**
     * Scratch list that processInbound refills, so its contents last only until the next inbound
     * buffer.
     */
    public List<byte[]> pendingFrames = new ArrayList<byte[]>();

    /**
     * Goes INIT to CONNECTED after the handshake completes, CONNECTING on close, CLOSED on
     * disconnect and CONNECTFAILED on failure.
     */
    public volatile Connection.Status status = Connection.Status.INIT;

    /**
     * The shared session is read once, here, so a session published later reaches only instances
     * constructed afterwards.
     */
    public LwpSession(final ConnectionStats monitor, final Connection connection, final IOExecutor executor,
                      final String userAgent, boolean sessionReuse, final CodecHandler codecHandler) {
        this.monitor = monitor;
        this.executor = executor;
        if (sessionReuse) {
            sessionContext = sharedSessionRef.get();
        }
        this.userAgent = userAgent;
        this.codecHandler = codecHandler;
        this.connection = connection;
        // Registering before anything else means every connection event, including the
        // authentication that starts the handshake, reaches this session.
        this.connection.addListener(new ConnectionListener2());
        handshakeTask = new HandshakeTask();
        heartbeatTask = new HeartbeatTask();
    }

    @Override
    public void addListener(final Connection.ConnectionListener2 listener) {
        // Only LwpListener instances are stored. Any other type goes to ExceptionHelper3.fail
        // instead.
        if (listener instanceof LwpConnection2.LwpListener) {
            listeners.add((LwpConnection2.LwpListener) listener);
        } else {
            ExceptionHelper3.fail("please use LwsListener");
        }
    }

    @Override
    public void removeListener(Connection.ConnectionListener2 listener) {
        if (listener instanceof LwpConnection2.LwpListener) {
            listeners.remove(listener);
        } else {
            ExceptionHelper3.fail("please use LwsListener");
        }
    }

    /**
     * The byte count is captured before encoding, and each produced packet reports onProgress(0,
     * size). For example, a 1000-byte buffer that splits into 3 packets gives three calls of (0,
     * 1000). The whole backing array is handed to encodeInto, so the buffer must be array-backed.
     */
    @Override
    public void writeEncoded(ByteBuffer byteBuffer,
                        HttpRequest2.ProgressListener callback) {
        int size = byteBuffer.remaining();
        ArrayList<DataPacket> packets = new ArrayList<DataPacket>();
        this.tlsContext.encodeInto(byteBuffer.array(), packets);
        for (DataPacket packet : packets) {
            this.connection.write(ClientSideCodec.encodeFrame(packet));
            lastSendTime = SystemClock.elapsedRealtime();
            notifyWritten(callback, 0, size);
        }
    }

    /**
     * Raw writes are rejected; callers must go through sendData or sendCommand so the bytes get
     * encrypted and framed.
     */
    @Override
    public void sendBuffer(ByteBuffer data, boolean isBinary) {
        throw new RuntimeException("please call lwsControl | lws Data");
    }

    @Override
    public void write(ByteBuffer data) {
        throw new RuntimeException("please call lwsControl | lws Data");
    }

    @Override
    public void close() {
        connection.close();
    }

    /**
     * The handle is not used; the buffer goes straight to writeEncoded.
     */
    @Override
    public void sendData(String handle, final ByteBuffer buffer, final HttpRequest2.ProgressListener listener) {
        writeEncoded(buffer, listener);
    }

    /**
     * A missed pong is handled like any end of heartbeat: the flag is cleared, the timer stopped,
     * the task removed and listeners get onClosed.
     */
    @Override
    public void onPongTimeout() {
        stopHeartbeat();
    }

    @Override
    public int getPriority() {
        return 1;
    }

    /**
     * Sends a control frame whose extra payload is the opcode's low byte followed by data. For
     * example, opCode 0x105 with 3 data bytes gives 4 bytes starting 0x05. Null or empty data only
     * logs warnings. Every Throwable, including one from a missing tlsContext, is caught and
     * logged and never reaches the caller.
     */
    @Override
    public void sendCommand(byte[] data, int opCode) {
        try {
            if (data == null || data.length == 0) {
                TraceLogger.warnFormattedWithPrefix(getLogTag(), "[Wtls] %s lwsControl send error", toString());
            }
            if (data != null && data.length != 0) {
                TraceLogger.infoFormattedWithPrefix(getLogTag(), "[Wtls] %s lwsControl", toString());
                HeartbeatPacket packet = new HeartbeatPacket(this.tlsContext.cipher,
                        this.tlsContext.mode, 0);
                ByteBuffer buffer = ByteBuffer.allocate(data.length + 1);
                buffer.put((byte) (opCode & 0xff));
                buffer.put(data);
                ((Buffer) buffer).flip();
                packet.setExtra(buffer.array());
                this.connection.write(ClientSideCodec.encodeFrame(packet));
            } else {
                TraceLogger.warnFormattedWithPrefix(getLogTag(), "[Wtls] %s lwsControl send empty data", opCode);
            }
        } catch (Throwable t) {
            TraceLogger.errorWithPrefixAndThrowable(getLogTag(), "[wtls] " + toString() + " lws control extra error", t);
        }
    }

    /**
     * The handshake event is answered with a pong frame.
     */
    @Override
    public void onHandshake() {
        sendPong();
    }

    @Override
    public boolean ping(long throughput) {
        return ping2(throughput);
    }

    /**
     * If this runs, no pong has removed it since the ping. It clears the flag and removes itself
     * so it does not fire again. Listeners hear onHeartbeat only while status is CONNECTED.
     */
    public class HeartbeatTask extends IOExecutor.Task2 {
        public HeartbeatTask() {
            super("lws-hearbeat", 10000L, 10000L);
        }

        @Override
        public void run() {
            TraceLogger.infoFormattedWithPrefix(getLogTag(), "[Wtls] %s lws h_b timeout", LwpSession.this.toString());
            synchronized (lock) {
                pingPending = false;
            }
            executor.remove(this);
            if (status == Connection.Status.CONNECTED) {
                monitor.pingTimer.stop();
                Iterator<LwpConnection2.LwpListener> it = listeners.iterator();
                while (it.hasNext()) {
                    LwpConnection2.LwpListener listener = it.next();
                    if (listener != null) {
                        listener.onHeartbeat(LwpSession.this);
                    }
                }
            }
        }

    }

    /**
     * The check-and-set under lock lets only one ping be outstanding; a second caller gets false.
     * The timer and timeout task start before the ping is sent, so a fast pong that calls
     * stopHeartbeat finds the task already queued to remove.
     */
    @Override
    public boolean ping2(long throughput) {
        synchronized (lock) {
            if (pingPending) return false;
            pingPending = true;
        }
        TraceLogger.infoFormattedWithPrefix(getLogTag(), "[Wtls] lws h_b ping %s", connection.getName());
        monitor.pingTimer.start();
        executor.submitTask(heartbeatTask);
        connection.sendBuffer(ClientSideCodec.encodeFrame(tlsContext.buildPing()), true);
        return true;
    }

    @Override
    public void sendPong() {
        TraceLogger.infoWithPrefix(getLogTag(), "[Wtls] lws h_b pong");
        connection.sendBuffer(ClientSideCodec.encodeFrame(tlsContext.buildPong()), true);
    }

    /**
     * Each call builds and encodes a new frame and returns its backing array.
     */
    @Override
    public byte[] getPongBytes() {
        return ClientSideCodec.encodeFrame(tlsContext.buildPong()).array();
    }

    @Override
    public byte[] getPingBytes() {
        return ClientSideCodec.encodeFrame(tlsContext.buildPing()).array();
    }

    @Override
    public void fail(Throwable throwable) {
        TraceLogger.errorWithPrefixAndThrowable(getLogTag(), "[LwsConn] close conn >> " + toString(), throwable);
        connection.fail(throwable);
    }

    /**
     * Returns null when the connection is not an IpcService, and the logger then receives a null
     * tag.
     */
    @Override
    public IpcService.LogTag getLogTag() {
        if (connection instanceof IpcService) {
            return ((IpcService) connection).getLogTag();
        }
        return null;
    }

    /**
     * Returns the value of the first pair starting with "sni=". For example, "a=1&sni=edge1&b=2"
     * gives "edge1", and a null or empty query, or one with no such pair, gives "default". The
     * pair "sni=" with nothing after it gives an empty string, not "default".
     */
    public final String parseSni(String query) {
        String sni = null;
        if (query != null && query.length() > 0) {
            String[] pairs = query.split("&");
            for (String pair : pairs) {
                if (pair.startsWith("sni=")) {
                    sni = pair.substring(4);
                    break;
                }
            }
        }
        if (sni == null) {
            sni = "default";
        }
        return sni;
    }

    /**
     * start Session
     */
    public void startHandshake(Connection connection) {
        // Runs after the connection authenticates and again on a session refresh. Each run
        // replaces tlsContext, so state from an earlier context is dropped.
        try {
            monitor.wtlsTimer.start();
            String sni = parseSni(connection.getUri().getQuery());
            String ua = this.userAgent + "/a" + Config.SDK_VERSION;
            this.tlsContext = new TlsContext(sni, LWTlsUtil.getCertificate(sni), ua, null);
            TraceLogger.infoFormattedWithPrefix(getLogTag(),
                    "[Wtls] %s lws handshake ua %s sni is %s", connection.toString(), ua, sni);
            String sessionId = sessionContext == null ? null : sessionContext.getSessionId();
            // A stored session is offered only when the stored id is null or equals this sni, and
            // the id is then stamped with sni. A context stamped with a different sni leads to a
            // handshake with no session attached.
            if (sessionId == null || sessionId.equals(sni)) {
                if (sessionContext != null) {
                    LwsSession session = sessionContext.getSession();
                    tlsContext.setSession(session);
                    sessionContext.setSessionId(sni);
                    if (session != null && session.getId() != null) {
                        TraceLogger.infoFormattedWithPrefix(getLogTag(), "[Wtls] %s lws handshake sid %s",
                                connection.toString(), LWTlsUtil.toHexString(session.getId()).hashCode());
                    }
                }
            }
            AuthPacket packet = this.tlsContext.buildHandshake();
            reused = packet.getSessionId() != null;
            this.monitor.setFallback(reused);
            TraceLogger.warnFormattedWithPrefix(getLogTag(), "[Handshake] %s with reuse %s", connection.toString(), reused);
            this.connection.sendBuffer(ClientSideCodec.encodeFrame(packet), true);
            // The timeout task is armed after the handshake frame goes out. The finish, resume and
            // refresh callbacks remove it; otherwise it fails the connection.
            executor.submitTask(handshakeTask);
        } catch (Exception ex) {
            TraceLogger.errorWithPrefixAndThrowable(getLogTag(), "[Wtls] " + connection.toString() + " handshake error", ex);
            this.connection.fail(ex);
        }
    }

    public class HandshakeTask extends IOExecutor.Task2 {
        public HandshakeTask() {
            super("lws-handshake", 10000L, 10000L);
        }

        @Override
        public void run() {
            TraceLogger.infoFormattedWithPrefix(getLogTag(), "[Wtls] %s lws handshake timeout", LwpSession.this.toString());
            // Failing with HANDSHAKE_TIMEOUT sends the failure back through
            // ConnectionListener2.onFailure to the listeners.
            connection.fail(LwsConnection.HANDSHAKE_TIMEOUT);
        }
    }

    /**
     * connection listener
     */
    public class ConnectionListener2 implements Connection.ConnectionListener2 {
        @Override
        public void onFailure(Connection connection, Throwable throwable) {
            status = Connection.Status.CONNECTFAILED;
            Iterator<LwpConnection2.LwpListener> it = listeners.iterator();
            while (it.hasNext()) {
                LwpConnection2.LwpListener listener = it.next();
                if (listener != null) {
                    listener.onFailure(LwpSession.this, throwable);
                }
            }
        }

        @Override
        public void onDisconnect(Connection connection, Throwable throwable) {
            status = Connection.Status.CLOSED;
            // Both pending tasks are removed so neither fires on a closed connection.
            executor.remove(handshakeTask);
            executor.remove(heartbeatTask);
            Iterator<LwpConnection2.LwpListener> it = listeners.iterator();
            while (it.hasNext()) {
                LwpConnection2.LwpListener listener = it.next();
                if (listener != null) {
                    listener.onDisconnect(LwpSession.this, throwable);
                }
            }
        }

        @Override
        public void onConnected(Connection connection) {
            // A raw connect is forwarded only when status is already CONNECTED. Before the
            // handshake, listeners get onConnected from the handshake-completion callbacks
            // instead.
            if (status == Connection.Status.CONNECTED) {
                Iterator<LwpConnection2.LwpListener> it = listeners.iterator();
                while (it.hasNext()) {
                    LwpConnection2.LwpListener listener = it.next();
                    if (listener != null) {
                        listener.onConnected(LwpSession.this);
                    }
                }
            }
        }

        @Override
        public void onAuthenticated(Connection connection) {
            monitor.socketTimer.stop();
            startHandshake(connection);
        }

        @Override
        public void onData(Connection connection, ByteBuffer data) {
            processInbound(data);
        }

        @Override
        public void onClose(Connection connection) {
            // The socket timer restarts here and stops again at the next onAuthenticated, timing
            // the gap until the connection is usable.
            status = Connection.Status.CONNECTING;
            monitor.socketTimer.start();
            Iterator<LwpConnection2.LwpListener> it = listeners.iterator();
            while (it.hasNext()) {
                LwpConnection2.LwpListener listener = it.next();
                if (listener != null) {
                    listener.onClose(LwpSession.this);
                }
            }
        }
    }

    @Override
    public Socket getSocket() {
        if (connection != null) {
            return connection.getSocket();
        }
        return null;
    }

    @Override
    public URI getUri() {
        return connection.getUri();
    }

    @Override
    public String getName() {
        return connection.getName();
    }

    @Override
    public Connection.Status status() {
        return status;
    }

    @Override
    public void setUri(URI uri) {
        TraceLogger.infoWithPrefix(getLogTag(), "[Wtls] start lws con 2.0");
        connection.setUri(uri);
    }

    /**
     * Called on a pong and on a pong timeout. It notifies onClosed every time, even when no ping
     * was pending.
     */
    @Override
    public void stopHeartbeat() {
        synchronized (lock) {
            pingPending = false;
        }
        monitor.pingTimer.stop();
        executor.remove(heartbeatTask);
        Iterator<LwpConnection2.LwpListener> it = listeners.iterator();
        while (it.hasNext()) {
            LwpConnection2.LwpListener listener = it.next();
            if (listener != null) {
                listener.onClosed(this);
            }
        }
    }

    @Override
    public HttpRequest2 dataPing() {
        // This shares pingPending with ping2, so a data ping and a frame ping never overlap. It
        // returns null while one is pending.
        synchronized (lock) {
            if (pingPending) {
                return null;
            }
            pingPending = true;
        }
        HttpRequest2 request;
        // With no codec the flag taken above is released, so later pings are not blocked.
        if (codecHandler == null) {
            synchronized (lock) {
                pingPending = false;
            }
            return null;
        }
        TraceLogger.infoFormattedWithPrefix(getLogTag(), "[Wtls] lws data ping %s", connection.getName());
        monitor.pingTimer.start();
        try {
            request = HttpRequest2.create("/!");
            ByteBuffer buffer = codecHandler.encode(request);
            executor.submitTask(heartbeatTask);
            writeEncoded(buffer, null);
            return request;
        } catch (IOException e) {
            TraceLogger.errorWithPrefixAndThrowable(getLogTag(), "[LwpConn] dataPing err", e);
            synchronized (lock) {
                pingPending = false;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return connection.toString();
    }

    /**
     * Null until a handshake-completion callback sets it.
     */
    @Override
    public String getSessionId() {
        return sessionId;
    }

    /**
     * Handshake and control callbacks fire while tlsContext.processInbound runs. Decrypted data
     * frames are collected and delivered only after it returns, so for one buffer listeners see
     * onAuthenticated or onConnected before that buffer's data.
     */
    public void processInbound(ByteBuffer buffer) {
        lastReceiveTime = SystemClock.elapsedRealtime();
        pendingFrames.clear();
        tlsContext.processInbound(buffer, pendingFrames, new PlayerCallbacks() {

            // A pong ends the heartbeat through stopHeartbeat.
            @Override
            public void onStart() {
                TraceLogger.infoFormattedWithPrefix(getLogTag(), "[Wtls] %s server pong", LwpSession.this.toString());
                stopHeartbeat();
            }

            // An inbound ping is answered with a pong.
            @Override
            public void onStop() {
                TraceLogger.infoFormattedWithPrefix(getLogTag(), "[Wtls] %s receive ping & reply pong", LwpSession.this.toString());
                sendPong();
            }

            // Completes the handshake without publishing to sharedSessionRef, unlike onResume.
            // session.getId() is dereferenced, so the context must hold a session at this point.
            @Override
            public void onFinish() {
                monitor.wtlsTimer.stop();
                executor.remove(handshakeTask);
                LwsSession session = tlsContext.getSession();
                sessionId = LWTlsUtil.toHexString(session.getId());
                TraceLogger.infoFormattedWithPrefix(getLogTag(), "[Wtls] %s lws handshake done, need reAuth, sid %s",
                        LwpSession.this.toString(), sessionId == null ? "" : sessionId.hashCode());
                if (sessionContext != null) {
                    // The global DEVICE_TAG is updated only when this instance was built with a
                    // shared context.
                    Config.DEVICE_TAG = sessionId;
                    sessionContext.setSession(session);
                }
                LwpSession.this.status = Connection.Status.CONNECTED;
                // Each listener gets onAuthenticated and then onConnected before the next listener
                // is called.
                Iterator<LwpConnection2.LwpListener> it = listeners.iterator();
                while (it.hasNext()) {
                    LwpConnection2.LwpListener listener = it.next();
                    if (listener != null) {
                        listener.onAuthenticated(LwpSession.this);
                        listener.onConnected(LwpSession.this);
                    }
                }
            }

            @Override
            public void onResume() {
                monitor.wtlsTimer.stop();
                executor.remove(handshakeTask);
                LwsSession session = tlsContext.getSession();
                sessionId = LWTlsUtil.toHexString(session.getId());
                TraceLogger.infoFormattedWithPrefix(getLogTag(), "[Wtls] %s lws handshake done, sid %s",
                        LwpSession.this.toString(), sessionId == null ? "" : sessionId.hashCode());
                // Publishes the resumed session statically so instances constructed later with
                // reuse enabled can offer it.
                SessionContext context = new SessionContext();
                context.session = session;
                context.sessionId = tlsContext.getSessionId();
                LwpSession.sharedSessionRef.set(context);
                if (sessionContext != null) {
                    Config.DEVICE_TAG = sessionId;
                    sessionContext.setSession(session);
                }
                LwpSession.this.status = Connection.Status.CONNECTED;
                Iterator<LwpConnection2.LwpListener> it = listeners.iterator();
                while (it.hasNext()) {
                    LwpConnection2.LwpListener listener = it.next();
                    if (listener != null) {
                        listener.onAuthenticated(LwpSession.this);
                        listener.onConnected(LwpSession.this);
                    }
                }
            }

            // Drops this instance's stored session and removes the static entry only when its id
            // matches the current context's, so an entry with a different id stays. It then
            // restarts the handshake, which builds a new context and re-arms the timeout.
            @Override
            public void onPause() {
                TraceLogger.infoFormattedWithPrefix(getLogTag(), "[Wtls] %s lws handshake session refresh", LwpSession.this.toString());
                executor.remove(handshakeTask);
                if (sessionContext != null) {
                    sessionContext.setSession(null);
                }
                SessionContext ctx = LwpSession.sharedSessionRef.get();
                if (ctx != null && ctx.getSessionId() != null && tlsContext.getSessionId() != null) {
                    if (tlsContext.getSessionId().equals(ctx.getSessionId())) {
                        LwpSession.sharedSessionRef.set(null);
                    }
                }
                startHandshake(connection);
            }

            // Control frames of 0 or 1 bytes are logged but not forwarded. Longer ones go to
            // onData2, wrapped without copying.
            @Override
            public void onData(byte[] bytes) {
                TraceLogger.infoFormattedWithPrefix(getLogTag(), "[Wtls] %s server control", LwpSession.this.toString());
                if (bytes != null && bytes.length > 1) {
                    Iterator<LwpConnection2.LwpListener> it = listeners.iterator();
                    while (it.hasNext()) {
                        LwpConnection2.LwpListener listener = it.next();
                        if (listener != null) {
                            listener.onData2(LwpSession.this, ByteBuffer.wrap(bytes));
                        }
                    }
                }
            }

            // Clearing the stored session keeps a later handshake from offering it. Failing the
            // connection then reaches listeners through onFailure.
            @Override
            public void onError(String s) {
                TraceLogger.errorWithPrefix(getLogTag(), "[Wtls] " + LwpSession.this.toString() + " onFailed " + s);
                if (sessionContext != null) {
                    sessionContext.setSession(null);
                }
                LwsException exception = new LwsException(s);
                LwpSession.this.connection.fail(exception);
            }
        });
        // Every collected frame goes to every listener, in the order processInbound added them.
        for (byte[] bytes : pendingFrames) {
            Iterator<LwpConnection2.LwpListener> it = listeners.iterator();
            while (it.hasNext()) {
                LwpConnection2.LwpListener listener = it.next();
                if (listener != null) {
                    listener.onData(this, ByteBuffer.wrap(bytes));
                }
            }
        }
    }

    /**
     * A null listener makes progress reporting a no-op, as dataPing relies on.
     */
    public void notifyWritten(HttpRequest2.ProgressListener listener,
                              final int progress, final int total) {
        if (listener == null) {
            return;
        }
        listener.onProgress(progress, total);
    }

}
