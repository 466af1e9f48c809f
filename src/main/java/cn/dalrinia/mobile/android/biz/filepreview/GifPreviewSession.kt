/*
 * Drives one GIF preview through the loading, ready, failed and closed phases, and reports each
 * phase change through onPhaseChanged. start launches a coroutine that resolves the stream URL and
 * hands it to onUrlReady, and the caller then reports the outcome with markReady or markFailed.
 * Saving is accepted only in READY and is delegated to PreviewFileDownloadForSave. close runs once
 * and bumps the generation, so late fetch results are dropped.
 */
package cn.dalrinia.mobile.android.biz.filepreview

import android.content.Context
import cn.dalrinia.mobile.android.base.logging.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import unnamed.PreviewDownloader

/**
 * 拥有 GIF 预览链路上的一次性资源：预览 URL、私有缓存文件以及后台协程。
 */
internal class GifPreviewSession(
    context: Context,
    private val url: String,
    private val fileName: String,
    private val downloader: PreviewDownloader,
    private val scope: CoroutineScope,
    private val onPhaseChanged: (GifPreviewPhase) -> Unit,
    private val onUrlReady: (String) -> Unit,
) : AutoCloseable {
    private val appContext = context.applicationContext
    /**
     * Only close increments this; a fetch captures the value at launch, so any result that arrives
     * after close fails isCurrentGeneration.
     */
    private var generation = 0L
    private var fetchJob: Job? = null
    private var closed = false
    private var phase = GifPreviewPhase.LOADING
    private val fileDownloader = PreviewFileDownloadForSave(context, scope, downloader::downloadUrl)

    /**
     * Follows the save downloader's started flag, not the phase.
     */
    val isSaving: Boolean
        get() = fileDownloader.started.get()

    fun start() {
        if (closed) {
            return
        }
        setPhase(GifPreviewPhase.LOADING)
        fetchUrl()
    }

    /** 仅在加载中时切换到 [GifPreviewPhase.READY]。 */
    fun markReady() {
        if (!closed && phase == GifPreviewPhase.LOADING) {
            setPhase(GifPreviewPhase.READY)
        }
    }

    /**
     * Moves LOADING or FAILED to FAILED; a session that is already READY keeps its phase.
     */
    fun markFailed() {
        if (!closed && phase != GifPreviewPhase.READY) {
            setPhase(GifPreviewPhase.FAILED)
        }
    }

    fun isCurrentGeneration(expected: Long): Boolean = !closed && generation == expected

    fun downloadForSave(onResult: (String?) -> Unit) {
        // A closed session rejects silently, while an open session outside READY logs a warning
        // first; both answer onResult(null).
        if (closed || phase != GifPreviewPhase.READY) {
            if (!closed) {
                Log.warn(
                    message = "download requested while not ready",
                    target = "gif_preview",
                    fields = mapOf(
                        "current_phase" to phase.name,
                        "impact" to "save_rejected",
                        "recovery" to "wait_until_ready",
                    ),
                )
            }
            onResult(null)
            return
        }
        // The phase is already READY here; this only re-notifies observers before the save begins.
        setPhase(GifPreviewPhase.READY)
        fileDownloader.start(url, fileName) { savedUri ->
            // 保存结束后重新通知当前阶段。
            setPhase(phase)
            onResult(savedUri)
        }
    }

    override fun close() {
        if (closed) {
            return
        }
        closed = true
        // Invalidates any in-flight fetch even if its cancellation takes effect late.
        generation += 1
        fetchJob?.cancel()
        fetchJob = null
        fileDownloader.close()
        phase = GifPreviewPhase.CLOSED
        downloader.close()
        // Observers receive CLOSED only after both downloaders have been closed.
        onPhaseChanged(phase)
    }

    private fun fetchUrl() {
        val expectedGeneration = generation
        fetchJob = scope.launch {
            // streamUrl yields a Result; once the session is closed, both branches are ignored.
            downloader.streamUrl(url)
                .onSuccess { previewUrl ->
                    if (isCurrentGeneration(expectedGeneration)) {
                        onUrlReady(previewUrl)
                    }
                }
                .onFailure {
                    if (isCurrentGeneration(expectedGeneration)) {
                        setPhase(GifPreviewPhase.FAILED)
                    }
                }
        }
    }

    private fun setPhase(next: GifPreviewPhase) {
        phase = next
        onPhaseChanged(next)
    }
}
