/*
 * Handles the thumbnail stage of the two-stage upload started by Uploader.uploadHuge. When the
 * thumb succeeds, it starts the main file's upload on the same Uploader and hands itself to a
 * MainUploadCallback, which finishes the chain. Thumb-stage failures and progress go straight to
 * the caller's listener, which may be null.
 */
package com.selrovel.protocol.file.upload;

import android.text.TextUtils;

import com.selrovel.protocol.android.log.TraceLogger;

/**
 * Huge file upload process listener.
 */
public class HugeUploadCallback implements UploadListener {
    public final Uploader uploader;
    public final String mainFile;
    public final UploaderExtra mainProxy;
    public final long uploadStartTime;
    public final long totalSize;
    public final UploadListener listener;
    /**
     * Byte length of the thumb file. MainUploadCallback adds it to the main file's progress
     * length.
     */
    public final long thumbLength;

    public HugeUploadCallback(Uploader uploader, String mainFile, UploaderExtra mainProxy, long uploadStartTime, long totalSize, UploadListener listener, long thumbLength) {
        this.uploader = uploader;
        this.mainFile = mainFile;
        this.mainProxy = mainProxy;
        this.uploadStartTime = uploadStartTime;
        this.totalSize = totalSize;
        this.listener = listener;
        this.thumbLength = thumbLength;
    }

    @Override
    public void onSuccess(UploadResult result) {
        // A null result, or one with neither a media id nor an auth media id, becomes
        // INVALID_RESULT. It goes through onFailure, so it is logged and forwarded like any other
        // failure.
        if (result == null || (TextUtils.isEmpty(result.getMediaId()) && TextUtils.isEmpty(result.getAuthMediaId()))) {
            onFailure(FailureReason.INVALID_RESULT);
            return;
        }
        // Prefers the auth media id and falls back to the plain media id. The chosen id is passed
        // as the serverUrl argument of uploadFileWithName, which sets it on the new task only when
        // it is non-empty.
        String authMediaId = result.getAuthMediaId();
        if (TextUtils.isEmpty(authMediaId)) {
            authMediaId = result.getMediaId();
        }
        TraceLogger.infoFormatted("[uploadNg-huge] upload main %s", mainFile);
        uploader.uploadFileWithName(mainProxy, authMediaId, new MainUploadCallback(this));
    }

    @Override
    public void onFailure(FailureReason.Failure result) {
        TraceLogger.error("[uploadNg-huge] upload thumb fail: " + (result == null ? "0" : result.toString()));
        if (listener != null) {
            listener.onFailure(result);
        }
    }

    @Override
    public void onProgress(long totalSent, long contentlength, UploaderExtra proxy) {
        if (listener != null) {
            listener.onProgress(totalSize, contentlength, proxy);
        }
    }

}
