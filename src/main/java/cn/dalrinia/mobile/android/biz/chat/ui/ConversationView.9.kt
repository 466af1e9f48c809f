package cn.dalrinia.mobile.android.biz.chat.ui

import android.content.Context
import android.net.Uri
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import cn.dalrinia.mobile.android.base.bootstrap.DalriNiaApplication
import cn.dalrinia.mobile.android.base.designsystem.feedback.QWToast
import cn.dalrinia.mobile.android.base.download.CachedExternalFileOpener
import cn.dalrinia.mobile.android.base.imageviewer.QWImageViewer
import cn.dalrinia.mobile.android.base.ui.mascot.QWOctopusMascotView
import cn.dalrinia.mobile.android.biz.chat.message.ui.ChatTimelineAdapter
import cn.dalrinia.mobile.android.biz.chat.model.ChatComposerSubmissionDecision
import cn.dalrinia.mobile.android.biz.chat.state.ChatUiState
import cn.dalrinia.mobile.android.biz.chat.state.ConversationStateHolder
import cn.dalrinia.mobile.android.biz.chat.textselection.ChatTextSelectionOverlay
import cn.dalrinia.mobile.android.biz.chat.webpreview.WebsitePreviewAdapter
import cn.dalrinia.mobile.android.biz.filepreview.FilePreviewNavigation
import cn.dalrinia.mobile.android.biz.home.recommendation.HomeRecommendationRowView
import com.alibaba.dalrinia.core.ChatAnalyticsBridge
import com.alibaba.dalrinia.core.ChatEvent2
import com.alibaba.dalrinia.core.HomeRecommendationsBridge
import com.alibaba.dalrinia.core.Session
import unnamed.ChatTimelineRenderInput
import unnamed.DisplayedFactTracker
import unnamed.ImageCatalogGroup
import unnamed.QWImageViewerRequest
import unnamed.ThemeRefreshable
import unnamed.TimelineSelectionGesture
import unnamed.WebsiteSnapshot
import unnamed.closeResource

class ConversationView(context: Context) : FrameLayout(context), ThemeRefreshable {
    class ConversationDefaults() {
        constructor(value: Int) : this()
    }

    class ScrollTarget(
        val messageId: String,
        val subtitle: String?,
        val preserveScroll: Boolean = false,
        val maxScrollInvalidation: Int? = null,
    )

    private var viewListener: ((View) -> Unit)? = null
    private var markdownProjector: ChatMarkdownTimelineProjector? = null
    private var overlayView: View? = null
    private var websiteNoticeVisible = false
    private var pendingText: String? = null
    private var scopeCloser: AutoCloseable? = null
    private var uiState: ChatUiState? = null
    private var bridge: HomeRecommendationsBridge? = null
    private var scrollEpoch = 0L
    private var autoFollowPending = false
    var onImageNavigationHoldRequested: (() -> Unit)? = null
    private var composerShown = false
    private var activeConversationId: String? = null
    private var draftChanged = false
    private var activeConversationKey: String? = null
    private var timelineInput: ChatTimelineRenderInput? = null
    private var listener: ComposerPreview? = null
    private var latestTimelineInput: ChatTimelineRenderInput? = null
    private var fileOpener: CachedExternalFileOpener? = null
    private var draftPending = false
    private var submissionFeedbackSubscription: AutoCloseable? = null
    private var composerFocused = false
    private var attached = false
    private var presentationAttached = false
    private var pendingRefresh = false
    private var planProgressVisible = false
    private var websitePreviewAdapter: WebsitePreviewAdapter? = null
    private var pendingTimelineInput: ChatTimelineRenderInput? = null
    private var websiteNoticeSheet: WebsiteSnapshot? = null
    private var toast: QWToast? = null
    val stateHolder: ConversationStateHolder
    private val sessionBridge: ChatAnalyticsBridge?
    private val attachmentsCallback: (List<Uri>) -> Unit
    private val onDismissed: () -> Unit
    private val voiceInputOwner: ChatVoiceInputOwner
    private val contextMenu: ChatMessageContextMenu
    private val textSelectionOverlay: ChatTextSelectionOverlay
    private val imageViewer: QWImageViewer
    private val filePreviewNavigation: FilePreviewNavigation
    private val linkViewer: ChatLinkViewer
    val imagePageCatalog: ChatImagePageCatalog
    private val displayedFactTracker: DisplayedFactTracker
    private var draftText = ""
    private var detached = false
    private var imageCatalogItems = emptyList<ImageCatalogGroup>()
    private val deferredUpdate: Runnable
    private val contentFrame: FrameLayout
    private val contentView: View
    private val emptyStateContainer: LinearLayout
    private val mascotView: QWOctopusMascotView
    private val titleView: TextView
    private val subtitleView: TextView
    private val accessoryView: View
    private val planProgressView: ChatPlanProgressView
    private val recommendationRow: HomeRecommendationRowView
    private val timelineAdapter: ChatTimelineAdapter
    private val gestureHandler: TimelineSelectionGesture
    private val modelPickerDialog: ChatModelPickerDialog

