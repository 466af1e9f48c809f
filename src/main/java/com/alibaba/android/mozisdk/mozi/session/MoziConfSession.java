/*
 * Runs one conference on top of an MCS media client: createAsync builds the client first and then
 * the session, and create, accept or join requests move it through the Creating, Joining, Calling,
 * Running and Ended states. Joining has two phases. The first connects media: it fetches access
 * info if none is held, then connects the client. The second sends the app join RPC. The engine
 * config decides whether publish and audio subscribe start after the media connect or later, and
 * checkJoinApp and checkSwitchRunning are re-run from every success callback so that whichever
 * step finishes last moves the state forward. The flags mJoinningConf, mJoinned and
 * mConnectingMoZi, together with mPreset and mEndCode, are shared by these callbacks. Leaving
 * posts to the shared executor, sends a leave RPC only while the conference is live, then tears
 * everything down through destroyInternal. Client events (MCS codes, stream and participant
 * changes) update network fields and each remote member's publish state.
 */
package com.alibaba.android.mozisdk.mozi.session;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import com.alibaba.android.mcs.hook.McsHook;
import com.alibaba.android.mozisdk.ConfEngine;
import com.alibaba.android.mozisdk.EngineType;
import com.alibaba.android.mozisdk.MemberConstants;
import com.alibaba.android.mozisdk.SessionConfig;
import com.alibaba.android.mozisdk.TrackType;
import com.alibaba.android.mozisdk.api.ResolutionLevel;
import com.alibaba.android.mozisdk.api.VideoQuality;
import com.alibaba.android.mozisdk.audio.AudioRoute;
import com.alibaba.android.mozisdk.audio.AudioDeviceManager;
import com.alibaba.android.mozisdk.conf.AudioInputState;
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
import com.alibaba.android.mozisdk.conf.MicStatus;
import com.alibaba.android.mozisdk.conf.MemberStateParam;
import com.alibaba.android.mozisdk.conf.ToggleCameraParam;
import com.alibaba.android.mozisdk.conf.NetworkQuality;
import com.alibaba.android.mozisdk.conf.NetworkType;
import com.alibaba.android.mozisdk.conf.RetryableSelfStatusReporter;
import com.alibaba.android.mozisdk.conf.SubscribeOption;
import com.alibaba.android.mozisdk.conf.UserAgent;
import com.alibaba.android.mozisdk.conf.biz.ConfBizDelegateFactory;
import com.alibaba.android.mozisdk.conf.config.ClientConfig;
import com.alibaba.android.mozisdk.conf.control.ControlSetting;
import com.alibaba.android.mozisdk.conf.control.ControlType;
import com.alibaba.android.mozisdk.conf.language.LanguageService;
import com.alibaba.android.mozisdk.conf.service.ConfBusinessService;
import com.alibaba.android.mozisdk.conf.service.LargeConfService;
import com.alibaba.android.mozisdk.conf.service.PublishService;
import com.alibaba.android.mozisdk.conf.service.confrpc.LayoutConfigSetter;
import com.alibaba.android.mozisdk.conf.service.confrpc.MoziConfRpcServiceFactory;
import com.alibaba.android.mozisdk.conf.service.confrpc.RpcHelper;
import com.alibaba.android.mozisdk.conf.service.confrpc.model.CommonResultModel;
import com.alibaba.android.mozisdk.conf.service.confrpc.model.JoinConfResultModel;
import com.alibaba.android.mozisdk.conf.service.confrpc.model.PushLiveStreamModel;
import com.alibaba.android.mozisdk.conf.service.confrpc.model.SetLayoutModel;
import com.alibaba.android.mozisdk.conf.service.confrpc.object.CreateConfResultObject;
import com.alibaba.android.mozisdk.dev.DevMcsStreamInfoPlugin;
import com.alibaba.android.mozisdk.device.PhoneStateService;
import com.alibaba.android.mozisdk.helper.ConfHelper;
import com.alibaba.android.mozisdk.helper.ConfMemberHelper;
import com.alibaba.android.mozisdk.mozi.McsInterfaceConverter;
import com.alibaba.android.mozisdk.mozi.ModelConvertor;
import com.alibaba.android.mozisdk.mozi.MoziEnvironment;
import com.alibaba.android.mozisdk.mozi.client.AccessInfo;
import com.alibaba.android.mozisdk.mozi.client.CellularStrategy;
import com.alibaba.android.mozisdk.mozi.client.McsAccessInfo;
import com.alibaba.android.mozisdk.mozi.client.MoziClient2;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziCloseConfModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziCloseConfResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziConfInfoConfigModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziConfInfoModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziConfUserModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziGetJoinInfoResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziJoinConfFailModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziJoinConfFailResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziJoinConfModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziLeaveConfModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziLeaveConfResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziMeetingGroupModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziUserStatusChangeResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.UserDeviceDTO;
import com.alibaba.android.mozisdk.mozi.session.sdk.McsRtcSDK;
import com.alibaba.android.mozisdk.request.AcceptConfRequest;
import com.alibaba.android.mozisdk.request.CreateConfRequest;
import com.alibaba.android.mozisdk.request.JoinConfRequest;
import com.alibaba.android.mozisdk.statistic.ConfTracker;
import com.alibaba.android.mozisdk.statistic.Event;
import com.alibaba.android.mozisdk.statistic.StatisticHelper;
import com.alibaba.android.mozisdk.utils.CallbackUtil;
import com.alibaba.android.mozisdk.utils.CollectionUtils;
import com.alibaba.android.mozisdk.utils.ConvertUtil;
import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.android.mozisdk.utils.GrayUtil;
import com.alibaba.android.mozisdk.utils.JsonUtil;
import com.alibaba.android.mozisdk.utils.MicUtils;
import com.alibaba.android.mozisdk.utils.MoziConfUtils;
import com.alibaba.android.mozisdk.utils.RequestCallback;
import com.alibaba.android.mozisdk.utils.RuntimeCheck;
import com.alibaba.android.mozisdk.utils.StreamUtils;
import com.alibaba.android.mozisdk.utils.StringUtil;
import com.alibaba.android.mozisdk.utils.ThreadExecutor;
import com.alibaba.android.mozisdk.utils.TimeUtil;
import com.alibaba.android.mozisdk.utils.TraceUtil;
import com.alibaba.doraemon.Doraemon;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.mozi.Logging;
import org.webrtc.mozi.McsEvent;

import owt.base.McsCode;
import owt.base.MediaConstraints;
import owt.base.NetworkEnv;
import owt.base.OwtSessionConfig;
import owt.base.api.IAudioDeviceCtl;
import owt.base.api.IAudioProcessCtl;
import owt.conference.api.CameraIntent;

import unnamed.ApiError;
import unnamed.AudioDeviceService;
import unnamed.BizService;
import unnamed.CallRecord;
import unnamed.CaptureControl;
import unnamed.ChatService;
import unnamed.ConfCommandHandler;
import unnamed.ConfCallStats;
import unnamed.ConfCommandRouter;
import unnamed.ConfMicController;
import unnamed.ConfResultHolder;
import unnamed.ConfRpcService;
import unnamed.ConfStreamManager;
import unnamed.ConferenceController;
import unnamed.ConferenceMemberSync;
import unnamed.DDLogUtil;
import unnamed.DebugLog;
import unnamed.EngineConfig2;
import unnamed.EventDelayController;
import unnamed.Failures;
import unnamed.PlaybackListener2;
import unnamed.InteractionService;
import unnamed.ItemFilter;
import unnamed.CaptureController;
import unnamed.ConfAudio;
import unnamed.ConfLockController;
import unnamed.LifecycleComponent;
import unnamed.RoomSettings;
import unnamed.ItemRegistry;
import unnamed.LargeConfHeartbeat;
import unnamed.LeaveParams;
import unnamed.LogHelper;
import unnamed.MediaStream2;
import unnamed.MeetingGroupService;
import unnamed.MeetingType;
import unnamed.MicControlServiceImpl;
import unnamed.MoziServiceManager;
import unnamed.NetworkControlService;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.MoziStream;
import com.alibaba.android.mozisdk.conf.record.RecordService;
import unnamed.RemoteStream2;
import unnamed.RequestBuilder;
import unnamed.ResultCallback6;
import unnamed.ScreencastService;
import unnamed.SelfStatusReporter;
import unnamed.ServiceLocator4;
import unnamed.StreamSession;
import unnamed.StringConcat2;
import unnamed.BooleanConcatUtils;
import unnamed.StringListHolder;
import unnamed.ThreadChecker;
import unnamed.UserProfile2;
import unnamed.Visitor2;

