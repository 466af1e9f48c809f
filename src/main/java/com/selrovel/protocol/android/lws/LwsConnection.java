/*
 * Wraps an underlying Connection with a client codec that runs an lws handshake, frames outgoing
 * data and decodes incoming bytes, then relays events to registered LwpListeners. Control enters
 * through the inner ConnectionEventListener. onAuthenticated starts performHandshake, which builds
 * a ClientCodec from a saved session or from a server public key, sends the hello and schedules a
 * handshake timeout. onData feeds bytes to decodeData, whose codec callbacks save the session,
 * mark the connection CONNECTED and pass payloads on to listeners. Heartbeats share the pinging
 * flag under lock, with a delayed task that reports onHeartbeat unless a pong removes it first.
 */
package com.selrovel.protocol.android.lws;

import android.annotation.TargetApi;
import android.text.TextUtils;

import com.selrovel.lws.protocol.LwsException;
import com.selrovel.protocol.Config;
import com.selrovel.protocol.android.log.ConLog;
import com.selrovel.protocol.android.log.RealTimeLogger;
import com.selrovel.protocol.android.log.TraceLogger;
import com.selrovel.protocol.android.lwp.Connection;
import com.selrovel.protocol.android.lwp.Connection.ConnectionListener2;
import com.selrovel.protocol.android.lwp.Connection.Status;
import com.selrovel.protocol.android.lwp.ConnectionStats;
import com.selrovel.protocol.android.lwp.LwpConnection2;
import com.selrovel.protocol.android.lwp.LwpConnection2.LwpListener;
import com.selrovel.protocol.attribute.DefaultAttributeMap;
import com.selrovel.protocol.connection.CodecHandler;
import com.selrovel.protocol.thread.IOExecutor;
import com.selrovel.protocol.util.LWTlsUtil;

import java.io.IOException;
import java.net.Socket;
import java.net.URI;
import java.nio.ByteBuffer;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.ExceptionHelper3;
import unnamed.HttpRequest2;
import unnamed.IpcService;
import unnamed.LwsTransport;

@TargetApi(value = 8)
public class LwsConnection extends DefaultAttributeMap implements LwsTransport {

	/**
	 * Shared, preallocated close reasons passed to conn.fail or to listeners; the static block
	 * empties the stack traces of most of them, since one instance is raised from many call sites.
	 */
	public static final NotYetConnectedException NOT_YET_CONNECTED = new NotYetConnectedException();
    public static final ResetCloseException RESET_CLOSE = new ResetCloseException();
    public static final DestroyCloseException DESTROY_CLOSE = new DestroyCloseException();
    public static final NetworkChangeCloseException NETWORK_CHANGE_CLOSE = new NetworkChangeCloseException();
    public static final LaterException LATER = new LaterException();
    public static final IdleTimeOutException IDLE_TIMEOUT = new IdleTimeOutException();
    /** LwpSession's lws handshake got no answer in time (its HandshakeTask). */
    public static final HandshakeTimeoutException HANDSHAKE_TIMEOUT = new HandshakeTimeoutException();
    public static final ConnectException CONNECT_EXCEPTION = new ConnectException();
    /** A slave connection closed because its request was cancelled (LWPConnection.cancel). */
    public static final CancelCloseException CANCEL_REASON = new CancelCloseException();

	public IOExecutor executor;
	/**
	 * CopyOnWriteArrayList lets listeners be added or removed while an event loop is iterating,
	 * because each iterator walks a snapshot; every loop still skips null entries.
	 */
	public List<LwpConnection2.LwpListener> listeners = new CopyOnWriteArrayList<LwpConnection2.LwpListener>();
    public CodecHandler codecHandler;

    public String userAgent;
    public Connection conn;
    /**
     * Null until performHandshake runs, and replaced on each handshake, including the re-run after
     * onGone; ping, pong and writes check it and do nothing while it is null.
     */
    public ClientCodec codec;

