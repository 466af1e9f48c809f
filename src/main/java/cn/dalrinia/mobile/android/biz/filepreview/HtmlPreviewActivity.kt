package cn.dalrinia.mobile.android.biz.filepreview

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.widget.FrameLayout
import androidx.lifecycle.coroutineScope
import cn.dalrinia.mobile.android.base.web.QWHtmlPreviewMode
import cn.dalrinia.mobile.android.base.web.QWWebContainer
import cn.dalrinia.mobile.android.biz.entry.SignedInGate
import cn.dalrinia.mobile.android.biz.filepreview.compat.HtmlPreviewAction
import cn.dalrinia.mobile.android.biz.filepreview.compat.HtmlPreviewCompatActivity
import cn.dalrinia.mobile.android.biz.filepreview.compat.HtmlPreviewProcessRendering
import cn.dalrinia.mobile.android.biz.filepreview.compat.HtmlPreviewRegistration
import cn.dalrinia.mobile.android.biz.remotetask.files.HtmlPreviewUiFactory
import com.alibaba.dalrinia.core.HtmlFilePreviewPhase
import com.alibaba.dalrinia.core.HtmlFileRenderingFailure
import kotlinx.coroutines.launch
import unnamed.HtmlFilePreviewSnapshot
import unnamed.HtmlFileMatcher
import unnamed.HtmlPreviewBridge
import unnamed.HtmlPreviewHandler
import unnamed.PreviewModeResolver

/**
 * The HTML file preview (PreviewRouter's HTML destination, HtmlPreviewLauncher): HtmlPreviewSession follows the
 * core's HTML preview of the file (AndroidHtmlPreviewAccessFactory), drawn in this activity's web view
 * (AndroidHtmlPreviewRendering) where the web view has separate profiles, else in the preview process's activity
 * (HtmlPreviewProcessRendering, HtmlPreviewCompatActivity; its Back leaves both); below API 28 the unavailable
 * rendering shows the failure. A render failure goes back to the session under its render id; the session pauses
 * while neither this activity nor the preview process's page is in the foreground; "save to local"
 * (HtmlPreviewFileSaver) while the snapshot allows it.
 */
internal class HtmlPreviewActivity : SignedInGate() {
    companion object {
        fun createIntent(context: Context, displayName: String, mimeType: String?, barnPath: String): Intent =
            PreviewExtras.intent(context, HtmlPreviewActivity::class.java, displayName, barnPath, mimeType)
    }

    private var session: HtmlPreviewSession? = null
    private var chrome: PreviewActivityChrome? = null
    private var rendering: HtmlPreviewRenderer? = null
    private var registration: HtmlPreviewRegistration? = null
    private var displayName = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The signed-in gate may already have finished this activity in super.onCreate.
        if (isFinishing) return
        val (file, bridge) = openPreview { HtmlFileMatcher.matches(it.displayName, it.mimeType) } ?: return
        displayName = file.displayName
        val page = PreviewActivityChrome(this, displayName) { session?.retry() }
        val host = FrameLayout(this)
        val onFailure: (ULong) -> Unit = { renderId -> session?.reportFailure(renderId, HtmlFileRenderingFailure.Unavailable()) }
        val renderer: HtmlPreviewRenderer =
            when (PreviewModeResolver.resolve(Build.VERSION.SDK_INT, QWWebContainer.supportsMultiProfile())) {
                QWHtmlPreviewMode.PROFILE -> AndroidHtmlPreviewRendering(this, host, onFailure)
                // The preview process shows the file (HtmlPreviewCompatActivity); its actions come back here.
                QWHtmlPreviewMode.PROCESS -> HtmlPreviewBridge.register(compatCallbacks)
                    ?.also { registration = it }?.let { HtmlPreviewProcessRendering(it, onFailure) }
                    ?: HtmlPreviewUnavailableRendering()
                QWHtmlPreviewMode.UNAVAILABLE -> HtmlPreviewUnavailableRendering()
            }
        val access = AndroidHtmlPreviewAccessFactory.create(bridge, displayName, file.mimeType, file.barnPath, renderer)
        if (access == null) {
            renderer.close()
            finish()
            return
        }
        chrome = page
        rendering = renderer
        setContentView(page.page(host))
        session = HtmlPreviewSession(access, lifecycle.coroutineScope, ::render)
        session?.start()
        registration?.let { startActivity(HtmlPreviewCompatActivity.createIntent(this, it.id)) }
    }

    private val compatCallbacks = object : HtmlPreviewHandler {
        override fun isValid(): Boolean = !isFinishing

        // The preview process's page shown (resumed) or not.
        override fun setReady(visible: Boolean) {
            session?.setPaused(!visible)
        }

        override fun handleAction(action: HtmlPreviewAction) {
            when (action) {
                HtmlPreviewAction.BACK -> finish()
                HtmlPreviewAction.RETRY -> session?.retry()
                HtmlPreviewAction.SAVE -> save()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        session?.setPaused(false)
    }

    override fun onPause() {
        session?.setPaused(true)
        super.onPause()
    }

    override fun onDestroy() {
        chrome?.dismiss()
        session?.close()
        session = null
        rendering?.close()
        rendering = null
        registration = null
        chrome = null
        super.onDestroy()
    }

    private fun render(snapshot: HtmlFilePreviewSnapshot) {
        val page = chrome ?: return
        when (snapshot.phase) {
            HtmlFilePreviewPhase.LOADING -> page.showLoading()
            HtmlFilePreviewPhase.PRESENTING -> page.hideStatus()
            HtmlFilePreviewPhase.FAILED -> page.showFailed(retry = snapshot.canRetry)
            HtmlFilePreviewPhase.CLOSED -> Unit
        }
        registration?.update(HtmlPreviewUiFactory.build(this, displayName, snapshot, null))
        page.topBar.setTrailingAction(if (snapshot.canSave) page.saveAction(::save) else null)
    }

    /** Saves the file's original bytes to the public Downloads under its display name. */
    private fun save() {
        val bytes = session?.awaitReady()?.getOrNull() as? ByteArray ?: return chrome?.showSaveResult(null) ?: Unit
        lifecycle.coroutineScope.launch {
            val state = HtmlPreviewFileSaver.save(this@HtmlPreviewActivity, bytes, displayName)
            chrome?.showSaveResult((state as? PreviewState.Message)?.let { displayName })
        }
    }
}