public class MoziConfSession extends BaseConfSession
        implements MoziClient2.McsEventListener, IConfSession.MemberEventListener, MoziClient2.StreamEventListener {

    public static final String TAG = "MoziConfSession";
    /**
     * Set nowhere in the code shown here; the camera report has its own timestamp below.
     */
    public long mLastStatusReportTime;
    /**
     * Elapsed-realtime stamp of the newest camera-open report whose reply was accepted; replies to
     * older reports that arrive later are dropped against it in startSession.
     */
    public long mLastCameraReportTime;
    /**
     * Kept from the first prepareConf call only; makeCallInternal fails outright when it is still
     * null.
     */
    public CreateConfRequest mCreateConfRequest;
    /**
     * Holds either the create RPC result or, after a failed create, the error code and message;
     * makeCallInternal skips a second create when a result is already held.
     */
    public ConfResultHolder mCreateConfResult;
    /**
     * Set by joinConf; it drives the publish-video choice, the join attributes, nick, org name and
     * the caller-id fallback.
     */
    public JoinConfRequest mJoinRequest;
    /**
     * Null until setLargeConf first runs; after that it may not change value, and isLargeConf
     * reads null as false.
     */
    public volatile Boolean mIsLargeConf;
    /**
     * The code the conference ended or is leaving with; getSubStatus and closeConfWithReason
     * derive server sub-status values from it.
     */
    public int mEndCode;
    /**
     * Reason text from the last leave, exposed through getLeaveReason.
     */
    public String mLeaveReason;
    /**
     * Access info from the create result, a rejoin, or the join request's token; connectMcs reuses
     * it and skips the access-info RPC when it is present.
     */
    public AccessInfo mAccessInfo;
    /**
     * A pending media status stored by setMediaStatus and consumed once by resumeMedia.
     */
    public MediaStatus mCurrentMediaStatus;
    /**
     * True while a media connect is in flight; further joinMcsInternal calls only queue their
     * callbacks.
     */
    public boolean mConnectingMoZi;
    /**
     * True from sending the app join RPC until its reply, so checkJoinApp cannot send a second
     * join.
     */
    public boolean mJoinningConf;
    /**
     * Set once the app join succeeds; media-flag changes and participant refreshes are ignored
     * until then.
     */
    public boolean mJoinned;
    /**
     * Caller's join callback, resolved exactly once by joinAppInternal or destroyJoinCallback and
     * then cleared.
     */
    public ResultCallback6 mJoinCallback;
    /**
     * Created lazily by queryJoinPolicy and reused for all later status reports.
     */
    public SelfStatusReporter mSelfStatusReporter;
    public AcceptConfRequest mAcceptRequest;
    @NonNull
    public ConfPreset mPreset = new ConfPreset();
    /**
     * Callbacks waiting on the single in-flight media connect; all are answered and the list is
     * cleared when it finishes.
     */
    public List<ResultCallback6> mConnectCallbacks = new LinkedList<>();
    public NetworkType mNetworkType = NetworkType.Unknown;
    public NetworkQuality mNetworkQuality = NetworkQuality.Unknown;
    /**
     * Last network interface reported by the client; reportStatistics adds it to each stats
     * report.
     */
    public NetworkEnv mNetworkInterface = NetworkEnv.Unknown;
    // batches participant queries before they are sent to the mcs client
    public EventDelayController<String> mDelayConsumer = new EventDelayController<>("queryParticipant", 50, 1000,
            new EventDelayController.Listener<String>() {
                @Override
                public void onBatch(@NonNull List<String> sessionIds) {
                    // Queries batched before the conference ended are dropped rather than sent to
                    // a disconnected client.
                    if (getState() == IConfSession.ConfState.Ended) {
                        DDLog.info(TAG, "queryParticipant on Ended drop");
                        return;
                    }
                    // Drops empty ids and duplicates while keeping first-seen order, so the batch
                    // ["a", "", "a", "b"] becomes the query ["a", "b"].
                    LinkedList<String> uniqueIds = new LinkedList<>();
                    for (String sessionId : sessionIds) {
                        if (!TextUtils.isEmpty(sessionId) && !uniqueIds.contains(sessionId)) {
                            uniqueIds.add(sessionId);
                        }
                    }
                    // An all-empty batch sends nothing.
                    if (uniqueIds.size() > 0) {
                        mMoziClient2.queryParticipants(uniqueIds);
                    }
                }
            });
    /**
     * Checks that the public entry points run on the expected thread, named after each operation.
     */
    public ThreadChecker mObserver = new ThreadChecker(TAG, true);
    public Context mContext;
    @NonNull
    public ConfInfo mConfInfo;
    public AudioRoute mAudioRoute;
    public ConfCallStats mStatistics;
    public ConfSessionMembers mMembers;
    public ConfStreamManager mStreamManager;
    /**
     * Rebuilt from conf type and biz type when the biz type changes and again after the app join,
     * because the join can change both.
     */
    public EngineConfig2 mEngineConfig2;
    /**
     * The media client this session wraps; it is never replaced after construction.
     */
    public MoziClient2 mMoziClient2;
    public ConfRpcService mConfRpcService;
    public ConfCommandRouter mAgsRouter;
    public PlaybackListener2 mHeartBeat;
    public final List<IConfSession.MediaFlagListener> mediaFlagListeners = new CopyOnWriteArrayList<>();
    public ConferenceMemberSync mEngineUserSync;
    /**
     * Camera controller taken from the client; it holds the camera state that isCameraOpen and the
     * toggles read.
     */
    public CaptureControl mMoziRenderConfig;
    public MoziServiceManager mConfServiceManager;
    public MeetingGroupService mMeetingGroupService;
    /**
     * Owns the microphone state; join results and mic state changes are routed through it.
     */
    public ConfMicController mcsMicController;
    /**
     * Gray switch: when on, setLayoutRequest uses the published track id instead of the local
     * stream id.
     */
    public boolean mSelfStreamGet;
    /**
     * Gray switch that changes how publish success sets the self publish state and decides whether
     * audio is muted.
     */
    public final boolean fixCameraPublish;

    public MoziConfSession(@NonNull Context context, @NonNull Dependencies deps, @NonNull MoziClient2 moziClient2) {
        // The base class takes the session config before any field here is set.
        super(deps.sessionConfig);
        mContext = context;
        mConfInfo = deps.confInfo;
        ConfPreset preset = deps.preset;
        if (preset != null) {
            mPreset = preset;
        }
        // An incoming call gets no audio route here; notifyStateChanged creates one when the
        // conference first reaches Running.
        IConfSession.ConfCause cause = deps.confCause;
        if (cause != null) {
            setCause(cause);
            if (getConfCause() != IConfSession.ConfCause.Incoming) {
                mAudioRoute = createAudioDevice();
            }
        } else {
            mAudioRoute = createAudioDevice();
        }
        mStatistics = new ConfCallStats(this);
        mMembers = new ConfSessionMembers(this);
        mStreamManager = new ConfStreamManager(this);

        // Built from the conference's type and biz type; it answers when to publish, when to
        // subscribe and whether to wait for audio.
        mEngineConfig2 = ConfBizDelegateFactory.create(mConfInfo.getConfType(), mConfInfo.getBizType(), getEngineType(), getSessionConfig());

        DDLog.info(TAG, "use mcs sdk");
        mMoziClient2 = moziClient2;
        // The client is prepared before the RPC service and listeners are attached to it.
        moziClient2.prepare();
        mConfRpcService = MoziConfRpcServiceFactory.create(this);
        mMoziClient2.addMcsListener(this);
        OwtSessionConfig owtConfig = getOwtConfig();
        if (owtConfig != null) {
            // Copies the session's in-meeting gray flag into the client config so both layers
            // agree.
            boolean enableInmeetingSiConfig = getSessionConfig().getProperty(SessionConfig.GrayKey.ENABLE_INMEETING_SI_CONFIG_260819);
            owtConfig.setProperty(OwtSessionConfig.GrayKey.ENABLE_INMEETING_SI_CONFIG_260819, enableInmeetingSiConfig);
            DDLog.info(TAG, "[constructor] inject enable_inmeeting_si_config_260819 to owt : " + enableInmeetingSiConfig);
        }

        // Small-window stream events are only listened to when this client gray flag is on;
        // onStreamEvent handles them.
        if (getOwtConfig().getProperty(OwtSessionConfig.GrayKey.OPT_SCREEN_SMALL_WINDOW)) {
            mMoziClient2.addStreamListener(this);
        }

        // For A1 transcription with the gray flag on, the media controller takes audio focus
        // through the audio mode.
        if (getSessionConfig() != null
                && getSessionConfig().getProperty(SessionConfig.GrayKey.ENABLE_A1_AUDIO_MODE_SET_FOCUS)
                && mConfInfo.isA1Transcribe() && mediaController != null) {
            DDLog.info(TAG, "[constructor] use audio mode set focus.");
            mediaController.setAudioModeFocus(true);
        }

        // A1 transcription sessions with this flag start with remote audio playback off.
        if (getSessionConfig() != null
                && getSessionConfig().getProperty(SessionConfig.GrayKey.ENABLE_A1_AUDIO_PLAY_DEFAULT_CLOSE)
                && mConfInfo.isA1Transcribe()) {
            moziClient2.setAudioPlayByDefault(false);
        }

        mAgsRouter = new ConfCommandRouter(getSessionConfig());
        // The member list is bound to the session first, and the session then listens to its own
        // member state changes through onMemberUpdated.
        mMembers.initSession(this);
        mMembers.addMemberStateListener(this);
        // Default heartbeat; setLargeConf stops it and swaps in a large-conference heartbeat.
        mHeartBeat = new MoziHeartBeat(this);

        // The engine member sync is skipped in debug environments, so every use below checks it
        // for null.
        if (!MoziEnvironment.debug) {
            mEngineUserSync = new ConferenceMemberSync(this);
        }

        mMoziRenderConfig = mMoziClient2.getCameraController();
        mConfServiceManager = new MoziServiceManager(context, this, mStatistics);
        mConfServiceManager.onCreate(this);

        // For webinars, the process file-descriptor limit is raised, but only on OS versions
        // inside the engine config's min and max bounds, both inclusive.
        if (mConfInfo.isWebinar()) {
            int sdkInt = Build.VERSION.SDK_INT;
            ConfEngine engine = ConfEngine.getEngine();
            if (sdkInt >= engine.getEngineConfig().minOsVersionModifyFDSize
                    && sdkInt <= engine.getEngineConfig().maxOsVersionModifyFDSize) {
                McsHook.increaseFdLimit();
            }
        }

        if (getValueExtension() != null) {
            // Values from the conference's extension JSON are loaded into the value extension;
            // updateConfInfo refreshes them later.
            getValueExtension().setValues(JsonUtil.parseStringMap(mConfInfo.getExtInfo()));
        }
        ConfEngine engine = ConfEngine.getEngine();
        // Registers this as the engine's current session; onSignalDisconnected reports statistics
        // against that current session.
        engine.setCurrentSession(this);
        enableStatusLog(engine.isLogEnabled());

        // The developer stream-info plugin attaches to the client only when it is enabled for that
        // client.
        if (getMoziSession() != null && DevMcsStreamInfoPlugin.isPluginEnabled(getMoziSession())) {
            DevMcsStreamInfoPlugin.configureSession(getMoziSession(), true);
        }

        mcsMicController = new MicControlServiceImpl(this);
        mMeetingGroupService = getComponent(MeetingGroupService.class);
        // Both gray flags are read once here and stay fixed for the session's lifetime.
        mSelfStreamGet = getSessionConfig().getProperty(SessionConfig.GrayKey.OPT_SELF_STREAM_GET);
        fixCameraPublish = getSessionConfig().getProperty(SessionConfig.GrayKey.FIX_CAMERA_PUBLISH_250220);

        mConfInfo.addListener(new IConfSession.ConfInfoListener() {
            @Override
            public void onControlChanged(ControlType type, ControlSetting old, ControlSetting now) {
                // Only the conference lock control matters here; every other control change is
                // ignored.
                if (type != ControlType.LockConf) {
                    return;
                }
                // Any enabled setting counts as locked. For example, old settings with nothing
                // enabled and new ones with one part enabled report UNLOCK to LOCK; two differing
                // settings that both have something enabled report nothing.
                ConfInfo.LockStatus oldStatus = old.isAnyEnabled() ? ConfInfo.LockStatus.LOCK : ConfInfo.LockStatus.UNLOCK;
                ConfInfo.LockStatus newStatus = now.isAnyEnabled() ? ConfInfo.LockStatus.LOCK : ConfInfo.LockStatus.UNLOCK;
                if (oldStatus != newStatus) {
                    for (IConfSession.ConfInfoObserver observer : getInfoObservers()) {
                        observer.onLockStatusChanged(oldStatus, newStatus);
                    }
                }
            }
        });
    }

    /**
     * Marks the member sync started on the shared executor. It pairs with finishMembersSyncAsync, which
     * marks the sync finished, so the two bracket a full member refresh.
     */
    private void refreshMembersAsync() {
        ThreadExecutor.post(new Runnable() {
            @Override
            public void run() {
                ConfSessionMembers members = mMembers;
                if (members != null) {
                    members.onSyncConferenceInfoStart();
                }
            }
        });
    }

    /**
     * Counterpart of refreshMembersAsync: it marks the member sync finished on the shared
     * executor, and does nothing if there are no members.
     */
    private void finishMembersSyncAsync() {
        ThreadExecutor.post(new Runnable() {
            @Override
            public void run() {
                ConfSessionMembers members = mMembers;
                if (members != null) {
                    members.onSyncConferenceInfoFinish();
                    DDLog.info(TAG, "onSyncConferenceInfoFinish");
                }
            }
        });
    }

    private static void logDebugMessage(String message) {
        DDLog.info(TAG, message);
    }

    /**
     * Lets async callbacks stop once the conference has ended; it runs the teardown again, then
     * returns true so the caller bails out.
     */
    private boolean checkEnded() {
        if (getState() == IConfSession.ConfState.Ended) {
            DDLog.debug(TAG, "conf has been destroyed");
            destroyInternal();
            return true;
        }
        return false;
    }

    /**
     * The client is created first and the session only in its success callback, so a failed client
     * creation yields no session. The engine config is built here with EngineType.Mcs because the
     * session that would answer getEngineType does not exist yet.
     */
    public static void createAsync(@NonNull Context context, @NonNull Dependencies deps,
            ResultCallback6<MoziConfSession> callback) {
        new McsRtcSDK();
        McsRtcSDK.createClient(context,
                ConfBizDelegateFactory.create(deps.confInfo.getConfType(), deps.confInfo.getBizType(), EngineType.Mcs,
                        deps.sessionConfig),
                deps.sessionConfig, deps.confInfo, deps.confCause, new ResultCallback6<MoziClient2>() {
                    @Override
                    public void onSuccess(MoziClient2 client) {
                        CallbackUtil.dispatchSuccess(callback, new MoziConfSession(context, deps, client));
                    }

                    @Override
                    public void onFail(ApiError error) {
                        CallbackUtil.dispatchFailure(callback, error);
                    }
                });
    }

    /**
     * Teardown order: services get a pre-destroy notice, then audio, queued queries, the client
     * connection, members, services, mic controller, heartbeat and RPC service are released. The
     * state switches to Ended only at the end.
     */
    private void destroyInternal() {
        DDLog.info(TAG, StringUtil.concat("conf destroy ", getConfId(), " end code: ", String.valueOf(mEndCode)));
        mConfServiceManager.onPreDestroy();
        AudioRoute audioRoute = mAudioRoute;
        if (audioRoute != null) {
            audioRoute.release();
        }
        // Pending participant queries are dropped so none fire against the disconnected client.
        mDelayConsumer.clearEvents();
        mMoziClient2.disconnect();
        mMembers.destroy();
        mConfServiceManager.onDestroy();
        mcsMicController.release();
        mHeartBeat.onPlayingChanged(false);
        ConfRpcService rpcService = mConfRpcService;
        if (rpcService != null) {
            rpcService.destroy();
        }
        if (getState() == IConfSession.ConfState.Joining) {
            ConfTracker.getInstance();
        }
        // Listeners observe Ended only after every resource above has been released.
        switchState(IConfSession.ConfState.Ended);
        DDLog.sessionInfo = null;
    }

    @Override
    public ClientConfig getClientConfig() {
        // Delegates to the client's config holder.
        return mMoziClient2.getClientConfig().clientConfig;
    }

    @Override
    public void setVolumeLevel(int confMediaFlag) {
        // A zero timestamp takes the untimed path in setConfMediaFlagInner, where only a change of
        // bit 0 re-evaluates mute-all.
        setConfMediaFlagInner(confMediaFlag, 0L);
    }

    @Override
    public void applyMemberState(ItemFilter<ConfMember> filter, boolean open, String reason, ConfMember.StateCause cause) {
        List<ConfMember> members = filterMembers(new ItemFilter<ConfMember>() {
            @Override
            public boolean filter(ConfMember member) {
                if (member != null && !member.isSelf()) {
                    if (filter == null || filter.filter(member)) {
                        return true;
                    }
                }
                return false;
            }
        });
        if (!CollectionUtils.isEmpty(members)) {
            for (ConfMember member : members) {
                if (member != null) {
                    // Logs the target uid together with the open flag and the cause name, or null
                    // when there is no cause.
                    DDLog.info(TAG, StringUtil.concat("toggleMemberVideo, member: " + member.getUid() + ", isOpen: ",
                            String.valueOf(open), "cause: ", cause == null ? null : cause.name()));
                    member.setVideoOpen(open, reason, cause);
                }
            }
        }
    }

    @Override
    public void onCreateResult(CreateConfResultObject result) {
        // A null result is ignored, so the holder and conf info keep what they had.
        if (result == null) {
            return;
        }
        ConfResultHolder holder = new ConfResultHolder();
        holder.result = result;
        mCreateConfResult = holder;
        // The conference id and access info are stored before the business service is told, so its
        // handler can already read them.
        mConfInfo.setConferenceId(result.conferenceId);
        mConfInfo.setCreateResult(result);
        setAccessInfoInternal(result.accessInfo);
        getBusinessService().onCreateConfResult(result);
        mConfInfo.setLiveUuid(result.liveUuid);
        mConfInfo.setConfCode(result.confCode);
    }

    @Override
    public void onStreamEvent(owt.conference.OwtRemoteStream stream) {
        logDebugMessage("onPipVideoStreamSubscribeEvent");
        SubscribeOption option = new SubscribeOption();
        option.subscribeAudio = false;
        VideoQuality quality = option.videoQuality;
        quality.layoutMode = "fluid";
        quality.setResolution(ResolutionLevel.High);
        option.smallWindow = true;
        getMoziSession().getSubscriptionController().subscribe(new MoziStream(stream), option, new ResultCallback6() {
            @Override
            public void onFail(ApiError error) {
            }

            @Override
            public void onSuccess(Object data) {
            }
        });
    }

    @Override
    public void setConfRender(IConfRender render, ResultCallback6 callback) {
    }

    @Override
    public void acceptConf(AcceptConfRequest acceptRequest, ResultCallback6 callback) {
        mObserver.checkThreadNamed("accept");
        DDLog.info(TAG, "accept:" + getConfId());
        ConfTracker.getInstance();
        if (!isInState(IConfSession.ConfState.Incoming)) {
            DDLog.warning(TAG, "accept conf in illegal conf state:" + getState());
            String msg = "illegal conf state " + getState();
            CallbackUtil.dispatchFailure(callback, ApiError.Companion.failure(msg));
            return;
        }
        // An accept request's preset replaces the current one only when it has one.
        if (acceptRequest != null) {
            ConfPreset preset = acceptRequest.getPreset();
            if (preset != null) {
                mPreset = preset;
            }
        }
        mAcceptRequest = acceptRequest;
        // The accept request is kept for joinAppConf, which adds its extras, nick and org name to
        // the join model.
        joinInternal(callback);
    }

    /**
     * Called once the media connect succeeds. It covers the engine configs that defer media until
     * after that point: publish starts muted if the preset mic is open, the audio subscribe
     * starts, and the speaker turns on if the config wants it for this cause. The configs that act
     * on the media join itself are handled in joinMcsWithToken.
     */
    public final void checkJoinCompletion() {
        if (getState() == IConfSession.ConfState.Joining && mEngineConfig2.isActive()) {
            if (!mEngineConfig2.publishOnMcsJoin() && mPreset.isMicOpen()) {
                requestPublish(true);
            }
            if (!mEngineConfig2.subscribeOnMcsJoin()) {
                requestAudioSubscribe();
                if (mEngineConfig2.speakerOnByDefault(getConfCause() == IConfSession.ConfCause.Call)) {
                    setSpeakerEnabled(true);
                }
            }
        }
    }

    /**
     * Empty ids are dropped here; non-empty ones are batched and deduplicated by the delay
     * consumer.
     */
    public void queryParticipant(String sessionId) {
        if (TextUtils.isEmpty(sessionId)) {
            return;
        }
        mDelayConsumer.onEvent(sessionId);
    }

    /**
     * Describes the push of the local stream to the conference's RTMP URL; the stream id stays
     * unset when there is no local stream.
     */
    public final void pushLiveStreamRequest() {
        PushLiveStreamModel pushLiveStreamModel = new PushLiveStreamModel();
        pushLiveStreamModel.conferenceId = getConfId();
        pushLiveStreamModel.rtmpUrl = mConfInfo.getRtmpUrl();
        MediaStream2 localStream = mMoziClient2.getLocalStream();
        if (localStream != null) {
            pushLiveStreamModel.streamId = localStream.getStreamId();
        }
        // the callback is built, but no request is issued from here
        new RequestCallback<CommonResultModel>() {
            @Override
            public void onException(String code, String message, Throwable e) {
                DDLog.error(TAG, "pushLiveStream failed: " + ApiError.Companion.fromParts(code, message));
            }

            @Override
            public void onLoadSuccess(CommonResultModel result) {
                DDLog.info(TAG, "pushLiveStream success");
                setLayoutRequest();
            }
        };
    }

    @Override
    public AccessInfo getAccessInfo() {
        return mAccessInfo;
    }

    @Override
    public MoziConfInfoConfigModel getConfInfoConfig() {
        ConfInfo confInfo = mConfInfo;
        if (confInfo == null) {
            return null;
        }
        return confInfo.getConfigModel();
    }

    /**
     * The session's own member, as P2pSession answers it: its callers (the phone state and meeting
     * group services, screen casting) read it as self, from the session's creation on.
     */
    @Override
    public ConfMember getHostMember() {
        return mMembers.getSelfMember();
    }

    /**
     * Publishes the camera with audio not muted.
     */
    public final void publishCamera() {
        requestPublish(false);
    }

    @Override
    public boolean isLargeConf() {
        // Passes true so that, in debug environments, a call made before setLargeConf has run is
        // flagged.
        return isLargeConf(true);
    }

    /**
     * Publishes the camera stream with audio muted or not as asked, and is enabled only if the
     * preset allows publishing.
     */
    public final void requestPublish(boolean muted) {
        PublishService.PublishOptions options = new PublishService.PublishOptions("camera");
        options.enabled = mPreset.isPublishEnabled();
        options.muted = muted;
        JoinConfRequest request = mJoinRequest;
        // Video is published unless this is a multi-client join whose preset has the camera
        // closed. For example, a multi-client join with preset camera off publishes audio only,
        // while a plain join always publishes video.
        options.publishVideo = request == null || !request.isMultiClientJoin() || mJoinRequest.getPreset() == null
                || mJoinRequest.getPreset().isCameraOpen();
        logDebugMessage("requestPublish pubVideo=" + options.publishVideo);
        getPublishService().publish(options, new ResultCallback6() {
            @Override
            public void onFail(ApiError error) {
                DDLog.warning(TAG, "publish failed ".concat(ApiError.Companion.describe(error)));
                recordError(error);
                ConfTracker.getInstance();
                // Error code 50413 is kept as the leave code and any other becomes 10008; the
                // session then leaves and fails the pending join callback.
                int code = !String.valueOf(50413).equals(String.valueOf(error.errorCode)) ? 10008 : 50413;
                leave(code);
                destroyJoinCallback(error);
            }

            @Override
            public void onSuccess(Object data) {
                DDLog.info(TAG, "publish success");
                // A publish that completes after the conference has ended changes nothing.
                if (getState() == IConfSession.ConfState.Ended) {
                    return;
                }
                // With the fix flag on, an already published screen cast keeps the self publish
                // state and camera does not overwrite it. The track id asks for the video track
                // only when audio and video tracks are separate.
                if (!fixCameraPublish || !mMoziClient2.getPublishController().isPublished("screen-cast")) {
                    getSelfMember().setPublishState(ConfMember.PublishState.CameraPublish,
                            mMoziClient2.getPublishController().getTrackId("camera",
                                    mMoziClient2.isTrackSeparated() ? TrackType.Video : null));
                }
                // The camera may have been turned off while publishing was in flight, so the
                // published video track is muted to match.
                if (!isCameraOpen() && getPublishService().hasTrack("camera", TrackType.Video)) {
                    getPublishService().muteTrack("camera", MediaConstraints.TrackKind.VIDEO, true, null);
                }
                // With the fix flag, audio follows the camera controller's mute state; without it,
                // audio is muted whenever the mic controller is not connected.
                boolean muteAudio = fixCameraPublish ? mMoziClient2.getCameraController().isAudioMuted() : !isStarted();
                if (muteAudio && getPublishService().hasTrack("camera", TrackType.Audio)) {
                    DDLog.info(TAG, "Do not signal mute after publish, LargeConf");
                    // In a large conference the audio stays unmuted on the track, as the log
                    // states.
                    if (!mMoziClient2.getSessionConfig().getProperty(OwtSessionConfig.GrayKey.IS_LARGE_CONF)) {
                        getPublishService().muteTrack("camera", MediaConstraints.TrackKind.AUDIO, true, null);
                    }
                }
                ConfTracker.getInstance();
                // Only the host attempts the live-stream push after publishing.
                if (getSelfMember().isHost()) {
                    pushLiveStreamRequest();
                }
                // An active engine config moves on to the app join; otherwise the session tries to
                // switch to Running.
                if (mEngineConfig2.isActive()) {
                    checkJoinApp();
                    return;
                }
                checkSwitchRunning();
            }
        });
    }

    /**
     * Passed straight to the client.
     */
    public void setScreenSharing(boolean sharing) {
        mMoziClient2.setScreenSharing(sharing);
    }

    @Override
    public MoziClient2 getMoziSession() {
        return mMoziClient2;
    }

    /**
     * Subscribes to remote audio and records start, success and failure in the call statistics.
     */
    public final void requestAudioSubscribe() {
        mStatistics.onSubscribeStart();
        mMoziClient2.getSubscriptionController().subscribeAudio(new ResultCallback6() {
            @Override
            public void onFail(ApiError error) {
                mStatistics.onSubscribeFailed(error);
                recordError(error);
                // A failed subscribe makes the session leave with code 10009 and fails the pending
                // join callback with the same error.
                leave(10009);
                destroyJoinCallback(error);
            }

            @Override
            public void onSuccess(Object data) {
                mStatistics.onSubscribeSuccess();
                // Like publish success: an active engine config tries the app join, any other
                // tries to switch to Running.
                if (mEngineConfig2.isActive()) {
                    checkJoinApp();
                    return;
                }
                checkSwitchRunning();
            }
        });
    }

    @Override
    public void setSessionCallback(MeetingType subcode) {
        mObserver.checkThreadNamed("reject");
        DDLog.info(TAG, "reject " + getConfId() + MeetingType.describe(subcode));
        ConfTracker.getInstance();
        if (getSelfMember().getAttendState() == ConfMember.AttendState.Active) {
            disconnect();
            return;
        }
        MoziJoinConfFailModel model = new MoziJoinConfFailModel();
        model.conferenceId = getConfId();
        model.participantId = getSessionId();
        if (subcode != null) {
            model.subStatus = subcode.getSubStatus();
        }
        // The RPC reply is only logged; the session is destroyed right after sending it.
        mConfRpcService.joinConfFail(model, new RequestCallback<MoziJoinConfFailResultModel>() {
            @Override
            public void onException(String code, String message, Throwable e) {
                DDLog.warning(TAG, "reject failed " + ApiError.Companion.fromParts(code, message));
            }

            @Override
            public void onLoadSuccess(MoziJoinConfFailResultModel result) {
                DDLog.info(TAG, "reject success");
            }
        });
        // The end code is derived from the rejection subcode before destroy, so listeners that see
        // Ended can read it.
        mEndCode = ConfHelper.getJoinErrorCode(subcode);
        destroy();
    }

    @Override
    public ConfMember getSelfMember() {
        return mMembers.getSelfMember();
    }

    public final AudioRoute createAudioDevice() {
        // A1 transcription uses the default route; otherwise receiver mode picks the receiver and
        // any other mode picks the speaker.
        if (mConfInfo.isA1Transcribe()) {
            return AudioDeviceManager.getInstance().getDefaultRoute();
        }
        AudioType type = mConfInfo.isReceiverMode() ? AudioType.Receiver : AudioType.Speaker;
        return AudioDeviceManager.getInstance().getRoute(type);
    }

    @Override
    public void setConfInfoConfig(MoziConfInfoConfigModel model) {
        ConfInfo confInfo = mConfInfo;
        // A null model, or no conference info, leaves the stored config unchanged.
        if (confInfo != null && model != null) {
            confInfo.setConfigModel(model);
        }
    }

    public final void runAsync(Runnable runnable) {
        // Posts to the same shared executor that the member sync and leave steps use.
        ThreadExecutor.post(runnable);
    }

    @Override
    public PublishService getPublishService() {
        // Resolved from the service manager each call; it may return null if no publish service is
        // registered.
        return getComponent(PublishService.class);
    }

    /**
     * Applies the conference media flag, but only after the app join. With a server timestamp, the
     * flag is stored either way and mute-all is re-evaluated only when the timestamp is newer than
     * the stored one. With no timestamp, mute-all is re-evaluated only when bit 0 changes.
     * Listeners hear only real value changes.
     */
    public final void setConfMediaFlagInner(int confMediaFlag, long lastModifyTime) {
        if (!mJoinned) {
            DDLog.debug(TAG, "setConfMediaFlagInner before app Join, return");
            return;
        }
        int oldFlag = mConfInfo.getMediaFlag();
        if (lastModifyTime > 0L) {
            DDLog.info(TAG, StringConcat2.concat("setConfMediaFlagInner:", lastModifyTime, " lastTime:")
                    .append(mConfInfo.getMediaFlagModifyTime()).toString());
            mConfInfo.setMediaFlag(confMediaFlag);
            DDLog.debug(TAG, "setConfMediaFlag:" + confMediaFlag + " oldFrag:" + oldFlag);
            // For example, a stored time of 100 and an incoming 150 stores 150 and re-evaluates
            // mute-all; an incoming 90 stores the flag but skips mute-all.
            if (lastModifyTime > mConfInfo.getMediaFlagModifyTime()) {
                mConfInfo.setMediaFlagModifyTime(lastModifyTime);
                muteAllIfNeeded(confMediaFlag);
            }
            if (oldFlag != confMediaFlag) {
                for (IConfSession.MediaFlagListener listener : mediaFlagListeners) {
                    if (listener != null) {
                        listener.onMediaFlagChanged(oldFlag, confMediaFlag);
                    }
                }
            }
        } else {
            mConfInfo.setMediaFlag(confMediaFlag);
            DDLog.debug(TAG, "setConfMediaFlag:" + confMediaFlag + " oldFrag:" + oldFlag);
            // only the mic bit decides whether mute-all has to be re-evaluated
            if ((oldFlag & 1) != (confMediaFlag & 1)) {
                muteAllIfNeeded(confMediaFlag);
            }
            // For example, an old flag of 3 and a new flag of 1 keep bit 0, so mute-all is
            // skipped, but listeners still get (3, 1).
            if (oldFlag != confMediaFlag) {
                for (IConfSession.MediaFlagListener listener : mediaFlagListeners) {
                    if (listener != null) {
                        listener.onMediaFlagChanged(oldFlag, confMediaFlag);
                    }
                }
            }
        }
    }

    @Override
    @NonNull
    public ConfSessionMembers getMembers() {
        return mMembers;
    }

    @Override
    public ConfInfo getConfInfo() {
        return mConfInfo;
    }

    /**
     * Asks for a full-screen layout of the self stream: one rectangular region with id "1" and no
     * box, keyed by the publish track id when mSelfStreamGet is on, or by the local stream id
     * otherwise.
     */
    public final void setLayoutRequest() {
        SetLayoutModel setLayoutModel = new SetLayoutModel();
        setLayoutModel.conferenceId = getConfId();
        MediaStream2 localStream = mMoziClient2.getLocalStream();
        // The model's stream id always comes from the local stream, so with no local stream the
        // check below rejects the request.
        if (localStream != null) {
            setLayoutModel.streamId = localStream.getStreamId();
        }
        boolean selfStreamGet = mSelfStreamGet;
        MoziClient2 moziClient2 = mMoziClient2;
        if (selfStreamGet) {
            if (!TextUtils.isEmpty(moziClient2.getPublishTrackId())) {
                LayoutConfigSetter.Stream.Region.Bounds bounds = LayoutConfigSetter.Stream.Region.Bounds.fullScreen();
                LayoutConfigSetter.Stream.Region region = new LayoutConfigSetter.Stream.Region.Builder().region;
                region.id = "1";
                region.hasBox = false;
                region.shape = LayoutConfigSetter.Stream.Region.Shape.RECT;
                region.area = bounds;
                setLayoutModel.layoutConfig = LayoutConfigSetter.of(
                        new LayoutConfigSetter.Stream(mMoziClient2.getPublishTrackId(), region)).toJsonString();
            }
        } else if (moziClient2.getLocalStream() != null) {
            LayoutConfigSetter.Stream.Region.Bounds bounds = LayoutConfigSetter.Stream.Region.Bounds.fullScreen();
            LayoutConfigSetter.Stream.Region region = new LayoutConfigSetter.Stream.Region.Builder().region;
            region.id = "1";
            region.hasBox = false;
            region.shape = LayoutConfigSetter.Stream.Region.Shape.RECT;
            region.area = bounds;
            setLayoutModel.layoutConfig = LayoutConfigSetter.of(
                    new LayoutConfigSetter.Stream(mMoziClient2.getLocalStream().getStreamId(), region)).toJsonString();
        }

        // All three fields must be non-empty; otherwise only "illegal args" is logged.
        if (!TextUtils.isEmpty(setLayoutModel.conferenceId) && !TextUtils.isEmpty(setLayoutModel.streamId)
                && !TextUtils.isEmpty(setLayoutModel.layoutConfig)) {
            // the callback is built, but no request is issued from here
            new RequestCallback<CommonResultModel>() {
                @Override
                public void onException(String code, String message, Throwable e) {
                    DDLog.info(TAG, "setLayout failed: " + ApiError.Companion.fromParts(code, message));
                }

                @Override
                public void onLoadSuccess(CommonResultModel result) {
                    DDLog.info(TAG, "setLayout success");
                }
            };
            return;
        }
        DDLog.info(TAG, "setLayout failed: illegal args");
    }

    @Override
    public ConfStream getStreamById(String streamId) {
        // Looks up the stream in the stream manager, which onStreamAdded and onStreamRemoved keep
        // current.
        return mStreamManager.getStream(streamId);
    }

    @Override
    public NetworkQuality getNetworkQuality() {
        // Updated from client good and poor network events; Unknown until the first one arrives.
        return mNetworkQuality;
    }

    public final void setPreset(ConfPreset preset) {
        // A null preset is ignored so the field is never null.
        if (preset != null) {
            mPreset = preset;
        }
    }

    @Override
    public void setMicMuted(boolean muted) {
        mMoziClient2.setMicMuted(muted);
    }

    @Override
    public boolean isMicMuted() {
        // Read from the self member's mic state, not from the client.
        return !getSelfMember().isMicOpen();
    }

    @Override
    public boolean isConnected() {
        // False when there is no client as well as when the client is not connected.
        return mMoziClient2 != null && mMoziClient2.isConnected();
    }

    @Override
    public void reconnect() {
        mMoziClient2.reconnect();
    }

    /**
     * Leaves the conference (code 0) and tells the callback once the leave is under way.
     */
    @Override
    public void leaveConf(ResultCallback6 callback) {
        disconnect();
        CallbackUtil.dispatchSuccess(callback, null);
    }

    /**
     * Settings the server sends for the room end the conference with their code, as P2pSession does.
     */
    @Override
    public void setRoomSettings(@NonNull RoomSettings roomSettings) {
        setMemberLimit(roomSettings.code);
    }

    @Override
    public String getHostId() {
        // Read from the conference info, which updateConfInfo refreshes.
        return mConfInfo.getHostId();
    }

    /**
     * The token the conference was entered with (the access info's endpoint); null before access info is held.
     */
    @Override
    public String getRoomToken() {
        return mAccessInfo == null ? null : mAccessInfo.endpoint;
    }

    @Override
    public String getConfName() {
        return mConfInfo.getConfName();
    }

    @Override
    public void setConfName(String confName) {
        mConfInfo.setConfName(confName);
    }

    /**
     * The host's name, as P2pSession answers it.
     */
    @Override
    public String getDisplayName() {
        return mConfInfo.getHostName();
    }

    @Override
    public void setDisplayName(String displayName) {
        mConfInfo.setHostName(displayName);
    }

    @Override
    public int getRole() {
        // The role comes from the self member; prepareConf sets it to 3 for the creator.
        return getSelfMember().getRole();
    }

    @Override
    public ConfMember getMemberById(final String uid) {
        // Returns the first member whose uid equals the argument; TextUtils.equals also matches
        // null to null.
        return findMemberBy(new ItemFilter<ConfMember>() {
            @Override
            public boolean filter(ConfMember member) {
                return TextUtils.equals(uid, member.getUid());
            }
        });
    }

    @Override
    public int getConfSize() {
        // Counts all members the member list holds.
        return mMembers.getMemberCount();
    }

    @Override
    public ConfMember getActiveSpeaker() {
        return mMembers.getSpeaker();
    }

    /**
     * The local microphone of this conference: the self member's mic state, switched through setMicMuted.
     */
    @Override
    public ConfAudio getConfAudio() {
        return new ConfAudio() {
            @Override
            public boolean isMicEnabled() {
                return !isMicMuted();
            }

            @Override
            public void setMicEnabled(boolean enabled) {
                setMicMuted(!enabled);
            }
        };
    }

    /**
     * Audio only: the camera stays closed.
     */
    @Override
    public boolean isLocalAudioOnly() {
        return !isCameraOpen();
    }

    @Override
    public void setLocalAudioOnly(boolean localAudioOnly) {
        // Audio-only mode is simply the camera toggled off, through setCameraEnabled.
        setCameraEnabled(!localAudioOnly);
    }

    /**
     * Whether remote audio plays once the client is ready.
     */
    @Override
    public void setAutoPlay(boolean autoPlay) {
        mMoziClient2.setAudioPlayByDefault(autoPlay);
    }

    /**
     * Plays the tone of the given id on the audio device, as P2pSession does.
     */
    @Override
    public void setStreamMuted(int publicationId, boolean muted) {
        IAudioDeviceCtl audioDeviceCtl = mMoziClient2.getAudioDeviceControl();
        if (audioDeviceCtl != null) {
            audioDeviceCtl.playTone(publicationId);
        }
    }

    /**
     * Neither action callbacks nor the background mode change anything here, as in P2pSession.
     */
    @Override
    public void addActionCallback(IConfSession.ActionCallback2 callback) {
    }

    @Override
    public void removeActionCallback(IConfSession.ActionCallback2 callback) {
    }

    @Override
    public void setBackgroundMode(boolean background) {
    }

    /**
     * Like the other component getters, this returns whatever the service manager holds for the
     * class, or null if nothing is registered.
     */
    @Override
    public LifecycleComponent getStatsCollector() {
        return getComponent(LifecycleComponent.class);
    }

    @Override
    public CaptureController getCaptureController() {
        return getComponent(CaptureController.class);
    }

    @Override
    public ConfLockController getLockController() {
        return getComponent(ConfLockController.class);
    }

    public String getLeaveReason() {
        // Null until a leave supplies a reason.
        return mLeaveReason;
    }

    @Override
    public void updateConfInfo(MoziConfInfoModel model, boolean updateUserList) {
        if (model != null && getState() != IConfSession.ConfState.Ended) {
            // Large-conference snapshots older than the local one are dropped; a missing timestamp
            // passes this check.
            if (mConfInfo != null && MoziConfUtils.isLargeConf(model)) {
                Long lastModifyTime = model.lastModifyTime;
                if (lastModifyTime != null && lastModifyTime < mConfInfo.getLastModifyTime()) {
                    DDLog.warning(TAG, "syncConfInfo newLastModifyTime:" + model.lastModifyTime
                            + " getLastModifyTime:" + mConfInfo.getLastModifyTime());
                    return;
                }
            }
            // A missing or zero timestamp converts to 0 and always passes. For example, a local
            // time of 200 and a model time of 150 skip the update, while 0 applies it.
            long lastModifyTime = ConvertUtil.toLong(model.lastModifyTime);
            if (lastModifyTime > 0L && lastModifyTime < mConfInfo.getLastModifyTime()) {
                DDLog.warning(TAG, StringConcat2.concat("skip syncConfInfo, new LastModifyTime:", lastModifyTime,
                        " local LastModifyTime:").append(mConfInfo.getLastModifyTime()).toString());
                return;
            }

            // setLargeConf only accepts the first value, so a later snapshot with a different size
            // class trips its runtime check instead of switching modes.
            setLargeConf(MoziConfUtils.isLargeConf(model));
            ModelConvertor.fillConfInfo(model, mConfInfo, this);
            MeetingGroupService groupService = mMeetingGroupService;
            if (groupService != null) {
                groupService.setGroupConfig(model.meetingGroupConfigModel);
            }

            if (getValueExtension() != null) {
                getValueExtension().setValues(JsonUtil.parseStringMap(model.extInfo));
            }

            // The media flag is synced only when there is no meeting group service, or that
            // service allows media status sync; a missing modify time takes the untimed path.
            if (model.mediaStatus != null) {
                MeetingGroupService service = mMeetingGroupService;
                if (service == null || service.isMediaStatusSyncEnabled()) {
                    int mediaStatus = model.mediaStatus;
                    Long mediaStatusLastModifyTime = model.mediaStatusLastModifyTime;
                    setConfMediaFlagInner(mediaStatus,
                            mediaStatusLastModifyTime != null ? mediaStatusLastModifyTime.longValue() : 0L);
                }
            }
            ConfHelper.setLicenseMap(this, model.licenseMap);
            // Members are synced last, after flags and licenses, and services are told about the
            // update after that.
            syncUserList(model.userList, updateUserList);
            mConfServiceManager.onConfInfoUpdated();
        }
    }

    /**
     * The server's member media status is skipped while a meeting group's own status rules, as the
     * conference media flag is in updateConfInfo.
     */
    @Override
    public boolean isSkipServerMediaStatus() {
        // True only when a meeting group service exists and has media status sync off.
        MeetingGroupService service = mMeetingGroupService;
        return service != null && !service.isMediaStatusSyncEnabled();
    }

    public final void showJoinAlertMessage(Integer alertType, String alertTitle, String message) {
        // Only alert type 1 with a non-empty message is stored; every other type, or an empty
        // message, is ignored.
        if (alertType != null && !TextUtils.isEmpty(message)) {
            DDLog.info(TAG, "showJoinAlertMessage: type = " + alertType + "; title=" + alertTitle + " message=" + message);
            if (alertType.intValue() == 1) {
                // Without the v2 gray flag the plain message is stored; with it, a JSON object
                // holds the message and the title when present.
                if (!getSessionConfig().getProperty(SessionConfig.GrayKey.IS_JOIN_ALERT_DIALOG_V2)) {
                    getLocalExtension().setValue("k_local_ext_join_alert_message", message);
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject();
                    if (!TextUtils.isEmpty(alertTitle)) {
                        // For example, title "T" and message "M" store
                        // {"alert_title":"T","alert_message":"M"}, while an empty title leaves out
                        // the alert_title key.
                        jsonObject.put("alert_title", alertTitle);
                    }
                    jsonObject.put("alert_message", message);
                    getLocalExtension().setValue("k_local_ext_join_alert_message", jsonObject.toString());
                } catch (JSONException e) {
                    DDLog.errorWithStack(TAG, "showJoinAlertMessage", e);
                }
            }
        }
    }

    @Override
    public void startConfLegacy(StringListHolder stringListHolder, ResultCallback6 callback) {
        ConferenceController conferenceController = getComponent(ConferenceController.class);
        if (conferenceController == null) {
            CallbackUtil.dispatchFailure(callback, ApiError.Companion.fromUnknown("no control service"));
            return;
        }
        conferenceController.applyRequest(stringListHolder, callback);
    }

    public final void syncUserList(List<MoziConfUserModel> userModels, boolean updateUserList) {
        // An empty or null list leaves members untouched and does not mark a sync.
        if (CollectionUtils.isEmpty(userModels)) {
            return;
        }
        MoziClient2 moziClient2 = getMoziSession();
        // The member model update is bracketed by sync start and finish notices posted to the
        // executor, and the client then walks its participants to refresh each member's publish
        // state.
        refreshMembersAsync();
        mMembers.handleUserModelList(userModels, null, updateUserList, null);
        moziClient2.setParticipantCallback(new Visitor2<ItemRegistry>() {
            @Override
            public boolean visit(ItemRegistry participant) {
                refreshParticipant(participant);
                return false;
            }
        });
        finishMembersSyncAsync();
    }

    @NonNull
    public CaptureControl getCameraController() {
        return mMoziRenderConfig;
    }

    /**
     * Ignored before the app join or for a null session. Otherwise it posts a refresh of the
     * member found by the session's id to the executor.
     */
    public final void refreshParticipant(StreamSession session) {
        if (session == null || !mJoinned) {
            return;
        }
        ThreadExecutor.post(new Runnable() {
            @Override
            public void run() {
                refreshPublishInfo(getMemberByName(session.getSessionId()));
            }
        });
    }

    @Override
    public void setSpeakerEnabled(boolean enabled) {
        mMoziClient2.setSpeakerOn(enabled);
    }

    @Override
    public void createConfAsync(CreateConfRequest request, ResultCallback6 callback) {
        // Stores the create request first, then runs makeCallInternal through fetchConfInfo.
        prepareConf(request);
        fetchConfInfo(callback);
    }

    @Override
    public EngineConfig2 getMediaEngine() {
        return mEngineConfig2;
    }

    /**
     * Recomputes a remote member's publish state from the client's streams; the self member and
     * null are skipped.
     */
    public final void refreshPublishInfo(ConfMember member) {
        if (member != null && !member.isSelf()) {
            // A member who is not active is marked NotPublish without looking at its streams.
            if (member.getAttendState() != ConfMember.AttendState.Active) {
                member.setPublishInfo(new ConfMember.PublishInfo(ConfMember.PublishState.NotPublish, null));
                return;
            }
            List<RemoteStream2> streams = StreamUtils.getMemberStreamsForRpc(getMoziSession(), member);
            if (CollectionUtils.isEmpty(streams)) {
                member.setPublishInfo(new ConfMember.PublishInfo(ConfMember.PublishState.NotPublish, null));
                return;
            }
            HashSet<String> streamIds = new HashSet<>();
            boolean hasScreen = false;
            boolean hasVideo = false;
            // Only screen-cast and camera streams add their ids; a screen cast takes precedence
            // over camera. For example, camera and screen-cast streams give ScreenPublished with
            // both ids, while only other stream types give AudioPublished with an empty id set.
            for (MediaStream2 stream : streams) {
                if ("screen-cast".equals(stream.getVideoType())) {
                    streamIds.add(stream.getStreamId());
                    hasScreen = true;
                    continue;
                }
                if ("camera".equals(stream.getVideoType())) {
                    streamIds.add(stream.getStreamId());
                    hasVideo = true;
                }
            }
            if (hasScreen) {
                member.setPublishInfo(new ConfMember.PublishInfo(ConfMember.PublishState.ScreenPublished, streamIds));
            } else if (hasVideo) {
                member.setPublishInfo(new ConfMember.PublishInfo(ConfMember.PublishState.CameraPublish, streamIds));
            } else {
                member.setPublishInfo(new ConfMember.PublishInfo(ConfMember.PublishState.AudioPublished, streamIds));
            }
            // A publish change can make a single-talk presenter ready, so host readiness is
            // rechecked.
            refreshHostState();
        }
    }

    @Override
    public void addCommandListener(ConfCommandHandler listener) {
        // A null listener is not registered.
        if (listener != null) {
            mAgsRouter.register(listener);
        }
    }

    @Override
    public List<ConfStream> getStreamsByAgent(UserAgent agent) {
        // Streams are grouped by the agent's participant id; a null agent gives null.
        if (agent == null) {
            return null;
        }
        return mStreamManager.getStreamsByGroup(agent.participantId);
    }

    @Override
    public void resumeMedia() {
        // The pending status is cleared before the check, so each status is used at most once. The
        // camera state is restored only if the camera controller's media status version still
        // matches, so a status taken before a later change is dropped.
        MediaStatus status = mCurrentMediaStatus;
        mCurrentMediaStatus = null;
        if (status != null && status.getVersion() == mMoziRenderConfig.getMediaStatusVersion()) {
            setCameraEnabled(status.isCameraOpen());
        }
    }

    public final void setAccessInfoInternal(AccessInfo accessInfo) {
        // Stored for connectMcs, getRoomToken and getMcsAccessId to read.
        mAccessInfo = accessInfo;
        getEventCenter().forEachListener(new CoreEventCenter.ListenerAction() {
            @Override
            public void accept(@NonNull CoreEventListener listener) {
            }
        });
    }

    /**
     * Changes the biz type and rebuilds the engine config from it, so later publish and subscribe
     * decisions follow the new type.
     */
    public void setBizType(String bizType) {
        mConfInfo.getBizType();
        mConfInfo.setBizType(bizType);
        mEngineConfig2 = ConfBizDelegateFactory.create(getConfType(), bizType, getEngineType(), getSessionConfig());
        for (IConfSession.ConfInfoObserver observer : callbackListeners) {
        }
    }

    /**
     * Applies the app join result to local media. The camera decision is taken in order: closed by
     * preset or defaults; forced off with cause Forbidden for a non-host when the conference locks
     * the camera; off with a restriction notice when the server limits camera opening; otherwise
     * on.
     */
    public final void handleJoinResult(boolean initAudioType, @NonNull JoinConfResultModel result) {
        ConfPreset preset = mPreset;
        // Marks the preset as consumed by the join.
        preset.setApplied(true);
        mcsMicController.handleJoinResult(result);
        if (shouldCloseCamera(preset)) {
            setCameraEnabled(false);
        } else if (mConfInfo.isCameraLocked() && !getSelfMember().isHost(true)) {
            startSession(new ToggleCameraParam(false, false, ConfMember.StateCause.Forbidden), null);
        } else if (ConvertUtil.toBoolean(result.cameraOpenLimited)) {
            notifyCameraRestrict();
            setCameraEnabled(false);
        } else {
            setCameraEnabled(true);
        }
        // The facing is set before the switch, and the switch runs only when the camera ended up
        // open.
        mMoziRenderConfig.setFrontCamera(preset.isFrontCamera());
        if (isCameraOpen()) {
            switchCamera(preset.isFrontCamera());
        }
        AudioType type = preset.getAudioType();
        // A null or None audio type keeps the current audio setup.
        if (type != null && type != AudioType.None) {
            setAudioType(type);
        }
    }

    public final void recordError(ApiError error) {
        // Stores code, message and tips in the local extension for the UI; a null error writes
        // nothing.
        if (error == null) {
            return;
        }
        getLocalExtension().setValue("k_local_ext_error_code", String.valueOf(error.errorCode));
        getLocalExtension().setValue("k_local_ext_error_message", error.message);
        getLocalExtension().setValue("k_local_ext_error_tips", error.extraMessage);
    }

    @Override
    @NonNull
    public ConfCallStats getCallStats() {
        return mStatistics;
    }

    @Override
    public boolean isReconnecting() {
        // Always false for this engine.
        return false;
    }

    /**
     * Before Running, in a single talk: audio is marked ready once the presenter is active, and
     * video too when the presenter's session already has streams.
     */
    public final void refreshHostState() {
        if (mConfInfo.isSingleTalk() && getState() != IConfSession.ConfState.Running) {
            ConfMember presenter = getPresenter();
            if (presenter != null && presenter.getAttendState() == ConfMember.AttendState.Active) {
                mStatistics.markAudioReady();
                if (!StringUtil.isEmptyString(presenter.getSessionId())
                        && !CollectionUtils.isEmpty(getMoziSession().getStreamsOf(presenter.getSessionId()))) {
                    mStatistics.markVideoReady();
                }
            }
        }
    }

    @Override
    public List<ConfStream> getStreamsOfMember(ConfMember member) {
        if (member == null) {
            return null;
        }
        return getStreamsByAgent(member.getAgent());
    }

    public ConfMember getMemberByStreamId(String streamId) {
        // Maps a stream to its member through the stream's origin session id; an unknown stream
        // gives null.
        MediaStream2 stream = mMoziClient2.findStream(streamId);
        if (stream == null) {
            return null;
        }
        return getMemberByName(stream.getOrigin());
    }

    /**
     * Sends the app join only while Joining and when no join is sent or done yet.
     */
    public final void checkJoinApp() {
        if (getState() == IConfSession.ConfState.Joining && !mJoinningConf && !mJoinned) {
            DDLog.info(TAG, "checkJoinApp");
            EngineConfig2 engineConfig = mEngineConfig2;
            if (engineConfig != null && engineConfig.isActive()) {
                ConfPreset preset = mPreset;
                // For an active engine config with the mic open (or no preset), the join waits
                // until audio is both published and subscribed. Each of those success callbacks
                // calls back here, so whichever finishes second sends the join. Otherwise the join
                // goes out at once.
                if (preset == null || preset.isMicOpen()) {
                    if (!mMoziClient2.getPublishController().isPublishing()) {
                        DDLog.info(TAG, "will not join app, not audio published yet");
                        return;
                    }
                    if (!mMoziClient2.getSubscriptionController().isAudioSubscribed()) {
                        DDLog.info(TAG, "will not join app, not audio subscribed yet");
                        return;
                    }
                    joinAppInternal();
                    return;
                }
            }
            joinAppInternal();
        }
    }

    public final void updateVideoTrackInternal(boolean publish) {
        // Enabling a video track that is already published does nothing.
        if (publish && getPublishService().hasTrack("camera", TrackType.Video)) {
            logDebugMessage("updateVideoTrackInternal already published");
            return;
        }
        logDebugMessage(BooleanConcatUtils.concat("updateVideoTrackInternal publish=", publish));
        mMoziClient2.getPublishController().setTrackEnabled("camera", publish, MediaConstraints.TrackKind.VIDEO,
                new ResultCallback6() {
                    @Override
                    public void onFail(ApiError error) {
                        logDebugMessage("updateVideoTrackInternal update failure ".concat(ApiError.Companion.describe(error)));
                    }

                    @Override
                    public void onSuccess(Object data) {
                        logDebugMessage("updateVideoTrackInternal update success");
                        // A track enabled while the camera is closed is marked active anyway, so
                        // it can carry video once the camera opens.
                        if (publish && !isCameraOpen()) {
                            mMoziClient2.getPublishController().setTrackActive("camera", true, MediaConstraints.TrackKind.VIDEO, null);
                        }
                    }
                });
    }

    @Override
    public void addMemberListener(IConfSession.MemberEventListener listener) {
        mMembers.addMemberStateListener(listener);
    }

    @Override
    public ScreencastService getScreencastService() {
        return getComponent(ScreencastService.class);
    }

    public final void joinAppInternal() {
        // Resolves the caller's join callback with the app join outcome, once, and clears it so
        // later results cannot resolve it again.
        joinAppConf(new ResultCallback6() {
            @Override
            public void onFail(ApiError error) {
                ResultCallback6 joinCallback = mJoinCallback;
                if (joinCallback != null) {
                    CallbackUtil.dispatchFailure(joinCallback, error);
                    mJoinCallback = null;
                }
            }

            @Override
            public void onSuccess(Object data) {
                ResultCallback6 joinCallback = mJoinCallback;
                if (joinCallback != null) {
                    CallbackUtil.dispatchSuccess(joinCallback, null);
                    mJoinCallback = null;
                }
            }
        });
    }

    public RecordService getRecordService() {
        return getComponent(RecordService.class);
    }

    @Override
    @Deprecated
    public void setAutoJoin(boolean grant) {
        // Only a grant does anything; passing false changes nothing.
        if (grant) {
            grantAudioRecordPermission();
        }
    }

    /**
     * Fails the pending join callback, if any.
     */
    public final void destroyJoinCallback(ApiError error) {
        // Used by the publish and subscribe failure paths so the caller does not wait for a join
        // that will not finish.
        if (mJoinCallback != null) {
            DDLog.info(TAG, "destroyInternal call mJoinCallback");
            CallbackUtil.dispatchFailure(mJoinCallback, error);
            mJoinCallback = null;
        }
    }

    @Override
    public ConfMember findMember(String sessionId) {
        // Looks the member up by session id only; the second id is passed as null.
        return mMembers.findMemberByIds(sessionId, null);
    }

    @Override
    public ConfBusinessService getBusinessService() {
        return getComponent(ConfBusinessService.class);
    }

    /**
     * Moves the state to Running once everything is in place. It applies only from Calling or
     * Joining; the self member must be active and, in a single talk, so must the remote presenter.
     * When the engine config waits for audio and this is not PSTN mode, audio must also be
     * published and subscribed.
     */
    public final void checkSwitchRunning() {
        if (getState() != IConfSession.ConfState.Calling && getState() != IConfSession.ConfState.Joining) {
            return;
        }
        DDLog.info(TAG, "checkSwitchRunning");
        if (getSelfMember().getAttendState() != ConfMember.AttendState.Active) {
            DDLog.info(TAG, "will not switch to running, not app joined yet");
            return;
        }
        if (mConfInfo.isSingleTalk()) {
            ConfMember presenter = getPresenter();
            if (presenter == null || presenter.getAttendState() != ConfMember.AttendState.Active) {
                DDLog.info(TAG, "will not switch to running, remote not app joined yet");
                return;
            }
        }
        EngineConfig2 engineConfig = mEngineConfig2;
        if (engineConfig != null && engineConfig.waitAudioBeforeRunning() && !mMoziClient2.isPstnMode()) {
            if (!mMoziClient2.getPublishController().isPublishing()) {
                DDLog.info(TAG, "will not switch to running, not audio published yet");
                return;
            }
            if (!mMoziClient2.getSubscriptionController().isAudioSubscribed()) {
                DDLog.info(TAG, "will not switch to running, not audio subscribed yet");
                return;
            }
            switchState(IConfSession.ConfState.Running);
            return;
        }
        // With no audio wait configured, the other checks are enough.
        switchState(IConfSession.ConfState.Running);
    }

    @Override
    public <T extends BizService> T getComponent(Class<T> cls) {
        // Unchecked cast: the manager holds one service per class key.
        return (T) mConfServiceManager.getService(cls);
    }

    public InteractionService getInteractionService() {
        return getComponent(InteractionService.class);
    }

    @Override
    public void setVisibleMembers(Integer... fields) {
        // Reports the given self-status fields through the shared status reporter, without a
        // callback.
        setJoinPolicy(new RequestBuilder(null, fields));
    }

    public final void closeConf() {
        closeConfWithReason(null);
    }

    @Override
    public ConfType getConfType() {
        return mConfInfo.getConfType();
    }

    /**
     * Ends the conference on the server for everyone; with no conference id nothing is sent.
     */
    public final void closeConfWithReason(String reason) {
        DDLog.info(TAG, "close conf " + getConfId());
        if (TextUtils.isEmpty(getConfId())) {
            return;
        }
        MoziCloseConfModel closeConfModel = new MoziCloseConfModel();
        closeConfModel.conferenceId = getConfId();
        closeConfModel.participantId = getSessionId();
        if (GrayUtil.isRequestIdEnabled(this)) {
            closeConfModel.requestId = RpcHelper.generateUuid();
        }
        int endCode = mEndCode;
        // Only end code 23 is sent as a sub-status on close.
        if (endCode == 23) {
            closeConfModel.subStatus = endCode;
        }
        closeConfModel.reason = reason;
        CallRecord statisticItem = StatisticHelper.Holder.INSTANCE.beginFlowForSession(this, "app_close");
        ConfTracker.getInstance();
        mConfRpcService.closeConf(closeConfModel, new RequestCallback<MoziCloseConfResultModel>() {
            @Override
            public void onException(String code, String message, Throwable e) {
                StatisticHelper.Holder.INSTANCE.reportError(statisticItem, ApiError.Companion.fromParts(code, message));
                DDLog.info(TAG, "terminate rpc fail " + getConfId());
                // The session reset is reported whether the close RPC succeeds or fails.
                MoziConfSession.this.onReset();
            }

            @Override
            public void onLoadSuccess(MoziCloseConfResultModel result) {
                StatisticHelper.Holder.INSTANCE.endFlow(statisticItem);
                DDLog.info(TAG, "terminate rpc success " + getConfId());
                MoziConfSession.this.onReset();
            }
        });
    }

    @Override
    public List<IConfSession.ConfInfoObserver> getInfoObservers() {
        return callbackListeners;
    }

    @Override
    public void fetchConfInfo(ResultCallback6 callback) {
        // Named "makeCall" for the thread check; it wraps makeCallInternal and logs its result.
        mObserver.checkThreadNamed("makeCall");
        DDLog.info(TAG, "make call");
        makeCallInternal(new ResultCallback6() {
            @Override
            public void onFail(ApiError error) {
                LogHelper.logWithTag(ApiError.Companion, error, "make call failed, ", TAG);
                CallbackUtil.dispatchFailure(callback, error);
            }

            @Override
            public void onSuccess(Object data) {
                DDLog.info(TAG, "make call success");
                CallbackUtil.dispatchSuccess(callback, null);
            }
        });
    }

    @Override
    public void addMemberChangeListener(IConfSession.MemberListListener listener) {
        mMembers.addMemberListener(listener);
    }

    @Override
    public void changeMicState(boolean open, ConfMember.StateCause cause, ResultCallback6 callback) {
        // Builds a camera toggle for the given open flag and cause and runs it through
        // startSession, the same camera path setCameraEnabled uses.
        ToggleCameraParam param = new ToggleCameraParam(open);
        param.cause = cause;
        startSession(param, callback);
    }

    public final void endCodeSwitch(int newEndCode) {
        // After Ended, the first end code stays and destroy is not run again.
        if (getState() == IConfSession.ConfState.Ended) {
            return;
        }
        mEndCode = newEndCode;
        destroy();
    }

    @Override
    public boolean isStarted() {
        // True when the mic controller reports itself connected.
        return mcsMicController.isConnected();
    }

    /**
     * Ends the conference with a code. A non-host in a config where not anyone may end it leaves
     * instead, except with code 17449. A repeat after Ended is ignored. The session is destroyed
     * first and the close RPC sent afterwards.
     */
    @Override
    public void setMaxVideoStreams(int code) {
        mObserver.checkThreadNamed("terminate");
        DDLog.info(TAG, "terminate " + getConfId() + " code: " + code);
        if (!getSelfMember().isHost() && !mEngineConfig2.canAnyoneTerminate() && code != 17449) {
            leave(code);
            return;
        }
        if (getState() == IConfSession.ConfState.Ended) {
            DDLog.info(TAG, "conf has ended, duplicate terminate.");
            return;
        }
        mEndCode = code;
        destroy();
        // Code 10014 closes with the reason "user_arrive_max_duration"; other codes send no
        // reason.
        if (code == 10014) {
            closeConfWithReason("user_arrive_max_duration");
            return;
        }
        closeConfWithReason(null);
    }

    public String getRoomId() {
        return mMoziClient2.getRoomId();
    }

    /**
     * Opens or closes the local camera. While Running, opening fails with 20001 when the camera is
     * locked for a non-host (unless the host requested it), and with 20002 plus a restriction
     * notice when the camera is restricted.
     */
    @Override
    public void startSession(ToggleCameraParam param, ResultCallback6 callback) {
        mObserver.checkThreadNamed("toggleCamera");
        boolean open = param.open;
        ConfMember.StateCause cause = param.cause;
        DDLog.info(TAG, StringUtil.concat("toggleCamera, isOpen: ", String.valueOf(open), ", cause: ",
                cause == null ? null : cause.name(), ", reason:", param.debugReason));
        ConfTracker.getInstance();
        if (open && getState() == IConfSession.ConfState.Running && getConfInfo().isCameraLocked()
                && !getSelfMember().isHost(true) && cause != ConfMember.StateCause.Camera_Host) {
            CallbackUtil.dispatchFailure(callback, ApiError.of(20001, "Open camera failed, camera forbidden by conf setting"));
            TraceUtil.logError(TAG, "Open camera ignored, camera forbidden");
            return;
        }
        if (open && getState() == IConfSession.ConfState.Running && getConfInfo().isCameraRestricted()) {
            TraceUtil.logError(TAG, "conf is camera restrict now, so return");
            notifyCameraRestrict();
            CallbackUtil.dispatchFailure(callback, ApiError.of(20002, "Open camera failed, camera forbidden by conf benefit"));
            return;
        }
        mMoziRenderConfig.toggleCamera(open, new ResultCallback6() {
            @Override
            public void onSuccess(Object data) {
                // The same status field 8 is reported whether the camera opens or closes.
                Integer mediaStatusField = 8;
                DDLog.info(TAG, "toggleCamera success, " + String.valueOf(param));
                // Only a user-initiated change updates the preset, and not when the preset's
                // camera is locked.
                if (cause == ConfMember.StateCause.Self && !mPreset.isCameraLocked()) {
                    mPreset.setCameraOpen(open);
                }
                getSelfMember().setCameraOpen(isCameraOpen(), cause);
                // Local-only toggles never report to the server.
                boolean needReport = !param.localOnly && param.cause != ConfMember.StateCause.LocalOnly;
                // the server already knows this camera state
                if (open == (getSelfMember().getServerCameraStatus() == 2)) {
                    needReport = false;
                }
                // Reports go out only while Running, Calling or Joining.
                if (isActiveState() && needReport) {
                    if (open) {
                        // The time is taken when the report is sent, so replies can be ordered.
                        // For example, if report A at 100 and report B at 200 both go out and B's
                        // reply arrives first, the mark becomes 200 and A's later reply is
                        // dropped.
                        long reportTime = SystemClock.elapsedRealtime();
                        // A camera opened at the host's request is reported at the default level;
                        // any other cause at 0.
                        int priority = cause == ConfMember.StateCause.Camera_Host ? RequestBuilder.defaultLevel : 0;
                        RequestBuilder request = new RequestBuilder(null, new Integer[]{mediaStatusField});
                        request.priority = priority;
                        queryJoinPolicy(request, new ResultCallback6<MoziUserStatusChangeResultModel>() {
                            @Override
                            public void onSuccess(MoziUserStatusChangeResultModel result) {
                                if (reportTime < mLastCameraReportTime) {
                                    TraceUtil.logError(TAG, "toggle camera reportSelfStatus time is : " + reportTime
                                            + " lastCameraReportTime is : " + mLastCameraReportTime);
                                    return;
                                }
                                mLastCameraReportTime = reportTime;
                                if (result == null) {
                                    TraceUtil.logError(TAG, "toggle camera reportSelfStatus resultModel == null");
                                    return;
                                }
                                TraceUtil.logError(TAG, "toggle camera reportSelfStatus cameraOpenLimit result is: "
                                        + result.cameraOpenLimited);
                                // When the server limits camera opening, the camera is closed
                                // locally with LocalOnly, which sends no second report.
                                if (ConvertUtil.toBoolean(result.cameraOpenLimited)) {
                                    notifyCameraRestrict();
                                    if (isCameraOpen()) {
                                        setMuteWithCause(false, ConfMember.StateCause.LocalOnly);
                                    }
                                }
                            }

                            @Override
                            public void onFail(ApiError error) {
                                TraceUtil.logError(TAG, "toggle camera reportSelfStatus onException ,"
                                        .concat(ApiError.Companion.describe(error)));
                            }
                        });
                    } else {
                        setVisibleMembers(mediaStatusField);
                    }
                }
                // Local-only toggles leave the published track alone; otherwise the track is
                // synced and its video muted to match the new state.
                if (!param.localOnly) {
                    syncVideoTrack(open, cause);
                    PublishService service = getPublishService();
                    if (service.hasTrack("camera", TrackType.Video)) {
                        service.muteTrack("camera", MediaConstraints.TrackKind.VIDEO, !open, null);
                    }
                }
                CallbackUtil.dispatchSuccess(callback, null);
            }

            @Override
            public void onFail(ApiError error) {
                DDLog.info(TAG, "toggleCamera failed, " + error + ", " + String.valueOf(param));
                CallbackUtil.dispatchFailure(callback, error);
            }
        });
    }

    @Override
    public void setStreamProperty(int code, String reason) {
        mObserver.checkThreadNamed("leave");
        ThreadExecutor.post(new Runnable() {
            @Override
            public void run() {
                leaveInternal(new LeaveParams(code, reason));
            }
        });
    }

    /**
     * Turns audio off in the client and mutes the mic, turns audio off in the audio device service
     * if one exists, and marks multi-client audio as disabled.
     */
    public final void disableAudio() {
        DDLog.info(TAG, "disableAudio");
        mMoziClient2.setAudioEnabled(false);
        mMoziClient2.setMicMuted(true);
        AudioDeviceService audioDeviceService = getComponent(AudioDeviceService.class);
        if (audioDeviceService != null) {
            audioDeviceService.setAudioEnabled(false);
        }
        MoziConfUtils.markMultiClientAudioDisabled(this);
    }

    @Override
    public void onMemberUpdated(ConfMember.StateChangeEvent event) {
        if (event != null && event.getMember() != null) {
            if (event.getType() == ConfMember.StateType.Attend) {
                if (event.getMember().getAttendState() == ConfMember.AttendState.Active) {
                    refreshParticipant(mMoziClient2.getParticipant(event.getMember().getSessionId()));
                }
                refreshHostState();
                if (event.getMember() != null && event.getMember().getAttendState() == ConfMember.AttendState.Leaved) {
                    String sessionId = event.getMember().getSessionId();
                    if (!StringUtil.isEmptyString(sessionId)) {
                        mMoziClient2.removeParticipantStreams(Collections.singletonList(sessionId));
                    }
                }
            }
            // While Calling, a remote member becoming active may complete the call, so the Running
            // check runs.
            if (getState() == IConfSession.ConfState.Calling && event.getType() == ConfMember.StateType.Attend
                    && event.getMember() != getSelfMember()
                    && event.getMember().getAttendState() == ConfMember.AttendState.Active) {
                checkSwitchRunning();
            } else if (event.getType() == ConfMember.StateType.SessionId) {
                if (!TextUtils.isEmpty(event.getMember().getSessionId())) {
                    refreshParticipant(mMoziClient2.getParticipant(event.getMember().getSessionId()));
                }
            } else if (event.getType() == ConfMember.StateType.MultiClientInfo
                    && !TextUtils.isEmpty(event.getMember().getSessionId())) {
                refreshParticipant(mMoziClient2.getParticipant(event.getMember().getSessionId()));
            }
            // Statistics see every non-null event, whatever branch ran.
            mStatistics.onMemberUpdated(event);
        }
    }

    @Override
    public void reportStatistics(Map<String, String> param, Map<String, Double> detail) {
        super.reportStatistics(param, detail);
        // Base values come first, then services and the client add theirs, and the network
        // interface is added last.
        mConfServiceManager.applyConfig(param, detail);
        MoziClient2 moziClient2 = mMoziClient2;
        if (moziClient2 != null) {
            moziClient2.reportStats(param, detail);
        }
        if (param != null) {
            param.put("network_interface", String.valueOf(mNetworkInterface));
        }
    }

    @Override
    public void setConfInfo(MoziConfInfoModel confInfo) {
        // The user list is updated in every state except Init.
        updateConfInfo(confInfo, getState() != IConfSession.ConfState.Init);
    }

    @Override
    public ConfMember getPresenter() {
        // The remote party as the member list defines it; single-talk checks treat it as the
        // presenter.
        return mMembers.findOtherMember();
    }

    public final void enableStatusLog(boolean enable) {
        // Mirrors this library's log lines into the WebRTC log under "MoziLog": debug and info go
        // to the debug level, warning and error to their own levels. Passing false removes the
        // mirror.
        if (enable) {
            DDLog.setSecondaryLogger(new DDLog.Logger() {
                @Override
                public void log(DDLog.Logger.LogLevel level, String category, String message) {
                    switch (level) {
                        case Debug:
                        case Info:
                            Logging.d("MoziLog", StringUtil.concat(category, " : ", message));
                            return;
                        case Warning:
                            Logging.w("MoziLog", StringUtil.concat(category, " : ", message));
                            return;
                        case Error:
                            Logging.e("MoziLog", StringUtil.concat(category, " : ", message));
                            return;
                        default:
                            return;
                    }
                }
            });
            return;
        }
        DDLog.setSecondaryLogger(null);
    }

    @Override
    public IAudioDeviceCtl getAudioDeviceCtl() {
        MoziClient2 moziClient2 = getMoziSession();
        if (moziClient2 == null) {
            return null;
        }
        return moziClient2.getAudioDeviceControl();
    }

    @Override
    @NonNull
    public ConfRpcService getRenderConfig() {
        return mConfRpcService;
    }

    @Override
    public List<ConfMember> filterMembers(ItemFilter<ConfMember> filter) {
        return mMembers.getMemberListFiltered(filter);
    }

    @Override
    public void setMediaStatus(MediaStatus status) {
        // A null status is ignored and leaves any pending one in place.
        if (status != null) {
            mCurrentMediaStatus = status;
        }
    }

    public final ConfMember findRemoteMember() {
        // The first member that is not self; in a single talk that is the other party.
        return findMemberBy(new ItemFilter<ConfMember>() {
            @Override
            public boolean filter(ConfMember member) {
                return member != null && !member.isSelf();
            }
        });
    }

    @Override
    public void destroy() {
        mObserver.checkThreadNamed("destroy");
        super.destroy();
        if (getState() == IConfSession.ConfState.Ended) {
            return;
        }
        destroyInternal();
    }

    public void leave(int code) {
        // Leaves with no reason and no assigned host.
        leave(new LeaveParams(code));
    }

    /**
     * IConfSession's name for leave(code): its callers pass the code the conference ends with.
     */
    @Override
    public void setMemberLimit(int code) {
        // Ends the conference with the given code through a normal leave.
        leave(code);
    }

    /**
     * Switches camera facing; the outcome is only logged and tracked.
     */
    public void switchCamera(boolean front) {
        mObserver.checkThreadNamed("switchCamera");
        DDLog.info(TAG, "switchCamera: " + front);
        ConfTracker.getInstance();
        mMoziRenderConfig.switchCamera(front, new ResultCallback6() {
            @Override
            public void onFail(ApiError error) {
                LogHelper.logWithTag(ApiError.Companion, error, "switch camera failed: ", TAG);
                if (error != null) {
                    HashMap<String, String> map = new HashMap<>(3);
                    map.put("errorCode", String.valueOf(error.errorCode));
                    map.put("errorMsg", error.message);
                    map.put("errorTips", error.extraMessage);
                }
                ConfTracker.getInstance();
                McsCode.kMcsSwitchCameraFail.getCode();
            }

            @Override
            public void onSuccess(Object data) {
                ConfTracker.getInstance();
                McsCode.kMcsSwitchCameraSuccess.getCode();
            }
        });
    }

    @Override
    public ConfMember findMemberBy(ItemFilter<ConfMember> filter) {
        return mMembers.findMember(filter);
    }

    public PlaybackListener2 getHeartBeat() {
        return mHeartBeat;
    }

    @Override
    public void setJoinPolicy(RequestBuilder request) {
        // Reports through the same lazily created reporter with no callback.
        queryJoinPolicy(request, null);
    }

    @Override
    public ConfMember getMemberByName(String sessionId) {
        // Looks the member up by session id, the key that streams and participants carry.
        return mMembers.findMemberBySessionId(sessionId);
    }

    /**
     * Maps the end code to the sub-status sent with leave: 10005 gives 27, 16002 gives 26, 10003
     * gives 28, and 23, 33, 34 and 35 pass unchanged. Any other code gives null, so the leave
     * omits the field.
     */
    public final Integer getSubStatus() {
        int endCode = mEndCode;
        if (endCode == 10005) {
            return 27;
        }
        if (endCode == 16002) {
            return 26;
        }
        if (endCode == 23) {
            return endCode;
        }
        if (endCode == 10003) {
            return 28;
        }
        if (endCode == 33) {
            return 33;
        }
        if (endCode == 34) {
            return 34;
        }
        if (endCode == 35) {
            return 35;
        }
        return null;
    }

    @Override
    public void createConf(CreateConfRequest requestModel, ResultCallback6 callback) {
        if (requestModel == null) {
            CallbackUtil.dispatchFailure(callback, ApiError.Companion.failure("no request"));
            return;
        }
        if (getConfCause() == IConfSession.ConfCause.Unknown) {
            setCause(IConfSession.ConfCause.Call);
        }
        DDLog.info(TAG, "create conf " + requestModel.toString());
        ConfTracker.getInstance();
        switchState(IConfSession.ConfState.Creating);
        mConfInfo.setStartTime(TimeUtil.getServerTimeMillis());
        // With invitations, every other known member shows as Inviting while the create runs.
        if (requestModel.isInviteMembers()) {
            for (ConfMember member : mMembers.getOtherMemberList()) {
                if (member != null) {
                    member.setAttendState(ConfMember.AttendState.Inviting);
                }
            }
        }
        CallRecord statisticItem = StatisticHelper.Holder.INSTANCE.beginFlowForSession(this, "app_create");
        mConfRpcService.createConference(requestModel, new ResultCallback6<CreateConfResultObject>() {
            @Override
            public void onSuccess(CreateConfResultObject result) {
                // A reply without a conference id counts as a failure with "invalid server
                // response".
                if (result != null && !StringUtil.isEmptyString(result.conferenceId)) {
                    ConfResultHolder holder = new ConfResultHolder();
                    holder.result = result;
                    mCreateConfResult = holder;
                    DebugLog.appendAndLog(new StringBuilder("create conf rpc success, "), result.conferenceId, TAG);
                    statisticItem.setName(result.conferenceId);
                    StatisticHelper.Holder.INSTANCE.endFlow(statisticItem);
                    // Large-conference mode is decided once here from the returned conference
                    // type, before onCreateResult stores the result.
                    setLargeConf(MemberConstants.LARGE_CONF.equals(result.confType));
                    onCreateResult(result);
                    ConfTracker.getInstance();
                    CallbackUtil.dispatchSuccess(callback, result);
                    return;
                }
                StatisticHelper.Holder.INSTANCE.reportError(statisticItem,
                        ApiError.Companion.fromUnknown("invalid server response"));
                CallbackUtil.dispatchFailure(callback, ApiError.Companion.fromUnknown("invalid server response"));
            }

            @Override
            public void onFail(ApiError error) {
                DDLog.warning(TAG, StringUtil.concat("create conf failed, ".concat(ApiError.Companion.describe(error))));
                // The error is stored so getSessionParams can expose why the create failed.
                mCreateConfResult = new ConfResultHolder(error.errorCode, error.message);
                StatisticHelper.Holder.INSTANCE.reportError(statisticItem, error);
                ConfTracker.getInstance();
                CallbackUtil.dispatchFailure(callback, error);
            }
        });
    }

    public void addSyncConfInfoListener(IConfSession.SyncConfInfoListener listener) {
        mMembers.addSyncConfInfoListener(listener);
    }

    public ConfMember getInviter() {
        return mMembers.getInviter();
    }

    public final void syncVideoTrack(boolean open, ConfMember.StateCause cause) {
        // Opening always enables the video track. Closing disables the track only for a
        // multi-client cause; other closes rely on the caller muting the track.
        if (open) {
            updateVideoTrackInternal(true);
            return;
        }
        if (cause == ConfMember.StateCause.Camera_MultiClient) {
            updateVideoTrackInternal(false);
        }
    }

    @Override
    public String getConfId() {
        return mConfInfo.getConferenceId();
    }

    @Override
    public NetworkType getNetworkType() {
        return mNetworkType;
    }

    @Override
    public String getSessionId() {
        // The session id comes from the client and is set on the self member after the media
        // connect.
        return mMoziClient2.getSessionId();
    }

    @Override
    public String getUserToken() {
        // Gives an empty string when there is no client; this session's engine type is always Mcs.
        if (EngineType.Mcs == getEngineType() && getMoziSession() != null) {
            return getMoziSession().getUserToken();
        }
        return "";
    }

    public void updateVideoTrack(boolean publish) {
        updateVideoTrackInternal(publish);
    }

    @Override
    public ConfResultHolder getSessionParams() {
        return mCreateConfResult;
    }

    public final boolean isJoined() {
        return mJoinned;
    }

    @Override
    public void queryJoinPolicy(RequestBuilder request, ResultCallback6<MoziUserStatusChangeResultModel> callback) {
        // One reporter serves all status reports so they share its retries and ordering.
        SelfStatusReporter reporter = mSelfStatusReporter;
        if (reporter == null) {
            reporter = new RetryableSelfStatusReporter(this);
            mSelfStatusReporter = reporter;
        }
        reporter.report(request, callback);
    }

    /**
     * A join that reaches a session already ended (hung up or destroyed while the create, accept
     * or join-info step ran) is refused instead of starting media (GUESS: the only interception).
     */
    private boolean isJoinIntercepted() {
        return isInState(IConfSession.ConfState.Ended);
    }

    /**
     * Starts joining: the state moves to Joining, audio focus is requested and the callback is
     * kept for the app join. A media connect failure ends the session with 10007; a success runs
     * the deferred media steps and then tries the app join.
     */
    public void joinInternal(ResultCallback6 callback) {
        DDLog.info(TAG, "join internal:" + getConfId());
        if (isJoinIntercepted()) {
            DDLog.info(TAG, "join intercepted: " + getConfId());
            CallbackUtil.dispatchFailure(callback, ApiError.Companion.fromUnknown("join intercepted"));
            return;
        }
        switchState(IConfSession.ConfState.Joining);
        ConfHelper.requestAudioFocus(this);
        mJoinCallback = callback;
        joinMcsInternal(new ResultCallback6() {
            @Override
            public void onFail(ApiError error) {
                DDLog.warning(TAG, "join conf failed " + getConfId() + ApiError.Companion.describe(error));
                recordError(error);
                endCodeSwitch(10007);
                // On failure the callback is answered directly, since the app join that would
                // clear mJoinCallback never runs.
                CallbackUtil.dispatchFailure(callback, error);
            }

            @Override
            public void onSuccess(Object data) {
                checkJoinCompletion();
                checkJoinApp();
            }
        });
    }

    /**
     * The self member must be active; in a single talk the remote member must be active as well.
     */
    public final boolean isAllJoined() {
        boolean selfActive = getSelfMember().getAttendState() == ConfMember.AttendState.Active;
        if (selfActive && mConfInfo.isSingleTalk()) {
            ConfMember remote = findRemoteMember();
            return remote != null && remote.getAttendState() == ConfMember.AttendState.Active;
        }
        return selfActive;
    }

    public int getVideoState() {
        return mMoziRenderConfig.getVideoState();
    }

    @Override
    public void prepareConf(CreateConfRequest request) {
        mObserver.checkThreadNamed("prepareCall");
        DDLog.info(TAG, "prepare call");
        if (request != null && mCreateConfRequest == null) {
            mCreateConfRequest = request;
            if (request.resetAudio) {
                mMoziClient2.getAudioController().reset();
            }
            mConfInfo.setMeetingUrl(request.getMeetingUrl());
            mConfInfo.setBizType(request.getBizType());
            mConfInfo.setConfName(request.getConfName());
            String orgId = mCreateConfRequest.orgId;
            if (orgId != null) {
                // An org id that does not parse becomes 0.
                mConfInfo.setOrgId(ConvertUtil.parseLongOr(orgId, 0L));
            }
            ConfPreset preset = request.getPreset();
            if (preset != null) {
                mPreset = preset;
            }
            // For non-webinar, non-live conferences, each invited uid becomes a member before the
            // create RPC.
            if (!mConfInfo.isWebinar() && !mConfInfo.isLive()) {
                for (String uid : request.getUids()) {
                    ConfMember.ConfMemberBuilder builder = new ConfMember.ConfMemberBuilder(this);
                    builder.userId = uid;
                    ConfMember member = builder.build();
                    mMembers.addMember(member);
                }
            }
            // The creator's self member takes role 3.
            getSelfMember().setRole(3);
        }
    }

    /**
     * True only in a single talk whose other member is still Inviting.
     */
    public final boolean isRemoteInviting() {
        if (!mConfInfo.isSingleTalk()) {
            return false;
        }
        ConfMember inviter = findMemberBy(new ItemFilter<ConfMember>() {
            @Override
            public boolean filter(ConfMember member) {
                return member != null && !member.isSelf();
            }
        });
        return inviter != null && inviter.getAttendState() == ConfMember.AttendState.Inviting;
    }

    @Override
    public void setCameraEnabled(boolean enabled) {
        // Goes through the camera toggle with cause Unknown, so the preset is not updated.
        setMuteWithCause(enabled, ConfMember.StateCause.Unknown);
    }

    @Override
    public void setRenderConfig(@NonNull ConfRpcService rpcService) {
        mConfRpcService = rpcService;
    }

    @Override
    public void setCameraIntent(CameraIntent intent) {
        mObserver.checkThreadNamed("switchCamera");
        DDLog.info(TAG, "switchCamera: " + intent);
        ConfTracker.getInstance();
        intent.getFacing();
        // Like switchCamera, but the facing is taken from a camera intent.
        mMoziRenderConfig.switchCamera(intent, new ResultCallback6() {
            @Override
            public void onFail(ApiError error) {
                LogHelper.logWithTag(ApiError.Companion, error, "switch camera failed: ", TAG);
                if (error != null) {
                    HashMap<String, String> map = new HashMap<>(3);
                    map.put("errorCode", String.valueOf(error.errorCode));
                    map.put("errorMsg", error.message);
                    map.put("errorTips", error.extraMessage);
                }
                ConfTracker.getInstance();
                McsCode.kMcsSwitchCameraFail.getCode();
            }

            @Override
            public void onSuccess(Object data) {
                ConfTracker.getInstance();
                McsCode.kMcsSwitchCameraSuccess.getCode();
            }
        });
    }

    @Override
    public void onMemberJoined(ConfMember member) {
        // A single talk that grows past two members drops its biz type, rebuilding the engine
        // config for the larger conference.
        if (mMembers.getMemberCount() > 2 && mConfInfo.isSingleTalk()) {
            setBizType(null);
        }
        if (member != null && member.getAttendState() == ConfMember.AttendState.Active) {
            refreshParticipant(mMoziClient2.getParticipant(member.getSessionId()));
        }
    }

    /**
     * The stage counts as full for a non-host outside monitor mode when the preset limits the
     * stage (or there is no preset). The self member, if active, is not counted: with a limit of 3
     * and 4 active members including self, 3 >= 3 means full.
     */
    public final boolean isStageFull() {
        if ((getSelfMember() == null || !getSelfMember().isHost(true)) && !mConfInfo.isMonitorMode()) {
            ConfPreset preset = mPreset;
            if (preset == null || preset.isStageLimited()) {
                int maxStage = MicUtils.getMuteOnJoinLimit(this);
                int activeMembers = mMembers.getActiveMemberCount();
                if ((mMembers.getSelfMember().getAttendState() == ConfMember.AttendState.Active
                        ? activeMembers - 1 : activeMembers) >= maxStage) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isLargeConf(boolean check) {
        ConfInfo confInfo = mConfInfo;
        // Only webinars and live conferences outside RTMP mode can be large; every other kind
        // answers false.
        if (confInfo != null && (confInfo.isWebinar() || mConfInfo.isLive()) && !MoziConfUtils.isRtmpMode(this)) {
            if (check && MoziEnvironment.debug) {
                RuntimeCheck.checkCondition(mIsLargeConf != null, "isLargeConf need Call After isLargeConf init");
            }
            // Before setLargeConf has run the answer is false.
            if (mIsLargeConf == null) {
                return false;
            }
            return mIsLargeConf;
        }
        return false;
    }

    public void removeSyncConfInfoListener(IConfSession.SyncConfInfoListener listener) {
        mMembers.removeSyncConfInfoListener(listener);
    }

    public final boolean isCameraDefaultOn() {
        // Audio-only conferences never default the camera on; otherwise the engine config must be
        // a video call that defaults the camera on.
        if (!mConfInfo.isAudioOnly()) {
            EngineConfig2 engineConfig = mEngineConfig2;
            if (engineConfig != null && engineConfig.isVideoCall() && mEngineConfig2.isCameraDefaultOn()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void sendCommand(ConfCommand command, ResultCallback6 callback) {
        // Forwards the command to the conference controller, and fails the callback when that
        // service is missing.
        ConferenceController conferenceController = getComponent(ConferenceController.class);
        if (conferenceController == null) {
            CallbackUtil.dispatchFailure(callback, ApiError.Companion.fromUnknown("no control service"));
            return;
        }
        conferenceController.executeCommand(command, callback);
    }

    // stand-in: no evidence of the engine's behaviour (no meeting chat service is registered; unnamed.ChatService
    // is the chat model catalog, not a BizService component): none.
    public ChatService getChatService() {
        return null;
    }

    @Override
    public NetworkControlService getNetworkControl() {
        return getComponent(NetworkControlService.class);
    }

    public final boolean canSpeak() {
        // The host can always speak; in monitor mode the mic must be granted to self; otherwise
        // only a mic lock stops speaking.
        if (getSelfMember() != null && getSelfMember().isHost(true)) {
            return true;
        }
        if (mConfInfo.isMonitorMode()) {
            return ConfMemberHelper.isMicGranted(getSelfMember());
        }
        return !mConfInfo.isMicLocked();
    }

    @Override
    public boolean isCameraOpen() {
        // Read from the camera controller, the same state the toggles change.
        return mMoziRenderConfig.isCameraOpen();
    }

    public void leave(LeaveParams params) {
        // The thread is checked on the caller's thread, and the leave itself runs later on the
        // shared executor.
        mObserver.checkThreadNamed("leave");
        ThreadExecutor.post(new Runnable() {
            @Override
            public void run() {
                leaveInternal(params);
            }
        });
    }

    public final boolean isActiveState() {
        // Running, Calling and Joining count as active; this gates status reports.
        return getState() == IConfSession.ConfState.Running || getState() == IConfSession.ConfState.Calling
                || getState() == IConfSession.ConfState.Joining;
    }

    @Override
    public String getServerUrl() {
        if (getMoziSession() != null) {
            return getMoziSession().getServerUrl();
        }
        return null;
    }

    @Override
    public int getEndCode() {
        return mEndCode;
    }

    public String getMcsAccessId() {
        AccessInfo accessInfo = mAccessInfo;
        // Only MCS access info carries an access id; any other kind, or none, gives "".
        if (accessInfo instanceof McsAccessInfo) {
            return ((McsAccessInfo) accessInfo).accessId;
        }
        return "";
    }

    public final boolean shouldCloseCamera(ConfPreset preset) {
        // The camera stays closed when the config does not default it on, or when the preset has
        // it closed. For example, a video call with the camera on by default and a preset with the
        // camera off closes it.
        return !isCameraDefaultOn() || preset != null && !preset.isCameraOpen();
    }

    @Override
    public void onMcsEvent(McsEvent mcsEvent) {
        // Events the converter cannot map are dropped. The rest are stamped with the room id and
        // recorded at once, then handled on the executor.
        Event statEvent = McsInterfaceConverter.convertMcsEvent(mcsEvent);
        if (statEvent == null) {
            return;
        }
        statEvent.roomId = mMoziClient2.getRoomId();
        StatisticHelper.Holder.INSTANCE.onEvent(statEvent);
        ThreadExecutor.post(new Runnable() {
            @Override
            public void run() {
                // Network type, quality and interface fields are updated before listeners run, so
                // they read the new values.
                if (statEvent.getCode() == McsCode.kMcsNetworkSelected.getCode()) {
                    mNetworkType = McsInterfaceConverter.convertNetworkType(
                            owt.base.NetworkType.parse(JsonUtil.optStringFrom(statEvent.detail, "network")));
                } else if (statEvent.getCode() == McsCode.kMcsGoodNetwork.getCode()) {
                    mNetworkQuality = NetworkQuality.Good;
                } else if (statEvent.getCode() == McsCode.kMcsPoorNetwork.getCode()) {
                    mNetworkQuality = NetworkQuality.Poor;
                } else if (statEvent.getCode() == McsCode.kMcsNetworkInterfaceUpdate.getCode()) {
                    mNetworkInterface = NetworkEnv.valueOf(statEvent.getDetail());
                }
                for (IConfSession.SessionEventListener listener : eventListeners) {
                    if (listener != null) {
                        listener.onEvent(statEvent);
                    }
                }
                // A bad-network error leaves with 15489; the three next codes are handled and stop
                // there, while sync start and finish bracket a member sync.
                if (statEvent.code == McsCode.kMcsErrorBadNetwork.getCode()) {
                    leave(15489);
                    return;
                }
                if (statEvent.code == McsCode.kMcsServerFailoverQuit.getCode()) {
                    putStat("server_fail_over_quit", "1");
                    return;
                }
                if (statEvent.code == McsCode.kMcsABTestStats.getCode()) {
                    parseBuckets(statEvent.getDetail());
                    return;
                }
                if (statEvent.code == McsCode.kMcsSyncConfInfoStart.getCode()) {
                    refreshMembersAsync();
                    return;
                }
                if (statEvent.code == McsCode.kMcsSyncConfInfoFinish.getCode()) {
                    finishMembersSyncAsync();
                    return;
                }
                // A camera capture or open failure closes the camera with cause Other, only when
                // the gray flag is on.
                if ((statEvent.code == McsCode.kMcsVideoStartCaptureFailed.getCode()
                        || statEvent.code == McsCode.kMcsVideoOpenDeviceFailed.getCode())
                        && getSessionConfig().getProperty(SessionConfig.GrayKey.FIX_CAMERA_ERROR_STATE)) {
                    DDLog.warning(TAG, "close camera because of camera error " + statEvent.name);
                    changeMicState(false, ConfMember.StateCause.Other, null);
                }
            }
        });
    }

    @Override
    public void onParticipantJoin(ItemRegistry participant) {
        ConferenceMemberSync memberSync = mEngineUserSync;
        if (memberSync != null) {
            memberSync.markMemberActive(participant);
        }
        refreshParticipant(participant);
    }

    @Override
    public void onParticipantLeave(ItemRegistry participant) {
        ConferenceMemberSync memberSync = mEngineUserSync;
        if (memberSync != null) {
            memberSync.removeMember(participant);
        }
        refreshParticipant(participant);
    }

    @Override
    public void onServerRejoin(String conferenceId, String[] clientBehaviors) {
        String clientInfo = mMoziClient2.getClientInfo();
        mConfRpcService.getAccessInfo(getConfId(), getSelfMember().getAgent().participantId,
                ConfHelper.getCallerId(this), clientInfo, new ResultCallback6<AccessInfo>() {
                    @Override
                    public void onSuccess(AccessInfo accessInfo) {
                        // An access-info reply after the conference has ended is ignored.
                        if (getState() == IConfSession.ConfState.Ended) {
                            DDLog.info(TAG, "onServerRejoin getAccessInfo success conf ended");
                            return;
                        }
                        DDLog.info(TAG, "onServerRejoin getAccessInfo success");
                        setAccessInfoInternal(accessInfo);
                        if (accessInfo instanceof McsAccessInfo) {
                            String token = ((McsAccessInfo) accessInfo).endpoint;
                            // The token is logged only as "empty" or masked.
                            DDLogUtil.logError("onServerRejoin token=", TextUtils.isEmpty(token) ? "empty" : "***", TAG);
                            mMoziClient2.rejoinServer(token, new ResultCallback6() {
                                @Override
                                public void onFail(ApiError error) {
                                    LogHelper.logWithTag(ApiError.Companion, error, "rejoinServer failure ", TAG);
                                }

                                @Override
                                public void onSuccess(Object data) {
                                    DDLog.info(TAG, "rejoinServer success");
                                }
                            });
                        }
                    }

                    @Override
                    public void onFail(ApiError error) {
                        LogHelper.logWithTag(ApiError.Companion, error, "onServerRejoin getAccessInfo failure ", TAG);
                    }
                });
    }

    @Override
    public void onSignalDisconnected(int code) {
        // Maps the disconnect code to a leave code on the executor: relogin failed gives 65611,
        // signal drop 65610, socket disconnect 65612, remote process disconnect 65621, remote
        // process dead 65622, and anything else 65601.
        ThreadExecutor.post(new Runnable() {
            @Override
            public void run() {
                StatisticHelper.Holder.INSTANCE.recordEventForSession(
                        ConfEngine.getEngine().getCurrentSession(), "mcs_disconnect");
                for (IConfSession.SessionEventListener listener : eventListeners) {
                }
                if (code == McsCode.kMcsReloginFailed.getCode()) {
                    leave(65611);
                    return;
                }
                if (code == McsCode.kMcsSignalOnDrop.getCode()) {
                    leave(65610);
                    return;
                }
                if (code == McsCode.kMcsSocketIoDisconnected.getCode()) {
                    leave(65612);
                    return;
                }
                if (code == McsCode.kMcsRemoteProcessDisconnected.getCode()) {
                    leave(65621);
                    return;
                }
                if (code == McsCode.kMcsRemoteProcessDeadRequest.getCode()) {
                    leave(65622);
                    return;
                }
                leave(65601);
            }
        });
    }

    @Override
    public void onSignalHeartbeatAlive() {
    }

    @Override
    public void onSignalHeartbeatTimeout() {
    }

    @Override
    public void onStreamAdded(RemoteStream2 stream) {
        if (stream != null) {
            ConfTracker.getInstance();
            stream.getVideoType();
            stream.getOrigin();
            ConfStream confStream = new ConfStream(stream.getStreamId(), stream.getVideoType(), stream.getOrigin());
            mStreamManager.addStream(confStream);
            StreamSession participant = mMoziClient2.getParticipant(stream.getOrigin());
            logDebugMessage("onStreamAdded " + stream.getStreamId() + " origin=" + stream.getOrigin() + " uid="
                    + (participant != null ? participant.getUid() : "null") + " videoType=" + stream.getVideoType());
            if (participant != null) {
                refreshParticipant(participant);
                return;
            }
            // An unknown owner of a screen cast in a large conference is looked up through the
            // batched participant query.
            if ("screen-cast".equals(stream.getVideoType()) && isLargeConf(false)) {
                queryParticipant(stream.getOrigin());
            }
        }
    }

    @Override
    public void onStreamRemoved(RemoteStream2 stream) {
        if (stream != null) {
            mStreamManager.removeStream(stream.getStreamId());
            StreamSession participant = mMoziClient2.getParticipant(stream.getOrigin());
            logDebugMessage("onStreamRemoved " + stream.getStreamId() + " origin=" + stream.getOrigin() + " uid="
                    + (participant != null ? participant.getUid() : "null"));
            if (participant != null) {
                refreshParticipant(participant);
            }
        }
    }

    @Override
    public void pauseMedia() {
        // Flips the camera to the opposite facing.
        switchCamera(!mMoziRenderConfig.isFrontCamera());
    }

    public void setVideoLevel(int level, boolean force) {
        mMoziClient2.setVideoLevel(level);
    }

    @Override
    public void notifyStateChanged(IConfSession.ConfState from, IConfSession.ConfState to) {
        if (to == IConfSession.ConfState.Running) {
            if (mAudioRoute == null) {
                mAudioRoute = createAudioDevice();
            }
            mMoziClient2.startMedia();
        }
        super.notifyStateChanged(from, to);
    }

    /**
     * Sends the app join RPC, built from the join, create and accept requests in that order of
     * preference. On success it applies the server snapshot, groups, functions and media, then
     * tries to switch to Running and starts the heartbeat. On failure the session ends with 10007.
     */
    public final void joinAppConf(ResultCallback6 callback) {
        DDLog.info(TAG, "app join conf: " + getConfId());
        CallRecord statisticItem = StatisticHelper.Holder.INSTANCE.beginFlowForSession(this, "app_join");
        MoziJoinConfModel joinConfModel = new MoziJoinConfModel();
        joinConfModel.conferenceId = getConfId();
        joinConfModel.participantId = getSessionId();
        if (GrayUtil.isRequestIdEnabled(this)) {
            joinConfModel.requestId = RpcHelper.generateUuid();
        }
        joinConfModel.pushToAssistant = mJoinRequest == null || mJoinRequest.isPushToAssistant();

        // Join attributes are merged in order: source, then the join request's attributes, then
        // the accept extras. A later source overwrites an earlier key.
        if (mJoinRequest != null && mJoinRequest.getSource() != null) {
            if (joinConfModel.attributes == null) {
                joinConfModel.attributes = new HashMap<>(1);
            }
            joinConfModel.attributes.put("source", mJoinRequest.getSource());
        }
        if (joinConfModel.attributes == null) {
            joinConfModel.attributes = new HashMap<>();
        }
        if (mJoinRequest != null && mJoinRequest.getAttributes() != null) {
            if (joinConfModel.attributes == null) {
                joinConfModel.attributes = new HashMap<>();
            }
            joinConfModel.attributes.putAll(mJoinRequest.getAttributes());
        }
        if (mAcceptRequest != null && mAcceptRequest.getExtras() != null) {
            if (joinConfModel.attributes == null) {
                joinConfModel.attributes = new HashMap<>();
            }
            joinConfModel.attributes.putAll(mAcceptRequest.getExtras());
        }

        boolean multiClientJoin = mJoinRequest != null && mJoinRequest.isMultiClientJoin();
        DDLog.info(TAG, "app join conf: multiClientJoin=" + multiClientJoin);
        joinConfModel.multiDeviceJoin = multiClientJoin;
        // The multi-device attribute is always "1"; whether this join is multi-device goes in its
        // own field.
        joinConfModel.attributes.put("enable_multi_device_join", "1");

        UserProfile2 userProfile = ServiceLocator4.getService(UserProfile2.class);
        if (userProfile != null) {
            joinConfModel.avatarMediaId = userProfile.getAvatarMediaId();
        }
        mcsMicController.joinConference(joinConfModel);

        // Camera status 1 means the camera will stay closed and 2 means open, matching the server
        // camera status 2 checked in startSession.
        joinConfModel.cameraStatus = shouldCloseCamera(mPreset) ? 1 : 2;
        joinConfModel.limitJoinUserNum = 30;
        // With separate tracks the camera and mic ids are the two track ids; otherwise both carry
        // the camera stream's single mid.
        if (mMoziClient2.isTrackSeparated()) {
            joinConfModel.cameraStreamId = mMoziClient2.getPublishController().getTrackId("camera", TrackType.Video);
            joinConfModel.micStreamId = mMoziClient2.getPublishController().getTrackId("camera", TrackType.Audio);
        } else {
            joinConfModel.micStreamId = joinConfModel.cameraStreamId = mMoziClient2.getPublishController().getTrackMid("camera");
        }

        // With the gray flag, the nick comes from the join request (only if custom nicks are
        // allowed), else the create request, else a non-empty accept nick.
        if (getSessionConfig().getProperty(SessionConfig.GrayKey.ENABLE_CHANGE_NICK_PRE_CONF)) {
            if (mJoinRequest != null && getConfInfo().allowCustomNick) {
                joinConfModel.nick = mJoinRequest.getNick();
                joinConfModel.originalNick = mJoinRequest.getOriginalNick();
            } else if (mCreateConfRequest != null) {
                joinConfModel.nick = mCreateConfRequest.getNick();
                joinConfModel.originalNick = mCreateConfRequest.getOriginalNick();
            } else if (mAcceptRequest != null && !TextUtils.isEmpty(mAcceptRequest.getNick())) {
                joinConfModel.nick = mAcceptRequest.getNick();
                joinConfModel.originalNick = mAcceptRequest.getOriginalNick();
            }
        }

        if (mJoinRequest != null) {
            joinConfModel.orgName = mJoinRequest.getOrgName();
        } else if (mCreateConfRequest != null) {
            joinConfModel.orgName = mCreateConfRequest.getOrgName();
        } else if (mAcceptRequest != null) {
            joinConfModel.orgName = mAcceptRequest.getOrgName();
        }

        ConfTracker.getInstance();
        mStatistics.onAppJoinStart();
        mStatistics.onAppJoinSent();
        // Set just before sending so a second checkJoinApp during the RPC cannot send another
        // join.
        mJoinningConf = true;

        mConfRpcService.joinConf(joinConfModel, new com.alibaba.android.dingtalkbase.rpc.RequestCallback<JoinConfResultModel>() {
            @Override
            public void onLoadSuccess(JoinConfResultModel result) {
                DDLog.info(TAG, "app join conf success " + getConfId());
                if (Doraemon.isDebugMode()) {
                    String participantId;
                    if (result != null && result.confInfoModel != null && result.confInfoModel.mainHost != null) {
                        participantId = result.confInfoModel.mainHost.participantId;
                    } else {
                        participantId = "null";
                    }
                    DDLog.info(TAG, "[joinConf] onLoadSuccess. confId: " + getConfId() + ", pid: " + participantId);
                }
                // Flags flip first so a media-flag sync inside setConfInfo is no longer ignored.
                mJoinningConf = false;
                mJoinned = true;
                StatisticHelper.Holder.INSTANCE.endFlow(statisticItem);
                if (result.liveUuid != null) {
                    mConfInfo.setLiveUuid(result.liveUuid);
                }
                mConfInfo.setSlogan(result.meetingSloganModel);

                MoziConfInfoModel infoModel = result.confInfoModel;
                // With a meeting group service, business functions are updated first, because the
                // group feature switch depends on them; group id, status and timestamp follow only
                // when that feature is on.
                if (mMeetingGroupService != null) {
                    ConfBusinessService service = (ConfBusinessService) mConfServiceManager.getService(ConfBusinessService.class);
                    boolean enableFunctionDetail = infoModel != null && infoModel.enableFunctionDetail != null
                            && infoModel.enableFunctionDetail;
                    service.updateBizFunctions(result.functions, enableFunctionDetail);
                    mMeetingGroupService.setAskHelpEnabled(service.isBizEnabled("enable_meeting_group"));
                    if (mMeetingGroupService.isAskHelpEnabled()) {
                        MoziMeetingGroupModel group = result.group;
                        if (group != null && !TextUtils.isEmpty(group.groupId)) {
                            mMoziClient2.putExtraInfo("group_id", result.group.groupId);
                        }
                        mMeetingGroupService.updateGroup(result.group, result.groupStatusSeqNum, null);
                        mMeetingGroupService.setGroupName(result.targetGroupId);
                        if (result.groupStatusSeqNum != null) {
                            mMeetingGroupService.setTimestamp(result.groupStatusSeqNum);
                        }
                        DebugLog.appendAndLog(new StringBuilder("joinGroupId:"),
                                result.group != null ? result.group.groupId : "null", TAG);
                    } else {
                        DDLog.info(TAG, "enable_meeting_group false");
                    }
                }
                mConfInfo.setUserSetting(result.userSettings);
                mConfInfo.setConfigModel(result.moziConfInfoConfigModel);
                // In the Joining state this updates the user list as well as the conference info.
                setConfInfo(infoModel);
                mConfServiceManager.onJoined();

                // A multi-device join turns all audio off; a self member on PSTN audio turns
                // client audio off and mutes the mic.
                if (joinConfModel.multiDeviceJoin) {
                    disableAudio();
                } else if (getSelfMember().getAudioInputState() == AudioInputState.Pstn) {
                    mMoziClient2.setAudioEnabled(false);
                    mMoziClient2.setMicMuted(true);
                    getComponent(PhoneStateService.class).setAudioEnabled(false);
                }
                // Without a meeting group service the business functions are updated here instead.
                if (mMeetingGroupService == null) {
                    ConfBusinessService service = (ConfBusinessService) mConfServiceManager.getService(ConfBusinessService.class);
                    boolean enableFunctionDetail = infoModel != null && infoModel.enableFunctionDetail != null
                            && infoModel.enableFunctionDetail;
                    service.updateBizFunctions(result.functions, enableFunctionDetail);
                }

                mStatistics.onAppJoinSuccess();
                ConfTracker.getInstance();
                refreshHostState();
                // Rebuilt because the join snapshot may have changed the conference type or biz
                // type.
                mEngineConfig2 = ConfBizDelegateFactory.create(mConfInfo.getConfType(), mConfInfo.getBizType(),
                        getEngineType(), getSessionConfig());

                // If the session was ended while the join was in flight, it is torn down and the
                // join reported as failed.
                if (checkEnded()) {
                    CallbackUtil.dispatchFailure(callback, ApiError.Companion.fromUnknown("conf has been ended"));
                    return;
                }
                // A large conf lists its members page by page: the first page loads once joined
                // (GUESS: LargeConfService.loadMore is what nothing else starts).
                if (isLargeConf()) {
                    getComponent(LargeConfService.class).loadMore(false);
                }
                LanguageService service = getComponent(LanguageService.class);
                if (service != null) {
                    service.startTranslation();
                }

                showJoinAlertMessage(result.alertType, result.alertTitle, result.alertMessage);

                // Self becomes active before the Running check, and a still-inviting remote in a
                // single talk moves the state to Calling first.
                getSelfMember().setAttendState(ConfMember.AttendState.Active);
                if (isRemoteInviting()) {
                    switchState(IConfSession.ConfState.Calling);
                }

                handleJoinResult(false, result);
                if (mPreset.isMicOpen()) {
                    requestPublish(false);
                }
                checkSwitchRunning();
                // The heartbeat takes the status sequence, period and timeout from the result
                // before it starts.
                if (result.statusSeqNum != null) {
                    mHeartBeat.onDurationChanged(result.statusSeqNum);
                }
                mHeartBeat.onTimeElapsed(ConvertUtil.toLong(result.heartBeatPeriodMillis));
                mHeartBeat.onPositionChanged(ConvertUtil.toLong(result.heartbeatTimeoutMillis));
                mHeartBeat.onPlayingChanged(true);
                CallbackUtil.dispatchSuccess(callback, null);
            }

            @Override
            public void onException(String errorCode, String errorMsg, Throwable e) {
                ApiError error = ApiError.Companion.fromParts(errorCode, errorMsg);
                // The raw message is kept as extra text so recordError stores it as tips.
                error.extraMessage = errorMsg;
                recordError(error);
                DDLog.warning(TAG, StringUtil.concat("app join conf failed: ", getConfId(), error.toString()));
                mJoinningConf = false;
                StatisticHelper.Holder.INSTANCE.reportError(statisticItem, error);
                mStatistics.onAppJoinFailed(error);
                ConfTracker.getInstance();
                endCodeSwitch(10007);
                CallbackUtil.dispatchFailure(callback, error);
            }
        });
    }

    @Override
    public void setAudioEnabled(boolean enabled) {
        mMoziClient2.setAudioEnabled(enabled);
    }

    @Override
    public void onMemberLeft(ConfMember member) {
    }

    /**
     * Connects the client with the given access info, which must be MCS access info. An ended
     * session fails at once.
     */
    public final void joinMcsWithToken(AccessInfo accessInfo, ResultCallback6 callback) {
        DDLog.info(TAG, "mcs join conf " + getConfInfo().getConferenceId());
        if (getState() == IConfSession.ConfState.Ended) {
            CallbackUtil.dispatchFailure(callback,
                    ApiError.Companion.failure("conf has been destroyed  before join mcs with token"));
            return;
        }
        mStatistics.onMcsJoinStart();
        if (GrayUtil.enableRoomIdExtra()) {
            mMoziClient2.putExtraInfo("room_id", getConfId());
        }
        mMoziClient2.connect((McsAccessInfo) accessInfo, new ResultCallback6() {
            @Override
            public void onFail(ApiError error) {
                LogHelper.logWithTag(ApiError.Companion, error, "mcs join conf failed,", TAG);
                mStatistics.onMcsJoinFailed(error);
                CallbackUtil.dispatchFailure(callback, error);
                ConfTracker.getInstance();
            }

            @Override
            public void onSuccess(Object data) {
                DDLog.info(TAG, "mcs join conf success, self pid : " + mMoziClient2.getSessionId() + " roomID:"
                        + mMoziClient2.getRoomId());
                // The self member gets the client's session id as soon as the connect succeeds,
                // before anything is matched against it.
                getSelfMember().setSessionId(mMoziClient2.getSessionId());
                mStatistics.onMcsJoinSuccess();
                // A session ended during the connect is torn down and the connect reported as
                // failed.
                if (checkEnded()) {
                    CallbackUtil.dispatchFailure(callback, ApiError.Companion.fromUnknown("conf has been ended"));
                    return;
                }
                ConferenceMemberSync memberSync = mEngineUserSync;
                if (memberSync != null) {
                    memberSync.syncAllMembers(mMoziClient2);
                }
                EngineConfig2 engineConfig = mEngineConfig2;
                if (engineConfig != null) {
                    // Configs that act on the media join subscribe audio (not in PSTN mode), or
                    // else may just turn the speaker on; they publish unmuted when the preset mic
                    // is open.
                    if (engineConfig.subscribeOnMcsJoin() && !mMoziClient2.isPstnMode()) {
                        requestAudioSubscribe();
                    } else if (mEngineConfig2.speakerOnByDefault(getConfCause() == IConfSession.ConfCause.Call)) {
                        setSpeakerEnabled(true);
                    }
                    if (mEngineConfig2.publishOnMcsJoin() && !mMoziClient2.isPstnMode() && mPreset.isMicOpen()) {
                        requestPublish(false);
                    }
                }
                CallbackUtil.dispatchSuccess(callback, null);
            }
        });
    }

    @Override
    public void setCellularStrategy(CellularStrategy strategy) {
        mObserver.checkThreadNamed("setCellularStrategy");
        mMoziClient2.setCellularStrategy(strategy);
    }

    /**
     * Coalesces concurrent connect requests. An already connected client succeeds at once;
     * otherwise callbacks queue and only the first request starts connectMcs.
     */
    public void joinMcsInternal(ResultCallback6 callback) {
        if (mMoziClient2.isConnected()) {
            CallbackUtil.dispatchSuccess(callback, null);
            return;
        }
        if (callback != null) {
            mConnectCallbacks.add(callback);
        }
        if (mConnectingMoZi) {
            DDLog.info(TAG, "already joining mcs, add to callback list");
            return;
        }
        mConnectingMoZi = true;
        connectMcs(new ResultCallback6() {
            @Override
            public void onFail(ApiError error) {
                LogHelper.logWithTag(ApiError.Companion, error, "joinMcsInternal failed: ", TAG);
                mConnectingMoZi = false;
                // Error 50401 also ends the session with 10007; other errors only fail the waiting
                // callbacks.
                if (error != null && error.errorCode == 50401) {
                    recordError(error);
                    endCodeSwitch(10007);
                }
                for (ResultCallback6 pending : mConnectCallbacks) {
                    CallbackUtil.dispatchFailure(pending, error);
                }
                mConnectCallbacks.clear();
            }

            @Override
            public void onSuccess(Object data) {
                DDLog.info(TAG, "joinMcsInternal success");
                mConnectingMoZi = false;
                for (ResultCallback6 pending : mConnectCallbacks) {
                    CallbackUtil.dispatchSuccess(pending, null);
                }
                mConnectCallbacks.clear();
            }
        });
    }

    @Override
    public void removeMemberListener(IConfSession.MemberEventListener listener) {
        mMembers.removeMemberStateListener(listener);
    }

    /**
     * Tells the tracker the session was reset; the factory and the leave/close RPC callbacks call it.
     */
    @Override
    public void onReset() {
        ConfTracker.getInstance().onSessionReset(this);
    }

    public void joinMcs() {
        // Connects media without a callback; for this session the engine type check always passes.
        if (getEngineType() == EngineType.Mcs) {
            joinMcsInternal(null);
        }
    }

    /**
     * Connects after checks: not ended, a conference id is known, not already connected. Held
     * access info is used directly; otherwise it is fetched first.
     */
    public final void connectMcs(ResultCallback6 callback) {
        DDLog.info(TAG, StringUtil.concat("connect:", mConfInfo.getConferenceId()));
        if (getState() == IConfSession.ConfState.Ended) {
            CallbackUtil.dispatchFailure(callback, ApiError.Companion.failure("conf has been destroyed  before join mcs"));
            return;
        }
        if (StringUtil.isEmptyString(mConfInfo.getConferenceId())) {
            CallbackUtil.dispatchFailure(callback, ApiError.Companion.failure("no conf id"));
            return;
        }
        if (mMoziClient2.isConnected()) {
            DDLog.info(TAG, "already connected:" + mConfInfo.getConferenceId());
            CallbackUtil.dispatchSuccess(callback, null);
            return;
        }
        AccessInfo accessInfo = mAccessInfo;
        if (accessInfo != null) {
            joinMcsWithToken(accessInfo, callback);
            return;
        }
        ConfTracker.getInstance();
        mStatistics.onAccessInfoStart();
        String callerId = ConfHelper.getCallerId(this);
        // The caller id falls back to the join request's when the helper gives none.
        if (StringUtil.isEmptyString(callerId) && mJoinRequest != null) {
            callerId = mJoinRequest.getCallerId();
        }
        String clientInfo = mMoziClient2.getClientInfo();
        mConfRpcService.getAccessInfo(getConfId(), null, callerId, clientInfo, new ResultCallback6<AccessInfo>() {
            @Override
            public void onSuccess(AccessInfo info) {
                // A null access info counts as a failure.
                if (info == null) {
                    mStatistics.onAccessInfoFailed(ApiError.Companion.fromUnknown("no access info"));
                    CallbackUtil.dispatchFailure(callback, ApiError.Companion.fromUnknown("no access info"));
                    return;
                }
                setAccessInfoInternal(info);
                mStatistics.onAccessInfoSuccess();
                ConfTracker.getInstance();
                joinMcsWithToken(info, callback);
            }

            @Override
            public void onFail(ApiError error) {
                mStatistics.onAccessInfoFailed(error);
                ConfTracker.getInstance();
                CallbackUtil.dispatchFailure(callback, error);
            }
        });
    }

    @Override
    public MicStatus getMicStatus() {
        return mcsMicController.getMicStatus();
    }

    @Override
    public void removeMemberChangeListener(IConfSession.MemberListListener listener) {
        mMembers.removeMemberListener(listener);
    }

    /**
     * Leaves once: after Ended nothing happens, so the first code and reason stay.
     */
    public final void leaveInternal(LeaveParams params) {
        DDLog.info(TAG, "leave " + params.code + ", " + getConfId());
        if (getState() == IConfSession.ConfState.Ended) {
            return;
        }
        int code = params.code;
        mEndCode = code;
        mLeaveReason = params.reason;
        int endCode = mEndCode;
        // The leave RPC is sent only with a conference id, while Running or Calling, and for end
        // codes other than 65200, 10002 and 10006. For example, a leave with 0 while Running sends
        // it, while a failed join (still Joining) does not.
        boolean invokeLeave = !TextUtils.isEmpty(getConfId())
                && (getState() == IConfSession.ConfState.Running || getState() == IConfSession.ConfState.Calling)
                && endCode != 65200 && endCode != 10002 && endCode != 10006;
        ConfTracker.getInstance();
        if (invokeLeave) {
            MoziLeaveConfModel leaveConfModel = new MoziLeaveConfModel();
            leaveConfModel.conferenceId = getConfId();
            leaveConfModel.participantId = getSessionId();
            leaveConfModel.subStatus = getSubStatus();
            // Code 10016 marks a multi-device leave; codes 10015 and 65613 ask the server not to
            // hang up the phone.
            if (10016 == code) {
                leaveConfModel.multiDeviceLeave = Boolean.TRUE;
            }
            if (code == 10015 || code == 65613) {
                leaveConfModel.hangUpPhone = Boolean.FALSE;
            }
            // When a host is handed over, the new host's uid and device id go with the leave.
            ConfMember assignedHost = params.assignedHost;
            if (assignedHost != null) {
                UserDeviceDTO device = new UserDeviceDTO();
                device.uid = assignedHost.getUid();
                device.deviceId = assignedHost.getDeviceId();
                leaveConfModel.assignedHost = device;
            }
            CallRecord statisticItem = StatisticHelper.Holder.INSTANCE.beginFlowForSession(this, "app_leave");
            mConfRpcService.leaveConf(leaveConfModel, new RequestCallback<MoziLeaveConfResultModel>() {
                @Override
                public void onException(String errorCode, String message, Throwable e) {
                    ApiError error = ApiError.Companion.fromParts(errorCode, message);
                    StatisticHelper.Holder.INSTANCE.reportError(statisticItem, error);
                    DDLog.info(TAG, StringUtil.concat("leave rpc fail ", getConfId(), " ,", error.toString()));
                    MoziConfSession.this.onReset();
                }

                @Override
                public void onLoadSuccess(MoziLeaveConfResultModel result) {
                    StatisticHelper.Holder.INSTANCE.endFlow(statisticItem);
                    DDLog.info(TAG, "leave rpc success " + getConfId());
                    MoziConfSession.this.onReset();
                }
            });
        }
        // Destroy runs right away, without waiting for the RPC. The reset is reported exactly
        // once, from the RPC callback or directly here.
        destroy();
        if (!invokeLeave) {
            onReset();
        }
    }

    @Override
    public void terminate() {
        if (isRemoteInviting()) {
            setMaxVideoStreams(15487);
            return;
        }
        setMaxVideoStreams(10004);
    }

    public void grantAudioRecordPermission() {
        mObserver.checkThreadNamed("grantAudioRecordPermission");
        mMoziClient2.grantAudioRecordPermission();
    }

    /**
     * Runs the create flow stored by prepareConf; with no stored request it fails hard. A create
     * result already held skips the RPC.
     */
    public final void makeCallInternal(ResultCallback6 callback) {
        if (mCreateConfRequest != null) {
            if (getConfCause() == IConfSession.ConfCause.Unknown) {
                setCause(IConfSession.ConfCause.Call);
            }
            ConfResultHolder createResult = mCreateConfResult;
            if (createResult != null && createResult.result != null) {
                mConfInfo.setStartTime(TimeUtil.getServerTimeMillis());
                if (mCreateConfRequest.autoJoin) {
                    joinInternal(callback);
                    return;
                }
                CallbackUtil.dispatchSuccess(callback, null);
                return;
            }
            ConfHelper.requestAudioFocus(this);
            createConf(mCreateConfRequest, new ResultCallback6() {
                @Override
                public void onFail(ApiError error) {
                    LogHelper.logWithTag(ApiError.Companion, error, "make call failed, ", TAG);
                    int errorCode = error.errorCode;
                    // Error 50533 only sets CreateFailed and does not leave.
                    if (errorCode == 50533) {
                        switchState(IConfSession.ConfState.CreateFailed);
                        CallbackUtil.dispatchFailure(callback, error);
                        return;
                    }
                    int endCode;
                    // Other create errors become leave codes: 55001 gives 10011, 55003 gives
                    // 10013, 66001 gives 10012, 50413 stays, and anything else gives 10001.
                    if ("55001".equals(String.valueOf(errorCode))) {
                        endCode = 10011;
                    } else if ("55003".equals(String.valueOf(error.errorCode))) {
                        endCode = 10013;
                    } else if ("66001".equals(String.valueOf(error.errorCode))) {
                        endCode = 10012;
                    } else {
                        endCode = 50413;
                        if (!String.valueOf(50413).equals(String.valueOf(error.errorCode))) {
                            endCode = 10001;
                        }
                    }
                    recordError(error);
                    leave(endCode);
                    CallbackUtil.dispatchFailure(callback, error);
                }

                @Override
                public void onSuccess(Object data) {
                    // A conference created after the session ended is closed on the server right
                    // away.
                    if (getState() == IConfSession.ConfState.Ended) {
                        closeConfWithReason(null);
                        CallbackUtil.dispatchFailure(callback, ApiError.Companion.failure("conf has been ended"));
                        return;
                    }
                    // With auto join the flow continues into joinInternal, which answers the
                    // callback; otherwise the callback succeeds once created.
                    if (mCreateConfRequest.autoJoin) {
                        joinInternal(callback);
                        return;
                    }
                    CallbackUtil.dispatchSuccess(callback, null);
                }
            });
            return;
        }
        Failures.fail("No create request.PrepareCall should be called before makeCall");
    }

    @Override
    @Nullable
    public OwtSessionConfig getOwtConfig() {
        return getMoziSession().getSessionConfig();
    }

    @Override
    public void joinConf(JoinConfRequest joinConfRequest, ResultCallback6 callback) {
        mObserver.checkThreadNamed("join");
        if (joinConfRequest == null || TextUtils.isEmpty(joinConfRequest.getConfId())) {
            CallbackUtil.dispatchFailure(callback, ApiError.Companion.failure("invalid join conf request"));
            return;
        }
        DDLog.info(TAG, "join:" + joinConfRequest.getConfId());
        if (!isInState(IConfSession.ConfState.Init)) {
            DDLog.warning(TAG, "join conf in illegal conf state:" + getState());
            String msg = "illegal conf state " + getState();
            CallbackUtil.dispatchFailure(callback, ApiError.Companion.failure(msg));
            return;
        }
        if (getConfCause() == IConfSession.ConfCause.Unknown) {
            setCause(IConfSession.ConfCause.Join);
        }
        mJoinRequest = joinConfRequest;

        // With the gray flag and both a token and an access id in the request, access info is
        // built from them so connectMcs skips fetching it.
        if (getSessionConfig().getProperty(SessionConfig.GrayKey.COMPAT_ONE_RTC_260829)
                && !StringUtil.isEmptyString(joinConfRequest.getToken()) && !StringUtil.isEmptyString(joinConfRequest.getAccessId())) {
            McsAccessInfo accessInfo = new McsAccessInfo();
            accessInfo.endpoint = joinConfRequest.getToken();
            accessInfo.accessId = joinConfRequest.getAccessId();
            setAccessInfoInternal(accessInfo);
        }

        if (joinConfRequest.resetAudio && mMoziClient2.getAudioController() != null) {
            mMoziClient2.getAudioController().reset();
        }
        mConfInfo.setConferenceId(joinConfRequest.getConfId());
        ConfPreset preset = joinConfRequest.getPreset();
        if (preset != null) {
            mPreset = preset;
        }

        // With the large-conference mute-signal flag and no join info supplied, join info is
        // fetched first. Because the state is still Init, that snapshot does not update the user
        // list.
        if (mMoziClient2.getSessionConfig().getProperty(OwtSessionConfig.GrayKey.OPT_LARGE_CONF_MUTE_SIGNAL)
                && joinConfRequest.getJoinInfo() == null) {
            String callerId = ConfHelper.getCallerId(this);
            String caller = StringUtil.isEmptyString(callerId) ? joinConfRequest.getCallerId() : callerId;
            MoziConfUtils.requestJoinInfo(joinConfRequest.getConfId(), caller, new ResultCallback6<MoziGetJoinInfoResultModel>() {
                @Override
                public void onSuccess(MoziGetJoinInfoResultModel result) {
                    if (result != null && result.confInfo != null) {
                        setConfInfo(result.confInfo);
                        joinInternal(callback);
                        return;
                    }
                    CallbackUtil.dispatchFailure(callback, ApiError.Companion.fromUnknown("getJoinInfo null"));
                }

                @Override
                public void onFail(ApiError error) {
                    DDLog.errorMulti(TAG, "onJoin getJoinInfo fail:", error);
                    CallbackUtil.dispatchFailure(callback, error);
                }
            });
            return;
        }
        joinInternal(callback);
    }

    /**
     * Acts only while Running. When bit 0 of the flag is set, and the mic is not forbidden and
     * self publishes something, the self mic is closed with cause Mic_MuteAll; when bit 0 is clear
     * nothing happens. For example, flag 1 closes the mic and flag 2 does not.
     */
    public final void muteAllIfNeeded(int confMediaFlag) {
        if (getState() != IConfSession.ConfState.Running) {
            DDLog.debug(TAG, "muteAll not running");
            return;
        }
        boolean muted = (confMediaFlag & 1) == 0;
        if (!muted && !MoziConfUtils.isMicForbidden(this)
                && getSelfMember().getPublishState() != ConfMember.PublishState.NotPublish) {
            // Here the last argument is simply whether this is a large conference, since !muted is
            // true on this path.
            setMediaState(muted, new MemberStateParam(ConfMember.StateCause.Mic_MuteAll, false, isLargeConf() && !muted));
        }
    }

    @Override
    public void setMediaState(boolean open, MemberStateParam param) {
        mObserver.checkThreadNamed("toggleMic");
        mcsMicController.changeMicState(open, param);
    }

    @Override
    public EngineType getEngineType() {
        return EngineType.Mcs;
    }

    @Override
    public ConfPreset getPreset() {
        return mPreset;
    }

    public final boolean shouldMuteSignal(ConfMember.StateCause cause) {
        // The signal is muted for every cause except PstnMode and LocalOnly.
        if (cause == ConfMember.StateCause.PstnMode) {
            return false;
        }
        return cause != ConfMember.StateCause.LocalOnly;
    }

    @Override
    public CellularStrategy getCellularStrategy() {
        return mMoziClient2.getCellularStrategy();
    }

    @Override
    public void removeCommandListener(ConfCommandHandler listener) {
        if (listener != null) {
            mAgsRouter.unregister(listener);
        }
    }

    @Override
    public void setMemberPriority(int confMediaFlag, long lastModifyTime) {
        setConfMediaFlagInner(confMediaFlag, lastModifyTime);
    }

    /**
     * Fixes large-conference mode once, on the main thread; later calls only check that the value
     * agrees. A large conference stops the default heartbeat, switches to the large-conference
     * heartbeat and service, and with the gray flag turns off mute signalling. Either value is
     * copied into the client config.
     */
    public void setLargeConf(boolean isLarge) {
        RuntimeCheck.assertMainThread();
        if (mIsLargeConf != null) {
            RuntimeCheck.checkCondition(mIsLargeConf.equals(isLarge), "mIsLargeConf can't change!");
            return;
        }
        if (isLarge) {
            mHeartBeat.onPlayingChanged(false);
            mHeartBeat = new LargeConfHeartbeat(this);
            mConfServiceManager.addService(LargeConfService.class, new LargeConfService());
            if (mMoziClient2.getSessionConfig().getProperty(OwtSessionConfig.GrayKey.OPT_LARGE_CONF_MUTE_SIGNAL)) {
                mMoziRenderConfig.setMuteSignalEnabled(false);
            }
        }
        MoziClient2 moziClient2 = getMoziSession();
        if (moziClient2 != null) {
            moziClient2.getSessionConfig().setProperty(OwtSessionConfig.GrayKey.IS_LARGE_CONF, isLarge);
        }
        DDLog.info(TAG, "setIsLargeConf:" + isLarge);
        mIsLargeConf = isLarge;
    }

    public final boolean needsLocalMute(ConfMember.StateCause cause) {
        // Every cause except PstnMode mutes locally.
        return cause != ConfMember.StateCause.PstnMode;
    }

    @Override
    public void setVolume(int volume) {
        // Volume is set through the camera controller.
        mMoziRenderConfig.setVolume(volume);
    }

    @Override
    public void postCommand(ConfCommand command) {
        // A null command is ignored; others go to the handlers registered with addCommandListener.
        if (command == null) {
            return;
        }
        DDLog.info(TAG, "receive command " + command.getType().name() + " from " + command.getAgent());
        mAgsRouter.dispatch(this, command);
    }

    @Override
    public IAudioProcessCtl getAudioProcessCtl() {
        // Null when there is no client.
        MoziClient2 moziClient2 = getMoziSession();
        if (moziClient2 == null) {
            return null;
        }
        return moziClient2.getAudioProcessor();
    }

    public final void notifyCameraRestrict() {
        // Writes a fresh elapsed-time stamp each time instead of a fixed flag, so repeated notices
        // still change the stored value.
        getLocalExtension().setValue("k_local_ext_open_camera_restrict_message", String.valueOf(SystemClock.elapsedRealtime()));
    }

    @Override
    public void disconnect() {
        // Leaving with code 0 makes the conference end without a sub-status.
        leave(0);
    }

    @Override
    public boolean updateAttendState(ConfMember.AttendState attendState, int listenerFlag) {
        ConfMember selfMember = getSelfMember();
        if (selfMember != null && selfMember.getAttendState() != attendState) {
            selfMember.setAttendState(attendState, listenerFlag, null);
            setVisibleMembers(5, 6);
        }
        return false;
    }

    @Override
    public void setMuteWithCause(boolean enabled, ConfMember.StateCause cause) {
        changeMicState(enabled, cause, null);
    }

    /**
     * Inputs for building a session: the session config and conference info are required, while
     * the preset and cause may be null, and the constructor then keeps its defaults.
     */
    public static class Dependencies {
        @NonNull
        public SessionConfig sessionConfig;
        @NonNull
        public ConfInfo confInfo;
        @Nullable
        public ConfPreset preset;
        @Nullable
        public IConfSession.ConfCause confCause;
    }
}
