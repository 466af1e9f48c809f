/*
 * Declares two asynchronous remote calls for a minutes resource's share scope: one saves a scope,
 * and the other reads it back as a MinutesShareScopeV2VO.
 */
package com.obtaren.qwnote.paas.detail.rpc.service;

import com.selrovel.idl.client.RequestHandler;
import com.obtaren.qwnote.paas.detail.rpc.model.MinutesResourceRequest;
import com.obtaren.qwnote.paas.detail.rpc.model.MinutesSaveShareScopeRequest;
import com.obtaren.qwnote.paas.detail.rpc.model.MinutesShareScopeV2VO;

import unnamed.RemoteServiceBase;
import unnamed.Tag2;
import unnamed.ComponentName2;

@Tag2("MinutesEamI")
@ComponentName2("DD")
public interface MinutesEamIService extends RemoteServiceBase {
    /**
     * The handler is typed to Void, so a successful save carries no payload and only signals
     * completion.
     */
    void saveShareScope(MinutesSaveShareScopeRequest minutesSaveShareScopeRequest, RequestHandler<Void> requestHandler);

    void getShareScopeV2(MinutesResourceRequest minutesResourceRequest, RequestHandler<MinutesShareScopeV2VO> requestHandler);
}
