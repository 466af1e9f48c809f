/*
 * Shows a Markdown file from the chat as either rendered blocks or plain source text. onCreate
 * first checks the intent's file, finishes if it does not qualify, and then builds the page: a
 * mode switcher above a scrolling column of blocks. Only after that does it start the session,
 * which calls render with every snapshot. Each render rebuilds the column from the latest snapshot
 * and the selected mode. Saving and link taps reach back into the session and the page chrome, and
 * onDestroy releases them all.
 */
package cn.dalrinia.mobile.android.biz.filepreview

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.lifecycle.coroutineScope
import cn.dalrinia.mobile.android.R
import cn.dalrinia.mobile.android.biz.entry.SignedInGate
import com.alibaba.dalrinia.core.OpenAction
import kotlinx.coroutines.launch
import unnamed.MarkdownFilePreview
import unnamed.MarkdownPreviewBlockMapper
import unnamed.MarkdownPreviewChecker
import unnamed.MarkdownPreviewKindMapper

/**
 * The Markdown file preview (PreviewRouter's MARKDOWN destination, MarkdownPreviewLauncher): MarkdownPreviewSession
 * follows the core's markdown preview (AndroidMarkdownPreviewAccessFactory); READY shows the blocks
 * (MarkdownPreviewBlockMapper -> MarkdownPreviewBlockViews, inline images through the factory's thumbnails) or, on
 * the MarkdownPreviewModeSwitcher's source side, the file's text; "save to local" writes the original bytes
 * (MarkdownPreviewFileSaver). Links open web/mail addresses in the system browser.
 */
internal class MarkdownPreviewActivity : SignedInGate() {
    /**
     * The MIME type is passed after the barn path here, because PreviewExtras.intent takes its
     * arguments in a different order from createIntent.
     */
    companion object COMPANION {
        fun createIntent(context: Context, displayName: String, mimeType: String?, barnPath: String): Intent =
            PreviewExtras.intent(context, MarkdownPreviewActivity::class.java, displayName, barnPath, mimeType)
    }

