/*
 * Declares remote calls that upload ops data, respond to events and report log uploads.
 */
package com.alibaba.android.mozisdk.mozi.idl.service;

import com.alibaba.android.mozisdk.mozi.idl.models.ops.MoziOpsGeneralResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.ops.MoziOpsLogUploadReportModel;
import com.alibaba.android.mozisdk.mozi.idl.models.ops.MoziOpsRespondEventModel;
import com.alibaba.android.mozisdk.mozi.idl.models.ops.MoziOpsUploadDataModel;
import com.selrovel.idl.client.RequestHandler;

import unnamed.ComponentName2;
import unnamed.RemoteServiceBase;
import unnamed.Tag2;

@Tag2("MoziOpsAppI")
@ComponentName2("DD")
public interface MoziConfOpsService extends RemoteServiceBase {

	/**
	 * All three methods here use MoziOpsGeneralResultModel for their handler, so one handler
	 * implementation can serve every ops call while each request keeps its own model.
	 */
	void uploadData(MoziOpsUploadDataModel request, RequestHandler<MoziOpsGeneralResultModel> callback);

	void respondEvent(MoziOpsRespondEventModel moziOpsRespondEventModel, RequestHandler<MoziOpsGeneralResultModel> callback);

	void logUploadReport(MoziOpsLogUploadReportModel request, RequestHandler<MoziOpsGeneralResultModel> callback);

}
