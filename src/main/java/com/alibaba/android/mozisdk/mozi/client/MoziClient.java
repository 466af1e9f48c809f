/*
 * Wraps an ExtendedClientInterface conference client. It builds a set of MoziComponent plug-ins,
 * connects to a room, and turns the client's stream and participant callbacks into MoziStream and
 * ParticipantItem entries in a MoziClientDataStore, which it relays to registered
 * McsEventListeners. A session runs connect, then applyClientConfig, then
 * conferenceClient.connect, then onSessionConnected (which sets confId and selfPid and hands the
 * client to components), then the caller's success callback, then syncConferenceInfo, which
 * replays the room. startMedia then turns on playback and recording. disconnect tears everything
 * down and stamps disconnectTime; from then on connect fails, so each instance serves one session.
 */
package com.alibaba.android.mozisdk.mozi.client;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.text.TextUtils;

import com.alibaba.android.mozisdk.TrackType;
import com.alibaba.android.mozisdk.conf.config.McsClientConfig;
import com.alibaba.android.mozisdk.mozi.client.algorithm.AlgorithmLibraryMonitor;
import com.alibaba.android.mozisdk.mozi.client.audiocontrol.AudioControllerImpl;
import com.alibaba.android.mozisdk.mozi.client.capture.AbstractCameraCapture;
import com.alibaba.android.mozisdk.mozi.client.capture.CameraCaptureMultiProcess;
import com.alibaba.android.mozisdk.mozi.client.capture.ScreenCapture;
import com.alibaba.android.mozisdk.mozi.client.helper.McsClientHelper;
import com.alibaba.android.mozisdk.mozi.client.helper.McsStreamHelper;
import com.alibaba.android.mozisdk.mozi.client.interpreting.InterpretingComponent;
import com.alibaba.android.mozisdk.mozi.client.log.MoziLogComponent;
import com.alibaba.android.mozisdk.mozi.client.monitor.AudioDeviceComponent;
import com.alibaba.android.mozisdk.mozi.client.monitor.AudioDeviceEnergyMonitor;
import com.alibaba.android.mozisdk.mozi.client.monitor.AudioEnergyMonitor;
import com.alibaba.android.mozisdk.mozi.client.monitor.AudioStreamVolumeMonitor;
import com.alibaba.android.mozisdk.mozi.client.monitor.ClientMonitor;
import com.alibaba.android.mozisdk.mozi.client.monitor.NetworkQualityMonitor;
import com.alibaba.android.mozisdk.mozi.client.monitor.VideoFrameMonitor;
import com.alibaba.android.mozisdk.mozi.client.publish.MoziPublisher;
import com.alibaba.android.mozisdk.mozi.client.recovery.DisconnectRecoveryComponent;
import com.alibaba.android.mozisdk.mozi.client.screencast.McsScreenCaster;
import com.alibaba.android.mozisdk.mozi.client.screencast.ScreenCastAudioRecordMultiProcess;
import com.alibaba.android.mozisdk.mozi.client.screencast.ScreenCaster;
import com.alibaba.android.mozisdk.audio.AudioDeviceManager;
import com.alibaba.android.mozisdk.conf.AudioType;
import com.alibaba.android.mozisdk.conf.SubscribeOption;
import com.alibaba.android.mozisdk.utils.MoziConfUtils;
import com.alibaba.android.mozisdk.mozi.client.stream.StreamManager;
import com.alibaba.android.mozisdk.mozi.client.subscribe.MoziSubscriber;
import com.alibaba.android.mozisdk.mozi.client.vad.MoziSignalSpeakerDetector;
import com.alibaba.android.mozisdk.mozi.client.vad.MoziVoiceActiveDetector;
import com.alibaba.android.mozisdk.mozi.client.venders.huawei.HuaweiModemKitComponent;
import com.alibaba.android.mozisdk.utils.CallbackUtil;
import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.android.mozisdk.utils.JsonUtil;
import com.alibaba.android.mozisdk.utils.RuntimeCheck;
import com.alibaba.android.mozisdk.utils.StringUtil;
import com.alibaba.android.mozisdk.utils.ThreadExecutor;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.webrtc.mozi.DsSession;
import org.webrtc.mozi.McsEvent;
import org.webrtc.mozi.WindowRotationContextHelper;

import owt.base.ActionCallback;
import owt.base.AddCursorProcessor;
import owt.base.McsCode;
import owt.base.OWT;
import owt.base.OwtError;
import owt.base.OwtSessionConfig;
import owt.base.RemoteStream;
import owt.base.Stream;
import owt.base.api.IAudioDeviceCtl;
import owt.base.api.IAudioProcessCtl;
import owt.base.utils.CollectionUtils;
import owt.base.utils.SdkStatsList;
import owt.base.utils.Visitor;
import owt.conference.ConferenceClient;
import owt.conference.api.BeautifyStrategy;
import owt.conference.api.ExtendedClientInterface;
import owt.conference.api.OwtClientInterface;
import owt.conference.api.VirtualBgEffect;
import owt.conference.OwtRemoteStream;

import unnamed.ApiError;
import unnamed.AudioController;
import unnamed.CallRecord;
import unnamed.BeautyEffect;
import unnamed.CallbackThread;
import unnamed.ClientSwitchProvider;
import unnamed.ColorStateListLoader;
import unnamed.ComponentManager;
import unnamed.ConferenceEvent;
import unnamed.ConferenceNotification;
import unnamed.ConferenceOptions;
import unnamed.InterpretingStreamApi;
import unnamed.ItemRegistry;
import unnamed.LogBuilder;
import unnamed.McsMediaControl;
import unnamed.McsRenderProvider;
import unnamed.CaptureControl;
import unnamed.NetworkMonitor;
import unnamed.RenderFactory;
import unnamed.VideoProcessor;
import unnamed.MoziClientDataStore;
import unnamed.MoziConferenceClient;
import unnamed.MoziStream;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.OwtConferenceClient;
import unnamed.ParticipantItem;
import org.webrtc.mozi.Logging;
import unnamed.PublishController;
import unnamed.RemoteStream2;
import unnamed.ResultCallback6;
import unnamed.StatusCallbacks;
import unnamed.StreamFactory;
import com.alibaba.android.mozisdk.mozi.client.stream.StreamProvider;
import unnamed.StreamSession;
import unnamed.StreamTracker;
import unnamed.SubscriptionController;
import unnamed.ThreadChecker;
import unnamed.ValueChangeListener;
import unnamed.VideoChannelEventTracker;
import unnamed.VideoController;
import unnamed.VideoEffectFilterBase;
import unnamed.Visitor2;

public class MoziClient implements MoziConferenceClient, OwtClientInterface.ClientObserver, OwtClientInterface.StatsListener, OwtClientInterface.ClientEventListener {

    /**
     * Also the log tag for StreamUnpublishTask.
     */
    public static final String TAG = "MoziClient";
    /**
     * Counts clients built and not yet torn down: initClient adds one and the first disconnect of
     * an instance subtracts one; isPublishing reads it.
     */
    public static volatile int instanceCount;
    /**
     * Every conference operation of this class goes through this object; it is the caller's client
     * or an OwtConferenceClient built in initClient.
     */
    public ExtendedClientInterface conferenceClient;
    public IAudioDeviceCtl audioDeviceCtl;
    /**
     * When false, setAudioRecordEnabled returns before touching any state, and startMedia skips
     * turning recording on.
     */
    public boolean audioRecordAllowed = true;   // false: 关闭采集
    /**
     * Holds the last requested record state even when the permission check blocks starting, so
     * grantAudioRecordPermission can apply it later; isAudioCapturing returns this request, not
     * what the device is doing.
     */
    public boolean audioRecordEnabled;          // 是否允许音频采集
    /**
     * Set synchronously by setAudioEnabled before the device call runs on the executor;
     * getSpeakerOn returns it.
     */
    public boolean audioPlayEnabled;            // 是否允许音频播放
    /**
     * Only stored and returned here; setAudioSwitchStrategy logs each change.
     */
    public AudioSwitchStrategy audioSwitchStrategy = AudioSwitchStrategy.Never;
    /**
     * CopyOnWriteArrayList iterates over a snapshot, so a listener may add or remove listeners
     * during a callback without breaking the loop; disconnect clears it.
     */
    public List<MoziClient2.McsEventListener> mcsListeners = new CopyOnWriteArrayList<>();
    /**
     * Receive each stats list after onStats has appended the extraStats entries.
     */
    public List<OwtClientInterface.StatsListener> statsListeners = new CopyOnWriteArrayList<>();
    /**
     * A McsRenderProvider, paused at the end of initClient and released by disconnect.
     */
    public RenderFactory streamProvider;
    public VideoProcessor videoProcessor;
    /**
     * Cache of remote streams and participant groups keyed by id; onParticipantJoined and
     * handleParticipantJoin check it to drop repeated notifications, and the StreamManager is set
     * as its listener.
     */
    public MoziClientDataStore dataStore;

