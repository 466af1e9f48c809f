/*
 * Plain result holder passed to ResultListener3 callbacks when an upload finishes. UploadTask
 * fills the media ids from the upload result, md5 from the extra's checksum, and status from the
 * result's DLP status.
 */
package com.alibaba.wukong.upload;

public class UploadResponse {

    public boolean succeeded;
    public String mediaId;
    public String authMediaId;
    public String md5;
    /**
     * Holds the result's DLP status as UploadTask sets it, not an HTTP code.
     */
    public int status;

    public String getAuthMediaId() {
        return authMediaId;
    }

    public void setAuthMediaId(String authMediaId) {
        this.authMediaId = authMediaId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isSucceeded() {
        return succeeded;
    }

    public void setSucceeded(boolean succeeded) {
        this.succeeded = succeeded;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }
}
