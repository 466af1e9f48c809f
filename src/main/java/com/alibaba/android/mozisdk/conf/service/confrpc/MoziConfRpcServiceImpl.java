/*
 * Exposes the conference RPC interface on top of app, record and search services, which are looked
 * up once at construction, and a core service, which is resolved on every room-creation or
 * access-info call. Most methods check that their target service exists. If it is missing they
 * report code -13000 through the callback; otherwise they forward the request, sometimes wrapping
 * the callback with RpcHelper retry or limit wrappers that depend on the engine's fast-retry flag.
 * createConference and requestAccessInfo both finish in buildAccessInfo, which turns a core
 * access-info result into an McsAccessInfo. It does this by merging the dynamic config with a
 * static config that is read locally or taken from the server, depending on a stored version.
 * destroy only sets a flag, and only the two access-info fetchers check it, once before each
 * attempt.
 */
package com.alibaba.android.mozisdk.conf.service.confrpc;

import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.android.mozisdk.ConfEngine;
import com.alibaba.android.mozisdk.EngineConfig;
import com.alibaba.android.mozisdk.MemberConstants;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.service.confrpc.model.CommonResultModel;
import com.alibaba.android.mozisdk.conf.service.confrpc.model.JoinConfResultModel;
import com.alibaba.android.mozisdk.conf.service.confrpc.model.PushLiveStreamModel;
import com.alibaba.android.mozisdk.conf.service.confrpc.model.SetLayoutModel;
import com.alibaba.android.mozisdk.conf.service.confrpc.object.CreateConfResultObject;
import com.alibaba.android.mozisdk.helper.ConfHelper;
import com.alibaba.android.mozisdk.mozi.ModelConvertor;
import com.alibaba.android.mozisdk.mozi.client.AccessInfo;
import com.alibaba.android.mozisdk.mozi.client.McsAccessInfo;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziAddMembersModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziAddMembersResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziCloseConfModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziCloseConfResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziConfCommonResult;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziCoreCreateRoomModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziCoreCreateRoomResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziCoreGetAccessInfoModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziCoreGetAccessInfoResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziGetJoinInfoModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziGetJoinInfoResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziGetUidModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziGetUidResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziHeartbeatModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziHeartbeatResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziJoinConfFailModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziJoinConfFailResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziJoinConfModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziJoinConfResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziKickMembersModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziKickMembersResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziLeaveConfModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziLeaveConfResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziMemberCommandModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziMemberCommandResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziMixStreamModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziQueryRoomCodeInfoModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziQueryRoomCodeInfoResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziRequestScreenSharingModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziRequestScreenSharingResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziRoomCommandModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziRoomCommandResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziSearchConferenceMemberRequestModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziSearchConferenceMemberResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziStartRecordModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziStartRecordResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziStopRecordModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziStopRecordResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziUpdateConfExtensionModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziUpdateUserExtensionModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziUserStatusChangeModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziUserStatusChangeResultModel;
import com.alibaba.android.mozisdk.mozi.idl.service.MoziConfAppService;
import com.alibaba.android.mozisdk.mozi.idl.service.MoziCoreAppService;
import com.alibaba.android.mozisdk.mozi.idl.service.MoziRecordAppService;
import com.alibaba.android.mozisdk.mozi.idl.service.MoziSearchConfMemberService;
import com.alibaba.android.mozisdk.mozi.rpc.dual.DualChannelServiceFactory;
import com.alibaba.android.mozisdk.request.CreateConfRequest;
import com.alibaba.android.mozisdk.statistic.StatisticHelper;
import com.alibaba.android.mozisdk.utils.CallbackUtil;
import com.alibaba.android.mozisdk.utils.ConvertUtil;
import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.android.mozisdk.utils.IOUtil;
import com.alibaba.android.mozisdk.utils.JsonUtil;
import com.alibaba.android.mozisdk.utils.RequestCallback;
import com.alibaba.android.mozisdk.utils.StringUtil;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.fastjson.JSON;

import java.io.File;
import java.util.HashMap;

import org.webrtc.mozi.HardwareInfoHelper;

import owt.base.McsConfigUtils;
import owt.base.utils.GrayUtil;

