/*
 * Tracks the state of a conference's AI transcription (ASR) and wraps its server calls for one
 * session. updateAsrInfo turns the session's summary settings into a fresh AsrInfo snapshot and
 * tells the info listeners only when some field differs from the current one. Push events from
 * ConfEventBus send transcript text to the transcript listeners and trigger license rechecks, and
 * a session state change to Running triggers the ongoing-conference license query. License results
 * are cached per scene in licenseCache, which isAsrEnabled and tryQueryOngoingAlert read. onCreate
 * must run first, because every other method reads session; the request methods stamp each model
 * with the session's conference id and a time-based request id, send it through ServiceLocator2,
 * and forward success or an ApiError to the caller's callback.
 */
package com.alibaba.android.mozisdk.conf.service.asr;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.control.ControlSetting;
import com.alibaba.android.mozisdk.conf.service.BaseService;
import com.alibaba.android.mozisdk.conf.service.PermissionService;
import com.alibaba.android.mozisdk.conf.service.confrpc.RpcHelper;
import com.alibaba.android.mozisdk.conf.service.lazy.ServiceLoadRestrict;
import com.alibaba.android.mozisdk.helper.ConfHelper;
import com.alibaba.android.mozisdk.mozi.idl.minutes.MoziConfTranscribeLicenseInfoModel;
import com.alibaba.android.mozisdk.mozi.idl.minutes.MoziMinutesTextChangeMessage;
import com.alibaba.android.mozisdk.mozi.idl.models.AiAgentSummarySettingDTO;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziConfInfoModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziConfSettingModel;
import com.alibaba.android.mozisdk.mozi.idl.models.biz.MoziQueryLicenseInfoRequestModel;
import com.alibaba.android.mozisdk.mozi.idl.models.biz.MoziQueryLicenseInfoResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.moziconfaiagentapp.MoziPauseTranscribeRequestModel;
import com.alibaba.android.mozisdk.mozi.idl.models.moziconfaiagentapp.MoziPauseTranscribeResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.moziconfaiagentapp.MoziQueryTranscribeRequestModel;
import com.alibaba.android.mozisdk.mozi.idl.models.moziconfaiagentapp.MoziQueryTranscribeResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.moziconfaiagentapp.MoziStartTranscribeRequestModel;
import com.alibaba.android.mozisdk.mozi.idl.models.moziconfaiagentapp.MoziStartTranscribeResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.moziconfaiagentapp.MoziTranscribeSettingModel;
import com.alibaba.android.mozisdk.mozi.idl.models.moziconfaiagentapp.MoziUpdateTranscribeSettingRequestModel;
import com.alibaba.android.mozisdk.mozi.idl.models.moziconfaiagentapp.MoziUpdateTranscribeSettingResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.moziconfaiagentapp.MoziUpdateTranscribeShareRangeRequestModel;
import com.alibaba.android.mozisdk.mozi.idl.models.moziconfaiagentapp.MoziUpdateTranscribeShareRangeResultModel;
import com.alibaba.android.mozisdk.mozi.idl.push.ConfPushEvent;
import com.alibaba.android.mozisdk.mozi.idl.service.MoziConfAIAgentAppI;
import com.alibaba.android.mozisdk.mozi.idl.service.MoziConfFunctionService;
import com.alibaba.android.mozisdk.utils.CallbackUtil;
import com.alibaba.android.mozisdk.utils.CollectionUtils;
import com.alibaba.android.mozisdk.utils.ConvertUtil;
import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.android.mozisdk.utils.RequestCallback;
import com.alibaba.android.mozisdk.utils.RpcUtil;
import com.alibaba.android.mozisdk.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.ApiError;
import unnamed.ConfEventBus;
import unnamed.DebugLog;
import unnamed.LogHelper;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.ResultCallback6;
import unnamed.ServiceLocator2;

/**
 * Loaded with load scope WHEN_USE. Implements the ASR service, listens on the conference event bus
 * for pushes, and listens to the session for state changes.
 */
