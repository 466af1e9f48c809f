/*
 * Passes each tick's elapsed milliseconds to updateStatsInterval on the session's Mozi session. It
 * is loaded only when used and only for the MCS engine scope, and onCreate must store the session
 * before ticks arrive.
 */
package com.alibaba.android.mozisdk.conf.service;

import android.content.Context;

import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.service.lazy.ServiceLoadRestrict;

import android.annotation.NonNull;
import unnamed.TickListener;

@ServiceEngineRestrict(ServiceEngineRestrict.Scope.MCS)
@ServiceLoadRestrict(ServiceLoadRestrict.LoadScope.WHEN_USE)
public class McsStatService extends BaseService implements TickListener {
    public IConfSession session;

    private void setConfSession(final IConfSession session) {
        this.session = session;
    }

    @Override
    public void onCreate(@NonNull Context context, @NonNull IConfSession session) {
        this.context = context;
        super.session = session;
        setConfSession(session);
    }

    @Override
    public void onTick(long diffMills) {
        // A tick before onCreate, or while the session has no Mozi session, is ignored.
        if (session != null && session.getMoziSession() != null) {
            session.getMoziSession().updateStatsInterval(diffMills);
        }
    }
}
