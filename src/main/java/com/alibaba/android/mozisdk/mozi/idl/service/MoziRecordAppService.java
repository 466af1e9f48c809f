/*
 * Declares the remote interface for cloud recording of a conference: querying record info,
 * starting and stopping a recording, and updating its layout. Every method takes its own request
 * model and a handler typed to a distinct result model. Every method returns void, so outcomes
 * reach the caller only through the handler. Start and stop are separate calls with separate
 * result types, and nothing in the interface ties them together or enforces their order.
 */
package com.alibaba.android.mozisdk.mozi.idl.service;

import com.alibaba.android.mozisdk.mozi.idl.models.MoziQueryRecordInfoRequestModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziQueryRecordInfoResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziStartRecordModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziStartRecordResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziStopRecordModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziStopRecordResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziUpdateRecordLayoutRequestModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziUpdateRecordLayoutResultModel;
import com.selrovel.idl.client.RequestHandler;

import unnamed.RemoteServiceBase;
import unnamed.Tag2;
import unnamed.ComponentName2;

@Tag2("MoziRecordAppI")
@ComponentName2("DD")
public interface MoziRecordAppService extends RemoteServiceBase {
    void queryRecordInfo(MoziQueryRecordInfoRequestModel moziQueryRecordInfoRequestModel, RequestHandler<MoziQueryRecordInfoResultModel> requestHandler);

    void startCloudRecord(MoziStartRecordModel moziStartRecordModel, RequestHandler<MoziStartRecordResultModel> requestHandler);

    void stopCloudRecord(MoziStopRecordModel moziStopRecordModel, RequestHandler<MoziStopRecordResultModel> requestHandler);

    void updateRecordLayout(MoziUpdateRecordLayoutRequestModel moziUpdateRecordLayoutRequestModel, RequestHandler<MoziUpdateRecordLayoutResultModel> requestHandler);
}
