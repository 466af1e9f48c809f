package unnamed;

import owt.base.statistics.events.BaseTrackingEvent;

/** A coded client event (e.g. 3016 user_leave while the room still connects) and whether the link client was on. */
public class CodedTrackingEvent extends BaseTrackingEvent {
    public CodedTrackingEvent(int code, String name, boolean linkClient) {
        super(new EventInfo(name, 2L, buildAttrs("code", String.valueOf(code), "link_client", linkClient ? "1" : "0")));
    }
}
