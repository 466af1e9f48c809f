package com.dingtalk.gaea.jni;

/**
 * What the engine reports for a finished upload (UploadCallback.onUploadSuccess): the media ids,
 * the data-loss-prevention status and the server's message.
 */
public final class GaeaUploadResult {

    public String mediaId;

    public String authMediaId;

    public int dlpStatus;

    public String message;

    public GaeaUploadResult(String mediaId, String authMediaId, int dlpStatus, String message) {
        this.mediaId = mediaId;
        this.authMediaId = authMediaId;
        this.dlpStatus = dlpStatus;
        this.message = message;
    }

    public GaeaUploadResult() {
    }

    @Override
    public String toString() {
        return "GaeaUploadResult{mediaId=" + mediaId + ", authMediaId=" + authMediaId
                + ", dlpStatus=" + dlpStatus + ", message=" + message + "}";
    }
}
