package owt.conference.api;

import java.util.List;

import org.webrtc.mozi.DsSession;
import org.webrtc.mozi.Logging;
import org.webrtc.mozi.McsEvent;
import org.webrtc.mozi.WindowRotationContextHelper;

import owt.base.ActionCallback;
import owt.base.McsCode;
import owt.base.MediaConstraints;
import owt.base.OWTContext;
import owt.base.OwtSessionConfig;
import owt.base.VideoCapturer;
import owt.base.api.IAudioDeviceCtl;
import owt.base.api.IAudioProcessCtl;
import owt.base.api.IFileRotatingLogSink;
import owt.base.api.ILocalStream;
import owt.base.api.IStream;
import owt.base.cache.IOwtCachePoolCtl;
import owt.base.statistics.ChannelEventInterceptor;
import owt.base.utils.SdkStatsList;
import owt.base.utils.Visitor;
import owt.conference.OwtRemoteStream;
import owt.conference.SubscribeOptions;

import unnamed.ConferenceEvent;
import unnamed.ConferenceInfo;
import unnamed.ConferenceNotification;
import unnamed.BooleanHolder;
import unnamed.PeerStreamListener;
import unnamed.Publication;
import unnamed.PublishOptions2;
import unnamed.RenderTarget;

/**
 * Client interface of a conference.
 */
public interface OwtClientInterface {
    /**
     * Register listener for signal channel when using external signaling channel.
     *
     * @param listener listener object.
     */
    @Deprecated
    void setLegacyListener(PeerStreamListener listener);

    /**
     * Default listener for conference client interface.
     */
    interface ClientObserver {
        /**
         * Callback when a remote stream is updated.
         *
         * @param notification event of what is updated of remote stream.
         */
        void onStreamUpdated(ConferenceEvent notification);

        /**
         * Callback room disconnected from remote.
         */
        void onDisconnected();

        /**
         * Callback when a new participant joins.
         *
         * @param notification single notification about a participant.
         */
        void onParticipantJoined(ConferenceNotification notification);

        /**
         * Callback when a message is received.
         *
         * @param participantId Participant ID of the message sender.
         * @param receiver      Receiver of the message.
         * @param message       Message in String.
         */
        void onMessage(String participantId, String receiver, String message);

        /**
         * Callback when binary data is received.
         *
         * @param data          Data chunk.
         * @param participantId Participant ID of the message sender.
         * @param status        Operation of the data package.
         * @param totalSize     Total size of data.
         */
        void onData(byte[] data, String participantId, int status, String totalSize);

        /**
         * Callback with a remote MCS code.
         *
         * @param event Remote events.
         * @see #onMcsEvent(McsEvent)
         */
        void onMcsCode(McsCode event);

        /**
         * Callback on events from the server.
         *
         * @param event Remote server events.
         */
        void onMcsEvent(McsEvent event);

        /**
         * Callback when signal channel has serious errors.
         *
         * @param error      Error that threw.
         * @param args Arguments attached to errors.
         */
        void onError(McsCode error, List<String> args);

        /**
         * Callback on server is rejoined with token and ids.
         *
         * @param token Rejoin token.
         * @param ids   Rejoin ids.
         */
        void onServerRejoin(String token, String[] ids);

        /**
         * Callback on ack of heartbeat is received.
         */
        void onSignalHeartbeatAlive();

        /**
         * Callback on ack of heartbeat time out is received.
         */
        void onSignalHeartbeatTimeout();
    }

    /**
     * Room states definition for listener.
     */
    enum RoomStates {
        /**
         * State when connection to remote is ended.
         */
        DISCONNECTED,
        /**
         * State when connection to remote service is processing.
         */
        CONNECTING,
        /**
         * State when connection to remote service is connected.
         */
        CONNECTED
    }

    /**
     * Callback for getting statistic local and remote.
     */
    public interface StatsListener {
        /**
         * On stats collected.
         *
         * @param stats stats list.
         */
        void onStats(SdkStatsList stats);
    }

    /**
     * To gain current webrtc platforms' session ID.
     *
     * @return Session ID.
     */
    String getSessionId();

    /**
     * @deprecated use {@link #getSessionId()} instead.
     */
    @Deprecated
    String getConfId();

    /**
     * To gain current webrtc platforms' user ID.
     *
     * @return User ID.
     */
    String getUserId();

    /**
     * To gain the room ID.
     *
     * @return Room ID.
     */
    String getRoomId();

    /**
     * Get context from client interface.
     * @return <code>OWTContext</code>
     */
    OWTContext getContext();

