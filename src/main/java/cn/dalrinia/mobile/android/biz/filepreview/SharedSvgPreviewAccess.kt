/*
 * Lets concurrent callers share one native SVG preview bridge per file path, counting references
 * so the bridge is shut down only after its last request is released. Each call to begin reuses or
 * creates an Entry, wraps it in a Request handle and launches a coroutine. That coroutine starts
 * the bridge, waits for a terminal snapshot, reads a result on Dispatchers.Default and passes it
 * to the caller's callback. Observing requests keep watching and report null when the bridge
 * closes or fails. Releasing a request needs both its coroutine finished and its handle closed,
 * and the cleanup runs on a shared IO scope.
 */
package cn.dalrinia.mobile.android.biz.filepreview

import cn.dalrinia.mobile.android.base.imageloading.ImageSource
import cn.dalrinia.mobile.android.base.logging.Log
import cn.dalrinia.mobile.android.biz.remotetask.files.AndroidRemoteFileTransport
import cn.dalrinia.mobile.android.biz.remotetask.files.RemoteFileStore
import com.alibaba.dalrinia.core.LocalFileExportBridge
import com.alibaba.dalrinia.core.LocalFilePreviewBridge
import com.alibaba.dalrinia.core.LocalFilePreviewPhase
import com.alibaba.dalrinia.core.Session
import com.alibaba.dalrinia.core.getLocalFilePreview
import com.alibaba.dalrinia.core.SvgPreviewPurpose
import com.alibaba.dalrinia.core.isSvgPreviewSource
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.NativeFilePreviewDescriptor

/**
 * Shares one native SVG preview bridge per file among concurrent requests.
 */
