/*
 * Relays live-status pushes for the current conference to registered LiveStatusCallback objects.
 * onCreate joins the shared ConfEventBus only when a gray switch read from the session is on.
 * onPushEvent keeps only type 89000 live pushes whose conference id matches the session's
 * non-empty id. It copies each into a MoziConfLiveStatusChangeModel and hands that to
 * onLiveStatusChanged, which delivers one LiveStatusEvent per callback on ThreadExecutor.
 */
package com.alibaba.android.mozisdk.conf.live;

import android.content.Context;

import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.service.BaseService;
import com.alibaba.android.mozisdk.conf.service.lazy.ServiceLoadRestrict;
import com.alibaba.android.mozisdk.mozi.idl.models.live.MoziConfLiveStatusChangeModel;
import com.alibaba.android.mozisdk.mozi.idl.push.ConfPushEvent;
import com.alibaba.android.mozisdk.utils.GrayUtil;
import com.alibaba.android.mozisdk.utils.StringUtil;
import com.alibaba.android.mozisdk.utils.ThreadExecutor;
import com.alibaba.android.mozisdk.utils.TraceUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.ConfEventBus;
import unnamed.LiveStatusCallback;
import unnamed.LiveStatusEvent;
import unnamed.LiveStatusListener;
import android.annotation.NonNull;

@ServiceLoadRestrict(ServiceLoadRestrict.LoadScope.WHEN_USE)
public class ConfLiveServiceImpl extends BaseService implements LiveStatusListener, ConfEventBus.ConfPushListener {
    public static final String TAG = "ConfLiveServiceImpl";

    public IConfSession confSession;
    /**
     * Copy-on-write list, safe to iterate while listeners are added or removed. addListener
     * ignores null and duplicate entries.
     */
    public final List<LiveStatusCallback> listeners = new CopyOnWriteArrayList<>();
    /**
     * Records whether onCreate registered with the bus, so onDestroy unregisters only in that
     * case.
     */
    public boolean registered;

    private void registerPushListener(IConfSession engine) {
        confSession = engine;
        // With the switch off the service never joins the bus, so this class receives no push
        // events from it.
        registered = GrayUtil.isFixPushConfidErrorEnabled(engine);
        if (registered) {
            ConfEventBus.Companion.getInstance().register(this);
        }
    }

    @Override
    public void onCreate(@NonNull Context context, @NonNull IConfSession confEngine) {
        this.context = context;
        this.session = confEngine;
        registerPushListener(confEngine);
    }

    @Override
    public void onDestroy() {
        destroyed = true;
        if (registered) {
            ConfEventBus.Companion.getInstance().unregister(this);
        }
    }

    @Override
    public void addListener(LiveStatusCallback listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void removeListener(LiveStatusCallback listener) {
        if (listener == null) {
            return;
        }
        listeners.remove(listener);
    }

    @Override
    public void onLiveStatusChanged(final MoziConfLiveStatusChangeModel model) {
        // Delivery runs on ThreadExecutor, and each callback gets its own LiveStatusEvent built
        // from the captured model.
        ThreadExecutor.post(new Runnable() {
            @Override
            public void run() {
                for (LiveStatusCallback liveStatusCallback : listeners) {
                    liveStatusCallback.onStatus(new LiveStatusEvent(model.conferenceId, model.status));
                }
            }
        });
    }

    @Override
    public void onPushEvent(ConfPushEvent event) {
        // Events arriving before onCreate has set confSession, and null events, are dropped.
        if (confSession == null || event == null) {
            return;
        }
        if (event.type == 89000) {
            // Without a conference id no push can be matched, so every live push is dropped and
            // logged.
            if (StringUtil.isEmptyString(confSession.getConfId())) {
                TraceUtil.logError(TAG, "confId is empty, so return");
                return;
            }
            // A type 89000 event of any other class is ignored without a log.
            if (event instanceof ConfPushEvent.ConfLivePushEvent) {
                ConfPushEvent.ConfLivePushEvent liveEvent = (ConfPushEvent.ConfLivePushEvent) event;
                // A push for some other conference is logged and dropped instead of reaching the
                // callbacks.
                if (!StringUtil.isEqual(confSession.getConfId(), liveEvent.conferenceId)) {
                    TraceUtil.logError(TAG, "model confId is not equal current session confId, so return");
                    return;
                }
                MoziConfLiveStatusChangeModel model = new MoziConfLiveStatusChangeModel();
                model.conferenceId = liveEvent.conferenceId;
                model.status = liveEvent.liveStatus;
                // The push's liveTime is stored as the model's version; the model exists here only
                // to carry these three values.
                model.version = liveEvent.liveTime;
                onLiveStatusChanged(model);
            }
        }
    }
}
