/*
 * Tracking event for a socket.io connect success, labelled socketio_connected, EventInfo value 2.
 */
package owt.conference.statistics.events;

import owt.base.statistics.events.BaseTrackingEvent;

public class OnSioConnectSuccessEvent extends BaseTrackingEvent {

    public OnSioConnectSuccessEvent() {
        super(new EventInfo("socketio_connected", 2));
    }
}
