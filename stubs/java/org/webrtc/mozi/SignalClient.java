package org.webrtc.mozi;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the native WebRTC (mozi) engine's signal client (no registry serves the engine):
 * the engine speaks the conference's signaling protocol over a SignalTransport. The stand-in has
 * no engine, so it opens no session: a join, a message, a leave and a migration are answered, on
 * the client's own thread, with a failure reply ({"result": "error", "exception": {...}}); a data
 * session has no native side, so it sends nothing. Its statistics hold no events.
 */
public class SignalClient {

    /** The server's pushes, as the engine hands them on (payloads as JSON text). */
    public interface Listener {
        void onCustomMessage(String receiver, String message, String timestamp);

        void onNetworkState(String info);

        void onPropertiesRemoved(String id, String properties);

        void onPropertiesUpdated(String id, String properties);

        void onRoomInfoPiece(String data);

        void onServerDeletedChannel(String channelId);

        void onServerDisconnected(String reason);

        void onServerFailover(String failoverInfo);

        void onServerFailoverSummary(String summary);

        void onServerMigration(String fromHost, String[] to);

        void onSignalHeartbeatAlive();

        void onSignalHeartbeatTimeout();

        void onSignalState(String state);

        void onSignalingMessage(String message);

        void onStreamAdded(String stream);

        void onStreamError(String stream);

        void onStreamRemoved(String stream);

        void onStreamUpdated(String update);

        void onSync(String versions);

        void onUserJoined(String user);

        void onUserLeft(String user);
    }

    /** A request's reply as JSON text. */
    public interface ResultCallback {
        void onResult(String result);
    }

    /** The engine's error type for a missing signal engine. */
    public static final int ERROR_NO_ENGINE = 1001;

    private final Listener listener;
    private final SignalTransport transport;
    private final SignalStatistics statistics = new SignalStatistics();
    private final ExecutorService replies = Executors.newSingleThreadExecutor();
    private boolean initialized;

    public SignalClient(Listener listener, SignalTransport transport, long nativeOwtFactory) {
        this.listener = listener;
        this.transport = transport;
    }

    public synchronized void init(boolean onePc) {
        initialized = true;
    }

    public synchronized void uninit() {
        initialized = false;
        statistics.uninit();
        replies.shutdown();
    }

    public void join(String token, ResultCallback callback) {
        fail("join", callback);
    }

    public void leave(ResultCallback callback) {
        fail("logout", callback);
    }

    public void sendMsg(String type, String data, ResultCallback callback) {
        fail(type, callback);
    }

    public void migrate(String host, ResultCallback callback) {
        fail("migrate", callback);
    }

    public DsSession createDsSession(DsSession.Listener sessionListener) {
        return new DsSession(sessionListener, 0L);
    }

    public void allocateStreamSession(String id) {
    }

    public void deallocateStreamSession(String id) {
    }

    public SignalStatistics getSignalStatistics() {
        return statistics;
    }

    /** The stand-in signals over no transport protocol. */
    public String getTransportProtocol() {
        return "unknown";
    }

    private void fail(String request, ResultCallback callback) {
        if (callback == null) {
            return;
        }
        String reply;
        try {
            reply = new JSONObject().put("result", "error").put("exception", new JSONObject()
                    .put("type", ERROR_NO_ENGINE).put("message", request + ": no signal engine")).toString();
        } catch (JSONException e) {
            reply = "{\"result\":\"error\"}";
        }
        final String result = reply;
        synchronized (this) {
            if (replies.isShutdown()) {
                return;
            }
            replies.execute(() -> callback.onResult(result));
        }
    }
}