@ServiceLoadRestrict(value = ServiceLoadRestrict.LoadScope.WHEN_USE)
public class AsrServiceImpl extends BaseService implements AsrService, ConfEventBus.ConfPushListener, IConfSession.StateChangeListener {
    public static final String TAG = "AsrServiceImpl";

    /**
     * Current settings snapshot. updateAsrInfo replaces it with a new object rather than editing
     * fields. The only in-place write is canCreateSummary in checkPermission. It starts as a
     * default AsrInfo and is only ever reassigned to a new instance, so getAsrInfo never returns
     * null.
     */
    public AsrInfo asrInfo = new AsrInfo();

    /**
     * CopyOnWriteArrayList lets the notify loops run while listeners are added or removed, because
     * each iteration walks a snapshot of the list.
     */
    public final List<AsrInfoListener> infoListeners = new CopyOnWriteArrayList<>();
    public final List<LicenseListener> licenseListeners = new CopyOnWriteArrayList<>();
    public final List<TranscriptListener> textListeners = new CopyOnWriteArrayList<>();

    /**
     * Keyed by license alert scene. Only a successful queryLicense fills it, and clearLicenseCache
     * empties it; getLicenseInfo and isAsrEnabled read it.
     */
    public Map<String, MoziQueryLicenseInfoResultModel> licenseCache = new HashMap<>();

    @Override
    public void addAsrInfoListener(AsrInfoListener listener) {
        // Null is ignored, and a listener already present is not added again, so it is notified
        // once per change.
        if (null != listener && !infoListeners.contains(listener)) {
            infoListeners.add(listener);
        }
    }

    @Override
    public void removeAsrInfoListener(AsrInfoListener listener) {
        if (null != listener) {
            infoListeners.remove(listener);
        }
    }

    @Override
    public void addLicenseListener(LicenseListener licenseListener) {
        if (null != licenseListener && !licenseListeners.contains(licenseListener)) {
            licenseListeners.add(licenseListener);
        }
    }

    /**
     * Returns no ASR info. It asks the session's PermissionService to set the single user property
     * "ai_agent_summary_permission" and reports only success or failure. It fails at once if the
     * session has no PermissionService component.
     */
    @Override
    public void fetchAsrInfo(ResultCallback6 callback) {
        DDLog.info(TAG, "requestStartAsr");

        PermissionService permissionService = session.getComponent(PermissionService.class);
        if (null == permissionService) {
            DDLog.info(TAG, "requestStartAsr permissionService is null");
            CallbackUtil.dispatchFailure(callback, ApiError.Companion.fromDefault("permissionService is null"));
            return;
        }
        List<String> props = new ArrayList<>(1);
        props.add("ai_agent_summary_permission");
        permissionService.setUserProperties(props, false, null, new ResultCallback6() {
            @Override
            public void onSuccess(Object result) {
                DDLog.info(TAG, "requestStartAsr success");
                // The result from the permission service is dropped; the caller gets a null
                // success value.
                CallbackUtil.dispatchSuccess(callback, null);
            }

            @Override
            public void onFail(ApiError error) {
                LogHelper.logWithTag(ApiError.Companion, error, "requestStartAsr failure ", TAG);
                CallbackUtil.dispatchFailure(callback, error);
            }
        });
    }

