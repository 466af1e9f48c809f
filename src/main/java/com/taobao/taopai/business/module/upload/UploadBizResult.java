package com.taobao.taopai.business.module.upload;

/**
 * The business result the upload server sends with an uploaded video (JSON): its media cloud file
 * id.
 */
public class UploadBizResult {
    public String mediaCloudFileId;
}
