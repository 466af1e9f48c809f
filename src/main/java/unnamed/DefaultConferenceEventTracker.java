/*
 * Collects conference statistics and tracking events for one client session on a shared scheduled
 * executor, and turns them into log items that callers drain through pollLogItems. Tracking events
 * go through track() onto the executor: session info sets the room and user ids, track events
 * register per-channel trackers, and each handled event becomes stats content. Native MCS events
 * pass through onMcsEvent, which maps a native stats index to session and channel ids before
 * passing them to the observer. startStats schedules periodic room collection, channel processing,
 * per-second work and optional quality and volume sampling. stopStats flushes one final round and
 * shuts the executor down, so a later startStats schedules nothing.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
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
import org.webrtc.mozi.SignalStatistics;
import org.webrtc.mozi.StatsContent;
import org.webrtc.mozi.WebRTCStatistics;

import owt.base.CheckCondition;
import owt.base.McsCode;
import owt.base.MediaConstraints;
import owt.base.OwtSessionConfig;
import owt.base.log.OwtLog;
import owt.base.statistics.AudioVolumeTracker;
import owt.base.statistics.ChannelEventInterceptor;
import owt.base.statistics.ChannelEventTracker;
import owt.base.statistics.LogItem;
import owt.base.statistics.QualityTracker;
import owt.base.statistics.StatsContentManager;
import owt.base.statistics.events.BaseTrackingEvent;
import owt.base.statistics.events.ChannelIceStats;
import owt.base.statistics.events.OnStreamMuteOrUnmuteEvent;
import owt.base.statistics.impl.ChannelStateManager;

/**
 * The executor and taskLock come from the caller; every submission from this class either holds
 * taskLock or checks isShutdown first.
 */
public class DefaultConferenceEventTracker implements StatsCollector {
    public AudioVolumeTracker audioVolumeTracker;
    public McsStatsObserver statsObserver;
    public ChannelEventInterceptor eventInterceptor;
    public final ChannelStateManager channelStateManager;
    public final WebRTCStatistics webRtcStatistics;
    /**
     * Keyed by channel id. Executor tasks read it, and so does enrichMcsEvent, which runs on
     * whichever thread calls onMcsEvent, so it must tolerate concurrent access.
     */
    public final Map<String, ChannelEventTracker> channelTrackers = new ConcurrentHashMap<>();

    /**
     * Unbounded queue. collectRoomStats and handleChannelStopped add to it, and only pollLogItems
     * empties it.
     */
    public final LinkedBlockingQueue<LogItem> logQueue = new LinkedBlockingQueue<>();
    /**
     * The first registered tracker with a non-empty module. It is the only tracker that receives
     * ICE stats, and handleChannelStopped replaces it when that channel stops.
     */
    public ChannelEventTracker primaryTracker;
    public final int maxLogItems = 300;
    public String roomId;
    public String userId;

    public boolean paused = false;
    /**
     * Defaults to 120000 ms (two minutes). collectStatsPeriodically reads it each time it
     * reschedules itself, so a change applies from the next scheduling.
     */
    public long statsIntervalMs = 120000;
    public boolean statsIntervalUpdated;
    public QualityTracker qualityTracker;

    public OwtSessionConfig sessionConfig;
    public final McsConfigHelper configHelper;
    public boolean supportAudioSfu = false;
    public static final long SHUTDOWN_TIMEOUT_SECONDS = 2L;
    public final ScheduledExecutorService executor;
    /**
     * Makes the isShutdown check and the submit in track and execute atomic with the shutdown in
     * stopStats.
     */
    public final Object taskLock;
    public final StatsContentManager statsContentManager;
    /**
     * Guards the observer and interceptor fields and the calls into channelStateManager that
     * depend on them.
     */
    public final Object lock = new Object();
    /**
     * compareAndSet lets each start or stop transition run its body only once.
     */
    public AtomicBoolean statsStarted = new AtomicBoolean(false);
    /**
     * Holds the latest pending one-shot collection, so stopStats cancels the current one.
     */
    public ScheduledFuture statsFuture;
    public long lastEventTime = -1;