import unnamed.AbiInfo;
import unnamed.ApiError;
import unnamed.ConfRpcService;
import unnamed.DebugLog;
import unnamed.HttpRequest2;
import android.annotation.NonNull;
import unnamed.QuicCallProxyCache;
import unnamed.ResultCallback6;
import unnamed.CallRecord;
import unnamed.ServiceLocator2;
import unnamed.ServiceLocator4;

/**
 * Each guarded method reports a missing service through its callback and returns, so callers see a
 * missing service as an ordinary failure, never as an exception.
 */
public class MoziConfRpcServiceImpl implements ConfRpcService {

    public static final String TAG = "MoziConfRpcServiceImpl";
    /**
     * Twenty seconds, applied as the per-request timeout only on the getAccessInfoWithRetry path,
     * through its overridden getRequestBuilder.
     */
    public static final int RPC_TIMEOUT_MS = 20 * 1000;

    /**
     * Looked up once in either constructor. A null here makes each method that uses it fail with
     * -13000 and APP_SERVICE_NULL_MSG.
     */
    public MoziConfAppService appService;
    /**
     * Target of startRecord and stopRecord; when null they report RECORD_SERVICE_NULL_MSG instead.
     */
    public MoziRecordAppService recordService;
    /**
     * Used only by searchConferenceMember, which checks it for null before forwarding.
     */
    public MoziSearchConfMemberService searchService;
    /**
     * Set only by the session constructor and left null by the confId one. When null,
     * requestAccessInfo skips the device attribute map, and createConference passes null to
     * ModelConvertor.createRoomModel.
     */
    public IConfSession session;
    /**
     * Written by destroy and read only by getAccessInfoWithFastRetry and getAccessInfoWithRetry;
     * the forwarding methods do not look at it.
     */
    public boolean destroyed;
    /**
     * Null until setServiceFactory is called. While set, getCoreService takes the core service
     * from it instead of ServiceLocator4; the app, record and search services are unaffected.
     */
    public DualChannelServiceFactory serviceFactory;

    /**
     * Key under which McsConfigUtils reads the stored static-config version for access-info
     * requests, and under which buildAccessInfo reads or saves the static config on that path.
     */
    public String confId;

    /**
     * Fills the three service fields from the service locators and takes confId from
     * ConfHelper.getControlMode on the given session.
     */
    public MoziConfRpcServiceImpl(@NonNull IConfSession session) {
        appService = unnamed.ServiceLocator4.get(MoziConfAppService.class);
        recordService = unnamed.ServiceLocator2.get(MoziRecordAppService.class);
        searchService = unnamed.ServiceLocator2.get(MoziSearchConfMemberService.class);
        this.session = session;
        this.confId = ConfHelper.getControlMode(session);
    }

    /**
     * Same service lookups as the session constructor, but session stays null and confId is taken
     * as given.
     */
    public MoziConfRpcServiceImpl(String confId) {
        appService = unnamed.ServiceLocator4.get(MoziConfAppService.class);
        recordService = unnamed.ServiceLocator2.get(MoziRecordAppService.class);
        searchService = unnamed.ServiceLocator2.get(MoziSearchConfMemberService.class);
        this.confId = confId;
    }

    @Override
    public void setLayout(SetLayoutModel request, @NonNull RequestCallback<CommonResultModel> requestCallback) {

    }

    @Override
    public void memberCommand(MoziMemberCommandModel request, @NonNull RequestCallback<MoziMemberCommandResultModel> requestCallback) {
        if (appService == null) {
            requestCallback.onException(String.valueOf(-13000),
                    MoziConfRpcServiceImpl.APP_SERVICE_NULL_MSG, null);
            return;
        }
        this.appService.commandMembers(request, requestCallback);
    }

    @Override
    public void pushLiveStream(PushLiveStreamModel request, @NonNull RequestCallback<CommonResultModel> requestCallback) {

    }

    @Override
    public void stopRecord(MoziStopRecordModel request, @NonNull RequestCallback<MoziStopRecordResultModel> requestCallback) {
        if (recordService == null) {
            requestCallback.onException(String.valueOf(-13000), RECORD_SERVICE_NULL_MSG, null);
            return;
        }
        this.recordService.stopCloudRecord(request, requestCallback);
    }

    @Override
    public void destroy() {
        this.destroyed = true;
    }

    @Override
    public void getJoinInfo(MoziGetJoinInfoModel model, @NonNull RequestCallback<MoziGetJoinInfoResultModel> callback) {
        if (appService == null) {
            callback.onException(String.valueOf(-13000), APP_SERVICE_NULL_MSG, null);
            return;
        }
        // The callback gets RpcHelper's fast-limit wrapper but no timeout-retry wrapper.
        this.appService.getJoinInfo(model, RpcHelper.wrapWithFastLimit(callback));
    }

