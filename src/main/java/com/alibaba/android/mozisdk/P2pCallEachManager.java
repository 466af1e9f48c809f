/*
 * Caches one offline-signal push event and one create-conference request for a P2P call, each set
 * and cleared by its callers. getCachedCallEvent returns the event only for a call-each P2pSession
 * whose conference id equals the event's call id, and matchesP2pPeer checks a peer id against the
 * first callee of a cached audio_talk request in p2p mode.
 */
package com.alibaba.android.mozisdk;

import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.mozi.idl.push.ConfPushEvent;
import com.alibaba.android.mozisdk.mozi.session.p2p.P2pSession;
import com.alibaba.android.mozisdk.request.CreateConfRequest;
import com.alibaba.android.mozisdk.utils.CollectionUtils;
import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.android.mozisdk.utils.StringUtil;

/**
 * P2P对方呼叫管理类，管理相关数据
 */
public class P2pCallEachManager {
    private static final String LOG_TAG = "P2pCallEachManager";

    /**
     * 缓存的离线信令推送事件
     */
    ConfPushEvent.P2pOfflineSignalPushEvent offlineSignalEvent;

    public void clearOfflineSignalEvent() {
        offlineSignalEvent = null;
    }

    /**
     * 缓存的创建会议请求
     */
    private CreateConfRequest createConfRequest;

    public void clearCreateConfRequest() {
        createConfRequest = null;
    }

    /**
     * 获取与会话匹配的缓存离线信令事件
     */
    public ConfPushEvent.P2pOfflineSignalPushEvent getCachedCallEvent(IConfSession srcSession) {
        ConfPushEvent.P2pOfflineSignalPushEvent cachedEvent = null;
        // Returns null for any other session type or for a non-matching event; a matching event is
        // not cleared here, so the caller must call clearOfflineSignalEvent.
        if (srcSession instanceof P2pSession && srcSession.isCallEach()) {
            if (offlineSignalEvent != null && offlineSignalEvent.signal != null
                    && StringUtil.isEqual(offlineSignalEvent.signal.callId, srcSession.getConfId())) {
                cachedEvent = offlineSignalEvent;
                DDLog.info(LOG_TAG, "handle cachedCallEachIncomingEvent " + cachedEvent.signal.callId);
            }
        }
        return cachedEvent;
    }

    public boolean matchesP2pPeer(String peerId) {
        // Only the first callee is compared: with callees ["u1", "u2"], "u1" matches and "u2" does
        // not.
        if (createConfRequest != null
                && StringUtil.isEqual(createConfRequest.getBizType(), "audio_talk")
                && StringUtil.isEqual(createConfRequest.getMode(), "p2p")
                && !CollectionUtils.isEmpty(createConfRequest.getCallees())
        ) {
            String p2pPeer = createConfRequest.getCallees().get(0);
            return StringUtil.isEqual(p2pPeer, peerId);
        }
        return false;
    }

    public void setOfflineSignalEvent(ConfPushEvent.P2pOfflineSignalPushEvent offlineSignalEvent) {
        this.offlineSignalEvent = offlineSignalEvent;
    }

    public void setCreateConfRequest(CreateConfRequest createConfRequest) {
        this.createConfRequest = createConfRequest;
    }
}
