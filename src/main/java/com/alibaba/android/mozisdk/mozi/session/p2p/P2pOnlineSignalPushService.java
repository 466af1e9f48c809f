/*
 * Receives online-signal pushes from the conference event bus and hands them to the owning
 * P2pSession. onCreate keeps the session and registers with ConfEventBus, and onDestroy sets
 * destroyed and unregisters. Each push of type 1002 is cast to P2pOnlineSignalPushEvent, and its
 * signal model is converted with P2pHelper.modelToSignaling and passed to
 * p2pSession.sendSignaling.
 */
package com.alibaba.android.mozisdk.mozi.session.p2p;

import android.content.Context;

import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.service.BaseService;
import com.alibaba.android.mozisdk.conf.service.lazy.ServiceLoadRestrict;
import com.alibaba.android.mozisdk.mozi.idl.push.ConfPushEvent;
import com.alibaba.android.mozisdk.utils.CastUtil;
import com.alibaba.android.mozisdk.utils.RuntimeCheck;

import unnamed.ConfEventBus;
import android.annotation.NonNull;

/**
 * [P2p]接受online_signal push消息
 */

@ServiceLoadRestrict(ServiceLoadRestrict.LoadScope.PRE)
public class P2pOnlineSignalPushService extends BaseService implements ConfEventBus.ConfPushListener {

    public P2pSession p2pSession;

    @Override
    public void onCreate(@NonNull Context context, @NonNull IConfSession confSession) {
        this.context = context;
        this.session = confSession;
        if (confSession instanceof P2pSession) {
            p2pSession = (P2pSession) confSession;
        } else {
            // The session is not a P2pSession, so the check fails. p2pSession stays null,
            // registration still runs below, and onPushEvent then drops every event.
            RuntimeCheck.checkCondition(false, "P2pOnlineSignalPushService confSession is not P2pSession");
        }

        ConfEventBus.Companion.getInstance().register(this);
    }

    @Override
    public void onDestroy() {
        destroyed = true;
        ConfEventBus.Companion.getInstance().unregister(this);
    }

    @Override
    public void onPushEvent(ConfPushEvent event) {
        // Also guards against events that arrive while p2pSession is null.
        if (event == null || p2pSession == null) {
            return;
        }

        // 1002: P2P online signaling push
        if (event.type == 1002) {
            ConfPushEvent.P2pOnlineSignalPushEvent pushEvent = CastUtil.castTo(event, ConfPushEvent.P2pOnlineSignalPushEvent.class);
            // Only a non-null cast result is forwarded; a null signal converts to a null
            // P2pSignaling.
            if (pushEvent != null) {
                p2pSession.sendSignaling(P2pHelper.modelToSignaling(pushEvent.signal));
            }
        }
    }

}
