/*
 * Declares remote calls for listing function details and querying an organization's license info
 * list, each reporting through its RequestHandler.
 */
package com.alibaba.android.mozisdk.mozi.idl.service;

import com.alibaba.android.mozisdk.mozi.idl.models.biz.MoziListFunctionDetailsResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.biz.MoziQueryOrgLicenseInfoListRequestModel;
import com.alibaba.android.mozisdk.mozi.idl.models.biz.MoziQueryOrgLicenseInfoListResultModel;
import com.selrovel.idl.client.RequestHandler;

import unnamed.ComponentName2;
import unnamed.RemoteServiceBase;
import unnamed.Tag2;

@Tag2("MoziFunctionAppI")
@ComponentName2("DD")
public interface MoziFunctionAppService extends RemoteServiceBase {

    /**
     * Answers with the same MoziListFunctionDetailsResultModel as the function-detail calls in
     * MoziConfFunctionService, though it takes its own request type.
     */
    void listFunctionDetails(MoziQueryFunctionModel moziQueryFunctionDetailsModel, RequestHandler<MoziListFunctionDetailsResultModel> requestHandler);

    void queryOrgLicenseInfoList(MoziQueryOrgLicenseInfoListRequestModel request, RequestHandler<MoziQueryOrgLicenseInfoListResultModel> callback);
}
