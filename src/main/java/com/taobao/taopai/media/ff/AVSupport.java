/*
 * Converts codec, sample-format and channel-layout values between the native numbering and Android
 * MediaFormat and AudioFormat values. Encoder formats are built from an X264Encoder's codec id,
 * dimensions, pixel format and extra data. The name helpers turn arrays of layouts or sample
 * formats into strings, one element at a time. The constants at the end are the native values
 * these methods compare against.
 */
package com.taobao.taopai.media.ff;

import android.media.AudioFormat;
import android.media.MediaFormat;

import java.nio.ByteBuffer;

import unnamed.X264Encoder;

public class AVSupport {
    public static String codecIdToMime(int codecId) {
        // Only the H.264, HEVC and AAC ids are known. Any other id gives null.
        switch (codecId) {
        case AVSupport.AV_CODEC_ID_H264:
            return "video/avc";
        case AVSupport.AV_CODEC_ID_HEVC:
            return "video/hevc";
        case AVSupport.AV_CODEC_ID_AAC:
            return "audio/mp4a-latm";
        }
        return null;
    }

    public static MediaFormat createCodecFormat(X264Encoder encoder) {
        // Width and height come from native int parameters 3 and 4.
        final int width = encoder.getNativeIntParam3();
        final int height = encoder.getNativeIntParam4();
        final int codecId = encoder.getCodecId();

        final MediaFormat format = MediaFormat.createVideoFormat(
            codecIdToMime(codecId),
            width,
            height
        );

        ByteBuffer codecData = encoder.getExtraData();

        // 将 c++ 的 ffAVFormat 数据存储到 MediaFormat - android 的编码输出格式
        switch (codecId) {
        case AV_CODEC_ID_H264:
            format.setByteBuffer("csd-0", codecData);
            // csd-1 is a zero-length view of the same extra data, so the format carries the key
            // while csd-0 holds every byte.
            ByteBuffer csd1 = codecData.slice();
            csd1.limit(0);
            format.setByteBuffer("csd-1", csd1);
            break;
        }

        return format;
    }

    public static MediaFormat createVideoFormat(X264Encoder encoder) {
        int nativePixelFormat = encoder.getPixelFormat();
        int androidPixelFormat;
        // Native pixel format 25 maps to Android color format 35, and all others map to 0. The
        // native value is also stored under ff-pixel-format, so it is kept even when there is no
        // Android match.
        switch (nativePixelFormat) {
        case 25:
            androidPixelFormat = 35;
            break;
        default:
            androidPixelFormat = 0;
            break;
        }
        final MediaFormat format = MediaFormat.createVideoFormat(
            MediaFormat.MIMETYPE_VIDEO_RAW,
            encoder.getNativeIntParam3(),
            encoder.getNativeIntParam4()
        );
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, androidPixelFormat);
        format.setInteger("ff-pixel-format", nativePixelFormat);
        return format;
    }

    public static String channelLayoutName(long channelLayout) {
        if (AV_CH_LAYOUT_STEREO == channelLayout) {
            return "stereo";
        } else if (AV_CH_LAYOUT_MONO == channelLayout) {
            return "mono";
        }
        // Layouts other than mono and stereo give an empty name, and so do sample formats other
        // than s16 below.
        return "";
    }

    public static String[] channelLayoutNames(long[] layouts) {
        // The output has the input's length and order. An empty input gives an empty array.
        final String[] names = new String[layouts.length];
        for (int i = 0; i < layouts.length; i++) {
            names[i] = channelLayoutName(layouts[i]);
        }
        return names;
    }

    public static String sampleFormatName(int format) {
        if (AV_SAMPLE_FMT_S16 == format) {
            return "s16";
        }
        return "";
    }

    public static String[] sampleFormatNames(int[] formats) {
        final String[] names = new String[formats.length];
        for (int i = 0; i < formats.length; i++) {
            names[i] = sampleFormatName(formats[i]);
        }
        return names;
    }

    /**
     * Takes an Android PCM encoding and returns a native sample format: 8-bit gives U8, float
     * gives FLT, and anything else, 16-bit included, gives S16.
     */
    public static int mapChannelLayout(int encoding) {
        switch (encoding) {
        case AudioFormat.ENCODING_PCM_8BIT:
            return AV_SAMPLE_FMT_U8;
        case AudioFormat.ENCODING_PCM_FLOAT:
            return AV_SAMPLE_FMT_FLT;
        }
        return AV_SAMPLE_FMT_S16;
    }

    public static long toChannelLayout(int channelCount) {
        // A count of 1 or 2 gives mono or stereo. Any other count gives 0, meaning no layout bits.
        switch (channelCount) {
        case 1:
            return AV_CH_LAYOUT_MONO;
        case 2:
            return AV_CH_LAYOUT_STEREO;
        }
        return 0;
    }

    /**
     * Unlike mapChannelLayout, an unknown encoding gives AV_SAMPLE_FMT_NONE (-1) rather than
     * falling back to S16.
     */
    public static int toAudioFormat(int encoding) {
        switch (encoding) {
        case AudioFormat.ENCODING_PCM_16BIT:
            return AV_SAMPLE_FMT_S16;
        case AudioFormat.ENCODING_PCM_8BIT:
            return AV_SAMPLE_FMT_U8;
        case AudioFormat.ENCODING_PCM_FLOAT:
            return AV_SAMPLE_FMT_FLT;
        }
        return AV_SAMPLE_FMT_NONE;
    }

    static final int AV_SAMPLE_FMT_NONE = -1;
    static final int AV_SAMPLE_FMT_U8 = 0;
    static final int AV_SAMPLE_FMT_S16 = 1;
    static final int AV_SAMPLE_FMT_FLT = 3;

    static final int AV_CODEC_ID_H264 = 28;
    static final int AV_CODEC_ID_HEVC = 174;
    static final int AV_CODEC_ID_AAC = 0x15002;

    /**
     * Layouts are built from single-speaker bits: mono is the center bit (4), and stereo is left |
     * right (1 | 2 = 3).
     */
    static final int AV_CH_FRONT_LEFT = 1 << 0;
    static final int AV_CH_FRONT_RIGHT = 1 << 1;
    static final int AV_CH_FRONT_CENTER = 1 << 2;

    static final long AV_CH_LAYOUT_MONO = AV_CH_FRONT_CENTER;
    static final long AV_CH_LAYOUT_STEREO = AV_CH_FRONT_LEFT | AV_CH_FRONT_RIGHT;

}
