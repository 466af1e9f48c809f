/*
 * Declares one asynchronous remote call for a local export of minutes. Its result comes back
 * through the RequestHandler as a MinutesExportLocalResponseModel, not as a return value.
 */
package com.obtaren.qwnote.paas.detail.rpc.service;

import com.selrovel.idl.client.RequestHandler;
import com.obtaren.qwnote.paas.detail.rpc.model.MinutesExportLocalRequestModel;
import com.obtaren.qwnote.paas.detail.rpc.model.MinutesExportLocalResponseModel;

import unnamed.RemoteServiceBase;
import unnamed.ComponentName2;

@ComponentName2("DD")
public interface MinutesExportAppI extends RemoteServiceBase {
    void minutesExportLocal(MinutesExportLocalRequestModel minutesExportLocalRequestModel, RequestHandler<MinutesExportLocalResponseModel> requestHandler);
}
