/*
 * Wraps one of three transports (a QUIC wrapper, an LWS connection or an older NIO session, picked
 * once in the constructor) behind the Connection interface, and runs account and device
 * registration on top of it. Transport events arrive through the inner ConnectionEventHandler. It
 * moves the shared status field through CONNECTING, HANDSHAKE, CONNECTED, CONNECTFAILED and
 * CLOSED, and passes each event on to the LwpEventListener list. Registration runs as tasks on the
 * task executor. Each task sends /reg or /reg/init through sendMessage and stores the request, so
 * onMessage can match the reply by message id and hand it to the request's handler. A shared
 * auth-timeout task guards each registration. Tokens are kept both in instance fields and in
 * static references that every instance shares.
 */
package com.selrovel.protocol.android.lwp;

import android.app.PendingIntent;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.selrovel.protocol.Config;
import com.selrovel.protocol.LWPSwitch;
import com.selrovel.protocol.android.Extension;
import com.selrovel.protocol.android.Foreground;
import com.selrovel.protocol.android.NetworkListener;
import com.selrovel.protocol.android.log.ConLog;
import com.selrovel.protocol.android.log.LwpStat;
import com.selrovel.protocol.android.log.StatisticsWorker;
import com.selrovel.protocol.android.log.TraceLogger;
import com.selrovel.protocol.android.lws.ClientCodec;
import com.selrovel.protocol.android.lws.LwsConnection;
import com.selrovel.protocol.config.DeliveryRegModel;
import com.selrovel.protocol.config.RpcRegModel;
import com.selrovel.protocol.connection.CodecHandler;
import com.selrovel.protocol.core.Constants;
import com.selrovel.protocol.core.Response2;
import com.selrovel.protocol.network.Network;
import com.selrovel.protocol.thread.IOExecutor;
import com.selrovel.protocol.util.AndroidUtils;
import com.selrovel.protocol.util.StringUtils;

import java.io.IOException;
import java.net.Socket;
import java.net.URI;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import unnamed.LogFormatter;
import unnamed.IpcService;
import unnamed.MessageKeys;
import unnamed.QuicConnection;
import unnamed.AttributeKeys;
import unnamed.HeartbeatManager;
import unnamed.HeaderSource;
import unnamed.LwsTransport;
import unnamed.MessageResource;
import unnamed.NamedKey;
import unnamed.ExceptionHelper3;
import unnamed.HttpRequest2;
import unnamed.ProtocolMessage;
import unnamed.Serializer2;
import unnamed.StrategyRegistry;
import unnamed.ValueCallback3;

public class LwpConnection implements Connection, IpcService {

	/**
	 * Values for authState and devAuthState. Account registration holds REGISTERING while a /reg
	 * is outstanding and AUTHED after an OK reply. Device registration sets devAuthState to
	 * PENDING on success, and both registration paths then treat the device as done.
	 */
	public static final int AUTH_STATE_IDLE = 0;
	public static final int AUTH_STATE_PENDING = 1;
	public static final int AUTH_STATE_AUTHED = 2;
	public static final int AUTH_STATE_REGISTERING = 3;

	/**
	 * Static, so every instance sees the last token stored by any of them. The registration tasks
	 * read the token from here, not from authToken or devAuthToken. The UNAUTHORIZED handlers
	 * clear it with compareAndSet, so a token replaced in the meantime survives.
	 */
	public static volatile AtomicReference<String> deviceTokenRef = new AtomicReference<String>();
	public static volatile AtomicReference<String> accountTokenRef = new AtomicReference<String>();
	/**
	 * Ids of messages passed to sendMessage. For a response that is not a registration reply,
	 * onMessage removes the id from here, and an id found here is delivered to listeners as an
	 * ordinary response.
	 */
	public final Queue<String> pendingIds = new ConcurrentLinkedQueue<String>();
	/**
	 * Ids of data pings sent by sendHeartbeat while the keep-alive is not running. A response
	 * whose id is in here but not in pendingIds is swallowed as a pong.
	 */
	public final Queue<String> pingIds = new ConcurrentLinkedQueue<String>();
	public CodecHandler codec;
	/**
	 * Set by the HttpRequest2 that flips it from false to true, and that send is the one that
	 * merges in the cache headers. tryClearRequestFlag or an UNKNOWN /reg reply resets it, so a
	 * later request carries them again.
	 */
	public AtomicBoolean requestInFlight = new AtomicBoolean(false);
	/**
	 * Runs the per-listener read tasks created in onMessage.
	 */
	public IOExecutor eventExecutor;
	/**
	 * Runs the registration, auth-timeout and ping-result tasks, and is also handed to the
	 * transport and the keep-alive manager.
	 */
	public IOExecutor taskExecutor;
	/**
	 * Last account token accepted by registerAccount. A repeated equal token is answered without a
	 * new /reg. Cleared on an UNAUTHORIZED reply.
	 */
	public String authToken;
	/**
	 * Device counterpart of authToken. registerDevice sets it back to null when not CONNECTED, so
	 * the same token passed again later is not answered as already done.
	 */
	public String devAuthToken;
	/**
	 * Set by ping(). The heartbeat callbacks complete it once on the task executor and then null
	 * it.
	 */
	public NetworkListener.PingCallback pingCallback;
	public List<LwpEventListener> listeners = new CopyOnWriteArrayList<LwpEventListener>();
	public boolean pushEnabled;
	public boolean subscribeServerPush = true;
	/**
	 * elapsedRealtime at the last /reg send. handleRegConfig uses it to measure the round trip
	 * before trusting the server timestamp.
	 */
	public long lastRegTime;
	public PendingIntent pendingIntent;
	public Context context;
	/**
	 * Created lazily in onAuthenticated when push is enabled. It is stopped on disconnect,
	 * consulted by sendHeartbeat, and told of every incoming message through markPong.
	 */
	public HeartbeatManager pushChannel;
	
	/**
	 * Selects the QUIC branch in createTransport and the header set in getCacheHeaders, so it must
	 * be assigned before createTransport runs.
	 */
	public boolean quicEnabled;
	public LwpConnection2 transport;
	public PendingIntent keepAliveIntent;
	public boolean accountMode;
	public Extension extension;
	public int connectionType;
	/**
	 * Maps the one-byte command code read in onData2 to a request path.
	 */
	public Map<Integer, String> commandNames;
	/**
	 * Maps a request payload to the command code that sendMessage passes to sendCommand.
	 */
	public Map<String, Integer> commandCodes;
	/**
	 * One instance is shared by both registration kinds. It is removed from taskExecutor when a
	 * registration reply arrives, on an UNKNOWN /reg result, or on disconnect.
	 */
	public AuthTimeoutTask authTimeoutTask;
	public ConnectionStats connectionMonitor;
	/**
	 * Callback from registerAccount, kept while the handshake is still pending, so onStatusChanged
	 * can start the deferred /reg with it. Cleared once the /reg reply has been handled.
	 */
	public ValueCallback3<Response2> pendingAuthCallback;
	public int authState = AUTH_STATE_IDLE;
	/**
	 * Outstanding /reg request. While it is non-null a queued AccountRegTask does nothing, and
	 * onMessage compares reply ids against it.
	 */
	public HttpRequest2 accountRegRequest;
	/**
	 * Outstanding /reg/init request. It plays the same role for DeviceRegTask and onMessage.
	 */
	public HttpRequest2 deviceRegRequest;
	public int devAuthState = AUTH_STATE_IDLE;
	public HeaderSource headerSource;
	/**
	 * Written by the synchronized methods and also by the transport callbacks in
	 * ConnectionEventHandler, which take no lock.
	 */
	public Status status = Status.INIT;

