package unnamed;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.webrtc.mozi.McsConfigHelper;
import org.webrtc.mozi.McsEvent;
import org.webrtc.mozi.McsStatsObserver;

import owt.base.OwtSessionConfig;
import owt.base.log.OwtLog;
import owt.base.statistics.LogItem;
import owt.base.utils.SdkStats;
import owt.base.utils.SdkStatsList;
import owt.base.utils.ThreadUtils;

/**
 * The statistics of one P2P call: its event tracker (the reporter, P2pClientEventTracker), the
 * tracker's executor, and the upload cycle that hands the tracker's log items to the listener as
 * one stats list.
 */
public class StatsManager implements McsStatsObserver {
    public static final String TAG = "P2pStatsManager";

    /** Hears the call's stats lists, the tracker's engine events and the remote mute states. */
    public interface StatsListener extends McsStatsObserver {
        void onStatsList(SdkStatsList statsList);

        void OnRemoteStatusChanged(String audio_index, boolean audio_mute, boolean video_mute);
    }

    public StatsListener listener;
    public final McsConfigHelper configHelper;
    public final ScheduledExecutorService statsExecutor =
            Executors.newSingleThreadScheduledExecutor(ThreadUtils.createThreadFactory("owt-p2p-stats"));
    public final Object statsLock = new Object();
    public final P2pClientEventTracker reporter;
    public ScheduledFuture<?> uploadFuture;

    public StatsManager(OwtSessionConfig sessionConfig, McsConfigHelper configHelper) {
        this.configHelper = configHelper;
        this.reporter = new P2pClientEventTracker(statsExecutor, statsLock, sessionConfig, configHelper);
    }

    public P2pClientEventTracker getReporter() {
        return reporter;
    }

    /** Starts the tracker and the upload cycle (StatsConfig's metric upload interval); a second call does nothing. */
    public synchronized void startStats() {
        if (uploadFuture != null) {
            return;
        }
        reporter.SetObserver(this);
        reporter.startStats();
        long interval = Math.max(1000, configHelper.getStatsConfig().getMetricUploadIntervalMs());
        uploadFuture = statsExecutor.scheduleAtFixedRate(this::uploadStats, interval, interval, TimeUnit.MILLISECONDS);
    }

    /** Stops the tracker (it collects once more) and uploads what is left. */
    public synchronized void stopStats() {
        if (uploadFuture == null) {
            return;
        }
        uploadFuture.cancel(false);
        uploadFuture = null;
        reporter.stopStats();
        if (!statsExecutor.isShutdown()) {
            statsExecutor.submit(this::uploadStats);
        }
    }

    /** Collects now and uploads, so the channels' stats reach the listener before they are released. */
    public void resetStats() {
        reporter.forceStats(this::uploadStats);
    }

    public final void uploadStats() {
        List<LogItem> items = reporter.pollLogItems();
        if (items.isEmpty()) {
            return;
        }
        SdkStatsList statsList = new SdkStatsList();
        for (LogItem item : items) {
            SdkStats stats = new SdkStats();
            // Level 0: no entry is dropped.
            item.buildReport(stats, 0);
            if (stats.getLogs().size() <= 0) {
                continue;
            }
            stats.setCatgory("McsStats");
            stats.setBiz("McsSdk");
            stats.setFormate("JSON");
            statsList.addStats(stats);
        }
        StatsListener current = listener;
        if (current != null && !statsList.getStatsList().isEmpty()) {
            current.onStatsList(statsList);
        } else {
            OwtLog.i(TAG, "uploadStats: nothing to report of " + items.size() + " items");
        }
    }

    @Override
    public void onMcsEvent(McsEvent event) {
        StatsListener current = listener;
        if (current != null) {
            current.onMcsEvent(event);
        }
    }
}