    public DefaultConferenceEventTracker(
            ScheduledExecutorService executor,
            Object lock,
            OwtSessionConfig config,
            boolean supportAudioSfu,
            McsConfigHelper configHelper
    ) {
        this.sessionConfig = config;
        this.configHelper = configHelper;
        webRtcStatistics = new WebRTCStatistics(configHelper.getNativeMcsConfig());
        statsContentManager = new StatsContentManager(webRtcStatistics);
        // Three modules are always registered. system_info and common are added in startStats only
        // when their configs enable them.
        statsContentManager.registerWebRtcStatsModule("audio_device_buffer", "shared");
        statsContentManager.registerWebRtcStatsModule("audio_processing", "shared");
        statsContentManager.registerWebRtcStatsModule("network", "shared");

        this.executor = executor;
        this.taskLock = lock;
        this.supportAudioSfu = supportAudioSfu;

        this.channelStateManager = new ChannelStateManager(executor, config, supportAudioSfu);
        // Goes through the executor like any tracked event and becomes conference stats content.
        track(new CreateClientEvent());

        // Created only when the gray key is set, so every later use checks for null.
        if (config.getProperty(OwtSessionConfig.GrayKey.ENABLE_QUALITY_MONITOR)) {
            this.qualityTracker = new QualityTracker(webRtcStatistics, channelTrackers, configHelper, new QualityTracker.TrackerCallback() {
                @Override
                public void onTrackEvent(McsEvent event) {
                    // Quality events go straight to the observer and skip enrichMcsEvent and the
                    // lock.
                    statsObserver.onMcsEvent(event);
                }
            });
        }
        // Always created, unlike qualityTracker; its processing runs only while supportAudioSfu is
        // true.
        this.audioVolumeTracker = new AudioVolumeTracker(channelTrackers, configHelper, new AudioVolumeTracker.TrackerCallback() {
            @Override
            public void onTrackEvent(McsEvent event) {
                statsObserver.onMcsEvent(event);
            }
        });
    }

    /**
     * Recorded once, at construction, as the create_client event.
     */
    public class CreateClientEvent extends BaseTrackingEvent {

        public CreateClientEvent() {
            super(new EventInfo("create_client", 0));
        }
    }

    @Override
    public void setSignalStatistics(SignalStatistics signalStatistics) {
        statsContentManager.setSignalStatistics(signalStatistics);
    }

    @Override
    public void forceStats(Runnable statsDelivery) {
        Logging.d("OWT", "DefaultConferenceEventTracker forceStats");
        // Nothing happens before startStats or after stopStats. On a single-threaded executor the
        // three tasks run in submission order, so channel data and room stats are queued before
        // statsDelivery runs. A rejection from a concurrent shutdown is caught and logged.
        if (statsStarted.get()) {
            try {
                if (!executor.isShutdown()) {
                    executor.submit(() -> processChannelStatistics());
                    executor.submit(() -> collectRoomStats());
                    executor.submit(statsDelivery);
                    Logging.d("OWT", "forceStats success");
                }
            } catch (Throwable t) {
                OwtLog.e("OWT", "fail to forceStats, " + t.getMessage());
            }
        }
    }

    @Override
    public ValueOptional<ChannelEventTracker> getChannelEventTracker(String sessionId) {
        // The map key is the channel id set in handleTrackingEvent. An absent key gives an empty
        // optional.
        return ValueOptional.ofNullable(channelTrackers.get(sessionId));
    }

    @Override
    public boolean isStatsIntervalUpdated() {
        return statsIntervalUpdated;
    }

    /**
     * Schedules one task at a time instead of a fixed rate, so a new statsIntervalMs takes effect
     * once the already-pending run fires.
     */
    public final void collectStatsPeriodically() {
        collectRoomStats();

        statsFuture = executor.schedule(this::collectStatsPeriodically, statsIntervalMs, TimeUnit.MILLISECONDS);
    }

