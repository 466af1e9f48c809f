package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.webrtc.mozi.PeerConnection;

import owt.base.LocalStream;
import owt.base.RemoteStream;
import owt.base.api.IStream;
import owt.base.log.OwtLog;
import owt.base.statistics.McsStatistic;
import owt.base.statistics.StatisticEvent;
import owt.conference.statistics.BaseMonitor;

/**
 * Measures how long a stream takes from its publish or subscribe request until it is established,
 * for the signaling side or the media side of one client (the flag), and reports each cost.
 */
public class StatsMonitor extends BaseMonitor {

    public static final String TAG = "StatsMonitor";

    public final boolean media;

    /** Start times of the requests not yet established, by stream id. */
    public final Map<String, Long> startTimes = new ConcurrentHashMap<>();

    /** When each pending stream's media connection (ICE) connected. */
    public final Map<String, Long> iceConnectedTimes = new ConcurrentHashMap<>();

    /** The last signaling state each pending stream's channel reported. */
    public final Map<String, String> signalingStates = new ConcurrentHashMap<>();

    public static class StreamEstablishedStatisticEvent extends StatisticEvent {

        public static final String EVENT_NAME = "owt_stream_established";

        public String streamId;

        public boolean media;

        public long costMs;

        /** From the request until ICE connected; -1 when it was not seen. */
        public long iceCostMs;

        public String signalingState;

        public StreamEstablishedStatisticEvent() {
            super(EVENT_NAME);
        }
    }

    public StatsMonitor(boolean media) {
        this.media = media;
    }

    public void onSubscribe(RemoteStream stream) {
        startTimes.put(stream.id(), now());
    }

    public void recordPublishStart(LocalStream stream) {
        startTimes.put(stream.id(), now());
    }

    /** Reports the cost once; a stream with no recorded start reports nothing. */
    public void onStreamEstablished(String streamId) {
        Long start = streamId == null ? null : startTimes.remove(streamId);
        if (start == null) {
            return;
        }
        StreamEstablishedStatisticEvent event = new StreamEstablishedStatisticEvent();
        event.streamId = streamId;
        event.media = media;
        event.costMs = now() - start;
        Long iceConnected = iceConnectedTimes.remove(streamId);
        event.iceCostMs = iceConnected == null ? -1L : iceConnected - start;
        event.signalingState = signalingStates.remove(streamId);
        OwtLog.i(TAG, "stream established " + streamId + ", media = " + media + ", cost = " + event.costMs);
        McsStatistic.onEvent(event);
    }

    /** The stream's channel connected its media (first time only counts). */
    public void onIceConnected(String streamId) {
        if (streamId != null && startTimes.containsKey(streamId) && !iceConnectedTimes.containsKey(streamId)) {
            iceConnectedTimes.put(streamId, now());
        }
    }

    public void onSignalingChange(String streamId, PeerConnection.SignalingState state) {
        if (streamId != null && state != null && startTimes.containsKey(streamId)) {
            signalingStates.put(streamId, state.name());
        }
    }

    public void onStreamRemoved(IStream stream) {
        if (stream != null) {
            startTimes.remove(stream.id());
            iceConnectedTimes.remove(stream.id());
            signalingStates.remove(stream.id());
        }
    }
}