	/**
	 * Clears the shared tokens for every instance, but leaves authToken and devAuthToken as they
	 * are. After this, startAccountReg and startDeviceReg return false until a token is set again.
	 */
	public static void clearTokens() {
		deviceTokenRef.set(null);
		accountTokenRef.set(null);
	}

	/**
	 * Delegates with no Context or PendingIntents and with QUIC off. It then overrides
	 * subscribeServerPush, which AccountRegTask reads in account mode to add the
	 * subscribe-server-push opt-out.
	 */
	public LwpConnection(IOExecutor executor, HeaderSource headerSource,
			int type, boolean isAccount, boolean push, boolean enableLws,
			boolean subscribeServer, Extension extension, IOExecutor executor2) {
		this(executor, headerSource, type, isAccount, push, enableLws, null,
				null, extension, executor2, null, false);
		this.subscribeServerPush = subscribeServer;
	}

	public LwpConnection(IOExecutor executor, HeaderSource headerSource,
			int type, boolean isAccount, boolean push, boolean enableLws,
			Context context, PendingIntent pending, Extension extension,
			IOExecutor executor2, PendingIntent keepAlive) {
		this(executor, headerSource, type, isAccount, push, enableLws, context,
				pending, extension, executor2, keepAlive, false);
	}

	/**
	 * Order matters here. codec, connectionMonitor and quicEnabled must be set before
	 * createTransport, because it passes them to the chosen transport. The event handler is
	 * attached right after, and the monitor tag is taken from the transport that was built.
	 */
	public LwpConnection(IOExecutor executor, HeaderSource headerSource,
			int type, boolean isAccount, boolean push, boolean enableLws,
			Context context, PendingIntent pending, Extension extension,
			IOExecutor executor2, PendingIntent keepAlive,
			boolean enableQuic) {
		this.connectionType = type;
		this.taskExecutor = executor;
		this.eventExecutor = executor2;
		// A single codec, used by this class for encode and feed and handed to the transport as
		// well.
		codec = new CodecHandler(CodecHandler.Config.zipThreshold,
				CodecHandler.Config.bufferSize, CodecHandler.Config.maxRetries);
		this.headerSource = headerSource;
		commandNames = extension.getCommandPaths();
		commandCodes = extension.getRequestCodes();
		connectionMonitor = new ConnectionStats(type);
		accountMode = isAccount;
		this.extension = extension;
		quicEnabled = enableQuic;

		createTransport(ClientCodec.isKaliumLoaded(), extension.getVhost(),
				enableLws);
		transport.addListener(new ConnectionEventHandler());

		pushEnabled = push;
		this.context = context;
		pendingIntent = pending;
		keepAliveIntent = keepAlive;
		authTimeoutTask = new AuthTimeoutTask();
		connectionMonitor.setTag(protocolName(transport));
	}

	/**
	 * Returns only the account state; the device state is in devAuthState.
	 */
	public int currentAuthState() {
		return authState;
	}

	/**
	 * True for transports that expose a priority and command sending. sendMessage, registerAccount
	 * and onAuthenticated branch on getPriority() being below 2 or at least 2.
	 */
	public final boolean isLwsTransportActive() {
		return transport instanceof LwsTransport;
	}

	@Override
	public void removeListener(Connection.ConnectionListener2 listener) {
		// Only LwpEventListener instances are accepted, because events are sent out through its
		// callbacks. Anything else is passed to ExceptionHelper3.fail.
		if (listener instanceof LwpEventListener) {
			listeners.remove(listener);
		} else {
			ExceptionHelper3.fail("please use " + LwpEventListener.class.getName());
		}
	}

	@Override
	public void addListener(Connection.ConnectionListener2 listener) {
		if (listener instanceof LwpEventListener) {
			listeners.add((LwpEventListener) listener);
		} else {
			ExceptionHelper3.fail("please use " + LwpEventListener.class.getName());
		}
	}

	public boolean hasTransport() {
		return transport != null;
	}

	@Override
	public URI getUri() {
		return transport.getUri();
	}

	/**
	 * Builds a response from the request with the given status, marks it LOCAL_RESPONSE and copies
	 * the request id. It is delivered synchronously on the calling thread, unlike onMessage, which
	 * goes through eventExecutor.
	 */
	public final void notifySendFailure(HttpRequest2 req, Constants.Status status) {
		Response2 resp = Response2.fromRequest(req, status).response;
		resp.attribute(AttributeKeys.LOCAL_RESPONSE).set(Boolean.TRUE);
		resp.setMessageId(req.getMessageId());
		ConLog.logLocalResponse(getLogger(), resp, true);
		for (LwpEventListener l : listeners) {
			if (l != null) {
				l.onMessage(this, resp);
			}
		}
	}

	public final void logMessage(ProtocolMessage message) {
		String string = describeMessage(message);
		TraceLogger.infoWithPrefix(getLogger(), string);
	}

	/**
	 * Reads the OK /reg body as a DeliveryRegModel using the "p" serializer. Every parse or
	 * storage exception is logged and swallowed, so a bad body never stops registration from
	 * completing.
	 */
	public final void handleRegConfig(Response2 resp, String uid) {
		if (resp != null && resp.getBody() != null) {
			Serializer2 serializer = StrategyRegistry.select("p");
			try {
				DeliveryRegModel config = (DeliveryRegModel) serializer
						.deserialize(resp.getBody(), DeliveryRegModel.class);
				if (config != null) {
					if (config.timestamp != null) {
						long sTime = config.timestamp.longValue();
						long lTime = System.currentTimeMillis();
						// Round-trip cost since the /reg was sent. With lastRegTime 0 it becomes
						// Long.MAX_VALUE, so the timestamp is ignored. For example, sent at 1000
						// ms and handled at 1300 ms gives a cost of 300, which must be below the
						// sync interval before the server time is saved.
						long cost = lastRegTime > 0L ? SystemClock.elapsedRealtime() - lastRegTime : Long.MAX_VALUE;
						if(cost < ServerTimeUtil.getSyncInterval()){
							TraceLogger.infoFormattedWithPrefix(getLogger(), "[proto_config] stime %s ltime %d", config.timestamp, lTime);
							ServerTimeUtil.saveServerTime(sTime);
						} else {
							TraceLogger.infoFormattedWithPrefix(getLogger(), "[proto_config] Ignore to save server stime %s ltime %d cause of cost %d", config.timestamp, lTime, cost);
						}
					}
					TraceLogger.infoFormattedWithPrefix(getLogger(), "[proto_config] from china %s unit name %s", config.isFromChina, config.unitName);
					if (config.isFromChina != null) {
						ServerTimeUtil.setFromChina(config.isFromChina.booleanValue());
					}
					String name = AndroidUtils.getStoredValue("unit_name");
					
					// Writes only when the value differs. TextUtils.equals treats two nulls as
					// equal, so a null unit name overwrites a stored non-null one but not a stored
					// null.
					if (!TextUtils.equals(config.unitName, name)) {
						AndroidUtils.saveStringToCache("unit_name", config.unitName);
					}

					// Stores the returned cookie under the uid that the caller passed in.
					RegCookie.saveCookie(uid, config.cookie);
					TraceLogger.infoFormattedWithPrefix(getLogger(), "[proto_config] cookie %s", config.cookie);
				}
			} catch (Exception e) {
				TraceLogger.errorWithPrefixAndThrowable(getLogger(), "[proto_config] parse failed", e);
			}
		}
	}

