package owt.base;

import org.webrtc.mozi.PeerConnection;

/**
 * A client's peer connection settings: the RTC configuration every channel it creates is made with.
 */
public class ClientConfiguration {
    public PeerConnection.RTCConfiguration rtcConfiguration;
}
