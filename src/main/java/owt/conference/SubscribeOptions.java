/*
 * Subscription options assembled through builders. The outer builder pairs optional audio and
 * video options with a resolution-level switch, and the nested builders collect codec lists and
 * video constraints. VideoSubscribeOptions.toJson turns the video constraints into a JSON object,
 * leaving out every field still at 0. toResolutionValue maps a ResolutionLevel to a number that
 * toJson writes when the level is requested.
 */
package owt.conference;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import owt.base.AudioCodecParameters;
import owt.base.CheckCondition;
import owt.base.VideoCodecParameters;
import owt.base.log.OwtLog;

public final class SubscribeOptions {
    public final AudioSubscribeOptions audioOptions;
    public final VideoSubscribeOptions videoOptions;
    /**
     * Copied from the builder, where it defaults to false.
     */
    public final boolean resolutionLevelEnabled;



    public SubscribeOptions(AudioSubscribeOptions audioOptions, VideoSubscribeOptions videoOptions, boolean resolutionLevelEnabled) {
        this.audioOptions = audioOptions;
        this.videoOptions = videoOptions;
        this.resolutionLevelEnabled = resolutionLevelEnabled;
    }

    /**
     * The two flags decide which media are kept: build requires options for each enabled medium
     * and drops options for a disabled one.
     */
    public static SubscribeOptionsBuilder builder(boolean audio, boolean video) {
        return new SubscribeOptionsBuilder(audio, video);
    }

    public static class SubscribeOptionsBuilder {
        public AudioSubscribeOptions audioOptions;
        public VideoSubscribeOptions videoOptions;
        public final boolean audioEnabled;
        public final boolean videoEnabled;
        /**
         * Only this and the two option fields change after construction; the media flags are fixed
         * by the constructor.
         */
        public boolean resolutionLevelEnabled = false;

        public boolean isResolutionLevelEnabled() {
            return resolutionLevelEnabled;
        }

        public SubscribeOptionsBuilder setResolutionLevelEnabled(boolean resolutionLevelEnabled) {
            this.resolutionLevelEnabled = resolutionLevelEnabled;
            return this;
        }

        public SubscribeOptionsBuilder(boolean audio, boolean video) {
            this.audioEnabled = audio;
            this.videoEnabled = video;
        }

        public SubscribeOptionsBuilder setAudioOptions(AudioSubscribeOptions audioOptions) {
            this.audioOptions = audioOptions;
            return this;
        }

        public SubscribeOptionsBuilder setVideoOptions(VideoSubscribeOptions videoOptions) {
            this.videoOptions = videoOptions;
            return this;
        }

        public SubscribeOptions build() {
            // Each check passes false only when a medium is enabled but has no options. Example:
            // builder(true, false) with no audio options fails the first check.
            CheckCondition.RCHECK(!audioEnabled || audioOptions != null);
            CheckCondition.RCHECK(!videoEnabled || videoOptions != null);
            // Options set for a disabled medium are discarded, so builder(true,
            // false).setVideoOptions(v) yields null videoOptions.
            return new SubscribeOptions(audioEnabled ? audioOptions : null, videoEnabled ? videoOptions : null, resolutionLevelEnabled);
        }
    }

    public static class AudioSubscribeOptions {
        public final List<AudioCodecParameters> audioCodecs;

        public AudioSubscribeOptions(List<AudioCodecParameters> audioCodecs) {
            this.audioCodecs = audioCodecs;
        }

        public static AudioSubscribeOptionsBuilder builder() {
            return new AudioSubscribeOptionsBuilder();
        }

        public static class AudioSubscribeOptionsBuilder {
            /**
             * The built object receives this same list instance. Codecs added after build
             * therefore also show up in options already built, and repeated builds share the list.
             */
            public final List<AudioCodecParameters> audioCodecs = new ArrayList<>();

            public AudioSubscribeOptionsBuilder addCodec(AudioCodecParameters parameters) {
                // Each codec is passed to RCHECK before being appended; insertion order is kept
                // and duplicates are not filtered.
                CheckCondition.RCHECK(parameters);
                audioCodecs.add(parameters);
                return this;
            }

            public AudioSubscribeOptions build() {
                return new AudioSubscribeOptions(audioCodecs);
            }
        }
    }

    public static class VideoSubscribeOptions {
        public final List<VideoCodecParameters> videoCodecs;
        /**
         * 0 means unset for each of these; toJson leaves out any field that is still 0.
         */
        public int width = 0, height = 0, framerate = 0, keyFrameInterval = 0;
        public double bitrate = 0;
        public boolean enabled = true;
        /**
         * The default None makes toJson send no level and isScreencastOptimized return false.
         */
        public ResolutionLevel resolutionLevel = ResolutionLevel.ResolutionLevelNone;

        public VideoSubscribeOptions(List<VideoCodecParameters> videoCodecs) {
            this.videoCodecs = videoCodecs;
        }

        public static VideoSubscribeOptionsBuilder builder() {
            return new VideoSubscribeOptionsBuilder();
        }

        public static class VideoSubscribeOptionsBuilder {
            public final List<VideoCodecParameters> videoCodecs = new ArrayList<>();
            /**
             * Mirrors the option fields and is copied one by one in build; the same
             * zero-means-unset rule applies.
             */
            public int width = 0, height = 0, framerate = 0, keyFrameInterval = 0;
            public double bitrate = 0;
            public boolean enabled = true;
            public ResolutionLevel resolutionLevel = ResolutionLevel.ResolutionLevelNone;

