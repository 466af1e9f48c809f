/*
 * Declares remote calls for peer-to-peer sessions: sending bye signaling and reporting engine
 * events and peer info. Each returns void, so its outcome reaches the caller only through the
 * RequestHandler typed by its result model.
 */
package com.alibaba.android.mozisdk.mozi.idl.service;

import com.alibaba.android.mozisdk.mozi.idl.models.p2p.MoziReportEngineEventModel;
import com.alibaba.android.mozisdk.mozi.idl.models.p2p.MoziReportEngineEventResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.p2p.MoziReportPeerInfoModel;
import com.alibaba.android.mozisdk.mozi.idl.models.p2p.MoziReportPeerInfoResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.p2p.MoziSendByeSignalingModel;
import com.alibaba.android.mozisdk.mozi.idl.models.p2p.MoziSendSignalingResultModel;
import com.selrovel.idl.client.RequestHandler;

import unnamed.ComponentName2;
import unnamed.RemoteServiceBase;
import unnamed.Tag2;

@Tag2("MoziP2PAppI")
@ComponentName2("DD")
public interface MoziP2PAppService extends RemoteServiceBase {
	/**
	 * Uses MoziSendSignalingResultModel, whose name is not tied to bye. The two report calls below
	 * each have a dedicated result model.
	 */
	void sendByeSignaling(MoziSendByeSignalingModel request, RequestHandler<MoziSendSignalingResultModel> callback);
	void reportEngineEvent(MoziReportEngineEventModel request, RequestHandler<MoziReportEngineEventResultModel> callback);
	void reportPeerInfo(MoziReportPeerInfoModel request, RequestHandler<MoziReportPeerInfoResultModel> callback);
}