    @Override
    public void onConfPushEvent(ConfPushEvent event) {
        if (event == null) {
            return;
        }
        // Reads the field once into a local, so the null check and the later uses within this call
        // see the same session.
        IConfSession session = this.session;
        if (session == null) {
            return;
        }
        int type = event.type;
        // minutes text changed
        if (type == 890000) {
            // The payload is not cast or checked when nobody listens, so text pushes cost nothing
            // without listeners.
            if (CollectionUtils.isEmpty(textListeners)) {
                return;
            }
            MoziMinutesTextChangeMessage message = (MoziMinutesTextChangeMessage) ((ConfPushEvent.GenericPushEvent) event).payload;
            // Pushes for any other conference id are ignored; only the current session's
            // transcript reaches listeners.
            if (StringUtil.isEqual(message.conferenceId, this.session.getConfId())) {
                DDLog.infoMulti(TAG, message);
                for (TranscriptListener listener : textListeners) {
                    listener.onTranscript(message);
                }
            }
        // minutes license info changed
        } else if (type == 101009) {
            MoziConfTranscribeLicenseInfoModel message = (MoziConfTranscribeLicenseInfoModel) ((ConfPushEvent.GenericPushEvent) event).payload;
            if (StringUtil.isEqual(message.conferenceId, session.getConfId())) {
                DebugLog.appendAndLog(new StringBuilder("minutes license info changed "), message.conferenceId, TAG);
                // The creator re-queries with useCache false, which makes tryQueryOngoingAlert
                // skip the cache check and fetch fresh data. Other members only drop the cache, so
                // their next getLicenseInfo returns null until something queries again.
                if (this.session.getHostMember().isCreator()) {
                    tryQueryOngoingAlert(false);
                } else {
                    clearLicenseCache();
                }
            }
        }
    }

    @Override
    public void onStateChanged(IConfSession.ConfState prevState, IConfSession.ConfState state) {
        // Entering Running runs the cached check. It queries only if no "ongoing_conf_alert"
        // result is cached yet, because tryQueryOngoingAlert returns early outside Running.
        if (state == IConfSession.ConfState.Running) {
            tryQueryOngoingAlert(true);
        }
    }

    @Override
    public void addTranscriptListener(TranscriptListener listener) {
        if (null == listener) {
            return;
        }
        if (!textListeners.contains(listener)) {
            textListeners.add(listener);
        }
    }

    @Override
    public void removeTranscriptListener(TranscriptListener listener) {
        if (null != listener) {
            textListeners.remove(listener);
        }
    }

    /**
     * Order matters: context and session are stored before anything reads them, the bus
     * registration precedes the first snapshot, and the state listener is added last.
     */
    @Override
    public void onCreate(@NonNull Context context,
                         @NonNull IConfSession session) {
        this.context = context;
        this.session = session;
        ConfEventBus.Companion.getInstance().register(this);

        // Builds the first snapshot from whatever conf info the session already holds. Listeners
        // added later do not get this change replayed.
        updateAsrInfo(session.getConfInfo().getConfInfo());
        this.session.addStateListener(this);
    }

    /**
     * Rebuilds the snapshot once the session is ready. If nothing differs from the snapshot built
     * in onCreate, updateAsrInfo notifies nobody.
     */
    @Override
    public void onSessionReady() {
        updateAsrInfo(session.getConfInfo().getConfInfo());
    }

    @Override
    public void startAsr(StartAsrRequest request, ResultCallback6 callback) {
        DDLog.info(TAG, "startAsr, " + request);
        MoziStartTranscribeRequestModel startTranscribeRequestModel = new MoziStartTranscribeRequestModel();
        startTranscribeRequestModel.requestId = RpcHelper.generateRequestIdWithTime();
        startTranscribeRequestModel.conferenceId = session.getConfId();
        startTranscribeRequestModel.scene = request.scene;
        startTranscribeRequestModel.autoStart = request.autoStart;
        startTranscribeRequestModel.shareRange = request.receiverType;
        ServiceLocator2.get(MoziConfAIAgentAppI.class).startTranscribe(startTranscribeRequestModel, new RequestCallback<MoziStartTranscribeResultModel>() {
            @Override
            public void onLoadSuccess(MoziStartTranscribeResultModel data) {
                DDLog.info(TAG, "startAsr success");
                CallbackUtil.dispatchSuccess(callback, null);
            }

            @Override
            public void onException(String code, String msg, Throwable e) {
                DDLog.info(TAG, "startAsr failed " + code + ", " + msg);
                // The error is built from the server code and message, and the message is also
                // copied into extraMessage.
                ApiError error =  ApiError.Companion.fromParts(code, msg);
                error.extraMessage = msg;
                CallbackUtil.dispatchFailure(callback, error);
            }
        });
    }

    @Override
    public void queryLicenseInfo(String scene, ResultCallback6<MoziQueryLicenseInfoResultModel> callback) {
        queryLicense(scene, true, callback);
    }

