/*
 * Tracks thumbnail and download requests for uploaded images and wraps each one in a
 * PendingRequest whose callback fires only while that request is still current. A request is
 * current while this object is open and enabled, the stream id still equals the one captured when
 * the request was made, and the generation has not moved since. invalidatePending bumps the
 * generation and closes every open request. close does this once and then shuts down both loaders.
 * create uses no-op loaders when the session's file preview bridge cannot be obtained.
 */
package cn.dalrinia.mobile.android.biz.remotetask.files

import cn.dalrinia.mobile.android.base.imageloading.ImageSource
import cn.dalrinia.mobile.android.base.logging.Log
import cn.dalrinia.mobile.android.biz.chat.session.adapter.RustChatFilePreviewAdapter
import cn.dalrinia.mobile.android.biz.chat.session.adapter.RustChatThumbnailAdapter
import com.alibaba.dalrinia.core.Session
import com.alibaba.dalrinia.core.filePreview
import unnamed.ChangeWatcher
import kotlinx.coroutines.CoroutineScope as CoroutineContextProvider
import unnamed.ImageRequestLoader
import unnamed.NoOpFileWatcher
import unnamed.NoOpImageLoader
import unnamed.closeQuietly
import unnamed.releaseAll

internal class RemoteUploadedImageRequests(
    private val thumbnailLoader: ImageRequestLoader,
    private val fileLoader: ChangeWatcher,
    private val enabled: () -> Boolean,
    private val streamIdProvider: () -> String?,
) : AutoCloseable {

    /**
     * Each request captures this value, so results that arrive after invalidatePending has bumped
     * it are dropped.
     */
    private var generation = 0L

    private var closed = false

    /**
     * Holds the open requests in insertion order, and PendingRequest.close removes itself from
     * here.
     */
    private val pending = LinkedHashSet<PendingRequest>()

    fun invalidatePending() {
        generation += 1L
        // Iterates over a copy because each close removes the request from pending.
        pending.toList().forEach { it.close() }
    }

    override fun close() {
        // Returns early on a repeat call, so the loaders are shut down only once.
        if (closed) return
        closed = true
        invalidatePending()
        releaseAll({ thumbnailLoader.shutdown() }, { fileLoader.shutdown() })
    }

    fun requestThumbnail(
        barnPath: String,
        callback: (ImageSource?) -> Unit,
    ): AutoCloseable = request(barnPath, callback) { value ->
        thumbnailLoader.loadByUri(barnPath, value)
    }

    fun requestDownload(
        barnPath: String,
        callback: (String?) -> Unit,
    ): AutoCloseable = request(barnPath, callback) { value ->
        fileLoader.observeKey(barnPath, value)
    }

    private fun <T> request(
        barnPath: String,
        callback: (T?) -> Unit,
        register: ((T?) -> Unit) -> AutoCloseable,
    ): AutoCloseable {
        // A rejected request gets null right away and a handle that does nothing, and nothing is
        // registered with a loader.
        if (closed || !enabled() || barnPath.isBlank()) {
            callback(null)
            return EmptyCloseable
        }
        val requestStreamId = streamIdProvider()
        val requestGeneration = generation
        val request = PendingRequest()
        pending.add(request)
        try {
            // Results are dropped once the request is stale, cancelled or the stream changed.
            val handle = register { value ->
                if (!closed && !request.isClosed && enabled() && streamIdProvider() == requestStreamId && generation == requestGeneration) {
                    callback(value)
                }
            }
            // The callback may have closed the request while register ran, before any handle was
            // stored. In that case close did not release this handle, so it is closed here.
            request.handle = handle
            if (request.isClosed) handle?.let(::closeQuietly)
        } catch (t: Exception) {
            // A failed register reports null only if the request would still be current, and the
            // request is then released.
            if (!closed && !request.isClosed && enabled() && streamIdProvider() == requestStreamId && generation == requestGeneration) callback(null)
            request.close()
        }
        return request
    }

    inner class PendingRequest : AutoCloseable {
        var handle: AutoCloseable? = null
        private var closed = false
        val isClosed: Boolean get() = closed

        /**
         * Repeat calls do nothing. A failure while releasing the handle is logged and not
         * rethrown.
         */
        override fun close() {
            if (closed) return
            closed = true
            pending.remove(this)
            try {
                handle?.let(::closeQuietly)
            } catch (e: Exception) {
                Log.warn("remote uploaded image request cleanup failed", "remote")
            }
            handle = null
        }
    }

    object EmptyCloseable : AutoCloseable {
        override fun close() = Unit
    }

    companion object {
        fun create(
            session: Session,
            scope: CoroutineContextProvider,
            enabled: () -> Boolean,
            streamIdProvider: () -> String?,
        ): RemoteUploadedImageRequests {
            // Any exception raised while reading filePreview is treated the same as an absent
            // bridge.
            val bridge = try { session.filePreview } catch (e: Exception) { null }
            if (bridge == null) return RemoteUploadedImageRequests(NoOpImageLoader, NoOpFileWatcher.INSTANCE, enabled, streamIdProvider)
            return RemoteUploadedImageRequests(
                RustChatThumbnailAdapter(bridge, scope, enabled),
                RustChatFilePreviewAdapter(bridge, scope, enabled),
                enabled,
                streamIdProvider,
            )
        }
    }
}
