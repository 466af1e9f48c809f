/*
 * Tracks one media stream at a time for statistics. start creates a StreamStats record keyed by
 * conference and stream, the subscribe, decode and render callbacks record when each state first
 * or last happened, and finish submits the numbers to a background executor if the stream lived
 * over 2.5 seconds, then drops them. All callbacks do nothing before start or after finish.
 */
package unnamed;

import android.os.SystemClock;

import com.alibaba.android.mozisdk.mozi.client.helper.McsStreamHelper;
import com.alibaba.android.mozisdk.statistic.StatisticUtils;
import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.android.mozisdk.utils.StreamUtil;
import com.alibaba.android.mozisdk.utils.ThreadExecutor;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

/**
 * StreamTracker.
 */

public class StreamTracker implements StreamStateTracker {

    public final String confId;
    public final String confType;
    /**
     * Volatile and read once into a local in each callback, so a concurrent finish that sets it to
     * null cannot slip in between the check and the call.
     */
    public volatile StreamStats stats;


    public StreamTracker(String confId, String confType) {
        this.confId = confId;
        this.confType = confType;
    }

    @Override
    public void start(MediaStream2 stream,boolean isMixStream) {
        // A null stream leaves any earlier stats in place.
        if (stream == null) {
            return;
        }
        String streamId = stream.getStreamId();
        String streamType = StreamUtil.getStreamType(stream);
        // 显式区分开vad的camera
        if(McsStreamHelper.vadLogicKey(confId).equals(streamId)){
            streamType = "camera-vad";
        }

        if(isMixStream)
            streamType = streamType + "-mix";

        // Replaces any previous stats without reporting them; only finish reports.
        stats = new StreamStats(confId, confType, streamId, streamType);
    }

    @Override
    public void onSubscribeChanged(boolean isSubscribed) {
        StreamStats stats = this.stats;
        if (stats != null) {
            stats.onStateChanged(isSubscribed ? StreamStats.STATE_SUBSCRIBE : StreamStats.STATE_UNSUBSCRIBE);
        }
    }

    @Override
    public void onDecoded() {
        StreamStats stats = this.stats;
        if (stats != null) {
            stats.onStateChanged(StreamStats.STATE_DECODE);
        }
    }

    @Override
    public void onRendered() {
        StreamStats stats = this.stats;
        if (stats != null) {
            stats.onStateChanged(StreamStats.STATE_RENDER);
        }
    }

    @Override
    public void finish() {
        StreamStats stats = this.stats;
        if (stats != null) {
            stats.reportIfLongLived();
        }
        // Cleared even when nothing was reported, so callbacks after finish are ignored until the
        // next start.
        this.stats = null;
    }

    /**
     * Runnable so the report, which logs and commits stats, runs on ThreadExecutor instead of the
     * caller's thread.
     */
    public static class StreamStats implements Runnable {
        public static final String TAG = "StreamTracker";

        public static final int STATE_SUBSCRIBE = 1;
        public static final int STATE_UNSUBSCRIBE = 2;
        public static final int STATE_DECODE = 3;
        public static final int STATE_RENDER = 4;

        public static final String STATS_APP = "mcs_android";
        public static final String STATS_EVENT = "mcs_stream";

        public static final String KEY_CONF_ID = "conf_id";
        public static final String KEY_CONF_TYPE = "conf_type";
        public static final String KEY_STREAM_ID = "stream_id";
        public static final String KEY_STREAM_TYPE = "stream_type";
        public static final String KEY_IS_SUBSCRIBED = "is_subscribed";
        public static final String KEY_IS_DECODED = "is_decoded";
        public static final String KEY_IS_RENDERED = "is_rendered";
        public static final String SUB_ELAPSED_KEY = "sub_elapsed";
        public static final String DECODE_FIRST_ELAPSED_KEY = "decode_first_elapsed";
        public static final String RENDER_FIRST_ELAPSED_KEY = "render_first_elapsed";
        public static final String LIFE_TIME_KEY = "life_time";

        public final String confId;
        public final String confType;
        public final String streamId;
        public final String streamType;

        /**
         * Atomics keep the counts and the subscribe flag consistent across callback threads; the
         * elapsed fields below are plain longs.
         */
        public final AtomicBoolean subscribed = new AtomicBoolean();
        public final AtomicLong decodeCount = new AtomicLong();
        public final AtomicLong renderCount = new AtomicLong();

