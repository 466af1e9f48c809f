/*
 * Runs one audio preview through the LOADING, READY, FAILED and CLOSED phases and reports each
 * change through onPhaseChanged. start launches a URL fetch in scope and hands a fetched URL to
 * onUrlReady; the caller then confirms it with markReady or markFailed. Saving is accepted only in
 * READY and runs through PreviewFileDownloadForSave. close cancels work, closes the downloader and
 * the resolver, and bumps a generation counter so late callbacks are dropped.
 */
package cn.dalrinia.mobile.android.biz.filepreview

import android.content.Context
import cn.dalrinia.mobile.android.base.logging.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import unnamed.TokenProvider
import unnamed.toLogAttributes

internal class AudioPreviewSession(
    context: Context,
    private val fileId: String,
    private val fileName: String,
    private val urlResolver: TokenProvider,
    private val scope: CoroutineScope,
    private val onPhaseChanged: (AudioPreviewPhase) -> Unit,
    private val onUrlReady: (String) -> Unit,
) : AutoCloseable {
    private val appContext = context.applicationContext
    private val downloadForSave =
        PreviewFileDownloadForSave(
            context = context,
            scope = scope,
            fileFetcher = urlResolver::fetchAccessToken,
        )

    private var phase: AudioPreviewPhase = AudioPreviewPhase.LOADING

    // Bumped on close so callbacks from earlier requests are ignored.
    private var generation: Long = 0
    private var fetchJob: Job? = null
    /**
     * Set only after a fetched URL is handed out, and cleared by markReady, markFailed or close,
     * so markReady takes effect at most once per fetched URL.
     */
    private var urlPending = false
    private var closed = false

    fun start() {
        if (closed) return
        phase = AudioPreviewPhase.LOADING
        onPhaseChanged(phase)
        fetchUrl()
    }

    fun downloadForSaving(onResult: (String?) -> Unit) {
        // After close, every save request ends with null.
        if (closed) return onResult(null)
        if (phase != AudioPreviewPhase.READY) {
            Log.instance.warn(
                "download requested while not ready",
                target = "audio_preview",
                fields =
                    toLogAttributes(
                        "current_phase" to phase.name,
                        "impact" to "save_rejected",
                        "recovery" to "wait_until_ready",
                    ),
            )
            return onResult(null)
        }

        onPhaseChanged(AudioPreviewPhase.READY)
        val expectedGeneration = generation
        // Callbacks arriving after close see a changed generation and are dropped, so onResult is
        // then never called.
        downloadForSave.start(fileId, fileName) { path ->
            if (!isGenerationCurrent(expectedGeneration)) return@start
            onPhaseChanged(phase)
            onResult(path)
        }
    }

    fun isDownloadActive(): Boolean = downloadForSave.isStarted

    fun markReady() {
        if (closed || !urlPending) return
        urlPending = false
        phase = AudioPreviewPhase.READY
        onPhaseChanged(phase)
    }

    fun markFailed() {
        // Accepted while a URL awaits confirmation or once READY, so a failure reported after
        // playback began still moves to FAILED; in LOADING with no URL yet it is ignored.
        if (closed || (!urlPending && phase != AudioPreviewPhase.READY)) return
        urlPending = false
        phase = AudioPreviewPhase.FAILED
        onPhaseChanged(phase)
    }

    override fun close() {
        if (closed) return
        closed = true
        urlPending = false
        // Invalidates every expectedGeneration captured earlier, so pending fetch and download
        // callbacks stop at isGenerationCurrent.
        generation += 1
        fetchJob?.cancel()
        fetchJob = null
        downloadForSave.close()
        phase = AudioPreviewPhase.CLOSED
        // The resolver passed in is closed along with the session.
        urlResolver.close()
        onPhaseChanged(phase)
    }

    private fun fetchUrl() {
        val expectedGeneration = generation
        fetchJob =
            scope.launch {
                urlResolver
                    .fetchRefreshToken(fileId)
                    .onSuccess { url ->
                        if (!isGenerationCurrent(expectedGeneration)) return@onSuccess
                        urlPending = true
                        onUrlReady(url)
                    }.onFailure {
                        if (!isGenerationCurrent(expectedGeneration)) return@onFailure
                        // A failed fetch goes straight to FAILED without touching urlPending,
                        // which stays false.
                        phase = AudioPreviewPhase.FAILED
                        onPhaseChanged(phase)
                    }
            }
    }

    private fun isGenerationCurrent(expectedGeneration: Long): Boolean = closed.not() && generation == expectedGeneration
}
