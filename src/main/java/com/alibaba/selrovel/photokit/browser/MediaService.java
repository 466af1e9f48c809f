/*
 * Remote service interface with two asynchronous calls, one for HD video rights and one for a
 * signed video URL. Each takes a request object and delivers its response through the
 * RequestHandler.
 */
package com.alibaba.selrovel.photokit.browser;

import com.alibaba.selrovel.photokit.picker.commercial.GetHDVideoRightsRequest;
import com.alibaba.selrovel.photokit.picker.commercial.GetHDVideoRightsResponse;
import com.selrovel.idl.client.RequestHandler;

import unnamed.ComponentName2;
import unnamed.IService;

@ComponentName2("DD")
public interface MediaService extends IService {

    void getHDVideoRights(GetHDVideoRightsRequest req,
            RequestHandler<GetHDVideoRightsResponse> handler);

    /**
     * Pairs with GetSignedVideoUrlRequest and GetSignedVideoUrlResponse, whose decode methods fill
     * their fields by index.
     */
    void getSignedVideoUrl(GetSignedVideoUrlRequest req,
                        RequestHandler<GetSignedVideoUrlResponse> handler);
}