	/**
	 * Logs, then resets requestInFlight. Returns true only if the flag was set, in which case the
	 * next HttpRequest2 will merge the cache headers again.
	 */
	public boolean tryClearRequestFlag() {
		ConLog.logRefreshCacheHeaders(getLogger());
		return requestInFlight.compareAndSet(true, false);
	}

	/**
	 * Builds an OK response with the uid header set to Config.USER_TAG, without contacting the
	 * server. It is used wherever the state shows registration already done or in progress.
	 */
	public final void replyAuthed(ValueCallback3<Response2> callback) {
		if(callback != null) {
			Response2 resp = new Response2(Integer.valueOf(Constants.Status.OK.code));
			resp.setHeader("uid", Config.USER_TAG);
			callback.accept(resp);
		}
	}

	/**
	 * With push enabled and a keep-alive manager present, this uses the transport ping only while
	 * the keep-alive is running. Otherwise it sends a data ping. Without push or without a manager
	 * it always falls back to the transport ping.
	 */
	public void sendHeartbeat(long interval) {
		if (pushEnabled) {
			HeartbeatManager channel = pushChannel;
			if (channel != null) {
				if (channel.isKeepAliveRunning()) {
					transport.ping(interval);
					return;
				}
				// 记录数据 ping 的 id，其响应按 pong 处理
				HttpRequest2 pingRequest = transport.dataPing();
				if (pingRequest != null) {
					pingIds.add(pingRequest.getMessageIdString());
				}
				return;
			}
		}
		transport.ping(interval);
	}

	public final String describeMessage(ProtocolMessage message) {
		return ConLog.formatMessage(null, message);
	}

	public String getSessionId() {
		return transport.getSessionId();
	}

	@Override
	public String getName() {
		return transport.getName();
	}

	@Override
	public synchronized void setUri(URI uri) {
		// Synchronized, and ignored while already CONNECTING, so repeated calls during one attempt
		// don't restart it.
		if (status == Status.CONNECTING)
			return;
		status = Status.CONNECTING;

		Network.Type type = AndroidUtils
				.getNetworkSnapshotWith(null, true).type;
		// With no network type, monitor reporting is switched off for this attempt. The total
		// timer starts before the transport is given the uri, and prepare runs only for a non-null
		// uri.
		if (type == null || type == Network.Type.NONE) {
			connectionMonitor.setReportEnabled(false);
		}
		connectionMonitor.totalTimer.start();
		transport.setUri(uri);
		if (uri != null) {
			connectionMonitor.prepare(uri.getHost());
		}
	}

	public synchronized void registerAccount(String token,
			ValueCallback3<Response2> callback) {
		// A null callback is replaced by a no-op, so every later path can call it without null
		// checks.
		if (callback == null) {
			TraceLogger
					.errorWithPrefix(getLogger(), "[LwpConn] callback empty");
			callback = new ValueCallback3<Response2>() {
				@Override
				public void accept(Response2 value) {

				}
			};
		}
		if (token == null) {
			TraceLogger
					.errorWithPrefix(getLogger(), "[LwpConn] token is null");
			Response2 response = new Response2(Integer.valueOf(Constants.Status.BAD_REQUEST.code));
			callback.accept(response);
			return;
		}
		boolean eq = token.equals(authToken);
		// A repeated token counts as done in any state other than IDLE. So a second caller during
		// an outstanding /reg gets OK before the server has answered.
		if (eq && authState != AUTH_STATE_IDLE) {
			TraceLogger.infoFormattedWithPrefix(getLogger(),
					"[LwpConn] same auth token %s and status %d",
					token.hashCode(), authState);
			replyAuthed(callback);
			return;
		}
		if (!eq) {
			String lastToken = accountTokenRef.get();
			TraceLogger.infoFormattedWithPrefix(getLogger(),
					"[LwpConn] new token %s last token %s", token.hashCode(),
					lastToken == null ? "null" : Integer.valueOf(lastToken.hashCode()));
			authToken = token;
			accountTokenRef.set(token);
		}
		// A new token arriving while AUTHED is stored, but no new /reg is sent for it.
		if (authState == AUTH_STATE_AUTHED) {
			TraceLogger.infoWithPrefix(getLogger(), "[LwpConn] authed");
			replyAuthed(callback);
			return;
		} else {
			pendingAuthCallback = callback;
			// Java precedence groups this as (HANDSHAKE and LWS and priority >= 2) or CONNECTED.
			// In every other state the callback waits in pendingAuthCallback until onStatusChanged
			// starts the /reg.
			if (status == Status.HANDSHAKE && isLwsTransportActive()
					&& ((LwsTransport) transport).getPriority() >= 2
					|| status == Status.CONNECTED) {
				startAccountReg(0, callback);
			} else {
				TraceLogger.infoWithPrefix(getLogger(),
						"[LwpConn] no reg and waiting for handshake");
			}
		}
	}

	public synchronized void registerDevice(String token, ValueCallback3<Response2> callback) {
		if (callback == null) {
			TraceLogger
					.errorWithPrefix(getLogger(), "[LwpConn] callback empty");
			callback = new ValueCallback3<Response2>() {
				@Override
				public void accept(Response2 value) {

				}
			};
		}
		// An empty or null token is answered with BAD_REQUEST. A token equal to devAuthToken is
		// answered with OK and not sent again.
		if (StringUtils.isEmpty(token)) {
			TraceLogger
					.errorWithPrefix(getLogger(), "[LwpConn] token is null");
			Response2 response = new Response2(Integer.valueOf(Constants.Status.BAD_REQUEST.code));
			callback.accept(response);
			return;
		}
		if (token.equals(devAuthToken)) {
			TraceLogger.infoFormattedWithPrefix(getLogger(),
					"[LwpConn] same dev auth token %s", token.hashCode());
			Response2 ok = new Response2(Integer.valueOf(Constants.Status.OK.code));
			callback.accept(ok);
			return;
		}
		TraceLogger.infoFormattedWithPrefix(getLogger(),
				"[LwpConn] new dev token %s last dev token %s",
				token.hashCode(),
				deviceTokenRef.get() == null ? "null" : Integer.valueOf(deviceTokenRef
						.get().hashCode()));
		devAuthToken = token;
		deviceTokenRef.set(token);
		// Finished account authentication, or an earlier device registration success, both count
		// as already registered.
		if (authState == AUTH_STATE_AUTHED
				|| devAuthState == AUTH_STATE_PENDING) {
			TraceLogger.infoWithPrefix(getLogger(), "[LwpConn] authed");
			replyAuthed(callback);
			return;
		}
		// Registration is sent only when CONNECTED. Otherwise the token is dropped from both
		// fields, so nothing is kept for later and the caller has to register again.
		if (status == Status.CONNECTED)
			startDeviceReg(0, callback);
		else {
			devAuthToken = null;
			deviceTokenRef.set(null);
		}
	}

