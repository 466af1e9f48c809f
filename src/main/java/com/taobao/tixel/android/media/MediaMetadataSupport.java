package com.taobao.tixel.android.media;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.io.IOException;

/**
 * Reads a media file's metadata and frames through the platform's MediaMetadataRetriever.
 */
public final class MediaMetadataSupport {

    private MediaMetadataSupport() {
    }

    /**
     * The duration in milliseconds, or -1 when the file names none.
     */
    public static long getDurationMillis(String path) throws IOException {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return null != value ? Long.parseLong(value) : -1;
        } finally {
            retriever.release();
        }
    }

    /**
     * The duration in milliseconds of a path or content source, or defaultValue when it can't be
     * read.
     */
    public static long getDuration(unnamed.DataSource4 source, long defaultValue) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (null != source.path) {
                retriever.setDataSource(source.path);
            } else {
                retriever.setDataSource(source.context, source.uri);
            }
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return null != value ? Long.parseLong(value) : defaultValue;
        } catch (RuntimeException e) {
            return defaultValue;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * The frame at timeMs, picked by option (a MediaMetadataRetriever OPTION_*); a positive size
     * bounds its width and height, -1 keeps the video's size.
     */
    public static Bitmap getFrameAtTime(String path, long timeMs, int size, int option) throws IOException {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            long timeUs = timeMs * 1000;
            return size > 0
                    ? retriever.getScaledFrameAtTime(timeUs, option, size, size)
                    : retriever.getFrameAtTime(timeUs, option);
        } finally {
            retriever.release();
        }
    }
}
