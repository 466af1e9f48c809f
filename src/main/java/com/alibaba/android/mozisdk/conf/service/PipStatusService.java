/*
 * Keeps the media client's track and stream-mute settings in step with picture-in-picture state
 * and the member whose stream is the current screen-cast node. onCreate registers for screen-cast
 * node changes and conference state changes and pushes the initial pip setting. On each node
 * change the member state listener moves from the old member to the new one, and that member's
 * camera state is pushed; camera events from that member and Pip events from the conference push
 * updates again. onDestroy unregisters all three listeners, and currentMember is the only state
 * the callbacks share.
 */
package com.alibaba.android.mozisdk.conf.service;

import android.content.Context;

import com.alibaba.android.mozisdk.conf.ConfInfo;
import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.MemberNodeManager;
import com.alibaba.android.mozisdk.conf.MemberStreamHolder;
import com.alibaba.android.mozisdk.conf.service.lazy.ServiceLoadRestrict;
import com.alibaba.android.mozisdk.mozi.client.MoziClient2;
import com.alibaba.android.mozisdk.utils.TraceUtil;

import android.annotation.NonNull;
import android.annotation.Nullable;

@ServiceEngineRestrict(ServiceEngineRestrict.Scope.ALL)
@ServiceLoadRestrict(ServiceLoadRestrict.LoadScope.PRE)
public final class PipStatusService extends BaseService implements ConfMember.StateChangeListener,
        MemberNodeManager.ScreenCastListener, ConfInfo.StateChangeListener {

    public static final String TAG = "PipStatusService";

    /**
     * The screen-cast member this service is registered on as a state listener; null when there is
     * no screen-cast node or after onDestroy.
     */
    public ConfMember currentMember;

    @Override
    public void onCreate(@NonNull Context context, @NonNull IConfSession session) {
        this.context = context;
        this.session = session;
        // screen cast
        MemberNodeManager manager = MemberNodeManager.getInstance(session);
        // getInstance may return null for this session, in which case screen-cast changes are
        // never received.
        if (manager != null) {
            manager.addScreenCastListener(this);
        }
        if (session.getConfInfo() != null) {
            session.getConfInfo().addStateListener(this);
        }
        // Pushes the current pip flag and screen-sharing uid once, so the client matches the
        // conference info before any Pip event arrives.
        MoziClient2 mozi = session.getMoziSession();
        ConfInfo confInfo = session.getConfInfo();
        if (mozi != null && confInfo != null) {
            mozi.setTrackEnabled(confInfo.isPipEnabled(), confInfo.getScreenSharingUid());
        }
    }

    @Override
    public void onScreenCastNodeChanged(@Nullable MemberStreamHolder oldNode, @Nullable MemberStreamHolder newNode) {
        TraceUtil.logError(TAG, "onScreenCastNodeChange: oldNode=" + oldNode + ", newNode=" + newNode);
        // Detaches from the previous member before switching, so only the current screen-cast
        // member's camera events reach setStreamMuted.
        if (currentMember != null) {
            currentMember.removeStateChangeListener(this);
        }
        currentMember = newNode != null ? newNode.getMember() : null;
        if (currentMember != null) {
            currentMember.addStateChangeListener(this);
        }

        if (currentMember != null && session != null && session.getMoziSession() != null) {
            // Passes the member's uid and its isCameraOpen value to setStreamMuted right away,
            // without waiting for a camera event.
            session.getMoziSession().setStreamMuted(currentMember.getUid(), currentMember.isCameraOpen());
        }
    }

    @Override
    public void onDestroy() {
        // Sets the inherited destroyed flag before any listener is removed.
        destroyed = true;
        // screen cast
        MemberNodeManager manager = MemberNodeManager.getInstance(session);
        if (manager != null) {
            manager.removeScreenCastListener(this);
        }
        if (session != null && session.getConfInfo() != null) {
            session.getConfInfo().removeStateListener(this);
        }
        if (currentMember != null) {
            currentMember.removeStateChangeListener(this);
        }
        currentMember = null;
    }

    @Override
    public void onStateChanged(@Nullable ConfMember.StateChangeEvent event) {
        TraceUtil.logError(TAG, "onStateChange: event=" + event);
        // A null event gives a null type and is skipped; only Camera events are handled, and their
        // uid and camera flag come from the event's member.
        if ((event != null ? event.getType() : null) == ConfMember.StateType.Camera) {
            if (this.session != null && this.session.getMoziSession() != null) {
                this.session.getMoziSession().setStreamMuted(
                        event != null && event.getMember() != null ? event.getMember().getUid() : null,
                        event != null && event.getMember() != null ? event.getMember().isCameraOpen() : false
                );
            }
        }
    }

    @Override
    public void onStateChanged(@NonNull ConfInfo.StateChangeEvent event) {
        TraceUtil.logError(TAG, "onStateChange: event=" + event);
        ConfInfo.StateType type = event.getStateType();
        // Pip events re-read both the pip flag and the screen-sharing uid from the session's
        // conference info rather than from the event.
        if (type == ConfInfo.StateType.Pip) {
            if (this.session != null) {
                MoziClient2 mozi = this.session.getMoziSession();
                if (mozi != null) {
                    mozi.setTrackEnabled(this.session.getConfInfo().isPipEnabled(), this.session.getConfInfo().getScreenSharingUid());
                }
            }
        }
    }
}
