package com.alibaba.android.mozisdk.mozi.client;

import android.content.Context;

import com.alibaba.android.mozisdk.conf.config.McsClientConfig;
import com.alibaba.android.mozisdk.mozi.client.screencast.ScreenCaster;
import com.alibaba.android.mozisdk.mozi.client.stream.StreamProvider;

import java.util.List;
import java.util.Map;

import org.webrtc.mozi.DsSession;
import org.webrtc.mozi.McsEvent;
import org.webrtc.mozi.WindowRotationContextHelper;

import owt.base.AddCursorProcessor;
import owt.base.OwtSessionConfig;
import owt.base.api.IAudioDeviceCtl;
import owt.base.api.IAudioProcessCtl;
import owt.conference.api.BeautifyStrategy;
import owt.conference.api.ExtendedClientInterface;
import owt.conference.api.OwtClientInterface;
import owt.conference.api.VirtualBgEffect;
import owt.conference.OwtRemoteStream;

import unnamed.InterpretingStreamApi;
import unnamed.CallbackMethod;
import unnamed.VideoProcessor;
import unnamed.RemoteStream2;
import unnamed.AudioController;
import unnamed.CaptureControl;
import android.annotation.NonNull;
import unnamed.VideoController;
import unnamed.ClientSwitchProvider;
import unnamed.StatusCallbacks;
import unnamed.ResultCallback6;
import unnamed.StreamFactory;
import unnamed.ValueChangeListener;
import unnamed.PublishController;
import unnamed.NetworkMonitor;
import unnamed.SubscriptionController;
import unnamed.RenderFactory;
import unnamed.Visitor2;
import unnamed.BeautyEffect;
import unnamed.ItemRegistry;
import unnamed.VideoEffectFilterBase;
import android.annotation.Nullable;

/**
 * 会话接口，负责连接与流管理
 */
public interface MoziClient2 {
    @NonNull
    Context getContext();

    @NonNull
    ClientOptions getOptions();

    @NonNull
    McsClientConfig getClientConfig();

    @NonNull
    OwtSessionConfig getSessionConfig();

    String getUserId();

    String getSessionId();

    @Deprecated
    String getConfId();

    /**
     * The conference (room) id the client joined; getConfId's replacement.
     */
    String getRoomId();

    /** The access token the client joined with (null before it connects). */
    String getUserToken();

    /** The conference client's per-call log directory (null before it connects); the session's dump service reads it. */
    String getServerUrl();

    /** The client's description the server is told when it asks the client to rejoin. */
    String getClientInfo();

    /** Joins again at the endpoint the server names, with the client's current token. */
    void rejoinServer(String endpoint, ResultCallback6 callback);

    String getRegion();

    String getClientId();

    /** The media SDK's version ("" before the client has its context). */
    String getSdkVersion();

    String getDeviceId();

    String getTimeLabel(long ms);

    long getElapsedTime();

    McsAccessInfo getAccessInfo();

    String getDisplayName();

    void connect(McsAccessInfo mozi, ResultCallback6 ccb);

    boolean isConnected();

    void disconnect();

    void reconnect();

    CellularStrategy getCellularStrategy();

    void setCellularStrategy(CellularStrategy wifi);

    /**
     * The event listener is set here and removed with removeEventListener. MCS listeners use the
     * add/remove pair below.
     */
    void setEventListener(OwtClientInterface.StatsListener listener);

    void addMcsListener(McsEventListener listener);

    void removeEventListener(OwtClientInterface.StatsListener listener);

    void setStreamCallback(Visitor2<RemoteStream2> cb);

    void setParticipantCallback(Visitor2<ItemRegistry> cb);

    void removeMcsListener(McsEventListener listener);

    void publish();

    void setScreenSharing(boolean screenSharing);

    void muteStreams(List<String> streams);

    void setStreamMuted(String streamId, boolean mute);

    void setStreamTags(List<String> tags);

    /**
     * The listener is for session events, and the callback delivers the attached DsSession.
     */
    void attachSession(final DsSession.Listener listener, final ResultCallback6<DsSession> ccb);

    void updateStreamAttribute(String streamId, String streamAttrStr);

    void request(String first, String second, ResultCallback6 ccb);

    StreamProvider getStreamController();

    AudioSwitchStrategy getAudioSwitchStrategy();

    void setAudioSwitchStrategy(AudioSwitchStrategy strategy);

    @Deprecated
    VideoProcessor getVideoProcessor();

    @Deprecated
    @NonNull
    ExtendedClientInterface getLegacyController();

    VideoController getVideoController();

    /**
     * The camera and microphone controls of the call.
     */
    CaptureControl getCameraController();

    AudioController getAudioController();

    void addStreamListener(StreamEventListener listener);

    ValueChangeListener getVideoRenderer();

    /**
     * Rotation may be null.
     */
    AddCursorProcessor getCursorProcessor(@Nullable Integer rotation);

    VirtualBgEffect virtualBg2(VirtualBgEffect.Configuration options);

    BeautyEffect beautyFactory(BeautifyStrategy strategy);

    void setVolume(String streamId, float volume);

    void setSubscribeFilter(List<String> subscribeFilter);

    void stopCapture();

    void setBeautyEnabled(boolean enable);

    void setVideoEnabled(boolean enable);

