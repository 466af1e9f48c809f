package com.selrovel.protocol.file.upload;

/**
 * Call back interface for file upload.
 */
public interface UploadListener {

    /**
     * Invoked when upload success.
     *
     * @param proxy upload result.
     */
    void onSuccess(UploadResult proxy);

    /**
     * Invoked when upload fail.
     *
     * @param cause failure reason
     */
    void onFailure(FailureReason.Failure cause);

    /**
     * Invoked upload process update.
     *
     * @param loaded      upload loaded bytes.
     * @param totalLength upload total length.
     * @param extra       extra information.
     */
    void onProgress(long loaded, long totalLength, UploaderExtra extra);

}
