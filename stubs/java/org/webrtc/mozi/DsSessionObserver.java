package org.webrtc.mozi;

/**
 * Stand-in for the native WebRTC (mozi) engine's data-session observer, which no registry serves:
 * what the engine reports about a data session (DsSession implements it).
 */
public interface DsSessionObserver {
    void onJoinConfirm(int result, byte[] name);

    void onMessageReceived(String sender, boolean broadcast, byte[] message);

    void onUserUpdated(DsUserItem[] users);

    void onLeaveIndication(int reason);

    void onCloseConfirm(int result);

    void onResourceConfirm(String code, int status, int flag);

    void onResourceUpdated(String participant, int action, byte[] resource);
}
