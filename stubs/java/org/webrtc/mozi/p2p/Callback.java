package org.webrtc.mozi.p2p;

/**
 * Stand-in for the result callback of the native WebRTC (mozi) engine's p2p signaling, which no
 * registry serves.
 */
public interface Callback {
    void onSuccess();

    void onFailure(int code, String message);
}
