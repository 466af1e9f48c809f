/*
 * Tracking event for a socket.io reconnect, labelled socketio_reconnecting with EventInfo value 2.
 */
package owt.conference.statistics.events;

import owt.base.statistics.events.BaseTrackingEvent;

public class SioReconnectEvent extends BaseTrackingEvent {

    public SioReconnectEvent() {
        super(new EventInfo("socketio_reconnecting", 2));
    }
}
