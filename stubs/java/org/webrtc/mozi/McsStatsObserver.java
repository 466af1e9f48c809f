package org.webrtc.mozi;

/**
 * Stand-in for the native WebRTC (mozi) media engine's statistics observer, which no registry
 * serves: hears the engine's and the trackers' events.
 */
public interface McsStatsObserver {
    void onMcsEvent(McsEvent event);
}
