/*
 * Exposes closing the uploaded-image request controller as a no-argument callback.
 */
package cn.dalrinia.mobile.android.biz.home.remote

import cn.dalrinia.mobile.android.biz.remotetask.files.RemoteUploadedImageRequests

/** 关闭远程上传图片请求控制器。 */
class CloseUploadedImageRequestsAction(
    private val requests: RemoteUploadedImageRequests,
) : () -> Unit {
    override fun invoke() {
        requests.close()
    }
}
