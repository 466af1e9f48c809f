/*
 * Manages a conference client's outgoing streams: capturer-backed PublishChannels in a concurrent
 * map keyed by stream id, and FramePublishChannels in a separately locked list. Public entry
 * points check the caller's thread and then run the do* methods at once; doPublish lazily creates
 * and stores the channel, starts an async publish, reports timing to ClientMonitor and, unless
 * muted, passes the remote id to the StreamMixer before answering the callback. Config and mute
 * state are kept here and pushed to existing channels and copied into new ones. Status, message,
 * failure and warning events from channels fan out to registered listeners.
 */
package com.alibaba.android.mozisdk.mozi.client.publish;

import android.os.SystemClock;
import android.text.TextUtils;

import com.alibaba.android.mozisdk.TrackType;
import com.alibaba.android.mozisdk.conf.config.McsClientConfig;
import com.alibaba.android.mozisdk.conf.config.PublishConfig;
import com.alibaba.android.mozisdk.conf.config.VideoConfig;
import com.alibaba.android.mozisdk.mozi.client.MoziComponent;
import com.alibaba.android.mozisdk.mozi.client.capture.MoziCapturer;
import com.alibaba.android.mozisdk.mozi.client.helper.McsClientHelper;
import com.alibaba.android.mozisdk.mozi.client.monitor.ClientMonitor;
import com.alibaba.android.mozisdk.utils.CallbackUtil;
import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.android.mozisdk.utils.StringUtil;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import owt.base.MediaConstraints;

import unnamed.ApiError;
import unnamed.CallRecord;
import unnamed.CapturerPublishInput;
import unnamed.DDLogUtil;
import unnamed.MessageListener4;
import unnamed.MoziConferenceClient;
import android.annotation.NonNull;
import unnamed.PublishChannel;
import unnamed.PublishController;
import unnamed.ResultCallback6;
import unnamed.StreamMixer;
import unnamed.StringConcatUtils;
import unnamed.ThreadChecker;
import kotlin.Unit;
public class MoziPublisher extends MoziComponent implements PublishController, MessageListener4 {
    public static final String TAG = "MoziPublisher";
    /**
     * Same value as the -1 that getStreamType returns when no bitrate is configured.
     */
    public static final int UNSET_BITRATE = -1;

    public ThreadChecker threadChecker;
    public boolean muted;
    public MoziConferenceClient client;
    /**
     * Concurrent map, so setPublishConfig, setMuted and onDestroy iterate it without a lock.
     */
    public Map<String, PublishChannel> channels = new ConcurrentHashMap<>();
    public StreamMixer mixer;
    public PublishConfig publishConfig;
    /**
     * A plain LinkedList; every access is wrapped in synchronized(frameChannels). Holds channels
     * from getChannelInfo until their close listener removes them.
     */
    public List<PublishChannel> frameChannels = new LinkedList<>();
    /**
     * Guarded by synchronized(listeners); addListener keeps out duplicates and nulls.
     */
    public List<MessageListener4> listeners = new ArrayList<>();

    @Deprecated
    public MoziPublisher(@NonNull MoziConferenceClient client) {
        initialize(client);
    }

    public final void initialize(@NonNull MoziConferenceClient client) {
        this.threadChecker = new ThreadChecker(TAG, true);
        this.client = client;
        // Later setPublishConfig calls merge into this instance instead of replacing it.
        this.publishConfig = PublishConfig.createDefault();
    }

    @Override
    public boolean isPublishing() {
        // Looks only at the "camera" stream; screen-cast and frame channels do not count.
        return isPublished("camera");
    }

    @Override
    public void setPublishConfig(PublishConfig config) {
        if (config == null) {
            return;
        }
        // Fields of config are merged into the current config, then every keyed channel is handed
        // the result; frame channels are not updated here.
        PublishConfig.merge(this.publishConfig, config);

        for (PublishChannel channel : this.channels.values()) {
            if (channel != null) {
                channel.setPublishConfig(this.publishConfig);
            }
        }
    }

