/*
 * Shows a website card from a chat as a live preview and lets the user refresh it, authorize it,
 * publish it and share it. onCreate builds the screen and starts a WebsitePreviewAdapter, passing
 * render and showUnavailable as its two callbacks. On the first render the preview is opened
 * through the presenter, and the returned handle is kept in openedId. Every later snapshot is
 * first checked against that handle. It then drives the top bar, the status overlay, the refresh
 * or authorization button, the publish and share buttons, the settings panel and the publishing
 * notices. onStart and onStop toggle adapter visibility and the started flag that gates notices.
 * onDestroy closes the preview by its handle before closing the adapters it runs through.
 */
package cn.dalrinia.mobile.android.biz.chat.webpreview

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import cn.dalrinia.mobile.android.R
import cn.dalrinia.mobile.android.base.designsystem.assets.QWDesignAsset
import cn.dalrinia.mobile.android.base.designsystem.button.QWPrimaryButton
import cn.dalrinia.mobile.android.base.designsystem.feedback.QWToast
import cn.dalrinia.mobile.android.base.designsystem.navigation.QWTopBar
import cn.dalrinia.mobile.android.base.logging.Log
import cn.dalrinia.mobile.android.biz.chat.ui.ChatLinkViewer
import cn.dalrinia.mobile.android.biz.entry.SignedInGate
import com.alibaba.dalrinia.core.ChatAction
import com.alibaba.dalrinia.core.WebsiteOpenFailure
import com.alibaba.dalrinia.core.WebsitePreviewPhase
import unnamed.ToolbarAction
import unnamed.WebsiteMessages
import unnamed.WebsiteShare
import unnamed.WebsiteSnapshot

