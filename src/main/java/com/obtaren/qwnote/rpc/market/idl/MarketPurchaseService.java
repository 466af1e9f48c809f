/*
 * Declares three asynchronous remote calls. The first two take the same
 * GetGooglePlayProductCodeParam but return different response types. The third sends a
 * PurchaseSubscribeRequest and receives a GooglePlayOperateResponse.
 */
package com.obtaren.qwnote.rpc.market.idl;

import com.selrovel.idl.client.RequestHandler;
import com.obtaren.qwnote.rpc.LiteRpcSingleRequestBody;

import unnamed.IService;
import unnamed.ComponentName2;

@ComponentName2("DD")
@LiteRpcSingleRequestBody
public interface MarketPurchaseService extends IService {
    void getGooglePlayProductCode(GetGooglePlayProductCodeParam param,
                                  RequestHandler<GetGooglePlayProductCodeResponse> cb);

    /**
     * Its result type is the one that parseGooglePlayProductCode and the OrNull readers work with.
     */
    void getGooglePlayUpgradeParam(GetGooglePlayProductCodeParam param,
                                   RequestHandler<GooglePlayProductCodeResponse> cb);

    void googlePlayPaid(PurchaseSubscribeRequest req, RequestHandler<GooglePlayOperateResponse> cb);
}