    /**
     * Both tasks are created once in the constructor and resubmitted or removed on the executor as
     * needed, so they are never reallocated.
     */
    public IOExecutor.Task2 handshakeTask;
    public IOExecutor.Task2 heartbeatTask;

    /**
     * Filled from the handshake cookie bytes; volatile so readers on other threads see the latest
     * value.
     */
    public volatile String sessionId;

    static {
        NOT_YET_CONNECTED.setStackTrace(new StackTraceElement[0]);
        RESET_CLOSE.setStackTrace(new StackTraceElement[0]);
        NETWORK_CHANGE_CLOSE.setStackTrace(new StackTraceElement[0]);
        LATER.setStackTrace(new StackTraceElement[0]);
        CONNECT_EXCEPTION.setStackTrace(new StackTraceElement[0]);
        DESTROY_CLOSE.setStackTrace(new StackTraceElement[0]);
        IDLE_TIMEOUT.setStackTrace(new StackTraceElement[0]);
    }
    /**
     * Set true once performHandshake takes the saved-session branch; it is also passed to
     * stats.setFallback there.
     */
    public volatile boolean sessionReused = false;

    /**
     * Guards only the pinging flag, so that the check and the set in ping and dataPing happen as
     * one step.
     */
    public final Object lock = new Object();

    // true while a ping is waiting for its pong
    public boolean pinging = false;
    /**
     * Fixed at construction; when false, performHandshake ignores any saved session and always
     * builds the codec from a public key.
     */
    public boolean reuseSession = false;

    public ConnectionStats stats;


    /**
     * Registers the inner listener on conn, so every socket event of the wrapped connection drives
     * this object's state and listener callbacks.
     */
    public LwsConnection(ConnectionStats stats, Connection conn, IOExecutor executor, String userAgent, boolean reuse, CodecHandler handler) {
        reuseSession = reuse;
        codecHandler = handler;
        this.stats = stats;
        this.executor = executor;
        this.userAgent = userAgent;
        this.conn = conn;
        this.conn.addListener(new ConnectionEventListener());

        handshakeTask = new HandshakeTimeoutTask();
        heartbeatTask = new HeartbeatTask();
    }

    /**
     * Returns the value of the first "sni=" parameter in the '&'-separated query, with no URL
     * decoding. For example, "a=1&sni=cdn2&sni=x" gives "cdn2". A null or empty query, or one
     * without the parameter, gives "default".
     */
    private String parseSni(String queryString){
        String sni = "default";
        if (queryString != null && queryString.length() > 0) {
            String[] queryStrArr = queryString.split("&");
            for (String str : queryStrArr) {
                if (str.startsWith("sni=")) {
                    sni = str.substring(4);
                    break;
                }
            }
        }
        return sni;
    }

    /**
     * Same scan as parseSni but for "pub-key=" (8 characters, hence substring(8)); returns null
     * when it is absent. "pub-key=" with no value yields an empty string, which performHandshake
     * treats as absent through TextUtils.isEmpty.
     */
    public String parsePubKey(String queryString){
        String pubKey = null;
        if(queryString != null && queryString.length() > 0){
            String[] queryStrArr = queryString.split("&");
            for (String str : queryStrArr) {
                if (str.startsWith("pub-key=")) {
                    pubKey = str.substring(8);
                    break;
                }
            }
        }
        return pubKey;
    }

    @Override
    public void fail(Throwable reason) {
        ConLog.logClose(getLogTag(), reason);
        conn.fail(reason);
    }

