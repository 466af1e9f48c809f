/*
 * Decides who the active speaker is by combining two inputs: speaker id lists from
 * MoziSignalSpeakerDetector through onSpeakersUpdated, and frames of a VAD video stream arriving
 * through onFrame, whose SSRC is matched to a remote stream. The VAD stream is looked up on the
 * first non-empty speaker list and bound for rendering only while media VAD is also enabled. Media
 * results take priority: the signaled id is reported only when no stream or SSRC is known,
 * isSelfSpeaking matches it, or frames have stopped for heartbeatTimeoutMs. Every change goes
 * through notifyActiveStreamChanged, which runs listener callbacks on ThreadExecutor.
 */
package com.alibaba.android.mozisdk.mozi.client.vad;

import android.os.Handler;
import android.text.TextUtils;

import com.alibaba.android.mozisdk.api.VideoQuality;
import com.alibaba.android.mozisdk.conf.SubscribeOption;
import com.alibaba.android.mozisdk.conf.config.ConfigMapper;
import com.alibaba.android.mozisdk.mozi.client.ClientSwitchKey;
import com.alibaba.android.mozisdk.mozi.client.MoziComponent;
import com.alibaba.android.mozisdk.mozi.client.helper.McsStreamHelper;
import com.alibaba.android.mozisdk.utils.CollectionUtils;
import com.alibaba.android.mozisdk.utils.ConvertUtil;
import com.alibaba.android.mozisdk.utils.StringUtil;
import com.alibaba.android.mozisdk.utils.ThreadExecutor;
import com.alibaba.android.mozisdk.utils.TraceUtil;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

import org.webrtc.mozi.RendererCommon;
import org.webrtc.mozi.VideoFrame;
import org.webrtc.mozi.VideoSink;

import owt.base.OwtSessionConfig;
import owt.base.api.IStream;
import owt.conference.api.RenderBindParams;

import unnamed.ActiveSpeakerDetector;
import unnamed.MoziConferenceClient;
import unnamed.MoziStream;
import android.annotation.NonNull;
import unnamed.RemoteStream2;
import unnamed.SpeakersObserver;
import unnamed.StatusCallbacks;
import unnamed.StreamStateCallback;
import unnamed.Visitor2;

public class MoziVoiceActiveDetector extends MoziComponent implements VideoSink, ActiveSpeakerDetector, SpeakersObserver, StatusCallbacks {
    private static final String TAG = "MoziVoiceActiveDetector";
    /**
     * Gates subscribeVadStream and is all that isVadReady reports.
     */
    private boolean mediaVadEnabled;
    private boolean fixVadInit;
    /**
     * Set in setSession from a session property, with 1500 ms passed to parseIntOr as the default.
     */
    private int heartbeatTimeoutMs;
    private MoziSignalSpeakerDetector signalDetector;
    /**
     * Set when the timeout task fires and cleared by every frame, which lets signaling override
     * the media result after frames stop.
     */
    private volatile boolean heartbeatTimedOut;

    private volatile RemoteStream2 activeStream;

    /**
     * -1 means no SSRC is known yet; every reset path returns it to -1, which makes signaling
     * results reportable again.
     */
    private final AtomicLong lastSsrc = new AtomicLong(-1);
    private final AtomicReference<String> activeStreamId = new AtomicReference<>();
    /**
     * Name of the source of the last report; set to "" on resets so the next frame only resolves
     * an SSRC if it is a keyframe.
     */
    private final AtomicReference<String> activeSource = new AtomicReference<>();

    /**
     * The heartbeat timeout task runs on this looper.
     */
    private final Handler handler = new Handler(ThreadExecutor.getHandlerThread().getLooper());

    /**
     * Latest non-empty signaled speaker; used by the self check in handleFrame and as the fallback
     * when the heartbeat expires.
     */
    private volatile String lastSpeakerId;

    private boolean selfStreamGet;

    private final List<ActiveSpeakerListener> listeners = new CopyOnWriteArrayList<>();

    private final Runnable heartbeatTimeoutTask = new Runnable() {
        @Override
        public void run() {
            onHeartbeatTimeout();
        }
    };

