/*
 * Supplies the default StatsCollector: each createStatsCollector call passes its executor,
 * context, session config, logging flag and config helper unchanged to a new
 * DefaultConferenceEventTracker.
 */
package owt.conference.statistics.impl;

import java.util.concurrent.ScheduledExecutorService;

import org.webrtc.mozi.McsConfigHelper;

import owt.base.OwtSessionConfig;

import unnamed.DefaultConferenceEventTracker;
import unnamed.EventTrackerFactory;
import unnamed.StatsCollector;

public class DefaultEventTrackerFactory implements EventTrackerFactory {
    @Override
    public StatsCollector createStatsCollector(ScheduledExecutorService executorService, Object context, OwtSessionConfig owtSessionConfig, boolean isLoggingEnabled, McsConfigHelper mcsConfigHelper) {
        return new DefaultConferenceEventTracker(executorService, context, owtSessionConfig, isLoggingEnabled, mcsConfigHelper);
    }
}
