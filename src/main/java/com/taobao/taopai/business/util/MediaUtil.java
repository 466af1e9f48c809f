package com.taobao.taopai.business.util;

import android.graphics.Bitmap;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;

import com.taobao.tixel.android.media.MediaMetadataSupport;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Media file helpers of the taopai screens: a video's duration, a key frame as a bitmap, a file's
 * track format, and saving or scaling a bitmap.
 */
public final class MediaUtil {

    private MediaUtil() {
    }

    /**
     * The duration in milliseconds, -1 when it cannot be read.
     */
    public static long getVideoDuration(String path) {
        try {
            return MediaMetadataSupport.getDurationMillis(path);
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * The sync frame nearest timeMs (a negative time: any representative frame), scaled down so
     * that its longer side is at most maxSize (a maxSize of 0 or less keeps the video's size); null
     * when the file gives no frame.
     */
    public static Bitmap getKeyFrame(String path, long timeMs, int maxSize) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            Bitmap frame = retriever.getFrameAtTime(timeMs < 0 ? -1 : timeMs * 1000,
                    MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            return null != frame && maxSize > 0 ? scaleBitmap(frame, maxSize) : frame;
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (IOException ignored) {
                // nothing more to free
            }
        }
    }

    /**
     * The bitmap scaled down, keeping its aspect, so that its longer side is maxSize; a bitmap
     * already within it comes back as it is.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int maxSize) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int longer = Math.max(width, height);
        if (longer <= maxSize || longer == 0) {
            return bitmap;
        }
        float scale = (float) maxSize / longer;
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(width * scale)),
                Math.max(1, Math.round(height * scale)), true);
    }

    /**
     * Writes the bitmap as a JPEG at quality 100 (as the video covers are saved); false when
     * there is no bitmap or the file cannot be written.
     */
    public static boolean saveToFile(File file, Bitmap bitmap) {
        if (null == bitmap) {
            return false;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * The format of the file's first video track, or of its first track when it has no video.
     */
    public static MediaFormat getMediaFileInfo(String path) throws IOException {
        MediaExtractor extractor = new MediaExtractor();
        try {
            extractor.setDataSource(path);
            int count = extractor.getTrackCount();
            if (0 == count) {
                throw new IOException("no track in " + path);
            }
            for (int i = 0; i < count; i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                if (null != mime && mime.startsWith("video/")) {
                    return format;
                }
            }
            return extractor.getTrackFormat(0);
        } finally {
            extractor.release();
        }
    }
}
