package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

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

    public static class StreamEstablishedStatisticEvent extends StatisticEvent {

        public static final String EVENT_NAME = "owt_stream_established";

        public String streamId;

        public boolean media;

        public long costMs;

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
        OwtLog.i(TAG, "stream established " + streamId + ", media = " + media + ", cost = " + event.costMs);
        McsStatistic.onEvent(event);
    }

    public void onStreamRemoved(IStream stream) {
        if (stream != null) {
            startTimes.remove(stream.id());
        }
    }
}
