package org.webrtc.mozi;

/**
 * Stand-in for the peer connection factory of the native WebRTC (mozi) media engine, which no
 * registry serves: makes the stand-in peer connections, each reporting to its observer.
 */
public class PeerConnectionFactory {

    public PeerConnection createPeerConnection(PeerConnection.RTCConfiguration configuration,
                                               PeerConnection.Observer observer) {
        return new PeerConnection(observer);
    }
}
