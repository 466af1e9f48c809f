/*
 * Collects video encoder statistics for one stream over a bounded window and reports them grouped
 * by resolution and by hardware or software encoding. accumulate parses each incoming stats report
 * into EncodeStat entries through EncodeStat.parseAttrs and adds the report's duration to
 * durationMs. reportGrouped groups the entries and passes each group to reportStats, which sums
 * and averages them, commits them through StatisticUtils and logs them. reportGrouped does not
 * clear the entries or durationMs, so repeated calls report all data gathered so far.
 */
package unnamed;

import android.annotation.NonNull;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

import org.json.JSONArray;
import org.json.JSONObject;
import org.webrtc.mozi.StatsContent;

import owt.base.log.OwtLog;
import owt.base.utils.StatisticUtils;
import owt.conference.JsonUtils;

public class VideoEncodeStateRecorder {
    public static final String TAG = "VideoEncodeStateRecorder";
    public static final String ATTR_DURATION_MS = "attr_duration_ms";
    public static final String ATTR_RESOLUTION_SIM = "attr_resolution_sim";
    public static final String ATTR_TRANSMIT_ENC_FRAMES = "attr_transmit_enc_frames";
    public static final String ATTR_HIGH_COST_ENC_FRAMES = "attr_high_cost_enc_frames";
    public static final String ATTR_ENC_AVERAGE_ELAPSED_MS = "attr_enc_average_elapsed_ms";
    public static final String ATTR_ENC_USAGE_PERCENT = "attr_enc_usage_percent";
    public static final String ATTR_HW_ENCODING = "attr_hw_encoding";
    public static final String ATTR_HW_PROFILE_LEVEL = "attr_hw_profile_level";
    public static final String RESOLUTION = "resolution";
    public static final String COUNT = "count";
    /**
     * Ten seconds: the least accumulated duration before reportGrouped does anything, and the
     * least per-group sample duration before a group is committed.
     */
    public static final long MIN_REPORT_MS = 10000;
    /**
     * Ten minutes (600000 ms) of report time; past this, accumulate stops taking data.
     */
    public static final long MAX_WINDOW_MS = 1000 * 60 * 10;

    public static final String MCS_SOURCE = "mcs_android";
    public static final String MCS_EVENT_NAME = "mcs_video_encode_stat";
    public static final String CONF_ID = "conf_id";
    public static final String STREAM_ID = "stream_id";
    public static final String STREAM_TYPE = "stream_type";
    public static final String CPU_HARDWARE = "cpu_hardware";
    public static final String SAMPLE_DURATION = "sample_duration";
    public static final String TRANSMIT_ENC_COUNT = "transmit_enc_count";
    public static final String SUCCESS_ENC_COUNT = "success_enc_count";
    public static final String HIGH_COST_ENC_COUNT = "high_cost_enc_count";
    public static final String ENC_FORMAT = "enc_format";
    public static final String ENC_PROFILE = "enc_profile";
    public static final String ENC_RESOLUTION = "enc_resolution";
    public static final String SUCCESS_ENC_RATE = "success_enc_rate";
    public static final String HIGH_COST_ENC_RATE = "high_cost_enc_rate";
    public static final String ENC_AVG_ELAPSED = "enc_avg_elapsed";
    public static final String ENC_AVG_USAGE_PERCENT = "enc_avg_usage_percent";
    public final String confId;
    public final String streamId;
    public final String streamType;
    public final String cpuHardware;

    /**
     * Total report duration taken in so far, in milliseconds; it advances only when a report
     * yields at least one entry.
     */
    public long durationMs;
    /**
     * Copy-on-write, so reportGrouped can iterate a snapshot while accumulate appends.
     */
    public final List<EncodeStat> stats = new CopyOnWriteArrayList<>();

    public VideoEncodeStateRecorder(String confId, String streamId, String streamType, String cpuHardware) {
        this.confId = confId;
        this.streamId = streamId;
        this.streamType = streamType;
        this.cpuHardware = cpuHardware;
    }

    public void accumulate(StatsContent info) {
        long curDurationMs = durationMs;
        // The limit is checked before adding, so the total can pass it once: 595000 ms plus a
        // 10000 ms report gives 605000, and the next report is dropped.
        if (curDurationMs > MAX_WINDOW_MS) {
            // drop overflow data
            return;
        }

        JSONObject attrs = info != null ? info.getAttrs() : null;
        long reportDurationMS = attrs != null ? attrs.optLong(ATTR_DURATION_MS, 0) : 0L;
        // Reports without a positive attr_duration_ms are ignored, so a zero-length report adds no
        // entries.
        if (reportDurationMS <= 0) {
            return;
        }
        List<EncodeStat> statList = EncodeStat.parseAttrs(attrs);
        // A parse failure gives null and a report with no transmitted frames gives an empty list;
        // neither adds entries nor advances durationMs.
        if (statList == null || statList.isEmpty()) {
            return;
        }
        stats.addAll(statList);
        durationMs = curDurationMs + reportDurationMS;
    }

