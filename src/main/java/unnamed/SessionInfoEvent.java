package unnamed;

/**
 * A tracking event that carries the conference's room info (the join): the event tracker takes the
 * room id and this client's user id from it for the channel trackers created afterwards.
 */
public interface SessionInfoEvent {
    ConferenceInfo getConferenceInfo();
}
