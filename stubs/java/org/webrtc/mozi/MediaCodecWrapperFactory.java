package org.webrtc.mozi;

/**
 * Stand-in for the native WebRTC (mozi) media engine's hook that wraps the hardware decoder's
 * MediaCodec instances (no registry serves the engine). The stand-in engine creates no codecs,
 * so the hook carries no members.
 */
public interface MediaCodecWrapperFactory {
}
