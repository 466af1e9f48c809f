/*
 * Turns codec events and video send statistics from a conference client into reported metrics.
 * Once startMonitor registers this instance with CodecMonitorHelper, encoder and decoder events
 * are logged and committed as mcs_video_codec records with hw and sw counters. Software-fallback
 * McsEvents are passed to CodecMonitorHelper's static encoderEvent or decoderEvent. onTrackEvent
 * feeds video_send_stream stats into one VideoEncodeStateRecorder per stream index. stopMonitor,
 * which any McsCode also triggers, unregisters the monitor, flushes each recorder with
 * reportGrouped and clears the map.
 */
package unnamed;

import android.annotation.NonNull;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.webrtc.mozi.CodecMonitorHelper;
import org.webrtc.mozi.Logging;
import org.webrtc.mozi.McsEvent;
import org.webrtc.mozi.StatsContent;

import owt.base.McsCode;
import owt.base.statistics.ChannelEventInterceptor;
import owt.base.statistics.LogItem;
import owt.base.utils.CollectionUtils;
import owt.base.utils.StatisticUtils;
import owt.base.utils.ThreadUtils;
import owt.conference.ConferenceClient;
import owt.conference.api.OwtClientInterface;
import owt.conference.consts.DeviceConst;

public class VideoCodecMonitor implements CodecMonitorHelper.CodecMonitor, OwtClientInterface.ClientObserver, ChannelEventInterceptor {

    public final static String TAG = "VideoCodecMonitor";
    public static final String PLATFORM = "mcs_android";
    public static final String VIDEO_CODEC_EVENT = "mcs_video_codec";
    public static final String CONF_ID_KEY = "conf_id";
    public static final String CPU_HARDWARE_KEY = "cpu_hardware";
    public static final String CODEC_TYPE_KEY = "codec_type";
    public static final String CODEC_EVENT_KEY = "codec_event";
    public static final String CODEC_FORMAT_KEY = "codec_format";
    public static final String CODEC_CAUSE_KEY = "codec_cause";
    public static final String CODER_IS_HW_KEY = "coder_is_hw";
    public static final String CODER_IS_SW_KEY = "coder_is_sw";
    public static final String STATS_KEY = "stats";
    public static final String VIDEO_SEND_STREAM_KEY = "video_send_stream";
    /**
     * Written under the streamStats lock in stopMonitor and read both outside and inside that lock
     * in onTrackEvent; volatile lets the unlocked early checks see a stop promptly.
     */
    public volatile boolean monitoring = false;
    @NonNull
    public final ConferenceClient client;
    @NonNull
    public final Map<String, VideoEncodeStateRecorder> streamStats = new ConcurrentHashMap<>();
    /**
     * Shared by all instances and filled on a background thread; until then it is null, so reports
     * and recorders made earlier carry a null hardware value.
     */
    private static volatile String cpuHardware;

    public VideoCodecMonitor(@NonNull ConferenceClient client) {
        this.client = client;

        // The lookup runs off the caller's thread; instances created after the static value is set
        // skip it.
        if (cpuHardware == null) {
            ThreadUtils.execute(new Runnable() {
                @Override
                public void run() {

                    cpuHardware = DeviceConst.hardwareName;
                    WebrtcLogger.appendAndLog(new StringBuilder("[VideoCodecMonitor], cpu hardware: "), cpuHardware, TAG);
                }
            });
        }
    }

    public final void reportCodecEvent(String codecType, String codecEvent, String codecFormat, String codecCause) {

        // dims holds string dimensions and counter holds numeric measures; both are built fresh on
        // each call and handed to StatisticUtils.commit.
        Map<String, String> dims = new HashMap<>();

        dims.put(CONF_ID_KEY, this.client.getRoomId());
        dims.put(CPU_HARDWARE_KEY, cpuHardware);
        dims.put(CODEC_TYPE_KEY, codecType);
        dims.put(CODEC_EVENT_KEY, codecEvent);
        dims.put(CODEC_FORMAT_KEY, codecFormat);
        dims.put(CODEC_CAUSE_KEY, codecCause);

        Map<String, Double> counter = new HashMap<>();

        // Exactly one counter is 1 when codecFormat is "hw" or "sw", and any other value gives 0
        // for both. For example, "sw" yields coder_is_hw 0 and coder_is_sw 1.
        counter.put(CODER_IS_HW_KEY, ("hw".equals(codecFormat) ? 1d : 0d));
        counter.put(CODER_IS_SW_KEY, ("sw".equals(codecFormat) ? 1d : 0d));

        StatisticUtils.commit(PLATFORM, VIDEO_CODEC_EVENT, dims, counter);
    }

