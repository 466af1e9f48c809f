/*
 * Runs the client side of a conference in which each publication and each subscription gets its
 * own peer connection channel. The client joins a room over a signaling channel, mirrors the
 * room's participants and streams in a ConferenceInfo, and keeps one channel per server id in
 * channels and channelList. Server events arrive through the listener callbacks. While the room
 * info still arrives in pieces they are queued; once the consistency protector exists they go
 * through it, and it runs addParticipant, addStream, handleStreamUpdate and the removal handlers
 * on the single work executor. Publish and subscribe send a request, create the channel keyed by
 * the server id when the ack arrives, and complete their callback when the server reports that
 * channel ready. connect must come first, and leave, a disconnect or a server-side deletion tears
 * down the channels, signaling and tracking.
 */
package owt.conference;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import java.io.File;
import java.lang.ref.WeakReference;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.mozi.AudioTransportConfig;
import org.webrtc.mozi.CallSessionFileRotatingLogSink;
import org.webrtc.mozi.CompositorVideoSource;
import org.webrtc.mozi.DataChannel;
import org.webrtc.mozi.DsSession;
import org.webrtc.mozi.IceCandidate;
import org.webrtc.mozi.Logging;
import org.webrtc.mozi.McsConfig;
import org.webrtc.mozi.McsConfigHelper;
import org.webrtc.mozi.McsEvent;
import org.webrtc.mozi.McsStatsObserver;
import org.webrtc.mozi.PeerConnection;
import org.webrtc.mozi.ProxyInfo;
import org.webrtc.mozi.RTCStats;
import org.webrtc.mozi.RTCStatsReport;
import org.webrtc.mozi.SessionDescription;
import org.webrtc.mozi.SimulcastConfig;
import org.webrtc.mozi.StatsConfig;
import org.webrtc.mozi.StatsInfo;
import org.webrtc.mozi.StreamCompositorHelper;
import org.webrtc.mozi.WebRTCStatistics;
import org.webrtc.mozi.WebrtcGrayConfig;
import org.webrtc.mozi.WindowRotationContextHelper;
import owt.base.ActionCallback;
import owt.base.ActionCallbackUtil;
import owt.base.Audio3AConfig;
import owt.base.AudioDeviceCtl;
import owt.base.AudioProcessingCtl;
import owt.base.CheckCondition;
import owt.base.LocalStream;
import owt.base.McsCode;
import owt.base.McsConfigUtils;
import owt.base.MediaConstraints;
import owt.base.OWTContext;
import owt.base.OwtClientConfig;
import owt.base.OwtError;
import owt.base.OwtSessionConfig.GrayKey;
import owt.base.OwtSessionConfig;
import owt.base.PCFactoryProxy;
import owt.base.PeerConnectionChannel;
import owt.base.RemoteStream;
import owt.base.Stream;
import owt.base.VideoCapturer;
import owt.base.api.IAudioDeviceCtl;
import owt.base.api.IAudioProcessCtl;
import owt.base.api.IFileRotatingLogSink;
import owt.base.api.ILocalStream;
import owt.base.api.IPeerConnectionChannel;
import owt.base.api.IStream;
import owt.base.cache.IOwtCachePoolCtl;
import owt.base.cache.OwtCachePoolCtl;
import owt.base.log.FileRotatingLogSinkWrap;
import owt.base.log.OwtLog;
import owt.base.log.WebrtcLogSystem;
import owt.base.statistics.ChannelEventInterceptor;
import owt.base.statistics.ChannelEventTracker;
import owt.base.statistics.EndToEndDelayStats;
import owt.base.statistics.LogItem;
import owt.base.statistics.events.BaseTrackingEvent;
import owt.base.statistics.events.CommonErrorEvent;
import owt.base.statistics.events.OnChannelReadyEvent;
import owt.base.statistics.events.OnChannelStoppedEvent;
import owt.base.statistics.events.OnSetupChannelSuccessEvent;
import owt.base.statistics.events.OnStreamMuteOrUnmuteEvent;
import owt.base.thread.OwtThreadExecutor;
import owt.base.thread.ThreadHelper;
import owt.base.thread.WorkExecutor;
import owt.base.utils.CastUtil;
import owt.base.utils.CollectionUtils;
import owt.base.utils.ConvertUtil;
import owt.base.utils.OwtCheck;
import owt.base.utils.SdkStats;
import owt.base.utils.SdkStatsList;
import owt.base.utils.StringUtils;
import owt.base.utils.ThreadUtils;
import owt.base.utils.Visitor;
import owt.conference.api.ISubscription;
import owt.conference.api.OwtClientInterface;
import owt.conference.api.RenderBindParams;
import owt.conference.api.SubscriptionParams;
import owt.conference.statistics.OwtMonitor;
import owt.conference.statistics.SignQualityTrackerFactory;
import owt.conference.statistics.events.OnDestroyChannelEvent;
import owt.conference.statistics.impl.DefaultEventTrackerFactory;
import owt.conference.statistics.impl.ParticipantStateManager;
import owt.conference.utils.SignalUtils;
import unnamed.ValueConsumer;
import unnamed.AckCallback;
import unnamed.BooleanHolder;
import unnamed.Callback3;
import unnamed.ClientEventHandler;
import unnamed.CodedTrackingEvent;
import unnamed.CompositeStreamSubscribeManager;
import unnamed.ConcatFormatter;
import unnamed.ConferenceEvent;
import unnamed.ConferenceInfo;
import unnamed.ConferenceNotification;
import unnamed.ConferenceOptions;
import unnamed.ConnectionCallbacks;
import unnamed.DebugLogger;
import unnamed.DefaultClientEventHandler;
import unnamed.DefaultConferenceEventTracker;
import unnamed.EventHandler;
import unnamed.JoinSuccessEvent;
import unnamed.JoinTrackingEvent;
import unnamed.JsonWrapper2;
import unnamed.LeaveTrackingEvent;
import unnamed.ListFactory;
import unnamed.LocalStreamManager;
import unnamed.LocalStreamOperation;
import unnamed.LogFormatter;
import unnamed.LogUtils3;
import unnamed.MixedStream;
import unnamed.ParticipantJoinedEvent;
import unnamed.ParticipantLeaveEvent;
import unnamed.ParticipantsTracker;
import unnamed.PcChannelGuard;
import unnamed.PeerStreamListener;
import unnamed.Publication;
import unnamed.PublicationInfo2;
import unnamed.PublishInfo;
import unnamed.PublishOptions2;
import unnamed.RemoteStreamOperation;
import unnamed.RenderTarget;
import unnamed.RoomConnectFailedEvent;
import unnamed.RoomDisconnectedEvent;
import owt.conference.statistics.SignQualityTracker;
import unnamed.SignalingChannel;
import unnamed.StatsCollector;
import unnamed.StreamAddedEvent;
import unnamed.StreamEndedEvent;
import unnamed.StringConcat2;
import unnamed.StringConcat4;
import unnamed.StringConcatUtils;
import unnamed.StringUtils4;
import unnamed.SubscribeRequest;
import unnamed.TrackEvent;
import unnamed.ValueOptional;
import unnamed.VideoCodecMonitor;

/**
 * Acts as the sink for the signaling channel, every peer connection channel, the stats tracker and
 * the end-to-end delay stats at once. Their callbacks all land on this object, and most of them
 * are re-posted onto workExecutor before they touch shared state.
 */