    void setWindowContext(WindowRotationContextHelper.WindowContext wc);

    void setLogLevel(int level);

    List<RemoteStream2> getSubscribedStreams();

    List<RemoteStream2> getPublishedStreams();

    void setRemoteMuted(String streamId, boolean mute);

    void setNoiseSuppression(boolean enable);

    /**
     * The default does nothing. Implementations that do not override it ignore the auto-publish
     * setting.
     */
    default void setAutoPublish(boolean auto) {

    }

    void setTrackEnabled(boolean enable, String label);

    VideoEffectFilterBase getStatsCollector();

    void setAutoGainControl(boolean enable);

    void reportStats(Map<String, String> dimension, Map<String, Double> measure);

    ItemRegistry getParticipant(String pid);

    /**
     * Drops the participants (and their streams) of the given pids, as a leave would: the session
     * calls it when the member of that pid has left.
     */
    void removeParticipantStreams(List<String> pids);

    /**
     * Asks the media server for the participants (and their streams) of the given pids; the
     * answers arrive as participant joins.
     */
    void queryParticipants(List<String> pids);

    /**
     * Whether the published audio and video are separate tracks of one publication (the
     * single-PC client: each track has its own id), rather than one stream id for both.
     */
    boolean isTrackSeparated();

    /**
     * Deprecated along with getRemoteStreams, getVideoProcessor, getLegacyController and
     * getConfId. Keep them working for existing callers.
     */
    @Deprecated
    RemoteStream2 getDefaultStream();

    RemoteStream2 findStream(String id);

    RemoteStream2 findStreamById(String streamId);

    List<RemoteStream2> getStreamsOf(String pid);

    RemoteStream2 getLocalStream();

    /**
     * The track id of the published camera video (the self stream a layout shows).
     */
    String getPublishTrackId();

    void updateStatsInterval(long interval);

    @Deprecated
    List<RemoteStream2> getRemoteStreams();

    List<RemoteStream2> findStreamsByTag(String tag);

    void subscribe(String streamId, ResultCallback6 cb);

    boolean isEchoCancelling();

    boolean isAudioCapturing();

    boolean isRecording();

    boolean getSpeakerOn();

    /**
     * Audio playback on or off (a second device of a multi-device join plays nothing).
     */
    void setAudioEnabled(boolean enabled);

    /**
     * Local capture off while muted.
     */
    void setMicMuted(boolean muted);

    /**
     * Starts the audio recording that waited for the RECORD_AUDIO permission.
     */
    void grantAudioRecordPermission();

    /**
     * Whether remote audio plays once the client is ready (startMedia).
     */
    void setAudioPlayByDefault(boolean play);

    /**
     * Starts the media of a running session: remote audio per setAudioPlayByDefault, recording
     * where allowed.
     */
    void startMedia();

    /**
     * An extra key/value reported with the client's stats (room_id, group_id).
     */
    void putExtraInfo(String key, String value);

    void setSpeakerOn(boolean on);

    StatusCallbacks getTrackManager();

    NetworkMonitor getNetworkMonitor();

    String resolveStreamId(String label);

    IAudioDeviceCtl getAudioDeviceControl();

    IAudioProcessCtl getAudioProcessor();

    boolean isScreenSharing();

    boolean isPublishing();

    ScreenCaster getScreenCaster();

    @NonNull
    ClientSwitchProvider getClientSwitchProvider();

    RenderFactory getRenderFactory();

    SubscriptionController getSubscriptionController();

    StreamFactory getStreamFactory();

    InterpretingStreamApi getInterpretingStreamApi();

    PublishController getPublishController();

    interface StreamEventListener {
        void onStreamEvent(OwtRemoteStream stream);
    }

    interface McsEventListener {
        @CallbackMethod
        void onMcsEvent(McsEvent event);

        @CallbackMethod
        void onStreamAdded(RemoteStream2 stream);

        @CallbackMethod
        void onStreamRemoved(RemoteStream2 stream);

        @CallbackMethod
        void onParticipantJoin(ItemRegistry participant);

        @CallbackMethod
        void onParticipantLeave(ItemRegistry participant);

        /**
         * The cause is an int code passed through as given.
         */
        @CallbackMethod
        void onSignalDisconnected(int cause);

        @CallbackMethod
        void onSignalHeartbeatAlive();

        @CallbackMethod
        void onSignalHeartbeatTimeout();

        /**
         * Carries the conference id and the ids of the streams involved in the rejoin.
         */
        @CallbackMethod
        void onServerRejoin(String confId, String[] streamIds);
    }

    boolean isConnecting();

    VideoEffectFilterBase getNetStats();

    /**
     * Lets a caller raise an McsEvent through the client itself.
     */
    void fireMcsEvent(McsEvent event);

    /** stand-in: no evidence of the engine's behaviour (no-op). */
    default void prepare() {
    }

    /** stand-in: no evidence of the engine's behaviour (answers false). */
    default boolean isPstnMode() {
        return false;
    }

    /** stand-in: no evidence of the engine's behaviour (no-op). */
    default void setVideoLevel(int level) {
    }

    /** stand-in: no evidence of the engine's behaviour (holds no monitor). */
    default unnamed.MonitorManager getMonitorManager() {
        return unnamed.MonitorManager.NONE;
    }
}
