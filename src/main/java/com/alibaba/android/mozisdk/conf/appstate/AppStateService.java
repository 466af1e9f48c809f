/*
 * Records whether the app has gone to the background during a conference and reports it through
 * collectStats as 2 (in background now), 1 (was in background) or 0. Registration with the
 * lifecycle monitor is put off until the session is Running; after that the monitor's callbacks
 * flip the flags. wasInBackground is only ever set, never cleared, so once the app has been
 * backgrounded the report stays at 1 or higher.
 */
package com.alibaba.android.mozisdk.conf.appstate;

import android.content.Context;

import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.service.BaseService;
import com.alibaba.android.mozisdk.conf.service.ServiceEngineRestrict;
import com.alibaba.android.mozisdk.conf.service.lazy.ServiceLoadRestrict;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.lifecycle.APPStateListener;
import com.alibaba.doraemon.lifecycle.LifecycleMonitor;

import java.util.Map;

import unnamed.BizService;
import android.annotation.NonNull;

@ServiceEngineRestrict(ServiceEngineRestrict.Scope.ALL)
@ServiceLoadRestrict(ServiceLoadRestrict.LoadScope.PRE)
public class AppStateService extends BaseService implements BizService, APPStateListener {

    public boolean inBackground;
    /**
     * Same session as the base field; registerWhenSessionReady reads it, so it must be set first.
     */
    public IConfSession session3;
    public boolean wasInBackground;

    private void setSession3(@NonNull IConfSession session) {
        this.session3 = session;
    }

    @Override
    public void onCreate(@NonNull Context context, @NonNull IConfSession session) {
        this.context = context;
        this.session = session;
        setSession3(session);
        registerWhenSessionReady();
    }

    @Override
    public void onDestroy() {
        destroyed = true;
        // If the monitor is missing, no unregistering is attempted.
        LifecycleMonitor monitor = (LifecycleMonitor) Doraemon.getArtifact("LIFECYCLE");
        if(monitor != null) {
            monitor.unregisterAppStateListener(this);
        }
    }

    @Override
    public void collectStats(Map<String, String> stringstats, Map<String, Double> numberstats) {
        // 2: currently in background, 1: was in background earlier, 0: always foreground
        stringstats.put("state_background", String.valueOf(
                isInBackground() ? 2 :
                        (wasBackgroundSeen() ? 1 : 0)));
    }

    @Override
    public void onEnterForeground() {
        // Only the current flag is cleared; wasInBackground stays true, so a return to the
        // foreground reports 1.
        inBackground = false;
    }

    @Override
    public void onEnterBackground() {
        inBackground = true;
        wasInBackground = true;
    }

    public boolean isInBackground() {
        return inBackground;
    }

    public boolean wasBackgroundSeen() {
        return wasInBackground;
    }

    private void registerWhenSessionReady() {
        // Registers at once when already Running, otherwise waits for the first switch to Running.
        if (session3.getState() == IConfSession.ConfState.Running) {
            registerLifecycleListener();
        } else {
            session3.addStateListener(new IConfSession.StateChangeListener() {
                // Guards against registering twice on repeated Running transitions; the destroyed
                // check blocks registration after onDestroy. The listener itself is never removed
                // from the session.
                private boolean registered;

                @Override
                public void onStateChanged(IConfSession.ConfState oldst, IConfSession.ConfState newst) {
                    if (newst == IConfSession.ConfState.Running && !registered
                            && !AppStateService.this.destroyed) {
                        registered = true;
                        AppStateService.this.registerLifecycleListener();
                    }
                }
            });
        }
    }


    private void registerLifecycleListener() {
        LifecycleMonitor monitor = (LifecycleMonitor) Doraemon.getArtifact("LIFECYCLE");
        if(monitor != null) {
            monitor.registerAppStateListener(this);
            // Syncs the flags with the monitor's state at registration time; an app in the
            // foreground leaves them unchanged.
            if(monitor.isBackground()) {
                onEnterBackground();
            }
        }
    }
}
