package unnamed;

import owt.base.statistics.events.BaseTrackingEvent;

/** A participant joined the conference (the counterpart of ParticipantLeaveEvent: its id under "info"). */
public class ParticipantJoinedEvent extends BaseTrackingEvent {
    public ParticipantJoinedEvent(ConferenceEvent participant) {
        super(new EventInfo("on_participant_join", 0L, buildAttrs("info", participant.id)));
    }
}
