package cn.dalrinia.mobile.android.biz.filepreview

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.coroutineScope
import cn.dalrinia.mobile.android.R
import cn.dalrinia.mobile.android.base.bootstrap.DalriNiaApplication
import cn.dalrinia.mobile.android.base.designsystem.assets.QWDesignAsset
import cn.dalrinia.mobile.android.base.designsystem.button.QWPrimaryButton
import cn.dalrinia.mobile.android.base.designsystem.navigation.QWTopBar
import cn.dalrinia.mobile.android.biz.entry.SignedInGate
import unnamed.AudioPlayerListener
import unnamed.ResourceMatcher
import unnamed.ToolbarAction

/**
 * The audio file preview (PreviewRouter's AUDIO destination, AudioPreviewLauncher): AudioPreviewSession asks the
 * session's file preview bridge (RustAudioPreviewAdapter) for the file's URL, AudioPlayerView plays it; a status line
 * shows while loading and after a failure (with retry). Built like OfficePreviewActivity.
 */
internal class AudioPreviewActivity : SignedInGate() {
    companion object {
        const val EXTRA_DISPLAY_NAME = "cn.dalrinia.mobile.android.filepreview.DISPLAY_NAME"
        const val EXTRA_MIME_TYPE = "cn.dalrinia.mobile.android.filepreview.MIME_TYPE"
        const val EXTRA_BARN_PATH = "cn.dalrinia.mobile.android.filepreview.BARN_PATH"

        fun createIntent(context: Context, displayName: String, mimeType: String?, barnPath: String): Intent =
            Intent(context, AudioPreviewActivity::class.java)
                .putExtra(EXTRA_DISPLAY_NAME, displayName)
                .putExtra(EXTRA_MIME_TYPE, mimeType)
                .putExtra(EXTRA_BARN_PATH, barnPath)
    }

    private var session: AudioPreviewSession? = null
    private var adapter: RustAudioPreviewAdapter? = null
    private var statusText: TextView? = null
    private var retryButton: QWPrimaryButton? = null
    private var player: AudioPlayerView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The signed-in gate may already have finished this activity in super.onCreate.
        if (isFinishing) return
        val displayName = intent.getStringExtra(EXTRA_DISPLAY_NAME).orEmpty()
        val mimeType = intent.getStringExtra(EXTRA_MIME_TYPE)
        val barnPath = intent.getStringExtra(EXTRA_BARN_PATH).orEmpty()
        if (!ResourceMatcher.matches(displayName, mimeType) || barnPath.isBlank()) {
            finish()
            return
        }
        // The session's file preview bridge, as AndroidOfficePreviewAccessFactory reaches it; without one there is
        // nothing to play.
        val bridge = AndroidOfficePreviewAccessFactory.currentFilePreview((application as DalriNiaApplication).dependencies)?.second
        if (bridge == null) {
            finish()
            return
        }
        val urls = RustAudioPreviewAdapter(bridge).also { adapter = it }
        setContentView(buildContentView(displayName))
        session =
            AudioPreviewSession(this, barnPath, displayName, urls, lifecycle.coroutineScope, ::render) { url ->
                player?.prepare(url)
            }
        session?.start()
    }

    override fun onDestroy() {
        session?.close()
        session = null
        adapter?.close()
        adapter = null
        super.onDestroy()
    }

    private fun render(phase: AudioPreviewPhase) {
        val status = statusText ?: return
        val retry = retryButton ?: return
        when (phase) {
            AudioPreviewPhase.LOADING -> {
                status.visibility = View.VISIBLE
                status.setText(R.string.chat_file_preview_audio_loading)
                retry.visibility = View.GONE
            }
            AudioPreviewPhase.READY -> status.visibility = View.GONE
            AudioPreviewPhase.FAILED -> {
                status.visibility = View.VISIBLE
                status.setText(R.string.chat_file_preview_audio_failed)
                retry.visibility = View.VISIBLE
            }
            AudioPreviewPhase.CLOSED -> Unit
        }
    }

    private fun buildContentView(displayName: String): View {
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
        val status = TextView(this).apply { gravity = Gravity.CENTER }
        val retry =
            QWPrimaryButton(this).apply {
                setText(cn.dalrinia.mobile.android.base.designsystem.R.string.common_retry)
                setOnClickListener { session?.start() }
                visibility = View.GONE
            }
        player = audio
        statusText = status
        retryButton = retry
        val topBar =
            QWTopBar(this).apply {
                setTitle(displayName)
                setLeadingAction(
                    ToolbarAction(
                        QWDesignAsset.QW_ICON_BACK_BORDERLESS,
                        getString(cn.dalrinia.mobile.android.base.designsystem.R.string.toolbar_back_accessibility_label),
                        Runnable(::finish),
                        true,
                    ),
                )
            }
        val density = resources.displayMetrics.density
        fun dp(value: Int) = (value * density + 0.5f).toInt()
        return LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(getColor(cn.dalrinia.mobile.android.base.designsystem.R.color.qw_bg_normal))
            addView(topBar, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(52)))
            addView(
                LinearLayout(context).apply {
                    orientation = LinearLayout.VERTICAL
                    gravity = Gravity.CENTER
                    setPadding(dp(24), dp(24), dp(24), dp(24))
                    addView(audio, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
                    addView(status, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
                    addView(retry, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(48)))
                },
                LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f),
            )
        }
    }
}
