/*
 * Acts as the conference engine facade: it initialises once from a ConfigProvider, then routes
 * create, join, reattach and incoming push requests to a ConferenceService session factory. It
 * tracks one active session and one pending session, which is an incoming session that a filter
 * intercepted. A small state machine gates create and join requests that are not independent:
 * canCreateOrJoinConf allows them only from IDLE with no active session, onConfActivated moves the
 * engine to ACTIVATED, and an Ended state listener returns it to IDLE and promotes the pending
 * session. lazyLoad must run before real work, and checkEngineReady triggers it on demand.
 * joinConf, createConfAsync and push dispatch run under the instance monitor.
 */
package com.alibaba.android.mozisdk;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.android.mcs.hook.McsHook;
import com.alibaba.android.mozisdk.audio.AudioDeviceManager;
import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.mozisdk.conf.ConfType;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.service.confrpc.RpcHelper;
import com.alibaba.android.mozisdk.helper.DeviceCompatHelper;
import com.alibaba.android.mozisdk.moitor.PeerConnectionMonitor;
import com.alibaba.android.mozisdk.mozi.ModelConvertor;
import com.alibaba.android.mozisdk.mozi.client.LeakMonitorHelper;
import com.alibaba.android.mozisdk.mozi.client.MCS;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziConfUserModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziGetEngineIndexModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziGetEngineIndexResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziGetIdentityVerifyUrlRequestModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziGetIdentityVerifyUrlResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziGetJoinInfoModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziGetJoinInfoResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziQueryEngineModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziQueryEngineResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziSignalingModel;
import com.alibaba.android.mozisdk.mozi.idl.push.ConfPushEvent;
import com.alibaba.android.mozisdk.mozi.idl.service.MoziConfAppService;
import com.alibaba.android.mozisdk.mozi.session.MoziConfSessionFactory;
import com.alibaba.android.mozisdk.mozi.session.p2p.P2pHelper;
import com.alibaba.android.mozisdk.mozi.session.p2p.P2pSession;
import com.alibaba.android.mozisdk.request.CreateConfRequest;
import com.alibaba.android.mozisdk.request.IncomingP2pRequest;
import com.alibaba.android.mozisdk.request.JoinConfRequest;
import com.alibaba.android.mozisdk.request.NewBlankConfRequest;
import com.alibaba.android.mozisdk.utils.CallbackUtil;
import com.alibaba.android.mozisdk.utils.CastUtil;
import com.alibaba.android.mozisdk.utils.CollectionUtils;
import com.alibaba.android.mozisdk.utils.ConvertUtil;
import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.android.mozisdk.utils.MoziConfUtils;
import com.alibaba.android.mozisdk.utils.RequestCallback;
import com.alibaba.android.mozisdk.utils.RuntimeCheck;
import com.alibaba.android.mozisdk.utils.StringUtil;
import com.alibaba.android.mozisdk.utils.ThreadExecutor;
import com.alibaba.android.mozisdk.utils.TraceUtil;
import com.alibaba.wukong.WKManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.webrtc.mozi.SurfaceTextureHelper;

import owt.base.GrayConfigProvider;
import owt.base.OwtClientConfig;
import owt.base.log.OwtLog;

import unnamed.ApiError;
import unnamed.ConfEventBus;
import unnamed.ConferenceService;
import unnamed.DebugLog;
import unnamed.DynamicSoManager;
import unnamed.HttpRequest2;
import unnamed.IncomingConfRequest;
import unnamed.ItemFilter;
import unnamed.LogHelper;
import unnamed.MeetingType;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.PcChannelGuard;
import unnamed.ResultCallback6;
import unnamed.ServiceLocator2;
import unnamed.ServiceLocator4;
import unnamed.TextHolder;
import unnamed.UserProfile2;

/**
 * 功能：Mosi会议门面类
 */
public class ConfEngineImpl extends ConfEngine implements ConfEventBus.ConfPushListener {
    public static final String TAG = "ConfEngineImpl";
    public Context context;
    /**
     * Factory that performs the create, join and accept calls. initWithProvider takes it from
     * ServiceLocator4, or falls back to a new MoziConfSessionFactory, so it stays null until
     * initialisation.
     */
    public ConferenceService sessionFactory;
    /**
     * Consumers notified by onConfActivated each time a session becomes active. The list is
     * copy-on-write, so handlers can be added or removed while that loop iterates.
     */
    public List<ConfEngine.SessionConsumer> activateListeners = new CopyOnWriteArrayList<>();
    /**
     * Predicates consulted by onConfIncoming. If any of them returns true, the incoming session is
     * parked as pendingConf instead of being activated.
     */
    public List<ConfEngine.SessionPredicate> incomingInterceptors = new CopyOnWriteArrayList<>();
    /**
     * Engine state, written only through switchState and read without locking from several
     * callbacks. Create and join requests that are not independent require IDLE.
     */
    public State state = State.IDLE;
    /**
     * Session the engine currently owns. onConfActivated and setCurrentSession set it, and
     * onConfEnded clears it only when the ending session is this same instance.
     */
    public IConfSession activeConf;
    /**
     * Intercepted incoming session waiting for activation. It is cleared when it ends or is
     * activated, and it is promoted after the active session ends.
     */
    public IConfSession pendingConf;
    /**
     * Holds a default EngineConfig until initEngineConfig replaces it with a non-null config from
     * the provider. It is volatile so that readers on other threads see the replacement.
     */
    public volatile EngineConfig engineConfig = new EngineConfig();
    /**
     * Callbacks offered each session passed to handleSession. Each callback decides through
     * shouldHandle whether to act on the session.
     */
    public List<ConfEngine.SessionCallback> sessionInterceptors = Collections.synchronizedList(new LinkedList<ConfEngine.SessionCallback>());
    /**
     * Keeps the pending createConfV2 request and a cached P2P offline signal, so that a call-each
     * offer arriving during CREATING can be replayed once the session exists.
     */
    public P2pCallEachManager p2pCallEachManager = new P2pCallEachManager();
    /**
     * Modules registered through loadModule before lazyLoad. They run in list order when lazyLoad
     * executes, and scheduleImmediately entries are placed at the front.
     */
    public List<ConfEngine.Loadable> lazyTasks = new CopyOnWriteArrayList<>();
    /**
     * Set at the very start of lazyLoad, so that lazyLoad runs at most once and later loadModule
     * calls run their module at once.
     */
    public volatile boolean lazyLoaded = false;
    /**
     * Flag for double-checked loading in initEngineConfig. It stays false when the provider is
     * null, so a later call tries again.
     */
    public volatile boolean mEngineConfigInited = false;
    /**
     * Counts entries into the locked block of initEngineConfig. It reaches 2 only if an earlier
     * attempt found a null provider, and getEngineConfig flags that through RuntimeCheck.
     */
    public volatile int mInitEngineConfigCount = 0;
    /**
     * Source of the EngineConfig. initWithProvider stores it, and initEngineConfig reads it
     * lazily.
     */
    public ConfigProvider engineConfigProvider = null;
    /**
     * 当前会议引擎状态
     */
    public enum State {
        IDLE,               //空闲
        CREATING,           //创建发起会议中
        JOINING,            //加入会议中
        INCOMING,           //会议进入中
        ACTIVATED,          //会议有效
    }

