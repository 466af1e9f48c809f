/*
 * Builds a video or audio encoder from an input MediaFormat. The result is either a CodecHolder
 * around a configured MediaCodec or an opened libx264 CodecContext. createEncoder picks the
 * builder from the MIME prefix, the mode and the flag bits. The MediaCodec builders share
 * applyFrameRateConfig and configureProfileLevel, while the libx264 builders fill a Dictionary of
 * options and add color settings. The mutable bitrate-per-pixel, key-frame interval and
 * extraOptions fields are read each time an encoder is built, so setters must run before
 * createEncoder to take effect.
 */
package unnamed;

import android.annotation.Nullable;
import android.media.AudioFormat;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaExtractor;
import android.media.MediaFormat;

import com.taobao.taopai.media.MediaCodecSupport;
import com.taobao.taopai.media.ff.CodecContext;
import com.taobao.taopai.media.ff.Dictionary;
import com.taobao.tixel.android.media.MediaFormatSupport;
import com.taobao.tixel.android.os.BuildCompat;
import com.taobao.tixel.logging.Log;

import java.io.IOException;

public class MediaEncoderFactory implements EncoderFactory {
    /**
     * Bits tested against flags: TYPE_SOFTWARE (value 1) moves video in the software and mixed
     * modes to the MediaCodec builders, and TYPE_HARDWARE (value 2) lets applyFrameRateConfig
     * write float keys. TYPE_HARDWARE_LEGACY has the same value 2, so it tests the same bit.
     */
    public static final int TYPE_SOFTWARE = 1;
    public static final int TYPE_HARDWARE = 2;
    public static final int TYPE_HARDWARE_LEGACY = 2;

    /**
     * When set in flags, createSoftwareContext takes its color settings from applyColorSpec
     * instead of applyColorMetadata.
     */
    public static final int FLAG_ADAPTIVE_BITRATE = 1 << 2;

    public static final String LOG_TAG = "EncodeFactory";

    /**
     * Values for mode, matched in createEncoder's video switch and compared with MODE_HARDWARE for
     * audio.
     */
    public static final int MODE_SOFTWARE = 0;
    public static final int MODE_MIXED = 1;
    public static final int MODE_HARDWARE = 2;

    /**
     * Same values as the initial bitratePerPixel, bitratePerPixelHigh and keyFrameInterval; those
     * fields are set from literals, not from these constants.
     */
    public static final float DEFAULT_BITRATE_PER_PIXEL = 4.34f;
    public static final float DEFAULT_BITRATE_PER_PIXEL_HIGH = 17.36f;
    public static final float DEFAULT_KEY_FRAME_INTERVAL = 60.f;

    /**
     * No case in createEncoder matches this value, so it takes the default (mixed) branch for
     * video and the non-hardware audio builder.
     */
    public static final int MODE_AUTO = 3;

    public final int mode;
    public final int flags;

    /**
     * Bits per second per pixel, used by createAvcEncoder: 1280x720 gives 921,600 × 4.34 ≈
     * 3,999,744 bps.
     */
    public float bitratePerPixel = 4.34f;
    /**
     * Used only by createHardwareEncoderAdaptive: 1280x720 gives 921,600 × 17.36 ≈ 15,998,976 bps.
     */
    public float bitratePerPixelHigh = 17.36f;
    /**
     * Key-frame interval in seconds, used only by createAvcEncoder; applyFrameRateConfig may round
     * it to a whole number.
     */
    public float keyFrameInterval = 60.f;

    /**
     * Parsed into the libx264 options after all the defaults are set; null adds nothing.
     */
    public String extraOptions;

    public MediaEncoderFactory(int mode, int flags) {
        this.mode = mode;
        this.flags = flags;
    }

