/*
 * Declares one remote call that queries custom virtual backgrounds and delivers the result model
 * to the supplied RequestHandler instead of returning it.
 */
package com.alibaba.android.mozisdk.mozi.idl.service;

import com.alibaba.android.mozisdk.mozi.idl.models.QueryCustomVirtualBackGroundRequestModel;
import com.alibaba.android.mozisdk.mozi.idl.models.QueryCustomVirtualBackGroundResultModel;
import com.selrovel.idl.client.RequestHandler;

import unnamed.ComponentName2;
import unnamed.RemoteServiceBase;

@ComponentName2("DD")
public interface MoziMeetingCustomSettingAppI extends RemoteServiceBase {

	void queryCustomVirtualBackGround(QueryCustomVirtualBackGroundRequestModel customVirtualBackGroundRequestModel, RequestHandler<QueryCustomVirtualBackGroundResultModel> callback);
}