    @Override
    public void closeConf(MoziCloseConfModel request, @NonNull RequestCallback<MoziCloseConfResultModel> requestCallback) {
        if (appService == null) {
            requestCallback.onException(String.valueOf(-13000), APP_SERVICE_NULL_MSG, null);
            return;
        }
        // Wrapped with wrapWithTimeoutRetry, passing the engine's fast-retry flag as read at call
        // time; joinConfFail, leaveConf and mixStream wrap the same way.
        this.appService.closeConf(request, RpcHelper.wrapWithTimeoutRetry(isRpcFastRetryEnabled(), requestCallback));
    }

    @Override
    public void createConference(final CreateConfRequest req, final ResultCallback6<CreateConfResultObject> callback) {
        // Resolved per call, so a service factory set after construction is honoured here.
        MoziCoreAppService coreAppService = getCoreService();
        if (coreAppService == null) {
            // Failure is dispatched through CallbackUtil, the same path as every other outcome of
            // this method, rather than thrown.
            CallbackUtil.dispatchFailure(callback, unnamed.ApiError.Companion.fromParts(String.valueOf(-13000), "no core app service"));
            return;
        }
        MoziCoreCreateRoomModel model = ModelConvertor.createRoomModel(session, req);
        // Every call gets a new request id, written into the model before it is sent.
        model.requestId = RpcHelper.generateUuid();
        model.protocolVersion = MemberConstants.INTEGER_TWO;
        model.overuse =  req.overuse;
        model.bookAttributes = req.bookAttributes;
        // bookAttributes is serialised for the log only when it is non-null; otherwise an empty
        // string is logged.
        com.alibaba.android.mozisdk.utils.DDLog.info(TAG, "createRoom " + model.mode
                + ", attributes: " + (model.bookAttributes != null ? JSON.toJSONString(req.bookAttributes) : ""));

        com.alibaba.android.dingtalkbase.rpc.RequestCallback<MoziCoreCreateRoomResultModel> innerCallback = new com.alibaba.android.dingtalkbase.rpc.RequestCallback<MoziCoreCreateRoomResultModel>() {
            @Override
            public void onException(String code, String reason, Throwable e) {
                com.alibaba.android.mozisdk.utils.DDLog.info(TAG, StringUtil.concat("createRoom failed ", code, ", ", reason));
                unnamed.ApiError error = unnamed.ApiError.Companion.fromParts(code, reason);
                // The server reason is kept both inside the ApiError built from the parts and in
                // extraMessage.
                error.extraMessage = reason;
                CallbackUtil.dispatchFailure(callback, error);
            }

            @Override
            public void onLoadSuccess(MoziCoreCreateRoomResultModel res) {
                // A transport success still counts as failure when the response is null or has an
                // empty roomId.
                if (res == null || StringUtil.isEmptyString(res.roomId)) {
                    CallbackUtil.dispatchFailure(callback, unnamed.ApiError.Companion.failure("invalid response for create conf"));
                    return;
                }
                // A response whose code is 50428 is turned into an ApiError carrying that code and
                // res.cause, and no result object is built.
                if (res.code == 50428) {
                    unnamed.ApiError error = unnamed.ApiError.of(50428, res.cause);
                    com.alibaba.android.mozisdk.utils.DDLog.info(TAG, "createRoom failed " + error.toString());
                    CallbackUtil.dispatchFailure(callback, error);
                } else {
                    CreateConfResultObject obj = new CreateConfResultObject();
                    obj.conferenceId = res.roomId;
                    obj.amount = ConvertUtil.toInt(res.amount);
                    obj.amountTips = res.amountTips;
                    // The version and key both come from the request's confId, not this.confId, so
                    // buildAccessInfo compares and saves the static config under that id. If the
                    // embedded result is not p2p and has no token, accessInfo is null and success
                    // is still dispatched.
                    obj.accessInfo = buildAccessInfo(res.mode, res.getAccessInfoResult, McsConfigUtils.readStaticConfigVersion(req.getConfId()),
                            req.getConfId());
                    obj.mode = res.mode;
                    obj.confProtocolVersion = res.confProtocolVersion;
                    obj.moziSoundModel = res.moziSoundModel;
                    // mutualDial is converted with ConvertUtil.toBoolean to give isCallEach.
                    obj.isCallEach = ConvertUtil.toBoolean(res.mutualDial);
                    com.alibaba.android.mozisdk.utils.DDLog.info(TAG, "createRoom success " + obj.mode + ", isCallEach=" + obj.isCallEach);
                    CallbackUtil.dispatchSuccess(callback, obj);
                }
            }
        };
        // The timeout-retry wrapper sits inside the fast-limit wrapper, and innerCallback is the
        // innermost callback.
        coreAppService.createRoom(model, RpcHelper.wrapWithFastLimitV2(
                RpcHelper.wrapWithTimeoutRetryV2(isRpcFastRetryEnabled(), innerCallback)));
    }