    /**
     * Posted 3 s after each switch to IDLE and removed on a switch to any other state. The state
     * check inside run skips the leak check if a conference started in the meantime.
     */
    public Runnable leakCheckTask = new Runnable() {
        @Override
        public void run() {
            if (state != State.IDLE) {
                return;
            }

            LeakMonitorHelper.checkLeak();
        }
    };

    public ConfEngineImpl() {
        super(0);
    }

    /**
     * Reports device compatibility, not initialisation progress: it returns true unless
     * DeviceCompatHelper excludes this device, and initWithProvider stops early when it is false.
     */
    @Override
    public boolean isInitialized() {
        return DeviceCompatHelper.isNotExcludedDevice();
    }

    /**
     * Stores the provider and context, resolves the session factory, and registers for push events
     * and MCS loading. It also installs the mcs hook and routes OWT logs to DDLog. With lazy set
     * to false, lazyLoad runs now; otherwise it waits for MCS to call the registered Loadable, or
     * for the first checkEngineReady.
     */
    @Override
    public void initWithProvider(Context context, ConfigProvider configProvider, boolean lazy) {
        if (!isInitialized()) {        // RTC SDK不兼容时，不建议接入会议SDK
            DDLog.debug(TAG, "Conf engine init failed, device not supported");
            return;
        }

        DDLog.info(TAG, StringUtil.concat("Conf engine init, lazyLoad = ", String.valueOf(lazy)));
        engineConfigProvider = configProvider;
        this.context = context;
        // A ConferenceService registered in ServiceLocator4 takes precedence over the default
        // MoziConfSessionFactory.
        sessionFactory = ServiceLocator4.locate(ConferenceService.class);
        if (sessionFactory == null) {
            sessionFactory = new MoziConfSessionFactory(this.context);
        }

        ConfEventBus.InstanceHolder.getInstance().addListener(this);
        // Lets the MCS loader trigger lazyLoad. This causes no harm if lazyLoad already ran,
        // because lazyLoad is guarded by lazyLoaded.
        MCS.InstanceHolder.getInstance().addLoadable(new MCS.Loadable() {
            @Override
            public void load() {
                lazyLoad();
            }
        });

        initMcsHook();
        // Debug-level OWT logs are dropped. ALL-type entries go to DDLog.info, FIRE_EYE entries go
        // to DDLog.log at Info, and other log types are ignored.
        OwtLog.setLogger(new OwtLog.Logger() {
            @Override
            public void log(LogType type, LogLevel level, String logTag, String content) {
                if (level == LogLevel.Debug) {
                    return;
                }

                if (LogType.ALL == type) {
                    DDLog.info(logTag, content);
                } else if (LogType.FIRE_EYE == type) {
                    DDLog.log(DDLog.Logger.LogLevel.Info, logTag, content);
                }
            }
        });

        if (!lazy) {
            lazyLoad();
        }
    }

