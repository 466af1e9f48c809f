/*
 * Declares a remote service with one call that sends an endpoint log request and hands the typed
 * response to a request handler argument instead of returning it.
 */
package com.alibaba.android.holmes.loghub.client;

import com.alibaba.android.holmes.loghub.models.EndpointLogRequest;
import com.alibaba.android.holmes.loghub.models.EndpointLogResponse;
import com.selrovel.idl.client.RequestHandler;

import unnamed.IService;
import unnamed.Tag2;
import unnamed.ComponentName2;
import unnamed.IdlMethod;

@Tag2("HolmesEndpointLogUpload")
@ComponentName2("DD")
public interface HolmesEndpointLogUploadService extends IService {

    @IdlMethod
    void logUpload(EndpointLogRequest logRequest, RequestHandler<EndpointLogResponse> logRequestHandler);


}
