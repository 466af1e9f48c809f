/*
 * Declares one asynchronous remote call that fetches the marked speaker list. Because the method
 * returns void, the response model arrives later through the supplied RequestHandler.
 */
package com.obtaren.qwnote.paas.detail.rpc.service;

import com.selrovel.idl.client.RequestHandler;
import com.obtaren.qwnote.paas.detail.rpc.model.GetMarkedSpeakerListRequestModel;
import com.obtaren.qwnote.paas.detail.rpc.model.GetMarkedSpeakerListResponseModel;

import unnamed.RemoteServiceBase;
import unnamed.ComponentName2;

@ComponentName2("DD")
public interface MinutesMarkedSpeakerI extends RemoteServiceBase {
    void getMarkedSpeakerList(GetMarkedSpeakerListRequestModel getMarkedSpeakerListRequestModel, RequestHandler<GetMarkedSpeakerListResponseModel> requestHandler);
}