    /**
     * Asks DynamicSoManager to check the mcshook library. Only on Android versions below O does it
     * schedule hookFDCheck 5 s later, and only if the HOOK_FD_CHECK gray key is set then. Reading
     * the key through getEngineConfig loads the config if lazyLoad has not loaded it yet.
     */
    public final void initMcsHook() {
        ServiceLocator4.locate(DynamicSoManager.class).checkDynamicSo("mcshook", null);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            ThreadExecutor.schedule(new Runnable() {
                @Override
                public void run() {
                    if (getEngineConfig().getProperty(EngineConfig.GrayKey.HOOK_FD_CHECK)) {
                        McsHook.hookFDCheck();
                    }
                }
            }, 5000L, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Synchronized and guarded by lazyLoaded, so the config load, applyEngineConfig and the queued
     * modules run once even when MCS, initWithProvider and checkEngineReady race. Because the flag
     * is set first, a module that calls loadModule from inside load has its new module run
     * directly instead of queued.
     */
    public final synchronized void lazyLoad() {
        if (!lazyLoaded) {
            lazyLoaded = true;
            // The config must be loaded before applyEngineConfig reads engineConfig. Otherwise the
            // global settings would be built from the default EngineConfig.
            initEngineConfig();
            DDLog.info(TAG, "Conf engine lazyLoad, config is " + engineConfig.toString());

            // 执行相关设置
            applyEngineConfig(context);

            for (Loadable loadable : lazyTasks) {
                if (loadable != null) {
                    loadable.load();
                }
            }
        }
    }

    /**
     * Pushes engineConfig values into process-wide singletons: bluetooth options for the audio
     * device manager, the texture monitor, the peer-connection channel limit and its monitor, the
     * OWT OpenSL blacklist, the audio defaults and leak monitoring.
     */
    public final void applyEngineConfig(Context context) {
        AudioDeviceManager.getInstance().init(context, new AudioDeviceManager.Config(
            engineConfig.getProperty(EngineConfig.GrayKey.USE_BLUETOOTH_DETECTOR_V3),
            engineConfig.getProperty(EngineConfig.GrayKey.OPT_BLUETOOTH_BUGFIX_250828),
            engineConfig.getProperty(EngineConfig.GrayKey.OPT_BLUETOOTH_BUGFIX_260115)
        ));
        SurfaceTextureHelper.sMonitor = new McsTextureMonitor();
        PcChannelGuard.InstanceHolder.getInstance().setMaxChannels(engineConfig.maxChannelCount);
        PcChannelGuard.InstanceHolder.INSTANCE.setListener(new PeerConnectionMonitor());
        OwtClientConfig.get().openslesBlacklist = engineConfig.openslesBlacklist;
        OwtClientConfig.get().audioDeviceDefaultConfig = engineConfig.audioDeviceDefaultConfig;
        // Turned on only when Build.MODEL appears in preferSoftDecodeWhitelist, and never reset to
        // false here. For example, a whitelist of {"A", "B"} with model "B" sets
        // preferFallbackHardwareDecoder, while a null whitelist leaves it untouched.
        if (engineConfig.preferSoftDecodeWhitelist != null && Arrays.asList(engineConfig.preferSoftDecodeWhitelist).contains(Build.MODEL)) {
            OwtClientConfig.get().preferFallbackHardwareDecoder = true;
        }

        LeakMonitorHelper.install();
    }

    /**
     * Uses double-checked locking, where the volatile flag lets later calls return without taking
     * the lock. A null provider fails the runtime check and leaves the flag false for a retry. A
     * provider that returns null keeps the default EngineConfig but still marks the config as
     * loaded.
     */
    public final void initEngineConfig() {
        if (mEngineConfigInited) {
            return;
        }

        synchronized (this) {
            if (!mEngineConfigInited) {
                DDLog.info(TAG, "initEngineConfig");
                mInitEngineConfigCount++;
                RuntimeCheck.checkCondition(engineConfigProvider != null, "EngineConfigProvider is null");
                if (engineConfigProvider != null) {
                    EngineConfig config = engineConfigProvider.getConfig();
                    if (config != null) {
                        engineConfig = config;
                    }
                    mEngineConfigInited = true;
                }
            }
        }
    }

    /**
     * Never returns null, because engineConfig starts as a new EngineConfig and is replaced only
     * with non-null values. The runtime check runs before loading, so it reports earlier repeated
     * failed loads.
     */
    @Override
    @NonNull
    public EngineConfig getEngineConfig() {
        RuntimeCheck.checkCondition(mInitEngineConfigCount < 2, StringUtil.concat("mInitEngineConfigCount is ", String.valueOf(mInitEngineConfigCount)));
        initEngineConfig();
        return engineConfig;
    }

    /**
     * Same as initWithConfig with a null config, so the provider yields null and the engine keeps
     * the default EngineConfig.
     */
    @Override
    public void initialize(Context context) {
        initWithConfig(context, null);
    }

    /**
     * Wraps the fixed config in a provider and initialises eagerly, with lazy set to false.
     */
    @Override
    public void initWithConfig(final Context context, final EngineConfig engineConfig) {
        ConfigProvider configProvider = new ConfigProvider() {
            @Override
            public EngineConfig getConfig() {
                return engineConfig;
            }
        };
        initWithProvider(context, configProvider, false);
    }

    @Override
    public IConfSession getCurrentSession() {
        return activeConf;
    }

    /**
     * Replaces activeConf directly, without switchState, activate listeners or an Ended listener,
     * so the engine state stays unchanged.
     */
    @Override
    public void setCurrentSession(IConfSession session) {
        activeConf = session;
    }

    /**
     * The overloads all funnel into createBlankConf, with a missing confId and inviteCode passed
     * as null.
     */
    @Override
    public void createConfByType(ConfType confType, ResultCallback6<IConfSession> callback) {
        createConfWithId(confType, null, callback);
    }

    @Override
    public void createConfWithId(ConfType confType, String confId, ResultCallback6<IConfSession> callback) {
        createConfWithIds(confType, confId, null, callback);
    }

    @Override
    public void createConfWithIds(ConfType confType, String confId, String inviteCode, ResultCallback6<IConfSession> callback) {
        NewBlankConfRequest blankConfRequest = new NewBlankConfRequest(confType, confId);
        blankConfRequest.inviteCode = inviteCode;
        createBlankConf(blankConfRequest, callback);
    }

    /**
     * Creates a session without touching engine state or activeConf. Only checkEngineReady is
     * enforced, which also triggers lazyLoad. joinConfInternal reuses this method and adds state
     * handling through JoinConfCallback.
     */
    @Override
    public void createBlankConf(NewBlankConfRequest request, final ResultCallback6<IConfSession> callback) {
        if (!checkEngineReady(callback)) {
            return;
        }

        sessionFactory.createBlankConference(request, new ResultCallback6<IConfSession>() {
            @Override
            public void onFail(ApiError qe) {
                CallbackUtil.dispatchFailure(callback, qe);
            }

            @Override
            public void onSuccess(IConfSession session) {
                CallbackUtil.dispatchSuccess(callback, session);
            }
        });
    }

    /**
     * Runs under the instance lock, so the state check and the switch to JOINING cannot interleave
     * with another create, join or push handler. The asynchronous callbacks that follow run
     * outside the lock.
     */
    @Override
    public void joinConf(final JoinConfRequest request, final ResultCallback6<IConfSession> callback) {
        runSynchronized(new Runnable() {
            @Override
            public void run() {
                joinConfInternal(request, callback);
            }
        }, "ConfEngineImpl#joinConf");
    }

    /**
     * Joining takes two steps: a blank VideoConf session is created, then JoinConfCallback
     * activates it, unless the request is independent, and calls session.joinConf. An independent
     * request skips the IDLE and no-active-session check and leaves engine state and activeConf
     * alone.
     */
    public final void joinConfInternal(final JoinConfRequest request, final ResultCallback6<IConfSession> callback) {
        if (request == null) {
            CallbackUtil.dispatchFailure(callback, ApiError.Companion.failure("invalid request"));
            return;
        }

        boolean independent = request.isIndependent();
        DDLog.info(TAG, StringUtil.concat(new String[]{"join conf ", request.getConfId(), ", independent: ", String.valueOf(independent)}));
        // canCreateOrJoinConf is not evaluated when the request is independent, so an independent
        // join may run alongside an active conference.
        if (!checkEngineReady(callback) || !(independent || canCreateOrJoinConf(callback))) {
            return;
        }

        if (!independent) {
            switchState(State.JOINING);
        }

        NewBlankConfRequest blankConfRequest = new NewBlankConfRequest(ConfType.VideoConf);
        blankConfRequest.setOptions(request.getOptions());
        blankConfRequest.inviteCode = request.getInviteCode();
        blankConfRequest.extraInfo = request.getExtraInfo();
        // The request's options, invite code and extra info travel on the blank request, while the
        // conf info and the join itself are applied later in JoinConfCallback.
        createBlankConf(blankConfRequest, new JoinConfCallback(this, independent, callback, request));
    }

    /**
     * Serialised on the instance lock, like joinConf, so the state check and the switch to
     * CREATING happen atomically with respect to push handling.
     */
    @Override
    public void createConfAsync(final CreateConfRequest request, final ResultCallback6<IConfSession> callback) {
        runSynchronized(new Runnable() {
            @Override
            public void run() {
                createConfInternal(request, callback);
            }
        }, "ConfEngineImpl#createConf");
    }

    /**
     * Adds a fetchConfInfo round trip to createConf, so the caller receives the session only after
     * its conference info has loaded. By then createConf has already activated a session that is
     * not independent, and that session stays active if the fetch fails.
     */
    public final void createConfInternal(CreateConfRequest request, final ResultCallback6<IConfSession> callback) {
        DDLog.info(TAG, "create conf");
        createConf(request, new ResultCallback6<IConfSession>() {
            @Override
            public void onFail(ApiError qe) {
                CallbackUtil.dispatchFailure(callback, qe);
            }
            @Override
            public void onSuccess(final IConfSession session) {
                if(session == null) {
                    CallbackUtil.dispatchFailure(callback, ApiError.Companion.fromUnknown("no conf prepared"));
                    return;
                }

                session.fetchConfInfo(new ResultCallback6() {
                    @Override
                    public void onSuccess(Object o) {
                        CallbackUtil.dispatchSuccess(callback, session);
                    }

                    @Override
                    public void onFail(ApiError qe) {
                        CallbackUtil.dispatchFailure(callback, qe);
                    }
                });
            }
        });
    }

    /**
     * For requests that are not independent, the state moves to CREATING before the factory call.
     * It then moves to ACTIVATED through onConfActivated, or back to IDLE on failure or a null
     * session. Independent requests leave state and activeConf untouched and are only returned to
     * the caller.
     */
    @Override
    public void createConf(final CreateConfRequest request, final ResultCallback6<IConfSession> callback) {
        DDLog.info(TAG, "prepare create conf, independent: " + request.isIndependent());
        if (!checkEngineReady(callback) || !(request.isIndependent() || canCreateOrJoinConf(callback))) {
            return;
        }

        if (!request.isIndependent()) {
            switchState(State.CREATING);
        }

        sessionFactory.createConference(request, new ResultCallback6<IConfSession>() {
            @Override
            public void onSuccess(IConfSession session) {
                if (session == null) {
                    DDLog.info(TAG, "prepare create conf failed");
                    if (!request.isIndependent()) {
                        switchState(State.IDLE);
                    }

                    CallbackUtil.dispatchFailure(callback, ApiError.Companion.fromUnknown("prepare create conf failed"));
                    return;
                }

                if (!request.isIndependent()) {
                    onConfActivated(session);
                }

                CallbackUtil.dispatchSuccess(callback, session);
            }

            @Override
            public void onFail(ApiError qe) {
                DDLog.info(TAG, StringUtil.concat("prepare create conf failed, ", ApiError.Companion.describe(qe)));
                if (!request.isIndependent()) {
                    switchState(State.IDLE);
                }

                CallbackUtil.dispatchFailure(callback, qe);
            }
        });
    }

    /**
     * Always treated as not independent. The request is stored in p2pCallEachManager while the
     * factory works, so handleP2pIncomingPush can recognise a call-each offer from the same peer
     * during CREATING and cache it. On success the cached signal is replayed after activation; on
     * failure the cache is dropped.
     */
    @Override
    public void createConfV2(final CreateConfRequest request, final ResultCallback6<IConfSession> callback) {
        DDLog.info(TAG, "createConfByRTCMode");
        if (!checkEngineReady(callback) || !canCreateOrJoinConf(callback)) {
            return;
        }

        switchState(State.CREATING);
        // save create conf request
        p2pCallEachManager.setCreateConfRequest(request);
        sessionFactory.createConferenceSession(request, new ResultCallback6<IConfSession>() {
            @Override
            public void onSuccess(IConfSession confSession) {
                // clear create conf request
                p2pCallEachManager.clearCreateConfRequest();
                if (confSession == null) {
                    DDLog.info(TAG, "createConfByRTCMode failed, confSession null");
                    switchState(State.IDLE);
                    CallbackUtil.dispatchFailure(callback, ApiError.Companion.fromUnknown("confSession null"));
                } else {
                    // Activation must come before the flush, because the replayed signal is
                    // matched against activeConf in handleP2pIncomingPush, and the state is no
                    // longer CREATING, so the signal is not cached again.
                    onConfActivated(confSession);
                    flushP2pOfflineEvents(confSession);
                    CallbackUtil.dispatchSuccess(callback, confSession);
                }
            }

            @Override
            public void onFail(ApiError error) {
                LogHelper.logWithTag(ApiError.Companion, error, "createConfByRTCMode failed ", TAG);
                p2pCallEachManager.clearCreateConfRequest();
                p2pCallEachManager.clearOfflineSignalEvent();
                switchState(State.IDLE);
                CallbackUtil.dispatchFailure(callback, error);
            }
        });
    }

    /**
     * Succeeds with true when getConfUser finds an active entry from a device other than this one,
     * and with false when no entry matches or the join list is empty.
     */
    @Override
    public void queryConfActive(String confId, final ResultCallback6<Boolean> callback) {
        getConfUser(confId, new ResultCallback6<MoziConfUserModel>() {
            @Override
            public void onSuccess(MoziConfUserModel targetUser) {
                CallbackUtil.dispatchSuccess(callback, targetUser != null);
            }
            @Override
            public void onFail(ApiError qe) {
                CallbackUtil.dispatchFailure(callback, qe);
            }
        });
    }

    /**
     * Fetches join info for confId through the app service, wrapped with RpcHelper's fast-limit
     * helper. It fails with "no app service" when no MoziConfAppService is registered.
     */
    @Override
    public void getConfUser(String confId, final ResultCallback6<MoziConfUserModel> callback) {
        DDLog.info(TAG, "checkMultiClient");
        MoziConfAppService confAppService = ServiceLocator4.locate(MoziConfAppService.class);
        if (confAppService == null) {
            CallbackUtil.dispatchFailure(callback, ApiError.Companion.fromUnknown("no app service"));
            return;
        }

        MoziGetJoinInfoModel joinInfoModel = new MoziGetJoinInfoModel();
        joinInfoModel.conferenceId = confId;
        confAppService.getJoinInfo(joinInfoModel, RpcHelper.wrapWithFastLimit(new RequestCallback<MoziGetJoinInfoResultModel>() {
            @Override
            public void onLoadSuccess(MoziGetJoinInfoResultModel result) {
                MoziConfUserModel targetUser = null;
                // Returns the first entry that is Active and whose deviceId differs from
                // WKManager.getDeviceId(context). Null entries are skipped. The result is null if no entry
                // matches or the list is empty.
                if (result != null && !CollectionUtils.isEmpty(result.joinList)) {
                    for (MoziConfUserModel moziConfUserModel: result.joinList) {
                        if (moziConfUserModel == null) {
                            continue;
                        }

                        // attendStatus is converted with ConvertUtil.toInt and compared against
                        // the server code of AttendState.Active, so entries with any other status
                        // are skipped.
                        int userStatus = ConvertUtil.toInt(moziConfUserModel.attendStatus);
                        boolean isActive = userStatus == ConfMember.AttendState.Active.serverState();
                        boolean isOther = !TextUtils.equals(moziConfUserModel.deviceId, WKManager.getDeviceId(context));
                        if (isActive && isOther) {
                            targetUser = moziConfUserModel;
                            break;
                        }
                    }
                }

                CallbackUtil.dispatchSuccess(callback, targetUser);
            }

            @Override
            public void onException(String code, String msg, Throwable exception) {
                CallbackUtil.dispatchFailure(callback, ApiError.Companion.fromPair(code, msg));
            }
        }));
    }

    /**
     * Sends the same request as getConfUser but returns the raw result. On error, the server
     * message is also copied into extraMessage.
     */
    @Override
    public void getJoinInfo(String confId, final ResultCallback6<MoziGetJoinInfoResultModel> callback) {
        DDLog.info(TAG, "checkJoinInfo");
        MoziConfAppService confAppService = ServiceLocator4.locate(MoziConfAppService.class);
        if (confAppService == null) {
            CallbackUtil.dispatchFailure(callback, ApiError.Companion.fromUnknown("no app service"));
            return;
        }

        MoziGetJoinInfoModel joinInfoModel = new MoziGetJoinInfoModel();
        joinInfoModel.conferenceId = confId;
        confAppService.getJoinInfo(joinInfoModel, RpcHelper.wrapWithFastLimit(new RequestCallback<MoziGetJoinInfoResultModel>() {
            @Override
            public void onLoadSuccess(MoziGetJoinInfoResultModel result) {
                CallbackUtil.dispatchSuccess(callback, result);
            }

            @Override
            public void onException(String code, String msg, Throwable exception) {
                ApiError error = ApiError.Companion.fromPair(code, msg);
                error.extraMessage = msg;
                CallbackUtil.dispatchFailure(callback, error);
            }
        }));
    }

    /**
     * Forwards the link and the current activeConf, which may be null, to the factory's
     * joinConferenceSession. No engine state changes here.
     */
    @Override
    public void closeConf(final TextHolder link, final ResultCallback6 callback) {
        sessionFactory.joinConferenceSession(link, activeConf, callback);
    }

    /**
     * Adds only a differently worded error for a null session before delegating to
     * reattachSession.
     */
    @Override
    public void reattachSessionLegacy(final IConfSession session, final ResultCallback6 callback) {
        DDLog.info(TAG, "activate blank conf");
        if (session == null) {
            CallbackUtil.dispatchFailure(callback, ApiError.Companion.failure("no blank conf"));
            return;
        }

        reattachSession(session, callback);
    }

    /**
     * Makes session the active one without checking engine state. Reattaching the session that is
     * already active succeeds at once, and an Ended session fails with a timeout error. Otherwise
     * the previous active session is first given a limit that depends on its member count, then
     * onConfActivated takes over. callback is null when the pending-session listener calls this
     * method.
     */
    @Override
    public void reattachSession(final IConfSession session, final ResultCallback6 callback) {
        if (session == null) {
            CallbackUtil.dispatchFailure(callback, ApiError.Companion.failure("no conf"));
            return;
        }

        DDLog.info(TAG, "activateConf, confId: " + session.getConfId() + ", instanceId: " + session.getInviteCode() + ", state:" + session.getState());

        if (activeConf == session) {
            CallbackUtil.dispatchSuccess(callback, null);
            return;
        }

        if (IConfSession.ConfState.Ended == session.getState()) {
            CallbackUtil.dispatchFailure(callback, ApiError.Companion.timeout("conf is ended"));
            return;
        }

        if (activeConf != null) {
            // hangup old
            if (activeConf.getMembers().getMemberCount() <= 1) {
                activeConf.setMaxVideoStreams(10018);
            } else {
                activeConf.setMemberLimit(10018);
            }
        }

        // activate
        onConfActivated(session);
        CallbackUtil.dispatchSuccess(callback, null);
    }

    /**
     * Asks the server for an engine index for the callees and converts the answer through
     * ModelConvertor. model.calleeList refers to the caller's own users list, not a copy.
     */
    @Override
    public void checkCompatibility(final List<String> users, final ResultCallback6<ConfCompatibility> callback) {
        DDLog.info(TAG, "getCompatibility");
        MoziConfAppService confAppService = ServiceLocator4.locate(MoziConfAppService.class);
        if (confAppService == null) {
            CallbackUtil.dispatchFailure(callback, ApiError.Companion.fromUnknown("no app service"));
            return;
        }

        MoziGetEngineIndexModel model = new MoziGetEngineIndexModel();
        model.calleeList = users;

        // filter out myself.
        final String uid = currentUserId();
        CollectionUtils.removeIf(model.calleeList, new ItemFilter<String>() {
            @Override
            public boolean filter(String item) {
                return TextUtils.equals(item, uid);
            }
        });

        confAppService.getEngineIndex(model, new RequestCallback<MoziGetEngineIndexResultModel>() {
            @Override
            public void onLoadSuccess(MoziGetEngineIndexResultModel model) {
                DDLog.info(TAG, StringUtil.concat("getCompatibility success ", null == model ? null : String.valueOf(model.index)));
                CallbackUtil.dispatchSuccess(callback, ModelConvertor.toCompatibility(model));
            }

            @Override
            public void onException(String code, String reason, Throwable exception) {
                ApiError error = ApiError.Companion.fromPair(code, reason);
                DDLog.info(TAG, StringUtil.concat("getCompatibility failed ", ApiError.Companion.describe(error)));
                CallbackUtil.dispatchFailure(callback, error);
            }
        });
    }

    /**
     * Variant that sends the biz key through queryEngine with a 3 s timeout and builds the
     * ConfCompatibility itself. engineIndex keeps its default when the result model is null.
     */
    @Override
    public void checkCompatibilityWithId(final String biz, final List<String> users, final ResultCallback6<ConfCompatibility> callback) {
        DDLog.info(TAG, "getCompatibilityV2: "+ biz);
        MoziConfAppService confAppService = ServiceLocator4.locate(MoziConfAppService.class);
        if (confAppService == null) {
            CallbackUtil.dispatchFailure(callback, ApiError.Companion.fromUnknown("no app service"));
            return;
        }

        MoziQueryEngineModel model = new MoziQueryEngineModel();
        model.biz = biz;
        model.calleeList = users;

        // filter out myself.
        final String uid = currentUserId();
        CollectionUtils.removeIf(model.calleeList, new ItemFilter<String>() {
            @Override
            public boolean filter(String item) {
                return TextUtils.equals(item, uid);
            }
        });

        confAppService.queryEngine(model, new RequestCallback<MoziQueryEngineResultModel>() {

            @Override
            public HttpRequest2.Builder getRequestBuilder() {
                // Changes only the timeout on the builder the base callback supplies, and passes a
                // null builder through unchanged.
                HttpRequest2.Builder builder = super.getRequestBuilder();
                if (builder != null) {
                    builder.request.timeoutMillis = 3000L;
                }

                return builder;
            }

            @Override
            public void onLoadSuccess(MoziQueryEngineResultModel model) {
                DDLog.info(TAG, StringUtil.concat("getCompatibilityV2 success ", null == model ? null : String.valueOf(model.index)));
                ConfCompatibility compatibility = new ConfCompatibility();
                if (model != null) {
                  compatibility.engineIndex = ConvertUtil.toInt(model.index);
                }
                CallbackUtil.dispatchSuccess(callback, compatibility);
            }

            @Override
            public void onException(String code, String reason, Throwable exception) {
                ApiError error = ApiError.Companion.fromPair(code, reason);
                DDLog.info(TAG, StringUtil.concat("getCompatibilityV2 failed ", ApiError.Companion.describe(error)));
                CallbackUtil.dispatchFailure(callback, error);
            }
        });
    }

    /**
     * Falls back to an empty id when no UserProfile2 service is registered, instead of returning
     * null.
     */
    private String currentUserId() {
        UserProfile2 userProfile = ServiceLocator4.locate(UserProfile2.class);
        return null == userProfile ? "" : userProfile.getUid();
    }

    /**
     * Null filters are ignored. Duplicates are allowed, and remove drops one occurrence.
     */
    @Override
    public void addSessionFilter(ConfEngine.SessionPredicate interceptor) {
        if (null != interceptor) {
            incomingInterceptors.add(interceptor);
        }
    }

    @Override
    public void removeSessionFilter(ConfEngine.SessionPredicate interceptor) {
        if (null != interceptor) {
            incomingInterceptors.remove(interceptor);
        }
    }

    @Override
    public void addSessionHandler(ConfEngine.SessionConsumer handler) {
        if (null != handler) {
            activateListeners.add(handler);
        }
    }

    @Override
    public void removeSessionHandler(ConfEngine.SessionConsumer handler) {
        if (null != handler) {
            activateListeners.remove(handler);
        }
    }

    /**
     * Requests an identity-verification URL for confId, using a time-based request id, and returns
     * model.identityVerifyUrl. A null result model becomes a failure, while a null URL inside a
     * model is passed on as success.
     */
    @Override
    public void fetchToken(@Nullable String confId, final ResultCallback6<String> callback) {
        DDLog.info(TAG, "getIdentifyVerifyUrl for conf: " + confId);
        MoziGetIdentityVerifyUrlRequestModel requestModel = new MoziGetIdentityVerifyUrlRequestModel();
        requestModel.conferenceId = confId;
        requestModel.requestId = RpcHelper.generateRequestIdWithTime();
        ServiceLocator2.locate(MoziConfAppService.class).
                getIdentityVerifyUrl(requestModel, new RequestCallback<MoziGetIdentityVerifyUrlResultModel>() {
                    @Override
                    public void onLoadSuccess(MoziGetIdentityVerifyUrlResultModel model) {
                        if (model == null) {
                            DDLog.info(TAG, "getIdentifyVerifyUrl failed, empty result");
                            CallbackUtil.dispatchFailure(callback, ApiError.Companion.fromUnknown("empty identity verify result"));
                            return;
                        }
                        DebugLog.appendAndLog(new StringBuilder("getIdentifyVerifyUrl success, url = "), model.identityVerifyUrl, TAG);
                        CallbackUtil.dispatchSuccess(callback, model.identityVerifyUrl);
                    }

                    @Override
                    public void onException(@Nullable String code, @Nullable String reason, @Nullable Throwable exception) {
                        DDLog.info(TAG, "getIdentifyVerifyUrl failed, code = " + code + ", reason = " + reason);
                        CallbackUtil.dispatchFailure(callback, ApiError.Companion.fromParts(code, reason));
                    }
                });
    }

    /**
     * Returns the intercepted incoming session parked by onConfIncoming, or null when there is
     * none.
     */
    @Override
    @Nullable
    public IConfSession getDefaultSession() {
        return pendingConf;
    }

    /**
     * Before lazyLoad, queues the module: at the front with scheduleImmediately, otherwise at the
     * end. After lazyLoad, it fails the runtime check and runs the module at once on the calling
     * thread. For example, adding A, then B with scheduleImmediately, then C gives the run order
     * B, A, C.
     */
    @Override
    public void loadModule(ConfEngine.Loadable loadable, boolean scheduleImmediately) {
        if (lazyLoaded) {
            RuntimeCheck.checkCondition(false, "add lazyTask is latter");
            if (loadable != null) {
                loadable.load();
            }
            return;
        }

        if (loadable != null) {
            if (scheduleImmediately) {
                lazyTasks.add(0, loadable);
            } else {
                lazyTasks.add(loadable);
            }
        }
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void addSessionCallback(SessionCallback interceptor) {
        if (null != interceptor) {
            sessionInterceptors.add(interceptor);
        }
    }

    /**
     * Offers session to every registered callback. Each callback whose shouldHandle returns true
     * gets onSession, so several callbacks can handle the same session.
     */
    @Override
    public void handleSession(IConfSession session) {
        for (ConfEngine.SessionCallback interceptor : sessionInterceptors) {
            if (interceptor != null && interceptor.shouldHandle(session)) {
                interceptor.onSession(session);
            }
        }
    }

    @Override
    public ServiceLocator4 getStatus() {
        return ServiceLocator4.Holder.instance();
    }

    /**
     * Has no effect before initWithProvider, because sessionFactory is still null then.
     */
    @Override
    public void setGrayConfigProvider(GrayConfigProvider grayConfigProvider) {
        if (sessionFactory != null) {
            sessionFactory.setGrayConfigProvider(grayConfigProvider);
        }
    }

    /**
     * Entry point from ConfEventBus. Dispatch runs under the instance lock, serialised with
     * joinConf and createConfAsync. The delayed retry in handleP2pIncomingPush calls its handler
     * directly, outside this lock.
     */
    @Override
    public void onPushEvent(final ConfPushEvent event) {
        runSynchronized(new Runnable() {
            @Override
            public void run() {
                dispatchPushEvent(event);
            }
        }, "ConfEngineImpl#onPushEvent");
    }

    /**
     * Uses the same monitor as the synchronized lazyLoad and the locked block of initEngineConfig,
     * so those steps can nest inside it without deadlock on this thread.
     */
    public final void runSynchronized(Runnable runnable, String tag) {
        synchronized (this) {
            runnable.run();
        }
    }

    /**
     * Type 1 is routed to the invite handler and type 1001 to the P2P offline signal handler. Null
     * events and other types are dropped, and each handler treats a null event as invalid.
     */
    public final void dispatchPushEvent(ConfPushEvent event) {
        if(event != null) {
            int type = event.type;
            if (1 == type) {
                handleConfInvitePush(CastUtil.castTo(event, ConfPushEvent.ConfInvitePushEvent.class));
            } else if (1001 == type) {
                handleP2pIncomingPush(CastUtil.castTo(event, ConfPushEvent.P2pOfflineSignalPushEvent.class));
            }
        }
    }

    /**
     * Connects to an invited conference after filtering. The push is dropped when the engine is
     * not ready, incoming calls are disabled, the conference id is missing, or the id matches the
     * active conference. The waiting-room result decides whether to reject the invite or skip
     * pre-connect. A successful joinConference passes the session to onConfIncoming, while
     * failures are only logged.
     */
    public final void handleConfInvitePush(ConfPushEvent.ConfInvitePushEvent event) {
        if (!checkEngineReady(null)) {
            return;
        }

        if(!getEngineConfig().enableIncomingCall) {
            DDLog.info(TAG, "drop incoming push, incoming call disabled");
            return;
        }

        if (event == null || event.confInfo == null || TextUtils.isEmpty(event.confInfo.conferenceId)) {
            DDLog.warning(TAG, "receive invalid conf incoming push");
            return;
        }

        // duplicate filter
        if(activeConf != null && TextUtils.equals(activeConf.getConfInfo().getConferenceId(), event.confInfo.conferenceId)) {
            DDLog.warning(TAG, "receive duplicated conf incoming push");
            return;
        }

        IncomingConfRequest request = new IncomingConfRequest(event.confInfo);
        // request.conferenceId comes from the event itself, whereas the checks above used
        // event.confInfo.conferenceId.
        request.conferenceId = event.conferenceId;
        request.timestamp = event.timestamp;
        request.inviteType = event.inviteType;
        request.label = event.getLabel();
        request.extra = event.extra;
        // A waiting-room result of 2 drops the invite, and 1 continues with skipPreConnect set.
        // Any other value continues unchanged unless the video flag below also sets
        // skipPreConnect.
        int joinResult = MoziConfUtils.getWaitingRoomJoinResult(MoziConfUtils.getSelfUid(), event.confInfo);
        if (joinResult == 2) {
            TraceUtil.logError(TAG,"handleIncomingPush rejected");
            return;
        } else if (joinResult == 1) {
            TraceUtil.logError(TAG,"handleIncomingPush joinWaitingRoom");
            request.skipPreConnect = true;
        }
        if (event.video) {
            //邀请/主动加入,音视频会议不预连接设备
            TraceUtil.logError(TAG, "handleIncomingPush invite disable pre connect");
            request.skipPreConnect = true;
        }
        request.engineType = event.engineType;
        sessionFactory.joinConference(request, new ResultCallback6<IConfSession>() {
            @Override
            public void onSuccess(IConfSession session) {
                onConfIncoming(session);
            }

            @Override
            public void onFail(ApiError qe) {
                DDLog.debug(TAG, StringUtil.concat("connect incoming conf failed ", ApiError.Companion.describe(qe)));
            }
        });
    }

    /**
     * Handles a P2P offline signal, checking cases in this order. First, cache the signal while a
     * call-each create with the same peer is in progress. Next, forward it to an active call-each
     * P2pSession with the same call id. Then, if bit 0 of offlineTime is set and the active
     * conference id equals peerId, call setMaxVideoStreams on that conference and retry 500 ms
     * later. Otherwise, accept it as a new incoming P2P call.
     */
    public final void handleP2pIncomingPush(final ConfPushEvent.P2pOfflineSignalPushEvent event) {
        if (!checkEngineReady(null)) {
            return;
        }

        if (!getEngineConfig().enableIncomingCall) {
            DDLog.info(TAG, "drop incoming push, incoming call disabled");
            return;
        }

        if (event == null || event.signal == null || TextUtils.isEmpty(event.signal.callId)) {
            DDLog.warning(TAG, "receive invalid p2p signal push, mode or callId null");
            return;
        }

        DebugLog.appendAndLog(new StringBuilder("handleP2pIncomingPush "), event.signal.callId, TAG);

        // save p2p incoming, for the conference of call each case.
        MoziSignalingModel signalModel = event.signal;
        // The signal is cached only in CREATING, and only when its sender matches the peer of the
        // stored create request. flushP2pOfflineEvents replays it after activation.
        if (state == State.CREATING && signalModel.from != null
            && p2pCallEachManager.matchesP2pPeer(signalModel.from.userId)) {
            DDLog.info(TAG, StringUtil.concat(new String[]{"saveCallEachIncomingEvent, from ",
                signalModel.from.userId, ", callId:", signalModel.callId}));
            p2pCallEachManager.setOfflineSignalEvent(event);
            return;
        }

        // IM回调时，有可能SDK已接收到P2P sig，此时直接发送
        if(activeConf instanceof P2pSession && activeConf.isCallEach() &&
            StringUtil.isEqual(activeConf.getConfId(), event.signal.callId)) {

            DDLog.info(TAG, StringUtil.concat("call-each p2p incoming ", event.signal.callId, ", transport signal directly"));
            ((P2pSession)activeConf).sendSignaling(P2pHelper.modelToSignaling(event.signal));
            return;
        }

        // For example, offlineTime 3 has bit 0 set and 2 does not. The retry repeats every check,
        // so it keeps retrying every 500 ms while the active conference still matches peerId.
        if (activeConf != null && ((event.offlineTime & 1L) != 0L)
            && StringUtil.isEqual(activeConf.getConfId(), event.peerId)) {

            DebugLog.appendAndLog(new StringBuilder("receive bye-local signal, terminate hangupCall "), event.peerId, TAG);
            activeConf.setMaxVideoStreams(16001);
            ThreadExecutor.getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    handleP2pIncomingPush(event);
                }
            }, 500L);
            return;
        }

        IncomingP2pRequest request = new IncomingP2pRequest();
        request.callerId = event.getLabel();
        request.roomId = signalModel.callId;
        request.fromUserId = signalModel.bizType;
        request.signaling = P2pHelper.modelToSignaling(signalModel);
        request.payload = event.extra;
        // The accepted session goes through onConfIncoming, which may still destroy it, park it or
        // mark it busy instead of activating it.
        sessionFactory.acceptP2pCall(request, new ResultCallback6<IConfSession>() {
            @Override
            public void onSuccess(IConfSession session) {
                onConfIncoming(session);
            }

            @Override
            public void onFail(ApiError qe) {
                DDLog.error(TAG, StringUtil.concat("incomingP2p failed ", ApiError.Companion.describe(qe)));
            }
        });
    }

