package owt.base.statistics;

import org.webrtc.mozi.StatsInfo;

import owt.base.statistics.events.BaseTrackingEvent;

/**
 * Tracks one media channel (a publication or a subscription): its ids, the engine stats modules
 * it reads, the events it records, and the log item it hands over for upload
 * (DefaultChannelEventTracker is the implementation).
 */
public interface ChannelEventTracker {
    LogItem generateLogItem();

    String getChannelId();

    String getModule();

    StatsInfo getRecvAudioVolumeInfo();

    String getRemoteStreamId();

    String getSessionId();

    boolean hasWebrtcStatsIndex(String modulName);

    void registerWebRtcStatsModule(String statsName, String modulName);

    void registerWebRtcStatsModule(String statsName, String modulName, String remoteAddress);

    void setAudioSessionId(String id);

    void setFirstFrameTime(long timeStamp);

    void processChannelStatisticsData();

    void processPerSecond();

    StatsInfo processQualityMonitorStatistics(String moduleName);

    void track(BaseTrackingEvent event);
}
