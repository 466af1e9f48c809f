package org.webrtc.mozi.audio;

/**
 * Stand-in for the native WebRTC (mozi) media engine's audio frame observer type (no registry
 * serves the engine): what callers register with the engine to receive audio frames at a
 * location. The app calls no member of it; the stand-in engine delivers no frames.
 */
public interface AudioFrameObserver {
}