    /**
     * Decides what happens to a newly connected incoming session. A duplicate of the active conf
     * id is destroyed. If any filter matches, the session is parked as pendingConf, unless it has
     * already Ended. If isRegularConfType(activeConf) holds and canCreateOrJoinConf fails, it gets
     * a busy callback. Otherwise it becomes active.
     */
    public final void onConfIncoming(final IConfSession session) {
        if (null == session) {
            return;
        }

        if (activeConf != null && TextUtils.equals(activeConf.getConfId(), session.getConfId())) {
            DDLog.warning(TAG, StringUtil.concat("conf incoming, but already in this conf ", session.getConfId()));
            session.destroy();
            return;
        }

        boolean intercepted = false;
        for (ConfEngine.SessionPredicate interceptor: incomingInterceptors) {
            if (interceptor != null && interceptor.test(session)) {
                intercepted = true;
                break;
            }
        }

        if(intercepted) {
            DDLog.info(TAG, "conf incoming intercepted");
            if (session.getState() != IConfSession.ConfState.Ended) {
                pendingConf = session;
                // Acts only while this session is still pendingConf: Ended clears the slot, and
                // Joining reattaches the session as the active one. The listener stays registered
                // after either event.
                session.addStateListener(new IConfSession.StateChangeListener() {
                    @Override
                    public void onStateChanged(IConfSession.ConfState oldState, IConfSession.ConfState newState) {
                        IConfSession pending = pendingConf;
                        if (pending == session) {
                            if (newState == IConfSession.ConfState.Ended) {
                                pendingConf = null;
                                return;
                            }
                            if (newState == IConfSession.ConfState.Joining) {
                                reattachSession(pending, null);
                            }
                        }
                    }
                });
            }
            return;
        }

        if (MoziConfUtils.isRegularConfType(activeConf) && !canCreateOrJoinConf(null)) {
            // The busy session receives MeetingType(3) through setSessionCallback and is neither
            // activated nor destroyed here.
            session.setSessionCallback(new MeetingType(3));
            DDLog.info(TAG, StringUtil.concat("conf incoming, busy, state = ", String.valueOf(state)));
            return;
        }

        DDLog.debug(TAG, StringUtil.concat("onConfIncoming ", session.getConfId()));
        onConfActivated(session);
    }

