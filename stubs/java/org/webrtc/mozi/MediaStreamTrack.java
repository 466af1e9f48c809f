package org.webrtc.mozi;

/**
 * Stand-in for the media track of the native WebRTC (mozi) media engine, which no registry serves:
 * an id, an enabled flag and its state
 * (a stand-in track never ends).
 */
public class MediaStreamTrack {

    /** Whether the track still carries media. */
    public enum State {
        LIVE,
        ENDED
    }

    private final String id;
    private boolean enabled = true;
    private final State state = State.LIVE;

    public MediaStreamTrack(String id) {
        this.id = id;
    }

    public String id() {
        return id;
    }

    public boolean setEnabled(boolean enable) {
        this.enabled = enable;
        return true;
    }

    public State state() {
        return state;
    }
}
