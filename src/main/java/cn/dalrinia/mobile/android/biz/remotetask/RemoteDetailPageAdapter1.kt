/*
 * Exposes the upload requests' requestThumbnail as a two-argument function. Callers ask for a
 * thumbnail by identity string and get a closeable handle back.
 */
package cn.dalrinia.mobile.android.biz.remotetask

import cn.dalrinia.mobile.android.base.imageloading.ImageSource
import cn.dalrinia.mobile.android.biz.remotetask.files.RemoteUploadedImageRequests

internal class RemoteDetailPageAdapter1(private val receiver: RemoteUploadedImageRequests) :
    (String, ((ImageSource?) -> Unit)) -> AutoCloseable {
    /**
     * The AutoCloseable is whatever requestThumbnail returns. The consumer's parameter type allows
     * a null ImageSource.
     */
    override fun invoke(identity: String, consumer: ((ImageSource?) -> Unit)): AutoCloseable = receiver.requestThumbnail(identity, consumer)
}