    @Override
    public void encoderEvent(String eventType, String codecFormat, String codecCause) {

        WebrtcLogger.appendAndLog(new StringBuilder("[VideoCodecMonitor], encoderEvent: ").append(eventType).append(", ").append(codecFormat).append(", "), codecCause, TAG);

        // Same report path as decoderEvent, differing only in the codec type label.
        reportCodecEvent("Encoder", eventType, codecFormat, codecCause);
    }

    @Override
    public void decoderEvent(String eventType, String codecFormat, String codecCause) {

        WebrtcLogger.appendAndLog(new StringBuilder("[VideoCodecMonitor], decoderEvent: ").append(eventType).append(", ").append(codecFormat).append(", "), codecCause, TAG);

        reportCodecEvent("Decoder", eventType, codecFormat, codecCause);
    }

    @Override
    public void onStreamUpdated(ConferenceEvent event) {
    }

    @Override
    public void onParticipantJoined(ConferenceNotification notification) {
    }

    @Override
    public void onMcsCode(McsCode mcsCode) {
        // Any MCS code stops monitoring, whatever its value.
        this.stopMonitor();
    }

    @Override
    public void onServerRejoin(String error, String[] streams) {
    }

    @Override
    public void onError(McsCode mcsCode, List<String> lostStreams) {
    }

    @Override
    public void onMessage(String s, String s1, String s2) {
    }

    @Override
    public void onData(byte[] bytes, String s, int i, String s1) {
    }

    @Override
    public void onMcsEvent(McsEvent event) {
        if (event == null) {
            return;
        }
        // Only the two software-fallback codes are forwarded, as runtime events with format "sw";
        // other codes are ignored.
        if (event.getCode() == McsCode.kMcsVideoEncodeFallbackSW.getCode()) {
            CodecMonitorHelper.encoderEvent("runtime", "sw", "encode fallback");
        } else if (event.getCode() == McsCode.kMcsVideoDecodeFallbackSW.getCode()) {
            CodecMonitorHelper.decoderEvent("runtime", "sw", "decode fallback");
        }
    }

    @Override
    public void onSignalHeartbeatAlive() {
    }

    @Override
    public void onSignalHeartbeatTimeout() {
    }

    public void startMonitor() {
        monitoring = true;
        Logging.d(TAG, "[VideoCodecMonitor], start monitor");
        // monitoring is set before registering, so events arriving right after registration are
        // accepted.
        CodecMonitorHelper.set(this);
    }

    public void stopMonitor() {

        // Clearing the flag under the lock that guards recorder creation means no onTrackEvent can
        // add a recorder after this block; a call already inside its locked block finishes first.
        synchronized (this.streamStats) {
            monitoring = false;
        }
        Logging.d(TAG, "[VideoCodecMonitor], stop monitor");
        CodecMonitorHelper.set(null);
        // Each recorder reports inside its own try, so one failure does not stop the rest; the map
        // is cleared only after all of them.
        for (VideoEncodeStateRecorder videoEncodeStateRecorder : this.streamStats.values()) {
            try {
                videoEncodeStateRecorder.reportGrouped();
            } catch (Throwable e) {
                Logging.e(TAG, "[VideoCodecMonitor], submit failed", e);
            }
        }
        this.streamStats.clear();
    }

    @Override
    public void onTrackEvent(LogItem logItem) {
        if (logItem == null) {
            return;
        }
        // Cheap unlocked check before any work; it is repeated in the loop and again under the
        // lock.
        if (!monitoring) {
            return;
        }
        List<StatsContent> contents = logItem.getContents();
        if (CollectionUtils.isEmpty(contents)) {
            return;
        }

        for (int i = 0; i < contents.size(); i++) {

            if (!monitoring) {
                Logging.d(TAG, "[VideoCodecMonitor], monitor not start");
                return;
            }
            StatsContent content = contents.get(i);

            // Only the first content whose module is video_send_stream and whose event type is
            // stats gets recorded; the break leaves the loop after it.
            if (VIDEO_SEND_STREAM_KEY.equals(content.getModule())) {
                if (STATS_KEY.equals(content.getEventType())) {

                    synchronized (this.streamStats) {
                        if (!monitoring) {
                            return;
                        }
                        // Check, create and put all happen under the lock, so each stream index
                        // gets a single recorder.
                        VideoEncodeStateRecorder recorder = this.streamStats.get(logItem.getStreamIndex());
                        if (recorder == null) {

                            // The recorder captures the room id, stream type and current
                            // cpuHardware at creation; later changes to those values do not reach
                            // it.
                            recorder = new VideoEncodeStateRecorder(
                                    this.client.getRoomId(), logItem.getStreamIndex(),
                                    logItem.getStreamType(), cpuHardware);

                            this.streamStats.put(logItem.getStreamIndex(), recorder);
                        }
                        recorder.accumulate(content);
                    }
                    break;
                }
            }
        }
    }

    @Override
    public void onDisconnected() {
    }
}
