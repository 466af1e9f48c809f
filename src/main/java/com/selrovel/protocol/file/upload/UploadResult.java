/*
 * Rewraps a base-package upload result as this package's UploadResult by copying its message,
 * media id, auth media id and dlp status into a new instance.
 */
package com.selrovel.protocol.file.upload;

/**
 * Upload result, carrying a mediaId/authMediaId.
 */
public class UploadResult extends com.selrovel.protocol.upload.UploadResult {

    public static UploadResult from(com.selrovel.protocol.upload.UploadResult result) {
        UploadResult upResult = new UploadResult();
        upResult.message = result.getMessage();
        upResult.authMediaId = result.getAuthMediaId();
        upResult.mediaId = result.getMediaId();
        upResult.dlpStatus = result.getDlpStatus();
        return upResult;
    }

}
