/*
 * Gathers client-level and per-channel statistics and turns them into LogItems queued for polling.
 * Channel trackers come from an injected factory. They are kept in a concurrent map keyed by
 * channel id and removed through the stop callback, which first queues their final log item.
 * startStats schedules three jobs on the shared executor: a self-rescheduling stats snapshot,
 * processing at the configured fixed rate, and a once-a-second tick; stopStats cancels them and
 * runs one last snapshot. Native McsEvents are handled under statsLock, have the WebRTC stats
 * index in their attributes swapped for a session id, and are forwarded to the observer.
 */
package owt.base.statistics;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import java8.util.stream.StreamSupport;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.mozi.HardwareInfoHelper;
import org.webrtc.mozi.Logging;
import org.webrtc.mozi.McsConfigHelper;
import org.webrtc.mozi.McsEvent;
import org.webrtc.mozi.McsStatsObserver;
import org.webrtc.mozi.StatsContent;
import org.webrtc.mozi.ThreadUtils;
import org.webrtc.mozi.WebRTCStatistics;

import owt.base.CheckCondition;
import owt.base.McsCode;
import owt.base.MediaConstraints;
import owt.base.OwtSessionConfig;
import owt.base.log.OwtLog;
import owt.base.statistics.events.AbstractSetupChannelEvent;
import owt.base.statistics.events.BaseTrackingEvent;
import owt.base.statistics.events.ChannelIceStats;
import owt.base.statistics.events.OnStreamMuteOrUnmuteEvent;
import owt.base.statistics.impl.ChannelStateManager;

import unnamed.ValueOptional;

public class DefaultClientEventTracker implements ClientEventTracker{
    private static final String TAG = "DefaultClientEventTracker";
    /**
     * Longest time stopStats blocks for its final flush task; after that the stop goes on even if
     * the task has not finished.
     */
    private static final long CONFERENCE_STATISTICS_SHUTDOWN_WAIT_MILLISECONDS = 2000;
    protected final McsConfigHelper configHelper;
    protected final ScheduledExecutorService statsExecutor;
    protected final Object executorLock;
    /**
     * Default of 120000 ms, two minutes; read each time a snapshot is scheduled, so a change made
     * by updateStatsInterval applies from the next reschedule.
     */
    private long statsIntervalMs = 120000;
    /**
     * Set only by updateStatsInterval and never cleared.
     */
    private boolean isStatsIntervalUpdated;
    /**
     * Concurrent because executor tasks iterate it while channel setup and stop add and remove
     * entries.
     */
    private final Map<String,ChannelEventTracker> channelEventTrackerMap= new ConcurrentHashMap<>();
    /**
     * Filled by doStats and onChannelStopped, emptied by pollLogItems.
     */
    private final LinkedBlockingQueue<LogItem> logItems = new LinkedBlockingQueue<>();
    /**
     * Held while swapping the observer and while handling an McsEvent, so an event is never
     * forwarded halfway through an observer change.
     */
    private final Object statsLock = new Object();
    /**
     * Only this channel receives ICE stats in setChannelIceStats; it is the first tracker built
     * and is reassigned when that channel stops.
     */
    private ChannelEventTracker specificChannelTracker;
    /**
     * Flipped with compareAndSet so a repeated startStats or stopStats call does nothing.
     */
    private AtomicBoolean isStatsRunning = new AtomicBoolean(false);
    private ScheduledFuture mStatScheduleFuture;
    private ScheduledFuture mProcessScheduleFuture;
    private ScheduledFuture mPerSecondScheduleFuture;
    private ChannelEventTrackerFactory channelTrackerFactory;
    private final StatsContentManager statsContentManager;
    private final WebRTCStatistics webrtcStats;
    private McsStatsObserver observer;
    private ChannelStateManager channelStateManager;