    /**
     * Mutes the session's audio, removes it from pendingConf, switches to ACTIVATED, and registers
     * an Ended listener that calls onConfEnded. It then notifies each activate listener. It does
     * not end a previous activeConf; reattachSession handles that before calling in.
     */
    public final void onConfActivated(final IConfSession session) {
        if (null == session) {
            return;
        }

        DDLog.info(TAG, "onConfActivated " + session.getConfId() + ", state:" + session.getState());
        activeConf = session;
        session.setAudioMuted(true);
        if (pendingConf == session) {
            pendingConf = null;
        }
        switchState(State.ACTIVATED);
        activeConf.addStateListener(new IConfSession.StateChangeListener() {
            @Override
            public void onStateChanged(IConfSession.ConfState oldState, IConfSession.ConfState newState) {
                // The listener removes itself on Ended, so onConfEnded runs once per activation.
                if(IConfSession.ConfState.Ended == newState) {
                    if (session != null) {
                        session.removeStateListener(this);
                    }
                    onConfEnded(session);
                }
            }
        });

        for(ConfEngine.SessionConsumer listener: activateListeners) {
            if(listener != null) {
                listener.accept(session);
            }
        }
    }

    /*
     * Start P2P call each session after creating RTC conf session successfully.
     */
    public final void flushP2pOfflineEvents(IConfSession session) {
        // The cache is cleared even when nothing matched this session, so a stale signal cannot be
        // replayed for a later conference.
        ConfPushEvent.P2pOfflineSignalPushEvent pushEvent = p2pCallEachManager.getCachedCallEvent(session);
        if (pushEvent != null) {
            handleP2pIncomingPush(pushEvent);
        }
        p2pCallEachManager.clearOfflineSignalEvent();
    }

