/*
 * Declares a single remote call that sends a security-validation request and delivers the
 * validation result through the supplied RequestHandler instead of a return value.
 */
package com.alibaba.android.mozisdk.mozi.idl.service;

import com.alibaba.android.mozisdk.mozi.idl.models.MoziSecurityValidateModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziSecurityValidateResultModel;
import com.selrovel.idl.client.RequestHandler;

import unnamed.ComponentName2;
import unnamed.RemoteServiceBase;
import unnamed.Tag2;

@Tag2("MoziConfBusinessSecurityI")
@ComponentName2("DD")
public interface MoziConfBusinessSecurityService extends RemoteServiceBase {

	void validate(MoziSecurityValidateModel request, RequestHandler<MoziSecurityValidateResultModel> callback);

}
