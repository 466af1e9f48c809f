package org.webrtc.mozi;

/**
 * Stand-in for the native WebRTC (mozi) media engine's simulcast encoder adapter factory, which no
 * registry serves: it keeps what it is built with; the stand-in engine encodes nothing. Callers
 * tell simulcast support by this type alone.
 */
public class SimulcastEncoderAdapterFactory implements VideoEncoderFactory {
    private final McsConfigHelper configHelper;
    private final EglBase.Context sharedContext;
    private final boolean enableIntelVp8Encoder;
    private final boolean enableH264HighProfile;
    private final boolean h264HighProfile;

    public SimulcastEncoderAdapterFactory(McsConfigHelper configHelper, EglBase.Context sharedContext,
                                          boolean enableIntelVp8Encoder, boolean enableH264HighProfile,
                                          boolean h264HighProfile) {
        this.configHelper = configHelper;
        this.sharedContext = sharedContext;
        this.enableIntelVp8Encoder = enableIntelVp8Encoder;
        this.enableH264HighProfile = enableH264HighProfile;
        this.h264HighProfile = h264HighProfile;
    }
}
