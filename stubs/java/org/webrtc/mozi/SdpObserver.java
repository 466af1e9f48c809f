package org.webrtc.mozi;

/**
 * Stand-in for the description callback of the native WebRTC (mozi) media engine, which no
 * registry serves: told when a description is created or set, or why that failed.
 */
public interface SdpObserver {
    void onCreateSuccess(SessionDescription sdp);

    void onSetSuccess();

    void onCreateFailure(String error);

    void onSetFailure(String error);
}
