/*
 * Declares one remote call that fetches share info for a request model and delivers the result
 * model through the supplied handler, because the method itself returns nothing.
 */
package com.alibaba.android.mozisdk.mozi.idl.service;

import com.alibaba.android.mozisdk.mozi.idl.models.MoziShareGetShareInfoModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziShareGetShareInfoResultModel;
import com.selrovel.idl.client.RequestHandler;

import unnamed.RemoteServiceBase;
import unnamed.Tag2;
import unnamed.ComponentName2;

@Tag2("MoziShareAppI")
@ComponentName2("DD")
public interface MoziShareAppService extends RemoteServiceBase {
    void getShareInfo(MoziShareGetShareInfoModel moziShareGetShareInfoModel, RequestHandler<MoziShareGetShareInfoResultModel> requestHandler);
}
