package org.webrtc.mozi;

/**
 * Stand-in for the native WebRTC (mozi) media engine's default decoder factory (hardware first,
 * then software), which no registry serves: it keeps what it is built with; the stand-in engine
 * decodes nothing.
 */
public class DefaultVideoDecoderFactory implements VideoDecoderFactory {
    private final long nativeMcsConfig;
    private final HardwareVideoDecoderFactory hardwareFactory;
    private final boolean h264HighProfile;

    public DefaultVideoDecoderFactory(long nativeMcsConfig, HardwareVideoDecoderFactory hardwareFactory,
                                      boolean h264HighProfile) {
        this.nativeMcsConfig = nativeMcsConfig;
        this.hardwareFactory = hardwareFactory;
        this.h264HighProfile = h264HighProfile;
    }
}