    @Override
    public MoziQueryLicenseInfoResultModel getLicenseInfo(String scene) {
        // A null or empty scene yields null instead of a lookup.
        if (StringUtil.isEmptyString(scene)) {
            return null;
        }
        return licenseCache.get(scene);
    }

    /**
     * 设置是否保留原始音频（0：不保留，1：保留）
     *
     * @param enable   是否保留
     * @param callback 完成回调
     */
    @Override
    public void setSummaryEnabled(boolean enable, ResultCallback6 callback) {
        DDLog.info(TAG, "updateRetainOriginalAudio :" + enable);

        MoziUpdateTranscribeSettingRequestModel request = new MoziUpdateTranscribeSettingRequestModel();
        request.requestId = RpcHelper.generateRequestIdWithTime();
        request.conferenceId = session.getConfId();
        request.scene = "ai_agent";
        request.settingModel = new MoziTranscribeSettingModel();
        // The server field is a string, so the boolean is sent as "1" or "0", under the fixed
        // scene "ai_agent".
        request.settingModel.retainOriginalAudio = enable ? "1" : "0";

        ServiceLocator2.get(MoziConfAIAgentAppI.class)
                .updateTranscribeSetting(request, new RequestCallback<MoziUpdateTranscribeSettingResultModel>() {
                    @Override
                    public void onException(@Nullable String code, @Nullable String msg, @Nullable Throwable e) {
                        ApiError error =  ApiError.Companion.fromParts(code, msg);
                        error.extraMessage = msg;
                        DDLog.info(TAG, "updateRetainOriginalAudio failed " + error);
                        CallbackUtil.dispatchFailure(callback, error);
                    }

                    @Override
                    public void onLoadSuccess(MoziUpdateTranscribeSettingResultModel data) {
                        // A null response is treated as failure, not success.
                        if (data == null) {
                            DDLog.error(TAG, "updateRetainOriginalAudio empty result");
                            CallbackUtil.dispatchFailure(callback, ApiError.Companion.fromDefault("empty result"));
                            return;
                        }
                        // A transport success can still carry a business error code. The code and
                        // cause become the ApiError, so callers see the server's reason.
                        if (!RpcUtil.isSuccessCode(data.code)) {
                            ApiError error =  ApiError.of(data.code, data.cause);
                            error.extraMessage = data.cause;
                            DDLog.error(TAG, "updateRetainOriginalAudio biz failed " + error);
                            CallbackUtil.dispatchFailure(callback, error);
                            return;
                        }
                        DDLog.info(TAG, "updateRetainOriginalAudio success");
                        CallbackUtil.dispatchSuccess(callback, null);
                    }
                });
    }

    /**
     * 开启会控纪要所有参会人主动开启功能：0 关闭，1 开启
     *
     * @param participantsStartAsr 是否允许所有参会人开启
     * @param callback             完成回调
     */
    @Override
    public void setAutoStart(boolean participantsStartAsr, ResultCallback6 callback) {
        DDLog.info(TAG, "enableParticipantsStartAsr :" + participantsStartAsr);
        MoziUpdateTranscribeSettingRequestModel request = new MoziUpdateTranscribeSettingRequestModel();
        request.requestId = RpcHelper.generateRequestIdWithTime();
        request.conferenceId = session.getConfId();
        request.scene = "ai_agent";
        request.settingModel = new MoziTranscribeSettingModel();
        request.settingModel.allowAllParticipantsStart = participantsStartAsr ? 1 : 0;

        ServiceLocator2.get(MoziConfAIAgentAppI.class)
                .updateTranscribeSetting(request, new RequestCallback<MoziUpdateTranscribeSettingResultModel>() {
                    @Override
                    public void onException(@Nullable String code, @Nullable String msg, @Nullable Throwable e) {
                        // Here extraMessage is not set, and the throwable is not used.
                        ApiError error =  ApiError.Companion.fromParts(code, msg);
                        DDLog.info(TAG, "enableParticipantsStartAsr failed " + error);
                        CallbackUtil.dispatchFailure(callback, error);
                    }

                    @Override
                    public void onLoadSuccess(MoziUpdateTranscribeSettingResultModel data) {
                        DDLog.info(TAG, "enableParticipantsStartAsr success");
                        CallbackUtil.dispatchSuccess(callback, null);
                    }
                });
    }

