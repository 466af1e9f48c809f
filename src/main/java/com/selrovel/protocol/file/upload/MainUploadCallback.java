/*
 * Receives the main file's upload events in a huge upload and forwards them to the listener held
 * by the HugeUploadCallback it was built with. Along the way it logs the combined size and the
 * time since that huge upload began. All of its state is read from that outer callback, so one
 * instance belongs to one huge upload.
 */
package com.selrovel.protocol.file.upload;

import android.os.SystemClock;

import com.selrovel.protocol.android.log.TraceLogger;

/**
 * Main file upload listener of a huge upload.
 */
public class MainUploadCallback implements UploadListener {
    public final HugeUploadCallback outer;

    public MainUploadCallback(HugeUploadCallback outer) {
        this.outer = outer;
    }

    @Override
    public void onSuccess(UploadResult result) {
        // The start time comes from uploadHuge, so the elapse covers the thumb stage as well as
        // the main file.
        long uploadCost = SystemClock.elapsedRealtime() - outer.uploadStartTime;
        TraceLogger.infoFormatted(
                "[uploadNg-huge] success size %d, elapse %d",
                outer.totalSize,
                uploadCost);
        if (outer.listener != null) {
            outer.listener.onSuccess(result);
        }
    }

    @Override
    public void onFailure(FailureReason.Failure result) {
        long uploadCost = SystemClock.elapsedRealtime() - outer.uploadStartTime;
        TraceLogger.error("[uploadNg-huge] upload main fail " + (result == null ? "0" : result.toString()) + ", elapse " + uploadCost);
        if (outer.listener != null) {
            outer.listener.onFailure(result);
        }
    }

    @Override
    public void onProgress(long totalSent, long contentlength, UploaderExtra proxy) {
        // Adds the thumb's bytes so the reported length spans both files. For example, a
        // 3000000-byte content length with a 20000-byte thumb is reported as 3020000.
        contentlength += outer.thumbLength;
        if (outer.listener != null) {
            outer.listener.onProgress(outer.totalSize, contentlength, proxy);
        }
    }
}
