/*
 * Declares remote calls for a participant joining and leaving, each returning void and reporting
 * through a RequestHandler.
 */
package com.alibaba.android.mozisdk.mozi.idl.service;

import com.alibaba.android.mozisdk.mozi.idl.models.base.MoziCommonResponse;
import com.alibaba.android.mozisdk.mozi.idl.models.participant.MoziParticipantCommonRequest;
import com.alibaba.android.mozisdk.mozi.idl.models.participant.MoziParticipantJoinRequest;
import com.alibaba.android.mozisdk.mozi.idl.models.participant.MoziParticipantJoinResponse;
import com.selrovel.idl.client.RequestHandler;

import unnamed.ComponentName2;
import unnamed.RemoteServiceBase;

@ComponentName2("DD")
public interface MoziParticipantAdminI extends RemoteServiceBase {
    void join(MoziParticipantJoinRequest request,RequestHandler<MoziParticipantJoinResponse> callback);

    /**
     * Leaving takes the common participant request and answers with the shared MoziCommonResponse,
     * whereas join has dedicated request and response models.
     */
    void leave(MoziParticipantCommonRequest body,RequestHandler<MoziCommonResponse> callback);
}