	/**
	 * Returns false only when no device token is stored. Outside account mode it returns true
	 * without queuing anything, so /reg/init is sent only in account mode.
	 */
	public final boolean startDeviceReg(int delay, ValueCallback3<Response2> callback) {
		String token = deviceTokenRef.get();
		ConLog.logDeviceReg(getLogger(), accountMode);
		if (StringUtils.isEmpty(token)) {
			TraceLogger.infoWithPrefix(getLogger(), "[LwpConn] no dev token");
			return false;
		}
		if (!accountMode)
			return true;
		taskExecutor.submitTask(new DeviceRegTask(delay, callback));
		return true;
	}

	/**
	 * Returns false when no account token is stored. onStatusChanged uses that result to decide
	 * whether to report the handshake to listeners itself.
	 */
	public final boolean startAccountReg(int delay,
			ValueCallback3<Response2> callback) {
		String token = accountTokenRef.get();
		ConLog.logAccountReg(getLogger());
		if (StringUtils.isEmpty(token)) {
			TraceLogger.infoWithPrefix(getLogger(), "[LwpConn] no auth token");
			return false;
		}
		taskExecutor.submitTask(new AccountRegTask(delay, callback));
		return true;
	}

	@Override
	public void fail(Throwable error) {
		transport.fail(error);
	}

	/**
	 * Copies each header from headerSource whose key and value are both non-empty. It then adds
	 * app-stat unless one is already present: "1" when Foreground reports the app in the
	 * background, and "0" otherwise or when no Foreground instance exists.
	 */
	public final void applyRequestHeaders(HttpRequest2 req) {

		Map<String, String> headers = headerSource.getHeaders();

		if (headers != null && headers.size() > 0) {
			String key = null;
			String val = null;
			for (Map.Entry<String, String> header : headers.entrySet()) {
				key = header.getKey();
				val = header.getValue();
				if (StringUtils.isNotEmpty(key) && StringUtils.isNotEmpty(val)) {
					req.addHeader(header.getKey(), header.getValue());
				}
			}
		}
		if (!req.hasHeader("app-stat")) {
			boolean fg = Foreground.getInstance() == null ? false : Foreground
					.getInstance().isBackground();
			req.addHeader("app-stat", fg ? "1" : "0");
		}
	}

	/**
	 * Runs on taskExecutor after the given delay. The inherited delay value also serves as the
	 * retry backoff counter in the reply handler.
	 */
	public class AccountRegTask extends IOExecutor.Task2 {
		public ValueCallback3<Response2> callback;

		public AccountRegTask(int delay, ValueCallback3<Response2> callback) {
			super("lwp-account-reg", delay, delay);
			this.callback = callback;
		}

		@Override
		public void run() {
			// Checked again on the executor thread because several tasks can be queued. A stored
			// request or the REGISTERING state means a /reg is already in flight.
			if (accountRegRequest != null || authState == AUTH_STATE_REGISTERING) {
				TraceLogger.infoWithPrefix(getLogger(), "[LwpConn] conn authing");
				return;
			}
			if (authState == AUTH_STATE_AUTHED) {
				TraceLogger.infoWithPrefix(getLogger(), "[LwpConn] conn authed");
                return;
            }

			HttpRequest2 reg = HttpRequest2.create("/reg");
			final String token = accountTokenRef.get();
			reg.addHeader("token", token);
			// Outside account mode, an empty token sets the state to IDLE, fails the transport
			// with LATER and answers BAD_REQUEST. A non-empty token gets subscribe=false. In
			// account mode only the subscribe-server-push opt-out can be added.
			if(!accountMode) {
				if (TextUtils.isEmpty(token)) {
					TraceLogger.warnWithPrefix(getLogger(), "[LwpConn] auth token is empty");
					authState = AUTH_STATE_IDLE;
					fail(LwsConnection.LATER);
					if (callback != null) {
						Response2 response = new Response2(Integer.valueOf(Constants.Status.BAD_REQUEST.code));
						callback.accept(response);
					}
					return;
				}
				reg.addHeader("subscribe", "false");
			} else if(!subscribeServerPush){
				reg.addHeader("subscribe-server-push", "false");
			}

			applyRequestHeaders(reg);

			RpcRegModel model = buildRpcRegModel(extension);

			// A serialization failure is only logged, and the /reg is still sent with whatever
			// body it already had.
			try {
				reg.body = StrategyRegistry.select("p").serialize(model, false);
			} catch (Exception e) {
				TraceLogger.infoFormattedWithPrefix(getLogger(),
						"syncContext cast exception", e.getMessage());
			}

			// Invoked from onMessage when the reply id matches. It is also invoked synchronously
			// from sendMessage with a local UNKNOWN response if encoding or sending throws a
			// RuntimeException. Each branch sets authState, and the finally block always passes
			// the response on to the caller's callback, even after a retry has been scheduled.
			ValueCallback3<Response2> r = new ValueCallback3<Response2>() {
				@Override
				public void accept(Response2 resp) {
					try{
						ConLog.logAccountRegResult(getLogger(), resp);
						if (accountMode && resp.hasHeader("reg-uid")) {
							final String userId = resp.getHeader("reg-uid");
							AndroidUtils.setUserId(userId);
							TraceLogger.infoFormattedWithPrefix(getLogger(),
									"[LwpConn] save uid %s", userId);
						}
						final String clientIp = resp.getHeader("real-ip");
						if(!TextUtils.isEmpty(clientIp)) {
							TraceLogger.infoFormattedWithPrefix(getLogger(), "client ip is %s", clientIp);
						}
						connectionMonitor.registerTimer.stop();
						Constants.Status status = resp.getStatus();
						if (status == Constants.Status.OK) {
							TraceLogger.infoFormattedWithPrefix(getLogger(),
									"[LwpConn] reg succ >> %s",
									transport.getName());
							connectionMonitor.finishTotal(true);
							String uid = AndroidUtils.getUserId();
							handleRegConfig(resp, uid);

							LwpConnection.this.status = Connection.Status.CONNECTED;
							authState = AUTH_STATE_AUTHED;
							for (LwpEventListener l : listeners) {
								if (l != null)
									l.onRegistered(LwpConnection.this);
							}
						} else if (status == Constants.Status.UNAUTHORIZED) {
							connectionMonitor.finishTotal(true);
							LwpConnection.this.status = Connection.Status.CONNECTED;
							authState = AUTH_STATE_IDLE;
							authToken = null;
							// Clears the shared token only if it is still the one that was sent.
							// Listeners get onAuthInvalid only in that case, so a token stored
							// meanwhile is neither cleared nor reported.
							boolean success = accountTokenRef.compareAndSet(token, null);
							TraceLogger.infoFormattedWithPrefix(getLogger(),
									"[LwpConn] reg inval >> %s, notify %s",
									transport.getName(), success ? "1" : "0");
							for (LwpEventListener l : listeners) {
								if (l != null && success)
									l.onAuthInvalid(LwpConnection.this);
							}

						} else if (status == Constants.Status.TRY_LATER
								|| status == Constants.Status.INTERNAL_SERVER_ERROR) {
							connectionMonitor.finishTotal(true);
							TraceLogger.infoWithPrefix(getLogger(),
									"[LwpConn] reg server resp try later");
							authState = AUTH_STATE_IDLE;
							// Backoff starts at 0 and grows by 10 s: 0, then 10000, 20000, 30000
							// and 40000. When the 40000 ms attempt gets another try-later reply,
							// delay is above 30000 and the transport is failed with LATER. That
							// makes five attempts in all.
							if (delay <= 30000L) {
								delay += 10000L;
								startAccountReg((int) delay, callback);
							} else {
								fail(LwsConnection.LATER);
								return;
							}
						} else if (status.code == Constants.Status.UNKNOWN.code) {
							TraceLogger.warnWithPrefix(getLogger(), "[LwpConn] reg unknown err");
							authState = AUTH_STATE_IDLE;
							taskExecutor.remove(authTimeoutTask);
							accountRegRequest = null;
							requestInFlight.compareAndSet(true, false);
						} else if (status == Constants.Status.SCHEDULE_CHANGE && LWPSwitch.isScheduleChangeReconnectEnabled()) {
							TraceLogger.infoFormattedWithPrefix(getLogger(),
									"[LwpConn] reg fail %d and reconn " +
											"with next ip", status.code);
							connectionMonitor.finishTotal(true);
							authState = AUTH_STATE_IDLE;
							for (LwpEventListener l : listeners) {
								if (l != null)
									l.onConnectFailed(LwpConnection.this);
							}
							fail(LwsConnection.LATER);

							
						} else if (status.code >= Constants.Status.BAD_REQUEST.code) {
							/** 客户端错误400 */
							connectionMonitor.finishTotal(false);
							// Any remaining status of 400 or above finishes the total timer as a
							// failure and fails the transport. Non-OK codes below 400 only reset
							// authState.
							authState = AUTH_STATE_IDLE;
							TraceLogger.infoWithPrefix(getLogger(), "[LwpConn] reg 400");
							fail(LwsConnection.LATER);
						} else {
							authState = AUTH_STATE_IDLE;
						}
						try {
							// Statistics are reported for every non-OK result. They use the outer
							// connection status, the authState just set, and the register timer
							// duration.
							if(status != Constants.Status.OK) {
								StatisticsWorker.reportRegister(
									connectionType, LwpConnection.this.status.code, authState,
									status.code, connectionMonitor.registerTimer.getDuration());
							}
						} catch (Exception e){
							TraceLogger.infoWithPrefix(getLogger(),
									"[LwpConn] reg commit exp");
						}
					} finally {
						if(callback != null) {
							callback.accept(resp);
						}
					}
				}
			};

			// Everything is set before sending. The request is stored so onMessage can match the
			// reply, REGISTERING blocks duplicate tasks, and the 20 s auth timeout is queued.
			// lastRegTime uses the same timestamp as the request start.
			long registerTime = SystemClock.elapsedRealtime();
			
			reg.handler = r;
			reg.setStartTimeIfUnset(registerTime);
			accountRegRequest = reg;
			authState = AUTH_STATE_REGISTERING;
			taskExecutor.submitTask(authTimeoutTask);
			connectionMonitor.registerTimer.start();
			lastRegTime = registerTime;
			sendMessage(reg);
			ConLog.logAccountRegRequest(getLogger(), reg);
		}

	}