    @Override
    public void getUid(MoziGetUidModel model, @NonNull RequestCallback<MoziGetUidResultModel> callback) {
        if (appService == null) {
            callback.onException(String.valueOf(-13000), APP_SERVICE_NULL_MSG, null);
            return;
        }
        this.appService.getUid(model, callback);
    }

    @Override
    public void startRecord(MoziStartRecordModel request, @NonNull RequestCallback<MoziStartRecordResultModel> requestCallback) {
        if (recordService == null) {
            requestCallback.onException(String.valueOf(-13000), RECORD_SERVICE_NULL_MSG, null);
            return;
        }
        this.recordService.startCloudRecord(request, requestCallback);
    }

    @Override
    public void kickMembers(MoziKickMembersModel model, @NonNull RequestCallback<MoziKickMembersResultModel> requestCallback) {
        if (appService == null) {
            requestCallback.onException(String.valueOf(-13000), APP_SERVICE_NULL_MSG, null);
            return;
        }
        this.appService.kickMembers(model, requestCallback);
    }

    @Override
    public void addMembers(MoziAddMembersModel model, @NonNull com.alibaba.android.dingtalkbase.rpc.RequestCallback<MoziAddMembersResultModel> callback) {
        if (appService == null) {
            callback.onException(String.valueOf(-13000), APP_SERVICE_NULL_MSG, null);
            return;
        }
        this.appService.addMembers(model, callback);
    }

    @Override
    public void updateUserExtension(MoziUpdateUserExtensionModel model, @NonNull RequestCallback<MoziConfCommonResult> callback) {
        if (appService == null) {
            callback.onException(String.valueOf(-13000), APP_SERVICE_NULL_MSG, null);
            return;
        }
        this.appService.updateMemberExtension(model, callback);
    }

    @Override
    public void joinConfFail(MoziJoinConfFailModel request, @NonNull RequestCallback<MoziJoinConfFailResultModel> requestCallback) {
        if (appService == null) {
            requestCallback.onException(String.valueOf(-13000), APP_SERVICE_NULL_MSG, null);
            return;
        }
        // Uses the timeout-retry wrapper, driven by the same engine flag as closeConf.
        this.appService.joinConfFail(request, RpcHelper.wrapWithTimeoutRetry(isRpcFastRetryEnabled(), requestCallback));
    }

    @Override
    public void requestScreenSharing(MoziRequestScreenSharingModel request, @NonNull RequestCallback<MoziRequestScreenSharingResultModel> requestCallback) {
        if (appService == null) {
            requestCallback.onException(String.valueOf(-13000), APP_SERVICE_NULL_MSG, null);
            return;
        }
        this.appService.requestScreenSharingV2(request, requestCallback);
    }

    @Override
    public void queryFlag(String fileName, @NonNull RequestCallback<Boolean> callback) {
        if (appService == null) {
            callback.onException(String.valueOf(-13000), APP_SERVICE_NULL_MSG, null);
            return;
        }
        this.appService.requestScreenSharing(fileName, callback);
    }

    @Override
    public void roomCommand(MoziRoomCommandModel request, @NonNull RequestCallback<MoziRoomCommandResultModel> requestCallback) {
        if (appService == null) {
            requestCallback.onException(String.valueOf(-13000), APP_SERVICE_NULL_MSG, null);
            return;
        }
        this.appService.commandRoom(request, requestCallback);
    }

    @Override
    public void heartbeat(MoziHeartbeatModel request, @NonNull RequestCallback<MoziHeartbeatResultModel> requestCallback) {
        if (appService == null) {
            requestCallback.onException(String.valueOf(-13000), APP_SERVICE_NULL_MSG, null);
            return;
        }
        this.appService.heartbeat(request, requestCallback);
    }

    @Override
    public void userStatusChange(MoziUserStatusChangeModel request, @NonNull RequestCallback<MoziUserStatusChangeResultModel> requestCallback) {
        if (appService == null) {
            requestCallback.onException(String.valueOf(-13000), APP_SERVICE_NULL_MSG, null);
            return;
        }
        this.appService.userStatusChange(request, requestCallback);
    }

