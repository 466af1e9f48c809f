/*
 * Declares the remote interface for scheduled conferences: creating, updating, cancelling and
 * querying one, plus a user-level query. Each of the five methods pairs a dedicated request model
 * with a handler typed to its matching result model and returns void, so every outcome arrives
 * only through the handler. The interface holds no state and sets no call order, so any sequence
 * such as create before update is left to callers and the remote side.
 */
package com.alibaba.android.mozisdk.mozi.idl.service;

import com.alibaba.android.mozisdk.mozi.idl.models.MoziCancelScheduleConferenceRequestModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziCancelScheduleConferenceResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziCreateScheduleConferenceRequestModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziCreateScheduleConferenceResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziQueryScheduleConferenceRequestModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziQueryScheduleConferenceResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziQueryUserScheduleConferenceRequestModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziQueryUserScheduleConferenceResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziUpdateScheduleConferenceRequestModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziUpdateScheduleConferenceResultModel;
import com.selrovel.idl.client.RequestHandler;

import unnamed.RemoteServiceBase;
import unnamed.Tag2;
import unnamed.ComponentName2;

@Tag2("MoziScheduleConfAppI")
@ComponentName2("DD")
public interface MoziScheduleConfAppService extends RemoteServiceBase {
    void cancelScheduleConference(MoziCancelScheduleConferenceRequestModel moziCancelScheduleConferenceRequestModel, RequestHandler<MoziCancelScheduleConferenceResultModel> requestHandler);

    void createScheduleConference(MoziCreateScheduleConferenceRequestModel moziCreateScheduleConferenceRequestModel, RequestHandler<MoziCreateScheduleConferenceResultModel> requestHandler);

    void queryScheduleConference(MoziQueryScheduleConferenceRequestModel moziQueryScheduleConferenceRequestModel, RequestHandler<MoziQueryScheduleConferenceResultModel> requestHandler);

    /**
     * This takes and returns different model types from queryScheduleConference, so the two
     * queries cannot share one handler instance.
     */
    void queryUserScheduleConference(MoziQueryUserScheduleConferenceRequestModel moziQueryUserScheduleConferenceRequestModel, RequestHandler<MoziQueryUserScheduleConferenceResultModel> requestHandler);

    void updateScheduleConference(MoziUpdateScheduleConferenceRequestModel moziUpdateScheduleConferenceRequestModel, RequestHandler<MoziUpdateScheduleConferenceResultModel> requestHandler);
}
