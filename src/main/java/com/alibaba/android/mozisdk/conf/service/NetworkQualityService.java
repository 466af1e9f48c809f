/*
 * Tracks network quality for a conference session by listening to media-client events on the
 * session's mozi client. Quality-monitor statistics are parsed into a fresh NetworkStats, which is
 * then posted to ThreadExecutor so the host's signal level can be written and registered listeners
 * notified. One of two registration paths is chosen at creation: the first adds a quality monitor,
 * host uplink reports and per-camera-stream observers, plus a state listener that calls start()
 * once the conference is still Running two seconds after entering it. The started flag, the stats
 * snapshot and signalLevelEnabled are shared between the event thread and posted tasks, and
 * onCreate must run first because it assigns confSession and qualityMonitor.
 */
package com.alibaba.android.mozisdk.conf.service;

import android.content.Context;

import com.alibaba.android.mozisdk.SessionConfig;
import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.NetworkQuality;
import com.alibaba.android.mozisdk.conf.service.lazy.ServiceLoadRestrict;
import com.alibaba.android.mozisdk.ConfEngine;
import com.alibaba.android.mozisdk.framework.extension.ValueExtension;
import com.alibaba.android.mozisdk.helper.ConfHelper;
import com.alibaba.android.mozisdk.mozi.McsInterfaceConverter;
import com.alibaba.android.mozisdk.mozi.client.McsClientObserverAdapter;
import com.alibaba.android.mozisdk.mozi.client.MoziClient2;
import com.alibaba.android.mozisdk.utils.ConvertUtil;
import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.android.mozisdk.utils.JsonUtil;
import com.alibaba.android.mozisdk.utils.StringUtil;
import com.alibaba.android.mozisdk.utils.ThreadExecutor;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.mozi.McsEvent;

import owt.base.McsCode;
import owt.base.MediaConstraints;
import owt.base.OwtSessionConfig;
import owt.base.RemoteStream;

import unnamed.BizService;
import unnamed.ConferenceController;
import unnamed.ConferenceNotification;
import unnamed.MoziStream;
import android.annotation.NonNull;
import unnamed.QualityMonitor;
import unnamed.RemoteStream2;

@ServiceEngineRestrict(ServiceEngineRestrict.Scope.ALL)
@ServiceLoadRestrict(ServiceLoadRestrict.LoadScope.PRE)
public class NetworkQualityService extends BaseService implements BizService, ValueExtension.DetailedValueListener {

    public static final String TAG = "NetworkQualityService";

    /**
     * Used both as the title key written by reportQuality and as the presenter's remote-extension
     * key read by updateRemoteQuality and matched in onValueChangedDetail.
     */
    public static final String NETWORK_UP_QUALITY_KEY = "network_up_quality";
    /**
     * Set only by start(); NetworkQualityTask and ReceivingStateTask do nothing visible to others
     * until it is true.
     */
    public boolean started;

    /**
     * Read once from the session config; when false, neither the host's nor remote members' signal
     * levels are written to member extensions.
     */
    public boolean signalLevelEnabled;

    /**
     * 30000 ms is 30 s of Running state that MicBitrateTask requires before acting.
     */
    public static final long RUNNING_THRESHOLD_MS = 30000L;

    /**
     * Created in initSession; receives every non-null event in the first path and is stopped by
     * onDestroy or by ConfRunningTask.
     */
    public QualityMonitor qualityMonitor;

    public IConfSession confSession;

    /**
     * Replaced with a new object by updateStats rather than mutated, so a reference taken from
     * getStats keeps the older values.
     */
    public NetworkStats stats = new NetworkStats();

    /**
     * Copy-on-write, so the posted loop in updateStats can iterate while other threads add or
     * remove listeners.
     */
    public List<StatsListener> listeners = new CopyOnWriteArrayList<>();

    @Override
    public void onCreate(@NonNull Context appContext, @NonNull IConfSession session) {
        context = appContext;
        this.session = session;
        // initSession must run before registerMcsObserver, which reads confSession and uses
        // signalLevelEnabled.
        initSession(session);
        registerMcsObserver();
    }

    private void initSession(@NonNull IConfSession session) {
        confSession = session;
        qualityMonitor = new QualityMonitor(session);

        this.signalLevelEnabled = session.getSessionConfig().getProperty(SessionConfig.GrayKey.OPT_SIGNAL_LEVEL_250109);
    }

