/*
 * Declares a remote contract whose one IDL method sends a request as a single string and returns
 * the reply string through the handler.
 */
package com.alibaba.android.dingtalkbase.rpcoverlwp;

import com.selrovel.idl.client.RequestHandler;

import unnamed.ComponentName2;
import unnamed.IdlMethod;
import unnamed.RemoteServiceBase;

@ComponentName2("DD")
public interface TunnelIService extends RemoteServiceBase {

    @IdlMethod
    void mtop(String param, RequestHandler<String> handler);

}