    /**
     * Returns silently with no state, while restoring, or for an unknown attachment id. Only a
     * missing preview is reported to the user.
     */
    fun showAttachmentPreview(attachmentId: String) {
        val state = uiState ?: return
        if (state.restoring) return
        val attachment = state.attachments.firstOrNull { it.id == attachmentId } ?: return
        val file = attachment.preview ?: run {
            filePreviewNavigation.showDownloadFailed(); return
        }
        // The preview is remembered only when the file actually opened.
        if (filePreviewNavigation.openFile(file)) listener = ComposerPreview(state.sessionId, attachmentId, file)
    }

    /**
     * A session counts as displayed only when startup is READY, the presentation is attached, the
     * view is in a window and no overlay covers it. Losing any one of these reports it as not
     * displayed.
     */
    fun syncPresence(state: ChatUiState) {
        displayedFactTracker.track(
            state.sessionId,
            state.startupStatus == ChatUiState.StartupStatus.READY && presentationAttached && isAttachedToWindow &&
                overlayView == null,
        )
    }

    /**
     * Does nothing while a file preview is presented. Clearing listener drops any composer preview
     * recorded by showAttachmentPreview.
     */
    fun openImagePage(request: QWImageViewerRequest) {
        if (filePreviewNavigation.presentation.isActive) return
        listener = null
        val targetItem = request.pages.getOrNull(request.initialIndex)
        val targetGroup = targetItem?.let { item ->
            imageCatalogItems.firstOrNull { group -> group.items.any { it.itemId == item.itemId } }
        }
        val targetIndex = if (targetItem == null || targetGroup == null) {
            -1
        } else {
            targetGroup.items.indexOfFirst { it.itemId == targetItem.itemId }
        }
        // Re-targets the viewer to the catalog group holding the tapped page so swiping covers the
        // whole group. For example, pages [a] at index 0 inside group [x, a, y] becomes [x, a, y]
        // at index 1. If the index is out of range or the item is in no group, the request passes
        // through unchanged.
        val viewerRequest = if (targetGroup == null || targetIndex < 0) {
            request
        } else {
            QWImageViewerRequest(targetGroup.items, targetIndex, request.initialDrawable)
        }
        imageViewer.show(this, viewerRequest)
    }