    /**
     * Ge self's token.
     * @return string of token.
     */
    String getToken();

    /**
     * Get session configuration from client interface.
     *
     * @return The session configuration.
     */
    OwtSessionConfig getSessionConfig();

    /**
     * Update interval of statistics collection.
     * @param interval stats interval.
     */
    void updateStatsInterval(long interval);

    /**
     * To specify allowed origin of server.
     *
     * @param origins origin list.
     */
    void setAllowedOrigins(List<String> origins);

    /**
     * @hide
     */
    IOwtCachePoolCtl getCachePoolCtl();

    /**
     * @hide
     */
    IFileRotatingLogSink createLogSink(String rootDirectory, int maxIndex, Logging.Severity level);

    /**
     * @hide
     */
    IAudioProcessCtl getAudioProcessCtl();

    /**
     * @hide
     */
    IAudioDeviceCtl getAudioDeviceCtl();

    /**
     * Add a listener for stats.
     *
     * @param listener Listener object.
     */
    void setStatsListener(StatsListener listener);

    /**
     * Set observer to listen server side events.
     *
     * @param listener Listener object.
     */
    void setObserver(ClientObserver listener);

    /**
     * Remove an observer of server side events.
     *
     * @param listener Listener object.
     */
    void removeObserver(ClientObserver listener);

    /**
     * Owt client signal channel is connected, not the data transmit channel.
     *
     * @return Whether socket channel is connected.
     */
    boolean isConnected();

    /**
     * Owt client data transmit channel's connection status, not signal channel.
     *
     * @return Whether the rtc is connected.
     */
    boolean isInConference();

    /**
     * Whether the client is closed.
     *
     * @return Closed state of the client.
     */
    boolean isClosed();

    /**
     * Run a task in the client's handler thread.
     *
     * @param runnable client internal handler.
     */
    void runOnHandler(Runnable runnable);

    /**
     * Reset the client.
     */
    void reset();

    /**
     * To leave current room.
     */
    void leave();

    /**
     * Close the client.
     */
    void close();

    /**
     * Send message to rooms.
     *
     * @param receiver     Who should receive the message, default should be all participants.
     * @param message      String to send.
     * @param callback     Callback for action complete.
     */
    void sendMessage(String receiver, String message, ActionCallback callback);

    /**
     * @hide
     */
    void createDsSession(DsSession.Listener listener, ActionCallback<DsSession> cb);

    /**
     * @hide
     */
    void setProperty(String key, String value);

    /**
     * @hide
     */
    void setVolume(String streamId, float volume);

    /**
     * Set audio routing path.
     *
     * @param isSpeakerOn   Whether speaker is used.
     * @param establishedId Specific connection session id.
     */
    void setAudioRoute(boolean isSpeakerOn, String establishedId);

    /**
     * @hide
     */
    void setWindowRotation(WindowRotationContextHelper.WindowContext context);

    /**
     * To create a local stream from a capturer and audio constraints.
     *
     * @param capturer    Video capturer of the stream.
     * @param constraints Audio track constraints.
     */
    ILocalStream createLocalStream(VideoCapturer capturer, MediaConstraints.AudioTrackConstraints constraints);

    /**
     * Unlike publish(), this takes a single track and has neither a return value nor a callback,
     * so no completion or failure report reaches the caller.
     */
    void publishTrack(String id, RenderTarget track, boolean lowLatencyEnabled);

    /**
     * Success or failure is reported only through the callback, which receives a Publication.
     */
    void publish(ILocalStream stream, PublishOptions2 options, ActionCallback<Publication> callback);

    /**
     * To get current published stream.
     *
     * @return Local stream object.
     */
    ILocalStream getLocalStream();

    /**
     * To visit streams which are published before or are published now.
     *
     * @param visitor A function called for each ConferenceNotification.
     */
    void forEachStream(Visitor<ConferenceNotification> visitor);

    /**
     * Visits ConferenceEvent items, while forEachStream() visits ConferenceNotification items.
     * Because Java generics are invariant, a visitor written for one cannot be passed to the
     * other.
     */
    void forEachPublication(Visitor<ConferenceEvent> visitor);

    /**
     * To unpublish a local stream.
     * @param stream Published local stream.
     */
    void unpublish(ILocalStream stream);

    /**
     * To remove a stream from MCS.
     * @param id StreamID of published stream.
     */
    void removeStream(String id, ActionCallback<Void> callback);

