package org.webrtc.mozi;

/** Stand-in for the audio track of the native WebRTC (mozi) media engine, which no registry serves. */
public class AudioTrack extends MediaStreamTrack {
    public AudioTrack(String id) {
        super(id);
    }

    /** The level of the audio the track carries (0..100); the stand-in engine captures none, so 0. */
    public int getVolume() {
        return 0;
    }
}
