package com.taobao.taopai.business.qianniu.upload;

/**
 * A finished Qianniu video upload: the media cloud file id and URL, with the item it was made for.
 */
public class UploadResultModel {
    public final String mFileId;
    public final String mFileUrl;
    public String mItemId;
    public String mCoverUrl;
    public String mTitle;

    public UploadResultModel(String fileId, String fileUrl) {
        this.mFileId = fileId;
        this.mFileUrl = fileUrl;
    }
}
