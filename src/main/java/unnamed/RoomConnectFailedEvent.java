package unnamed;

import owt.base.statistics.events.BaseTrackingEvent;

/**
 * Joining the room failed: the server's error type and message, and whether the link client was
 * on. GUESS: the event name ("join" is the join request's).
 */
public class RoomConnectFailedEvent extends BaseTrackingEvent {
    public RoomConnectFailedEvent(int type, String message, boolean linkClient) {
        super(new EventInfo("join_failed", 2L, buildAttrs("type", String.valueOf(type), "msg", message,
                "link_client", linkClient ? "1" : "0")));
    }
}
