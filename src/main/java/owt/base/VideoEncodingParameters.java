package owt.base;

/**
 * A video codec to publish with, and the resolution (the short side, 0: the capturer's). The
 * video bitrate cap is one for all publications, as AudioEncodingParameters' audio cap.
 */
public class VideoEncodingParameters {
    public static int maxBitrate;

    public final VideoCodecParameters codec;
    public final int resolution;

    public VideoEncodingParameters(MediaCodecs.VideoCodec codec) {
        this(new VideoCodecParameters(codec), 0);
    }

    public VideoEncodingParameters(VideoCodecParameters codec) {
        this(codec, 0);
    }

    public VideoEncodingParameters(VideoCodecParameters codec, int resolution) {
        CheckCondition.RCHECK(codec);
        this.codec = codec;
        this.resolution = resolution;
    }
}
