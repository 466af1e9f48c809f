/*
 * Remote service interface with two calls that both take an UploadFileAuthRequest and deliver
 * their results through a RequestHandler rather than a return value.
 */
package com.obtaren.qwnote.paas.offline.rpc.service;

import com.selrovel.idl.client.RequestHandler;
import com.obtaren.qwnote.paas.offline.rpc.model.UploadFileAuthRequest;
import com.obtaren.qwnote.paas.offline.rpc.model.UploadFileAuthResponse;
import com.obtaren.qwnote.rpc.auth.idl.MinutesCommonResponseModel;

import unnamed.ComponentName2;
import unnamed.RemoteServiceBase;

@ComponentName2(value = "DD")
public interface MinutesFileI extends RemoteServiceBase {
    /**
     * The handler receives an UploadFileAuthResponse, the model that carries the upload address
     * and upload auth.
     */
    void createUploadVideo(UploadFileAuthRequest params, RequestHandler<UploadFileAuthResponse> requestHandler);

    /**
     * Takes the same request type, but the handler receives the shared common response model
     * instead.
     */
    void uploadFinish(UploadFileAuthRequest params, RequestHandler<MinutesCommonResponseModel> requestHandler);
}