            public VideoSubscribeOptionsBuilder addCodec(VideoCodecParameters parameters) {
                CheckCondition.RCHECK(parameters);
                videoCodecs.add(parameters);
                return this;
            }

            public VideoSubscribeOptionsBuilder setResolution(int width, int height) {
                // No validation: a pair with one zero side is later left out of the JSON entirely.
                this.width = width;
                this.height = height;
                return this;
            }

            public VideoSubscribeOptionsBuilder setFramerate(int framerate) {
                this.framerate = framerate;
                return this;
            }

            public VideoSubscribeOptionsBuilder setKeyFrameInterval(int keyFrameInterval) {
                this.keyFrameInterval = keyFrameInterval;
                return this;
            }

            public VideoSubscribeOptionsBuilder setBitrate(double bitrate) {
                this.bitrate = bitrate;
                return this;
            }

            /**
             * enabled is only copied and exposed through isEnabled; toJson never reads it.
             */
            public VideoSubscribeOptionsBuilder setEnabled(boolean enabled) {
                this.enabled = enabled;
                return this;
            }

            public VideoSubscribeOptionsBuilder setResolutionLevel(ResolutionLevel resolutionLevel) {
                this.resolutionLevel = resolutionLevel;
                return this;
            }

            public VideoSubscribeOptions build() {
                // Shares the builder's codec list; the scalar fields are copied, so later setter
                // calls on the builder do not affect this object.
                VideoSubscribeOptions ret = new VideoSubscribeOptions(videoCodecs);
                ret.width = width;
                ret.height = height;
                ret.framerate = framerate;
                ret.keyFrameInterval = keyFrameInterval;
                ret.bitrate = bitrate;
                ret.enabled = enabled;
                ret.resolutionLevel = resolutionLevel;
                return ret;
            }
        }

        /**
         * A screencast subscription that asks for a resolution level leaves its resolution to the
         * server: only its rates are sent. GUESS.
         */
        public boolean isScreencastOptimized() {
            // True for any level from LD to UHD; a null level counts the same as
            // ResolutionLevelNone.
            return resolutionLevel != null && resolutionLevel != ResolutionLevel.ResolutionLevelNone;
        }

        public JSONObject toJson(boolean ignoreFps) throws JSONException {
            // Always passes false for the level, so this overload never writes resolutionLevel.
            return toJson(ignoreFps, false);
        }

        public JSONObject toJson(boolean ignoreFps, boolean enableResolutionLevel) throws JSONException {
            JSONObject ja = new JSONObject();
            // Resolution is written only when both dimensions are nonzero and ignoreFps is true.
            // With ignoreFps false it is left out even when set, while framerate is written
            // whenever it is nonzero. Example: 1280x720 at 30 with ignoreFps true gives resolution
            // {width 1280, height 720} plus framerate 30.
            if (width != 0 && height != 0 && ignoreFps) {
                JSONObject jr = new JSONObject();
                jr.put("width", width);
                jr.put("height", height);
                ja.put("resolution", jr);
            }
            if (framerate != 0)
                ja.put("framerate", framerate);
            if (bitrate != 0)
                ja.put("bitrate", "x" + bitrate);
            if (keyFrameInterval != 0)
                ja.put("keyFrameInterval", keyFrameInterval);
            // Needs both the caller's flag and a real level. Example: HD with the flag set writes
            // resolutionLevel 8 and logs the level name.
            if (enableResolutionLevel && resolutionLevel != null && resolutionLevel != ResolutionLevel.ResolutionLevelNone) {
                ja.put("resolutionLevel", toResolutionValue(resolutionLevel));
                OwtLog.i("OWT", "enable sub resolution level: " + resolutionLevel.name());
            }
            return ja;
        }


        public boolean isEnabled() {
            return enabled;
        }

        public double getBitrate() {
            return bitrate;
        }

        public int getFramerate() {
            return framerate;
        }

        public int getKeyFrameInterval() {
            return keyFrameInterval;
        }

        public int getHeight() {
            return height;
        }

        public ResolutionLevel getResolutionLevel() {
            return resolutionLevel;
        }

        public int getWidth() {
            return width;
        }
    }

    /**
     * Declared from no preference up to the highest level; toResolutionValue gives each named
     * level double the value of the one before it.
     */
    public enum ResolutionLevel {
        ResolutionLevelNone,
        ResolutionLevelLD,
        ResolutionLevelSD,
        ResolutionLevelHD,
        ResolutionLevelFHD,
        ResolutionLevelQHD,
        ResolutionLevelUHD
    }

    public static int toResolutionValue(ResolutionLevel rl) {
        int ret = 0;
        // A switch on a null level throws NullPointerException, so callers must pass a non-null
        // level, which toJson checks first. None falls to default and yields 0; for example SD
        // gives 4 and UHD gives 64.
        switch (rl) {
            case ResolutionLevelLD:
                ret = 2;
                break;
            case ResolutionLevelSD:
                ret = 4;
                break;
            case ResolutionLevelHD:
                ret = 8;
                break;
            case ResolutionLevelFHD:
                ret = 16;
                break;
            case ResolutionLevelQHD:
                ret = 32;
                break;
            case ResolutionLevelUHD:
                ret = 64;
                break;
            default:
                break;
        }
        return ret;
    }

}
