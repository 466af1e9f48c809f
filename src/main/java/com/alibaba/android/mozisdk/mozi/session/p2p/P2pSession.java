/*
 * Runs one two-party call on top of a P2PClient and keeps the shared conf state machine, member
 * list and audio and video devices in step with it. The constructor wires every collaborator: the
 * signaling transport, an optional pooled QUIC channel, the message channel, the service manager,
 * the camera and the audio monitors. An outgoing call goes createConf, then prepareConf, then
 * fetchConfInfo, then fetchAccessInfo, then startMakeCall. An incoming call goes
 * onIncomingCallReceived, which may pre-connect, and then acceptConf. Both paths meet in
 * onConnectionReady or onFirstPacketReceived, then onMediaReady, which moves the state to Running.
 * Ending goes hangup, then destroy, then Ended. Client callbacks are posted to ThreadExecutor and
 * re-check for Ended first, so late events after teardown do nothing.
 */
package com.alibaba.android.mozisdk.mozi.session.p2p;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.mozisdk.ConfEngine;
import com.alibaba.android.mozisdk.EngineConfig;
import com.alibaba.android.mozisdk.EngineType;
import com.alibaba.android.mozisdk.SessionConfig;
import com.alibaba.android.mozisdk.audio.AudioDeviceManager;
import com.alibaba.android.mozisdk.audio.AudioRoute;
import com.alibaba.android.mozisdk.conf.AudioType;
import com.alibaba.android.mozisdk.conf.BaseConfSession;
import com.alibaba.android.mozisdk.conf.ConfCommand;
import com.alibaba.android.mozisdk.conf.ConfInfo;
import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.mozisdk.conf.ConfPreset;
import com.alibaba.android.mozisdk.conf.ConfSessionMembers;
import com.alibaba.android.mozisdk.conf.ConfStream;
import com.alibaba.android.mozisdk.conf.ConfType;
import com.alibaba.android.mozisdk.conf.CoreEventCenter;
import com.alibaba.android.mozisdk.conf.CoreEventListener;
import com.alibaba.android.mozisdk.conf.IConfRender;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.MediaStatus;
import com.alibaba.android.mozisdk.conf.MemberStateParam;
import com.alibaba.android.mozisdk.conf.MicStatus;
import com.alibaba.android.mozisdk.conf.NetworkQuality;
import com.alibaba.android.mozisdk.conf.NetworkType;
import com.alibaba.android.mozisdk.conf.RetryableSelfStatusReporter;
import com.alibaba.android.mozisdk.conf.ToggleCameraParam;
import com.alibaba.android.mozisdk.conf.UserAgent;
import com.alibaba.android.mozisdk.conf.biz.ConfBizDelegateFactory;
import com.alibaba.android.mozisdk.conf.config.ClientConfig;
import com.alibaba.android.mozisdk.conf.config.McsClientConfig;
import com.alibaba.android.mozisdk.conf.config.PublishConfig;
import com.alibaba.android.mozisdk.conf.config.VideoResolution;
import com.alibaba.android.mozisdk.conf.service.ConfBusinessService;
import com.alibaba.android.mozisdk.conf.service.PublishService;
import com.alibaba.android.mozisdk.conf.service.confrpc.MoziConfRpcServiceFactory;
import com.alibaba.android.mozisdk.conf.service.confrpc.MoziConfRpcServiceImpl;
import com.alibaba.android.mozisdk.conf.service.confrpc.RpcHelper;
import com.alibaba.android.mozisdk.conf.service.confrpc.object.CreateConfResultObject;
import com.alibaba.android.mozisdk.helper.ConfHelper;
import com.alibaba.android.mozisdk.mozi.McsInterfaceConverter;
import com.alibaba.android.mozisdk.mozi.client.AccessInfo;
import com.alibaba.android.mozisdk.mozi.client.CellularStrategy;
import com.alibaba.android.mozisdk.mozi.client.MCS;
import com.alibaba.android.mozisdk.mozi.client.McsAccessInfo;
import com.alibaba.android.mozisdk.mozi.client.MoziClient2;
import com.alibaba.android.mozisdk.mozi.client.log.LogSystem;
import com.alibaba.android.mozisdk.mozi.client.monitor.AudioEnergyControl;
import com.alibaba.android.mozisdk.mozi.client.monitor.AudioDeviceMonitor;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziConfInfoConfigModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziConfInfoModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziCoreGetVoipInfoModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziCoreGetVoipInfoResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziUserStatusChangeResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.p2p.MoziReportPeerInfoModel;
import com.alibaba.android.mozisdk.mozi.idl.models.p2p.MoziReportPeerInfoResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.p2p.MoziSendByeSignalingModel;
import com.alibaba.android.mozisdk.mozi.idl.models.p2p.MoziSendSignalingResultModel;
import com.alibaba.android.mozisdk.mozi.idl.service.MoziConfAppService;
import com.alibaba.android.mozisdk.mozi.idl.service.MoziP2PAppService;
import com.alibaba.android.mozisdk.mozi.rpc.dual.DualChannelServiceFactory;
import com.alibaba.android.mozisdk.mozi.rpc.quic.QuicClient;
import com.alibaba.android.mozisdk.request.AcceptConfRequest;
import com.alibaba.android.mozisdk.request.CreateConfRequest;
import com.alibaba.android.mozisdk.request.JoinConfRequest;
import com.alibaba.android.mozisdk.statistic.ConfTracker;
import com.alibaba.android.mozisdk.statistic.Event;
import com.alibaba.android.mozisdk.statistic.StatisticHelper;
import com.alibaba.android.mozisdk.utils.CallbackUtil;
import com.alibaba.android.mozisdk.utils.ConvertUtil;
import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.android.mozisdk.utils.GrayUtil;
import com.alibaba.android.mozisdk.utils.JsonUtil;
import com.alibaba.android.mozisdk.utils.RequestCallback;
import com.alibaba.android.mozisdk.utils.StringUtil;
import com.alibaba.android.mozisdk.utils.ThreadExecutor;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.webrtc.mozi.CallSessionFileRotatingLogSink;
import org.webrtc.mozi.Logging;
import org.webrtc.mozi.McsEvent;
import org.webrtc.mozi.p2p.Callback;
import org.webrtc.mozi.p2p.Callback2;
import org.webrtc.mozi.p2p.P2pSignaling;
import org.webrtc.mozi.p2p.Peer;

import owt.base.AudioDeviceCtl;
import owt.base.AudioProcessingCtl;
import owt.base.LocalStream;
import owt.base.McsCode;
import owt.base.MediaConstraints;
import owt.base.NetworkEnv;
import owt.base.OWT;
import owt.base.OWTContext;
import owt.base.OwtSessionConfig;
import owt.base.PublishOptions;
import owt.base.api.IAudioDeviceCtl;
import owt.base.api.IAudioProcessCtl;
import owt.base.utils.SdkStatsList;
import owt.conference.api.CameraIntent;
import owt.p2p.P2PClient;

import unnamed.ApiError;
import unnamed.MediaCastOptions;
import unnamed.AudioDataSink;
import unnamed.AudioDataSinkImpl;
import unnamed.BizService;
import unnamed.CaptureController;
import unnamed.ConfCommandHandler;
import unnamed.ConfAudio;
import unnamed.ConfCallStats;
import unnamed.ConfLockController;
import unnamed.ConfRpcService;
import unnamed.CustomMessageCapable;
import unnamed.EngineConfig2;
import unnamed.ItemFilter;
import unnamed.LifecycleComponent;
import unnamed.LogHelper;
import unnamed.MediaAliveDetector;
import unnamed.MediaCaptureFactory;
import unnamed.MediaCastSession;
import unnamed.MeetingType;
import unnamed.NetworkControlService;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.P2pEventDispatcher;
import unnamed.P2pServiceManager;
import unnamed.P2pStreamVolumeMonitor;
import unnamed.QuicClientRef;
import unnamed.QuicClientPool;
import unnamed.RemoteStream3;
import unnamed.RequestBuilder;
import unnamed.ResultCallback6;
import unnamed.RingAttachmentManager;
import unnamed.RoomSettings;
import unnamed.ScreencastService;
import unnamed.SelfStatusReporter;
import unnamed.ConfResultHolder;
import unnamed.StringListHolder;

public class P2pSession extends BaseConfSession implements CustomMessageCapable, P2PClient.CallStateListener, IConfSession.MemberEventListener {

    public static final String LOG_TAG = "P2pSession";
    /**
     * 20 * 1024 * 1024 = 20,971,520 bytes, the same size that initLogSink passes as a literal to
     * the rotating log sink.
     */
    public static final int LOG_MAX_BYTES = 20 * 1024 * 1024;
    /**
     * Source of the conf id, the session id and the display name (all three read the host name),
     * as well as the biz type and the video and receiver-mode flags.
     */
    public final ConfInfo confInfo;
    public final Context context;
    /**
     * Holds the local member and the remote party; getPresenter resolves the remote one through
     * findOtherMember, and most member updates in this class go through it.
     */
    public final ConfSessionMembers members;
    // Sdk 自定义信令
    public final P2PSignalingTransportWrapper signalingTransport;
    @Nullable
    public QuicClientRef multiRpcChannel;
    /**
     * Built from the pooled QUIC client, or from null when there is none. It is shared by the LWP
     * signaling transport, the RPC service, getVoipInfo, reportPeerInfo and sendByeSignaling2, so
     * all of them use the same channel choice.
     */
    public final DualChannelServiceFactory dualChannelFactory;
    public final P2PClient p2pClient;
    /**
     * Resolves every getComponent lookup (publish, screencast, capture, network control, stats).
     * It also receives the statistics maps in reportStatistics and is torn down in destroy.
     */
    public final P2pServiceManager serviceLocator;
    public final AudioDeviceCtl audioDeviceCtl;
    /**
     * Receives every MCS event and adds stream volumes to the statistics maps.
     */
    public final P2pStreamVolumeMonitor eventObserver;
    /**
     * Records the call milestones (access info, make call, ring, accept, handshake, first packet,
     * media ready) and is returned by getCallStats.
     */
    public final ConfCallStats stateReporter;
    public final P2pEventDispatcher eventDispatcher;
    public final AudioProcessingCtl audioProcessingCtl;
    /**
     * Gets MCS events and the audio switch strategy. Its listener sends its own events back into
     * the client and routes recording toggles to setCameraEnabled.
     */
    public final AudioEnergyControl qualityMonitor;
    public final AudioDeviceMonitor audioDeviceMonitor;
    @NonNull
    public ConfPreset confPreset;
    public final EngineConfig2 confBizDelegate;
    /**
     * Watches MCS events for dead media and then asks the client to keep the call alive, with the
     * peer's message when the peer side is affected.
     */
    public MediaAliveDetector callControl;
    /**
     * Holds the latest call attachment: the merged outgoing attachment, or the one carried by an
     * incoming call, a ring or a try callback.
     */
    public String attachment;
    public ConfRpcService rpcService;
    public P2PServerMessageChannelLWP messageChannel;
    public MediaCastSession mediaCastSession;
    public McsCamera camera;
    public McsClientConfig mcsClientConfig;
    public AccessInfo accessInfo;
    public SelfStatusReporter selfStatusReporter;
    public LocalStream localStream;
    /**
     * Reset to null when an incoming call arrives, and set by onUpdated once a remote stream is
     * prepared.
     */
    public RemoteStream3 remoteStream = null;
    /**
     * Set at most once, by prepareConf. fetchConfInfo refuses to place a call without it, and it
     * is the only source of media cast options.
     */
    public CreateConfRequest createConfRequest;
    public AudioRoute audioRoute;
    /**
     * Set by hangup to the local reason, or by onHangup to the converted remote reason.
     * getMaxMembers returns it, so mapErrorCode reads it, and destroy uses it as the code when an
     * accept fails.
     */
    public int localEndCode;
    public CallSessionFileRotatingLogSink logSink;
    public MoziCoreGetVoipInfoResultModel voipInfo;
    public String logFilePath;
    /**
     * Set by setAutoJoin. While it is false, setCameraEnabled neither starts nor stops audio
     * recording.
     */
    public boolean recordAllowed = true;
    public NetworkType networkType = NetworkType.Unknown;
    public NetworkQuality networkQuality = NetworkQuality.Unknown;
    public NetworkEnv networkEnv = NetworkEnv.Unknown;
    /**
     * Callers waiting on one in-flight access-info request. All of them are completed with the
     * same result and then cleared.
     */
    public List<ResultCallback6> accessInfoCallbacks = new ArrayList<>();
    /**
     * True only while a requestAccessInfo call is outstanding, so concurrent fetches share one
     * RPC.
     */
    public boolean accessInfoFetching;
    /**
     * Set once makeCall reports success. hangup sends a bye signal over RPC only for outgoing
     * calls whose make call never succeeded.
     */
    public boolean makeCallSucceeded = false;
    /**
     * Set by onConnectionReady. acceptConf uses it to finish at once when a fast connect has
     * already connected.
     */
    public boolean connectionReady = false;
    /**
     * Set after an incoming call was accepted early through pre-connect. acceptConf then only
     * waits for media instead of calling acceptCall a second time.
     */
    public boolean fastConnectStarted = false;
    /**
     * Held from acceptConf until onMediaReady reports success. If the session is destroyed while
     * still joining, destroy fails it instead.
     */
    public ResultCallback6 acceptCallback;
    /**
     * Copy-on-write lists let listeners be added or removed while prepareLocalStream, onUpdated or
     * onReceiveCustomMessage iterate over them.
     */
    public List<StreamListener> streamListeners = new CopyOnWriteArrayList<>();
    public List<CustomMessageCapable.CustomMessageListener> customMessageListeners = new CopyOnWriteArrayList<>();
    public CellularStrategy cellularStrategy;

