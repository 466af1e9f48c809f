/*
 * Tracking event for a socket.io disconnect, labelled socketio_disconnected with EventInfo value
 * 2.
 */
package owt.conference.statistics.events;

import owt.base.statistics.events.BaseTrackingEvent;

public class OnSioDisconnectedEvent extends BaseTrackingEvent {

    public OnSioDisconnectedEvent() {
        super(new EventInfo("socketio_disconnected", 2));
    }
}