    /**
     * The three shared modules are registered before anything is tracked; the final track call
     * submits a create_client event, which is dropped if the executor is already shut down.
     */
    public DefaultClientEventTracker(ScheduledExecutorService statsExecutor, Object executorLock, OwtSessionConfig sessionConfig, boolean networkMonitorEnabled, McsConfigHelper configHelper) {
        this.configHelper = configHelper;
        this.webrtcStats = new WebRTCStatistics(configHelper.getNativeMcsConfig());
        this.statsContentManager = new StatsContentManager(webrtcStats);
        this.statsContentManager.registerWebRtcStatsModule("audio_device_buffer", "shared");
        this.statsContentManager.registerWebRtcStatsModule("audio_processing", "shared");
        this.statsContentManager.registerWebRtcStatsModule("network", "shared");
        this.statsExecutor = statsExecutor;
        this.executorLock = executorLock;
        channelStateManager = new ChannelStateManager(statsExecutor, sessionConfig, networkMonitorEnabled);
        track(new CreateClientEvent());
    }

    /**
     * Tracked once from the constructor, so it is the first content this tracker submits.
     */
    public class CreateClientEvent extends BaseTrackingEvent{
        public CreateClientEvent(){
            super(new EventInfo("create_client",0));
        }
    }

    /**
     * Takes a snapshot, then schedules itself again after statsIntervalMs, storing the newest
     * future so stopStats cancels the pending run.
     */
    private void continuousDoStats() {
        doStats();
        mStatScheduleFuture = statsExecutor.schedule(() -> {
            continuousDoStats();
        }, statsIntervalMs, TimeUnit.MILLISECONDS);
    }

    /**
     * One client item built from the contents polled since the last call, plus one item per live
     * channel tracker.
     */
    private void doStats(){
        LogItem clientItem=generateClientItem(statsContentManager.pollStatsContents());
        // A null from generateClientItem, possible in an override, skips the client item while
        // channel items are still queued.
        if(clientItem!=null){
            logItems.offer(clientItem);
        }
        StreamSupport.stream(channelEventTrackerMap.values())
                .map(ChannelEventTracker::generateLogItem)
            .forEach(logItems::offer);
    }