    /**
     * Returns false if a ping is already outstanding or the codec or conn is missing; otherwise it
     * sends one ping frame and arms the heartbeat task. A positive pongTimeoutMillis becomes the
     * task delay; zero or a negative value restores 10000. For example, ping(3000) sets 3000, and
     * a later ping(0) resets it to 10000.
     */
    @Override
    public boolean ping(long pongTimeoutMillis) {
        synchronized (lock) {
            if (pinging) {
                return false;
            }
            pinging = true;
        }
        // The flag is cleared on this early return, otherwise every later ping would be refused as
        // still pending.
        if(codec == null || conn == null){
        	TraceLogger.warnWithPrefix(getLogTag(), "[Wtls] lws h_b ping exp");
            synchronized (lock) {
                pinging = false;
            }
            return false;
        }
        ConLog.logPing(getLogTag(), null);
        stats.pingTimer.start();
        if(pongTimeoutMillis > 0) {
            heartbeatTask.setDelay(pongTimeoutMillis);
        }else if(heartbeatTask.getDelay() != 10000){
            heartbeatTask.setDelay(10000);
        }
        // If no pong arrives before the delay, HeartbeatTask runs and reports onHeartbeat.
        // stopHeartbeat removes it when the pong does arrive.
        executor.submitTask(heartbeatTask);
        conn.sendBuffer(codec.createPingBuffer(), true);
        return true;
	}

	/**
	 * The period argument is used as the pong timeout in ping.
	 */
	@Override
	public boolean ping2(long period) {
		return ping(period);
	}

    @Override
    public HttpRequest2 dataPing() {
        synchronized (lock) {
            if (pinging) {
                return null;
            }
            pinging = true;
        }
        stats.pingTimer.start();
        try {
            HttpRequest2 request = HttpRequest2.create("/!");
            ConLog.logPing(getLogTag(), request);
            ByteBuffer buffer = codecHandler.encode(request);
            // The timeout task is queued before the write, so a reply that arrives at once can
            // still find and remove it.
            executor.submitTask(heartbeatTask);
            writeEncoded(buffer, null);
            return request;
        } catch (IOException e) {
            TraceLogger.errorWithPrefixAndThrowable(getLogTag(), "[LwpConn] dataPing err", e);
            synchronized (lock) {
                pinging = false;
            }
            stats.pingTimer.stop();
            return null;
        }
    }

	@Override
	public void onHandshake() {
		sendPong();
	}

    @Override
    public void sendPong() {
        if(codec == null){
            return;
        }
        TraceLogger.infoWithPrefix(getLogTag(), "[Wtls] lws h_b pong");
        conn.sendBuffer(codec.createPongBuffer(), true);
    }

    @Override
    public void onPongTimeout() {
        stopHeartbeat();
    }

	/**
	 * Reached through onPong and onPongTimeout. It clears the flag and removes the queued
	 * HeartbeatTask so that onHeartbeat does not fire, then reports onClosed to each listener.
	 */
	@Override
	public void stopHeartbeat() {
        synchronized (lock){
            pinging = false;
        }
    	ConLog.logPong(getLogTag());
        stats.pingTimer.stop();
        executor.remove(heartbeatTask);
        Iterator<LwpListener> it = listeners.iterator();
        while (it.hasNext()) {
        	LwpListener cb = it.next();
            if (cb != null) {	
            	cb.onClosed(this);
            }
        }
    }
	
	/**
	 * Copies the remaining bytes of the codec's ping buffer into a new array; gives null before a
	 * handshake has created the codec.
	 */
	@Override
	public byte[] getPingBytes() {
		if(codec != null){
			ByteBuffer buff = codec.createPingBuffer();
			if(buff != null){
				byte[] arr = new byte[buff.remaining()];
				buff.get(arr, 0, arr.length);
				return arr;
			}
		}
		return null;
	}

	@Override
	public byte[] getPongBytes() {
		if(codec != null){
			ByteBuffer buff = codec.createPongBuffer();
			if(buff != null){
				byte[] arr = new byte[buff.remaining()];
				buff.get(arr, 0, arr.length);
				return arr;
			}
		}
		return null;
	}

    @Override
	public URI getUri() {
		return conn.getUri();
	}

	/**
	 * Reads the volatile status field, which is changed by connection events, the handshake
	 * callbacks and HandshakeTimeoutTask.
	 */
	@Override
	public Status status() {
		return status;
	}

	@Override
	public void setUri(URI lwsUri) {
        TraceLogger.infoWithPrefix(getLogTag(), "[Wtls] start lws con 3.0");
		conn.setUri(lwsUri);
	}

