package owt.conference.api;

/**
 * Stream's information and options redirected from server side.
 */
public class SubscriptionParams {
    /**
     * Set enable with boolean value to determine whether need stream's audio.
     */
    public boolean audioEnabled;
    public boolean audioSubscribed;
    /**
     * Set enable with boolean value to determine whether need stream's video.
     */
    public boolean videoEnabled;
    /**
     * Frame rate of stream.
     */
    public int frameRate;
    /**
     * KeyFrameInterval of stream.
     */
    public int keyFrameInterval;

    public boolean videoMuted;
    /**
     * Width of rendered remote stream.
     */
    public int width;
    /**
     * Height of rendered remote stream.
     */
    public int height;
    /**
     * BitRate of stream.
     */
    public double bitrate;

    public boolean fallbackEnabled;

    public boolean isSubResolution;

    public int sampleRate;

    public enum CompareResult {
        NotEqual,
        ResolutionNotEqual,
        Equal
    }

    /**
     * Two nulls compare Equal, and exactly one null compares NotEqual.
     */
    public static CompareResult compare(SubscriptionParams subscriptionParams, SubscriptionParams newSubscriptionParams) {
        if (subscriptionParams == null && newSubscriptionParams == null) {
            return CompareResult.Equal;
        } else if (subscriptionParams == null || newSubscriptionParams == null) {
            return CompareResult.NotEqual;
        }

        // Audio differences are checked first and take precedence. An audio change combined with a
        // size change reports NotEqual, not ResolutionNotEqual.
        if (subscriptionParams.audioEnabled != newSubscriptionParams.audioEnabled) {
            return CompareResult.NotEqual;
        }

        if (subscriptionParams.audioSubscribed != newSubscriptionParams.audioSubscribed) {
            return CompareResult.NotEqual;
        }

        // Frame rate, key-frame interval and bitrate count as ResolutionNotEqual too, not only
        // width and height. Double.compare treats 0.0 and -0.0 as different, and NaN as equal to
        // NaN.
        if (subscriptionParams.frameRate != newSubscriptionParams.frameRate
                || subscriptionParams.keyFrameInterval != newSubscriptionParams.keyFrameInterval
                || Double.compare(subscriptionParams.bitrate, newSubscriptionParams.bitrate) != 0
                || subscriptionParams.width != newSubscriptionParams.width
                || subscriptionParams.height != newSubscriptionParams.height) {
            return CompareResult.ResolutionNotEqual;
        }

        // videoEnabled, videoMuted, fallbackEnabled, isSubResolution and sampleRate are never
        // compared, so they can differ while Equal is returned.
        return CompareResult.Equal;
    }

    @Override
    public String toString() {
        return "audio: " + audioEnabled + ", "
                + "video: "  + width + "x" + height + ", "
                + "frameRates:" + frameRate + ", "
                + "keyFrameInterval:" + keyFrameInterval + ", "
                + "bitRate:" + bitrate + ", " + "isSubResolution:" + isSubResolution;
    }
}
