package org.webrtc.mozi.p2p;

/**
 * Stand-in for the result callback with a string result of the native WebRTC (mozi) engine's p2p
 * signaling, which no registry serves.
 */
public interface Callback2 {
    void onSuccess(String result);

    void onFailure(int code, String message);
}
