package com.taobao.taopai.business.qianniu.bind;

import com.taobao.taopai.business.share.model.ShareVideoInfo;

/**
 * Hears how binding an uploaded video to a Qianniu item ends: completed with the uploaded file's
 * id, or an error (the file id when the upload got that far, and the cause when there is one).
 */
public interface QNBindVideoListener {

    void onCompleted(ShareVideoInfo info, String fileId);

    void onError(ShareVideoInfo info, String fileId, Throwable error);
}
