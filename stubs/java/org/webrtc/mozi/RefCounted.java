package org.webrtc.mozi;

/**
 * Stand-in for the reference-count interface of the native WebRTC (mozi) media engine, which no
 * registry serves.
 */
public interface RefCounted {
    void retain();

    void release();

    /** True once the count has dropped to zero. */
    boolean isReleased();
}
