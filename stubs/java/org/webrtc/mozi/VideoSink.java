package org.webrtc.mozi;

/**
 * Stand-in for the frame consumer interface of the native WebRTC (mozi) media engine, which no
 * registry serves.
 */
public interface VideoSink {
    void onFrame(VideoFrame frame);
}
