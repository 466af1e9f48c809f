/*
 * Builds conference sessions for the SDK's conference service. Each entry point checks its request
 * and reports bad input through the callback. It then fills a ConfInfo and a Dependencies object
 * and asks MoziConfSession or P2pSession to create itself asynchronously, finishing the session
 * (cause, prepared request, create result) before dispatching it. Server-created conferences first
 * go through an RPC or a supplied ConferenceCreator, and a meeting code of "p2p" routes creation
 * to a peer-to-peer session. Every session gets a new SessionConfig built from the gray config
 * provider held here, and while an incoming conference is being built, push events of types 3 and
 * 4 are buffered and later released through the event bus.
 */
package com.alibaba.android.mozisdk.mozi.session;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.alibaba.android.mozisdk.ConfEngine;
import com.alibaba.android.mozisdk.EngineConfig;
import com.alibaba.android.mozisdk.EngineType;
import com.alibaba.android.mozisdk.SessionConfig;
import com.alibaba.android.mozisdk.conf.BaseConfSession;
import com.alibaba.android.mozisdk.conf.ConfInfo;
import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.mozisdk.conf.ConfPreset;
import com.alibaba.android.mozisdk.conf.ConfType;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.IConfSession.ConfCause;
import com.alibaba.android.mozisdk.conf.IConfSession.ConfState;
import com.alibaba.android.mozisdk.conf.service.confrpc.MoziConfRpcServiceImpl;
import com.alibaba.android.mozisdk.conf.service.confrpc.RpcHelper;
import com.alibaba.android.mozisdk.conf.service.confrpc.object.CreateConfResultObject;
import com.alibaba.android.mozisdk.helper.ConfHelper;
import com.alibaba.android.mozisdk.mozi.ModelConvertor;
import com.alibaba.android.mozisdk.mozi.client.MCS;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziCloseConfModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziCloseConfResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziConfInfoModel;
import com.alibaba.android.mozisdk.mozi.idl.push.ConfPushEvent;
import com.alibaba.android.mozisdk.mozi.idl.service.MoziConfAppService;
import com.alibaba.android.mozisdk.mozi.rpc.dual.DualChannelServiceFactory;
import com.alibaba.android.mozisdk.mozi.session.p2p.P2pSession;
import com.alibaba.android.mozisdk.request.CreateConfRequest;
import com.alibaba.android.mozisdk.request.IncomingP2pRequest;
import com.alibaba.android.mozisdk.request.NewBlankConfRequest;
import com.alibaba.android.mozisdk.statistic.ConfTracker;
import com.alibaba.android.mozisdk.statistic.StatisticHelper;
import com.alibaba.android.mozisdk.utils.CallbackUtil;
import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.android.mozisdk.utils.GrayUtil;
import com.alibaba.android.mozisdk.utils.RequestCallback;
import com.alibaba.android.mozisdk.utils.StringUtil;

import java.util.LinkedList;
import java.util.List;

import org.webrtc.mozi.p2p.P2pSignaling;

import owt.base.GrayConfigProvider;
import owt.base.utils.GrayField;

import unnamed.ApiError;
import unnamed.ConferenceCreator;
import unnamed.ConferenceService;
import unnamed.ConfEventBus;
import unnamed.DebugLog;
import unnamed.IncomingConfRequest;
import unnamed.P2pSignalingCollector;
import unnamed.QuicClientPool;
import unnamed.ResultCallback6;
import unnamed.RingAttachmentManager;
import unnamed.ServiceLocator4;
import unnamed.CallRecord;
import unnamed.TextHolder;

/**
 * Acts as the ConferenceService implementation and, only between registerPushListener and
 * unregisterPushListener, as a push listener on the event bus. State lives in public mutable
 * fields, and registerPushListener replaces the push buffer with a new list on each call.
 */
