/*
 * Re-reads the observed stream's audio and video status and copies it onto the member's mic and
 * camera flags, following publishMemberStream's rules; it does nothing once the remote stream is
 * gone.
 */
package com.alibaba.android.mozisdk.mozi.port;

import owt.base.RemoteStream;

public class StateUpdater implements Runnable {
    public final StreamObserver observer;

    public StateUpdater(StreamObserver observer) {
        this.observer = observer;
    }

    @Override
    public void run() {
        if (observer.stream.getRemoteStream() != null) {
            observer.member.setMicOpen(observer.stream.getRemoteStream().getAudioStatus() != RemoteStream.StreamStatus.Inactive);
            observer.member.setCameraOpen(observer.stream.getRemoteStream().getVideoStatus() == RemoteStream.StreamStatus.Active);
        }
    }
}