	@Override
	public void close() {
		conn.close();
	}

	@Override
	public void sendData(String id, ByteBuffer buff, HttpRequest2.ProgressListener listener) {
		writeEncoded(buff, listener);
	}

	/**
	 * The codec may split one buffer into several frames; each is written to conn in order. While
	 * codec is null nothing is sent.
	 */
	@Override
	public void writeEncoded(ByteBuffer buff, HttpRequest2.ProgressListener listener) {
		if(codec != null){
			ByteBuffer[] arr = codec.encode(buff);
			for(int i = 0; i < arr.length; i++){
				conn.write(arr[i]);
			}
		}
	}

	/**
	 * Raw writes are rejected so that every payload goes through the codec, via writeEncoded or
	 * sendData.
	 */
	@Override
	public void write(ByteBuffer buff) {
		throw new RuntimeException("please call lwsControl | lws Data");
	}

    @Override
    public String getSessionId() {
        return sessionId;
    }

    @Override
    public int getPriority() {
        return 2;
    }

    /**
     * Gives null when the wrapped connection is not an IpcService, and that null is then passed to
     * every log call.
     */
    @Override
    public IpcService.LogTag getLogTag() {
        if(conn instanceof IpcService){
            return ((IpcService)conn).getLogTag();
        }
        return null;
    }

    @Override
    public String toString() {
        return conn.toString();
    }


	
	@Override
	public void sendBuffer(ByteBuffer buff, boolean flush) {
		throw new RuntimeException("please call lwsControl | lws Data");
	}

	@Override
	public void sendCommand(byte[] data, int type) {

	}

    /**
     * Runs only if no pong removed it before its delay. It clears the flag, takes itself off the
     * executor, and, only while CONNECTED, stops the ping timer and tells listeners onHeartbeat so
     * they can act on the missed pong.
     */
    public class HeartbeatTask extends IOExecutor.Task2 {

        public HeartbeatTask() {
            super("lws-hearbeat", 10000, 10000);
        }

        @Override
        public void run() {
            ConLog.logHeartbeatTime(getLogTag());
            synchronized (lock) {
                pinging = false;
            }
            executor.remove(this);
            if (status == Status.CONNECTED) {
            	stats.pingTimer.stop();
                Iterator<LwpListener> it = listeners.iterator();
                while (it.hasNext()) {
                	LwpListener cb = it.next();
                    if (cb != null) {	
                    	cb.onHeartbeat(LwsConnection.this);
                    }
                }
            }
        }
    }

    /**
     * Fires when no handshake answer has removed it within its delay. Status becomes CLOSED before
     * conn.fail, so an onHandshakeOk that arrives late sees CLOSED and returns without saving a
     * session.
     */
    public class HandshakeTimeoutTask extends IOExecutor.Task2 {

        public HandshakeTimeoutTask() {
            super("lws-handshake", 10000, 10000);
        }

        @Override
        public void run() {
            ConLog.logHandshakeTime(getLogTag());
            status = Status.CLOSED;
            conn.fail(CONNECT_EXCEPTION);
        }

    }

    /**
     * Starts at INIT. It becomes CONNECTING on a socket close, CONNECTED after handshake ok or
     * retry, CLOSED on disconnect or handshake timeout, and CONNECTFAILED on failure.
     */
    public volatile Status status = Status.INIT;
    
	@Override
	public Socket getSocket() {
    	if(conn != null){
    		return conn.getSocket();
    	}
    	return null;
	}
	
	/**
	 * Only LwpListener instances are kept; any other listener type is handed to
	 * ExceptionHelper3.fail instead.
	 */
	@Override
	public void removeListener(ConnectionListener2 listener) {
		if(listener instanceof LwpListener){
			listeners.remove(listener);
		}else{
			ExceptionHelper3.fail("please use LwsListener");
		}
	}

	@Override
	public void addListener(ConnectionListener2 listener) {
		if(listener instanceof LwpListener){
			listeners.add((LwpListener) listener);
		}else{
			ExceptionHelper3.fail("please use LwsListener");
		}
	}

