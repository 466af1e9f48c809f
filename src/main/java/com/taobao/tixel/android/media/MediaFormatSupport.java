package com.taobao.tixel.android.media;

import android.media.AudioFormat;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import unnamed.ColorInfo2;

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

    /** H.264 levels (Annex A, table A-1): max macroblocks/s, max frame size in macroblocks, max bitrate in kbit/s. */
    public static final int[][] AVC_LEVEL_LIMITS = {
            {MediaCodecInfo.CodecProfileLevel.AVCLevel1, 1485, 99, 64},
            {MediaCodecInfo.CodecProfileLevel.AVCLevel11, 3000, 396, 192},
            {MediaCodecInfo.CodecProfileLevel.AVCLevel12, 6000, 396, 384},
            {MediaCodecInfo.CodecProfileLevel.AVCLevel13, 11880, 396, 768},
            {MediaCodecInfo.CodecProfileLevel.AVCLevel2, 11880, 396, 2000},
            {MediaCodecInfo.CodecProfileLevel.AVCLevel21, 19800, 792, 4000},
            {MediaCodecInfo.CodecProfileLevel.AVCLevel22, 20250, 1620, 4000},
            {MediaCodecInfo.CodecProfileLevel.AVCLevel3, 40500, 1620, 10000},
            {MediaCodecInfo.CodecProfileLevel.AVCLevel31, 108000, 3600, 14000},
            {MediaCodecInfo.CodecProfileLevel.AVCLevel32, 216000, 5120, 20000},
            {MediaCodecInfo.CodecProfileLevel.AVCLevel4, 245760, 8192, 20000},
            {MediaCodecInfo.CodecProfileLevel.AVCLevel41, 245760, 8192, 50000},
            {MediaCodecInfo.CodecProfileLevel.AVCLevel42, 522240, 8704, 50000},
            {MediaCodecInfo.CodecProfileLevel.AVCLevel5, 589824, 22080, 135000},
            {MediaCodecInfo.CodecProfileLevel.AVCLevel51, 983040, 36864, 240000},
            {MediaCodecInfo.CodecProfileLevel.AVCLevel52, 2073600, 36864, 240000},
    };

    /**
     * The lowest H.264 level (MediaCodecInfo.CodecProfileLevel.AVCLevel*) whose limits hold a stream
     * of that size, frame rate and bitrate (bit/s). Another mime, or a stream past every level,
     * gives the highest level (GUESS: the caller keeps the codec's own level then).
     */
    public static int getRequiredAvcLevel(String mime, int width, int height, int frameRate, int bitrate) {
        final int highest = AVC_LEVEL_LIMITS[AVC_LEVEL_LIMITS.length - 1][0];
        if (!MediaFormat.MIMETYPE_VIDEO_AVC.equals(mime)) {
            return highest;
        }
        final long frameSize = (long) ((width + 15) / 16) * ((height + 15) / 16);
        final long macroblockRate = frameSize * frameRate;
        final long kbps = (bitrate + 999L) / 1000L;
        for (int[] level : AVC_LEVEL_LIMITS) {
            if (macroblockRate <= level[1] && frameSize <= level[2] && kbps <= level[3]) {
                return level[0];
            }
        }
        return highest;
    }

    /** Bytes of one sample in a PCM encoding (16-bit when the encoding is another). */
    public static int getBytesPerSample(int pcmEncoding) {
        switch (pcmEncoding) {
            case AudioFormat.ENCODING_PCM_8BIT:
                return 1;
            case AudioFormat.ENCODING_PCM_24BIT_PACKED:
                return 3;
            case AudioFormat.ENCODING_PCM_FLOAT:
            case AudioFormat.ENCODING_PCM_32BIT:
                return 4;
            default:
                return 2;
        }
    }

    /** Bytes of one audio frame: one sample of each channel. */
    public static int getFrameSize(MediaFormat format) {
        return getChannelCount(format) * getBytesPerSample(getPcmEncoding(format));
    }

    /** MediaFormat.COLOR_RANGE_*, 0 when the format has none. */
    public static int getColorRange(MediaFormat format) {
        return getInteger(format, MediaFormat.KEY_COLOR_RANGE, 0);
    }

    /** MediaFormat.COLOR_STANDARD_*, 0 when the format has none. */
    public static int getColorStandard(MediaFormat format) {
        return getInteger(format, MediaFormat.KEY_COLOR_STANDARD, 0);
    }

    /** MediaFormat.COLOR_TRANSFER_*, 0 when the format has none. */
    public static int getColorTransfer(MediaFormat format) {
        return getInteger(format, MediaFormat.KEY_COLOR_TRANSFER, 0);
    }

    /** Copies the source's colour range, standard and transfer (those it has) to the target. */
    public static void copyColorFormat(MediaFormat target, MediaFormat source) {
        for (String key : new String[]{MediaFormat.KEY_COLOR_RANGE, MediaFormat.KEY_COLOR_STANDARD,
                MediaFormat.KEY_COLOR_TRANSFER}) {
            if (source != null && source.containsKey(key)) {
                target.setInteger(key, source.getInteger(key));
            }
        }
    }

    /**
     * The format's colour in FFmpeg's numbers, as an encoder's options take them: range 1 full,
     * -1 limited, 0 unknown; colour space and primaries from the standard (BT.709 1, BT.601 PAL 5,
     * BT.601 NTSC 6, BT.2020 9, else 2 unspecified); transfer (SDR video 1, linear 8, ST 2084 16,
     * HLG 18, else 2 unspecified).
     */
    public static ColorInfo2 getColorInfo(MediaFormat format) {
        final int range;
        switch (getColorRange(format)) {
            case MediaFormat.COLOR_RANGE_FULL:
                range = 1;
                break;
            case MediaFormat.COLOR_RANGE_LIMITED:
                range = -1;
                break;
            default:
                range = 0;
        }
        final int standard;
        switch (getColorStandard(format)) {
            case MediaFormat.COLOR_STANDARD_BT709:
                standard = 1;
                break;
            case MediaFormat.COLOR_STANDARD_BT601_PAL:
                standard = 5;
                break;
            case MediaFormat.COLOR_STANDARD_BT601_NTSC:
                standard = 6;
                break;
            case MediaFormat.COLOR_STANDARD_BT2020:
                standard = 9;
                break;
            default:
                standard = 2;
        }
        final int transfer;
        switch (getColorTransfer(format)) {
            case MediaFormat.COLOR_TRANSFER_SDR_VIDEO:
                transfer = 1;
                break;
            case MediaFormat.COLOR_TRANSFER_LINEAR:
                transfer = 8;
                break;
            case MediaFormat.COLOR_TRANSFER_ST2084:
                transfer = 16;
                break;
            case MediaFormat.COLOR_TRANSFER_HLG:
                transfer = 18;
                break;
            default:
                transfer = 2;
        }
        return new ColorInfo2(range, standard, standard, transfer);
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

    public static final String KEY_ROTATION = "rotation-degrees";

    /**
     * A video track's format as the extractor gives it may lack the rotation (older platforms put
     * it only in the container metadata): it is read from the source's metadata and set, so the
     * decoder side can orient the frames. Other tracks, and formats that have it, stay as they are.
     */
    public static void applySourceRotation(unnamed.DataSource4 source, MediaFormat format) {
        String mime = getString(format, MediaFormat.KEY_MIME, "");
        if (!mime.startsWith("video/") || format.containsKey(KEY_ROTATION)) {
            return;
        }
        android.media.MediaMetadataRetriever retriever = new android.media.MediaMetadataRetriever();
        try {
            if (null != source.path) {
                retriever.setDataSource(source.path);
            } else {
                retriever.setDataSource(source.context, source.uri);
            }
            String rotation = retriever.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            if (null != rotation) {
                format.setInteger(KEY_ROTATION, Integer.parseInt(rotation));
            }
        } catch (RuntimeException ignored) {
            // No readable metadata: the format keeps no rotation (0).
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
