/*
 * Adapts the uploaded-image download lookup to a function type, and its callback may receive null.
 */
package cn.dalrinia.mobile.android.biz.home.remote

import cn.dalrinia.mobile.android.biz.remotetask.files.RemoteUploadedImageRequests

/** 提供远程上传图片的下载地址请求函数。 */
class RequestDownloadRef(
    private val requests: RemoteUploadedImageRequests,
) : (String, (String?) -> Unit) -> AutoCloseable {
    /**
     * The handle comes straight from requestDownload, and closing it is left to the caller.
     */
    override fun invoke(sourceId: String, callback: (String?) -> Unit): AutoCloseable {
        return requests.requestDownload(sourceId, callback)
    }
}