    /**
     * Ignores sessions that are no longer active, such as one replaced through reattachSession.
     * Otherwise it clears activeConf, returns to IDLE, which schedules the leak check, and
     * activates pendingConf on a later main-loop turn.
     */
    public final void onConfEnded(IConfSession session) {
        if (activeConf == session) {
            activeConf = null;
            // Switch state
            switchState(State.IDLE);

            // Delay switch another pending session
            ThreadExecutor.getMainHandler().post(new Runnable() {
                // Posting lets the ending session's callbacks finish before another session takes
                // over. pendingConf is read when the task runs, so it reflects any change made in
                // between.
                @Override
                public void run() {
                    IConfSession pending = pendingConf;
                    if (pending != null) {
                        onConfActivated(pending);
                    }
                }
            });
        }
    }

    /**
     * The engine counts as ready once initWithProvider has stored a context. On success this
     * method also forces lazyLoad, so every create, join and push path loads the config first.
     * Push handlers pass a null callback.
     */
    public final boolean checkEngineReady(ResultCallback6 callback) {
        if (null == context) {
            DDLog.info(TAG, "engine not initialised");
            CallbackUtil.dispatchFailure(callback, ApiError.Companion.fromUnknown("engine not initialised"));
            return false;
        }

        lazyLoad();
        return true;
    }

