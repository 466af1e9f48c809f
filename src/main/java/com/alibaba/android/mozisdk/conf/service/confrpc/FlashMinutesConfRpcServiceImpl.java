/*
 * Creates a video flash-minutes conference. createConference fills a
 * CreateFlashMinutesRequestModel from the request title, the app version and the string map parsed
 * from the request's ext info, then sends it through the FlashMinutesAppV2I service. It turns the
 * RPC result into a CreateConfResultObject for the caller's callback. Along the way it writes
 * recordType, minutesOrgId, commerce_result, taskUuid and taskId into the session's local
 * extension. Device attributes are added only when the session config gray key
 * FIX_FLASH_RPC_PARAMS is on.
 */
package com.alibaba.android.mozisdk.conf.service.confrpc;

import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.tools.BaseCoreAndTools;
import com.alibaba.android.dingtalkbase.utils.ConvertVoUtil;
import com.alibaba.android.mozisdk.SessionConfig;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.service.confrpc.object.CreateConfResultObject;
import com.alibaba.android.mozisdk.mozi.client.AccessInfo;
import com.alibaba.android.mozisdk.mozi.client.McsAccessInfo;
import com.alibaba.android.mozisdk.mozi.idl.minutes.CreateFlashMinutesRequestModel;
import com.alibaba.android.mozisdk.mozi.idl.minutes.CreateFlashMinutesResultModel;
import com.alibaba.android.mozisdk.mozi.idl.service.FlashMinutesAppV2I;
import com.alibaba.android.mozisdk.request.CreateConfRequest;
import com.alibaba.android.mozisdk.utils.CallbackUtil;
import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.android.mozisdk.utils.JsonUtil;
import com.alibaba.android.mozisdk.utils.RequestCallback;
import com.alibaba.android.mozisdk.utils.StringUtil;
import com.alibaba.doraemon.Doraemon;

import java.util.HashMap;

import org.webrtc.mozi.HardwareInfoHelper;

import unnamed.AbiInfo;
import unnamed.ApiError;
import android.annotation.Nullable;
import unnamed.ResultCallback6;
import unnamed.ServiceLocator2;
import unnamed.ServiceLocator4;

public class FlashMinutesConfRpcServiceImpl extends MoziConfRpcServiceImpl {

    public static final String TAG = "FlashMinutesConfRpcServiceImpl";

    public FlashMinutesConfRpcServiceImpl(IConfSession session) {
        super(session);
    }

