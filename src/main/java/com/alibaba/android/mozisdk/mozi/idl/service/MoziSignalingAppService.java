/*
 * Declares one remote call that sends a signaling message, built from the p2p request model, and
 * hands the result model to the supplied handler.
 */
package com.alibaba.android.mozisdk.mozi.idl.service;

import com.alibaba.android.mozisdk.mozi.idl.models.p2p.MoziSendSignalingModel;
import com.alibaba.android.mozisdk.mozi.idl.models.p2p.MoziSendSignalingResultModel;
import com.selrovel.idl.client.RequestHandler;

import unnamed.IdempotentCall;
import unnamed.RemoteServiceBase;
import unnamed.Tag2;
import unnamed.ComponentName2;

@Tag2("MoziSignalingAppI")
@ComponentName2("DD")
public interface MoziSignalingAppService extends RemoteServiceBase {
    /**
     * This is the only method in this document marked with the IdempotentCall annotation.
     */
    @IdempotentCall
    void sendSignaling(MoziSendSignalingModel moziSendSignalingModel, RequestHandler<MoziSendSignalingResultModel> requestHandler);
}
