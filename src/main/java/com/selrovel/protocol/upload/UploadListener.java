package com.selrovel.protocol.upload;

import com.selrovel.protocol.file.upload.FailureReason;

import unnamed.BaseDownloadListener;

/**
 * What the upload engine reports for one upload (the file/data upload callbacks, the log uploader):
 * its result, its failure, its progress.
 */
public interface UploadListener extends BaseDownloadListener {

    void onSuccess(UploadResult result);

    void onFailure(FailureReason.Failure failure);

    void onProgress(long uploaded, long total, UploaderExtra extra);
}
