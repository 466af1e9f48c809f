package com.taobao.taopai.audio;

/**
 * The recorder's streamed-music player as MusicPlayerManager holds it: a state it reports, and
 * stop/release. Nothing in the tree starts a stream on it yet, so it goes from Stopped only when a
 * stream is added; stop returns it to Stopped and release ends it.
 */
public class MP3RadioStreamPlayer {

    public enum State {
        Stopped,
        Playing,
        Released
    }

    private State state = State.Stopped;

    public State getState() {
        return state;
    }

    public void stop() {
        if (state != State.Released) {
            state = State.Stopped;
        }
    }

    public void release() {
        state = State.Released;
    }
}