    @Override
    public void attachStream(IStream source, boolean asDefault) {
        TraceUtil.logError(TAG, "attach vad stream " + source.id());
        // Registers this object as the stream's video sink, so its frames arrive in onFrame.
        source.attach(this);
    }

    @Override
    public void detachStream(IStream source) {
        TraceUtil.logError(TAG, "detach vad stream" + source.id());
        source.detach(this);
    }

    /**
     * removeListener takes the observer off the signal detector's speaker-list updates;
     * addListener hands it to the detector.
     */
    @Override
    public void removeListener(@NonNull SpeakersObserver mediaEvent) {
        if (this.signalDetector != null) {
            this.signalDetector.removeListener(mediaEvent);
        }
    }

    @Override
    public void addListener(@NonNull SpeakersObserver mediaEvent) {
        if (this.signalDetector != null) {
            this.signalDetector.addListener(mediaEvent);
        }
    }

    @Override
    public void setSession(@NonNull MoziConferenceClient session) {
        this.session = session;
        // Both switches are read once here; changing them later on the provider has no effect on
        // this instance.
        this.fixVadInit = session != null && session.getClientSwitchProvider() != null && session.getClientSwitchProvider().isEnabled(ClientSwitchKey.FIX_VAD_INIT);
        this.selfStreamGet = session.getClientSwitchProvider() != null && session.getClientSwitchProvider().isEnabled(ClientSwitchKey.OPT_SELF_STREAM_GET);
        signalDetector = (MoziSignalSpeakerDetector) session.getComponents().getComponent(MoziSignalSpeakerDetector.class);
        // Default example: if the property gives no number, the timeout becomes 1500 ms.
        heartbeatTimeoutMs = ConvertUtil.parseIntOr(session.getSessionConfig().getPropertyString(OwtSessionConfig.GrayKey.VOICE_ACTIVE_HEART_BEAT_TIMEOUT), 1500);
        // Registering here is what makes the detector's speaker lists arrive in onSpeakersUpdated.
        if (signalDetector != null) {
            signalDetector.addListener(this);
        }
    }

    @Override
    public void onFrame(VideoFrame frame) {
        if (isDestroyed()) {
            return;
        }
        handleFrame(frame.isKeyframe(), frame.getSsrc());
    }

    @Override
    public void setVadEnabled(boolean enable) {
        // Repeating the current value neither subscribes nor unsubscribes again.
        if (mediaVadEnabled == enable) {
            return;
        }
        mediaVadEnabled = enable;
        TraceUtil.logError(TAG, "enableMediaVad " + enable);
        if (mediaVadEnabled) {
            // Binds only if the VAD stream is already known; otherwise onSpeakersUpdated binds
            // once the stream is found.
            subscribeVadStream();
        } else {
            unsubscribeVadStream();
        }
    }

    @Override
    public boolean isVadReady() {
        return mediaVadEnabled;
    }

