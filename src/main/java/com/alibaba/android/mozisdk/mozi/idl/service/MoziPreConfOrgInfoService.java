/*
 * Declares the remote interface for organization and user setup around a conference: reading an
 * organization's paid tag, fetching group organization details before a conference, and
 * initializing user info for the meeting app. Each method pairs its own request model with a
 * handler typed to the matching result model. Each returns void, so the result arrives only
 * through that handler, and the interface sets no order between the three calls.
 */
package com.alibaba.android.mozisdk.mozi.idl.service;

import com.alibaba.android.mozisdk.mozi.idl.models.biz.MoziGetPreConfGroupOrgInfoRequestModel;
import com.alibaba.android.mozisdk.mozi.idl.models.biz.MoziGetPreConfGroupOrgInfoResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.biz.MoziInitMeetingAppUserInfoRequestModel;
import com.alibaba.android.mozisdk.mozi.idl.models.biz.MoziInitMeetingAppUserInfoResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.biz.MoziQueryOrgPaidTagRequestModel;
import com.alibaba.android.mozisdk.mozi.idl.models.biz.MoziQueryOrgPaidTagResultModel;
import com.selrovel.idl.client.RequestHandler;

import unnamed.RemoteServiceBase;
import unnamed.Tag2;
import unnamed.ComponentName2;

@Tag2("MoziPreConfOrgInfoAppI")
@ComponentName2("DD")
public interface MoziPreConfOrgInfoService extends RemoteServiceBase {
    void getOrgPaidTag(MoziQueryOrgPaidTagRequestModel moziQueryOrgPaidTagRequestModel, RequestHandler<MoziQueryOrgPaidTagResultModel> requestHandler);

    void getPreConferenceGroupOrgInfo(MoziGetPreConfGroupOrgInfoRequestModel moziGetPreConfGroupOrgInfoRequestModel, RequestHandler<MoziGetPreConfGroupOrgInfoResultModel> requestHandler);

    void initMeetingAppUserInfo(MoziInitMeetingAppUserInfoRequestModel moziInitMeetingAppUserInfoRequestModel, RequestHandler<MoziInitMeetingAppUserInfoResultModel> requestHandler);
}
