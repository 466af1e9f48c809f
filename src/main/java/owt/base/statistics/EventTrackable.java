package owt.base.statistics;

import owt.base.statistics.events.BaseTrackingEvent;

/**
 * Something tracking events are reported to (the client's event tracker).
 */
public interface EventTrackable {
    void track(BaseTrackingEvent event);
}
