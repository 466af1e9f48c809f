/*
 * Opens one socket.io connection per connect call from the Base64 JSON token, then runs login,
 * pushes and teardown through a single-thread callback executor so the listener's calls never
 * overlap. The connect handler queues login, and a good login ack sets loggedIn and userId.
 * loggedIn then decides whether a connect error counts as a failed connect and whether a socket
 * drop is reported as a disconnect. disconnect clears socket first, emits logout only when logged
 * in, removes every handler and shuts the executor down; connect replaces that executor on its
 * next call.
 */
package owt.conference;

import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.mozi.DsSession;
import org.webrtc.mozi.McsConfigHelper;

import java.net.URISyntaxException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;
import okhttp3.OkHttpClient;
import owt.base.ActionCallback;
import owt.base.Const;
import owt.base.McsCode;
import owt.base.OwtError;
import owt.base.OwtSessionConfig;
import owt.base.log.OwtLog;
import owt.conference.statistics.OwtMonitor;
import unnamed.AckCallback;
import unnamed.ConferenceOptions;
import unnamed.ConnectionCallbacks;
import unnamed.SignalingChannel;
import unnamed.StatsCollector;

/**
 * The conference's socket.io signaling channel (the fallback of SignalingChannel2, and the channel
 * of a client without signal transactions): it connects to the host the connection token names,
 * logs in with the token, carries the client's requests with their acks, and tells the listener
 * what the server pushes (participants, streams, text, progress, drop). Migration, data sessions
 * and the cursor channel need the engine's signal client and are refused.
 */
public class SocketSignalingChannel extends SignalingChannel {

    public static final String TAG = "SocketSignalingChannel";

    public final OwtSessionConfig sessionConfig;
    public final String connectionToken;
    public final ConferenceEventListener clientListener;
    public final StatsCollector eventReporter;
    public final OwtMonitor monitor;
    public final ConnectionCallbacks connectionCallbacks;
    public final McsConfigHelper configHelper;
    /** Keeps the listener's calls in arrival order. */
    public ExecutorService callbackExecutor = Executors.newSingleThreadExecutor();
    /**
     * Set by connect and cleared by disconnect; the other methods copy it into a local before use,
     * because disconnect may null it in between.
     */
    public Socket socket;
    public String host;
    /**
     * Set true only by a good login ack; before that, connect errors end the attempt, and after
     * it, socket drops are reported as disconnects.
     */
    public boolean loggedIn;

    public SocketSignalingChannel(OwtSessionConfig sessionConfig, String connectionToken,
                                  ConferenceEventListener clientListener, StatsCollector eventReporter,
                                  OwtMonitor monitor, ConnectionCallbacks connectionCallbacks,
                                  McsConfigHelper configHelper) {
        super(1);
        this.sessionConfig = sessionConfig;
        this.connectionToken = connectionToken;
        this.clientListener = clientListener;
        this.eventReporter = eventReporter;
        this.monitor = monitor;
        this.connectionCallbacks = connectionCallbacks;
        this.configHelper = configHelper;
    }

    /** A server push handed to the listener as JSON, in order. */
    private Emitter.Listener push(final String event, final PushHandler handler) {
        // Each push is queued on callbackExecutor instead of being handled on the socket thread. A
        // missing or non-JSONObject first argument becomes an empty object, so participant and
        // stream pushes match no branch, while text, progress and drop still reach the listener
        // with empty values.
        return args -> callbackExecutor.execute(() -> {
            try {
                JSONObject data = args.length > 0 && args[0] instanceof JSONObject ? (JSONObject) args[0] : new JSONObject();
                handler.handle(data);
            } catch (JSONException e) {
                // A JSONException from a handler is only logged; the executor keeps running for
                // later pushes.
                OwtLog.e(TAG, "bad " + event + " message: " + e.getMessage());
            }
        });
    }

    private interface PushHandler {
        void handle(JSONObject data) throws JSONException;
    }

