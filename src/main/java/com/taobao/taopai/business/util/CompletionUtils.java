/*
 * Reads a local video's duration, size and rotation with MediaMetadataRetriever and packs them,
 * together with a coarse aspect-ratio class, into a VideoInfo. It returns null when the file is
 * unreadable or the metadata is unusable.
 */
package com.taobao.taopai.business.util;

import android.media.MediaMetadataRetriever;

import com.taobao.taopai.business.record.model.VideoInfo;
import com.taobao.taopai.logging.Log;
import com.taobao.taopai.utils.TPVideoUtil;

public class CompletionUtils {
    public static final String TAG = "CompletionUtils";

    public static VideoInfo readVideoInfo(String path) {
        if (!TPVideoUtil.videoIsReadable(path)) {
            return null;
        }
        // -1 marks "not read": if any parse up to and including the duration fails, duration stays
        // -1 and the method returns null below.
        long duration = -1;
        int width = 0;
        int height = 0;
        int rotation = 0;
        MediaMetadataRetriever retr = new MediaMetadataRetriever();
        try {
            retr.setDataSource(path);
            width = Integer.parseInt(retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            height = Integer.parseInt(retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            String duration_str = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            duration = Long.parseLong(duration_str);
            Log.e(TAG, "doInBackground: local="+retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION) );
            rotation = Integer.parseInt(retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
        } catch (Exception e) {
            Log.e(TAG, "", e);
        } finally {
            try {
                retr.release();
            } catch (Exception e) {
                // Ignored (release() throws IOException from API 35 on)
            }
        }

        if (duration < 0) {
            Log.fw(TAG, "Local video %s with duration=%d not in [%d, inf]",
                path, duration, 0);
            return null;
        }
        if (width <= 0 || height <= 0) {
            Log.fw(TAG, "Local video with size=%dx%d not support",
                width, height);
            return null;
        }
        // 1: portrait 9:16, 2: square, 4: landscape 16:9
        int ratioType = -1;
        //带上一个翻转之后的宽高比，和这个宽高比比较
        double whRatio = (width * 1.0) / height;
        // Tolerance on width/height: 1080x1920 (0.5625) counts as 9:16, while 720x960 (0.75)
        // matches no class and keeps ratioType at -1.
        double deviation = 0.023;
        if (Math.abs(whRatio - 1) < deviation) {
            ratioType = 2;
        } else if (Math.abs(whRatio - 9.0 / 16) < deviation) {
            // A rotation of 90 or 270 swaps how the frame is shown, so a stored portrait frame
            // becomes landscape: 1080x1920 with rotation 90 gives ratioType 4.
            if (rotation == 90 || rotation == 270) {
                ratioType = 4;
            } else {
                ratioType = 1;
            }
        } else if (Math.abs(whRatio - 16.0 / 9) < deviation) {
            if (rotation == 90 || rotation == 270) {
                ratioType = 1;
            } else {
                ratioType = 4;
            }
        }

        VideoInfo videoInfo = new VideoInfo(path);
        videoInfo.setDuration(duration);
        videoInfo.setWidth(width);
        videoInfo.setHeight(height);
        videoInfo.setRatioType(ratioType);
        videoInfo.setRotation(rotation);

        return videoInfo;
    }
}