class WebPreviewActivity : SignedInGate() {
    private val publishingNotice: WebPublishingNotice by lazy { WebPublishingNotice(this) }
    private val chatLinkViewer: ChatLinkViewer by lazy { ChatLinkViewer(this) }
    private var previewAdapter: WebsitePreviewAdapter? = null
    private var renderingAdapter: WebsiteRenderingAdapter? = null
    private var settingsAdapter: WebsiteSettingsAdapter? = null
    /**
     * Handle returned by openPreview, null until the first render opens the preview. While it is
     * null, showUnavailable turns the overlay button into a close button, and onStart,
     * copyPublicLink and the update path of render do nothing.
     */
    private var openedId: ULong? = null
    /**
     * Set on the very first render call, even if opening then fails. This makes the opening branch
     * run at most once; afterwards each snapshot takes the update path.
     */
    private var rendered = false
    private var started = false
    /**
     * Becomes true in refresh when the snapshot taken right after presenter.refresh() still
     * reports refreshing or LOADING. It is cleared by render once neither holds, or when refresh
     * throws. While true, the spinner and overlay are hidden and the top bar shows a text action
     * instead of the refresh icon.
     */
    private var reloading = false
    private var toast: QWToast? = null
    private val noticeObservation = WebsiteNoticeObservation()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the activity is already finishing after the superclass call, setup is skipped. The
        // adapters then stay null, and the null-safe calls in onDestroy skip them.
        if (isFinishing) {
            return
        }
        setContentView(R.layout.activity_website_preview)
        val content = findViewById<View>(R.id.website_preview)
        val footer = findViewById<View>(R.id.website_footer)
        // Hides the footer while the keyboard is visible and returns the insets unconsumed, so
        // other views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(content) { _, insets ->
            applyInsets(content, footer, insets)
            insets
        }
        // Re-checks the keyboard on every layout pass. No new insets object exists here, so null
        // is passed and applyInsets reads the root insets.
        content.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            applyInsets(content, footer, null)
        }
        val topBar = findViewById<QWTopBar>(R.id.website_top_bar)
        topBar.setTitle(getString(R.string.website_preview_title))
        topBar.setTitleTextAppearance(R.style.TextAppearance_DalriNia_BaseMedium)
        topBar.setLeadingAction(
            ToolbarAction(
                QWDesignAsset.QW_ICON_WEBSITE_BACK,
                getString(R.string.toolbar_back_accessibility_label),
                Runnable { finish() },
                true,
            ),
        )
        findViewById<View>(R.id.website_renderer).clipToOutline = true
        val refresh = findViewById<View>(R.id.website_refresh)
        // Sizes the refresh button to the overlay's inner width, capped at 240dp. Example at
        // density 3.0: the cap is 720px, and an overlay 1080px wide with 48px padding on each side
        // gives 984px available, so the width becomes 720. The params are reassigned only when the
        // width differs, because each assignment requests another layout.
        findViewById<View>(R.id.website_overlay).addOnLayoutChangeListener { view, _, _, _, _, _, _, _, _ ->
            val availableWidth = (view.width - view.paddingLeft - view.paddingRight).coerceAtLeast(0)
            val targetWidth = minOf(availableWidth, (240f * resources.displayMetrics.density).toInt())
            if (refresh.layoutParams.width != targetWidth) {
                refresh.layoutParams = refresh.layoutParams.apply { width = targetWidth }
            }
        }
        // Publish stays disabled and share stays hidden until a rendered snapshot enables them.
        findViewById<View>(R.id.website_publish).isEnabled = false
        findViewById<View>(R.id.website_share).visibility = View.GONE
        previewAdapter = WebsitePreviewAdapter(this, ::render, ::showUnavailable)
        previewAdapter?.start()
        findViewById<View>(R.id.website_publish).setOnClickListener {
            // settingsAdapter exists only after the preview has opened, so earlier taps do
            // nothing.
            settingsAdapter?.beginPublication()
        }
        findViewById<View>(R.id.website_share).setOnClickListener { copyPublicLink() }
    }

    override fun onDestroy() {
        // Notice observation and the notice are closed first. The preview is then closed by its
        // handle while the bridge is still reachable. previewAdapter goes last because the bridge
        // is obtained through it.
        noticeObservation.close()
        publishingNotice.dismiss()
        toast?.dismiss()
        settingsAdapter?.close()
        openedId?.let { id ->
            previewAdapter?.bridge?.closePreview(id)
        }
        renderingAdapter?.close()
        chatLinkViewer.close()
        previewAdapter?.close()
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        // started is set before the re-render below, so notices can show in that same pass.
        started = true
        previewAdapter?.setVisible(true)
        if (openedId != null) {
            // Repaints from the latest snapshot the adapter holds, once a preview is open.
            previewAdapter?.latestPreview?.let(::render)
        }
    }

    override fun onStop() {
        // Cleared before the notice cleanup, so a render arriving while stopped dismisses notices
        // instead of showing them.
        started = false
        noticeObservation.close()
        publishingNotice.dismiss()
        previewAdapter?.setVisible(false)
        super.onStop()
    }

    private fun render(preview: WebsiteSnapshot) {
        // Returns silently until both the adapter and its bridge exist, without marking the
        // preview as rendered.
        val adapter = previewAdapter ?: return
        val presenter = adapter.bridge ?: return
        if (!rendered) {
            rendered = true
            // Session and card ids put there by createIntent, used to confirm that the presenter
            // is showing the same card.
            val sessionId = intent.getStringExtra(EXTRA_SESSION)
            val cardId = intent.getStringExtra(EXTRA_ID)
            val renderer = findViewById<FrameLayout>(R.id.website_renderer)
            val surface = WebsiteRenderingAdapter(this, renderer, presenter, ::openExternal)
            renderingAdapter = surface
            // A stale revision while registering is retried with a fresh status.
            for (attempt in 0 until 3) {
                try {
                    val status = presenter.snapshot()
                    // Opens only when both extras are present, match the presenter's current
                    // session and card, and the snapshot has an anchor item. Any mismatch breaks
                    // out of the loop and falls through to the unavailable state.
                    if (
                        sessionId != null && cardId != null &&
                        status.sessionId == sessionId &&
                        status.card?.id == cardId && status.anchorItemId != null
                    ) {
                        val handle = try {
                            // Each retry takes a fresh snapshot, so the revision is current. If
                            // three attempts all end with StaleRevision, the loop runs out and the
                            // preview is shown as unavailable.
                            presenter.openPreview(status.revision.toULong(), surface)
                        } catch (e: WebsiteOpenFailure.StaleRevision) {
                            continue
                        }
                        openedId = handle
                        settingsAdapter = WebsiteSettingsAdapter(this, presenter, handle)
                        // rendered is already true, so this call takes the update path and fills
                        // the screen using the handle just stored.
                        render(presenter.snapshot())
                        // Callers that request it get the publication flow started right after
                        // opening.
                        if (intent.getBooleanExtra(EXTRA_OPEN_PUBLICATION, false)) {
                            settingsAdapter?.beginPublication()
                        }
                        return
                    }
                    break
                } catch (e: Exception) {
                    Log.warn("website opening unavailable", "chat_web_preview")
                    break
                }
            }
            // No preview uses the surface after a failed open, so it is closed before the
            // unavailable state is shown.
            surface.close()
            showUnavailable()
            return
        }
        val opened = openedId ?: return
        // A generation that differs from the stored handle means the snapshot belongs to another
        // opening, so the screen closes. For example, a handle of 5 with a generation of 6
        // finishes the activity.
        if (preview.openingGeneration.toULong() != opened) {
            finish()
            return
        }
        findViewById<QWTopBar>(R.id.website_top_bar).setTitle(
            preview.card?.title ?: getString(R.string.website_preview_title),
        )
        // reloading is cleared only once the snapshot is neither refreshing nor loading. It stays
        // set while either is still reported.
        if (!preview.refreshing && preview.previewPhase != WebsitePreviewPhase.LOADING) {
            reloading = false
        }
        updateTopBarActions(preview)
        val status = findViewById<TextView>(R.id.website_status)
        // Authorization takes precedence over failure in the status text and in the button's label
        // and action below.
        val authorizing = preview.previewPhase == WebsitePreviewPhase.AUTHORIZATION_REQUIRED || preview.canAuthorize
        val failure = preview.previewPhase == WebsitePreviewPhase.FAILED
        status.setTextAppearance(
            if (failure) R.style.TextAppearance_DalriNia_H5 else R.style.TextAppearance_DalriNia_Base,
        )
        status.setTextColor(
            getColor(if (failure) R.color.qw_text_primary else R.color.qw_text_secondary),
        )
        // Example: phase LOADING with no reload shows both the spinner and the overlay. Phase
        // FAILED hides the spinner but keeps the overlay and shows the failure hint. During a
        // reload both the spinner and the overlay are hidden.
        findViewById<View>(R.id.website_loading).visibility =
            if (!failure && !authorizing && !reloading) View.VISIBLE else View.GONE
        findViewById<View>(R.id.website_overlay).visibility =
            if (preview.previewPhase != WebsitePreviewPhase.READY && !reloading) View.VISIBLE else View.GONE
        findViewById<View>(R.id.website_failure_hint).visibility =
            if (preview.previewPhase == WebsitePreviewPhase.FAILED) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.website_refresh).apply {
            // The button shows when either action is possible but is enabled only for the current
            // mode. So when authorizing with canAuthorize false and canRefresh true, it is visible
            // but disabled.
            visibility = if (preview.canAuthorize || preview.canRefresh) View.VISIBLE else View.GONE
            isEnabled = if (authorizing) preview.canAuthorize else preview.canRefresh
            setText(
                if (authorizing) R.string.website_authorization_retry else R.string.website_preview_refresh,
            )
            // The listener captures this snapshot's revision. It is replaced on every render, so
            // it always holds the revision last rendered.
            setOnClickListener {
                if (authorizing) {
                    presenter.retryAuthorization(opened, preview.revision.toULong())
                } else {
                    refresh()
                }
            }
        }
        // The first id of the pair titles the status text on failure, and the second fills the
        // failure hint. The hint text is set even when the hint is hidden.
        val failureTexts = WebsiteMessages.failureStringIds(preview.failure)
        val status_text = if (authorizing) {
            R.string.website_authorization_required
        } else if (failure) {
            failureTexts.first
        } else {
            R.string.chat_web_preview_invalid_loading_action
        }
        status.setText(status_text)
        findViewById<TextView>(R.id.website_failure_hint).setText(failureTexts.second)
        // The label switches to the progress text while a publication is busy. The button is
        // enabled only when a publication can be opened and none is busy.
        findViewById<QWPrimaryButton>(R.id.website_publish).apply {
            setLoading(false)
            setText(
                if (preview.publicationBusy) {
                    WebsiteMessages.progressLabelId(preview.publicationAction)
                } else {
                    WebsiteMessages.actionLabelId(preview.publicationAction)
                },
            )
            isEnabled = preview.canOpenPublication && !preview.publicationBusy
            if (preview.canOpenPublication && !preview.publicationBusy) {
                resetInteraction()
            }
        }
        findViewById<View>(R.id.website_share).apply {
            visibility = if (preview.showShare) View.VISIBLE else View.GONE
            isEnabled = preview.canShare
        }
        // The settings adapter receives every snapshot together with the container that holds its
        // operation rows.
        settingsAdapter?.handle(preview, findViewById<LinearLayout>(R.id.website_operation))
        // The observation is updated on every render, with an empty session id when it is null and
        // the handle converted to Long. Its current handle is then read back.
        noticeObservation.update(presenter, preview.sessionId.orEmpty(), opened.toLong(), started)
        val requested = noticeObservation.handle
        // Notices appear only while started and only when the snapshot's observation id equals the
        // current observation handle. Otherwise they are dismissed, so notices tied to an earlier
        // observation are never shown.
        if (started && preview.noticeObservationId == requested) {
            publishingNotice.update(
                requested,
                preview.notices,
                { notice ->
                    presenter.dismissNotice(requested.toULong(), notice.identity)
                },
            )
        } else {
            publishingNotice.dismiss()
        }
    }

    private fun updateTopBarActions(preview: WebsiteSnapshot) {
        val topBar = findViewById<QWTopBar>(R.id.website_top_bar)
        // Refresh stays disabled while loading, even if the snapshot allows refreshing.
        val refreshEnabled = preview.canRefresh && preview.previewPhase != WebsitePreviewPhase.LOADING
        // During a reload, a text-only action carrying the loading label replaces the refresh
        // icon.
        val refreshAction = if (reloading) {
            ToolbarAction(getString(R.string.chat_web_preview_invalid_loading_action))
        } else {
            ToolbarAction(
                QWDesignAsset.QW_ICON_WEBSITE_REFRESH,
                getString(R.string.toolbar_refresh_accessibility_label),
                Runnable { refresh() },
                refreshEnabled,
            )
        }
        val actions = mutableListOf<ToolbarAction>()
        actions += refreshAction
        // The more action is added only when the snapshot has menu items. The refresh slot always
        // comes first.
        if (preview.menuItems.isNotEmpty()) {
            actions += ToolbarAction(
                QWDesignAsset.QW_ICON_WEBSITE_MORE,
                getString(R.string.toolbar_more_accessibility_label),
                Runnable { settingsAdapter?.showMenu(topBar) },
                true,
            )
        }
        topBar.setTrailingActions(actions)
    }

    private fun applyInsets(
        content: View,
        footer: View,
        originalInsets: WindowInsetsCompat?,
    ) {
        // Prefers the root window insets. When neither source exists, the keyboard counts as
        // closed and the footer stays visible.
        val insets = ViewCompat.getRootWindowInsets(content) ?: originalInsets
        val keyboardOpen = insets?.isVisible(WindowInsetsCompat.Type.ime()) == true
        footer.visibility = if (keyboardOpen) View.GONE else View.VISIBLE
    }

    private fun openExternal(action: ChatAction) {
        try {
            // In-app browser actions open in the chat link viewer, system-handler actions go to an
            // ACTION_VIEW intent, and any other action is ignored.
            if (action is ChatAction.InAppBrowser) {
                chatLinkViewer.openLink(Uri.parse(action.url))
                return
            }
            if (action is ChatAction.SystemHandler) {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(action.url)))
            }
        } catch (e: Exception) {
            Log.warn("website external navigation unavailable", "chat_web_preview")
        }
    }

    private fun refresh() {
        val presenter = previewAdapter?.bridge ?: return
        try {
            // Checks both the reload flag and a fresh snapshot, so taps made during a reload or
            // after refreshing became disallowed do nothing.
            if (!reloading && presenter.snapshot().canRefresh) {
                presenter.refresh()
                // The state is re-read right after the refresh and rendered directly, instead of
                // waiting for the adapter's next callback.
                val status = presenter.snapshot()
                reloading = status.refreshing || status.previewPhase == WebsitePreviewPhase.LOADING
                render(status)
            }
        } catch (e: Exception) {
            // On failure the top bar is rebuilt from the last snapshot and the overlay is shown.
            // The button is then forced into a plain refresh that calls this method again.
            reloading = false
            previewAdapter?.latestPreview?.let(::updateTopBarActions)
            showUnavailable()
            findViewById<TextView>(R.id.website_refresh).apply {
                visibility = View.VISIBLE
                isEnabled = true
                setText(R.string.website_preview_refresh)
                setOnClickListener {
                    refresh()
                }
            }
            Log.warn("website refresh unavailable", "chat_web_preview")
        }
    }

    private fun showUnavailable() {
        findViewById<View>(R.id.website_loading).visibility = View.GONE
        findViewById<View>(R.id.website_overlay).visibility = View.VISIBLE
        // Before the preview opens there is nothing to refresh, so the button becomes a close
        // button. After opening, the button keeps whatever the caller configured.
        if (openedId == null) {
            findViewById<TextView>(R.id.website_refresh).apply {
                visibility = View.VISIBLE
                isEnabled = true
                setText(R.string.common_close)
                setOnClickListener { finish() }
            }
        }
        findViewById<TextView>(R.id.website_status).apply {
            visibility = View.VISIBLE
            setText(R.string.chat_web_preview_invalid_title)
        }
    }

    private fun copyPublicLink() {
        // Does nothing unless the adapter, its bridge, a snapshot and the opened handle all exist.
        val adapter = previewAdapter ?: return
        val presenter = adapter.bridge ?: return
        val preview = adapter.latestPreview ?: return
        val opened = openedId ?: return
        WebsiteShare.share(
            presenter,
            preview.revision,
            opened,
            { link ->
                val clipboard = getSystemService(CLIPBOARD_SERVICE) as? ClipboardManager
                clipboard?.setPrimaryClip(
                    ClipData.newPlainText(getString(R.string.website_preview_title), link),
                )
                // Tells WebsiteShare whether the clipboard service was available to receive the
                // link.
                clipboard != null
            },
            { success ->
                toast?.dismiss()
                val builder = QWToast.Builder(
                    findViewById<View>(android.R.id.content),
                    getText(
                        if (success) R.string.website_share_success
                        else R.string.website_share_failure,
                    ),
                )
                builder.setType(if (success) QWToast.Type.SUCCESS else QWToast.Type.ERROR)
                toast = builder.build().also { it.show() }
            },
        )
    }

    companion object {
        const val EXTRA_OPEN_PUBLICATION = "website_open_publication"
        const val EXTRA_SESSION = "website_session"
        const val EXTRA_ID = "website_id"

        /**
         * Carries the session and card ids that the first render compares with the presenter. A
         * snapshot without a card stores a null card id, and the preview then cannot open.
         */
        fun createIntent(
            context: Context,
            preview: WebsiteSnapshot,
            openPublication: Boolean = false,
        ): Intent =
            Intent(context, WebPreviewActivity::class.java)
                .putExtra(EXTRA_SESSION, preview.sessionId)
                .putExtra(EXTRA_ID, preview.card?.id)
                .putExtra(EXTRA_OPEN_PUBLICATION, openPublication)
    }
}
