/*
 * Creates and updates RTC translation tasks through DeviceTaskIService and adapts the replies to
 * QNCallback results. createTask logs the request and sends it. On success it checks that the
 * reply holds a positive task id and a non-blank conference id, then builds a
 * DingerRealtimeTaskReceipt with conference start time, token, config, keep-alive period and
 * optional OneRTC access info. updateTask reports only success or failure and ignores the reply
 * body. On failure both methods pass the server's code and message to the caller unchanged.
 */
package com.obtaren.qwnote.dinger.realtime;

import com.alibaba.android.dingtalkbase.rpc.RequestCallback;
import com.obtaren.qwnote.base.utils.QNCallback;
import com.obtaren.qwnote.base.utils.QNError;
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_device_task.client.DeviceTaskIService;
import com.obtaren.qwnote.iot.util.DingerTraceUtils;
import com.obtaren.qwnote.paas.record.onertc.OneRtcAccessInfo;
import com.obtaren.qwnote.rpc.LiteRPC;

import java.util.Collections;

import kotlin.text.StringsKt;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.Unit;
/**
 * A1Dinger 实时会议纪要控制面服务实现，通过 {@link DeviceTaskIService} 创建和更新 RTC 翻译任务。
 */
@SuppressWarnings({"checkstyle:JavadocType", "checkstyle:JavadocMethod", "checkstyle:JavadocParagraph", "checkstyle:RedundantModifier"})
public final class RpcDingerRealtimeTaskGateway implements DingerRealtimeTaskGateway {

    @NonNull
    private final DeviceTaskIService service;

    public RpcDingerRealtimeTaskGateway() {
        this(LiteRPC.Companion.getInstance().getService(DeviceTaskIService.class));
    }

    public RpcDingerRealtimeTaskGateway(@NonNull DeviceTaskIService service) {
        this.service = service;
    }

