/*
 * Declares a single remote call that submits conference points and delivers the response model to
 * the supplied RequestHandler.
 */
package com.alibaba.android.mozisdk.mozi.idl.service;

import com.alibaba.android.mozisdk.mozi.idl.models.MoziSubmitConfPointsRequestModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziSubmitConfPointsResponseModel;
import com.selrovel.idl.client.RequestHandler;

import unnamed.ComponentName2;
import unnamed.RemoteServiceBase;

@ComponentName2("DD")
public interface MoziConfPointsAppI extends RemoteServiceBase {
	void submitConfPoints(MoziSubmitConfPointsRequestModel moziSubmitConfPointRequestModelV2, RequestHandler<MoziSubmitConfPointsResponseModel> callback);
}
