package unnamed;

import owt.base.statistics.events.BaseTrackingEvent;

/** The room's connection ended; the reason's message ("" when none). GUESS: the event name. */
public class RoomDisconnectedEvent extends BaseTrackingEvent {
    public RoomDisconnectedEvent(String message) {
        super(new EventInfo("room_disconnected", 2L, buildAttrs("msg", message)));
    }
}