    /**
     * Only creation is overridden here. The request is built synchronously on the calling thread,
     * so a bad numeric value throws before any RPC is sent. The outcome reaches the callback
     * through CallbackUtil on exactly one path, either success or failure.
     */
    @Override
    public void createConference(CreateConfRequest request, final ResultCallback6<CreateConfResultObject> callback) {
        // 视频闪记会议创建
        CreateFlashMinutesRequestModel createFlashMinutesRequest = new CreateFlashMinutesRequestModel();
        createFlashMinutesRequest.title = request.getTitle();
        createFlashMinutesRequest.clientVersion = BaseCoreAndTools.getAppVersion(Doraemon.getContext());
        // clientType is fixed to 5, and bizType below also defaults to 5 when the caller gives
        // none.
        createFlashMinutesRequest.clientType = 5;

        // The extension attributes the caller put (putExtension). Every value is cast to String,
        // so numeric settings must arrive as numeric strings.
        HashMap extraInfoMap = (HashMap) JsonUtil.parseStringMap(request.getExtInfo());
        // Missing keys fall back to defaults: bizType 5, bizOrder and deviceId as empty strings,
        // and recordType 0. For example {"bizType":"7"} gives bizType 7, while a non-numeric
        // string makes Integer.parseInt throw NumberFormatException out of createConference.
        createFlashMinutesRequest.bizType = extraInfoMap.containsKey("bizType") ? Integer.parseInt((String)extraInfoMap.get("bizType")) : 5;
        createFlashMinutesRequest.businessOrder = extraInfoMap.containsKey("bizOrder") ? (String) extraInfoMap.get("bizOrder") : "";
        createFlashMinutesRequest.deviceId = extraInfoMap.containsKey("deviceId") ? (String) extraInfoMap.get("deviceId") : "";
        createFlashMinutesRequest.recordType = extraInfoMap.containsKey("recordType") ? Integer.parseInt((String) extraInfoMap.get("recordType")) : 0;
        // scene, templateId, diyTemplateKey and extendInfo are copied only when present, so absent
        // keys leave the model's own defaults untouched.
        if (extraInfoMap.containsKey("scene")) {
            createFlashMinutesRequest.scene = (String) extraInfoMap.get("scene");
        }
        // orgId comes from the request itself, not the ext map. A non-empty value must be a
        // decimal long, or Long.parseLong throws.
        if (!TextUtils.isEmpty(request.orgId)) {
            createFlashMinutesRequest.orgId = Long.parseLong(request.orgId);
        }
        if (extraInfoMap.containsKey("templateId")) {
            createFlashMinutesRequest.templateId = (String) extraInfoMap.get("templateId");
        }
        if (extraInfoMap.containsKey("diyTemplateKey")) {
            createFlashMinutesRequest.diyTemplateKey = (String) extraInfoMap.get("diyTemplateKey");
        }
        if (extraInfoMap.containsKey("diyTemplateVersion")) {
            String diyTemplateVersion = (String) extraInfoMap.get("diyTemplateVersion");
            // A key that is present with a null value is skipped; otherwise ConvertVoUtil.toLong
            // converts the string.
            if (diyTemplateVersion != null) {
                createFlashMinutesRequest.diyTemplateVersion = ConvertVoUtil.toLong(diyTemplateVersion);
            }
        }
        if (extraInfoMap.containsKey("extendInfo")) {
            createFlashMinutesRequest.extendInfo = (String) extraInfoMap.get("extendInfo");
        }
        // When the gray key is off, deviceSpecAttributes is left unset.
        if (session.getSessionConfig().getProperty(SessionConfig.GrayKey.FIX_FLASH_RPC_PARAMS)) {
            // 上报参数
            createFlashMinutesRequest.deviceSpecAttributes = new HashMap<String, String>() {
                {
                    put("device_model_full_attribute_selector", HardwareInfoHelper.getDeviceModel());
                    put("cpu_brand_series_attribute_selector", HardwareInfoHelper.getCpuBrand());
                    put("app_abi_series_attribute_selector", ServiceLocator4.get(AbiInfo.class).is64Bit() ? "64" : "32");
                    // The owt_version entry is omitted when the session has no mozi session or it
                    // reports a null SDK version.
                    String owtVersion = session.getMoziSession() == null ? null : session.getMoziSession().getSdkVersion();
                    if (owtVersion != null) {
                        put("owt_version_attribute_selector", owtVersion);
                    }
                }
            };
        }
        // Stored before the RPC is sent, so the local extension carries the record type even if
        // creation fails.
        session.getLocalExtension().setValue("recordType", createFlashMinutesRequest.recordType.toString());
        DDLog.infoMulti(TAG, "createFlashMinutes: ", createFlashMinutesRequest.toString());

        FlashMinutesAppV2I flashMinutesService = ServiceLocator2.get(FlashMinutesAppV2I.class);//查找videoflash service实例
        flashMinutesService.createFlashMinutes(createFlashMinutesRequest, new RequestCallback<CreateFlashMinutesResultModel>() {
            @Override
            public void onException(@Nullable String errorCode, @Nullable String errorMsg, @Nullable Throwable ex) {

                //创建闪记异常 记录code和msg
                DDLog.infoMulti(TAG, "createFlashMinutes onException: code=", errorCode, "; reason=", errorMsg);

                // The server's raw message is kept in extraMessage as well as in the ApiError
                // built from code and message.
                ApiError apiError = ApiError.Companion.fromParts(errorCode, errorMsg);
                apiError.extraMessage = errorMsg;
                CallbackUtil.dispatchFailure(callback, apiError);
            }

            @Override
            public void onLoadSuccess(CreateFlashMinutesResultModel result) {
                // A result without the nested conference model or a conference id counts as a
                // failure, so success always carries a non-empty conferenceId.
                if (result == null || result.moziConfCreateResultModel == null || StringUtil.isEmptyString(result.moziConfCreateResultModel.conferenceId)) {
                    CallbackUtil.dispatchFailure(callback, ApiError.Companion.fromDefault("invalid rpc result for create flash minutes"));
                    return;
                }

                CreateConfResultObject confResult = new CreateConfResultObject();
                confResult.conferenceId = result.moziConfCreateResultModel.conferenceId;
                // Access info is attached only when token is non-empty: token goes to endpoint and
                // config goes to accessToken.
                if (!StringUtil.isEmptyString(result.moziConfCreateResultModel.token)) {
                    AccessInfo accessInfo = new McsAccessInfo();
                    accessInfo.endpoint = result.moziConfCreateResultModel.token;
                    accessInfo.accessToken = result.moziConfCreateResultModel.config;
                    confResult.accessInfo = accessInfo;
                }
                confResult.confProtocolVersion = result.moziConfCreateResultModel.confProtocolVersion;
                confResult.taskId = result.taskId;

                long minutesId = 0;
                // minutesId stays 0 when there is no flashMinutesInfoModel or no orgId. In that
                // case minutesOrgId is not written and the log shows 0.
                if (result.flashMinutesInfoModel != null && result.flashMinutesInfoModel.orgId != null) {
                    minutesId = result.flashMinutesInfoModel.orgId;
                    session.getLocalExtension().setValue("minutesOrgId", String.valueOf(minutesId));
                }

                if (result.commerceResultModel != null){
                    session.getLocalExtension().putExtra("commerce_result", result.commerceResultModel);
                }

                //记录taskId和taskUuid
                session.getLocalExtension().setValue("taskUuid", result.taskUuid);
                // taskUuid is stored as returned, while a null taskId becomes an empty string.
                session.getLocalExtension().setValue("taskId", result.taskId == null ? "" : result.taskId.toString());

                //创建闪记成功 记录taskid和taskUuid minutesid
                DDLog.infoMulti(TAG, "createFlashMinutes onLoadSuccess: confId=", confResult.conferenceId,
                    "; taskId=", result.taskId, "; taskUuid=", result.taskUuid, "; minutesOrgId=", minutesId);

                // Dispatched last, after every local extension value is set, so the callback can
                // read them.
                CallbackUtil.dispatchSuccess(callback, confResult);
            }
        });
    }
}
