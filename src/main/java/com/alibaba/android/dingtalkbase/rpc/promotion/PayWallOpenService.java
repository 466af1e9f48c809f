/*
 * Declares a remote service contract with one asynchronous call that takes a numeric corp id and
 * delivers a PayWallGuideInfoVO to the given RequestHandler.
 */
package com.alibaba.android.dingtalkbase.rpc.promotion;

import com.alibaba.android.dingtalkbase.models.dos.idl.promotion.PayWallGuideInfoVO;
import com.selrovel.idl.client.RequestHandler;

import unnamed.ComponentName2;
import unnamed.RemoteServiceBase;

@ComponentName2("DD")
public interface PayWallOpenService extends RemoteServiceBase {
    void getGuideInfoForSearch(long corpId, RequestHandler<PayWallGuideInfoVO> handler);

}
