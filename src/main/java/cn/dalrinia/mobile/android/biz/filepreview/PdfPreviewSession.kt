/*
 * Tracks one PDF preview through loading, failed download, presenting, failed open and closed.
 * start and retry launch a download in the given scope; success goes to onFileReady, and failure
 * sets FAILED_DOWNLOAD. Once it has the file, the caller reports the outcome through
 * markPresenting or markOpenFailed. A generation counter, raised by each launch and by close, lets
 * a finished download tell whether it is still current.
 */
package cn.dalrinia.mobile.android.biz.filepreview

import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import unnamed.PdfDownloadSource as FileSource

internal class PdfPreviewSession(
    private val source: FileSource,
    private val scope: CoroutineScope,
    private val onPhaseChanged: (PdfPreviewPhase) -> Unit,
    private val onFileReady: (File) -> Unit,
) : AutoCloseable {
    /**
     * Read only by retry; a success leaves it at LOADING until a mark method changes it.
     */
    private var phase = PdfPreviewPhase.LOADING
    /**
     * Set on success and never cleared; until then both mark methods do nothing.
     */
    private var file: File? = null
    private var job: Job? = null
    /**
     * For example, start sets it to 1, and close then raises it to 2, so the download still
     * expecting 1 returns without calling back.
     */
    private var generation = 0L
    private var closed = false

    fun start() {
        if (closed) return
        onPhaseChanged(PdfPreviewPhase.LOADING)
        launchDownload()
    }

    fun retry() {
        // A retry is allowed only after a download failure.
        if (closed || phase != PdfPreviewPhase.FAILED_DOWNLOAD) return
        onPhaseChanged(PdfPreviewPhase.LOADING)
        launchDownload()
    }

    fun markPresenting() {
        if (closed || file == null) return
        phase = PdfPreviewPhase.PRESENTING
        onPhaseChanged(phase)
    }

    fun markOpenFailed() {
        if (closed || file == null) return
        phase = PdfPreviewPhase.FAILED_OPEN
        onPhaseChanged(phase)
    }

    override fun close() {
        if (closed) return
        closed = true
        // Bumped so that even if the job finishes before cancellation takes effect, its result is
        // dropped.
        generation++
        job?.cancel()
        job = null
        // CLOSED is reported through the callback only; the phase field keeps its last value.
        onPhaseChanged(PdfPreviewPhase.CLOSED)
    }

    private fun launchDownload() {
        if (closed) return
        val expectedGeneration = ++generation
        phase = PdfPreviewPhase.LOADING
        job = scope.launch {
            val result = source.download()
            // Ignore results of a closed session or a superseded download.
            if (closed || generation != expectedGeneration) return@launch
            if (result.isSuccess) {
                val downloaded = result.getOrThrow()
                file = downloaded
                onFileReady(downloaded)
            }
            if (result.isFailure) {
                phase = PdfPreviewPhase.FAILED_DOWNLOAD
                onPhaseChanged(phase)
            }
        }
    }
}
