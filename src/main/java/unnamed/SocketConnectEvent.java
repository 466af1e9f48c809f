/*
 * Tracking event for a socket connection, sent as "socketio_connect" with the host, token id and
 * secure flag as string attributes. The host is also kept for getHost.
 */
package unnamed;

import owt.base.statistics.events.BaseTrackingEvent;

public class SocketConnectEvent extends BaseTrackingEvent {

    public final String host;

    public SocketConnectEvent(final String host, final String id, final boolean secure) {
        super(new EventInfo("socketio_connect", 2L, buildAttrs("host", host, "token_id", id, "is_secure", secure ? "true" : "false")));
        this.host = host;
    }

    public String getHost() {
        return host;
    }
}