    private void registerMcsObserver() {
        // The two branches are exclusive; in the shown wiring, start() is reached only through the
        // first, via ConfStateListener and ConfRunningTask.
        if (ConfHelper.isSubtitleEnabled(confSession)) {
            final MoziClient2 moziClient2 = confSession.getMoziSession();
            // With no mozi session neither the observer nor the state listener is added, so the
            // service stays idle.
            if (moziClient2 != null) {
                moziClient2.addMcsListener(new McsEventObserver(this));
                confSession.addStateListener(new ConfStateListener(this));
            }
        } else {
            // The second path is wired only when the mozi session config enables the quality
            // monitor gray key.
            if (confSession.getMoziSession() != null && confSession.getMoziSession().getSessionConfig().getProperty(OwtSessionConfig.GrayKey.ENABLE_QUALITY_MONITOR)) {
                confSession.getMoziSession().addMcsListener(new McsClientObserverAdapter() {
                    @Override
                    public void onMcsEvent(McsEvent event) {
                        if (event.getCode() == McsCode.kMcsQualityMonitorStatistics.getCode()) {
                            updateStats(event.getAttr());
                        } else if (event.getCode() == McsCode.KMcsRemoteUserNetworkStats.getCode()) {
                            // Remote signal-level events are dropped entirely when the gray flag
                            // is off.
                            if (!signalLevelEnabled) {
                                return;
                            }

                            try {
                                JSONObject o = new JSONObject(event.getAttr());
                                final String participantId = o.optString("participant_id");
                                // Falls back to level 3 when the field is absent or not an
                                // integer.
                                final int networkStat = o.optInt("network_stat", NetworkStats.SIGNAL_LEVEL_3);

                                // The lookup and extension write happen on ThreadExecutor;
                                // participantId and networkStat are captured as finals for the
                                // runnable.
                                ThreadExecutor.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Members are matched by name, and an unknown participant
                                        // is silently skipped.
                                        ConfMember member = confSession.getMemberByName(participantId);
                                        if (member != null) {
                                            member.getLocalExtension().setValue("user_network_signal_level", String.valueOf(networkStat));
                                        }
                                    }
                                });
                            } catch (JSONException e) {
                                // A malformed payload is only logged; no member is updated.
                                DDLog.error(TAG, "json error from KMcsRemoteUserNetworkStats");
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Plain mutable holder; every field stays 0 when the payload has no "network" object.
     */
    public static class NetworkStats {
        public int sendBitrate;
        public int recvBitrate;
        public int lossRate;
        public int rtt;

        /**
         * Signal levels range from 0 to 3; SIGNAL_LEVEL_3 is the default used for remote reports
         * above.
         */
        public static final int SIGNAL_LEVEL_0 = 0;
        public static final int SIGNAL_LEVEL_1 = 1;
        public static final int SIGNAL_LEVEL_2 = 2;
        public static final int SIGNAL_LEVEL_3 = 3;

        public int signalLevel;
    }

    public void addListener(StatsListener listener) {
        // Null and already-registered listeners are ignored, so a listener is notified at most
        // once per update.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Always returns a new object, never null. For example, {"network":{"s_b":500,"rtt":40}} gives
     * sendBitrate 500, rtt 40 and zero for the rest.
     */
    public final NetworkStats parseStats(String json) {
        NetworkStats stats = new NetworkStats();
        try {
            JSONObject o = new JSONObject(json);
            o = o.optJSONObject("network");
            if (o != null) {
                stats.sendBitrate = o.optInt("s_b");
                stats.recvBitrate = o.optInt("r_b");
                stats.lossRate = o.optInt("l_r");
                stats.rtt = o.optInt("rtt");
                stats.signalLevel = o.optInt("signal_level");
            }
        } catch (JSONException e) {
            // Invalid JSON is printed and swallowed, and the caller gets whatever fields were set
            // before the failure.
            e.printStackTrace();
        }
        return stats;
    }

    public NetworkStats getStats() {
        return stats;
    }

    public static interface StatsListener {
        public void onStatsUpdated(NetworkStats stats);
    }

    public final void updateStats(String json) {
        // Parsing happens on the calling thread; the runnable reads the stats field when it runs,
        // so it delivers whatever snapshot is current at that moment.
        stats = parseStats(json);
        ThreadExecutor.post(new Runnable() {
            @Override
            public void run() {
                if (NetworkQualityService.this.signalLevelEnabled) {
                    // The level is stored as a string, for example 2 becomes "2".
                    NetworkQualityService.this.confSession.getHostMember().getLocalExtension().setValue("user_network_signal_level", String.valueOf(stats.signalLevel));
                }

                for (StatsListener l : listeners) {
                    l.onStatsUpdated(stats);
                }
            }
        });
    }


    @Override
    public void onValueChangedDetail(String key, String oldValue, String newValue) {
        // Registered on the presenter's remote extension in start(), so only the uplink quality
        // key triggers a refresh.
        if (StringUtil.isEqual(NETWORK_UP_QUALITY_KEY, key)) {
            updateRemoteQuality();
        }
    }

    public final void start() {
        // Set before reporting so that NetworkQualityTask runs after this point also report
        // changes.
        started = true;

        NetworkQuality networkQuality = confSession.getHostMember().getNetworkQuality();
        // Only Poor or Broken is pushed immediately; Good or Unknown at start is not reported, in
        // line with the Unknown-to-Good rule in NetworkQualityTask.
        if (networkQuality == NetworkQuality.Poor || networkQuality == NetworkQuality.Broken) {
            reportQuality();
        }

        // Attaches to whoever is presenter at this moment; a presenter appearing later is not
        // observed by this call.
        if (confSession.getPresenter() != null) {
            confSession.getPresenter().getRemoteExtension().addDetailListener(this);
        }
    }

    public void removeListener(StatsListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    public final void reportQuality() {
        ConferenceController component = confSession.getComponent(ConferenceController.class);
        // Publishes the numeric value of the host's current quality under the uplink key through
        // the conference controller's title.
        component.updateTitle(NETWORK_UP_QUALITY_KEY, String.valueOf(confSession.getHostMember().getNetworkQuality().getValue()), null);
    }

    public final void updateRemoteQuality() {
        ConfMember remote = confSession.getPresenter();
        if (remote == null) {
            return;
        }

        // A missing or non-numeric value parses to 0, which is passed to NetworkQuality.fromValue.
        remote.updateNetworkQuality(NetworkQuality.fromValue(ConvertUtil.parseIntOr(remote.getRemoteExtension().getValue(NETWORK_UP_QUALITY_KEY), 0)));
    }

    @Override
    public void onDestroy() {
        destroyed = true;
        // Stops the quality monitor created in initSession.
        qualityMonitor.stop();
    }

    /**
     * Always records the new host quality, and reports it only after start(), only when it differs
     * from the old quality, and not for the first Unknown-to-Good step. For example, Unknown to
     * Good updates silently, Good to Poor reports, and Poor to Poor does nothing.
     */
    static class NetworkQualityTask implements Runnable {
        private final McsEventObserver mcsEventObserver;
        private final NetworkQuality quality;

        public NetworkQualityTask(McsEventObserver mcsEventObserver, NetworkQuality quality) {
            this.mcsEventObserver = mcsEventObserver;
            this.quality = quality;
        }

        @Override
        public void run() {
            // The old value must be read before updateNetworkQuality overwrites it, or the change
            // check would always see equal values.
            NetworkQuality oldQuality = mcsEventObserver.service.confSession.getHostMember().getNetworkQuality();
            mcsEventObserver.service.confSession.getHostMember().updateNetworkQuality(quality);

            if (mcsEventObserver.service.started) {
                // the first change from Unknown to Good is not reported
                boolean improved = (oldQuality == NetworkQuality.Unknown && quality == NetworkQuality.Good);
                if (quality != oldQuality && !improved) {
                    mcsEventObserver.service.reportQuality();
                }
            }
        }
    }

    /**
     * Observer for the first path; each event goes to the quality monitor first, and the
     * statistics and uplink checks are independent ifs.
     */
    static class McsEventObserver extends McsClientObserverAdapter {
        private final NetworkQualityService service;

        public McsEventObserver(NetworkQualityService service) {
            this.service = service;
        }

        @Override
        public void onMcsEvent(McsEvent event) {
            if (event == null) {
                return;
            }

            service.qualityMonitor.handleEvent(event);

            if (event.getCode() == McsCode.kMcsQualityMonitorStatistics.getCode()) {
                service.updateStats(event.getAttr());
            }

            if (event.getCode() == McsCode.kMcsNetworkUplinkQualityReport.getCode()) {
                JSONObject obj = JsonUtil.parseObject(event.getAttr());
                // When the attribute cannot be parsed into an object, the uplink report is
                // dropped.
                if (obj == null) {
                    return;
                }

                // convert and post
                NetworkQuality quality = McsInterfaceConverter.convertNetworkQuality(owt.base.NetworkQuality.fromValue(obj.optInt("network_up_quality")));
                ThreadExecutor.post(new NetworkQualityTask(this, quality));
            }
        }

        @Override
        public void onStreamAdded(RemoteStream2 stream) {
            // Only streams whose source is "camera" get a track observer.
            if (!StringUtil.isEqual(stream.getSource(), "camera")) {
                return;
            }
            // The cast requires the stream to be a MoziStream; any other implementation throws
            // ClassCastException.
            RemoteTrackObserver trackObserver = new RemoteTrackObserver(this, stream);
            ((MoziStream) stream).getRemoteStream().addObserver(trackObserver);
        }
    }

    /**
     * One observer is created per camera stream and keeps the stream so that tasks can resolve its
     * owner; its callbacks hand work to ThreadExecutor.
     */
    static class RemoteTrackObserver implements ConferenceNotification.StreamStateObserver {
        private final RemoteStream2 stream;

        private final McsEventObserver mcsEventObserver;

        public RemoteTrackObserver(McsEventObserver mcsEventObserver, RemoteStream2 stream) {
            this.mcsEventObserver = mcsEventObserver;
            this.stream = stream;
        }

        @Override
        public void onRemoteMediaTimeout(boolean timedOut) {
            if (!timedOut) {
                return;
            }
            // Requires both an actual timeout and the engine-wide remote media timeout switch.
            if (!ConfEngine.getEngine().getEngineConfig().isRemoteMediaTimeoutEnabled) {
                return;
            }
            ThreadExecutor.post(new MicBitrateTask(this));
        }

        @Override
        public void onTrackActiveChanged(String trackId, MediaConstraints.TrackKind trackKind, boolean enabled) {

        }

        @Override
        public void onReceivingStateChanged(RemoteStream.ReceivingState state) {
            // Every receiving state change is posted; ReceivingStateTask applies the started and
            // member filters.
            ThreadExecutor.post(new ReceivingStateTask(this, state));
        }

        @Override
        public void onUpdated() {

        }

        @Override
        public void onEnded() {

        }
    }

    /**
     * Acts only for a known, non-self owner with an open mic after more than RUNNING_THRESHOLD_MS
     * in Running; for example, 45000 ms applies setMaxVideoStreams(16000) while 20000 ms does
     * nothing.
     */
    static class MicBitrateTask implements Runnable {
        private final RemoteTrackObserver remoteTrackObserver;

        public MicBitrateTask(RemoteTrackObserver remoteTrackObserver) {
            this.remoteTrackObserver = remoteTrackObserver;
        }

        @Override
        public void run() {
            final ConfMember member = remoteTrackObserver.mcsEventObserver.service.confSession.getMemberByName(remoteTrackObserver.stream.getOwnerId());
            if (member == null || member.isSelf()) {
                return;
            }

            if (member.isMicOpen() && remoteTrackObserver.mcsEventObserver.service.confSession.getStateDuration(IConfSession.ConfState.Running) > RUNNING_THRESHOLD_MS) {
                remoteTrackObserver.mcsEventObserver.service.confSession.setMaxVideoStreams(16000);
            }
        }
    }

    /**
     * Maps the stream's receiving state to a quality for its owner, ignoring events before start()
     * and for self or unknown members.
     */
    static class ReceivingStateTask implements Runnable {
        private final RemoteTrackObserver remoteTrackObserver;
        private final RemoteStream.ReceivingState state;

        public ReceivingStateTask(RemoteTrackObserver remoteTrackObserver, RemoteStream.ReceivingState state) {
            this.remoteTrackObserver = remoteTrackObserver;
            this.state = state;
        }

        @Override
        public void run() {
            if (remoteTrackObserver.mcsEventObserver.service.started) {
                final ConfMember member = remoteTrackObserver.mcsEventObserver.service.confSession.getMemberByName(remoteTrackObserver.stream.getOwnerId());
                if (member == null || member.isSelf()) {
                    return;
                }
                member.updateNetworkQuality(McsInterfaceConverter.convertReceivingState(state));
            }
        }
    }

    /**
     * On each transition into Running, schedules ConfRunningTask 2000 ms later on the executor's
     * handler.
     */
    static class ConfStateListener implements IConfSession.StateChangeListener {
        private final NetworkQualityService service;

        public ConfStateListener(NetworkQualityService service) {
            this.service = service;
        }

        @Override
        public void onStateChanged(IConfSession.ConfState oldState, IConfSession.ConfState newState) {
            if (newState == IConfSession.ConfState.Running) {
                ThreadExecutor.getHandler().postDelayed(new ConfRunningTask(this), 2000);
            }
        }
    }

    /**
     * Rechecks the state after the delay: still Running calls start(), otherwise the monitor is
     * stopped. Each later return to Running schedules another run, so start() can run again and
     * add the presenter listener again.
     */
    static class ConfRunningTask implements Runnable {
        private final ConfStateListener confStateListener;

        public ConfRunningTask(ConfStateListener confStateListener) {
            this.confStateListener = confStateListener;
        }

        @Override
        public void run() {
            if (confStateListener.service.confSession.getState() == IConfSession.ConfState.Running) {
                confStateListener.service.start();
            } else {
                confStateListener.service.qualityMonitor.stop();
            }

        }
    }
}