    @Override
    public void joinConf(MoziJoinConfModel model, @NonNull com.alibaba.android.dingtalkbase.rpc.RequestCallback<JoinConfResultModel> callback) {
        if (appService == null) {
            callback.onException(String.valueOf(-13000), APP_SERVICE_NULL_MSG, null);
            return;
        }
        this.appService.joinConf(model, RpcHelper.wrapWithTimeoutRetryV2(isRpcFastRetryEnabled(), new com.alibaba.android.dingtalkbase.rpc.RequestCallback<MoziJoinConfResultModel>() {
            @Override
            public void onLoadSuccess(MoziJoinConfResultModel result) {
                callback.onLoadSuccess(ModelConvertor.convertObject(result, JoinConfResultModel.class));
            }

            @Override
            public void onException(String code, String reason, Throwable e) {
                callback.onException(code, reason, e);
            }
        }));
    }

    @Override
    public void updateConfExtension(MoziUpdateConfExtensionModel model, @NonNull RequestCallback<MoziConfCommonResult> callback) {
        if (appService == null) {
            callback.onException(String.valueOf(-13000), APP_SERVICE_NULL_MSG, null);
            return;
        }
        this.appService.updateConfExtension(model, callback);
    }

    @Override
    public void getAccessInfo(String roomId, String participantId, String meetingPassword, String sdkVersion, @NonNull ResultCallback6<AccessInfo> callback) {
        requestAccessInfo(roomId, "conference", participantId, meetingPassword, sdkVersion, callback);
    }

    @Override
    public void leaveConf(MoziLeaveConfModel request, @NonNull RequestCallback<MoziLeaveConfResultModel> requestCallback) {
        if (appService == null) {
            requestCallback.onException(String.valueOf(-13000), APP_SERVICE_NULL_MSG, null);
            return;
        }
        this.appService.leaveConf(request, RpcHelper.wrapWithTimeoutRetry(isRpcFastRetryEnabled(), requestCallback));
    }

    @Override
    public void mixStream(MoziMixStreamModel request, @NonNull RequestCallback<MoziConfCommonResult> requestCallback) {
        if (appService == null) {
            requestCallback.onException(String.valueOf(-13000), APP_SERVICE_NULL_MSG, null);
            return;
        }
        // Replaces any requestId the caller set with a new UUID, which also changes the caller's
        // model object.
        request.requestId = com.alibaba.android.mozisdk.conf.service.confrpc.RpcHelper.generateUuid();
        this.appService.mixStream(request, RpcHelper.wrapWithTimeoutRetry(isRpcFastRetryEnabled(), requestCallback));
    }

    @Override
    public void queryRoomCodeInfo(MoziQueryRoomCodeInfoModel model, @NonNull RequestCallback<MoziQueryRoomCodeInfoResultModel> callback) {
        if (appService == null) {
            callback.onException(String.valueOf(-13000), APP_SERVICE_NULL_MSG, null);
            return;
        }
        this.appService.queryRoomCodeInfo(model, callback);
    }

    @Override
    public void searchConferenceMember(MoziSearchConferenceMemberRequestModel model, @NonNull RequestCallback<MoziSearchConferenceMemberResultModel> callback) {
        if (searchService == null) {
            callback.onException(String.valueOf(-13000), APP_SERVICE_NULL_MSG, null);
            return;
        }
        this.searchService.searchConferenceMember(model, callback);
    }

    /**
     * Reason strings paired with code -13000 in the missing-service guards.
     */
    public static final String APP_SERVICE_NULL_MSG = "appService null";
    public static final String RECORD_SERVICE_NULL_MSG = "recordService null";