    @Override
    public void createTask(@NonNull CreateRtcTranslateTaskRequestModel request,
        @NonNull QNCallback<DingerRealtimeTaskReceipt> callback) {
        // Logs only the count and key set of attributes, not their values.
        DingerTraceUtils.i("DingerRealtimeRpc",
            "[path] RpcDingerRealtimeTaskGateway.createTask enter (dingtalk A1 realtime minutes)"
                + " deviceId=" + request.deviceId
                + " accountId=" + request.accountId
                + " accountType=" + request.accountType
                + " requestId=" + request.requestId
                + " attributes.size=" + (request.attributes == null ? 0 : request.attributes.size())
                + " attributes.keys=" + (request.attributes == null ? null : request.attributes.keySet()));
        RequestCallback<CreateRtcTranslateTaskResultModel> handler =
            new RequestCallback<CreateRtcTranslateTaskResultModel>() {
                @Override
                public void onLoadSuccess(@Nullable CreateRtcTranslateTaskResultModel result) {
                    // A missing result, task or task id collapses to taskId 0, which the validity
                    // check below rejects.
                    RtcTranslateTaskDTO task = result != null ? result.rtcTranslateTask : null;
                    long taskId = task != null && task.rtcTranslateTaskId != null
                        ? task.rtcTranslateTaskId : 0L;
                    MoziConfCreateResultDTO conf = task != null
                        ? task.moziConfCreateResultDTO : null;
                    String conferenceId = conf != null && conf.conferenceId != null
                        ? conf.conferenceId : "";
                    // A receipt needs both a positive task id and a non-blank conference id. For
                    // example, taskId 42 with conferenceId " " fails, and taskId 0 fails whatever
                    // the conference id. The failure reaches the caller with an empty error code.
                    if (taskId <= 0 || StringsKt.isBlank(conferenceId)) {
                        DingerTraceUtils.i("DingerRealtimeRpc",
                            "[path] RpcDingerRealtimeTaskGateway.createTask failed"
                                + " deviceId=" + request.deviceId
                                + " reason=invalid_response"
                                + " taskId=" + taskId
                                + " confId='" + conferenceId + "'"
                                + " task!=null=" + (task != null)
                                + " conf!=null=" + (conf != null));
                        callback.onException(new QNError(
                            "", "createRtcTranslateTask response is invalid"));
                        return;
                    }
                    // The remaining conference and task fields are optional and default to 0 or
                    // "", so a response missing them still succeeds.
                    long confStartTime = conf != null && conf.startTime != null
                        ? conf.startTime : 0L;
                    String confToken = conf != null && conf.token != null
                        ? conf.token : "";
                    String confConfig = conf != null && conf.config != null
                        ? conf.config : "";
                    long keepAlivePeriodSecond = task != null
                        && task.keepAlivePeriodSecond != null
                        ? task.keepAlivePeriodSecond : 0L;
                    // oneRtcAccessInfo stays null when the server omits it. When present, its null
                    // appId and userId become "" and a null gslbServers becomes an empty list.
                    OneRtcAccessInfoDTO sdk = conf != null ? conf.oneRTCAccessInfo : null;
                    OneRtcAccessInfo oneRtcAccessInfo = sdk == null
                        ? null
                        : new OneRtcAccessInfo(
                            sdk.appId != null ? sdk.appId : "",
                            sdk.userId != null ? sdk.userId : "",
                            sdk.gslbServers != null
                                ? sdk.gslbServers : Collections.emptyList());
                    DingerRealtimeTaskReceipt receipt = new DingerRealtimeTaskReceipt(
                        taskId,
                        conferenceId,
                        confStartTime,
                        keepAlivePeriodSecond,
                        confToken,
                        confConfig,
                        oneRtcAccessInfo);
                    // Logs the token and config by length only, alongside the raw conference
                    // fields, so the values before and after defaulting can be compared.
                    DingerTraceUtils.i("DingerRealtimeRpc",
                        "[path] RpcDingerRealtimeTaskGateway.createTask success"
                            + " deviceId=" + request.deviceId
                            + " taskId=" + receipt.getTaskId()
                            + " confId=" + receipt.getConfId()
                            + " confStartTime=" + receipt.getConfStartTime()
                            + " confToken.len=" + receipt.getConfToken().length()
                            + " confConfig.len=" + receipt.getConfConfig().length()
                            + " keepAlivePeriodSecond=" + receipt.getKeepAlivePeriodSecond()
                            + " conf.conferenceId='" + (conf == null
                            ? null : conf.conferenceId) + "'"
                            + " conf.token.len=" + (conf == null
                            || conf.token == null ? 0 : conf.token.length())
                            + " conf.statusSeqNum=" + (conf == null
                            ? null : conf.statusSeqNum)
                            + " conf.confProtocolVersion=" + (conf == null
                            ? null : conf.confProtocolVersion)
                            + " conf.startTime=" + (conf == null
                            ? null : conf.startTime)
                            + " task.deviceTask!=null=" + (
                            task != null && task.deviceTask != null)
                            + " task.deviceTask.class=" + (
                            task != null && task.deviceTask != null
                                ? "DeviceTaskDTO" : null));
                    // Reached only after validation, so the receipt always carries a positive task
                    // id and a non-blank conference id.
                    callback.onSuccess(receipt);
                }

                @Override
                public void onException(@NonNull String code, @NonNull String msg,
                    @Nullable Throwable throwable) {
                    // Records only the throwable's simple class name, not its message or stack.
                    DingerTraceUtils.i("DingerRealtimeRpc",
                        "[path] RpcDingerRealtimeTaskGateway.createTask exception"
                            + " deviceId=" + request.deviceId
                            + " code=" + code
                            + " reason=" + msg
                            + " throwable=" + (throwable == null ? null : throwable.getClass().getSimpleName()));
                    // Server code and message are forwarded unchanged, with no fallback like the
                    // one the language gateway applies.
                    callback.onException(new QNError(code, msg, msg));
                }
            };
        // The request goes out only after the handler is fully built; all callback delivery
        // happens inside that handler.
        service.createRtcTranslateTask(request, handler);
    }

    @Override
    public void updateTask(@NonNull UpdateRtcTranslateTaskRequestModel request,
        @NonNull QNCallback<Unit> callback) {
        RequestCallback<UpdateRtcTranslateTaskResultModel> handler =
            new RequestCallback<UpdateRtcTranslateTaskResultModel>() {
            @Override
            public void onLoadSuccess(@Nullable UpdateRtcTranslateTaskResultModel result) {
                // The update result is not inspected; any successful load, including a null
                // result, is reported as success.
                callback.onSuccess(Unit.INSTANCE);
            }

            @Override
            public void onException(@NonNull String code, @NonNull String msg,
                    @Nullable Throwable throwable) {
                // Failure passes the transport code and message through as they are.
                callback.onException(new QNError(code, msg, msg));
            }
        };
        service.updateRtcTranslateTask(request, handler);
    }

}