    @Override
    public PublishConfig getPublishConfig() {
        return this.publishConfig;
    }

    @Override
    public String getTrackMid(String streamId) {
        // A null track type falls through getTrackId to the publication id.
        return getTrackId(streamId, null);
    }

    @Override
    public void onJsonReceived(JSONObject json) {
        if (json == null) {
            return;
        }
        setPublishConfig(PublishConfig.resolve(json.getJSONObject("publishConfig")));
    }

    @Override
    public String getTrackId(String streamId, TrackType trackType) {
        PublishChannel publishChannel = this.channels.get(streamId);
        if (publishChannel == null) {
            return "";
        }
        // Video gives the remote id or its default, Audio the plain remote id, and any other kind,
        // including null, the publication id; "" when the stream has no channel.
        if (trackType == TrackType.Video) {
            return publishChannel.getRemoteIdOrDefault();
        }
        if (trackType == TrackType.Audio) {
            return publishChannel.getRemoteId();
        }
        return publishChannel.getPublicationId();
    }

    @Override
    public boolean hasStream(String streamId, Integer maxBitrate) {
        threadChecker.checkThread();
        return setChannelMaxBitrate(streamId, maxBitrate);
    }

    @Override
    public void setMuted(boolean mute) {
        // Kept so that channels made later start with the same audioAutoMix, and so doPublish
        // skips the mixer while it is true.
        muted = mute;
        for (PublishChannel channel : channels.values()) {
            if (channel != null) {
                channel.setAudioAutoMix(mute);
            }
        }
        // The lock is needed because frameChannels is not thread-safe.
        synchronized (frameChannels) {
            for (PublishChannel publishChannel : frameChannels) {
                if (publishChannel != null) {
                    publishChannel.setAudioAutoMix(mute);
                }
            }
        }
    }

    public void removePublish(String type) {
        runOnHandler(() -> doRemovePublish(type));
    }

    @Override
    public void onStatus(String message) {
        synchronized (listeners) {
            for (MessageListener4 listener : listeners) {
                listener.onStatus(message);
            }
        }
    }

    @Override
    public void setStreamMuted(String streamId, boolean muted) {
        runOnHandler(() -> doEnableVideoTrack(streamId, muted));
    }

    @Override
    public void unpublish(String streamId) {
        runOnHandler(() -> doStopPublish(streamId));
    }

    @Override
    public void sendMessage(String streamId, String message, ResultCallback6 resultCallback6) {
        // Unlike most entry points this runs without a thread check.
        DDLog.info(TAG, StringUtil.concat("setAudioStreamRole : ", message));
        PublishChannel publishChannel = this.channels.get(streamId);
        if (publishChannel == null) {
            String message2 = StringConcatUtils.concat("no publish channel ", streamId);
            CallbackUtil.dispatchFailure(resultCallback6, ApiError.Companion.failure(message2));
            return;
        }
        publishChannel.sendMessage(message, resultCallback6);
    }

    @Override
    public FramePublishChannel createChannel(PublishChannelMeta meta) {
        // Not added to frameChannels and given no close listener, so setMuted and onDestroy do not
        // reach it; compare getChannelInfo.
        FramePublishChannel channel = new FramePublishChannel(this.client, meta, null);
        channel.listener = this;
        channel.setPublishConfig(this.publishConfig);
        channel.audioAutoMix = this.muted;
        return channel;
    }