    /**
     * Requires IDLE and no active session. The first condition that fails is logged and reported
     * to callback.
     */
    public final boolean canCreateOrJoinConf(ResultCallback6 callback) {
        if(State.IDLE != state) {
            DDLog.info(TAG, StringUtil.concat("illegal state, ", describeState()));
            CallbackUtil.dispatchFailure(callback, ApiError.Companion.fromPair("invalid state, ", describeState()));
            return false;
        }

        if(activeConf != null) {
            DDLog.info(TAG, "illegal state, has active conf");
            CallbackUtil.dispatchFailure(callback, ApiError.Companion.fromUnknown("has active conf"));
            return false;
        }

        return true;
    }

    /**
     * Leaving IDLE cancels the posted leak check, and entering IDLE again posts another one 3 s
     * out. A redundant switch to IDLE adds another delayed post without removing the earlier one.
     */
    public final void switchState(State state) {
        this.state = state;
        DDLog.info(TAG, StringUtil.concat("switch conf engine state: ", describeState()));

        if (state == State.IDLE) {
            // 空闲状态下延迟检测
            ThreadExecutor.getMainHandler().postDelayed(leakCheckTask, 3000L);
        } else {
            ThreadExecutor.getMainHandler().removeCallbacks(leakCheckTask);
        }
    }

    /**
     * Treats a null state as IDLE for the log text.
     */
    public final String describeState() {
        State currentState = state;
        return StringUtil.concat("ConfEngine State: ", (currentState == null ? State.IDLE : currentState).toString());
    }
}
