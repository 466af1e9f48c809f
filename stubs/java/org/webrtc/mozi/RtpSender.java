package org.webrtc.mozi;

/**
 * Stand-in for the RTP sender of the native WebRTC (mozi) media engine, which no registry serves:
 * the sender of one local track.
 */
public class RtpSender {
    private final MediaStreamTrack track;
    private RtpParameters parameters = new RtpParameters();
    private boolean softwareEncoderForced;

    public RtpSender(MediaStreamTrack track) {
        this.track = track;
    }

    public MediaStreamTrack track() {
        return track;
    }

    /** The sender's parameters: one encoding until set otherwise. */
    public synchronized RtpParameters getParameters() {
        if (parameters.encodings.isEmpty()) {
            parameters.encodings.add(new RtpParameters.Encoding());
        }
        return parameters;
    }

    public synchronized boolean setParameters(RtpParameters parameters) {
        this.parameters = parameters;
        return true;
    }

    /** Switches the video encoder to the software one for the rest of the call. */
    public synchronized void forceVideoEncoderFallback() {
        softwareEncoderForced = true;
    }
}
