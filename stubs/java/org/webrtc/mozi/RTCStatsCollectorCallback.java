package org.webrtc.mozi;

/** Stand-in for the native WebRTC (mozi) engine's stats callback (no registry serves the engine). */
public interface RTCStatsCollectorCallback {
    void onStatsDelivered(RTCStatsReport report);
}
