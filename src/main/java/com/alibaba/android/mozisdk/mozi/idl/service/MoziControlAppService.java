/*
 * Declares one remote call that sends a user-update model and reports the outcome through a
 * RequestHandler typed by the common control result model.
 */
package com.alibaba.android.mozisdk.mozi.idl.service;

import com.alibaba.android.mozisdk.mozi.idl.models.MoziControlCommonResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziControlUpdateUserModel;
import com.selrovel.idl.client.RequestHandler;

import unnamed.ComponentName2;
import unnamed.RemoteServiceBase;
import unnamed.Tag2;

@Tag2("MoziControlAppI")
@ComponentName2("DD")
public interface MoziControlAppService extends RemoteServiceBase {

	void updateUser(MoziControlUpdateUserModel controlUserModel, RequestHandler<MoziControlCommonResultModel> callback);

}
