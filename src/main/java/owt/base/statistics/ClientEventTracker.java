package owt.base.statistics;

import java.util.List;

import org.webrtc.mozi.McsStatsObserver;

/**
 * A client's event tracker: takes tracking events, holds the channels' trackers, hears the
 * engine's events, and collects stats (started, stopped, forced, on an interval) into log items.
 */
public interface ClientEventTracker extends EventTrackable, ChannelEventTrackerContainer, McsStatsObserver {
    void SetObserver(McsStatsObserver observer);

    void forceStats(Runnable callback);

    long getStatsInterval();

    boolean isStatsIntervalUpdated();

    List<LogItem> pollLogItems();

    void startStats();

    void stopStats();

    void updateStatsInterval(long statsInterval);
}