	@Override
	public String getName() {
		return conn.getName();
	}
	

	/**
	 * Turns events of the wrapped Connection into status changes, timers and LwpListener callbacks
	 * that name this LwsConnection as the source.
	 */
	public class ConnectionEventListener implements ConnectionListener2 {

        @Override
        public void onClose(Connection con) {
            // The socket timer started here is stopped in onAuthenticated, so it measures the time
            // from a close to the next authenticated socket.
            status = Status.CONNECTING;
            stats.socketTimer.start();
        	Iterator<LwpListener> it = listeners.iterator();
        	while (it.hasNext()) {
            	LwpListener cb = it.next();
                if (cb != null) {	
                	cb.onClose(LwsConnection.this);
                }
            }
        }
        
        @Override
        public void onData(Connection con, ByteBuffer buff) {
        	decodeData(buff);
        }

		@Override
        public void onAuthenticated(Connection con) {
            stats.socketTimer.stop();
            ConLog.logHandshakeStatus(getLogTag(), 1);
            performHandshake(con);
        }

        @Override
        public void onDisconnect(Connection con, Throwable t) {
            // Both pending tasks are removed so that neither a handshake timeout nor a heartbeat
            // fires against a dead connection.
            status = Status.CLOSED;
            executor.remove(handshakeTask);
            executor.remove(heartbeatTask);
            Iterator<LwpListener> it = listeners.iterator();
            while (it.hasNext()) {
            	LwpListener cb = it.next();
                if (cb != null) {	
                	cb.onDisconnect(LwsConnection.this, t);
                }
            }
        }

        @Override
        public void onConnected(Connection con) {
            // Forwarded only after the lws handshake has set CONNECTED; before that, listeners
            // hear of the connection from the handshake callbacks instead.
            if (status == Status.CONNECTED) {
            	Iterator<LwpListener> it = listeners.iterator();
            	while (it.hasNext()) {
                	LwpListener cb = it.next();
                    if (cb != null) {	
                    	cb.onConnected(LwsConnection.this);
                    }
                }
            }
        }

        @Override
        public void onFailure(Connection con, Throwable t) {
            status = Status.CONNECTFAILED;
            Iterator<LwpListener> it = listeners.iterator();
            while (it.hasNext()) {
            	LwpListener cb = it.next();
                if (cb != null) {	
                	cb.onFailure(LwsConnection.this, t);
                }
            }
        }
    }

