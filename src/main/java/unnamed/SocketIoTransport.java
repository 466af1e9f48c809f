/*
 * Carries signaling messages over a Socket.IO connection built on an OkHttp client, which can be
 * bound to one Android network. connect builds the socket and attaches the connect, error and
 * reconnecting listeners, plus any event handlers registered before a socket existed. send emits
 * JSON tagged with a tid and keeps the message in a pending list until its ack arrives. After a
 * reconnecting event, the next connect event resends that list. Socket callbacks run on
 * callbackExecutor, and most methods that touch shared state synchronize on the instance, as
 * handler calls also do when callbackLock is set.
 */
package unnamed;

import io.socket.client.Ack;
import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Build;
import android.util.Log;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.OkHttpClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.mozi.ContextUtils;
import org.webrtc.mozi.Logging;
import org.webrtc.mozi.McsConfigHelper;
import org.webrtc.mozi.NetInterfaceInfo;
import org.webrtc.mozi.SignalTransport;
import org.webrtc.mozi.SignalTransportAdapter;

import owt.base.CheckCondition;
import owt.base.Const;
import owt.base.OwtSessionConfig;
import owt.base.log.OwtLog;
import owt.base.statistics.events.CommonErrorEvent;
import owt.base.utils.ThreadUtils;
import owt.conference.statistics.OwtMonitor;
import owt.conference.statistics.events.OnSioConnectSuccessEvent;
import owt.conference.utils.ProxyUtil;

public class SocketIoTransport implements SignalTransport {
    public static final String LOG_TAG = "SocketIOTransport";
    /**
     * Shared by every instance and advanced with getAndIncrement in send, so trace event ids start
     * at 1 and differ across all transports in the process.
     */
    public static AtomicLong eventIdSequence = new AtomicLong(1);
    public Socket socket;
    public URI uri;
    /**
     * Taken from the static instanceCount in the constructor, so the first transport gets 1 and
     * the second gets 2; id() returns it as text.
     */
    public long transportId = 0;

    public SignalTransport.OnConnectSuccess onConnectSuccess = null;
    public SignalTransport.OnConnectFail onConnectFail = null;
    public SignalTransport.EventHandler connectHandler = null;
    public SignalTransport.EventHandler connectErrorHandler = null;
    public SignalTransport.EventHandler reconnectingHandler = null;
    public SignalTransport.EventHandler disconnectHandler = null;
    public List<SignalTransport.Listener> listeners = new CopyOnWriteArrayList<SignalTransport.Listener>();
    /**
     * Event listeners registered through registReceivedEvent while socket is still null; connect
     * attaches them all to the new socket and then empties the map.
     */
    public Map<String, Emitter.Listener> pendingHandlers = new HashMap<>();
    /**
     * Messages emitted but not yet acknowledged, matched by tid. send adds them, the ack callback
     * removes them, and flushPending resends them after a reconnect.
     */
    public List<PendingMessage> pendingMessages = new ArrayList<>();
    /**
     * Set by the reconnecting listener and cleared by the connect listener right after it flushes
     * pendingMessages.
     */
    public boolean resendPending = false;

    public OwtSessionConfig sessionConfig;
    public Executor callbackExecutor;
    /**
     * Non-null only when the constructor created the callback thread itself. disconnect shuts down
     * only this executor, never one passed in, and connect recreates it if it has been shut down.
     */
    private ExecutorService ownedCallbackExecutor = null;

    public final McsConfigHelper mcsConfig;
    public OkHttpClient.Builder httpClientBuilder;
    public OkHttpClient.Builder selfClientBuilder;
    public boolean useSelfClientBuilder;
    public ConferenceOptions tlsConfig;
    public boolean secure;
    public int timeoutMs;

    /**
     * The network whose handle matched one of the device networks in connect; its socket factory
     * is set on whichever client builder is active.
     */
    public NetInterfaceInfo boundNetwork = null;

    /**
     * When true, each lifecycle handler call and listener loop runs while holding the instance
     * monitor. It then cannot interleave with synchronized calls such as registReceivedEvent
     * replacing a handler.
     */
    public boolean callbackLock = false;
    public static long instanceCount;
    public ConnectionCallbacks connectionCallbacks;
    public StatsCollector statisticsTracker;
    public OwtMonitor monitor;
    public SocketStatsReporter connectionMonitor;

