/*
 * Encoder factory that builds its own H.264 encoder for video output when media type is 1 and flag
 * bit 0 is set, and defers to MediaEncoderFactory otherwise. The bitrate comes from bitsPerPixel,
 * BPP_FACTOR and the frame size, and is capped by the source VideoInfo when that is valid. The
 * frame rate is capped at 30. setBitsPerPixel must run before createEncoder, since bitsPerPixel
 * starts at 0 and would give a bitrate of 0.
 */
package unnamed;

import androidx.annotation.RequiresApi;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import com.alibaba.android.dingtalkbase.utils.TraceUtils;
import com.alibaba.android.dingtalkbase.video.VideoInfo;
import com.taobao.taopai.media.MediaCodecSupport;
import com.taobao.tixel.android.media.MediaFormatSupport;

import java.io.IOException;

public class VideoEncoderFactory2 extends MediaEncoderFactory {
    public static final int MAX_FRAME_RATE = 30;
    /**
     * Static and not final, so changing it affects the bitrate of every instance.
     */
    public static float BPP_FACTOR = 3.0F;
    public final VideoInfo videoInfo;
    public final int mediaType;
    public final int flags2;
    public float bitsPerPixel;
    /**
     * Same value as the media type that createEncoder checks for.
     */
    public static final int TYPE_VIDEO = 1;

    public VideoEncoderFactory2(int mediaTypes, int flags, VideoInfo videoInfo) {
        super(mediaTypes, flags);
        this.mediaType = mediaTypes;
        this.flags2 = flags;
        this.videoInfo = videoInfo;
    }

    @RequiresApi(
            api = 18
    )
    @Override
    public Object createEncoder(MediaFormat outputFormat) throws IOException {
        String outputMime = outputFormat.getString("mime");
        Object encoder;
        // All three must hold for the custom encoder: a mime starting with "video/", media type 1
        // and the lowest flag bit set.
        if (outputMime.startsWith("video/") && this.mediaType == 1 && (this.flags2 & 1) > 0) {
            encoder = this.createAvcEncoder(outputFormat);
        } else {
            encoder = super.createEncoder(outputFormat);
        }

        return encoder;
    }

    @RequiresApi(
            api = 18
    )
    public final CodecHolder createAvcEncoder(MediaFormat outputFormat) throws IOException {
        String mimeType = "video/avc";
        MediaCodec codec = MediaCodec.createEncoderByType(mimeType);
        int width = outputFormat.getInteger("width");
        int height = outputFormat.getInteger("height");
        // Computed in float before the int cast; with bitsPerPixel 0.1 at 1280x720 it gives 0.1 *
        // 3.0 * 921600 = 276480 bits per second.
        int targetBitrate = (int) (this.bitsPerPixel * BPP_FACTOR * width * height);
        int maxFrameRate = 30;
        if (this.videoInfo != null) {
            int frameRate = this.videoInfo.frameRate;
            if (frameRate > 0) {
                // A source rate of 60 becomes 30 and 24 stays 24; a zero or negative rate or a
                // missing VideoInfo keeps 30.
                maxFrameRate = Math.min(frameRate, 30);
            }
        }

        if (this.videoInfo != null) {
            int srcBitrate = this.videoInfo.bitrate;
            // The cap applies only when the source bitrate, width and height are all positive.
            if (srcBitrate > 0 && this.videoInfo.width > 0 && this.videoInfo.height > 0) {
                // Target 3000000 against a source of 2000000 becomes 1600000, 80 percent of the
                // source; a target of 276480 stays as it is.
                targetBitrate = (int) Math.min((float) targetBitrate, (float) srcBitrate *  0.8f);
            }
        }

        MediaCodecInfo codecInfo = codec.getCodecInfo();
        MediaFormat format = MediaFormat.createVideoFormat(mimeType, width, height);
        format.setInteger("color-format", 2130708361);
        format.setInteger("bitrate-mode", 1);
        format.setInteger("bitrate", targetBitrate);
        format.setInteger("frame-rate", maxFrameRate);
        format.setInteger("i-frame-interval", 1);
        format.setInteger("latency", 0);
        // Profile and level are chosen after bitrate and frame rate are in the format, because the
        // required level depends on them.
        this.configureProfileLevel(format, codecInfo, mimeType, width, height, maxFrameRate, targetBitrate);
        codec.configure(format, null, null, 1);
        // The holder pairs the configured codec with the exact format used to configure it.
        return new CodecHolder(codec, format);
    }

    @RequiresApi(
            api = 16
    )
    public final void configureProfileLevel(MediaFormat format, MediaCodecInfo codecInfo, String mime, int width, int height, int frameRate, int targetBitrate) {
        MediaCodecInfo.CodecProfileLevel profileLevel = MediaCodecSupport.selectProfileLevelForMime(codecInfo, mime, format);
        // With no matching profile/level the format has no profile or level keys, and the codec
        // falls back to its defaults.
        if (profileLevel == null) {
            TraceUtils.trace("DingTalkEncoderFactory", "setProfileLevel", "no profile/level found for " + mime);
        } else {
            int h264Requified = MediaFormatSupport.getRequiredAvcLevel(mime, width, height, frameRate, targetBitrate);
            format.setInteger("profile", profileLevel.profile);
            // The level is the lower of the level AVC requires for this size, rate and bitrate and
            // the level the codec offers.
            format.setInteger("level", Math.min(h264Requified, profileLevel.level));
        }
    }

    public void setBitsPerPixel(float bitsPerPixel) {
        // Sets both the inherited bitratePerPixel and this class's bitsPerPixel, which
        // createAvcEncoder reads.
        this.bitratePerPixel = bitsPerPixel;
        this.bitsPerPixel = bitsPerPixel;
    }
}
