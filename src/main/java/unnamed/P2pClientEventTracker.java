/*
 * Tracks peer-to-peer channel statistics on top of DefaultClientEventTracker and acts as its own
 * channel tracker factory. trackChannelSetup records each channel's start time, builds a tracker
 * and reports setup followed at once by success. trackChannelStopped reports the channel's elapsed
 * lifetime and drops its start time. Room id and remote uid are read when a tracker is built, so
 * setRoomId and setRemoteUid must come before trackChannelSetup to reach that tracker.
 */
package unnamed;

import android.os.SystemClock;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledExecutorService;

import java.util.function.Consumer;
import org.webrtc.mozi.McsConfigHelper;

import owt.base.OwtSessionConfig;
import owt.base.statistics.ChannelEventTracker;
import owt.base.statistics.ChannelEventTrackerFactory;
import owt.base.statistics.DefaultClientEventTracker;
import owt.base.statistics.events.AbstractSetupChannelEvent;
import owt.base.statistics.events.BaseTrackingEvent;
import owt.base.statistics.events.OnChannelStoppedEvent;
import owt.base.statistics.events.OnSetupChannelSuccessEvent;
import owt.base.statistics.impl.DefaultChannelEventTracker;

public class P2pClientEventTracker extends DefaultClientEventTracker implements ChannelEventTrackerFactory {
    /**
     * Start times from elapsedRealtime keyed by channel id; an entry lives from setup until stop.
     */
    public final Map<String, Long> channelStartTimes;
    public final McsConfigHelper mcsConfigHelper;
    public String remoteUid;
    public String roomId;

    public P2pClientEventTracker(ScheduledExecutorService pool, Object lock, OwtSessionConfig sessionConfig, McsConfigHelper mcsConfigHelper) {
        super(pool, lock, sessionConfig, true, mcsConfigHelper);
        setChannelTrackerFactory(this);
        this.channelStartTimes = new ConcurrentHashMap();
        this.mcsConfigHelper = mcsConfigHelper;
    }

    public void setRemoteUid(String remoteUid2) {
        this.remoteUid = remoteUid2;
    }

    @Override
    public String getDefaultTrackingModule(BaseTrackingEvent event) {
        return "p2p";
    }

    @Override
    public String getRoomId() {
        return this.roomId;
    }

    public void setRoomId(String roomId2) {
        this.roomId = roomId2;
    }

    public void trackChannelSetup(String subscriptionId, String channelId, String owtOption) {
        // A second setup for the same channel id overwrites the earlier start time.
        this.channelStartTimes.put(channelId, Long.valueOf(SystemClock.elapsedRealtime()));
        ChannelSetupEvent startEvent = new ChannelSetupEvent(subscriptionId, this.roomId, channelId, owtOption);
        ValueOptional<ChannelEventTracker> trackerOpt = buildChannelEventTracker(startEvent);
        if (trackerOpt.isPresent()) {
            trackerOpt.orElseThrow().track(startEvent);
            trackerOpt.orElseThrow().track(new OnSetupChannelSuccessEvent(channelId));
        }
    }

    public void trackChannelStopped(String channelId) {
        Long startTime = this.channelStartTimes.get(channelId);
        // For example, a channel started at 10000 ms and stopped at 13500 ms gives 3500. Without a
        // recorded start the duration is -1.
        long duration = startTime == null ? -1L : SystemClock.elapsedRealtime() - startTime.longValue();
        getChannelEventTracker(channelId).ifPresent(tracker -> tracker.track(new OnChannelStoppedEvent(duration)));
        // Removed whether or not a tracker was found, so a repeated stop for the same channel
        // reports -1.
        this.channelStartTimes.remove(channelId);
    }

    @Override
    public ChannelEventTracker buildChannelEventTracker(AbstractSetupChannelEvent startEvent, Consumer<ChannelEventTracker> onFinished) {
        // Works only with ChannelSetupEvent instances; any other AbstractSetupChannelEvent fails
        // the cast.
        ChannelSetupEvent channelStartEvent = (ChannelSetupEvent) startEvent;
        // The remote uid is passed to the tracker only when the stats trial config enables it;
        // otherwise the constructor without it is used.
        if (this.mcsConfigHelper.getStatsTrialConfig().isEnableP2pStatsRemoteUid()) {
            return new DefaultChannelEventTracker(channelStartEvent.subscriptionId, channelStartEvent.channelId, this.roomId, this.remoteUid, channelStartEvent.owtOption, onFinished, this.statsExecutor, this.executorLock, this.mcsConfigHelper);
        }
        return new DefaultChannelEventTracker(channelStartEvent.subscriptionId, channelStartEvent.channelId, this.roomId, channelStartEvent.owtOption, onFinished, this.statsExecutor, this.executorLock, this.mcsConfigHelper);
    }
}