    /**
     * Emptied when a non-creator receives a license-change push, so stale remain counts are not
     * served from cache.
     */
    public final void clearLicenseCache() {
        licenseCache.clear();
    }

    /**
     * 会议进行中且本人为创建者时，按需查询进行中会议的许可提醒
     *
     * @param useCache 为 true 时，已有缓存则不再查询
     */
    public final void tryQueryOngoingAlert(boolean useCache) {
        if (session.getState() != IConfSession.ConfState.Running) {
            return;
        }
        if (!session.getHostMember().isCreator()) {
            return;
        }
        if (!useCache || null == getLicenseInfo("ongoing_conf_alert")) {
            if (getAsrInfo().asrState == AsrState.Default
                    && (ControlSetting.Status.parse(getAsrInfo().settingValue, ControlSetting.Status.Disabled) == ControlSetting.Status.Disabled
                    || getAsrInfo().autoStartFailedCode == 100)) {
                // A null callback is passed, so the result is delivered only through licenseCache
                // and the license listeners. useCache is passed through, so a false value forces a
                // server call.
                queryLicense("ongoing_conf_alert", useCache, null);
            }
        }
    }

    /**
     * Shared by queryLicenseInfo (cache allowed) and tryQueryOngoingAlert. An empty scene fails
     * before any lookup. A cache hit with useCache returns at once without notifying license
     * listeners.
     */
    public final void queryLicense(String scene, boolean useCache, final ResultCallback6<MoziQueryLicenseInfoResultModel> callback) {
        DDLog.info(TAG, "queryLicense " + scene);
        if (StringUtil.isEmptyString(scene)) {
            CallbackUtil.dispatchFailure(callback, ApiError.Companion.fromDefault("no scene params"));
            return;
        }
        MoziQueryLicenseInfoResultModel infoResultModel = getLicenseInfo(scene);
        if (useCache && null != infoResultModel) {
            DDLog.info(TAG, "queryLicense, return cache");
            CallbackUtil.dispatchSuccess(callback, infoResultModel);
            return;
        }
        MoziQueryLicenseInfoRequestModel requestModel = new MoziQueryLicenseInfoRequestModel();
        requestModel.conferenceId = session.getConfId();
        requestModel.requestId = RpcHelper.generateRequestIdWithTime();
        requestModel.licenseAlertScene = scene;

        ServiceLocator2.get(MoziConfFunctionService.class).queryTranscribeLicenseInfo(requestModel,
                new RequestCallback<MoziQueryLicenseInfoResultModel>() {
                    @Override
                    public void onLoadSuccess(MoziQueryLicenseInfoResultModel data) {
                        DDLog.info(TAG, "queryTranscribeLicenseInfo success, remain: " + data.remain);
                        // The cache is written before listeners run, so a listener that calls
                        // getLicenseInfo or isAsrEnabled already sees the new result.
                        AsrServiceImpl.this.licenseCache.put(scene, data);
                        for (LicenseListener licenseListener : AsrServiceImpl.this.licenseListeners) {
                            licenseListener.onLicenseResult(scene, data);
                        }
                        CallbackUtil.dispatchSuccess(callback, data);
                    }

                    @Override
                    public void onException(@Nullable String code, @Nullable String msg, @Nullable Throwable e) {
                        // On failure the cache keeps any earlier entry, and license listeners are
                        // not told.
                        DDLog.info(TAG, "queryTranscribeLicenseInfo failed " + code + ", " + msg);
                        ApiError error =  ApiError.Companion.fromParts(code, msg);
                        error.extraMessage = msg;
                        CallbackUtil.dispatchFailure(callback, error);
                    }
                });
    }

