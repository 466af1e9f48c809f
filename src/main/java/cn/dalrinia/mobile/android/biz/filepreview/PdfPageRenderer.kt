/*
 * Renders pages of a PDF file into bitmaps for coroutine callers, caches them under a memory
 * budget and hands out reference-counted page handles. open builds the renderer on the IO
 * dispatcher. renderPage then runs renderAvailable on that dispatcher under one mutex, which also
 * guards the page cache, the size cache and the PdfRenderer itself. When the budget has no room,
 * the caller waits on a revision counter and then retries; every release, failed render and close
 * bumps that counter. close marks the instance closed at once and frees everything later under the
 * same mutex, so a render in progress finishes first.
 */
package cn.dalrinia.mobile.android.biz.filepreview

import android.graphics.Bitmap
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import cn.dalrinia.mobile.android.base.logging.Log
import java.io.File
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import unnamed.BitmapBudget
import unnamed.PageHandle
import unnamed.PdfRenderKey
import unnamed.closeQuietly

internal class PdfPageRenderer private constructor(
    private val descriptor: ParcelFileDescriptor,
    private val renderer: PdfRenderer,
    private val dispatcher: CoroutineDispatcher,
) {
    /**
     * Held for every use of renderer, pages and pageSizes, since PdfRenderer allows only one open
     * page at a time.
     */
    private val mutex: Mutex = Mutex()
    private val budget: BitmapBudget = BitmapBudget(Runtime.getRuntime().maxMemory())
    /**
     * Access-ordered, so trimCache iterates from the least recently looked-up entry; the get calls
     * in renderAvailable count as access.
     */
    private val pages: LinkedHashMap<PdfRenderKey, CachedPage> = LinkedHashMap(8, 0.75f, true)
    private val pageSizes: HashMap<Int, Pair<Int, Int>> = HashMap()
    /**
     * renderPage waits for this value to change before it retries a Deferred render.
     */
    private val revision: MutableStateFlow<Long> = MutableStateFlow(0L)
    private val closed: AtomicBoolean = AtomicBoolean(false)
    /**
     * Completed when close's cleanup coroutine ends, even if closing threw.
     */
    private val closeSignal: CompletableDeferred<Unit> = CompletableDeferred()

    val pageCount: Int = renderer.pageCount

    fun close() {
        // Only the first call does anything; later callers can still await closeSignal.
        if (!closed.compareAndSet(false, true)) {
            return
        }
        // Wakes renderPage waiters so they see closed and stop looping.
        notifyBudgetChanged()
        // Runs in its own scope, so cleanup is not tied to the caller; the mutex makes it wait for
        // a render in progress.
        CoroutineScope(dispatcher + SupervisorJob()).launch {
            try {
                mutex.withLock {
                    // Drops only the cache's reference, so bitmaps still held through handles stay
                    // valid until those handles close.
                    pages.values.forEach { it.release() }
                    pages.clear()
                    pageSizes.clear()
                    closeResources(renderer, descriptor)
                }
            } finally {
                closeSignal.complete(Unit)
            }
        }
    }

    suspend fun closeAndAwait() {
        close()
        closeSignal.await()
    }

    private fun notifyBudgetChanged() {
        // The lock makes the read-modify-write of value atomic, so concurrent increments are not
        // lost.
        synchronized(revision) {
            revision.value += 1L
        }
    }

    suspend fun pageAspectRatio(pageIndex: Int): Float? =
        withContext(dispatcher) {
            mutex.withLock {
                if (closed.get() || pageIndex !in 0 until pageCount) {
                    null
                } else {
                    // loadPageSize returns page width then page height, so this divides height by
                    // width: a 600 by 800 page gives 1.33.
                    loadPageSize(pageIndex)?.let { (height, width) -> width.toFloat() / height.toFloat() }
                }
            }
        }

    /**
     * Takes no lock itself, so callers hold the mutex. Failed or non-positive sizes are not
     * cached, so the next call opens the page again.
     */
    fun loadPageSize(pageIndex: Int): Pair<Int, Int>? {
        pageSizes[pageIndex]?.let { return it }
        return try {
            renderer.openPage(pageIndex).use { page ->
                if (page.width <= 0 || page.height <= 0) {
                    null
                } else {
                    (page.width to page.height).also { pageSizes[pageIndex] = it }
                }
            }
        } catch (_: Exception) {
            null
        } catch (_: OutOfMemoryError) {
            null
        }
    }

    /**
     * Expects the mutex to be held and makes one attempt without waiting. Rendered carries a
     * borrowed handle that the caller must close. Deferred means the budget has no room now.
     */
    suspend fun renderAvailable(pageIndex: Int, viewWidth: Int): RenderResult {
        if (closed.get()) {
            return RenderResult.Unavailable
        }
        val originalSize = loadPageSize(pageIndex) ?: return RenderResult.Unavailable
        val widthPx = viewWidth.toLong()
        // Keeps the page's proportions at the view width: a 600 by 800 page at viewWidth 1080
        // gives 800*1080/600 = 1440 rows.
        val heightPx = (originalSize.second.toLong() * widthPx / originalSize.first).coerceAtLeast(1L)
        // One bitmap may use at most half of the budget's maximum.
        val limit = budget.maxBytes / 2L
        val requested = PdfBitmapSize.companion.fitBitmapSize(widthPx, heightPx, limit) ?: return RenderResult.Unavailable
        pages[PdfRenderKey(pageIndex, requested.widthPx, requested.heightPx)]?.let { return RenderResult.Rendered(it.borrow()) }
        // Evicts only what the full size needs and may stop short when every remaining entry is
        // borrowed.
        trimCache(requested.byteSize)
        // Refits within the bytes that are free now, so a smaller bitmap can be rendered instead
        // of waiting; null means nothing fits.
        val sized =
            PdfBitmapSize.companion.fitBitmapSize(widthPx, heightPx, minOf(limit, budget.availableBytes()))
                ?: return RenderResult.Deferred
        val key = PdfRenderKey(pageIndex, sized.widthPx, sized.heightPx)
        // The reduced size may already be cached.
        pages[key]?.let { return RenderResult.Rendered(it.borrow()) }
        val reservation = budget.reserve(sized.byteSize) ?: return RenderResult.Deferred
        var bitmap: Bitmap? = null
        var cached = false
        try {
            // Checked before the allocation and again after rendering, so a cancelled caller
            // neither pays for nor caches unused work.
            currentCoroutineContext().ensureActive()
            bitmap = Bitmap.createBitmap(sized.widthPx, sized.heightPx, Bitmap.Config.ARGB_8888)
            // A new ARGB_8888 bitmap is transparent, so this gives the page a white background.
            bitmap.eraseColor(android.graphics.Color.WHITE)
            renderer.openPage(pageIndex).use { page ->
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
            }
            currentCoroutineContext().ensureActive()
            // close was requested, so the bitmap goes to the finally block instead of the cache.
            if (closed.get()) {
                return RenderResult.Unavailable
            }
            // Starts with one reference held by the cache; borrow below adds the caller's.
            val page = CachedPage(bitmap, reservation) { notifyBudgetChanged() }
            pages[key] = page
            cached = true
            return RenderResult.Rendered(page.borrow())
        } catch (error: CancellationException) {
            throw error
        } catch (_: Exception) {
            return RenderResult.Unavailable
        } catch (_: OutOfMemoryError) {
            return RenderResult.Unavailable
        } finally {
            // Every path that did not cache frees the bitmap and reservation, then wakes waiters.
            if (!cached) {
                bitmap?.recycle()
                reservation.closeQuietly()
                notifyBudgetChanged()
            }
        }
    }

    /**
     * Returns a handle the caller owns and must close, or null for bad input, an unrenderable page
     * or a closed renderer; it suspends while the budget is full.
     */
    suspend fun renderPage(pageIndex: Int, viewWidth: Int): PageHandle? {
        if (viewWidth <= 0 || pageIndex !in 0 until pageCount) {
            return null
        }
        var delivery: PageHandle? = null
        var consumed = false
        try {
            while (!closed.get()) {
                // Read before the attempt, so a release that lands between the attempt and the
                // wait still makes first return at once.
                val observedRevision = revision.value
                val result =
                    withContext(dispatcher) {
                        mutex.withLock {
                            currentCoroutineContext().ensureActive()
                            // delivery is set inside the block, so if withContext throws on
                            // cancellation after a render succeeds, the finally below still closes
                            // the handle.
                            renderAvailable(pageIndex, viewWidth).also { outcome ->
                                if (outcome is RenderResult.Rendered) delivery = outcome.handle
                            }
                        }
                    }
                when (result) {
                    is RenderResult.Rendered -> {
                        // consumed stays false here, so finally closes the handle.
                        if (closed.get()) return null
                        consumed = true
                        return delivery
                    }
                    RenderResult.Unavailable -> return null
                    // close also bumps revision, so this wait ends when the renderer closes.
                    RenderResult.Deferred -> revision.first { current -> current != observedRevision || closed.get() }
                }
            }
            return null
        } finally {
            if (!consumed) {
                delivery?.close()
            }
        }
    }

    /**
     * Removes unborrowed entries, oldest access first, until availableBytes reaches keepBytes or
     * no entries remain.
     */
    private fun trimCache(keepBytes: Long) {
        val iterator = pages.entries.iterator()
        while (budget.availableBytes() < keepBytes && iterator.hasNext()) {
            val entry = iterator.next()
            if (!entry.value.isShared()) {
                iterator.remove()
                entry.value.release()
            }
        }
    }

    sealed class RenderResult {
        class Rendered(val handle: PageHandle) : RenderResult()
        object Unavailable : RenderResult()
        object Deferred : RenderResult()
    }

    /**
     * Counts the cache's reference plus one per outstanding handle; the bitmap and its reservation
     * are freed when the count hits zero.
     */
    internal class CachedPage(
        private val bitmap: Bitmap,
        private val closeable: AutoCloseable,
        private val onRelease: () -> Unit,
    ) {
        private var refCount: Int = 1

        @Synchronized
        fun borrow(): PageHandle {
            refCount += 1
            return PageHandle(bitmap) { release() }
        }

        /**
         * True while any handle is out, which keeps trimCache from evicting the page.
         */
        @Synchronized
        fun isShared(): Boolean = refCount > 1

        fun release() {
            synchronized(this) {
                refCount -= 1
                if (refCount == 0) {
                    bitmap.recycle()
                    closeable.closeQuietly()
                }
            }
            // Runs outside the lock on every release, not only the last, so waiters wake without
            // this page's monitor being held.
            onRelease()
        }
    }

    companion object {
        /**
         * Returns null when the file cannot be opened as a PDF; on success the instance owns the
         * descriptor and renderer.
         */
        suspend fun open(file: File, ioDispatcher: CoroutineDispatcher = Dispatchers.IO): PdfPageRenderer? {
            var created: PdfPageRenderer? = null
            try {
                return withContext(ioDispatcher) {
                    var renderer: PdfRenderer? = null
                    var descriptor: ParcelFileDescriptor? = null
                    try {
                        descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
                        renderer = PdfRenderer(descriptor)
                        PdfPageRenderer(
                            descriptor = descriptor,
                            renderer = renderer,
                            dispatcher = ioDispatcher,
                        ).also { created = it }
                    } catch (_: Exception) {
                        // Closes whichever of the two was created before the failure.
                        closeResources(renderer, descriptor)
                        null
                    } catch (_: OutOfMemoryError) {
                        closeResources(renderer, descriptor)
                        null
                    }
                }
            } catch (cancelled: CancellationException) {
                withContext(NonCancellable) {
                    created?.closeAndAwait()
                }
                throw cancelled
            }
        }

        private fun closeResources(renderer: PdfRenderer?, descriptor: ParcelFileDescriptor?) {
            // Each close is wrapped separately, so a failing renderer close still lets the
            // descriptor close; a null argument counts as closed.
            val rendererClosed = runCatching { renderer?.close() }.isSuccess
            val descriptorClosed = runCatching { descriptor?.close() }.isSuccess
            if (!rendererClosed || !descriptorClosed) {
                Log.instance.warn(
                    "pdf resources could not be fully closed",
                    "pdf_preview",
                    mapOf(
                        "phase" to "close",
                        "cause" to "system_close_failed",
                        "impact" to "preview_withdrawn",
                        "recovery" to "reopen_preview",
                    ),
                )
            }
        }
    }
}
