package org.webrtc.mozi;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the media stream of the native WebRTC (mozi) media engine, which no registry serves:
 * an id with its audio and video tracks.
 */
public class MediaStream {
    public final List<AudioTrack> audioTracks = new ArrayList<>();
    public final List<VideoTrack> videoTracks = new ArrayList<>();
    /** The engine's stream handle the compositor passes to native code; the stand-in has no engine stream: 0. */
    public final long nativeStream = 0L;
    private final String id;

    public MediaStream(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    /** Whether the stream still stands for an engine stream: the stand-in's stays valid while it has an id. */
    public boolean isValid() {
        return id != null;
    }

    @Override
    public String toString() {
        return "[" + id + ":A=" + audioTracks.size() + ":V=" + videoTracks.size() + "]";
    }
}