	/**
	 * Picks the codec, sends the hello, notifies listeners and then arms the handshake timeout.
	 * Reuse needs reuseSession and a saved session with both sid and symKey. Otherwise a pub-key
	 * from the URI query wins over the key stored or built in for the sni. Any exception fails the
	 * connection.
	 */
	public void performHandshake(Connection con) {
		try {
			stats.wtlsTimer.start();
			String qStr = con.getUri().getQuery();
			String sni = parseSni(qStr);
			String pubKey = parsePubKey(qStr);
			// For example, userAgent "app" with SDK_VERSION "1.2" gives "app/a1.2".
			String ua = userAgent + "/a" + Config.SDK_VERSION;
			// Host and port come from the wrapped connection's URI, e.g. "h.example:443"; a URI
			// without a port gives ":-1".
			String host = getUri().getHost() + ":" + getUri().getPort();
			byte[] pubKeyBytes = null;
            SessionManager.Session sessionObj = SessionManager.getSession();
			if(reuseSession && sessionObj != null && sessionObj.sid != null && sessionObj.symKey != null) {
				sessionReused = true;
				TraceLogger
                        .infoFormattedWithPrefix(getLogTag(), "[Wtls] %s lws handshake sid %s", con.toString(), new String(sessionObj.sid).hashCode());
				codec = new ClientCodec(sessionObj.sid, sessionObj.symKey, ua, host);
				stats.setFallback(sessionReused);
			} else {
                if (!TextUtils.isEmpty(pubKey)) {
                    // A hex key from the query overrides ServerPubKeyManager; if the hex decode
                    // yields null, the lookup by sni below is used.
                    pubKeyBytes = LWTlsUtil.hexToBytes(pubKey.toCharArray());
                }
                if(pubKeyBytes == null){
                    pubKeyBytes = ServerPubKeyManager.getPubKey(sni);
                    if (pubKeyBytes == null) {
                        TraceLogger.errorWithPrefix(getLogTag(), "[Wtls] lws handshake pubkey empty >> " + con.toString());
                        // With no public key, no hello is sent and no timeout is scheduled;
                        // listeners get onStopped and decide what follows.
                        Iterator<LwpListener> it = listeners.iterator();
                        while (it.hasNext()) {
                            LwpListener cb = it.next();
                            if (cb != null) {
                                cb.onStopped(LwsConnection.this);
                            }
                        }
                        return;
                    }
                }
                codec = new ClientCodec(pubKeyBytes, sni, ua, host);
            }

	        TraceLogger.infoFormattedWithPrefix(getLogTag(), "[Wtls] %s handshake ua %s sni is %s with reuse %s", con.toString(), ua, sni, sessionReused);
	        // Order matters: the hello goes out first, then listeners get onStatusChanged, and the
	        // timeout is armed last, so that it covers the whole wait for the server's answer.
	        ByteBuffer buff = codec.createHelloBuffer();
	        conn.sendBuffer(buff, true);
            Iterator<LwpListener> it = listeners.iterator();
            while (it.hasNext()) {
                LwpListener cb = it.next();
                if (cb != null) {
                    cb.onStatusChanged(LwsConnection.this);
                }
            }
	        executor.submitTask(handshakeTask);
		} catch (Exception e) {
            TraceLogger.errorWithPrefixAndThrowable(getLogTag(), "[Wtls] " + con.toString() + " handshake error", e);
            conn.fail(e);
		}
    }

	
	/**
	 * Each call passes the bytes to the current codec with a new callback object; the codec calls
	 * back on it for every event it decodes from those bytes.
	 */
	public void decodeData(ByteBuffer buff){
        codec.feed(buff, new ClientCodec.ClientCallback() {

            // The server no longer accepts the session. The pending timeout is cancelled, the
            // saved session matching the codec's request payload is cleared, and the handshake is
            // re-run on the same connection, which replaces the codec.
            @Override
            public void onGone() {
                TraceLogger.infoFormattedWithPrefix(getLogTag(), "[Wtls] %s lws handshake session refresh", LwsConnection.this.toString());
                executor.remove(handshakeTask);
                SessionManager.clearSession(codec.getRequestPayload());
                ConLog.logHandshakeStatus(getLogTag(), 0);
                performHandshake(conn);
            }

            @Override
            public void onForbidden() {
                ConLog.logPubKeyInvalid(getLogTag());
                Iterator<LwpListener> it = listeners.iterator();
                while (it.hasNext()) {
                    LwpListener cb = it.next();
                    if (cb != null) {
                        cb.onSent(LwsConnection.this);
                    }
                }
                onError("pubKey invalid");
                RealTimeLogger.sendLog("KeyInvalid",getUri(),"Lws pub key invalid.");
            }

            @Override
            public void onHandshakeRetry(byte[] sid, long expires, byte[] key, byte[] cookie) {
            	stats.wtlsTimer.stop();
                executor.remove(handshakeTask);
                String sidStr = null;
                // Any exception while turning the sid or cookie into strings is swallowed, so that
                // the session is still saved and listeners are still told.
                try {
                    sidStr = new String(sid);
                    if(cookie != null){
                        sessionId = new String(cookie);
                    }
                    ConLog.logReAuth(getLogTag(), sidStr, sessionId);
                }catch(Exception e){
                }
                SessionManager.Session sessionObj = new SessionManager.Session();
                sessionObj.sid = sid;
                sessionObj.expireTime = expires;
                sessionObj.symKey = key;
                SessionManager.saveSession(sessionObj);

                status = Status.CONNECTED;
                Iterator<LwpListener> it = listeners.iterator();
                while (it.hasNext()) {
                    LwpListener cb = it.next();
                    if (cb != null) {
                        cb.onAuthenticated(LwsConnection.this);
                        cb.onConnected(LwsConnection.this);
                    }
                }
            }

            @Override
            public void onHandshakeOk(byte[] sid, long expires, byte[] key, byte[] cookie) {
            	stats.wtlsTimer.stop();
                executor.remove(handshakeTask);
                String sidStr = null;
                try {
                    sidStr = new String(sid);
                    if(cookie != null) {
                        sessionId = new String(cookie);
                    }
                }catch(Exception e){
                }
                ConLog.logHandshakeDone(getLogTag(), sidStr, sessionId, status);
                // The handshake timeout has already closed this connection, so the session is not
                // saved and listeners are not told.
                if(status == Status.CLOSED){
            		TraceLogger.warnFormattedWithPrefix(getLogTag(), "[Wtls] lws handshake done but closed %s, sid %s, cookie %s", LwsConnection.this.toString(), sidStr == null? "":sidStr.hashCode(), sessionId == null? "":sessionId.hashCode());
                    return;
                }
                SessionManager.Session sessionObj = new SessionManager.Session();
                sessionObj.sid = sid;
                sessionObj.expireTime = expires;
                sessionObj.symKey = key;
                SessionManager.saveSession(sessionObj);

                status = Status.CONNECTED;
                Iterator<LwpListener> it = listeners.iterator();
                while (it.hasNext()) {
                    LwpListener cb = it.next();
                    if (cb != null) {
                        cb.onAuthenticated(LwsConnection.this);
                        cb.onConnected(LwsConnection.this);
                    }
                }
            }
            
            @Override
            public void onPong() {
            	stopHeartbeat();
            }
            
            @Override
            public void onData(ByteBuffer buff) {
            	Iterator<LwpListener> it = listeners.iterator();
            	while (it.hasNext()) {
                	LwpListener cb = it.next();
                    if (cb != null) {
                        cb.onData(LwsConnection.this, buff);
                    }
                }
            }
            
            @Override
            public void onError(String msg) {
                ConLog.logReadFail(getLogTag(), msg);
                SessionManager.clearSession(codec.getRequestPayload());
                LwsException e = new LwsException(msg);
                conn.fail(e);
            }

            @Override
            public void onPing() {
                ConLog.logServerPing(getLogTag());
                sendPong();
            }
        });
	}
	
