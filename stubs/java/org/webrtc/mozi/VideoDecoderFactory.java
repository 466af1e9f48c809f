package org.webrtc.mozi;

/**
 * Stand-in for the native WebRTC (mozi) media engine's video decoder factory type, which no
 * registry serves: the factory the peer connection factory is built with. The stand-in engine
 * decodes nothing, so the type carries no members.
 */
public interface VideoDecoderFactory {
}
