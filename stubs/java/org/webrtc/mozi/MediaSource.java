package org.webrtc.mozi;

/**
 * Stand-in for the media source of the native WebRTC (mozi) media engine, which no registry serves:
 * the base of the engine's sources, holding the native source's handle (a stand-in source never
 * ends).
 */
public class MediaSource {

    /** Whether the source still delivers media. */
    public enum State {
        INITIALIZING,
        LIVE,
        ENDED,
        MUTED
    }

    protected final long nativeSource;

    public MediaSource(long nativeSource) {
        this.nativeSource = nativeSource;
    }

    public State state() {
        return State.LIVE;
    }

    public void dispose() {
    }
}