    /**
     * Builds the access-info request and opens an "app_get_token" flow record. It then takes the
     * fast-retry path or the single-retry path according to the engine flag. Both adapters record
     * the outcome on the flow record before dispatching to the caller.
     */
    public void requestAccessInfo(final String roomId, final String mode, String participantId, String meetingPassword, final String sdkVersion,
                                  final ResultCallback6<AccessInfo> callback) {
        DDLog.info(TAG, "isRpcFastRetryEnabled = " + isRpcFastRetryEnabled());
        MoziCoreGetAccessInfoModel requestModel = new MoziCoreGetAccessInfoModel();
        requestModel.roomId = roomId;
        // Sends the static-config version stored for this.confId. buildAccessInfo later compares
        // the server's version with this value to choose between the local and the remote config.
        requestModel.configSyncVersion = McsConfigUtils.readStaticConfigVersion(this.confId);

        requestModel.requestId = RpcHelper.generateUuid();
        requestModel.mode = mode;
        requestModel.participantId = participantId;
        requestModel.meetingPassword = meetingPassword;
        // Device attributes are sent only when there is a session and the gray rule is enabled for
        // its OWT config.
        if (this.session != null
                && GrayUtil.enableVideoFilterPerformanceRule(this.session.getOwtConfig())) {
            // Filled by an instance initializer of an anonymous HashMap subclass. The initializer
            // runs once, when the map is created.
            requestModel.deviceSpecAttributes = new HashMap<String, String>() {
                {
                    put("device_model_full_attribute_selector", HardwareInfoHelper.getDeviceModel());
                    put("cpu_brand_series_attribute_selector", HardwareInfoHelper.getCpuBrand());
                    // Sends "64" or "32", depending on AbiInfo.is64Bit.
                    put("app_abi_series_attribute_selector",
                            unnamed.ServiceLocator4.get(unnamed.AbiInfo.class).is64Bit() ? "64" : "32");
                    // The OWT version entry is added only when sdkVersion is non-null; the other
                    // three entries are always present in the map.
                    if (sdkVersion != null) {
                        put("owt_version_attribute_selector", sdkVersion);
                    }
                }
            };
        }
        // Started before the branch, so both paths report success or failure to the same record.
        final CallRecord record = StatisticHelper.StatisticHelperHolder.INSTANCE.beginFlowRecord(roomId, "app_get_token");
        if (isRpcFastRetryEnabled()) {
            getAccessInfoWithFastRetry(requestModel, new ResultCallback6<McsAccessInfo>() {
                @Override
                public void onSuccess(McsAccessInfo accessInfo) {
                    StatisticHelper.StatisticHelperHolder.INSTANCE.recordSuccess(record);
                    CallbackUtil.dispatchSuccess(callback, accessInfo);
                }

                @Override
                public void onFail(unnamed.ApiError err) {
                    StatisticHelper.StatisticHelperHolder.INSTANCE.recordFailure(record, err);
                    CallbackUtil.dispatchFailure(callback, err);
                }
            });
        } else {
            // The final argument 1 allows one retry. A first 408 starts a second attempt, and a
            // 408 on that attempt is reported as failure, so there are at most two requests.
            getAccessInfoWithRetry(requestModel, new ResultCallback6<McsAccessInfo>() {
                @Override
                public void onSuccess(McsAccessInfo accessInfo) {
                    StatisticHelper.StatisticHelperHolder.INSTANCE.recordSuccess(record);
                    CallbackUtil.dispatchSuccess(callback, accessInfo);
                }

                @Override
                public void onFail(unnamed.ApiError err) {
                    StatisticHelper.StatisticHelperHolder.INSTANCE.recordFailure(record, err);
                    CallbackUtil.dispatchFailure(callback, err);
                }
            }, 1);
        }
    }

    /**
     * Sends one request whose callback is wrapped with wrapWithTimeoutRetry forced to true and
     * then with fast-limit. Unlike getAccessInfoWithRetry, it sets no per-request timeout and does
     * no retrying of its own.
     */
    public final void getAccessInfoWithFastRetry(final MoziCoreGetAccessInfoModel model, final ResultCallback6<McsAccessInfo> callback) {
        if (destroyed) {
            CallbackUtil.dispatchFailure(callback, unnamed.ApiError.Companion.failure("conf has been destroyed in getAccessInfoInternal"));
            return;
        }
        MoziCoreAppService coreAppService = getCoreService();

        if (coreAppService == null) {
            CallbackUtil.dispatchFailure(callback, unnamed.ApiError.Companion.failure("no core app service"));
            return;
        }
        com.alibaba.android.mozisdk.utils.DDLog.info(TAG, "getAccessInfoInternal" + " with retry");
        RequestCallback<MoziCoreGetAccessInfoResultModel> innerCallback = new RequestCallback<MoziCoreGetAccessInfoResultModel>() {

            @Override
            public void onLoadSuccess(MoziCoreGetAccessInfoResultModel res) {
                // A non-null result is accepted when the mode is p2p or the token is non-empty.
                // For example, mode "conference" with an empty token fails here, while mode "p2p"
                // with an empty token succeeds.
                if (res == null || !(StringUtil.isEqual(model.mode, "p2p") || !StringUtil.isEmptyString(res.token))) {
                    com.alibaba.android.mozisdk.utils.DDLog.info(TAG, "getAccessInfoInternal" + " get token failed, no result");
                    CallbackUtil.dispatchFailure(callback, unnamed.ApiError.Companion.failure("getAccessInfoInternal get token failed, no result"));
                    return;
                }
                // Logs only the token's length, with 0 for a null token.
                DebugLog.appendAndLog(new StringBuilder("getAccessInfoInternal get token success, token length = "),
                        String.valueOf(res.token != null ? res.token.length() : 0), TAG);
                // Uses this.confId as the config key, unlike createConference, which uses the
                // request's confId.
                CallbackUtil.dispatchSuccess(callback, buildAccessInfo(model.mode, res, model.configSyncVersion, confId));
            }

            @Override
            public void onException(String code, String reason, Throwable e) {

                // Every exception on this path ends the call; the reason is also copied into
                // extraMessage.
                unnamed.ApiError err = unnamed.ApiError.Companion.fromParts(code, reason);
                err.extraMessage = reason;
                com.alibaba.android.mozisdk.utils.DDLog.info(TAG, "getAccessInfoInternal exception, " + err.toString());
                CallbackUtil.dispatchFailure(callback, err);
            }
        };
        coreAppService.getAccessInfo(model, RpcHelper.wrapWithFastLimit(
                RpcHelper.wrapWithTimeoutRetry(true,innerCallback)));

    }

