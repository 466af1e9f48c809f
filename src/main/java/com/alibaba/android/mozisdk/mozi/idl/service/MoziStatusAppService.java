/*
 * Declares one remote call that sends a heartbeat request model and receives a heartbeat result
 * model through the supplied handler. The interface itself sets no interval or retry.
 */
package com.alibaba.android.mozisdk.mozi.idl.service;

import com.alibaba.android.mozisdk.mozi.idl.models.MoziHeartbeatModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziHeartbeatResultModel;
import com.selrovel.idl.client.RequestHandler;

import unnamed.RemoteServiceBase;
import unnamed.Tag2;
import unnamed.ComponentName2;

@Tag2("MoziStatusAppI")
@ComponentName2("DD")
public interface MoziStatusAppService extends RemoteServiceBase {
    void heartbeat(MoziHeartbeatModel moziHeartbeatModel, RequestHandler<MoziHeartbeatResultModel> requestHandler);
}
