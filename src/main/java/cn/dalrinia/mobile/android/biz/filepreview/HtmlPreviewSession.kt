/*
 * Turns a PreviewAccess into snapshots for the UI and decides when a render failure is reported or
 * retried. start pushes the current snapshot, then one coroutine loops on waitForChange from the
 * last accepted revision until a CLOSED phase, while a second job runs the source's start or
 * retry. Each accepted snapshot goes to onStateChanged, then syncRendering, which uses paused and
 * failedRenderId to report a generation once and later retry it.
 */
package cn.dalrinia.mobile.android.biz.filepreview

import com.alibaba.dalrinia.core.DocumentFilePreviewFailure
import com.alibaba.dalrinia.core.HtmlFilePreviewPhase
import com.alibaba.dalrinia.core.HtmlFileRenderingFailure
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import unnamed.HtmlFilePreviewSnapshot
import unnamed.PreviewAccess
import unnamed.closeQuietly

/** Android owner for one HTML render surface. */
class HtmlPreviewSession(
    private val source: PreviewAccess,
    private val scope: CoroutineScope,
    private val onStateChanged: (HtmlFilePreviewSnapshot) -> Unit,
) : AutoCloseable {
    private var startJob: Job? = null
    private var backgroundJob: Job? = null
    private var closed = false
    /**
     * Starts true, so no failure is reported until setPaused(false) is called.
     */
    private var paused = true
    /**
     * Generation already reported as Unavailable; keeps reportPendingFailure to one report per
     * generation.
     */
    private var failedRenderId: ULong? = null

    var state: HtmlFilePreviewSnapshot = source.snapshot
        private set

    fun awaitReady() =
        if (closed || !state.canSave) Result.failure(IllegalStateException())
        else source.payload

    fun start() {
        // Runs at most once, because startJob is only cleared by close, which also sets closed.
        if (closed || startJob != null) return
        acceptState(source.snapshot)
        if (closed || state.phase == HtmlFilePreviewPhase.CLOSED) return
        startJob = scope.launch {
            while (!closed) {
                val next = source.waitForChange(state.revision)
                acceptState(next)
                if (next.phase == HtmlFilePreviewPhase.CLOSED) break
            }
        }
        if (!closed) backgroundJob = scope.launch { source.start() }
    }

    fun setPaused(paused: Boolean) {
        if (closed) return
        this.paused = paused
        syncRendering()
    }

    fun reportFailure(renderId: ULong, failure: HtmlFileRenderingFailure) {
        if (closed) return
        source.reportFailure(renderId.toLong(), failure)
    }

    fun retry() {
        // A running retry job or a snapshot without canRetry makes this a no-op; pausing means the
        // retried render is not reported until setPaused(false).
        if (closed || !state.canRetry || backgroundJob?.isActive == true) return
        failedRenderId = null
        paused = true
        backgroundJob = scope.launch { source.retry() }
    }

    override fun close() {
        if (closed) return
        closed = true
        failedRenderId = null
        backgroundJob?.cancel()
        startJob?.cancel()
        backgroundJob = null
        startJob = null
        source.closeQuietly()
    }

    private fun acceptState(next: HtmlFilePreviewSnapshot) {
        // Older revisions from a late waitForChange are dropped, while an equal revision is still
        // delivered.
        if (closed || next.revision < state.revision) return
        state = next
        onStateChanged(next)
        if (!closed) syncRendering()
    }

    private fun syncRendering() = when {
        paused -> resetPauseFailureIfTurnFinished()
        else -> reportPendingFailure()
    }

    private fun reportPendingFailure() {
        // The snapshot's generation is the render id.
        val renderId = state.generation.toULong()
        // A render id of zero means nothing is being rendered.
        if (renderId == 0uL) return
        if (failedRenderId == renderId) return
        // Example: generation 3 in LOADING while unpaused is reported once; a later snapshot with
        // generation 3 returns at the check above.
        if (state.phase != HtmlFilePreviewPhase.LOADING && state.phase != HtmlFilePreviewPhase.PRESENTING) return
        failedRenderId = renderId
        source.reportFailure(renderId.toLong(), HtmlFileRenderingFailure.Unavailable())
    }

    private fun resetPauseFailureIfTurnFinished() {
        if (failedRenderId == state.generation.toULong() && state.phase == HtmlFilePreviewPhase.FAILED) {
            failedRenderId = null
            // Only an Unavailable failure on the generation that was reported triggers an
            // automatic retry.
            if (state.failure is DocumentFilePreviewFailure.Unavailable && state.canRetry) retry()
        }
    }
}