    @Override
    public synchronized void connect(ConferenceOptions options) {
        // disconnect shuts the executor down, so a connect after a disconnect needs a fresh one;
        // otherwise the first execute on the old one would be rejected.
        if (callbackExecutor.isShutdown()) {
            callbackExecutor = Executors.newSingleThreadExecutor();
        }
        try {
            // The token must decode to JSON with a "host". A missing host throws JSONException and
            // is reported as a failed connect, while a missing "secure" reads as false.
            JSONObject token = new JSONObject(new String(Base64.decode(connectionToken, Base64.DEFAULT)));
            host = token.getString("host");
            boolean secure = token.optBoolean("secure");
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // The SSL context and hostname verifier are optional; without them OkHttp's defaults
            // apply.
            if (options != null && options.sslContext != null) {
                builder.sslSocketFactory(options.sslContext.getSocketFactory());
            }
            if (options != null && options.hostnameVerifier != null) {
                builder.hostnameVerifier(options.hostnameVerifier);
            }
            OkHttpClient client = builder.build();
            IO.Options opts = new IO.Options();
            // forceNew gives this connect its own manager instead of sharing one with an earlier
            // socket to the same host.
            opts.forceNew = true;
            opts.reconnection = !configHelper.getSignalConfig().isDisableSocketioReconnect();
            opts.secure = secure;
            opts.callFactory = client;
            opts.webSocketFactory = client;
            String address = host.replace("http://", "").replace("https://", "");
            socket = IO.socket((secure ? "https://" : "http://") + address, opts);
        } catch (JSONException | URISyntaxException | RuntimeException e) {
            clientListener.onConnectFailed(String.valueOf(e.getMessage()));
            return;
        }
        // Handlers are installed before socket.connect, so the connect event cannot fire unheard.
        socket.on(Socket.EVENT_CONNECT, args -> callbackExecutor.execute(this::login))
                .on(Socket.EVENT_CONNECT_ERROR, args -> callbackExecutor.execute(() -> {
                    // After login a connect error is ignored here; before login it reports the
                    // failure and tears the socket down.
                    if (!loggedIn) {
                        clientListener.onConnectFailed("socket connect error: " + (args.length > 0 ? args[0] : ""));
                        disconnect();
                    }
                }))
                .on(Socket.EVENT_DISCONNECT, args -> callbackExecutor.execute(() -> {
                    // Only a logged-in session reports the drop, and only once: clearing loggedIn
                    // silences a second disconnect event, and the next connect event logs in
                    // again.
                    if (loggedIn) {
                        loggedIn = false;
                        clientListener.onDisconnected(McsCode.kMcsSocketIoDisconnected);
                    }
                }))
                .on("participant", push("participant", data -> {
                    String action = data.optString("action");
                    if ("join".equals(action)) {
                        clientListener.onUserJoined(data);
                    } else if ("leave".equals(action)) {
                        clientListener.onUserLeft(data);
                    }
                }))
                .on("stream", push("stream", data -> {
                    String status = data.optString("status");
                    if ("add".equals(status)) {
                        clientListener.onStreamAdded(data);
                    } else if ("remove".equals(status)) {
                        clientListener.onStreamRemoved(data);
                    } else if ("update".equals(status)) {
                        clientListener.onStreamUpdated(data);
                    }
                }))
                .on("text", push("text", data -> clientListener.onCustomMessage(data.optString("message"),
                        data.optString("to"), data.optString("timestamp"))))
                .on("progress", push("progress", clientListener::onSignalingMessage))
                .on("drop", push("drop", data -> {
                    // loggedIn is cleared so the socket's following disconnect event does not
                    // report a second disconnect.
                    loggedIn = false;
                    clientListener.onDisconnected(McsCode.kMcsSignalRoomDestroy);
                }));
        // onConnecting fires only once the socket and its handlers exist; a bad token gets
        // onConnectFailed without it.
        if (connectionCallbacks != null) {
            connectionCallbacks.onConnecting(host);
        }
        socket.connect();
    }

