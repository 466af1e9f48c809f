/*
 * Holds the parsed reply to one upload part. UploadTools.parseUpResponse fills the header items
 * from an "&"-separated header string and the body items from a JSON body.
 * UploadTools.toUploadResult then reduces it to an UploadResult. Fields are public and also
 * exposed through plain accessors, and nothing here checks their values.
 */
package com.selrovel.protocol.upload;

import com.selrovel.protocol.upload.model.FragMetaModel;

public class UpResponse {

    //-------------------------------------------------
    // Variables

    // Header items
    public String uploadId;
    /**
     * Second header segment, parsed with Integer.parseInt; parseUpResponse sets it whenever it
     * builds this object.
     */
    public int partCount;
    /**
     * Optional third header segment; stays 0 when the header has only two segments.
     */
    public int partIndex;

    // Body items
    public String uri;
    public String hdUri;
    public String mediaId;
    public String authMediaId;
    /**
     * Read with optInt, so it stays 0 when the JSON key is absent or null.
     */
    public int dlpStatus;
    /**
     * parseUpResponse never sets this; it stays null unless set through setFragMeta or the public
     * field.
     */
    public FragMetaModel fragMeta;


    //-------------------------------------------------
    // Accessors

    public String getAuthMediaId() {
        return authMediaId;
    }

    public int getDlpStatus() {
        return dlpStatus;
    }

    public FragMetaModel getFragMeta() {
        return fragMeta;
    }

    public String getHdUri() {
        return hdUri;
    }

    public String getMediaId() {
        return mediaId;
    }

    public String getUploadId() {
        return uploadId;
    }

    public int getPartIndex() {
        return partIndex;
    }

    public int getPartCount() {
        return partCount;
    }

    public String getUri() {
        return uri;
    }


    public void setAuthMediaId(String authMediaId) {
        this.authMediaId = authMediaId;
    }

    public void setDlpStatus(int dlpStatus) {
        this.dlpStatus = dlpStatus;
    }

    public void setFragMeta(FragMetaModel fragMeta) {
        this.fragMeta = fragMeta;
    }

    public void setHdUri(String hdUri) {
        this.hdUri = hdUri;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public void setUploadId(String uploadId){
        this.uploadId = uploadId;
    }

    public void setPartIndex(int partIndex) {
        this.partIndex = partIndex;
    }

    public void setPartCount(int partCount) {
        this.partCount = partCount;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

}