    /**
     * Returns the event, with its attributes possibly rewritten, or null to drop it; both branches
     * also pass the event to channelStateManager, with a channel id only for channel events.
     */
    private McsEvent handleMcsEvent(McsEvent event){

        boolean isChannelEvent = McsCode.kMcsAudioRecvMonitor.getCode() == event.getCode()
                || McsCode.kMcsAudioSendMonitor.getCode() == event.getCode()
                || McsCode.kMcsVideoRecvMonitor.getCode() == event.getCode()
                || McsCode.kMcsVideoSendMonitor.getCode() == event.getCode()
                || McsCode.kMcsIceNetworkInterfaceDetected.getCode() == event.getCode()
                || McsCode.kMcsIceDtlsSuccess.getCode() == event.getCode()
                || McsCode.kMcsIceDtlsError.getCode() == event.getCode()
                || McsCode.kMcsIceRelayFailed.getCode() == event.getCode()
                || McsCode.kMcsIceFailed.getCode() == event.getCode()
                || McsCode.kMcsIceConnectionCreate.getCode() == event.getCode()
                || McsCode.kMcsIceConnectionSelected.getCode() == event.getCode()
                || McsCode.kMcsIceConnectionReceivingStatus.getCode() == event.getCode()
                || McsCode.kMcsIceConnectionWriteStatus.getCode() == event.getCode()
                || McsCode.kMcsIceConnectionStats.getCode() == event.getCode()
                || McsCode.kMcsNeteqLossRate.getCode() == event.getCode()
                || McsCode.kMcsNeteqLossRateReduce.getCode() == event.getCode()
                || McsCode.kMcsTransportLossRate.getCode() == event.getCode()
                || McsCode.kMcsTransportLossRateReduce.getCode() == event.getCode()
                || McsCode.kMcsBweUplinkLossrateRtt.getCode() == event.getCode()
                || McsCode.kMcsBweUplinkLossrateRttReduce.getCode() == event.getCode()
                || McsCode.kMcsTurnPingLossrateRtt.getCode() == event.getCode()
                || McsCode.kMcsTurnPingLossrateRttReduce.getCode() == event.getCode()
                || McsCode.kMcsAudioSendNack.getCode() == event.getCode()
                || McsCode.kMcsAudioSendNackReduce.getCode() == event.getCode()
                || McsCode.kMcsVideoSendNack.getCode() == event.getCode()
                || McsCode.kMcsVideoSendNackReduce.getCode() == event.getCode()
                || McsCode.kMcsIceFailOverStart.getCode() == event.getCode()
                || McsCode.kMcsIceFailOverFailed.getCode() == event.getCode()
                || McsCode.kMcsIceFailOverSuccess.getCode() == event.getCode();
        // A channel event needs a JSON attribute string with an index; if the index is missing or
        // the string is not JSON, the event is dropped before channelStateManager sees it.
        if (isChannelEvent) {
            try {
                JSONObject attJson = new JSONObject(event.getAttr());
                if (!attJson.has("index")) {
                    return null;
                }
                String index = attJson.getString("index");
                if (index == null) {
                    return null;
                }

                // find sessionId for event by index
                String sessionId = "";
                // Stays empty when no tracker claims the index; channelStateManager then gets an
                // empty channel id and the attributes keep their index.
                String channelId = "";
                // Linear scan; the first tracker that claims the index wins.
                for (ChannelEventTracker tracker : channelEventTrackerMap.values()) {
                    if (tracker.hasWebrtcStatsIndex(index)) {
                        sessionId = tracker.getSessionId();
                        channelId = tracker.getChannelId();
                        break;
                    }
                }
                if (channelStateManager != null) {
                    channelStateManager.handleMcsEvent(event, channelId);
                }
                // Example: attributes {"index":"3","rtt":40}, with a tracker for session "s1"
                // claiming index "3", become {"rtt":40,"sessionid":"s1"}.
                if (sessionId != null && sessionId.length() > 0) {
                    attJson.put("sessionid", sessionId);
                    attJson.remove("index");
                }
                // Written back even when unchanged, so the event always carries the re-serialized
                // JSON.
                event.setAttr(attJson.toString());
            } catch (JSONException e) {
                return null;
            }
        } else {
            if (channelStateManager != null) {
                channelStateManager.handleMcsEvent(event, null);
            }
        }
        // Runs after the rewrite, so setChannelIceStats only finds a sessionid when the index was
        // resolved.
        if (McsCode.kMcsIceConnectionStats.getCode() == event.getCode()) {
            setChannelIceStats(event);
        }
        return event;
    }

    /**
     * Runs every 1000 ms from the schedule set in startStats.
     */
    private void processPerSecond() {
        for (ChannelEventTracker channelEventTracker:channelEventTrackerMap.values()) {
            channelEventTracker.processPerSecond();
        }
    }

    /**
     * Runs at the configured process interval, and once more from forceStats and from stopStats.
     */
    private void processStatisticsData() {
        for (ChannelEventTracker channelEventTracker:channelEventTrackerMap.values()) {
            channelEventTracker.processChannelStatisticsData();
        }
    }

    /**
     * Missing rtt, min_rtt, max_rtt or rr fields become -1; ICE stats for any session other than
     * specificChannelTracker's are ignored.
     */
    private void setChannelIceStats(McsEvent event) {
        int rtt;
        int minRtt;
        int maxRtt;
        double rr;
        try {
            JSONObject att = new JSONObject(event.getAttr());
            if (att.has("sessionid")) {
                String sessionId = att.getString("sessionid");
                rtt = att.has("rtt") ? att.getInt("rtt") : -1;
                minRtt = att.has("min_rtt") ? att.getInt("min_rtt") : -1;
                maxRtt = att.has("max_rtt") ? att.getInt("max_rtt") : -1;
                rr = att.has("rr") ? att.getDouble("rr") : -1;
                if (specificChannelTracker != null && sessionId != null && sessionId.equals(specificChannelTracker.getSessionId())) {
                    specificChannelTracker.track(new ChannelIceStats(rtt, minRtt, maxRtt, rr));
                }
            }
        } catch (JSONException e) {
            // A malformed attribute is reported through DCHECK and nothing is tracked.
            CheckCondition.DCHECK(e);
        }
    }