    public P2pSession(@NonNull final Context context, @NonNull final Dependencies dependencies, @Nullable P2PClient customClient) {
        super(dependencies.sessionConfig);
        // Passed to DualChannelServiceFactory when no pooled QUIC channel was acquired.
        QuicClient noQuicClient = null;
        // Default strategy. setCellularStrategy later turns it into the client's "performance"
        // property.
        this.cellularStrategy = CellularStrategy.DisabledInWifi;
        DDLog.info(LOG_TAG, "P2pSession create ");
        this.context = context;
        this.confInfo = dependencies.confInfo;
        this.confBizDelegate = ConfBizDelegateFactory.create(this.confInfo.getConfType(), this.confInfo.getBizType(), EngineType.Mcs, getSessionConfig());
        this.confPreset = new ConfPreset();
        this.confPreset.autoAnswer = false;
        // An incoming session defers getting its audio route until onMediaReady. Any other cause,
        // or no cause at all, takes the receiver or speaker route right away.
        IConfSession.ConfCause startCause = dependencies.confCause;
        if (startCause != null) {
            setCause(startCause);
            // Reads the field that setCause just wrote, so only the Incoming cause skips the early
            // route.
            if (this.cause != IConfSession.ConfCause.Incoming) {
                this.audioRoute = AudioDeviceManager.getInstance().getRoute(confInfo.isReceiverMode() ? AudioType.Receiver : AudioType.Speaker);
            }
        } else {
            this.audioRoute = AudioDeviceManager.getInstance().getRoute(confInfo.isReceiverMode() ? AudioType.Receiver : AudioType.Speaker);
        }
        this.stateReporter = new ConfCallStats(this);
        this.members = new ConfSessionMembers();
        this.members.initSession(this);
        this.members.addMemberStateListener(this);
        // The local member counts as attending from the start. The remote member is only made
        // Active in onIncomingCallReceived, onUpdated or onMediaReady.
        if (getHostMember() != null) {
            getHostMember().setAttendState(ConfMember.AttendState.Active);
        }
        // Only the synchronous path initialises MCS here. The async path already obtained its
        // client from MCS.createP2pClientAsync.
        if (customClient == null) {
            MCS.InstanceHolder.getInstance().initialiseInternal(context, true);
        }
        // The first of two initLogSink calls. The second one returns early once a sink exists, so
        // only one sink is created per session.
        initLogSink();
        // Mirrors every DDLog line into the webrtc Logging under the "MoziLog" tag, where the
        // session's rotating file sink can record it. Debug and Info both go to the debug level.
        // destroy clears this hook.
        DDLog.secondaryLogger = new DDLog.Logger() {
            @Override
            public void log(final DDLog.Logger.LogLevel level, final String tag, final String msg) {
                switch (level) {
                    case Debug:
                    case Info:
                        Logging.d("MoziLog", StringUtil.concat(tag, " : ", msg));
                        break;
                    case Warning:
                        Logging.w("MoziLog", StringUtil.concat(tag, " : ", msg));
                        break;
                    case Error:
                        Logging.e("MoziLog", StringUtil.concat(tag, " : ", msg));
                        break;
                }
            }
        };
        // The default transport of Dependencies is a P2pSignalingTransportLwp. Only that type gets
        // the dual-channel factory below.
        this.signalingTransport = dependencies.signalingTransport;
        if (ConfEngine.getEngine().getEngineConfig().getProperty(EngineConfig.GrayKey.ENABLE_MULTI_RPC_CHANNEL)) {
            this.multiRpcChannel = QuicClientPool.acquire();
        }
        this.dualChannelFactory = new DualChannelServiceFactory(this.multiRpcChannel != null ? this.multiRpcChannel.client : noQuicClient);
        if (this.signalingTransport instanceof P2pSignalingTransportLwp) {
            ((P2pSignalingTransportLwp) this.signalingTransport).setServiceFactory(this.dualChannelFactory);
        }
        // On the synchronous path a new P2PClient is built for the conf id and the local peer. The
        // chained assignment makes customClient refer to the client in use on both paths, so the
        // rest of the constructor can use it without a null check.
        if (customClient == null) {
            final OWTContext contxt = OWT.getInstance().createOwtContext();
            final OwtSessionConfig sessionConfig = MCS.InstanceHolder.getInstance().createSessionConfig();
            customClient = this.p2pClient = new P2PClient(contxt, sessionConfig, getConfId(),
                    P2pHelper.localPeer(context), this.signalingTransport);
        } else {
            this.p2pClient = customClient;
        }
        customClient.setListener(this);
        // The "unnecessary_relay" gray switch is on only for video talk, that is biz type "2".
        customClient.setGraySwitch("unnecessary_relay", this.isVideoTalk());
        (this.messageChannel = new P2PServerMessageChannelLWP(this.getDisplayName())).startChannel();
        customClient.setServerMessageChannel(this.messageChannel);
        this.serviceLocator = new P2pServiceManager(context, this);
        this.serviceLocator.onCreate(this);
        this.rpcService = MoziConfRpcServiceFactory.create(this);
        ((MoziConfRpcServiceImpl) this.rpcService).setServiceFactory(this.dualChannelFactory);
        this.audioDeviceCtl = customClient.getAudioDevice();
        // Only video confs get a camera, with local mirroring, the client's video call mode and a
        // preset whose camera is on. Audio confs keep camera null, which makes
        // createPublishOptions and prepareLocalStream fall back to audio.
        if (confInfo.isVideoConf()) {
            this.camera = new McsCamera(context, customClient.getSessionConfig(),
                    new MediaCaptureFactory(customClient.getSessionConfig(), audioDeviceCtl));
            this.camera.setMirrorStrategy(McsCamera.MirrorStrategy.LocalMirror);
            customClient.enableVideoCall(true);
            this.confPreset.setCameraOn(true);
        }
        // Marks the client as relayed for every session.
        customClient.setRelayed(true);
        this.audioProcessingCtl = new AudioProcessingCtl(customClient.getContext().getPCFactoryProxy());
        // The listener feeds the monitor's MCS events back into the client. It names the room by
        // display name and maps recording on or off to setCameraEnabled, which starts or stops
        // audio recording.
        this.qualityMonitor = new AudioEnergyControl(context, audioDeviceCtl, new AudioEnergyControl.AudioEventListener() {
            @Override
            public void sendEvent(final McsEvent event) {
                P2pSession.this.p2pClient.onMcsEvent(event);
            }

            @Override
            public String getRoomId() {
                return P2pSession.this.getDisplayName();
            }

            @Override
            public void setRecordingEnabled(final boolean open) {
                P2pSession.this.setCameraEnabled(open);
            }
        }, customClient.getSessionConfig());
        // Copies the session-config gray key that decides whether the preferred audio record
        // option is cleared when recording stops.
        this.qualityMonitor.clearPreferOnStop = customClient.getSessionConfig().getProperty(OwtSessionConfig.GrayKey.IS_PREFER_AUDIO_RECORD_OPTION_CLEAR);
        this.audioDeviceMonitor = new AudioDeviceMonitor();
        this.eventObserver = new P2pStreamVolumeMonitor();
        // Wired last among the monitors so that its callbacks reach a fully built p2pClient.
        this.callControl = new MediaAliveDetector(new MediaAliveDetector.Listener() {
            @Override
            public void onMediaDead() {
                P2pSession.this.p2pClient.keepCallAlive();
            }

            @Override
            public void onPeerMediaDead(final String message) {
                P2pSession.this.p2pClient.keepCallAliveWithMessage(message);
            }
        });
        this.eventDispatcher = new P2pEventDispatcher(this);
        // Sends the biz delegate's parallel-media choice to the client as its "audio" config
        // property.
        this.enableMediaParallel(this.confBizDelegate.isMediaParallel());
        this.initLogSink();
        // With access info supplied up front, the client is prepared now and every later
        // fetchAccessInfo completes at once.
        this.applyAccessInfo(dependencies.accessInfo);
    }

    /**
     * Stores the access info, parses the client config from the access token, and sizes the camera
     * output from that config. Only non-null access info prepares the client and sets the audio
     * switch strategy, so calling it with null still refreshes the config but prepares nothing.
     */
    private void applyAccessInfo(@Nullable final AccessInfo accessInfo) {
        this.accessInfo = accessInfo;
        // getConfName gives the McsAccessInfo access token, or "" for any other or null access
        // info. The config is parsed from that token, and a null result skips the camera sizing.
        final McsClientConfig config = McsClientConfig.parse(this.getConfName());
        this.mcsClientConfig = config;
        if (this.camera != null && config != null) {
            final PublishConfig publishConfig = config.publishConfig;
            if (publishConfig != null && publishConfig.camera != null) {
                // The AV1 gray key of the session config selects which camera resolution the
                // publish config returns.
                final boolean av1 = this.getOwtConfig() != null && this.getOwtConfig().getProperty(OwtSessionConfig.GrayKey.ENABLE_AV1);
                final VideoResolution resolution = this.mcsClientConfig.publishConfig.camera.getResolution(av1);
                if (resolution != null) {
                    this.camera.setOutputFormat(resolution.width, resolution.height, resolution.fps);
                }
            }
        }
        if (this.accessInfo != null) {
            this.p2pClient.prepare(this.getConfName());
            this.qualityMonitor.setSwitchStrategy(this.confBizDelegate.getAudioSwitchStrategy());
        }
        this.getEventCenter().forEachListener(new CoreEventCenter.ListenerAction() {
            @Override
            public void accept(@NonNull final CoreEventListener listener) {
            }
        });
    }

    /**
     * Synchronous factory: the constructor initialises MCS and creates its own P2PClient.
     */
    public static P2pSession create(@NonNull final Context context, @NonNull final Dependencies dependencies) {
        return new P2pSession(context, dependencies, null);
    }

    /**
     * Asynchronous factory: MCS builds the client off-thread, and the session is constructed only
     * on success. Failures reach the callback unchanged.
     */
    public static void createAsync(@NonNull final Context context, @NonNull final Dependencies dependencies, final ResultCallback6<P2pSession> callback) {
        DDLog.info(LOG_TAG, "P2PSession create async");
        MCS.InstanceHolder.getInstance().createP2pClientAsync(context,
                dependencies.confInfo.getHostName(), P2pHelper.localPeer(context), dependencies.signalingTransport, new ResultCallback6<P2PClient>() {
                    @Override
                    public void onSuccess(final P2PClient msdkClient) {
                        DDLog.info(P2pSession.LOG_TAG, "P2PSession create async success");
                        CallbackUtil.dispatchSuccess(callback, new P2pSession(context, dependencies, msdkClient));
                    }

                    @Override
                    public void onFail(final ApiError apiError) {
                        DDLog.warning(P2pSession.LOG_TAG, "P2PSession create async failed : ".concat(ApiError.Companion.describe(apiError)));
                        CallbackUtil.dispatchFailure(callback, apiError);
                    }
                });
    }