    /**
     * Make subscribe of a stream with configuration.
     *
     * @param remoteStream Stream which will be pulled from server.
     * @param options     Describe which media and attribute needs to be redirected from server.
     * @param callback    Action will be called when it succeeds or fails in the sub process.
     */
    void subscribeStream(ConferenceNotification remoteStream, SubscribeOptions options, ActionCallback<ISubscription> callback);

    /**
     * To subscribe remote streams with a specific subscribeId and remote stream's information and
     * options used when subscribe streams.
     *
     * @param subscribeId Specific subscribe ID already applied with.
     * @param remoteStream        Remote stream's information.
     * @param options     Remote subscription's configurations.
     * @param callback    Action will be called when it succeeds or fails in the sub process.
     */
    void subscribeWithParams(String subscribeId, ConferenceNotification remoteStream, SubscriptionParams options,
                             ActionCallback<ISubscription> callback);

    /**
     * To stop subscribing a remote stream.
     *
     * @param remoteStream Remote stream's information.
     */
    void unsubscribeStream(ConferenceNotification remoteStream);

    /**
     * To redirect bit stream from remote to current terminal.
     *
     * @param streamId stream ID need to be changed.
     * @param enabled  Whether need to send for the specific stream or track.
     */
    void setStreamEnabled(String streamId, boolean enabled);

    /**
     * To enable or disable a subscription of a remote stream.
     *
     * @param subscribeId  Subscribe ID.
     * @param remoteStream Remote stream's information.
     * @param enabled      Whether the subscription is enabled.
     */
    void setSubscriptionEnabled(String subscribeId, ConferenceNotification remoteStream, boolean enabled);

    /**
     * Sets the muted state of the stream.
     *
     * @param streamId a String indicating the stream to which the operation will be performed.
     * @param muted A boolean value indicating the muted state of the stream.
    */
    void setStreamMuted(String streamId, boolean muted);

    /**
     * @deprecated Use <code>setStreamMuted()</code> instead.
     *
     * @param streamId a String indicating the stream to which the operation will be performed.
     * @param muted A boolean value indicating the muted state of the stream.
     */
    @Deprecated
    void setRemoteMuted(String streamId, boolean muted);

    /**
     * @hide
     */
    String getStatsSnapshot(long id);

    /**
     * @hide
     */
    public void queryStats(List<String> tracks, BooleanHolder callback);

    /**
     * A way to subscribe event for extension of current client.
     *
     * @param listener Subscribe callback object.
     */
    void addEventListener(ClientEventListener listener);

    /**
     * @hide
     */
    interface ClientEventListener {
        /**
         * Receives the concrete OwtRemoteStream type. ClientObserver callbacks receive
         * ConferenceEvent or ConferenceNotification instead.
         */
        void onEvent(OwtRemoteStream remoteStream);
    }

    /**
     * Block target participant's data from current client.
     *
     * @param blockedIds id need to be block from list.
     */
    void setBlockedParticipants(List<String> blockedIds);

    /**
     * Get stream info.
     *
     * @param streamId Stream id of target stream.
     * @return JSON String of target stream.
     */
    String getStreamInfo(String streamId);
    /**
     * Play a dtmf tone.
     * @param key Tone key.
     * @return int result of playing.
     */
    int playTone(int key);

    /**
     * The stream is identified twice, by streamId and by the IStream object, alongside one
     * RenderTarget. RenderBindParams carries both primary and fallback SubscriptionParams, and
     * getActiveSubscriptionParams() chooses between them. The outcome reaches the caller only as a
     * Boolean through the callback.
     */
    void bindRenderer(String streamId, RenderTarget track, IStream stream, RenderBindParams renderBindParams,
                          ActionCallback<Boolean> callback);

    /**
     * Codec names are plain strings. This interface fixes no format for them and gives no meaning
     * to an empty list.
     */
    void setPreferredCodecs(List<String> preferredCodecs);

    /**
     * Joins the room the token names, with the media client's configuration (JSON text); the
     * callback gets the room once the server let the client in.
     */
    void connect(String token, String mcsConfigJson, ActionCallback<ConferenceInfo> callback);

    /** Asks the server for these participants (and their streams); the answer updates the room. */
    void queryParticipantInfo(List<String> pids);

    /** Whether the client signals through the signal client's transactions (SignalingChannel2). */
    boolean isSupportTransaction();

    /** Mirrors (or not) the stream bound to a render target. */
    void setRenderMirror(String renderKey, RenderTarget renderer, boolean mirror);

    void addEventInterceptor(ChannelEventInterceptor interceptor);
}