    /**
     * Pairs a sent message with the caller's ack so that flushPending can emit the same message
     * again with the same callback.
     */
    public class PendingMessage {
        public PendingMessage(Message message, Ack ack) {
            this.message = message;
            this.ack = ack;
        }

        public Message message;
        public Ack ack;
    }

    /**
     * Returns the argument at index as a string (message and cause for a Throwable),
     * or "" if it is missing.
     */
    public static String argToString(int index, Object... args){
        // For example, argToString(1, "x") fails the length check (1 < 2) and returns ""; a null
        // args array or a null element does the same.
        if (index < 0 || null == args || args.length < index + 1 || null == args[index]) {
            CheckCondition.DCHECK(false);
            return "";
        }

        // A Throwable gives its message followed by its cause's string form, so an exception with
        // message "timeout" and no cause yields "timeoutnull".
        return args[index] instanceof Throwable ?
                ((Throwable) args[index]).getMessage() + ((Throwable) args[index]).getCause() :
                args[index].toString();
    }

    /**
     * Runs on callbackExecutor. It calls the success callback given to connect first, then the
     * registered handler, the statistics, the connection callbacks and the monitors. Last of all
     * it resends pending messages if a reconnect was seen.
     */
    public final Emitter.Listener onConnectListener = args -> callbackExecutor.execute(() -> {
        OwtLog.i(LOG_TAG, "Signaling socket connected, id:" + id());
        if (null != this.onConnectSuccess) {
            this.onConnectSuccess.call();
        }
        if (this.callbackLock) {
            synchronized (this) {
                if (connectHandler != null) {
                    connectHandler.process("connect", "");
                }
            }
        } else {
            if (connectHandler != null) {
                connectHandler.process("connect", "");
            }
        }

        if (statisticsTracker != null) {
            statisticsTracker.track(new OnSioConnectSuccessEvent());
        }

        if (connectionCallbacks != null) {
            connectionCallbacks.onConnected();
        }

        // stats event
        if (connectionMonitor != null) {
            connectionMonitor.report();
        }

        if (monitor != null) {
            monitor.getRoomMonitor().markSocketConnected();
        }

        // flush sending list
        if (resendPending) {
            flushPending();
            resendPending = false;
        }
    });

    /**
     * The error text is argument 0 as a string. onConnectFail always gets code 0, and
     * connectionCallbacks is told the transport is reconnecting rather than failed.
     */
    public final Emitter.Listener onConnectErrorListener = args -> callbackExecutor.execute(() -> {
        String error = argToString(0, args);
        OwtLog.e(LOG_TAG, "Signaling Socket connect error: " + error + ", id:" + id());

        if (null != onConnectFail) {
            onConnectFail.call(0, error);
        }

        if (this.callbackLock) {
            synchronized (this) {
                if (connectErrorHandler != null) {
                    connectErrorHandler.process("connect_error", error);
                }
            }
        } else {
            if (connectErrorHandler != null) {
                connectErrorHandler.process("connect_error", error);
            }
        }

        if (connectionCallbacks != null) {
            connectionCallbacks.onReconnecting();
        }

        if (statisticsTracker != null) {
            statisticsTracker.track(new CommonErrorEvent("error", "connect", "0", "Socket connect error."));
        }

        if (connectionMonitor != null) {
            connectionMonitor.markFailed(error);
        }
    });

    /**
     * Marks the pending list for resending on the next connect. It then tells the reconnecting
     * handler and every listener, and the listeners get "reconnecting" as the disconnect reason.
     */
    public final Emitter.Listener onReconnectingListener = args -> callbackExecutor.execute(() -> {
        String error = argToString(0, args);
        Log.i("OWT", "Socket reconnecting. " + error + ", id:" + id());
        // execute pending send list after reconnect
        resendPending = true;
        if (this.callbackLock) {
            synchronized (this) {
                if (reconnectingHandler != null) {
                    reconnectingHandler.process("reconnecting", error);
                }
                for (SignalTransport.Listener listener : listeners) {
                    listener.onDisconnected("reconnecting");
                }
            }
        } else {
            if (reconnectingHandler != null) {
                reconnectingHandler.process("reconnecting", error);
            }

            for (SignalTransport.Listener listener : listeners) {
                listener.onDisconnected("reconnecting");
            }
        }
    });

