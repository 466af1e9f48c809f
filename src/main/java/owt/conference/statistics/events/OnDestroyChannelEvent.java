/*
 * Tracking event for a channel destroy, labelled channel_destroy with EventInfo value 0.
 */
package owt.conference.statistics.events;

import owt.base.statistics.events.BaseTrackingEvent;

public class OnDestroyChannelEvent extends BaseTrackingEvent {

    public OnDestroyChannelEvent() {
        super(new EventInfo("channel_destroy", 0));
    }
}
