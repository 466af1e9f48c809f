package org.webrtc.mozi.audio;

/**
 * Stand-in for the native WebRTC (mozi) media engine's audio device module type (no registry
 * serves the engine): the module the peer connection factory records and plays through. The
 * stand-in engine opens no audio device, so the type carries no members.
 */
public interface AudioDeviceModule {
}
