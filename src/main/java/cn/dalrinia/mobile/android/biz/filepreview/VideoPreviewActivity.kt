package cn.dalrinia.mobile.android.biz.filepreview

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.MediaController
import android.widget.VideoView
import androidx.lifecycle.coroutineScope
import cn.dalrinia.mobile.android.biz.entry.SignedInGate
import unnamed.VideoFileSupport

/**
 * The video file preview (PreviewRouter's VIDEO destination, VideoPreviewLauncher): VideoPreviewSession asks the
 * session's file preview bridge (RustVideoPreviewAdapter) for the stream address, a VideoView plays it; prepared ->
 * READY, a playback error -> FAILED (retry); "save to local" while READY. Built like AudioPreviewActivity.
 */
internal class VideoPreviewActivity : SignedInGate() {
    companion object {
        fun createIntent(context: Context, displayName: String, barnPath: String, mimeType: String?): Intent =
            PreviewExtras.intent(context, VideoPreviewActivity::class.java, displayName, barnPath, mimeType)
    }

    private var session: VideoPreviewSession? = null
    private var chrome: PreviewActivityChrome? = null
    private var videoView: VideoView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The signed-in gate may already have finished this activity in super.onCreate.
        if (isFinishing) return
        val (file, bridge) = openPreview { VideoFileSupport.INSTANCE.isVideoFile(it.displayName, it.mimeType) } ?: return
        val page = PreviewActivityChrome(this, file.displayName) { session?.start() }
        val video =
            VideoView(this).apply {
                setMediaController(MediaController(this@VideoPreviewActivity).also { it.setAnchorView(this) })
                setOnPreparedListener {
                    session?.markReady()
                    start()
                }
                setOnErrorListener { _, _, _ ->
                    session?.markFailed()
                    true
                }
            }
        chrome = page
        videoView = video
        setContentView(
            page.page(
                FrameLayout(this).apply {
                    addView(video, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER))
                },
            ),
        )
        session =
            VideoPreviewSession(this, file.barnPath, file.displayName, RustVideoPreviewAdapter(bridge), lifecycle.coroutineScope, ::render) { url ->
                videoView?.setVideoURI(Uri.parse(url))
            }
        session?.start()
    }

    override fun onDestroy() {
        chrome?.dismiss()
        videoView?.stopPlayback()
        videoView = null
        // The session closes the adapter (and with it the bridge).
        session?.close()
        session = null
        chrome = null
        super.onDestroy()
    }

    private fun render(phase: VideoPreviewPhase) {
        val page = chrome ?: return
        when (phase) {
            VideoPreviewPhase.LOADING -> page.showLoading()
            VideoPreviewPhase.READY -> page.hideStatus()
            VideoPreviewPhase.FAILED -> page.showFailed()
            VideoPreviewPhase.CLOSED -> Unit
        }
        // Saving is offered only while the video plays and no save is running.
        page.topBar.setTrailingAction(
            if (phase == VideoPreviewPhase.READY && session?.isDownloadingForSave() != true) {
                page.saveAction { session?.downloadForSave(page::showSaveResult) }
            } else {
                null
            },
        )
    }
}