	/**
	 * Copies the extension options into a new map, so adding xpnFlag never touches the extension's
	 * own map. An empty payload is left unset. For example, priority 3 adds xpnFlag=3, while
	 * priority 0 adds nothing.
	 */
	public RpcRegModel buildRpcRegModel(Extension extension) {
		RpcRegModel model = new RpcRegModel();
		byte[] syncContext = extension.getPayload();
		if (syncContext != null && syncContext.length > 0)
			model.syncContext = syncContext;
		model.rv = 1;
		Map<String, String> opts = extension.getOptions();
		if (opts == null) {
			opts = new HashMap<String, String>(4);
		} else {
			opts = new HashMap<String, String>(opts);
		}
		int priority = extension.getPriority();
		if (priority > 0) {
			opts.put("xpnFlag", String.valueOf(priority));
		}
		model.extras = opts;
		model.cookie = RegCookie.getCookie(extension.getAppKey());
		TraceLogger.infoFormattedWithPrefix(getLogger(), "[LwpConn] " +
				"reg data sync %d rv %s %s %s",
				(syncContext == null ? 0 : syncContext.length), model.rv,
				model.extras, model.cookie);
		return model;
	}

	/**
	 * Unlike AccountRegTask it never sets a registering state, so only deviceRegRequest guards
	 * against a second send. The request is marked not retryable.
	 */
	public class DeviceRegTask extends IOExecutor.Task2 {
		public ValueCallback3<Response2> callback;

		public DeviceRegTask(int delay, ValueCallback3<Response2> callback) {
			super("lwp-device-reg", delay, delay);
			this.callback = callback;
		}

		@Override
		public void run() {
			if (deviceRegRequest != null) {
				TraceLogger.infoWithPrefix(getLogger(),
						"[LwpConn] conn dev-reg authing");
				return;
			}
			if (authState == AUTH_STATE_AUTHED
					|| devAuthState == AUTH_STATE_PENDING) {
				TraceLogger.infoWithPrefix(getLogger(),
						"[LwpConn] conn dev-reg authed");
				return;
			}
			TraceLogger.infoWithPrefix(getLogger(),
					"[connection] dev push init");
			HttpRequest2 reg = HttpRequest2.create("/reg/init");
			reg.attribute(AttributeKeys.RETRYABLE).set(Boolean.FALSE);
			applyRequestHeaders(reg);
			final String token = deviceTokenRef.get();
			reg.addHeader("dtoken", token);
			// Mirrors the account handler: OK sets devAuthState to PENDING after listeners hear
			// onDeviceRegistered, and 401 clears the shared device token by compareAndSet.
			// Try-later statuses use the same 10 s backoff, up to a delay of 40000 before failing.
			// The caller's callback is always called in finally.
			reg.handler = new ValueCallback3<Response2>() {
				@Override
				public void accept(Response2 resp) {
					try {
						connectionMonitor.registerTimer.stop();
						ConLog.logDeviceRegResult(getLogger(), resp);
						if (resp.getStatus() == Constants.Status.OK) {
							TraceLogger.infoWithPrefix(getLogger(),
									"[LwpConn] dev reg succ");
							connectionMonitor.finishTotal(true);
							status = Status.CONNECTED;
							for (LwpEventListener l : listeners) {
								if (l != null)
									l.onDeviceRegistered(LwpConnection.this);
							}
							devAuthState = AUTH_STATE_PENDING;
						} else if (resp.getStatus() == Constants.Status.UNAUTHORIZED) {
							TraceLogger.infoWithPrefix(getLogger(),
									"[LwpConn] dev reg inval");
							connectionMonitor.finishTotal(true);
							status = Status.CONNECTED;
							boolean success = deviceTokenRef.compareAndSet(
									token, null);
							for (LwpEventListener l : listeners) {
								if (l != null && success)
									l.onDeviceAuthInvalid(LwpConnection.this);
							}
						} else if (resp.getStatus() == Constants.Status.TRY_LATER
								|| resp.getStatus() == Constants.Status.INTERNAL_SERVER_ERROR) {
							TraceLogger.infoWithPrefix(getLogger(),
									"[LwpConn] dev reg server resp try later");
							if (delay <= 30000L) {
								delay += 10000L;
								startDeviceReg((int) delay, callback);
							} else {
								fail(LwsConnection.LATER);
							}
						}
						else {
							// Other statuses of 400 or above fail the transport with LATER. Lower
							// codes are reported to listeners as onDeviceRegPending.
							if (resp.getStatus().code >= Constants.Status.BAD_REQUEST.code) {
								connectionMonitor.finishTotal(false);
								TraceLogger.infoWithPrefix(getLogger(),
										"[LwpConn] dev reg server resp try later");
								fail(LwsConnection.LATER);
							} else {
								connectionMonitor.finishTotal(true);
								TraceLogger.infoWithPrefix(getLogger(),
										"[LwpConn] dev reg server resp try later");
								for (LwpEventListener l : listeners) {
									if (l != null)
										l.onDeviceRegPending(LwpConnection.this);
								}
							}
						}
					} finally {
						if(callback != null) {
							callback.accept(resp);
						}
					}
				}
			};
			// The auth timeout is queued after sending here, whereas AccountRegTask queues it
			// before sending.
			deviceRegRequest = reg;
			deviceRegRequest.setStartTimeIfUnset(SystemClock.elapsedRealtime());
			connectionMonitor.registerTimer.start();
			sendMessage(reg);
			ConLog.logDeviceRegRequest(getLogger(), reg);
			taskExecutor.submitTask(authTimeoutTask);
		}
	}

