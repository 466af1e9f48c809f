/*
 * Converts SubscriptionParams into SubscribeOptions and sorts OwtError values by error code 1500.
 * toSubscribeOptions builds an optional video part and an optional audio part, each with a fixed
 * codec list, and wraps them only when at least one exists. The two error helpers use the same
 * 1500 check, and parseErrorMessageAsInt also reads the message text as a number.
 */
package owt.conference.subscribe;

import owt.base.AudioCodecParameters;
import owt.base.MediaCodecs;
import owt.base.OwtError;
import owt.base.VideoCodecParameters;
import owt.conference.SubscribeOptions;
import owt.conference.api.SubscriptionParams;

public class MoziSubscribeHelper {
    public static final String TAG = "MoziSubscribeHelper";

    public static SubscribeOptions toSubscribeOptions(SubscriptionParams params) {
        if (params == null) {
            return null;
        }

        SubscribeOptions.VideoSubscribeOptions videoSubscribeOptions = null;
        SubscribeOptions.AudioSubscribeOptions audioSubscribeOptions = null;

        if (params.audioSubscribed) {
            SubscribeOptions.VideoSubscribeOptions.VideoSubscribeOptionsBuilder videoOptionsBuilder = new SubscribeOptions.VideoSubscribeOptions.VideoSubscribeOptionsBuilder();
            videoOptionsBuilder.width = params.width;
            videoOptionsBuilder.height = params.height;
            videoOptionsBuilder.keyFrameInterval = params.keyFrameInterval;
            videoOptionsBuilder.framerate = params.frameRate;
            videoOptionsBuilder.bitrate = params.bitrate;
            // Every video part offers exactly these two codecs, H264 added before AV1.
            videoOptionsBuilder.addCodec(new VideoCodecParameters(MediaCodecs.VideoCodec.H264));
            videoOptionsBuilder.addCodec(new VideoCodecParameters(MediaCodecs.VideoCodec.AV1));
            // The width, height, rate and bitrate above are still copied when this turns video
            // off.
            videoOptionsBuilder.enabled = !params.isSubResolution;
            videoSubscribeOptions = videoOptionsBuilder.build();
        }

        if (params.audioEnabled) {
            SubscribeOptions.AudioSubscribeOptions.AudioSubscribeOptionsBuilder audioOptionsBuilder = new SubscribeOptions.AudioSubscribeOptions.AudioSubscribeOptionsBuilder();
            // Audio always offers OPUS then PCMU, and no audio settings are read from params.
            audioOptionsBuilder.addCodec(new AudioCodecParameters(MediaCodecs.AudioCodec.OPUS));
            audioOptionsBuilder.addCodec(new AudioCodecParameters(MediaCodecs.AudioCodec.PCMU));

            audioSubscribeOptions = audioOptionsBuilder.build();
        }

        // Both parts stay null unless their flag above is set, so two false flags return null
        // instead of an empty options object.
        if (videoSubscribeOptions != null || audioSubscribeOptions != null) {
            SubscribeOptions.SubscribeOptionsBuilder subscribeOptionsBuilder = new SubscribeOptions.SubscribeOptionsBuilder(params.audioEnabled, params.audioSubscribed);
            subscribeOptionsBuilder.audioOptions = audioSubscribeOptions;
            subscribeOptionsBuilder.videoOptions = videoSubscribeOptions;
            subscribeOptionsBuilder.resolutionLevelEnabled = params.videoMuted;
            return subscribeOptionsBuilder.build();
        }

        return null;
    }

    /**
     * Only code 1500 reaches the parse. Null, any other code or a non-integer message gives -1:
     * code 1500 with message "3" gives 3, and with message "x" gives -1.
     */
    public static int parseErrorMessageAsInt(OwtError err) {
        if (err == null) {
            return -1;
        }
        switch (err.errorCode) {
            case 1500:
                break;
            default:
                return -1;
        }
        try {
            return Integer.parseInt(err.errorMessage);
        } catch (Exception ignored) {
            // A null message also ends here, because Integer.parseInt throws NumberFormatException
            // for null.
            return -1;
        }
    }

    /**
     * Applies the same code test without reading the message, and a null error counts as false.
     */
    public static boolean isErrorCode1500(OwtError err) {
        if (err == null) {
            return false;
        }
        switch (err.errorCode) {
            case 1500:
                return true;
            default:
                return false;
        }
    }
}
