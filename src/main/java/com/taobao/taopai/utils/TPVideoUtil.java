package com.taobao.taopai.utils;

import com.taobao.tixel.android.media.MediaMetadataSupport;

import java.io.File;

/**
 * Checks of a recorded or picked video file.
 */
public final class TPVideoUtil {

    private TPVideoUtil() {
    }

    /**
     * A video is readable when it is a non-empty file whose duration the platform's retriever
     * reads.
     */
    public static boolean videoIsReadable(String path) {
        if (null == path) {
            return false;
        }
        File file = new File(path);
        if (!file.isFile() || 0 == file.length()) {
            return false;
        }
        try {
            return MediaMetadataSupport.getDurationMillis(path) >= 0;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The duration in microseconds (SessionResult divides it by 1,000,000 for seconds), -1 when
     * the file names none or cannot be read.
     */
    public static long getVideoDuration(String path) {
        try {
            long ms = MediaMetadataSupport.getDurationMillis(path);
            return ms < 0 ? -1 : ms * 1000;
        } catch (Exception e) {
            return -1;
        }
    }
}
