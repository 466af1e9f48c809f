package unnamed;

import owt.base.statistics.events.BaseTrackingEvent;

/**
 * A batch publish or subscribe of a channel finished: the operation ("publish"/"subscribe") is
 * the event type and its result ("success"/"failed") the attribute (GUESS: the names).
 */
public class ChannelEventResult extends BaseTrackingEvent {
    public final String operation;
    public final String result;

    public ChannelEventResult(String operation, String result) {
        super(new EventInfo(operation, 0, buildAttrs("result", result)));
        this.operation = operation;
        this.result = result;
    }
}