    fun refreshPresentation() {
        mascotView.setPresentationVisible(isComposerReady())
        mascotView.setInputFocused(isComposerFocused())
        updateLayoutWidths()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        timelineAdapter.setForegroundActive(isActiveAndAttached())
        // A new adapter is created on every attach, and detach closes it. The snapshot callback
        // stores the sheet before applyUiState so the re-applied state sees it.
        websitePreviewAdapter = WebsitePreviewAdapter(
            context,
            { snapshot ->
                websitePreviewAdapter?.setVisible(isActiveAndAttached())
                websiteNoticeSheet = snapshot
                uiState?.let { applyUiState(it) }
                updateWebsiteNotice(snapshot)
            },
            {
                // Clearing the sheet first lets applyUiState render without the website notice.
                websiteNoticeSheet = null
                uiState?.let { applyUiState(it) }
            },
        ).also { it.setVisible(isActiveAndAttached()) }
        websitePreviewAdapter?.start()
        attached = true
        refreshPresentation()
        // Registered at most once per attach. Detach closes and nulls the subscription, so
        // re-attaching never stacks a second listener.
        if (submissionFeedbackSubscription == null) {
            submissionFeedbackSubscription = stateHolder.submissionFeedback.addSubmissionFeedbackListener {
                if (overlayView == null && isComposerReady()) mascotView.pulse()
            }
        }
        androidx.core.view.b.A1(this)
        uiState?.let { syncPresence(it) }
        // Everything below runs only when no UI-state observation is open. Detach closes and
        // clears scopeCloser, so each re-attach rebuilds the projector, the composer listener and
        // the observation.
        if (scopeCloser != null) return

        markdownProjector = ChatMarkdownTimelineProjector()
        composer.setListener(object : ChatComposerView.Listener {
            override fun onUrisPicked(uris: List<Uri>) {
                attachmentsCallback(uris)
            }

            override fun onAttachmentSourcePicked(source: ChatAttachmentSource) {
                when (source) {
                    ChatAttachmentSource.FILE -> sessionBridge?.onAttachmentLocalClicked()
                    ChatAttachmentSource.PHOTO -> sessionBridge?.onAttachmentAlbumClicked()
                    ChatAttachmentSource.CAMERA -> sessionBridge?.onAttachmentCameraClicked()
                }
                onAttachmentSource(source)
            }

            override fun onFeatureSelected(destination: ChatComposerFeatureDestination) {
                onFeatureDestination(destination)
            }

            override fun onTextChanged3(text: String) {
                stateHolder.updateDraft(text)
                sessionBridge?.onNoteDraftManuallyEdited()
            }

            override fun onDraftChanged(segments: List<ChatComposerSegment>, revision: Long) {
                stateHolder.submitMessages(segments, revision)
            }

            override fun onSend() {
                // Sending is blocked only when the check exists and returns false. A null check
                // allows it.
                if (enabledCheck?.invoke() == false) return
                if (voiceInputOwner.isRecording()) {
                    val draft = composer.captureDraft()
                    // While recording, nothing is sent unless the draft is ALLOWED and the voice
                    // owner accepts it. Short-circuiting means a rejected draft is never handed to
                    // the voice owner.
                    if (stateHolder.submissionDecision(draft.text) ==
                        ChatComposerSubmissionDecision.ALLOWED &&
                        voiceInputOwner.submitVisibleDraft(draft)
                    ) {
                        stateHolder.submit()
                    }
                } else {
                    stateHolder.submit()
                }
            }

            override fun onStop() = stateHolder.requestStopGeneration()

            override fun onVoiceStartRequested() {
                // Voice input silently does not start when the application is not a
                // DalriNiaApplication or there is no current session.
                val session: Session = (context.applicationContext as? DalriNiaApplication)
                    ?.dependencies?.sessionProvider?.currentSession() ?: return
                voiceInputOwner.start(
                    session,
                    uiState?.sessionId?.let(ChatEvent2::FollowUp) ?: ChatEvent2.Dismissed,
                    composer.currentDraftSnapshot(),
                    onDismissed,
                )
            }

            override fun onVoiceStopRequested() {
                // A connection still being set up is cancelled rather than auto-sending a partial
                // draft.
                if (voiceInputOwner.cancelIfConnecting()) return
                voiceInputOwner.submitVisibleDraft(composer.captureDraft(), autoSend = true)
            }

            override fun onAttachmentSelected(attachmentId: String) {
                showAttachmentPreview(attachmentId)
            }

            override fun onRetryAttachment(attachmentId: String) {
                stateHolder.retryAttachment(attachmentId)
            }

            override fun onRemoveAttachment(attachmentId: String) {
                stateHolder.removeAttachment(attachmentId)
            }

            // Analytics fire only on a change of visibility, so repeated calls with the same value
            // report nothing.
            override fun onMenuVisibilityChanged(visible: Boolean, heightPx: Int) {
                if (visible && !composerShown) sessionBridge?.onAttachmentEntryClicked()
                else if (!visible && composerShown) sessionBridge?.onAttachmentPanelClosed()
                composerShown = visible
            }

            override fun onMenuDismissed() {
                showErrorToast(context.getString(cn.dalrinia.mobile.android.R.string.chat_attachment_notice_too_many))
            }

            override fun onFocusChanged(focused: Boolean) {
                mascotView.setInputFocused(isComposerFocused())
                refreshComposerState()
                updateLayoutWidths()
            }

            override fun onModelPickerRequested() {
                // Captures focus and the mode at open time. draftPending marks the picker as open
                // so a detach before it closes still reports onModelPanelClosed.
                composerFocused = composer.editText.hasFocus()
                draftText = uiState?.selectedMode.orEmpty()
                draftChanged = false
                sessionBridge?.onModelSelectorOpened(draftText)
                draftPending = true
                refreshPresentation()
                refreshComposerState()
                uiState?.let(modelPickerDialog::present)
            }
        })
        // The closer stored here is what the guard above checks. It is set before start() runs.
        this.scopeCloser = stateHolder.observeUiState(::applyUiState)
        stateHolder.start()
    }

