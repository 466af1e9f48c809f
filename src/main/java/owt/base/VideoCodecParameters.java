package owt.base;

/** A video codec to publish or accept, with its H.264 profile when it is H.264. */
public class VideoCodecParameters {
    public final MediaCodecs.VideoCodec name;
    public final MediaCodecs.H264Profile profile;

    public VideoCodecParameters(MediaCodecs.VideoCodec codecName) {
        this(codecName, null);
    }

    public VideoCodecParameters(MediaCodecs.VideoCodec codecName, MediaCodecs.H264Profile profile) {
        CheckCondition.RCHECK(codecName);
        this.name = codecName;
        this.profile = profile;
    }
}
