/*
 * Declares the remote call that copies media ids, taking a MediaCopyRequest and delivering a
 * MediaCopyResponse to the given RequestHandler.
 */
package com.alibaba.wukong.mediacopy.client;

import com.alibaba.wukong.mediacopy.models.MediaCopyRequest;
import com.alibaba.wukong.mediacopy.models.MediaCopyResponse;
import com.selrovel.idl.client.RequestHandler;

import unnamed.RemoteServiceBase;

public interface MediaService extends RemoteServiceBase {
    void copyMediaId(MediaCopyRequest request, RequestHandler<MediaCopyResponse> handler);
}
