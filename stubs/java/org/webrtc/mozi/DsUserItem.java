package org.webrtc.mozi;

/**
 * Stand-in for the native WebRTC (mozi) engine's data-session user change, which no registry
 * serves: a participant and what it did (0 joined, 1 left).
 */
public class DsUserItem {
    public final String participantId;
    public final int action;

    public DsUserItem(String participantId, int action) {
        this.participantId = participantId;
        this.action = action;
    }
}
