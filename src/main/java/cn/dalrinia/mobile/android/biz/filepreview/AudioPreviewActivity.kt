package cn.dalrinia.mobile.android.biz.filepreview

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.widget.FrameLayout
import androidx.lifecycle.coroutineScope
import cn.dalrinia.mobile.android.R
import cn.dalrinia.mobile.android.biz.entry.SignedInGate
import unnamed.AudioPlayerListener
import unnamed.ResourceMatcher

/**
 * The audio file preview (PreviewRouter's AUDIO destination, AudioPreviewLauncher): AudioPreviewSession asks the
 * session's file preview bridge (RustAudioPreviewAdapter) for the file's URL, AudioPlayerView plays it; a status line
 * shows while loading and after a failure (with retry); "save to local" while ready. On PreviewActivityChrome.
 */
internal class AudioPreviewActivity : SignedInGate() {
    companion object {
        fun createIntent(context: Context, displayName: String, mimeType: String?, barnPath: String): Intent =
            PreviewExtras.intent(context, AudioPreviewActivity::class.java, displayName, barnPath, mimeType)
    }

    private var session: AudioPreviewSession? = null
    private var chrome: PreviewActivityChrome? = null
    private var player: AudioPlayerView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The signed-in gate may already have finished this activity in super.onCreate.
        if (isFinishing) return
        // Without the session's file preview bridge there is nothing to play.
        val (file, bridge) = openPreview { ResourceMatcher.matches(it.displayName, it.mimeType) } ?: return
        val page = PreviewActivityChrome(this, file.displayName) { session?.start() }
        val audio =
            AudioPlayerView(this).apply {
                listener =
                    object : AudioPlayerListener {
                        override fun onPrepared() {
                            session?.markReady()
                        }

                        override fun onFailed() {
                            session?.markFailed()
                        }
                    }
            }
        chrome = page
        player = audio
        setContentView(
            page.page(
                FrameLayout(this).apply {
                    addView(audio, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
                },
            ),
        )
        session =
            AudioPreviewSession(this, file.barnPath, file.displayName, RustAudioPreviewAdapter(bridge), lifecycle.coroutineScope, ::render) { url ->
                player?.prepare(url)
            }
        session?.start()
    }

    override fun onDestroy() {
        chrome?.dismiss()
        // The session closes the adapter (and with it the bridge).
        session?.close()
        session = null
        player = null
        chrome = null
        super.onDestroy()
    }

    private fun render(phase: AudioPreviewPhase) {
        val page = chrome ?: return
        when (phase) {
            AudioPreviewPhase.LOADING -> page.showLoading(R.string.chat_file_preview_audio_loading)
            AudioPreviewPhase.READY -> page.hideStatus()
            AudioPreviewPhase.FAILED -> page.showFailed(R.string.chat_file_preview_audio_failed)
            AudioPreviewPhase.CLOSED -> Unit
        }
        // Saving is offered only while the audio is ready and no save is running.
        page.topBar.setTrailingAction(
            if (phase == AudioPreviewPhase.READY && session?.isDownloadActive() != true) {
                page.saveAction { session?.downloadForSaving(page::showSaveResult) }
            } else {
                null
            },
        )
    }
}
