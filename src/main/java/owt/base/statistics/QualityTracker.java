/*
 * Collects quality snapshots from the per-channel trackers and the shared WebRTC statistics, and
 * turns batches of them into periodic metric records. sampleQuality builds one JSON sample with
 * network, audio_down, audio_up, video_up and video_down sections and reports it through
 * TrackerCallback. It keeps the sample for later only when startTracking enabled metric upload.
 * uploadQualityMetric reduces the stored samples to averages, maxima and largest resolutions,
 * clears them, and queues a StatsContent that consumeStats hands out and empties. The visit
 * helpers walk the exact sample layout that sampleQuality writes, so the two must keep agreeing on
 * keys.
 */
package owt.base.statistics;

import android.os.SystemClock;
import android.text.TextUtils;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.mozi.McsConfigHelper;
import org.webrtc.mozi.McsEvent;
import org.webrtc.mozi.StatsContent;
import org.webrtc.mozi.StatsInfo;
import org.webrtc.mozi.WebRTCStatistics;

import owt.base.McsCode;

import java.util.function.Function;

public class QualityTracker {
  protected final McsConfigHelper configHelper;

  /**
   * Samples gathered since the last upload; filled only while mEnableMetricUpload is true and
   * emptied by uploadQualityMetric.
   */
  private List<JSONObject> mQualityStatsSamples;
  /**
   * Pending metric records, appended by uploadQualityMetric and handed out and cleared by
   * consumeStats.
   */
  private final List<StatsContent> mStatsContent;
  private Map<String, ChannelEventTracker> mChannelEventTrackerMap;
  private WebRTCStatistics mWebrtcStats;
  /**
   * elapsedRealtime of startTracking or of the last upload; the gap to the next upload becomes
   * attr_duration.
   */
  private long mLastMetricUploadTime;
  private boolean mEnableMetricUpload;
  private TrackerCallback mTrackerCallback;

  public interface TrackerCallback {
    void onTrackEvent(McsEvent event);
  }

  public QualityTracker(WebRTCStatistics webrtcStats, Map<String, ChannelEventTracker> channelEventTracker, McsConfigHelper configHelper, TrackerCallback trackerCallback) {
    mChannelEventTrackerMap = channelEventTracker;
    mWebrtcStats = webrtcStats;
    mTrackerCallback = trackerCallback;
    mQualityStatsSamples = new LinkedList<JSONObject>();
    mStatsContent = new LinkedList<StatsContent>();
    this.configHelper = configHelper;
  }

  /**
   * Sums b_r over every channel's audio_recv_stream stats and keeps the largest a_j_m. For
   * example, two channels with b_r 30 and 40 and jitter 12 and 25 give b_r 70 and a_j_m 25. dB
   * comes from the shared audio_processing module and falls back to 90 when that module or key is
   * missing.
   */
  private JSONObject getAudioDownLinkStats() {
    JSONObject attrs = new JSONObject();
    try {
      attrs.put("type", "download");
      int bitrate = 0;
      int maxAudioJitter = 0;
      for (ChannelEventTracker tracker : mChannelEventTrackerMap.values()) {
        StatsInfo statsInfo = tracker.processQualityMonitorStatistics("audio_recv_stream");

        if (statsInfo != null && statsInfo.getAttrs().has("b_r")) {
          bitrate += statsInfo.getAttrs().optInt("b_r");
        }

        if (statsInfo != null && statsInfo.getAttrs().has("a_j_m")) {
          int jitter = statsInfo.getAttrs().optInt("a_j_m");
          if (jitter > maxAudioJitter) {
            maxAudioJitter = jitter;
          }
        }
      }

      attrs.put("b_r", bitrate);
      attrs.put("a_j_m", maxAudioJitter);
      StatsInfo audioProcessingInfo =
          mWebrtcStats.processQualityMonitorStatistics("audio_processing", "shared");
      JSONObject audioProcessingAttrs =
          audioProcessingInfo != null ? audioProcessingInfo.getAttrs() : new JSONObject();
      attrs.put("dB",
        audioProcessingAttrs.has("dB")
          ? audioProcessingAttrs.optInt("dB")
          : 90);
    } catch (JSONException e) {
      // A failed put leaves attrs partly filled, and it is still returned and stored in the
      // sample.
      e.printStackTrace();
    }

    return attrs;
  }

