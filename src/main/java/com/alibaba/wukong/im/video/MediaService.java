/*
 * Declares the remote call that turns a GenerateVideoPlaylistRequest into a response delivered to
 * the given RequestHandler.
 */
package com.alibaba.wukong.im.video;

import com.selrovel.idl.client.RequestHandler;

import unnamed.ComponentName2;
import unnamed.IService;

@ComponentName2("DD")
public interface MediaService extends IService {

    void generateVideoPlaylist(GenerateVideoPlaylistRequest request, RequestHandler<GenerateVideoPlaylistResponse> handler);

}
