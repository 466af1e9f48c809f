package unnamed;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.mozi.DsSession;

import owt.base.ActionCallback;
import owt.base.McsCode;

/**
 * The conference's signaling channel (SignalingChannel2 over the engine's signal client): it logs
 * in with the options, carries requests to the server with their acks, opens the cursor data
 * channel, and tells its ConferenceEventListener (the conference client) what the server pushes.
 */
public abstract class SignalingChannel {

    /** The conference client's side of the channel: the server's pushes, in arrival order. */
    public interface ConferenceEventListener {
        void onConnected(JSONObject roomInfo) throws JSONException;

        void onConnectFailed(String errorMessage);

        void onDisconnected(McsCode code);

        void onUserJoined(JSONObject user) throws JSONException;

        void onUserLeft(JSONObject user) throws JSONException;

        void onStreamAdded(JSONObject stream) throws JSONException;

        void onStreamRemoved(JSONObject stream) throws JSONException;

        void onStreamUpdated(JSONObject update) throws JSONException;

        void onStreamError(JSONObject stream) throws JSONException;

        void onSignalingMessage(JSONObject message) throws JSONException;

        void onRoomInfoPiece(JSONObject piece) throws JSONException;

        void onNetworkState(JSONObject state) throws JSONException;

        void onSync(JSONObject versions) throws JSONException;

        void onServerFailover(JSONObject failoverInfo) throws JSONException;

        void onServerFailoverSummary(JSONObject summary) throws JSONException;

        void onServerMigration(String fromHost, String[] to);

        void onServerDeletedChannel(String channelId);

        void onSignalHeartbeatAlive();

        void onSignalHeartbeatTimeout();

        void onSignalState(String state);

        void onCustomMessage(String message, String receiver, String timestamp);

        void onCursorMessage(byte[] data, String channelName, int frameIndex, String userId);
    }

    /** Which channel this is (0: the primary one). */
    public final int type;

    /** The participant id the server gave this client at login ("" before it). */
    public String userId = "";

    /** The kind of network the channel signals over ("unknown" until it is known). */
    public String networkType = "unknown";

    public SignalingChannel(int type) {
        this.type = type;
    }

    public abstract void connect(ConferenceOptions options);

    public abstract void disconnect();

    public abstract void migrate(String host, ActionCallback<JSONObject> callback);

    public abstract void sendMessage(String type, JSONObject message, AckCallback ack);

    public abstract void createDsSession(DsSession.Listener listener, ActionCallback<DsSession> callback);

    public abstract void startCursorChannel(String streamId, boolean audio, ActionCallback<Void> callback);

    public abstract void stopCursorChannel(String streamId);

    /** The server session of a publication or subscription is open: the channel keeps it. */
    public abstract void allocateStreamSession(String id);

    /** The server session of a publication or subscription is closed. */
    public abstract void deallocateStreamSession(String id);

    /** The server host the channel is connected to (null before connect). */
    public abstract String getHost();

    /** The transport the channel signals over. */
    public abstract String getTransportProtocol();

    public String getUserId() {
        return userId;
    }

    public String getNetworkType() {
        return networkType;
    }
}