    /**
     * Retries by recursion. Each 408 while retryTimes > 0 issues a new call with retryTimes - 1,
     * which checks destroyed and resolves the core service again. The same model, and therefore
     * the same requestId, is sent again.
     */
    public final void getAccessInfoWithRetry(final MoziCoreGetAccessInfoModel model, final ResultCallback6<McsAccessInfo> callback, final int retryTimes) {
        if (destroyed) {
            CallbackUtil.dispatchFailure(callback, unnamed.ApiError.Companion.failure("conf has been destroyed in getAccessInfoInternal"));
            return;
        }
        MoziCoreAppService coreAppService = getCoreService();

        if (coreAppService == null) {
            CallbackUtil.dispatchFailure(callback, unnamed.ApiError.Companion.failure("no core app service"));
            return;
        }
        com.alibaba.android.mozisdk.utils.DDLog.info(TAG, "getAccessInfoInternal" + " times = " + retryTimes);
        RequestCallback<MoziCoreGetAccessInfoResultModel> innerCallback = new RequestCallback<MoziCoreGetAccessInfoResultModel>() {
            @Override
            public HttpRequest2.Builder getRequestBuilder() {
                // Starts from the superclass builder and sets the 20-second timeout on it; if the
                // builder is null, it is returned unchanged.
                HttpRequest2.Builder requestBuilder = super.getRequestBuilder();
                if (requestBuilder != null) {
                    requestBuilder.request.timeoutMillis = RPC_TIMEOUT_MS;
                }
                return requestBuilder;
            }

            @Override
            public void onLoadSuccess(MoziCoreGetAccessInfoResultModel res) {
                // The same acceptance rule as the fast path: p2p needs no token, and other modes
                // need a non-empty one.
                if (res == null || !(StringUtil.isEqual(model.mode, "p2p") || !StringUtil.isEmptyString(res.token))) {
                    com.alibaba.android.mozisdk.utils.DDLog.info(TAG, "getAccessInfoInternal" + " get token failed, no result");
                    CallbackUtil.dispatchFailure(callback, unnamed.ApiError.Companion.failure("getAccessInfoInternal get token failed, no result"));
                    return;
                }
                DebugLog.appendAndLog(new StringBuilder("getAccessInfoInternal get token success, token length = "),
                        String.valueOf(res.token != null ? res.token.length() : 0), TAG);
                CallbackUtil.dispatchSuccess(callback, buildAccessInfo(model.mode, res, model.configSyncVersion, confId));
            }

            @Override
            public void onException(String code, String reason, Throwable e) {
                // a timeout is retried while retries are left
                if (retryTimes > 0 && StringUtil.isEqual(code, "408")) {
                    DDLog.warning(TAG, "getConfTokenInternal get token timeout, retry");
                    getAccessInfoWithRetry(model, callback, retryTimes - 1);

                } else {
                    // Reached for a code other than "408", or for a 408 once retryTimes is 0; the
                    // reason is also copied into extraMessage.
                    unnamed.ApiError err = unnamed.ApiError.Companion.fromParts(code, reason);
                    err.extraMessage = reason;
                    com.alibaba.android.mozisdk.utils.DDLog.info(TAG, "getAccessInfoInternal exception, " + err.toString());
                    CallbackUtil.dispatchFailure(callback, err);
                }
            }


        };

        // Only the fast-limit wrapper is applied here, because onException above handles timeouts
        // itself.
        coreAppService.getAccessInfo(model, RpcHelper.wrapWithFastLimit(innerCallback));
    }