    /**
     * Places the outgoing call. It refuses an Ended session, builds the local stream, assembles
     * the attachment and calls client.makeCall. Only a later success moves the state to Calling.
     */
    private void startMakeCall(final ResultCallback6 callback) {
        if (this.getState() == IConfSession.ConfState.Ended) {
            CallbackUtil.dispatchFailure(callback, ApiError.Companion.failure("conf has been ended"));
            return;
        }
        DDLog.info(LOG_TAG, "make call start " + this.getConfId());
        this.prepareLocalStream();
        final ConfMember presenter = this.getPresenter();
        // With the ring-attachment gray on, the stored attachment for the remote uid (or for ""
        // when there is no remote member) becomes the base attachment, if it is non-empty.
        final boolean ringAttachmentEnabled = GrayUtil.isRingAttachmentEnabled();
        String callAttachment = "";
        if (ringAttachmentEnabled) {
            final String selfAttachment = RingAttachmentManager.INSTANCE.getAttachment(presenter != null ? presenter.getUid() : "");
            if (!TextUtils.isEmpty(selfAttachment)) {
                DDLog.info(LOG_TAG, "make call " + this.getConfId() + ", setSelfRingAttachment: " + selfAttachment);
                callAttachment = selfAttachment;
            }
        }
        // For video talk with extra attachments, the base attachment is parsed as JSON and every
        // extra key is written into it. For example, base {"a":"1"} plus extras {b=2} sends
        // {"a":"1","b":"2"}. If parsing fails, the exception is logged and the base attachment is
        // sent unchanged.
        if (GrayUtil.isExtraAttachmentEnabled() && this.isVideoTalk()) {
            final CreateConfRequest request = this.createConfRequest;
            if (request != null && request.extraAttachments != null) {
                try {
                    final JSONObject object;
                    if (callAttachment != null && !TextUtils.isEmpty(callAttachment)) {
                        object = new JSONObject(callAttachment);
                    } else {
                        object = new JSONObject();
                    }
                    for (final Map.Entry<String, String> entry : this.createConfRequest.extraAttachments.entrySet()) {
                        object.put(entry.getKey(), entry.getValue());
                    }
                    callAttachment = object.toString();
                    this.attachment = callAttachment;
                    DDLog.info(LOG_TAG, "add attachment " + callAttachment);
                } catch (Throwable t) {
                    DDLog.errorWithStack(LOG_TAG, "add attachment exception", t);
                    t.printStackTrace();
                }
            }
        }
        final P2PClient client = this.p2pClient;
        final Peer peer = P2pHelper.memberToPeer(presenter);
        final String bizType = this.confInfo.getBizType();
        final LocalStream stream = this.localStream;
        final PublishOptions options = this.createPublishOptions();
        // On success the flag is set before the Ended check, so a call that succeeds after
        // teardown still counts as made for hangup's bye-signal decision, while the caller gets a
        // "conf has been ended" failure.
        final ResultCallback6 makeCallCallback = new ResultCallback6() {
            @Override
            public void onFail(final ApiError apiError) {
                DDLog.info(P2pSession.LOG_TAG,
                        StringUtil.concat("make call failed ", P2pSession.this.getConfId(), " : ", ApiError.Companion.describe(apiError)));
                CallbackUtil.dispatchFailure(callback, apiError);
            }

            @Override
            public void onSuccess(final Object o) {
                DDLog.info(P2pSession.LOG_TAG, "make call success " + P2pSession.this.getConfId());
                P2pSession.this.makeCallSucceeded = true;
                if (P2pSession.this.getState() == IConfSession.ConfState.Ended) {
                    CallbackUtil.dispatchFailure(callback, ApiError.Companion.failure("conf has been ended"));
                    return;
                }
                P2pSession.this.stateReporter.onMakeCallSuccess();
                P2pSession.this.switchState(IConfSession.ConfState.Calling);
                CallbackUtil.dispatchSuccess(callback, null);
                // With the OPT_P2P_AUDIO_DEVICE_START gray key on, playback starts as soon as the
                // call is placed rather than waiting for onMediaReady.
                if (P2pSession.this.p2pClient.getSessionConfig().getProperty(OwtSessionConfig.GrayKey.OPT_P2P_AUDIO_DEVICE_START)) {
                    DDLog.info(P2pSession.LOG_TAG, "enableAudioPlay for makeCall success");
                    P2pSession.this.setAudioEnabled(true);
                }
            }
        };
        // The client callback is adapted into makeCallCallback, so success and failure reach the
        // caller only through the checks above.
        client.makeCall(peer, "audio", bizType, stream, options, callAttachment, new CallbackAdapter(makeCallCallback));
    }

    @Override
    public ClientConfig getClientConfig() {
        return null;
    }

    @Override
    public void setVolumeLevel(final int startPlayTone) {
    }

    @Override
    public void applyMemberState(final ItemFilter<ConfMember> t, final boolean mute, final String tag, final ConfMember.StateCause s) {
    }

    /**
     * Stores the create result on confInfo, which is shared with the rest of the engine.
     */
    @Override
    public void onCreateResult(final CreateConfResultObject result) {
        this.confInfo.setCreateResult(result);
    }

    @Override
    public void setConfRender(final IConfRender render, final ResultCallback6 r) {
    }

    /**
     * Answers an incoming call. It needs the Incoming state unless the call is call-each, and
     * rejects an accept after the incoming timeout. It then moves to Joining and fetches access
     * info before either answering or waiting on a fast connect already under way. The callback
     * completes in onMediaReady or fails in destroy.
     */
    @Override
    public void acceptConf(final AcceptConfRequest request, final ResultCallback6 callback) {
        DDLog.info(P2pSession.LOG_TAG, "accept:" + this.getConfId());
        ConfTracker.getInstance();
        if (!this.isCallEach() && !this.isInState(IConfSession.ConfState.Incoming)) {
            DDLog.warning(P2pSession.LOG_TAG, "accept conf in illegal conf state:" + this.getState());
            final String s = "illegal conf state " + this.getState();
            CallbackUtil.dispatchFailure(callback, ApiError.Companion.failure(s));
            return;
        }
        // A late accept rejects the call through setSessionCallback, which hangs up with the join
        // error code for that reason, and fails the caller with 15480.
        if (this.isIncomingTimeout()) {
            DDLog.warning(P2pSession.LOG_TAG, "accept after incoming timeout");
            this.setSessionCallback(new MeetingType(2));
            CallbackUtil.dispatchFailure(callback, ApiError.of(15480, "accept after incoming timeout"));
            return;
        }
        // A request without a preset keeps the current one, which decides in onMediaReady whether
        // the camera opens.
        final ConfPreset preset = request.getPreset();
        if (preset != null) {
            this.confPreset = preset;
        }
        this.switchState(IConfSession.ConfState.Joining);
        this.fetchAccessInfo(new ResultCallback6() {
            @Override
            public void onSuccess(final Object o) {
                if (P2pSession.this.getState() == IConfSession.ConfState.Ended) {
                    CallbackUtil.dispatchFailure(callback,
                            ApiError.Companion.failure("conf has been ended"));
                    return;
                }
                // The fast connect already sent acceptCall, so only the callback is stored. If the
                // connection is ready, media is completed now. Otherwise onConnectionReady
                // completes it later, because isIncomingJoining is true from this point.
                if (P2pSession.this.fastConnectStarted) {
                    P2pSession.this.acceptCallback = callback;
                    if (P2pSession.this.connectionReady) {
                        P2pSession.this.onMediaReady(P2pSession.this.getConfId());
                    }
                } else {
                    P2pSession.this.prepareLocalStream();
                    P2pSession.this.p2pClient.acceptCall(P2pSession.this.localStream,
                            P2pSession.this.createPublishOptions(),
                            new CallbackAdapter(callback));
                }
            }

            @Override
            public void onFail(final ApiError apiError) {
                // Failing to get access info ends the call with 10011 before the caller is told.
                P2pSession.this.hangup(10011);
                CallbackUtil.dispatchFailure(callback, apiError);
            }
        });
    }

    @Override
    public void removeCustomMessageListener(final CustomMessageListener customMessageListener) {
        if (customMessageListener != null) {
            this.customMessageListeners.remove(customMessageListener);
        }
    }

    @Override
    public AccessInfo getAccessInfo() {
        return this.accessInfo;
    }

    @Override
    public MoziConfInfoConfigModel getConfInfoConfig() {
        return null;
    }

    @Override
    public ConfMember getSelfMember() {
        return this.members.getHostMember();
    }

    @Override
    public void onCallerConfirmed2(final String s) {
        this.stateReporter.onCallerConfirmed();
        ConfTracker.getInstance();
    }

    /**
     * Starts or stops audio recording on the async executor. It does nothing while recordAllowed
     * is false or when there is no audio device. The AudioEnergyControl listener and onMediaReady
     * both call it.
     */
    @Override
    public void setCameraEnabled(final boolean on) {
        DDLog.info(P2pSession.LOG_TAG, "enableAudioRecord " + on);
        this.runOnExecutor(new Runnable() {
            @Override
            public void run() {
                if (!P2pSession.this.recordAllowed) {
                    DDLog.info(P2pSession.LOG_TAG, "intercept audio record, enable = " + on);
                    return;
                }
                if (P2pSession.this.audioDeviceCtl != null) {
                    if (on) {
                        P2pSession.this.audioDeviceCtl.startRecording();
                    } else {
                        P2pSession.this.audioDeviceCtl.stopRecording();
                    }
                }
            }
        });
    }

    @Override
    public MoziClient2 getMoziSession() {
        return null;
    }

    @Override
    public void addCustomMessageListener(final CustomMessageListener customMessageListener) {
        // Duplicates and null are ignored, so each listener receives a message at most once.
        if (customMessageListener != null && !this.customMessageListeners.contains(customMessageListener)) {
            this.customMessageListeners.add(customMessageListener);
        }
    }

    /**
     * Turns the reason into a join error code and hangs up with it. acceptConf uses this for an
     * accept after timeout.
     */
    @Override
    public void setSessionCallback(final MeetingType reason) {
        DDLog.info(P2pSession.LOG_TAG, "reject " + this.getConfId() + MeetingType.describe(reason));
        ConfTracker.getInstance();
        this.hangup(ConfHelper.getJoinErrorCode(reason));
    }

    @Override
    public ConfMember getHostMember() {
        return this.members.getSelfMember();
    }

    /**
     * Wraps the session's audio device in a data sink. It differs from getScreenCastService only
     * in the constant 2 passed in place of 8.
     */
    @Nullable
    public AudioDataSink createAudioSink(final int streamTypeForStopWhat, final int continueLoopOnPause) {
        return new AudioDataSinkImpl(this.getAudioDeviceCtl(), 2, streamTypeForStopWhat,
                continueLoopOnPause) {
            @Override
            public void release() {
                super.release();
            }
        };
    }

    /**
     * Records the callee-accept milestone in the call stats.
     */
    @Override
    public void onCalleeAcceptStarted(final String callId,
            @Nullable final Peer remote) {
        DDLog.info(P2pSession.LOG_TAG, StringUtil.concat("onCalleeAccept ", callId, ", ",
                remote != null ? remote.uid : ""));
        this.stateReporter.onCalleeAccept();
        ConfTracker.getInstance();
    }

    @Override
    public void setConfInfoConfig(final MoziConfInfoConfigModel confInfoConfig) {
    }

