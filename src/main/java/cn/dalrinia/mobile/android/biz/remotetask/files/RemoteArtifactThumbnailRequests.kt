/*
 * Loads preview images for remote artifacts and hands each one to every caller that asks for the
 * same id, purpose and maximum edge. begin either answers at once with null, reuses a cached
 * Delivered, joins a pending Request, or starts a load coroutine. load opens the remote source,
 * waits for the preview bridge to become READY, and produces either rasterized SVG bytes or a
 * borrowed local file. The result is delivered into a size-trimmed cache and evicted once the
 * source's cleanup returns. Each Request owns the resources it opened until release, and a
 * delivered result takes over that ownership until its close.
 */
package cn.dalrinia.mobile.android.biz.remotetask.files

import cn.dalrinia.mobile.android.biz.remotetask.files.acquireRemoteArtifact as openPreviewSource
import cn.dalrinia.mobile.android.base.imageloading.ImageLoadState
import cn.dalrinia.mobile.android.base.imageloading.ImageSource
import com.alibaba.dalrinia.core.DesktopRemoteArtifactPreviewRequest
import com.alibaba.dalrinia.core.DesktopRemoteCancellation
import com.alibaba.dalrinia.core.DesktopRemoteFilePreviewSource
import com.alibaba.dalrinia.core.FilePreviewKind
import com.alibaba.dalrinia.core.LocalFileExportBridge
import com.alibaba.dalrinia.core.LocalFilePreviewBridge
import com.alibaba.dalrinia.core.LocalFilePreviewPhase
import com.alibaba.dalrinia.core.SvgPreviewPurpose
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ChatMessageFile
import unnamed.releaseAll as runEach
import java.util.LinkedHashMap
import java.util.concurrent.CancellationException

/**
 * Owner for remote artifact thumbnails and SVG previews.
 *
 * A small LRU keeps recently produced images after their callbacks are gone.
 */