    /**
     * These fields are nullable so onDestroy can drop them; render and save check them and do
     * nothing once they are cleared.
     */
    private var session: MarkdownPreviewSession? = null
    private var chrome: PreviewActivityChrome? = null
    private var blockViews: MarkdownPreviewBlockViews? = null
    private var content: LinearLayout? = null
    private var displayName = ""
    /**
     * The switcher sets this and render reads it, so changing modes only re-renders; nothing is
     * reloaded.
     */
    private var sourceMode = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The signed-in gate may already have finished this activity in super.onCreate.
        if (isFinishing) return
        val file = previewFile()
        displayName = file.displayName
        // The source stays null unless the file passes the markdown check and has a non-blank barn
        // path; a null source finishes the activity.
        val source =
            if (MarkdownPreviewChecker.INSTANCE.isMarkdownPreview(displayName, file.mimeType) && file.barnPath.isNotBlank()) {
                AndroidMarkdownPreviewAccessFactory.createMarkdownPreview(this, file.barnPath)
            } else {
                null
            }
        if (source == null) {
            finish()
            return
        }
        // Retry reads the session lazily because the session is only created further down.
        val page = PreviewActivityChrome(this, displayName) { session?.retry() }
        val images = AndroidMarkdownPreviewAccessFactory.createThumbnails(this, lifecycle.coroutineScope)
        val blocks = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        val switcher =
            MarkdownPreviewModeSwitcher(this) { source ->
                sourceMode = source
                // Before the session exists, a mode tap just records the mode; afterwards it
                // re-renders the session's latest state.
                session?.let { render(it.state) }
            }
        chrome = page
        content = blocks
        blockViews = MarkdownPreviewBlockViews(this, images)
        setContentView(
            page.page(
                LinearLayout(this).apply {
                    orientation = LinearLayout.VERTICAL
                    addView(switcher, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
                    // A height of 0 with weight 1 lets the scroll view fill whatever space the
                    // switcher leaves.
                    addView(ScrollView(context).apply { addView(blocks) }, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
                },
            ),
        )
        // The session is created after chrome and content are assigned, so its first render finds
        // them.
        session = MarkdownPreviewSession(source, lifecycle.coroutineScope, ::render)
        session?.start()
    }

    override fun onDestroy() {
        // Any save toast is dismissed first, and the session is closed before the views it renders
        // into are released.
        chrome?.dismiss()
        session?.close()
        session = null
        blockViews?.close()
        blockViews = null
        content = null
        chrome = null
        super.onDestroy()
    }

    private fun render(snapshot: MarkdownFilePreview) {
        val page = chrome ?: return
        val blocks = content ?: return
        // The kind depends on the phase, the selected mode and whether the snapshot has any
        // blocks.
        val kind = MarkdownPreviewKindMapper.Companion.toContentKind(snapshot.phase, sourceMode, snapshot.tools.isEmpty())
        // The save menu is cleared on every render and set again only in the rendered or source
        // branch.
        page.topBar.setTrailingAction(null)
        when (kind) {
            MarkdownPreviewContentKind.LOADING -> page.showLoading()
            MarkdownPreviewContentKind.FAILED -> page.showFailed(retry = snapshot.retryable)
            MarkdownPreviewContentKind.EMPTY -> page.showFailed(R.string.chat_file_preview_markdown_empty, retry = false)
            MarkdownPreviewContentKind.RENDERED, MarkdownPreviewContentKind.SOURCE -> {
                page.hideStatus()
                // Each render rebuilds the column; without this, views from earlier snapshots
                // would pile up.
                blocks.removeAllViews()
                if (kind == MarkdownPreviewContentKind.SOURCE) {
                    // The text is decoded as UTF-8, and a failed or missing load shows an empty
                    // view.
                    val text = session?.loadContent()?.getOrNull()?.toString(Charsets.UTF_8).orEmpty()
                    blocks.addView(TextView(this).apply { typeface = Typeface.MONOSPACE; setText(text) })
                } else {
                    val views = blockViews ?: return
                    // Each block is mapped and turned into a view, and its links are routed to
                    // openLink.
                    snapshot.tools.forEach { blocks.addView(views.create(MarkdownPreviewBlockMapper.INSTANCE.mapBlock(it), ::openLink)) }
                }
                page.topBar.setTrailingAction(page.saveAction(::save))
            }
        }
    }

    /** Saves the file's original text to the public Downloads under its display name. */
    private fun save() {
        // With no bytes, a failed-save toast shows; the trailing `?: Unit` lets this return
        // type-check when chrome is already null.
        val bytes = session?.loadContent()?.getOrNull() ?: return chrome?.showSaveResult(null) ?: Unit
        lifecycle.coroutineScope.launch {
            val status = MarkdownPreviewFileSaver.save(this@MarkdownPreviewActivity, bytes, displayName)
            // Only a Notice status counts as success, and its text is shown as the saved name;
            // anything else shows the failure toast.
            chrome?.showSaveResult((status as? PreviewStatus.Notice)?.text)
        }
    }

    /** Web and mail links open in the system's handler; other targets stay in the preview. */
    private fun openLink(action: OpenAction) {
        // Only these two actions carry a URL, and both go to the system handler; any other action
        // is ignored.
        val link =
            when (action) {
                is OpenAction.InAppBrowser -> action.url
                is OpenAction.SystemHandler -> action.url
                else -> return
            }
        val uri = runCatching { Uri.parse(link) }.getOrNull() ?: return
        // The scheme is lowercased, so "HTTPS:" passes; a missing scheme gives null, which is not
        // in the set.
        if (uri.scheme?.lowercase() in setOf("http", "https", "mailto")) {
            // runCatching keeps a link that no installed app can open from crashing the preview.
            runCatching { startActivity(Intent(Intent.ACTION_VIEW, uri).addCategory(Intent.CATEGORY_BROWSABLE)) }
        }
    }
}