    /**
     * Handles the signaling for an incoming call. A call id that differs from this session's conf
     * id is ignored. The remaining work is posted to ThreadExecutor so that it runs in order with
     * the other posted callbacks.
     */
    @Override
    public void onIncomingCallReceived(final String callId, @Nullable final Peer caller,
            @Nullable final String incomingAttachment, @Nullable final String secondAttach,
            @Nullable final String attachment) {
        final String msgFormat = "onIncomingCall ";
        DDLog.info(LOG_TAG, StringUtil.concat(msgFormat, callId, ", ", caller != null ? caller.uid : "",
                ", attachment: ", attachment));
        // One session serves one call id, so signaling for any other call is dropped.
        if (!StringUtil.isEqual(callId, this.getConfId())) {
            DDLog.info(LOG_TAG, "onIncomingCall, invalid confId");
            return;
        }
        this.attachment = attachment;
        this.remoteStream = null;
        ThreadExecutor.post(new Runnable() {
            @Override
            public void run() {
                if (GrayUtil.isRingAttachmentEnabled()) {
                    RingAttachmentManager.INSTANCE.setAttachment(caller != null ? caller.uid : "", attachment);
                }
                if (P2pSession.this.p2pClient.getSessionConfig().getProperty(OwtSessionConfig.GrayKey.OPT_P2P_AUDIO_DEVICE_START)) {
                    DDLog.info(P2pSession.LOG_TAG, "enableAudioPlay for onIncomingCall");
                    P2pSession.this.setAudioEnabled(true);
                }
                // In call-each mode the call is accepted at once, with autoAnswer off and a null
                // callback, and none of the Init, member or access steps below run.
                if (P2pSession.this.isCallEach()) {
                    DDLog.info(P2pSession.LOG_TAG, "onIncomingCall isCallEach, accept directly");
                    final AcceptConfRequest request = new AcceptConfRequest();
                    final ConfPreset preset = new ConfPreset();
                    request.preset = preset;
                    preset.autoAnswer = false;
                    P2pSession.this.acceptConf(request, null);
                    return;
                }
                // Only a fresh session in Init can become Incoming. Repeated or late incoming
                // signals are logged and ignored.
                if (P2pSession.this.getState() != IConfSession.ConfState.Init) {
                    DDLog.info(P2pSession.LOG_TAG, "ignore incoming call, invalid conf state " +
                            P2pSession.this.getState());
                    return;
                }
                // The caller joins as an active member with role 2 and is recorded as inviter.
                // With a null or unconvertible caller, no member is added but the state still
                // moves to Incoming.
                final ConfMember member = P2pHelper.peerToMember(caller, P2pSession.this);
                if (null != member) {
                    member.setRole(2);
                    member.setAttendState(ConfMember.AttendState.Active);
                    P2pSession.this.members.addMember(member);
                    P2pSession.this.members.setInviter(member);
                }
                P2pSession.this.switchState(IConfSession.ConfState.Incoming);
                // Re-checks for Ended before fetching access info, because switchState listeners
                // run before this line.
                if (P2pSession.this.getState() != IConfSession.ConfState.Ended) {
                    P2pSession.this.fetchAccessInfo(new ResultCallback6() {
                        @Override
                        public void onSuccess(final Object o) {
                            // The fast connect waits until the engine has made this the current
                            // session. Otherwise the access info is fetched but nothing is sent.
                            if (!P2pSession.this.isPrepared()) {
                                DDLog.info(P2pSession.LOG_TAG, "not activated yet after prepare access");
                                return;
                            }
                            // Pre-connect answers the signaling now, so media can connect while
                            // the call is still ringing. A failure hangs up with the client's
                            // code. Without pre-connect the local stream is only published for a
                            // later accept.
                            if (P2pSession.this.isPreConnectEnabled()) {
                                DDLog.info(P2pSession.LOG_TAG, "do fast connect");
                                P2pSession.this.prepareLocalStream();
                                P2pSession.this.p2pClient.acceptCall(P2pSession.this.localStream,
                                        P2pSession.this.createPublishOptions(), new Callback() {
                                            @Override
                                            public void onSuccess() {
                                                DDLog.info(P2pSession.LOG_TAG, "accept signaling success");
                                            }

                                            @Override
                                            public void onFailure(final int code,
                                                    final String msg) {
                                                P2pSession.this.hangup(code);
                                            }
                                        });
                                P2pSession.this.fastConnectStarted = true;
                            } else {
                                P2pSession.this.publishIfIncoming();
                            }
                        }

                        // Access-info failures are not handled here. fetchAccessInfo itself hangs
                        // up on 50401.
                        @Override
                        public void onFail(final ApiError apiError) {
                        }
                    });
                }
            }
        });
    }

    @Override
    public PublishService getPublishService() {
        return this.getComponent(PublishService.class);
    }

    /**
     * Returns the cached VoIP info once one request has succeeded. Failures are not cached, so the
     * next call sends a new request, keyed by the display name with a time-based request id.
     */
    public void queryVoipInfo(final ResultCallback6<MoziCoreGetVoipInfoResultModel> callback) {
        DDLog.info(P2pSession.LOG_TAG, "queryVoipInfo " + this.getDisplayName());
        if (this.voipInfo != null) {
            DDLog.info(P2pSession.LOG_TAG, "queryVoipInfo, return cache");
            CallbackUtil.dispatchSuccess(callback, this.voipInfo);
            return;
        }
        final MoziCoreGetVoipInfoModel model = new MoziCoreGetVoipInfoModel();
        model.requestId = RpcHelper.generateRequestIdWithTime();
        model.roomId = this.getDisplayName();
        this.dualChannelFactory.getService(MoziConfAppService.class).getVoipInfo(model, new RequestCallback<MoziCoreGetVoipInfoResultModel>() {
            @Override
            public void onException(@Nullable final String s, @Nullable final String s2, @Nullable final Throwable t) {
                // Builds the error from the code and message strings, and also keeps the message
                // as extraMessage.
                final ApiError apiError = ApiError.Companion.fromParts(s, s2);
                apiError.extraMessage = s2;
                DDLog.info(P2pSession.LOG_TAG, "getVoipInfo exception" + apiError);
                CallbackUtil.dispatchFailure(callback, apiError);
            }

            @Override
            public void onLoadSuccess(final MoziCoreGetVoipInfoResultModel result) {
                DDLog.info(P2pSession.LOG_TAG, "getVoipInfo success, has license: ${result.userMinutesLicenseResponseModel?.hasLicense}");
                P2pSession.this.voipInfo = result;
                CallbackUtil.dispatchSuccess(callback, result);
            }
        });
    }

    @Override
    public ConfSessionMembers getMembers() {
        return this.members;
    }

    @Override
    public ConfInfo getConfInfo() {
        return this.confInfo;
    }

    @Override
    public ConfStream getStreamById(final String string) {
        return null;
    }

    @Override
    public NetworkQuality getNetworkQuality() {
        return this.networkQuality;
    }

    @Override
    public void onAcceptSuccess(final String callId) {
        DDLog.info(P2pSession.LOG_TAG, StringUtil.concat("onAcceptCall ", callId));
        this.stateReporter.onAcceptCall();
        ConfTracker.getInstance();
    }

    @Override
    public void setSpeakerEnabled(final boolean enabledAudioRender) {
        DDLog.info(P2pSession.LOG_TAG, "muteAudioRender " + enabledAudioRender);
        this.runOnExecutor(new Runnable() {
            @Override
            public void run() {
                if (P2pSession.this.audioDeviceCtl != null) {
                    P2pSession.this.audioDeviceCtl.muteRender(enabledAudioRender);
                }
            }
        });
    }

    @Override
    public String getRoomToken() {
        return null;
    }

    @Override
    public void updateConfInfo(final MoziConfInfoModel model, final boolean b) {
    }

    public void addStreamListener(final StreamListener streamListener) {
        if (streamListener != null && !this.streamListeners.contains(streamListener)) {
            this.streamListeners.add(streamListener);
        }
    }

    /**
     * A true first flag applies the change to the remote member's camera, a false one to its mic.
     * In both cases mute=true closes it. It is posted, and skipped when there is no remote member.
     */
    @Override
    public void onRemoteMuteChanged(final boolean audio, final boolean mute) {
        DDLog.info(P2pSession.LOG_TAG, "on remote stream mute, video : " + audio + ", muted : " + mute);
        ThreadExecutor.post(new Runnable() {
            @Override
            public void run() {
                final ConfMember presenter = P2pSession.this.getPresenter();
                if (presenter == null) {
                    return;
                }
                if (audio) {
                    presenter.setCameraOpen(!mute);
                } else {
                    presenter.setMicOpen(!mute);
                }
            }
        });
    }

    @Override
    public void startConfLegacy(final StringListHolder holder, final ResultCallback6 callback) {
    }

    @NonNull
    @Override
    public ConfAudio getConfAudio() {
        return null;
    }

    /**
     * The DTLS handshake is recorded at once. The connection-ready step is posted and skipped when
     * the call already runs or has ended, so repeated ICE events do not restart media.
     */
    @Override
    public void onIceConnected(final String callId) {
        this.stateReporter.onDtlsHandshakeSuccess();
        ConfTracker.getInstance();
        DDLog.info(P2pSession.LOG_TAG, StringUtil.concat("onDtlsHandShakeSuccess ", callId));
        ThreadExecutor.post(new Runnable() {
            @Override
            public void run() {
                if (P2pSession.this.getState() == IConfSession.ConfState.Running || P2pSession.this.getState() == IConfSession.ConfState.Ended) {
                    return;
                }
                P2pSession.this.onConnectionReady(callId);
            }
        });
    }

    /**
     * Maps a reason code from the remote hangup into a local end code. Three codes have fixed
     * targets: 6548701→20001, 6548702→20002 and 6548601→65485. Any other code with more than five
     * characters keeps its first five, for example 6548001→65480 and -123456→-1234. A prefix that
     * cannot be parsed gives 0. Shorter codes pass through unchanged.
     */
    public final int convertErrorCode(final int localLoDPErrorCode) {
        switch (localLoDPErrorCode) {
            case 6548701: {
                return 20001;
            }
            case 6548702: {
                return 20002;
            }
            case 6548601: {
                return 65485;
            }
            default: {
                if (String.valueOf(localLoDPErrorCode).length() > 5) {
                    return ConvertUtil.parseIntOr(String.valueOf(localLoDPErrorCode).substring(0, 5), 0);
                }
                return localLoDPErrorCode;
            }
        }
    }

    /**
     * Starts or stops audio playback on the async executor. It does nothing without an audio
     * device.
     */
    @Override
    public void setAudioEnabled(final boolean enabled) {
        DDLog.info(P2pSession.LOG_TAG, "enableAudioPlay " + enabled);
        this.runOnExecutor(new Runnable() {
            @Override
            public void run() {
                if (P2pSession.this.audioDeviceCtl != null) {
                    if (enabled) {
                        P2pSession.this.audioDeviceCtl.startPlaying();
                    } else {
                        P2pSession.this.audioDeviceCtl.stopPlaying();
                    }
                }
            }
        });
    }

    /**
     * Stores the request (only the first one counts) and then places the call through
     * fetchConfInfo.
     */
    @Override
    public void createConf(final CreateConfRequest request, final ResultCallback6 callback) {
        this.prepareConf(request);
        this.fetchConfInfo(callback);
    }

    @Override
    public EngineConfig2 getMediaEngine() {
        return this.confBizDelegate;
    }

    /**
     * Translates the local end code (getMaxMembers returns localEndCode) into the code sent to the
     * peer on hangup. For example 15480→65480, 15485→6548601, 23→65602 and 10004→65200. 0 and
     * every unlisted code send 0.
     */
    public final int mapErrorCode() {
        switch (this.getMaxMembers()) {
            case 70000: {
                return 70000;
            }
            case 23: {
                return 65602;
            }
            case 15481: {
                return 6548001;
            }
            case 15480: {
                return 65480;
            }
            case 15486: {
                return 65486;
            }
            case 15485: {
                return 6548601;
            }
            case 15487: {
                return 65487;
            }
            case 10004: {
                return 65200;
            }
            default: {
                return 0;
            }
        }
    }

    @Override
    public void addCommandListener(final ConfCommandHandler listener) {
    }

    @Override
    public List<ConfStream> getStreamsByAgent(final UserAgent userAgent) {
        return null;
    }

    @Override
    public void reconnect() {
    }

    public void setSessionId2(final String s) {
    }

    /**
     * A p2p call has two members: never a large conference.
     */
    @Override
    public boolean isLargeConf() {
        return false;
    }

    @Override
    public boolean isMicMuted() {
        // Reports muted whenever the local member is missing or its mic is closed.
        return !this.isStarted();
    }

    /**
     * Connected while the call runs.
     */
    @Override
    public boolean isConnected() {
        return this.getState() == IConfSession.ConfState.Running;
    }

    /**
     * Hangs up (code 0) and tells the callback once the hang-up is under way.
     */
    @Override
    public void leaveConf(final ResultCallback6 callback) {
        this.disconnect();
        CallbackUtil.dispatchSuccess(callback, null);
    }

    @Override
    public String getHostId() {
        return this.confInfo.getHostId();
    }

    @Override
    public void setConfName(final String confName) {
        this.confInfo.setConfName(confName);
    }

    @Override
    public void setDisplayName(final String displayName) {
        this.confInfo.setHostName(displayName);
    }

    @Override
    public int getRole() {
        return this.getSelfMember().getRole();
    }

    /**
     * Audio only: the camera does not capture.
     */
    @Override
    public boolean isLocalAudioOnly() {
        return !this.isCameraOpen();
    }

    /**
     * The call's audio plays or not (the remote audio of a p2p call plays as soon as it runs).
     */
    @Override
    public void setAutoPlay(final boolean autoPlay) {
        this.setAudioEnabled(autoPlay);
    }

    /**
     * Chooses publish options in priority order: the media cast bitrate, then for a video session
     * the camera's configured maxBitrate (1000 when the config, publish config or camera section
     * is absent), and otherwise audio-only options.
     */
    public final PublishOptions createPublishOptions() {
        final MediaCastOptions mediaCastOptions = this.getMediaCastOptions();
        if (mediaCastOptions != null) {
            return P2pHelper.publishOptionsWithVideo(mediaCastOptions.bitrate);
        }
        if (null != this.camera) {
            return P2pHelper.publishOptionsWithVideo(
                    (null != this.mcsClientConfig) && (null != this.mcsClientConfig.publishConfig) && (null != this.mcsClientConfig.publishConfig.camera) ?
                            this.mcsClientConfig.publishConfig.camera.maxBitrate : 1000);
        }
        return P2pHelper.audioOnlyPublishOptions();
    }

