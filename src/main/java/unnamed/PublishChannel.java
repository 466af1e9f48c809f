/*
 * Publishes one local media stream into a conference through an ExtendedClientInterface and then
 * manages the resulting Publication. startPublish validates its inputs, moves state from idle to
 * starting, builds PublishOptions2 from publishConfig (audio plus camera or screencast video) and
 * the shared attributes map, and hands off to publishLocalStream and publishStream, which call
 * client.publish and retry while further timeout entries remain. onPublishSuccess or
 * onPublishFailed then settles the stored publishCallback, sets state and notifies the listener.
 * setPublishConfig must run before startPublish, and once a Publication exists it carries
 * messaging, muting, track enabling and bitrate changes until stopPublish clears it.
 */
package unnamed;

import com.alibaba.android.mozisdk.conf.config.AudioConfig;
import com.alibaba.android.mozisdk.conf.config.PublishConfig;
import com.alibaba.android.mozisdk.conf.config.VideoConfig;
import com.alibaba.android.mozisdk.mozi.client.ClientOptions;
import com.alibaba.android.mozisdk.utils.CallbackUtil;
import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.android.mozisdk.utils.StringUtil;

import java.util.HashMap;

import owt.base.ActionCallback;
import owt.base.AudioCodecParameters;
import owt.base.AudioEncodingParameters;
import owt.base.MediaCodecs;
import owt.base.MediaConstraints;
import owt.base.OwtError;
import owt.base.OwtSessionConfig;
import owt.base.VideoCodecParameters;
import owt.base.VideoEncodingParameters;
import owt.base.api.ILocalStream;
import owt.conference.api.ExtendedClientInterface;

public class PublishChannel {
    public static final String TAG = "PublishChannel";
    // 默认最大码率。
    public static final int DEFAULT_MAX_BITRATE = 600;
    /**
     * The single timeout entry publishLocalStream passes to publishStream: 40 * 1000 = 40000,
     * handed to TimedActionCallback for the first attempt.
     */
    public static final int DEFAULT_RETRY_TIMEOUT = 40 * 1000;
    /**
     * State moves from idle to starting in startPublish, and to published in onPublishSuccess;
     * onPublishFailed, stopPublish and a failed stream lookup return it to idle.
     */
    public static final int STATE_IDLE = 0;
    public static final int STATE_STARTING = 1;
    public static final int STATE_PUBLISHED = 2;

    /**
     * 发布状态。
     */
    public int state;
    /**
     * setMaxBitrate and runOnTaskQueue call checkThread on this before doing their work.
     */
    public ThreadChecker taskQueue = new ThreadChecker(TAG, true);
    public StreamConfigProvider publishInput;
    public PublishOptions2 publishOptions;
    public ExtendedClientInterface client;
    public LocalStream2 localStream;
    public Publication publication;
    public boolean audioAutoMix;
    /**
     * Holds the callback of the most recent startPublish; onPublishSuccess or onPublishFailed
     * reports the outcome to it.
     */
    public ResultCallback6 publishCallback;
    /**
     * Set true by startPublish and false by stopPublish; a retry happens only while it is true,
     * and onPublishSuccess stops any publication that arrives after it went false.
     */
    public boolean publishing;

    public PublishConfig publishConfig;
    /**
     * Shared map given to the media stream and to the publish options in startPublish;
     * setAttribute, setApplicationData and setHidden edit it.
     */
    public HashMap<String, String> attributes = new HashMap<>();
    /**
     * Video mute flag: taken from startPublish, changed by muteTrack for VIDEO, and reset to false
     * when enabling or disabling the video track succeeds.
     */
    public boolean muted;
    public boolean released;
    public MessageListener4 listener;
    public boolean publishVideo = true;

    public PublishChannel(ExtendedClientInterface client, ClientOptions options,
            StreamConfigProvider publishInput) {
        this.client = client;
        this.publishInput = publishInput;
    }