    /**
     * Attached to the socket only inside disconnect(). Listeners hear "disconnect" only when the
     * session config's SIGNAL_TRANSPORT_DISCONNECT_CALLBACK property is set; a null sessionConfig
     * skips them.
     */
    public final Emitter.Listener onDisconnectListener = args -> callbackExecutor.execute(() -> {
        Log.i("OWT", "Socket disconnected. id:" + id());
        if (this.callbackLock) {
            synchronized (this) {
                if (disconnectHandler != null) {
                    disconnectHandler.process("disconnect", "signal_disconnected");
                }

                if (sessionConfig != null)
                {
                    if (sessionConfig.getProperty(OwtSessionConfig.GrayKey.SIGNAL_TRANSPORT_DISCONNECT_CALLBACK))
                    {
                        for (SignalTransport.Listener listener : listeners) {
                            listener.onDisconnected("disconnect");
                        }
                    }
                }
            }
        } else {
            if (disconnectHandler != null) {
                disconnectHandler.process("disconnect", "signal_disconnected");
            }

            if (sessionConfig != null)
            {
                if (sessionConfig.getProperty(OwtSessionConfig.GrayKey.SIGNAL_TRANSPORT_DISCONNECT_CALLBACK))
                {
                    for (SignalTransport.Listener listener : listeners) {
                        listener.onDisconnected("disconnect");
                    }
                }
            }
        }
    });

    /** With its own client builder and callback thread (the signal client's form). */
    public SocketIoTransport(McsConfigHelper config, OwtSessionConfig sessionConfig, ConferenceOptions tlsConfig,
                             int timeout, boolean secure, ConnectionCallbacks callbacks, StatsCollector tracker,
                             OwtMonitor owtMonitor) {
        // Delegates with a fresh OkHttp builder and a null executor. The constructor below
        // therefore creates its own single-thread executor unless the signal config disables the
        // callback thread.
        this(config, sessionConfig, tlsConfig, timeout, secure, callbacks, tracker, owtMonitor, new OkHttpClient.Builder(), null);
    }

    public SocketIoTransport(McsConfigHelper config, OwtSessionConfig sessionConfig, ConferenceOptions tlsConfig,
                             int timeout, boolean secure, ConnectionCallbacks callbacks, StatsCollector tracker,
                             OwtMonitor owtMonitor, OkHttpClient.Builder builder, Executor executor) {
        this.mcsConfig = config;
        this.sessionConfig = sessionConfig;
        this.tlsConfig = tlsConfig;
        this.secure = secure;
        this.timeoutMs = timeout;
        this.connectionCallbacks = callbacks;
        this.statisticsTracker = tracker;
        this.monitor = owtMonitor;
        httpClientBuilder = builder;
        // instanceCount is static, so each new transport takes the next id in construction order:
        // 1, 2, 3.
        transportId = ++instanceCount;
        callbackLock = config.getSignalConfig().isEnableSocketioCallbackLock();
        useSelfClientBuilder = config.getSignalConfig().isUseSelfClientBuilder();

        // The separate builder takes its TLS socket factory and hostname verifier from tlsConfig
        // and its proxy from ProxyUtil. While it is in use, connect builds the client from it and
        // ignores httpClientBuilder.
        if (useSelfClientBuilder) {
            selfClientBuilder = new OkHttpClient.Builder();

            if (null != tlsConfig.sslContext) {
                selfClientBuilder.sslSocketFactory(tlsConfig.sslContext.getSocketFactory());
            }

            if (null != tlsConfig.hostnameVerifier) {
                selfClientBuilder.hostnameVerifier(tlsConfig.hostnameVerifier);
            }

            ProxyUtil.configureProxy(selfClientBuilder);
        }

        // Three choices in priority order: run callbacks inline on the Socket.IO thread, use the
        // caller's executor, or create an owned single thread named signal2-callback.
        if (config.getSignalConfig().isDisableSocketioCallbackThread()) {
            callbackExecutor = new Executor() {
                @Override
                public void execute(Runnable command) {
                    command.run();
                }
            };
        } else if (executor != null) {
            callbackExecutor = executor;
        } else {
            callbackExecutor = ownedCallbackExecutor = Executors.newSingleThreadExecutor(ThreadUtils.createThreadFactory("signal2-callback"));
        }
    }