    @NonNull
    @Override
    public ConfCallStats getCallStats() {
        return this.stateReporter;
    }

    @Override
    public boolean isReconnecting() {
        return true;
    }

    @Override
    public List<ConfStream> getStreamsOfMember(final ConfMember confMember) {
        return null;
    }

    @Override
    public ConfMember getMemberById(final String string) {
        return null;
    }

    /**
     * Sets the client's "audio" config property. The constructor calls it once with the biz
     * delegate's choice.
     */
    public final void enableMediaParallel(final boolean enableParallelAudio) {
        DDLog.info(P2pSession.LOG_TAG, "enableMediaParallel " + enableParallelAudio);
        this.p2pClient.setConfigProperty("audio", enableParallelAudio);
    }

    @Override
    public void addMemberListener(final IConfSession.MemberEventListener memberEventListener) {
        this.members.addMemberStateListener(memberEventListener);
    }

    @Override
    public ScreencastService getScreencastService() {
        return this.getComponent(ScreencastService.class);
    }

    public String getAttachment() {
        return this.attachment;
    }

    @Override
    public LifecycleComponent getStatsCollector() {
        return this.getComponent(LifecycleComponent.class);
    }

    @Override
    public void setMicMuted(final boolean enableAudioRecord) {
    }

    public McsCamera getCamera() {
        return this.camera;
    }

    @Override
    public ConfMember findMember(final String string) {
        return this.members.findMemberByIdentify(string);
    }

    @Override
    public ConfBusinessService getBusinessService() {
        return null;
    }

    public LocalStream getLocalStream() {
        return this.localStream;
    }

    @Override
    public <T extends BizService> T getComponent(final Class<T> serviceClass) {
        // Unchecked cast: the caller's class decides the return type, and the service manager must
        // hold a matching instance.
        return (T) this.serviceLocator.getService(serviceClass);
    }

    @Override
    public CaptureController getCaptureController() {
        return this.getComponent(CaptureController.class);
    }

    /**
     * Reports the given numbers through setJoinPolicy, which goes to the lazily created status
     * reporter with no callback.
     */
    @Override
    public void setVisibleMembers(final Integer... array) {
        this.setJoinPolicy(new RequestBuilder(null, array));
    }

    public final MediaCastOptions getMediaCastOptions() {
        // Media cast options exist only when a create request was prepared and carries them.
        return (this.createConfRequest != null) ? this.createConfRequest.getMediaCastOptions() : null;
    }

    @Override
    public ConfType getConfType() {
        return this.confInfo.getConfType();
    }

    public MediaCastSession getMediaCastSession() {
        return this.mediaCastSession;
    }

    @Override
    public List<IConfSession.ConfInfoObserver> getInfoObservers() {
        return null;
    }

    /**
     * Despite its name, this is the entry point of the outgoing call. It accepts only Init, needs
     * a prepared create request, sets the cause to Call when it is still Unknown, moves to
     * Creating and places the call once access info is available. Call-each sessions report
     * success without calling.
     */
    @Override
    public void fetchConfInfo(final ResultCallback6 callback) {
        DDLog.info(LOG_TAG, "make call");
        if (this.isCallEach()) {
            DDLog.info(LOG_TAG, "make call isCallEach, ignore");
            CallbackUtil.dispatchSuccess(callback, null);
            return;
        }
        if (!this.isInState(IConfSession.ConfState.Init)) {
            DDLog.warning(LOG_TAG, "make call in illegal conf state:" + this.getState());
            final String s = "illegal conf state " + this.getState();
            CallbackUtil.dispatchFailure(callback, ApiError.Companion.failure(s));
            return;
        }
        if (this.createConfRequest == null) {
            CallbackUtil.dispatchFailure(callback, ApiError.Companion.failure("no create request"));
            return;
        }
        if (this.cause == IConfSession.ConfCause.Unknown) {
            this.setCause(IConfSession.ConfCause.Call);
        }
        this.switchState(IConfSession.ConfState.Creating);
        this.fetchAccessInfo(new ResultCallback6() {
            @Override
            public void onSuccess(final Object o) {
                P2pSession.this.startMakeCall(callback);
            }

            @Override
            public void onFail(final ApiError apiError) {
                // Compares the codes as strings, which gives the same result as comparing the
                // ints. An access-info error of 50413 hangs up with 50413, and any other error
                // with 10011.
                final String s = String.valueOf(50413);
                final String value = String.valueOf(apiError.errorCode);
                int n;
                if (s.equals(value)) {
                    n = 50413;
                } else {
                    n = 10011;
                }
                P2pSession.this.hangup(n);
                CallbackUtil.dispatchFailure(callback, apiError);
            }
        });
    }

    @Override
    public void addMemberChangeListener(final IConfSession.MemberListListener memberListListener) {
        this.members.addMemberListener(memberListListener);
    }

    public P2PClient getP2pClient() {
        return this.p2pClient;
    }

    /**
     * Opens or closes the camera, not the mic. Opening needs a camera and a video conf, and builds
     * the local stream first so capture has a track to feed. It then updates the local member, the
     * client's mute flags (audio muted when the mic is closed, video muted when the camera is
     * closed) and the preset.
     */
    @Override
    public void changeMicState(final boolean open, final ConfMember.StateCause cause, final ResultCallback6 callback) {
        DDLog.info(P2pSession.LOG_TAG, StringUtil.concat("toggleCamera, isOpen: ", String.valueOf(open), "cause: ",
                cause == null ? null : cause.name()));
        ConfTracker.getInstance();
        if (this.camera == null) {
            CallbackUtil.dispatchFailure(callback, ApiError.of(0, "no camera"));
            return;
        }
        if (open && !this.confInfo.isVideoConf()) {
            CallbackUtil.dispatchFailure(callback, ApiError.of(0, "can't open camera except video talk"));
            return;
        }
        if (open) {
            this.prepareLocalStream();
            this.camera.startCapture();
        } else {
            this.camera.stopCapture();
        }
        this.getHostMember().setCameraOpen(open, cause);
        this.p2pClient.setMuteStatus(!this.isStarted(), !open);
        this.confPreset.setCameraOn(open);
        CallbackUtil.dispatchSuccess(callback, null);
    }

    /**
     * Whether the engine has activated this session (made it the current one, which an incoming
     * call only is once no busy conf refuses it); the fast connect waits for that.
     */
    public final boolean isPrepared() {
        return ConfEngine.getEngine().getCurrentSession() == this;
    }

    public RemoteStream3 getRemoteStream() {
        return remoteStream;
    }

    @Override
    public boolean isStarted() {
        // Started means the local member exists and its mic is open. isMicMuted and getMicStatus
        // both derive from this.
        return this.getHostMember() != null && this.getHostMember().isMicOpen();
    }

    /**
     * Hangs up with the given code after touching the tracker.
     */
    @Override
    public void setMaxVideoStreams(final int error) {
        ConfTracker.getInstance();
        this.hangup(error);
    }

    /**
     * Ends the call once. It is posted, and skipped when the state is already Ended. localEndCode
     * is written before mapErrorCode reads it through getMaxMembers. For example, reason 15487
     * sends 65487 to the peer, and 16001 is also flagged as a cancel. destroy then runs, and for
     * an outgoing call that was never made a bye signal also goes out over RPC when the engine
     * config asks for it.
     */
    public final void hangup(final int reason) {
        ThreadExecutor.post(new Runnable() {
            @Override
            public void run() {
                if (P2pSession.this.getState() == IConfSession.ConfState.Ended) {
                    return;
                }
                DDLog.info(P2pSession.LOG_TAG, StringUtil.concat("hangup ", P2pSession.this.getConfId(), ", ", String.valueOf(reason)));
                P2pSession.this.localEndCode = reason;
                P2pSession.this.p2pClient.hangup(P2pSession.this.mapErrorCode(), "",
                        P2pSession.this.isCancelCode(reason), new Callback() {
                            @Override
                            public void onFailure(final int code, final String msg) {
                                DDLog.error(P2pSession.LOG_TAG, StringUtil.concat("hangup failed ", String.valueOf(code), ",", msg));
                            }

                            @Override
                            public void onSuccess() {
                                DDLog.info(P2pSession.LOG_TAG, "hangup success");
                            }
                        });
                P2pSession.this.destroy();
                // The bye signal depends on three conditions together: the engine flag, no
                // successful make call, and the Call cause. Incoming sessions never send it.
                if (ConfEngine.getEngine().getEngineConfig().sendByeSignalingWhenMakeCallFailed && !P2pSession.this.makeCallSucceeded && P2pSession.this.cause == IConfSession.ConfCause.Call) {
                    P2pSession.this.sendByeSignaling2();
                }
            }
        });
    }

    @Override
    public String getDisplayName() {
        return this.confInfo.getHostName();
    }

    /**
     * Opens or closes the camera through changeMicState. With a null param nothing happens and the
     * callback is never called.
     */
    @Override
    public void startSession(final ToggleCameraParam toggleCameraParam, final ResultCallback6 callback) {
        if (toggleCameraParam != null) {
            this.changeMicState(toggleCameraParam.open, toggleCameraParam.cause, callback);
        }
    }

    /**
     * Hangs up with the first argument as the end code. The string is ignored.
     */
    @Override
    public void setStreamProperty(final int wait, final String string) {
        this.setMemberLimit(wait);
    }

    public MoziCoreGetVoipInfoResultModel getVoipInfo() {
        return this.voipInfo;
    }

    /**
     * True only between acceptConf's switch to Joining and onMediaReady's switch to Running on an
     * incoming call.
     */
    public final boolean isIncomingJoining() {
        return this.getState() == IConfSession.ConfState.Joining && this.cause == IConfSession.ConfCause.Incoming;
    }

    @Override
    public void onMemberUpdated(final ConfMember.StateChangeEvent change) {
    }

    /**
     * Lets the base class and each monitor fill the shared statistics maps, then adds two keys
     * when the string map exists: bucket_pre_connect ("1" or "0") and the current network
     * interface.
     */
    @Override
    public void reportStatistics(final Map<String, String> stats, final Map<String, Double> type) {
        super.reportStatistics(stats, type);
        this.serviceLocator.dispatchConfig(stats, type);
        this.audioDeviceMonitor.putStateStats(stats, type);
        this.eventObserver.reportVolumes(stats, type);
        this.qualityMonitor.fillMonitorData(stats, type);
        if (stats != null) {
            stats.put("bucket_pre_connect", this.isPreConnectEnabled() ? "1" : "0");
            stats.put("network_interface", String.valueOf(this.networkEnv));
        }
    }

    @Override
    public void setConfInfo(final MoziConfInfoModel model) {
    }

    /**
     * For outgoing pre-connect calls, media counts as ready on the first packet rather than on ICE
     * connection, because onConnectionReady skips those calls.
     */
    @Override
    public void onFirstPacketReceived(final String s) {
        this.stateReporter.onFirstPacketReceived();
        ConfTracker.getInstance();
        if (this.shouldPreConnect()) {
            this.onMediaReady(s);
        }
    }

    @Override
    public ConfMember getPresenter() {
        return this.members.findOtherMember();
    }

    /**
     * Only reason 16001 hangs up as a cancel.
     */
    public final boolean isCancelCode(final int reason) {
        return 16001 == reason;
    }

    @Override
    public IAudioDeviceCtl getAudioDeviceCtl() {
        return this.audioDeviceCtl;
    }

    @NonNull
    @Override
    public ConfRpcService getRenderConfig() {
        return this.rpcService;
    }

    @Override
    public List<ConfMember> filterMembers(final ItemFilter<ConfMember> tItemFilter) {
        return this.members.getMemberListFiltered(tItemFilter);
    }

    @Override
    public void setMediaStatus(final MediaStatus mediaStatus) {
    }

    public final boolean isVideoTalk() {
        // Video talk is identified solely by biz type "2".
        return "2".equals(this.confInfo.getBizType());
    }

