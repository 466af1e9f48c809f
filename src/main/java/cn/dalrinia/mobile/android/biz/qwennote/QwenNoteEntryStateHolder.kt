package cn.dalrinia.mobile.android.biz.qwennote

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Drives the QwenNote Home entry on the Home page.
 *
 * Lifecycle:
 * - [prewarm] fires a fire-and-forget call to the coordinator's prewarmHome.
 * - [open] resolves the entry state. Idempotent: a second [open] while a
 *   prior one is still in flight is ignored so rapid taps don't trigger
 *   duplicate credential loads or duplicate SDK launches.
 */
class QwenNoteEntryStateHolder(
    private val coordinator: QwenNoteEntryCoordinator,
    scope: CoroutineScope? = null,
) : AutoCloseable {
    private val job = SupervisorJob()
    /**
     * Adding the holder's own SupervisorJob replaces the caller's Job, so close cancels only this
     * holder's work. Sibling failures, such as prewarm and open, don't cancel each other.
     */
    private val holderScope = CoroutineScope((scope?.coroutineContext ?: Dispatchers.Main.immediate) + job)

    private var opening = false
    private var closed = false
    private var openJob: Job? = null

    /** True between [open] enqueue and its completion or cancellation. */
    val isOpening: Boolean get() = opening

    fun prewarm() {
        // Prewarm is skipped while an open is in flight.
        if (closed || opening) return
        holderScope.launch {
            coordinator.prewarmHome()
        }
    }

    fun open(onResult: (QwenNoteDisplayState) -> Unit) {
        if (closed || opening) return
        opening = true
        val job =
            holderScope.launch(start = kotlinx.coroutines.CoroutineStart.LAZY) {
                try {
                    val display = coordinator.openHome()
                    // Delivers the result only if this job is still current. After cancelOpen, a
                    // late result is dropped.
                    if (openJob === coroutineContext[Job]) {
                        onResult(display)
                    }
                } finally {
                    // A stale job finishing never clears the state of a newer open.
                    if (openJob === coroutineContext[Job]) {
                        opening = false
                        openJob = null
                    }
                }
            }
        openJob = job
        job.start()
    }

    fun cancelOpen() {
        val current = openJob
        openJob = null
        // Flags are reset before cancelling, so a new open can start at once.
        opening = false
        current?.cancel()
    }

    override fun close() {
        if (closed) return
        closed = true
        cancelOpen()
        holderScope.cancel()
    }
}
