package org.webrtc.mozi;

/**
 * Stand-in for the ICE candidate of the native WebRTC (mozi) media engine, which no registry
 * serves: the candidate line with the media section (mid and m-line index) it belongs to.
 */
public class IceCandidate {
    public final String sdpMid;
    public final int sdpMLineIndex;
    public final String sdp;
    /** The STUN/TURN server the candidate was gathered through; "" for one not gathered locally. */
    public final String serverUrl;

    public IceCandidate(String sdpMid, int sdpMLineIndex, String sdp) {
        this(sdpMid, sdpMLineIndex, sdp, "");
    }

    public IceCandidate(String sdpMid, int sdpMLineIndex, String sdp, String serverUrl) {
        this.sdpMid = sdpMid;
        this.sdpMLineIndex = sdpMLineIndex;
        this.sdp = sdp;
        this.serverUrl = serverUrl;
    }
}