    /**
     * Runs the base teardown at once and posts the rest. Members, services, RPC, monitors, audio
     * route, media cast, camera, pooled channel and client are released in that order. A throwable
     * there is logged and rethrown, so the steps after the try do not run. An accept still pending
     * is failed with localEndCode, the message channel stops, the state becomes Ended and the log
     * sink is released.
     */
    @Override
    public void destroy() {
        super.destroy();
        ThreadExecutor.post(new Runnable() {
            @Override
            public void run() {
                if (P2pSession.this.getState() == IConfSession.ConfState.Ended) {
                    return;
                }
                DDLog.info(P2pSession.LOG_TAG, StringUtil.concat("conf destroy ", P2pSession.this.getConfId(), "local end code: ", String.valueOf(P2pSession.this.localEndCode)));
                try {
                    P2pSession.this.members.destroy();
                    P2pSession.this.serviceLocator.onDestroy();
                    if (null != P2pSession.this.rpcService) {
                        P2pSession.this.rpcService.destroy();
                    }
                    if (null != P2pSession.this.qualityMonitor) {
                        P2pSession.this.qualityMonitor.release();
                    }
                    if (null != P2pSession.this.audioRoute) {
                        P2pSession.this.audioRoute.release();
                    }
                    if (null != P2pSession.this.mediaCastSession) {
                        P2pSession.this.mediaCastSession.release();
                    }
                    if (null != P2pSession.this.camera) {
                        P2pSession.this.camera.release();
                    }
                    if (null != P2pSession.this.multiRpcChannel) {
                        P2pSession.this.multiRpcChannel.release();
                        P2pSession.this.multiRpcChannel = null;
                    }
                    P2pSession.this.p2pClient.release();
                    P2pSession.this.audioDeviceMonitor.unregister();
                } catch (Throwable exception) {
                    DDLog.logThrowable(P2pSession.LOG_TAG, exception);
                    DDLog.error(P2pSession.LOG_TAG, "destroy exception " + exception.getMessage());
                    throw exception;
                }
                // Checked before switching to Ended, because isIncomingJoining needs the Joining
                // state.
                if (P2pSession.this.isIncomingJoining()) {
                    CallbackUtil.dispatchFailure(P2pSession.this.acceptCallback, ApiError.of(P2pSession.this.localEndCode, "accept failed"));
                    P2pSession.this.acceptCallback = null;
                }
                if (null != P2pSession.this.messageChannel) {
                    P2pSession.this.messageChannel.stopChannel();
                }
                P2pSession.this.switchState(IConfSession.ConfState.Ended);
                // Removes the DDLog mirror installed by the constructor, so later log lines no
                // longer reach this session's sink.
                DDLog.secondaryLogger = null;
                P2pSession.this.releaseLogSink();
            }
        });
    }

    /**
     * Hangs up with the given code. disconnect passes 0, bad network 15489, and setRoomSettings
     * the settings code.
     */
    @Override
    public void setMemberLimit(final int error) {
        ConfTracker.getInstance();
        this.hangup(error);
    }

    public void setFrontCamera(final boolean isFrontCamera) {
        // Camera intent 1 selects the front camera and 2 the back one.
        this.setCameraIntent(new CameraIntent(isFrontCamera ? 1 : 2));
    }

    @Override
    public ConfMember findMemberBy(final ItemFilter<ConfMember> tItemFilter) {
        return this.members.findMember(tItemFilter);
    }

    /**
     * Incoming calls never wait for the first packet. Outgoing calls do whenever pre-connect is
     * enabled.
     */
    public final boolean shouldPreConnect() {
        if (this.cause == IConfSession.ConfCause.Incoming) {
            return false;
        }
        return this.isPreConnectEnabled();
    }

    /**
     * After the base handling, a true flag with access info present prepares the client again with
     * the access token and re-applies the audio switch strategy, as applyAccessInfo does.
     */
    @Override
    public void setAudioMuted(final boolean zero) {
        super.setAudioMuted(zero);
        if (zero && this.accessInfo != null) {
            this.p2pClient.prepare(this.getConfName());
            this.qualityMonitor.setSwitchStrategy(this.confBizDelegate.getAudioSwitchStrategy());
        }
    }

    /**
     * Reports the builder with no callback.
     */
    @Override
    public void setJoinPolicy(final RequestBuilder builder) {
        this.queryJoinPolicy(builder, null);
    }

    @Override
    public ConfMember getMemberByName(final String s) {
        return this.members.findMemberBySessionId(s);
    }