    /**
     * Both are assigned only in onSessionConnected. isConnected is derived from selfPid, and getRoomId()
     * returns confId.
     */
    public String confId;
    public String selfPid;

    /**
     * Both managers offer the same lifecycle calls; getActiveComponentManager picks one by
     * lazyLoad, and every fan-out in this class branches the same way.
     */
    public ComponentManager componentManager;
    public ComponentLazyManager lazyComponentManager;

    /**
     * initClient sets this to false before adding components, so the eager branches are the ones
     * taken there.
     */
    public boolean lazyLoad;
    /**
     * Read once from the switch provider in initClient; onParticipantJoined uses it, when V2 is
     * off, to require the "camera" type for the self stream.
     */
    public boolean fixSelfStream;
    /**
     * When on, onParticipantJoined accepts a self stream only if its source info says CAMERA, and
     * logs a failure otherwise.
     */
    public boolean fixSelfStreamV2;

    public StreamManager streamManager;
    /**
     * The stream whose origin equals selfPid; each accepted notification replaces it.
     * getDefaultStream returns it.
     */
    public RemoteStream2 selfStream;
    /**
     * Camera streams from the origins in multiClientOrigins; getPublishedStreams hands out this
     * list itself, not a copy.
     */
    public List<RemoteStream2> multiClientStreams = new ArrayList<>();
    /**
     * Set only by setStreamTags; while it is empty, onParticipantJoined skips the multi-client
     * check.
     */
    public List<String> multiClientOrigins = new ArrayList<>();
    /**
     * Loaded from the context in initClient; applyClientConfig merges the config carried in the
     * access token into it.
     */
    public McsClientConfig clientConfig;

    @NonNull
    public ClientOptions options = new ClientOptions();  // Sdk option

    @NonNull
    public ClientSwitchProvider switchProvider;
    /**
     * The last info given to connect, stored even if connect then fails; getUserToken, getRegion
     * and rejoinServer read it.
     */
    public McsAccessInfo accessInfo;

    /**
     * 0 until disconnect, then the SystemClock.elapsedRealtime() of that call; isDisconnected
     * tests it for > 0, and getElapsedTime measures from it.
     */
    public long disconnectTime;

    /**
     * setCellularStrategy pushes a property only on a change, so asking for this default first
     * sends nothing to the conference client.
     */
    public CellularStrategy cellularStrategy = CellularStrategy.DisabledInWifi;
    /**
     * Starts false; setPublishMediaParallel pushes "publish_media_parallel" only when the value
     * changes.
     */
    public boolean publishMediaParallel;
    public Context context;
    /**
     * Built in initClient around the camera capture component and the audio device control;
     * disconnect releases it.
     */
    public McsMediaControl mediaControl;
    /**
     * Public entry points call checkThreadNamed with their own name, so use off the expected
     * thread is caught per method.
     */
    public ThreadChecker threadChecker;
    /**
     * Created on the first putExtraInfo as a Collections.synchronizedMap; onStats locks on the map
     * while it iterates, since iteration on such a map needs the caller to hold its lock.
     */
    public Map<String, String> extraStats;
    /**
     * A single slot: addStreamListener replaces it, and onEvent forwards to it.
     */
    public MoziClient2.StreamEventListener streamEventListener;
    /**
     * Created on demand by getCursorProcessor or onData; getCursorProcessor may replace it.
     */
    public AddCursorProcessor cursorProcessor;
    /**
     * startMedia passes this to setAudioEnabled, so false keeps remote audio silent on entry until
     * setAudioEnabled(true).
     */
    public boolean playAudioOnReady = true;    // 进入会议时是否需要播放远端音频


    /**
     * The shorter constructors pass null for what they omit. Null options keep the default
     * ClientOptions, a null switch provider gets a proxy that returns defaults, and a null client
     * makes initClient build an OwtConferenceClient.
     */
    public MoziClient(@NonNull Context context, @Nullable ClientOptions clientOptions, @Nullable ClientSwitchProvider clientSwitchProvider, @Nullable ExtendedClientInterface extendedClient) {
        initClient(context, clientOptions, clientSwitchProvider, extendedClient);
    }

    public MoziClient(@NonNull Context context, @Nullable ClientOptions clientOptions, @Nullable ClientSwitchProvider clientSwitchProvider) {
        this(context, clientOptions, clientSwitchProvider, null);
    }

    public MoziClient(@NonNull Context context, @Nullable ClientOptions clientOptions) {
        this(context, clientOptions, null, null);
    }

    public MoziClient(@NonNull Context context) {
        this(context, null, null, null);
    }

    public static void log(String str) {
        DDLog.info(TAG, str);
    }

    /**
     * Order matters here. MCS is set up before its session config is created, switchProvider is
     * fixed before the fix flags are read, and conferenceClient exists before dataStore,
     * audioDeviceCtl and the components that take this client. The camera capture component is
     * added before mediaControl looks it up.
     */
    public final void initClient(@NonNull Context context, ClientOptions clientOptions, ClientSwitchProvider clientSwitchProvider, ExtendedClientInterface extendedClient) {
        this.threadChecker = new ThreadChecker("MoziClient", true);
        this.context = context;
        instanceCount++;
        // MCS is a process-wide singleton, so only the first client initialises it; later clients
        // reuse it.
        if (!MCS.getInstance().isInitialised()) {
            MCS.getInstance().initialiseInternal(context, true);
        }
        if (clientOptions != null) {
            this.options = clientOptions;
        }

        if (clientSwitchProvider != null) {
            this.switchProvider = clientSwitchProvider;
        } else {
            // 未提供开关时，所有开关返回默认值
            this.switchProvider = (ClientSwitchProvider) Proxy.newProxyInstance(MoziClient.class.getClassLoader(), new Class[]{ClientSwitchProvider.class}, new InvocationHandler() {
                @Override
                public Object invoke(Object obj, Method method, Object[] objArr) {
                    Class<?> returnType = method.getReturnType();
                    if (returnType == Boolean.TYPE || returnType == Boolean.class) {
                        return false;
                    }
                    // Primitive and Number return types get 0; any other object type gets null.
                    return (returnType.isPrimitive() || Number.class.isAssignableFrom(returnType)) ? 0 : null;
                }
            });
        }
        this.clientConfig = McsClientConfig.load(context);
        this.fixSelfStream = this.switchProvider.isEnabled(ClientSwitchKey.FIX_SELF_STREAM);
        this.fixSelfStreamV2 = this.switchProvider.isEnabled(ClientSwitchKey.FIX_SELF_STREAM_V2);

        if (extendedClient == null) {
            // Built from the OWT context, the MCS session config and default conference options.
            extendedClient = new OwtConferenceClient(this.context, OWT.getInstance().createOwtContext(), MCS.getInstance().createSessionConfig(), ConferenceOptions.createDefault());
            this.conferenceClient = extendedClient;
        } else {
            this.conferenceClient = extendedClient;
        }
        // Stats and observer callbacks both land in this class: onStats, onParticipantJoined,
        // onMcsCode and the others below.
        extendedClient.setStatsListener(this);
        this.conferenceClient.setObserver(this);

        this.dataStore = new MoziClientDataStore(this.conferenceClient);
        this.streamProvider = new McsRenderProvider(this);
        this.audioDeviceCtl = this.conferenceClient.getAudioDeviceCtl();

        this.componentManager = new ComponentManager(this);
        this.lazyLoad = false;
        this.componentManager.addComponent(new MoziSignalSpeakerDetector());
        this.componentManager.addComponent(new MoziSubscriber());
        this.componentManager.addComponent(new MoziLogComponent(context));
        // 开启华为调制解调器
        if (conferenceClient.getSessionConfig().getProperty(OwtSessionConfig.GrayKey.ENABLE_HUAWEI_MODERN_KIT) && HuaweiModemKitComponent.isSupportedDevice()) {
            this.componentManager.addComponent(new HuaweiModemKitComponent());
        }
        // The interceptor is given the same dataStore that this client fills.
        this.conferenceClient.addEventInterceptor(new VideoChannelEventTracker(dataStore));
        // With lazyLoad on, a component is registered by class with the stage at which the lazy
        // manager should build it. Otherwise it is constructed and added now, and the same choice
        // repeats for the components below.
        if (this.lazyLoad) {
            lazyComponentManager.registerComponent(CameraCaptureMultiProcess.class, ComponentLazyManager.LoadStage.APPLY_CONFIG);
        } else {
            this.componentManager.addComponent(new CameraCaptureMultiProcess(context, this, this.options));
        }
        if (this.lazyLoad) {
            lazyComponentManager.registerComponent(ScreenCapture.class, ComponentLazyManager.LoadStage.APPLY_CONFIG);
        } else {
            this.componentManager.addComponent(new ScreenCapture(context));
        }
        // Screen-cast audio capture exists only when options.screenCastAudio is set.
        if (this.options.screenCastAudio) {
            if (this.lazyLoad) {
                lazyComponentManager.registerComponent(ScreenCastAudioRecordMultiProcess.class, ComponentLazyManager.LoadStage.ON_USE);
            } else {
                this.componentManager.addComponent(new ScreenCastAudioRecordMultiProcess(context));
            }
        }
        if (this.lazyLoad) {
            this.lazyComponentManager.registerComponent(MoziPublisher.class, ComponentLazyManager.LoadStage.APPLY_CONFIG);
            this.lazyComponentManager.addComponent(new AudioDeviceEnergyMonitor());
        } else {
            this.componentManager.addComponent(new MoziPublisher(this));
            this.componentManager.addComponent(new AudioDeviceEnergyMonitor(context, this));
        }
        if (this.lazyLoad) {
            this.lazyComponentManager.addComponent(new MoziVoiceActiveDetector());
        } else {
            this.componentManager.addComponent(new MoziVoiceActiveDetector());
        }

        if (this.lazyLoad) {
            lazyComponentManager.addComponent(new AudioEnergyMonitor());
            lazyComponentManager.registerComponent(McsScreenCaster.class, ComponentLazyManager.LoadStage.ON_USE);
            lazyComponentManager.addComponent(new AudioStreamVolumeMonitor());
            lazyComponentManager.registerComponent(AudioDeviceComponent.class, ComponentLazyManager.LoadStage.READY);
            lazyComponentManager.addComponent(new NetworkQualityMonitor());
        } else {
            this.componentManager.addComponent(new AudioEnergyMonitor(context, this));
            this.componentManager.addComponent(new McsScreenCaster(context));
            this.componentManager.addComponent(new AudioStreamVolumeMonitor(this));
            this.componentManager.addComponent(new AudioDeviceComponent());
            this.componentManager.addComponent(new NetworkQualityMonitor(this));
        }
        // The video frame monitor is added only when the session config enables frame tracking.
        if (conferenceClient.getSessionConfig().getProperty(OwtSessionConfig.GrayKey.IS_VIDEO_FRAME_TRACK_ENABLE)) {
            if (this.lazyLoad) {
                lazyComponentManager.addComponent(new VideoFrameMonitor());
            } else {
                this.componentManager.addComponent(new VideoFrameMonitor());
            }
        }
        // The components from here to AudioControllerImpl are added to componentManager whatever
        // lazyLoad says.
        this.componentManager.addComponent(new DisconnectRecoveryComponent());
        this.componentManager.addComponent(new InterpretingComponent());
        // AlgorithmLibraryMonitor exists only under the language auto-recognize gray key, so
        // lookups for it can come back empty.
        if (conferenceClient.getSessionConfig().getProperty(OwtSessionConfig.GrayKey.OPT_LANGUAGE_AUTO_RECOGNIZE)) {
            this.componentManager.addComponent(new AlgorithmLibraryMonitor(context));
        }
        this.componentManager.addComponent(new AudioControllerImpl());
        // Looks the camera capture up through getComponents, which relies on it having been added
        // or registered above.
        this.mediaControl = new McsMediaControl(this, (AbstractCameraCapture) getComponents().getComponent(AbstractCameraCapture.class), this.audioDeviceCtl);
        StreamManager manager = new StreamManager(this);
        this.streamManager = manager;
        // StreamManager is told of dataStore changes, so it must exist before any stream callback
        // can arrive.
        this.dataStore.setListener(manager);
        this.publishMediaParallel = false;
        this.streamProvider.pause();
        // A cache component is added only when options list cache keys; under lazy loading it is
        // built at connect success.
        if (!CollectionUtils.isEmpty(this.options.cacheKeys)) {
            if (this.lazyLoad) {
                lazyComponentManager.registerComponent(MoziCacheComponent.class, ComponentLazyManager.LoadStage.CONNECT_SUCCESS);
            } else {
                this.componentManager.addComponent(new MoziCacheComponent());
            }
        }
    }

