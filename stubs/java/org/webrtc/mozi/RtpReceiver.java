package org.webrtc.mozi;

/**
 * Stand-in for the RTP receiver of the native WebRTC (mozi) media engine, which no registry
 * serves: the receiving side of one remote track, as the peer connection observer is told of it.
 */
public class RtpReceiver {
    private final MediaStreamTrack track;

    public RtpReceiver(MediaStreamTrack track) {
        this.track = track;
    }

    public MediaStreamTrack track() {
        return track;
    }
}
