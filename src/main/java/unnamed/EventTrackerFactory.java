package unnamed;

import java.util.concurrent.ScheduledExecutorService;

import org.webrtc.mozi.McsConfigHelper;

import owt.base.OwtSessionConfig;

/** Builds a conference client's stats collector (its event tracker). */
public interface EventTrackerFactory {
    StatsCollector createStatsCollector(ScheduledExecutorService executorService, Object context,
            OwtSessionConfig owtSessionConfig, boolean isLoggingEnabled, McsConfigHelper mcsConfigHelper);
}
