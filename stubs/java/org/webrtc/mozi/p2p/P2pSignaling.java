package org.webrtc.mozi.p2p;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for one p2p call signaling message of the native WebRTC (mozi) engine (no registry
 * serves it): the fields P2pHelper copies to and from the IDL MoziSignalingModel.
 */
public class P2pSignaling {
    /** Request or response. */
    public String type;
    /** The call method (invite, ringing, accept, bye ...). */
    public String method;
    public String callType;
    public String bizType;
    public String callId;
    public int cseq;
    public Peer from;
    public Peer to;
    public int statusCode;
    public String statusMsg;
    public Map<String, String> optionalFields = new HashMap<>();
    public String route;
    public int reasonCode;

    public P2pSignaling() {
    }

    public String getCallId() {
        return callId;
    }
}
