package com.alibaba.doraemon.audio.opus;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.doraemon.DoraemonLog;

import java.io.File;

/**
 * File and capability checks of the opus player and recorder.
 */
public final class Utils {
    /** canPlayWithOpus / canRecordWithOpus: the opus tools are not there or failed too often. */
    private static final int OPUS_UNAVAILABLE = -1;
    /** canPlayWithOpus: the file is no opus file. */
    private static final int NOT_OPUS_FILE = -2;

    private Utils() {
    }

    public static boolean isFileExist(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    public static void printE(String tag, Throwable e) {
        DoraemonLog.outLogError(tag, Log.getStackTraceString(e));
    }

    /** The extension of the url's last path segment, without the dot; "" when it has none. */
    public static String getExtention(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String path = Uri.parse(url).getPath();
        String name = path == null ? url : path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    /** Whether the local file is an opus file the opus tools can open. */
    public static boolean isOpusFile(String path) {
        return isFileExist(path) && OpusTool.isOpusSupported() && new OpusTool().isOpusFile(path) != 0;
    }

    /** 0 when the file can be played by the opus player, negative when not. */
    public static int canPlayWithOpus(String path) {
        if (!OpusTool.canPlayWithOpus()) {
            return OPUS_UNAVAILABLE;
        }
        return isOpusFile(path) ? 0 : NOT_OPUS_FILE;
    }

    /** 0 when recording can use the opus recorder, negative when not. */
    public static int canRecordWithOpus() {
        return OpusTool.canRecordWithOpus() ? 0 : OPUS_UNAVAILABLE;
    }
}
