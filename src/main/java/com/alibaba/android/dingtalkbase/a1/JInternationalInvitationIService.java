/*
 * Declares the remote call whose handler receives a decoded CheckJpResultModel; DTA1Manager looks
 * the service up and invokes it.
 */
package com.alibaba.android.dingtalkbase.a1;

import com.selrovel.idl.client.RequestHandler;

import unnamed.ComponentName2;
import unnamed.RemoteServiceBase;

@ComponentName2("DD")
public interface JInternationalInvitationIService extends RemoteServiceBase {
    /**
     * 检测是否为A1日本用户
     */
    void checkA1JpUser(RequestHandler<CheckJpResultModel> requestHandler);
}