    /**
     * Runs after connect success. It replays the room's current participants and streams through
     * the same handlers that live callbacks use, between a start and a finish MCS event sent to
     * each listener. Each listener gets its own McsEvent object.
     */
    public final void syncConferenceInfo() {
        McsEvent mcsEvent;
        DDLog.info(TAG, "syncConferenceInfo begin");
        for (MoziClient2.McsEventListener l2 : this.mcsListeners) {
            mcsEvent = new McsEvent("conf", McsEvent.McsEventLevel.kMcsEventInfo.getCode(),
                    McsCode.kMcsSyncConfInfoStart.getCode(), McsCode.kMcsSyncConfInfoStart.getMsg(), "");
            l2.onMcsEvent(mcsEvent);
        }
        // Each publication is handled as a participant join with listener notification on;
        // handleParticipantJoin skips the local participant and ids already in dataStore.
        this.conferenceClient.forEachPublication(new Visitor() {
            @Override
            public boolean visit(Object obj) {
                return joinParticipant((ConferenceEvent) obj);
            }

            public boolean joinParticipant(ConferenceEvent conferenceEvent) {
                MoziClient.this.handleParticipantJoin(conferenceEvent, true);
                return false;
            }
        });
        this.conferenceClient.forEachStream(new Visitor() {
            // The room's common stream id; onSessionConnected has already added that stream, so
            // this walk skips it.
            public String streamId = McsStreamHelper.commonKey(MoziClient.this.getRoomId());

            @Override
            public boolean visit(Object obj) {
                return syncStream((ConferenceNotification) obj);
            }

            public boolean syncStream(ConferenceNotification conferenceNotification) {
                // Any stream other than the common one goes through onParticipantJoined, which
                // drops ids already cached.
                if (conferenceNotification != null && !TextUtils.equals(conferenceNotification.id(), this.streamId)) {
                    MoziClient.this.onParticipantJoined(conferenceNotification);
                }
                return false;
            }
        });
        for (MoziClient2.McsEventListener l3 : this.mcsListeners) {
            mcsEvent = new McsEvent("conf", McsEvent.McsEventLevel.kMcsEventInfo.getCode(),
                    McsCode.kMcsSyncConfInfoFinish.getCode(), McsCode.kMcsSyncConfInfoFinish.getMsg(), "");
            l3.onMcsEvent(mcsEvent);
        }
        DDLog.info(TAG, "syncConferenceInfo end");
    }

    /**
     * Called from connect's success callback before the caller is told. When the conference client
     * has no session id, confId and selfPid stay null and isConnected stays false. Otherwise each
     * component gets setConfig(this), and the room's common stream (id = commonKey(roomId)) is
     * added through onParticipantJoined. That way the common stream is cached before the caller's
     * callback and before syncConferenceInfo handles the rest.
     */
    public final void onSessionConnected() {
        if (!TextUtils.isEmpty(this.conferenceClient.getSessionId())) {
            this.confId = this.conferenceClient.getConfId();
            this.selfPid = this.conferenceClient.getSessionId();
            LogBuilder.log(new StringBuilder("onConnected ").append(this.confId).append(", self pid = "), this.selfPid, "MoziClient");
            if (this.lazyLoad) {
                ThreadExecutor.postToMain(new Runnable() {
                    @Override
                    public void run() {
                        MoziClient client = MoziClient.this;
                        client.lazyComponentManager.setConfig(client);
                    }
                });
            } else {
                for (MoziComponent moziComponent : this.componentManager.getComponents()) {
                    if (moziComponent != null) {
                        moziComponent.setConfig(this);
                    }
                }
            }
            this.conferenceClient.forEachStream(new Visitor<ConferenceNotification>() {
                public String streamId = McsStreamHelper.commonKey(MoziClient.this.getRoomId());

                @Override
                public boolean visit(ConferenceNotification conferenceNotification) {
                    if (conferenceNotification == null || !TextUtils.equals(conferenceNotification.id(), this.streamId)) {
                        return false;
                    }
                    MoziClient.this.onParticipantJoined(conferenceNotification);
                    return true;
                }
            });
        }
    }

    @Override
    public SubscriptionController getSubscriptionController() {
        // Same MoziSubscriber lookup as getComponents().getComponent, written with the lazyLoad
        // branch inline.
        return this.lazyLoad ? (SubscriptionController) this.lazyComponentManager.getComponent(MoziSubscriber.class) : (SubscriptionController) this.componentManager.getComponent(MoziSubscriber.class);
    }

    @Override
    public boolean isPublishing() {
        return instanceCount > 1;
    }

    @Override
    public ExtendedClientInterface getConferenceApi() {
        return this.conferenceClient;
    }

    @Override
    public void putExtraInfo(String str, String str2) {
        if (!TextUtils.isEmpty(str)) {
            Map<String, String> map = this.extraStats;
            if (map == null) {
                map = Collections.synchronizedMap(new HashMap<String, String>());
                this.extraStats = map;
            }
            map.put(str, str2);
        }
    }

    @Override
    public BeautyEffect beautyFactory(BeautifyStrategy beautifyStrategy) {
        return this.conferenceClient.createBeautifyEffect(beautifyStrategy);
    }

    @Override
    public VirtualBgEffect virtualBg2(VirtualBgEffect.Configuration configuration) {
        return this.conferenceClient.createVirtualBgEffect(configuration);
    }