	/**
	 * Built with 20000 ms for both timing arguments. If it is not removed before it runs, it fails
	 * the connection with AUTH_TIMEOUT_ERROR.
	 */
	public class AuthTimeoutTask extends IOExecutor.Task2 {

		public AuthTimeoutTask() {
			super("auth-timeout", 20000L, 20000L);
		}

		@Override
		public void run() {
			ConLog.logAuthTime(getLogger());
			fail(Connection.AUTH_TIMEOUT_ERROR);
		}

	}

	/**
	 * Receives the transport callbacks. Each updates status or the monitor and then forwards the
	 * event to listeners. onHeartbeat completes a ping as failed, onClosed completes it as
	 * succeeded, and onSent marks the connection CONNECTFAILED.
	 */
	public class ConnectionEventHandler implements
			LwpConnectionWrapper.LwpDataListener {

		@Override
		public void onHeartbeat(Connection connection) {
			ConLog.logPingTime(getLogger());
			// Only while CONNECTED: listeners get onPing, the pending ping callback is failed once
			// on the task executor and then nulled, and the ping timer duration is recorded as
			// RTT.
			if (status == Status.CONNECTED) {
				for (LwpEventListener l : listeners) {
					if (l != null)
						l.onPing(LwpConnection.this);
				}
				taskExecutor.submitTask(new IOExecutor.Task2("ping-task-fail") {

					@Override
					public void run() {
						if (pingCallback != null) {
							pingCallback.onFail();
							pingCallback = null;
						}
					}
				});
				int timer = (int) connectionMonitor.pingTimer.getDuration();
				LwpStat.getInstance().addRttStat(timer);
			}
		}

		@Override
		public void onStopped(Connection connection) {
			// Finishes the total timer as failed and reports onDisconnected, without changing
			// status.
			connectionMonitor.finishTotal(false);
			for (LwpEventListener l : listeners) {
				if (l != null) {
					l.onDisconnected(LwpConnection.this);
				}
			}
		}

		@Override
		public void onStatusChanged(Connection connection) {
			ConLog.logLwpHandshakeStatus(getLogger(), true, status);
			// Moves CONNECTING to HANDSHAKE. If a /reg can start with any waiting callback,
			// listeners hear of the handshake later through registration. Without an account
			// token, the total timer is finished here and onHandshake is reported.
			if (status == Status.CONNECTING) {
				status = Status.HANDSHAKE;
			}
			if (startAccountReg(0, pendingAuthCallback)) {
				return;
			}
			connectionMonitor.finishTotal(true);
			for (LwpEventListener l : listeners) {
				if (l != null)
					l.onHandshake(LwpConnection.this);
			}

		}

		@Override
		public void onSent(Connection connection) {
			// Marks the connection failed and reports onConnectFailed.
			status = Status.CONNECTFAILED;
			connectionMonitor.finishTotal(false);
			for (LwpEventListener l : listeners) {
				if (l != null) {
					l.onConnectFailed(LwpConnection.this);
				}
			}

		}

		@Override
		public void onClosed(Connection connection) {
			ConLog.logPingSuccess(getLogger());
			// Only while CONNECTED: the pending ping callback receives success with the ping timer
			// duration, and that duration is recorded as RTT.
			if (status == Status.CONNECTED) {
				taskExecutor.submitTask(new IOExecutor.Task2("ping-task-succ") {

					@Override
					public void run() {
						if (pingCallback != null) {
							pingCallback.onSuccess(connectionMonitor.pingTimer.getDuration());
							pingCallback = null;
						}
					}
				});
				int timer = (int) connectionMonitor.pingTimer.getDuration();
				LwpStat.getInstance().addRttStat(timer);
			}

		}

		@Override
		public void onFailure(Connection conn, Throwable e) {
			connectionMonitor.finishTotal(false);
			status = Status.CONNECTFAILED;
			for (LwpEventListener l : listeners) {
				if (l != null) {
					l.onFailure(LwpConnection.this, e);
				}
			}
		}

		@Override
		public void onDisconnect(Connection conn, Throwable e) {
			// Removes the auth timeout so a stale timer does not call fail later, notifies
			// listeners, and then stops the keep-alive manager if push is on.
			status = Status.CLOSED;
			connectionMonitor.finishTotal(false);
			taskExecutor.remove(authTimeoutTask);
			for (LwpEventListener l : listeners) {
				if (l != null) {
					l.onDisconnect(LwpConnection.this, e);
				}
			}
			if (pushEnabled && pushChannel != null) {
				pushChannel.stop();
			}
		}

		@Override
		public void onConnected(Connection conn) {
			Iterator<LwpEventListener> eachListener = listeners.iterator();
			while (eachListener.hasNext()) {
				LwpEventListener l = eachListener.next();
				if (l != null) {
					l.onConnected(LwpConnection.this);
				}
			}
		}

		@Override
		public void onAuthenticated(Connection connection) {
			// With push on, the keep-alive manager is created on first use. The onPushReady
			// listener is attached only when QUIC is off.
			if (pushEnabled) {
				boolean useRtc = !quicEnabled;
				if (pushChannel == null) {
					pushChannel = new HeartbeatManager(context, pendingIntent,
							transport, taskExecutor, keepAliveIntent, useRtc);
					pushChannel.setUseRtc(quicEnabled);
				}
				ConLog.logKeepAlive(getLogger());
				if (!quicEnabled) {
					pushChannel.setListener(new HeartbeatManager.KeepAliveListener() {
						@Override
						public void onKeepAliveStart() {
							for (LwpEventListener l : listeners) {
								if (l != null)
									l.onPushReady(LwpConnection.this);
							}
						}
						@Override
						public void onPingInterval(int from, int to) {

						}
					});
				}
				pushChannel.start();
			}
			// Status becomes CONNECTED before listeners are told, so onStatusChanged below leaves
			// it unchanged.
			status = Status.CONNECTED;

			Iterator<LwpEventListener> eachListener = listeners.iterator();
			while (eachListener.hasNext()) {
				LwpEventListener l = eachListener.next();
				if (l != null)
					l.onAuthenticated(LwpConnection.this);
			}

			// The registration step runs here unless an LWS transport has priority 2 or above. For
			// those, registerAccount can already send /reg during HANDSHAKE.
			if (isLwsTransportActive()) {
				if (((LwsTransport) transport).getPriority() < 2) {
					onStatusChanged(connection);
				}
			} else {
				onStatusChanged(connection);
			}
		}

		@Override
		public void onData(Connection conn, ByteBuffer data) {
			// The shared codec turns raw bytes into zero or more complete messages, and each
			// non-null one goes through onMessage.
			Iterator<ProtocolMessage> iterator = codec.feed(data).iterator();

			while (iterator.hasNext()) {
				ProtocolMessage msg = iterator.next();
				if (msg != null)
					onMessage(conn, msg);
			}
		}

		@Override
		public void onMessage(final Connection conn,
				final ProtocolMessage message) {
			if (message == null)
				return;
			final String id;
			HttpRequest2 req;
			boolean isResp = message instanceof Response2;
			// Partial responses are not logged as reads.
			if (isResp
					&& ((Response2) message).getStatusCode().intValue() == Constants.Status.PARTIAL.code) {
			} else {
				ConLog.logRead(getLogger(), message, true);
			}
			// Any incoming message counts as a pong for the keep-alive manager.
			if (pushEnabled && pushChannel != null) {
				pushChannel.markPong();
			}
			// reg/reg注册的包要在这里特殊处理
			id = message.getMessageIdString();
			req = accountRegRequest;
			// Registration replies are matched by id and handled synchronously on this thread,
			// account first. After the handler returns, the stored request is cleared, so a later
			// task can send again.
			if (req != null && req.getMessageIdString().equals(id) && isResp) {
				TraceLogger.infoFormattedWithPrefix(getLogger(),
						"[LwpConn] account reg resp >> %s", conn.toString());
				taskExecutor.remove(authTimeoutTask);
				accountRegRequest.handler.accept((Response2) message);
				accountRegRequest = null;
				pendingAuthCallback = null;
			} else if ((req = deviceRegRequest) != null
					&& req.getMessageIdString().equals(id) && isResp) {
				TraceLogger.infoFormattedWithPrefix(getLogger(),
						"[LwpConn] device reg resp >> %s", conn.toString());
				taskExecutor.remove(authTimeoutTask);
				deviceRegRequest.handler.accept((Response2) message);
				deviceRegRequest = null;
			} else {
				// A response is treated as a data-ping pong only if its id was not in pendingIds
				// and is in pingIds. Because && short-circuits, pingIds is untouched when the id
				// was pending, and pendingIds loses the id either way.
				if (isResp && !pendingIds.remove(message.getMessageIdString())
						&& pingIds.remove(message.getMessageIdString())) { // 去除Ping心跳包
					TraceLogger.infoFormattedWithPrefix(getLogger(), "[LwpConn] " +
							"server data pong >> %s", conn.toString());
					transport.stopHeartbeat();
				} else {
					for (LwpEventListener l : listeners) {
						if (l == null) {
							continue;
						}
						final LwpEventListener f = l;
						// Each listener gets its own read task on eventExecutor, so listener code
						// runs off this callback thread.
						eventExecutor.submitTask(new IOExecutor.Task2(
								"read-task") {

							@Override
							public void run() {
								f.onMessage(LwpConnection.this, message);
							}
						});
					}
				}
			}
		}

		@Override
		public void onData2(Connection connection, ByteBuffer content) {
			// The first byte is an unsigned command code from 0 to 255, and the rest is the body.
			// Unknown codes are dropped. For example, bytes [5, a, b] with 5 mapped become a
			// request for commandNames.get(5) with body [a, b] and RECEIVE_SIZE 3, delivered
			// synchronously to listeners.
			byte[] arr = content.array();
			int code = arr[0] & 0xFF;
			if (commandNames == null || !commandNames.containsKey(code)) {
				return;
			}
			HttpRequest2 req = HttpRequest2.create(commandNames.get(code),
					MessageResource.getDefault());
			req.setHeader("dt", "p");
			byte[] body = new byte[arr.length - 1];
			System.arraycopy(arr, 1, body, 0, body.length);
			req.body = body;
			req.attribute(AttributeKeys.LWS_COMMAND).set(Boolean.TRUE);
			req.attribute(AttributeKeys.RECEIVE_OFFSET).set(0);
			req.attribute(AttributeKeys.RECEIVE_SIZE).set(arr.length);
			ConLog.logLwsControl(getLogger(), req, true);
			for (LwpEventListener l : listeners) {
				if (l != null)
					l.onMessage(LwpConnection.this, req);
			}
		}

		@Override
		public void onClose(Connection conn) {
			// Puts status back to CONNECTING and reports onClose.
			status = Status.CONNECTING;
			for (LwpEventListener l : listeners) {
				if (l != null)
					l.onClose(LwpConnection.this);
			}
		}

	}

