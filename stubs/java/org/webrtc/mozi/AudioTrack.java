package org.webrtc.mozi;

/** Stand-in for the audio track of the native WebRTC (mozi) media engine, which no registry serves. */
public class AudioTrack extends MediaStreamTrack {
    public AudioTrack(String id) {
        super(id);
    }
}
