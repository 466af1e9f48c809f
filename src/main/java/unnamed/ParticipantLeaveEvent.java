/*
 * Tracking event recorded under "on_participant_leave". The uid is stored as the attribute "info",
 * and a fixed 0L is passed as the second EventInfo value.
 */
package unnamed;

import owt.base.statistics.events.BaseTrackingEvent;

/**
 * 参会者离开时的埋点事件
 */
public class ParticipantLeaveEvent extends BaseTrackingEvent {

    public ParticipantLeaveEvent(String uid) {
        super(new BaseTrackingEvent.EventInfo("on_participant_leave", 0L, BaseTrackingEvent.buildAttrs("info", uid)));
    }
}