    @Override
    public void SetObserver(McsStatsObserver observer){
        // Also hands the observer to channelStateManager, so both see the same one.
        synchronized (statsLock) {
            this.observer = observer;
            if (this.channelStateManager != null) {
                channelStateManager.setObserver(observer);
            }
        }
    }

    /**
     * setChannelTrackerFactory must be called first. The tracker is stored under its channel id,
     * replacing any earlier tracker with that id, and this object's onChannelStopped is passed as
     * its stop callback.
     */
    public ValueOptional<ChannelEventTracker> buildChannelEventTracker(AbstractSetupChannelEvent event){
        ChannelEventTracker tracker = this.channelTrackerFactory.buildChannelEventTracker(event, this::onChannelStopped);
        if (tracker != null) {
            Logging.d("OWT", "onChannelSetup " + tracker.getChannelId());
            this.channelEventTrackerMap.put(tracker.getChannelId(), tracker);
            // Only the first tracker built while none is selected becomes the ICE stats target.
            if (this.specificChannelTracker == null) {
                this.specificChannelTracker = tracker;
            }
            if (null != this.channelStateManager) {
                channelStateManager.addChannel(tracker.getChannelId(), tracker.getModule());
            }
        }
        return ValueOptional.of(tracker);
    }

    @Override
    public void forceStats(Runnable callback) {
        Logging.d("OWT", "DefaultClientEventTracker forceStats");
        // Does nothing while stats are stopped or the executor is shut down.
        if(this.isStatsRunning.get()) {
            try {
                if (this.statsExecutor.isShutdown()) return;
                // Processing is queued before the snapshot, and the callback is queued after both.
                this.statsExecutor.submit(this::processStatisticsData);
                this.statsExecutor.submit(this::doStats);
                if (callback != null) this.statsExecutor.submit(callback);
                Logging.d("OWT", "forceStats success");
            } catch (Throwable e) {
                OwtLog.e("OWT", "fail to forceStats, " + e.getMessage());
            }
        }
    }

    /**
     * The client item is labelled room_stats; in this class the room and participant ids are empty
     * strings unless a subclass overrides the getters.
     */
    public LogItem generateClientItem(List<StatsContent> statsContents){
        return new LogItem("room_stats", this.getRoomId(), this.getParticipantId(),statsContents);
    }

    @Override
    public ValueOptional<ChannelEventTracker> getChannelEventTracker(String channelId){
        return ValueOptional.ofNullable(this.channelEventTrackerMap.get(channelId));
    }

    /**
     * In this class every tracked event is filed under the client module.
     */
    public String getDefaultTrackingModule(BaseTrackingEvent event){
        return "client";
    }

    public String getParticipantId(){
        return "";
    }

    public String getRoomId(){
        return "";
    }

    @Override
    public long getStatsInterval() {
        return this.statsIntervalMs;
    }

    /**
     * Runs on the executor through track; only mute and unmute events are acted on.
     */
    public void handleEvent(BaseTrackingEvent event) {
        if (event instanceof OnStreamMuteOrUnmuteEvent) {
            OnStreamMuteOrUnmuteEvent onEvent = (OnStreamMuteOrUnmuteEvent) event;
            Logging.i("OWT", "OnStreamMuteOrUnmuteEvent " + onEvent.getSsrc() + ","+ onEvent.isMuted());
            // The event goes to every channel whose remote stream id matches, which may be none.
            for (String channelId : this.channelEventTrackerMap.keySet()) {
                ChannelEventTracker tracker = this.channelEventTrackerMap.get(channelId);
                if (tracker.getRemoteStreamId() == onEvent.getStreamId()) {
                    tracker.track(event);
                }
            }
            // Only video mute state reaches webrtcStats, as inactive or active; a null ssrc is
            // sent as an empty string.
            if (onEvent.getTrackKind() == MediaConstraints.TrackKind.VIDEO) {
                webrtcStats.setStatus(onEvent.getSsrc() != null ? onEvent.getSsrc() : "", onEvent.isMuted() ? "inactive" : "active");
            }
        }
    }