    /**
     * Prefers the dual-channel factory when one is set. It may return null, and every caller
     * checks for that before use.
     */
    public final MoziCoreAppService getCoreService() {
        MoziCoreAppService coreAppService;
        if (serviceFactory != null) {
            coreAppService = serviceFactory.getService(MoziCoreAppService.class);
        } else {
            coreAppService = unnamed.ServiceLocator4.get(MoziCoreAppService.class);
        }
        return coreAppService;
    }

    public final boolean isRpcFastRetryEnabled() {
        // Read afresh on each call, so two reads within one request, such as the log line and the
        // branch in requestAccessInfo, can see different values if the config changes in between.
        return ConfEngine.getEngine().getEngineConfig().isRpcFastRetryEnabled;
    }

    public void setServiceFactory(DualChannelServiceFactory serviceFactory) {
        // Affects only later getCoreService calls; the app, record and search services looked up
        // in the constructor stay as they are.
        this.serviceFactory = serviceFactory;
    }

    /**
     * Returns null for a null result, or for a result that is not p2p and has no token. Otherwise
     * it fills the endpoint from the token, the params from the capabilities, and accessToken from
     * the merged config.
     */
    public final McsAccessInfo buildAccessInfo(String mode, MoziCoreGetAccessInfoResultModel res,
                                          String localConfigVersion, String confId) {
        if (res == null) {
            return null;
        }
        // When the gray key is on, the QUIC call-proxy cache is updated from the result before the
        // token check, so it is refreshed even when null is returned.
        boolean enableMultiRpcChannel = ConfEngine.getEngine().getEngineConfig()
                .getProperty(EngineConfig.GrayKey.ENABLE_MULTI_RPC_CHANNEL);
        // The size is used only for the log line below.
        int callProxySize = res.callProxyModelList != null ? res.callProxyModelList.size() : 0;
        com.alibaba.android.mozisdk.utils.DDLog.info(TAG, "loadAccessInfo: enableMultiRpcChannel=" + enableMultiRpcChannel
                + ", callProxySize=" + callProxySize);
        if (enableMultiRpcChannel) {
            QuicCallProxyCache.updateFromAccessInfo(res);
        }
        if (!(TextUtils.equals(mode, "p2p") || !StringUtil.isEmptyString(res.token))) {
            return null;
        }
        McsAccessInfo accessInfo = new McsAccessInfo();
        accessInfo.endpoint = res.token;
        accessInfo.params = res.capabilities;
        //version未改变时，读取本地配置，否则使用新下发的配置
        String staticConfigFromServer = res.staticConfig;
        String version = res.configSyncVersion;
        String config;
        String from;
        // When the version passed in equals the server's version, the static config stored under
        // confId is read and the server's copy is ignored. When they differ, the server's config
        // is used and saved together with its version, so a later call can match it.
        if (StringUtil.isEqual(localConfigVersion, version)) {
            config = McsConfigUtils.readStaticConfig(confId);
            from = "local";
        } else {
            config = staticConfigFromServer;
            from = "remote";
            McsConfigUtils.saveStaticConfigAndVersion(staticConfigFromServer, version, confId);
        }
        com.alibaba.android.mozisdk.utils.DDLog.info(TAG, StringUtil.concat("getAccessInfo ", from, " version = ", res.configSyncVersion));

        // The token field carries the merge of the chosen static config with the server's dynamic
        // config, as done by JsonUtil.mergeJson.
        accessInfo.accessToken = JsonUtil.mergeJson(config, res.dynamicConfig);

        // outside release mode a local mock file may replace the config
        if (Doraemon.getRunningMode() != 4) {
            // Reads mock_config.json from the app's external files directory "mozirtc". A
            // non-empty file replaces the merged config entirely and shows a short toast.
            String mockConfig = IOUtil.readFile(new File(Doraemon.getContext().getExternalFilesDir("mozirtc"), "mock_config.json"));
            if (!StringUtil.isEmptyString(mockConfig)) {
                Toast.makeText(Doraemon.getContext(), "Mcs Mock Config", Toast.LENGTH_SHORT).show();
                accessInfo.accessToken = mockConfig;
            }
        }
        return accessInfo;
    }
}
