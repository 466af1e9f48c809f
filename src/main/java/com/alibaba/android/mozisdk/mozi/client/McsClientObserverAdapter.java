/*
 * Empty implementation of every McsEventListener callback, covering streams, participants, server
 * rejoin, signalling state and MCS events. Subclasses override only the events they need, and all
 * others are ignored.
 */
package com.alibaba.android.mozisdk.mozi.client;

import org.webrtc.mozi.McsEvent;

import unnamed.ItemRegistry;
import unnamed.RemoteStream2;

public class McsClientObserverAdapter implements MoziClient2.McsEventListener {
    @Override
    public void onStreamAdded(RemoteStream2 stream) {

    }

    @Override
    public void onStreamRemoved(RemoteStream2 stream) {

    }

    @Override
    public void onParticipantJoin(ItemRegistry p) {

    }

    @Override
    public void onParticipantLeave(ItemRegistry p) {

    }

    @Override
    public void onServerRejoin(String oldSessionId, String[] subscribedStreamList) {

    }

    @Override
    public void onSignalDisconnected(int code) {

    }

    @Override
    public void onSignalHeartbeatAlive() {

    }

    @Override
    public void onSignalHeartbeatTimeout() {

    }

    @Override
    public void onMcsEvent(McsEvent event) {

    }

}