    /**
     * Queues one room_stats item, then one item per channel. For example, with two channel
     * trackers one call adds three items.
     */
    public final void collectRoomStats() {
        List<StatsContent> contents = statsContentManager.pollStatsContents();
        if (qualityTracker != null) {
            contents.addAll(qualityTracker.consumeStats());
        }
        logQueue.offer(new LogItem("room_stats", roomId, userId, contents));

        StreamSupport.stream(channelTrackers.values())
                .map(new java8.util.function.Function<ChannelEventTracker, LogItem>() {
                    @Override
                    public LogItem apply(ChannelEventTracker channelEventTracker) {
                        LogItem logItem = channelEventTracker.generateLogItem();

                        if (eventInterceptor != null) {
                            // The interceptor sees each channel item before it is queued.
                            eventInterceptor.onTrackEvent(logItem);
                        }

                        return logItem;

                    }
                })
                .forEach(logQueue::offer);
    }

    public volatile boolean mixedAudioMode;

    @Override
    public void setMixedAudioMode(boolean mixedAudioMode) {
        this.mixedAudioMode = mixedAudioMode;
    }

    @Override
    public void setStatsEnabled(boolean enabled) {
        // The flag also becomes supportAudioSfu, which the volume task reads on every run.
        synchronized (lock) {
            if (channelStateManager != null) {
                channelStateManager.setSupportAudioSfu(enabled);
            }
        }
        this.supportAudioSfu = enabled;
    }

    @Override
    public void onMcsEvent(McsEvent event) {
        synchronized (lock) {
            // Events are dropped until addStatsObserver has set an observer.
            if (statsObserver == null || event == null) {
                return;
            }
            // A null result means the event was filtered out and is not passed on.
            event = enrichMcsEvent(event);
            if (event != null) {
                statsObserver.onMcsEvent(event);
            }
        }
    }

    public final McsEvent enrichMcsEvent(McsEvent event) {
        // Events with these codes must carry an index in their JSON attr. A missing index, an
        // index no tracker claims, or unparsable JSON drops the event. For example, {"index":"a"}
        // claimed by a tracker with session s1 and channel c1 becomes
        // {"sessionid":"s1","channelid":"c1"}.
        if (McsCode.kMcsAudioRecvMonitor.getCode() == event.getCode()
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
                || McsCode.kMcsBweUplinkLossrateRtt.getCode() == event.getCode()
                || McsCode.kMcsBweUplinkLossrateRttReduce.getCode() == event.getCode()
                || McsCode.kMcsTransportLossRateReduce.getCode() == event.getCode()
                || McsCode.kMcsAudioSendNack.getCode() == event.getCode()
                || McsCode.kMcsAudioSendNackReduce.getCode() == event.getCode()
                || McsCode.kMcsVideoSendNack.getCode() == event.getCode()
                || McsCode.kMcsVideoSendNackReduce.getCode() == event.getCode()
                || McsCode.kMcsBweMonitor.getCode() == event.getCode()
                || McsCode.kMcsVideoSendStreamFirstFrame.getCode() == event.getCode()
                || McsCode.kMcsVideoRecvStreamFirstFrame.getCode() == event.getCode()
                || McsCode.kMcsIceFailOverStart.getCode() == event.getCode()
                || McsCode.kMcsIceFailOverFailed.getCode() == event.getCode()
                || McsCode.kMcsIceFailOverSuccess.getCode() == event.getCode()) {
            try {
                JSONObject jsonObject = new JSONObject(event.getAttr());
                if (!jsonObject.has("index")) {
                    return null;
                }

                String index = jsonObject.getString("index");
                if (index == null) {
                    return null;
                }

                String sessionId = "";
                String channelId = "";
                // The first tracker that claims the index supplies both ids.
                for (final ChannelEventTracker channelEventTracker : channelTrackers.values()) {
                    if (!channelEventTracker.hasWebrtcStatsIndex(index))
                        continue;

                    sessionId = channelEventTracker.getSessionId();
                    channelId = channelEventTracker.getChannelId();
                    break;
                }
                if (channelStateManager != null) {
                    // The state manager sees the event even when no tracker matched; it then gets
                    // an empty channel id.
                    channelStateManager.handleMcsEvent(event, channelId);
                }
                if (sessionId != null && sessionId.length() > 0) {
                    jsonObject.put("sessionid", sessionId);
                    jsonObject.put("channelid", channelId);
                    jsonObject.remove("index");
                    event.setAttr(jsonObject.toString());
                } else {
                    return null;
                }
            } catch (JSONException e) {
                return null;
            }
        } else {
            // Other codes keep their attr unchanged, and the state manager gets a null channel id.
            if (channelStateManager != null) {
                channelStateManager.handleMcsEvent(event, null);
            }
        }

        // These handlers run after enrichment, so mapped events now carry sessionid instead of
        // index.
        if (McsCode.kMcsIceConnectionStats.getCode() == event.getCode()) {
            handleIceStatsEvent(event);
        }

        if (McsCode.kMcsVideoSendStreamFirstFrame.getCode() == event.getCode()
                || McsCode.kMcsVideoRecvStreamFirstFrame.getCode() == event.getCode()) {
            handleFirstFrameEvent(event);
        }
        return event;
    }