    @Override
    public boolean isStatsIntervalUpdated() {
        return isStatsIntervalUpdated;
    }

    /**
     * Called by a tracker through the callback given to the factory. The final log item is queued
     * before removal so the channel's last stats are not lost.
     */
    public void onChannelStopped(ChannelEventTracker tracker){
        Logging.d("OWT", "onChannelStopped " + tracker.getChannelId());
        logItems.offer(tracker.generateLogItem());
        this.channelEventTrackerMap.remove(tracker.getChannelId());
        if (null != this.channelStateManager) {
            channelStateManager.removeChannel(tracker.getChannelId());
        }
        if(this.specificChannelTracker==tracker){
            // The replacement is whichever key the map's iterator yields first; ConcurrentHashMap
            // does not keep insertion order.
            if(this.channelEventTrackerMap.size()>0){
                this.specificChannelTracker=this.channelEventTrackerMap.get(this.channelEventTrackerMap.keySet().iterator().next());
            }else{
                this.specificChannelTracker=null;
            }
        }
    }

    @Override
    public void onMcsEvent(McsEvent event){
        synchronized (statsLock) {
            // Events arriving while no observer is set are dropped.
            if (observer == null || event == null) {
                return;
            }
            event = handleMcsEvent(event);
            if (event != null) {
                observer.onMcsEvent(event);
            }
        }
    }

    /**
     * Moves everything queued at the moment of the call; items offered meanwhile may land in the
     * next poll. Returns an empty list when nothing is queued.
     */
    @Override
    public List<LogItem> pollLogItems(){
        List<LogItem> logItems=new ArrayList<LogItem>(this.logItems.size());
        this.logItems.drainTo(logItems);
        return logItems;
    }

    public void setChannelTrackerFactory(ChannelEventTrackerFactory channelTrackerFactory) {
        this.channelTrackerFactory = channelTrackerFactory;
    }

    /**
     * A missing key passes null to applyConfig or applyTrialConfig, since optJSONObject returns
     * null; malformed JSON is only logged.
     */
    public void setConfig(String config) {
        try {
            JSONObject jsonObject = new JSONObject(config);
            if (null != channelStateManager) {
                channelStateManager.applyConfig(jsonObject.optJSONObject("networkMonitorConfig"));
                channelStateManager.applyTrialConfig(jsonObject.optJSONObject("networkMonitorTrialConfig"));
            }
        } catch (JSONException e) {
            OwtLog.w(TAG, "set config failed " + e.getMessage());
        }
    }

    @Override
    public void startStats() {
        if(this.isStatsRunning.compareAndSet(false, true)) {
            if(this.statsExecutor.isShutdown()) return;
            // Performance and common stats get their modules registered only when enabled in
            // config; stopStats checks the same flags to stop them.
            if(this.configHelper.getHardwareInfoConfig().isEnablePerformanceMonitor()) {
                this.statsContentManager.registerWebRtcStatsModule("system_info", "shared");
                HardwareInfoHelper.startStats(configHelper.getNativeOwtFactory());
            }
            if(this.configHelper.getSdkConfig().isEnableCommonStats()) {
                this.statsContentManager.registerWebRtcStatsModule("common", "shared");
                this.webrtcStats.startCommonStats();
            }
            //get stats
            this.mStatScheduleFuture =  this.statsExecutor.schedule(() -> continuousDoStats(), this.statsIntervalMs, TimeUnit.MILLISECONDS);
            //process stats
            long processInterval=this.configHelper.getStatsConfig().getProcessIntervalMs();
            // scheduleAtFixedRate throws IllegalArgumentException when the process interval is
            // zero or negative.
            this.mProcessScheduleFuture = this.statsExecutor.scheduleAtFixedRate(this::processStatisticsData,processInterval,processInterval, TimeUnit.MILLISECONDS);

            this.mPerSecondScheduleFuture = this.statsExecutor.scheduleAtFixedRate(this::processPerSecond,1000,1000, TimeUnit.MILLISECONDS);

            //stats callback
            webrtcStats.setObserver(this);
            if(null != this.channelStateManager) {
                this.channelStateManager.start();
            }
        }
    }

