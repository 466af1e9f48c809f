/*
 * Adapts the uploaded-image thumbnail request to a function that takes a source id and an
 * ImageSource callback.
 */
package cn.dalrinia.mobile.android.biz.home.remote

import cn.dalrinia.mobile.android.base.imageloading.ImageSource
import cn.dalrinia.mobile.android.biz.remotetask.files.RemoteUploadedImageRequests

/** 提供远程上传图片的缩略图请求函数。 */
class RequestThumbnailRef(
    private val requests: RemoteUploadedImageRequests,
) : (String, (ImageSource) -> Unit) -> AutoCloseable {
    /**
     * The controller's handle is returned unchanged, so the caller owns closing it.
     */
    override fun invoke(sourceId: String, callback: (ImageSource) -> Unit): AutoCloseable {
        return requests.requestThumbnail(sourceId, callback)
    }
}