    @Override
    public Object createEncoder(MediaFormat mediaFormat) throws IOException {
        // The format must carry KEY_MIME; without it getString returns null and startsWith throws.
        String mime = mediaFormat.getString(MediaFormat.KEY_MIME);

        Object context;

        if (mime.startsWith("video/")) {

            // MODE_SOFTWARE with the TYPE_SOFTWARE bit builds createHardwareEncoder; without the
            // bit it builds the ultrafast libx264 context.
            switch (mode) {
                case MODE_SOFTWARE:
                    if ((flags & TYPE_SOFTWARE) > 0) {
                        context = createHardwareEncoder(mediaFormat);
                    } else {
                        context = createUltrafastContext(mediaFormat);
                    }
                    break;
                case MODE_MIXED:
                // MODE_MIXED and every unmatched mode: with TYPE_SOFTWARE, a MediaCodec encoder
                // sized by bitratePerPixel; otherwise the veryfast libx264 context.
                default:
                    if ((flags & TYPE_SOFTWARE) > 0) {
                        context = createAvcEncoder(mediaFormat);
                    } else {
                        context = createSoftwareContext(mediaFormat);
                    }
                    break;
                // MODE_HARDWARE ignores the flags here and always uses the MediaCodec encoder
                // sized by bitratePerPixelHigh.
                case MODE_HARDWARE:
                    context = createHardwareEncoderAdaptive(mediaFormat);
                    break;
            }
        } else if (mime.startsWith("audio/")) {
            // Only MODE_HARDWARE uses createAacEncoder, which takes sample rate and channel count
            // as read, without the zero fallbacks of createAudioEncoder.
            if (mode != MODE_HARDWARE) {
                context = createAudioEncoder(mediaFormat);
            } else {
                context = createAacEncoder(mediaFormat);
            }
        } else {
            // Any other MIME type goes to Preconditions2.fail; if that returns, the result is
            // null.
            Preconditions2.fail("mime: " + mime);

            context = null;
        }

        // The result is a CodecHolder or a CodecContext, and the libx264 builders return null when
        // open fails, so callers must check both its type and null.
        return context;
    }

    /**
     * Returns the format of the first track whose MIME starts with "video/". It returns null when
     * there is no such track or any step throws, and the extractor is released on every path.
     */
    public static MediaFormat findVideoTrackFormat(final String path) {
        MediaExtractor extractor = null;
        try {
            extractor = new MediaExtractor();
            extractor.setDataSource(path);

            MediaFormat format = null;

            for (int i = 0; i < extractor.getTrackCount(); ++i) {
                MediaFormat sourceFormat = extractor.getTrackFormat(i);
                String mime = sourceFormat.getString(MediaFormat.KEY_MIME);
                if (mime.startsWith("video/")) {
                    format = sourceFormat;
                    extractor.selectTrack(i);
                    break;
                }
            }

            return format;
        } catch (Throwable e) {
            return null;
        } finally {
            if (extractor != null) {
                extractor.release();
            }
        }
    }

    public final CodecHolder createAudioEncoder(MediaFormat mediaFormat) throws IOException {
        int samplingRate = mediaFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE);
        int channelLayout = mediaFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
        // Zero values fall back to 48000 Hz and one channel; the AAC output is fixed at 128 kbps
        // with 16-bit PCM input.
        final int sampleRate = 0 == samplingRate ? 48000 : samplingRate;
        final int channels = 0 == channelLayout ? 1 : channelLayout;

