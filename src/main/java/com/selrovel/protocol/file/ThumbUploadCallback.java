/*
 * Listener for the thumbnail leg of uploadHuge that, on success, starts the main-file upload
 * tagged with the thumbnail's media id, and holds the state MainUploadCallback reads later.
 * Thumbnail failures and progress go straight to the caller's listener.
 */
package com.selrovel.protocol.file;

import android.text.TextUtils;

import com.selrovel.protocol.android.log.TraceLogger;
import com.selrovel.protocol.file.upload.FailureReason;
import com.selrovel.protocol.file.upload.UploadListener;
import com.selrovel.protocol.file.upload.UploadResult;
import com.selrovel.protocol.file.upload.UploaderExtra;

public class ThumbUploadCallback implements UploadListener {
    public final FileUploader fileUploader;
    public final String mainPath;
    public final UploaderExtra mainExtra;
    public final long startTime;
    /**
     * Sum of thumbnail and main file lengths, computed before either upload started.
     */
    public final long totalSize;
    public final UploadListener listener;
    public final long thumbSize;

    public ThumbUploadCallback(FileUploader fileUploader, String mainPath, UploaderExtra mainExtra, long startTime, long totalSize, UploadListener upListener, long thumbSize) {
        this.fileUploader = fileUploader;
        this.mainPath = mainPath;
        this.mainExtra = mainExtra;
        this.startTime = startTime;
        this.totalSize = totalSize;
        this.listener = upListener;
        this.thumbSize=thumbSize;
    }

    @Override
    public void onSuccess(UploadResult uploadResult) {
        // A result with neither media id counts as a failure, so the main upload never starts
        // without a tag.
        if (null == uploadResult || (TextUtils.isEmpty(uploadResult.getMediaId()) && TextUtils.isEmpty(uploadResult.getAuthMediaId()))) {
            onFailure(FailureReason.INVALID_RESULT);
            return;
        }
        // The auth media id wins when both are present; the plain media id is the fallback.
        String thumb = uploadResult.getAuthMediaId();
        if (TextUtils.isEmpty(thumb)) {
            thumb = uploadResult.getMediaId();
        }
        TraceLogger.infoFormatted("[gaea-upload] upload main %s", mainPath);
        // Passed as filePrefix, the id becomes the main request's extra tag; from here on the
        // caller's listener is reached only through MainUploadCallback.
        fileUploader.doUpload(mainExtra, thumb, false, new MainUploadCallback(this));
    }

    @Override
    public void onProgress(long current, long total, UploaderExtra extra) {
        if (null != listener) {
            listener.onProgress(totalSize, total, extra);
        }
    }

    @Override
    public void onFailure(FailureReason.Failure failure) {
        TraceLogger.error("[gaea-upload] upload thumb fail: " + (null == failure ? "0" : failure.toString()));
        if (null != listener) {
            listener.onFailure(failure);
        }
    }


}
