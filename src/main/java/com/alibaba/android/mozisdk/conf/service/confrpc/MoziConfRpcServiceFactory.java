/*
 * Picks the RPC service implementation for a session, and anything that is neither cloud call nor
 * flash minutes, including a null session or conf info, gets MoziConfRpcServiceImpl.
 */
package com.alibaba.android.mozisdk.conf.service.confrpc;

import com.alibaba.android.mozisdk.conf.ConfInfo;
import com.alibaba.android.mozisdk.conf.IConfSession;

import unnamed.ConfRpcService;

public class MoziConfRpcServiceFactory {

    public static ConfRpcService create(IConfSession session) {
        if (session == null || session.getConfInfo() == null) {
            return new MoziConfRpcServiceImpl(session);
        }

        ConfInfo confInfo = session.getConfInfo();

        // Checked first, so a conf reporting both types gets the cloud call service.
        if (confInfo.isCloudCall()) {
            return new MoziCloudCallRpcServiceImpl(session);
        }

        // 视频闪记Rpc服务
        if (confInfo.isFlashMinutes()) {
            return new FlashMinutesConfRpcServiceImpl(session);
        }

        return new MoziConfRpcServiceImpl(session);
    }
}
