/*
 * Declares remote calls for member guide info and member attribute updates, each reporting through
 * a RequestHandler rather than a return value.
 */
package com.alibaba.android.mozisdk.mozi.idl.service;

import com.alibaba.android.mozisdk.mozi.idl.models.MoziConfCommonResult;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziMemberGuideInfoRequestModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziMemberGuideInfoResult;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziUpdateMemberAttributesModel;
import com.selrovel.idl.client.RequestHandler;

import unnamed.ComponentName2;
import unnamed.RemoteServiceBase;

@ComponentName2("DD")
public interface MoziConfMemberAppI extends RemoteServiceBase {
	void queryFunctionGuideInfo(MoziMemberGuideInfoRequestModel request, RequestHandler<MoziMemberGuideInfoResult> callback);
	/**
	 * Answers with the shared MoziConfCommonResult instead of a dedicated result model.
	 */
	void updateMemberAttributes(MoziUpdateMemberAttributesModel updateAttributesModel,RequestHandler<MoziConfCommonResult> callback);
}
