/*
 * Declares the cloud-call remote service, tagged ConfCloudCallI, which creates a call, pre-checks
 * one, closes it and sends DTMF. Each method takes a request model and reports back through a
 * typed RequestHandler rather than a return value. Create and close reuse the general conference
 * create and close models.
 */
package com.alibaba.android.mozisdk.mozi.idl.service;

import com.alibaba.android.mozisdk.mozi.idl.models.CloudCallCheckRequestModel;
import com.alibaba.android.mozisdk.mozi.idl.models.CloudCallCheckResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.CloudCallDtmfReqModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziCloseConfModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziCloseConfResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziConfCommonResult;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziConferenceCreateModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziConferenceCreateResultModel;
import com.selrovel.idl.client.RequestHandler;

import unnamed.RemoteServiceBase;
import unnamed.Tag2;
import unnamed.ComponentName2;

/**
 * The tag sits alongside the DD component name, as it does on MeetingRoomService.
 */
@Tag2("ConfCloudCallI")
@ComponentName2("DD")
public interface MoziCloudCallService extends RemoteServiceBase {
    /**
     * 创建视频通话
     *
     * @param conferenceCreateModel request
     * @param handler callBack
     */
    void createCloudCall(MoziConferenceCreateModel conferenceCreateModel,
                         RequestHandler<MoziConferenceCreateResultModel> handler);

    /**
     * 预检查
     */
    void preCheckCloudCall(CloudCallCheckRequestModel checkRequestModel,
                           RequestHandler<CloudCallCheckResultModel> handler);

    /**
     * 结束通话
     */
    void closeCloudCall(MoziCloseConfModel conferenceCreateModel,
                        RequestHandler<MoziCloseConfResultModel> handler);

    /**
     * Sends DTMF with a CloudCallDtmfReqModel, and unlike the other calls its result is the shared
     * MoziConfCommonResult rather than a call-specific model.
     */
    void cloudCallSendDtmf(CloudCallDtmfReqModel requestModel,
                           RequestHandler<MoziConfCommonResult> handler);
}