    /**
     * Never true for video talk. Otherwise it is true when the client exists and its J0() check is
     * true. Failing that, it needs McsAccessInfo params with "p2p_pre_connect" equal to "1". For
     * example, an audio call with params {p2p_pre_connect=1} is enabled, while missing params or a
     * value of "0" disable it.
     */
    public final boolean isPreConnectEnabled() {
        if (!this.isVideoTalk()) {
            final P2PClient client = this.p2pClient;
            if (client == null || !client.J0()) {
                final AccessInfo info = this.accessInfo;
                if (!(info instanceof McsAccessInfo)) {
                    return false;
                }
                final Map<String, String> extras = ((McsAccessInfo) info).params;
                if (extras == null || !StringUtil.isEqual(extras.get("p2p_pre_connect"), "1")) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public void createConfAsync(final CreateConfRequest request, final ResultCallback6 callback) {
    }

    @Override
    public void addActionCallback(final IConfSession.ActionCallback2 actionCallback2) {
    }

    @Override
    public ConfMember getActiveSpeaker() {
        return this.members.getSpeaker();
    }

    @Override
    public void onStatsList(final SdkStatsList statsList) {
        StatisticHelper.Holder.INSTANCE.reportSdkStats(statsList);
    }

    @Override
    public String getConfId() {
        // Conf id, session id and display name all come from the host name, so they are always
        // equal.
        return this.confInfo.getHostName();
    }

    @Override
    public NetworkType getNetworkType() {
        return this.networkType;
    }

    @Override
    public String getSessionId() {
        return this.getConfId();
    }

    @Override
    public String getUserToken() {
        return "";
    }

    @Override
    public void setBackgroundMode(final boolean background) {
    }

    @Override
    public ConfResultHolder getSessionParams() {
        return null;
    }

    /**
     * Marks the transport usable, on the executor. An incoming call goes on to media only if it is
     * already joining. Otherwise acceptConf sees connectionReady later and finishes itself. An
     * outgoing call goes on now unless pre-connect is on, in which case onFirstPacketReceived
     * finishes it.
     */
    public final void onConnectionReady(final String id) {
        DDLog.info(P2pSession.LOG_TAG, StringUtil.concat("onConnectionReady ", id));
        ThreadExecutor.post(new Runnable() {
            @Override
            public void run() {
                if (P2pSession.this.getState() == IConfSession.ConfState.Running || P2pSession.this.getState() == IConfSession.ConfState.Ended) {
                    return;
                }
                P2pSession.this.connectionReady = true;
                if (P2pSession.this.cause == IConfSession.ConfCause.Incoming) {
                    if (P2pSession.this.isIncomingJoining()) {
                        P2pSession.this.onMediaReady(id);
                    }
                } else if (!P2pSession.this.shouldPreConnect()) {
                    P2pSession.this.onMediaReady(id);
                }
            }
        });
    }

    /**
     * The reporter is created on first use and reused afterwards, so reports share its retry
     * state.
     */
    @Override
    public void queryJoinPolicy(final RequestBuilder requestBuilder, final ResultCallback6<MoziUserStatusChangeResultModel> callback) {
        if (this.selfStatusReporter == null) {
            this.selfStatusReporter = new RetryableSelfStatusReporter(this);
        }
        this.selfStatusReporter.report(requestBuilder, callback);
    }

    public void requestConfInfo(final ResultCallback6 callback) {
    }

    /**
     * Any error hangs up with reason 0, which mapErrorCode sends as 0. Non-error status changes
     * are only logged.
     */
    @Override
    public void onCallStatusChanged(final String callId, final boolean error, final int errorCode, final String errorMsg) {
        DDLog.error(LOG_TAG, StringUtil.concat("onErrorOccurs ", callId, ",", String.valueOf(error), ",", String.valueOf(errorCode), ",", errorMsg));
        if (error) {
            this.hangup(0);
        }
    }

    /**
     * Moves the call to Running. It reports media_ready to the server, marks both members active,
     * gets the audio route if none was taken, starts playback, applies the per-type mic and
     * recording rules and the preset camera, starts device monitoring, and completes a pending
     * accept. Everything after the stats is posted and skipped once Ended.
     */
    public final void onMediaReady(final String callId) {
        DDLog.info(P2pSession.LOG_TAG, StringUtil.concat("onMediaReady ", callId));
        this.stateReporter.onMediaReady();
        ThreadExecutor.post(new Runnable() {
            @Override
            public void run() {
                if (P2pSession.this.getState() == IConfSession.ConfState.Ended) {
                    return;
                }
                P2pSession.this.reportPeerInfo(callId, "media_ready", "1");
                if (P2pSession.this.getPresenter() != null) {
                    P2pSession.this.getPresenter().setAttendState(ConfMember.AttendState.Active);
                }
                P2pSession.this.getHostMember().setAttendState(ConfMember.AttendState.Active);
                // Captured before the switch to Running, because isIncomingJoining is false
                // afterwards.
                final boolean incomingJoining = P2pSession.this.isIncomingJoining();
                P2pSession.this.switchState(IConfSession.ConfState.Running);
                if (P2pSession.this.audioRoute == null) {
                    P2pSession.this.audioRoute = AudioDeviceManager.getInstance().getRoute(P2pSession.this.confInfo.isReceiverMode() ? AudioType.Receiver : AudioType.Speaker);
                }
                DDLog.info(P2pSession.LOG_TAG, "enableAudioPlay for onMediaReady");
                P2pSession.this.setAudioEnabled(true);
                // Video talk starts with the mic closed. An incoming video call also turns on the
                // check_thread_blocking gray switch, and only the caller starts recording here.
                // Other call types always start recording.
                if (P2pSession.this.isVideoTalk()) {
                    if (P2pSession.this.cause == IConfSession.ConfCause.Incoming) {
                        P2pSession.this.p2pClient.setGraySwitch("check_thread_blocking", true);
                    }
                    if (P2pSession.this.cause == IConfSession.ConfCause.Call) {
                        P2pSession.this.setCameraEnabled(true);
                    }
                    P2pSession.this.toggleMic(false, ConfMember.StateCause.Mic_BizConfig);
                } else {
                    P2pSession.this.setCameraEnabled(true);
                }
                // Opens the camera (changeMicState with open=true) when the preset asks for it,
                // otherwise closes it. With no camera both fail quietly through a null callback.
                if (P2pSession.this.confPreset.isCameraOn()) {
                    P2pSession.this.setMuteWithCause(true, ConfMember.StateCause.Self);
                } else {
                    P2pSession.this.setMuteWithCause(false, ConfMember.StateCause.Self);
                }
                P2pSession.this.audioDeviceMonitor.register();
                if (incomingJoining) {
                    DDLog.info(P2pSession.LOG_TAG, "accept cost " + P2pSession.this.getStateDuration(IConfSession.ConfState.Joining));
                    CallbackUtil.dispatchSuccess(P2pSession.this.acceptCallback, null);
                    P2pSession.this.acceptCallback = null;
                }
            }
        });
    }

    @Override
    public int getConfSize() {
        // Reports the local stream's volume, or 0 before a local stream exists.
        if (this.localStream != null) {
            return this.localStream.getVolume();
        }
        return 0;
    }

    /**
     * Copies the first non-null request into confInfo (title as meeting URL, biz type, conf name)
     * and adds one member per participant id. The local member then gets role 3. Later requests
     * are ignored, so the first one defines the call.
     */
    @Override
    public void prepareConf(final CreateConfRequest createConfRequest) {
        DDLog.info(LOG_TAG, "prepare call");
        if (createConfRequest == null) {
            return;
        }
        if (this.createConfRequest != null) {
            return;
        }
        this.createConfRequest = createConfRequest;
        this.confInfo.setMeetingUrl(createConfRequest.getTitle());
        this.confInfo.setBizType(createConfRequest.getBizType());
        this.confInfo.setConfName(createConfRequest.getConfName());
        for (final String userId : createConfRequest.getParticipantIds()) {
            final ConfMember.ConfMemberBuilder sdb = new ConfMember.ConfMemberBuilder(this);
            sdb.userId = userId;
            this.members.addMember(sdb.build());
        }
        if (this.getHostMember() != null) {
            this.getHostMember().setRole(3);
        }
    }

    /**
     * Hands outgoing signaling to the transport. With no transport it is dropped.
     */
    public void sendSignaling(final P2pSignaling signaling) {
        if (this.signalingTransport != null) {
            this.signalingTransport.dispatchSignaling(signaling);
        }
    }

    @Override
    public void setLocalAudioOnly(final boolean mute) {
        // Passes the flag to setMuteWithCause, which treats it as camera open, so true opens the
        // camera.
        this.setMuteWithCause(mute, ConfMember.StateCause.Unknown);
    }

    @Override
    public void setRenderConfig(@NonNull final ConfRpcService rpcService) {
        this.rpcService = rpcService;
    }

    @Override
    public void setCameraIntent(final CameraIntent cameraIntent) {
        if (this.camera != null) {
            this.camera.switchCamera(cameraIntent);
        }
    }

    @Override
    public void onMemberJoined(final ConfMember confMember) {
    }

    /**
     * For incoming calls only, builds the local stream and publishes it ahead of the accept so
     * that answering is faster.
     */
    public final void publishIfIncoming() {
        if (this.cause == IConfSession.ConfCause.Incoming) {
            this.prepareLocalStream();
            this.p2pClient.prepareAccept(this.localStream, this.createPublishOptions());
        }
    }

    @Override
    public void onCallConfirmed(final String a) {
        this.stateReporter.onLocalAllocated();
        ConfTracker.getInstance();
    }

    @Override
    public void removeActionCallback(final IConfSession.ActionCallback2 actionCallback2) {
    }

    /**
     * Completes at once when access info is cached, and fails at once unless the RPC service is
     * MoziConfRpcServiceImpl. Otherwise the callback is queued (null callbacks are not) and a
     * single request is started. Its result is applied and then given to every queued caller.
     */
    public void fetchAccessInfo(final ResultCallback6 callback) {
        if (this.accessInfo != null) {
            CallbackUtil.dispatchSuccess(callback, null);
            return;
        }
        if (!(this.rpcService instanceof MoziConfRpcServiceImpl)) {
            CallbackUtil.dispatchFailure(callback, ApiError.Companion.failure("invalid rpc service to get access info"));
            return;
        }
        if (callback != null) {
            this.accessInfoCallbacks.add(callback);
        }
        // A fetch is already running. The queued callback is completed with that fetch's result.
        if (this.accessInfoFetching) {
            return;
        }
        this.accessInfoFetching = true;
        this.stateReporter.onAccessInfoStart();
        ConfTracker.getInstance();
        DDLog.info(LOG_TAG, "getAccessInfo start");
        final String sdkVersion = this.p2pClient.getContext().getSdkVersion();
        ((MoziConfRpcServiceImpl) this.rpcService).requestAccessInfo(this.getConfId(), "p2p", null, null,
                sdkVersion, new ResultCallback6<AccessInfo>() {
                    @Override
                    public void onSuccess(final AccessInfo info) {
                        DDLog.info(LOG_TAG, "getAccessInfo success");
                        P2pSession.this.stateReporter.onAccessInfoSuccess();
                        ConfTracker.getInstance();
                        P2pSession.this.accessInfoFetching = false;
                        P2pSession.this.applyAccessInfo(info);
                        // The waiters are copied and the list is cleared before dispatch, so a
                        // callback that starts a new fetch queues into a fresh list rather than
                        // the one being iterated.
                        final List<ResultCallback6> pending1 = new ArrayList<>(P2pSession.this.accessInfoCallbacks);
                        P2pSession.this.accessInfoCallbacks.clear();
                        for (final ResultCallback6 cb1 : pending1) {
                            CallbackUtil.dispatchSuccess(cb1, null);
                        }
                    }

                    @Override
                    public void onFail(final ApiError error) {
                        LogHelper.logWithTag(ApiError.Companion, error, "getAccessInfo failed", LOG_TAG);
                        P2pSession.this.stateReporter.onAccessInfoFailed(error);
                        ConfTracker.getInstance();
                        P2pSession.this.accessInfoFetching = false;
                        // Error 50401 also ends the call with 65487 before the waiters fail.
                        if (50401 == error.errorCode) {
                            P2pSession.this.hangup(65487);
                        }
                        final List<ResultCallback6> pending2 = new ArrayList<>(P2pSession.this.accessInfoCallbacks);
                        P2pSession.this.accessInfoCallbacks.clear();
                        for (final ResultCallback6 cb2 : pending2) {
                            CallbackUtil.dispatchFailure(cb2, error);
                        }
                    }
                });
    }

    @Override
    public void sendCommand(final ConfCommand confCommand, final ResultCallback6 r) {
    }

    @Override
    public ConfLockController getLockController() {
        return null;
    }

    @Override
    public NetworkControlService getNetworkControl() {
        return this.getComponent(NetworkControlService.class);
    }

    /**
     * Builds the local stream once. Its source is the media cast capturer when cast options exist,
     * else the camera's capturer (and the camera is told about the stream), else no video.
     * Listeners hear about it only when it is first created.
     */
    public final void prepareLocalStream() {
        if (this.localStream == null) {
            final MediaCastOptions mediaCastOptions = this.getMediaCastOptions();
            if (mediaCastOptions != null) {
                this.mediaCastSession = new MediaCastSession(this.context,
                        this.p2pClient.getSessionConfig(),
                        mediaCastOptions.source, mediaCastOptions.format, mediaCastOptions.sink,
                        this.audioDeviceCtl);
                this.localStream = this.p2pClient.createLocalStream(this.mediaCastSession.capturer, new MediaConstraints.AudioTrackConstraints());
            } else if (this.camera != null) {
                this.localStream = this.p2pClient.createLocalStream(this.camera.getCapturer(), new MediaConstraints.AudioTrackConstraints());
                this.camera.setLocalStream(this.localStream);
            } else {
                this.localStream = this.p2pClient.createLocalStream(null, new MediaConstraints.AudioTrackConstraints());
            }
            for (final StreamListener listener : this.streamListeners) {
                if (listener != null) {
                    listener.onLocalStreamReady(this.localStream);
                }
            }
        }
    }

    @Override
    public boolean isCameraOpen() {
        // Open only while a camera exists and is capturing. isLocalAudioOnly is its negation.
        return null != this.camera && this.camera.isCapturing();
    }

    @Override
    public void setRoomSettings(final RoomSettings roomSettings) {
        // Hangs up with the room settings code.
        this.setMemberLimit(roomSettings.code);
    }

    public void removeStreamListener(final StreamListener streamListener) {
        if (streamListener != null) {
            this.streamListeners.remove(streamListener);
        }
    }

    @Override
    public String getServerUrl() {
        // The absolute path of the session log directory, or null when initLogSink got no
        // directory.
        return this.logFilePath;
    }

    public int getMaxMembers() {
        return this.localEndCode;
    }

    @Override
    public String getConfName() {
        if (this.accessInfo instanceof McsAccessInfo) {
            return ((McsAccessInfo) this.accessInfo).accessToken;
        }
        return "";
    }

    /**
     * Sends one key/value pair about the call to the server. It is skipped when no service is
     * available, carries a time-based request id under the multi-RPC gray key, and failures are
     * only logged.
     */
    public final void reportPeerInfo(final String callId, final String key, final String value) {
        DDLog.info(LOG_TAG, StringUtil.concat("reportPeerInfo ", callId, ", ", key, " = ", value));
        final MoziP2PAppService service = this.dualChannelFactory.getService(MoziP2PAppService.class);
        if (service == null) {
            return;
        }
        final MoziReportPeerInfoModel model = new MoziReportPeerInfoModel();
        model.callId = callId;
        (model.peerInfo = new HashMap<>()).put(key, value);
        if (ConfEngine.getEngine().getEngineConfig().getProperty(EngineConfig.GrayKey.ENABLE_MULTI_RPC_CHANNEL)) {
            model.requestId = RpcHelper.generateRequestIdWithTime();
        }
        service.reportPeerInfo(model, new RequestCallback<MoziReportPeerInfoResultModel>() {
            @Override
            public void onLoadSuccess(final MoziReportPeerInfoResultModel result) {
                DDLog.info(P2pSession.LOG_TAG, "reportPeerInfo success");
            }

            @Override
            public void onException(final String logTag, final String msg,
                    final Throwable tr) {
                DDLog.warning(P2pSession.LOG_TAG, "reportPeerInfo failed, " + logTag + ", " + msg);
            }
        });
    }

    /**
     * Stores the ring attachment, records the ring milestone and, with the ring gray on, saves the
     * attachment for the callee uid ("" when the callee is null).
     */
    @Override
    public void onCalleeRing(final String callId, final Peer callee, final String ringAttachment) {
        this.attachment = ringAttachment;
        DDLog.info(LOG_TAG, StringUtil.concat("onCalleeRing ", callId, ", ", (callee != null) ? callee.uid : "", ", attachment: ", ringAttachment));
        this.stateReporter.onCalleeRing();
        ConfTracker.getInstance();
        if (GrayUtil.isRingAttachmentEnabled()) {
            RingAttachmentManager.INSTANCE.setAttachment((callee != null) ? callee.uid : "", ringAttachment);
        }
    }

    /**
     * Always stores the attachment, but logs it and saves it per uid only under the
     * ring-attachment gray.
     */
    @Override
    public void onCalleeTry(final String callId, @Nullable final Peer callee,
            @Nullable final String attachment) {
        this.attachment = attachment;
        if (GrayUtil.isRingAttachmentEnabled()) {
            DDLog.info(LOG_TAG, StringUtil.concat("onCalleeTry ", callId,
                    ", ", callee != null ? callee.uid : "", ", attachment: ", attachment));
            ConfTracker.getInstance();
            RingAttachmentManager.INSTANCE.setAttachment(callee != null ? callee.uid : "",
                    attachment);
        }
    }

    /**
     * The peer ended the call. The remote reason is converted to a local end code and the session
     * is destroyed without sending its own hangup. For example, reason 6548702 records 20002.
     */
    @Override
    public void onHangup(final String callId, @Nullable final Peer caller,
            final int reason, final String desc) {
        DDLog.info(P2pSession.LOG_TAG, StringUtil.concat("onHangup ", callId, ", ", String.valueOf(reason), ",", caller != null ? caller.uid : ""));
        ConfTracker.getInstance();
        ThreadExecutor.post(new Runnable() {
            @Override
            public void run() {
                if (P2pSession.this.getState() == IConfSession.ConfState.Ended) {
                    return;
                }
                P2pSession.this.localEndCode = P2pSession.this.convertErrorCode(reason);
                P2pSession.this.destroy();
            }
        });
    }

    /**
     * Logs warning and error levels, fans the event out at once to the monitors, the dead-media
     * detector and the dispatcher, and sends a statistic event. The posted part updates the
     * network type, quality and interface, forwards the statistic event to session listeners, and
     * reacts to two codes.
     */
    @Override
    public void onMcsEvent(final McsEvent event) {
        if (event == null) {
            return;
        }
        final int eventCode = McsEvent.McsEventLevel.kMcsEventWarning.getCode();
        if (event.getLevel() == eventCode) {
            DDLog.warning(LOG_TAG, StringUtil.concat("MCS warning event : ", String.valueOf(event.getCode()), ", ", event.getModule(), ",", event.getDesc(), ",", event.getAttr()));
        } else if (event.getLevel() == McsEvent.McsEventLevel.kMcsEventError.getCode()) {
            DDLog.warning(LOG_TAG, StringUtil.concat("MCS error event : ", String.valueOf(event.getCode()), ", ", event.getModule(), ",", event.getDesc(), ",", event.getAttr()));
        }
        if (null != this.qualityMonitor) {
            this.qualityMonitor.postMcsEvent(event);
        }
        this.eventObserver.onMcsEvent(event);
        if (null != this.callControl) {
            this.callControl.onMcsEvent(event);
        }
        this.eventDispatcher.dispatch(event);
        final Event statEvent = new Event(this.getDisplayName(), event.getDesc());
        statEvent.code = event.getCode();
        statEvent.level = Event.EventLevel.parse(event.getLevel());
        statEvent.detail = event.getAttr();
        StatisticHelper.Holder.INSTANCE.onEvent(statEvent);
        ThreadExecutor.post(new Runnable() {
            @Override
            public void run() {
                if (event.getCode() == McsCode.kMcsNetworkSelected.getCode()) {
                    P2pSession.this.networkType = McsInterfaceConverter.convertNetworkType(owt.base.NetworkType.parse(JsonUtil.optStringFrom(event.getAttr(), "network")));
                } else if (event.getCode() == McsCode.kMcsGoodNetwork.getCode()) {
                    P2pSession.this.networkQuality = NetworkQuality.Good;
                } else if (event.getCode() == McsCode.kMcsPoorNetwork.getCode()) {
                    P2pSession.this.networkQuality = NetworkQuality.Poor;
                } else if (event.getCode() == McsCode.kMcsNetworkInterfaceUpdate.getCode()) {
                    P2pSession.this.networkEnv = NetworkEnv.valueOf(event.getAttr());
                }
                for (final IConfSession.SessionEventListener eventListener : P2pSession.this.eventListeners) {
                    if (eventListener != null) {
                        eventListener.onEvent(statEvent);
                    }
                }
                // Bad network ends the call through setMemberLimit with 15489. A/B test stats are
                // parsed into buckets.
                if (event.getCode() == McsCode.kMcsErrorBadNetwork.getCode()) {
                    P2pSession.this.setMemberLimit(15489);
                } else if (event.getCode() == McsCode.kMcsABTestStats.getCode()) {
                    P2pSession.this.parseBuckets(event.getAttr());
                }
            }
        });
    }

    /**
     * Delivers the message on the executor to every registered listener, with only its type and
     * content.
     */
    @Override
    public void onReceiveCustomMessage(final String callId, final String senderId, final String type, final String content) {
        DDLog.info(P2pSession.LOG_TAG, "onReceiveCustomMessage, type: " + type + ", content:" + content);
        ThreadExecutor.post(new Runnable() {
            @Override
            public void run() {
                for (final CustomMessageListener customMessageListener : P2pSession.this.customMessageListeners) {
                    customMessageListener.onCustomMessage(type, content);
                }
            }
        });
    }

    @Override
    public void onReceiveCustomMessageResponse(final String callId, final String type, final String response) {
    }

    /**
     * Flips between the front and back camera. It does nothing for audio sessions.
     */
    @Override
    public void pauseMedia() {
        if (null != this.camera) {
            this.setFrontCamera(!this.camera.isFrontFacing());
        }
    }

    /**
     * Plays the first argument as a tone on the audio device. The flag is ignored.
     */
    @Override
    public void setStreamMuted(final int startPlayTone, final boolean b) {
        if (this.audioDeviceCtl != null) {
            this.audioDeviceCtl.playTone(startPlayTone);
        }
    }

    /**
     * Runs on the async executor, unlike the callbacks posted with ThreadExecutor.post.
     */
    public final void runOnExecutor(final Runnable runnable) {
        ThreadExecutor.executeAsync(runnable);
    }

    @Override
    public void setAutoJoin(final boolean b) {
        // Stores whether audio recording may be toggled. It is checked when the recording task
        // runs.
        this.recordAllowed = b;
    }

    @Override
    public void onMemberLeft(final ConfMember confMember) {
    }

    /**
     * Sends a bye for this call id over RPC. It is skipped for an empty id, carries a request id
     * under the multi-RPC gray key, and failures are only logged at debug level.
     */
    public final void sendByeSignaling2() {
        DDLog.info(LOG_TAG, "sendByeSignaling");
        if (StringUtil.isEmptyString(this.getConfId())) {
            return;
        }
        final MoziSendByeSignalingModel model = new MoziSendByeSignalingModel();
        model.callId = this.getConfId();
        if (ConfEngine.getEngine().getEngineConfig().getProperty(EngineConfig.GrayKey.ENABLE_MULTI_RPC_CHANNEL)) {
            model.requestId = RpcHelper.generateRequestIdWithTime();
        }
        this.dualChannelFactory.getService(MoziP2PAppService.class).sendByeSignaling(model, new RequestCallback<MoziSendSignalingResultModel>() {
            @Override
            public void onLoadSuccess(final MoziSendSignalingResultModel result) {
                DDLog.info(P2pSession.LOG_TAG, "sendByeSignaling success");
            }

            @Override
            public void onException(final String errorCode, final String errorMessage, final Throwable e) {
                DDLog.debug(P2pSession.LOG_TAG, StringUtil.concat("sendByeSignaling failed ", errorCode, ",", errorMessage));
            }
        });
    }

    @Override
    public void setCellularStrategy(final CellularStrategy cellularStrategy) {
        this.cellularStrategy = cellularStrategy;
        this.p2pClient.setConfigProperty("performance", cellularStrategy != CellularStrategy.DisabledInWifi);
    }

    /**
     * Sends through the client and reports success, or failure with the client's code and message.
     */
    @Override
    public void sendCustomMessage(final String type, final String content, final ResultCallback6 callback) {
        DDLog.info(P2pSession.LOG_TAG, "sendCustomMessage, type: " + type + ", content:" + content);
        this.p2pClient.sendCustomMessage(type, content, new Callback2() {
            @Override
            public void onSuccess(final String msg) {
                DDLog.info(P2pSession.LOG_TAG, "sendCustomMessage success");
                CallbackUtil.dispatchSuccess(callback, null);
            }

            @Override
            public void onFailure(final int code, final String msg) {
                final ApiError error = ApiError.of(code, msg);
                DDLog.info(P2pSession.LOG_TAG, "sendCustomMessage failed " + error);
                CallbackUtil.dispatchFailure(callback, error);
            }
        });
    }

    /**
     * Creates the session's rotating file sink once, in a directory named by conf id and session
     * id, at info severity. While the sink exists, global LogSystem logging is stopped. With no
     * directory there is no sink and logFilePath stays null.
     */
    public final void initLogSink() {
        if (null == this.logSink) {
            final File dir = LogSystem.getInstance(this.context).generateLogDir2(this.getConfId(), this.getSessionId());
            if (null != dir) {
                this.logFilePath = dir.getAbsolutePath();
                this.logSink = new CallSessionFileRotatingLogSink(dir.getAbsolutePath(), 20971520, Logging.Severity.LS_INFO);
                LogSystem.getInstance(this.context).stopLogging();
            }
        }
    }

    /**
     * Stores the remote stream on the executor, unless Ended. With pre-connect the remote member
     * is made Active later in onMediaReady. A stream with video sets the camera from the client's
     * remote-mute flag and publishes the stream id. Otherwise the member is marked
     * audio-published. Stream listeners are told either way.
     */
    @Override
    public void onUpdated(final String callId, final RemoteStream3 remoteStream) {
        DDLog.info(LOG_TAG, StringUtil.concat("onRemoteStreamPrepared ", callId));
        ThreadExecutor.post(new Runnable() {
            @Override
            public void run() {
                if (P2pSession.this.getState() == IConfSession.ConfState.Ended) {
                    return;
                }
                P2pSession.this.remoteStream = remoteStream;
                final ConfMember presenter = P2pSession.this.getPresenter();
                if (presenter != null) {
                    if (!P2pSession.this.isPreConnectEnabled()) {
                        presenter.setAttendState(ConfMember.AttendState.Active);
                    }
                    if (remoteStream.hasVideo()) {
                        presenter.setCameraOpen(!P2pSession.this.p2pClient.hasRemoteVideoMuted());
                        presenter.setPublishState(ConfMember.PublishState.CameraPublish, remoteStream.id());
                    } else {
                        presenter.setPublishState(ConfMember.PublishState.AudioPublished);
                    }
                }
                for (final StreamListener listener : P2pSession.this.streamListeners) {
                    if (listener != null) {
                        listener.onRemoteStreamReady(callId, remoteStream);
                    }
                }
            }
        });
    }

    @Override
    public void removeMemberListener(final IConfSession.MemberEventListener memberEventListener) {
        this.members.removeMemberStateListener(memberEventListener);
    }

    /**
     * Same sink as createAudioSink except for the constant 8.
     */
    @Nullable
    public AudioDataSink getScreenCastService(final int streamTypeForStopWhat, final int continueLoopOnPause) {
        return new AudioDataSinkImpl(this.getAudioDeviceCtl(), 8, streamTypeForStopWhat,
                continueLoopOnPause) {
            @Override
            public void release() {
                super.release();
            }
        };
    }

    @Override
    public void onReset() {
    }

    /**
     * Stops global logging now. 2000 ms later it disposes the session sink, zips the logs for this
     * conf id when that id is non-empty, and resumes global logging.
     */
    public final void releaseLogSink() {
        LogSystem.getInstance(this.context).stopLogging();
        ThreadExecutor.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (null != P2pSession.this.logSink) {
                    P2pSession.this.logSink.dispose();
                    P2pSession.this.logSink = null;
                }
                if (!TextUtils.isEmpty(P2pSession.this.getConfId())) {
                    LogSystem.getInstance(P2pSession.this.context).zipLogs(P2pSession.this.getConfId(),
                            P2pSession.this.getSessionId());
                }
                LogSystem.getInstance(P2pSession.this.context).resumeLogging();
            }
        }, 2000L, TimeUnit.MILLISECONDS);
    }