    @Override
    public boolean isAsrEnabled() {
        if (asrInfo.asrState != AsrState.Default) {
            return true;
        }
        MoziQueryLicenseInfoResultModel model = getLicenseInfo("ongoing_conf_alert");
        if (null != model) {
            return model.remain > 0L;
        }
        String unauthMinuteValue = ConfHelper.getLicenseMapValue(session, "has_transcribe_license");
        if (!StringUtil.isEmptyString(unauthMinuteValue)) {
            return "1".equals(unauthMinuteValue);
        }
        return false;
    }

    /**
     * 按场景启动纪要
     *
     * @param scene    场景
     * @param enable   是否自动开启
     * @param callback 完成回调
     */
    @Override
    public void updateSetting(String scene, boolean enable, ResultCallback6 callback) {
        StartAsrRequest request = new StartAsrRequest();
        request.scene = scene;
        request.autoStart = enable;
        startAsr(request, callback);
    }

    @Override
    public void fetchSettingValue(String scene, ResultCallback6 callback) {
        DDLog.info(TAG, "pauseAsr, scene:" + scene);
        MoziPauseTranscribeRequestModel pauseRequestModel = new MoziPauseTranscribeRequestModel();
        pauseRequestModel.requestId = RpcHelper.generateRequestIdWithTime();
        pauseRequestModel.conferenceId = session.getConfId();
        pauseRequestModel.scene = scene;
        ServiceLocator2.get(MoziConfAIAgentAppI.class).pauseTranscribe(pauseRequestModel, new RequestCallback<MoziPauseTranscribeResultModel>() {
            @Override
            public void onLoadSuccess(MoziPauseTranscribeResultModel data) {
                DDLog.info(TAG, "pauseAsr success");
                CallbackUtil.dispatchSuccess(callback, null);
            }

            @Override
            public void onException(String code, String msg, Throwable e) {
                DDLog.info(TAG, "pauseAsr failed " + code + ", " + msg);
                ApiError error =  ApiError.Companion.fromParts(code, msg);
                error.extraMessage = msg;
                CallbackUtil.dispatchFailure(callback, error);
            }
        });
    }

    @Override
    public void checkPermission(String scene, ResultCallback6<Boolean> callback) {
        DDLog.info(TAG, "queryTranscribe, scene:" + scene);
        MoziQueryTranscribeRequestModel queryTranscribeRequestModel = new MoziQueryTranscribeRequestModel();
        queryTranscribeRequestModel.requestId = RpcHelper.generateRequestIdWithTime();
        queryTranscribeRequestModel.conferenceId = session.getConfId();
        queryTranscribeRequestModel.scene = scene;
        ServiceLocator2.get(MoziConfAIAgentAppI.class).queryTranscribe(queryTranscribeRequestModel, new RequestCallback<MoziQueryTranscribeResultModel>() {
            @Override
            public void onLoadSuccess(MoziQueryTranscribeResultModel data) {
                boolean summary = data != null && data.canCreateSummary;
                DDLog.info(TAG, "queryTranscribe success, canCreateSummary: " + summary);
                AsrInfo info = AsrServiceImpl.this.asrInfo;
                if (null != info) {
                    // Written into the current snapshot because the conf settings do not carry
                    // this flag. updateAsrInfo copies it into each new snapshot, so it survives
                    // later setting changes.
                    info.canCreateSummary = summary;
                }
                CallbackUtil.dispatchSuccess(callback, summary);
            }

            @Override
            public void onException(String code, String msg, Throwable e) {
                DDLog.info(TAG, "queryTranscribe failed " + code + ", " + msg);
                ApiError error =  ApiError.Companion.fromParts(code, msg);
                error.extraMessage = msg;
                CallbackUtil.dispatchFailure(callback, error);
            }
        });
    }

    @Override
    public void onDestroy() {
        this.destroyed = true;
        ConfEventBus.Companion.getInstance().unregister(this);
    }