    override fun onDetachedFromWindow() {
        // On tablets, the pending auto-follow is dropped and scrollEpoch moves past any value
        // captured before detach.
        if (isTablet()) {
            autoFollowPending = false
            scrollEpoch += 1L
        }
        timelineAdapter.setForegroundActive(false)
        voiceInputOwner.resetAndNotify()
        displayedFactTracker.notifyDismissed()
        // Closed and nulled so the next attach subscribes afresh.
        submissionFeedbackSubscription?.let { closeResource(it) }
        submissionFeedbackSubscription = null
        attached = false
        mascotView.setPresentationVisible(false)
        detached = true
        removeCallbacks(deferredUpdate)
        cancelPendingClear()
        composer.setListener(null)
        listener = null
        filePreviewNavigation.close()
        fileOpener?.close()
        fileOpener = null
        imageViewer.close()
        linkViewer.close()
        websitePreviewAdapter?.close()
        websitePreviewAdapter = null
        websiteNoticeSheet = null
        closeWebsiteNotice()
        markdownProjector?.close()
        markdownProjector = null
        timelineInput = null
        latestTimelineInput = null
        pendingTimelineInput = null
        onImageNavigationHoldRequested = null
        imagePageCatalog.clearCache()
        imageCatalogItems = emptyList()
        // Nulling scopeCloser lets the next attach pass its guard and set everything up again.
        scopeCloser?.let { closeResource(it) }
        scopeCloser = null
        contextMenu.hideMenu(animated = true)
        gestureHandler.cancelGesture()
        textSelectionOverlay.dismiss()
        toast?.dismiss()
        toast = null
        dismissDialog()
        modelPickerDialog.dismiss(immediate = true)
        // Reported only if the picker was opened and its close not yet seen. The flag is reset so
        // a later detach does not report it twice.
        if (draftPending) sessionBridge?.onModelPanelClosed(draftChanged, uiState?.selectedMode.orEmpty())
        draftPending = false
        // Same pairing for the attachment panel: a close is reported only for a panel reported as
        // opened.
        if (composerShown) sessionBridge?.onAttachmentPanelClosed()
        composerShown = false
        // Each page-destroyed event is sent once, because the id is cleared right after.
        activeConversationId?.let { sessionBridge?.onChatPageDestroyed(it) }
        activeConversationId = null
        activeConversationKey = null
        // The parent is detached last, after every listener, viewer and subscription above is
        // released.
        super.onDetachedFromWindow()
    }
}
