/*
 * Declares a remote service contract whose single asynchronous call sends a corp id and an app id
 * as strings and reports a ProInfoVO through the handler.
 */
package com.alibaba.android.dingtalkbase.rpc.promotion;

import com.alibaba.android.dingtalkbase.models.dos.idl.promotion.ProInfoVO;
import com.selrovel.idl.client.RequestHandler;

import unnamed.ComponentName2;
import unnamed.RemoteServiceBase;

@ComponentName2("DD")
public interface ProOpenService extends RemoteServiceBase {
    void getProInfo(String corpId, String appId, RequestHandler<ProInfoVO> requestHandler);
}