    public final void startPublish(boolean enableVideo, boolean muted, boolean publishVideo,
            ResultCallback6 callback) {
        DDLog.info(TAG, "start publish, videoTrackEnabled: " + enableVideo + " publishVideo: " + publishVideo);
        this.publishVideo = publishVideo;
        // An existing publication short-circuits to success without rebuilding options or touching
        // the stream.
        if (state == STATE_PUBLISHED && publication != null) {
            CallbackUtil.dispatchSuccess(callback, null);
            return;
        }

        if (publishInput == null) {
            CallbackUtil.dispatchFailure(callback, ApiError.Companion.failure("no publish input"));
            return;
        }
        if (publishConfig == null) {
            CallbackUtil.dispatchFailure(callback, ApiError.Companion.failure("no publish config"));
            return;
        }
        // The callback is stored before the starting check, so a second call while starting
        // replaces the first callback and only the newer one receives the outcome.
        publishing = true;
        publishCallback = callback;
        if (state == STATE_STARTING) {
            return;
        }
        state = STATE_STARTING;

        localStream = publishInput.getPublisher();
        // A missing stream or media stream returns state to idle so a later startPublish can try
        // again.
        if (localStream == null || localStream.getMediaStream() == null) {
            state = STATE_IDLE;
            CallbackUtil.dispatchFailure(publishCallback, ApiError.Companion.failure("not publish stream"));
            return;
        }
        localStream.getMediaStream().enableAudioAutoMix(this.audioAutoMix);
        localStream.getMediaStream().setAttributes(attributes);
        if (!enableVideo) {
            // When enableVideo is false the video tracks are removed from the media stream before
            // publishing, leaving only its remaining tracks.
            localStream.getMediaStream().removeVideoTracks();
        }

        // A session id equal to "screen-cast" selects the screencast video config; any other id,
        // including null, selects the camera config.
        boolean isScreenCast = StringUtil.isEqual(publishInput.getSessionId(), "screen-cast");
        VideoConfig config = isScreenCast ? publishConfig.screencast : publishConfig.camera;
        this.muted = muted;
        publishOptions = buildPublishOptions(publishConfig.audio, config, attributes, muted, publishVideo);
        publishLocalStream(localStream.getMediaStream(), publishOptions);
    }

    /**
     * 发布流，失败时按超时列表依次重试
     */
    public final void publishStream(final ILocalStream stream, final PublishOptions2 options, final int[] timeouts,
            final int index) {
        if (stream == null || options == null) {
            CallbackUtil.dispatchFailure(publishCallback, ApiError.Companion.failure("invalid stream or options"));
            return;
        }
        // An index past the end of the array, or a null array, gives a timeout of 0; with the
        // default array {40000}, index 0 gives 40000.
        final int timeout = (timeouts != null && index < timeouts.length) ? timeouts[index] : 0;
        client.publish(stream, options, new TimedActionCallback<Publication>(timeout, null) {
            @Override
            public void handleResult(Publication p) {
                onPublishSuccess(p);
            }

            @Override
            public void handleError(OwtError error) {
                DDLog.error(TAG, "publish failed " + stream.id() + ApiError.of(error.errorCode, error.errorMessage).toString());
                // A retry needs another entry after index and publishing still true; with the
                // one-entry default array, 1 > 0 + 1 is false, so the first error goes straight to
                // onPublishFailed.
                if (timeouts != null && timeouts.length > index + 1 && publishing) {
                    DDLog.error(TAG, "publish stream internal retry " + stream.id());
                    publishStream(stream, options, timeouts, index + 1);
                } else {
                    onPublishFailed(error);
                }
            }
        });
    }

    // used to add a single attribute and its string value.
    public void setAttribute(String key, String value) {
        this.attributes.put(key, value);
    }