    @Override
    public List<LogItem> pollLogItems() {
        ArrayList<LogItem> logEvents = new ArrayList<>(logQueue.size());
        // Moves the items queued at this moment. An item offered during the drain may wait for the
        // next poll.
        logQueue.drainTo(logEvents);
        return logEvents;
    }

    /**
     * Runs at the configured process interval, and once more from forceStats and stopStats.
     */
    public final void processChannelStatistics() {
        for (ChannelEventTracker eventTracker : channelTrackers.values()) {
            eventTracker.processChannelStatisticsData();
        }
    }

    /**
     * Scheduled every 1000 ms by startStats.
     */
    private void processPerSecond() {
        for (ChannelEventTracker eventTracker : channelTrackers.values()) {
            eventTracker.processPerSecond();
        }
    }

    public final void handleFirstFrameEvent(McsEvent event) {
        try {
            JSONObject jsonObject = new JSONObject(event.getAttr());
            if (!jsonObject.has("sessionid")) {
                return;
            }

            String sessionId = jsonObject.getString("sessionid");
            // A missing time records 0. Only the first tracker with a matching session id is
            // updated.
            long time = jsonObject.has("time") ? jsonObject.getLong("time") : 0;

            for (ChannelEventTracker channelTracker : channelTrackers.values()) {
                if (!sessionId.equals(channelTracker.getSessionId()))
                    continue;

                channelTracker.setFirstFrameTime(time);
                break;
            }
        } catch (JSONException e) {
            CheckCondition.DCHECK(e);
        }
    }

