/*
 * Watches one published external stream for ExternalUserService, holding the stream, the member
 * and the service it was created with. Only track active changes are acted on; each one posts a
 * StateUpdater through ThreadExecutor instead of updating inline, and every other stream
 * notification is ignored.
 */
package com.alibaba.android.mozisdk.mozi.port;

import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.mozisdk.utils.ThreadExecutor;

import owt.base.MediaConstraints;
import owt.base.RemoteStream;

import unnamed.ConferenceNotification;
import unnamed.MoziStream;

public class StreamObserver implements ConferenceNotification.StreamStateObserver {
    public final MoziStream stream;
    public final ConfMember member;
    public final ExternalUserService outer;

    public StreamObserver(ExternalUserService outer, MoziStream stream, ConfMember member) {
        this.outer = outer;
        this.stream = stream;
        this.member = member;
    }

    @Override
    public void onEnded() {

    }

    @Override
    public void onUpdated() {

    }

    @Override
    public void onTrackEnabledChanged(boolean b) {

    }

    @Override
    public void onReceivingStateChanged(RemoteStream.ReceivingState receivingState) {

    }

    @Override
    public void onTrackActiveChanged(String s, MediaConstraints.TrackKind trackKind, boolean b) {
        // The arguments are ignored: the updater re-reads both audio and video status, so a change
        // on either track refreshes both flags.
        ThreadExecutor.post(new StateUpdater(this));
    }
}
