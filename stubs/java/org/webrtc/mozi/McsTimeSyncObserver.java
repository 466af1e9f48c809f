package org.webrtc.mozi;

/**
 * Stand-in for the native WebRTC (mozi) media engine's time-sync observer, which no registry
 * serves: hears the media send times and payloads the engine sees, to work out end-to-end delay.
 */
public interface McsTimeSyncObserver {
    Long getMediaDelayBasedOnSSRC(long ssrc, long timestamp);

    void onPeriodicallySendMediaInfo(long ssrc, int frequency, long timestamp);

    void onReceiveMediaInfo(long ssrc, long mediaSendTime, long timestamp);

    void onReceiveMediaPayload(long ssrc, int pt);

    void sendInfoForTimeSyncFix(long ssrc, long packetSequenceNumberOrSSRCContributor);
}
