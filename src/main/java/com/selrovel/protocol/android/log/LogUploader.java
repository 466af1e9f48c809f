package com.selrovel.protocol.android.log;

import com.selrovel.protocol.android.LWP;
import com.selrovel.protocol.upload.UploadListener;

import java.io.File;

/**
 * Uploads one of the long link's log files through the link's file transfer (TraceLogger's and
 * LogExecutor's uploads); the listener, which may be null, hears the outcome.
 */
public final class LogUploader {

    private LogUploader() {
    }

    public static void upload(File file, UploadListener listener) {
        LogExecutor.LogUploaderExtra extra = new LogExecutor.LogUploaderExtra();
        extra.filePath = file.getAbsolutePath();
        extra.fileName = file.getName();
        extra.fileLength = file.length();
        LWP.getFileTransferManager().upload(extra, listener);
    }
}