	@Override
	public Status status() {
		return status;
	}

	@Override
	public void sendBuffer(ByteBuffer buffer, boolean isSync) {
		throw new RuntimeException("please call send method");
	}

	/**
	 * Gives the monitor tag for the transport class: the QUIC wrapper, LWS 3, the older session as
	 * LWS 2, or unknown.
	 */
	public final String protocolName(final LwpConnection2 transport) {
		if (transport instanceof LwpConnectionWrapper) {
			return LwpConnection.PROTOCOL_QUIC;
		}
		if (transport instanceof LwsConnection) {
			return LwpConnection.PROTOCOL_LWS_3;
		}
		if (transport instanceof LwpSession) {
			return LwpConnection.PROTOCOL_LWS_2;
		}
		return LwpConnection.PROTOCOL_UNKNOWN;

	}

	public static final String PROTOCOL_UNKNOWN = "unknown";
	public static final String PROTOCOL_QUIC = "quic";
	public static final String PROTOCOL_LWS_3 = "lws_3";
	public static final String PROTOCOL_LWS_2 = "lws_2";

	public void ping(long flushInterval, final NetworkListener.PingCallback callback) {
		// The callback is stored before pinging so the heartbeat callbacks can complete it. If
		// there is no transport or the ping returns false, the callback is cleared and failure is
		// reported on the task executor, not on the caller's thread.
		boolean result = false;
		if (transport != null) {
			pingCallback = callback;
			result = transport.ping(flushInterval);
		}
		if (!result) {
			pingCallback = null;
			taskExecutor.submitTask(new IOExecutor.Task2("ping-task-fail") {

				@Override
				public void run() {
					if (callback != null) {
						callback.onFail();
					}
				}
			});
		}
	}

	@Override
	public void write(ByteBuffer buffer) {
		throw new RuntimeException("please call send method");
	}

	@Override
	public void close() {
		transport.close();
	}

