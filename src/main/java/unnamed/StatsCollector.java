/*
 * Contract for a statistics collector that merges event tracking, tracker containment and stats
 * observing, and adds hooks for interceptors, observers and trackers, task running, start and
 * stop, interval control and polling of log items.
 */
package unnamed;

import java.util.List;

import org.webrtc.mozi.McsStatsObserver;
import org.webrtc.mozi.SignalStatistics;

import owt.base.statistics.ChannelEventInterceptor;
import owt.base.statistics.ChannelEventTrackerContainer;
import owt.base.statistics.EventTrackable;
import owt.base.statistics.LogItem;

public interface StatsCollector extends EventTrackable, ChannelEventTrackerContainer, McsStatsObserver {
    void addEventInterceptor(ChannelEventInterceptor channelEventInterceptor);

    /**
     * Takes the same observer type this interface extends, so one collector can be registered on
     * another.
     */
    void addStatsObserver(McsStatsObserver mcsStatsObserver);

    void addStatsTracker(JsonWrapper2 jsonWrapper2);

    void execute(Runnable runnable);

    void forceStats(Runnable runnable);

    boolean isStatsIntervalUpdated();

    List<LogItem> pollLogItems();

    void setSignalStatistics(SignalStatistics signalStatistics);

    void setStatsEnabled(boolean enabled);

    /** The room's audio is the server's selected-speaker mix. */
    void setMixedAudioMode(boolean mixedAudioMode);

    void startStats();

    void stopStats();

    void updateStatsInterval(long interval);
}
