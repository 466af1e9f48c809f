/*
 * Tracking event named join_success whose attributes describe the conference when the join
 * succeeded. The attributes are computed by a static helper before the base constructor runs,
 * because instance fields cannot be used before super. The ConferenceInfo is kept for
 * getConferenceInfo.
 */
package unnamed;

import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

import org.json.JSONObject;

import owt.base.statistics.events.BaseTrackingEvent;

public class JoinSuccessEvent extends BaseTrackingEvent implements SessionInfoEvent {
    public final ConferenceInfo stream;

    public JoinSuccessEvent(ConferenceInfo stream,
                            long elapse,
                            boolean quicFlag,
                            String transportProtocol) {
        super(new EventInfo(
                "join_success",
                2L,
                buildJoinAttrs(stream, elapse, quicFlag, transportProtocol)
        ));
        this.stream = stream;
    }

    private static JSONObject buildJoinAttrs(ConferenceInfo stream,
                                             long elapse,
                                             boolean quicFlag,
                                             String transportProtocol) {
        // Each participant is mapped by SessionMapper, turned into a string and joined with ";",
        // so two participants give "x;y" and none give an empty string. Streams are joined the
        // same way through ConferenceMapper, and the empty prefix and suffix add nothing.
        String participantsJoined = StreamSupport.stream(stream.getParticipants()).map(new SessionMapper(0))
                .map(Object::toString).collect(Collectors.joining(";"));
        String streamsJoined = StreamSupport.stream(stream.getStreams()).map(new ConferenceMapper(0))
                .map(Object::toString).collect(Collectors.joining(";", "", ""));

        // Arguments alternate key and value. elapse is written as a decimal string and quicFlag as
        // "1" or "0".
        return buildAttrs(
                "participants_on_join", participantsJoined,
                "streams_on_join", streamsJoined,
                "elapse", String.valueOf(elapse),
                "quic_flag", quicFlag ? "1" : "0",
                "transport_protocol", transportProtocol
        );
    }

    @Override
    public ConferenceInfo getConferenceInfo() {
        return stream;
    }

    /** A participant present at join: its user id and participant id (GUESS: the order). */
    public static String formatParticipantKey(ConferenceEvent participant) {
        return participant.userId + "/" + participant.id;
    }

    /**
     * The stream key is the stream id and its origin joined by "/".
     */
    public static String formatStreamKey(owt.conference.OwtRemoteStream remoteStream) {
        return remoteStream.id() + "/" + remoteStream.origin();
    }
}
