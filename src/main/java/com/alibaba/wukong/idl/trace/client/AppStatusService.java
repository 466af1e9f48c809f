/*
 * Declares one remote call that switches the application to an Integer state and reports
 * completion through a Void RequestHandler.
 */
package com.alibaba.wukong.idl.trace.client;

import com.selrovel.idl.client.RequestHandler;

import unnamed.RemoteServiceBase;

public interface AppStatusService extends RemoteServiceBase {
    void switchTo(Integer state, RequestHandler<Void> handler);
}
