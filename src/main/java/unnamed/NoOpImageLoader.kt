package unnamed

import cn.dalrinia.mobile.android.base.imageloading.ImageSource
import com.alibaba.dalrinia.core.SvgPreviewPurpose

/**
 * The image loader used when no file preview bridge is there (RemoteUploadedImageRequests without
 * a bridge): every load reports null (no image) at once, on the calling thread, and returns a
 * handle with nothing to release; placeholder and SVG previews start nothing (null).
 */
object NoOpImageLoader : ImageRequestLoader {
    override fun loadRequest(descriptor: NativeFilePreviewDescriptor, callback: (ImageSource?) -> Unit): AutoCloseable {
        callback(null)
        return ImageRequestLoader.EmptyCloseable
    }

    override fun loadByUri(uri: String, callback: (ImageSource?) -> Unit): AutoCloseable {
        callback(null)
        return ImageRequestLoader.EmptyCloseable
    }

    override fun loadPlaceholder(descriptor: NativeFilePreviewDescriptor, callback: (ImageSource?) -> Unit): AutoCloseable? = null

    override fun loadSvgPreview(
        descriptor: NativeFilePreviewDescriptor,
        purpose: SvgPreviewPurpose,
        callback: (ImageSource?) -> Unit,
    ): AutoCloseable? = null

    override fun loadTask(callback: () -> Unit): AutoCloseable = ImageRequestLoader.EmptyCloseable

    override fun loadWithSize(descriptor: NativeFilePreviewDescriptor, size: Int?, callback: (ImageSource?) -> Unit): AutoCloseable {
        callback(null)
        return ImageRequestLoader.EmptyCloseable
    }

    override fun shutdown() = Unit
}