    @Override
    public void startStats() {
        if (statsStarted.compareAndSet(false, true)) {
            // If the executor is already shut down, the flag stays true and nothing is scheduled,
            // so stopStats will still run its cleanup.
            if (executor.isShutdown())
                return;

            if (configHelper.getHardwareInfoConfig().isEnablePerformanceMonitor()) {
                statsContentManager.registerWebRtcStatsModule("system_info", "shared");
                HardwareInfoHelper.startStats(configHelper.getNativeOwtFactory());
            }
            if (configHelper.getSdkConfig().isEnableCommonStats()) {
                statsContentManager.registerWebRtcStatsModule("common", "shared");
                webRtcStatistics.startCommonStats();
            }

            // The first room collection happens after one full interval, not immediately.
            statsFuture = executor.schedule(this::collectStatsPeriodically, statsIntervalMs, TimeUnit.MILLISECONDS);
            long processInterval = configHelper.getStatsConfig().getProcessIntervalMs();
            executor.scheduleAtFixedRate(this::processChannelStatistics, processInterval, processInterval, TimeUnit.MILLISECONDS);
            executor.scheduleAtFixedRate(() -> processPerSecond(), 1000, 1000, TimeUnit.MILLISECONDS);
            if (qualityTracker != null) {
                long sampleInterval = configHelper.getStatsConfig().getQualityStatsIntervalMs();
                long uploadInterval = configHelper.getStatsConfig().getMetricUploadIntervalMs();
                // Sampling needs a positive sample interval, and uploads also need a positive
                // upload interval. startTracking is told whether uploads will run.
                if (sampleInterval > 0) {
                    executor.scheduleAtFixedRate(new Runnable() {
                        @Override
                        public void run() {
                            qualityTracker.sampleQuality();
                        }
                    }, sampleInterval, sampleInterval, TimeUnit.MILLISECONDS);
                    qualityTracker.startTracking(uploadInterval > 0);
                    if (uploadInterval > 0) {
                        executor.scheduleAtFixedRate(new Runnable() {
                            @Override
                            public void run() {
                                qualityTracker.uploadQualityMetric();
                            }
                        }, uploadInterval, uploadInterval, TimeUnit.MILLISECONDS);
                    }
                }
            }
            if (audioVolumeTracker != null) {
                long volumeProcessInterval = configHelper.getAudioVolumeConfig().getAudioVolumeIndicationIntervalMs();
                if (volumeProcessInterval > 0) {
                    executor.scheduleAtFixedRate(new Runnable() {
                        @Override
                        public void run() {
                            // Read on every run, so setStatsEnabled switches volume processing on
                            // or off without rescheduling.
                            if (supportAudioSfu) {
                                audioVolumeTracker.processAudioVolumeInfo();
                            }
                        }
                    }, volumeProcessInterval, volumeProcessInterval, TimeUnit.MILLISECONDS);
                }
            }

            // The observer is registered after all tasks are scheduled.
            webRtcStatistics.setObserver(this);
            if (channelStateManager != null) {
                channelStateManager.start();
            }
        }
    }

    @Override
    public void stopStats() {
        Logging.d("OWT", "DefaultConferenceEventTracker stopStats");
        if (statsStarted.compareAndSet(true, false)) {
            try {
                if (configHelper.getHardwareInfoConfig().isEnablePerformanceMonitor()) {
                    HardwareInfoHelper.stopStats(configHelper.getNativeOwtFactory());
                }
                if (configHelper.getSdkConfig().isEnableCommonStats()) {
                    webRtcStatistics.stopCommonStats();
                }
                if (!executor.isShutdown()) {
                    if (statsFuture != null) {
                        // cancel(false) lets a collection that is already running finish. The
                        // final collection, processing and upload are then queued ahead of the
                        // shutdown.
                        statsFuture.cancel(false);
                        statsFuture = null;
                    }

                    executor.submit(this::collectRoomStats);
                    executor.submit(this::processChannelStatistics);
                    executor.submit(new Runnable() {
                        @Override
                        public void run() {
                            if (qualityTracker != null) {
                                qualityTracker.uploadQualityMetric();
                            }
                        }
                    });

                    // Holding taskLock keeps track and execute from submitting during shutdown.
                    // awaitTermination waits at most SHUTDOWN_TIMEOUT_SECONDS for the queued
                    // tasks.
                    synchronized (taskLock) {
                        executor.shutdown();
                        executor.awaitTermination(SHUTDOWN_TIMEOUT_SECONDS, TimeUnit.SECONDS);
                    }
                }

                // Runs even when the executor was already shut down.
                webRtcStatistics.removeObserver(this);
                if (channelStateManager != null) {
                    channelStateManager.setObserver(null);
                    channelStateManager.stop();
                }
            } catch (Throwable t) {
                Logging.d("OWT", "fail to stopStats, " + t.getMessage());
                OwtLog.e("OWT", "fail to stopStats, " + t.getMessage());
                Log.d("OWT", t.getMessage(), t);
            }
        }
    }

