/*
 * Declares remote calls about licenses, function details, alerts, conference resources and
 * function trials. Every method returns void and hands its outcome to a RequestHandler typed by a
 * result model, so a caller reacts to results there rather than on return. The interface shares no
 * state between calls. Related operations such as booking and releasing a resource are separate
 * methods that nothing here ties together.
 */
package com.alibaba.android.mozisdk.mozi.idl.service;

import com.alibaba.android.mozisdk.mozi.idl.models.biz.MoziBookConfResourceModel;
import com.alibaba.android.mozisdk.mozi.idl.models.biz.MoziBookConfResourceResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.biz.MoziFunctionActionRequestModel;
import com.alibaba.android.mozisdk.mozi.idl.models.biz.MoziFunctionActionResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.biz.MoziGetPaidResourceTypeRequestModel;
import com.alibaba.android.mozisdk.mozi.idl.models.biz.MoziGetPaidResourceTypeResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.biz.MoziListFunctionDetailsModel;
import com.alibaba.android.mozisdk.mozi.idl.models.biz.MoziListFunctionDetailsResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.biz.MoziListLicenseDetailModel;
import com.alibaba.android.mozisdk.mozi.idl.models.biz.MoziListLicenseDetailResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.biz.MoziQueryAlertInfoModel;
import com.alibaba.android.mozisdk.mozi.idl.models.biz.MoziQueryAlertInfoResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.biz.MoziQueryFunctionDetailsModel;
import com.alibaba.android.mozisdk.mozi.idl.models.biz.MoziQueryFunctionTrialInfoRequestModel;
import com.alibaba.android.mozisdk.mozi.idl.models.biz.MoziQueryFunctionTrialInfoResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.biz.MoziQueryLicenseInfoRequestModel;
import com.alibaba.android.mozisdk.mozi.idl.models.biz.MoziQueryLicenseInfoResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.biz.MoziReleaseConfResourceModel;
import com.alibaba.android.mozisdk.mozi.idl.models.biz.MoziReleaseConfResourceResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.biz.MoziStartTrialFunctionRequestModel;
import com.alibaba.android.mozisdk.mozi.idl.models.biz.MoziStartTrialFunctionResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.biz.MoziUpgradeLicenseModel;
import com.alibaba.android.mozisdk.mozi.idl.models.biz.MoziUpgradeLicenseResultModel;
import com.selrovel.idl.client.RequestHandler;

import unnamed.ComponentName2;
import unnamed.RemoteServiceBase;
import unnamed.Tag2;

@Tag2("MoziConfFunctionAppI")
@ComponentName2("DD")
public interface MoziConfFunctionService extends RemoteServiceBase {

	void listLicenseDetail(MoziListLicenseDetailModel moziListLicenseDetailModel, RequestHandler<MoziListLicenseDetailResultModel> requestHandler);

	void listFunctionDetails(MoziListFunctionDetailsModel moziListFunctionDetailsModel, RequestHandler<MoziListFunctionDetailsResultModel> requestHandler);

	/**
	 * The upgrade result has its own type, distinct from the listing calls, so upgrade callers
	 * need their own handler.
	 */
	void upgradeLicense(MoziUpgradeLicenseModel moziUpgradeLicenseModel, RequestHandler<MoziUpgradeLicenseResultModel> requestHandler);

	/**
	 * Takes a different request model from listFunctionDetails but answers with the same
	 * MoziListFunctionDetailsResultModel. Code that handles listed function details can therefore
	 * handle this result too.
	 */
	void queryFunctionDetails(MoziQueryFunctionDetailsModel moziQueryFunctionDetailsModel, RequestHandler<MoziListFunctionDetailsResultModel> requestHandler);

	void queryAlertInfo(MoziQueryAlertInfoModel moziQueryAlertInfoModel, RequestHandler<MoziQueryAlertInfoResultModel> requestHandler);

	void functionActionRequest(MoziFunctionActionRequestModel request, RequestHandler<MoziFunctionActionResultModel> callback);

	/**
	 * Booking and the release call below use separate request and result models, and this
	 * interface links them only by name.
	 */
	void bookConfResource(MoziBookConfResourceModel request, RequestHandler<MoziBookConfResourceResultModel> callback);

	void releaseConfResource(MoziReleaseConfResourceModel request, RequestHandler<MoziReleaseConfResourceResultModel> callback);

	/**
	 * Uses the license-info request and result models rather than the list-detail models that
	 * listLicenseDetail takes.
	 */
	void queryTranscribeLicenseInfo(MoziQueryLicenseInfoRequestModel request, RequestHandler<MoziQueryLicenseInfoResultModel> callback);

	void getPaidResourceType(MoziGetPaidResourceTypeRequestModel request, RequestHandler<MoziGetPaidResourceTypeResultModel> callback);

	/**
	 * Querying trial info and starting a trial (next method) are separate calls with their own
	 * models, and this interface does not require the query before the start.
	 */
	void queryFunctionTrialInfo(MoziQueryFunctionTrialInfoRequestModel request, RequestHandler<MoziQueryFunctionTrialInfoResultModel> callback);

	void startTrialFunction(MoziStartTrialFunctionRequestModel request, RequestHandler<MoziStartTrialFunctionResultModel> callback);
}
