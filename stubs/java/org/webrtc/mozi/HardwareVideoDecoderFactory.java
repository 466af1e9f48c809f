package org.webrtc.mozi;

/**
 * Stand-in for the native WebRTC (mozi) media engine's MediaCodec decoder factory, which no
 * registry serves: it keeps what it is built with; the stand-in engine decodes nothing.
 */
public class HardwareVideoDecoderFactory implements VideoDecoderFactory {
    protected final McsConfigHelper configHelper;
    protected final EglBase.Context sharedContext;
    protected final MediaCodecWrapperFactory codecWrapperFactory;

    /** A null wrapper factory uses the codecs as they are. */
    public HardwareVideoDecoderFactory(McsConfigHelper configHelper, EglBase.Context sharedContext,
                                       MediaCodecWrapperFactory codecWrapperFactory) {
        this.configHelper = configHelper;
        this.sharedContext = sharedContext;
        this.codecWrapperFactory = codecWrapperFactory;
    }
}