    /**
     * Fixed-message IOException subclasses used as close reasons; the no-argument ConnectException
     * carries a null message.
     */
    public static class NotYetConnectedException extends IOException {
        public NotYetConnectedException() {
            super("NotYetConnectedException");
        }
    }

    public static class ResetCloseException extends IOException {
        public ResetCloseException() {
            super("ResetCloseException");
        }
    }

    public static class DestroyCloseException extends IOException {
        public DestroyCloseException() {
            super("DestroyCloseException");
        }
    }

    public static class NetworkChangeCloseException extends IOException {
        public NetworkChangeCloseException() {
            super("NetworkChangeCloseException");
        }
    }

    public static class CancelCloseException extends IOException {
        public CancelCloseException() {
            super("CancelCloseException");
        }
    }

    public static class LaterException extends IOException {
        public LaterException() {
            super("LaterException");
        }
    }

    public static class PingTimeOutException extends IOException {
        public PingTimeOutException() {
            super("PingTimeOutException");
        }
    }

    public static class HandshakeTimeoutException extends IOException {
        public HandshakeTimeoutException() {
            super("HandshakeTimeoutException");
        }
    }

    public static class IdleTimeOutException extends IOException {
        public IdleTimeOutException() {
            super("IdleTimeOutException");
        }
    }

    public static class ConnectException extends IOException {
        public ConnectException() {
        }

        public ConnectException(String s) {
            super(s);
        }
    }
}
