/*
 * Declares remote calls that create a room and fetch access info, each answering through a
 * RequestHandler typed by its result model.
 */
package com.alibaba.android.mozisdk.mozi.idl.service;

import com.alibaba.android.mozisdk.mozi.idl.models.MoziCoreCreateRoomModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziCoreCreateRoomResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziCoreGetAccessInfoModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziCoreGetAccessInfoResultModel;
import com.selrovel.idl.client.RequestHandler;

import unnamed.ComponentName2;
import unnamed.IdempotentCall;
import unnamed.RemoteServiceBase;
import unnamed.Tag2;

@Tag2("MoziCoreAppI")
@ComponentName2("DD")
public interface MoziCoreAppService extends RemoteServiceBase {

	/**
	 * The IdempotentCall annotation is placed per method, so any method added here carries that
	 * marking only if it is annotated too.
	 */
	@IdempotentCall
	void createRoom(MoziCoreCreateRoomModel createRoomParam, RequestHandler<MoziCoreCreateRoomResultModel> callback);

	@IdempotentCall
	void getAccessInfo(MoziCoreGetAccessInfoModel request, RequestHandler<MoziCoreGetAccessInfoResultModel> callback);

}
