package org.webrtc.mozi;

/**
 * Stand-in for the RTP sender of the native WebRTC (mozi) media engine, which no registry serves:
 * the sender of one local track.
 */
public class RtpSender {
    private final MediaStreamTrack track;

    public RtpSender(MediaStreamTrack track) {
        this.track = track;
    }

    public MediaStreamTrack track() {
        return track;
    }
}
