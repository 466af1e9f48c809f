/*
 * Subscribes to conference audio through the Mozi client's subscription controller, recording
 * start, success and failure in the session's call stats. onCreate stores the session and client,
 * then registers for state and info changes; onStateChanged subscribes when the conference enters
 * Calling, or Running from any state but Calling, provided MCU audio is enabled and audio is not
 * already subscribed. onDestroy marks the service destroyed and removes both listeners.
 */
package com.alibaba.android.mozisdk.conf.service.impl;

import android.content.Context;

import com.alibaba.android.mozisdk.conf.ConfInfo;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.service.BaseService;
import com.alibaba.android.mozisdk.conf.service.ServiceEngineRestrict;
import com.alibaba.android.mozisdk.conf.service.lazy.ServiceLoadRestrict;
import com.alibaba.android.mozisdk.mozi.client.MoziClient2;
import com.alibaba.android.mozisdk.utils.DDLog;

import unnamed.ApiError;
import android.annotation.NonNull;
import unnamed.ResultCallback6;
import unnamed.SubscribeService;

@ServiceEngineRestrict(ServiceEngineRestrict.Scope.ALL)
@ServiceLoadRestrict(ServiceLoadRestrict.LoadScope.PRE)
public class MoziSubscribeService extends BaseService
        implements IConfSession.StateChangeListener, IConfSession.ConfInfoObserver, SubscribeService {

    public static final String TAG5 = "MoziSubscribeService";
    public IConfSession session18;
    public MoziClient2 client;
    /**
     * Gates only the automatic path in subscribeIfEnabled; a direct subscribe() ignores it, and
     * changing it neither subscribes nor unsubscribes.
     */
    public boolean mcuAudioEnabled = true;

    @Override
    public void onCreate(@NonNull Context context, @NonNull IConfSession session) {
        this.context = context;
        this.session = session;
        this.setSessionAndClient(session, session.getMoziSession());
        // Must follow setSessionAndClient, because registration reads session18.
        bindListeners();
    }

    public final void setSessionAndClient(@NonNull IConfSession session, @NonNull MoziClient2 client) {
        this.session18 = session;
        this.client = client;
    }

    private void bindListeners() {
        session18.addStateListener(this);
        session18.addInfoObserver(this);
    }

    @Override
    public void onLockStatusChanged(final ConfInfo.LockStatus oldStatus, final ConfInfo.LockStatus newStatus) {

    }

    @Override
    public void subscribe() {
        // The check keeps a second call from subscribing again or logging another subscribe start.
        if (!client.getSubscriptionController().isAudioSubscribed()) {
            session18.getCallStats().onSubscribeStart();
            client.getSubscriptionController().subscribeAudio(new ResultCallback6<Object>() {
                @Override
                public void onSuccess(Object data) {
                    session18.getCallStats().onSubscribeSuccess();
                }

                @Override
                public void onFail(ApiError error) {
                    session18.getCallStats().onSubscribeFailed(error);
                }
            });
        }
    }

    @Override
    public void unsubscribe() {
        // mcuAudioEnabled is left unchanged, so a later qualifying state change can subscribe
        // again.
        client.getSubscriptionController().release();
    }

    @Override
    public void onConfPropertyChanged(String propertyNs, String props) {

    }

    @Override
    public void setMcuAudioEnabled(boolean enabled) {
        DDLog.info(TAG5, "setMcuAudioEnabled " + enabled);
        this.mcuAudioEnabled = enabled;
    }

    @Override
    public boolean isMcuAudioEnabled() {
        return this.mcuAudioEnabled;
    }

    @Override
    public void onStateChanged(IConfSession.ConfState oldState, IConfSession.ConfState confState) {
        // && binds tighter than ||, so Calling always qualifies and Running qualifies only when
        // not arriving from Calling, which already tried to subscribe.
        if (confState == IConfSession.ConfState.Calling ||
                confState == IConfSession.ConfState.Running && oldState != IConfSession.ConfState.Calling) {
            subscribeIfEnabled();
        }
    }

    public void subscribeIfEnabled() {
        if (mcuAudioEnabled && !client.getSubscriptionController().isAudioSubscribed()) {
            subscribe();
        }
    }

    @Override
    public void onDestroy() {
        destroyed = true;
        session18.removeStateListener(this);
        session18.removeInfoObserver(this);
    }
}
