package org.webrtc.mozi;

/**
 * Stand-in for the RTP transceiver of the native WebRTC (mozi) media engine, which no registry
 * serves: one media section (its mid) with its receiver.
 */
public class RtpTransceiver {
    private final String mid;
    private final RtpReceiver receiver;

    public RtpTransceiver(String mid, RtpReceiver receiver) {
        this.mid = mid;
        this.receiver = receiver;
    }

    public String getMid() {
        return mid;
    }

    public RtpReceiver getReceiver() {
        return receiver;
    }
}
