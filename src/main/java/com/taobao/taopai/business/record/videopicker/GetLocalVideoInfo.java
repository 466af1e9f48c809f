/*
 * Reads one local video's metadata on a background thread and builds a VideoInfo only when the
 * file is supported. Supported means readable, with positive width and height, an aspect of 1:1,
 * 9:16 or 16:9 within 1e-4, and a non-empty file. Any other case yields null. doInBackground
 * catches anything extractVideoInfo throws, logs it and returns null, so the task's result is null
 * for both unsupported files and failures.
 */
package com.taobao.taopai.business.record.videopicker;

import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;

import com.taobao.taopai.business.record.model.VideoInfo;
import com.taobao.taopai.logging.Log;
import com.taobao.taopai.utils.TPVideoUtil;

import java.io.File;

public class GetLocalVideoInfo extends AsyncTask<String, Void, VideoInfo> {
    public static final String TAG = "TrackMetadata1";

    public final VideoInfo extractVideoInfo(String path) throws Throwable {
        if (!TPVideoUtil.videoIsReadable(path)) {
            return null;
        }

        final File videoFile = new File(path);
        final long fileSize = videoFile.length();

        final MediaMetadataRetriever cc = new MediaMetadataRetriever();
        final int width;
        final int height;
        final long duration;
        final int degree;

        try {
            // The retriever is released even if a parse throws. A missing metadata value makes
            // parseInt throw NumberFormatException, which reaches doInBackground.
            cc.setDataSource(path);
            width = Integer.parseInt(cc.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            height = Integer.parseInt(cc.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            duration = Long.parseLong(cc.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            degree = Integer.parseInt(cc.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
        } finally {
            cc.release();
        }

        if (width <= 0 || height <= 0) {
            Log.fw(TAG, "Local video with size=%dx%d not support", width, height);
            return null;
        } else {
            // Example: 1080x1920 gives 0.5625, which is type 1. 720x1281 gives about 0.56206,
            // which is more than 1e-4 off and is rejected.
            double ratio = 1.0 * width / height;
            int ratioType = -1;

            // ratio types: 2 = 1:1, 1 = 9:16, 4 = 16:9
            if (Math.abs(ratio - 1f) < 1e-4) {
                ratioType = 2;
            } else if (Math.abs(ratio - (9f / 16f)) < 1e-4) {
                ratioType = 1;
            } else if (Math.abs(ratio - (16.0 / 9.0)) < 1e-4) {
                ratioType = 4;
            }

            if (ratioType == -1) {
                Log.w(TAG, "Local video with ratio: " + ratio + " not support");
                return null;
            }

            if (videoFile.length() == 0) {
                return null;
            }


            final VideoInfo videoInfo = new VideoInfo(path);
            // A picked file has no media store date, so time is 0.
            videoInfo.setTime(0);
            videoInfo.setDuration(duration);
            videoInfo.setWidth(width);
            videoInfo.setHeight(height);
            videoInfo.setRatioType(ratioType);
            // The ratio type comes from raw width and height; rotation is only recorded, not used
            // to swap 9:16 and 16:9.
            videoInfo.setRotation(degree);

            return videoInfo;
        }
    }

    @Override
    public VideoInfo doInBackground(String... paths) {
        // Only the first path is used; any others are ignored.
        final String path = paths[0];

        try {
            return extractVideoInfo(path);
        } catch (Throwable exception) {
            Log.e(TAG, "", exception);
            return null;
        }
    }
}