        /**
         * Taken from elapsedRealtime, which keeps counting through deep sleep, so every elapsed
         * value is milliseconds since this object was created.
         */
        public final long initTime;
        public long subscribeElapsed;
        public long decodeFirstElapsed;
        public long renderFirstElapsed;
        public long lifeTime;

        public StreamStats(String confId, String confType, String streamId, String streamType) {
            this.confId = confId;
            this.confType = confType;
            this.streamId = streamId;
            this.streamType = streamType;
            this.initTime = SystemClock.elapsedRealtime();
        }

        public final void onStateChanged(int state) {
            switch(state) {
                case STATE_SUBSCRIBE:
                    subscribed.set(true);
                    // Subscribe and unsubscribe both overwrite this, so it holds the time of the
                    // latest change, not the first.
                    subscribeElapsed = SystemClock.elapsedRealtime() - initTime;
                    break;
                case STATE_UNSUBSCRIBE:
                    subscribed.set(false);
                    subscribeElapsed = SystemClock.elapsedRealtime() - initTime;
                    break;
                case STATE_DECODE:
                    // Only the first frame sets the time: with frames at 120 and 150 ms,
                    // decodeFirstElapsed stays 120 while decodeCount reaches 2.
                    if (decodeCount.incrementAndGet() == 1) {
                        decodeFirstElapsed = SystemClock.elapsedRealtime() - initTime;
                    }
                    break;
                case STATE_RENDER:
                    if (renderCount.incrementAndGet() == 1) {
                        // Same first-frame rule as decoding, timed from the same initTime.
                        renderFirstElapsed = SystemClock.elapsedRealtime() - initTime;
                    }
                    break;
                // Any other state value is ignored without error.
                default:
                    break;
            }
        }

        public final void reportIfLongLived() {
            long lifeTime =  SystemClock.elapsedRealtime() - initTime;
            // e.g. a stream finished after 2000 ms is dropped; after 3000 ms lifeTime becomes 3000
            // and the report is queued.
            if (lifeTime > 2500) {
                this.lifeTime = lifeTime;

                ThreadExecutor.execute(this);
            }
        }

        @Override
        public void run() {
            DDLog.info(TAG, "[StreamTracker], " + this);

            HashMap<String ,String> dimValues = new HashMap<>();
            dimValues.put(KEY_CONF_ID, confId);
            dimValues.put(KEY_CONF_TYPE, confType);
            dimValues.put(KEY_STREAM_ID, streamId);
            dimValues.put(KEY_STREAM_TYPE, streamType);

            HashMap<String ,Double> measureValues = new HashMap<>();
            // Flags are sent as 1 or 0; an elapsed value stays 0 when its state never happened.
            measureValues.put(KEY_IS_SUBSCRIBED, subscribed.get() ? 1D : 0D);
            measureValues.put(KEY_IS_DECODED, decodeCount.get() > 0 ? 1D : 0D);
            measureValues.put(KEY_IS_RENDERED, renderCount.get() > 0 ? 1D : 0D);
            measureValues.put(SUB_ELAPSED_KEY, (double)subscribeElapsed);
            measureValues.put(DECODE_FIRST_ELAPSED_KEY, (double)decodeFirstElapsed);
            measureValues.put(RENDER_FIRST_ELAPSED_KEY, (double)renderFirstElapsed);
            measureValues.put(LIFE_TIME_KEY, (double)lifeTime);

            // Dimensions are the four identifying strings and measures the seven numbers, all sent
            // in one commit under mcs_android and mcs_stream.
            StatisticUtils.commitStats(STATS_APP, STATS_EVENT, dimValues, measureValues);
        }

        @Override
        public String toString() {
            // This text is what run writes to the log before committing.
            return "StateTracker{" +
                    "confId='" + confId + '\'' +
                    ", confType='" + confType + '\'' +
                    ", streamId='" + streamId + '\'' +
                    ", streamType='" + streamType + '\'' +
                    ", subscribeSuccess=" + subscribed.get() +
                    ", decodeFrameCount=" + decodeCount.get() +
                    ", renderFrameCount=" + renderCount.get() +
                    ", initTime=" + initTime +
                    ", lifeTime=" + lifeTime +
                    ", subscribeElapsedTime=" + subscribeElapsed +
                    ", firstDecodeElapsedTime=" + decodeFirstElapsed +
                    ", firstRenderElapsedTime=" + renderFirstElapsed +
                    '}';
        }
    }
}
