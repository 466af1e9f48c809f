package org.webrtc.mozi;

/**
 * Stand-in for the native WebRTC (mozi) engine's capturer observer (no registry serves it): a
 * video capturer reports its start/stop and hands each frame to it.
 */
public interface CapturerObserver {
    void onCapturerStarted(boolean success);

    void onCapturerStopped();

    void onFrameCaptured(VideoFrame frame);

    /** Asks the source to adapt frames to this size and rate (the screen capturer's format). */
    default void setOutputFormatRequest(int width, int height, int fps) {
    }
}
