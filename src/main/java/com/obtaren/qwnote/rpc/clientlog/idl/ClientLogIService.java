/*
 * Declares two asynchronous remote calls. One delivers an ApplyUploadUrlResultModel; the other
 * sends a log id and an object key, and its handler receives Void.
 */
package com.obtaren.qwnote.rpc.clientlog.idl;

import com.selrovel.idl.client.RequestHandler;
import com.obtaren.qwnote.rpc.LiteRpcSingleRequestBody;

import unnamed.RemoteServiceBase;
import unnamed.ComponentName2;

@ComponentName2("DD")
@LiteRpcSingleRequestBody
public interface ClientLogIService extends RemoteServiceBase {
    void applyUploadUrl(ApplyUploadUrlRequestModel req, RequestHandler<ApplyUploadUrlResultModel> cb);

    void uploadLogDone(String logId, String objectKey, RequestHandler<Void> cb);
}