    @Override
    public void removeListener(MessageListener4 listener) {
        if (listener == null) {
            return;
        }
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    @Override
    public void onMessage(String message) {
        synchronized (listeners) {
            for (MessageListener4 listener : listeners) {
                listener.onMessage(message);
            }
        }
    }

    @Override
    public boolean hasTrack(String streamId, MediaConstraints.TrackKind trackKind) {
        threadChecker.checkThread();
        return hasChannelTrack(streamId, trackKind);
    }

    @Override
    public void setSession(@NonNull MoziConferenceClient session) {
        // doPublish uses this session's conference id for the mix request, while monitoring uses
        // client.getConfId().
        this.session = session;
    }

    @Override
    public void setTrackActive(String streamId, boolean active, MediaConstraints.TrackKind trackKind, ResultCallback6 callback) {
        runOnHandler(() -> doMuteTrack(streamId, active, trackKind, callback));
    }

    @Override
    public void setTrackEnabled(String streamId, boolean enabled, MediaConstraints.TrackKind trackKind, ResultCallback6 callback) {
        runOnHandler(() -> doUpdateTrack(streamId, enabled, trackKind, callback));
    }

    @Override
    public void onDestroy() {
        // Keyed channels are released and dropped first, then frame channels under their lock,
        // leaving both collections empty.
        for (PublishChannel channel : channels.values()) {
            if (channel != null) {
                channel.release();
            }
        }
        channels.clear();
        synchronized (frameChannels) {
            for (PublishChannel publishChannel : frameChannels) {
                publishChannel.release();
            }
            frameChannels.clear();
        }
    }

    @Override
    public int getStreamType(String streamId) {
        VideoConfig videoConfig;
        VideoConfig videoConfig2;
        McsClientConfig config = this.client.getClientConfig();
        if (config != null && config.publishConfig != null) {
            if ("camera".equals(streamId) && (videoConfig2 = config.publishConfig.camera) != null) {
                return videoConfig2.maxBitrate;
            }
            if ("screen-cast".equals(streamId) && (videoConfig = config.publishConfig.screencast) != null) {
                return videoConfig.maxBitrate;
            }
            return -1;
        }
        return -1;
    }

    @Override
    public void createOffer(String streamId, boolean hasVideo, boolean hasAudio, boolean enableMix, ResultCallback6<PublishChannel> callback) {
        runOnHandler(() -> doPublish(streamId, hasVideo, hasAudio, enableMix, callback));
    }

    @Override
    public void setCallback(StreamMixer mixer) {
        this.mixer = mixer;
    }

    @Override
    public void onFailure(String message) {
        synchronized (listeners) {
            for (MessageListener4 listener : listeners) {
                listener.onFailure(message);
            }
        }
    }

    @Override
    public void onWarning(String message) {
        synchronized (listeners) {
            for (MessageListener4 listener : listeners) {
                listener.onWarning(message);
            }
        }
    }

    @Override
    public boolean isPublished(String streamId) {
        threadChecker.checkThread();
        return isChannelPublishing(streamId);
    }

    @Override
    public void addListener(MessageListener4 listener) {
        if (listener == null) {
            return;
        }
        synchronized (listeners) {
            // A listener added twice is stored once, so it is called once per event.
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    /**
     * Returns null for an empty id or when the client has no capturer for it. The new
     * channel is not stored here; doPublish puts it into channels.
     */
    public final PublishChannel createPublishChannel(String streamId) {
        if (!TextUtils.isEmpty(streamId)) {
            MoziCapturer capturer = this.client.getVideoProcessor().getCapturer(streamId);
            if (capturer != null) {
                // Set up like frame channels: this publisher as listener, the shared config and
                // the current mute state.
                PublishChannel publishChannel = new PublishChannel(this.client.getConferenceApi(), this.client.getOptions(), new CapturerPublishInput(capturer));
                publishChannel.listener = this;
                publishChannel.setPublishConfig(this.publishConfig);
                publishChannel.audioAutoMix = this.muted;
                return publishChannel;
            }
        }
        return null;
    }

    public final void doMuteTrack(String streamId, boolean active, MediaConstraints.TrackKind trackKind, ResultCallback6 callback) {
        DDLog.info(TAG, StringUtil.concat("mute : ", String.valueOf(streamId), ", value: ", String.valueOf(active), ", track:", String.valueOf(trackKind)));
        PublishChannel channel = this.channels.get(streamId);
        if (channel == null) {
            String message = StringConcatUtils.concat("no publish channel ", streamId);
            CallbackUtil.dispatchFailure(callback, ApiError.Companion.failure(message));
            return;
        }
        channel.muteTrack(active, trackKind, callback);
    }

    public final void doUpdateTrack(String streamId, boolean enabled, MediaConstraints.TrackKind trackKind, ResultCallback6 callback) {
        DDLog.info(TAG, StringUtil.concat("update type: ", String.valueOf(streamId), ", pubVideo: ", String.valueOf(enabled), ", track:", String.valueOf(trackKind)));
        PublishChannel channel = channels.get(streamId);
        if (channel == null) {
            String message = StringConcatUtils.concat("no publish channel ", streamId);
            CallbackUtil.dispatchFailure(callback, ApiError.Companion.failure(message));
            return;
        }
        channel.setTrackEnabled(enabled, trackKind, callback);
    }

    public final boolean isChannelPublishing(String streamId) {
        PublishChannel channel = channels.get(streamId);
        return channel != null && channel.isPublished();
    }

    public final boolean hasChannelTrack(String streamId, MediaConstraints.TrackKind trackKind) {
        PublishChannel channel = channels.get(streamId);
        return channel != null && channel.hasTrack(trackKind);
    }

    public final boolean setChannelMaxBitrate(String streamId, Integer maxBitrate) {
        PublishChannel channel = channels.get(streamId);
        if (channel == null) {
            return false;
        }
        return channel.setMaxBitrate(maxBitrate);
    }

    /**
     * Runs the action synchronously on the calling thread once the check passes, so each do*
     * method finishes before the public call returns.
     */
    private void runOnHandler(Runnable action) {
        threadChecker.checkThread();
        action.run();
    }

    public final void doPublish(String streamId, boolean enableAudio, boolean enableVideo, boolean enableMix, ResultCallback6<PublishChannel> callback) {
        DDLogUtil.logError("start publish: ", streamId, TAG);
        PublishChannel channel = channels.get(streamId);
        // A channel is stored only when creation succeeds, so an id with no capturer leaves no
        // entry and fails the callback at once.
        if (channel == null) {
            channel = createPublishChannel(streamId);
            if (channel == null) {
                String message = StringConcatUtils.concat("no publish channel ", streamId);
                CallbackUtil.dispatchFailure(callback, ApiError.Companion.failure(message));
                return;
            }
            channels.put(streamId, channel);
        }
        // Start time on the elapsed clock, used both for the cost in the logs and for the
        // recent-window check on failure.
        long start = SystemClock.elapsedRealtime();
        CallRecord record = ClientMonitor.createTaggedLog(this.client.getConfId(), "mcs_publish");
        // Copied because channel is reassigned above and so cannot be captured by the anonymous
        // class.
        PublishChannel publishChannel = channel;
        channel.startPublishAsync(enableAudio, enableVideo, enableMix, new ResultCallback6() {
            @Override
            public void onFail(ApiError error) {
                DDLog.info(MoziPublisher.TAG, StringUtil.concat("did publish failed ", streamId, ", cost = ", String.valueOf(SystemClock.elapsedRealtime() - start), ", ", ApiError.Companion.describe(error)));
                // Failures are reported to the monitor only when the start lies outside the
                // client's recent window; successes are always submitted.
                if (!McsClientHelper.isWithinRecentWindow(client, start)) {
                    ClientMonitor.report(record, error);
                }
                CallbackUtil.dispatchFailure(callback, error);
            }

            @Override
            public void onSuccess(Object success) {
                DDLog.info(MoziPublisher.TAG, StringUtil.concat("did publish success ", streamId, ", cost = ", String.valueOf(SystemClock.elapsedRealtime() - start)));
                ClientMonitor.submitLog(record);
                // in this mode the published stream is not handed to the mixer
                if (muted) {
                    CallbackUtil.dispatchSuccess(callback, publishChannel);
                    return;
                }
                StreamMixer streamMixer = mixer;
                // With no mixer the publish result alone decides success.
                if (streamMixer == null) {
                    CallbackUtil.dispatchSuccess(callback, publishChannel);
                } else if (isDestroyed()) {
                    // A destroyed component fails the call with "conf destroyed" instead of
                    // mixing; a null callback gets nothing.
                    if (callback != null) {
                        CallbackUtil.dispatchFailure(callback, ApiError.Companion.failure("conf destroyed"));
                    }
                } else {
                    // The remote id exists only after a successful publish, and the caller's
                    // callback waits for the mix result, so a mix failure fails the whole publish
                    // call even though the stream is published.
                    String streamId2 = publishChannel.getRemoteId();
                    streamMixer.mix(new StreamMixer.MixInfo(session.getConfId(), streamId2), () -> {
                        DDLog.info(TAG, StringUtil.concat("did mixStream success ", streamId));
                        CallbackUtil.dispatchSuccess(callback, publishChannel);
                        return Unit.INSTANCE;
                    }, (error2) -> {
                        DDLog.info(TAG, StringUtil.concat("did mixStream failed ", streamId, ", ", ApiError.Companion.describe(error2)));
                        CallbackUtil.dispatchFailure(callback, error2);
                        return Unit.INSTANCE;
                    });
                }
            }
        });
    }

    public final void doStopPublish(String streamId) {
        DDLogUtil.logError("stop publish: ", streamId, TAG);
        // The channel stays in the map, so a later doPublish for the same id reuses it.
        PublishChannel channel = channels.get(streamId);
        if (channel != null) {
            channel.stopPublishAsync();
        }
    }

    public final void doEnableVideoTrack(String type, boolean enable) {
        DDLog.info(TAG, StringUtil.concat("enableVideoTrack type:", type, ", enable:", String.valueOf(enable)));
        // Despite the parameter name, type is used as the stream id key.
        PublishChannel channel = channels.get(type);
        if (channel == null) {
            DDLog.warning(TAG, StringUtil.concat("enableVideoTrack channel null! type:", type, ", enable:", String.valueOf(enable)));
        } else {
            channel.enableVideoTrackAsync(enable);
        }
    }

    public final void doRemovePublish(String streamId) {
        DDLogUtil.logError("remove publish: ", streamId, TAG);
        // Only the map entry is removed; this method does not stop or release the channel, and the
        // next doPublish for this id builds a new one.
        PublishChannel channel = this.channels.remove(streamId);
        if (channel != null) {
            DDLogUtil.logError("remove publish: ", streamId, TAG);
        } else {
            DDLogUtil.logError("remove publish: not contains ", streamId, TAG);
        }
    }

    @Override
    public FramePublishChannel getChannelInfo(PublishChannelMeta meta) {
        // The close listener removes the channel from frameChannels and releases it under the
        // lock, so the list holds only channels that have not been closed.
        FramePublishChannel channel = new FramePublishChannel(this.client, meta, new FramePublishChannel.CloseListener() {
            @Override
            public void onClosed(FramePublishChannel publishChannel) {
                synchronized (frameChannels) {
                    frameChannels.remove(publishChannel);
                    publishChannel.release();
                }
            }
        });
        channel.listener = this;
        channel.setPublishConfig(publishConfig);
        channel.audioAutoMix = muted;
        
        // Tracked so setMuted and onDestroy reach it.
        synchronized (frameChannels) {
            frameChannels.add(channel);
        }
        return channel;
    }

    /**
     * Leaves threadChecker, client and publishConfig null until initialize is called.
     */
    public MoziPublisher() {
    }
}