public class MoziConfSessionFactory implements ConferenceService,
        ConfEventBus.ConfPushListener {
    public static final String TAG = "MoziConfSessionFactory";
    /**
     * Passed to each createAsync call; the factory does not use it for anything else.
     */
    public Context context;
    /**
     * Null until setGrayConfigProvider runs; buildSessionConfig accepts null and then keeps
     * SessionConfig's default retry count.
     */
    public GrayConfigProvider grayConfigProvider;

    // for push, when incoming conf session
    public List<ConfPushEvent> pendingPushEvents;

    /**
     * Only stores the context, so sessions built before setGrayConfigProvider is called get a
     * SessionConfig without gray overrides.
     */
    public MoziConfSessionFactory(Context context) {
        this.context = context;
    }

    /**
     * Keeps the provider for later SessionConfig builds and also hands it to the MCS singleton, so
     * both read the same provider from this point on.
     */
    @Override
    public void setGrayConfigProvider(GrayConfigProvider grayConfigProvider) {
        this.grayConfigProvider = grayConfigProvider;
        MCS.getInstance().setGrayConfigProvider(grayConfigProvider);
    }

    /**
     * Answers an incoming peer-to-peer call. The request must be non-null with a non-empty roomId,
     * otherwise the callback gets the failure and nothing is created. A signaling collector keyed
     * by roomId is registered before the session is created and drained only after setup, so
     * whatever it gathers meanwhile is sent after the request's own signaling, in the order
     * getSignalings returns it. On failure the collector is only unregistered and its contents are
     * not used.
     */
    @Override
    public void acceptP2pCall(final IncomingP2pRequest request, final ResultCallback6<IConfSession> callback) {
        if (!CallbackUtil.checkNotNull(callback, request, "incomingP2pRequest")
            || !CallbackUtil.checkNotEmpty(callback, request.roomId, "confId")) {
            return;
        }

        // Marks this as a P2P call: roomId goes into hostName, meetingCode is set to "p2p" (the
        // value createConferenceSession tests to pick the P2P path) and the payload becomes the
        // title.
        ConfInfo confInfo = new ConfInfo(ConfType.VideoConf, request.fromUserId);
        confInfo.hostName = request.roomId;
        confInfo.meetingCode = "p2p";
        confInfo.confTitle = request.payload;

        P2pSession.Dependencies dependencies = new P2pSession.Dependencies();
        dependencies.sessionConfig = buildSessionConfig();
        dependencies.confInfo = confInfo;
        dependencies.confCause = ConfCause.Incoming;
        final P2pSignalingCollector collector = new P2pSignalingCollector(request.roomId);
        collector.register();
        P2pSession.createAsync(context, dependencies, new ResultCallback6<P2pSession>() {
            @Override
            public void onSuccess(P2pSession session) {
                setupIncomingP2pSession(request, session, callback);
                if (collector != null) {
                    collector.unregister();
                    for (P2pSignaling sig : collector.getSignalings()) {
                        session.sendSignaling(sig);
                    }
                }
            }

            @Override
            public void onFail(ApiError error) {
                CallbackUtil.dispatchFailure(callback, error);
                if (collector != null) {
                    collector.unregister();
                }
            }
        });
    }

    /**
     * Prepares a newly created incoming P2P session and hands it to the caller. The state listener
     * is attached before request.signaling is sent, so a move to Incoming caused by that signaling
     * is seen and the callback gets the session; if the session never reaches Incoming, nothing
     * here calls the callback.
     */
    public final void setupIncomingP2pSession(IncomingP2pRequest request, P2pSession session,
                                         final ResultCallback6<IConfSession> callback) {
        if (GrayUtil.isP2pIncomingCallPosterEnabled()) {
            // The caller id comes from the signaling's sender; a null signaling or sender gives an
            // empty id, and the attachment is applied only when the lookup returns a non-empty
            // string.
            String callerId = request.signaling == null || request.signaling.from == null ? "" : request.signaling.from.getUid();
            String attachment = RingAttachmentManager.INSTANCE.getAttachment(callerId);
            if (!TextUtils.isEmpty(attachment)) {
                DDLog.info(TAG, "incoming p2p " + request.roomId + ", setSelfRingAttachment: " + attachment);
                session.getP2pClient().setRingAttachment(attachment);
            }
        }
        // The push channel name is stored under the same local-extension key that joinConference
        // uses, and only when the session has an extension and the caller id is non-empty.
        if (session.getLocalExtension() != null
                && !TextUtils.isEmpty(request.getCallerId())) {
            session.getLocalExtension().setValue("k_local_ext_push_channel_name",
                    request.getCallerId());
        }
        session.addStateListener(new IConfSession.StateChangeListener() {
            @Override
            public void onStateChanged(ConfState oldState, ConfState newState) {
                if (newState == ConfState.Incoming) {
                    CallbackUtil.dispatchSuccess(callback, session);
                }
            }
        });
        session.sendSignaling(request.signaling);
    }

    /**
     * Creates a conference through the server RPC and then builds the matching local session. A
     * null request fails at once. A statistics flow opens before the RPC and is ended when a
     * session is dispatched; RPC failures and exceptions thrown while starting session creation
     * are reported to it, while a failed createAsync only reaches the callback.
     */
    @Override
    public void createConferenceSession(CreateConfRequest request, ResultCallback6<IConfSession> callback) {
        if (request == null) {
            CallbackUtil.dispatchFailure(callback, ApiError.Companion.failure("invalid create conf request"));
            return;
        }

        ConfTracker.getInstance();
        SystemClock.elapsedRealtime();
        final CallRecord record = StatisticHelper.Holder.INSTANCE.beginFlowForSession(null, "app_create");
        final MoziConfRpcServiceImpl rpcService = new MoziConfRpcServiceImpl(request.getBizType());
        // With the multi-RPC-channel gray key on, the shared QUIC client is prepared and a
        // dual-channel service factory is installed on this RPC service before the call is made.
        if (ConfEngine.getEngine().getEngineConfig().getProperty(EngineConfig.GrayKey.ENABLE_MULTI_RPC_CHANNEL)) {
            QuicClientPool.prepare();
            rpcService.serviceFactory = new DualChannelServiceFactory(QuicClientPool.getSharedClient());
        }
        rpcService.createConference(request, new ResultCallback6<CreateConfResultObject>() {
            @Override
            public void onSuccess(CreateConfResultObject result) {
                // A null result counts as a failed create call and goes to the callback as an
                // unknown error.
                if (result == null) {
                    ApiError error = ApiError.Companion.fromUnknown("illegal response from createRoom");
                    ConfTracker.getInstance();
                    CallbackUtil.dispatchFailure(callback, error);
                    return;
                }

                // Conference type and biz type come from the request; meeting code and host name
                // come from the server result.
                ConfInfo confInfo = new ConfInfo(request.getConfType(), request.getBizType());
                confInfo.confName = request.getConfName();
                confInfo.meetingCode = result.meetingCode;
                confInfo.hostName = result.hostName;

                try {
                    // Example: a result with meetingCode "p2p" builds a P2pSession that also
                    // receives the result's accessInfo, and the method returns here; any other
                    // meeting code falls through to a MoziConfSession with cause Call.
                    if (StringUtil.isEqual(confInfo.meetingCode, "p2p")) {
                        P2pSession.Dependencies dependencies = new P2pSession.Dependencies();
                        dependencies.sessionConfig = buildSessionConfig();
                        dependencies.confInfo = confInfo;
                        dependencies.accessInfo = result.accessInfo;
                        P2pSession.createAsync(context, dependencies, new ResultCallback6<P2pSession>() {
                            @Override
                            public void onSuccess(P2pSession session) {
                                // In this branch onCreateResult runs before prepareConf is given
                                // the request; the flow record is named after the host and ended
                                // before the session is dispatched.
                                session.setRecording(result.recordingEnabled);
                                session.setCause(ConfCause.Call);
                                session.onCreateResult(result);
                                session.prepareConf(request);
                                ConfTracker.getInstance();
                                record.setName(result.hostName);
                                StatisticHelper.Holder.INSTANCE.endFlow(record);
                                CallbackUtil.dispatchSuccess(callback, session);
                            }

                            @Override
                            public void onFail(ApiError error) {
                                CallbackUtil.dispatchFailure(callback, error);
                            }
                        });

                        return;
                    }

                    MoziConfSession.Dependencies dependencies = new MoziConfSession.Dependencies();
                    dependencies.sessionConfig = buildSessionConfig();
                    dependencies.confInfo = confInfo;
                    dependencies.confCause = ConfCause.Call;

                    MoziConfSession.createAsync(context, dependencies, new ResultCallback6<MoziConfSession>() {
                        @Override
                        public void onSuccess(MoziConfSession session) {
                            // Here prepareConf runs before onCreateResult, and the launch time is
                            // marked before the flow ends and the session is dispatched.
                            session.setRecording(result.recordingEnabled);
                            session.setCause(ConfCause.Call);
                            session.prepareConf(request);
                            session.onCreateResult(result);
                            ConfHelper.markLaunchTime(session);
                            ConfTracker.getInstance();
                            record.setName(result.hostName);
                            StatisticHelper.Holder.INSTANCE.endFlow(record);
                            CallbackUtil.dispatchSuccess(callback, session);
                        }

                        @Override
                        public void onFail(ApiError error) {
                            CallbackUtil.dispatchFailure(callback, error);
                        }
                    });
                } catch (Throwable e) {
                    // Only exceptions thrown synchronously while building dependencies or starting
                    // createAsync land here; the throwable's message becomes the error text and
                    // the failure is also reported to the flow record.
                    ApiError error = ApiError.Companion.fromUnknown(e.getMessage());
                    ConfTracker.getInstance();
                    StatisticHelper.Holder.INSTANCE.reportFailure(record, error);
                    CallbackUtil.dispatchFailure(callback, error);
                }
            }

            @Override
            public void onFail(ApiError error) {
                // The RPC itself failed: the error is reported to the flow record and forwarded
                // unchanged.
                ConfTracker.getInstance();
                StatisticHelper.Holder.INSTANCE.reportFailure(record, error);
                CallbackUtil.dispatchFailure(callback, error);
            }
        });
    }

    /**
     * Sends a close-conference request to the app service for the conference id held in text.text,
     * with text.label as the reason. The holder must be non-null with non-empty text, and a
     * missing service fails with "no app service". Success dispatches null rather than a session,
     * and a failure is built from the service's error id and message.
     */
    @Override
    public void joinConferenceSession(final TextHolder text, IConfSession session, final ResultCallback6 callback) {
        if (!CallbackUtil.checkNotNull(callback, text, "CloseConfRequest")
                || !CallbackUtil.checkNotEmpty(callback, text.text, "confId")) {
            return;
        }

        DDLog.info(TAG, "close conf " + text.text);
        MoziConfAppService service = ServiceLocator4.get(MoziConfAppService.class);
        if (service == null) {
            CallbackUtil.dispatchFailure(callback, ApiError.Companion.fromUnknown("no app service"));
            return;
        }

        MoziCloseConfModel closeConfModel = new MoziCloseConfModel();
        closeConfModel.conferenceId = text.text;
        closeConfModel.reason = text.label;
        // A new UUID request id is attached only when the weak-network V2 gray switch is on for
        // the passed session; otherwise requestId keeps its default.
        if (GrayUtil.isMoziConfAppServiceWeakNetV2Enabled(session)) {
            closeConfModel.requestId = RpcHelper.generateUuid();
        }
        service.closeConf(closeConfModel, new RequestCallback<MoziCloseConfResultModel>() {
            @Override
            public void onLoadSuccess(MoziCloseConfResultModel arg) {
                DebugLog.appendAndLog(new StringBuilder("close conf success "), text.text,
                    TAG);
                CallbackUtil.dispatchSuccess(callback, null);
            }
            @Override
            public void onException(String id, String message,
                                       Throwable throwable) {
                ApiError error = ApiError.Companion.fromParts(id, message);
                DDLog.info(TAG, "close conf failed "
                        + text.text + ", " + ApiError.Companion.describe(error));
                CallbackUtil.dispatchFailure(callback, error);
            }
        });
    }

    /**
     * Builds the local session for an incoming conference described by a server info model. The
     * request, its conf info and a non-empty conferenceId are required. The push listener is
     * registered before creation starts, so type 3 and 4 events arriving meanwhile are buffered.
     * Every exit path unregisters it, releasing those events after the session is dispatched on
     * success, and before the error is dispatched on failure.
     */
    @Override
    public void joinConference(final IncomingConfRequest request, final ResultCallback6<IConfSession> callback) {
        if (!CallbackUtil.checkNotNull(callback, request, "connectConf")
                || !CallbackUtil.checkNotNull(callback, request.getConfInfo(), "confInfo")
                || !CallbackUtil.checkNotEmpty(callback, request.getConfInfo().conferenceId, "conferenceId")) {
            return;
        }

        registerPushListener();

        createSessionFromInfo(request.getConfInfo(), request.engineType, ConfCause.Incoming,
                new ResultCallback6<BaseConfSession>() {
                    @Override
                    public void onSuccess(BaseConfSession result) {
                        // Fields the server model does not carry are filled from the request; then
                        // the session is moved to Incoming and the host, if present, is marked
                        // Inviting.
                        result.getConfInfo().confTitle = request.title;
                        result.getConfInfo().displayMode = request.getDisplayMode();
                        result.getConfInfo().setStartTime(request.getStartTime());
                        if (result.getLocalExtension() != null
                                && !TextUtils.isEmpty(request.getPushChannelName())) {
                            result.getLocalExtension().setValue("k_local_ext_push_channel_name",
                                    request.getPushChannelName());
                        }
                        result.switchState(ConfState.Incoming);
                        ConfMember host = result.getHostMember();
                        if (host != null) {
                            host.setAttendState(ConfMember.AttendState.Inviting);
                        }

                        // Whatever findMember returns for the request's member id is added to the
                        // member list as is.
                        result.getMembers().addMember(result.findMember(request.getMemberId()));

                        // Both branches dispatch the session and differ only in onReset. Without
                        // an audio track the method returns before reaching it; with one, onReset
                        // runs after dispatch unless the request is deferred.
                        boolean hasAudio = result.getMediaEngine().hasAudioTrack();

                        if (!hasAudio) {
                            CallbackUtil.dispatchSuccess(callback, result);
                            unregisterPushListener();
                            return;
                        }

                        CallbackUtil.dispatchSuccess(callback, result);
                        if (!request.isDeferred()) {
                            result.onReset();
                        }

                        unregisterPushListener();
                    }

                    @Override
                    public void onFail(ApiError error) {
                        DDLog.error(TAG, "incomingConf failed".concat(ApiError.Companion.describe(error)));
                        unregisterPushListener();
                        CallbackUtil.dispatchFailure(callback, error);
                    }
                });
    }

    /**
     * Creates a local session from the request's type, name, cause and preset without calling the
     * create RPC here. The anonymous Runnable is invoked at once with run(), so the work stays
     * synchronous on the calling thread until createAsync takes over.
     */
    @Override
    public void createBlankConference(NewBlankConfRequest request, ResultCallback6<IConfSession> callback) {
        if (request == null) {
            CallbackUtil.dispatchFailure(callback, ApiError.Companion.failure("invalid new blank conf request"));
            return;
        }

        DDLog.info(TAG, StringUtil.concat("new blank conf, ",
                String.valueOf(request.getConfType()), ", ", request.getBizType()));

        new Runnable() {
            @Override
            public void run() {
                ConfInfo info = new ConfInfo(request.getConfType(), request.getBizType());
                info.confName = request.getConfName();
                createSessionWithPreset(context, buildSessionConfig(), request.getEngineType(), request.getCause(),
                        info, request.getPreset(), new ResultCallback6<BaseConfSession>() {
                            @Override
                            public void onSuccess(BaseConfSession result) {
                                CallbackUtil.dispatchSuccess(callback, result);
                            }

                            @Override
                            public void onFail(ApiError error) {
                                DDLog.error(TAG, "newBlankConf failed".concat(ApiError.Companion.describe(error)));
                                CallbackUtil.dispatchFailure(callback, error);
                            }
                        });
            }
        }.run();
    }

    /**
     * Builds a new SessionConfig for each session. The status-report retry count is read as a
     * string from the gray config under status_report_retry_times for platform Gaea, passing the
     * config's current value as the fallback; with a null provider the value is left as is.
     */
    public final SessionConfig buildSessionConfig() {
        SessionConfig sessionConfig = new SessionConfig();
        sessionConfig.setGrayConfigProvider(grayConfigProvider);
        if (grayConfigProvider != null) {
            sessionConfig.statusReportRetryTimes = grayConfigProvider.getString("status_report_retry_times",
                    GrayField.Platform.Gaea, sessionConfig.statusReportRetryTimes);
        }

        return sessionConfig;
    }

    /**
     * Creates a local session without calling the create RPC itself, unless the request carries a
     * special creator, in which case createSpecialSession takes over. Creation uses cause Call; on
     * success the cause is set again and prepareConf gets the request before dispatch.
     */
    @Override
    public void createConference(CreateConfRequest request, ResultCallback6<IConfSession> callback) {
        if (request == null) {
            CallbackUtil.dispatchFailure(callback, ApiError.Companion.failure("invalid create conf request"));
            return;
        }

        if (request.getSpecialCreator() != null) {
            createSpecialSession(request.getSpecialCreator(), request, callback);
            return;
        }

        ConfInfo confInfo = new ConfInfo(request.getConfType(), request.getBizType());
        confInfo.confName = request.getConfName();

        createSession(context, buildSessionConfig(), request.getEngineType(), ConfCause.Call, confInfo,
                new ResultCallback6<BaseConfSession>() {
                    @Override
                    public void onSuccess(BaseConfSession result) {
                        result.setCause(ConfCause.Call);
                        result.prepareConf(request);
                        CallbackUtil.dispatchSuccess(callback, result);
                    }

                    @Override
                    public void onFail(ApiError error) {
                        DDLog.error(TAG, "createConf failed".concat(ApiError.Companion.describe(error)));
                        CallbackUtil.dispatchFailure(callback, error);
                    }
                });
    }

    /**
     * Shorthand for createSessionWithPreset with no preset.
     */
    public void createSession(Context context, SessionConfig sessionConfig, EngineType engineType,
                              ConfCause confCause, ConfInfo confInfo, ResultCallback6<BaseConfSession> callback) {
        createSessionWithPreset(context, sessionConfig, engineType, confCause, confInfo, null, callback);
    }

    /**
     * Wraps MoziConfSession.createAsync and forwards its result or error unchanged, typed as
     * BaseConfSession. The preset is assigned only when non-null, so a null preset leaves whatever
     * Dependencies holds by default.
     */
    public void createSessionWithPreset(Context context, SessionConfig sessionConfig, EngineType engineType,
                                        ConfCause confCause, ConfInfo confInfo, ConfPreset preset, final ResultCallback6<BaseConfSession> callback) {
        MoziConfSession.Dependencies dependencies = new MoziConfSession.Dependencies();
        dependencies.sessionConfig = sessionConfig;
        dependencies.confInfo = confInfo;
        dependencies.confCause = confCause;
        if (preset != null) {
            dependencies.preset = preset;
        }

        MoziConfSession.createAsync(context, dependencies, new ResultCallback6<MoziConfSession>() {
            @Override
            public void onSuccess(MoziConfSession session) {
                CallbackUtil.dispatchSuccess(callback, session);
            }

            @Override
            public void onFail(ApiError error) {
                CallbackUtil.dispatchFailure(callback, error);
            }
        });
    }

    /**
     * Rejects a null model or empty conferenceId before anything is created. The session is built
     * from the ConfInfo converted from the model, and once created it is also given the original
     * model through setConfInfo before dispatch.
     */
    public final void createSessionFromInfo(MoziConfInfoModel info, EngineType engineType,
                               ConfCause confCause, final ResultCallback6<BaseConfSession> callback) {
        if (info == null || TextUtils.isEmpty(info.conferenceId)) {
            CallbackUtil.dispatchFailure(callback, ApiError.Companion.fromUnknown("invalid conf info"));
            return;
        }

        createSession(context, buildSessionConfig(), engineType, confCause, ModelConvertor.toConfInfo(info), new ResultCallback6<BaseConfSession>() {
            @Override
            public void onSuccess(BaseConfSession result) {
                result.setConfInfo(info);
                CallbackUtil.dispatchSuccess(callback, result);
            }

            @Override
            public void onFail(ApiError error) {
                CallbackUtil.dispatchFailure(callback, error);
            }
        });
    }

    /**
     * Creates the conference through an external ConferenceCreator, then builds a local session
     * from its result. The start time is taken before the creator is called, so the launch time
     * set on the session covers the creator's round trip as well as local creation. The flow
     * record ends as soon as the creator answers, even with a null result, and creator failures
     * are reported to it.
     */
    public final void createSpecialSession(final ConferenceCreator creator, final CreateConfRequest request, final ResultCallback6<IConfSession> callback) {
        final CallRecord record = StatisticHelper.Holder.INSTANCE.beginFlowRecord("", "app_create");
        DDLog.info(TAG, "createSpecialSession");
        final long startTime = SystemClock.elapsedRealtime();
        creator.createConference(request, new ResultCallback6<CreateConfResultObject>() {
            @Override
            public void onSuccess(final CreateConfResultObject result) {
                StatisticHelper.Holder.INSTANCE.endFlow(record);
                if (result == null) {
                    DDLog.error(TAG, "createSpecialSession null!");
                    CallbackUtil.dispatchFailure(callback, ApiError.Companion.fromUnknown("illegal response from createConf"));
                    return;
                }

                DDLog.info(TAG, StringUtil.concat("createSpecialSession success, engineType=",
                        String.valueOf(result.engineType), " rtcMode:", String.valueOf(result.meetingCode)));

                // The caller's request is switched to engine type Mcs in place, whatever it held,
                // before createSession and prepareConf read it.
                request.setEngineType(EngineType.Mcs);
                new Runnable() {
                    @Override
                    public void run() {
                        // ConfInfo combines request fields with the creator's host name and
                        // meeting code; the meeting code is not tested for "p2p" here, so this
                        // path always goes through createSession.
                        ConfInfo confInfo = new ConfInfo(request.getConfType());
                        confInfo.bizType = request.getBizType();
                        confInfo.confName = request.getConfName();
                        confInfo.hostName = result.hostName;
                        confInfo.meetingCode = result.meetingCode;

                        createSession(context, buildSessionConfig(), request.getEngineType(), ConfCause.Call, confInfo,
                                new ResultCallback6<BaseConfSession>() {
                                    @Override
                                    public void onSuccess(BaseConfSession session) {
                                        session.setCause(ConfCause.Call);
                                        session.prepareConf(request);
                                        session.onCreateResult(result);
                                        ConfHelper.setLaunchTime(session, startTime);

                                        CallbackUtil.dispatchSuccess(callback, session);
                                    }

                                    @Override
                                    public void onFail(ApiError error) {
                                        CallbackUtil.dispatchFailure(callback, error);
                                    }
                                });
                    }
                }.run();
            }

            @Override
            public void onFail(ApiError error) {
                DDLog.error(TAG, "createSpecialSession onFail!");
                StatisticHelper.Holder.INSTANCE.reportFailure(record, error);
                CallbackUtil.dispatchFailure(callback, error);
            }
        });
    }

    /**
     * Creates the buffer before registering so onPushEvent has a list to append to as soon as
     * events can arrive; an earlier buffer, if any, is replaced.
     */
    public final void registerPushListener() {
        pendingPushEvents = new LinkedList<>();
        ConfEventBus.Holder.getInstance().register(this);
    }

    /**
     * Unregisters first so no more events are buffered, then clears the field before calling
     * dispatchPending, so the buffered events are handed off once and a repeated call finds null
     * and dispatches nothing.
     */
    public final void unregisterPushListener() {
        ConfEventBus.Holder.getInstance().unregister(this);
        List<ConfPushEvent> events = pendingPushEvents;
        pendingPushEvents = null;
        if (events != null) {
            ConfEventBus.Holder.getInstance().dispatchPending(events);
        }
    }

    @Override
    public void onPushEvent(ConfPushEvent event) {
        // Only types 3 and 4 are kept, and only while a buffer exists; other types, and events
        // that arrive when the field is null, are dropped here.
        if (event.type == 3 || event.type == 4) {
            if (pendingPushEvents != null) {
                pendingPushEvents.add(event);
            }
        }
    }
}
