/*
 * Declares a single remote call that searches conference members. The caller passes a search
 * request model and a handler typed to the search result model, and because the method returns
 * void, results come back only through that handler.
 */
package com.alibaba.android.mozisdk.mozi.idl.service;

import com.alibaba.android.mozisdk.mozi.idl.models.MoziSearchConferenceMemberRequestModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziSearchConferenceMemberResultModel;
import com.selrovel.idl.client.RequestHandler;

import unnamed.RemoteServiceBase;
import unnamed.Tag2;
import unnamed.ComponentName2;

@Tag2("MoziSearchConferenceMemberAppI")
@ComponentName2("DD")
public interface MoziSearchConfMemberService extends RemoteServiceBase {
    void searchConferenceMember(MoziSearchConferenceMemberRequestModel moziSearchConferenceMemberRequestModel, RequestHandler<MoziSearchConferenceMemberResultModel> requestHandler);
}