internal class RemoteArtifactThumbnailRequests(
    private val scope: CoroutineScope,
    private val fileStore: RemoteFileStore,
    private val requestFactory: (String) -> DesktopRemoteArtifactPreviewRequest?,
    private val enabledCheck: () -> Boolean,
) : AutoCloseable {

    /** Callbacks receive null only for cancellation/disabled/failure. */
    private val pending: MutableMap<ImageKey, Request> = mutableMapOf()
    /**
     * Iteration order serves as recency: a cache hit in begin removes and re-inserts its key, and
     * trimDelivered drops entries from the front.
     */
    private val delivered: LinkedHashMap<ImageKey, Delivered> = LinkedHashMap()
    /**
     * Requests whose load has not reached its finally block; close cancels each of them.
     */
    private val activeRequests: MutableSet<Request> = mutableSetOf()
    /**
     * Set once by close; begin, isActive and the guards in load all read it.
     */
    private var closed = false

    companion object {
        /**
         * A soft cap: trimDelivered skips entries that still have callbacks, so the map can hold
         * more than this.
         */
        const val MAX_DELIVERED: Int = 24
        /**
         * Used by Delivered.close to run releases on Main, apart from the instance scope, so a
         * release is still scheduled after that scope is cancelled.
         */
        val sharedScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    }

    fun beginForArtifact(
        artifact: ChatMessageFile,
        callback: (ImageSource?) -> Unit,
    ): AutoCloseable = beginForArtifact(artifact, null, callback)

    /**
     * Uses the THUMBNAIL purpose, so removeCallback leaves the entry cached or loading after its
     * last callback leaves.
     */
    fun beginForArtifact(
        artifact: ChatMessageFile,
        maxEdgePx: Int?,
        callback: (ImageSource?) -> Unit,
    ): AutoCloseable =
        begin(artifact.remoteArtifactId, SvgPreviewPurpose.THUMBNAIL, maxEdgePx, callback)

    /**
     * A null purpose skips renderSvg, so the result always comes from the export path.
     */
    fun beginForId(id: String, callback: (ImageSource?) -> Unit): AutoCloseable =
        begin(id, null, null, callback)

    fun beginForPurpose(
        id: String,
        purpose: SvgPreviewPurpose,
        callback: (ImageSource?) -> Unit,
    ): AutoCloseable = begin(id, purpose, null, callback)

    /** The image viewer's loaders: the same requests, a null result (cancelled, disabled, failed) as Failed. */
    fun loadPreview(
        id: String,
        purpose: SvgPreviewPurpose,
        onState: (ImageLoadState) -> Unit,
    ): AutoCloseable = loadThumbnail(id, purpose, null, onState)

    /**
     * A null image, whether cancelled, disabled or failed, becomes ImageLoadState.Failed.
     */
    fun loadThumbnail(
        id: String,
        purpose: SvgPreviewPurpose?,
        maxEdgePx: Int?,
        onState: (ImageLoadState) -> Unit,
    ): AutoCloseable = begin(id, purpose, maxEdgePx) { image ->
        onState(image?.let { ImageLoadState.Ready(it) } ?: ImageLoadState.Failed)
    }

    /**
     * Idempotent. It invokes no callback: pending callbacks are dropped, and load's dispatches are
     * guarded by closed.
     */
    override fun close() {
        if (closed) return
        closed = true
        // Iterates over a copy so that the set cannot change while requests are being closed.
        activeRequests.toList().forEach(Request::close)
        activeRequests.clear()
        pending.clear()
        delivered.values.forEach(Delivered::close)
        delivered.clear()
    }

    /**
     * Tries four paths in order: an immediate null, a cache hit, joining a pending request, and a
     * new load. For example, two beginForId("a") calls share one Request and both receive its
     * single result.
     */
    private fun begin(
        id: String?,
        purpose: SvgPreviewPurpose?,
        maxEdgePx: Int?,
        callback: (ImageSource?) -> Unit,
    ): AutoCloseable {
        // Each rejected call gets null synchronously and a handle that does nothing.
        if (closed || !scope.isActive || !enabledCheck() || id == null) {
            callback(null)
            return AutoCloseable {}
        }

        // Calls that differ only in maxEdgePx get separate entries.
        val key = ImageKey(id, purpose, maxEdgePx)
        delivered[key]?.let { result ->
            if (result.isOpen) {
                // Removing and re-putting the entry moves it to the end, so it counts as most
                // recent.
                delivered.remove(key)
                delivered[key] = result
                // The callback joins the set shared with the request, so a later evict calls it
                // with null.
                result.callbacks += callback
                callback(result.image)
                return AutoCloseable { removeCallback(key, result.callbacks, callback) }
            } else {
                // A closed result is discarded, and the call goes on to the pending or new-load
                // path.
                evict(key, result)
            }
        }

        val existing = pending[key]
        if (existing != null) {
            existing.callbacks += callback
            return AutoCloseable { removeCallback(key, existing.callbacks, callback) }
        }

        // pending and activeRequests are filled before launch. With UNDISPATCHED, load runs in the
        // caller until its first suspension and may reach finally before launch returns.
        val request = Request(key)
        request.callbacks += callback
        pending[key] = request
        activeRequests += request
        request.job = scope.launch(start = CoroutineStart.UNDISPATCHED) { load(key, request) }
        return AutoCloseable { removeCallback(key, request.callbacks, callback) }
    }

    /**
     * result is tracked so that an exception thrown after deliver still evicts the delivered
     * entry.
     */
    private suspend fun load(key: ImageKey, request: Request) {
        var result: Delivered? = null
        try {
            val preview = requestFactory(key.id)
            request.previewRequest = preview
            // The request's cancellation token is passed here, so Request.close can cancel the
            // acquisition.
            val source = preview?.let { openPreviewSource(it, request.cancellation, false) }
            request.previewSource = source
            if (source == null || !isActive()) {
                if (!closed) request.dispatch(null)
                return
            }
            val image = awaitReadableImage(source, request)
            if (image == null || !isActive()) {
                if (!closed) request.dispatch(null)
                return
            }
            // deliver sets completed, so finally skips release; Delivered.close releases later.
            result = deliver(key, request, image)
            // The image stays delivered until the remote source ends.
            source.cleanup()
            // Once cleanup returns the delivery ends: evict gives the remaining callbacks null and
            // closes the result.
            if (!closed) evict(key, result)
        } catch (e: CancellationException) {
            // Rethrown so that cancellation propagates; finally still runs.
            throw e
        } catch (e: Exception) {
            // evict's cancelCallbacks clears the shared set, so the following dispatch reaches no
            // callback a second time.
            if (!closed) result?.let { evict(key, it) }
            if (!closed) request.dispatch(null)
        } finally {
            // The two-argument remove leaves alone any newer request that now holds the same key.
            pending.remove(key, request)
            activeRequests.remove(request)
            if (!request.completed) {
                // NonCancellable lets release run inside a cancelled coroutine, and Unconfined
                // starts it at once on the current thread.
                withContext(NonCancellable + Dispatchers.Unconfined) { request.release() }
            }
        }
    }

    /**
     * pending is cleared before the cache is filled, so a begin triggered by a callback gets a
     * cache hit. Unlike Request.dispatch, dispatchResult keeps the callbacks registered for
     * eviction.
     */
    private fun deliver(key: ImageKey, request: Request, image: ImageSource): Delivered {
        val result = Delivered(image, request)
        request.completed = true
        pending.remove(key)
        delivered[key] = result
        trimDelivered()
        result.dispatchResult(image)
        return result
    }

    private suspend fun awaitReadableImage(
        source: DesktopRemoteFilePreviewSource,
        request: Request,
    ): ImageSource? {
        // Each bridge step runs on IO; the loop below polls snapshots until a terminal phase is
        // reached.
        val bridge = withContext(Dispatchers.IO) { openReader(source, request) }
        withContext(Dispatchers.IO) { awaitReaderReady(bridge) }
        var state = withContext(Dispatchers.IO) { awaitReadableImageValue(bridge) }
        while (isActive() &&
            state.phase != LocalFilePreviewPhase.READY &&
            state.phase != LocalFilePreviewPhase.FAILED &&
            state.phase != LocalFilePreviewPhase.CLOSED
        ) {
            // A null next snapshot means the bridge ended without a further state.
            val previous = state
            state = withContext(Dispatchers.Default) { readSnapshot(bridge, previous) } ?: return null
        }
        // Both FAILED and CLOSED, like inactivity, produce null.
        if (!isActive() || state.phase != LocalFilePreviewPhase.READY) return null
        // Only images become thumbnails (an SVG is an IMAGE preview). With a purpose the bridge rasterizes an SVG to
        // PNG bytes; renderSvg gives null for any other image, which takes the export path below like an SVG
        // without a purpose (beginForId).
        if (state.previewKind != FilePreviewKind.IMAGE) return null
        val purpose = request.key.purpose
        if (purpose != null) {
            val bitmap = withContext(Dispatchers.Default) { bridge.renderSvg(purpose) }
            if (bitmap != null) {
                // The phase is checked again after rendering; only READY yields the bytes.
                val bitmapPhase = withContext(Dispatchers.IO) { readPhase(bridge) }
                if (!isActive() || bitmapPhase != LocalFilePreviewPhase.READY) return null
                return ImageSource.Bytes(bitmap.png, bitmap.width, bitmap.height)
            }
        }
        // The original file is exported; its platform token is the file store's borrow key.
        val exportBridge = withContext(Dispatchers.Default) { bridge.exportFile() }.also { request.exportBridge = it }
        val token = withContext(Dispatchers.IO) { exportBridge.platformToken() } ?: return null
        // The lease is recorded before any later return, so release closes it even when the load
        // stops here.
        val borrowed = withContext(Dispatchers.Main) {
            fileStore.borrow(token).also { request.borrowed = it }
        } ?: return null
        if (!isActive()) return null
        // A thumbnail shows the first frame only.
        return ImageSource.LocalFile(borrowed.file, true)
    }

    /**
     * For keys other than THUMBNAIL, the last callback leaving evicts the cached entry or stops
     * the pending load.
     */
    private fun removeCallback(
        key: ImageKey,
        callbacks: MutableSet<(ImageSource?) -> Unit>,
        callback: (ImageSource?) -> Unit,
    ) {
        callbacks -= callback
        if (key.purpose == SvgPreviewPurpose.THUMBNAIL) return
        if (callbacks.isNotEmpty()) return
        // The identity check keeps a handle from an older request from touching a newer entry
        // under the same key, since each request has its own set.
        delivered[key]?.takeIf { it.callbacks === callbacks }?.let { evict(key, it) }
        pending[key]?.takeIf { it.callbacks === callbacks }?.let { request ->
            pending.remove(key, request)
            // Cancelling the job makes load's finally release the request, because it never
            // completed.
            request.close()
        }
    }

    private fun evict(key: ImageKey, result: Delivered) {
        // The two-argument remove spares a different result that is already stored under the key.
        delivered.remove(key, result)
        result.cancelCallbacks()
        result.close()
    }

    private fun trimDelivered() {
        if (delivered.size <= MAX_DELIVERED) return
        val iterator = delivered.entries.iterator()
        // Walks from oldest to newest and drops only entries without callbacks. For example, with
        // 26 entries where the first still has a callback, the second and third are removed.
        while (delivered.size > MAX_DELIVERED && iterator.hasNext()) {
            val (_, result) = iterator.next()
            if (result.callbacks.isEmpty()) {
                iterator.remove()
                result.close()
            }
        }
    }

    /**
     * Checked after each suspension in load, so closing, cancelling or disabling stops the work
     * between steps.
     */
    private fun isActive(): Boolean = !closed && scope.isActive && enabledCheck()

    data class ImageKey(
        val id: String,
        val purpose: SvgPreviewPurpose?,
        val maxEdgePx: Int?,
    )

    /** Request ownership: callbacks are cancelled, helpers/decode are stopped, borrow is released. */
    class Request(val key: ImageKey) : AutoCloseable {
        // Resources in acquisition order; release frees them in roughly the reverse order.
        var previewRequest: DesktopRemoteArtifactPreviewRequest? = null
        var previewSource: DesktopRemoteFilePreviewSource? = null
        var previewBridge: LocalFilePreviewBridge? = null
        var exportBridge: LocalFileExportBridge? = null
        var borrowed: RemoteFileStore.Lease? = null
        var job: Job? = null
        // Once deliver sets this, resource ownership moves to the Delivered.
        var completed = false
        private var released = false
        // Cancelled first on release, and closed last.
        val cancellation = DesktopRemoteCancellation()
        val callbacks: MutableSet<(ImageSource?) -> Unit> = mutableSetOf()

        // The set is copied and cleared before the calls, so each callback runs once and may call
        // back into begin safely.
        fun dispatch(image: ImageSource?) {
            val current = callbacks.toList()
            callbacks.clear()
            current.forEach { it(image) }
        }

        // Runs once; the nulling afterward drops references to the freed resources.
        fun release() {
            if (released) return
            released = true
            runEach(
                cancellation::cancel,
                { exportBridge?.finish() },
                { exportBridge?.close() },
                { previewBridge?.shutdown() },
                { previewBridge?.close() },
                { previewSource?.shutdown() },
                { previewSource?.close() },
                { previewRequest?.shutdown() },
                { previewRequest?.close() },
                { borrowed?.close() },
                cancellation::close,
            )
            exportBridge = null
            previewBridge = null
            previewSource = null
            previewRequest = null
            borrowed = null
        }

        // After release the cancellation is already closed, so only the job is cancelled.
        override fun close() {
            runEach(
                { job?.cancel() },
                { if (!released) cancellation.cancel() },
            )
        }
    }

    /** Delivery ownership: callback wrappers keep an image alive without retaining callers. */
    class Delivered(
        val image: ImageSource,
        internal val request: Request,
    ) : AutoCloseable {
        var closed = false
        /**
         * The same set instance as the request's, which is what removeCallback compares by
         * identity.
         */
        val callbacks = request.callbacks

        val isOpen: Boolean get() = !closed

        fun dispatchResult(image: ImageSource?) {
            callbacks.toList().forEach { it(image) }
        }

        /**
         * Each remaining callback is called once with null.
         */
        fun cancelCallbacks() {
            val current = callbacks.toList()
            callbacks.clear()
            current.forEach { it(null) }
        }

        /**
         * Clears the callbacks without calling them, then schedules close and release on
         * sharedScope.
         */
        override fun close() {
            if (closed) return
            closed = true
            callbacks.clear()
            sharedScope.launch { runEach({ request.close() }, request::release) }
        }
    }
}
