package owt.conference;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.mozi.CompositorVideoSource;
import org.webrtc.mozi.McsConfig;
import org.webrtc.mozi.McsConfigHelper;
import org.webrtc.mozi.McsEvent;
import org.webrtc.mozi.McsStatsObserver;
import org.webrtc.mozi.PeerConnection;
import org.webrtc.mozi.ProxyInfo;
import org.webrtc.mozi.SessionDescription;
import org.webrtc.mozi.StreamCompositorHelper;
import org.webrtc.mozi.WebRTCStatistics;
import org.webrtc.mozi.WebrtcGrayConfig;

import owt.base.ActionCallback;
import owt.base.CheckCondition;
import owt.base.LocalStream;
import owt.base.OWTContext;
import owt.base.OwtClientConfig;
import owt.base.OwtError;
import owt.base.OwtSessionConfig;
import owt.base.PCFactoryProxy;
import owt.base.PeerConnectionChannel;
import owt.base.api.IAudioDeviceCtl;
import owt.base.api.IAudioProcessCtl;
import owt.base.api.IFileRotatingLogSink;
import owt.base.cache.IOwtCachePoolCtl;
import owt.base.log.OwtLog;
import owt.base.statistics.ChannelEventInterceptor;
import owt.base.statistics.ChannelEventTracker;
import owt.base.statistics.EndToEndDelayStats;
import owt.base.statistics.events.BaseTrackingEvent;
import owt.base.statistics.events.CommonErrorEvent;
import owt.base.statistics.events.OnSetupChannelSuccessEvent;
import owt.base.thread.OwtThreadExecutor;
import owt.base.thread.WorkExecutor;
import owt.base.utils.ThreadUtils;
import owt.conference.api.OwtClientInterface;
import owt.conference.statistics.OwtMonitor;
import owt.conference.statistics.SignQualityTrackerFactory;
import owt.conference.statistics.impl.DefaultEventTrackerFactory;
import owt.conference.statistics.impl.ParticipantStateManager;

import unnamed.AckCallback;
import unnamed.ClientEventHandler;
import unnamed.CompositeStreamSubscribeManager;
import unnamed.ConferenceInfo;
import unnamed.ConferenceOptions;
import unnamed.Consumer2;
import unnamed.DefaultClientEventHandler;
import unnamed.DefaultConferenceEventTracker;
import unnamed.JoinSuccessEvent;
import unnamed.JsonWrapper2;
import unnamed.ListFactory;
import unnamed.LocalStreamManager;
import unnamed.ParticipantInfo;
import unnamed.ParticipantsTracker;
import unnamed.PeerStreamListener;
import unnamed.PublicationResult;
import unnamed.PublishConfig;
import unnamed.RemoteStreamEntry;
import unnamed.SignQualityTracker;
import unnamed.SignalingChannel;
import unnamed.StatsCollector;
import unnamed.SubscriptionResult;
import unnamed.ValueOptional;
import unnamed.VideoCodecMonitor;