    @Override
    public void addStreamListener(MoziClient2.StreamEventListener listener) {
        this.streamEventListener = listener;
        OwtClientInterface owtClientInterface = this.conferenceClient;
        if (listener == null) {
            owtClientInterface.addEventListener(null);
        } else {
            owtClientInterface.addEventListener(this);
        }
    }

    @Override
    public void onEvent(OwtRemoteStream event) {
        MoziClient2.StreamEventListener listener = this.streamEventListener;
        if (listener != null) {
            listener.onStreamEvent(event);
        }
    }

    @Override
    public String getTimeLabel(long timeWindow) {
        OwtClientInterface owtClientInterface = this.conferenceClient;
        if (owtClientInterface == null) {
            return "";
        }
        return owtClientInterface.getStatsSnapshot(timeWindow);
    }

    @Override
    public void attachSession(DsSession.Listener listener, final ResultCallback6<DsSession> me) {
        DDLog.info(TAG, "createDsSession");
        this.conferenceClient.createDsSession(listener, new ActionCallback<DsSession>() {
            @Override
            public void onSuccess(DsSession dsSession) {
                DDLog.info(TAG, "createDsSession success");
                CallbackUtil.dispatchSuccess(me, dsSession);
            }

            @Override
            public void onFailure(OwtError owtError) {
                LogBuilder.log(new StringBuilder("createDsSession failed:"), owtError.errorMessage, "MoziClient");
                CallbackUtil.dispatchFailure(me, ApiError.of(owtError.errorCode, owtError.errorMessage));
            }
        });
    }

    @Override
    @CallbackThread
    public void onParticipantJoined(final ConferenceNotification conferenceNotification) {
        if (conferenceNotification != null) {
            if (conferenceNotification.getAttributes() == null || !"hidden".equals(conferenceNotification.getAttributes().get("visible"))) {
                if (this.fixSelfStreamV2) {
                    if (StringUtil.isEqual(this.selfPid, conferenceNotification.origin())) {
                        Stream.StreamSourceInfo streamSourceInfo = conferenceNotification.getStreamSourceInfo();
                        if (streamSourceInfo == null || streamSourceInfo.videoSourceInfo != Stream.StreamSourceInfo.VideoSourceInfo.CAMERA) {
                            DDLog.info(TAG, "add self stream failed:" + streamSourceInfo);
                        } else {
                            DDLog.info(TAG, "add self stream ");
                            this.selfStream = new MoziStream(conferenceNotification);
                        }
                    }
                } else if (StringUtil.isEqual(this.selfPid, conferenceNotification.origin()) && (!this.fixSelfStream || "camera".equals(conferenceNotification.type()))) {
                    this.selfStream = new MoziStream(conferenceNotification);
                }
                // Collected before the whiteboard and doc filters, so such a stream from a listed
                // origin still lands in multiClientStreams if its source is CAMERA.
                if (!this.multiClientOrigins.isEmpty() && isMultiClientStream(conferenceNotification)) {
                    MoziStream moziStream = new MoziStream(conferenceNotification);
                    this.multiClientStreams.add(moziStream);
                    MoziClient.log("onStreamAdded id=" + moziStream.getId() + " is added to multi client streams");
                }
                if (isWhiteboardStream(conferenceNotification)) {
                    DDLog.info(TAG, StringUtil.concat("ignore whiteboard stream ", conferenceNotification.id(), "(origin=", conferenceNotification.origin(), ")"));
                } else if (isDocShareStream(conferenceNotification)) {
                    DDLog.info(TAG, StringUtil.concat("ignore doc shared stream ", conferenceNotification.id(), "(origin=", conferenceNotification.origin(), ")"));
                } else {
                    // Runs at once on the calling thread; the Runnable only groups the steps.
                    new Runnable() {
                        @Override
                        public void run() {
                            // A repeated notification for a cached id returns here, so components
                            // and listeners hear of each stream id once until it ends.
                            if (MoziClient.this.dataStore.hasRemoteStream(conferenceNotification.id())) {
                                DDLog.info(TAG, StringUtil.concat("remote stream has publish, ignore ", conferenceNotification.id(), "(origin=", conferenceNotification.origin(), ")"));
                                return;
                            }
                            DDLog.info(TAG, StringUtil.concat("remote stream publish ", conferenceNotification.id(), "(origin=", conferenceNotification.origin(), ")"));
                            final MoziStream moziStream = new MoziStream(conferenceNotification);
                            // With trackStreams on, each stream gets its own tracker tied to the
                            // room id and options.trackInterval.
                            if (MoziClient.this.options.trackStreams) {
                                moziStream.tracker = new StreamTracker(MoziClient.this.getRoomId(), MoziClient.this.options.trackInterval);
                            }
                            MoziClient.this.dataStore.cacheRemoteStream(moziStream);
                            // When the stream ends, handleStreamEnded removes it from
                            // multiClientStreams and dataStore and tells listeners; updates are
                            // ignored.
                            conferenceNotification.addObserver(new RemoteStream.StreamObserver() {
                                @Override
                                public void onEnded() {
                                    MoziClient.this.handleStreamEnded(moziStream);
                                }

                                @Override
                                public void onUpdated() {
                                }
                            });
                            if (MoziClient.this.lazyLoad) {
                                ThreadExecutor.postToMain(new Runnable() {
                                    @Override
                                    public void run() {
                                        MoziClient.this.lazyComponentManager.onItemSelected(moziStream);
                                    }
                                });
                            } else {
                                for (MoziComponent moziComponent : MoziClient.this.componentManager.getComponents()) {
                                    if (moziComponent != null) {
                                        moziComponent.onItemSelected(moziStream);
                                    }
                                }
                            }
                            for (MoziClient2.McsEventListener listener : MoziClient.this.mcsListeners) {
                                if (listener != null) {
                                    listener.onStreamAdded(moziStream);
                                }
                            }
                        }
                    }.run();
                }
            } else {
                DDLog.info(TAG, "ignore hidden stream " + conferenceNotification.id() + "(origin=" + conferenceNotification.origin() + ")");
            }
        }
    }

    /**
     * True only when the stream's "classroom_flag" attribute equals "whiteboard".
     */
    public final boolean isWhiteboardStream(ConferenceNotification conferenceNotification) {
        return conferenceNotification != null && conferenceNotification.getAttributes() != null && StringUtil.isEqual(conferenceNotification.getAttributes().get("classroom_flag"), "whiteboard");
    }

    /**
     * The "applicationData" attribute is JSON text; it is parsed into a map each call, and only a
     * "screenCastType" of "doc" counts.
     */
    public final boolean isDocShareStream(ConferenceNotification conferenceNotification) {
        if (conferenceNotification == null || conferenceNotification.getAttributes() == null || !"doc".equals(((HashMap) JsonUtil.parseStringMap(conferenceNotification.getAttributes().get("applicationData"))).get("screenCastType"))) {
            return false;
        }
        return true;
    }

    @CallbackThread
    public final void handleStreamEnded(RemoteStream2 stream) {
        if (stream != null) {
            if (!this.multiClientStreams.isEmpty() && this.multiClientStreams.remove(stream)) {
                MoziClient.log("onStreamEnded id=" + stream.getId() + " is removed from multi client streams");
            }
            new StreamUnpublishTask(this, stream).run();
        }
    }

    /**
     * Needs a non-null notification. It is true only when the video source is CAMERA and the
     * origin is in multiClientOrigins.
     */
    public final boolean isMultiClientStream(ConferenceNotification conferenceNotification) {
        Stream.StreamSourceInfo streamSourceInfo = conferenceNotification.getStreamSourceInfo();
        if (streamSourceInfo == null || streamSourceInfo.videoSourceInfo != Stream.StreamSourceInfo.VideoSourceInfo.CAMERA || !this.multiClientOrigins.contains(conferenceNotification.origin())) {
            return false;
        }
        return true;
    }

    @Override
    public void setStreamTags(List<String> list) {
        this.multiClientOrigins.clear();
        this.multiClientOrigins.addAll(list);
        refreshSelfDeviceStreams();
    }

    /**
     * Clears the list on the calling thread right away, then refills it on the conference client's
     * handler. Between the two, getPublishedStreams returns an empty list.
     */
    public final void refreshSelfDeviceStreams() {
        this.multiClientStreams.clear();
        if (this.conferenceClient != null) {
            MoziClient.log("updateSelfDeviceStreams");
            this.conferenceClient.runOnHandler(new Runnable() {
                @Override
                public void run() {
                    MoziClient.this.conferenceClient.forEachStream(new Visitor() {
                        public final String streamId = McsStreamHelper.commonKey(MoziClient.this.getRoomId());

                        @Override
                        public boolean visit(Object obj) {
                            collectMultiClientStream((ConferenceNotification) obj);
                            return false;
                        }

                        public boolean collectMultiClientStream(ConferenceNotification conferenceNotification) {
                            // Uses the same filter as onParticipantJoined, minus the hidden,
                            // whiteboard and doc checks, and skips the common stream.
                            if (conferenceNotification != null && !TextUtils.equals(conferenceNotification.id(), this.streamId) && MoziClient.this.isMultiClientStream(conferenceNotification)) {
                                MoziStream moziStream = new MoziStream(conferenceNotification);
                                MoziClient.log("updateSelfDeviceStreams id=" + moziStream.getId() + " is added to multi client streams");
                                MoziClient.this.multiClientStreams.add(moziStream);
                            }
                            return false;
                        }
                    });
                }
            });
        }
    }

