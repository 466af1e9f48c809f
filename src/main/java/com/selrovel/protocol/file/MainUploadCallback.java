/*
 * Listener for the main-file leg of uploadHuge; it reports through the ThumbUploadCallback that
 * started it, reusing its start time, sizes and caller listener.
 */
package com.selrovel.protocol.file;

import android.os.SystemClock;

import com.selrovel.protocol.android.log.TraceLogger;
import com.selrovel.protocol.file.upload.FailureReason;
import com.selrovel.protocol.file.upload.UploadListener;
import com.selrovel.protocol.file.upload.UploadResult;
import com.selrovel.protocol.file.upload.UploaderExtra;

public class MainUploadCallback implements UploadListener {
    public final ThumbUploadCallback thumbCallback;

    public MainUploadCallback(ThumbUploadCallback thumbCallback) {
        this.thumbCallback = thumbCallback;
    }

    @Override
    public void onSuccess(UploadResult uploadResult) {
        // Elapsed time is measured from the uploadHuge start, so it covers both the thumbnail and
        // main transfers.
        TraceLogger.infoFormatted("[gaea-upload] success size %d, elapse %d",
                thumbCallback.totalSize,
                SystemClock.elapsedRealtime() - thumbCallback.startTime);

        if (null != thumbCallback.listener) {
            thumbCallback.listener.onSuccess(uploadResult);
        }
    }

    @Override
    public void onProgress(long current, long total, UploaderExtra extra) {
        if (null != thumbCallback.listener) {
            // The reported total adds the thumbnail size to the main file's total, e.g. 20 000 +
            // 480 000 = 500 000.
            thumbCallback.listener.onProgress(thumbCallback.totalSize, (thumbCallback.thumbSize + total), extra);
        }
    }

    @Override
    public void onFailure(FailureReason.Failure failure) {
        // A null failure is logged as "0" and still forwarded to the listener unchanged.
        TraceLogger.error("[gaea-upload] upload main fail " + (null == failure ? "0" : failure.toString()) + ", elapse " + (SystemClock.elapsedRealtime() - thumbCallback.startTime));
        if (null != thumbCallback.listener) {
            thumbCallback.listener.onFailure(failure);
        }
    }
}
