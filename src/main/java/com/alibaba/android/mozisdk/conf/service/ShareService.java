package com.alibaba.android.mozisdk.conf.service;

import unnamed.BizService;
import unnamed.ResultCallback6;

/**
 * The session's share service: the conference's room code and share information, fetched from
 * the server. ShareServiceImpl implements it.
 */
public interface ShareService extends BizService {
    void queryRoomCodeInfo(ResultCallback6<ShareInfo> callback);

    void getRoomCode(ResultCallback6<String> callback);

    void getShareInfo(ResultCallback6<ShareInfo> callback);
}
