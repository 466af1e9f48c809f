package com.alibaba.wukong.upload;

import com.selrovel.protocol.file.upload.FailureReason;
import com.selrovel.protocol.file.upload.UploadListener;
import com.selrovel.protocol.file.upload.Uploader;

/**
 * UploadController = Uploader + Callback
 *
 */
public class UploadController {

    public Uploader uploader = null;
    public UploadListener callback = null;//upload listener
    public boolean cancelled = false;

    /**
     * Cancel upload
     */
    public synchronized void cancel() {
        // Cancel takes effect at most once per upload run, so the callback gets at most one
        // CANCELED failure for each run.
        if (cancelled) {
            return;
        }
        if (uploader != null) {
            // If the uploader already reports itself cancelled, this returns before cancelled is
            // set and before the callback is told.
            if (uploader.isCanceled()) {
                return;
            }
            uploader.cancelUpload();
        }
        cancelled = true;
        if (callback != null) {
            callback.onFailure(FailureReason.CANCELED);
        }
    }

    /**
     * Resume upload
     */
    public synchronized void resume() {
        // Restarts with the current callback. Does nothing without an uploader, and clears
        // cancelled when it restarts.
        if (uploader != null) {
            cancelled = false;
            uploader.upload(callback);
        }
    }

    public synchronized boolean isCancelled() {
        return cancelled;
    }

    public void setCallback(UploadListener callback) {
        this.callback = callback;
    }

    public void setUploader(Uploader uploader) {
        this.uploader = uploader;
    }
}