    @CallbackThread
    public final void handleParticipantJoin(final ConferenceEvent conferenceEvent, final boolean z) {
        if (conferenceEvent != null && !StringUtil.isEqual(this.selfPid, conferenceEvent.getId())) {
            new Runnable() {
                @Override
                public void run() {
                    // A participant already in dataStore keeps its first registration and leave
                    // listener; repeats return here.
                    if (MoziClient.this.dataStore.hasStreamGroup(conferenceEvent.getId())) {
                        DDLog.info(TAG, StringUtil.concat("remote participant has joined, ignore ", conferenceEvent.getId(), "(uid=", conferenceEvent.getUid(), ")"));
                        return;
                    }
                    DDLog.info(TAG, StringUtil.concat("remote participant join ", conferenceEvent.getId(), "(uid=", conferenceEvent.getUid(), ")"));
                    final ItemRegistry participant = new ParticipantItem(conferenceEvent, false);
                    MoziClient.this.dataStore.registerStreamGroup(participant);
                    conferenceEvent.addListener(new ConferenceEvent.ParticipantListener() {
                        @Override
                        public void onLeave() {
                            MoziClient.this.handleParticipantLeave(participant);
                        }
                    });
                    if (z) {
                        for (MoziClient2.McsEventListener listener : MoziClient.this.mcsListeners) {
                            listener.onParticipantJoin(participant);
                        }
                    }
                }
            }.run();
        }
    }

    @CallbackThread
    public final void handleParticipantLeave(final ItemRegistry participant) {
        if (participant != null) {
            new Runnable() {
                @Override
                public void run() {
                    StreamSession stream = participant;
                    if (stream != null) {
                        DDLog.info(TAG, StringUtil.concat("remote participant left ", stream.getSessionId(), "(uid=", participant.getUid(), ")"));
                        MoziClient.this.dataStore.unregisterStreamGroup(participant);
                        for (MoziClient2.McsEventListener listener : MoziClient.this.mcsListeners) {
                            listener.onParticipantLeave(participant);
                        }
                    }
                }
            }.run();
        }
    }

    @Override
    public CaptureControl getMediaControl() {
        return this.mediaControl;
    }

    /**
     * Same McsMediaControl object as getMediaControl.
     */
    @Override
    public CaptureControl getCameraController() {
        return this.mediaControl;
    }

    @Override
    public AudioController getAudioController() {
        return (AudioController) getComponents().getComponent(AudioControllerImpl.class);
    }

    @Override
    public VideoController getVideoController() {
        return (VideoController) getComponents().getComponent(AbstractCameraCapture.class);
    }

    @Override
    public InterpretingStreamApi getInterpretingStreamApi() {
        return (InterpretingStreamApi) getComponents().getComponent(InterpretingComponent.class);
    }

    @Override
    public StatusCallbacks getTrackManager() {
        return (StatusCallbacks) getComponents().getComponent(MoziVoiceActiveDetector.class);
    }

    @Override
    public ScreenCaster getScreenCaster() {
        return this.lazyLoad ? (ScreenCaster) lazyComponentManager.getComponent(McsScreenCaster.class) : (ScreenCaster) componentManager.getComponent(McsScreenCaster.class);
    }

    @Override
    public final PublishController getPublishController() {
        return this.lazyLoad ? (PublishController) lazyComponentManager.getComponent(MoziPublisher.class) : (PublishController) componentManager.getComponent(MoziPublisher.class);
    }

    @Override
    public ValueChangeListener getVideoRenderer() {
        return (ValueChangeListener) getComponents().getComponent(DisconnectRecoveryComponent.class);
    }

    @Override
    public void reconnect() {
        this.conferenceClient.reset();
    }

    @Override
    public void setStreamMuted(String str, boolean z) {
        this.conferenceClient.setStreamMuted(str, z);
    }

    @Override
    public void setRemoteMuted(String str, boolean z) {
        this.conferenceClient.setStreamEnabled(str, z);
    }

    @Override
    public void setWindowContext(WindowRotationContextHelper.WindowContext windowContext) {
        this.conferenceClient.setWindowRotation(windowContext);
    }

    @Override
    public StreamManager getStreamApi() {
        return this.streamManager;
    }

