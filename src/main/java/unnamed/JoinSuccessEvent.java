package unnamed;

import java8.util.stream.Collectors;

import org.json.JSONObject;

import owt.base.statistics.events.BaseTrackingEvent;

/**
 * Tracking event "join_success" recording the participants and streams present at join, the
 * elapsed time, the QUIC flag and the transport.
 */
public class JoinSuccessEvent extends BaseTrackingEvent implements SessionInfoEvent {
    public final ConferenceInfo stream;

    public JoinSuccessEvent(ConferenceInfo stream,
                            long elapse,
                            boolean quicFlag,
                            String transportProtocol) {
        // The attributes come from a static helper because super must be the first statement.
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
        // Both lists are mapped and joined with ';', so an empty list yields an empty string.
        String participantsJoined = (String) ((java8.util.stream.f0) ((java8.util.stream.f0) java8.util.stream.o0.j(stream.getParticipants())).S(new SessionMapper(0))).I(Collectors.joining(";"));
        String streamsJoined = (String) ((java8.util.stream.f0) ((java8.util.stream.f0) java8.util.stream.o0.j(stream.getStreams())).S(new ConferenceMapper(0))).I(Collectors.joining(";", "", ""));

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

    public static String formatStreamKey(ItemHolder holder) {
        return holder.group + "/" + holder.key;
    }

    public static String formatParticipantKey(owt.conference.f remoteStream) {
        return remoteStream.id() + "/" + remoteStream.origin();
    }
}
