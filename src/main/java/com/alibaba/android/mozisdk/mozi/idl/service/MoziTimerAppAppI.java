/*
 * Declares three remote timer calls: start, operate and query. Each has its own request model, but
 * all report through a handler typed to the shared MoziTimerResultModel, so one handler type can
 * serve all three. Like the sound interface, it carries a component-name annotation but no tag
 * annotation.
 */
package com.alibaba.android.mozisdk.mozi.idl.service;

import com.alibaba.android.mozisdk.mozi.idl.models.moziconfbusiness.MoziTimerOperateRequestModel;
import com.alibaba.android.mozisdk.mozi.idl.models.moziconfbusiness.MoziTimerQueryRequestModel;
import com.alibaba.android.mozisdk.mozi.idl.models.moziconfbusiness.MoziTimerResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.moziconfbusiness.MoziTimerStartRequestModel;
import com.selrovel.idl.client.RequestHandler;

import unnamed.RemoteServiceBase;
import unnamed.ComponentName2;

@ComponentName2("DD")
public interface MoziTimerAppAppI extends RemoteServiceBase {
    void operateTimer(MoziTimerOperateRequestModel moziTimerOperateRequestModel, RequestHandler<MoziTimerResultModel> requestHandler);

    void queryTimer(MoziTimerQueryRequestModel moziTimerQueryRequestModel, RequestHandler<MoziTimerResultModel> requestHandler);

    void startTimer(MoziTimerStartRequestModel moziTimerStartRequestModel, RequestHandler<MoziTimerResultModel> requestHandler);
}
