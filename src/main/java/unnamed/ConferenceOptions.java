package unnamed;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;

import org.webrtc.mozi.PeerConnection;

/**
 * A conference client's connection options: the RTC configuration its peer connections are made
 * with, and the signaling socket's TLS settings (null: the platform's defaults).
 */
public class ConferenceOptions {
    public PeerConnection.RTCConfiguration rtcConfiguration;
    public SSLContext sslContext;
    public HostnameVerifier hostnameVerifier;

    /**
     * A default RTC configuration and the platform's TLS settings.
     */
    public static ConferenceOptions createDefault() {
        ConferenceOptions options = new ConferenceOptions();
        options.rtcConfiguration = new PeerConnection.RTCConfiguration();
        return options;
    }
}
