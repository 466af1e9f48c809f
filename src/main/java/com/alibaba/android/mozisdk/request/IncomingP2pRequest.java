/*
 * Holds the data of an incoming peer-to-peer call request: its signaling object, caller, room,
 * sender id and payload.
 */
package com.alibaba.android.mozisdk.request;

import org.webrtc.mozi.p2p.P2pSignaling;

public class IncomingP2pRequest {
    public P2pSignaling signaling;
    public String callerId;
    public String roomId;
    public String fromUserId;
    public String payload;

    public String getCallerId() {
        return callerId;
    }

    /**
     * Returns this so calls can be chained.
     */
    public IncomingP2pRequest setCallerId(String callerId) {
        this.callerId = callerId;
        return this;
    }
}
