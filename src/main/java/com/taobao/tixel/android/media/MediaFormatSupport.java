package com.taobao.tixel.android.media;

import android.media.AudioFormat;
import android.media.MediaFormat;

/**
 * Reads a MediaFormat's entries with a default for a missing key (and for a null format), for the
 * taopai/tixel media stack. A long entry stored as an int (or a float stored as an int) is read
 * either way.
 */
public final class MediaFormatSupport {

    /** GUESS: the key the trackers store a track's frame count under. */
    public static final String KEY_FRAME_COUNT = "frame-count";

    private MediaFormatSupport() {
    }

    public static int getInteger(MediaFormat format, String key, int defaultValue) {
        return format != null && format.containsKey(key) ? format.getInteger(key) : defaultValue;
    }

    public static long getLong(MediaFormat format, String key, long defaultValue) {
        if (format == null || !format.containsKey(key)) {
            return defaultValue;
        }
        try {
            return format.getLong(key);
        } catch (ClassCastException e) {
            return format.getInteger(key);
        }
    }

    public static String getString(MediaFormat format, String key, String defaultValue) {
        return format != null && format.containsKey(key) ? format.getString(key) : defaultValue;
    }

    public static int getWidth(MediaFormat format) {
        return getWidth(format, 0);
    }

    public static int getWidth(MediaFormat format, int defaultValue) {
        return getInteger(format, MediaFormat.KEY_WIDTH, defaultValue);
    }

    public static int getHeight(MediaFormat format) {
        return getHeight(format, 0);
    }

    public static int getHeight(MediaFormat format, int defaultValue) {
        return getInteger(format, MediaFormat.KEY_HEIGHT, defaultValue);
    }

    public static int getBitrate(MediaFormat format, int defaultValue) {
        return getInteger(format, MediaFormat.KEY_BIT_RATE, defaultValue);
    }

    public static float getFrameRateF(MediaFormat format, float defaultValue) {
        if (format == null || !format.containsKey(MediaFormat.KEY_FRAME_RATE)) {
            return defaultValue;
        }
        try {
            return format.getFloat(MediaFormat.KEY_FRAME_RATE);
        } catch (ClassCastException e) {
            return format.getInteger(MediaFormat.KEY_FRAME_RATE);
        }
    }

    public static long getDuration(MediaFormat format, long defaultValue) {
        return getLong(format, MediaFormat.KEY_DURATION, defaultValue);
    }

    public static int getSampleRate(MediaFormat format) {
        return getInteger(format, MediaFormat.KEY_SAMPLE_RATE, 0);
    }

    public static int getAudioSampleRate(MediaFormat format) {
        return getSampleRate(format);
    }

    public static int getChannelCount(MediaFormat format) {
        return getInteger(format, MediaFormat.KEY_CHANNEL_COUNT, 0);
    }

    public static int getAudioChannelCount(MediaFormat format) {
        return getChannelCount(format);
    }

    /** 16-bit PCM unless the format names another encoding. */
    public static int getPcmEncoding(MediaFormat format) {
        return getInteger(format, MediaFormat.KEY_PCM_ENCODING, AudioFormat.ENCODING_PCM_16BIT);
    }

    /** The PCM encoding, which AVSupport maps to FFmpeg's sample format. */
    public static int getSampleFormat(MediaFormat format) {
        return getPcmEncoding(format);
    }

    /** The output channel mask, or the one for the channel count when the format has none. */
    public static int getChannelMask(MediaFormat format) {
        return getInteger(format, MediaFormat.KEY_CHANNEL_MASK, getChannelMaskForCount(getChannelCount(format)));
    }

    public static int getChannelLayout(MediaFormat format) {
        return getChannelMask(format);
    }

    /** Mono or stereo output; other counts have no mask here (CHANNEL_INVALID). */
    public static int getChannelMaskForCount(int channelCount) {
        switch (channelCount) {
            case 1:
                return AudioFormat.CHANNEL_OUT_MONO;
            case 2:
                return AudioFormat.CHANNEL_OUT_STEREO;
            default:
                return AudioFormat.CHANNEL_INVALID;
        }
    }

    /** The recording channel configuration for the channel count (mono unless stereo). */
    public static int getChannelConfig(MediaFormat format) {
        return getChannelCount(format) == 2 ? AudioFormat.CHANNEL_IN_STEREO : AudioFormat.CHANNEL_IN_MONO;
    }

    public static void setFrameCount(MediaFormat format, long frameCount) {
        format.setLong(KEY_FRAME_COUNT, frameCount);
    }
}
