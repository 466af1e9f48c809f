package owt.base;

/** An audio codec to publish or accept, with its channel count and sample rate (0: any). */
public class AudioCodecParameters {
    public final MediaCodecs.AudioCodec name;
    public final int channelNum;
    public final int sampleRate;

    public AudioCodecParameters(MediaCodecs.AudioCodec codecName) {
        this(codecName, 0, 0);
    }

    public AudioCodecParameters(MediaCodecs.AudioCodec codecName, int channelNum, int sampleRate) {
        CheckCondition.RCHECK(codecName);
        this.name = codecName;
        this.channelNum = channelNum;
        this.sampleRate = sampleRate;
    }
}