public class ConferenceClient implements SignalingChannel.ConferenceEventListener,
        PeerConnectionChannel.PeerConnectionChannelObserver, McsStatsObserver,
        ChannelEventInterceptor, OwtClientInterface, EndToEndDelayStats.EndToEndDelayMsgSender,
        PeerConnectionChannel.DataChannelMessageObserver {

    /**
     * A signaling event held back while the room info is still arriving in pieces.
     * queuePendingEvent stores its type and raw message, and dealPendingSignalingEvents later
     * replays it through the matching on* handler in arrival order.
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
     * 20 * 1024 * 1024 = 20,971,520 bytes, the same maximum file size that parseToken passes when
     * it creates the rotating log sink.
     */
    public static final int MAX_LOG_FILE_SIZE = 1024 * 1024 * 20;
    /**
     * RETRY_DELAY_MS and TIMEOUT_MS hold the same 2000 ms that sendWithRetry's resend delay and
     * the logout, async and sync ack waits use as literals.
     */
    public static final long RETRY_DELAY_MS = 2000L;
    public static final long TIMEOUT_MS = 2000L;
    public static final long INTERVAL_SECONDS = 8L;
    public static final int MAX_ATTEMPTS = 10;
    public static final int MIN_ATTEMPTS = 2;
    public static final long WAIT_SECONDS = 2L;
    /**
     * Created in connect only when autoSubscribe is set and none exists yet. Every compositor path
     * checks it for null or runs only under autoSubscribe.
     */
    public StreamCompositorHelper compositorHelper;
    /**
     * Volatile because getOrCreateCompositorSource reads it outside compositorLock. The write made
     * inside the lock is then visible to later unlocked reads, so that path creates the source at
     * most once.
     */
    public volatile CompositorVideoSource compositorVideoSource;
    /**
     * The single listener that addEventListener sets. setAudioRoute and handleCompositorStream
     * hand it a camera stream to subscribe for compositing, and they register that stream with
     * compositeSubscribeManager only when the listener is non-null.
     */
    public OwtClientInterface.ClientEventListener eventObserver;
    public JsonWrapper2 jsonWrapper;
    /**
     * Set by setLegacyListener and replaced by applyParallelPublishDefaults. It is told about each
     * new publish or subscribe channel, together with its stream, right after the channel is
     * created.
     */
    public PeerStreamListener streamListener;
    /**
     * Set from setAudioRoute's p2PStatus argument. When true, the compositor gets the publisher's
     * camera stream as the mask for its screencast; when false, the mask id passed is "".
     */
    public boolean compositorEnabled;
    /**
     * Non-null only when the end-to-end delay config was enabled at connect. Every channel created
     * afterwards receives it, and leave removes it from webRtcStatistics.
     */
    public EndToEndDelayStats endToEndDelayStats;
    public IAudioProcessCtl audioProcessCtl;
    public IAudioDeviceCtl audioDeviceCtl;
    public IOwtCachePoolCtl cachePoolCtl;
    /**
     * Read and cleared under stateLock in handleRoomConnected. When it is true, the newly built
     * protector starts signaling at once.
     */
    public boolean pendingConsistencyCheck;
    /**
     * Created by parseToken from the token's room and token id, but only when no sink exists yet.
     * resetRoomState disposes it 2 s after a close and zips the room's log directory.
     */
    public IFileRotatingLogSink logSink;
    public File logFile;
    public String logFileName;
    public String logZipName;
    /**
     * Created in connect only when big-conference optimization is on and the participant timeout
     * exceeds 10 s. It stays null otherwise, and each user of it checks for null.
     */
    public ParticipantsTracker bigConferenceTimer;
    /**
     * Gates the recording of ids that arrive before the consistency protector exists.
     * pendingParticipantIds and pendingStreamIds are allocated only when the big-conference
     * full-query switch is on, and every access to them sits behind a syncEnabled check.
     */
    public boolean syncEnabled;
    /**
     * Wraps the caller's connect callback. handleRoomConnected and onConnectFailed clear it, and
     * closeInternal drops it too, so one connect completes its callback at most once.
     */
    public ActionCallback<ConferenceInfo> joinCallback;
    /**
     * Set only by reset.
     */
    public boolean stopped;
    /**
     * Set by connect. closeSignalingChannel and onConnectFailed clear it after disconnecting, and
     * sendSignalingRequest sends nothing while it is null.
     */
    public SignalingChannel signalingChannel;
    /**
     * Volatile because setDataChannelObserver writes it on the work executor while
     * onDataChannelMessage reads it on whichever thread the channel reports from.
     */
    public volatile PeerConnectionChannel.DataChannelMessageObserver dataChannelObserver;
    // handle room_info pieces
    public ConferenceInfo conferenceInfo;
    /**
     * Selects between the two ack handlers in queryParticipantInfo and
     * queryParticipantInfoWithFilter. It is a separate value from the isJoined() method, which
     * connect consults and which returns false in this class.
     */
    public boolean isJoined;
    /**
     * signaling channel's consistency protector
     **/
    public ConferenceInfoConsistencyProtectorSimple consistencyProtector;
    public OwtClientInterface.StatsListener statsListener;
    /**
     * Counts the consecutive collectChannelStats rounds that showed uplink congestion. Any round
     * that misses the thresholds resets it to 0.
     */
    public int congestionCount = 0;
    /**
     * Wall-clock time at which connect started. The join success event reports the current time
     * minus this value; it holds -1 until the first connect.
     */
    public long connectStartTime = -1L;
    /**
     * Single thread for tracking work. The default tracker and each TrackEvent receive this
     * executor together with trackLock.
     */
    public final ScheduledExecutorService trackerExecutor = Executors.newSingleThreadScheduledExecutor(ThreadUtils.createThreadFactory("owt-tracker"));
    /**
     * Guards conferenceInfo and consistencyProtector where handleRoomConnected publishes them
     * together, and where getSessionId, getRoomId, getToken and getConferenceState read them.
     */
    public final Object stateLock = new Object();
    /**
     * Guards roomState; setRoomState and isRoomState both take this lock.
     */
    public final Object mediaLock = new Object();
    public final Object trackLock = new Object();
    public String activeInputStreamId = ""; // 记录当前激活的流的ID，用于区分VAD流的状态
    /**
     * Makes connect schedule the periodic log-consume, stats-collect and quality-monitor tasks
     * only on this client's first connect.
     */
    public boolean initialized = false;
    public long pollCounter = 1L;
    public long lastReportTime = 0L;
    public int retryCount = 2;
    public int retryIntervalMs = 10000;
    /**
     * Serializes creation of compositorVideoSource in getOrCreateCompositorSource.
     */
    public final Object compositorLock = new Object();
    // Track if room info is received(and handled) when signaling is not ready.
    public boolean hasPendingRoomInfo = false;
    /**
     * A plain list touched only by queuePendingEvent and dealPendingSignalingEvents. The order of
     * arrival is the order of replay.
     */
    public final List<PendingSignalingEvent> pendingSignalingEvents = new ArrayList<>();
    /**
     * Registered on a remote stream in handleCompositorStream. When that stream's subscription
     * starts, its media is detached from the compositor and the listener removes itself, so it
     * fires once per registration.
     */
    public final SubscribeInfo.SubscribeListener subscribeListener = new SubscribeInfo.SubscribeListener() {
        @Override
        public void onStart(OwtRemoteStream stream) {
            ConferenceClient.this.onDetachMediaStream(stream);
            stream.getSubscribeInfo().removeListener(ConferenceClient.this.subscribeListener);
        }
    };
    /**
     * Released and set to null by clearSubscriptions, after which getContext returns null.
     */
    public OWTContext owtContext;
    public final PCFactoryProxy pcFactory;
    public final McsConfig mcsConfig;
    public final McsConfigHelper mcsConfigHelper;
    public Context appContext;
    public final WebRTCStatistics webRtcStatistics;
    public OwtSessionConfig sessionConfig;
    /**
     * Read once from the session config. When true, each new channel gets this client as its data
     * channel message observer; otherwise it gets null.
     */
    public final boolean useDataChannelMsg;
    public SignQualityTracker signQualityTracker;
    /**
     * Supplies the work executor and checkValidWorkThread, which many handlers call to assert that
     * they run on that executor.
     */
    public OwtThreadExecutor threadExecutor;
    /**
     * Both executors it returns are the work executor. The anonymous methods read the field only
     * when called, so it does not matter that the field is assigned after the provider is built.
     */
    public PeerConnectionChannel.ExecutorServiceProvider executorProvider;
    /**
     * for handling signaling event in single thread
     */
    public final WorkExecutor workExecutor;
    /**
     * Runs consumeTrackingLogs periodically. shutdownTracking drains it once more and then shuts
     * it down.
     */
    public final ScheduledExecutorService logExecutor;
    public final ScheduledExecutorService statsExecutor;
    /**
     * Holds the rtcConfiguration that every channel is created with; it is also passed to the
     * signaling channel's connect.
     */
    public final ConferenceOptions channelFactory;
    /**
     * setObserver refuses duplicates. The list is iterated on the work executor to broadcast
     * events.
     */
    public final List<OwtClientInterface.ClientObserver> observers;
    public final List<ChannelEventInterceptor> channelInterceptors;
    /**
     * Channels keyed by the server-assigned publication or subscription id; channelList mirrors
     * it.
     */
    public final ConcurrentHashMap<String, ConferencePeerConnectionChannel2> channels;
    /**
     * Subscribe channels of mixed streams in mixed audio mode, each added at most once. Their ssrc
     * groups come from the room info.
     */
    public final List<ConferencePeerConnectionChannel2> mixedChannels;
    /**
     * Pending subscribe callbacks keyed by the server subscription id. An entry is removed when
     * its channel succeeds, fails or is cancelled.
     */
    public final ConcurrentHashMap<String, ActionCallback<MediaProcessor>> subscribeCallbacks;
    /**
     * Maps a remote stream id to the sequence of its latest subscribe request. removeRemoteStream
     * writes 0, which no request ever receives, so an ack that arrives afterwards sees a mismatch
     * and cancels itself.
     */
    public final ConcurrentHashMap<String, Long> subscribeSeqMap;
    public final ConcurrentHashMap<String, Long> publishSeqMap;
    /**
     * One counter serves both publish and subscribe sequences. incrementAndGet starts at 1, which
     * leaves 0 free to mark a cancellation.
     */
    public AtomicLong sequenceCounter;
    /**
     * Pending publish callbacks keyed by the server publication id.
     */
    public final ConcurrentHashMap<String, ActionCallback<PublicationInfo2>> publishCallbacks;
    public final ConcurrentHashMap<String, Long> streamStartTimes;
    public OwtClientInterface.RoomStates roomState;
    public StatsCollector statsTracker;
    /**
     * Maps a participant id to its display name. It is filled from the room info at join so that
     * the initial streams can be labeled with their publisher's name.
     */
    public final ConcurrentHashMap<String, String> participantNames;
    public ParticipantStateManager participantStateManager;
    public OwtMonitor owtMonitor;
    public LocalStreamManager localStreamFactory;
    public VideoCodecMonitor videoCodecMonitor;
    public ClientEventHandler eventHandler;
    public boolean screenSmallWindowOptimized;
    public CompositeStreamSubscribeManager compositeSubscribeManager;
    /**
     * Maps a participant id to that participant's source id and is filled by addParticipant.
     * addStream looks up a stream's origin here to set its source id, and the map's size also
     * feeds the uplink report throttle in dispatchMcsEvent.
     */
    public Map<String, String> mediaStats;
    public boolean largeConfInfoCheckEnabled;
    public boolean fixLargeConfInfoSync;
    public boolean flashBluetoothAdapt;
    public boolean fixBigConfFullQuery;
    // Track room info pieces.
    public List<String> pendingStreamIds;
    /**
     * Holds ids reported while the consistency protector did not exist yet.
     * addParticipantsToBeSync and addStreamsToBeSync hand these ids to the next consistency check
     * and clear the lists.
     */
    public List<String> pendingParticipantIds;
    public boolean videoDecodeFallbackSwSubDegrade;
    /**
     * Turns on compositor handling of remote screencast and camera streams, together with the
     * related cleanup when a stream is removed.
     */
    public boolean autoSubscribe;
    /**
     * Maps a local or remote stream id to the wall-clock time its publish or subscribe started.
     * Ready and stopped events report the elapsed time, or -1 when no start was recorded.
     */
    public final ConcurrentHashMap<String, Long> channelStartTimes;

    /**
     * Tracks signaling requests. onRequestStart returns an id for each request, onRequestEnd
     * closes that id when the ack arrives, and closeInternal calls close.
     */
    public ConnectionCallbacks channelManager;
    public RenderBindManager remoteStreamHandler;
    public final ScheduledExecutorService delayExecutor;

    /**
     * Maps a local stream id to the sequence of its latest publish. cancelPublish writes 0, so a
     * publish ack still in flight cancels itself.
     */
    public final ConcurrentHashMap<String, Long> pendingSeqMap;
    /**
     * Set from networkMonitorConfig.reportNqMaxParticipantNum in configureAudio. dispatchMcsEvent
     * drops uplink quality reports while mediaStats holds more entries than this value.
     */
    public int maxRetryCount = 2;
    public OwtClientInterface.ClientObserver clientObserver;
  /**
   * The media client config JSON passed to connect. configureAudio, applySoftware3A and the stats
   * tracker read it.
   */
  public JsonWrapper2 localSdpConfig;
  /**
   * Set at the end of closeInternal's task and reported by isClosed.
   */
  public boolean isReleased = false;
  /**
   * Minimum gap in ms between two forwarded uplink quality reports. configureAudio may override
   * the 10000 default.
   */
  public int nqReportMinIntervalMs = 10000;
  /**
   * Properties set through setProperty. applyParallelPublishDefaults reads publish_media_parallel
   * and cellular_strategy from here.
   */
  public Map<String, String> clientProperties = new HashMap<>();
  public boolean hasSubscribedUpdates;
  public boolean isFlashBluetooth;
  public boolean isAudioOnly;
    /**
     * Set in connect from the big-conference optimization switch, the same switch that decides
     * whether bigConferenceTimer is created.
     */
    public boolean isEncryptionEnabled;
    public boolean reconnecting = false;
    /**
     * elapsedRealtime of the last uplink quality report passed on. It starts at 0, so the first
     * report passes once the device has been up longer than the interval.
     */
    public long connectStartTime2 = 0L;
    /**
     * True from an onConnected that announces total_sub_piece > 0 until the last room info piece
     * arrives. While it is true and pieces are enabled, join, leave and stream events are queued.
     */
    public boolean queueSignalingEvents = false;
    /**
     * Holds the same channels as channels (keyed by channel.key); removeChannel keeps the two in step.
     */
    public final List<ConferencePeerConnectionChannel2> channelList;
    public String mToken;
    public int state = 0;
    public final Object trackSeqLock = new Object();
    public String mAudioVolumeInfoJsonString = "";
    /**
     * Passed to each log item's buildReport in consumeTrackingLogs.
     */
    public long encoderSequence = 1L;
    public final ConcurrentHashMap<String, Long> publishStartTime;
    public final ConcurrentHashMap<String, Long> subscribeStartTime;
    public boolean disconnected;
    public boolean disposed;

    /**
     * Builds everything that outlives a single connect: the shared factory and config from
     * owtContext, the executors, the default event tracker, the monitors and the feature switches
     * read from the session config. Nothing here touches the network; connect does that.
     */
    public ConferenceClient(Context context, OwtSessionConfig config, ConferenceOptions options, OWTContext owtContext) {
        CheckCondition.DCHECK(options);
        this.owtContext = owtContext;
        pcFactory = owtContext.getPCFactoryProxy();
        mcsConfig = owtContext.getMcsConfig();
        mcsConfigHelper = owtContext.getMcsConfigHelper();
        appContext = context;
        webRtcStatistics = new WebRTCStatistics(mcsConfigHelper.getNativeMcsConfig());
        // A null config is replaced by a default OwtSessionConfig, so sessionConfig is never null
        // after construction.
        if (config == null) {
            config = new OwtSessionConfig();
        }
        sessionConfig = config;
        useDataChannelMsg = config.getProperty(OwtSessionConfig.GrayKey.OPT_DATA_CHANNEL_MESSAGE);
        channelManager = SignQualityTrackerFactory.create(this);
        // The thread executor is created before the provider, so the provider's methods can return
        // its work executor once the field below is assigned.
        OwtThreadExecutor executor = threadExecutor = new OwtThreadExecutor(getSessionConfig()
                .getProperty(OwtSessionConfig.GrayKey.CHECK_OWT_THREAD));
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
        delayExecutor = Executors.newSingleThreadScheduledExecutor(ThreadUtils.createThreadFactory("owt-delay"));
        OwtClientConfig clientConfig = OwtClientConfig.get();
        OwtLog.i("ConferenceClient", "isMediaProxyEnabled:" + clientConfig.isMediaProxyEnabled());
        // The proxy is applied to the media client config only when it is enabled and valid;
        // otherwise the config stays as it is.
        if (clientConfig.isMediaProxyEnabled()) {
            ProxyInfo proxyInfo = clientConfig.getProxyInfo();
            if (proxyInfo != null && proxyInfo.isValid()) {
                OwtLog.i("ConferenceClient",
                        "updateProxyInfo type:" + proxyInfo.getType() + ", addr:" + proxyInfo.getAddress() + ", port:"
                        + proxyInfo.getPort());
                mcsConfig.updateProxyInfo(proxyInfo);
            }
        }
        channelFactory = options;
        if (options != null) {
            OwtSessionConfig currentConfig = sessionConfig;
            if (currentConfig != null) {
                PeerConnection.RTCConfiguration rtcConfiguration = options.rtcConfiguration;
                if (rtcConfiguration != null) {
                    // IPv6 is disabled for every channel unless the session config says the media
                    // client supports it.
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
        channelStartTimes = new ConcurrentHashMap<>();
        pendingSeqMap = new ConcurrentHashMap<>();
        publishStartTime = new ConcurrentHashMap<>();
        subscribeStartTime = new ConcurrentHashMap<>();
        channelList = ListFactory.newList();
        // A new client starts in DISCONNECTED, the only state that connect accepts.
        roomState = OwtClientInterface.RoomStates.DISCONNECTED;
        new DefaultEventTrackerFactory();
        OwtSessionConfig trackerConfig = sessionConfig;
        McsConfigHelper trackerConfigHelper = pcFactory.getMcsConfigHelper();
        // The default tracker receives the tracker thread, trackLock and the session config. The
        // client then registers itself as the tracker's event interceptor and stats observer.
        DefaultConferenceEventTracker defaultTracker = new DefaultConferenceEventTracker(trackerExecutor, trackLock,
                trackerConfig, false, trackerConfigHelper);
        statsTracker = defaultTracker;
        defaultTracker.addEventInterceptor(this);
        statsTracker.addStatsObserver(this);
        participantNames = new ConcurrentHashMap<>();
        (participantStateManager = new ParticipantStateManager()).setObserver(this);
        owtMonitor = new OwtMonitor();
        localStreamFactory = new LocalStreamManager(getSessionConfig(), pcFactory.getMediaStreamFactory());
        // The codec monitor listens twice, once as a client observer and once as a channel event
        // interceptor.
        setObserver(videoCodecMonitor = new VideoCodecMonitor(this));
        addEventInterceptor(videoCodecMonitor);
        eventHandler = new DefaultClientEventHandler(this);
        // The composite subscribe manager exists only with the small-window screen option. The
        // code that uses it in setAudioRoute and onDetachMediaStream runs only on autoSubscribe
        // paths.
        if (screenSmallWindowOptimized = sessionConfig.getProperty(OwtSessionConfig.GrayKey.OPT_SCREEN_SMALL_WINDOW)) {
            compositeSubscribeManager = new CompositeStreamSubscribeManager(this);
        }
        mediaStats = new HashMap<>();
        largeConfInfoCheckEnabled = sessionConfig.getProperty(OwtSessionConfig.GrayKey.ENABLE_LARGE_CONF_INFO_CHECK);
        fixLargeConfInfoSync = sessionConfig.getProperty(OwtSessionConfig.GrayKey.FIX_LARGE_CONF_INFO_SYNC);
        flashBluetoothAdapt = sessionConfig.getProperty(OwtSessionConfig.GrayKey.OPT_FLASH_BLUETOOTH_ADAPT);
        // The pending id lists are allocated only when this session switch is on.
        if (fixBigConfFullQuery = sessionConfig.getProperty(OwtSessionConfig.GrayKey.FIX_BIG_CONF_FULL_QUERY_ISSUE)) {
            pendingStreamIds = ListFactory.newList();
            pendingParticipantIds = ListFactory.newList();
        }
        // A process-wide static switch, so the session config of the last client constructed
        // decides its value.
        WebrtcGrayConfig.sEnableCameraVideoFrameMonitor = sessionConfig.getProperty(OwtSessionConfig.GrayKey.ENABLE_CAMERA_VIDEO_FRAME_MONITOR);
        videoDecodeFallbackSwSubDegrade = sessionConfig.getProperty(OwtSessionConfig.GrayKey.ENABLE_VIDEO_DECODE_FALLBACK_SW_SUB_DEGRADE);
    }

    /**
     * Stores the sink on the client and returns it, so a caller can chain the assignment.
     */
    public static IFileRotatingLogSink setLogSink(ConferenceClient client, IFileRotatingLogSink logSink) {
        client.logSink = logSink;
        return logSink;
    }

    /**
     * Like the other one-line static helpers below, this only forwards to the instance method, for
     * use where a static reference is needed.
     */
    public static void forwardParticipantJoined(ConferenceClient client, JSONObject participant) {
        client.addParticipant(participant);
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
        client.addStream(stream);
    }

    public static void updateRoomState(ConferenceClient client, OwtClientInterface.RoomStates states) {
        client.setRoomState(states);
    }

    public static void relayStreamAdded(ConferenceClient client, JSONObject stream) {
        client.addStream(stream);
    }

    public static void reportEvent(ConferenceClient client, BaseTrackingEvent event) {
        client.statsTracker.track(event);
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

    /**
     * Releases only the local streams and the audio device control, through releaseResources.
     */
    public static void runCleanup(ConferenceClient client) {
        client.releaseResources();
    }

    public static void invokeAck(AckCallback ack, Object[] args) {
        ack.call(args);
    }

    public static void runFlushPendingEvents(ConferenceClient client) {
        client.dealPendingSignalingEvents();
    }

    /**
     * The timeout argument is passed on as sendWithRetry's retry count.
     */
    public static void sendWithTimeout(ConferenceClient client, String type, JSONObject message, AckCallback ack,
            long timeout) {
        client.sendWithRetry(type, message, ack, timeout);
    }

    public static void forwardParticipantLeft(ConferenceClient client, String participantId) {
        client.handleParticipantLeft(participantId);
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
        client.handleStreamUpdate(streamId, update);
    }

    public static ParticipantsTracker getParticipantsTracker(ConferenceClient client) {
        return client.bigConferenceTimer;
    }

    public static void relayParticipantJoined(ConferenceClient client, JSONObject participant) {
        client.addParticipant(participant);
    }

    /**
     * Goes straight to closeInternal, skipping leave2's logout and tracking steps.
     */
    public static void dispatchLeave(ConferenceClient client, String reason) {
        client.closeInternal(reason);
    }

    /**
     * Runs on the work executor after onConnected. It builds ConferenceInfo from the join
     * response, wires a consistency protector to this client's add and remove handlers, seeds
     * participant names and states, reports the join and completes joinCallback. A JSONException
     * while parsing fails joinCallback instead, and joinCallback is cleared at the end in every
     * case.
     */
    public static void handleRoomConnected(ConferenceClient client, JSONObject roomInfo) {
        try {
            // When no join is pending, for example because a failed connect already cleared the
            // callback, the room info is ignored.
            if (client.joinCallback != null) {
                ConferenceInfo info = new ConferenceInfo(roomInfo, true, client.largeConfInfoCheckEnabled,
                        client.fixLargeConfInfoSync, client.syncEnabled, client.screenSmallWindowOptimized,
                        client.flashBluetoothAdapt, client.mcsConfigHelper);
                OwtLog.i("OWT", "onRoomConnected selfPid:" + info.getSelfId());
                client.participantStateManager.setSelfId(info.getSelfId());
                // The protector receives this client's send method, one lambda per add, update and
                // remove handler, and the two id providers it checks against. It runs these
                // handlers on the work executor as the events it accepts require.
                ConferenceInfoConsistencyProtectorSimple protector = new ConferenceInfoConsistencyProtectorSimple(info,
                        (type, message, callback) -> client.asyncSendSignalMessage(type, message, callback),
                        participant -> client.addParticipant(participant),
                        participantId -> client.handleParticipantLeft(participantId),
                        stream -> client.addStream(stream),
                        (streamId, update) -> client.handleStreamUpdate(streamId, update),
                        streamId -> client.handleStreamRemoved(streamId), () -> client.getParticipantIds(),
                        () -> client.getStreamIds(), client.getSessionConfig(), client.workExecutor);
                protector.setErrorCallback(new ConsistencyProtectorCallback(client));
                // The info and the protector are published together under stateLock, so readers
                // never see one without the other.
                synchronized (client.stateLock) {
                    client.conferenceInfo = info;
                    client.consistencyProtector = protector;
                    // A check requested before the room info arrived runs now.
                    if (client.pendingConsistencyCheck) {
                        protector.startSignaling();
                        client.pendingConsistencyCheck = false;
                    }
                }
                // Names are recorded first so that the stream loop below can label each stream
                // with its publisher's name, looked up by the stream's origin.
                for (ConferenceEvent participant : info.getParticipants()) {
                    client.participantNames.put(participant.id, participant.name);
                    client.participantStateManager.addParticipant(participant);
                }
                for (OwtRemoteStream stream : info.getStreams()) {
                    String publisherName = client.participantNames.get(stream.origin());
                    if (publisherName != null) {
                        stream.setPublisherName(publisherName);
                    }
                }
                client.statsTracker.setMixedAudioMode(client.isMixedAudioMode());
                boolean enableLinkClient = client.mcsConfigHelper.getSignalConfig().enableLinkClient();
                // The network type is reported only when common stats are enabled; otherwise it is
                // "unknown".
                String networkType = client.mcsConfigHelper.getSdkConfig().isEnableCommonStats()
                        ? client.signalingChannel.getNetworkType() : "unknown";
                // Join latency is the wall time since connect started: a start at 1,000 ms and a
                // connection at 1,850 ms give 850.
                client.statsTracker.track(new JoinSuccessEvent(info, System.currentTimeMillis() - client.connectStartTime,
                        enableLinkClient, networkType));
                client.joinCallback.onSuccess(info);
            }
        } catch (JSONException e) {
            // failCallback2 reads the callback now, before joinCallback is cleared below, and
            // posts the failure, so the failure still reaches that callback.
            client.statsTracker.track(new CommonErrorEvent("error", "connect", "0", "room_connect_exception"));
            client.failCallback2(client.joinCallback, new OwtError(e.getMessage()));
        }
        client.joinCallback = null;
    }

    public static void relayParticipantLeft(ConferenceClient client, String participantId) {
        client.handleParticipantLeft(participantId);
    }

    public static void relayStreamRemoved(ConferenceClient client, String streamId) {
        client.handleStreamRemoved(streamId);
    }

    public static void notifyObservers(ConferenceClient client, String first, String second, String third) {
        for (OwtClientInterface.ClientObserver observer : client.observers) {
        }
    }

    public static ConferencePeerConnectionChannel2 getChannelById(ConferenceClient client, String channelId) {
        return client.getChannelById(channelId);
    }

    public static void deliverParticipantJoined(ConferenceClient client, JSONObject participant) {
        client.addParticipant(participant);
    }

    public static void dispatchSubscribe(ConferenceClient client, OwtRemoteStream stream, SubscribeOptions options,
            ActionCallback callback) {
        client.doSubscribe(stream, options, callback);
    }

    public static void postParticipantJoined(ConferenceClient client, JSONObject participant) {
        client.addParticipant(participant);
    }

    public static void replayParticipantJoined(ConferenceClient client, JSONObject participant) {
        client.addParticipant(participant);
    }

    public static void dispatchSignalingRequest(ConferenceClient client, String type, JSONObject message,
            ActionCallback callback) {
        client.asyncSendSignalMessage(type, message, callback);
    }

    /**
     * Handles the server's answer to a subscribe request: sets up the channel on success,
     * or reports a RoomBusy retry delay or the error on failure.
     */
    public static void handleSubscribeAck(ConferenceClient client, OwtRemoteStream stream, Long seq,
            ActionCallback callback, boolean enableAudio, boolean enableVideo, boolean isInterpretation,
            SubscribeOptions options, Object[] args) {
        // Runs on the work executor, because sendSignal posts acks there. args[0] is the status
        // and args[1] holds the result object or the error text.
        boolean roomBusy = false;
        if (client.callSignal(0, args).equals("ok")) {
            JSONObject result = (JSONObject) args[1];
            if (result != null) {
                String channelId = result.optString("id");
                // The sequence stored by doSubscribe must still match. A newer subscribe of the
                // same stream, or a removeRemoteStream that stores 0, makes this ack stale, so the
                // server-side subscription is torn down and the callback fails.
                if (client.subscribeSeqMap.get(stream.id()) != seq) {
                    client.unsubscribeStream(channelId, null);
                    client.failCallback2(callback, new OwtError("subscribe signal cancelled."));
                    return;
                }
                try {
                    // The two flags passed through from doSubscribe become createChannel's
                    // autoPlay and pooled arguments. publishing is false and autoSub is true, so a
                    // channel is created unless one already exists for the id.
                    ValueOptional channelEventTracker = client.statsTracker.getChannelEventTracker(stream.id());
                    ConferencePeerConnectionChannel2 channel = client.createChannel(channelId, enableAudio, enableVideo,
                            channelEventTracker, false, true);
                    PeerStreamListener listener = client.streamListener;
                    if (listener != null) {
                        listener.onStreamAvailable(channel, stream);
                    }
                    if (callback != null) {
                        // Keyed by the server subscription id, so the later ready, error or
                        // failure report carrying that id finds this callback.
                        client.subscribeCallbacks.put(result.getString("id"), callback);
                    }
                    OwtMonitor monitor = client.owtMonitor;
                    if (monitor != null) {
                        monitor.getMediaStats().onSubscribe(stream);
                    }
                    channelEventTracker.ifPresent((ValueConsumer<ChannelEventTracker>) tracker -> tracker.track(new OnSetupChannelSuccessEvent(channelId)));
                    if (channel != null) {
                        channel.interpretation = isInterpretation;
                        // When simultaneous interpretation is supported, an interpretation channel
                        // is kept out of mixed audio mode while the other channels follow the
                        // room's mode.
                        if (client.mcsConfigHelper.getAudioTransportConfig().isSupportSimultaneousInterpretation()) {
                            channel.setMixedAudioMode(client.isMixedAudioMode() && !isInterpretation);
                        } else {
                            channel.setMixedAudioMode(client.isMixedAudioMode());
                        }
                        channel.setFixSfuFailoverSsrc(client.mcsConfigHelper.getAudioTransportConfig().isFixSfuFailoverSsrc());
                        // A mixed stream in mixed audio mode receives the room's per-stream ssrc
                        // groups and is added to mixedChannels once.
                        if (client.conferenceInfo != null && client.isMixedAudioMode() && stream.isMixed()) {
                            channel.setSelectiveSsrcGroups(client.conferenceInfo.ssrcMapByStream);
                            if (!client.mixedChannels.contains(channel)) {
                                client.mixedChannels.add(channel);
                            }
                        }
                        channel.subscribe(stream, options);
                    }
                } catch (JSONException e) {
                    CheckCondition.DCHECK(e);
                }
            }
        } else {
            int retryDefer;
            try {
                // The error text is JSON whose "message" field is itself JSON. For a message of
                // {"Reason":"RoomBusy","retryDefer":3000}, the callback fails with code 1500 and
                // message "3000". Any other reason, or text that does not parse, fails with the
                // raw error text.
                String message = new JSONObject(client.callSignal(1, args)).getString("message");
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
                client.failCallback2(callback, new OwtError(1500, String.valueOf(retryDefer)));
            } else {
                client.failCallback2(callback, new OwtError(client.callSignal(1, args)));
            }
        }
    }

    /**
     * Adds autoMix ["common"] to the audio options when the stream enables audio auto mix;
     * otherwise the options are left untouched.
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
        client.addStream(stream);
    }

    public static void postStreamAdded(ConferenceClient client, JSONObject stream) {
        client.addStream(stream);
    }

    public static void deliverParticipantLeft(ConferenceClient client, String participantId) {
        client.handleParticipantLeft(participantId);
    }

    public static void forwardStreamPublished(ConferenceClient client, JSONObject stream, boolean flag) {
        client.addStreamSkippingHidden(stream, flag);
    }

    public static void relayStreamPublished(ConferenceClient client, JSONObject stream, boolean flag) {
        client.addStreamSkippingHidden(stream, flag);
    }

    public static void applyParticipantJoined(ConferenceClient client, JSONObject participant) {
        client.addParticipant(participant);
    }

    /**
     * Drops the channel from both collections and disposes it at once, on the calling thread.
     * Pending callbacks for the id are failed later on the work executor with code 0 and the error
     * text. The recoverable flag is not read.
     */
    private void onChannelFailed(String channelId, String error, boolean recoverable) {
        ConferencePeerConnectionChannel2 channel = channels.get(channelId);
        if (channel != null) {
            removeChannel(channel);
        }
        ConferenceClient client = this;
        workExecutor.execute(() -> {
            if (client.publishCallbacks.containsKey(channelId)) {
                client.failCallback2(client.publishCallbacks.get(channelId), new OwtError(0, error));
                client.publishCallbacks.remove(channelId);
            }
            if (client.subscribeCallbacks.containsKey(channelId)) {
                client.failCallback2(client.subscribeCallbacks.get(channelId), new OwtError(0, error));
                client.subscribeCallbacks.remove(channelId);
            }
        });
    }

    /**
     * Told once when the consistency protector froze after an exception in its event handling; the
     * client logs it with its room state (GUESS: nothing else is known to react).
     */
    public static final class ConsistencyProtectorCallback implements owt.conference.SignalingChannel.ErrorCallback {
        public final ConferenceClient client;

        public ConsistencyProtectorCallback(ConferenceClient client) {
            this.client = client;
        }

        @Override
        public void onError(Throwable ex) {
            OwtLog.e("OWT", "conference info consistency protector frozen, room state " + client.roomState + ": " + ex);
        }
    }

    public static ConferenceInfoConsistencyProtectorSimple getConsistencyProtector(ConferenceClient client) {
        return client.consistencyProtector;
    }

    public static void dispatchMcsEvent(ConferenceClient client, McsEvent event) {
        client.dispatchMcsEvent(event);
    }

    public static ClientEventHandler getEventHandler(ConferenceClient client) {
        return client.eventHandler;
    }

    public static void routeParticipantJoined(ConferenceClient client, JSONObject participant) {
        client.addParticipant(participant);
    }

    /**
     * Runs on the signaling channel's thread. It marks the room DISCONNECTED, reports the failure
     * and stops tracking; then, on the work executor, it disconnects signaling and fails the
     * pending join.
     */
    @Override
    public void onConnectFailed(String errorMessage) {
        OwtLog.d("OWT", "Failed to connect to the conference room: " + errorMessage);

        CheckCondition.DCHECK(workExecutor);
        setRoomState(RoomStates.DISCONNECTED);

        if (owtMonitor != null) {
            owtMonitor.getRoomMonitor().onConnectFailed();
        }

        if (mcsConfigHelper.getSdkConfig().isEnableCommonStats()) {
            // Common stats expect the error as JSON: {"type":2,"message":"x"} reports type 2 and
            // "x", while a plain-text error keeps -1 and "".
            int type = -1;
            String errMsg = "";
            try {
                JSONObject join_error = new JSONObject(errorMessage);
                type = join_error.getInt("type");
                errMsg = join_error.getString("message");
            } catch (JSONException e) {
                // not a JSON error report; keep the defaults
            }
            boolean enableLinkClient = mcsConfigHelper.getSignalConfig().enableLinkClient();
            statsTracker.track(new RoomConnectFailedEvent(type, errMsg, enableLinkClient));
        }
        // shutdownTracking stops stats and shuts down the log and delay executors, so periodic
        // stats collection ends after a failed join.
        shutdownTracking(
                new CommonErrorEvent("error", "connect", "0", "room_connect_failed"));

        // Signaling is disconnected before the join callback fails. joinCallback is cleared before
        // it is failed, so a later event cannot fail or succeed it again and a connect retried from
        // its onFailure keeps its own callback.
        workExecutor.execute(() -> {
            if (signalingChannel != null) {
                disconnectSignalingChannel("onRoomConnectFailed in executor");
                signalingChannel = null;
            }
            ActionCallback<ConferenceInfo> failedJoin = joinCallback;
            joinCallback = null;
            failCallback2(failedJoin, SignalUtils.toOwtError(errorMessage));
        });

    }

    /**
     * With room info pieces enabled, the shared compositor source is created through the locked
     * helper; otherwise it is created here without the lock. In both cases every composite local
     * stream wraps the same source once it exists.
     */
    @Override
    public ILocalStream getLocalStream() {
        OwtLog.i("ConferenceClient", "createCompositeLocalStream");

        if (mcsConfigHelper.getSdkConfig().isEnableRoomInfoPieces()) {
            CompositorVideoSource source = getOrCreateCompositorSource();
            return localStreamFactory.createStream(source);
        } else if (compositorVideoSource == null) {
            compositorVideoSource = CompositorVideoSource.create(compositorHelper);
        }

        return localStreamFactory.createStream(compositorVideoSource);
    }

    /**
     * Removes a participant by id from the room info, the state manager and mediaStats, and
     * reports the leave. On the list path the loop stops right after the removal, so iteration
     * never continues over the changed list. disposeStream decides whether the removed participant
     * object is disposed.
     */
    public final void removeRemoteStreamState(String id, boolean disposeStream) {
        if (conferenceInfo != null) {
            if (!conferenceInfo.fixDuplicate) {
                for (ConferenceEvent p : conferenceInfo.participants) {
                    if (p.id.equals(id)) {
                        conferenceInfo.participants.remove(p);
                        if (disposeStream) {
                            p.dispose();
                        }
                        break;
                    }
                }
            } else {
                ConferenceEvent p = conferenceInfo.removeParticipant(id);
                if (p != null && disposeStream) {
                    p.dispose();
                }
            }
        }
        // These steps run even when conferenceInfo is null or the id is unknown, so the leave is
        // always reported.
        participantStateManager.removeParticipant(id);
        statsTracker.track(new ParticipantLeaveEvent(id));
        mediaStats.remove(id);
    }

    /**
     * Handles a "ready" status for a channel id on the work executor. It reports the channel-ready
     * latency, completes a pending publish, then tries to complete a pending subscribe.
     */
    public final void cleanupStream(String key) {
        CheckCondition.DCHECK(workExecutor);
        workExecutor.execute(() -> {
            reportChannelReady(key);
            if (publishCallbacks.containsKey(key)) {
                notifyPublishSuccess(key);
            }
            notifySubscribeReady(key);
        });

    }

    /**
     * Relays a live heartbeat to every observer on the work executor.
     */
    @Override
    public void onSignalHeartbeatAlive() {
        OwtLog.i("OWT", "onRoomHeartbeatAlive.");
        CheckCondition.DCHECK(workExecutor);
        workExecutor.execute(() -> {
            for (OwtClientInterface.ClientObserver observer : observers) {
                observer.onSignalHeartbeatAlive();
            }
        });
    }

    /**
     * Has three outcomes: the event is queued while room info pieces are pending, handed to the
     * consistency protector, or, before the protector exists, only recorded as pending room info
     * and, with sync enabled, as an id to check.
     */
    @Override
    public void onUserJoined(final JSONObject message) throws JSONException {
        CheckCondition.DCHECK(workExecutor);
        if (mcsConfigHelper.getSdkConfig().isEnableRoomInfoPieces()
                && queuePendingEvent(PendingSignalingEventType.USER_JOIN, message)) {
            return;
        }

        if (consistencyProtector != null) {
            final JSONObject userInfo = message.getJSONObject("data");
            // addParticipant runs through the protector, which receives the raw message along with
            // the operation name.
            workExecutor.execute(() -> consistencyProtector.sendMessageWithAck(() -> addParticipant(userInfo),
                    "doAddParticipant", message));
        } else {
            hasPendingRoomInfo = true;
            if (syncEnabled) {
                String id = message.getJSONObject("data").getString("id");
                // Each id is stored once, so a repeated join of the same id adds nothing.
                if (!pendingParticipantIds.contains(id)) {
                    pendingParticipantIds.add(id);
                }
            }
        }
    }

    /**
     * Drops a stream from the room info and ends it; with autoSubscribe it also releases the
     * stream and detaches it from the compositor. With audio selective the stream's audio channel
     * is reported stopped. The stream-ended event is tracked even when no room info exists.
     */
    public final void handleStreamRemoved(final String streamId) {
        if (conferenceInfo != null) {
            boolean audioFlag = false;

            if (!conferenceInfo.fixDuplicate) {
                for (OwtRemoteStream stream : conferenceInfo.streams) {
                    if (stream.id().equals(streamId)) {
                        audioFlag = stream.hasAudioFormat();

                        // The loop breaks right after remove, so the list is not iterated again
                        // after the change.
                        conferenceInfo.streams.remove(stream);

                        // With link client enabled, the cursor channel for the stream's origin is
                        // stopped; stopCursorChannel ignores anything that is not a screencast.
                        if (mcsConfigHelper.getSignalConfig().enableLinkClient()) {
                            stopCursorChannel(stream.origin(), stream.getStreamSourceInfo().videoSourceInfo);
                        }

                        stream.endStream();

                        if (autoSubscribe) {
                            stream.release();
                            onDetachMediaStream(stream);
                        }

                        break;
                    }
                }
            } else {

                OwtRemoteStream stream = conferenceInfo.removeStream(streamId);
                if (stream != null) {
                    audioFlag = stream.hasAudioFormat();
                    if (mcsConfigHelper.getSignalConfig().enableLinkClient()) {
                        stopCursorChannel(stream.origin(), stream.getStreamSourceInfo().videoSourceInfo);
                    }
                    stream.endStream();
                    if (autoSubscribe) {
                        stream.release();
                        onDetachMediaStream(stream);
                    }
                }
            }

            // audioFlag is set only when the stream was found and carried audio. Duration example:
            // a start at 5,000 ms and a removal at 65,000 ms give 60,000; a missing start gives
            // -1.
            if (isExtLossRateSupported() && audioFlag) {
                OwtLog.w("OWT",
                        "Deregister sfu audio channelstatistics for unsubscribed stream.");
                Long startTime = channelStartTimes.get(streamId);
                long time = startTime == null ? -1L : System.currentTimeMillis() - startTime;
                statsTracker.getChannelEventTracker(audioTrackId2(streamId))
                        .ifPresent(tracker -> tracker.track(new OnChannelStoppedEvent(time)));
            }

            // If the removed stream was the active speaker input, the VAD stream is marked
            // inactive.
            if (activeInputStreamId.equals(streamId)
                    && sessionConfig.getProperty(OwtSessionConfig.GrayKey.REFINE_VAD_STATS)) {
                updateVadStreamStatus(false);
            }
        }

        statsTracker.track(new StreamEndedEvent(streamId));

    }

    /** The server tells a stream failed: its pending publish or subscribe fails (the status "error" form). GUESS. */
    @Override
    public void onStreamError(JSONObject stream) throws JSONException {
        failPendingAction(stream.getString("id"), stream.optString("data", "stream error"));
    }

    /**
     * A publish callback for the id takes precedence; otherwise the subscribe callback is failed.
     * failCallback2 ignores a null callback, so an unknown id only records an error event.
     */
    public final void failPendingAction(String streamId, String errorMessage) {
        CheckCondition.DCHECK(workExecutor);
        workExecutor.execute(() -> {
            if (publishCallbacks.containsKey(streamId)) {
                failCallback2(publishCallbacks.get(streamId), new OwtError(errorMessage));
                statsTracker.track(new CommonErrorEvent("error", "publish",
                        "0", StringConcat4.concat(streamId, ":", errorMessage)));
                publishCallbacks.remove(streamId);
            } else {
                failCallback2(subscribeCallbacks.get(streamId), new OwtError(errorMessage));
                statsTracker.track(new CommonErrorEvent("error", "subscribe", "0",
                        StringConcat4.concat(streamId, ":", errorMessage)));
                subscribeCallbacks.remove(streamId);
            }
        });
    }

    @Override
    public void setPreferredCodecs(final List<String> preferredVideoCodecs) {
        runOnHandler(new Runnable() {
            @Override
            public void run() {
                queryParticipantInfo(preferredVideoCodecs);
            }
        });
    }

    /**
     * Created on the first call and returned on every later one.
     */
    @Override
    public IOwtCachePoolCtl getCachePoolCtl() {
        if (cachePoolCtl == null) {
            cachePoolCtl = new OwtCachePoolCtl();
        }
        return cachePoolCtl;
    }

    /**
     * Applies one "field" update from the server to a stream: an audio or video status, a full "."
     * replacement, a mixed layout, or the active speaker input. It must run on the work executor,
     * and a malformed message is dropped by the JSONException catch.
     */
    public void handleStreamUpdate(final String streamId, final JSONObject msg) {
        try {
            threadExecutor.checkValidWorkThread();
            String sub = msg.getString("field");
            switch (sub) {
                case "audio.status":
                case "video.status": {
                    final MediaConstraints.TrackKind trackKind;
                    if (sub.equals("audio.status")) {
                        trackKind = MediaConstraints.TrackKind.AUDIO;
                    } else {
                        trackKind = MediaConstraints.TrackKind.VIDEO;
                    }

                    // Only the value "active" counts as active; any other value counts as
                    // inactive.
                    final boolean status = msg.getString("value").equals("active");
                    for (ConferencePeerConnectionChannel2 pc : channels.values()) {
                        // A channel matches when its stream has this id, or when its key, the
                        // server id, equals it.
                        if ((pc.stream != null && pc.stream.id().equals(streamId)) || pc.key.equals(streamId)) {
                            // A publish channel reports through its publication sink and a
                            // subscribe channel through its media processor.
                            if (pc.streamSink != null) {
                                pc.streamSink.updateTrackStatus(trackKind, status);
                            } else if (pc.mediaProcessor != null) {
                                pc.mediaProcessor.updateTrackStatus(trackKind, status);
                            }

                            String ssrc;
                            if (sub.equals("audio.status")) {
                                ssrc = pc.audioMainSsrc;
                            } else {
                                ssrc = pc.videoMainSsrc;
                            }
                            OwtLog.i("ConferenceClient", "doUpdateStream video/audio status:" + streamId + ", ssrc:" + ssrc
                                    + ", active:" + status + ", " + trackKind);
                            statsTracker
                                    .track(new OnStreamMuteOrUnmuteEvent(streamId, ssrc, trackKind, status == false));

                            // A "ver" in the message sets the version of the matching room stream.
                            if (msg.has("ver")) {
                                long ver = msg.getLong("ver");
                                for (OwtRemoteStream rs : conferenceInfo.getStreams()) {
                                    if (rs.id().equals(streamId)) {
                                        rs.setVersion(ver);
                                    }
                                }
                            }
                        }
                    }

                    // When REFINE_VAD_STATS is on, a status change of the current active input
                    // stream also updates the VAD stream's status.
                    if (activeInputStreamId.equals(streamId)
                            && sessionConfig.getProperty(OwtSessionConfig.GrayKey.REFINE_VAD_STATS)) {
                        updateVadStreamStatus(status);
                    }

                    // The room's copy of the stream stores the status and notifies its listeners
                    // even when no channel matched.
                    for (OwtRemoteStream rs : conferenceInfo.getStreams()) {
                        if (rs.id().equals(streamId)) {
                            rs.setTrackStatus(trackKind, status);
                            rs.notifyTrackActive(trackKind, status);
                        }
                    }

                    break;
                }
                // A "." field replaces the stream's info with "value". shouldRenderStream is
                // passed along so the stream knows whether it counts as renderable.
                case ".": {
                    if (conferenceInfo != null) {
                        for (OwtRemoteStream stream : conferenceInfo.streams) {
                            if (stream.id().equals(streamId)) {
                                JSONObject updateInfo = msg.getJSONObject("value");
                                stream.updateStreamInfo(updateInfo, shouldRenderStream(stream));
                                handleForwardMessage(updateInfo, stream);
                                break;
                            }
                        }
                    }
                    break;
                }
                // Layout updates are applied only to MixedStream instances and only when "value"
                // is an array.
                case "video.layout": {
                    for (OwtRemoteStream stream : conferenceInfo.streams) {
                        if (stream.id().equals(streamId)) {
                            JSONArray updateInfo = msg.optJSONArray("value");
                            if (updateInfo != null && stream instanceof MixedStream) {
                                ((MixedStream) stream).parseLayout(updateInfo);
                                if (msg.has("ver")) {
                                    stream.version = msg.optLong("ver");
                                }
                            }
                        }
                    }
                    break;
                }
                // "value" names the current speaker stream and becomes activeInputStreamId, while
                // "extra_value" lists further ids. For value "s1" and extra_value ["s2",""], the
                // mixed stream is told ["s1","s2"], and the VAD stream is marked active only if
                // s1's audio is Active. The value is added to the list before the empty check, so
                // an empty value still heads the list.
                case "activeInput": {
                    if (conferenceInfo == null || conferenceInfo.streams == null) {
                        return;
                    }

                    for (OwtRemoteStream stream : conferenceInfo.streams) {
                        if (stream == null || stream.id() == null || !stream.id().equals(streamId)) {
                            continue;
                        }

                        String value = msg.optString("value");
                        JSONArray a_value = msg.optJSONArray("extra_value");
                        List<String> activeStreamIds = new ArrayList<>();

                        if (value == null) {
                            return;
                        }
                        activeStreamIds.add(value);

                        if (value == null || value.isEmpty()) {
                            // ignore
                        } else {
                            activeInputStreamId = value;
                            OwtLog.i("ConferenceClient", "doUpdateStream activeInput:" + streamId + ", value:" + value);
                            boolean activeOfVad = false;
                            for (OwtRemoteStream stream_ : conferenceInfo.getStreams()) {
                                if (stream_.id().equals(value)) {
                                    OwtLog.i("ConferenceClient", "doUpdateStream activeInput find stream:" + value);
                                    if (stream_.getAudioStatus() == RemoteStream.StreamStatus.Active) {
                                        activeOfVad = true;
                                    }
                                    break;
                                }
                            }
                            updateVadStreamStatus(activeOfVad);
                        }

                        if (a_value != null) {
                            for (int i = 0; i < a_value.length(); i++) {
                                String string = a_value.optString(i);
                                if (string != null && !string.isEmpty()) {
                                    activeStreamIds.add(string);
                                }
                            }
                        }

                        ((MixedStream) stream).notifyStreamsChanged(activeStreamIds);
                    }
                }
                default: {
                    break;
                }
            }
        } catch (JSONException e) {
            CheckCondition.DCHECK(e);
        }
    }

    /**
     * Scheduled every 2 s when QUALITY_MONITOR_PROCESS is on. For each channel with a stats id,
     * the channel's video quality attributes get that id under "id" and go out as a
     * quality_monitor event through onMcsEvent.
     */
    public final void reportQualityMonitor() {
        runOnHandler(new Runnable() {
            @Override
            public void run() {
                for (String key : channels.keySet()) {
                    ConferencePeerConnectionChannel2 pc = channels.get(key);
                    if (pc != null && !TextUtils.isEmpty(pc.getStatsChannelId2())) {
                        StatsInfo info = pc.getVideoQualityStats();
                        if (info != null && info.getAttrs() != null) {
                            JSONObject obj = info.getAttrs();
                            try {
                                obj.put("id", pc.getStatsChannelId2());
                                onMcsEvent(new McsEvent("quality_monitor",
                                        McsEvent.McsEventLevel.kMcsEventInfo.getCode(),
                                        McsCode.kMcsStreamMonitorStatistics.getCode(),
                                        McsCode.kMcsStreamMonitorStatistics.getMsg(),
                                        obj.toString()));
                            } catch (JSONException e) {
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Routes stream removals the same three ways as onUserJoined. The protector is read again
     * inside the posted task before it is used.
     */
    @Override
    public void onStreamRemoved(final JSONObject message) throws JSONException {
        CheckCondition.DCHECK(workExecutor);
        threadExecutor.checkValidWorkThread();

        if (mcsConfigHelper.getSdkConfig().isEnableRoomInfoPieces()
                && queuePendingEvent(PendingSignalingEventType.STREAM_REMOVE, message)) {
            return;
        }

        if (consistencyProtector != null) {
            final String streamId = message.getString("id");
            workExecutor.execute(() -> {
                if (consistencyProtector != null) {
                    consistencyProtector.sendMessage(() -> handleStreamRemoved(streamId), "doRemoveStream", message);
                }
            });
        } else {
            hasPendingRoomInfo = true;
            if (syncEnabled) {
                String id = message.getString("id");
                if (!pendingStreamIds.contains(id)) {
                    pendingStreamIds.add(id);
                }
            }
        }
    }

    /**
     * Unbinds the render target from its key on the work executor, passing the flag unchanged to
     * the render bind manager.
     */
    @Override
    public void publishTrack(final String pcId, final RenderTarget mediaStream, boolean isPublish) {
        runOnHandler(new Runnable() {
            @Override
            public void run() {
                remoteStreamHandler.unbind(pcId, mediaStream, isPublish);
            }
        });
    }

    /**
     * This client offers no batch publish, subscribe, unpublish or unsubscribe; the batch methods
     * only log.
     */
    public boolean supportsBatchPublish() {
        return false;
    }

    public void batchPublish(List<PublishInfo> batch) {
        Logging.d("OWT", "batch publish is not supported in ConferenceClient.");
    }

    /**
     * With autoSubscribe and a compositor, the user's camera stream is muted in the compositor
     * when statusOpen is false and unmuted when it is true. If the user has no camera stream,
     * nothing changes.
     */
    @Override
    public void setStreamMuted(String userId, boolean statusOpen) {
        if (autoSubscribe && compositorHelper != null) {
            RemoteStream stream = findCameraStream(userId);
            OwtLog.i("ConferenceClient", "updateCameraStatus uid:" + userId + " cameraOpen:" + statusOpen + " stream: " + stream);
            if (stream != null) {
                compositorHelper.muteOrUnmute(stream.id(), !statusOpen);
            }
        }
    }

    /**
     * Non-forward streams always count as renderable; a forward stream counts only if it is a
     * screencast or carries a video or audio format. A forward stream with neither is skipped by
     * forEachStream and never announced to observers.
     */
    public boolean shouldRenderStream(OwtRemoteStream stream) {
        return "forward".equals(stream.type()) == false
                || stream.getVideoContentType() == RemoteStream.VideoContentType.Screencast
                || stream.hasVideoFormat()
                || stream.hasAudioFormat();
    }

    /**
     * Posts doPublish to the work executor, so callers may use any thread.
     */
    public void publishAsync(final LocalStream stream, final PublishOptions2 options,
                             final ActionCallback<PublicationInfo2> callback) {
        runOnHandler(new Runnable() {
            @Override
            public void run() {
                doPublish(stream, options, callback);
            }
        });
    }

    @Override
    public void onSignalingMessage(final JSONObject message) {
        runOnHandler(new Runnable() {
            @Override
            public void run() {
                handleServerAction(message);
            }
        });
    }

    /**
     * The id string is used as the gray switch key and the flag as its value.
     */
    @Override
    public void setRemoteMuted(String mutedStreamIds, boolean isMuted) {
        mcsConfig.updateGraySwitchKey(mutedStreamIds, isMuted);
    }

    /**
     * Returns the argument at keyIndex as a string, or "" when it is missing.
     */
    public String callSignal(int keyIndex, Object... args) {
        // Returns args[keyIndex] as text. callSignal(0, "ok", obj) gives "ok"; callSignal(1, "ok")
        // gives "" because there is only one argument; a null entry also gives "".
        if (keyIndex < 0 || args == null || args.length < (keyIndex + 1)) {
            CheckCondition.DCHECK(false);
            return "";
        }
        Object streamID = args[keyIndex];
        if (streamID == null) {
            CheckCondition.DCHECK(false);
            return "";
        } else {
            return streamID.toString();
        }
    }

    public void publish(LocalStream stream, ActionCallback<PublicationInfo2> callback) {
        publishAsync(stream, null, callback);
    }

    /**
     * Returns the first room stream whose source id equals uid and whose content type is Camera.
     * It returns null for an empty uid or before join.
     */
    public OwtRemoteStream findCameraStream(String uid) {
        if (conferenceInfo != null && !TextUtils.isEmpty(uid)) {
            for (OwtRemoteStream stream : conferenceInfo.getStreams()) {
                if (stream != null && TextUtils.equals(uid, stream.getSourceId())
                        && stream.getVideoContentType() == RemoteStream.VideoContentType.Camera) {
                    return stream;
                }
            }
        }

        return null;
    }

    /**
     * Requires CONNECTED; otherwise it fails and records an error event. Any earlier publish of
     * this stream is cancelled by a task posted behind this one. The stream then prepares itself,
     * and publishWithPrepared sends the request from the success callback.
     */
    public final void doPublish(final LocalStream stream, final PublishOptions2 options, final ActionCallback<PublicationInfo2> callback) {
        threadExecutor.checkValidWorkThread();
        CheckCondition.RCHECK(stream);
        if (!isRoomState(RoomStates.CONNECTED)) {
            failCallback2(callback, new OwtError("Wrong room status."));
            statsTracker.track(new CommonErrorEvent("error", "publish",
                    "0", "Wrong room status."));
            return;
        }

        cancelPublishLater(stream);

        stream.prepareForPublish(new ActionCallback() {
            @Override
            public void onSuccess(Object result) {
                publishWithPrepared(stream, options, callback);
            }

            @Override
            public void onFailure(OwtError error) {
                ActionCallbackUtil.onFail(callback, error);
            }
        });
    }

    @Override
    public String getStreamInfo(String streamId) {
        // Returns a participant id from the room info for the given stream id, or null before
        // join.
        if (conferenceInfo != null) {
            return conferenceInfo.getOtherParticipantId(streamId);
        }
        return null;
    }

    /**
     * The handle is an audio ssrc, looked up through the room's ssrc index; returns null before
     * join.
     */
    public final OwtRemoteStream findStreamByHandle(long handle) {
        if (conferenceInfo != null) {
            return conferenceInfo.getAudioStreamBySsrc(handle);
        }
        return null;
    }

    /**
     * The kinds of event queuePendingEvent can hold, one for each on* handler that checks the
     * room-info-pieces switch.
     */
    public enum PendingSignalingEventType {
        STREAM_ADD, STREAM_REMOVE, STREAM_UPDATE, USER_JOIN, USER_LEFT
    }

    // Reports uplink congestion once enough consecutive stats rounds show heavy loss or delay.
    public final void handleNetworkStats(ArrayList<StatsInfo> stats) {
        // Sums the send and NACK bitrates over all audio and video send streams and takes the
        // maximum of each bwe value. An empty list changes nothing.
        if (!stats.isEmpty()) {
            int audioSendBitrate = 0;
            int audioNackBitrate = 0;

            int videoSendBitrate = 0;
            int videoNackBitrate = 0;

            // The bwe values start at -1, so a round without any bwe entry fails the gate below.
            int bweAckRate = -1;
            int bweBitrate = -1;
            int bweLossrate = -1;
            int bweRtt = -1;

            for (StatsInfo info : stats) {
                String moduleName = info.getModule();
                JSONObject jsStatsJson = info.getAttrs();
                try {
                    if (moduleName.equals("audio_send_stream")) {
                        audioSendBitrate += jsStatsJson.optInt("audio_send_bps");
                        audioNackBitrate += jsStatsJson.optInt("audio_nack_bps");
                    }
                    if (moduleName.equals("video_send_stream")) {
                        videoSendBitrate += jsStatsJson.optInt("video_send_bps");
                        videoNackBitrate += jsStatsJson.optInt("video_nack_bps");
                    }
                    if (moduleName.equals("bwe")) {
                        bweAckRate = Math.max(jsStatsJson.optInt("ack_bitrate"), bweAckRate);
                        bweBitrate = Math.max(jsStatsJson.optInt("reported_bitrate"), bweBitrate);
                        bweLossrate = Math.max(jsStatsJson.optInt("lossrate"), bweLossrate);
                        bweRtt = Math.max(jsStatsJson.optInt("rtt"), bweRtt);
                    }
                } catch (Throwable t) {
                    // A failure while reading any entry abandons the whole round and leaves
                    // congestionCount as it was.
                    Log.e("JSONUtils", null, t);
                    return;
                }
            }

            // The gate requires both media to be sending and bwe to report positive rates, a loss
            // of at least 30 and an rtt of at least 100; otherwise the streak resets.
            if (videoSendBitrate == 0 || audioSendBitrate == 0 || bweAckRate <= 0 || bweBitrate <= 0
                    || bweLossrate < 30 || bweRtt < 100) {
                congestionCount = 0;
            } else {
                // Example: audio at 40,000 bps with 10,000 bps of NACK gives 0.25, which is at
                // least 0.2, so the round counts as congested. With a callback count of 3, the
                // third such round in a row fires the congestion event and resets the count to 0.
                // An rtt of 5000 or more counts as congested by itself.
                if (audioNackBitrate / (1.0 * audioSendBitrate) >= 0.2 || videoNackBitrate / (1.0 * videoSendBitrate) >= 0.2 || bweRtt >= 5000) {
                    if (++congestionCount >= mcsConfigHelper.getStatsConfig().getUplinkNetworkCallbackCount()) {
                        congestionCount = 0;
                        onMcsEvent(new McsEvent(
                                "network",
                                McsEvent.McsEventLevel.kMcsEventInfo.getCode(),
                                McsCode.kMcsWarningCongestionNetwork.getCode(),
                                "network congestion, try to mute video",
                                ""));
                    }
                } else {
                    congestionCount = 0;
                }
            }
        }
    }

    /**
     * Returns the self id from the room info under stateLock, or null before join and after close.
     */
    @Override
    public String getSessionId() {
        synchronized (stateLock){
            ConferenceInfo localConferenceInfo = conferenceInfo;
            return localConferenceInfo == null ? null : localConferenceInfo.getSelfId();
        }
    }

    /**
     * Switches an existing channel's video encoder to its fallback. It is ignored unless the room
     * is CONNECTED, and it never creates a channel.
     */
    public void forceFallback(final String channelId) {
        CheckCondition.DCHECK(channelId);
        runOnHandler(new Runnable() {
            @Override
            public void run() {
                if (!isRoomState(OwtClientInterface.RoomStates.CONNECTED)) {
                    Log.w("OWT", "Wrong room status when forceFallback.");
                    return;
                }
                if (channels.containsKey(channelId)) {
                    ConferencePeerConnectionChannel2 channel = findOrCreateChannel(channelId, false);
                    if (channel != null) {
                        channel.fallbackVideoEncoder();
                    }
                }
            }
        });
    }

    /**
     * Builds the publish request from the stream's media: video resolution, frame rate and source,
     * audio source and auto mix, plus any attributes. It records a tracking string such as
     * "video:false/audio:X/" for an audio-only stream with source type X and stores a fresh
     * sequence for the stream. On an ok ack it creates the publish channel keyed by the server id
     * and starts publishing.
     */
    public final void publishWithPrepared(final LocalStream localStream, final PublishOptions2 options, final ActionCallback<PublicationInfo2> callback) {
        Logging.d("OWT", "publishWithPreparedInner.   localStream.id() = " + localStream.id () + ", localStream.mediaStream.getId() = " +  localStream.mediaStream.getId());
        try {
            JSONObject media = new JSONObject();
            // Extract media information
            String e2eStreamType = "";
            if (localStream.hasVideo()) {
                JSONObject resolution = new JSONObject();
                resolution.put("width", localStream.resolutionWidth);
                resolution.put("height", localStream.resolutionHeight);
                JSONObject video = new JSONObject();
                video.put("resolution", resolution);
                video.put("framerate", localStream.frameRate);
                JSONObject info = new JSONObject();
                info.put("parameters", video);
                info.put("source", localStream.getStreamSourceInfo().videoSourceInfo.type);
                media.put("video", info);
                e2eStreamType += "video:" + localStream.getStreamSourceInfo().videoSourceInfo.type + "/";
                e2eStreamType += "resolution:" + localStream.resolutionWidth + "*" + localStream.resolutionHeight + "/";
            } else {
                media.put("video", false);
                e2eStreamType += "video:false/";
            }
            if (localStream.hasAudio()) {
                JSONObject info = new JSONObject();
                info.put("source", localStream.getStreamSourceInfo().audioSourceInfo.type);
                putAutoMix(localStream, info);
                media.put("audio", info);
                e2eStreamType += "audio:" + localStream.getStreamSourceInfo().audioSourceInfo.type + "/";
            } else {
                media.put("audio", false);
                e2eStreamType += "audio:false/";
            }
            // Build a publish signaling message.
            JSONObject pubInfo = new JSONObject();
            pubInfo.put("media", media);
            if (localStream.getAttributes() != null) {
                pubInfo.put("attributes", new JSONObject(localStream.getAttributes()));
            }
            statsTracker.track(new TrackEvent("publish", localStream.id(), "", "","", e2eStreamType, trackerExecutor, trackLock));
            OwtMonitor localMonitor = owtMonitor;
            if (null != localMonitor) {
                localMonitor.getMediaStats().recordPublishStart(localStream);
            }
            // The start time is keyed by the local stream id so the channel-ready and stopped
            // events can report elapsed time.
            channelStartTimes.put(localStream.id(), System.currentTimeMillis());
            // This sequence must still be the stored one when the ack arrives. cancelPublish
            // stores 0 and a later publish stores a larger value.
            Long publishSeq = sequenceCounter.incrementAndGet();
            pendingSeqMap.put(localStream.id(), publishSeq);
            sendSignal("publish", pubInfo, os -> {
                String result = callSignal(0, os);
                if (result.equals("ok")) {
                    JSONObject jsObjInfo = (JSONObject) os[1];
                    if (jsObjInfo != null) {
                        String streamId = jsObjInfo.optString("id");
                        // A newer publish of the same stream supersedes this one.
                        if (pendingSeqMap.get(localStream.id()) != publishSeq) {
                            // The server already created this publication, so it is stopped again
                            // before the callback fails.
                            stopPublication(streamId, null);
                            failCallback2(callback, new OwtError("publish signal cancelled."));
                            return;
                        }

                        try {
                            ValueOptional<ChannelEventTracker> tracker = statsTracker.getChannelEventTracker(localStream.id());
                            // autoPlay and pooled are false and publishing is true, so the channel
                            // is not registered with PcChannelGuard.
                            ConferencePeerConnectionChannel2 pcc =  createChannel(streamId, false, false, tracker, true, true);
                            OwtMonitor localMonitor1 = owtMonitor;
                            if (null != localMonitor1) {
                                localMonitor1.getMediaStats().recordPublishStart(localStream);
                            }
                            PeerStreamListener localListener = streamListener;
                            if (localListener != null) {
                                localListener.onStreamAvailable(pcc, localStream);
                            }
                            tracker.ifPresent(channelEventTracker -> channelEventTracker.track(new OnSetupChannelSuccessEvent(streamId)));
                            if (callback != null)
                                publishCallbacks.put(jsObjInfo.getString("id"), callback);
                            if (pcc != null) {
                                pcc.publish(localStream, options);
                            }
                        } catch (JSONException e) {
                            CheckCondition.DCHECK(e);
                        }
                    }
                } else {
                    // Any status other than ok fails the publish with the server's error text.
                    failCallback2(callback, new OwtError(callSignal(1, os)));
                }
            });
        } catch (JSONException e) {
            CheckCondition.DCHECK(e);
        }
        // The muted option disables local video right after the request is sent, without waiting
        // for the ack.
        if (options != null && options.muted) {
            localStream.disableVideo();
        }
    }

    /**
     * Only sets stopped; channels and signaling keep running.
     */
    @Override
    public void reset() {
        stopped = true;
    }

    /**
     * Builds the stats channel id of a stream's audio from the stream id and the "-audio" suffix.
     * Registration and removal derive it the same way, so their ids match.
     */
    public final String audioTrackId2(String trackId) {
        return StringUtils4.concatSuffix(trackId, "-audio");
    }

    /**
     * Asks the server for the given participants and their streams; an empty or null list sends
     * nothing. The ack goes to the reconciling handler when isJoined is set and to the add-only
     * handler otherwise.
     */
    @Override
    public void queryParticipantInfo(final List<String> pids) {
        if (CollectionUtils.isEmpty(pids)) {
            return;
        }

        JSONObject json;
        try {
            json = new JSONObject();
            json.put("ids", new JSONArray(pids));
        } catch (JSONException e) {
            OwtLog.w("ConfClient", "queryParticipantInfoInner JSONException:" + Log.getStackTraceString(e));
            CheckCondition.DCHECK(e);
            return;
        }

        Log.d("ConfClient", "queryParticipantInfoInner:" + CollectionUtils.toString(pids));
        sendSignal("get-participants-and-streams", json, os -> {
            String st = callSignal(0, os);
            if (st.equals("ok")) {
                JSONObject result = (JSONObject) os[1];
                if (result == null) {
                    OwtLog.i("ConfClient", "queryParticipantInfoInner result null pids:" + CollectionUtils.toString(pids));
                    return;
                }
                if (isJoined) {
                    handleParticipantsAndStreamsAckNew(result, pids);
                } else {
                    handleParticipantsAndStreamsAck(result, pids);
                }
            } else {
                OwtLog.e("ConfClient", "queryParticipantInfoInner fail:" + CollectionUtils.toString(pids));
            }
        });
    }

    /**
     * Routes a channel status message by its "status" field: "soac" hands the message's data to
     * the channel, "error" fails the pending callback and "ready" completes it. A message for an
     * id that has no channel is dropped, because findOrCreateChannel never creates one here.
     */
    public void onSignalingStatus(JSONObject jsonSignaling) {
        CheckCondition.DCHECK(jsonSignaling);
        try {
            ConferencePeerConnectionChannel2 channel = findOrCreateChannel(jsonSignaling.getString("id"), false);
            if (channel == null) {
                return;
            }
            switch (jsonSignaling.getString("status")) {
                case "soac":
                    channel.processSignalingMessage(jsonSignaling.getJSONObject("data"));
                    break;
                case "error":
                    failPendingAction(jsonSignaling.getString("id"), jsonSignaling.getString("data"));
                    break;
                case "ready":
                    cleanupStream(jsonSignaling.getString("id"));
                    break;
                default:
                    CheckCondition.DCHECK(false);
            }
        } catch (JSONException e) {
            CheckCondition.DCHECK(e);
        }
    }

    /**
     * Double-checked creation: the volatile read avoids the lock once the source exists, and the
     * second check under compositorLock keeps two threads from both creating one.
     */
    public final CompositorVideoSource getOrCreateCompositorSource(){
        CompositorVideoSource source = compositorVideoSource;
        if(null != source){
            return source;
        }else{
            synchronized (compositorLock){
                if(null == compositorVideoSource){
                    compositorVideoSource = CompositorVideoSource.create(compositorHelper);
                }
                return compositorVideoSource;
            }
        }
    }

    /**
     * Works like queryParticipantInfo, but the holder's flag decides whether hidden streams in the
     * answer are added. On the joined path, participants and streams missing from the answer are
     * also removed.
     */
    public void queryParticipantInfoWithFilter(final List<String> pids, BooleanHolder reachLimitHolder) {
        if (CollectionUtils.isEmpty(pids)) {
            return;
        }

        JSONObject json;
        try {
            json = new JSONObject();
            json.put("ids", new JSONArray(pids));
        } catch (JSONException e) {
            OwtLog.w("ConfClient", "queryParticipantInfoInner JSONException:" + Log.getStackTraceString(e));
            CheckCondition.DCHECK(e);
            return;
        }

        Log.d("ConfClient", "queryParticipantInfoInner:" + CollectionUtils.toString(pids));
        sendSignal("get-participants-and-streams", json, os -> {
            String st = callSignal(0, os);
            if (st.equals("ok")) {
                JSONObject result = (JSONObject) os[1];
                if (result == null) {
                    OwtLog.i("ConfClient", "queryParticipantInfoInner result null pids:" + CollectionUtils.toString(pids));
                    return;
                }
                if (isJoined) {
                    handleGetParticipantsAndStreamsAck(result, pids, reachLimitHolder);
                } else {
                    handleParticipantsAndStreamsAck2(result, pids, reachLimitHolder);
                }
            } else {
                OwtLog.e("ConfClient", "queryParticipantInfoInner fail:" + CollectionUtils.toString(pids));
            }
        });
    }

    public OwtThreadExecutor getThreadExecutor() {
        return threadExecutor;
    }

    /**
     * Asks the server for the network state of the given participants and feeds the answer to
     * participantStateManager. An empty list is only logged.
     */
    public void queryParticipantNetworkState(final List<String> pids) {
        if (CollectionUtils.isEmpty(pids)) {
            Log.d("ConfClient", "queryParticipantNetworkStateInner without pids");
            return;
        }

        JSONObject json;
        try {
            json = new JSONObject();
            json.put("ids", new JSONArray(pids));
        } catch (JSONException e) {
            OwtLog.w("ConfClient", "queryParticipantNetworkStateInner JSONException:" + Log.getStackTraceString(e));
            CheckCondition.DCHECK(e);
            return;
        }
        Log.d("ConfClient", "queryParticipantNetworkStateInner:" + CollectionUtils.toString(pids));
        sendSignal("query-participants-networkstate", json, os -> {
            String st = callSignal(0, os);
            if (st.equals("ok")) {
                JSONObject result = (JSONObject) os[1];
                if (result == null) {
                    OwtLog.i("ConfClient", "queryParticipantNetworkStateInner result null");
                    return;
                }
                handleParticipantsNetworkState(result);
            } else {
                OwtLog.e("ConfClient", "queryParticipantNetworkStateInner fail:" + CollectionUtils.toString(pids));
            }
        });
    }


    /**
     * Acts only with autoSubscribe. It records the compositing flag and points the room's
     * screencast compositor at the publisher's camera, or at no mask. It then either asks the
     * event listener to subscribe that camera or re-enables the camera's regular subscription.
     */
    @Override
    public void setAudioRoute(boolean p2PStatus, String uid) {
        OwtLog.i("ConferenceClient", "updatePipMessage"
                + " pipStatus=" + p2PStatus
                + ", uid=" + uid);
        if (!autoSubscribe) {
            return;
        }
        compositorEnabled = p2PStatus;
        String compositorStreamId = "";
        /***
         * compositorStreamId is the compositor's mixed video.
         * The camera stream of the participant is the compositor's input.
         */
        String defaultCameraStreamId = "";
        ConferenceInfo localConferenceInfo = conferenceInfo;
        if (localConferenceInfo != null) {
            // With several screencasts, the last one's id is used, and an empty uid is filled from
            // the first screencast's source id.
            List<OwtRemoteStream> screenCasStreams = localConferenceInfo.getScreencastStreams();
            for (OwtRemoteStream screenCasStream : screenCasStreams) {
                if (screenCasStream != null) {
                    if (TextUtils.isEmpty(uid)) {
                        uid = screenCasStream.sourceId;
                    }
                    compositorStreamId = screenCasStream.id();
                }
            }
        }
        OwtRemoteStream readyToPlayStream = findCameraStream(uid);
        String cameraStreamId2 = defaultCameraStreamId;

        // The camera becomes the mask only while compositing is on; otherwise the mask id stays
        // "".
        if (readyToPlayStream != null && compositorEnabled) {
            cameraStreamId2 = readyToPlayStream.id();
        }
        if (!TextUtils.isEmpty(compositorStreamId)) {
            updateCompositorStream2(compositorStreamId, cameraStreamId2);
        }

        // A camera without error info is handed to the listener for subscription and recorded with
        // the composite manager. The method returns early here only when a listener exists.
        if (p2PStatus && readyToPlayStream != null && readyToPlayStream.getMediaInfo().getErrorInfo() == null) {
            OwtClientInterface.ClientEventListener localObserver = this.eventObserver;
            if (localObserver != null) {
                localObserver.onEvent(readyToPlayStream);
                compositeSubscribeManager.addCompositeStreamSubscribeInfo(readyToPlayStream);
                return;
            }
        }
        // A camera whose media info has state 1 and carries error info gets its regular
        // subscription re-enabled and is removed from the composite manager.
        if (readyToPlayStream != null && readyToPlayStream.getMediaInfo().getState() == 1 && readyToPlayStream.getMediaInfo().getErrorInfo() != null) {
            setSubscriptionEnabled("ConferenceClient", readyToPlayStream, true);
            compositeSubscribeManager.removeCompositeStreamSubscribeInfo(readyToPlayStream);
        }
    }


    /**
     * Collects the distinct origins of all channels' streams, skipping mixed streams; a local
     * stream counts as this client's own id. Pending participant ids are appended only when
     * nothing was found.
     */
    public List<String> getRemoteOrigins() {
        List<String> origins = new ArrayList<>();
        for (Map.Entry<String, ConferencePeerConnectionChannel2> channel : channels.entrySet()) {
            ConferencePeerConnectionChannel2 peerConnectionChannel = channel.getValue();

            if (null == peerConnectionChannel) {
                continue;
            }
            Stream stream = peerConnectionChannel.stream;
            if (stream instanceof MixedStream) {
                continue;
            }
            String origin = null;
            if (stream instanceof ConferenceNotification) {
                ConferenceNotification notification = (ConferenceNotification) stream;
                origin = notification.origin();
            } else if (stream instanceof ILocalStream) {
                origin = getSessionId();
            }
            if (!TextUtils.isEmpty(origin) && !origins.contains(origin)) {
                origins.add(origin);
            }
        }
        addParticipantsToBeSync(origins);
        return origins;
    }

    /**
     * Moves signaling to the given url. On success, the server's participant and stream versions
     * become the protector's range on the work executor before the callback succeeds; failures
     * pass straight through. Without a signaling channel it fails at once.
     */
    public final void migrateSignalingServer(String url, ActionCallback<Void> callback) {
        OwtLog.i("ConferenceClient", "Migrate signaling server");
        CheckCondition.DCHECK(signalingChannel != null);
        SignalingChannel channel = signalingChannel;
        if (channel == null) {
            callback.onFailure(new OwtError("Empty signalingChannel"));
            return;
        }
        channel.migrate(url, new ActionCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                final long participantsVersion = result.optLong("participants_ver");
                final long streamsVersion = result.optLong("streams_ver");
                OwtLog.i("ConferenceClient", "Migrate signaling server success, participantsVersion :" + participantsVersion + ", streamsVersion : " + streamsVersion);
                workExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        consistencyProtector.setRange(participantsVersion, streamsVersion);
                        callback.onSuccess(null);
                    }
                });
            }

            @Override
            public void onFailure(OwtError error) {
                callback.onFailure(error);
            }
        });
    }

    /**
     * Sets the protector's range to the server's versions, with 0 for a missing field. It is
     * ignored before the protector exists.
     */
    @Override
    public void onSync(JSONObject data) {
        CheckCondition.DCHECK(workExecutor);
        if (consistencyProtector != null) {
            final long participantsVersion = data.optLong("participants_ver");
            final long streamsVersion = data.optLong("streams_ver");
            workExecutor.execute(() -> consistencyProtector.setRange(participantsVersion, streamsVersion));
        }
    }

    public final ConferencePeerConnectionChannel2 findChannelOnly(String streamId) {
        return findOrCreateChannel(streamId, false);
    }

    /**
     * Releases the shared context once; later calls find null and do nothing.
     */
    public final void clearSubscriptions() {
        OWTContext context = owtContext;
        if(context != null) {
            context.release();
            owtContext = null;
        }
    }

    /**
     * With autoSub false this is only a lookup that returns the existing channel for the id or
     * null. With true, a missing channel is created with autoPlay and pooled on.
     */
    public final ConferencePeerConnectionChannel2 findOrCreateChannel(String streamId, boolean autoSub) {
        return createChannel(streamId, true, true, null, false, autoSub);
    }


    public void removeEventInterceptor(ChannelEventInterceptor interceptor) {
        CheckCondition.RCHECK(interceptor);
        channelInterceptors.remove(interceptor);
    }

    /**
     * Acts only with big-conference optimization. The ids that the room info knows are passed to
     * the participant timer as having left now; unknown ids are skipped, and nothing is passed
     * when the timer is absent.
     */
    @Override
    public void setBlockedParticipants(List<String> participants) {
        if (!mcsConfigHelper.getSignalConfig().optimizeBigConference()) {
            return;
        }
        if (participants == null || participants.isEmpty()) {
            return;
        }
        OwtLog.i("ConferenceClient", "notifyParticipantsLeft");
        workExecutor.execute(new Runnable() {
            @Override
            public void run() {
                List<String> pids = new ArrayList<>();
                for (String pid : participants) {
                    ConferenceInfo localConferenceInfo = conferenceInfo;

                    if (localConferenceInfo != null && localConferenceInfo.hasParticipant(pid)) {
                        pids.add(pid);
                    }
                }
                if (bigConferenceTimer == null || pids.isEmpty()) {
                    return;
                }
                bigConferenceTimer.onParticipantsLeft(pids, System.currentTimeMillis());
            }
        });
    }

    /**
     * Returns the existing channel for the id whatever the other arguments say. Otherwise, and
     * only when autoSub is set, it builds a channel from the shared rtc configuration, registers
     * it in both channels and channelList, and tags it with the room id and whether it publishes
     * or subscribes. Subscribe channels that are not pooled are also registered with
     * PcChannelGuard.
     */
    public final ConferencePeerConnectionChannel2 createChannel(String streamId, boolean autoPlay
            , boolean pooled, ValueOptional<ChannelEventTracker> eventTracker, boolean publishing, boolean autoSub) {
        if (channels.containsKey(streamId)) {
            return channels.get(streamId);
        }

        if (!autoSub) {
            return null;
        }
        ConferencePeerConnectionChannel2 channel = new ConferencePeerConnectionChannel2(streamId
                , channelFactory.rtcConfiguration, autoPlay, pooled, this, useDataChannelMsg ? this : null, eventTracker, owtMonitor, publishing, executorProvider, pcFactory);
        channel.setEndToEndDelayStats(endToEndDelayStats);
        channel.iceRestartEnabled = true;
        channel.detailedFiveTupleLog = sessionConfig.getProperty(OwtSessionConfig.GrayKey.ENABLE_HUAWEI_MODERN_KIT);
        channel.setFixDataChannelLeak(sessionConfig.getProperty(OwtSessionConfig.GrayKey.FIX_DATA_CHANNEL_LEAK));
        channels.put(streamId, channel);
        channelList.add(channel);
        // getToken returns the room id, or null before join.
        channel.setCustomerInfo("roomid", getToken());
        channel.setCustomerInfo("info", publishing ? StringConcatUtils.concat("conference:publish:", streamId) : StringConcatUtils.concat("conference:subscribe:", streamId));
        if (!publishing && !pooled) {
            PcChannelGuard.InstanceHolder.getInstance().addChannel(channel);
        }
        return channel;
    }

    /**
     * Removes a stream that a consistency query found missing. The id is wrapped as {"data": id,
     * "total_ver": -999}, like the other query results, and handed to the protector, which runs
     * handleStreamRemoved.
     */
    public final void removeStreamAfterCheck(String pid, String streamId) {
        JSONObject json = new JSONObject();
        try {
            json.put("data", streamId);
            json.put("total_ver", -999L);
            OwtLog.i("ConferenceClient", "removeStreamAfterCheck" + " pid: " + pid + ", streamId: " + streamId);
            workExecutor.execute(() -> consistencyProtector.sendMessageWithAck(() -> handleStreamRemoved(streamId), "doRemoveStream", json));
        } catch (JSONException e) {
            OwtLog.w("ConferenceClient", "doRemoveStream  JSONException:" + e);
        }
    }

    /**
     * Wraps a native rotating log sink that writes into dirPath with the given maximum size and
     * level.
     */
    @Override
    public IFileRotatingLogSink createLogSink(String dirPath, int maxFileSize, Logging.Severity severity) {
        return new FileRotatingLogSinkWrap(new CallSessionFileRotatingLogSink(dirPath, maxFileSize, severity));
    }

    /**
     * Returns the first stream from the same origin with the given content type, in list order. It
     * returns null before join or for a null stream.
     */
    public OwtRemoteStream findVideoContent(OwtRemoteStream selectedStream, RemoteStream.VideoContentType contentType) {
        ConferenceInfo localConferenceInfo = conferenceInfo;
        if(localConferenceInfo == null || selectedStream == null) {
            return null;
        }
        List<OwtRemoteStream> streams;
        if(contentType == RemoteStream.VideoContentType.Screencast) {
            streams = conferenceInfo.getScreencastStreams();
        }else {
            streams = localConferenceInfo.getStreams();
        }
        for (OwtRemoteStream stream : streams) {
            if(TextUtils.equals(stream.origin(), selectedStream.origin()) && stream.getVideoContentType() == contentType) {
                return stream;
            }
        }
        return null;
    }

    /**
     * Sends a text message to the given participant, or to all participants when participantId
     * is null. The callback is invoked with the result of the acknowledgement.
     */
    public void sendMessage2(final String participantId, final String message,
                             final ActionCallback<Void> callback) {

        CheckCondition.RCHECK(message);

        // Sends only while CONNECTED; otherwise it fails with code 0.
        if (!isRoomState(OwtClientInterface.RoomStates.CONNECTED)) {
            failCallback2(callback, new OwtError(0, "Wrong status"));
            return;
        }

        try {
            JSONObject object = new JSONObject();
            // A null participant id addresses "all".
            object.put("to", participantId == null ? "all" : participantId);
            object.put("message", message);

            AckCallback sendCallback = new AckCallback() {
                @Override
                public void call(final Object... args) {
                    // The ack already runs on the work executor. Success is posted once more, and
                    // failure goes through failCallback2.
                    if (callSignal(0, args).equals("ok")) {
                        workExecutor.execute(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null) {
                                    callback.onSuccess(null);
                                }
                            }
                        });
                    } else {
                        failCallback2(callback, new OwtError(callSignal(1, args)));
                    }
                }
            };

            sendSignal("text", object, sendCallback);
        } catch (JSONException e) {
            CheckCondition.DCHECK(false);
        }
    }

    @Override
    public void removeObserver(OwtClientInterface.ClientObserver observer) {
        CheckCondition.RCHECK(observer);
        observers.remove(observer);
    }

    /**
     * Fails with "Wrong state" when no channel has this id; a null callback makes the call do
     * nothing.
     */
    public void getConnectionStats(final String participantId,
                                   final ActionCallback<RTCStatsReport> callback) {
        runOnHandler(new Runnable() {
            @Override
            public void run() {
                if (!channels.containsKey(participantId)) {
                    failCallback2(callback, new OwtError(0, "Wrong state"));
                    return;
                }
                if (callback != null) {
                    ConferencePeerConnectionChannel2 channel = findOrCreateChannel(participantId, false);
                    if (channel != null)
                        channel.getConnectionStats(callback);
                }
            }
        });
    }

    /**
     * Sends a text message to all participants.
     */
    public void broadcastMessage(final String message, final ActionCallback<Void> callback) {
        sendMessage2(null, message, callback);
    }

    public void onSignalingEvent(JSONObject data) {
        // Not used.
    }

    /**
     * The ids the consistency protector checks the room's participants against: the room's
     * participants, together with the ids waiting to be synchronized.
     */
    public List<String> getParticipantIds() {
        List<String> participantIds = new ArrayList<String>();
        ConferenceInfo info = conferenceInfo;
        if (info != null) {
            for (ConferenceEvent participant : info.getParticipants()) {
                if (!participantIds.contains(participant.id)) {
                    participantIds.add(participant.id);
                }
            }
        }
        // Pending participant ids are added only when the room knows no participant; otherwise
        // they are cleared without being added.
        addParticipantsToBeSync(participantIds);
        return participantIds;
    }

    /**
     * Returns the ids of the streams that have a channel, skipping mixed streams, together with
     * the screencast streams and the ids waiting to be synchronized.
     */
    public List<String> getStreamIds() {
        List<String> participantIds = new ArrayList<String>();
        ConferencePeerConnectionChannel2 channel;
        for (Map.Entry<String, ConferencePeerConnectionChannel2> entry : channels.entrySet()) {
            channel = entry.getValue();
            if (channel != null) {
                // Channels of mixed streams are left out. Screencasts are then added from the room
                // info even when they have no channel.
                if (!(channel.stream instanceof MixedStream)) {
                    String id = channel.key;
                    if (!participantIds.contains(id)) {
                        participantIds.add(id);
                    }
                }
            }
        }

        collectRemoteStreamIds(participantIds);

        addStreamsToBeSync(participantIds);
        return participantIds;
    }

    /**
     * Add-only answer handler. Each participant and stream in the answer is wrapped with total_ver
     * -999 and passed to the protector, which runs addParticipant or addStream. Before the
     * protector exists, the ids are only recorded as pending room info. A parse error stops the
     * loop over that list but not over the other one.
     */
    public final void handleParticipantsAndStreamsAck(JSONObject data, List<String> participantIds) {
        JSONArray participantInfo = data.optJSONArray("participants");
        if (participantInfo != null) {
            try {
                for (int i = 0; i < participantInfo.length(); i++) {
                    if (consistencyProtector != null) {
                        final JSONObject participant = participantInfo.optJSONObject(i);
                        JSONObject json = new JSONObject();
                        json.put("data", participant);
                        json.put("total_ver", -999L);
                        final JSONObject extra = json;
                        workExecutor.execute(new Runnable() {
                            @Override
                            public void run() {
                                consistencyProtector.sendMessageWithAck(new Runnable() {
                                    @Override
                                    public void run() {
                                        addParticipant(participant);
                                    }
                                }, "doAddParticipant", extra);
                            }
                        });
                    } else {
                        hasPendingRoomInfo = true;
                        if (syncEnabled) {
                            String id = participantInfo.optJSONObject(i).getString("id");
                            if (!pendingParticipantIds.contains(id)) {
                                pendingParticipantIds.add(id);
                            }
                        }
                    }
                }
            } catch (JSONException jsonException) {
                OwtLog.w("ConfClient", "queryParticipantInfoInner participantInfo  JSONException:" + jsonException);
            }
        } else {
            OwtLog.i("ConfClient",
                    "queryParticipantInfoInner participants null pids:" + CollectionUtils.toString(participantIds));
        }

        JSONArray streamInfo = data.optJSONArray("streams");
        if (streamInfo != null) {
            try {
                for (int i = 0; i < streamInfo.length(); i++) {
                    if (consistencyProtector != null) {
                        final JSONObject stream = streamInfo.optJSONObject(i);
                        JSONObject json = new JSONObject();
                        json.put("data", stream);
                        json.put("total_ver", -999L);
                        final JSONObject extra = json;
                        workExecutor.execute(new Runnable() {
                            @Override
                            public void run() {
                                consistencyProtector.sendMessage(new Runnable() {
                                    @Override
                                    public void run() {
                                        addStream(stream);
                                    }
                                }, "doAddStream", extra);
                            }
                        });
                    } else {
                        hasPendingRoomInfo = true;
                        if (syncEnabled) {
                            String id = streamInfo.optJSONObject(i).getString("id");
                            if (!pendingStreamIds.contains(id)) {
                                pendingStreamIds.add(id);
                            }
                        }
                    }
                }
            } catch (JSONException jsonException) {
                OwtLog.w("ConfClient", "queryParticipantInfoInner streamInfo  JSONException:" + jsonException);
            }
        } else {
            OwtLog.i("ConfClient",
                    "queryParticipantInfoInner streams null pids:" + CollectionUtils.toString(participantIds));
        }
    }

    /**
     * Visits renderable room streams in order until the visitor returns true. Without room info or
     * a visitor nothing is visited.
     */
    @Override
    public void forEachStream(Visitor<ConferenceNotification> visitor) {
        if (conferenceInfo == null) {
            return;
        }
        List<OwtRemoteStream> tmpList = conferenceInfo.streams;
        if (tmpList == null) {
            return;
        }
        if (visitor == null) {
            return;
        }
        for (OwtRemoteStream stream : tmpList) {
            if (!shouldRenderStream(stream)) {
                continue;
            }
            if (visitor.visit(stream)) {
                return;
            }
        }
    }

    /**
     * Links a remote screencast with the camera from the same origin in the compositor. For a
     * screencast, the camera becomes the mask while compositing is on, and the listener is asked
     * to subscribe the camera if it has no source yet. For a camera, the existing screencast's
     * compositor is updated. Each stream's media is then attached to the compositor, and
     * OwtRemoteStreams receive subscribeListener.
     */
    public void handleCompositorStream(RemoteStream oStream) {
        OwtLog.i("ConferenceClient", "onAddStream, handleCompositorStream");
        OwtRemoteStream serverStream = CastUtil.cast(oStream, OwtRemoteStream.class);
        String id = oStream.id();
        if (serverStream != null) {
            if (RemoteStream.VideoContentType.Screencast.equals(serverStream.getVideoContentType())) {
                OwtRemoteStream webcameraStream =
                        findVideoContent(serverStream, RemoteStream.VideoContentType.Camera);
                if (webcameraStream != null) {
                    if (serverStream.getCompositeStream() == null) {
                        // The screencast gets the shared composite local stream once.
                        serverStream.setCompositeStream((LocalStream) getLocalStream());
                    }
                    if (compositorEnabled) {
                        updateCompositorStream2(id, webcameraStream.id());
                        if (webcameraStream.getSubscribeInfo().getStreamSource() == null) {
                            if (eventObserver != null) {
                                eventObserver.onEvent(webcameraStream);
                                compositeSubscribeManager.addCompositeStreamSubscribeInfo(webcameraStream);
                            }
                        }
                    } else {
                        updateCompositorStream2(id, "");
                    }
                }
            } else if (RemoteStream.VideoContentType.Camera
                    .equals(serverStream.getVideoContentType())) {
                OwtRemoteStream screencast =
                        findVideoContent(serverStream, RemoteStream.VideoContentType.Screencast);
                if (screencast != null) {
                    if (this.compositorEnabled) {
                        updateCompositorStream2(screencast.id(), serverStream.id());
                    } else {
                        updateCompositorStream2(screencast.id(), "");
                    }
                }
            }
            serverStream.getSubscribeInfo().addListener(subscribeListener);
        }
        compositorHelper.attachMediaStream(false, oStream.id(), oStream.mediaStream);
    }

    /**
     * Every request sent through here has its ack handler re-posted onto the work executor.
     */
    public void sendSignal(String event, JSONObject message, AckCallback ackHandler) {
        sendSignalingMessage(event, message, true, ackHandler);
    }

    /**
     * On success with link client enabled, the cursor channel for a screencast's origin is started
     * before the caller is told.
     */
    @Override
    public void subscribeStream(ConferenceNotification conferenceNotification,
                                SubscribeOptions options, final ActionCallback<ISubscription> callback) {
        final OwtRemoteStream stream = (OwtRemoteStream) conferenceNotification;
        subscribeAsync(stream, options, new ActionCallback<MediaProcessor>() {
            @Override
            public void onSuccess(MediaProcessor result) {
                if (mcsConfigHelper.getSignalConfig().enableLinkClient()) {
                    startCursorChannel(stream.origin(),
                            stream.getStreamSourceInfo().videoSourceInfo);
                }
                ActionCallbackUtil.onSuccess(callback, result);
            }

            @Override
            public void onFailure(OwtError error) {
                ActionCallbackUtil.onFail(callback, error);
            }
        });
    }

    /**
     * Add-only handler for filtered queries; it needs the protector to exist. The holder's flag is
     * read while each stream task is built, and true keeps hidden streams.
     */
    public final void handleParticipantsAndStreamsAck2(JSONObject data, List<String> participantIds,
                                                       BooleanHolder shouldSubscribeScreencast) {
        if (consistencyProtector == null) {
            OwtLog.e("ConferenceClient", "handleGetParticipantsAndStreamsAck2 consistencyProtector is null");
            return;
        }
        JSONArray participantInfo = data.optJSONArray("participants");
        if (participantInfo != null) {
            try {
                for (int i = 0; i < participantInfo.length(); i++) {
                    final JSONObject participant = participantInfo.optJSONObject(i);
                    JSONObject json = new JSONObject();
                    json.put("data", participant);
                    json.put("total_ver", -999L);
                    final JSONObject extra = json;
                    workExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            consistencyProtector.sendMessageWithAck(new Runnable() {
                                @Override
                                public void run() {
                                    addParticipant(participant);
                                }
                            }, "doAddParticipant", extra);
                        }
                    });
                }
            } catch (JSONException jsonException) {
                OwtLog.w("ConfClient", "queryParticipantInfoInner2 participantInfo  JSONException:" + jsonException);
            }
        } else {
            OwtLog.i("ConfClient",
                    "queryParticipantInfoInner2 participants null pids:" + CollectionUtils.toString(participantIds));
        }

        JSONArray streamInfo = data.optJSONArray("streams");
        if (streamInfo != null) {
            try {
                for (int i = 0; i < streamInfo.length(); i++) {
                    final JSONObject stream = streamInfo.optJSONObject(i);
                    JSONObject json = new JSONObject();
                    json.put("data", stream);
                    json.put("total_ver", -999L);
                    boolean shouldSub = shouldSubscribeScreencast != null
                            ? shouldSubscribeScreencast.flag
                            : false;
                    final JSONObject extra = json;
                    final boolean finalShouldSub = shouldSub;
                    workExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            consistencyProtector.sendMessage(new Runnable() {
                                @Override
                                public void run() {
                                    addStreamSkippingHidden(stream, finalShouldSub);
                                }
                            }, "doAddStream", extra);
                        }
                    });
                }
            } catch (JSONException jsonException) {
                OwtLog.w("ConfClient", "queryParticipantInfoInner2 streamInfo  JSONException:" + jsonException);
            }
        } else {
            OwtLog.i("ConfClient",
                    "queryParticipantInfoInner2 streams null pids:" + CollectionUtils.toString(participantIds));
        }
    }

    public final void sendWithRetry(final String event, final JSONObject data,
                                    final AckCallback ackHandler, final long retryCount) {
        // retryCount is the number of sends. With 3 the message goes out now, again after 2 s and
        // again after 4 s while the previous send is still unacknowledged, and then stops; 0 or
        // less sends nothing. Each send has its own acknowledged flag, so the handler runs once
        // for every send that is acknowledged.
        if (retryCount <= 0) {
            return;
        }
        final AtomicBoolean acked = new AtomicBoolean(false);
        // Resend every 2000 ms until acknowledged or the retries run out.
        ThreadHelper.getScheduler().schedule(new Runnable() {
            @Override
            public void run() {
                if (!acked.get()) {
                    OwtLog.w("OWT",
                            "resend " + event + " message:" + data.toString() + ", after 2000 ms");
                    sendWithRetry(event, data, ackHandler, retryCount - 1);
                }
            }
        }, 2000L,
                TimeUnit.MILLISECONDS);

        sendSignal(event, data, new AckCallback() {
            @Override
            public void call(Object... args) {
                Log.i("OWT", "send message " + event + " success");
                acked.set(true);

                if (ackHandler != null) {
                    ackHandler.call(args);
                }
            }
        });
    }

    /**
     * With enableRetry set, the ack handler is posted onto the work executor; without it, the
     * handler runs on the signaling thread.
     */
    public void sendSignalingMessage(final String type, final JSONObject message,
                                     final boolean enableRetry, final AckCallback ackHandler) {
        if (enableRetry) {
            sendSignalingRequest(type, message, new AckCallback() {
                @Override
                public void call(final Object... args) {
                    if (ackHandler != null) {
                        workExecutor.execute(new Runnable() {
                            @Override
                            public void run() {
                                ackHandler.call(args);
                            }
                        });
                    }
                }
            });
        } else {
            sendSignalingRequest(type, message, ackHandler);
        }
    }

    /**
     * Adds each interceptor once; a duplicate is logged and skipped.
     */
    @Override
    public void addEventInterceptor(ChannelEventInterceptor interceptor) {
        CheckCondition.RCHECK(interceptor);
        if (channelInterceptors.contains(interceptor)) {
            Log.w("OWT", "Skipped adding a duplicated observer.");
            return;
        }
        channelInterceptors.add(interceptor);
    }

    /**
     * Logs and times every request through channelManager. Without a signaling channel nothing is
     * sent and the handler is never called, so no ack arrives.
     */
    public void sendSignalingRequest(String type, JSONObject message, AckCallback ackHandler) {
        CheckCondition.DCHECK(signalingChannel);
        if (signalingChannel != null) {
            final long trackId = channelManager.onRequestStart(type);
            DebugLogger.appendAndLog(new StringBuilder("send, type: ").append(type).append(", trackId: ")
                            .append(trackId).append(", msg: "),
                    message != null ? message.toString() : "", "==signaling==");
            final String t = type;
            signalingChannel.sendMessage(type, message, new AckCallback() {
                @Override
                public void call(Object... args) {
                    OwtLog.i("==signaling==", "ack, type: " + t + ", trackId: " + trackId);
                    for (Object arg : args) {
                        OwtLog.i("==signaling==", "ack, arg: " + String.valueOf(arg));
                    }
                    channelManager.onRequestEnd(trackId);
                    if (ackHandler != null) {
                        ackHandler.call(args);
                    }
                }
            });
        }
    }

    /**
     * Returns the absolute path of the log directory that parseToken created, or null when none
     * was created.
     */
    public String getConferenceId() {
        File file = logFile;
        if (file == null) {
            return null;
        }
        return file.getAbsolutePath();
    }

    /**
     * Acts only with enhanced stream mute enabled, switching the video of an existing channel's
     * stream on or off. Unknown ids and channels without a stream are ignored.
     */
    public void setStreamActive(final String streamId, final boolean active) {
        if (mcsConfigHelper.getSdkConfig().isEnhanceStreamMute()) {
            CheckCondition.DCHECK(streamId);
            ConferencePeerConnectionChannel2 channel = findOrCreateChannel(streamId, false);
            if (channel != null) {
                Stream stream = channel.stream;
                if (stream != null) {
                    channel.activeVideoStream(stream.id(), active);
                }
            }
        }
    }

    /**
     * Reconciles the room with the server's answer for the queried ids. Participants in the answer
     * are re-added through the protector, queried ids missing from the answer are removed, and
     * each queried participant's local streams that are absent from the answer are removed.
     * Example: query [a, b], answer participants [a] and streams {a: s1}, local a owning s1 and
     * s2, b owning s3. The result is that b leaves and s2 and s3 are removed.
     */
    public final void handleParticipantsAndStreamsAckNew(JSONObject data, List<String> participantIds) {
        if (consistencyProtector == null) {
            // Before the protector exists nothing is reconciled; with sync enabled, the ids are
            // only recorded.
            hasPendingRoomInfo = true;
            if (syncEnabled) {
                try {
                    JSONArray participantInfo = data.optJSONArray("participants");
                    if (participantInfo != null) {
                        for (int i = 0; i < participantInfo.length(); i++) {
                            String id = participantInfo.optJSONObject(i).getString("id");
                            if (!pendingParticipantIds.contains(id)) {
                                pendingParticipantIds.add(id);
                            }
                        }
                    }
                    JSONArray streamInfo = data.optJSONArray("streams");
                    if (streamInfo != null) {
                        for (int i = 0; i < streamInfo.length(); i++) {
                            String id = streamInfo.optJSONObject(i).getString("id");
                            if (!pendingStreamIds.contains(id)) {
                                pendingStreamIds.add(id);
                            }
                        }
                    }
                } catch (JSONException jsonException) {
                }
            }
        } else {
            OwtLog.i("ConferenceClient", "handleGetParticipantsAndStreamsAckNew");
            JSONArray participantInfo = data.optJSONArray("participants");
            if (participantInfo != null) {
                Set<String> participantIdSet = new HashSet<>();
                String participantId;
                try {
                    for (int i = 0; i < participantInfo.length(); i++) {
                        final JSONObject participant = participantInfo.optJSONObject(i);
                        participantId = participant.getString("id");
                        participantIdSet.add(participantId);

                        JSONObject json = new JSONObject();
                        json.put("data", participant);
                        json.put("total_ver", -999L);
                        workExecutor.execute(new Runnable() {
                            @Override
                            public void run() {
                                consistencyProtector.sendMessageWithAck(new Runnable() {
                                    @Override
                                    public void run() {
                                        addParticipant(participant);
                                    }
                                }, "doAddParticipant", json);
                            }
                        });
                    }
                } catch (JSONException e) {
                    OwtLog.w("ConferenceClient", "queryParticipantInfoInner participantInfo  JSONException:" + e);
                }

                for (String id : participantIds) {
                    if (!participantIdSet.contains(id)) {
                        JSONObject json = new JSONObject();
                        try {
                            json.put("data", id);
                            json.put("total_ver", -999L);
                            OwtLog.i("ConferenceClient", "removeParticipantAfterCheck : " + id);
                            workExecutor.execute(new Runnable() {
                                @Override
                                public void run() {
                                    consistencyProtector.sendMessageWithAck(new Runnable() {
                                        @Override
                                        public void run() {
                                            handleParticipantLeft(id);
                                        }
                                    }, "doRemoveParticipant", json);
                                }
                            });
                        } catch (JSONException e) {
                            OwtLog.w("ConferenceClient", "doRemoveParticipant  JSONException:" + e);
                        }
                    }
                }

            }

            Map<String, Set<String>> participantStreamsMap = new HashMap<>();
            String participantId;
            String streamId;
            JSONArray streamInfo = data.optJSONArray("streams");
            if (streamInfo != null) {
                try {
                    for (int i = 0; i < streamInfo.length(); i++) {
                        final JSONObject stream = streamInfo.optJSONObject(i);
                        JSONObject json = new JSONObject();
                        json.put("data", stream);
                        json.put("total_ver", -999L);
                        workExecutor.execute(new Runnable() {
                            @Override
                            public void run() {
                                consistencyProtector.sendMessage(new Runnable() {
                                    @Override
                                    public void run() {
                                        addStream(stream);
                                    }
                                }, "doAddStream", json);
                            }
                        });

                        // Record the reported streams per owner, so that streams missing from the
                        // response can be removed below.
                        participantId = stream.getJSONObject("info").getString("owner");
                        // The owner and id come from the answer's stream JSON and build the
                        // owner-to-stream-ids map used in the comparison below.
                        streamId = stream.getString("id");
                        Set<String> streamSet = participantStreamsMap.get(participantId);
                        if (streamSet == null) {
                            streamSet = new HashSet<>();
                            participantStreamsMap.put(participantId, streamSet);
                        }
                        streamSet.add(streamId);
                    }
                } catch (JSONException jsonException) {
                    OwtLog.w("ConferenceClient", "queryParticipantInfoInner streamInfo  JSONException:" + jsonException);
                }

                // Without room info there is nothing to compare against, so stream removal is
                // skipped.
                Map<String, Set<String>> p2sm = conferenceInfo != null ? conferenceInfo.participantStreamIds : null;
                if (p2sm == null) {
                    OwtLog.i("ConferenceClient", "empty participantStreamsMap!");
                    return;
                }

                Set<String> set;
                for (String participant : participantIds) {
                    if (p2sm.containsKey(participant)) {
                        set = p2sm.get(participant);
                        if (set == null || set.size() == 0) {
                            continue;
                        }
                        Set<String> streamSet = participantStreamsMap.get(participant);
                        // A copy is iterated, so the room's set can change during the loop without
                        // affecting it.
                        Set<String> cloneSet = new HashSet<>(set);
                        if (streamSet == null || streamSet.size() == 0) {
                            for (String sid : cloneSet) {
                                removeStreamAfterCheck(participant, sid);
                            }
                        } else {
                            for (String sid : cloneSet) {
                                if (!streamSet.contains(sid)) {
                                    removeStreamAfterCheck(participant, sid);
                                }
                            }
                        }
                    }
                }
            } else {
                OwtLog.i("ConferenceClient",
                        "queryParticipantInfoInner streams null pids:" + CollectionUtils.toString(participantIds));
            }
        }
    }

    /**
     * Posts the role change to the work executor; it applies to an existing channel.
     */
    public void setAudioStreamRole(final String streamId,
                                   final PeerConnectionChannel.AudioStreamRole role,
                                   final ActionCallback<Void> callback) {
        runOnHandler(new Runnable() {
            @Override
            public void run() {
                setAudioStreamRole2(streamId, role, callback);
            }
        });
    }

    @Override
    public void onSignalHeartbeatTimeout() {
        OwtLog.i("OWT", "onRoomHeartbeatTimeout.");
        CheckCondition.DCHECK(workExecutor);
        workExecutor.execute(new Runnable() {
            @Override
            public void run() {
                for (OwtClientInterface.ClientObserver observer : observers) {
                    observer.onSignalHeartbeatTimeout();
                }
            }
        });
    }

    /**
     * With sync enabled, an empty list is filled with the pending participant ids, and the pending
     * list is cleared in every case. Example: [] with pending [p1] becomes [p1], while [p2] stays
     * [p2] and p1 is dropped.
     */
    public void addParticipantsToBeSync(List<String> internalList) {
        OwtLog.i("ConferenceClient", "addParticipantsToBeSync size before: " + internalList.size());
        if (syncEnabled) {
            if (internalList.isEmpty()) {
                internalList.addAll(pendingParticipantIds);
            }
            pendingParticipantIds.clear();
            OwtLog.i("ConferenceClient", "addParticipantsToBeSync size after: " + internalList.size());
        }
    }

  /**
   * Reconciling handler for filtered queries. It removes the same things as
   * handleParticipantsAndStreamsAckNew, but adds streams through addStreamSkippingHidden with the
   * holder's flag, and it does nothing before the protector exists.
   */
  public final void handleGetParticipantsAndStreamsAck(JSONObject data, List<String> validIds, BooleanHolder isNeedSync) {
    if (consistencyProtector == null) {
      OwtLog.e("ConferenceClient", "handleGetParticipantsAndStreamsAckNew2 consistencyProtector is null");
      return;
    }
    OwtLog.i("ConferenceClient", "handleGetParticipantsAndStreamsAckNew2");
    JSONArray participants = data.optJSONArray("participants");
    if (null != participants) {
      // collect the ids of the participants in the message
      Set<String> participantIds = new HashSet<>();
      try {
        for (int i = 0; i < participants.length(); ++i) {
          final JSONObject participantInfo = participants.optJSONObject(i);
          participantIds.add(participantInfo.getString("id"));
          final JSONObject messageData = new JSONObject();
          messageData.put("data", participantInfo);
          messageData.put("total_ver", -999L);
          
          workExecutor.execute(() -> {
            consistencyProtector.sendMessageWithAck(() -> addParticipant(participantInfo), "doAddParticipant", messageData);
          });
        }
      } catch (JSONException e) {
        OwtLog.w("ConferenceClient", "queryParticipantInfoInner participantInfo " + " JSONException:" + e);
      }

      // cull participants
      {
        // Queried ids missing from the answer leave the room through the protector.
        for (final String pid : validIds) {
          if (!participantIds.contains(pid)) {
            JSONObject messageData = new JSONObject();
            try {
              messageData.put("data", pid);
              messageData.put("total_ver", -999L);
              
              OwtLog.i("ConferenceClient", "removeParticipantAfterCheck : " + pid);
              workExecutor.execute(() -> {
                consistencyProtector.sendMessageWithAck(() -> handleParticipantLeft(pid), "doRemoveParticipant", messageData);
              });
            } catch (JSONException e) {
              OwtLog.w("ConferenceClient", "doRemoveParticipant" + "  JSONException:" + e);
            }
          }
        }
      }
    }

    // streamPidMap: owner peer id -> [stream ids]
    Map<String, Set<String>> streamPidMap = new HashMap<>();
    // streams
    JSONArray streams = data.optJSONArray("streams");

    if (null != streams) {
      try {
        for (int i = 0; i < streams.length(); ++i) {
          final JSONObject streamInfo = streams.optJSONObject(i);
          final JSONObject messageData = new JSONObject();
          messageData.put("data", streamInfo);
          messageData.put("total_ver", -999L);
          
          // The flag is read once per stream, when that stream's task is built.
          final boolean reset = isNeedSync != null && isNeedSync.flag;
          workExecutor.execute(() -> {
            consistencyProtector.sendMessage(() -> addStreamSkippingHidden(streamInfo, reset), "doAddStream", messageData);
          });

          JSONObject mediaStreamInfo = streamInfo.getJSONObject("info");
          String ownerId = mediaStreamInfo.getString("owner");
          String streamId = streamInfo.getString("id");

          Set<String> info = streamPidMap.get(ownerId);
          if (null == info) {
            info = new HashSet<>();
            streamPidMap.put(ownerId, info);
          }
          info.add(streamId);
        }
      } catch (JSONException e) {
        OwtLog.w("ConferenceClient", "queryParticipantInfoInner streamInfo " + " JSONException:" + e);
      }

      // cull streams
      Map<String, Set<String>> participantStreamsMap = this.conferenceInfo != null ? this.conferenceInfo.participantStreamIds : null;
      // Without room info, the stream removal below is skipped.
      if (null == participantStreamsMap) {
        OwtLog.i("ConferenceClient", "empty participantStreamsMap!");
        return;
      }

      for (final String pid : validIds) {
        if (!participantStreamsMap.containsKey(pid)) {
          continue;
        }

        Set<String> rstSet = participantStreamsMap.get(pid);
        if (null == rstSet || rstSet.isEmpty()) {
          continue;
        }

        Set<String> curSet = streamPidMap.get(pid);
        Set<String> streamRemoveSet = new HashSet<>(rstSet);

        if (null == curSet || curSet.isEmpty()) {
          for (final String sid : streamRemoveSet) {
            removeStreamAfterCheck(pid, sid);
          }
          continue;
        }

        for (final String sid : streamRemoveSet) {
          if (!curSet.contains(sid)) {
            removeStreamAfterCheck(pid, sid);
          }
        }

      }
    }
    else {
      OwtLog.i("ConferenceClient", "queryParticipantInfoInner streams null pids:" + CollectionUtils.toString(validIds));
    }
  }
  
  /**
   * Sends set-stream-properties with audio-stream-role "multimedia" for MULTIMEDIA and
   * "communication" for any other role. The channel applies the role only after an ok ack, and
   * when no channel exists for the id the call fails at once.
   */
  public void setAudioStreamRole2(String streamId, final PeerConnectionChannel.AudioStreamRole audioStreamRole, final ActionCallback<Void> callback){
    CheckCondition.DCHECK(streamId);
    ConferencePeerConnectionChannel2 pcChannel = null;
    if (channels.containsKey(streamId)) {
      pcChannel = findOrCreateChannel(streamId, false);
    }
    if (pcChannel != null) {
      final ConferencePeerConnectionChannel2 pcChannelTemp = pcChannel;
      AckCallback ack =  args -> {
        // The ack's first element is compared with "ok" directly.
        if (args[0].equals("ok")) {
          pcChannelTemp.applyAudioStreamRole(audioStreamRole);
          if (callback != null)
            callback.onSuccess(null);
        } else {
          if (callback != null)
            callback.onFailure(new OwtError(args[1].toString()));
        }
      };
      String role = "communication";
      switch (audioStreamRole) {
        case MULTIMEDIA:
          role = "multimedia";
          break;
        default:
          role = "communication";
      }
      try {
        JSONObject data = new JSONObject();
        data.put("id",streamId);
        JSONObject properties = new JSONObject();
        properties.put("audio-stream-role",role);
        data.put("properties",properties);
        sendSignal("set-stream-properties",data,ack);
      } catch (JSONException e) {
        if (callback != null)
          callback.onFailure(new OwtError(e.getMessage()));
      }
    } else {
      if (callback != null)
        callback.onFailure(new OwtError("pcChannel is empty"));
    }
  }

  /**
   * subscribe stream in conference using given options
   * 
   * @param id
   * @param notification
   * @param params stream subscription params
   * @param callback callbacks for the different possible outcomes
   */
  @Override
  public void subscribeWithParams(String id, final ConferenceNotification notification, final SubscriptionParams params, final ActionCallback<ISubscription> callback) {
    // Posts the subscription task onto the work executor.
    runOnHandler(new ConferenceClientSubscribeTask(this, id, notification, params, callback));
  }

  /**
   * if sync is enabled, the streams will be sync once after invoked this method
   * 
   * @param streamIds if empty, all pending streams will be synchronized
   */
  public void addStreamsToBeSync(final List<String> streamIds) {
    OwtLog.i("ConferenceClient", "addStreamsToBeSync size before: " + streamIds.size());

    if (syncEnabled) {
      if (streamIds.isEmpty()) {
        streamIds.addAll(pendingStreamIds);
      }

      // The pending list is cleared even when the caller's list was not empty, so those pending
      // ids are not carried over.
      pendingStreamIds.clear();
      OwtLog.i("ConferenceClient", "addStreamsToBeSync size after: " + streamIds.size());
    }
  }
  
  /**
   * The answer maps participant ids to {rtt, loseRate, timestamp}. A missing rtt or loss counts as
   * 0, and an entry without a positive timestamp is skipped. Example:
   * {"p1":{"rtt":80,"timestamp":5}} updates p1 with loss 0 and rtt 80.
   */
  public final void handleParticipantsNetworkState(JSONObject data) {
    try {
      JSONObject participantsInfo = data.getJSONObject("participants");
      if (participantsInfo == null) {
        return;
      }
      Iterator<String> items = participantsInfo.keys();
      while (items.hasNext()) {
        String participantId = items.next();
        JSONObject participantInfo = participantsInfo.getJSONObject(participantId);

        int rtt = participantInfo.has("rtt") ? participantInfo.optInt("rtt") : 0;
        int lossRate = participantInfo.has("loseRate") ? participantInfo.optInt("loseRate") : 0;
        long ts = participantInfo.has("timestamp") ? participantInfo.optLong("timestamp") : 0l;

        if (ts > 0) {
          participantStateManager.updateNetworkState(participantId, ts, lossRate, rtt);
        }
      }

    } catch (JSONException e) {
      OwtLog.w("ConfClient","handleGetParticipantsNetworkState JSONException:" + e );
    }
  }

  /**
   * Replaces the observer on the work executor; setting the same observer again does nothing.
   */
  public void setDataChannelObserver(PeerConnectionChannel.DataChannelMessageObserver observer) {
    runOnHandler(new Runnable() {
      @Override
      public void run() {
        if (dataChannelObserver == observer) {
          return;
        }
        dataChannelObserver = observer;
      }
    });
  }

  /**
   * Hands the error to notifyObservers on the work executor.
   */
  public void onServerError(String error, String status, String reason) {
    CheckCondition.DCHECK(workExecutor);
    workExecutor.execute(() -> notifyObservers(this, error, status, reason));
  }

  /**
   * @param streamList A list vector to store remote stream ids.
   */
  public void collectRemoteStreamIds(List<String> streamList) {
    // Adds each screencast id once; nothing happens before join or for a null list.
    if (conferenceInfo == null || streamList == null) {
      return;
    }

    for (RemoteStream remoteStream : conferenceInfo.getScreencastStreams()) {
      if (!streamList.contains(remoteStream.id())) {
        streamList.add(remoteStream.id());
      }
    }
  }

  /**
   * @return the conferenceInfo
   */
  public ConferenceInfo getConferenceState() {
    // Reads under stateLock, so it sees the info as handleRoomConnected published it. Returns null
    // before join and after close.
    synchronized (stateLock) {
      return conferenceInfo;
    }
  }
  
  /**
   * set the selective stream's volume gain.
   *
   * @param level the volume gain
   */
  public void setSelectiveStreamVolumeGain(final float level) {
    // Applies the same gain to every audio ssrc the room indexes. An ssrc of 0 ends the loop for
    // all remaining streams. Each ssrc is narrowed to int for the device call, and a failure on
    // one is logged before the loop moves on.
    runOnHandler(new Runnable() {
      @Override
      public void run() {
        Map<Long, OwtRemoteStream> streams = conferenceInfo.audioStreamsBySsrc;
        if (streams.isEmpty()){
          OwtLog.e("ConferenceClient", "SetSelectiveStreamVolumeGain, selective stream not found");
          return;
        }
        for (long ssrc : streams.keySet()){
          if (ssrc == 0) {
            OwtLog.e("ConferenceClient", "SetSelectiveStreamVolumeGain, Audio selective stream not found, ssrc : " + ssrc);
            return;
          }
          try {
            getAudioDeviceCtl().setStreamVolumeGain((int)ssrc, level);
            OwtLog.i("ConferenceClient", "SetSelectiveStreamVolumeGain, set selective ssrc : " + ssrc + ", gain: " + level);
          } catch (Exception e) {
            OwtLog.i("ConferenceClient", "fail to setSelectiveStreamVolumeGain, " + e.getMessage()  + ", ssrc: " + ssrc);
          }
        }
      }
    });
  }

  /**
   * Capturer streams are created with the channel executor, which is the work executor.
   */
  @Override
  public ILocalStream createLocalStream(
          VideoCapturer capturer,
          MediaConstraints.AudioTrackConstraints audioConstraints) {

    return localStreamFactory.createCapturerStream(capturer, audioConstraints, executorProvider.providePccExecutor());
  }

  /**
   * handle a stream update sent by the server
   * param e [in] stream id + updated data
   */
  @Override
  public void onStreamUpdated(JSONObject e) throws JSONException {
    // Routes stream updates the way onStreamAdded routes additions: queued while pieces are
    // pending, handed to the protector with the stream id and its "data" part, or recorded as
    // pending.
    CheckCondition.DCHECK(workExecutor);
    if (mcsConfigHelper.getSdkConfig().isEnableRoomInfoPieces()) {
      if (queuePendingEvent(PendingSignalingEventType.STREAM_UPDATE, e)) {
        return;
      }
    }
    if (null != consistencyProtector) {
      final String streamId = e.getString("id");
      final JSONObject data = e.getJSONObject("data");
      workExecutor.execute(()->{
        consistencyProtector.sendMessage(()-> handleStreamUpdate(streamId,data), "doUpdateStream",e);
      });
    } else {
        hasPendingRoomInfo = true;
        if (syncEnabled) {
          final String streamId = e.getString("id");
          // If not exist, add.
          if (!pendingStreamIds.contains(streamId)) {
            pendingStreamIds.add(streamId);
          }
        }
    }
  }

  public boolean isFailoverSupported() {
    return true;
  }

  /**
   * initial 3A
   *
   * @param config
   */
  public final void applySoftware3A(IAudioProcessCtl audioProcessCtl, JsonWrapper2 config) {

    // Missing keys default to on, so {"audio3AConfig":{}} enables all three software stages.
    // Without audio3AConfig the processing control is left untouched.
    if (null == config || null == config.getJson()) {
      OwtLog.i("OWT", "init3AConfig config json is null");
      return;
    }

    JSONObject obj = config.getJson().optJSONObject("audio3AConfig");
    if (null == obj) {
      OwtLog.i("OWT", "init3AConfig config is null");
      return;
    }

    boolean enableAgc = obj.optBoolean("enableSoftwareAgc", true);
    boolean enableAnc = obj.optBoolean("enableSoftwareAnc", true);
    boolean enableAec = obj.optBoolean("enableSoftwareAec", true);

    Audio3AConfig audio3AConfig = new Audio3AConfig(enableAgc, enableAnc, enableAec);

    audioProcessCtl.setAudio3AConfig(audio3AConfig, true);
  }

  public boolean setVideoMaxBitrate(String publicationId, Integer maxBitrateKbps) {
    return applyVideoMaxBitrate(publicationId, maxBitrateKbps);
  }

  @Override
  public String getRoomId() {
    // Read under stateLock; returns null before join.
    synchronized (stateLock) {
      return conferenceInfo == null ? null : conferenceInfo.roomId;
    }
  }

  @Override
  public String getToken() {
    synchronized (stateLock) {
      return conferenceInfo == null ? null : conferenceInfo.roomId;
    }
  }

  /**
   * register a listener to be notified of stream available event
   * 
   * @param streamListener the listener to be notified.
   */
  @Override
  public void setLegacyListener(PeerStreamListener streamListener) {
    // A null listener is ignored. A new listener first hears about every existing channel that has
    // a stream, then about new channels as they come.
    if (streamListener != null) {
      this.streamListener = streamListener;
      for (ConferencePeerConnectionChannel2 channel : channels.values()) {
        if (channel.stream != null) {
          streamListener.onStreamAvailable(channel, channel.stream);
        }
      }
    }
  }

  /**
   * @param config usable fields are: "networkMonitorConfig" with "reportNqMaxParticipantNum" and
   *        "reportNqMinIntervalMs"
   */
  public final void configureAudio(JsonWrapper2 config) {
    // The keys are read from localSdpConfig; config is only checked for null. Absent keys keep the
    // current values, which are 2 and 10000 ms unless changed earlier.
    if (null == config || null == config.getJson()) {
      return;
    }
    JSONObject obj = localSdpConfig.getJson().optJSONObject("networkMonitorConfig");
    if (null != obj) {
      maxRetryCount = obj.optInt("reportNqMaxParticipantNum", maxRetryCount);
      nqReportMinIntervalMs = obj.optInt("reportNqMinIntervalMs", nqReportMinIntervalMs);
    }

  }

  /**
   * @param publicationId
   * @param maxBitrateKbps
   * @return
   */
  public boolean applyVideoMaxBitrate(String publicationId, Integer maxBitrateKbps) {
    CheckCondition.DCHECK(publicationId);
    // A null bitrate or one below 1 kbps returns false, as does an id without a channel or stream.
    // Example: 800 on an existing publication sets 800 kbps, applies it and returns true.
    if (maxBitrateKbps == null || maxBitrateKbps < 1) {
      return false;
    }
    ConferencePeerConnectionChannel2 channel = findOrCreateChannel(publicationId, false);
    if (channel == null || channel.stream == null) {
      return false;
    }
    channel.setVideoMaxBitrate(maxBitrateKbps);
    channel.applyMaxBitrate(channel.stream.id());
    return true;
  }

  /**
   * publish local stream to conference server
   * 
   * @param stream stream to be sent
   * @param publishOptions publishing options
   * @param callback
   */
  @Override
  public void publish(ILocalStream stream, PublishOptions2 publishOptions, final ActionCallback<Publication> callback) {
    // The ILocalStream must be a LocalStream; the cast is not checked.
    publishAsync((LocalStream) stream, publishOptions, new ActionCallback<PublicationInfo2>() {
      @Override
      public void onSuccess(PublicationInfo2 result) {
        ActionCallbackUtil.onSuccess(callback, result);
      }

      @Override
      public void onFailure(OwtError error) {
        ActionCallbackUtil.onFail(callback, error);
      }
    });
  }

  /** A server failover: each channel restarts its ICE, as a server's reoffer asks. GUESS. */
  @Override
  public void onServerFailover(JSONObject failoverInfo) {
    OwtLog.w("ConferenceClient", "server failover: " + failoverInfo);
    runOnHandler(() -> {
      for (ConferencePeerConnectionChannel2 channel : channels.values()) {
        if (channel != null) {
          channel.tryIceRestart();
        }
      }
    });
  }

  @Override
  public void onServerFailoverSummary(JSONObject message) {
    OwtLog.e("ConferenceClient", "not support failover summary.");
  }

  /**
   * @param onResponse onSuccess to allow subsequent execution, like publishing; onFailure to indicate error
   */
  public final void asyncSendSignalMessage(final String type, final JSONObject message, final ActionCallback<JSONObject> onResponse) {
    // Before join nothing is sent and the callback never runs.
    if (!isConnected()) {
      return;
    }
    // There is exactly one outcome: the 2 s timeout and the ack race for this flag, and only the
    // winner calls back.
    final AtomicBoolean hasCallbacked = new AtomicBoolean(false);
    ThreadHelper.getScheduler().schedule(new Runnable() {
      @Override
      public void run() {
        if (hasCallbacked.compareAndSet(false, true)) {
          ActionCallbackUtil.onFail(onResponse, new OwtError("wait message:" + type + " ack more then 2 seconds"));
        }
      }
    }, 2, TimeUnit.SECONDS);
    sendSignal(type, message, args -> {
      if (hasCallbacked.compareAndSet(false, true)) {
        final String resultCode = callSignal(0, args);
        String rsp;
        // A response without a data element is treated as "{}", so success still delivers an empty
        // object.
        if (args.length > 1) {
          rsp = callSignal(1, args);
        } else {
          rsp = "{}";
        }
        if (!"ok".equals(resultCode)) {
          // checkQpsPermissionFailed stops the protector's own signaling before the failure is
          // reported.
          if ("checkQpsPermissionFailed".equals(rsp)) {
            ConferenceInfoConsistencyProtectorSimple protector = consistencyProtector;
            if (protector != null) {
              protector.stopSignaling();
            }
          }
          ActionCallbackUtil.onFail(onResponse, new OwtError("send message:" + type + " failed, status:" + resultCode + ", reason:" + rsp));
          return;
        }
        Log.d("OWT", "asyncSendSignalMessage success, req:{type:" + type + ", msg:" + message + "} -> rsp:{" + "status:" + resultCode + ", data:" + rsp + "}");
        try {
          ActionCallbackUtil.onSuccess(onResponse, new JSONObject(rsp));
        } catch (JSONException e) {
          e.printStackTrace();
          ActionCallbackUtil.onFail(onResponse, new OwtError("invalid json data"));
        }
      }
    });
  }

  /**
   * The token is Base64 JSON whose "room" and "tokenId" fields name the log directory. The first
   * connect with both present and no sink yet creates the directory and a 20 MiB info-level sink
   * and stops process logging; later connects keep the existing sink. Any error is logged and
   * connect carries on.
   */
  public final void parseToken(String token) {
    try {
      // 解码
      byte[] decodeBytes = Base64.decode(token, Base64.DEFAULT);
      JSONObject parsedTokenJson = new JSONObject(new String(decodeBytes));
      logFileName = parsedTokenJson.getString("room");
      logZipName = parsedTokenJson.getString("tokenId");
      if (!TextUtils.isEmpty(logFileName) && !TextUtils.isEmpty(logZipName) && logSink == null) {
        logFile = WebrtcLogSystem.getInstance(appContext).generateLogDir(logFileName, logZipName);
        if (logFile != null) {
          logSink = createLogSink(logFile.getAbsolutePath(), 20 * 1024 * 1024, Logging.Severity.LS_INFO);
          WebrtcLogSystem.getInstance(appContext).stopProcessLogging();
        }

      }
    } catch (Exception e) {
      OwtLog.e("ConferenceClient", "parse token err : " + e.getMessage());
    }
  }

  /**
   * register the audio channel statistics of the stream with the given SSRC
   * 
   * @param audioSsrc [in] SSRC of the remote audio stream
   */
  public final void registerAudioChannelStats(long audioSsrc) {
    // Starts per-stream audio stats for a selective audio ssrc that the server added. A tracking
    // event creates the channel, then the tracker's executor binds its audio_recv_stream and
    // audio_neteq modules to the ssrc. Unknown ssrcs are ignored.
    OwtRemoteStream stream = findStreamByHandle(audioSsrc);
    if (stream == null) {
      return;
    }
    String audioChannelId = audioTrackId2(stream.id());
    OwtLog.i("OWT", "Register sfu audio channelstatistics and webrtcstatsmodule, channel id is "
            + audioChannelId + ", ssrc is " + audioSsrc);
    statsTracker.track(new TrackEvent("", audioChannelId, stream.id(), stream.getSourceId(),
            stream.origin(), "audio:true/", trackerExecutor, trackLock));
    this.statsTracker.execute(() -> {
      ValueOptional<ChannelEventTracker> tracker = statsTracker.getChannelEventTracker(audioChannelId);
      tracker.ifPresent(trackRef -> trackRef.registerWebRtcStatsModule("audio_recv_stream", String.valueOf(audioSsrc)));
      tracker.ifPresent(trackRef -> trackRef.registerWebRtcStatsModule("audio_neteq", String.valueOf(audioSsrc)));
    });
  }

  @Override
  @Deprecated
  public void close() {
    // Deprecated and does nothing; leave is the way out of a room.
    OwtLog.i("ConferenceClient", "close, do nothing");
  }

  @Override
  public IAudioDeviceCtl getAudioDeviceCtl() {
    // Created on first use from the session config and the shared factory.
    if (audioDeviceCtl == null) {
      audioDeviceCtl = AudioDeviceCtl.create(getSessionConfig(), pcFactory);
    }
    return audioDeviceCtl;
  }

  public void onServerDisconnected() {
    // Tells every observer on the work executor; the room state is not changed here.
    workExecutor.execute(()-> {
      for (OwtClientInterface.ClientObserver observer : observers) {
        observer.onDisconnected();
      }
    });
  }

  public void attachRemoteStream(OwtRemoteStream remoteResampledSfuStream) {
    // Does nothing without a compositor.
    if (compositorHelper != null) {
      compositorHelper.attachMediaStream(false, remoteResampledSfuStream.id(), remoteResampledSfuStream.mediaStream);
    }
  }

  /**
   * collect the statistics of all channels and report them
   */
  public final void collectChannelStats() {
    // Runs on the delay executor at the stats interval. Channels with stats disabled are skipped,
    // and the combined list feeds the congestion check on the same thread.
    ArrayList<StatsInfo> statsList = new ArrayList<>();
    for (String channelId : channels.keySet()) {
      ConferencePeerConnectionChannel2 channel = channels.get(channelId);
      if (channel != null && channel.isStatsEnabled()) {
        channel.collectStats(statsList);
      }
    }
    handleNetworkStats(statsList);
  }

  /**
   * report the stop of the audio channel of the stream with the given SSRC
   *
   * @param audioSsrc [in] SSRC of the unsubscribed remote audio stream
   */
  public final void deregisterAudioChannelStats(long audioSsrc) {
    // Counterpart of registerAudioChannelStats: reports the audio channel stopped with its
    // lifetime, or -1 when no subscribe start was recorded.
    RemoteStream stream = findStreamByHandle(audioSsrc);
    if (stream == null) {
      return;
    }
    String audioChannelId = audioTrackId2(stream.id());
    OwtLog.w("OWT", "Deregister sfu audio channelstatistics for unsubscribed stream, channel id is "
            + audioChannelId + ", ssrc is " + audioSsrc);
    Long startTime = channelStartTimes.get(stream.id());
    long duration = startTime == null ? -1L : System.currentTimeMillis() - startTime.longValue();
    statsTracker.getChannelEventTracker(audioChannelId).ifPresent(tracker -> tracker.track(new OnChannelStoppedEvent(duration)));
  }

  @Override
  public boolean isInConference() {
    // Reports the signaling transaction switch.
    return mcsConfigHelper.getSignalConfig().isSupportTransaction();
  }

    /**
     * Runs on the signaling thread in a fixed order: note any pending pieces, mark the room
     * CONNECTED, apply the cluster to TURN requests, start the monitors and delay sync, then post
     * handleRoomConnected. The room is already CONNECTED before the room info is parsed on the
     * executor.
     */
    @Override
    public void onConnected(JSONObject message) {
        OwtLog.i("OWT", "Room connected.");
        CheckCondition.DCHECK(workExecutor);
        if (mcsConfigHelper.getSdkConfig().isEnableRoomInfoPieces()) {
            // Room info arrives in pieces; remember that more pieces are still to come
            int total = message.optInt("total_sub_piece", 0);
            // Applies only with pieces enabled: a positive total_sub_piece turns queueing on until
            // the last piece arrives.
            if (total > 0) {
                queueSignalingEvents = true;
                OwtLog.i("OWT", "Room info total_sub_piece " + total);
            }
        }
        setRoomState(RoomStates.CONNECTED);
        handleRoomInfo(message);
        if (owtMonitor != null) {
            owtMonitor.getRoomMonitor().onJoinComplete();
        }
        if (videoCodecMonitor != null) {
            videoCodecMonitor.startMonitor();
        }
        if (endToEndDelayStats != null) {
            endToEndDelayStats.onAckTimeSynchronizationMessage(message);
        }
        workExecutor.execute(() -> handleRoomConnected(this, message));
    }

    /** A custom message of the signaling server: the observers hear it (its sender is not told). */
    @Override
    public void onCustomMessage(String message, String receiver, String timestamp) {
        workExecutor.execute(() -> {
            for (OwtClientInterface.ClientObserver observer : observers) {
                observer.onMessage(null, receiver, message);
            }
        });
    }

    @Override
    public void onCursorMessage(byte [] data, String receiverId, int codecType, String streamId) {
        synchronized (this.observers) {
            for (OwtClientInterface.ClientObserver observer : observers) {
                observer.onData(data, receiverId, codecType, streamId);
            }
        } // end synchronized
    }

    @Override
    public void onUserLeft(JSONObject message) throws JSONException {
        CheckCondition.DCHECK(workExecutor);
        if (mcsConfigHelper.getSdkConfig().isEnableRoomInfoPieces()) {
            if (queuePendingEvent(PendingSignalingEventType.USER_LEFT, message)) {
                return;
            }
        }
        if (consistencyProtector != null) {
            String id = message.getString("data");
            workExecutor.execute(() -> {
                Runnable removeParticipant = ()->{
                    handleParticipantLeft(id);
                };
                consistencyProtector.sendMessageWithAck(removeParticipant, "doRemoveParticipant", message);
            });
        } else {
            hasPendingRoomInfo = true;

            if (syncEnabled) {
                JSONObject data = message.getJSONObject("data");
                String participantId = data.getString("id");

                if (!this.pendingParticipantIds.contains(participantId)) {
                    this.pendingParticipantIds.add(participantId);
                }
            }
        }
    }

    /**
     * Posts cancelPublish behind the current task on the work executor.
     */
    public void cancelPublishLater(LocalStream a)
    {
        runOnHandler(() -> cancelPublish(a));
    }

    /**
     * Storing 0 cancels any publish ack still in flight. An established publication is stopped
     * through its sink; one still waiting has its server publication stopped and its callback
     * dropped without being called.
     */
    public final void cancelPublish(LocalStream a) {
        Logging.d("OWT","cancelPublish " + a.id());
        String streamId = a.id();
        pendingSeqMap.put(streamId, (long)0);
        ConferencePeerConnectionChannel2 channel = getChannelById(streamId);
        if (channel != null) {
            if (channel.streamSink != null)
                channel.streamSink.stop();
            else {
                stopPublication(channel.key, null);
                publishCallbacks.remove(channel.key);
            }
            if(null != owtMonitor)
            {
                owtMonitor.getMediaStats().onStreamRemoved(a);
            }
        }
    }

    /**
     * Must run on the work executor. From DISCONNECTED it only releases local state. A connect
     * that never finished ends without logout when the session switch below is on. Otherwise
     * channels and resources go first, then logout is sent, and closeInternal runs on the ack or
     * after a 2 s timeout, whichever wins.
     */
    public final void leave2()
    {
        this.threadExecutor.checkValidWorkThread();
        if (isRoomState(RoomStates.DISCONNECTED))
        {
            OwtLog.w("OWT", "Wrong room status when leave.");
            releaseResources();
            clearSubscriptions();
            resetRoomState();
            return;
        }
        OwtLog.i("OWT", "ConferenceClient leave");
        if(sessionConfig.getProperty(GrayKey.FIX_ONEPC_SUB_SSRC_ISSUE)
                && isRoomState(RoomStates.CONNECTING))
        {
            boolean enableLinkClient = mcsConfigHelper.getSignalConfig().enableLinkClient();
            // Records coded event 3016 for a leave during CONNECTING when that session switch is
            // on.
            statsTracker.track(new CodedTrackingEvent(3016, "user_leave", enableLinkClient));
        }
        shutdownTracking(new LeaveTrackingEvent("user_leave"));

        if (owtMonitor != null) {
            owtMonitor.getRoomMonitor().onLeave();
        }

        if (videoCodecMonitor != null) {
            videoCodecMonitor.stopMonitor();
        }

        if(bigConferenceTimer != null)
        {
            bigConferenceTimer.markConferenceLeft();
        }

        if(this.conferenceInfo != null) {
            OwtLog.i("OWT", "participantStreamsMap size : " + this.conferenceInfo.getParticipantStreamsSize()
                    + " remoteStream size : " + this.conferenceInfo.getStreamCount());
        }
        webRtcStatistics.removetMcsTimeSyncObserver(this.endToEndDelayStats);
        if(getSessionConfig().getProperty(GrayKey.FIX_SIGNALING_LOGOUT) && !isRoomState(RoomStates.CONNECTED)) {
            closeInternal("leave without connected");
            return;
        }

        // Whichever comes first, the logout ack or the timeout, closes the connection.
        final AtomicBoolean called = new AtomicBoolean(false);
        ThreadHelper.getScheduler().schedule(new LogoutTimeoutTask(this, called), 2000,
                TimeUnit.MILLISECONDS);
        // Channels and local resources are released before logout is sent, so media stops even if
        // the ack never comes.
        closeAllChannels();
        releaseResources();
        sendSignal("logout", null, args -> {
            CheckCondition.DCHECK(callSignal(0, args).equals("ok"));
            // The ack closes the room only if it wins the flag it shares with the timeout task.
            if (called.compareAndSet(false, true))
                this.closeInternal("logout success");
        });
    }

    public void batchSubscribe(List<SubscribeRequest> requests) {
        Logging.d("OWT", "batch sub is not supported in ConferenceClient.");
    }

    @Override
    public void fireMcsEvent(McsEvent event) {
        onMcsEvent(event);
    }

    @Override
    public void onRoomInfoPiece(JSONObject message) throws JSONException {
        CheckCondition.DCHECK(workExecutor);
        int total = message.optInt("total_sub_piece", 0);
        int subPieceId = message.optInt("sub_piece_id", 0);
        OwtLog.i("ConferenceClient", "onRoomInfoPiece, total_sub_piece: " + total +
                ", sub_piece_id: " + subPieceId);

        JSONArray participants = message.optJSONArray("participants");
        if (participants != null) {
            OwtLog.i("ConferenceClient", "onRoomInfoPiece, participants: " + participants.length());
            for (int i = 0; i < participants.length(); ++i) {
                JSONObject participant = participants.optJSONObject(i);
                if (participant != null) {
                    if (consistencyProtector != null) {
                        JSONObject event = new JSONObject();

                        event.put("data", participant);
                        event.put("total_ver", -999L);
                        workExecutor.execute(() -> {
                            Runnable addParticipant = ()->{
                                addParticipant(participant);
                            };
                            consistencyProtector.sendMessageWithAck(addParticipant, "doAddParticipantPiece", event);
                        });
                    } else {
                        hasPendingRoomInfo = true;

                        if (syncEnabled) {
                            String participantId = participant.getString("id");

                            if (!this.pendingParticipantIds.contains(participantId)) {
                                this.pendingParticipantIds.add(participantId);
                            }
                        }
                    }
                }
            }
        }
        JSONArray streams = message.optJSONArray("streams");
        if (streams != null) {
            OwtLog.i("ConferenceClient", "onRoomInfoPiece, streams: " + streams.length());
            for (int i = 0; i < streams.length(); ++i) {
                JSONObject stream = streams.optJSONObject(i);
                if (stream != null) {
                    if (consistencyProtector != null) {
                        JSONObject event = new JSONObject();
                        event.put("data", stream);
                        event.put("total_ver", -999L);
                        workExecutor.execute(() -> {
                            Runnable addStream = ()->{
                                addStream(stream);
                            };
                            consistencyProtector.sendMessage(addStream, "doAddStreamPiece", event);
                        });
                    } else {
                        hasPendingRoomInfo = true;

                        if (syncEnabled) {
                            String streamId = stream.getString("id");
                            if (!this.pendingStreamIds.contains(streamId)) {
                                this.pendingStreamIds.add(streamId);
                            }
                        }
                    }
                }
            }
        }
        // The last piece has arrived
        if (total == subPieceId + 1) {
            // Queueing is switched off before the replay, so the replayed handlers process their
            // events instead of queueing them again.
            queueSignalingEvents = false;
            dealPendingSignalingEvents();
        }
    }

    /**
     * Proceeds only from DISCONNECTED. It applies the token and config JSON to the media client,
     * sets process-wide codec switches, schedules the periodic tasks on the first connect, then
     * creates the signaling channel, marks the room CONNECTING and starts connecting. The result
     * arrives later through onConnected or onConnectFailed, via joinCallback.
     */
    @Override
    public final void connect(String tokenString, String mcsConfigJson,
               ActionCallback<ConferenceInfo> callback) {
        if (!isRoomState(RoomStates.DISCONNECTED)) {
            failCallback2(callback, new OwtError("Wrong room status."));
            return;
        }
        CheckCondition.DCHECK(null == signalingChannel);
        CheckCondition.DCHECK(null == joinCallback);
        // The token is parsed first, so logging into the room's directory starts before anything
        // else runs.
        parseToken(tokenString);
        mcsConfig.updateConfig(mcsConfigJson);

        String audioDeviceConfig = sessionConfig.getPropertyString(GrayKey.KEY_AUDIO_DEVICE_CONFIG);
        if(!StringUtils.isEmpty(audioDeviceConfig)) {
            mcsConfig.updateAudioDeviceConfig(audioDeviceConfig);
        }

        // Gray switch keys pushed into the media client config; some are fixed to true and the
        // others are copied from the session config.
        mcsConfig.updateGraySwitchKey("enable_video_dump", sessionConfig.getProperty(GrayKey.ENABLE_VIDEO_DUMP_ANDROID));
        mcsConfig.updateGraySwitchKey("no_switch_audio_old_option", true);
        mcsConfig.updateGraySwitchKey("mcs_support_audio_mode_option", true);
        mcsConfig.updateGraySwitchKey("enable_video_encode_extra_info_report",true);
        mcsConfig.updateGraySwitchKey("mcs_support_opensl_player_create_error_tolerance", true);
        mcsConfig.updateGraySwitchKey("enable_mediacodec_improve", sessionConfig.getProperty(GrayKey.ENABLE_MEDIACODEC_IMPROVE));
        mcsConfig.updateGraySwitchKey("report_video_codec_error_codes", sessionConfig.getProperty(GrayKey.REPORT_VIDEO_CODEC_ERROR_CODES));
        mcsConfig.updateGraySwitchKey("enable_video_dynamic_decoder", true);
        mcsConfig.updateGraySwitchKey("gray_switch_reset_in_lock", sessionConfig.getProperty(GrayKey.ENABLE_GRAY_SWITCH_RESET_IN_LOCK));
        mcsConfig.updateGraySwitchKey("support_signaling_migration", true);
        mcsConfig.updateGraySwitchKey("enable_share_pip", sessionConfig.getProperty(GrayKey.OPT_SCREEN_SMALL_WINDOW));
        mcsConfig.updateGraySwitchKey("enable_audio_pub_data_callback", true);

        // Static codec switches shared by the whole process. parseInteger falls back to 29 or
        // Integer.MAX_VALUE.
        WebrtcGrayConfig.sEnableHardwareEncoderForMTKSocMinOS =
                ConvertUtil.parseInteger(sessionConfig.getPropertyString(GrayKey.ENABLE_MTK_VIDEO_ENCODER_MIN_OS_VERSION), 29);
        WebrtcGrayConfig.sEnableHardwareEncoderForUNISOCMinOS =
                ConvertUtil.parseInteger(sessionConfig.getPropertyString(GrayKey.ENABLE_UNISOC_VIDEO_ENCODER_MIN_OS_VERSION), Integer.MAX_VALUE);
        WebrtcGrayConfig.sEnableHardwareDecoderForUNISOCMinOS =
                ConvertUtil.parseInteger(sessionConfig.getPropertyString(GrayKey.ENABLE_UNISOC_VIDEO_DECODER_MIN_OS_VERSION), Integer.MAX_VALUE);
        WebrtcGrayConfig.sReportHWDecoderTextureDeliverFailed = sessionConfig.getProperty(GrayKey.REPORT_DECODER_TEXTURE_DELIVER_FAILED);
        WebrtcGrayConfig.sOptScreenCapturerSizeChange = sessionConfig.getProperty(GrayKey.OPT_SCREEN_CAPTURE_SIZE_CHANGE);
        WebrtcGrayConfig.sHWCodecImprove = sessionConfig.getProperty(GrayKey.ENABLE_MEDIACODEC_IMPROVE);
        WebrtcGrayConfig.sReportVideoCodecErrorCodes = sessionConfig.getProperty(GrayKey.REPORT_VIDEO_CODEC_ERROR_CODES);
        WebrtcGrayConfig.sFixHWDecoderDeadlock = sessionConfig.getProperty(GrayKey.FIX_MC_DECODER_DEADLOCK);
        WebrtcGrayConfig.sFixEglLeak = true;

        WebrtcGrayConfig.sEnableLowLatencyDecode = sessionConfig.getProperty(GrayKey.ENABLE_LOW_LATENCY_DECODE_OFFICIALLY);
        WebrtcGrayConfig.sEnableLowLatencyDecodeForHisi = sessionConfig.getProperty(GrayKey.ENABLE_LOW_LATENCY_DECODE_FOR_HISI);
        WebrtcGrayConfig.sEnableLowLatencyDecodeForQcom = sessionConfig.getProperty(GrayKey.ENABLE_LOW_LATENCY_DECODE_FOR_QCOM);
        WebrtcGrayConfig.sEnableLowLatencyDecodeForExynos = sessionConfig.getProperty(GrayKey.ENABLE_LOW_LATENCY_DECODE_FOR_EXYNOS);
        WebrtcGrayConfig.sEnableLowLatencyDecodeForAmlogic = sessionConfig.getProperty(GrayKey.ENABLE_LOW_LATENCY_DECODE_FOR_AMLOGIC);
        WebrtcGrayConfig.sFixCamera1Mirror = sessionConfig.getProperty(GrayKey.FIX_CAMERA_MIRROR);
        WebrtcGrayConfig.sScreenCapturerResizeFix = true;

        McsConfigUtils.saveConfig(mcsConfigJson);

        mcsConfig.updateTurnAuthConfig(tokenString);
        mcsConfig.updateGraySwitchKey("multiple_portal_connectivity_detect_enable", true);
        mcsConfig.updateGraySwitchKey("audio_vad_report", true);
        mcsConfig.updateGraySwitchKey("enable_signal_pop_oldest_msg_loop", sessionConfig.getProperty(GrayKey.ENABLE_SIGNAL_LOOP_POP_OLDEST_MSG_LOOP));
        mcsConfig.updateGraySwitchKey("audio_state_device_decoupling", sessionConfig.getProperty(GrayKey.ENABLE_AUDIO_DEVICE_DIRECT_CONTROL));
        mcsConfig.updateGraySwitchKey("enlarge_encoder_activity_check_interval", sessionConfig.getProperty(GrayKey.ENLARGE_ENCODER_ACTIVITY_CHECK_INTERVAL));
        mcsConfig.updateGraySwitchKey("signal_encoder_active_with_first_frame", sessionConfig.getProperty(GrayKey.SIGNAL_ENCODER_ACTIVE_WITH_FIRST_FRAME));
        mcsConfig.updateGraySwitchKey("enable_quality_monitor", sessionConfig.getProperty(GrayKey.ENABLE_QUALITY_MONITOR));
        mcsConfig.updateGraySwitchKey("fix_signal_ack_parse_issue", true);
        mcsConfig.updateGraySwitchKey("audio_lang_detector", sessionConfig.getProperty(GrayKey.OPT_LANGUAGE_AUTO_RECOGNIZE));

        this.localSdpConfig = new JsonWrapper2(mcsConfigJson);
        // The hook runs after the config updates above and before the config is used below.
        onMcsConfigReady();

        // The compositor is created once, and only for autoSubscribe.
        if(autoSubscribe && compositorHelper == null) {
            compositorHelper = StreamCompositorHelper.create(mcsConfigHelper.getNativeOwtFactory());
        }

        if(mcsConfigHelper.getEndToEndDelayConfig().isEnabled())
        {
            endToEndDelayStats = new EndToEndDelayStats(this);
            webRtcStatistics.setMcsTimeSyncObserver(endToEndDelayStats);
        }

        SimulcastConfig simulcastConfig = mcsConfigHelper.getSimulcastConfig();
        // Simulcast is checked against the device's encoder on every connect.
        if(simulcastConfig.isSimulcastEnabled())
            simulcastConfig.verifyVideoEncoderCapacity(isJoined(), PCFactoryProxy.isVideoEncoderSupportSimulcast());

        mcsConfigHelper.getAV1Config().VerifyOnePC(isJoined());

        if(mcsConfigHelper.getTurnRequestConfig().isEnabled())
        {
            this.requestTurnConfig(tokenString);
        }

        // Periodic stats tasks are scheduled only once per client
        if(!this.initialized)
        {
            // The config intervals are in ms and are cut to whole seconds, so 5,500 ms schedules a
            // task every 5 s.
            this.initialized = true;
            StatsConfig statsConfig = mcsConfigHelper.getStatsConfig();
            long interval = statsConfig.getMetricUploadIntervalMs() / 1000;
            this.pollCounter = statsConfig.getLevel();
            OwtLog.i("ConferenceClient", StringConcat2.concat("uploadInterval:", interval, " level:").append(this.pollCounter).toString());
            logExecutor.scheduleAtFixedRate(this::consumeTrackingLogs, interval, interval, TimeUnit.SECONDS);
            long innerStatsIntervalMS = statsConfig.getStatsIntervalMs() / 1000;
            delayExecutor.scheduleAtFixedRate(this::collectChannelStats, innerStatsIntervalMS, innerStatsIntervalMS, TimeUnit.SECONDS);

            if(getSessionConfig().getProperty(GrayKey.QUALITY_MONITOR_PROCESS))
            {
                delayExecutor.scheduleAtFixedRate(this::reportQualityMonitor, 2, 2, TimeUnit.SECONDS);
            }
        }

        this.joinCallback = new ActionCallback<ConferenceInfo>() {
            @Override
            public void onSuccess(ConferenceInfo result) {
                callback.onSuccess(result);
            }

            @Override
            public void onFailure(OwtError error) {
                callback.onFailure(error);
            }
        };

        SignalingChannel2 signalingChannel2 = null;
        // Transaction support selects SignalingChannel2, which after connect also supplies signal
        // statistics to the tracker.
        if (mcsConfigHelper.getSignalConfig().isSupportTransaction()) {
            signalingChannel2 = new SignalingChannel2(sessionConfig, tokenString, this, statsTracker, owtMonitor, channelManager, mcsConfigHelper, isJoined());
            signalingChannel = signalingChannel2;
        } else {
            signalingChannel = new SocketSignalingChannel(sessionConfig, tokenString, this, statsTracker, owtMonitor, channelManager, mcsConfigHelper);
        }
        OwtLog.i("OWT", "Connecting to the conference room.");
        setRoomState(RoomStates.CONNECTING);

        statsTracker.addStatsTracker(this.localSdpConfig);
        // The config interval applies unless the tracker already has an updated interval and the
        // session prefers the external one.
        if (!statsTracker.isStatsIntervalUpdated() || !getSessionConfig().getProperty(GrayKey.PREFER_EXTERNAL_STAT_INTERVAL)) {
            long statsIntervalMs = mcsConfigHelper.getStatsConfig().getStatsIntervalMs();
            OwtLog.i("OWT","join updateStatsInterval:" + statsIntervalMs);
            statsTracker.updateStatsInterval(statsIntervalMs);
        }
        statsTracker.startStats();

        // isJoined() returns false in this class, so this value is false here.
        boolean is1pt2 = isJoined() && mcsConfigHelper.getBbrConfig().isEnable()
                && (!mcsConfigHelper.getBbrConfig().isFecSeparation() || !mcsConfigHelper.getVideoFecConfig().isEnableFec());

        OwtLog.i("OWT", "track start");
        statsTracker.track(new JoinTrackingEvent(mcsConfigJson, isJoined(), is1pt2));

        connectStartTime = System.currentTimeMillis();
        if (owtMonitor != null) {
            owtMonitor.getRoomMonitor().markStart();
        }

        isEncryptionEnabled = mcsConfigHelper.getSignalConfig().optimizeBigConference();
        // The participant timer needs big-conference optimization and a timeout above 10 s.
        if(isEncryptionEnabled)
        {
            int timeout = mcsConfigHelper.getSignalConfig().participantTimeoutS();
            if(timeout > 10)
            {
                this.bigConferenceTimer = new ParticipantsTracker(new WeakReference<>(this), timeout);
            }
        }
        OwtLog.i("OWT","signalingChannel connect start");
        // Connecting continues asynchronously, and completion comes back through the listener
        // methods.
        signalingChannel.connect(channelFactory);
        OwtLog.i("OWT","signalingChannel connecting end ");

        if (signalingChannel2 != null) {
            statsTracker.setSignalStatistics(signalingChannel2.getSignalStatistics());
        }

        if(getSessionConfig().getProperty(GrayKey.ENABLE_SOFTWARE_3A_CONFIG)) {
            applySoftware3A(getAudioProcessCtl(), localSdpConfig);
        }
        configureAudio(localSdpConfig);
    }

    /**
     * Called by connect once the media client's configuration is applied. The multi-PC client
     * reads nothing more from it; the one-PC client reads its switches here. GUESS: the hook the
     * connect's call and ConferenceClientOnePC's override name differently.
     */
    public void onMcsConfigReady() {
    }

    /**
     * Records a final event, stops stats, drains the tracking logs once more and shuts the log
     * executor down, waiting up to 2 s. The delay executor is shut down too, which ends
     * collectChannelStats and quality monitoring; a later connect does not schedule them again
     * because initialized is already set.
     */
    public final void shutdownTracking(BaseTrackingEvent event) {
        if (event != null) {
            statsTracker.track(event);
        }
        statsTracker.stopStats();
        try {
            if (!this.logExecutor.isShutdown()) {
                this.logExecutor.submit(this::consumeTrackingLogs);
                this.logExecutor.shutdown();
                this.logExecutor.awaitTermination(2, TimeUnit.SECONDS);
            }
            if (!this.delayExecutor.isShutdown())
                this.delayExecutor.shutdown();
        } catch (Throwable e) {
            OwtLog.e("OWT", "fail to shutdown event tracking log consumer, " + e.getMessage());
        }
    }

    /**
     * A stream that already has a media processor is stopped. A subscription still waiting for its
     * processor has its callback dispatched with null and is then dropped from
     * subscribeCallbacks. Null notifications are ignored.
     */
    public final void removeRemoteStream(ConferenceNotification notify) {
        if (notify != null) {
            // Storing 0 makes an ack for this stream's subscribe, if one is still in flight,
            // cancel itself.
            subscribeSeqMap.put(notify.id(), 0L);
            ConferencePeerConnectionChannel2 channel1 = getChannelById(notify.id());
            if (channel1 != null) {
                MediaProcessor mediaProcessor = channel1.mediaProcessor;
                if (mediaProcessor != null) {
                    mediaProcessor.stop();
                } else {
                    dispatchSubscribeCallback(channel1.key, null);
                    subscribeCallbacks.remove(channel1.key);
                }
            }
            OwtMonitor currentMonitor = owtMonitor;
            if (currentMonitor != null) {
                currentMonitor.getSignalStats().onStreamRemoved(notify);
            }
        }
    }

    /**
     * Returns true when the event was held, in which case the caller must stop. False leaves the
     * handling to the caller.
     */
    public boolean queuePendingEvent(PendingSignalingEventType type, JSONObject signalMessage) {
        if (!queueSignalingEvents) {
            return false;
        }
        pendingSignalingEvents.add(new PendingSignalingEvent(type, signalMessage));
        return true;
    }

    public void subscribeStream(OwtRemoteStream remoteStream, ActionCallback<MediaProcessor> callback) {
        subscribeAsync(remoteStream, null, callback);
    }

    @Override
    public String getConfId() {
        OwtCheck.check(false, "method should never reach : ConferenceClient-getConfId");
        return this.getToken();
    }

    @Override
    public String getUserId() {
        SignalingChannel channel = this.signalingChannel;
        return channel != null ? channel.getUserId() : "";
    }

    @Override
    public void setAllowedOrigins(List<String> whiteList) {
        runOnHandler(new Runnable() {
            @Override
            public void run() {
                ConferenceClient.this.queryParticipantNetworkState(whiteList);
            }
        });
    }

    public final void setRoomState(OwtClientInterface.RoomStates state) {
        synchronized (this.mediaLock) {
            this.roomState = state;
        }
    }

    /**
     * Switches the stream's video off through setStreamActive.
     */
    public void stopStreamById(String sessionId) {
        setStreamActive(sessionId, false);
    }

    public void subscribeAsync(OwtRemoteStream remoteStream, SubscribeOptions subscribeOptions, ActionCallback<MediaProcessor> subscribeCallback) {
        runOnHandler(new Runnable() {
            @Override
            public void run() {
                doSubscribe(remoteStream, subscribeOptions, subscribeCallback);
            }
        });
    }

    @Override
    public void setWindowRotation(WindowRotationContextHelper.WindowContext obj) {
        WindowRotationContextHelper.setWindowContext(obj);
    }

    @Override
    public void removeStream(String streamId, ActionCallback<Void> callback) {
        if (!mcsConfigHelper.getSignalConfig().supportSignalingMigration()) {
            callback.onFailure(new OwtError("Not supported"));
            return;
        }

        runOnHandler(new Runnable() {
            @Override
            public void run() {
                migrateSignalingServer(streamId, callback);
            }
        });
    }

    public boolean isRoomState(OwtClientInterface.RoomStates state) {
        synchronized (this.mediaLock) {
            return this.roomState == state;
        }
    }

    /**
     * Latency is measured from the recorded start and keyed by the channel's stats id. Example: a
     * start at 10,000 ms and readiness at 10,600 ms report 600; a missing start reports -1.
     */
    public final void reportChannelReady(String sessionId) {
        PeerConnectionChannel channel = findOrCreateChannel(sessionId, false);
        if (channel == null) {
            return;
        }

        ValueOptional<ChannelEventTracker> tracker = statsTracker.getChannelEventTracker(channel.getStatsChannelId());
        Long startTime = channelStartTimes.get(channel.getStatsChannelId());
        long delay = startTime == null ? -1L : System.currentTimeMillis() - startTime.longValue();
        tracker.ifPresent((ValueConsumer<ChannelEventTracker>) tracker1 -> tracker1.track(new OnChannelReadyEvent(delay)));
    }

    /**
     * Requires CONNECTED. It posts removal of any existing subscription of the stream as a later
     * task, builds the media request from the options, records tracking data and a new sequence,
     * and sends subscribe. handleSubscribeAck finishes the work on the work executor.
     */
    public final void doSubscribe(OwtRemoteStream remoteStream, SubscribeOptions subOptions, ActionCallback<MediaProcessor> subscribeCallback) {
        CheckCondition.RCHECK(remoteStream);
        if (!isRoomState(OwtClientInterface.RoomStates.CONNECTED)) {
            failCallback2(subscribeCallback, new OwtError("Wrong room status."));
            statsTracker.track(new CommonErrorEvent("error", "subscribe", "0", "Wrong room status."));
            return;
        }

        // First remove existing subscription for this stream.
        unsubscribeStream(remoteStream);

        // Null options subscribe both audio and video; otherwise each medium needs its own
        // options.
        boolean subscribeVideo = subOptions == null || subOptions.videoOptions != null;
        boolean subscribeAudio = subOptions == null || subOptions.audioOptions != null;
        boolean enableResolutionLevelSelective = false;
        if (subscribeAudio && subOptions != null && subOptions.resolutionLevelEnabled) {
            enableResolutionLevelSelective = true;
        }
        try {
            JSONObject subMedia = new JSONObject();
            String statsReport;

            if (subscribeVideo) {
                JSONObject subVideo = new JSONObject();
                subVideo.put("from", remoteStream.id());
                if (subOptions != null) {
                    // A screencast with screencast-optimized options is sent with holdOn false;
                    // every other video is sent with true.
                    boolean isAA = remoteStream.getVideoContentType() == RemoteStream.VideoContentType.Screencast && subOptions.videoOptions.isScreencastOptimized();
                    boolean holdOn = !isAA;
                    subVideo.put("parameters", subOptions.videoOptions.toJson(holdOn));
                }

                subMedia.put("video", subVideo);
                // Tracking string example: a stream with content value T at 640*360 with audio
                // gives "video:T/resolution:640*360/audio:true/".
                statsReport = "video:" + remoteStream.getVideoContentType().getValue() + "/";
                if (subOptions != null) {
                    statsReport += "resolution:" + subOptions.videoOptions.getWidth() + "*" + subOptions.videoOptions.getHeight() + "/";
                }
            } else {
                subMedia.put("video", false);
                statsReport = "video:false/";
            }

            if (subscribeAudio) {
                JSONObject subAudio = new JSONObject();
                subAudio.put("from", remoteStream.id());
                subMedia.put("audio", subAudio);
                statsReport = statsReport.concat("audio:true/");
            } else {
                subMedia.put("audio", false);
                statsReport = statsReport.concat("audio:false/");
            }

            JSONObject data = new JSONObject();
            data.put("media", subMedia);

            if (subscribeVideo) {
                // Simulcast subscription info is added only for video and only when non-empty;
                // invalid JSON is logged and left out.
                String presentation = mcsConfigHelper.getSimulcastConfigHelper().simulcastSubscription2String();
                if (!presentation.isEmpty()) {
                    try {
                        data.put("simulcastSubscriptionInfo", new JSONObject(presentation));
                    } catch (JSONException e) {
                        Logging.w("OWT", "Invalid simulcastSubscriptionInfo:".concat(presentation));
                    }
                }
            }
            // The SFU audio mixer follows the room's audio selective support on every subscribe.
            getAudioDeviceCtl().enableSfuAudioMixer(isExtLossRateSupported());

            JSONObject properties = new JSONObject();
            if (this.mcsConfigHelper.getAudioTransportConfig().isSupportOpusExtendInbandFec()) {
                properties.put("opusExtendInbandFec", true);
            }
            // The selective type is requested with audio selective support, except when
            // interpretation is supported and the resolution level flag is also set.
            if (this.isExtLossRateSupported() && (!this.mcsConfigHelper.getAudioTransportConfig().isSupportSimultaneousInterpretation() || !enableResolutionLevelSelective)) {
                properties.put("type", "selective");
            }

            if (properties.length() > 0) {
                data.put("properties", properties);
            }

            TrackEvent event = new TrackEvent("subscribe"
                            , remoteStream.id(), remoteStream.id()
                            , remoteStream.getSourceId(), remoteStream.origin()
                            , statsReport
                            , trackerExecutor, this.trackLock);
            statsTracker.track(event);
            this.channelStartTimes.put(remoteStream.id(), System.currentTimeMillis());

            Long count = sequenceCounter.incrementAndGet();
            subscribeSeqMap.put(remoteStream.id(), count);

            OwtMonitor currentMonitor = owtMonitor;
            if (currentMonitor != null) {
                currentMonitor.getSignalStats().onSubscribe(remoteStream);
            }

            final boolean finalSubscribeVideo = subscribeVideo;
            final boolean finalSubscribeAudio = subscribeAudio;
            final boolean finalEnableResolutionLevelSelective = enableResolutionLevelSelective;
            // The ack handler receives the sequence stored above so it can recognize a stale
            // answer.
            sendSignal("subscribe", data, args -> handleSubscribeAck(this, remoteStream, count, subscribeCallback,
                    finalSubscribeVideo, finalSubscribeAudio, finalEnableResolutionLevelSelective, subOptions, args));
        } catch (JSONException e) {
            CheckCondition.DCHECK(e);
        }
    }

    @Override
    public boolean isConnected() {
        return getConferenceState() != null;
    }

    @Override
    public void setSubscriptionEnabled(String tag, ConferenceNotification stream, boolean enable) {
        runOnHandler(new Runnable() {
            @Override
            public void run() {
                if (mcsConfigHelper.getSignalConfig().enableLinkClient()) {
                    OwtRemoteStream remoteStream = (OwtRemoteStream) stream;
                    stopCursorChannel(remoteStream.origin(), remoteStream.getStreamSourceInfo().videoSourceInfo);
                }
                eventHandler.update(tag, (OwtRemoteStream) stream, enable);
            }
        });
    }

    public void cleanupOnStreamRemoved(String streamId) {
        OwtLog.i("ConferenceClient", "cleanupOnStreamRemoved streamId " + streamId);
        this.handleStreamRemoved(streamId);
    }

    /**
     * Detaches a stream's valid media from the compositor. For a screencast, the camera from the
     * same origin leaves the composite manager, and if that camera has exactly one consumer, its
     * regular subscription is re-enabled.
     */
    public void onDetachMediaStream(RemoteStream remote) {
        if (remote != null && this.compositorHelper != null) {
            OwtLog.i("ConferenceClient", "onDetachMediaStream");
            if (remote.mediaStream != null && remote.mediaStream.isValid()) {
                this.compositorHelper.detachMediaStream(false, remote.id(), remote.mediaStream);
            }

            OwtRemoteStream owtRemoteStream = CastUtil.cast(remote, OwtRemoteStream.class);
            if (owtRemoteStream != null && RemoteStream.VideoContentType.Screencast.equals(owtRemoteStream.getVideoContentType())) {
                OwtRemoteStream updateStream = this.findVideoContent(owtRemoteStream, RemoteStream.VideoContentType.Camera);
                if (updateStream != null && updateStream.getSubscribeInfo().getStreamSource() != null) {
                    Logging.i("ConferenceClient", "cancel video stream subscription");
                    if (updateStream.getSubscribeInfo().getConsumerCount() == 1) {
                        this.setSubscriptionEnabled("ConferenceClient", updateStream, true);
                    }

                    this.compositeSubscribeManager.removeCompositeStreamSubscribeInfo(updateStream);
                }
            }
        }
    }

    /**
     * The room forwards its audio as the server's selected-speaker mix (audio selective, the same
     * room switch the SFU audio mixer follows). False until conference info is known. GUESS.
     */
    public boolean isMixedAudioMode() {
        return isExtLossRateSupported();
    }

    /** Whether a subscribed channel carries a simultaneous interpretation stream. */
    public boolean isInterpretationActive() {
        for (ConferencePeerConnectionChannel2 channel : channels.values()) {
            if (channel != null && channel.isInterpretationChannel()) {
                return true;
            }
        }
        return false;
    }

    public boolean isExtLossRateSupported() {
        // False before join; afterwards, the room's audio selective flag.
        ConferenceInfo info = this.conferenceInfo;
        return info != null && info.audioSelectiveSupported;
    }

    /**
     * Routes stream additions the same three ways as onUserJoined.
     */
    @Override
    public void onStreamAdded(JSONObject signalMessage) throws JSONException {
        CheckCondition.DCHECK(this.workExecutor);
        threadExecutor.checkValidWorkThread();

        // While room info arrives in pieces, stream additions may be queued for later.
        if (mcsConfigHelper.getSdkConfig().isEnableRoomInfoPieces() && queuePendingEvent(PendingSignalingEventType.STREAM_ADD, signalMessage))
            return;

        if (this.consistencyProtector != null) {
            JSONObject jsonObject = signalMessage.getJSONObject("data");
            workExecutor.execute(() -> consistencyProtector.sendMessage(() -> addStream(jsonObject), "doAddStream", signalMessage));
        } else {
            hasPendingRoomInfo = true;
            if (syncEnabled) {
                String streamId = signalMessage.getString("id");
                if (!pendingStreamIds.contains(streamId)) {
                    pendingStreamIds.add(streamId);
                }
            }
        }
    }

    @Override
    public void addEventListener(OwtClientInterface.ClientEventListener listener) {
        eventObserver = listener;
    }

    /**
     * Removes every stream the participant owns, iterating over a copy so the removals cannot
     * disturb the loop. It then removes the participant's state without disposing the participant
     * object.
     */
    public final void cleanupOnUserLeft(String participantId) {
        OwtLog.i("ConferenceClient", "cleanupOnUserLeft pid " + participantId);
        ConferenceInfo info = conferenceInfo;
        Map<String, Set<String>> participantStreamsMap = info != null ? info.participantStreamIds : null;
        if (participantStreamsMap == null) {
            return;
        }
        Set<String> streams = participantStreamsMap.get(participantId);
        if (streams != null && streams.size() > 0) {
            for (String streamId : new HashSet<>(streams)) {
                this.cleanupOnStreamRemoved(streamId);
            }
        }
        removeRemoteStreamState(participantId, false);
    }

    /**
     * Reports the room's simulcast flag, which gates supportMaskFrame in sendSessionDescription.
     */
    public boolean isMaskFrameSupported() {
        ConferenceInfo info = conferenceInfo;
        return info != null && info.simulcastSupported;
    }

    /**
     * Adds each observer once; a duplicate is logged and skipped.
     */
    @Override
    public void setObserver(OwtClientInterface.ClientObserver observer) {
        CheckCondition.RCHECK(observer);
        if (this.observers.contains(observer)) {
            Log.w("OWT", "Skipped adding a duplicated observer.");
            return;
        }
        this.observers.add(observer);
    }

    /**
     * Tears down on the work executor in this order: schedule log zipping, close channels, close
     * signaling, drop the join callback, close request tracking, release the context, clear the
     * room info. roomState is left unchanged.
     */
    public final void closeInternal(final String cause) {
        runOnHandler(new Runnable() {
            @Override
            public void run() {
                DebugLogger.log(new StringBuilder("close internal, cause: "), cause, "OWT");
                resetRoomState();
                closeAllChannels();
                closeSignalingChannel(cause);
                joinCallback = null;
                channelManager.close();
                clearSubscriptions();
                // conferenceInfo is cleared under stateLock, after which isConnected returns
                // false.
                synchronized (stateLock) {
                    if (conferenceInfo != null) {
                        OwtLog.i("OWT", "participantStreamsMap size : "
                                + conferenceInfo.getOriginCount()
                                + " remoteStream size : "
                                + conferenceInfo.getStreamCount()
                        );
                    }
                    conferenceInfo = null;
                }
                isReleased = true;
            }
        });
    }

    /** True once closeInternal has torn the room down. */
    @Override
    public boolean isClosed() {
        return isReleased;
    }

    /**
     * Sends a local description as a "soac" request, along with the capability options that the
     * media client config enables. The google-ice options line is removed from the SDP first.
     */
    public final void sendSessionDescription(String sessionId, SessionDescription offerSdpWeb) {
        try {
            SessionDescription sdp = new SessionDescription(offerSdpWeb.type, offerSdpWeb.description.replaceAll("a=ice-options:google-ice\r\n", ""));
            JSONObject connectOptions = new JSONObject();
            connectOptions.put("supportCVO", 1);
            connectOptions.put("supportBFrame", 1);
            AudioTransportConfig audioTransportConfig = mcsConfigHelper.getAudioTransportConfig();
            if (audioTransportConfig.isSupportRed())
                connectOptions.put("supportAudioRed", 1);
            if (audioTransportConfig.isSupportCSRC())
                connectOptions.put("supportCSRC", 1);
            if (audioTransportConfig.isSupportRoundTripRTT())
                connectOptions.put("supportRoundRTT", 1);
            // 支持新的RED转发逻辑
            if (audioTransportConfig.isSupportNewRedLogic())
                connectOptions.put("supportNewRedLogic", 1);
            // 支持按丢包率来控制RR的发送间隔
            if (audioTransportConfig.isSupportLossRateBasedRR())
                connectOptions.put("supportLossRateBasedRR", 1);
            // 支持extLossRate扩展
            if (isExtLossRateSupported())
                connectOptions.put("supportExtLossRate", 1);
            // 支持RTCP延迟扩展
            if (audioTransportConfig.isSupportRTCPDelay())
                connectOptions.put("supportRTCPDelay", 1);
            if (this.autoSubscribe && isMaskFrameSupported()) {
                connectOptions.put("supportMaskFrame", 1);
            }

            // Simulcast stream info is attached only when a publish is pending for this id, and it
            // is taken from the first video track in the description.
            if (publishCallbacks.containsKey(sessionId)) {
                String videoTrackId = mcsConfigHelper.getSimulcastConfigHelper()
                        .getFirstVideoTrackIdFromSessionDescription(offerSdpWeb.type.canonicalForm(), offerSdpWeb.description);
                if (!videoTrackId.isEmpty()) {
                    String presentation = mcsConfigHelper.getSimulcastConfigHelper().simulcastStream2String(videoTrackId);
                    if (!presentation.isEmpty()) {
                        try {
                            JSONArray streamsInfo = new JSONArray(presentation);
                            connectOptions.put("simulcastStreamsInfo", streamsInfo);
                        } catch (JSONException e) {
                            Logging.w("OWT", "Invalid simulcastStreamsInfo:".concat(presentation));
                        }
                    }
                }
            }

            JSONObject signaling = new JSONObject();
            signaling.put("type", sdp.type.toString().toLowerCase(Locale.US));
            signaling.put("sdp", sdp.description);
            signaling.put("options", connectOptions);

            JSONObject data = new JSONObject();
            data.put("id", sessionId);
            data.put("signaling", signaling);

            sendSignal("soac", data, null);
        } catch (JSONException e) {
            CheckCondition.DCHECK(e);
        }
    }

    /**
     * Blocks the caller for up to 2 s waiting for the ack, then returns the data or throws.
     * Because sendSignal posts acks onto the work executor, a call made on that executor's thread
     * cannot see its ack before the wait ends.
     */
    public final JSONObject syncSendSignalMessage(final String message, JSONObject jsonObject) throws Exception {
        final CountDownLatch latch = new CountDownLatch(1);
        final AtomicReference<Object[]> response = new AtomicReference<>();

        sendSignal(message, jsonObject, result -> {
            response.set(result);
            latch.countDown();
        });

        if (!latch.await(2L, TimeUnit.SECONDS)) {
            throw new TimeoutException(LogFormatter.concat("wait message:", message, " ack more then 2 seconds"));
        }

        // The status and data follow the same rules as in asyncSendSignalMessage.
        final String errorMessage = callSignal(0, response.get());
        final String dataMessage;
        if (response.get().length > 1) {
            dataMessage = callSignal(1, response.get());
        } else {
            dataMessage = "{}";
        }

        if (!"ok".equals(errorMessage)) {
            if ("checkQpsPermissionFailed".equals(dataMessage)) {
                ConferenceInfoConsistencyProtectorSimple protector = consistencyProtector;
                if (protector != null) {
                    protector.stopSignaling();
                }
            }
            throw new Exception(ConcatFormatter.builder("send message:", message, " failed, status:", errorMessage, ", reason:").append(dataMessage).toString());
        }
        Log.d("OWT", "syncSendSignalMessage success, req:{type:" + message + ", msg:" + jsonObject + "} -> rsp:{status:" + errorMessage + ", data:" + dataMessage + "}");
        return new JSONObject(dataMessage);
    }

    @Override
    public IAudioProcessCtl getAudioProcessCtl() {
        // Created on first use from the shared factory.
        if (audioProcessCtl == null) {
            audioProcessCtl = new AudioProcessingCtl(pcFactory);
        }

        return audioProcessCtl;
    }

    @Override
    public boolean isSupportTransaction() {
        return mcsConfigHelper.getSignalConfig().isSupportTransaction();
    }

    @Override
    public void setRenderMirror(String renderKey, RenderTarget renderer, boolean mirror) {
        runOnHandler(() -> remoteStreamHandler.setMirror(renderKey, renderer, mirror));
    }

    @Override
    public void bindRenderer(String renderKey, RenderTarget renderer, IStream stream, RenderBindParams renderBindParams, ActionCallback<Boolean> actionCallback) {
        runOnHandler(new Runnable() {
            @Override
            public void run() {
                remoteStreamHandler.bind(renderKey, renderer, (Stream) stream, renderBindParams, actionCallback);
            }
        });
    }

    /**
     * Disposes each channel, then clears both channel collections and every pending publish and
     * subscribe callback without calling them, and destroys the event handler.
     */
    public final void closeAllChannels() {
        OwtLog.i("OWT", "close all peer connection channels");
        for (String key : channels.keySet()) {
            ConferencePeerConnectionChannel2 channel = channels.get(key);
            if (channel != null) {
                channel.dispose();
            }
        }
        channels.clear();
        channelList.clear();
        subscribeCallbacks.clear();
        publishCallbacks.clear();
        streamStartTimes.clear();
        pendingSeqMap.clear();
        eventHandler.destroy();
    }

    public void noop() {
    }

    /**
     * Always delivers on the work executor, never inline; a null callback is ignored.
     */
    public <T> void failCallback2(final ActionCallback<T> callback, final OwtError error) {
        CheckCondition.DCHECK(workExecutor);
        if (callback == null) {
            return;
        }
        workExecutor.execute(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(error);
            }
        });
    }

    @Override
    public void setStreamEnabled(String streamId, boolean enabled) {
        runOnHandler(new Runnable() {
            @Override
            public void run() {
                PeerConnectionChannel channel = findOrCreateChannel(streamId, false);
                if (channel == null) {
                    return;
                }
                String str = channel.audioMainSsrc;
                try {
                    long ssrc = Long.parseLong(str);
                    getAudioDeviceCtl().enableStreamVadChangedNotifier((int) ssrc, streamId, enabled);
                    OwtLog.i("OWT", "EnableStreamVadChangedNotifier, sessionId: " + streamId + ", enable: " + enabled);
                } catch (Exception e) {
                    OwtLog.e("OWT", "fail to EnableStreamVadChangedNotifier, " + e.getMessage());
                }
            }
        });
    }

    public void handleNetworkStatusChanged(String sessionId, JSONObject jsonObject) {
        runOnHandler(new Runnable() {
            @Override
            public void run() {
                applyNetworkStatus(sessionId, jsonObject);
            }
        });
    }

    /**
     * Disposes all local streams and releases the audio device control, if they exist.
     */
    public final void releaseResources() {
        if (localStreamFactory != null) {
            localStreamFactory.disposeAll();
        }
        if (this.audioDeviceCtl != null) {
            this.audioDeviceCtl.release();
        }
    }

    /**
     * Only logs the target bitrate for a publish channel; no setting is changed here.
     */
    public final void applyNetworkStatus(final String streamId, final JSONObject data) {
        CheckCondition.DCHECK(data);

        Log.d("OWT", "Processing networkStatusChanged event, " + data.toString());
        ConferencePeerConnectionChannel2 channel = channels.get(streamId);
        if (channel != null && channel.stream instanceof LocalStream) {
            try {
                Log.i("OWT", "Publish channel {" + streamId + "} applied new maxBitrate " + data.optInt("target_bitrate"));
            } catch (Throwable e) {
                Log.e("OWT", MessageFormat.format(
                        "Process networkStatusChanged event error, event:{0}, error:{1}",
                        data.toString(), e.getMessage()), e);
            }
        } else {
            Log.w("OWT", "onNetworkStatusChanged, Can not found publish channel by streamId:" + streamId);
        }
    }

    public void unpublishBatch(List<LocalStreamOperation> list) {
        Logging.d("OWT", "batch unpublish is not supported in ConferenceClient.");
    }

    /**
     * Marks the room DISCONNECTED on the calling thread, then, on the work executor, closes
     * everything and passes the code to the observers. A null code is reported with an empty
     * message.
     */
    @Override
    public void onDisconnected(McsCode code) {
        OwtLog.i("OWT", "Room disconnected, " + code);
        CheckCondition.DCHECK(workExecutor);
        setRoomState(OwtClientInterface.RoomStates.DISCONNECTED);
        statsTracker.track(new RoomDisconnectedEvent(code == null ? "" : code.getMsg()));
        workExecutor.execute(() -> {
            closeInternal("onRoomDisconnected");
            for (OwtClientInterface.ClientObserver observer : observers) {
                observer.onMcsCode(code);
            }
        });
    }

    /**
     * close signaling channel
     * @param cause user for logging why close
     */
    public final void closeSignalingChannel(final String cause) {
        // The disconnect runs later on the work executor; a second call finds the field null and
        // does nothing.
        OwtLog.i("OWT", "closeSignalingChannel, cause: " + cause);
        workExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (signalingChannel != null) {
                    DebugLogger.appendAndLog(new StringBuilder("do closeSignalingChannel, cause: "), cause, "OWT");
                    signalingChannel.disconnect();
                    signalingChannel = null;
                }
            }
        });
    }

    /**
     * Handles each id through cleanupOnUserLeft, that is, as a participant whose streams are
     * removed. Does nothing before join.
     */
    public void unsubscribeStreams(List<String> streamIds) {
        if (!isConnected()) {
            return;
        }
        for (String id : streamIds) {
            cleanupOnUserLeft(id);
        }
    }

    /**
     * Unsubscribe remote stream.
     *
     * @param streamId Subscription handle
     */
    public void unsubscribeStream(String streamId) {
        setStreamActive(streamId, true);
    }

    /**
     * Remote media arrived for a subscribe channel; with autoSubscribe it is added to the
     * compositor. The subscribe succeeds here only if the ready status came first; otherwise
     * notifySubscribeReady completes it later.
     */
    @Override
    public void onAddStream(String id, RemoteStream remote) {
        Logging.d("ConferenceClient", "onAddStream, id:" + id);

        if (autoSubscribe) {
            handleCompositorStream(remote);
        }

        ConferencePeerConnectionChannel2 channel = findOrCreateChannel(id, false);
        if (channel != null) {
            if (channel.isStreamReady()) {
                Logging.d("ConferenceClient", "onAddStream, callback subscribe success");
                notifySubscribeSuccess(id);
            }
        }
    }

    @Override
    public void onDataChannelMessage(String streamId, DataChannel.Buffer buffer) {
        if (dataChannelObserver != null) {
            dataChannelObserver.onDataChannelMessage(streamId, buffer);
        }
    }

    /**
     * Hands the failure to onChannelFailed on the work executor.
     */
    @Override
    public void onError(String id, String errorId, boolean recoverable) {
        runOnHandler(new Runnable() {
            @Override
            public void run() {
                ConferenceClient.notifyChannelFailed(ConferenceClient.this, id, errorId, recoverable);
            }
        });
    }

    @Override
    public void onFailoverSuccess() {
        Log.i("OWT", "onFailoverSuccess");
    }

    /**
     * Candidates are only logged here.
     */
    @Override
    public void onIceCandidate(String id, Long seq, IceCandidate candidate) {
        Log.i("OWT", "onIceCandidate, and without soac, id:" + id + ", seq:" + seq);
    }

    @Override
    public void onIceCandidatesRemoved(String id, Long seq, IceCandidate[] candidates) {
        Log.i("OWT", "onIceCandidateRemoved, and without soac, id:" + id + ", seq:" + seq);
    }

    /**
     * Sends the description from the work executor.
     */
    @Override
    public void onLocalDescription(String id, SessionDescription sd) {
        runOnHandler(new Runnable() {
            @Override
            public void run() {
                sendSessionDescription(id, sd);
            }
        });
    }

    /**
     *
     * @param event McsEvent to dispatch.
     */
    @Override
    public void onMcsEvent(final McsEvent event) {
        // Handles every media client event on the work executor.
        workExecutor.execute(() -> dispatchMcsEvent(event));
    }

    public void onRenegotiationRequest(String id) {}

    /**
     * Acts only with big-conference signal optimization. The deletion ends the room for this
     * client: it is marked DISCONNECTED, the monitors stop, everything closes and observers
     * receive the room-destroy code. Without the switch the call only logs.
     */
    @Override
    public void onServerDeletedChannel(String id) {
        OwtLog.i("ConferenceClient", "onServerDeletedChannel: " + id);
        CheckCondition.DCHECK(workExecutor);
        if (mcsConfigHelper.getSignalConfig().isOptimizeSignalForBigConference()) {
            runOnHandler(new Runnable() {
                @Override
                public void run() {
                    OwtLog.i("OWT", "ConferenceClient server destroy channel");
                    setRoomState(OwtClientInterface.RoomStates.DISCONNECTED);
                    statsTracker.track(new OnDestroyChannelEvent());
                    OwtMonitor monitor = owtMonitor;
                    if (monitor != null) {
                        monitor.getRoomMonitor().onLeave();
                    }
                    VideoCodecMonitor codecMonitor = videoCodecMonitor;
                    if (codecMonitor != null) {
                        codecMonitor.stopMonitor();
                    }
                    webRtcStatistics.removetMcsTimeSyncObserver(endToEndDelayStats);
                    closeInternal("server destroy channel");
                    for (OwtClientInterface.ClientObserver observer : observers) {
                        observer.onMcsCode(McsCode.kMcsSignalRoomDestroy);
                    }
                }
            });
        }
    }

    /** True when every peer connection channel has its ICE connected (none open counts as all). */
    public final boolean areAllChannelsConnected() {
        for (ConferencePeerConnectionChannel2 channel : channels.values()) {
            if (channel != null && !channel.iceConnected) {
                return false;
            }
        }
        return true;
    }

    /**
     * A signaling loss while any channel's ICE is down is treated as a disconnect. Otherwise
     * observers are asked to rejoin, with the reason and the server list.
     */
    @Override
    public void onServerMigration(String reason, String[] servers) {
        OwtLog.i("ConferenceClient", "onServerMigration reason : " + reason);
        if ("signal_disconnected".equals(reason) && !areAllChannelsConnected()) {
            OwtLog.i("ConferenceClient", "onServerMigration, not all of the pccs are connected");
            onDisconnected(McsCode.kMcsSignalDisconnected);
            return;
        }
        runOnHandler(new Runnable() {
            @Override
            public void run() {
                for (OwtClientInterface.ClientObserver observer : observers) {
                    observer.onServerRejoin(reason, servers);
                }
            }
        });
    }

    /**
     * Only relogin_success is acted on; it becomes a reloginDone info event carrying
     * {"event":"relogin_success"}.
     */
    @Override
    public void onSignalState(String state) {
        OwtLog.i("ConferenceClient", "onSignalState state: " + state);
        if (state.equals("relogin_success")) {
            try {
                JSONObject object = new JSONObject();
                object.put("event", state);
                onMcsEvent(new McsEvent("signal_states", McsEvent.McsEventLevel.kMcsEventInfo.getCode(),
                        McsCode.KMcsReloginDone.getCode(), "reloginDone", object.toString()));
            } catch (Exception e) {
                // the relogin notification is best effort
            }
        }
    }

    /**
     * Loops over the interceptors by index and skips null entries.
     */
    @Override
    public void onTrackEvent(LogItem event) {
        for (int i = 0; i < channelInterceptors.size(); i++) {
            ChannelEventInterceptor interceptor = channelInterceptors.get(i);
            if (interceptor != null) {
                interceptor.onTrackEvent(event);
            }
        }
    }

    /**
     * A negative gain means the config's default interpretation gain. With interpretation support
     * and an active interpretation channel, that channel's own output volume is set. In every
     * other case the gain is set on the channel's main audio ssrc, narrowed to int.
     */
    @Override
    public void setVolume(String streamId, float gain) {
        runOnHandler(new Runnable() {
            @Override
            public void run() {
                ConferencePeerConnectionChannel2 channel = findOrCreateChannel(streamId, false);
                if (channel == null) {
                    return;
                }
                float appliedGain = gain;
                if (appliedGain < 0.0F) {
                    appliedGain = mcsConfigHelper.getAudioTransportConfig().getDefaultInterpretationLimitGain();
                }
                if (mcsConfigHelper.getAudioTransportConfig().isSupportSimultaneousInterpretation()
                        && isInterpretationActive() && channel.isInterpretationChannel()) {
                    channel.setStreamOutputVolume(0, appliedGain);
                    return;
                }
                String audioMainSsrc = channel.audioMainSsrc;
                try {
                    int ssrc = (int) Long.parseLong(audioMainSsrc);
                    getAudioDeviceCtl().setStreamVolumeGain(ssrc, appliedGain);
                } catch (Exception e) {
                    OwtLog.e("OWT", "fail to setStreamVolumeGain, " + e.getMessage());
                }
            }
        });
    }

    /**
     * Null keys are ignored. Either recognized key reapplies the parallel defaults, and
     * cellular_strategy first updates the open channels: "enable-all" turns performance on and
     * "disabled" turns mp_audio off. Example: "disabled" gives performance false and mp_audio
     * false.
     */
    @Override
    public void setProperty(String key, String value) {
        if (key != null) {
            OwtLog.i("ConferenceClient", "set client property, key = " + key + ", value = " + value);
            clientProperties.put(key, value);
            if (key.equals("publish_media_parallel")) {
                applyParallelPublishDefaults();
                return;
            }
            if (key.equals("cellular_strategy")) {
                setSessionFlag("performance", "enable-all".equals(value));
                setSessionFlag("mp_audio", !"disabled".equals(value));
                applyParallelPublishDefaults();
            }
        }
    }

    /**
     * Writes the pending tracking log items to the event log and hands the reportable ones to the stats listener.
     */
    public final void consumeTrackingLogs() {
        // Every item is written to the event log, but only items whose report has logs go to the
        // stats listener. Runs on the log executor.
        ArrayList<LogItem> items = (ArrayList<LogItem>) statsTracker.pollLogItems();
        if (items.size() == 0) {
            return;
        }
        long startTime = SystemClock.elapsedRealtime();
        StringBuilder builder = new StringBuilder(items.size() * 1024);
        SdkStatsList statsList = new SdkStatsList();
        boolean hasStats = false;
        for (LogItem item : items) {
            String json = item.toJsonString();
            builder.append("\nMcsStats:");
            builder.append(json);
            SdkStats stats = new SdkStats();
            item.buildReport(stats, encoderSequence);
            if (stats.getLogs().size() <= 0) {
                continue;
            }
            stats.setCatgory("McsStats");
            stats.setBiz("McsSdk");
            stats.setFormate("JSON");
            statsList.addStats(stats);
            hasStats = true;
        }
        OwtClientInterface.StatsListener listener = statsListener;
        if (listener != null && hasStats) {
            listener.onStats(statsList);
        }
        String log = builder.toString();
        CallSessionFileRotatingLogSink.eventTrack(log);
        OwtLog.i("ConferenceClient",
                "ConsumeTracking s:" + log.length() / 512 + "K i:" + items.size() + " t:"
                + (SystemClock.elapsedRealtime() - startTime));
    }

    /**
     * Turns a pending publish into a PublicationInfo2, stores it as the channel's sink, then
     * completes and removes the callback. Nothing happens without a callback or a channel.
     */
    public final void notifyPublishSuccess(String id) {
        ActionCallback<PublicationInfo2> cb = publishCallbacks.get(id);
        if (cb != null) {
            ConferencePeerConnectionChannel2 channel = findOrCreateChannel(id, false);
            if (channel != null) {

                ValueOptional<ChannelEventTracker> eventTracker = null;
                eventTracker = statsTracker.getChannelEventTracker(channel.getStatsChannelId());
                PublicationInfo2 publication = new PublicationInfo2(id, this, eventTracker);
                channel.streamSink = publication;
                if (owtMonitor != null) {
                    owtMonitor.getMediaStats().onStreamEstablished(id);
                }
                cb.onSuccess(publication);
                publishCallbacks.remove(id);
            }
        }
    }

    /**
     * Posts unpublishInternal to the work executor.
     */
    public void stopPublication(final String publicationId, final PublicationInfo2 publication) {
        runOnHandler(new Runnable() {
            @Override
            public void run() {
                unpublishInternal(publicationId, publication);
            }
        });
    }

    @Override
    public int playTone(int tone) {
        return getAudioDeviceCtl().playTone(tone);
    }

    /**
     * Only removes the stream from the local stream factory; no unpublish request is sent here.
     */
    @Override
    public void unpublish(ILocalStream localStream) {
        if (localStream instanceof LocalStream) {
            localStreamFactory.removeStream((LocalStream) localStream);
        }
    }

    @Override
    public void sendMessage(final String receiver, final String message, final ActionCallback callback) {
        runOnHandler(new Runnable() {
            @Override
            public void run() {
                sendMessage2(receiver, message, callback);
            }
        });
    }

    /**
     * Create Remote Stream.
     *
     * @param streamInfo stream description from the server
     * @return the created stream
     * @throws JSONException
     */
    public OwtRemoteStream createRemoteStream(JSONObject streamInfo)
            throws JSONException {
        // With this session switch on, a "mixed" stream becomes a MixedStream; if that fails to
        // parse, a plain OwtRemoteStream is made instead.
        if (sessionConfig.getProperty(OwtSessionConfig.GrayKey.ENABLE_INMEETING_SI_CONFIG_260819)
                && "mixed".equals(streamInfo.optString("type"))) {
            boolean enableLinkClient = mcsConfigHelper.getSignalConfig().enableLinkClient();
            try {
                OwtRemoteStream rs = new MixedStream(streamInfo, enableLinkClient, this.autoSubscribe);
                OwtLog.i("doAddStream", "create mixed stream on add, id=" + streamInfo.optString("id"));
                return rs;
            } catch (JSONException e) {
                OwtLog.e("doAddStream", "create mixed stream failed, fallback to RemoteStream, id="
                        + streamInfo.optString("id")+", err="+e);
            }
        }
        return new OwtRemoteStream(streamInfo, this.autoSubscribe);
    }

    /**
     * Handles the ready status for a subscription. If remote media already arrived, the subscribe
     * succeeds now; otherwise the channel is marked ready and onAddStream completes it. Either
     * order ends in one success.
     */
    public final void notifySubscribeReady(String id) {
        if (subscribeCallbacks.containsKey(id)) {
            ConferencePeerConnectionChannel2 channel = findOrCreateChannel(id, false);
            if (channel != null) {

                if (channel.getStreamAdded()) {
                    notifySubscribeSuccess(id);
                } else {
                    channel.setStreamReady(true);
                    Logging.d("ConferenceClient", "receive ready, but stream not add, block subscribe callback");
                }
            }
        }
    }

    /**
     * Internal work when stop publication
     *
     * @param publicationId
     * @param publication
     */
    public void unpublishInternal(String publicationId, PublicationInfo2 publication) {
        // The channel is removed and the publication told first, so local cleanup happens even
        // when the room is not CONNECTED. The unpublish request itself is sent only when
        // connected.
        CheckCondition.DCHECK(publicationId);
        final String id = publicationId;

        ConferencePeerConnectionChannel2 channel = findOrCreateChannel(id, false);
        if (channel != null) {
            removeChannel(channel);
        }

        if (publication != null) {
            publication.onUnpublished();
        }

        if (!isRoomState(OwtClientInterface.RoomStates.CONNECTED)) {
            OwtLog.w("OWT", "Wrong room status when unpublish.");
            statsTracker.track(new CommonErrorEvent("error", "unpublish",
                    "0", "Wrong room status when unpublish."));
            return;
        }

        try {
            JSONObject msg = new JSONObject();
            msg.put("id", id);
            ConferenceClient client = this;
            sendSignal("unpublish", msg, result -> {
                CheckCondition.DCHECK(client.callSignal(0, result).equals("ok"));
            });
        } catch (JSONException jsonException) {
            CheckCondition.DCHECK(false);
        }
    }

    /**
     * Each entry {"pid", "value":{rtt, loseRate, timestamp}} with a positive timestamp updates
     * participantStateManager. Entries without a pid or value are skipped, and any error drops the
     * rest of the message.
     */
    @Override
    public void onNetworkState(JSONObject msg) {
        CheckCondition.DCHECK(workExecutor);
        // Network state is ignored until the room is joined.
        if (conferenceInfo != null) {
            try {
                JSONArray data = null;
                data = msg.getJSONArray("data");
                if (data != null) {
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject n = data.getJSONObject(i);
                        if (n == null || !n.has("pid")) continue;
                        String pid = n.optString("pid");
                        JSONObject value = n.optJSONObject("value");
                        if (value == null) continue;
                        int rtt = value.has("rtt") ? value.optInt("rtt") : 0;
                        int loseRate = value.has("loseRate") ? value.optInt("loseRate") : 0;
                        long timeStamp = value.has("timestamp") ? value.optLong("timestamp") : 0;
                        if (timeStamp > 0) {
                            participantStateManager.updateNetworkState(pid, timeStamp, loseRate, rtt);
                        }
                    }
                }
            } catch (Exception e) {
                OwtLog.e("OWT", "fail to decode NetworkState message, " + e.getMessage());
            }
        }
    }

    /**
     * Replays a snapshot and clears the list first, so any event queued during the replay waits
     * for a later flush.
     */
    public final void dealPendingSignalingEvents() {
        OwtLog.i("ConferenceClient", "dealPendingSignalingEvents, size : " + pendingSignalingEvents.size());
        List<PendingSignalingEvent> eventList = new ArrayList<>(pendingSignalingEvents);
        pendingSignalingEvents.clear();
        for (PendingSignalingEvent pendingEvent : eventList) {
            try {
                switch (pendingEvent.type) {
                    case USER_JOIN:
                        onUserJoined(pendingEvent.data);
                        break;
                    case USER_LEFT:
                        onUserLeft(pendingEvent.data);
                        break;
                    case STREAM_ADD:
                        onStreamAdded(pendingEvent.data);
                        break;
                    case STREAM_REMOVE:
                        onStreamRemoved(pendingEvent.data);
                        break;
                    case STREAM_UPDATE:
                        onStreamUpdated(pendingEvent.data);
                        break;
                    default:
                        OwtLog.e("ConferenceClient", "Unknown signal event type " + pendingEvent.type);
                }
            } catch (JSONException e) {
                OwtLog.e("ConferenceClient", "dealPendingSignalingEvents exception : " + e.getMessage());
                CheckCondition.DCHECK(e);
            }
        }
    }

    /**
     * "reoffer" restarts ICE on the named channel and "quit" becomes a failover-quit error event.
     * Other actions and malformed messages are ignored.
     */
    public void handleServerAction(JSONObject action) {
        CheckCondition.DCHECK(workExecutor);
        try {
            String actionName;
            if (action != null && ((actionName = action.getString("actionName")) != null)) {
                if ("reoffer".equals(actionName)) {
                    String channelId;
                    if ((channelId = action.getString("sessionId")) != null) {
                        ConferencePeerConnectionChannel2 channel = findOrCreateChannel(channelId, false);
                        if (channel != null) {
                            channel.tryIceRestart();
                        }
                    }
                } else if ("quit".equals(actionName)) {

                    onMcsEvent(new McsEvent("conference", McsEvent.McsEventLevel.kMcsEventError.getCode(),
                            McsCode.kMcsServerFailoverQuit.getCode(), McsCode.kMcsServerFailoverQuit.getMsg(), ""));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts unsubscribeStream with the processor, which removes the channel, releases the
     * processor and tells the server; removeRemoteStream passes null.
     */
    public void dispatchSubscribeCallback(String streamId, MediaProcessor mediaProcessor) {
        runOnHandler(new Runnable() {
            @Override
            public void run() {
                unsubscribeStream(streamId, mediaProcessor);
            }
        });
    }

    /**
     * Maps a video ssrc to its stream id; returns "" when the ssrc is unknown or before join.
     */
    @Override
    public String getStatsSnapshot(long ssrc) {
        RemoteStream stream = null;
        if (conferenceInfo != null) {
            stream = conferenceInfo.getVideoStreamBySsrc(ssrc);
        }
        return stream == null ? "" : stream.id();
    }

    @Override
    public void queryStats(List<String> trackId, BooleanHolder qRet) {
        runOnHandler(new Runnable() {
            @Override
            public void run() {
                queryParticipantInfoWithFilter(trackId, qRet);
            }
        });
    }

    /**
     * SSRC add and remove events only drive audio stats registration and are not forwarded. Uplink
     * quality reports pass at most once per nqReportMinIntervalMs, and only while mediaStats holds
     * no more than maxRetryCount participants: with 10000 ms, reports at elapsed 20,000, 24,000
     * and 31,000 forward the first and the third. With the decode fallback switch on, decode
     * fallback events also reach the render manager. Everything else goes to every observer.
     */
    public void dispatchMcsEvent(McsEvent event) {
        if (McsCode.kMcsSFUAddSSRC.getCode() == event.getCode()){
            registerAudioChannelStats(parseEventSsrc(event));
            return;
        }
        if (McsCode.kMcsSFURemoveSSRC.getCode() == event.getCode()){
            deregisterAudioChannelStats(parseEventSsrc(event));
            return;
        }
        // Uplink quality reports are throttled.
        if (McsCode.kMcsNetworkUplinkQualityReport.getCode() == event.getCode()) {
            long curtime = SystemClock.elapsedRealtime();
            if(curtime - connectStartTime2 < nqReportMinIntervalMs || mediaStats.size() > maxRetryCount) return;
            connectStartTime2 = curtime;
        }

        if (videoDecodeFallbackSwSubDegrade) {
            if (McsCode.kMcsVideoDecodeFallbackSW.getCode() == event.getCode()
                    || McsCode.kMcsVideoDecodeError2.getCode() == event.getCode()
                    ) {
                remoteStreamHandler.onVideoDecodeFallback(event);
            }
        }
        for (OwtClientInterface.ClientObserver observer : observers) {
            observer.onMcsEvent(event);
        }
    }

    /**
     * Notify a successful subscription is established.
     *
     * @param streamId Subscription id.
     */
    public final void notifySubscribeSuccess(String streamId) {
        // Builds the MediaProcessor, stores it on the channel, then completes and removes the
        // callback. Nothing happens without a callback or a channel.
        ActionCallback<MediaProcessor> cb = subscribeCallbacks.get(streamId);
        if (cb != null) {
            ConferencePeerConnectionChannel2 channel = findOrCreateChannel(streamId, false);
            if (channel != null) {

                ValueOptional<ChannelEventTracker> eventTracker = null;
                eventTracker = statsTracker.getChannelEventTracker(channel.getStatsChannelId());

                MediaProcessor mediaProcessor = new MediaProcessor(streamId, this, eventTracker);
                channel.mediaProcessor = mediaProcessor;
                if (owtMonitor != null) {
                    owtMonitor.getSignalStats().onStreamEstablished(streamId);
                }
                cb.onSuccess(mediaProcessor);
                subscribeCallbacks.remove(streamId);
            }
        }
    }

    public void unsubscribeBatch(List<RemoteStreamOperation> streamId) {
        Logging.d("OWT", "batch unsub is not supported in ConferenceClient.");
    }

    /**
     * Periodically logs the connection stats of one channel until the channel or the room goes away.
     */
    public class GetStatsRoutine implements Runnable {
        public Future future = null;
        public String channelId;

        public GetStatsRoutine(String id) {
            channelId = id;
        }

        public void setFuture(Future future) {
            this.future = future;
        }

        /**
         * Cancels its own future once the room is CONNECTING or DISCONNECTED or its channel is
         * gone. Otherwise it logs every stats entry except certificate and codec entries.
         */
        @Override
        public void run() {
            try {
                Logging.d("OWT", "id(" + channelId + " getstatsroutine is running");
                if (roomState == RoomStates.CONNECTING || roomState == RoomStates.DISCONNECTED) {
                    if (future != null) {
                        future.cancel(true);
                    }
                    Logging.d("OWT", "id(" + channelId + ") room state is not connected");
                    return;
                }

                PeerConnectionChannel channel = channels.get(channelId);
                if (channel == null) {
                    if (future != null) {
                        future.cancel(true);
                    }
                    Logging.d("OWT", "id(" + channelId + ") getstatsroutine will be cancel");
                    return;
                }
                getConnectionStats(channelId, new ActionCallback<RTCStatsReport>() {
                    @Override
                    public void onSuccess(final RTCStatsReport result) {
                        Map<String, RTCStats> map = result.getStatsMap();
                        for (String statsKey : map.keySet()) {
                            RTCStats stats = map.get(statsKey);
                            String type = stats.getType();
                            if (!"certificate".equals(type) && !"codec".equals(type)) {
                                Logging.d("OWT", stats.toString());
                            }
                        }
                    }

                    @Override
                    public void onFailure(final OwtError error) {
                        Logging.w("OWT", error.toString());
                    }
                });
            } catch (Exception e) {
                Logging.e("OWT", e.toString());
            }
        }
    }

    @Override
    public void setStatsListener(StatsListener listener) {
        statsListener = listener;
    }

    /**
     * Accepts 1000 to 120000 ms inclusive; values such as 500 or 200000 are logged and ignored.
     */
    @Override
    public void updateStatsInterval(long interval) {
        if (interval < 1000 || interval > 120000) {
            OwtLog.w("OWT", "invalid stats interval" + interval);
            return;
        }
        OwtLog.i("OWT", "updateStatsInterval:" + interval);
        statsTracker.updateStatsInterval(interval);
    }

    @Override
    public OwtSessionConfig getSessionConfig() {
        return sessionConfig;
    }

    /**
     * Create DsSession Of Ds calls will be sent by it.
     *
     * @param listener A listener used by DsSession.
     * @param dsCallback Return The Create DsSession when create session successful.
     */
    @Override
    public void createDsSession(final DsSession.Listener listener, final ActionCallback<DsSession> dsCallback) {
        // Runs on the work executor; without a signaling channel the callback fails.
        final String errMsg = "createDsSession failed";
        OwtLog.i("OWT", "createDsSession");
        workExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (signalingChannel != null) {
                    OwtLog.i("OWT", "do createDsSession ");
                    signalingChannel.createDsSession(listener, dsCallback);
                } else {
                    OwtLog.i("OWT", "do createDsSession failed: signalingChannel is null");
                    if (dsCallback != null) {
                        dsCallback.onFailure(new OwtError(errMsg + ": signalingChannel is null"));
                    }
                }
            }
        });
    }

    /**
     * Stops process logging now. After 2 s it disposes the room's sink, zips the room's log
     * directory when a name exists, and resumes process logging.
     */
    public final void resetRoomState() {
        WebrtcLogSystem.getInstance(appContext).stopProcessLogging();
        ThreadHelper.getScheduler().schedule(new Runnable() {
            @Override
            public void run() {
                if (logSink != null) {
                    logSink.dispose();
                    logSink = null;
                }
                if (!TextUtils.isEmpty(logFileName)) {
                    WebrtcLogSystem.getInstance(appContext).zipLog(logFileName, logZipName);
                }

                WebrtcLogSystem.getInstance(appContext).resumeProcessLogging();
            }
        }, 2, TimeUnit.SECONDS);
    }

    /**
     * Leave, Logout and disconnect from conference previous join.
     */
    @Override
    public void leave() {
        runOnHandler(new Runnable() {
            @Override
            public void run() {
                leave2();
            }
        });
    }

    @Override
    public void forEachPublication(Visitor<ConferenceEvent> visitor) {
        // Visits the room's participants until the visitor returns true; the room info must exist.
        if (visitor != null) {
            for (ConferenceEvent entry : conferenceInfo.participants) {
                if (visitor.visit(entry)) {
                    break;
                }
            }
        }
    }

    /**
     * Acts only for screencast sources while a signaling channel exists; self is set when the id
     * equals this client's own id. The results are only logged.
     */
    public void startCursorChannel(String streamId, Stream.StreamSourceInfo.VideoSourceInfo type) {
        if (type == Stream.StreamSourceInfo.VideoSourceInfo.SCREEN_CAST && signalingChannel != null) {
            boolean self = streamId.equals(conferenceInfo.getSelfId());
            signalingChannel.startCursorChannel(
                    streamId,
                    self,
                    new ActionCallback<Void>() {
                        @Override
                        public void onSuccess(Void result) {
                            OwtLog.i("ConferenceClient", "startCursorChannel success");
                        }

                        @Override
                        public void onFailure(OwtError error) {
                            OwtLog.i("ConferenceClient", "startCursorChannel failure");
                        }
                    }
            );
        }
    }

    public void stopCursorChannel(String streamId, Stream.StreamSourceInfo.VideoSourceInfo type) {
        if (type == Stream.StreamSourceInfo.VideoSourceInfo.SCREEN_CAST && signalingChannel != null) {
            signalingChannel.stopCursorChannel(streamId);
        }
    }

    /**
     * Every posted task runs on the single work executor, in posting order.
     */
    @Override
    public void runOnHandler(Runnable runnable) {
        workExecutor.execute(runnable);
    }

    /**
     * Disconnects without clearing the field; onConnectFailed clears it itself. Any throwable is
     * caught and reported.
     */
    public final void disconnectSignalingChannel(String reason) {
        OwtLog.i("OWT", "disconnectSignalingChannel, cause: " + reason);
        try {
            if (signalingChannel != null) {
                signalingChannel.disconnect();
            }
        } catch (Throwable e) {
            e.printStackTrace();
            OwtCheck.check(false, "signaling channel disconnect exception " + reason);
        }
    }

    /**
     * Points the compositor at streamId with maskStreamId as the mask; setAudioRoute and
     * handleCompositorStream pass "" while compositing is off. In pieces mode the source is
     * created under the lock.
     */
    public void updateCompositorStream2(final String streamId, final String maskStreamId) {
        OwtLog.i("ConferenceClient", "updateCompositorStream : " + streamId + " mask_stream_id : " + maskStreamId);
        if (mcsConfigHelper.getSdkConfig().isEnableRoomInfoPieces()) {
            getOrCreateCompositorSource().updateCompositorStream(streamId, maskStreamId);
            return;
        }
        if (compositorVideoSource == null) {
            compositorVideoSource = CompositorVideoSource.create(compositorHelper);
        }
        compositorVideoSource.updateCompositorStream(streamId, maskStreamId);
    }

    /**
     * Removes the participant from the timer and the room, disposing the participant object.
     */
    public final void handleParticipantLeft(String participantId) {
        ParticipantsTracker tracker = bigConferenceTimer;
        if (tracker != null) {
            tracker.removeParticipant(participantId);
        }
        removeRemoteStreamState(participantId, true);
    }

    /**
     * Must run on the work executor. When the room info's duplicate flag is set, a known id is
     * ignored. Otherwise the participant joins the room info, the state manager and mediaStats,
     * and observers are told through onStreamUpdated.
     */
    public final void addParticipant(final JSONObject message) {
        try {
            threadExecutor.checkValidWorkThread();

            ConferenceEvent participant = new ConferenceEvent(message);
            if (conferenceInfo != null && conferenceInfo.fixDuplicate && conferenceInfo.hasParticipant(participant.id)) {
                OwtLog.w("doAddParticipant", "doAddParticipant already contain:" + participant.id);
                return;
            }
            if (conferenceInfo != null) {
                conferenceInfo.addParticipant(participant);
            }
            participantStateManager.addParticipant(participant);

            statsTracker.track(new ParticipantJoinedEvent(participant));
            mediaStats.put(participant.id, participant.sourceId);
            for (ClientObserver ob : observers) {
                ob.onStreamUpdated(participant);
            }
        } catch (JSONException e) {
            CheckCondition.DCHECK(e);
        }
    }

    /**
     * Must run on the work executor. It builds the stream and, when the duplicate flag is set,
     * skips known ids. Hidden streams are skipped unless they are queued sharing streams and that
     * option is on. It then labels the source from mediaStats, shares ssrc groups with all
     * channels under audio selective, adds the stream and tells observers about renderable ones. A
     * parse error drops the stream.
     */
    public void addStream(final JSONObject message) {
        try {
            threadExecutor.checkValidWorkThread();
            OwtRemoteStream rs = createRemoteStream(message);
            if (conferenceInfo != null && conferenceInfo.fixDuplicate && conferenceInfo.hasStream(rs.id())) {
                OwtLog.w("doAddStream", "doAddStream already contain:" + rs.id());
                return;
            }
            Map attributes = rs.getAttributes();
            if (attributes != null && "hidden".equals(attributes.get("visible"))) {
                if (mcsConfigHelper.getSdkConfig().isEnableHiddenQueueSharingStream()
                        && "queued".equals(attributes.get("sharing_flag"))) {
                    OwtLog.w("doAddStream", "hidden queues sharing stream, continue : " + rs.id());
                } else {
                    OwtLog.w("doAddStream", "skip hidden stream : " + rs.id());
                    return;
                }
            }
            String participantId = mediaStats.get(rs.origin());
            if (participantId != null) {
                rs.setSourceId(participantId);
            }
            // Example: a stream s1 with ssrc map {100:101} gives every open channel the group
            // {"s1": {100:101}}.
            if (isExtLossRateSupported()) {
                Map<Long, Long> ssrcList = rs.getSsrcRtxMap();
                if (ssrcList != null && ssrcList.size() > 0) {
                    HashMap<String, Map<Long, Long>> ssrcGroups = new HashMap<>();
                    ssrcGroups.put(rs.id(), ssrcList);
                    for (final ConferencePeerConnectionChannel2 channel: channelList) {
                        channel.addSsrcGroups(ssrcGroups);
                    }
                }
            }
            if (conferenceInfo != null) {
                conferenceInfo.addStream(rs);
            }
            statsTracker.track(new StreamAddedEvent(rs));

            if (shouldRenderStream(rs)) {
                for (ClientObserver ob : observers) {
                    ob.onParticipantJoined(rs);
                }
            }
        } catch (JSONException e) {
            CheckCondition.DCHECK(false);
        }
    }

    /**
     * Same as {@link #addStream(JSONObject)}, except that hidden streams are kept when {@code includeHidden} is set.
     */
    public void addStreamSkippingHidden(final JSONObject message, boolean includeHidden) {
        try {
            threadExecutor.checkValidWorkThread();
            OwtRemoteStream rs = createRemoteStream(message);
            if (conferenceInfo != null && conferenceInfo.fixDuplicate && conferenceInfo.hasStream(rs.id())) {
                OwtLog.w("doAddStream", "doAddStream already contain:" + rs.id());
                return;
            }

            Map<String, String> attributes = rs.getAttributes();
            // includeHidden set to true bypasses the hidden check entirely.
            if (!includeHidden && attributes != null && "hidden".equals(attributes.get("visible"))) {
                if (mcsConfigHelper.getSdkConfig().isEnableHiddenQueueSharingStream()
                        && "queued".equals(attributes.get("sharing_flag"))) {
                    OwtLog.w("doAddStream", "hidden queues sharing stream, continue : " + rs.id());
                } else {
                    OwtLog.w("doAddStream", "skip hidden stream : " + rs.id());
                    return;
                }
            }
            String participantId = mediaStats.get(rs.origin());
            if (participantId != null) {
                rs.setSourceId(participantId);
            }
            if (isExtLossRateSupported()) {
                Map<Long, Long> ssrcList = rs.getSsrcRtxMap();
                if (ssrcList != null && !ssrcList.isEmpty()) {
                    HashMap<String, Map<Long, Long>> ssrcGroups = new HashMap<>();
                    ssrcGroups.put(rs.id(), ssrcList);
                    for (final ConferencePeerConnectionChannel2 channel: channelList) {
                        channel.addSsrcGroups(ssrcGroups);
                    }
                }
            }
            if (conferenceInfo != null) {
                conferenceInfo.addStream(rs);
            }
            statsTracker.track(new StreamAddedEvent(rs));

            if (shouldRenderStream(rs)) {
                for (ClientObserver ob : observers) {
                    ob.onParticipantJoined(rs);
                }
            }
        } catch (JSONException e) {
            CheckCondition.DCHECK(false);
        }
    }

    public void handleForwardMessage(JSONObject msg, OwtRemoteStream rs) {
        if (msg == null || rs == null)
            return;
        threadExecutor.checkValidWorkThread();
        try {
            String type = msg.getString("type");
            if ("forward".equals(type)) {
                JSONObject info = msg.getJSONObject("info");
                if (info == null) {
                    return;
                }

                String owner = info.getString("owner");

                JSONObject mediaInfo = msg.getJSONObject("media");
                if (mediaInfo == null)
                    return;
                JSONObject audio = mediaInfo.getJSONObject("audio");
            }
        } catch (JSONException e) {
            CheckCondition.DCHECK(e);
        }
    }

    public void updatePublishNotSupported(String convertedSource, MediaConstraints.TrackKind trackKind, boolean shouldRestart,
                                          PublishOptions2 settings, final ActionCallback<PublicationInfo2> callback,
                                          PublicationInfo2 publication) {
        Logging.d("OWT", "update publish is not supported in ConferenceClient.");
    }

    /**
     * Sends the delay message; the result is only logged.
     */
    @Override
    public void sendEndToEndDelayMsg(String key, JSONObject msg) {
        ConferenceClient that = this;
        sendSignal(key, msg, args -> {
            if (that.callSignal(0, args).equals("ok")) {
                Logging.d(
                    "EndToEndDelayStats",
                    "Send end to end delay message success."
                );
            } else {
                Logging.d(
                    "EndToEndDelayStats",
                    "Send end to end delay message failed, err: "
                    + (args.length > 1
                        ? that.callSignal(1, args)
                        : "{}"
                    )
                );
            }
        });
    }

    /**
     * Only the first channel whose stream id contains "vad_logic" gets a mute or unmute event for
     * its main video ssrc.
     */
    public void updateVadStreamStatus(boolean active) {
        for (ConferencePeerConnectionChannel2 channel : channels.values()) {
            if (channel.stream != null && channel.stream.id().contains("vad_logic")) {
                String mainSsrc = channel.videoMainSsrc;
                LogUtils3.logWithFlag(new StringBuilder("updateVadStreamStatus ").append(channel.stream.id())
                        .append(", ssrc:").append(mainSsrc).append(", active:"), active, "ConferenceClient");
                statsTracker.track(new OnStreamMuteOrUnmuteEvent(channel.stream.id(), mainSsrc,
                        MediaConstraints.TrackKind.VIDEO, !active));
                return;
            }
        }
    }

    /**
     * With TURN requests enabled, a clusterName in room.properties is passed to the TURN request
     * fields with mode "conference". Errors are only logged.
     */
    public final void handleRoomInfo(JSONObject roomInfo) {
        if (!mcsConfigHelper.getTurnRequestConfig().isEnabled()) {
            return;
        }
        try {
            JSONObject room = roomInfo.optJSONObject("room");
            if (room != null) {
                JSONObject properties = room.optJSONObject("properties");
                if (properties != null) {
                    String clusterName = properties.optString("clusterName");
                    if (!TextUtils.isEmpty(clusterName)) {
                        OwtLog.i("OWT", "updateTurnRequestClusterName: " + clusterName);
                        HashMap<String, String> fields = new HashMap<>();
                        fields.put("mode", "conference");
                        fields.put("clusterName", clusterName);
                        pcFactory.getPeerConnectionFactory().updateTurnRequestFields(fields);
                    }
                }
            }
        } catch (Exception e) {
            OwtLog.e("ConferenceClient", "updateTurnRequestClusterName err : " + e.getMessage());
        }
    }

    /**
     * Sets the same fields from the clusterName in the Base64 JSON token; an empty name leaves the
     * fields untouched.
     */
    public final void requestTurnConfig(String jobId) {
        try {
            String jsonStr = new String(Base64.decode(jobId, Base64.DEFAULT));
            JSONObject ob = new JSONObject(jsonStr);
            String clusterName = ob.getString("clusterName");
            if (TextUtils.isEmpty(clusterName)) {
                OwtLog.i("OWT", "updateTurnRequestFields clusterName json is null");
                return;
            }
            HashMap<String, String> fields = new HashMap<>();
            fields.put("mode", "conference");
            fields.put("clusterName", clusterName);
            pcFactory.getPeerConnectionFactory().updateTurnRequestFields(fields);
        } catch (Exception e) {
            OwtLog.e("ConferenceClient", "updateTurnRequestFields err : " + e.getMessage());
        }
    }

    @Override
    public OWTContext getContext() {
        return owtContext;
    }

    /**
     * Searches linearly by each channel's stream id, not by its key; returns null for an empty id.
     */
    public ConferencePeerConnectionChannel2 findChannelByStreamId(String streamId) {
        if (StringUtils.isEmpty(streamId)) {
            return null;
        }
        ConferencePeerConnectionChannel2 channel = null;
        for (ConferencePeerConnectionChannel2 item : channels.values()) {
            if (item != null && item.stream != null && item.stream.id().equals(streamId)) {
                channel = item;
                break;
            }
        }
        return channel;
    }

    /**
     * Asserts that it runs on the work executor before searching.
     */
    public final ConferencePeerConnectionChannel2 getChannelById(String id) {
        threadExecutor.checkValidWorkThread();
        return findChannelByStreamId(id);
    }

    /**
     * Posts removeRemoteStream to the work executor.
     */
    @Override
    public void unsubscribeStream(ConferenceNotification rs) {
        final ConferenceNotification fcns = rs;
        runOnHandler(new Runnable() {
            @Override
            public void run() {
                removeRemoteStream(fcns);
            }
        });
    }

    /**
     * Tears down locally first (cursor channel, channel removal, processor release), then sends
     * the unsubscribe request, but only while CONNECTED.
     */
    public final void unsubscribeStream(String remoteStreamId, MediaProcessor processor) {
        CheckCondition.DCHECK(remoteStreamId);
        ConferencePeerConnectionChannel2 channel = findOrCreateChannel(remoteStreamId, false);
        if (channel != null) {
            if (mcsConfigHelper.getSignalConfig().enableLinkClient()) {
                Stream stream = channel.stream;
                if (stream != null) {
                    OwtRemoteStream remoteStream = (OwtRemoteStream) stream;
                    stopCursorChannel(remoteStream.origin(), remoteStream.getStreamSourceInfo().videoSourceInfo);
                }
            }
            removeChannel(channel);
        }

        if (processor != null) {
            processor.release();
        }

        if (isRoomState(RoomStates.CONNECTED) == false) {
            final String error = "Wrong room status when unsubscribe.";
            OwtLog.w("OWT", error);
            statsTracker.track(new CommonErrorEvent("error", "unsubscribe", "0", error));
            return;
        }

        try {
            JSONObject params = new JSONObject();
            params.put("id", remoteStreamId);

            ConferenceClient that = this;
            sendSignal("unsubscribe", params, args -> {
                CheckCondition.DCHECK(that.callSignal(0, args).equals("ok"));
            });
        } catch (JSONException e) {
            CheckCondition.DCHECK(false);
        }
    }

    /**
     * Reads the "ssrc" field from the event's JSON attributes; returns 0 when the field is
     * missing, the attributes fail to parse, or there are no attributes.
     */
    public final long parseEventSsrc(McsEvent event) {
        if (event != null && event.getAttr() != null) {
            try {
                return new JSONObject(event.getAttr()).optLong("ssrc");
            } catch (JSONException e) {
                return 0L;
            }
        }
        return 0L;
    }

    /**
     * Waits on the shared scheduler, then posts onto the work executor. Delays of zero or less and
     * null runnables are ignored.
     */
    public void postDelayed(final Runnable r, long delay) {
        if (delay > 0 && r != null) {
            ThreadHelper.getScheduler().schedule(new Runnable() {
                @Override
                public void run() {
                    workExecutor.post(r);
                }
            }, delay, TimeUnit.MILLISECONDS);
        }
    }

    /** Sets a channel config flag on every open peer connection channel (new channels get theirs from the defaults). */
    public final void setSessionFlag(String key, boolean value) {
        for (ConferencePeerConnectionChannel2 channel : channels.values()) {
            if (channel != null) {
                channel.setConfigProperty(key, value);
            }
        }
    }

    /**
     * Installs a stream listener that configures new channels. The stream whose id is the room id
     * followed by "-common" gets audio on and performance when cellular is allowed; local
     * publications get audio on and performance only with parallel publish and cellular allowed.
     * Because setLegacyListener replays existing channels, those are configured too. Example:
     * publish_media_parallel "true" with no cellular_strategy gives publications performance true.
     */
    public final void applyParallelPublishDefaults() {
        boolean isAllowCellular = !"disabled".equals(clientProperties.get("cellular_strategy"));
        boolean publishMediaParallel = Boolean.parseBoolean(clientProperties.get("publish_media_parallel"));
        setLegacyListener(new PeerStreamListener() {
            @Override
            public void onStreamAvailable(IPeerConnectionChannel channel, IStream stream) {
                if (channel == null || stream == null) {
                    return;
                }
                if (stream.id().equals(getToken() + "-common")) {
                    OwtLog.i("ConferenceClient", "apply mcu channel parallel enabled default");
                    channel.setConfigProperty("audio", true);
                    channel.setConfigProperty("performance", isAllowCellular);
                } else if (stream instanceof LocalStream) {
                    OwtLog.i("ConferenceClient", "apply publish channel parallel enabled default");
                    channel.setConfigProperty("audio", true);
                    channel.setConfigProperty("performance", publishMediaParallel && isAllowCellular);
                }
            }
        });
    }

    /**
     * Always false in this class; connect uses it for the simulcast, AV1 and signaling checks.
     */
    public boolean isJoined() {
        return false;
    }

    /**
     * Removes the channel from both collections, reports it stopped with the elapsed time keyed by
     * its stats id, then disposes it.
     */
    public void removeChannel(final ConferencePeerConnectionChannel2 channel) {
        if (channel == null) {
            return;
        }

        String key = channel.key;
        channels.remove(key);
        channelList.remove(channel);
        Long timeStamp = channelStartTimes.get(channel.getStatsChannelId());

        long duration = timeStamp == null ? -1 : System.currentTimeMillis() - timeStamp;

        statsTracker.getChannelEventTracker(channel.getStatsChannelId())
                .ifPresent(eventTracker -> eventTracker.track(new OnChannelStoppedEvent(duration)));
        channel.dispose();
    }

    public void onDataChannelMessage(String label, String message) {}}