public class ConferenceClient implements SignalingEventSource.ConferenceEventListener,
        PeerConnectionChannel.PeerConnectionChannelObserver, McsStatsObserver,
        ChannelEventInterceptor, OwtClientInterface, EndToEndDelayStats.EndToEndDelayMsgSender,
        PeerConnectionChannel.DataChannelMessageObserver {

    /**
     * One signaling event held back with its type and payload until it can be processed.
     */
    public static class PendingSignalingEvent {
        public final PendingSignalingEventType type;
        public final JSONObject data;

        public PendingSignalingEvent(PendingSignalingEventType type, JSONObject data) {
            this.type = type;
            this.data = data;
        }
    }
    public static final String TAG = "ConferenceClient";
    /**
     * 20 MiB, which is 20 * 1024 * 1024 = 20,971,520 bytes.
     */
    public static final int MAX_LOG_FILE_SIZE = 1024 * 1024 * 20;
    public static final long RETRY_DELAY_MS = 2000L;
    public static final long TIMEOUT_MS = 2000L;
    public static final long INTERVAL_SECONDS = 8L;
    public static final int MAX_ATTEMPTS = 10;
    public static final int MIN_ATTEMPTS = 2;
    public static final long WAIT_SECONDS = 2L;
    public StreamCompositorHelper compositorHelper;
    public volatile CompositorVideoSource compositorVideoSource;
    public OwtClientInterface.RoomListener roomListener;
    public JsonWrapper2 jsonWrapper;
    public PeerStreamListener peerStreamListener;
    public boolean compositorEnabled;
    public EndToEndDelayStats endToEndDelayStats;
    public IAudioProcessCtl audioProcessCtl;
    public IAudioDeviceCtl audioDeviceCtl;
    public IOwtCachePoolCtl cachePoolCtl;
    /**
     * Set when a consistency check is requested before the room info exists. It is consumed and
     * cleared once the protector is created.
     */
    public boolean pendingConsistencyCheck;
    public IFileRotatingLogSink logSink;
    public File logFile;
    public String logFileName;
    public String logZipName;
    public ParticipantsTracker participantsTracker;
    public boolean syncEnabled;
    /**
     * Non-null only while a join is in flight and cleared after the room-connected handling.
     */
    public ActionCallback<ConferenceInfo> joinCallback;
    public boolean stopped;
    public SignalingChannel signalingChannel;
    public volatile PeerConnectionChannel.DataChannelMessageObserver dataChannelObserver;
    public ConferenceInfo conferenceInfo;
    public boolean joined;
    public ConferenceInfoConsistencyProtector consistencyProtector;
    public OwtClientInterface.StatsListener statsListener;
    public int congestionCount = 0;
    /**
     * -1 until a connect starts. The join event subtracts it from the current time.
     */
    public long connectStartTime = -1L;
    /**
     * A single thread runs all tracker work in order. trackLock is passed to the default tracker
     * alongside it.
     */
    public final ScheduledExecutorService trackerExecutor = Executors.newSingleThreadScheduledExecutor(ThreadUtils.createThreadFactory("owt-tracker"));
    /**
     * Guards conferenceInfo, consistencyProtector and pendingConsistencyCheck as a group.
     */
    public final Object stateLock = new Object();
    public final Object mediaLock = new Object();
    public final Object trackLock = new Object();
    public String activeInputStreamId = "";
    public boolean initialized = false;
    public long pollCounter = 1L;
    public long lastReportTime = 0L;
    public int retryCount = 2;
    public int retryIntervalMs = 10000;
    public final Object compositorLock = new Object();
    public boolean hasPendingRoomInfo = false;
    public final List<PendingSignalingEvent> pendingSignalingEvents = new ArrayList<>();
    /**
     * One-shot listener: after forwarding the first update it removes itself from the stream's
     * subscribe info.
     */
    public final SubscribeInfo.SubscribeListener subscribeListener = new SubscribeInfo.SubscribeListener() {
        @Override
        public void onUpdated(OwtRemoteStream stream) {
            ConferenceClient.this.onSubscribeInfoChanged(stream);
            stream.getSubscribeInfo().removeListener(ConferenceClient.this.subscribeListener);
        }
    };
    public OWTContext owtContext;
    public final PCFactoryProxy pcFactory;
    public final McsConfig mcsConfig;
    public final McsConfigHelper mcsConfigHelper;
    public Context appContext;
    public final WebRTCStatistics webRtcStatistics;
    public OwtSessionConfig sessionConfig;
    public final boolean useDataChannelMsg;
    public SignQualityTracker signQualityTracker;
    public OwtThreadExecutor threadExecutor;
    public PeerConnectionChannel.ExecutorServiceProvider executorProvider;
    public final WorkExecutor workExecutor;
    public final ScheduledExecutorService logExecutor;
    public final ScheduledExecutorService statsExecutor;
    public final ConferenceOptions configuration;
    public final List<OwtClientInterface.ClientObserver> observers;
    public final List<ChannelEventInterceptor> channelInterceptors;
    /**
     * Keyed by channel id, the same id the server returns on publish and subscribe.
     */
    public final ConcurrentHashMap<String, ConferencePeerConnectionChannel2> channels;
    public final List<ConferencePeerConnectionChannel2> mixedChannels;
    /**
     * Keyed by channel id and consumed by onChannelFailed.
     */
    public final ConcurrentHashMap<String, ActionCallback<SubscriptionResult>> subscribeCallbacks;
    /**
     * Keyed by stream id. It holds the latest subscribe sequence number, which the ack handler
     * uses to discard stale answers.
     */
    public final ConcurrentHashMap<String, Long> subscribeSeqMap;
    /**
     * Keyed by stream id and holds the latest publish sequence number.
     */
    public final ConcurrentHashMap<String, Long> publishSeqMap;
    /**
     * Source of the sequence numbers stored in the publish and subscribe maps.
     */
    public AtomicLong sequenceCounter;
    public final ConcurrentHashMap<String, ActionCallback<PublicationResult>> publishCallbacks;
    public final ConcurrentHashMap<String, Long> streamStartTimes;
    public OwtClientInterface.RoomStates roomState;
    public StatsCollector eventTracker;
    public final ConcurrentHashMap<String, String> participantNames;
    public ParticipantStateManager participantStateManager;
    public OwtMonitor owtMonitor;
    public LocalStreamManager localStreamManager;
    public VideoCodecMonitor videoCodecMonitor;
    public ClientEventHandler eventHandler;
    public ConferenceHelper conferenceHelper;
    public boolean screenSmallWindowOptimized;
    public CompositeStreamSubscribeManager compositeSubscribeManager;
    public Map<String, String> mediaStats;
    public boolean largeConfInfoCheckEnabled;
    public boolean fixLargeConfInfoSync;
    public boolean flashBluetoothAdapt;
    public boolean fixBigConfFullQuery;
    public List<String> pendingStreamIds;
    public List<String> pendingParticipantIds;
    public boolean videoDecodeFallbackSwSubDegrade;

    public ConferenceClient(Context context, OwtSessionConfig config, ConferenceOptions options, OWTContext owtContext) {
        CheckCondition.DCHECK(options);
        this.owtContext = owtContext;
        pcFactory = owtContext.getPCFactoryProxy();
        mcsConfig = owtContext.getMcsConfig();
        mcsConfigHelper = owtContext.getMcsConfigHelper();
        appContext = context;
        webRtcStatistics = new WebRTCStatistics(mcsConfigHelper.getNativeMcsConfig());
        // A null session config is replaced by a default one, so sessionConfig is never null after
        // construction.
        if (config == null) {
            config = new OwtSessionConfig();
        }
        sessionConfig = config;
        useDataChannelMsg = config.getProperty(OwtSessionConfig.GrayKey.OPT_DATA_CHANNEL_MESSAGE);
        signQualityTracker = SignQualityTrackerFactory.create(this);
        OwtThreadExecutor executor = threadExecutor = new OwtThreadExecutor(getSessionConfig()
                .getProperty(OwtSessionConfig.GrayKey.CHECK_OWT_THREAD));
        // The provider reads workExecutor on every call, so it is fine that the field is assigned
        // only below. Callbacks and channel work share the same "owt-client" executor.
        executorProvider = new PeerConnectionChannel.ExecutorServiceProvider() {
            @Override
            public Executor provideCallbackExecutor() {
                return ConferenceClient.this.workExecutor;
            }

            @Override
            public Executor providePccExecutor() {
                return ConferenceClient.this.workExecutor;
            }
        };
        workExecutor = executor.getWorkExecutor("owt-client");
        logExecutor = Executors.newSingleThreadScheduledExecutor(ThreadUtils.createThreadFactory("owt-log-consumer"));
        statsExecutor = Executors.newSingleThreadScheduledExecutor(ThreadUtils.createThreadFactory("owt-stats"));
        OwtClientConfig clientConfig = OwtClientConfig.get();
        OwtLog.i("ConferenceClient", "isMediaProxyEnabled:" + clientConfig.isMediaProxyEnabled());
        // The proxy is applied to the media config only when proxying is enabled and the proxy
        // info is present and valid.
        if (clientConfig.isMediaProxyEnabled()) {
            ProxyInfo proxyInfo = clientConfig.getProxyInfo();
            if (proxyInfo != null && proxyInfo.isValid()) {
                OwtLog.i("ConferenceClient",
                        "updateProxyInfo type:" + proxyInfo.getType() + ", addr:" + proxyInfo.getAddress() + ", port:"
                        + proxyInfo.getPort());
                mcsConfig.updateProxyInfo(proxyInfo);
            }
        }
        configuration = options;
        if (options != null) {
            OwtSessionConfig currentConfig = sessionConfig;
            if (currentConfig != null) {
                PeerConnection.RTCConfiguration rtcConfiguration = options.rtcConfiguration;
                if (rtcConfiguration != null) {
                    // IPv6 is disabled unless the session config says the media server supports
                    // it.
                    rtcConfiguration.disableIpv6 = !currentConfig.getProperty(OwtSessionConfig.GrayKey.IS_MCS_SUPPORT_IPV6);
                }
            }
        }
        observers = ListFactory.newList();
        channelInterceptors = ListFactory.newList();
        channels = new ConcurrentHashMap<>();
        mixedChannels = ListFactory.newList();
        subscribeCallbacks = new ConcurrentHashMap<>();
        subscribeSeqMap = new ConcurrentHashMap<>();
        publishSeqMap = new ConcurrentHashMap<>();
        sequenceCounter = new AtomicLong();
        publishCallbacks = new ConcurrentHashMap<>();
        streamStartTimes = new ConcurrentHashMap<>();
        roomState = OwtClientInterface.RoomStates.DISCONNECTED;
        new DefaultEventTrackerFactory();
        OwtSessionConfig trackerConfig = sessionConfig;
        McsConfigHelper trackerConfigHelper = pcFactory.getMcsConfigHelper();
        // The default tracker gets its own executor and lock. It is attached to this client and
        // also uses this client as its listener.
        DefaultConferenceEventTracker defaultTracker = new DefaultConferenceEventTracker(trackerExecutor, trackLock,
                trackerConfig, false, trackerConfigHelper);
        eventTracker = defaultTracker;
        defaultTracker.attachClient(this);
        eventTracker.setListener(this);
        participantNames = new ConcurrentHashMap<>();
        (participantStateManager = new ParticipantStateManager()).setObserver(this);
        owtMonitor = new OwtMonitor();
        localStreamManager = new LocalStreamManager(getSessionConfig(), pcFactory.getMediaStreamFactory());
        // The codec monitor is registered both as a client observer and as a channel event
        // interceptor.
        addObserver(videoCodecMonitor = new VideoCodecMonitor(this));
        addChannelEventInterceptor(videoCodecMonitor);
        eventHandler = new DefaultClientEventHandler(this);
        conferenceHelper = new ConferenceHelper(this);
        // compositeSubscribeManager is created only when the small-window option is on. Otherwise
        // it stays null.
        if (screenSmallWindowOptimized = sessionConfig.getProperty(OwtSessionConfig.GrayKey.OPT_SCREEN_SMALL_WINDOW)) {
            compositeSubscribeManager = new CompositeStreamSubscribeManager(this);
        }
        mediaStats = new HashMap<>();
        largeConfInfoCheckEnabled = sessionConfig.getProperty(OwtSessionConfig.GrayKey.ENABLE_LARGE_CONF_INFO_CHECK);
        fixLargeConfInfoSync = sessionConfig.getProperty(OwtSessionConfig.GrayKey.FIX_LARGE_CONF_INFO_SYNC);
        flashBluetoothAdapt = sessionConfig.getProperty(OwtSessionConfig.GrayKey.OPT_FLASH_BLUETOOTH_ADAPT);
        // The pending id lists exist only when this flag is set. Otherwise both stay null.
        if (fixBigConfFullQuery = sessionConfig.getProperty(OwtSessionConfig.GrayKey.FIX_BIG_CONF_FULL_QUERY_ISSUE)) {
            pendingStreamIds = ListFactory.newList();
            pendingParticipantIds = ListFactory.newList();
        }
        // This writes a static flag, so it affects every client in the process, not just this one.
        WebrtcGrayConfig.sEnableCameraVideoFrameMonitor = sessionConfig.getProperty(OwtSessionConfig.GrayKey.ENABLE_CAMERA_VIDEO_FRAME_MONITOR);
        videoDecodeFallbackSwSubDegrade = sessionConfig.getProperty(OwtSessionConfig.GrayKey.ENABLE_VIDEO_DECODE_FALLBACK_SW_SUB_DEGRADE);
    }

    /**
     * Returns the sink it stored, so the call can be used as an expression.
     */
    public static IFileRotatingLogSink setLogSink(ConferenceClient client, IFileRotatingLogSink logSink) {
        client.logSink = logSink;
        return logSink;
    }

    public static void forwardParticipantJoined(ConferenceClient client, JSONObject participant) {
        client.handleParticipantJoined(participant);
    }

    public static String getLogFileName(ConferenceClient client) {
        return client.logFileName;
    }

    public static String getLogZipName(ConferenceClient client) {
        return client.logZipName;
    }

    public static Context getAppContext(ConferenceClient client) {
        return client.appContext;
    }

    public static void forwardStreamAdded(ConferenceClient client, JSONObject stream) {
        client.handleStreamAdded(stream);
    }

    public static void updateRoomState(ConferenceClient client, OwtClientInterface.RoomStates states) {
        client.changeRoomState(states);
    }

    public static void relayStreamAdded(ConferenceClient client, JSONObject stream) {
        client.handleStreamAdded(stream);
    }

    public static void reportEvent(ConferenceClient client, BaseTrackingEvent event) {
        client.trackEvent(event);
    }

    public static void forwardStreamRemoved(ConferenceClient client, String streamId) {
        client.handleStreamRemoved(streamId);
    }

    public static VideoCodecMonitor getVideoCodecMonitor(ConferenceClient client) {
        return client.videoCodecMonitor;
    }

    public static WebRTCStatistics getWebRtcStatistics(ConferenceClient client) {
        return client.webRtcStatistics;
    }

    public static void runCleanup(ConferenceClient client) {
        client.cleanup();
    }

    public static void dispatchSignalingMessage(ConferenceClient client, String type, JSONObject message) {
        client.handleSignalingMessage(type, message);
    }

    public static void invokeAck(AckCallback ack, Object[] args) {
        ack.call(args);
    }

    public static void runFlushPendingEvents(ConferenceClient client) {
        client.flushPendingEvents();
    }

    public static void sendWithTimeout(ConferenceClient client, String type, JSONObject message, AckCallback ack,
            long timeout) {
        client.sendSignalingMessageWithTimeout(type, message, ack, timeout);
    }

    public static void forwardParticipantLeft(ConferenceClient client, String participantId) {
        client.handleParticipantLeft(participantId);
    }

    public static void dispatchRemoteSdp(ConferenceClient client, String channelId, SessionDescription description) {
        client.handleRemoteSdp(channelId, description);
    }

    public static void notifyChannelFailed(ConferenceClient client, String channelId, String error, boolean recoverable) {
        client.onChannelFailed(channelId, error, recoverable);
    }

    public static SubscribeInfo.SubscribeListener getSubscribeListener(ConferenceClient client) {
        return client.subscribeListener;
    }

    public static OwtClientInterface.RoomStates getRoomState(ConferenceClient client) {
        return client.roomState;
    }

    public static void dispatchStreamUpdated(ConferenceClient client, String streamId, JSONObject update) {
        client.handleStreamUpdated(streamId, update);
    }

    public static ParticipantsTracker getParticipantsTracker(ConferenceClient client) {
        return client.participantsTracker;
    }

    public static void relayParticipantJoined(ConferenceClient client, JSONObject participant) {
        client.handleParticipantJoined(participant);
    }

    public static void dispatchLeave(ConferenceClient client, String reason) {
        client.handleLeave(reason);
    }

    /**
     * Acts only while a join is pending. joinCallback is cleared at the end whether the join
     * succeeded, failed or was absent, so a repeated room-connected is ignored.
     */
    public static void handleRoomConnected(ConferenceClient client, JSONObject roomInfo) {
        try {
            if (client.joinCallback != null) {
                ConferenceInfo info = new ConferenceInfo(roomInfo, true, client.largeConfInfoCheckEnabled,
                        client.fixLargeConfInfoSync, client.syncEnabled, client.screenSmallWindowOptimized,
                        client.flashBluetoothAdapt, client.mcsConfigHelper);
                OwtLog.i("OWT", "onRoomConnected selfPid:" + info.getSelfId());
                client.participantStateManager.setSelfId(info.getSelfId());
                ConferenceInfoConsistencyProtectorSimple protector = new ConferenceInfoConsistencyProtectorSimple(info,
                        (type, message, callback) -> client.sendSignalingMessage(type, message, callback),
                        participant -> client.handleParticipantJoined(participant),
                        participantId -> client.handleParticipantLeft(participantId),
                        stream -> client.handleStreamAdded(stream),
                        (streamId, update) -> client.handleStreamUpdated(streamId, update),
                        streamId -> client.handleStreamRemoved(streamId), () -> client.getParticipantIds(),
                        () -> client.getStreamIds(), client.getSessionConfig(), client.workExecutor);
                protector.listener = new ConsistencyProtectorCallback(client);
                // The room info and its protector are published together under stateLock, so
                // readers holding the lock never see one without the other.
                synchronized (client.stateLock) {
                    client.conferenceInfo = info;
                    client.consistencyProtector = protector;
                    // A check requested before the room info arrived runs now.
                    if (client.pendingConsistencyCheck) {
                        protector.runCheck();
                        client.pendingConsistencyCheck = false;
                    }
                }
                // Names are recorded before the stream loop so each remote stream can resolve its
                // publisher's name by origin id. A stream whose publisher is not in the list keeps
                // its existing name.
                for (ParticipantInfo participant : info.getParticipants()) {
                    client.participantNames.put(participant.id, participant.name);
                    client.participantStateManager.addParticipant(participant);
                }
                for (OwtRemoteStream stream : info.getRemoteStreams()) {
                    String publisherName = client.participantNames.get(stream.origin());
                    if (publisherName != null) {
                        stream.setPublisherName(publisherName);
                    }
                }
                client.eventTracker.setMixedAudioMode(client.isMixedAudioMode());
                boolean enableLinkClient = client.mcsConfigHelper.getSignalConfig().enableLinkClient();
                // The network type is queried only when common stats are enabled. Otherwise the
                // join event reports "unknown".
                String networkType = client.mcsConfigHelper.getSdkConfig().isEnableCommonStats()
                        ? client.signalingChannel.getNetworkType() : "unknown";
                // Join time is measured from connectStartTime. For example, a connect started
                // 1,500 ms before this point reports 1500.
                client.eventTracker.track(new JoinSuccessEvent(info, System.currentTimeMillis() - client.connectStartTime,
                        enableLinkClient, networkType));
                client.joinCallback.onSuccess(info);
            }
        } catch (JSONException e) {
            client.eventTracker.track(new CommonErrorEvent("error", "connect", "0", "room_connect_exception"));
            client.failCallback(client.joinCallback, new OwtError(e.getMessage()));
        }
        client.joinCallback = null;
    }

    public static void relayParticipantLeft(ConferenceClient client, String participantId) {
        client.handleParticipantLeft(participantId);
    }

    public static void dispatchPublish(ConferenceClient client, LocalStream stream, PublishConfig config,
            ActionCallback callback) {
        client.publishInternal(stream, config, callback);
    }

    public static void relayStreamRemoved(ConferenceClient client, String streamId) {
        client.handleStreamRemoved(streamId);
    }

    public static void dispatchRepublish(ConferenceClient client, LocalStream stream, PublishConfig config,
            ActionCallback callback) {
        client.republishInternal(stream, config, callback);
    }

    public static void dispatchReleaseLocalStream(ConferenceClient client, LocalStream stream) {
        client.releaseLocalStream(stream);
    }

    public static void notifyObservers(ConferenceClient client, String first, String second, String third) {
        for (OwtClientInterface.ClientObserver observer : client.observers) {
        }
    }

    public static ConferencePeerConnectionChannel2 getChannelById(ConferenceClient client, String channelId) {
        return client.getChannel(channelId, false);
    }

    public static void deliverParticipantJoined(ConferenceClient client, JSONObject participant) {
        client.handleParticipantJoined(participant);
    }

    public static void dispatchSubscribe(ConferenceClient client, OwtRemoteStream stream, SubscribeOptions options,
            ActionCallback callback) {
        client.subscribeInternal(stream, options, callback);
    }

    public static void postParticipantJoined(ConferenceClient client, JSONObject participant) {
        client.handleParticipantJoined(participant);
    }

    public static void replayParticipantJoined(ConferenceClient client, JSONObject participant) {
        client.handleParticipantJoined(participant);
    }

    public static void dispatchSignalingRequest(ConferenceClient client, String type, JSONObject message,
            ActionCallback callback) {
        client.sendSignalingMessage(type, message, callback);
    }

    /**
     * Handles the server's answer to a subscribe request: sets up the channel on success,
     * or reports a RoomBusy retry delay or the error on failure.
     */
    public static void handleSubscribeAck(ConferenceClient client, OwtRemoteStream stream, Long seq,
            ActionCallback callback, boolean enableAudio, boolean enableVideo, boolean isInterpretation,
            SubscribeOptions options, Object[] args) {
        boolean roomBusy = false;
        // The first ack argument is the status string, and only "ok" counts as success.
        if (client.getArgString(0, args).equals("ok")) {
            // On success the second argument is the answer object holding the new channel id.
            JSONObject result = (JSONObject) args[1];
            if (result != null) {
                String channelId = result.optString("id");
                // Only the answer whose sequence number is still the one recorded for this stream
                // may proceed. A newer subscribe for the same stream replaces the entry, so an
                // older answer releases the channel the server just created and fails its own
                // callback instead of binding.
                if (client.subscribeSeqMap.get(stream.id()) != seq) {
                    client.unsubscribeChannel(channelId, null);
                    client.failCallback(callback, new OwtError("subscribe signal cancelled."));
                    return;
                }
                try {
                    ValueOptional channelEventTracker = client.eventTracker.getChannelEventTracker(stream.id());
                    ConferencePeerConnectionChannel2 channel = client.createChannel(channelId, enableAudio, enableVideo,
                            channelEventTracker, false, true);
                    PeerStreamListener listener = client.peerStreamListener;
                    if (listener != null) {
                        listener.onChannelCreated(channel, stream);
                    }
                    if (callback != null) {
                        // The callback is keyed by the channel id from the answer, the same key
                        // onChannelFailed looks up. This is what lets a later channel failure
                        // reach this subscriber.
                        client.subscribeCallbacks.put(result.getString("id"), callback);
                    }
                    OwtMonitor monitor = client.owtMonitor;
                    if (monitor != null) {
                        monitor.getSubscribeTracker().onSubscribed(stream, channelId);
                    }
                    // The setup-success event is recorded only when a channel tracker exists for
                    // this stream.
                    channelEventTracker.ifPresent((Consumer2<ChannelEventTracker>) tracker -> tracker.track(new OnSetupChannelSuccessEvent(channelId)));
                    if (channel != null) {
                        // When simultaneous interpretation is supported, an interpretation stream
                        // never uses mixed audio mode, even if the room does.
                        if (client.mcsConfigHelper.getAudioTransportConfig().isSupportSimultaneousInterpretation()) {
                            channel.setMixedAudioMode(client.isMixedAudioMode() && !isInterpretation);
                        } else {
                            channel.setMixedAudioMode(client.isMixedAudioMode());
                        }
                        // SFU failover SSRC handling follows the audio transport config for every
                        // subscribed channel.
                        channel.setFixSfuFailoverSsrc(client.mcsConfigHelper.getAudioTransportConfig().isFixSfuFailoverSsrc());
                        // Mixed channels get the room's mix config and are listed once. The
                        // contains check keeps a repeated subscribe from adding the same channel
                        // twice.
                        if (client.conferenceInfo != null && client.isMixedAudioMode() && stream.isMixed()) {
                            channel.setMixConfig(client.conferenceInfo.mixConfig);
                            if (!client.mixedChannels.contains(channel)) {
                                client.mixedChannels.add(channel);
                            }
                        }
                        // Binding comes last, after audio mode, SSRC handling and mix config are
                        // set on the channel.
                        channel.bindRemoteStream(stream, options);
                    }
                } catch (JSONException e) {
                    CheckCondition.DCHECK(e);
                }
            }
        } else {
            // On failure the second ack argument is a JSON string whose "message" field is itself
            // a JSON string. Only a "Reason" of "RoomBusy" yields a retry delay. Any parse failure
            // or other reason falls through to the plain error below.
            int retryDefer;
            try {
                String message = new JSONObject(client.getArgString(1, args)).getString("message");
                JSONObject reason = new JSONObject(message);
                if ("RoomBusy".equals(reason.getString("Reason"))) {
                    retryDefer = reason.getInt("retryDefer");
                    roomBusy = true;
                } else {
                    retryDefer = 0;
                }
            } catch (Exception e) {
                retryDefer = 0;
            }
            if (roomBusy) {
                OwtLog.w("OWT", "subscribe isRoomBusy retryTime:" + retryDefer);
                // A busy room is reported as code 1500 with the server's retryDefer as the message
                // text. For example, {"Reason":"RoomBusy","retryDefer":3000} produces
                // OwtError(1500, "3000"), so callers must parse the message to get the delay.
                client.failCallback(callback, new OwtError(1500, String.valueOf(retryDefer)));
            } else {
                client.failCallback(callback, new OwtError(client.getArgString(1, args)));
            }
        }
    }

    /**
     * Adds "autoMix": ["common"] only when the stream has audio auto-mix enabled. Otherwise the
     * options are left untouched.
     */
    public static void putAutoMix(LocalStream stream, JSONObject options) throws JSONException {
        if (stream.isAudioAutoMixEnabled()) {
            JSONArray sources = new JSONArray();
            sources.put("common");
            options.put("autoMix", sources);
        }
    }

    public static void deliverStreamRemoved(ConferenceClient client, String streamId) {
        client.handleStreamRemoved(streamId);
    }

    public static void invokeFailure(ActionCallback callback, OwtError error) {
        callback.onFailure(error);
    }

    public static void deliverStreamAdded(ConferenceClient client, JSONObject stream) {
        client.handleStreamAdded(stream);
    }

    public static void postStreamAdded(ConferenceClient client, JSONObject stream) {
        client.handleStreamAdded(stream);
    }

    public static void deliverParticipantLeft(ConferenceClient client, String participantId) {
        client.handleParticipantLeft(participantId);
    }

    public static void forwardStreamPublished(ConferenceClient client, JSONObject stream, boolean flag) {
        client.handleStreamPublished(stream, flag);
    }

    public static void relayStreamPublished(ConferenceClient client, JSONObject stream, boolean flag) {
        client.handleStreamPublished(stream, flag);
    }

    public static void applyParticipantJoined(ConferenceClient client, JSONObject participant) {
        client.handleParticipantJoined(participant);
    }

    /**
     * The channel is closed on the calling thread. The pending callbacks are failed later on the
     * work executor with code 0.
     */
    private void onChannelFailed(String channelId, String error, boolean recoverable) {
        ConferencePeerConnectionChannel2 channel = channels.get(channelId);
        if (channel != null) {
            closeChannel(channel);
        }
        ConferenceClient client = this;
        workExecutor.execute(() -> {
            // Each callback is removed right after it fails, so a second failure report for the
            // same channel id does not call it again.
            if (client.publishCallbacks.containsKey(channelId)) {
                client.failCallback(client.publishCallbacks.get(channelId), new OwtError(0, error));
                client.publishCallbacks.remove(channelId);
            }
            if (client.subscribeCallbacks.containsKey(channelId)) {
                client.failCallback(client.subscribeCallbacks.get(channelId), new OwtError(0, error));
                client.subscribeCallbacks.remove(channelId);
            }
        });
    }

    public static void dispatchUnpublish(ConferenceClient client, String publicationId, ActionCallback callback) {
        client.unpublishInternal(publicationId, callback);
    }

    public static ConferenceInfoConsistencyProtector getConsistencyProtector(ConferenceClient client) {
        return client.consistencyProtector;
    }

    public static void dispatchNotification(ConferenceClient client, RemoteStreamEntry entry) {
        client.processNotification(entry);
    }

    public static void dispatchMcsEvent(ConferenceClient client, McsEvent event) {
        client.handleMcsEvent(event);
    }

    public static ClientEventHandler getEventHandler(ConferenceClient client) {
        return client.eventHandler;
    }

    public static ConferenceHelper getConferenceHelper(ConferenceClient client) {
        return client.conferenceHelper;
    }

    public static void dispatchSubscribed(ConferenceClient client, String channelId, SubscriptionResult result) {
        client.handleSubscribed(channelId, result);
    }

    public static void routeParticipantJoined(ConferenceClient client, JSONObject participant) {
        client.handleParticipantJoined(participant);
    }

    public static void dispatchConferenceReady(ConferenceClient client) {
        client.onConferenceReady();
    }
}
