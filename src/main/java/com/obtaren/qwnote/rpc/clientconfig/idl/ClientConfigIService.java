/*
 * Declares one remote call that takes a GetClientConfigReq and delivers a GetClientConfigRsp to
 * the given RequestHandler instead of returning it.
 */
package com.obtaren.qwnote.rpc.clientconfig.idl;

import com.selrovel.idl.client.RequestHandler;
import com.obtaren.qwnote.rpc.LiteRpcSingleRequestBody;

import unnamed.RemoteServiceBase;
import unnamed.ComponentName2;

@ComponentName2("DD")
@LiteRpcSingleRequestBody
public interface ClientConfigIService extends RemoteServiceBase {
    void getConfig(GetClientConfigReq req, RequestHandler<GetClientConfigRsp> cb);
}
