/*
 * Helpers for Android MediaCodec setup. They create decoders and configure encoders so the codec
 * is released if configure throws, and read an encoder's capabilities. They also choose an AVC
 * profile and level from a codec's list, and build a video format sized to the codec's alignment.
 * selectProfileLevelForMime fetches the capabilities for a MIME type and, for video/avc only,
 * passes the profile list to selectProfileLevel. That method asks highestLevelForProfile for the
 * best entry of each candidate profile.
 */
package com.taobao.taopai.media;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import com.taobao.tixel.math.MathUtil;

import java.io.IOException;

import android.annotation.Nullable;

public class MediaCodecSupport {

    /**
     * Instantiates a real encoder only to read its MediaCodecInfo; the finally block releases it
     * whether or not getCodecInfo succeeds.
     */
    public static MediaCodecInfo createEncoderInfo(String mime)
        throws IOException
    {
        MediaCodec codec = MediaCodec.createEncoderByType(mime);
        try {
            return codec.getCodecInfo();
        } finally {
            codec.release();
        }
    }

    /**
     * A decoder for the format's MIME type, configured for it with no surface, no crypto and flags
     * 0. It is released if configure throws.
     */
    public static MediaCodec createConfiguredDecoder(MediaFormat format)
        throws IOException
    {
        MediaCodec codec = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME));
        try {
            codec.configure(format, null, null, 0);
        } catch (Throwable t) {
            codec.release();
            throw t;
        }
        return codec;
    }

    /**
     * Configures the codec as an encoder for the format, with no surface and no crypto. It is
     * released if configure throws.
     */
    public static void configureEncoder(MediaCodec codec, MediaFormat format)
    {
        try {
            codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        } catch (RuntimeException e) {
            codec.release();
            throw e;
        }
    }

    /**
     * Keeps the entry of the given profile with the numerically largest level, and on ties the
     * first one stays. For example, [(High, 512), (Main, 2048), (High, 1024)] with High returns
     * the 1024 entry. Returns null for a null array or when the profile is absent.
     */
    public static @Nullable MediaCodecInfo.CodecProfileLevel highestLevelForProfile(
        @Nullable MediaCodecInfo.CodecProfileLevel[] levels,
        int profile)
    {
        if (null == levels) {
            return null;
        }

        MediaCodecInfo.CodecProfileLevel desired = null;

        for (MediaCodecInfo.CodecProfileLevel level: levels) {
            if (profile == level.profile) {
                if (null == desired) {
                    desired = level;
                }
                if (desired.level < level.level) {
                    desired = level;
                }
            }
        }

        return desired;
    }

    public static MediaCodecInfo.CodecProfileLevel selectProfileLevel(
        @Nullable MediaCodecInfo.CodecProfileLevel[] levels,
        MediaFormat format)
    {
        // latency defaults to -1, so a format without the key counts as nonzero and tries High,
        // then Main, then Baseline. Only an explicit latency of 0 goes straight to Baseline. With
        // no matching entry the result is null.
        final int latency = com.taobao.tixel.android.media.MediaFormatSupport.getInteger(format, "latency", -1);

        MediaCodecInfo.CodecProfileLevel desired;

        if (0 != latency) {
            desired = highestLevelForProfile(levels, MediaCodecInfo.CodecProfileLevel.AVCProfileHigh);
            if (null != desired) {
                return desired;
            }
        }

        if (0 != latency) {
            desired = highestLevelForProfile(levels, MediaCodecInfo.CodecProfileLevel.AVCProfileMain);
            if (null != desired) {
                return desired;
            }
        }

        desired = highestLevelForProfile(levels, MediaCodecInfo.CodecProfileLevel.AVCProfileBaseline);

        return desired;
    }

    /**
     * True when any entry has the profile, at whatever level; a null array gives false.
     */
    public static boolean supportsProfile(
        @Nullable MediaCodecInfo.CodecProfileLevel[] levels,
        int profile)
    {
        if (null == levels) {
            return false;
        }

        for (MediaCodecInfo.CodecProfileLevel level: levels) {
            if (level.profile == profile) {
                return true;
            }
        }

        return false;
    }

    /**
     * Create a video format with the frame size aligned to the codec's
     * size alignment, cropped back to the frame size where needed.
     *
     * @return the aligned video format
     */
    public static MediaFormat createAlignedVideoFormat(
        MediaCodecInfo codecInfo,
        String mime,
        int frameWidth,
        int frameHeight)
    {
        MediaCodecInfo.VideoCapabilities videoCapabilities = codecInfo.getCapabilitiesForType(mime).getVideoCapabilities();

        final int widthAlignment = videoCapabilities.getWidthAlignment();
        final int heightAlignment = videoCapabilities.getHeightAlignment();

        // Each dimension is aligned up and the frame size kept as a crop value. For example,
        // 1920x1080 with alignment 16 keeps width 1920 and makes height 1088, so only
        // KEY_CROP_BOTTOM is set, to 1080.
        final int outputWidth = MathUtil.alignUp(frameWidth, widthAlignment);
        final int outputHeight = MathUtil.alignUp(frameHeight, heightAlignment);

        MediaFormat format = MediaFormat.createVideoFormat(mime, outputWidth, outputHeight);
        // crop
        if (outputWidth != frameWidth) {
            format.setInteger(MediaFormat.KEY_CROP_RIGHT, frameWidth);
        }
        if (outputHeight != frameHeight) {
            format.setInteger(MediaFormat.KEY_CROP_BOTTOM, frameHeight);
        }
        return format;
    }

    @Nullable
    public static MediaCodecInfo.CodecProfileLevel selectProfileLevelForMime(
        @Nullable MediaCodecInfo info,
        String mime,
        MediaFormat format)
    {
        // A null info or capabilities yields null; any MIME type other than video/avc also yields
        // null, as only AVC profiles are selected here.
        if (null == info) {
            return null;
        }
        MediaCodecInfo.CodecCapabilities capabilities = info.getCapabilitiesForType(mime);
        if (null == capabilities) {
            return null;
        }

        switch (mime) {
            case "video/avc":
                return selectProfileLevel(capabilities.profileLevels, format);
            default:
                // not applicable
                return null;
        }
    }
}