    @Override
    public void addVadListener(ActiveSpeakerListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
            // With FIX_VAD_INIT on, a late listener gets the current speaker at once on the
            // caller's thread, always tagged SIGNAL whatever the real source.
            if (this.fixVadInit && !TextUtils.isEmpty(this.activeStreamId.get())) {
                listener.onActiveSpeakerChanged(this.activeStreamId.get(), VoiceActiveDetectSource.SIGNAL);
            }
        }
    }

    @Override
    public void removeVadListener(ActiveSpeakerListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    @Override
    public void onDestroy() {
        // The flag stops onFrame, onSpeakersUpdated and queued dispatches from doing further work.
        this.destroyed = true;
        if (this.signalDetector != null) {
            this.signalDetector.removeListener(MoziVoiceActiveDetector.this);
        }
        this.lastSsrc.set(-1);
        this.activeSource.set("");
        // Without this the pending timeout could still fire after destruction and report a
        // speaker.
        cancelHeartbeatTimeout();
        this.activeStream = null;
    }

    @Override
    public void onSpeakersUpdated(List<String> speakers) {
        if (isDestroyed()) {
            return;
        }
        // Only the first id counts; for example ["a","b"] yields "a", and an empty or null list
        // yields "", which changes nothing.
        final String speakerId = CollectionUtils.isEmpty(speakers) ? "" : speakers.get(0);
        if (this.activeStream == null && !TextUtils.isEmpty(speakerId)) {
            // The VAD stream is looked up once; after activeStream is set, later lists skip this
            // block.
            RemoteStream2 vadStream = session.findStream(McsStreamHelper.vadLogicKey(session.getRoomId()));
            if (vadStream != null) {
                session.getVideoSource().addStreamCallback(vadStream, new StreamStateCallback() {
                    @Override
                    public void onStreamEnded(@NonNull RemoteStream2 stream) {
                        // When the VAD stream ends, the media state is cleared so later signaling
                        // results are reported again.
                        cancelHeartbeatTimeout();
                        lastSsrc.set(-1);
                        activeSource.set("");
                    }

                    @Override
                    public void onStreamUpdated(@NonNull RemoteStream2 stream) {

                    }
                });
                this.activeStream = vadStream;
                logActiveStreamAvailable(activeStream);
                // Binds now if media VAD was enabled before the stream was found.
                subscribeVadStream();
            }
        }
        if (!TextUtils.isEmpty(speakerId)) {
            RemoteStream2 stream = this.activeStream;
            this.lastSpeakerId = speakerId;
            // Otherwise the media result from frames stands and the signaled id is only
            // remembered.
            if (stream == null || lastSsrc.get() == -1 || isSelfSpeaking(speakerId) || (heartbeatTimedOut)) {
                notifyActiveStreamChanged(speakerId, VoiceActiveDetectSource.SIGNAL, "signaling");
            }
        }

    }

    private void handleFrame(boolean keyFrame, long ssrc) {
        RemoteStream2 stream = activeStream;
        // Every frame reaching this sink is counted on the active stream's render config as both
        // arrived and rendered.
        if (stream != null && stream.getRenderConfig() != null) {
            stream.getRenderConfig().markFrameArrived();
            stream.getRenderConfig().markFrameRendered();
        }
        VoiceActiveDetectSource source = VoiceActiveDetectSource.SIGNAL;
        boolean isFromSignal = source.name().equals(activeSource.get());
        // A non-key frame resolves the speaker only right after a signaling report, since
        // activeSource then holds "SIGNAL".
        if (keyFrame || isFromSignal) {
            final String currentIdentity = this.lastSpeakerId;
            if (isSelfSpeaking(currentIdentity)) {
                // Clearing the SSRC means the next frame of any speaker is looked up again instead
                // of matching the stale value.
                lastSsrc.set(-1);
                notifyActiveStreamChanged(currentIdentity, source, "self_speaking");
            } else {
                // For example, if the last SSRC is -1 and the frame carries 1234, they differ and
                // a lookup runs; the next frame with 1234 is equal and skips it. The new SSRC is
                // stored even if no stream matches.
                if (!Long.valueOf(lastSsrc.getAndSet(ssrc)).equals(ssrc)) {
                    if (session != null) {
                        // Find the stream that carries the new SSRC and report its owner as the speaker.
                        session.setStreamCallback(new Visitor2<RemoteStream2>() {
                            @Override
                            public boolean visit(RemoteStream2 remoteStream) {
                                if (remoteStream.containsSsrc(ssrc)) {
                                    // Returns true on the first stream holding the SSRC; if none
                                    // holds it, nothing is reported.
                                    notifyActiveStreamChanged(remoteStream.getIdentity(), VoiceActiveDetectSource.VADStream, "vad_speaker");
                                    return true;
                                }
                                return false;
                            }
                        });
                    }
                }
            }
        }
        // Every frame pushes the deadline forward, so the timeout fires only after a gap of at
        // least heartbeatTimeoutMs without frames.
        this.heartbeatTimedOut = false;
        scheduleHeartbeatTimeout();
    }

    private boolean isSelfSpeaking(String identity) {
        // With OPT_SELF_STREAM_GET the local display name is compared; otherwise the default
        // stream's identity is.
        if (selfStreamGet) {
            String peerId = session.getDisplayName();
            if (!TextUtils.isEmpty(peerId) && TextUtils.equals(peerId, identity)) {
                return true;
            }
        } else if (session.getDefaultStream() != null && session.getDefaultStream().getIdentity().equals(identity)) {
            return true;
        }
        // Identities of subscribed streams also count as a match, so those speakers too are taken
        // from signaling rather than SSRC lookup.
        List<RemoteStream2> streams = session.getSubscribedStreams();
        for (RemoteStream2 s: streams) {
            if (StringUtil.isEqual(s.getIdentity(), identity)) {
                return true;
            }
        }
        return false;
    }

    private void subscribeVadStream() {
        // Needs both the stream and the enabled flag, so whichever of them arrives second performs
        // the bind.
        if (activeStream != null && mediaVadEnabled) {
            TraceUtil.logError(TAG, "subscribeVadStream");
            SubscribeOption subOpt = new SubscribeOption(false, true);
            final VideoQuality quality = new VideoQuality();
            quality.layoutMode = ConfigMapper.lectureMode;
            quality.displayName = ConfigMapper.mainWindowMode;
            subOpt.videoQuality = quality;
            RenderBindParams bindParams = new RenderBindParams();
            bindParams.subscriptionParams = session.getSubscriptionController().buildSubscriptionParams(activeStream, subOpt);
            // TAG and this sink identify the binding, and unsubscribeVadStream removes it with the
            // same pair.
            session.getRenderManager().bindRender(TAG, this,
                    ((MoziStream)activeStream).getRemoteStream(), bindParams, null);
        }
    }

    private void unsubscribeVadStream() {
        TraceUtil.logError(TAG, "unsubscribeVadStream");
        // Runs whenever VAD is turned off, whether or not a bind took place.
        session.getRenderManager().unbindRender(TAG, this, false);
    }

    private void cancelHeartbeatTimeout() {
        handler.removeCallbacks(heartbeatTimeoutTask);
    }


    private void scheduleHeartbeatTimeout() {
        // Removing first keeps at most one timeout task pending.
        handler.removeCallbacks(heartbeatTimeoutTask);
        handler.postDelayed(heartbeatTimeoutTask, heartbeatTimeoutMs);
    }

    private void logActiveStreamAvailable(RemoteStream2 stream) {
        if (stream != null) {
            TraceUtil.logError(TAG, "onActiveStreamAvailable");
        }
    }

    private void notifyActiveStreamChanged(String identity, VoiceActiveDetectSource source, String trace) {
        // Both values are stored even when the id is unchanged, so a repeated report still
        // switches the source that handleFrame checks.
        String before = this.activeStreamId.getAndSet(identity);
        String beforeSource = this.activeSource.getAndSet(source.name());
        final String streamId = identity;
        // Listeners are called only when the identity changes; a different source alone triggers
        // no callback.
        if (!Objects.equals(before, streamId)) {
            TraceUtil.logError(TAG, StringUtil.concat(TAG, ", onActiveStreamIdChange, before: ", before, "=",
                    beforeSource, ", now: ", streamId, "=", source + ",trace=" + trace));
            ThreadExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    // A dispatch queued before onDestroy is dropped if it runs afterwards.
                    if (isDestroyed()) {
                        return;
                    }
                    for (ActiveSpeakerListener listener: listeners) {
                        listener.onActiveSpeakerChanged(streamId, source);
                    }
                }
            });
        }
    }

    private void onHeartbeatTimeout() {
        TraceUtil.logError(TAG, ", vad stream heartbeat timeout");
        heartbeatTimedOut = true;
        lastSsrc.set(-1);
        activeSource.set("");
        // Falls back to the last signaled speaker; if no speaker was ever signaled this is null,
        // and no callback runs unless an earlier report set a non-null id.
        notifyActiveStreamChanged(lastSpeakerId, VoiceActiveDetectSource.SIGNAL, "timeout");
    }

    @Override
    public void setScalingType(RendererCommon.ScalingType scalingType, RendererCommon.ScalingType scalingType1, RendererCommon.ScalingType scalingType2, RendererCommon.ScalingType scalingType3) {
    }
}
