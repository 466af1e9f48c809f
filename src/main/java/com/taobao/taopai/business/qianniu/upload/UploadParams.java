package com.taobao.taopai.business.qianniu.upload;

/**
 * One Qianniu video upload: the local file and its upload biz code, and the item it is bound to
 * (id, cover, title) when there is one.
 */
public class UploadParams {
    public String mUploadVideoBizCode;
    public String mBizType;
    public String mLocalVideoPath;
    public String mItemId;
    public String mCoverUrl;
    public String mTitle;
}
