/*
 * Stores each accepted value, cast to Long, as streamsVersion of the ConferenceInfo given at
 * construction; any other type throws ClassCastException.
 */
package unnamed;

public final class LongFieldConsumer implements ValueConsumer {
    public final ConferenceInfo conferenceInfo;

    public LongFieldConsumer(ConferenceInfo conferenceInfo) {
        this.conferenceInfo = conferenceInfo;
    }

    @Override
    public final void accept(Object obj) {
        this.conferenceInfo.streamsVersion = (Long) obj;
    }
}