    @Override
    public MicStatus getMicStatus() {
        final MicStatus micStatus = new MicStatus();
        micStatus.open = this.isStarted();
        return micStatus;
    }

    @Override
    public void removeMemberChangeListener(final IConfSession.MemberListListener memberListListener) {
        this.members.removeMemberListener(memberListListener);
    }

    /**
     * Updates the local member's mic. Video talk mutes the recorded data at the audio device.
     * Other calls enable or disable the local stream's audio track, which is skipped before a
     * stream exists. The client's mute flags are then refreshed with the current camera state.
     */
    public final void toggleMic(final boolean isOpen, final ConfMember.StateCause cause) {
        DDLog.info(P2pSession.LOG_TAG, StringUtil.concat("toggleMic, isOpen: ", String.valueOf(isOpen), ", cause: ", (cause == null) ? null : cause.name()));
        ConfTracker.getInstance();
        if (this.getHostMember() != null) {
            this.getHostMember().setMicOpen(isOpen, cause);
        }
        if (this.isVideoTalk()) {
            this.audioDeviceCtl.muteRecordedData(!isOpen, true);
        } else if (this.localStream != null) {
            if (isOpen) {
                this.localStream.enableAudio();
            } else {
                this.localStream.disableAudio();
            }
        }
        this.p2pClient.setMuteStatus(!isOpen, !this.isCameraOpen());
    }

    @Override
    public void terminate() {
        if (this.cause == IConfSession.ConfCause.Call && this.getState() != IConfSession.ConfState.Running) {
            this.setMaxVideoStreams(15487);
            return;
        }
        this.setMaxVideoStreams(10004);
    }

    @Override
    public void resumeMedia() {
    }

    @Override
    public void onAllocateSuccess(final String a) {
        this.stateReporter.onAllocateSuccess();
        ConfTracker.getInstance();
    }

    @Nullable
    @Override
    public OwtSessionConfig getOwtConfig() {
        // Null only before the client is assigned. applyAccessInfo relies on this during
        // construction.
        if (this.p2pClient == null) {
            return null;
        }
        return this.p2pClient.getSessionConfig();
    }

    @Override
    public void joinConf(final JoinConfRequest joinConfRequest, final ResultCallback6 resultCallback6) {
    }

    @Override
    public void setMediaState(final boolean isOpen, final MemberStateParam memberStateParam) {
        this.toggleMic(isOpen, memberStateParam.cause);
    }

    @Override
    public EngineType getEngineType() {
        return EngineType.Mcs;
    }

    @Override
    public ConfPreset getPreset() {
        return this.confPreset;
    }

    @Override
    public CellularStrategy getCellularStrategy() {
        return this.cellularStrategy;
    }

    @Override
    public void removeCommandListener(final ConfCommandHandler listener) {
    }

    @Override
    public void setMemberPriority(final int n, final long n2) {
    }

    @Override
    public void setVolume(final int startPlayTone) {
    }

    @Override
    public void postCommand(final ConfCommand confCommand) {
    }

    @Override
    public IAudioProcessCtl getAudioProcessCtl() {
        return this.audioProcessingCtl;
    }

    /**
     * Hangs up with code 0, which mapErrorCode also sends as 0. leaveConf uses this.
     */
    @Override
    public void disconnect() {
        this.setMemberLimit(0);
    }

    /**
     * Sets the local member's attend state with the given number, then reports 5 and 6 through
     * setVisibleMembers. It returns false in both branches.
     */
    @Override
    public boolean updateAttendState(final ConfMember.AttendState attendState, final int n) {
        final ConfMember hostMember = this.getHostMember();
        if (hostMember == null) {
            return false;
        }
        hostMember.setAttendState(attendState, n, null);
        this.setVisibleMembers(5, 6);
        return false;
    }

    @Override
    public void setMuteWithCause(final boolean isOpen, final ConfMember.StateCause cause) {
        this.changeMicState(isOpen, cause, null);
    }

    /**
     * Inputs for constructing a session. Each instance defaults to a new P2pSignalingTransportLwp,
     * and a null access info or cause is allowed.
     */
    public static class Dependencies
    {
        @NonNull
        public SessionConfig sessionConfig;
        @NonNull
        public ConfInfo confInfo;
        @Nullable
        public AccessInfo accessInfo;
        @Nullable
        public IConfSession.ConfCause confCause;
        @NonNull
        public P2PSignalingTransportWrapper signalingTransport = new P2pSignalingTransportLwp(0);
    }

    /**
     * onLocalStreamReady is called on the caller's thread from prepareLocalStream.
     * onRemoteStreamReady is called on the ThreadExecutor from onUpdated.
     */
    public interface StreamListener {
        void onRemoteStreamReady(final String p0, final RemoteStream3 p1);

        void onLocalStreamReady(final LocalStream p0);
    }
}
