/*
 * Drives one video preview through the LOADING, READY, FAILED and CLOSED phases and reports each
 * phase through onPhaseChange. start launches a stream-URL fetch on scope. A fetched URL goes to
 * onUrlReady and only arms readyPending, so READY is set only when the caller later calls
 * markReady. close cancels the fetch, closes both downloaders and bumps generation so that late
 * fetch results are dropped.
 */
package cn.dalrinia.mobile.android.biz.filepreview

import android.content.Context
import cn.dalrinia.mobile.android.base.logging.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import unnamed.PreviewDownloader
import unnamed.toLogAttributes

/** 一次 VideoPreview 渲染的资源容器；关闭时取消取链任务并释放下载资源。 */
internal class VideoPreviewSession(
  context: Context,
  private val fileKey: String,
  private val fileName: String,
  private val downloader: PreviewDownloader,
  private val scope: CoroutineScope,
  private val onPhaseChange: (VideoPreviewPhase) -> Unit,
  private val onUrlReady: (String) -> Unit,
) : AutoCloseable {
  private val appContext = context.applicationContext
  // 关闭时递增，用于丢弃过期的取链结果
  private var generation = 0L
  private var closed = false
  private var fetchJob: Job? = null
  /**
   * Set only when a URL has been delivered. markReady and markFailed clear it, so each delivered
   * URL can move the phase to READY at most once.
   */
  private var readyPending = false
  /**
   * Saving to a file uses the same downloader's downloadUrl, so closing the session closes both
   * download paths.
   */
  private val saveDownloader = PreviewFileDownloadForSave(context, scope, downloader::downloadUrl)
  var phase: VideoPreviewPhase = VideoPreviewPhase.LOADING
    private set

  fun start() {
    if (closed) return
    phase = VideoPreviewPhase.LOADING
    onPhaseChange(phase)
    fetchUrl()
  }

  fun markReady() {
    if (closed || !readyPending) return
    readyPending = false
    phase = VideoPreviewPhase.READY
    onPhaseChange(phase)
  }

  fun markFailed() {
    if (closed) return
    // markFailed is accepted while a URL awaits playback or after READY. During LOADING, only the
    // fetch's own failure branch sets FAILED.
    if (!readyPending && phase != VideoPreviewPhase.READY) return
    readyPending = false
    phase = VideoPreviewPhase.FAILED
    onPhaseChange(phase)
  }

  fun downloadForSave(onResult: (String?) -> Unit) {
    // Saving requires READY; otherwise onResult gets null. The warning is logged only while the
    // session is still open.
    if (closed || phase != VideoPreviewPhase.READY) {
      if (!closed) {
        Log.warn(
          message = "download requested while not ready",
          target = "video_preview",
          fields =
            toLogAttributes(
              "current_phase" to phase.name,
              "impact" to "save_rejected",
              "recovery" to "wait_until_ready",
            ),
        )
      }
      onResult(null)
      return
    }
    onPhaseChange(phase)
    saveDownloader.start(fileKey, fileName) { path ->
      onPhaseChange(phase)
      onResult(path)
    }
  }

  fun isDownloadingForSave(): Boolean = saveDownloader.started.get()

  override fun close() {
    if (closed) return
    closed = true
    // After generation is bumped and closed is set, isCurrent fails for any fetch result that
    // still arrives after cancel.
    generation += 1
    fetchJob?.cancel()
    fetchJob = null
    saveDownloader.close()
    phase = VideoPreviewPhase.CLOSED
    downloader.close()
    onPhaseChange(phase)
  }

  private fun fetchUrl() {
    // Captured so that this launch's result is applied only if close has not run since.
    val expectedGeneration = generation
    fetchJob =
      scope.launch {
        downloader
          .streamUrl(fileKey)
          .onSuccess { url ->
            if (!isCurrent(expectedGeneration)) return@launch
            readyPending = true
            onUrlReady(url)
          }
          .onFailure {
            if (!isCurrent(expectedGeneration)) return@launch
            phase = VideoPreviewPhase.FAILED
            onPhaseChange(phase)
          }
      }
  }

  private fun isCurrent(gen: Long): Boolean = !closed && generation == gen
}
