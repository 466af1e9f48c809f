package unnamed;

import org.webrtc.mozi.PeerConnection;

import owt.base.ClientConfiguration;

/**
 * The default webrtc configuration a P2P client starts from: a plain RTC configuration.
 */
public class DefaultClientConfig extends ClientConfiguration {
    public DefaultClientConfig() {
        rtcConfiguration = new PeerConnection.RTCConfiguration();
    }
}