    public final void updateAsrInfo(MoziConfInfoModel conferenceInfo) {
        // A missing conf info, setting model or summary setting leaves the current snapshot and
        // listeners untouched.
        if (null == conferenceInfo) {
            return;
        }
        if (null == conferenceInfo.confSettingModel) {
            return;
        }
        if (null == conferenceInfo.confSettingModel.aiAgentSummarySetting) {
            return;
        }
        int receiverType = ConvertUtil.toInt(conferenceInfo.confSettingModel.aiAgentSummarySetting.receiverType);
        String receiverNick = conferenceInfo.confSettingModel.aiAgentSummarySetting.receiverNick;
        int startType = ConvertUtil.toInt(conferenceInfo.confSettingModel.aiAgentSummarySetting.startType);
        long creator = ConvertUtil.toLong(conferenceInfo.confSettingModel.aiAgentSummarySetting.creator);
        long closer = ConvertUtil.toLong(conferenceInfo.confSettingModel.aiAgentSummarySetting.closer);
        // Only the value 1 counts as allowed; any other converted value, such as 0 or 2, gives
        // false.
        boolean allowAllParticipantsStart = 1 == ConvertUtil.toInt(conferenceInfo.confSettingModel.aiAgentSummarySetting.allowAllParticipantsStart);
        String settingValue = conferenceInfo.confSettingModel.aiAgentSummarySetting.value;
        AsrState asrState = toAsrState(conferenceInfo.confSettingModel.aiAgentSummarySetting.status);
        int autoStartFailedCode = ConvertUtil.toInt(conferenceInfo.confSettingModel.aiAgentSummarySetting.autoStartFailedCode);
        List<String> roleSubResourceIds = conferenceInfo.confSettingModel.aiAgentSummarySetting.roleSubResourceIds;
        String receiverTypeChangeScene = conferenceInfo.confSettingModel.aiAgentSummarySetting.receiverTypeChangeScene;
        String retainOriginalAudio = conferenceInfo.confSettingModel.aiAgentSummarySetting.retainOriginalAudio;

        // The snapshot is replaced only when a compared field differs. owner and canCreateSummary
        // are not compared, so a change in either alone produces no update.
        if (null == asrInfo
                || asrInfo.receiverType != receiverType
                || !TextUtils.equals(asrInfo.receiverNick, receiverNick)
                || asrInfo.startType != startType
                || asrInfo.creator != creator
                || asrInfo.closer != closer
                || (asrInfo.allowAllParticipantsStart != allowAllParticipantsStart)
                || (!TextUtils.equals(asrInfo.settingValue, settingValue))
                || (asrInfo.autoStartFailedCode != autoStartFailedCode)
                || asrInfo.asrState != asrState
                || !TextUtils.equals(asrInfo.receiverTypeChangeScene, receiverTypeChangeScene)
                || !TextUtils.equals(asrInfo.retainOriginalAudio, retainOriginalAudio)
                || !CollectionUtils.sortedEquals(roleSubResourceIds, asrInfo.roleSubResourceIds)
        ) {
            AsrInfo newInfo = new AsrInfo();
            newInfo.receiverType = receiverType;
            newInfo.receiverNick = receiverNick;
            newInfo.startType = startType;
            newInfo.creator = creator;
            newInfo.closer = closer;
            newInfo.allowAllParticipantsStart = allowAllParticipantsStart;
            newInfo.asrState = asrState;
            newInfo.settingValue = settingValue;
            // Carries over the flag set by checkPermission, since the conf settings do not supply
            // it.
            newInfo.canCreateSummary = asrInfo.canCreateSummary;
            newInfo.autoStartFailedCode = autoStartFailedCode;
            // The owner is the conf creator; a creator that cannot be parsed becomes 0.
            newInfo.owner = ConvertUtil.parseLongOr(session.getConfInfo().creator, 0L);
            newInfo.roleSubResourceIds = roleSubResourceIds;
            newInfo.receiverTypeChangeScene = receiverTypeChangeScene;
            newInfo.retainOriginalAudio = retainOriginalAudio;
            // The old snapshot is kept so listeners receive both versions.
            AsrInfo oldInfo = asrInfo;
            // asrInfo is assigned before tryQueryOngoingAlert runs, because that method reads
            // getAsrInfo and must see the new state and failure code.
            asrInfo = newInfo;
            DDLog.info(TAG, "asr info change, from " + oldInfo + " to " + newInfo);
            // A failure code of 100 is one of the conditions tryQueryOngoingAlert checks. It runs
            // here with the cache allowed, so an already cached result prevents a second query.
            if (autoStartFailedCode == 100) {
                tryQueryOngoingAlert(true);
            }
            // Listeners run after the snapshot is swapped, so getAsrInfo inside a callback returns
            // newInfo.
            for (AsrInfoListener listener : infoListeners) {
                listener.onAsrInfoChanged(oldInfo, newInfo);
            }
        }
    }