    public void reportGrouped() {
        if (durationMs >= MIN_REPORT_MS) {
            // Entries are keyed by resolution and format joined with '#', so resolution R encoded
            // in hardware gets the key R#hw, and each group is one resolution encoded one way.
            StreamSupport.stream(StreamSupport.stream(stats)
                    .collect(Collectors.groupingBy((EncodeStat stat) -> stat.encResolution + "#" + stat.encFormat)).values())
                    .forEach(this::reportStats);
        }
    }

    public final void reportStats(List<EncodeStat> stats) {
        EncodeStat metric = new EncodeStat();
        metric.streamId = streamId;
        metric.streamType = streamType;
        // Durations and counts are summed across the group; elapsed time and usage are also summed
        // here and then divided by the entry count below.
        for (int i = 0; i < stats.size(); i++) {
            EncodeStat stat = stats.get(i);
            if (i == 0) {
                // the group shares format and resolution; take them and the profile from the first stat
                metric.encFormat = stat.encFormat;
                metric.encResolution = stat.encResolution;
                metric.encProfile = stat.encProfile;
            }
            metric.sampleDuration += stat.sampleDuration;
            metric.transmitEncCount += stat.transmitEncCount;
            metric.successEncCount += stat.successEncCount;
            metric.highCostEncCount += stat.highCostEncCount;
            metric.encAverageElapsed += stat.encAverageElapsed;
            metric.encUsagePercent += stat.encUsagePercent;
        }
        if (!stats.isEmpty()) {
            // Averages round to the nearest int: elapsed values 10 and 15 give 25 / 2 = 12.5,
            // which rounds to 13.
            metric.encAverageElapsed = Math.round((float) metric.encAverageElapsed / stats.size());
            metric.encUsagePercent = Math.round((float) metric.encUsagePercent / stats.size());
        }
        if (metric.transmitEncCount > 0) {
            // Rates are capped at 1. Each entry of one report carries that report's full transmit
            // count, so with 300 frames sent, 200 encoded at one resolution and 100 at another,
            // the two groups get 0.667 and 0.333.
            metric.successEncRate = Math.min((float) metric.successEncCount / metric.transmitEncCount, 1.0f);
        }
        if (metric.successEncCount > 0) {
            // The high-cost rate is measured against successful encodes, not against transmitted
            // frames.
            metric.highCostEncRate = Math.min((float) metric.highCostEncCount / metric.successEncCount, 1.0f);
        }
        // This threshold applies per group, so a group with under 10 s of samples is only logged,
        // even when the whole window passed the check in reportGrouped.
        if (metric.sampleDuration >= MIN_REPORT_MS) {
            // report to mcs
            Map<String, String> tags = new HashMap<>();
            tags.put(CONF_ID, confId);
            tags.put(STREAM_ID, streamId);
            tags.put(STREAM_TYPE, streamType);
            tags.put(CPU_HARDWARE, cpuHardware);
            tags.put(ENC_FORMAT, metric.encFormat);
            tags.put(ENC_PROFILE, metric.encProfile);
            tags.put(ENC_RESOLUTION, metric.encResolution);
            Map<String, Double> valus = new HashMap<>();
            valus.put(SAMPLE_DURATION, (double) metric.sampleDuration);
            valus.put(TRANSMIT_ENC_COUNT, (double) metric.transmitEncCount);
            valus.put(SUCCESS_ENC_COUNT, (double) metric.successEncCount);
            valus.put(HIGH_COST_ENC_COUNT, (double) metric.highCostEncCount);
            valus.put(SUCCESS_ENC_RATE, (double) metric.successEncRate);
            valus.put(HIGH_COST_ENC_RATE, (double) metric.highCostEncRate);
            valus.put(ENC_AVG_ELAPSED, (double) metric.encAverageElapsed);
            valus.put(ENC_AVG_USAGE_PERCENT, (double) metric.encUsagePercent);
            StatisticUtils.commit(MCS_SOURCE, MCS_EVENT_NAME, tags, valus);
        }
        // Logged for every group, whether or not it was committed.
        OwtLog.i(TAG, "report encode stats: " + metric);
    }

    /**
     * Static forwarder that reports one list for the given recorder without grouping.
     */
    public static void flush(VideoEncodeStateRecorder obj, List list) {
        obj.reportStats(list);
    }

    /**
     * One parsed entry for a single resolution of one report, also reused by reportStats as the
     * running sum of a group; the two rate fields are filled only in that sum.
     */
    public static class EncodeStat {
        public String streamId;
        public String streamType;
        public long sampleDuration;
        public long transmitEncCount;
        public long successEncCount;
        public long highCostEncCount;
        public int encAverageElapsed;
        public int encUsagePercent;
        public float successEncRate;
        public float highCostEncRate;
        public String encFormat;
        public String encProfile;
        public String encResolution;