    public final void handleIceStatsEvent(McsEvent event) {
        try {
            JSONObject jsonObject = new JSONObject(event.getAttr());
            if (!jsonObject.has("sessionid")) {
                return;
            }

            String sessionId = jsonObject.getString("sessionid");
            // Missing fields become -1. Only the primary tracker records ICE stats, and only when
            // the session id matches.
            int rtt = jsonObject.has("rtt") ? jsonObject.getInt("rtt") : -1;
            int minRtt = jsonObject.has("min_rtt") ? jsonObject.getInt("min_rtt") : -1;
            int maxRtt = jsonObject.has("max_rtt") ? jsonObject.getInt("max_rtt") : -1;
            double receivedRate = jsonObject.has("rr") ? jsonObject.getDouble("rr") : -1;

            if (primaryTracker != null) {
                if (sessionId.equals(primaryTracker.getSessionId())) {
                    primaryTracker.track(new ChannelIceStats(rtt,
                            minRtt,
                            maxRtt,
                            receivedRate));
                }
            }
        } catch (JSONException e) {
            CheckCondition.DCHECK(e);
        }
    }

    @Override
    public void track(final BaseTrackingEvent baseTrackingEvent) {
        synchronized (taskLock) {
            // Events submitted after shutdown are silently dropped.
            if (executor.isShutdown() || executor.isTerminated()) {
                return;
            }
            executor.submit(() -> handleTrackingEvent(baseTrackingEvent));
        }
    }

    private void handleTrackingEvent(BaseTrackingEvent baseTrackingEvent) {
        // A SessionInfoEvent must be tracked before a TrackEvent, because new channel
        // trackers take roomId and userId from here. track() queues events on the executor, so
        // submission order decides this. If selfParticipant is null, the id comes from
        // getSelfId().
        if (baseTrackingEvent instanceof SessionInfoEvent) {
            ConferenceInfo conferenceInfo = ((SessionInfoEvent) baseTrackingEvent).getConferenceInfo();
            CheckCondition.DCHECK(conferenceInfo);
            roomId = conferenceInfo.roomId;
            ConferenceEvent selfInfo =
                    conferenceInfo.selfParticipant;
            if (selfInfo != null) {
                userId = selfInfo.id;
            } else {
                userId = conferenceInfo.getSelfId();
            }
        }

        // The tracker takes the roomId and userId current at this point, and handleChannelStopped
        // is passed as its stop callback.
        if (baseTrackingEvent instanceof TrackEvent) {
            ChannelEventTracker eventTracker = ((TrackEvent) baseTrackingEvent)
                    .createChannelTracker(roomId, userId, channelEventTracker -> handleChannelStopped(channelEventTracker), configHelper);
            CheckCondition.DCHECK(eventTracker);
            Logging.d("OWT", "onChannelSetup " + eventTracker.getChannelId());
            // A new tracker with the same channel id replaces the old one.
            channelTrackers.put(eventTracker.getChannelId(), eventTracker);
            if (primaryTracker == null && !TextUtils.isEmpty(eventTracker.getModule())) {
                primaryTracker = eventTracker;
            }
            if (channelStateManager != null) {
                channelStateManager.addChannel(eventTracker.getChannelId(), eventTracker.getModule());
            }

            // A tracker with no module is registered, but its event is neither recorded as stats
            // content nor dispatched.
            if (TextUtils.isEmpty(eventTracker.getModule())) {
                return;
            }
        }

        // Signaling events are filed under signaling, and all other events under conference.
        if (baseTrackingEvent instanceof SignalingTrackingEvent) {
            statsContentManager.addStatsContent(baseTrackingEvent.toStatsContent("signaling"));
        } else {
            statsContentManager.addStatsContent(baseTrackingEvent.toStatsContent("conference"));
        }
        dispatchTrackingEvent(baseTrackingEvent);
    }