    public final AsrState toAsrState(int status) {
        // 状态: 0 无  1 进行中 2 暂停 3 结束
        switch (status) {
            case 1:
                return AsrState.Active;
            case 2:
                return AsrState.Paused;
            case 3:
                return AsrState.Ended;
            default:
                return AsrState.Default;
        }
    }

    @Override
    @NonNull
    public AsrInfo getAsrInfo() {
        return asrInfo;
    }

    @Override
    public void updateRoleSubResourceIds(@Nullable List<String> roleSubResourceIds, final ResultCallback6 callback) {
        DDLog.info(TAG, "updateViewPermission :" + roleSubResourceIds);
        MoziUpdateTranscribeShareRangeRequestModel requestModel = new MoziUpdateTranscribeShareRangeRequestModel();
        requestModel.requestId = RpcHelper.generateRequestIdWithTime();
        requestModel.conferenceId = session.getConfId();
        requestModel.scene = "ai_agent";
        // Reuses the current snapshot's value, so the share range stays as it was while only the
        // ids change.
        requestModel.shareRange = this.asrInfo.receiverType;
        requestModel.roleSubResourceIds = roleSubResourceIds;
        ServiceLocator2.get(MoziConfAIAgentAppI.class).updateShareRange(requestModel, new RequestCallback<MoziUpdateTranscribeShareRangeResultModel>() {
            @Override
            public void onLoadSuccess(MoziUpdateTranscribeShareRangeResultModel data) {
                DDLog.info(TAG, "updateViewPermission success");
                CallbackUtil.dispatchSuccess(callback, null);
            }

            @Override
            public void onException(@Nullable String code, @Nullable String msg, @Nullable Throwable e) {
                ApiError error =  ApiError.Companion.fromParts(code, msg);
                DDLog.info(TAG, "updateViewPermission failed " + error);
                CallbackUtil.dispatchFailure(callback, error);
            }
        });
    }

    @Override
    public void removeLicenseListener(LicenseListener licenseListener) {
        if (null != licenseListener) {
            licenseListeners.remove(licenseListener);
        }
    }

    @Override
    public void setReceiverType(final int receiverType, final ResultCallback6 callback) {
        DDLog.info(TAG, "updateReceiverType :" + receiverType);

        MoziUpdateTranscribeShareRangeRequestModel requestModel = new MoziUpdateTranscribeShareRangeRequestModel();
        requestModel.requestId = RpcHelper.generateRequestIdWithTime();
        requestModel.conferenceId = session.getConfId();
        requestModel.scene = "ai_agent";
        requestModel.shareRange = receiverType;
        requestModel.roleSubResourceIds = this.asrInfo.roleSubResourceIds;
        ServiceLocator2.get(MoziConfAIAgentAppI.class).updateShareRange(requestModel, new RequestCallback<MoziUpdateTranscribeShareRangeResultModel>() {
            @Override
            public void onLoadSuccess(MoziUpdateTranscribeShareRangeResultModel data) {
                DDLog.info(TAG, "updateReceiverType success");
                CallbackUtil.dispatchSuccess(callback, null);
            }

            @Override
            public void onException(@Nullable String code, @Nullable String msg, @Nullable Throwable e) {
                // extraMessage is not set here, and the throwable is not used.
                ApiError error =  ApiError.Companion.fromParts(code, msg);
                DDLog.info(TAG, "updateReceiverType failed " + error);
                CallbackUtil.dispatchFailure(callback, error);
            }
        });
    }
}
