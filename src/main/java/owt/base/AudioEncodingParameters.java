/*
 * Holds the codec parameters for audio encoding, built from full codec parameters or from a bare
 * codec that is wrapped in new AudioCodecParameters. Only the first constructor also checks for a
 * positive bitrate and writes it to the static maxBitrate.
 */
package owt.base;

public class AudioEncodingParameters {

    /**
     * Encoding parameters for audio.
     */
    public final AudioCodecParameters codec;

    public static int maxBitrate;

    public AudioEncodingParameters(AudioCodecParameters audioCodecParameters, int audioMaxBitrate) {
        CheckCondition.RCHECK(audioCodecParameters);
        CheckCondition.RCHECK(audioMaxBitrate > 0);
        codec = audioCodecParameters;
        maxBitrate = audioMaxBitrate;
    }

    public AudioEncodingParameters(AudioCodecParameters audioCodecParameters){
        CheckCondition.RCHECK(audioCodecParameters);
        codec = audioCodecParameters;
    }

    public AudioEncodingParameters(MediaCodecs.AudioCodec audioCodec){
        CheckCondition.RCHECK(audioCodec);
        codec = new AudioCodecParameters(audioCodec);
    }
}
