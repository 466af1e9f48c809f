package org.webrtc.mozi;

/** Stand-in for the video track of the native WebRTC (mozi) media engine, which no registry serves. */
public class VideoTrack extends MediaStreamTrack {
    public VideoTrack(String id) {
        super(id);
    }
}
