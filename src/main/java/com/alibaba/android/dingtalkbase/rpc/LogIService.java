/*
 * Remote interface whose log call sends one LogModel and answers through a RequestHandler that
 * carries no result data.
 */
package com.alibaba.android.dingtalkbase.rpc;

import com.alibaba.android.dingtalkbase.models.dos.idl.LogModel;
import com.selrovel.idl.client.RequestHandler;

import unnamed.ComponentName2;
import unnamed.IService;
import unnamed.IdlMethod;

@ComponentName2("DD")
public interface LogIService extends IService {
    @IdlMethod
    public void log(LogModel log, RequestHandler<Void> handler);
}