    @Override
    public void stopStats(){
        Logging.d("OWT", "DefaultClientEventTracker stopStats");
        // Only a call that moves the flag from running to stopped does the teardown.
        if(this.isStatsRunning.compareAndSet(true, false)) {
            try {
                if(this.configHelper.getHardwareInfoConfig().isEnablePerformanceMonitor()) {
                    HardwareInfoHelper.stopStats(configHelper.getNativeOwtFactory());
                }
                if(this.configHelper.getSdkConfig().isEnableCommonStats()) {
                    this.webrtcStats.stopCommonStats();
                }
                if (!this.statsExecutor.isShutdown()) {
                    // cancel(false) does not interrupt a job already running; it only stops future
                    // runs.
                    if (this.mStatScheduleFuture != null) {
                        this.mStatScheduleFuture.cancel(false);
                        this.mStatScheduleFuture = null;
                    }
                    if (this.mProcessScheduleFuture != null) {
                        this.mProcessScheduleFuture.cancel(false);
                        this.mProcessScheduleFuture = null;
                    }
                    if (this.mPerSecondScheduleFuture != null) {
                        this.mPerSecondScheduleFuture.cancel(false);
                        this.mPerSecondScheduleFuture = null;
                    }
                    // Lets the caller wait for a final snapshot and processing pass, so stats
                    // gathered since the last interval are queued before the observer is removed.
                    final CountDownLatch stopBarrier = new CountDownLatch(1);
                    this.statsExecutor.submit(new Runnable() {
                        @Override
                        public void run() {
                            doStats();
                            processStatisticsData();
                            stopBarrier.countDown();
                        }
                    });
                    ThreadUtils.awaitUninterruptibly(stopBarrier, CONFERENCE_STATISTICS_SHUTDOWN_WAIT_MILLISECONDS);
                }
                // Done after the flush so events raised during the final pass can still arrive.
                this.webrtcStats.removeObserver(this);
                if(null != this.channelStateManager) {
                    channelStateManager.setObserver(null);
                    this.channelStateManager.stop();
                }
            }catch (Throwable e) {
                Logging.d("OWT", "fail to stopStats, " + e.getMessage());
                OwtLog.e("OWT", "fail to stopStats, " + e.getMessage());
                Log.d("OWT", e.getMessage(),e);
            }
        }
    }

    @Override
    public void track(BaseTrackingEvent event){
        // The shutdown check and the submit happen together under executorLock; events tracked
        // after shutdown are silently dropped.
        synchronized (this.executorLock) {
            if(this.statsExecutor.isShutdown() || this.statsExecutor.isTerminated()) return;
            this.statsExecutor.submit(() -> {
                // The stats content is built on the executor thread, and handleEvent runs after it
                // is added.
                this.statsContentManager.addStatsContent(event.toStatsContent(this.getDefaultTrackingModule(event)));
                this.handleEvent(event);
            });
        }
    }

    /**
     * No range check; a pending snapshot keeps its old delay and the new value applies from the
     * next reschedule.
     */
    @Override
    public void updateStatsInterval(long statsInterval){
        this.statsIntervalMs = statsInterval;
        this.isStatsIntervalUpdated = true;
    }
}
