/*
 * Handles conference RPCs for cloud calls by sending them to a MoziCloudCallService looked up once
 * in the constructor. Creation converts the request with ModelConvertor, checks the result and
 * builds a CreateConfResultObject with access info and amount data. Before reporting success it
 * records the cloud-call minutes setting in the session's local extension. If the service lookup
 * gave null, both closeConf and createConference fail at once through their callbacks without
 * sending anything.
 */
package com.alibaba.android.mozisdk.conf.service.confrpc;

import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.service.confrpc.object.CreateConfResultObject;
import com.alibaba.android.mozisdk.mozi.ModelConvertor;
import com.alibaba.android.mozisdk.mozi.client.AccessInfo;
import com.alibaba.android.mozisdk.mozi.client.McsAccessInfo;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziCloseConfModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziCloseConfResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziConferenceCreateResultModel;
import com.alibaba.android.mozisdk.mozi.idl.service.MoziCloudCallService;
import com.alibaba.android.mozisdk.request.CreateConfRequest;
import com.alibaba.android.mozisdk.utils.CallbackUtil;
import com.alibaba.android.mozisdk.utils.ConvertUtil;
import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.android.mozisdk.utils.RequestCallback;
import com.alibaba.android.mozisdk.utils.StringUtil;
import com.alibaba.android.mozisdk.utils.TimeUtil;

import unnamed.ApiError;
import android.annotation.NonNull;
import unnamed.ResultCallback6;
import unnamed.ServiceLocator2;

public class MoziCloudCallRpcServiceImpl extends MoziConfRpcServiceImpl {

    public static final String TAG = "MoziCloudCallRpcServiceImpl";

    /**
     * May be null when the locator has no implementation, so both overridden methods check it
     * before use.
     */
    public MoziCloudCallService cloudCallService;
    public MoziCloudCallRpcServiceImpl(@NonNull IConfSession session) {
        super(session);
        this.cloudCallService  = ServiceLocator2.get(MoziCloudCallService.class);
    }

    /**
     * The callback is passed straight to closeCloudCall, so results arrive in the service's own
     * form. A missing service reports code "-13000" with a null throwable.
     */
    @Override
    public void closeConf(MoziCloseConfModel closeConfRequest, @NonNull RequestCallback<MoziCloseConfResultModel> callback) {
        if (cloudCallService == null) {
            callback.onException(String.valueOf(-13000), "cloudCallService null", null);
            return;
        }

        cloudCallService.closeCloudCall(closeConfRequest, callback);
    }

    @Override
    public void createConference(CreateConfRequest request, final ResultCallback6<CreateConfResultObject> callback) {
        if (cloudCallService == null) {
            CallbackUtil.dispatchFailure(callback, ApiError.Companion.fromDefault("cloudCallService null"));
            return;
        }

        // The conference model is stamped with the current server time from TimeUtil.
        cloudCallService.createCloudCall(ModelConvertor.createConferenceModel(request, TimeUtil.getServerTimeMillis()), new RequestCallback<MoziConferenceCreateResultModel>() {
            @Override
            public void onException(String errorCode, String errorMsg, Throwable ex) {
                ApiError apiError = ApiError.Companion.fromParts(errorCode, errorMsg);
                apiError.extraMessage = errorMsg;
                CallbackUtil.dispatchFailure(callback, apiError);
            }

            @Override
            public void onLoadSuccess(MoziConferenceCreateResultModel result) {
                // A null result or an empty conferenceId is turned into a failure, not a success.
                if (result == null || StringUtil.isEmptyString(result.conferenceId)) {
                    CallbackUtil.dispatchFailure(callback, ApiError.Companion.fromDefault("invalid rpc result for create cloud call"));
                    return;
                }

                CreateConfResultObject confResult = new CreateConfResultObject();
                confResult.conferenceId = result.conferenceId;
                if (!StringUtil.isEmptyString(result.token)) {
                    AccessInfo accessInfo = new McsAccessInfo();
                    accessInfo.endpoint = result.token;
                    accessInfo.accessToken = result.config;
                    confResult.accessInfo = accessInfo;
                }
                // amount is converted through ConvertUtil.toInt, and amountTips is copied as it
                // is.
                confResult.amount = ConvertUtil.toInt(result.amount);
                confResult.amountTips = result.amountTips;
                //闪记设置信息
                String moziConfSettingMinutes = "enable";
                if (result.moziConfSettingModel != null && result.moziConfSettingModel.cloudCallMinutesSetting != null) {
                    moziConfSettingMinutes = result.moziConfSettingModel.cloudCallMinutesSetting.value;
                }
                DDLog.infoMulti(TAG, "onLoadSuccess: roomId = ", result.conferenceId,
                        "; cloudCallMinutesSetting = ", moziConfSettingMinutes);

                //添加本地参数
                session.getLocalExtension().setValue("k_local_ext_dial_flash_setting",moziConfSettingMinutes);
                // Success is dispatched only after k_local_ext_dial_flash_setting is stored, so
                // the callback can read it.
                CallbackUtil.dispatchSuccess(callback, confResult);
            }
        });
    }

}
