/*
 * Keeps the local microphone mute state in step with a grant flag held in the host member's remote
 * extension. When created, it subscribes to value changes on that extension and unsubscribes again
 * on destroy. Each "mic_granted" change that arrives while the conference is running mutes or
 * unmutes the local mic, with Mic_Host given as the cause. Nothing happens if the host member or
 * its extension is absent when the service is created, because no listener is then registered.
 */
package com.alibaba.android.mozisdk.conf.service;

import android.content.Context;

import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.MemberStateParam;
import com.alibaba.android.mozisdk.conf.service.lazy.ServiceLoadRestrict;
import com.alibaba.android.mozisdk.framework.extension.ValueExtension;
import com.alibaba.android.mozisdk.helper.ConfMemberHelper;
import com.alibaba.android.mozisdk.utils.MicUtils;

import android.annotation.NonNull;

@ServiceEngineRestrict(ServiceEngineRestrict.Scope.ALL)
@ServiceLoadRestrict(ServiceLoadRestrict.LoadScope.PRE)
public class ReceiveControlService extends BaseService implements ValueExtension.ValueListener {

    public IConfSession confSession;

    private void setConfSession(@NonNull IConfSession confSession) {
        this.confSession = confSession;
    }

    @Override
    public void onCreate(@NonNull Context context, @NonNull IConfSession confSession) {
        this.context = context;
        this.session = confSession;
        setConfSession(confSession);
        // This must run after the session is stored, because registration reads the host member
        // from confSession.
        registerRemoteExtension();
    }

    @Override
    public void onDestroy() {
        // The destroyed flag is set first, and the listener is then removed from the same
        // extension that onCreate registered it on.
        destroyed = true;

        // Each link in the chain is null-checked, so destroy does not throw when the host member
        // or its extension has gone away.
        if (this.confSession != null && this.confSession.getHostMember() != null && this.confSession.getHostMember().getRemoteExtension() != null) {
            this.confSession.getHostMember().getRemoteExtension().removeValueListener(this);
        }
    }

    private void registerRemoteExtension() {
        if (this.confSession != null && this.confSession.getHostMember() != null && this.confSession.getHostMember().getRemoteExtension() != null) {
            this.confSession.getHostMember().getRemoteExtension().addValueListener(this);
        }
    }

    @Override
    public void onValueChanged(String key, String value) {
        if (this.confSession == null) return;

        // Changes to any other key are ignored, as are grant changes that arrive while the
        // conference is not in the Running state.
        if ("mic_granted".equals(key) && this.confSession.getState() == IConfSession.ConfState.Running) {
            // The grant is re-read from the host member rather than taken from the value string. A
            // revoked grant mutes the mic and a granted one unmutes it.
            if (!ConfMemberHelper.isMicGranted(this.confSession.getHostMember())) {
                MicUtils.setMuted(confSession, true, new MemberStateParam(ConfMember.StateCause.Mic_Host));
            } else {
                MicUtils.setMuted(confSession, false, new MemberStateParam(ConfMember.StateCause.Mic_Host));
            }
        }
    }
}
