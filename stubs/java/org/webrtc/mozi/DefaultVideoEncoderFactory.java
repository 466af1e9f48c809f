package org.webrtc.mozi;

/**
 * Stand-in for the native WebRTC (mozi) media engine's default encoder factory (hardware first,
 * then software), which no registry serves: it keeps what it is built with; the stand-in engine
 * encodes nothing.
 */
public class DefaultVideoEncoderFactory implements VideoEncoderFactory {
    private final long nativeMcsConfig;
    private final EglBase.Context sharedContext;
    private final boolean enableIntelVp8Encoder;
    private final boolean enableH264HighProfile;

    public DefaultVideoEncoderFactory(long nativeMcsConfig, EglBase.Context sharedContext,
                                      boolean enableIntelVp8Encoder, boolean enableH264HighProfile) {
        this.nativeMcsConfig = nativeMcsConfig;
        this.sharedContext = sharedContext;
        this.enableIntelVp8Encoder = enableIntelVp8Encoder;
        this.enableH264HighProfile = enableH264HighProfile;
    }
}
