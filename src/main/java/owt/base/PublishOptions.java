/*
 * Gathers audio and video encoding parameters through Builder and hands both lists to a
 * PublishOptions on build; each list keeps the order of its add calls.
 */
package owt.base;

import java.util.ArrayList;
import java.util.List;

/** The codecs a one-to-one call publishes with, in order of preference. */
public final class PublishOptions {
    public final List<AudioEncodingParameters> audioEncodingParameters;
    public final List<VideoEncodingParameters> videoEncodingParameters;

    private PublishOptions(List<AudioEncodingParameters> audio, List<VideoEncodingParameters> video) {
        this.audioEncodingParameters = audio;
        this.videoEncodingParameters = video;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private final List<AudioEncodingParameters> audio = new ArrayList<>();
        private final List<VideoEncodingParameters> video = new ArrayList<>();

        public Builder addAudioParameter(AudioEncodingParameters parameter) {
            // Each parameter goes through CheckCondition.RCHECK first; duplicates are not filtered
            // out.
            CheckCondition.RCHECK(parameter);
            audio.add(parameter);
            return this;
        }

        public Builder addVideoParameter(VideoEncodingParameters parameter) {
            CheckCondition.RCHECK(parameter);
            video.add(parameter);
            return this;
        }

        /**
         * The builder's own lists are passed, not copied, so later adds through this builder also
         * show in options already built.
         */
        public PublishOptions build() {
            return new PublishOptions(audio, video);
        }
    }
}