        public static List<EncodeStat> parseAttrs(@NonNull JSONObject attrs) {
            long durationMs = attrs.optLong(ATTR_DURATION_MS, 0);
            // only the first transmit entry is used
            try {
                List<EncodeStat> stats = new ArrayList<>();
                // Only the first element of the transmit array is read, and its count is shared by
                // every entry built below.
                JSONObject transmitStat = JsonUtils.getJSONObjectAt(JsonUtils.parseJSONArray(attrs.optString(ATTR_TRANSMIT_ENC_FRAMES)), 0);
                JSONArray resolutions = JsonUtils.parseJSONArray(attrs.optString(ATTR_RESOLUTION_SIM));
                JSONArray highCostEncStats = JsonUtils.parseJSONArray(attrs.optString(ATTR_HIGH_COST_ENC_FRAMES));
                int transmitCount = JsonUtils.getIntOrDefault(transmitStat, COUNT, 0);
                // A missing or non-positive transmit count yields an empty list, which accumulate
                // treats as no data.
                if (transmitCount <= 0) {
                    return stats;
                }
                // Without a resolution list, a single entry is built from the transmit element's
                // resolution, with success and high-cost counts of 0.
                if (resolutions == null) {
                    EncodeStat stat = new EncodeStat();
                    stat.sampleDuration = durationMs;
                    stat.encResolution = transmitStat.optString(RESOLUTION);
                    stat.transmitEncCount = transmitCount;
                    stat.successEncCount = 0;
                    stat.highCostEncCount = 0;
                    stat.encFormat = attrs.optBoolean(ATTR_HW_ENCODING) ? "hw" : "sw";
                    // Negative elapsed and usage values are raised to 0.
                    stat.encAverageElapsed = Math.max(0, attrs.optInt(ATTR_ENC_AVERAGE_ELAPSED_MS, 0));
                    stat.encUsagePercent = Math.max(0, attrs.optInt(ATTR_ENC_USAGE_PERCENT, 0));
                    stat.encProfile = attrs.optString(ATTR_HW_PROFILE_LEVEL);
                    stats.add(stat);
                    return stats;
                }
                for (int i = 0; i < resolutions.length(); i++) {
                    JSONObject encStat = resolutions.optJSONObject(i);
                    // High-cost stats are matched to resolution entries by array position i.
                    JSONObject highCostEncStat = JsonUtils.getJSONObjectAt(highCostEncStats, i);
                    String resolution = JsonUtils.getStringOrDefault(encStat, RESOLUTION, null);
                    // Entries without a resolution are skipped, so the list may end up empty.
                    if (TextUtils.isEmpty(resolution)) {
                        continue;
                    }
                    EncodeStat stat = new EncodeStat();
                    stat.sampleDuration = durationMs;
                    stat.encResolution = resolution;
                    stat.transmitEncCount = transmitCount;
                    stat.successEncCount = JsonUtils.getIntOrDefault(encStat, COUNT, 0);
                    stat.highCostEncCount = JsonUtils.getIntOrDefault(highCostEncStat, COUNT, 0);
                    stat.encFormat = attrs.optBoolean(ATTR_HW_ENCODING) ? "hw" : "sw";
                    stat.encAverageElapsed = Math.max(0, attrs.optInt(ATTR_ENC_AVERAGE_ELAPSED_MS, 0));
                    stat.encUsagePercent = Math.max(0, attrs.optInt(ATTR_ENC_USAGE_PERCENT, 0));
                    stat.encProfile = attrs.optString(ATTR_HW_PROFILE_LEVEL);
                    stats.add(stat);
                }
                return stats;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        public String toString() {
            // Rates print with four decimals in the default locale, so the decimal separator may
            // be a comma.
            return "EncodeStat{" +
                    "streamId=" + streamId +
                    ", streamType=" + streamType +
                    ", sampleDuration=" + sampleDuration +
                    ", transmitEncCount=" + transmitEncCount +
                    ", successEncCount=" + successEncCount +
                    ", highCostEncCount=" + highCostEncCount +
                    ", encAverageElapsed=" + encAverageElapsed +
                    ", encUsagePercent=" + encUsagePercent +
                    ", successEncRate=" + String.format(Locale.getDefault(), "%.4f", successEncRate) +
                    ", highCostEncRate=" + String.format(Locale.getDefault(), "%.4f", highCostEncRate) +
                    ", encFormat='" + encFormat + '\'' +
                    ", encProfile='" + encProfile + '\'' +
                    ", encResolution='" + encResolution + '\'' + '}';
        }
    }
}
