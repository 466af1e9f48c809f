/*
 * Declares remote calls to read one minutes user setting, read settings in a batch, and update a
 * setting. Each call takes a request model and delivers its response model to the RequestHandler,
 * returning nothing directly.
 */
package com.alibaba.android.mozisdk.mozi.idl.service;

import com.alibaba.android.mozisdk.mozi.idl.models.MinutesBatchGetUserSettingReqModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MinutesBatchGetUserSettingRspModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MinutesGetUserSettingReqModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MinutesGetUserSettingRspModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MinutesUpdateUserSettingReqModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MinutesUpdateUserSettingRspModel;
import com.selrovel.idl.client.RequestHandler;

import unnamed.ComponentName2;
import unnamed.RemoteServiceBase;

@ComponentName2("DD")
public interface MinutesUserSettingI extends RemoteServiceBase {
    /**
     * This is the batch counterpart of getUserSetting, and it takes a single batch request model
     * rather than a list of single-setting requests.
     */
    void batchGetUserSetting(
            MinutesBatchGetUserSettingReqModel minutesBatchGetUserSettingReqModel,
            RequestHandler<MinutesBatchGetUserSettingRspModel> requestHandler);

    void getUserSetting(
            MinutesGetUserSettingReqModel minutesGetUserSettingReqModel,
            RequestHandler<MinutesGetUserSettingRspModel> requestHandler);

    /**
     * The update call returns a response model of its own, not the one used by the get call.
     */
    void updateUserSetting(
            MinutesUpdateUserSettingReqModel minutesUpdateUserSettingReqModel,
            RequestHandler<MinutesUpdateUserSettingRspModel> requestHandler);

}
