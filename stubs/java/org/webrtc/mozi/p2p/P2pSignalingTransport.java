package org.webrtc.mozi.p2p;

/**
 * Stand-in for the native WebRTC (mozi) engine's p2p signaling transport (no registry serves it):
 * the engine sends its signaling through sendSignaling, and the app hands received signaling to
 * the observers it added.
 */
public interface P2pSignalingTransport {

    void sendSignaling(P2pSignaling signaling, Callback callback);

    void addObserver(P2pSignalingTransportObserver observer);

    /** Receives the signaling the app got from its server. */
    interface P2pSignalingTransportObserver {
        void onReceiveSignaling(P2pSignaling signaling);
    }
}