    public void sendMessage(String message, final ResultCallback6 callback) {
        // Both a Publication and the published state are required; a Publication alone is not
        // enough.
        if (publication == null || !isPublished()) {
            CallbackUtil.dispatchFailure(callback, ApiError.Companion.failure("not publishing yet"));
            return;
        }
        publication.sendMessage(message, new ActionCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                CallbackUtil.dispatchSuccess(callback, null);
            }

            @Override
            public void onFailure(OwtError error) {
                CallbackUtil.dispatchFailure(callback, ApiError.of(error.errorCode, error.errorMessage));
            }
        });
    }

    public void setAudioAutoMix(boolean auto) {
        this.audioAutoMix = auto;
    }

    public void setListener(MessageListener4 listener) {
        this.listener = listener;
    }

    public void setApplicationData(String data) {
        // Stored under the "applicationData" key in the same map that is passed to the stream and
        // publish options.
        this.attributes.put("applicationData", data);
    }

    // 主动隐藏自己的流；参数为true时隐藏，为false时显示，默认是显示状态。
    public void setHidden(boolean hidden) {
        // Only edits the attributes map: true stores "visible" -> "hidden", false removes the key.
        if (hidden) {
            attributes.put("visible", "hidden");
        } else {
            attributes.remove("visible");
        }
    }

    public boolean setMaxBitrate(Integer maxBitrate) {
        this.taskQueue.checkThread();
        return applyMaxBitrate(maxBitrate);
    }

    public final boolean applyMaxBitrate(Integer maxBitrate) {
        boolean result;
        // Null or values below 1 are rejected, so 0 or -5 return false without reaching the
        // publication.
        if (maxBitrate == null || maxBitrate < 1) {
            DDLog.warning(TAG, "setVideoMaxBitrate maxBitrate invalid");
            return false;
        }

        if (publication == null) {
            DDLog.warning(TAG, "setMaxBitrate: not publishing yet");
            return false;
        } else {
            // The returned value is whatever the Publication reports, and it is also logged as
            // success or fail.
            result = publication.setMaxBitrate(maxBitrate);
            DDLog.info(TAG, StringUtil.concat("setMaxBitrate:", (result ? "success" : "fail")));
        }
        return result;
    }

    public final void publishLocalStream(ILocalStream localStream, PublishOptions2 options) {
        int[] timeouts = new int[]{DEFAULT_RETRY_TIMEOUT};

        // The listener's onFailure is called with the source type before the publish request is
        // sent, not after a failure.
        MessageListener4 l = this.listener;
        if (l != null) {
            l.onFailure(getSourceType());
        }
        // Starts at index 0 of the timeout array; later attempts advance the index inside
        // publishStream.
        publishStream(localStream, options, timeouts, 0);

    }

    public void stopPublishAsync() {
        runOnTaskQueue(new Runnable() {
            @Override
            public void run() {
                stopPublish();
            }
        });
    }

    public final void stopPublish() {
        DDLog.info(TAG, "stop publish ");

        // Clearing publishing first stops further retries and makes a still-pending
        // onPublishSuccess stop the late publication instead of keeping it.
        publishing = false;
        state = STATE_IDLE;
        // The Publication is stopped and cleared only while the client is connected; otherwise the
        // field keeps its old value even though state is now idle.
        if (client.isConnected() && publication != null) {
            publication.stop();
            publication = null;
            localStream.setPublication(null);
        }
        MessageListener4 l = listener;
        if (l != null) {
            // The listener's onMessage is called with the source type whether or not a publication
            // was stopped.
            l.onMessage(getSourceType());
        }
        DDLog.info(TAG, "stop publish finish");
    }

    /**
     * Runs the task on the calling thread right after checkThread, so the Async methods finish
     * before they return.
     */
    public final void runOnTaskQueue(Runnable runnable) {
        this.taskQueue.checkThread();
        runnable.run();
    }

    // used to enable/disable the video or audio track of a published stream.
    public void setTrackEnabled(final boolean enabled, final MediaConstraints.TrackKind kind,
            final ResultCallback6 callback) {
        // Copied locally so the call below uses the same Publication even if the field changes
        // meanwhile.
        final Publication localPublication = publication;
        if (localPublication == null) {
            CallbackUtil.dispatchFailure(callback, ApiError.Companion.failure("no publication"));
            return;
        }
        ActionCallback<PublicationInfo2> setEnableCallback = new ActionCallback<PublicationInfo2>() {
            @Override
            public void onSuccess(PublicationInfo2 result) {
                // Only a VIDEO change updates the local flags: publishVideo follows enabled and
                // muted resets to false; audio changes leave both flags as they are.
                if (kind == MediaConstraints.TrackKind.VIDEO) {
                    publishVideo = enabled;
                    muted = false;
                }
                CallbackUtil.dispatchSuccess(callback, null);
            }

            @Override
            public void onFailure(OwtError error) {
                CallbackUtil.dispatchFailure(callback, ApiError.of(error.errorCode, error.errorMessage));
            }
        };
        // The current publishOptions are passed along, so this relies on the options built by the
        // last startPublish.
        localPublication.setTrackEnabled(kind, enabled, publishOptions, setEnableCallback);
    }

    public void setPublishConfig(PublishConfig config) {
        this.publishConfig = config;
        // Forwards the config to publishInput, which must be non-null here or the call throws.
        this.publishInput.applyPublishConfig(config);
    }

    /**
     * Always chooses the AV1 codec; the bitrate is DEFAULT_MAX_BITRATE (600) when the config or
     * its format is missing, and videoConfig.maxBitrate otherwise.
     */
    public final VideoEncodingParameters buildAv1Parameters(VideoConfig videoConfig) {
        if (videoConfig == null || videoConfig.format == null) {
            VideoCodecParameters av1Parameters = new VideoCodecParameters(MediaCodecs.VideoCodec.AV1);
            int maxBitrate = DEFAULT_MAX_BITRATE;
            return new VideoEncodingParameters(av1Parameters, maxBitrate);
        }
        VideoCodecParameters av1Parameters = new VideoCodecParameters(MediaCodecs.VideoCodec.AV1);
        int maxBitrate = videoConfig.maxBitrate;
        return new VideoEncodingParameters(av1Parameters, maxBitrate);
    }

    public final AudioEncodingParameters buildAudioEncodingParameters(AudioConfig audioConfig) {
        // A null result makes buildPublishOptions add no audio parameters at all.
        if (audioConfig == null || audioConfig.format == null) {
            return null;
        }
        AudioCodecParameters parameters = new AudioCodecParameters(
                MediaCodecs.AudioCodec.get(audioConfig.format.codec),
                audioConfig.format.channelNum, audioConfig.format.sampleRate);
        return new AudioEncodingParameters(parameters, audioConfig.maxBitrate);
    }

    public final PublishOptions2 buildPublishOptions(AudioConfig audioConfig, VideoConfig videoConfig,
            HashMap<String, String> hashMapAttributes, boolean isMuted, boolean publishVideo) {
        PublishOptions2.Builder builder = new PublishOptions2.Builder();
        VideoEncodingParameters videoEncodingParameters = buildVideoEncodingParameters(videoConfig);
        // AV1 parameters are added only when a video config exists and the session enables
        // ENABLE_AV1, and they are added before the main video parameters, so AV1 comes first in
        // the list.
        if (videoConfig != null) {
            if (client.getSessionConfig().getProperty(OwtSessionConfig.GrayKey.ENABLE_AV1)) {
                VideoEncodingParameters av1EncodingParameters = buildAv1Parameters(videoConfig);
                builder.addVideoParameters(av1EncodingParameters);
            }
        }
        builder.addVideoParameters(videoEncodingParameters);

        AudioEncodingParameters audioEncodingParameters = buildAudioEncodingParameters(audioConfig);
        if (audioEncodingParameters != null) {
            builder.addAudioParameters(audioEncodingParameters);
        }
        builder.attributes = hashMapAttributes;
        builder.muted = isMuted;
        PublishOptions2 options = builder.build();
        // With publishVideo false the options are restricted to the audio track kind after the
        // builder has run.
        if (!publishVideo) {
            options.trackKind = MediaConstraints.TrackKind.AUDIO;
        }
        return options;
    }

    public final VideoEncodingParameters buildVideoEncodingParameters(VideoConfig videoConfig) {
        // Without a config or format the codec falls back to H264 at 600; otherwise both codec and
        // H264 profile are looked up from the format fields.
        if (videoConfig == null || videoConfig.format == null) {
            VideoCodecParameters videoCodecParameters = new VideoCodecParameters(MediaCodecs.VideoCodec.H264);
            int maxBitrate = DEFAULT_MAX_BITRATE;
            return new VideoEncodingParameters(videoCodecParameters, maxBitrate);
        }
        VideoCodecParameters videoCodecParameters = new VideoCodecParameters(
                MediaCodecs.VideoCodec.get(videoConfig.format.codec),
                MediaCodecs.H264Profile.get(videoConfig.format.profile));
        int maxBitrate = videoConfig.maxBitrate;
        return new VideoEncodingParameters(videoCodecParameters, maxBitrate);
    }

    public void release() {
        // Only sets the flag; nothing shown here stops the publication or reads released.
        this.released = true;
    }

    public void enableVideoTrackAsync(final boolean enabled) {
        runOnTaskQueue(new Runnable() {
            @Override
            public void run() {
                enableVideoTrack(enabled);
            }
        });
    }

    public final void enableVideoTrack(final boolean enable) {
        // Toggles the local media stream's video, not the Publication, and does nothing when no
        // stream was fetched yet.
        if (localStream == null || localStream.getMediaStream() == null) {
            DDLog.warning(TAG, "enableVideoTrack localStream null");
            return;
        }
        DDLog.info(TAG, StringUtil.concat("enableVideoTrack enable:", String.valueOf(enable)));
        if (enable) {
            localStream.getMediaStream().enableVideo();
        } else {
            localStream.getMediaStream().disableVideo();
        }
    }

    public String getRemoteId() {
        // Falls back to publication.id() only when both remote and source ids are empty; if only
        // the remote id is empty it still returns that empty remote id.
        if (publication == null) {
            return null;
        } else if (StringUtil.isEmptyString(publication.getRemoteId())
                && StringUtil.isEmptyString(publication.getSourceId())) {
            return publication.id();
        } else {
            return publication.getRemoteId();
        }
    }

    public String getPublicationId() {
        if (publication == null) {
            return null;
        }
        return publication.id();
    }

    public StreamConfigProvider getPublishInput() {
        return publishInput;
    }

    public final String getSourceType() {
        return publishInput == null ? null : publishInput.getSessionId();
    }

    /**
     * Same fallback rule as getRemoteId, but returns the source id when either id is present.
     */
    public String getRemoteIdOrDefault() {
        if (publication == null) {
            return null;
        } else if (StringUtil.isEmptyString(publication.getRemoteId())
                && StringUtil.isEmptyString(publication.getSourceId())) {
            return publication.id();
        } else {
            return publication.getSourceId();
        }
    }

    public boolean isPublished() {
        return state == STATE_PUBLISHED;
    }

    public boolean hasTrack(MediaConstraints.TrackKind kind) {
        // VIDEO counts only when publishVideo is true, AUDIO always asks the stream, and any other
        // kind, or an unpublished channel, gives false.
        if (isPublished() && localStream != null) {
            if (kind == MediaConstraints.TrackKind.VIDEO && publishVideo) {
                return localStream.hasVideo();
            } else if (kind == MediaConstraints.TrackKind.AUDIO) {
                return localStream.hasAudio();
            }
        }
        return false;
    }

    public void muteTrack(boolean mute, MediaConstraints.TrackKind kind, final ResultCallback6 callback) {
        final Publication localPublication = publication;
        if (localPublication == null || !isPublished()) {
            CallbackUtil.dispatchFailure(callback, ApiError.Companion.failure("not publishing yet"));
            return;
        }
        DDLog.info(TAG, "mute, " + mute);
        // Repeated mute requests are skipped only for VIDEO; muted is updated before the server
        // call, so a failed request still leaves it at the new value.
        if (kind == MediaConstraints.TrackKind.VIDEO) {
            if (muted == mute) {
                DDLog.info(TAG, "skip duplicate mute signal");
                CallbackUtil.dispatchSuccess(callback, null);
                return;
            }
            muted = mute;
        }
        ActionCallback<Void> muteCallback = new ActionCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                CallbackUtil.dispatchSuccess(callback, null);
            }

            @Override
            public void onFailure(OwtError error) {
                CallbackUtil.dispatchFailure(callback, ApiError.of(error.errorCode, error.errorMessage));
            }
        };
        if (mute) {
            localPublication.mute(kind, muteCallback);
        } else {
            localPublication.unmute(kind, muteCallback);
        }
    }

    /**
     * Leaves publishing unchanged and clears publishCallback after reporting, so a later result
     * has no callback to receive it.
     */
    public void onPublishFailed(OwtError err) {
        DDLog.info(TAG, "publish failed");
        state = STATE_IDLE;
        if (listener != null) {
            // The listener's onWarning is called with the source type before the failure reaches
            // the callback.
            listener.onWarning(getSourceType());
        }
        CallbackUtil.dispatchFailure(publishCallback, ApiError.of(err.errorCode, err.errorMessage));
        publishCallback = null;
    }

    public void onPublishSuccess(Publication p) {
        DDLog.info(TAG, "publish success");
        // A canceled start stops the new publication and fails the callback, leaving state as
        // stopPublish set it and publishCallback still stored.
        if (!publishing) {
            CallbackUtil.dispatchFailure(publishCallback, ApiError.Companion.failure("already canceled"));
            p.stop();
        } else if (!client.isConnected()) {
            state = STATE_IDLE;
            CallbackUtil.dispatchFailure(publishCallback, ApiError.Companion.failure("conf has been disconnected"));
            p.stop();
        } else {
            // The publication is attached to both this channel and the local stream before state
            // becomes published and the callback succeeds.
            publication = p;
            localStream.setPublication(p);
            state = STATE_PUBLISHED;
            CallbackUtil.dispatchSuccess(publishCallback, null);
            publishCallback = null;
            MessageListener4 l = listener;
            String key = getSourceType();
            if (l != null) {
                l.onStatus(key);
            }
        }
    }

    /**
     * Runs startPublish at once on the calling thread through runOnTaskQueue after the thread
     * check.
     */
    public void startPublishAsync(final boolean enableVideo, final boolean muted, final boolean publishVideo,
            final ResultCallback6 callback) {
        runOnTaskQueue(new Runnable() {
            @Override
            public void run() {
                startPublish(enableVideo, muted, publishVideo, callback);
            }
        });
    }
}