    // SignalTransport interfaces
    @Override
    public int connect(String hostname, NetInterfaceInfo net, OnConnectSuccess onConnectSuccess, OnConnectFail onConnectFail) {
        synchronized (this) {
            // A previous disconnect shuts down the owned executor, and without a new one every
            // callback submitted after this connect would be rejected.
            if (ownedCallbackExecutor != null && ownedCallbackExecutor.isShutdown()) {
                callbackExecutor = ownedCallbackExecutor = Executors.newSingleThreadExecutor(ThreadUtils.createThreadFactory("signal2-callback"));
            }
            try {
                // Binding happens only for a non-null net with a nonzero handle, and only if a
                // current network has that handle; otherwise the socket factory is left as it is.
                // Below Android O the network list is null, so no binding occurs.
                if (null != net && 0 != net.handle) {
                    boundNetwork = net;
                    final Network networks[] = getAllNetworks2();
                    if (null != networks) {
                        for (final Network nw : networks) {
                            if (nw.getNetworkHandle() == boundNetwork.handle) {
                                Logging.d(LOG_TAG, "socketio transport bind network,"
                                        + " id:" + id()
                                        + ", network_handle:" + boundNetwork.handle
                                        + ", name:" + boundNetwork.name);

                                if(useSelfClientBuilder)
                                {
                                    selfClientBuilder.socketFactory(nw.getSocketFactory());
                                }else{
                                    httpClientBuilder.socketFactory(nw.getSocketFactory());
                                }
                                break;
                            }
                        }
                    }
                }

                OkHttpClient client;
                if(useSelfClientBuilder)
                {
                    client = selfClientBuilder.build();
                }else{
                    client = httpClientBuilder.build();
                }

                IO.Options opts = new IO.Options();
                // forceNew gives this transport its own Socket.IO manager instead of sharing one
                // for the same URI. Automatic reconnection follows the signal config's disable
                // flag.
                opts.forceNew = true;
                opts.reconnection = !mcsConfig.getSignalConfig().isDisableSocketioReconnect();
                opts.timeout = timeoutMs;
                opts.secure = secure;
                opts.callFactory = client;
                opts.webSocketFactory = client;

                // Exactly one transport is used, chosen by the session config property.
                // upgrade=false keeps a polling connection from switching to websocket later.
                String transport = sessionConfig.getProperty(OwtSessionConfig.GrayKey.WEBSOCKET_TRANSPORT_ENABLE)
                    ? "websocket"
                    : "polling";
                OwtLog.i(LOG_TAG, "transport by " + transport);
                opts.transports = new String[]{transport};
                opts.upgrade = false;
                String host = hostname.replaceAll("http://", "");
                host = host.replaceAll("https://", "");
                this.uri = new URI((secure ? "https" : "http") +  "://" + host);
                this.connectionMonitor = new SocketStatsReporter(getUri());
                this.socket = IO.socket(uri, opts);
                // connect, connect_error and reconnecting go to the fixed listeners above;
                // disconnect is attached only in disconnect().
                this.socket.on("connect", this.onConnectListener)
                        .on("connect_error", this.onConnectErrorListener)
                        .on("reconnecting", this.onReconnectingListener);
                // Handlers registered before a socket existed are attached now, and then the map
                // is emptied. Handlers registered while a socket exists go straight onto it
                // instead.
                if (this.pendingHandlers.isEmpty() != true) {
                    Iterator<Map.Entry<String, Emitter.Listener>> iter = this.pendingHandlers.entrySet().iterator();
                    while (iter.hasNext()) {
                        Map.Entry<String, Emitter.Listener> entry = iter.next();
                        this.socket.on(entry.getKey(), entry.getValue());
                    }
                    this.pendingHandlers.clear();
                }
                // These are stored before socket.connect() so that the connect and connect_error
                // listeners call the callbacks for this attempt.
                this.onConnectSuccess = onConnectSuccess;
                this.onConnectFail = onConnectFail;
                this.socket.connect();
                this.connectionMonitor.startStatistic();
                this.connectionCallbacks.onConnecting(transport);
            } catch (URISyntaxException e) {
                OwtLog.e(LOG_TAG, "connect " + hostname + "failed, " + e.getMessage());
                // Only a malformed URI makes connect return -1; every other path returns 0.
                return -1;
            }
        }

        return 0;
    }