  /**
   * Returns the attrs of the first channel whose audio_send_stream stats carry that module name,
   * so map iteration order decides between several sending channels. When it returns null,
   * JSONObject.put removes the audio_up key, and the shared averages over audio_up then read 0.
   */
  private JSONObject getAudioUpLinkStats() {
    for (ChannelEventTracker tracker : mChannelEventTrackerMap.values()) {
      StatsInfo statsInfo = tracker.processQualityMonitorStatistics("audio_send_stream");
      if (statsInfo != null && TextUtils.equals("audio_send_stream", statsInfo.getModule())) {
        return statsInfo.getAttrs();
      }
    }

    return null;
  }

  /**
   * Keys each channel's attrs for the module by channel id and omits channels without stats; the
   * result is an empty object, never null, which visitSampledChannelStats relies on.
   */
  private JSONObject getModuleStatsAllChannel(String moduleName) {
    JSONObject stats = new JSONObject();
    for (ChannelEventTracker agent : mChannelEventTrackerMap.values()) {
      StatsInfo statsInfo = agent.processQualityMonitorStatistics(moduleName);

      if (statsInfo != null) {
        try {
          stats.put(agent.getChannelId(), statsInfo.getAttrs());
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
    }

    return stats;
  }

  /**
   * Starts from the shared network stats and can replace l_r with the worst per-channel
   * receive-side loss. It then adds signal_level, graded from l_r and rtt. Returns an empty object
   * without signal_level when no shared network stats exist.
   */
  private JSONObject getNetworkStats() {
    StatsInfo statsInfo =
        mWebrtcStats.processQualityMonitorStatistics("network", "shared");

    if (statsInfo == null) {
      return new JSONObject();
    }

    JSONObject attrs = statsInfo.getAttrs();

    // If send side bwe is supported and receive transport lossrate stats are enabled
    if (configHelper.getAudioTransportConfig().isSupportSendSideBwe() &&
        configHelper.getStatsTrialConfig().isEnableRecvTransportLossrateStats()) {

      // Starting at -1 marks "no channel reported loss", and the range check below then keeps the
      // shared l_r; the loop keeps the maximum across channels.
      int l_r = -1;

      for (ChannelEventTracker tracker : mChannelEventTrackerMap.values()) {
        StatsInfo seqStatsInfo = tracker.processQualityMonitorStatistics("recv_transport_seq");
        if (seqStatsInfo != null && seqStatsInfo.getAttrs().has("l_r") &&
            l_r < seqStatsInfo.getAttrs().optInt("l_r")) {
          l_r = seqStatsInfo.getAttrs().optInt("l_r");
        }

      }

      // The shared value is replaced only if it already exists and the channel maximum lies in
      // 0..99. For example, shared 5 with channel max 12 becomes 12, while a channel max of 100 or
      // -1 leaves 5.
      if (attrs.has("l_r") && l_r < 100 && l_r >= 0) {
        try {
          attrs.put("l_r", l_r);
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
    }

    // Stays 0 when either l_r or rtt is missing.
    int levelResult = 0;
    if (attrs.has("l_r") && attrs.has("rtt")) {
      int lossRate = attrs.optInt("l_r");
      int rtt = attrs.optInt("rtt");

      int lossRateGrade = getNetworkStatsLevel(lossRate, 20, 40, 100);
      int rttGrade = getNetworkStatsLevel(rtt, 350, 800, 3000);

      // The worse grade wins. For example, loss 10 grades 3 and rtt 500 grades 2, so the level is
      // 2.
      levelResult = Math.min(lossRateGrade, rttGrade);
    }

    try {
      attrs.put("signal_level", levelResult);
    } catch (JSONException e) {
      e.printStackTrace();
    }

    return attrs;
  }

  /**
   * Copying before clearing gives the caller its own list, and later records go into the emptied
   * field list.
   */
  public List<StatsContent> consumeStats() {
    final List<StatsContent> contents = new LinkedList<>(mStatsContent);
    mStatsContent.clear();
    return contents;
  }

  /**
   * Averages attrName over every stream report of the given mode across all samples and channels;
   * reports lacking the attribute are not counted. For example, b_r 300, 500 and 401 give 1201 / 3
   * = 400, because integer division truncates. Returns 0 when nothing matched.
   */
  public int getAverageChannelQuality(List<JSONObject> samples, String moduleName, final String attrName, final String subStreamType) {
    // AtomicInteger serves as a mutable holder that the anonymous Function can update, since
    // captured locals must be effectively final.
    final AtomicInteger avgValue = new AtomicInteger(0);
    final AtomicInteger sampleCount = new AtomicInteger(0);
    visitSampledChannelStats(samples, moduleName, subStreamType, new Function<JSONObject, Void>() {
      @Override public Void apply(JSONObject subStreamStats) {
        if (subStreamStats.has(attrName)) {
          sampleCount.incrementAndGet();
          avgValue.addAndGet(subStreamStats.optInt(attrName));
        }
        return null;
      }
    });

    return sampleCount.intValue() == 0 ? 0 : avgValue.intValue() / sampleCount.intValue();
  }

  /**
   * Same averaging over the top-level attribute of a sample section. For example, rtt 100 and 150,
   * plus one sample without rtt, give 125.
   */
  public int getAverageSharedQuality(List<JSONObject> samples, String moduleName, final String attrName) {
    final AtomicInteger avgValue = new AtomicInteger(0);
    final AtomicInteger sampleCount = new AtomicInteger(0);
    visitSampledSharedStats(samples, moduleName, attrName, new Function<Integer, Void>() {
      @Override public Void apply(Integer statsIntVal) {
        sampleCount.incrementAndGet();
        avgValue.addAndGet(statsIntVal);

        return null;
      }
    });

    return sampleCount.intValue() == 0 ? 0 : avgValue.intValue() / sampleCount.intValue();
  }

  /**
   * The maximum starts at 0, so an absent attribute or only negative values yield 0.
   */
  public int getMaxChannelQuality(List<JSONObject> samples, String moduleName, final String attrName, final String subStreamType) {
    final AtomicInteger maxValue = new AtomicInteger(0);
    visitSampledChannelStats(samples, moduleName, subStreamType, new Function<JSONObject, Void>() {
      @Override public Void apply(JSONObject subStreamStats) {
        if (subStreamStats.has(attrName)) {
          int statValue = subStreamStats.optInt(attrName);
          if (statValue > maxValue.intValue()) {
            maxValue.set(statValue);
          }
        }
        return null;
      }
    });

    return maxValue.intValue();
  }

  public int getMaxSharedQuality(List<JSONObject> samples, String moduleName, final String attrName) {
    final AtomicInteger maxValue = new AtomicInteger(0);
    visitSampledSharedStats(samples, moduleName, attrName, new Function<Integer, Void>() {
      @Override public Void apply(Integer statsIntVal) {
        if (statsIntVal > maxValue.intValue()) {
          maxValue.set(statsIntVal);
        }

        return null;
      }
    });

    return maxValue.intValue();
  }

  /**
   * Returns the r string of the report with the largest p; with >=, a later report with an equal p
   * overrides an earlier one. Returns "" when no report has both p and r.
   */
  public String getMaxVideoResolution(List<JSONObject> samples, String moduleName, final String subStreamType) {
    final AtomicInteger maxValue = new AtomicInteger(0);
    final String[] resolution = {""};

    visitSampledChannelStats(samples, moduleName, subStreamType, new Function<JSONObject, Void>() {
      @Override public Void apply(JSONObject subStreamStats) {
        if (subStreamStats.has("p") && subStreamStats.has("r")) {
          int value = subStreamStats.optInt("p");
          if (value >= maxValue.intValue()) {
            maxValue.set(value);
            resolution[0] = subStreamStats.optString("r");
          }
        }
        return null;
      }
    });

    return resolution[0];
  }

  /**
   * Grades a value where lower is better: 3 up to best, 2 up to average, 1 below worst, 0 at or
   * above worst. With loss thresholds 20/40/100, 20 gives 3, 21 gives 2, 99 gives 1 and 100 gives
   * 0.
   */
  public int getNetworkStatsLevel(int value, int best, int average, int worst) {
    if (value <= best) {
      return 3;
    }
    if (value <= average) {
      return 2;
    }
    if (value < worst) {
      return 1;
    }

    return 0;
  }

  public void sampleQuality() {
    JSONObject qualitySample = new JSONObject();
    try {
      qualitySample.put("network", getNetworkStats());
      qualitySample.put("audio_down", getAudioDownLinkStats());
      qualitySample.put("audio_up", getAudioUpLinkStats());
      qualitySample.put("video_up", getModuleStatsAllChannel("video_send_stream"));
      qualitySample.put("video_down", getModuleStatsAllChannel("video_recv_stream"));
    } catch (JSONException e) {
      e.printStackTrace();
    }
    // The event below fires for every sample, but the sample is stored for metrics only when
    // upload is enabled.
    if (mEnableMetricUpload) {
      mQualityStatsSamples.add(qualitySample);
    }

    McsEvent event =
        new McsEvent("quality_monitor_statistics",
            McsEvent.McsEventLevel.kMcsEventInfo.getCode(),
            McsCode.kMcsQualityMonitorStatistics.getCode(), "combine",
            qualitySample.toString());
    mTrackerCallback.onTrackEvent(event);
  }

  /**
   * Sets the duration baseline. If uploadQualityMetric runs without this call, the baseline is 0
   * and the first attr_duration spans the whole time since boot.
   */
  public void startTracking(boolean enableMetricUpload) {
    mLastMetricUploadTime = SystemClock.elapsedRealtime();
    mEnableMetricUpload = enableMetricUpload;
  }

  /**
   * With no samples it returns without moving the baseline, so the next record's attr_duration
   * also covers the skipped interval.
   */
  public void uploadQualityMetric() {
    if (mQualityStatsSamples.isEmpty()) {
      return;
    }

    long currentTime = SystemClock.elapsedRealtime();
    JSONObject metricContent = new JSONObject();
    try {
      metricContent.put("attr_bizType", "mcs_metric");
      metricContent.put("attr_duration", currentTime - mLastMetricUploadTime);
      metricContent.put("attr_r_b", getAverageSharedQuality(mQualityStatsSamples, "network", "r_b"));
      metricContent.put("attr_s_b", getAverageSharedQuality(mQualityStatsSamples, "network", "s_b"));
      metricContent.put("attr_l_r", getAverageSharedQuality(mQualityStatsSamples, "network", "l_r"));
      metricContent.put("attr_rtt", getAverageSharedQuality(mQualityStatsSamples, "network", "rtt"));
      metricContent
          .put("attr_a_s_b", getAverageSharedQuality(mQualityStatsSamples, "audio_up", "b_r"));
      metricContent
          .put("attr_a_r_b", getAverageSharedQuality(mQualityStatsSamples, "audio_down", "b_r"));
      metricContent
          .put("attr_a_r_l", getAverageSharedQuality(mQualityStatsSamples, "audio_up", "dB"));
      metricContent
          .put("attr_a_p_l", getAverageSharedQuality(mQualityStatsSamples, "audio_down", "dB"));
      metricContent
          .put("attr_a_j_a",
              getAverageSharedQuality(mQualityStatsSamples, "audio_down", "a_j_m"));
      metricContent
          .put("attr_a_j_m",
              getMaxSharedQuality(mQualityStatsSamples, "audio_down", "a_j_m"));
      metricContent
          .put("attr_c_s_r",
              getMaxVideoResolution(mQualityStatsSamples, "video_up", "camera"));
      metricContent
          .put("attr_c_s_b",
              getAverageChannelQuality(mQualityStatsSamples, "video_up", "b_r", "camera"));
      metricContent
          .put("attr_c_s_f",
              getMaxChannelQuality(mQualityStatsSamples, "video_up", "fps", "camera"));
      metricContent
          .put("attr_c_r_r",
              getMaxVideoResolution(mQualityStatsSamples, "video_down", "camera"));
      metricContent
          .put("attr_c_r_b",
              getAverageChannelQuality(mQualityStatsSamples, "video_down", "b_r", "camera"));
      metricContent
          .put("attr_c_r_f",
              getMaxChannelQuality(mQualityStatsSamples, "video_down", "fps", "camera"));
      metricContent
          .put("attr_s_s_r",
              getMaxVideoResolution(mQualityStatsSamples, "video_up", "screen"));
      metricContent
          .put("attr_s_s_b",
              getAverageChannelQuality(mQualityStatsSamples, "video_up", "b_r", "screen"));
      metricContent
          .put("attr_s_s_f",
              getMaxChannelQuality(mQualityStatsSamples, "video_up", "fps", "screen"));
      metricContent
          .put("attr_s_r_r",
              getMaxVideoResolution(mQualityStatsSamples, "video_down", "screen"));
      metricContent
          .put("attr_s_r_b",
              getAverageChannelQuality(mQualityStatsSamples, "video_down", "b_r", "screen"));
      metricContent
          .put("attr_s_r_f",
              getMaxChannelQuality(mQualityStatsSamples, "video_down", "fps", "screen"));
    } catch (JSONException e) {
      e.printStackTrace();
    }

    // Clearing and moving the baseline only after the reductions makes each record cover exactly
    // the samples and time since the previous upload.
    mQualityStatsSamples.clear();
    mLastMetricUploadTime = currentTime;

    StatsContent statsContent = new StatsContent(
        WebRTCStatistics.getTimestamp(),
        System.currentTimeMillis(),
        "conference",
        "mcs_metric",
        1l,
        metricContent
    );
    // The record waits here until consumeStats collects it.
    mStatsContent.add(statsContent);
  }

  /**
   * Accepts only the video_up and video_down sections; any other module name visits nothing.
   * Within each channel entry whose mode equals subStreamType, every object in its streams array
   * is passed to visitBlock, whose return value is ignored.
   */
  public void visitSampledChannelStats(List<JSONObject> samples, String moduleName, String subStreamType, Function<JSONObject, Void> visitBlock) {
    for (JSONObject sample : samples) {
      if (!sample.has(moduleName)
          || !(moduleName.equals("video_up") || moduleName.equals("video_down"))) {
        continue;
      }

      JSONObject channelSampleStats = sample.optJSONObject(moduleName);
      // This is non-null because sampleQuality always stores a JSONObject under the two video
      // keys.
      Iterator<String> channelIter = channelSampleStats.keys();

      while (channelIter.hasNext()) {
        JSONObject statsInfo =
            channelSampleStats.optJSONObject(channelIter.next());

        // if has streams and substream type equals to current processing
        if (statsInfo != null && statsInfo.has("streams") && TextUtils
            .equals(statsInfo.optString("mode"), subStreamType)) {
          JSONArray rtcRptArray = statsInfo.optJSONArray("streams");
          if (rtcRptArray != null) {
            int reportSize = rtcRptArray.length();
            for (int i = 0; i < reportSize; i++) {
              JSONObject report = rtcRptArray.optJSONObject(i);
              if (report != null) {
                visitBlock.apply(report);
              }
            }
          }
        }
      }
    }
  }

  /**
   * Skips samples that lack the section or the attribute. optInt turns a non-numeric value into 0,
   * and that 0 still counts toward averages.
   */
  public void visitSampledSharedStats(List<JSONObject> samples, String moduleName, String attrName, Function<Integer, Void> visitBlock) {
    for (JSONObject sample : samples) {
      JSONObject sampleStats = sample.optJSONObject(moduleName);

      if (sampleStats == null || !sampleStats.has(attrName)) {
        continue;
      }

      visitBlock.apply(sampleStats.optInt(attrName));
    }
  }
}
