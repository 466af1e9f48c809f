/*
 * Declares remote calls that manage a live broadcast: creating it, changing its layout and
 * settings, starting and stopping it, managing a preview, and querying its info and license. Each
 * method returns void and reports through a RequestHandler typed by its own result model. The
 * interface holds no state, so a lifecycle order such as create before start is not enforced by
 * these declarations.
 */
package com.alibaba.android.mozisdk.mozi.idl.service;

import com.alibaba.android.mozisdk.mozi.idl.models.live.MoziCreateLivePreviewRequestModel;
import com.alibaba.android.mozisdk.mozi.idl.models.live.MoziCreateLivePreviewResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.live.MoziCreateLiveRequestModel;
import com.alibaba.android.mozisdk.mozi.idl.models.live.MoziCreateLiveResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.live.MoziQueryLiveInfoRequestModel;
import com.alibaba.android.mozisdk.mozi.idl.models.live.MoziQueryLiveInfoResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.live.MoziQueryLiveLicenseInfoRequestModel;
import com.alibaba.android.mozisdk.mozi.idl.models.live.MoziQueryLiveLicenseInfoResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.live.MoziRemoveLivePreviewRequestModel;
import com.alibaba.android.mozisdk.mozi.idl.models.live.MoziRemoveLivePreviewResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.live.MoziStartLiveRequestModel;
import com.alibaba.android.mozisdk.mozi.idl.models.live.MoziStartLiveResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.live.MoziStopLiveRequestModel;
import com.alibaba.android.mozisdk.mozi.idl.models.live.MoziStopLiveResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.live.MoziUpdateAndStartLiveGroupBroadcastRequestModel;
import com.alibaba.android.mozisdk.mozi.idl.models.live.MoziUpdateAndStartLiveGroupBroadcastResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.live.MoziUpdateLiveLayoutRequestModel;
import com.alibaba.android.mozisdk.mozi.idl.models.live.MoziUpdateLiveLayoutResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.live.MoziUpdateLiveSettingRequestModel;
import com.alibaba.android.mozisdk.mozi.idl.models.live.MoziUpdateLiveSettingResultModel;
import com.selrovel.idl.client.RequestHandler;

import unnamed.ComponentName2;
import unnamed.RemoteServiceBase;
import unnamed.Tag2;

@Tag2("MoziConfLiveAppI")
@ComponentName2("DD")
public interface MoziConfLiveService extends RemoteServiceBase {

	/**
	 * Creation and startLive are separate calls with distinct request and result models.
	 */
	void createLive(MoziCreateLiveRequestModel request, RequestHandler<MoziCreateLiveResultModel> callback);

	void updateLiveLayout(MoziUpdateLiveLayoutRequestModel request, RequestHandler<MoziUpdateLiveLayoutResultModel> callback);

	void startLive(MoziStartLiveRequestModel request, RequestHandler<MoziStartLiveResultModel> callback);

	void stopLive(MoziStopLiveRequestModel request, RequestHandler<MoziStopLiveResultModel> callback);

	/**
	 * Preview creation and removal come as a pair of calls with their own models, and each result
	 * reaches only the handler passed with that call.
	 */
	void createLivePreview(MoziCreateLivePreviewRequestModel request, RequestHandler<MoziCreateLivePreviewResultModel> callback);


	void removeLivePreview(MoziRemoveLivePreviewRequestModel request, RequestHandler<MoziRemoveLivePreviewResultModel> callback);


	/**
	 * Takes one request model and reports one result, so the caller gets a single outcome for the
	 * whole call.
	 */
	void updateAndStartLiveGroupBroadcast(MoziUpdateAndStartLiveGroupBroadcastRequestModel request, RequestHandler<MoziUpdateAndStartLiveGroupBroadcastResultModel> callback);


	void queryLiveInfo(MoziQueryLiveInfoRequestModel request, RequestHandler<MoziQueryLiveInfoResultModel> callback);


	/**
	 * Settings and layout (updateLiveLayout) are changed by separate calls with separate models.
	 */
	void updateLiveSetting(MoziUpdateLiveSettingRequestModel request, RequestHandler<MoziUpdateLiveSettingResultModel> callback);

	/**
	 * License info for a live broadcast has its own request and result models, distinct from the
	 * license queries in MoziConfFunctionService.
	 */
	void queryLiveLicenseInfo(MoziQueryLiveLicenseInfoRequestModel request, RequestHandler<MoziQueryLiveLicenseInfoResultModel> callback);
}