	/**
	 * Synchronized, so id tracking, the in-flight flag and encoding stay ordered between callers.
	 * A message without an id throws in debug builds and is otherwise logged and dropped.
	 */
	public synchronized void sendMessage(ProtocolMessage req) {
		ConLog.logSend(getLogger(), req);

		final String id = req.getMessageIdString();
		if (id == null) {
			if (AndroidUtils.isDebugMode())
				throw new NullPointerException(req.dump());
			TraceLogger.infoFormattedWithPrefix(getLogger(), "Msg [%s] " +
					"has no id", req.dump());
			return;
		}
		pendingIds.add(id);

		if (req instanceof HttpRequest2) {
			// Only the request that flips the flag gets the cache headers, and headers already on
			// the request win. cache-header lists every cache key separated by spaces; for
			// example, keys a and b give "a b".
			if (requestInFlight.compareAndSet(false, true)) {
				Map<String, String> cacheHeaders = getCacheHeaders();

				if (cacheHeaders != null && !cacheHeaders.isEmpty()) {
					for (Map.Entry<String, String> entry : cacheHeaders
							.entrySet()) {
						String key = entry.getKey();
						if (!req.hasHeader(key))
							req.setHeader(key, entry.getValue());
					}
					req.setHeader("cache-header",
							StringUtils.join(cacheHeaders.keySet().iterator(),
									' '));
					TraceLogger.infoWithPrefix(getLogger(),
							"[CACHE-HEADER] " + transport.toString() + " req "
									+ req.payload);
				}
			}
		}

		// 有命令码的请求在 LWS 通道可用时走命令通道发送
		boolean preferLwsSend = commandCodes != null
				&& req instanceof HttpRequest2
				&& commandCodes.containsKey(((HttpRequest2) req).payload);
		boolean sentAsCommand = false;
		if (preferLwsSend) {
			// LWS_COMMAND is set even when the command channel is not usable, so the request still
			// receives the local OK response after sending.
			req.attribute(AttributeKeys.LWS_COMMAND).set(Boolean.TRUE);
			// The command channel is used only with an LWS transport below priority 2. Every other
			// case encodes the request and sends it as data.
			if (transport instanceof LwsTransport
					&& ((LwsTransport) transport).getPriority() < 2) {
				int code = commandCodes.get(((HttpRequest2) req).payload);
				((LwsTransport) transport).sendCommand(req.body, code);
				sentAsCommand = true;
			}
		}

		if (!sentAsCommand) {
			try {
				ByteBuffer data = codec.encode(req);
				String encodingPreference;
				NamedKey<String> eKey = MessageKeys.encodingKey;
				if (req.hasAttribute(eKey)) {
					encodingPreference = req.attribute(eKey).get();
				} else {
					encodingPreference = "";
				}
				transport.sendData(encodingPreference, data, null);
			}
			catch (IOException e) {
				fail(e);
				return;
			} catch (RuntimeException e) {
				TraceLogger.errorWithPrefixAndThrowable(getLogger(),
						"[LwpConn] lwsData err " + req.getMessageIdString(), e);
				if (req instanceof HttpRequest2) {
					HttpRequest2 httpReq = (HttpRequest2) req;
					if ("/reg".equals(httpReq.payload)) {
						Response2 error = Response2.fromRequest(httpReq,
								Constants.Status.UNKNOWN).response;
						error.attribute(AttributeKeys.LOCAL_RESPONSE).set(Boolean.TRUE);
						error.setMessageId(httpReq.getMessageId());
						if(httpReq.handler != null)httpReq.handler.accept(error);
						logMessage(error);
					}
				}
				return;
			} catch (OutOfMemoryError e) {
				TraceLogger.errorWithPrefixAndThrowable(getLogger(),
						"[LwpConn] encode send data oom " + req.getMessageIdString(), e);
				if(req instanceof HttpRequest2){
					notifySendFailure((HttpRequest2)req, Constants.Status.UNKNOWN);
				}
				return;
			}
		}
		logMessage(req);

		// Requests marked LWS_COMMAND are answered right away with a local OK response that
		// carries the same id, delivered synchronously to listeners.
		if (req instanceof HttpRequest2) {
			Boolean wantAsync = ((HttpRequest2) req)
					.attribute(AttributeKeys.LWS_COMMAND).get();
			if (wantAsync != null && wantAsync.booleanValue() == true) {
				ProtocolMessage resp = Response2
						.fromRequest((HttpRequest2) req, Constants.Status.OK).response;
				resp.setMessageId(req.getMessageId());
				logMessage(resp);
				for (LwpEventListener l : listeners)
					if (l != null)
						l.onMessage(this, resp);
			}
		}
	}

	/**
	 * Null without a headerSource. QUIC uses getHeadersFor(1), and the other transports use
	 * getParams().
	 */
	public final Map<String, String> getCacheHeaders() {
		return headerSource == null ? null : quicEnabled ? headerSource
				.getHeadersFor(1) : headerSource.getParams();
	}

	/**
	 * QUIC takes precedence over the library flag. Otherwise LwsConnection is used when the native
	 * library is loaded, and LwpSession when it is not.
	 */
	public final void createTransport(boolean libLoaded, String vhost,
			boolean enableLws) {
		if (quicEnabled) {
			final QuicConnection quic = new QuicConnection(connectionType,
					taskExecutor);
			quic.setListenerCallback(
					buildLogTag("quic", connectionType, quic.getConnectionKey()));
			transport = new LwpConnectionWrapper(connectionMonitor, quic,
					taskExecutor, codec);
		} else if (libLoaded) {
			final TcpNioConnection nio = new TcpNioConnection(connectionType,
					taskExecutor);
			nio.setListenerCallback(
					buildLogTag("nio", connectionType, nio.connectionId));
			transport = new LwsConnection(connectionMonitor, nio, taskExecutor,
					vhost, enableLws, codec);
		} else {
			final TcpNioConnection nio = new TcpNioConnection(connectionType,
					taskExecutor);
			nio.setListenerCallback(
					buildLogTag("nio-old", connectionType, nio.connectionId));
			transport = new LwpSession(connectionMonitor, nio, taskExecutor,
					vhost, enableLws, codec);
		}
	}

	/**
	 * For example, protocol nio, type 2 and id abc give the tag nio_2_abc, and a prefix formatted
	 * from "[", that tag and "] ".
	 */
	public final IpcService.LogTag buildLogTag(String protocol, int type, String id) {
		String tag = protocol + "_" + type + "_" + id;
		String prefix = LogFormatter.format("[", tag, "] ");
		IpcService.LogTag logTag = new IpcService.LogTag(prefix);
		logTag.tag = tag;
		return logTag;
	}

	@Override
	public Socket getSocket() {
		return transport != null ? transport.getSocket() : null;
	}

	/**
	 * Drops every tracked id, so later responses with those ids are no longer treated as pending
	 * by onMessage.
	 */
	public void clearPendingIds() {
		pendingIds.clear();
	}
	
	/**
	 * Iterator over a ConcurrentLinkedQueue, so onMessage can remove ids concurrently without an
	 * exception.
	 */
	public Iterator<String> pendingIdIterator() {
		return pendingIds.iterator();
	}

	@Override
	public String toString() {
		return transport.toString();
	}

	@Override
	public IpcService.LogTag getLogTag() {
		return getLogger();
	}

	/**
	 * Null until the transport exists, so log calls made before createTransport receive a null
	 * tag.
	 */
	public IpcService.LogTag getLogger() {
		return transport != null ? transport.getLogTag() : null;
	}

	/**
	 * Base class for every listener that addListener accepts. onData is a no-op because raw data
	 * is decoded by ConnectionEventHandler and arrives as onMessage.
	 */
	public abstract static class LwpEventListener implements Connection.ConnectionListener2 {

		@Override
		public void onData(final Connection conn, final ByteBuffer data) {
			
		}

		public abstract void onMessage(final LwpConnection connection, final ProtocolMessage message) ;

		public abstract void onDisconnected(final Connection connection) ;

		public abstract void onHandshake(final Connection connection) ;

		public abstract void onConnectFailed(final Connection connection) ;

		public abstract void onPing(final Connection connection);

		public abstract void onDeviceRegPending(final Connection connection) ;

		public abstract void onDeviceRegistered(final Connection connection) ;

		public abstract void onDeviceAuthInvalid(final Connection connection) ;

		public abstract void onRegistered(final Connection connection) ;

		public abstract void onPushReady(final Connection connection) ;

		public abstract void onAuthInvalid(final Connection connection) ;

	}

}
