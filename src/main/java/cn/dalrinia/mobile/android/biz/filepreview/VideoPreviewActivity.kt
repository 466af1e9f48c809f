package cn.dalrinia.mobile.android.biz.filepreview

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.MediaController
import android.widget.VideoView
import androidx.lifecycle.coroutineScope
import cn.dalrinia.mobile.android.base.bootstrap.DalriNiaApplication
import cn.dalrinia.mobile.android.biz.entry.SignedInGate
import unnamed.VideoFileSupport

/**
 * The video file preview (PreviewRouter's VIDEO destination, VideoPreviewLauncher): VideoPreviewSession asks the
 * session's file preview bridge (RustVideoPreviewAdapter) for the stream address, a VideoView plays it; prepared ->
 * READY, a playback error -> FAILED (retry); "save to local" while READY. Built like AudioPreviewActivity.
 */
internal class VideoPreviewActivity : SignedInGate() {
    companion object {
        const val EXTRA_DISPLAY_NAME = "cn.dalrinia.mobile.android.filepreview.DISPLAY_NAME"
        const val EXTRA_MIME_TYPE = "cn.dalrinia.mobile.android.filepreview.MIME_TYPE"
        const val EXTRA_BARN_PATH = "cn.dalrinia.mobile.android.filepreview.BARN_PATH"

        fun createIntent(context: Context, displayName: String, barnPath: String, mimeType: String?): Intent =
            Intent(context, VideoPreviewActivity::class.java)
                .putExtra(EXTRA_DISPLAY_NAME, displayName)
                .putExtra(EXTRA_BARN_PATH, barnPath)
                .putExtra(EXTRA_MIME_TYPE, mimeType)
    }

    private var session: VideoPreviewSession? = null
    private var chrome: PreviewActivityChrome? = null
    private var videoView: VideoView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The signed-in gate may already have finished this activity in super.onCreate.
        if (isFinishing) return
        val displayName = intent.getStringExtra(EXTRA_DISPLAY_NAME).orEmpty()
        val barnPath = intent.getStringExtra(EXTRA_BARN_PATH).orEmpty()
        val mimeType = intent.getStringExtra(EXTRA_MIME_TYPE)
        val bridge =
            AndroidOfficePreviewAccessFactory.currentFilePreview((application as DalriNiaApplication).dependencies)?.second
        if (!VideoFileSupport.INSTANCE.isVideoFile(displayName, mimeType) || barnPath.isBlank() || bridge == null) {
            bridge?.close()
            finish()
            return
        }
        val page = PreviewActivityChrome(this, displayName) { session?.start() }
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
            VideoPreviewSession(this, barnPath, displayName, RustVideoPreviewAdapter(bridge), lifecycle.coroutineScope, ::render) { url ->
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