    private void dispatchTrackingEvent(BaseTrackingEvent trackingEvent) {
        // The mute event goes to every tracker whose remote stream id matches. For video tracks,
        // the ssrc status becomes inactive or active, and a null ssrc is treated as an empty
        // string.
        if (trackingEvent instanceof OnStreamMuteOrUnmuteEvent) {
            OnStreamMuteOrUnmuteEvent mute = (OnStreamMuteOrUnmuteEvent) trackingEvent;
            Logging.i("OWT", "OnStreamMuteOrUnmuteEvent " + mute.getSsrc() + "," + mute.isMuted() + "," + mute.getTrackKind());

            for (String key : channelTrackers.keySet()) {
                ChannelEventTracker tracker = channelTrackers.get(key);
                if (tracker.getRemoteStreamId() == ((OnStreamMuteOrUnmuteEvent) trackingEvent).getStreamId()) {
                    tracker.track(trackingEvent);
                }
            }

            if (((OnStreamMuteOrUnmuteEvent) trackingEvent).getTrackKind() == MediaConstraints.TrackKind.VIDEO) {
                String ssrc = (mute).getSsrc() == null ? "" : (mute).getSsrc();
                webRtcStatistics.setStatus(ssrc, (mute).isMuted() ? "inactive" : "active");
            }
        }

        if (trackingEvent instanceof SocketConnectEvent) {
            // Set through a static setter on LogItem, so the host is not tied to this tracker
            // instance.
            LogItem.setHost(((SocketConnectEvent) trackingEvent).getHost());
        }
    }

    @Override
    public void updateStatsInterval(long statsIntervalMs) {
        // The flag stays true once set.
        this.statsIntervalMs = statsIntervalMs;
        statsIntervalUpdated = true;
    }

    @Override
    public void addStatsObserver(McsStatsObserver statsObserver) {
        synchronized (lock) {
            // Replaces any earlier observer; only one observer is held.
            this.statsObserver = statsObserver;
            if (channelStateManager != null) {
                channelStateManager.setObserver(statsObserver);
            }
        }
    }

    @Override
    public void addEventInterceptor(ChannelEventInterceptor eventInterceptor) {
        synchronized (lock) {
            this.eventInterceptor = eventInterceptor;
        }
    }

    @Override
    public void execute(Runnable runnable) {
        synchronized (taskLock) {
            // Runnables passed after shutdown are silently dropped.
            if (!executor.isShutdown() && !executor.isTerminated()) {
                executor.submit(runnable);
            }
        }
    }

    /**
     * Called through the callback given to each tracker. A final log item is queued only for
     * trackers that have a module.
     */
    private void handleChannelStopped(ChannelEventTracker channelEventTracker) {
        Logging.d("OWT", "onChannelStopped " + channelEventTracker.getChannelId());
        if (!TextUtils.isEmpty(channelEventTracker.getModule())) {
            logQueue.offer(channelEventTracker.generateLogItem());
        }
        channelTrackers.remove(channelEventTracker.getChannelId());
        if (channelStateManager != null) {
            channelStateManager.removeChannel(channelEventTracker.getChannelId());
        }

        if (primaryTracker == channelEventTracker) {
            if (channelTrackers.size() > 0) {
                // The new primary is whichever key the ConcurrentHashMap iteration yields first,
                // with no ordering guarantee.
                primaryTracker = channelTrackers.get(channelTrackers.keySet().iterator().next());
            } else {
                primaryTracker = null;
            }
        }
    }

    @Override
    public void addStatsTracker(JsonWrapper2 json) {
        if (channelStateManager != null && json.getJson() != null) {
            // optJSONObject gives null when a key is missing or is not an object.
            channelStateManager.applyConfig(json.getJson().optJSONObject("networkMonitorConfig"));
            channelStateManager.applyTrialConfig(json.getJson().optJSONObject("networkMonitorTrialConfig"));
        }
    }
}