class SharedSvgPreviewAccess internal constructor(
    private val fileStore: RemoteFileStore,
    private val session: Session,
    private val scope: CoroutineScope,
    private val enabledProvider: () -> Boolean,
) : AutoCloseable {
    /**
     * Once set, this also makes every Request inactive, so running coroutines stop calling their
     * callbacks.
     */
    private var closed = false
    private val transfer = AndroidRemoteFileTransport(fileStore)
    /**
     * Keyed by barnPath. An Entry is removed when its refCount drops to zero, so a later request
     * builds a new bridge.
     */
    private val entries = mutableMapOf<String, Entry>()
    /**
     * Open handles only. Request.close removes itself, which is why close iterates over a copy.
     */
    private val requests = mutableSetOf<Request>()

    /** Renders the preview for [purpose] at its default size. */
    fun requestPreview(
        mf: NativeFilePreviewDescriptor,
        purpose: SvgPreviewPurpose,
        function: (ImageSource?) -> Unit,
    ): AutoCloseable? = request(mf, purpose, maxEdgePx = null, function)

    /** Exports the original file and reports it once, without observing later state. */
    fun requestOriginal(mf: NativeFilePreviewDescriptor, function: (ImageSource?) -> Unit): AutoCloseable? = begin(mf, function, observe = false) { request ->
        val exportBridge = request.entry.bridge.exportFile()
        // Stored before borrowing so release can still finish and close the export bridge when the
        // token or lease is null and null is delivered.
        request.exportBridge = exportBridge
        val resource = fileStore.borrow(exportBridge.platformToken() ?: return@begin null) ?: return@begin null
        request.resource = resource
        ImageSource.LocalFile(resource.file)
    }

    /**
     * A null maxEdgePx uses the default render size. A negative edge is clamped, so -5 becomes 0u
     * before the sized render.
     */
    fun request(
        mf: NativeFilePreviewDescriptor,
        purpose: SvgPreviewPurpose,
        maxEdgePx: Int?,
        function: (ImageSource?) -> Unit,
    ): AutoCloseable? = begin(mf, function, observe = true) { request ->
        val bitmap = if (maxEdgePx == null) {
            request.entry.bridge.renderSvg(purpose)
        } else {
            request.entry.bridge.renderSvgSized(purpose, maxEdgePx.coerceAtLeast(0).toUInt())
        } ?: return@begin null
        ImageSource.Bytes(bitmap.png, bitmap.width, bitmap.height)
    }

    /**
     * Calling close twice does nothing. Detached one-shot results are skipped, and every bridge
     * gets a shutdown on the release scope.
     */
    override fun close() {
        if (closed) return
        closed = true
        requests.toList().filter { !it.detached }.forEach(Request::close)
        entries.values.toList().forEach { entry -> releaseScope.launch { runQuietly(entry.bridge::shutdown) } }
        fileStore.close()
    }

    private fun begin(
        mf: NativeFilePreviewDescriptor,
        function: (ImageSource?) -> Unit,
        observe: Boolean = true,
        read: suspend (Request) -> ImageSource?,
    ): AutoCloseable? {
        // A non-SVG file returns null without calling the callback. A null MIME type is checked as
        // an empty string.
        if (!isSvgPreviewSource(mf.displayName, mf.mimeType ?: "")) return null
        // The callback gets null at once, and the returned handle does nothing when closed.
        if (closed || !enabledProvider()) {
            function(null)
            return DisabledHandle
        }
        // A bridge is only created for the first request on a path. If creation throws, refCount
        // is untouched and FailedHandle is returned.
        val entry = try { entries.getOrPut(mf.barnPath) { Entry(session.getLocalFilePreview(mf.barnPath, mf.displayName, mf.mimeType, transfer)) } }
        catch (_: Exception) { function(null); return FailedHandle }
        // Exactly one decrement matches this, in release, which the released flag keeps from
        // running twice.
        entry.refCount += 1
        val request = Request(mf.barnPath, entry)
        requests += request
        // UNDISPATCHED runs the body on the calling thread up to its first suspension, the switch
        // to Dispatchers.Default.
        request.job = scope.launch(start = CoroutineStart.UNDISPATCHED) {
            try {
                withContext(Dispatchers.Default) { entry.bridge.start() }
                var snapshot = entry.bridge.snapshot()
                while (request.isActive) {
                    if (snapshot.phase == LocalFilePreviewPhase.READY ||
                        snapshot.phase == LocalFilePreviewPhase.CLOSED ||
                        snapshot.phase == LocalFilePreviewPhase.FAILED
                    ) break
                    // The current revision is passed so the bridge returns a later snapshot. For
                    // example, a loading snapshot at revision 3 waits for revision 4 or above. A
                    // null result ends the wait, and null is then delivered.
                    snapshot = entry.bridge.nextSnapshot(snapshot.revision.toULong()) ?: break
                }
                if (!request.isActive) return@launch
                if (snapshot.phase != LocalFilePreviewPhase.READY) { function(null); return@launch }

                val source = withContext(Dispatchers.Default) { read(request) }
                // This throws CancellationException if Request.close cancelled the job while read
                // was running.
                currentCoroutineContext().ensureActive()
                if (!request.isActive) return@launch
                // A one-shot result that was delivered is left open when this access closes.
                request.detached = !observe && source != null
                function(source)
                // Only one-shot requests leave after delivery. Here any phase other than CLOSED or
                // FAILED is ignored silently.
                while (observe && request.isActive) {
                    snapshot = entry.bridge.nextSnapshot(snapshot.revision.toULong()) ?: run {
                        // No next snapshot: the bridge is gone, reported like CLOSED.
                        if (request.isActive) function(null)
                        return@launch
                    }
                    if (snapshot.phase == LocalFilePreviewPhase.CLOSED ||
                        snapshot.phase == LocalFilePreviewPhase.FAILED
                    ) {
                        if (request.isActive) function(null)
                        return@launch
                    }
                }
            } catch (error: CancellationException) {
                // Rethrown so cancellation completes normally and the callback is not called.
                // Other exceptions are reported as null.
                throw error
            } catch (_: Exception) {
                if (request.isActive) function(null)
            } finally {
                request.finished = true
                // If close came first, this releases now. Otherwise close calls release later,
                // since finished is set.
                if (request.closed) request.release()
            }
        }
        return request
    }

    private inner class Request(
        val key: String,
        val entry: Entry,
    ) : AutoCloseable {
        var job: Job? = null
        var exportBridge: LocalFileExportBridge? = null
        var resource: RemoteFileStore.Lease? = null
        var closed = false
        var finished = false
        var detached = false
        private var released = false
        /**
         * A request also goes inactive when the whole access closes or the enabled provider
         * returns false.
         */
        val isActive: Boolean get() = !closed && !this@SharedSvgPreviewAccess.closed && enabledProvider()

        override fun close() {
            if (closed) return
            closed = true
            requests -= this
            job?.cancel()
            // If the coroutine is still running, release waits for its finally block so the bridge
            // is not closed while in use.
            if (finished) release()
        }

        fun release() {
            if (released) return
            released = true
            entry.refCount -= 1
            val lastReference = entry.refCount == 0
            if (lastReference) entries.remove(key)
            // The lease is closed first, then the export bridge is finished and closed. The shared
            // bridge is torn down only by its last reference.
            releaseScope.launch {
                runQuietly { resource?.close() }
                runQuietly { exportBridge?.finish() }
                runQuietly { exportBridge?.close() }
                if (lastReference) {
                    runQuietly { entry.bridge.shutdown() }
                    runQuietly { entry.bridge.close() }
                }
            }
        }
    }

    private class Entry(val bridge: LocalFilePreviewBridge) { var refCount = 0 }
    private object DisabledHandle : AutoCloseable { override fun close() = Unit }
    /**
     * Both handles are no-ops. They are distinct objects, so a disabled result and a failed one
     * can be told apart by identity.
     */
    private object FailedHandle : AutoCloseable { override fun close() = Unit }

    private companion object {
        /**
         * SupervisorJob keeps one failing cleanup from cancelling the others. The companion makes
         * this scope shared by every instance.
         */
        val releaseScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

        fun runQuietly(block: () -> Unit) {
            // Only a fixed message is logged, and the caught exception itself is dropped.
            try { block() } catch (_: Exception) { Log.error("svg preview resource release failed", target = "file_preview") }
        }
    }
}
