/*
 * Relays conference system messages from the shared event bus to the listeners registered with
 * this service. onCreate registers with the bus after it stores the session, and onDestroy
 * unregisters. onPush keeps only type 5 system-message events whose conference id matches this
 * session, then passes each message to every non-null listener in turn.
 */
package com.alibaba.android.mozisdk.conf.service.impl;

import android.content.Context;

import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.service.BaseService;
import com.alibaba.android.mozisdk.conf.service.ServiceEngineRestrict;
import com.alibaba.android.mozisdk.conf.service.lazy.ServiceLoadRestrict;
import com.alibaba.android.mozisdk.mozi.idl.push.ConfPushEvent;
import com.alibaba.android.mozisdk.utils.CastUtil;
import com.alibaba.android.mozisdk.utils.StringUtil;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.ConfEventBus;
import android.annotation.NonNull;
import unnamed.SystemMessageService;

@ServiceEngineRestrict(ServiceEngineRestrict.Scope.ALL)
@ServiceLoadRestrict(ServiceLoadRestrict.LoadScope.PRE)
public class MessageServiceImpl extends BaseService implements SystemMessageService, ConfEventBus.ConfPushListener {

    /**
     * Copy-on-write list: onPush iterates over a snapshot, so a listener may add or remove
     * listeners during dispatch without a ConcurrentModificationException.
     */
    public List<Listener> listeners = new CopyOnWriteArrayList<>();

    public IConfSession confSession;

    private void setConfSession(@NonNull IConfSession confSession) {
        this.confSession = confSession;
    }

    @Override
    public void onCreate(@NonNull Context context, @NonNull IConfSession confSession) {
        this.context = context;
        this.session = confSession;

        this.confSession = confSession;

        // Runs after confSession is set, because onPush reads confSession.getConfId().
        registerEventListener();
    }

    @Override
    public void onDestroy() {
        // Marks the service destroyed and unregisters from the same bus instance it registered
        // with in onCreate.
        destroyed = true;

        ConfEventBus.InstanceHolder.getInstance().unregister(this);
    }

    private void registerEventListener() {
        ConfEventBus.InstanceHolder.getInstance().register(this);
    }

    @Override
    public void addListener(Listener listener) {
        // Null listeners are ignored, and the contains check keeps each listener in the list once.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void removeListener(Listener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    @Override
    public void onPush(ConfPushEvent event) {
        if (event == null) {
            return;
        }
        // Only type 5 events pass this point. A type 5 event that is not a ConfSystemMsgPushEvent
        // is also ignored below.
        if (event.type != 5) {
            return;
        }

        if (event instanceof ConfPushEvent.ConfSystemMsgPushEvent) {
            ConfPushEvent.ConfSystemMsgPushEvent pushEvent = CastUtil.castTo(
                    event, ConfPushEvent.ConfSystemMsgPushEvent.class);
            // Pushes for any other conference are dropped, as is an event that fails the cast.
            if (pushEvent != null && StringUtil.isEqual(pushEvent.conferenceId, confSession.getConfId())) {
                for (Listener l : listeners) {
                    if (l != null) {
                        l.onMessage(pushEvent.systemMessage);
                    }
                }
            }
        }
    }
}
