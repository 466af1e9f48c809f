package owt.conference.api;

import org.json.JSONException;
import org.json.JSONObject;

import owt.base.ActionCallback;
import owt.base.MediaConstraints;
import owt.base.log.OwtLog;
import owt.conference.SubscribeOptions;

/**
 * Represents a subscription in a conference. It can be used to control a subscription.
 */
public interface ISubscription {
    String getMediaType();

    /**
     * To check if the remote stream is paused. The stream may be paused if there are errors in the
     * transport channel.
     *
     * @return True if it is paused; false otherwise.
     */
    boolean isPaused();

    /**
     * To get the MediaStream ID.
     *
     * @return The ID.
     */
    String id();

    /**
     * To get the source ID of the subscription.
     * @return The source ID.
     */
    String getSourceId();

    /**
     * Callbacks for {@link ISubscription}.
     */
    interface SubscriptionObserver {
        void onTrackPaused(MediaConstraints.TrackKind kind);

        void onTrackResumed(MediaConstraints.TrackKind kind);

        void onEnded();
    }

    /**
     * A numeric field left at 0 is not sent at all. Zero means "leave unchanged", not "set to
     * zero".
     */
    final class VideoUpdateOptions {
        public int height = 0;
        public int width = 0;
        public int frameRate = 0;

        /**
         * Key frame interval of the video.
         */
        public int keyFrameInterval = 0;

        /**
         * Bitrate of the video, sent prefixed with the letter "x".
         */
        public double bitrate = 0.0;
        public SubscribeOptions.ResolutionLevel resolutionLevel;

        /**
         * The flag only gates resolutionLevel. Every other field is handled the same whether it is
         * true or false.
         */
        public JSONObject toJson(boolean isSubscriptionUpdateEnabled) throws JSONException {
            JSONObject request = new JSONObject();
            JSONObject video = new JSONObject();
            JSONObject parameter = new JSONObject();
            // Resolution is sent only as a pair. Width 640 with height 0 sends no resolution at
            // all.
            if (width != 0 && height != 0) {
                JSONObject resolution = new JSONObject();
                resolution.put("width", width);
                resolution.put("height", height);
                parameter.put("resolution", resolution);
            }
            if(frameRate!=0) {
                parameter.put("framerate", frameRate);
            }
            if (keyFrameInterval != 0) {
                parameter.put("keyFrameInterval", keyFrameInterval);
            }
            // Bitrate is sent as a string: 1.5 becomes "x1.5", and 2 becomes "x2.0" because a
            // double is concatenated.
            if (bitrate != 0.0) {
                parameter.put("bitrate", "x" + bitrate);
            }

            // The level is sent only when the flag is true and the level is neither null nor
            // ResolutionLevelNone. The value comes from SubscribeOptions.toResolutionValue.
            if (isSubscriptionUpdateEnabled && resolutionLevel!=null &&
                    resolutionLevel != SubscribeOptions.ResolutionLevel.ResolutionLevelNone) {
                parameter.put("resolutionLevel", SubscribeOptions.toResolutionValue(resolutionLevel));
                OwtLog.i("OWT", "enable update resolution level: " + resolutionLevel.name());
            }
            // "parameters" is always written. All-zero options yield {"video":{"parameters":{}}}.
            video.put("parameters", parameter);
            request.put("video", video);
            return request;
        }
    }

    /**
     * To pause a track.
     *
     * @param trackKind The track to be paused.
     * @param result    The callback for result.
     */
    void pauseTrack(MediaConstraints.TrackKind trackKind, ActionCallback<Void> result);

    /**
     * Resume a track.
     *
     * @param trackKind The track to be resumed.
     * @param result    The callback for result.
     */
    void resumeTrack(MediaConstraints.TrackKind trackKind, ActionCallback<Void> result);

    /**
     * To stop the subscription. The track will be disabled when calling this method.
     */
    void stop();

    /**
     * Add an observer to the subscription.
     *
     * @param observer The subscription's observer.
     */
    void addObserver(SubscriptionObserver observer);

    /**
     * Remove an observer from the subscription.
     *
     * @param observer The subscription's observer.
     */
    void removeObserver(SubscriptionObserver observer);

    /**
     * Update video resolution and frame rate of the subscribed stream.
     *
     * @param options The options to update. See {@link VideoUpdateOptions} class
     *                for more details.
     * @param result The callback for result.
     */
    void updateVideo(VideoUpdateOptions options, ActionCallback<Void> result);
}
