package cn.dalrinia.mobile.android.biz.filepreview

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import androidx.lifecycle.coroutineScope
import cn.dalrinia.mobile.android.biz.entry.SignedInGate
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import unnamed.GifMatcher

/**
 * The GIF preview (PreviewRouter's GIF destination, GifPreviewLauncher): GifPreviewSession asks the session's file
 * preview bridge (through RustVideoPreviewAdapter, the bridge's stream/download addresses) for the file's address,
 * Glide plays the animation; loaded -> READY, a load failure -> FAILED (retry); "save to local" while READY.
 */
internal class GifPreviewActivity : SignedInGate() {
    companion object {
        fun createIntent(context: Context, displayName: String, barnPath: String): Intent =
            PreviewExtras.intent(context, GifPreviewActivity::class.java, displayName, barnPath, null)
    }

    private var session: GifPreviewSession? = null
    private var chrome: PreviewActivityChrome? = null
    private var imageView: ImageView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The signed-in gate may already have finished this activity in super.onCreate.
        if (isFinishing) return
        val (file, bridge) = openPreview { GifMatcher.INSTANCE.matches(it.displayName) } ?: return
        val page = PreviewActivityChrome(this, file.displayName) { session?.start() }
        val image = ImageView(this).apply { scaleType = ImageView.ScaleType.FIT_CENTER }
        chrome = page
        imageView = image
        setContentView(page.page(image))
        session =
            GifPreviewSession(this, file.barnPath, file.displayName, RustVideoPreviewAdapter(bridge), lifecycle.coroutineScope, ::render) { url ->
                imageView?.let { show(it, url) }
            }
        session?.start()
    }

    override fun onDestroy() {
        chrome?.dismiss()
        // The activity is already destroyed here, which Glide.with(activity) refuses; the application's
        // request manager clears the view's load.
        imageView?.let { Glide.with(applicationContext).clear(it) }
        imageView = null
        // The session closes the adapter (and with it the bridge).
        session?.close()
        session = null
        chrome = null
        super.onDestroy()
    }

    private fun show(view: ImageView, url: String) {
        Glide.with(this)
            .asGif()
            .load(url)
            .listener(
                object : RequestListener<GifDrawable> {
                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<GifDrawable>, isFirstResource: Boolean): Boolean {
                        session?.markFailed()
                        return false
                    }

                    override fun onResourceReady(
                        resource: GifDrawable,
                        model: Any,
                        target: Target<GifDrawable>,
                        dataSource: DataSource,
                        isFirstResource: Boolean,
                    ): Boolean {
                        session?.markReady()
                        return false
                    }
                },
            ).into(view)
    }

    private fun render(phase: GifPreviewPhase) {
        val page = chrome ?: return
        when (phase) {
            GifPreviewPhase.LOADING -> page.showLoading()
            GifPreviewPhase.READY -> page.hideStatus()
            GifPreviewPhase.FAILED -> page.showFailed()
            GifPreviewPhase.CLOSED -> Unit
        }
        // Saving is offered only while the GIF shows and no save is running.
        page.topBar.setTrailingAction(
            if (phase == GifPreviewPhase.READY && session?.isSaving != true) {
                page.saveAction { session?.downloadForSave(page::showSaveResult) }
            } else {
                null
            },
        )
    }
}