    @Override
    public int disconnect() {
        synchronized (this) {
            // Calling disconnect on a transport that never connected, or is already disconnected,
            // does nothing and still returns 0.
            if (socket != null) {
                // Register the disconnect listener before tearing the socket down.
                socket.on("disconnect", onDisconnectListener);
                this.socket.disconnect();
                // off() removes every listener, so events from the old socket no longer reach this
                // transport. Clearing socket makes registReceivedEvent park new handlers in
                // pendingHandlers until the next connect.
                pendingHandlers.clear();
                this.socket.off();
                this.socket = null;
                if (ownedCallbackExecutor != null) {
                    // Only the executor this transport created is shut down; connect builds a new
                    // one.
                    ownedCallbackExecutor.shutdown();
                }
            }
        }

        return 0;
    }

    @Override
    public String id() {
        // The decimal text of transportId, for example "3".
        return new StringBuilder().append(this.transportId).append("").toString();
    }

    /**
     * Returns false and queues nothing when the session config turns the sending list off or the
     * tid is already queued. A null or empty tid never counts as queued, so such messages can be
     * added repeatedly.
     */
    public final synchronized boolean enqueuePending(Message message, Ack ack) {
        if ((sessionConfig != null) &&
                (sessionConfig.getProperty(OwtSessionConfig.GrayKey.SIGNAL_TRANSPORT_NOT_USE_SENDING_LIST))) {
            return false;
        }
        if (containsPendingTid(message.tid)) {
            return false;
        }
        return pendingMessages.add(new PendingMessage(message, ack));
    }

    /**
     * The returned listener acknowledges with "ok" through the last argument before calling the
     * original handler, so the peer gets its ack even if the handler throws.
     */
    public final Emitter.Listener wrapWithAck(Emitter.Listener originHandler) {
        return args -> {
            Object ackFn = args[args.length - 1];
            if (null != ackFn) {
                ((AckCallback) ackFn).call("ok");
            }
            originHandler.call(args);
        };
    }

    public boolean isSocketConnected() {
        // Meant for use after connect; socket is null before connect and after disconnect.
        CheckCondition.DCHECK(socket);
        return socket.connected();
    }

    @Override
    public synchronized void registReceivedEvent(String eventName, SignalTransport.EventHandler handler) {
        CheckCondition.DCHECK(socket);
        // A null handler unregisters eventName from the socket and from pendingHandlers; it does
        // not touch the four lifecycle handler fields.
        if (handler == null) {
            if (null != socket) {
                socket.off(eventName);
            }
            if(pendingHandlers.containsKey(eventName)) {
                pendingHandlers.remove(eventName);
            }
            return;
        }

        // The four lifecycle names are kept in fields that the fixed listeners read at each event,
        // so replacing one takes effect without registering anything on the socket.
        if ("connect".equals(eventName)) {
            this.connectHandler = handler;
        } else if ("connect_error".equals(eventName)) {
            this.connectErrorHandler = handler;
        } else if ("reconnecting".equals(eventName)) {
            this.reconnectingHandler = handler;
        } else if ("disconnect".equals(eventName)) {
            this.disconnectHandler = handler;
        } else {
            // Any other event: the first argument is the JSON payload and the last is the ack
            // callback. When an ack callback is present and the payload has a tid, the reply
            // carries it: payload {"tid":"7"} answers ("ok", {"tid":"7"}) and listeners hear tid
            // "7". Otherwise the reply is a bare "ok" and listeners hear "". The handler then gets
            // the payload as text, and a JSONException logs the error and skips the handler.
            Emitter.Listener action = args -> callbackExecutor.execute(() -> {
                Object response = args[0];
                if (null == response) {
                    OwtLog.e(LOG_TAG, "process event error because args is null, event=" + eventName);
                    return;
                }

                try {
                    JSONObject parsedResponse = (JSONObject)(response);
                    Object ackFn = args[args.length - 1];
                    if (null != ackFn) {
                        if ((parsedResponse.has("tid"))) {
                            ((AckCallback) ackFn).call("ok", new JSONObject().put("tid", parsedResponse.getString("tid")).toString());
                            for (SignalTransport.Listener l : this.listeners) {
                                l.OnReceiveAckOrEvent(this.id(), parsedResponse.getString("tid"), eventName);
                            }
                        } else {
                            ((AckCallback) ackFn).call("ok");
                            for (SignalTransport.Listener l : this.listeners) {
                                l.OnReceiveAckOrEvent(this.id(), "", eventName);
                            }
                        }
                    }

                    handler.process(eventName, parsedResponse.toString());
                } catch (JSONException e) {
                    OwtLog.e(LOG_TAG, "process event error, event=" + eventName + ", exception=" + e.getMessage());
                    return;
                }
            });

            // A second registration for the same name before connect replaces the first one in the
            // map.
            if (this.socket == null) {
                // Save and register after connected.
                this.pendingHandlers.put(eventName, action);
            } else {
                this.socket.on(eventName, action);
            }
        }
    }