        MediaCodec mediaCodec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC);
        MediaFormat outputFormat = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, sampleRate, channels);
        outputFormat.setInteger(MediaFormat.KEY_BIT_RATE, 128 * 1000);
        outputFormat.setInteger("pcm-encoding", AudioFormat.ENCODING_PCM_16BIT);

        mediaCodec.configure(outputFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);

        return new CodecHolder(mediaCodec, outputFormat);
    }

    public final CodecHolder createAacEncoder(MediaFormat mediaFormat) throws IOException {
        int sampleRate = mediaFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE);
        int channels = mediaFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
        // sampleRate and channels go to createAudioFormat as read, zero included.
        MediaCodec mediaCodec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC);
        MediaFormat outputFormat = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, sampleRate, channels);
        outputFormat.setInteger(MediaFormat.KEY_BIT_RATE, 128 * 1000);
        outputFormat.setInteger("pcm-encoding", AudioFormat.ENCODING_PCM_16BIT);

        mediaCodec.configure(outputFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);

        return new CodecHolder(mediaCodec, outputFormat);
    }

    public final CodecContext createSoftwareContext(MediaFormat mediaFormat) {
        int width = mediaFormat.getInteger(MediaFormat.KEY_WIDTH);
        int height = mediaFormat.getInteger(MediaFormat.KEY_HEIGHT);

        String codec = "libx264";
        // Options are gathered in a Dictionary and only handed to the encoder by open below, so
        // every setting must come before that call.
        CodecContext codecContext = new X264Encoder(codec);
        Dictionary options = new Dictionary();
        int rv;
        options.setSize("video_size", width, height);
        // A time base of 1/1,000,000 s puts frame timestamps in microseconds.
        options.setRational("time_base", 1, 1000 * 1000);
        options.setLong("pixel_format", 25L);
        options.setString("flags", "global_header");
        options.setLong("maxrate", 4000000);
        options.setLong("bufsize", 16000000);
        // The processor count, capped at 6: 8 cores give 6, 4 cores give 4.
        options.setLong("threads", Math.min(Runtime.getRuntime().availableProcessors(), 6));
        options.setLong("bf", 0);
        options.setLong("trellis", 0);
        options.setLong("sc_threshold", 0);
        options.setString("weightp", "none");
        options.setString("preset", "veryfast");
        options.setString("profile", "baseline");
        options.setLong("crf", 22);
        options.setLong("refs", 2);
        options.setLong("rc-lookahead", 15);
        options.setLong("mbtree", 1);
        options.setString("coder", "cabac");

        // With FLAG_ADAPTIVE_BITRATE, applyColorSpec also writes profile high and level 4.1 after
        // the baseline profile set above.
        if ((FLAG_ADAPTIVE_BITRATE & flags) != 0) {
            applyColorSpec(options, MediaFormatSupport.getColorInfo(mediaFormat));
        } else {
            applyColorMetadata(options, mediaFormat);
        }

        if (null != extraOptions) {
            options.parse(extraOptions);
        }
        // A nonzero result from open means failure: it is logged, the context is closed and
        // replaced by null, and the options are closed either way.
        if ((rv = codecContext.open(options)) != 0) {
            Log.errorFormat(LOG_TAG, "failed to create encoder: %s rv=%d", codec, rv);
            codecContext.close();
            codecContext = null;
        }
        options.close();
        return codecContext;
    }

    public final CodecContext createUltrafastContext(MediaFormat mediaFormat) {
        int width = mediaFormat.getInteger(MediaFormat.KEY_WIDTH);
        int height = mediaFormat.getInteger(MediaFormat.KEY_HEIGHT);

        String codec = "libx264";
        CodecContext codecContext = new X264Encoder(codec);

        Dictionary options = new Dictionary();
        int rv;
        // crf 12 with the ultrafast preset, a group-of-pictures size (g) of 3 and no rate-control
        // lookahead.
        options.setLong("crf", 12);
        options.setString("preset", "ultrafast");
        options.setString("profile", "baseline");
        options.setSize("video_size", width, height);
        options.setRational("time_base", 1, 1000 * 1000);
        options.setLong("pixel_format", 25L);
        options.setString("flags", "global_header");
        options.setLong("g", 3);
        options.setLong("rc-lookahead", 0);
        options.setLong("threads", 0);
        // No color options are written on this path, only extraOptions when set.
        if (null != extraOptions) {
            options.parse(extraOptions);
        }

        if ((rv = codecContext.open(options)) != 0) {
            Log.errorFormat(LOG_TAG, "failed to create encoder: %s rv=%d", codec, rv);
            codecContext.close();
            codecContext = null;
        }

        options.close();
        return codecContext;
    }

    /**
     * A fixed 16,000,000 bps whatever the size, a 0.1 s key-frame interval at 30 fps, and the
     * color range copied from the source format.
     */
    public final CodecHolder createHardwareEncoder(MediaFormat mediaFormat) throws IOException {
        MediaCodec mediaCodec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);

        MediaCodecInfo mediaCodecInfo = mediaCodec.getCodecInfo();

        int width = mediaFormat.getInteger(MediaFormat.KEY_WIDTH);
        int height = mediaFormat.getInteger(MediaFormat.KEY_HEIGHT);
        int bitrate = 16000000;
        // The output size comes from MediaCodecSupport.createAlignedVideoFormat for this codec;
        // createAvcEncoder uses the raw width and height instead.
        MediaFormat outputFormat = MediaCodecSupport.createAlignedVideoFormat(mediaCodecInfo, MediaFormat.MIMETYPE_VIDEO_AVC, width, height);
        // Surface color format: frames are fed through an input surface rather than byte buffers.
        outputFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        outputFormat.setInteger(MediaFormat.KEY_BIT_RATE, bitrate);
        applyFrameRateConfig(outputFormat, 0.1f, 30.f);
        outputFormat.setInteger(MediaFormat.KEY_LATENCY, 0);
        outputFormat.setInteger(MediaFormat.KEY_COLOR_RANGE, MediaFormatSupport.getColorRange(mediaFormat));
        // The frame rate 30 and this bitrate feed the level estimate in configureProfileLevel.
        configureProfileLevel(outputFormat, mediaCodecInfo, MediaFormat.MIMETYPE_VIDEO_AVC, width, height, 30, bitrate);

        MediaCodecSupport.configureEncoder(mediaCodec, outputFormat);
        return new CodecHolder(mediaCodec, outputFormat);
    }

    /**
     * Same MediaCodec setup as the other AVC builders, but the bitrate scales with
     * bitratePerPixel, the key-frame interval comes from keyFrameInterval, and no color range is
     * set.
     */
    private CodecHolder createAvcEncoder(MediaFormat mediaFormat) throws IOException {
        MediaCodec mediaCodec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);

        int width = mediaFormat.getInteger(MediaFormat.KEY_WIDTH);
        int height = mediaFormat.getInteger(MediaFormat.KEY_HEIGHT);
        int bitrate = (int) (bitratePerPixel * width * height);

        MediaCodecInfo mediaCodecInfo = mediaCodec.getCodecInfo();
        MediaFormat outputFormat = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, width, height);
        outputFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        outputFormat.setInteger(MediaFormat.KEY_BIT_RATE, bitrate);
        applyFrameRateConfig(outputFormat, keyFrameInterval, 30.f);
        outputFormat.setInteger(MediaFormat.KEY_LATENCY, 0);
        configureProfileLevel(outputFormat, mediaCodecInfo, MediaFormat.MIMETYPE_VIDEO_AVC, width, height, 30, bitrate);

        MediaCodecSupport.configureEncoder(mediaCodec, outputFormat);

        return new CodecHolder(mediaCodec, outputFormat);
    }

    /**
     * Differs from createHardwareEncoder in its bitrate, bitratePerPixelHigh × width × height
     * instead of a fixed value, and in leaving the color range unset.
     */
    public final CodecHolder createHardwareEncoderAdaptive(MediaFormat mediaFormat) throws IOException {
        MediaCodec mediaCodec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);

        MediaCodecInfo mediaCodecInfo = mediaCodec.getCodecInfo();

        int width = mediaFormat.getInteger(MediaFormat.KEY_WIDTH);
        int height = mediaFormat.getInteger(MediaFormat.KEY_HEIGHT);
        int bitrate = (int) (bitratePerPixelHigh * width * height);
        MediaFormat outputFormat = MediaCodecSupport.createAlignedVideoFormat(mediaCodecInfo, MediaFormat.MIMETYPE_VIDEO_AVC, width, height);
        outputFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        outputFormat.setInteger(MediaFormat.KEY_BIT_RATE, bitrate);
        applyFrameRateConfig(outputFormat, 0.1f, 30.f);
        outputFormat.setInteger(MediaFormat.KEY_LATENCY, 0);
        configureProfileLevel(outputFormat, mediaCodecInfo, MediaFormat.MIMETYPE_VIDEO_AVC, width, height, 30, bitrate);

        MediaCodecSupport.configureEncoder(mediaCodec, outputFormat);
        return new CodecHolder(mediaCodec, outputFormat);
    }

    /**
     * Profile and level are set only when MediaCodecSupport.selectProfileLevelForMime yields a result; otherwise both keys
     * stay unset. The level is the lower of getRequiredAvcLevel's result for this size, rate and bitrate and the
     * level found.
     */
    private void configureProfileLevel(MediaFormat outputFormat, MediaCodecInfo mediaCodecInfo, String mimetypeVideoAvc, int width, int height, int frameRate, int bitrate) {
        MediaCodecInfo.CodecProfileLevel codecProfileLevel = MediaCodecSupport.selectProfileLevelForMime(mediaCodecInfo, mimetypeVideoAvc, outputFormat);
        if (null == codecProfileLevel) {
            Log.warnFormat(LOG_TAG, "no profile/level found for %s", mimetypeVideoAvc);
        } else {
            int level = MediaFormatSupport.getRequiredAvcLevel(mimetypeVideoAvc, width, height, frameRate, bitrate);
            outputFormat.setInteger(MediaFormat.KEY_PROFILE, codecProfileLevel.profile);
            outputFormat.setInteger(MediaFormat.KEY_LEVEL, Math.min(level, codecProfileLevel.level));
        }
    }

    public final void applyColorSpec(Dictionary options, ColorInfo2 colorInfo) {
        String colorRange = null;
        // Only 1 and -1 are mapped; any other colorRange leaves color_range unwritten.
        switch (colorInfo.colorRange) {
            case 1:

                colorRange = "jpeg";
                break;
            case -1:
                colorRange = "mpeg";
                break;
        }

        if (null != colorRange) {
            options.setString("color_range", colorRange);
        }

        // Space, primaries and transfer are written as the numbers held in colorInfo.
        options.setLong("colorspace", colorInfo.colorSpace);
        options.setLong("color_primaries", colorInfo.colorPrimaries);
        options.setLong("color_trc", colorInfo.colorTransfer);

        // Written after createSoftwareContext has set profile baseline, since that method calls
        // this one later.
        options.setString("profile", "high");
        options.setString("level", "4.1");
    }

    public final void applyColorMetadata(Dictionary options, MediaFormat mediaFormat) {
        String colorRange = null;
        // Limited range maps to "mpeg" and full to "jpeg"; any other or unset range writes
        // nothing.
        switch (MediaFormatSupport.getColorRange(mediaFormat)) {
            case MediaFormat.COLOR_RANGE_LIMITED:
                colorRange = "mpeg";
                break;
            case MediaFormat.COLOR_RANGE_FULL:
                colorRange = "jpeg";
                break;
        }
        if (null != colorRange) {
            options.setString("color_range", colorRange);
        }

        String colorPrimaries = null;
        // Only BT709, BT601 PAL and BT2020 map to primaries; other standards leave color_primaries
        // unwritten.
        switch (MediaFormatSupport.getColorStandard(mediaFormat)) {
            case MediaFormat.COLOR_STANDARD_BT709:
                colorPrimaries = "bt709";
                break;
            case MediaFormat.COLOR_STANDARD_BT601_PAL:
                colorPrimaries = "bt470bg";
                break;
            case MediaFormat.COLOR_STANDARD_BT2020:
                colorPrimaries = "bt2020";
                break;
        }

        if (null != colorPrimaries) {
            options.setString("color_primaries", colorPrimaries);
        }

        // A string stored under "ff-colorspace", when present, is copied unchanged as colorspace.
        String colorspace = MediaFormatSupport.getString(mediaFormat, "ff-colorspace", null);
        if (null != colorspace) {
            options.setString("colorspace", colorspace);
        }
    }

    /**
     * Read only by createAvcEncoder, when the next encoder is built.
     */
    public void setBitratePerPixel(float bitratePerPixel) {
        this.bitratePerPixel = bitratePerPixel;
    }

    /**
     * In seconds, read only by createAvcEncoder; applyFrameRateConfig may round it.
     */
    public void setKeyFrameInterval(float seconds) {
        this.keyFrameInterval = seconds;
    }

    /**
     * Float keys keep fractional values such as 0.1 s, but only when TYPE_HARDWARE is set and
     * BuildCompat.isNougatMr1OrLater() holds. Otherwise both values are rounded half up, with an interval of at
     * least 1: 0.1 → (int)0.6 = 0 → 1, and 29.97 fps → 30.
     */
    public final void applyFrameRateConfig(MediaFormat mediaFormat, float interval, float rate) {
        if ((TYPE_HARDWARE & flags) != 0
            && BuildCompat.isNougatMr1OrLater()) {
            mediaFormat.setFloat(MediaFormat.KEY_FRAME_RATE, rate);
            mediaFormat.setFloat(MediaFormat.KEY_I_FRAME_INTERVAL, interval);
        } else {
            // round to nearest, at least 1
            int intervalInt = (int) (interval + 0.5f);
            intervalInt = intervalInt > 0 ? intervalInt : 1;
            mediaFormat.setInteger(MediaFormat.KEY_FRAME_RATE, (int) (rate + 0.5f));
            mediaFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, intervalInt);
        }
    }

    /**
     * Read only by createHardwareEncoderAdaptive, when the next encoder is built.
     */
    public void setBitratePerPixelHigh(float bitratePerPixelHigh) {
        this.bitratePerPixelHigh = bitratePerPixelHigh;
    }

    /**
     * Applies to both libx264 builders; null stops any extra options from being parsed.
     */
    public void setExtraOptions(@Nullable String extraOptions) {
        this.extraOptions = extraOptions;
    }

}
