/*
 * Keeps statistics records for upload in a timestamp-ordered queue, filled by addStatsContent and
 * by the WebRTC statistics modules registered per peer connection. registerWebRtcStatsModule maps
 * a peer connection id to a stats index. processPerSecond, processStatisticsData and
 * pollStatsContents each run over every registered mapping. pollStatsContents empties the queue
 * oldest first and then appends signaling events.
 */
package owt.base.statistics;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.PriorityBlockingQueue;

import java8.util.Comparators;
import java8.util.stream.StreamSupport;

import org.webrtc.mozi.SignalStatistics;
import org.webrtc.mozi.StatsContent;
import org.webrtc.mozi.StatsInfo;
import org.webrtc.mozi.WebRTCStatistics;

import java.util.function.Consumer;
import java.util.function.Function;

public class StatsContentManager {
  private static final int MAX_STATS_CONTENTS_COUNT = 512;

  private final Map<String, String> concernedWebrtcStatsModules = new ConcurrentHashMap<>();
  /**
   * Ordering by getTimestamp makes both trimming and draining take the oldest records first; 256
   * is only the starting capacity.
   */
  private final PriorityBlockingQueue<StatsContent> statsContents = new PriorityBlockingQueue<>(
      256, Comparators.comparingLong(StatsContent::getTimestamp));
  private WebRTCStatistics mWebrtcStatistics;
  private SignalStatistics mSignalStatistics;

  public StatsContentManager(WebRTCStatistics webRTCStatistics) {
    mWebrtcStatistics = webRTCStatistics;
  }

  /**
   * Caps the queue at MAX_STATS_CONTENTS_COUNT by dropping the oldest records after each offer.
   * For example, a size of 515 drains the 3 smallest timestamps into a list that is then
   * discarded.
   */
  public void addStatsContent(StatsContent statsContent) {
    statsContents.offer(statsContent);
    int redundant = statsContents.size() - MAX_STATS_CONTENTS_COUNT;
    if (redundant > 0) {
      List<StatsContent> redundantStats = new ArrayList<>();
      statsContents.drainTo(redundantStats, redundant);
    }
  }

  /**
   * Returns null for a peer connection that was never registered.
   */
  public StatsInfo getRecvAudioVolumeInfo(String peerConnectionID) {
    if (concernedWebrtcStatsModules.containsKey(peerConnectionID)) {
      return mWebrtcStatistics.getStatisticsInfo(peerConnectionID,
          concernedWebrtcStatsModules.get(peerConnectionID));
    } else {
      return null;
    }
  }

  public boolean hasWebrtcStatsIndex(String index) {
    return concernedWebrtcStatsModules.containsValue(index);
  }

  /**
   * Registered module content is pushed into the queue first so that it sorts together with added
   * records. drainTo takes elements in timestamp order here.
   */
  public List<StatsContent> pollStatsContents() {
    Function<Map.Entry<String, String>, List<StatsContent>> toStatsContents =
        entry -> mWebrtcStatistics.getStatisticsContent(entry.getKey(), entry.getValue());
    Consumer<StatsContent> offerToQueue = statsContents::offer;
    StreamSupport.stream(concernedWebrtcStatsModules.entrySet())
        .map(toStatsContents::apply)
        .flatMap(contents -> StreamSupport.stream(contents))
        .forEach(offerToQueue::accept);
    final ArrayList<StatsContent> contents = new ArrayList<>(statsContents.size());
    statsContents.drainTo(contents);
    if (mSignalStatistics != null) {
      List<StatsContent> signalContents = mSignalStatistics.getSignalingEvents();
      if (signalContents != null && !signalContents.isEmpty()) {
        // Signaling events are appended after the sorted records and are not merged by timestamp.
        contents.addAll(signalContents);
      }
    }
    return contents;
  }

  public void processPerSecond() {
    for (Map.Entry<String, String> stringStringEntry : concernedWebrtcStatsModules
        .entrySet()) {
      mWebrtcStatistics.processPerSecond(stringStringEntry.getKey(),
          stringStringEntry.getValue());
    }
  }

  public StatsInfo processQualityMonitorStatistics(String peerConnectionID) {
    if (concernedWebrtcStatsModules.containsKey(peerConnectionID)) {
      return mWebrtcStatistics.processQualityMonitorStatistics(peerConnectionID,
          concernedWebrtcStatsModules.get(peerConnectionID));
    } else {
      return null;
    }
  }

  public void processStatisticsData() {
    for (Map.Entry<String, String> stringStringEntry : concernedWebrtcStatsModules
        .entrySet()) {
      mWebrtcStatistics.processStatisticsData(stringStringEntry.getKey(),
          stringStringEntry.getValue());
    }
  }

  /**
   * Registering the same peer connection id again replaces its stats index.
   */
  public void registerWebRtcStatsModule(String peerConnectionID, String statsIndex) {
    concernedWebrtcStatsModules.put(peerConnectionID, statsIndex);
  }

  public void setSignalStatistics(SignalStatistics signalStatistics) {
    mSignalStatistics = signalStatistics;
  }

  public void setStatus(String transportID, String transportState) {
    mWebrtcStatistics.setStatus(transportID, transportState);
  }
}