    @Override
    public synchronized void addListener(Listener listener) {
        listeners.add(listener);
    }

    @Override
    public synchronized void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    /**
     * A linear scan of pendingMessages by tid. It returns false whenever the sending list is off
     * or tid is null or empty.
     */
    public final boolean containsPendingTid(String tid) {
      synchronized (this) {
        if ((sessionConfig != null) &&
                (sessionConfig.getProperty(OwtSessionConfig.GrayKey.SIGNAL_TRANSPORT_NOT_USE_SENDING_LIST))) {
            return false;
        }
        if (tid == null || tid.isEmpty()) {
            return false;
        }
        for (PendingMessage pendingMessage : pendingMessages) {
            if (tid.equals(pendingMessage.message.tid)) {
                return true;
            }
        }
        return false;
      }
    }

    @Override
    public int send(Message message, Ack ack) {
        // Returns 0 when the message is emitted, when it is skipped as a duplicate and when its
        // data fails to parse; it returns -1 only when no socket exists.
        synchronized (this) {
            JSONObject json = null;
            // Check if the message is sent repeatedly
            if (containsPendingTid(message.tid)) {
                OwtLog.i(LOG_TAG, "transport id:" + id() + ", send(" + message.event + ") is already in sending context");
                return 0;
            }
            try {
                // data is parsed after dropping its first and last characters, so a string such as
                // [{"data":{}}] becomes the object {"data":{}}. A login message needs that inner
                // data object to receive the userAgent.
                json = new JSONObject(message.data.substring(1, message.data.length() - 1));
                if ("login".equals(message.event)) {
                    json.getJSONObject("data").put("userAgent", new JSONObject(Const.userAgent));
                }
                json.put("tid", message.tid);

                // The request start is reported before the socket check, and the returned id is
                // passed to onRequestEnd when the ack arrives.
                final long eventId = this.connectionCallbacks.onSignalingRequestStart(message.event);
                if (null != socket) {
                    // addAck runs once per emit, including resends from flushPending, for acks
                    // wrapped by SignalTransportAdapter.
                    if (ack instanceof SignalTransportAdapter.AckWrapper) {
                        ((SignalTransportAdapter.AckWrapper) ack).addAck();
                    }

                    //put into pending list
                    enqueuePending(message, ack);

                    // construct trace event
                    final TraceEvent traceEvent = new TraceEvent(message.event, eventIdSequence.getAndIncrement(), json, this.uri.toString());
                    // The message is queued just before this emit, so a reconnecting event that
                    // arrives before the ack lets flushPending resend it. The ack callback runs on
                    // callbackExecutor: it removes the tid from the pending list, ends the request
                    // and notifies listeners even when the caller passed no ack.
                    socket.emit(message.event, json, (AckCallback) args -> callbackExecutor.execute(() -> {
                        removePending(message.tid);
                        int index;
                        JSONObject response;
                        String error;

                        this.connectionCallbacks.onRequestEnd(eventId);
                        for (SignalTransport.Listener l : listeners) {
                            l.OnReceiveAckOrEvent(this.id(), message.tid, message.event);
                        }

                        if (null == ack) {
                            return;
                        }

                        // record trace event
                        traceEvent.log(args);
                        statisticsTracker.track(traceEvent.toTrackingEvent());

                        // args[0] is the error text. args[1], if present, is the response: a
                        // JSONObject or String is passed on as text, and anything else, or a
                        // missing second argument, gives "".
                        error = argToString(0, args);

                        if (args.length < 2) {
                            ack.call(error, "");
                            return;
                        }

                        if (args[1] instanceof JSONObject) {
                            // For login, user_subscribe_control is removed from each participant's
                            // properties before the caller sees the response. If room,
                            // participants or properties is missing, the org.json getter throws,
                            // and the caller gets responseText, the response as it was before any
                            // removal.
                            if ("login".equals(message.event)) {
                                response = (JSONObject) args[1];
                                String responseText = response.toString();

                                try {
                                    // Strip user_subscribe_control from every participant's properties.
                                    JSONObject room = response.getJSONObject("room");
                                    if (null != room) {
                                        JSONArray participants = room.getJSONArray("participants");
                                        if (null != participants) {
                                            for (index = 0; index < participants.length(); ++index) {
                                                JSONObject properties = participants.getJSONObject(index).getJSONObject("properties");
                                                if (null != properties &&
                                                        properties.has("user_subscribe_control")) {
                                                    properties.remove("user_subscribe_control");
                                                }
                                            }
                                        }
                                    }
                                } catch (JSONException e) {
                                    OwtLog.w(LOG_TAG, "process login ack error, e=" + e.getMessage());
                                    ack.call(error, responseText);
                                    return;
                                }

                                ack.call(error, response.toString());
                            } else {
                                ack.call(error, ((JSONObject) args[1]).toString());
                            }
                        } else if (args[1] instanceof String) {
                            ack.call(error, (String) args[1]);
                        } else {
                            ack.call(error, "");
                        }
                    }));
                    return 0;
                } else {
                    return -1;
                }
            } catch (JSONException e) {
                OwtLog.w(LOG_TAG, "send " + message.event + " message error, e=" + e.getMessage());
            }
            return 0;
        }
    }