    @Override
    public void muteAudioRender(final boolean z) {
        this.threadChecker.checkThreadNamed("muteAudioRender");
        DDLog.info(TAG, "muteAudioRender " + z);
        ThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                IAudioDeviceCtl deviceCtl = MoziClient.this.audioDeviceCtl;
                if (deviceCtl != null) {
                    deviceCtl.muteRender(z);
                }
            }
        });
    }

    @Override
    public void setAudioEnabled(final boolean z) {
        this.threadChecker.checkThreadNamed("enableAudioPlay");
        DDLog.info(TAG, "enable audio play " + z);
        this.audioPlayEnabled = z;
        ThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                IAudioDeviceCtl deviceCtl = MoziClient.this.audioDeviceCtl;
                if (deviceCtl != null) {
                    if (z) {
                        deviceCtl.startPlaying();
                    } else {
                        deviceCtl.stopPlaying();
                    }
                }
            }
        });
    }

    @Override
    public void setAudioRecordEnabled(boolean z) {
        this.threadChecker.checkThreadNamed("enableAudioRecord");
        DDLog.info(TAG, "enable audio record " + z);
        if (!this.audioRecordAllowed) {
            DDLog.info(TAG, "intercept audio record, enable = " + z);
            return;
        }
        this.audioRecordEnabled = z;
        if (z && this.options.requireRecordPermission && ColorStateListLoader.checkPermission(this.context, "android.permission.RECORD_AUDIO") != PackageManager.PERMISSION_GRANTED) {
            DDLog.info(TAG, "require audio record permission to enable audio record internal");
        } else {
            setAudioRecordInternal(z);
        }
    }

    /**
     * A muted mic is audio recording switched off.
     */
    @Override
    public void setMicMuted(boolean muted) {
        setAudioRecordEnabled(!muted);
    }

    @Override
    public void grantAudioRecordPermission() {
        this.threadChecker.checkThreadNamed("grantAudioRecordPermission");
        DDLog.info(TAG, "grant audio record permission");
        if (this.audioRecordEnabled) {
            setAudioRecordInternal(true);
        }
    }

    @Override
    public void setAudioRecordAllowed(boolean z) {
        this.audioRecordAllowed = z;
    }

    /**
     * Starts or stops the device on the executor, and also passes the flag to each component's
     * setLoading. With lazyLoad that goes to the main thread; otherwise it runs right away on the
     * calling thread, possibly before the device call.
     */
    public final void setAudioRecordInternal(boolean z) {
        DDLog.info(TAG, "enable audio record internal " + z);
        final boolean z2 = z;
        ThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                IAudioDeviceCtl deviceCtl = MoziClient.this.audioDeviceCtl;
                if (deviceCtl != null) {
                    if (z2) {
                        deviceCtl.startRecording();
                    } else {
                        deviceCtl.stopRecording();
                    }
                }
            }
        });
        if (this.lazyLoad) {
            final boolean z3 = z;
            ThreadExecutor.postToMain(new Runnable() {
                @Override
                public void run() {
                    MoziClient.this.lazyComponentManager.setLoading(z3);
                }
            });
            return;
        }
        for (MoziComponent moziComponent : this.componentManager.getComponents()) {
            moziComponent.setLoading(z);
        }
    }

    @Override
    public boolean isAudioCapturing() {
        return this.audioRecordEnabled;
    }

    @Override
    public void setAudioVolumeMonitorEnabled(boolean z) {
        this.threadChecker.checkThreadNamed("enableAudioVolumeMonitor");
        DDLog.info(TAG, "enableAudioVolumeMonitor" + z);
        MoziComponent moziComponent = (AudioStreamVolumeMonitor) getComponents().getComponent(AudioStreamVolumeMonitor.class);
        if (moziComponent != null) {
            moziComponent.setEnabled2(z);
        }
    }

    @Override
    public boolean isRecording() {
        return this.conferenceClient.isSupportTransaction();
    }

    @Override
    public void setStreamCallback(Visitor2<RemoteStream2> visitor) {
        this.dataStore.forEachRemoteStream(visitor);
    }

    @Override
    public void playTone(final int i) {
        ThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                MoziClient.this.conferenceClient.playTone(i);
            }
        });
    }

    @Override
    public void updateStatsInterval(long interval) {
        this.conferenceClient.updateStatsInterval(interval);
    }

    @Override
    public void setCellularStrategy(CellularStrategy strategy) {
        this.threadChecker.checkThreadNamed("setCellularStrategy");
        if (strategy != null) {
            DDLog.info(TAG, "setCellularStrategy from " + this.cellularStrategy + " to " + strategy);
            if (this.cellularStrategy != strategy) {
                this.cellularStrategy = strategy;
                if (strategy == CellularStrategy.EnableAllInWifi) {
                    this.conferenceClient.setProperty("cellular_strategy", "enable-all");
                } else if (strategy == CellularStrategy.EnableAudioInWifi) {
                    this.conferenceClient.setProperty("cellular_strategy", "enable-audio");
                } else if (strategy == CellularStrategy.DisabledInWifi) {
                    this.conferenceClient.setProperty("cellular_strategy", "disabled");
                }
            }
        }
    }

    @Override
    public CellularStrategy getCellularStrategy() {
        return this.cellularStrategy;
    }

    @Override
    public void setPublishMediaParallel(boolean enabled) {
        this.threadChecker.checkThreadNamed("enablePublishMediaParallel");
        DDLog.info(TAG, "enablePublishMediaParallel" + enabled);
        if (this.publishMediaParallel != enabled) {
            this.publishMediaParallel = enabled;
            this.conferenceClient.setProperty("publish_media_parallel", String.valueOf(enabled));
        }
    }

    @Override
    public void setSubscribeFilter(List<String> list) {
        this.conferenceClient.setAllowedOrigins(list);
    }

    @Override
    public void setVolume(String str, float f) {
        this.conferenceClient.setVolume(str, f);
    }

    @Override
    public List<RemoteStream2> getSubscribedStreams() {
        return this.dataStore.getRemoteStreams();
    }

    @Override
    public RemoteStream2 findStream(String str) {
        return this.dataStore.getRemoteStream(str);
    }

    @Override
    public StreamProvider getStreamController() {
        return this.streamManager;
    }

    @Override
    public RenderFactory getRenderFactory() {
        return this.streamProvider;
    }

    /**
     * Created on first use; it looks capturers up among this client's components.
     */
    @Override
    public VideoProcessor getVideoProcessor() {
        if (this.videoProcessor == null) {
            this.videoProcessor = new VideoProcessor(this);
        }
        return this.videoProcessor;
    }

    /**
     * This client's id in the room: its participant id.
     */
    @Override
    public String getClientId() {
        return getSessionId();
    }

    @Override
    public String getDeviceId() {
        return MoziConfUtils.getCurrentDeviceId();
    }

    /**
     * The local peer id, which the voice activity detector matches stream identities against.
     */
    @Override
    public String getDisplayName() {
        return getSessionId();
    }

    /**
     * The "region" parameter of the access info the client connected with; null before connect.
     */
    @Override
    public String getRegion() {
        return (this.accessInfo == null || this.accessInfo.params == null) ? null : this.accessInfo.params.get("region");
    }

    @Override
    public NetworkMonitor getNetworkMonitor() {
        return NetworkMonitor.getInstance();
    }

    /**
     * Publishes the camera stream with audio and video.
     */
    @Override
    public void publish() {
        getPublishController().createOffer("camera", true, true, false, null);
    }

    /**
     * Sends the message to the receiver over the conference's signaling.
     */
    @Override
    public void request(String receiver, String message, final ResultCallback6 callback) {
        this.conferenceClient.sendMessage(receiver, message, new ActionCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                CallbackUtil.dispatchSuccess(callback, null);
            }

            @Override
            public void onFailure(OwtError owtError) {
                CallbackUtil.dispatchFailure(callback, ApiError.of(owtError.errorCode, owtError.errorMessage));
            }
        });
    }

    @Override
    public void subscribe(String streamId, ResultCallback6 callback) {
        RemoteStream2 stream = findStreamById(streamId);
        if (stream == null) {
            CallbackUtil.dispatchFailure(callback, ApiError.Companion.failure("no stream " + streamId));
            return;
        }
        getSubscriptionController().subscribe(stream, new SubscribeOption(), callback);
    }

    /**
     * Sends the stream's attributes (a JSON text) to the room as a stream message.
     */
    @Override
    public void updateStreamAttribute(String streamId, String streamAttrStr) {
        getPublishController().sendMessage(streamId, streamAttrStr, null);
    }

    @Override
    public void setLogLevel(int level) {
        // level is an index into Logging.Severity.values(); a value outside that range throws
        // ArrayIndexOutOfBoundsException.
        Logging.enableLogToDebugOutput(Logging.Severity.values()[level]);
    }

    @Override
    public void setAutoGainControl(boolean enable) {
        getAudioProcessor().enableAutoGainControl(enable, true);
    }

    @Override
    public void setNoiseSuppression(boolean enable) {
        getAudioProcessor().enableNoiseSuppression(enable, true);
    }

    @Override
    public void setBeautyEnabled(boolean enable) {
        // Does nothing when no camera capture component is present.
        AbstractCameraCapture capture = getComponents().getComponent(AbstractCameraCapture.class);
        if (capture != null) {
            capture.setBeautyEnabled(enable);
        }
    }

    /**
     * Switches the camera capture component on or off; a client without video captures nothing.
     */
    @Override
    public void setVideoEnabled(boolean enable) {
        MoziComponent capture = getComponents().getComponent(AbstractCameraCapture.class);
        if (capture != null) {
            capture.setEnabled2(enable);
        }
    }

    /**
     * Switches the screen capture component on or off.
     */
    @Override
    public void setScreenSharing(boolean screenSharing) {
        MoziComponent capture = getComponents().getComponent(ScreenCapture.class);
        if (capture != null) {
            capture.setEnabled2(screenSharing);
        }
    }

    /**
     * Routes the audio to the loudspeaker, or to the receiver when off.
     */
    @Override
    public void setSpeakerOn(boolean on) {
        AudioDeviceManager.getInstance().setPreferAudioType(on ? AudioType.Speaker : AudioType.Receiver);
    }

    @Override
    public void stopCapture() {
        // Turns the camera off through mediaControl with no callback.
        this.mediaControl.toggleCamera(false, null);
    }

    @Override
    public long getElapsedTime() {
        if (this.disconnectTime == 0) {
            return -1;
        }
        return SystemClock.elapsedRealtime() - this.disconnectTime;
    }

    @Override
    public void setTrackEnabled(boolean earpiece, String id) {
        this.conferenceClient.setAudioRoute(earpiece, id);
    }

    @Override
    public void removeEventListener(OwtClientInterface.StatsListener statsListener) {
        if (statsListener != null) {
            this.statsListeners.remove(statsListener);
        }
    }

    @Override
    public void setEventListener(OwtClientInterface.StatsListener statsListener) {
        if (statsListener != null && !this.statsListeners.contains(statsListener)) {
            this.statsListeners.add(statsListener);
        }
    }

    @Override
    public String getSdkVersion() {
        // Returns "" when there is no conference client or it has no context.
        OwtClientInterface owtClientInterface = this.conferenceClient;
        if (owtClientInterface == null || owtClientInterface.getContext() == null) {
            return "";
        }
        return this.conferenceClient.getContext().getSdkVersion();
    }

    @Override
    public List<RemoteStream2> findStreamsByTag(String str) {
        return this.dataStore.getGroupStreams(str);
    }

    public final void runOnExecutor(Runnable runnable) {
        ThreadExecutor.execute(runnable);
    }

    @Override
    @CallbackThread
    public void onStreamUpdated(ConferenceEvent conferenceEvent) {
        handleParticipantJoin(conferenceEvent, true);
    }

    @Override
    public void setAudioPlayByDefault(boolean z) {
        this.playAudioOnReady = z;
    }

    @Override
    @CallbackThread
    public void onMcsCode(McsCode mcsCode) {
        if (!isDisconnected()) {
            DDLog.info(TAG, "onServerDisconnected " + mcsCode);
            ClientMonitor.reportStat(getRoomId(), "mcs_disconnect");
            for (MoziClient2.McsEventListener listener : this.mcsListeners) {
                if (listener != null) {
                    listener.onSignalDisconnected(mcsCode == null ? 0 : mcsCode.getCode());
                }
            }
        }
    }

    @Override
    @CallbackThread
    public void onMessage(String s, String s1, String s2) {
    }

    @Override
    public void setParticipantCallback(Visitor2<ItemRegistry> visitor) {
        dataStore.forEachStreamGroup(visitor);
    }

    public final void runIfNotNull(Runnable runnable) {
        if (runnable != null) {
            runnable.run();
        }
    }

    @Override
    public void onServerRejoin(String reason, String[] ss) {
        LogBuilder.log(new StringBuilder("onServerRejoin reason="), reason, "MoziClient");
        for (MoziClient2.McsEventListener listener : this.mcsListeners) {
            if (listener != null) {
                listener.onServerRejoin(reason, ss);
            }
        }
    }

    @Override
    public void onSignalHeartbeatAlive() {
        DDLog.info(TAG, "onSignalHeartbeatAlive");
        for (MoziClient2.McsEventListener listener : this.mcsListeners) {
            if (listener != null) {
                listener.onSignalHeartbeatAlive();
            }
        }
    }

    @Override
    public void onSignalHeartbeatTimeout() {
        DDLog.info(TAG, "onSignalHeartbeatTimeout");
        for (MoziClient2.McsEventListener listener : this.mcsListeners) {
            if (listener != null) {
                listener.onSignalHeartbeatTimeout();
            }
        }
    }

    @Override
    public void fireMcsEvent(McsEvent mcsEvent) {
        for (MoziClient2.McsEventListener listener : this.mcsListeners) {
            if (listener != null) {
                listener.onMcsEvent(mcsEvent);
            }
        }
    }

    @Override
    @CallbackThread
    public void onMcsEvent(McsEvent mcsEvent) {
        if (mcsEvent != null) {
            if (mcsEvent.getLevel() == McsEvent.McsEventLevel.kMcsEventWarning.getCode()) {
                DDLog.warning(TAG, StringUtil.concat("MCS warning event : ", String.valueOf(mcsEvent.getCode()), ", ", mcsEvent.getModule(), ",", mcsEvent.getDesc(), ",", mcsEvent.getAttr()));
            } else if (mcsEvent.getLevel() == McsEvent.McsEventLevel.kMcsEventError.getCode()) {
                DDLog.warning(TAG, StringUtil.concat("MCS error event : ", String.valueOf(mcsEvent.getCode()), ", ", mcsEvent.getModule(), ",", mcsEvent.getDesc(), ",", mcsEvent.getAttr()));
            }
            fireMcsEvent(mcsEvent);
        }
    }

    @Override
    @CallbackThread
    public void onStats(SdkStatsList sdkStatsList) {
        if (sdkStatsList != null) {
            Map<String, String> map = this.extraStats;
            if (map != null) {
                synchronized (map) {
                    for (Map.Entry<String, String> entry : map.entrySet()) {
                        sdkStatsList.addExtra(entry.getKey(), entry.getValue());
                    }
                }
            }
        }
        ClientMonitor.reportStats(sdkStatsList);
        for (OwtClientInterface.StatsListener listener : this.statsListeners) {
            if (listener != null) {
                listener.onStats(sdkStatsList);
            }
        }
    }

    @Override
    public void onError(McsCode mcsCode, List<String> list) {
    }

    @Override
    public String getSessionId() {
        return this.selfPid;
    }

    /**
     * Each call is recorded through RuntimeCheck.reportUnreachable and still returns confId. getRoomId()
     * returns the same value without that report.
     */
    @Override
    public String getConfId() {
        RuntimeCheck.reportUnreachable("MoziClient-getConfId");
        return getRoomId();
    }

    @Override
    public Context getContext() {
        return this.context;
    }

    @Override
    public String getTenantId() {
        // MoziLogComponent is added in initClient without a condition, so the eager lookup finds
        // it.
        return ((MoziLogComponent) getComponents().getComponent(MoziLogComponent.class)).getTenantId();
    }

    @Override
    public String getUserId() {
        return this.conferenceClient.getUserId();
    }

    @Override
    public ComponentManager getComponents() {
        return getActiveComponentManager();
    }

    @Override
    public ComponentManager getActiveComponentManager() {
        if (this.lazyLoad) {
            return this.lazyComponentManager;
        }
        return this.componentManager;
    }

    @Override
    @NonNull
    public ClientSwitchProvider getClientSwitchProvider() {
        return this.switchProvider;
    }

    @Override
    public AudioSwitchStrategy getAudioSwitchStrategy() {
        return this.audioSwitchStrategy;
    }

    @Override
    public void setAudioSwitchStrategy(AudioSwitchStrategy strategy) {
        DDLog.info(TAG, "set auto switch audio record strategy " + strategy);
        this.audioSwitchStrategy = strategy;
    }

    @Override
    public boolean getSpeakerOn() {
        return this.audioPlayEnabled;
    }

    public Class<? extends MoziComponent> getPublisherClass() {
        return MoziPublisher.class;
    }

    public final MoziComponent createPublisher(MoziClient client) {
        return new MoziPublisher(client);
    }

    @Override
    public String getUserToken() {
        // Null before the first connect. A null token passed to connect is replaced with "", so
        // afterwards this returns "".
        return accessInfo != null ? accessInfo.accessToken : null;
    }

    @Override
    public String getServerUrl() {
        // The conference client's per-call log directory, which the session's dump service reads,
        // as P2pSession answers with its own.
        return conferenceClient instanceof ConferenceClient ? ((ConferenceClient) conferenceClient).getConferenceId() : null;
    }

    @Override
    public String getClientInfo() {
        return options.clientType;
    }

    @Override
    public void rejoinServer(String endpoint, ResultCallback6 callback) {
        joinRoom(endpoint, getUserToken(), callback);
    }

    @Override
    public void joinRoom(String str, String str2, ResultCallback6 callback) {
        McsAccessInfo info = new McsAccessInfo();
        info.endpoint = str;
        info.accessToken = str2;
        connect(info, callback);
    }

    @Override
    public void disconnect() {
        this.threadChecker.checkThreadNamed("disconnect");
        if (!isDisconnected()) {
            DDLog.info(TAG, "disconnect mcs client");
            this.disconnectTime = SystemClock.elapsedRealtime();
            if (this.lazyLoad) {
                this.lazyComponentManager.onDestroy();
            } else {
                for (MoziComponent moziComponent : this.componentManager.getComponents()) {
                    if (moziComponent != null) {
                        moziComponent.onDestroy();
                    }
                }
            }
            this.mediaControl.release();
            this.mcsListeners.clear();
            this.conferenceClient.leave();
            if (this.lazyLoad) {
                this.lazyComponentManager.showProgress();
            } else {
                for (MoziComponent moziComponent2 : this.componentManager.getComponents()) {
                    if (moziComponent2 != null) {
                        moziComponent2.showProgress();
                    }
                }
            }
            this.streamProvider.release();
            instanceCount--;
        }
    }

    public boolean isDisconnected() {
        // elapsedRealtime is positive once the device has booted, so any stamp from disconnect
        // makes this true.
        return this.disconnectTime > 0;
    }

    /**
     * MoziClient2's name for isDisconnected (McsClientHelper reads it with getElapsedTime).
     */
    @Override
    public boolean isScreenSharing() {
        return isDisconnected();
    }

    @Override
    public void addMcsListener(MoziClient2.McsEventListener listener) {
        if (listener != null && !this.mcsListeners.contains(listener)) {
            this.mcsListeners.add(listener);
        }
    }

    @Override
    public void removeMcsListener(MoziClient2.McsEventListener listener) {
        if (listener != null && this.mcsListeners.contains(listener)) {
            this.mcsListeners.remove(listener);
        }
    }

    @Override
    public List<RemoteStream2> getPublishedStreams() {
        return this.multiClientStreams;
    }

    @Override
    public RemoteStream2 getLocalStream() {
        return this.dataStore.getCommonMixedStream();
    }

    @Override
    public RemoteStream2 getDefaultStream() {
        return this.selfStream;
    }

    @Override
    public String getRoomId() {
        return this.confId;
    }

    @Override
    public StreamFactory getStreamFactory() {
        return this.dataStore;
    }

    @Override
    @Deprecated
    @NonNull
    public ExtendedClientInterface getLegacyController() {
        return this.conferenceClient;
    }

    @Override
    public void muteStreams(List<String> list) {
        this.conferenceClient.setBlockedParticipants(list);
    }

    @Override
    public void removeStream(String str, final ResultCallback6 callback) {
        this.conferenceClient.removeStream(str, new ActionCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                ResultCallback6 resultCallback = callback;
                if (resultCallback != null) {
                    resultCallback.onSuccess(null);
                }
            }

            @Override
            public void onFailure(OwtError owtError) {
                ResultCallback6 resultCallback = callback;
                if (resultCallback != null) {
                    resultCallback.onFail(ApiError.of(owtError.errorCode, owtError.errorMessage));
                }
            }
        });
    }

    @Override
    public IAudioDeviceCtl getAudioDeviceControl() {
        return this.conferenceClient.getAudioDeviceCtl();
    }

    @Override
    public AddCursorProcessor getCursorProcessor(@Nullable Integer num) {
        OwtClientInterface owtClientInterface = this.conferenceClient;
        AddCursorProcessor processor;
        if (owtClientInterface != null && owtClientInterface.getSessionConfig() != null && this.conferenceClient.getSessionConfig().getProperty(OwtSessionConfig.GrayKey.OPT_MOUSE_CURSOR_DS) && (processor = this.cursorProcessor) != null) {
            if (num != null) {
                processor.setMaxFps(num);
            }
        } else {
            OwtClientInterface owtClientInterface2 = this.conferenceClient;
            if (owtClientInterface2 != null && owtClientInterface2.getSessionConfig() != null && (this.conferenceClient.getSessionConfig().getProperty(OwtSessionConfig.GrayKey.FIX_SINK_DELEGATE_CONCURRENT) || this.conferenceClient.getSessionConfig().getProperty(OwtSessionConfig.GrayKey.OPT_CURSOR_PROCESSOR_DELIVER) || this.conferenceClient.getSessionConfig().getProperty(OwtSessionConfig.GrayKey.OPT_CURSOR_DRAW) || this.conferenceClient.getSessionConfig().getProperty(OwtSessionConfig.GrayKey.OPT_CURSOR_YUV_RENDER))) {
                this.cursorProcessor = new AddCursorProcessor(getConferenceApi().getContext(), num, this.conferenceClient.getSessionConfig());
            } else {
                this.cursorProcessor = new AddCursorProcessor(getConferenceApi().getContext());
            }
        }
        return this.cursorProcessor;
    }

    @Override
    public IAudioProcessCtl getAudioProcessor() {
        return this.conferenceClient.getAudioProcessCtl();
    }

    @Override
    public void onData(byte[] bArr, String str, int i, String str2) {
        AddCursorProcessor processor;
        OwtClientInterface owtClientInterface = this.conferenceClient;
        if (owtClientInterface != null && owtClientInterface.getSessionConfig() != null && this.conferenceClient.getSessionConfig().getProperty(OwtSessionConfig.GrayKey.OPT_MOUSE_CURSOR_DS)) {
            AddCursorProcessor existing = this.cursorProcessor;
            if (existing != null) {
                existing.handleDualMessage(bArr, str, i);
                return;
            }
            OwtClientInterface owtClientInterface2 = this.conferenceClient;
            if (owtClientInterface2 != null && owtClientInterface2.getSessionConfig() != null && (this.conferenceClient.getSessionConfig().getProperty(OwtSessionConfig.GrayKey.FIX_SINK_DELEGATE_CONCURRENT) || this.conferenceClient.getSessionConfig().getProperty(OwtSessionConfig.GrayKey.OPT_CURSOR_PROCESSOR_DELIVER) || this.conferenceClient.getSessionConfig().getProperty(OwtSessionConfig.GrayKey.OPT_CURSOR_DRAW) || this.conferenceClient.getSessionConfig().getProperty(OwtSessionConfig.GrayKey.OPT_CURSOR_YUV_RENDER))) {
                processor = new AddCursorProcessor(getConferenceApi().getContext(), null, this.conferenceClient.getSessionConfig());
                this.cursorProcessor = processor;
            } else {
                processor = new AddCursorProcessor(getConferenceApi().getContext());
                this.cursorProcessor = processor;
            }
            processor.handleDualMessage(bArr, str, i);
        }
    }

    @Override
    public void connect(McsAccessInfo y2, final ResultCallback6 me) {
        this.threadChecker.checkThreadNamed("connect");
        this.accessInfo = y2;
        DDLog.info(TAG, "connect client");
        if (isDisconnected()) {
            CallbackUtil.dispatchFailure(me, ApiError.Companion.fromUnknown("mcs client destroyed"));
            return;
        }
        applyClientConfig(y2.accessToken);
        if (y2.accessToken == null) {
            y2.accessToken = "";
        }
        final CallRecord createTaggedLog = ClientMonitor.createTaggedLog(null, "mcs_join");
        // Start time for McsClientHelper.isWithinRecentWindow in the failure path.
        final long elapsedRealtime = SystemClock.elapsedRealtime();
        this.conferenceClient.connect(y2.endpoint, y2.accessToken, new ActionCallback() {
            @Override
            public void onSuccess(Object result) {
                ClientMonitor.submitLog(createTaggedLog);
                MoziClient.this.onSessionConnected();
                CallbackUtil.dispatchSuccess(me, null);
                MoziClient.this.syncConferenceInfo();
            }

            @Override
            public void onFailure(OwtError owtError) {
                ApiError of = ApiError.of(owtError.errorCode, owtError.errorMessage);
                DDLog.warning(TAG, "connect client failed " + of);
                // Room-not-exist errors and failures inside the helper's recent window are not
                // reported to ClientMonitor; the caller is always told.
                if (!(owtError.errorCode == McsCode.kMcsServerRoomNotExistError.getCode() || McsClientHelper.isWithinRecentWindow(MoziClient.this, elapsedRealtime))) {
                    ClientMonitor.report(createTaggedLog, of);
                }
                CallbackUtil.dispatchFailure(me, of);
            }
        });
    }

    @Override
    @CallbackThread
    public void onDisconnected() {
        // Only logs; reconnect handling is left to the conference client and the components.
        DDLog.info(TAG, "onServerReconnecting");
    }

    @Override
    public void startMedia() {
        this.threadChecker.checkThreadNamed("ready");
        DDLog.info(TAG, "mcs client ready " + getRoomId());
        if (this.lazyLoad) {
            this.lazyComponentManager.refresh2();
        } else {
            for (MoziComponent moziComponent : this.componentManager.getComponents()) {
                moziComponent.refresh2();
            }
        }
        setAudioEnabled(this.playAudioOnReady);
        if (this.audioRecordAllowed) {
            setAudioRecordEnabled(true);
        }
        getPublishController().setStreamMuted("camera", true);
    }

    @Override
    public McsAccessInfo getAccessInfo() {
        return this.accessInfo;
    }

    @Override
    public String resolveStreamId(String str) {
        DDLog.info(TAG, "getAgentPid");
        return this.conferenceClient.getStreamInfo(str);
    }

    @Override
    public String getPublishTrackId() {
        return getPublishController().getTrackId("camera", TrackType.Video);
    }

    @Override
    public List<RemoteStream2> getRemoteStreams() {
        return this.dataStore.getRemoteStreams();
    }

    @Override
    public RemoteStream2 findStreamById(String str) {
        return this.dataStore.getMixedStream(str);
    }

    @Override
    public List<RemoteStream2> getStreamsOf(String str) {
        return this.dataStore.getGroupStreams(str);
    }

    @Override
    public VideoEffectFilterBase getStatsCollector() {
        return this.conferenceClient.getRemoteStreams();
    }

    @Override
    public VideoEffectFilterBase getNetStats() {
        return this.conferenceClient.getScreenStream();
    }

    @Override
    public boolean isConnected() {
        return !StringUtil.isEmptyString(this.selfPid);
    }

    @Override
    public boolean isEchoCancelling() {
        this.conferenceClient.getClass();
        return false;
    }

    @Override
    public ItemRegistry getParticipant(String str) {
        return this.dataStore.getStreamGroup(str);
    }

    @Override
    public boolean isTrackSeparated() {
        return this.options.onePc;
    }

    @Override
    public void queryParticipants(List<String> pids) {
        this.conferenceClient.queryParticipantInfo(pids);
    }

    @Override
    public void removeParticipantStreams(List<String> pids) {
        if (pids == null) {
            return;
        }
        for (String pid : pids) {
            // handleParticipantLeave ignores a pid the data store does not hold.
            handleParticipantLeave(getParticipant(pid));
        }
    }

    @Override
    public void reportStats(Map<String, String> map, Map<String, Double> map2) {
        if (this.lazyLoad) {
            this.lazyComponentManager.reportMetrics(map, map2);
        } else {
            for (MoziComponent moziComponent : this.componentManager.getComponents()) {
                moziComponent.reportMetrics(map, map2);
            }
        }
        if (map != null) {
            map.put("support_signal_transaction", String.valueOf(this.conferenceClient.isSupportTransaction()));
        }
    }

    @Override
    @NonNull
    public OwtSessionConfig getSessionConfig() {
        return this.conferenceClient.getSessionConfig();
    }

    @Override
    public boolean isConnecting() {
        return this.conferenceClient.isInConference();
    }

    @Override
    @Nullable
    public McsClientConfig getClientConfig() {
        return this.clientConfig;
    }

    public final void applyClientConfig(String str) {
        // Null or empty text is ignored. The text is parsed twice: into McsClientConfig, which
        // replaces a null clientConfig or is merged into the one loaded in initClient, and into a
        // fastjson JSONObject for the components. If the JSON parse throws, the failure is logged
        // and no component gets onJsonReceived.
        com.alibaba.fastjson.JSONObject jSONObject;
        if (!TextUtils.isEmpty(str)) {
            DDLog.info(TAG, "apply config, length = " + str.length());
            McsClientConfig config = this.clientConfig;
            if (config == null) {
                this.clientConfig = McsClientConfig.parse(str);
            } else {
                config.merge(McsClientConfig.parse(str));
            }
            try {
                jSONObject = JSON.parseObject(str);
            } catch (Throwable th) {
                DDLog.logThrowable(TAG, th);
                DDLog.info(TAG, "parse config failed");
                jSONObject = null;
            }
            if (jSONObject != null) {
                if (this.lazyLoad) {
                    this.lazyComponentManager.onJsonReceived(jSONObject);
                    return;
                }
                for (MoziComponent moziComponent : this.componentManager.getComponents()) {
                    if (moziComponent != null) {
                        moziComponent.onJsonReceived(jSONObject);
                    }
                }
            }
        }
    }

    @Override
    @NonNull
    public ClientOptions getOptions() {
        return this.options;
    }
}
