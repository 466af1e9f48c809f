/*
 * Declares remote calls for extensions: one lists them and one forwards a message to an extension
 * app. Both return void, so each answer comes back through a RequestHandler typed by that call's
 * own result model.
 */
package com.alibaba.android.mozisdk.mozi.idl.service;

import com.alibaba.android.mozisdk.mozi.idl.models.extension.MoziListExtensionsRequestModel;
import com.alibaba.android.mozisdk.mozi.idl.models.extension.MoziListExtensionsResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.extension.MoziNotifyExtensionAppMessageRequestModel;
import com.alibaba.android.mozisdk.mozi.idl.models.extension.MoziNotifyExtensionAppMessageResultModel;
import com.selrovel.idl.client.RequestHandler;

import unnamed.ComponentName2;
import unnamed.RemoteServiceBase;
import unnamed.Tag2;

@Tag2("MoziConfExtensionAppI")
@ComponentName2("DD")
public interface MoziConfExtensionAppService extends RemoteServiceBase {

	void listExtensions(MoziListExtensionsRequestModel request, RequestHandler<MoziListExtensionsResultModel> callback);

	/**
	 * Its request and result types differ from those of listExtensions, so one handler cannot
	 * serve both calls.
	 */
	void notifyExtensionAppMessage(MoziNotifyExtensionAppMessageRequestModel request, RequestHandler<MoziNotifyExtensionAppMessageResultModel> callback);
}