    /** Logs in with the token once the socket is up; the answer's data is the room the client joined. */
    private void login() {
        // onConnected and the monitor mark run on every connect event, reconnects included, before
        // the loggedIn check.
        if (connectionCallbacks != null) {
            connectionCallbacks.onConnected();
        }
        if (monitor != null) {
            monitor.getRoomMonitor().markSocketConnected();
        }
        // A connect event while still logged in sends no second login.
        if (loggedIn) {
            return;
        }
        try {
            JSONObject login = new JSONObject();
            login.put("token", connectionToken);
            login.put("userAgent", new JSONObject(Const.userAgent));
            login.put("protocol", "1.0");
            // disconnect may have cleared socket between the connect event and this queued task;
            // then no login is sent.
            Socket current = socket;
            if (current == null) {
                return;
            }
            current.emit("login", login, (AckCallback) args -> callbackExecutor.execute(() -> {
                // Success needs "ok" followed by a JSONObject room. Any other ack, e.g. ("error",
                // "bad token"), reports its second argument as the failure and disconnects.
                if (args.length > 0 && "ok".equals(String.valueOf(args[0])) && args.length > 1 && args[1] instanceof JSONObject) {
                    loggedIn = true;
                    JSONObject room = (JSONObject) args[1];
                    // userId is the room's "id", or empty if it has none.
                    userId = room.optString("id");
                    try {
                        clientListener.onConnected(room);
                    } catch (JSONException e) {
                        clientListener.onConnectFailed(e.getMessage());
                    }
                } else {
                    clientListener.onConnectFailed("login failed: " + (args.length > 1 ? args[1] : ""));
                    disconnect();
                }
            }));
        } catch (JSONException e) {
            clientListener.onConnectFailed(e.getMessage());
        }
    }

    @Override
    public synchronized void disconnect() {
        Socket current = socket;
        // socket is cleared before anything else, so a repeated call returns at the null check and
        // a concurrent sendMessage sees no socket.
        socket = null;
        if (current == null) {
            return;
        }
        if (loggedIn) {
            // logout goes out only for a logged-in session, and before the socket closes.
            current.emit("logout");
        }
        loggedIn = false;
        current.disconnect();
        // off removes every handler, so late events of the closed socket reach neither the
        // listener nor the executor.
        current.off();
        // Tasks already queued still run after shutdown; connect makes a new executor next time.
        callbackExecutor.shutdown();
    }

    @Override
    public void migrate(String host, ActionCallback<JSONObject> callback) {
        if (callback != null) {
            callback.onFailure(new OwtError("migration needs the signal client"));
        }
    }

    @Override
    public void sendMessage(String type, JSONObject message, AckCallback ack) {
        Socket current = socket;
        if (current == null) {
            OwtLog.w(TAG, "sendMessage " + type + " without a socket");
            if (ack != null) {
                // The ack is answered at once, so a caller waiting on it is not left hanging.
                ack.call("error", "not connected");
            }
            return;
        }
        // A null message is sent as an empty JSON object, and the ack is passed to emit only when
        // one is given.
        if (ack == null) {
            current.emit(type, message == null ? new JSONObject() : message);
        } else {
            current.emit(type, message == null ? new JSONObject() : message, ack);
        }
    }

    @Override
    public void createDsSession(DsSession.Listener listener, ActionCallback<DsSession> callback) {
        if (callback != null) {
            callback.onFailure(new OwtError("data sessions need the signal client"));
        }
    }

    @Override
    public void startCursorChannel(String streamId, boolean audio, ActionCallback<Void> callback) {
        if (callback != null) {
            callback.onFailure(new OwtError("the cursor channel needs the signal client"));
        }
    }

    @Override
    public void stopCursorChannel(String streamId) {
    }

    @Override
    public void allocateStreamSession(String id) {
    }

    @Override
    public void deallocateStreamSession(String id) {
    }

    @Override
    public String getHost() {
        return host;
    }

    @Override
    public String getTransportProtocol() {
        return "socket.io";
    }
}
