/*
 * Resolves chat attachment thumbnails for an image loader. A descriptor first goes to the optional
 * shared SVG preview, and if that gives no handle, its path is passed to the native bridge on a
 * coroutine. The bridge result is kept only when it parses as an https URI with a host and no user
 * info, and it is delivered as a remote image source. Live requests are tracked in an ordered set,
 * so closing a handle or calling shutdown can cancel both the bridge call and its coroutine. After
 * shutdown, new loads answer null at once.
 */
package cn.dalrinia.mobile.android.biz.chat.session.adapter

import cn.dalrinia.mobile.android.base.imageloading.ImageSource
import cn.dalrinia.mobile.android.biz.filepreview.SharedSvgPreviewAccess
import com.alibaba.dalrinia.core.FileFailure
import com.alibaba.dalrinia.core.FilePreviewBridge
import com.alibaba.dalrinia.core.FilePreviewRequestCancellation
import com.alibaba.dalrinia.core.SvgPreviewPurpose
import java.net.URI
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import unnamed.ImageRequestLoader
import unnamed.NativeFilePreviewDescriptor

/**
 * 聊天附件缩略图适配器。
 *
 * 只接受不带用户信息的 https 预览地址，其他结果按无图处理。
 */
class RustChatThumbnailAdapter(
    private val bridge: FilePreviewBridge,
    private val scope: CoroutineScope,
    private val enabled: () -> Boolean,
    private val svgPreview: SharedSvgPreviewAccess? = null,
) : ImageRequestLoader {
    private val requests = LinkedHashSet<Request>()
    private var shutdownFlag = false

    /**
     * A blank path, a disabled adapter or a shut-down adapter calls onResult(null) synchronously
     * and returns a shared no-op handle.
     */
    override fun loadByUri(barnPath: String, onResult: (ImageSource?) -> Unit): AutoCloseable {
        if (shutdownFlag || !enabled() || barnPath.isBlank()) {
            onResult(null)
            return NoOpCloseable.EMPTY
        }
        val cancel = FilePreviewRequestCancellation()
        val request = Request(cancel)
        requests += request
        request.job =
            scope.launch {
                val url =
                    try {
                        // FileFailure and other runtime errors become null, but
                        // CancellationException is rethrown so the coroutine's cancellation is not
                        // swallowed.
                        bridge.handle(barnPath, cancel).url.takeIf(::isHttpsUrl)
                    } catch (error: CancellationException) {
                        throw error
                    } catch (_: FileFailure) {
                        null
                    } catch (_: RuntimeException) {
                        null
                    }
                requests -= request
                request.closeCancellation()
                // This is checked again after the await. A request cancelled by close or shutdown,
                // or an adapter disabled in the meantime, gets no callback at all, not even null.
                if (!shutdownFlag && !request.cancelled.get() && enabled()) {
                    onResult(url?.let { ImageSource.Remote(it, barnPath) })
                }
            }
        // Closing removes the request and cancels it, and repeated closes have no further effect
        // on the request.
        return object : AutoCloseable {
            override fun close() {
                requests -= request
                request.cancel()
            }
        }
    }

    override fun loadRequest(descriptor: NativeFilePreviewDescriptor, onResult: (ImageSource?) -> Unit): AutoCloseable =
        loadWithSize(descriptor, null, onResult)

    override fun loadTask(task: () -> Unit): AutoCloseable = ImageRequestLoader.EmptyCloseable

    override fun loadSvgPreview(
        descriptor: NativeFilePreviewDescriptor,
        purpose: SvgPreviewPurpose,
        onResult: (ImageSource?) -> Unit,
    ): AutoCloseable? =
        svgPreview?.request(
            descriptor,
            purpose = purpose,
            null,
            onResult,
        )

    override fun loadWithSize(
        descriptor: NativeFilePreviewDescriptor,
        size: Int?,
        onResult: (ImageSource?) -> Unit,
    ): AutoCloseable {
        // A non-null handle from the SVG preview is returned as is. The bridge lookup by path runs
        // only when svgPreview is absent or returns null.
        svgPreview
            ?.request(
                descriptor,
                purpose = SvgPreviewPurpose.THUMBNAIL,
                size,
                onResult,
            )?.let { return it }
        return loadByUri(descriptor.barnPath, onResult)
    }

    override fun loadPlaceholder(
        descriptor: NativeFilePreviewDescriptor,
        onResult: (ImageSource?) -> Unit,
    ): AutoCloseable? = svgPreview?.requestOriginal(descriptor, onResult)

    private fun isHttpsUrl(raw: String): Boolean =
        runCatching {
            val uri = URI(raw)
            uri.scheme.equals("https", ignoreCase = true) &&
                !uri.host.isNullOrBlank() &&
                uri.userInfo == null
        }.getOrDefault(false)

    override fun shutdown() {
        if (shutdownFlag) {
            return
        }
        shutdownFlag = true
        svgPreview?.close()
        // The requests are cancelled from a copy and the set is cleared afterwards, so the set is
        // not modified while it is being iterated.
        requests.toList().forEach(Request::cancel)
        requests.clear()
        bridge.close()
    }

    private class Request(private val cancellation: FilePreviewRequestCancellation) {
        var job: Job? = null
        val cancelled = AtomicBoolean(false)

        /**
         * The compare-and-set makes cancel run at most once, so close and shutdown can both call
         * it. Exceptions from the cancellation token are ignored.
         */
        fun cancel() {
            if (!cancelled.compareAndSet(false, true)) {
                return
            }
            runCatching(cancellation::cancel)
            job?.cancel()
            closeCancellation()
        }

        fun closeCancellation() {
            runCatching(cancellation::close)
        }
    }

    private class NoOpCloseable : AutoCloseable {
        override fun close() = Unit

        companion object {
            val EMPTY = NoOpCloseable()
        }
    }
}
