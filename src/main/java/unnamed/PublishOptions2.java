package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.webrtc.mozi.RtpParameters;

import owt.base.AudioEncodingParameters;
import owt.base.CheckCondition;
import owt.base.MediaConstraints;
import owt.base.VideoEncodingParameters;

/**
 * How a stream is published to the conference: the codecs in order of preference, the tracks it
 * sends, its attributes and whether it starts muted (built with Builder).
 */
public class PublishOptions2 {
    public final List<AudioEncodingParameters> audioEncodings;
    public final List<VideoEncodingParameters> videoEncodings;
    /** The video sender's maximum bitrate; null keeps the default of VideoEncodingParameters. */
    public Integer videoMaxBitrate;
    public RtpParameters.DegradationPreference degradationPreference = RtpParameters.DegradationPreference.BALANCED;
    public MediaConstraints.TrackKind trackKind;
    public HashMap<String, String> attributes;
    public boolean muted;
    /** How long a one-PC batch publish may take, in ms (0: no limit). */
    public long publishTimeout;

    private PublishOptions2(List<AudioEncodingParameters> audioEncodings, List<VideoEncodingParameters> videoEncodings) {
        this.audioEncodings = audioEncodings;
        this.videoEncodings = videoEncodings;
    }

    /** Whether the published tracks include audio (trackKind AUDIO or AUDIO_AND_VIDEO). */
    public boolean hasAudio() {
        return trackKind != MediaConstraints.TrackKind.VIDEO;
    }

    /** Whether the published tracks include video (trackKind VIDEO or AUDIO_AND_VIDEO). */
    public boolean hasVideo() {
        return trackKind != MediaConstraints.TrackKind.AUDIO;
    }

    public static class Builder {
        private final List<AudioEncodingParameters> audio = new ArrayList<>();
        private final List<VideoEncodingParameters> video = new ArrayList<>();
        public HashMap<String, String> attributes;
        public boolean muted;

        public Builder addAudioParameters(AudioEncodingParameters parameters) {
            CheckCondition.RCHECK(parameters);
            audio.add(parameters);
            return this;
        }

        public Builder addVideoParameters(VideoEncodingParameters parameters) {
            CheckCondition.RCHECK(parameters);
            video.add(parameters);
            return this;
        }

        /** Publishes audio and video unless the caller narrows trackKind afterwards. */
        public PublishOptions2 build() {
            PublishOptions2 options = new PublishOptions2(audio, video);
            options.attributes = attributes;
            options.muted = muted;
            options.trackKind = MediaConstraints.TrackKind.AUDIO_AND_VIDEO;
            return options;
        }
    }
}