    /**
     * Removes every entry whose tid equals tid, with null matching null, so all messages queued
     * under a null tid go at once.
     */
    public final synchronized void removePending(String tid) {
        if ((sessionConfig != null) &&
                (sessionConfig.getProperty(OwtSessionConfig.GrayKey.SIGNAL_TRANSPORT_NOT_USE_SENDING_LIST))) {
            return;
        }

        Iterator<PendingMessage> it = this.pendingMessages.iterator();
        while (it.hasNext()) {
            PendingMessage msg = it.next();
            if (Objects.equals(msg.message.tid, tid)) {
                it.remove();
            }
        }
    }

    /**
     * Copies and empties the list before resending, because send calls containsPendingTid, which
     * would otherwise find each message's own tid and skip it. send queues each message again only
     * if a socket exists.
     */
    public synchronized void flushPending() {
        if ((sessionConfig != null) &&
                (sessionConfig.getProperty(OwtSessionConfig.GrayKey.SIGNAL_TRANSPORT_NOT_USE_SENDING_LIST))) {
            return;
        }

        ArrayList<PendingMessage> pendings = new ArrayList<>();
        pendings.addAll(pendingMessages);
        pendingMessages.clear();
        for (PendingMessage pendingMessage : pendings) {
            send(pendingMessage.message, pendingMessage.ack);
        }
    }

    /**
     * uri is set by connect and remains after disconnect; it is null before the first connect.
     */
    public final URI getUri() {
        CheckCondition.DCHECK(socket);
        return uri;
    }

    @SuppressLint("NewApi")
    public static Network[] getAllNetworks2() {
        // Returns null below Android O (API 26), and connect then skips network binding.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return null;
        }
        ConnectivityManager connectivityManager =
                (ConnectivityManager) ContextUtils.getApplicationContext()
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getAllNetworks();
    }

    @SuppressLint("NewApi")
    public static long handleOf(Network network) {
        // The same handle value that connect compares with NetInterfaceInfo.handle.
        return network.getNetworkHandle();
    }
}
