package unnamed;

import owt.base.statistics.events.BaseTrackingEvent;

/** The client leaves the room (the last event before its stats stop): the reason. GUESS: the event name. */
public class LeaveTrackingEvent extends BaseTrackingEvent {
    public LeaveTrackingEvent(String reason) {
        super(new EventInfo("leave", 2L, buildAttrs("reason", reason)));
    }
}
