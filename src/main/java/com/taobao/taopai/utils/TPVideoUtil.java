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

    /**
     * A recorded clip that is still under a temporary name in dir (its own name plus a suffix,
     * e.g. "clip_1.mp4.tmp") is renamed onto videoFile; the newest such file is taken. True when
     * videoFile is readable afterwards.
     */
    public static boolean renameVideoFile(String dir, String videoFile) {
        if (dir == null || videoFile == null) {
            return false;
        }
        File target = new File(videoFile);
        File[] files = new File(dir).listFiles();
        if (files == null) {
            return false;
        }
        File newest = null;
        for (File file : files) {
            String name = file.getName();
            if (file.isFile() && name.length() > target.getName().length() && name.startsWith(target.getName())
                    && (newest == null || file.lastModified() > newest.lastModified())) {
                newest = file;
            }
        }
        if (newest == null) {
            return false;
        }
        if (target.exists() && !target.delete()) {
            return false;
        }
        return newest.renameTo(target) && videoIsReadable(videoFile);
    }
}
