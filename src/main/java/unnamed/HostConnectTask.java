package unnamed;

import owt.conference.SignalingChannel2;

/**
 * Joins a signaling channel's signal client once its host is known (the host comes from the
 * connection token; the engine's client connects to it through the transport).
 */
public class HostConnectTask {
    public final SignalingChannel2 channel;
    public final ConferenceOptions options;
    public final boolean secure;

    public HostConnectTask(SignalingChannel2 channel, ConferenceOptions options, boolean secure) {
        this.channel = channel;
        this.options = options;
        this.secure = secure;
    }

    public void accept(String host) {
        SignalingChannel2.joinSignalClient(channel, options, secure, null);
    }
}
