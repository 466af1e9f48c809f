package cn.dalrinia.mobile.android.biz.chat.ui

import android.app.Dialog
import android.graphics.Rect
import android.text.Spannable
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.dalrinia.mobile.android.R
import cn.dalrinia.mobile.android.base.designsystem.button.QWPrimaryButton
import cn.dalrinia.mobile.android.biz.chat.message.state.ChatRow
import cn.dalrinia.mobile.android.biz.chat.message.ui.ChatTimelineAdapter
import cn.dalrinia.mobile.android.biz.chat.model.ChatAttachmentFailure
import cn.dalrinia.mobile.android.biz.chat.state.ChatMessageTail
import cn.dalrinia.mobile.android.biz.chat.state.ChatUiState
import cn.dalrinia.mobile.android.biz.chat.state.ConversationStateHolder
import cn.dalrinia.mobile.android.biz.chat.textselection.ChatTextSelectionOverlay
import cn.dalrinia.mobile.android.biz.chat.webpreview.WebPublishingNotice
import cn.dalrinia.mobile.android.biz.filepreview.FilePreviewNavigation
import cn.dalrinia.mobile.android.biz.home.recommendation.HomeRecommendationRowView
import com.alibaba.dalrinia.core.ChatArtifactSizeTier
import com.alibaba.dalrinia.core.CoreSessionBridge
import com.alibaba.dalrinia.core.artifactSizeDisplay
import com.alibaba.dalrinia.core.maxAttachmentBytes
import unnamed.ChatGestureHandler
import unnamed.ComposerPayload
import unnamed.ComposerRequest
import unnamed.ContainerVisibility
import unnamed.ConversationRules
import unnamed.ConversationViewContract
import unnamed.ImageCatalogItem
import unnamed.RecommendationRowState
import unnamed.RecommendationVisibility
import unnamed.TimelineInput
import unnamed.WebsiteNoticeSnapshot

class ConversationView : FrameLayout, ConversationViewContract {
    var anchorView: View? = null
    var markdownProjector: ChatMarkdownTimelineProjector? = null
    var overlayView: View? = null
    var lastText: String? = null
    var lastRect: Rect? = null
    var uiState: ChatUiState? = null
    var bridge: CoreSessionBridge? = null
    var recommendationState: RecommendationRowState? = null
    var scrollEpoch = 0L
    var emptyComposerShown = false
    var autoFollowPending = false
    var highlightState: HighlightState? = null
    var lastQuery: String? = null
    var landingHold: LandingHold? = null
    var anchorOffset: Int? = null
    var lastScrollTime = 0L
    var lastLayoutTime = 0L
    var lastEventTime = 0L
    var rawReferenceShown = false
    var committedTimelineInput: TimelineInput? = null
    var dialogHolderB: TimelineInput? = null
    var inputState: QuestionKey? = null
    var lastPanelPlacement: PanelPlacement? = null
    var imeVisible = false
    var sourceUrl: String? = null
    var bottomSheet: WebsiteNoticeSnapshot? = null
    var activeDialog: Dialog? = null
    val stateHolder: ConversationStateHolder
    var isRecording: Boolean
    val voiceInputOwner: ChatVoiceInputOwner
    val contextMenu: ChatMessageContextMenu
    val textSelectionOverlay: ChatTextSelectionOverlay
    val filePreviewNavigation: FilePreviewNavigation
    val linkViewer: ChatLinkViewer
    val imagePageCatalog: ChatImagePageCatalog
    val webPublishingNotice: WebPublishingNotice
    val scrollModeController: ChatScrollModeController
    val padLandingState: ChatPadUserLandingState
    var detached: Boolean
    var imageCatalogItems: List<ImageCatalogItem>
    val composerContainer2: View
    val messageList: RecyclerView
    val planProgressView: ChatPlanProgressView
    val recommendationRow: HomeRecommendationRowView
    val bottomBarView: View
    val bottomAnchorView: View
    val errorStateView: View
    val counterText: TextView
    val primaryButton: QWPrimaryButton
    val timelineAdapter: ChatTimelineAdapter
    val gestureHandler: ChatGestureHandler
    val modelPickerDialog: ChatModelPickerDialog

    private fun applyState(state: ChatUiState) {
        syncConversationSession(state)
        syncPresence(state)
        clearStaleScrollTarget(state)
        // Stored before the rest of this method because applyInputVisibility and the scroll code
        // read uiState rather than the argument.
        uiState = state
        modelPickerDialog.bindState(state)
        // A new conversation drops all per-session UI: menus, selection, projector, image cache
        // and timeline. On tablets it also drops the landing key and the auto-follow flag.
        if (ConversationRules.isNewSession(sourceUrl, state.conversationId)) {
            voiceInputOwner.resetAndNotify()
            closeWebsiteNotice()
            contextMenu.hideMenu(animationEnabled = true)
            gestureHandler.reset()
            textSelectionOverlay.dismiss()
            timelineAdapter.submitList(null, null)
            scrollModeController.resumeAutoScroll()
            if (isTablet()) {
                autoFollowPending = false
                scrollEpoch++
                padLandingState.reset()
                lastQuery = null
            }
            highlightState = null
            markdownProjector?.close()
            markdownProjector = ChatMarkdownTimelineProjector()
            committedTimelineInput = null
            dialogHolderB = null
            imagePageCatalog.clearCache()
            imageCatalogItems = emptyList()
            timelineAdapter.submitList(emptyList(), null)
            updateScrollToBottomButton()
        }
        sourceUrl = state.conversationId
        // Adopt the current stamps so that notices raised before this view was attached are not shown.
        if (detached) {
            lastScrollTime = state.attachmentNoticeStamp
            lastLayoutTime = state.permissionFailureStamp
            lastEventTime = state.sendErrorStamp
            detached = false
        }
        // A hold is dropped once the timeline is empty of rows and tails, or once the session
        // differs from the one it was bound to. An unbound hold takes the current session id when
        // there is one.
        landingHold?.let { hold ->
            if (state.rows.isEmpty() && state.messageTails.isEmpty()) {
                clearTransientState()
            } else if (hold.sessionId != null && state.conversationId != hold.sessionId) {
                clearTransientState()
            } else if (hold.sessionId == null) {
                state.conversationId?.let { sessionId ->
                    landingHold = hold.copy(sessionId = sessionId)
                }
            }
        }
        // Only the latest tail still waiting after the user's message counts, and lastQuery
        // records its id, so each new user message starts one landing cycle no matter how often
        // the same state is applied again.
        val queryId = state.messageTails.lastOrNull { it.phase == ChatMessageTail.Phase.WAITING_AFTER_USER }
        if (queryId != null && queryId.messageId != lastQuery) {
            clearTransientState()
            scrollModeController.lockManualMode()
            if (isTablet()) {
                autoFollowPending = false
                scrollEpoch++
                padLandingState.setKey(queryId.messageId)
            }
            // The hold starts with this state's session id, which may be null. In that case it is
            // filled in from the first later state that has one.
            landingHold = LandingHold(
                sessionId = state.conversationId,
                key = "${queryId.messageId}:landing-reserve"
            )
            val min = computeMinimumHeight()
            // A minimum height of zero or less is stored as null, so no anchor offset applies.
            anchorOffset = if (min > 0) min else null
            lastQuery = queryId.messageId
        }
        // An overlay hides the message list even when rows or a pending question exist.
        val hasMessages = overlayView == null && (state.rows.isNotEmpty() || state.pendingQuestion != null)
        val showFailedStatus = state.startupStatus == ChatUiState.StartupStatus.FAILED && !hasMessages
        val showLegacyOrPending = state.isDisconnected || state.requiresNewTask
        // Covers a failed startup with nothing to show, a disconnect, or a session that needs a
        // new task. An overlay suppresses all three.
        val hasStartupBottom = overlayView == null && (showFailedStatus || showLegacyOrPending)
        // The message list and composer are hidden only when a disconnect has a recorded reason.
        val hasLegacy = state.disconnectReason != null && state.isDisconnected
        composerContainer2.visibility = if (ContainerVisibility.isContainerVisible(state.conversationId, state.disconnectReason, hasMessages, hasStartupBottom, overlayView != null)) View.VISIBLE else View.GONE
        refreshPresentation()
        messageList.visibility = if (hasMessages && !hasLegacy) View.VISIBLE else View.GONE
        val showComposer =
            ConversationRules.isComposerVisible(
                state.pendingQuestion != null,
                state.composerState,
                showFailedStatus
            ) && overlayView == null && !hasLegacy
        getComposer().visibility = if (showComposer) View.VISIBLE else View.GONE
        emptyComposerShown = showComposer && !hasMessages
        if (bridge != null && stateHolder.needsBridgeSync()) {
            bridge?.sync()
        }
        refreshRecommendations()
        isRecording = state.isRecording
        // This must be set before the second refreshRecommendations call, which keeps the row
        // visible while the anchor is shown.
        anchorView?.visibility = if (overlayView != null || isRecording) View.VISIBLE else View.GONE
        refreshRecommendations()
        if (state.pendingQuestion == null && overlayView == null) {
            inputState = null
            lastPanelPlacement = null
            getComposer().bind(state)
            // The reset is applied once and then the flag is cleared on the holder, so a later
            // bind does not reset the composer again.
            if (state.pendingComposerReset) {
                getComposer().applyComposerReset()
                stateHolder.pendingComposerReset = false
            }
        } else if (overlayView == null) {
            getComposer().collapse()
        }
        refreshComposerState()
        refreshPresentation()
        updatePlanProgress(if (hasLegacy) emptyList() else state.rows)
        applyInputVisibility()
        updateBottomBars()
        // Each notice stamp is shown only when it is newer than the last one seen. lastScrollTime,
        // lastLayoutTime and lastEventTime hold the attachment, permission and send-error stamps,
        // so replaying the same state shows nothing.
        if (state.attachmentNoticeStamp > lastScrollTime) {
            lastScrollTime = state.attachmentNoticeStamp
            val title = context.getString(R.string.chat_attachment_notice_title)
            val errorMessage = when (state.attachmentFailure) {
                null -> null
                ChatAttachmentFailure.RETRY_LATER -> context.getString(R.string.chat_attachment_notice_retry_later)
                ChatAttachmentFailure.TOO_MANY -> context.getString(R.string.chat_attachment_notice_too_many)
                ChatAttachmentFailure.TOO_LARGE -> {
                    val maxFileSize = maxAttachmentBytes()
                    val sizeContent = artifactSizeDisplay(maxFileSize)
                    val formattedSize = if (sizeContent != null) {
                        when (sizeContent.tier) {
                            ChatArtifactSizeTier.BYTES -> context.getString(R.string.chat_artifact_size_bytes, sizeContent.amount)
                            ChatArtifactSizeTier.KILOBYTES -> context.getString(R.string.chat_artifact_size_kilobytes, sizeContent.amount)
                            ChatArtifactSizeTier.MEGABYTES -> context.getString(R.string.chat_artifact_size_megabytes, sizeContent.amount)
                            ChatArtifactSizeTier.GIGABYTES -> context.getString(R.string.chat_artifact_size_gigabytes, sizeContent.amount)
                            ChatArtifactSizeTier.TERABYTES -> context.getString(R.string.chat_artifact_size_terabytes, sizeContent.amount)
                        }
                    } else {
                        // When no size display is returned, this falls back to a fixed megabytes
                        // text.
                        context.getString(R.string.chat_artifact_size_megabytes, 500)
                    }
                    context.getString(R.string.chat_attachment_notice_file_too_large, formattedSize)
                }
                ChatAttachmentFailure.TOO_LARGE_OR_TOO_MANY -> context.getString(R.string.chat_attachment_notice_size_and_count)
                ChatAttachmentFailure.UPLOAD_IN_PROGRESS -> context.getString(R.string.chat_attachment_toast_upload_in_progress)
                ChatAttachmentFailure.LOCAL_SOURCE_UNAVAILABLE -> context.getString(R.string.chat_attachment_toast_local_source_unavailable)
                ChatAttachmentFailure.UNAVAILABLE -> context.getString(R.string.chat_attachment_listening_unavailable)
                ChatAttachmentFailure.UNSUPPORTED -> context.getString(R.string.chat_attachment_notice_empty_or_corrupt)
            }
            errorMessage?.let {
                showUploadFailure(title, it)
            }
        }
        if (state.permissionFailureStamp > lastLayoutTime) {
            lastLayoutTime = state.permissionFailureStamp
            showErrorToast(context.getString(R.string.chat_permission_send_failed))
        }
        // This toast fires only when raw reference mode turns from off to on, not on every state
        // while it stays on.
        if (state.rawReferenceMode && !rawReferenceShown) {
            showErrorToast(context.getString(R.string.chat_composer_raw_reference_text))
        }
        rawReferenceShown = state.rawReferenceMode
        val hasRawText = rawReferenceShown
        if (state.sendErrorStamp > lastEventTime) {
            lastEventTime = state.sendErrorStamp
            // While raw reference mode is on, the send error text is replaced by the raw-reference
            // text.
            val text = if (hasRawText) {
                context.getString(R.string.chat_composer_raw_reference_text)
            } else {
                state.sendErrorMessage ?: context.getString(R.string.chat_permission_send_failed)
            }
            showErrorToast(text)
        }
        errorStateView.visibility = if (hasStartupBottom) View.VISIBLE else View.GONE
        counterText.setText(R.string.chat_connection_disconnected)
        primaryButton.setText(
            if (state.requiresNewTask) {
                R.string.sidebar_new_task
            } else {
                R.string.common_retry
            }
        )
        primaryButton.setLoading(state.isReconnecting)
        primaryButton.setEnabled(!state.isReconnecting)
        if (state.offlineDraftRetained) {
            stateHolder.clearOfflineDraftNotice()
            showInfoToast(context.getString(R.string.chat_toast_offline_draft_retained))
        }
        if (state.messageSendFailed) {
            stateHolder.clearSendFailureNotice()
            showErrorToast(context.getString(R.string.chat_message_send_failed))
        }
        refreshTimeline()
        bottomSheet?.let { updateWebsiteNotice(it) }
    }

    fun scrollToPendingState() {
        val state = uiState ?: return
        if (isTablet() && autoFollowPending) {
            // On tablets, following waits until the adapter has no pending updates, dialogHolderB
            // is null and no placeholder row remains. Otherwise this call does nothing.
            if (dialogHolderB == null && !messageList.hasPendingAdapterUpdates()) {
                if (timelineAdapter.currentList.any { it is ChatRow.Placeholder }) {
                    return
                }
                scrollToLatestMessage()
            }
        } else {
            val question = state.pendingQuestion
            if (question != null) {
                // An active landing hold takes precedence over placing the question panel.
                if (landingHold != null) {
                    refreshScrollHold()
                    return
                }
                // The keyboard stays only when focus is in the custom option input. In any other
                // case it is dismissed and no placement happens in this call.
                if (imeVisible && messageList.findFocus()?.id == R.id.chat_question_custom_option_input) {
                    scrollToQuestion(question)
                } else if (imeVisible) {
                    getComposer().dismissKeyboard()
                    lastPanelPlacement = null
                    return
                } else {
                    lastPanelPlacement = null
                    placeQuestionPanel(question)
                }
                updateScrollToBottomButton()
            } else {
                // In manual mode, or with an empty list, the current position is kept and only the
                // scroll-to-bottom button is updated.
                if (scrollModeController.mode != ChatScrollModeController.Mode.AUTO_FOLLOW || timelineAdapter.itemCount == 0) {
                    updateScrollToBottomButton()
                    holdScrollPosition()
                    return
                }
                when (state.scrollIntent) {
                    ChatUiState.ScrollIntent.LAND_CURRENT_USER -> {
                        landCurrentUser()
                    }
                    ChatUiState.ScrollIntent.FOLLOW_CURRENT_ASSISTANT, ChatUiState.ScrollIntent.NONE -> {
                        if (landingHold != null) {
                            scrollToLandingHold()
                        } else if (scrollModeController.isAtBottom) {
                            scrollToLatestMessage()
                        } else {
                            updateScrollToBottomButton()
                        }
                    }
                }
            }
        }
    }

    fun updateBottomBars() {
        // An overlay counts as visible input even when the composer is gone.
        val isInputVisible = getComposer().visibility == View.VISIBLE || overlayView != null
        // When input is visible, exactly one of the bottom bar and the bottom anchor is shown,
        // chosen by whether the IME is up.
        bottomBarView.visibility =
            if (isInputVisible && !imeVisible) View.VISIBLE else View.GONE
        bottomAnchorView.visibility =
            if (isInputVisible && imeVisible) View.VISIBLE else View.GONE
    }

    fun highlightRange(view: TextView, keyword: String, startIndex: Int) {
        val text = view.text
        if (text !is Spannable) return
        // Every ForegroundColorSpan on the text is removed, not only ones set here.
        text.getSpans(0, text.length, ForegroundColorSpan::class.java).forEach {
            text.removeSpan(it)
        }
        // The span runs from the clamped start to the keyword length, capped at the text length.
        // For example, keyword "hello", text of 20 chars and startIndex 2 make chars 2 to 4
        // transparent, and startIndex 7 marks nothing.
        val length = minOf(keyword.length, text.length)
        val start = startIndex.coerceIn(0, length)
        if (start < length) {
            // A colour int of 0 has zero alpha, so the covered characters are fully transparent.
            val transparent = 0
            text.setSpan(
                ForegroundColorSpan(transparent),
                start,
                length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        view.invalidate()
    }

    /**
     * This repeats the visibility rules of applyState but tolerates a null state. With no state,
     * the composer is shown unless an overlay is present.
     */
    fun applyInputVisibility() {
        val s = uiState
        val customOverlayShown = overlayView != null
        val hasMessages = !customOverlayShown && (s?.rows?.isNotEmpty() == true || s?.pendingQuestion != null)
        // This matches hasStartupBottom in applyState: a failed startup with no messages, a
        // disconnect, or a required new task, all suppressed by an overlay.
        val showFailedStatus = !customOverlayShown && s != null && (s.startupStatus == ChatUiState.StartupStatus.FAILED && !hasMessages || s.isDisconnected || s.requiresNewTask)
        composerContainer2.visibility = if (ContainerVisibility.isContainerVisible(s?.conversationId, s?.disconnectReason, hasMessages, showFailedStatus, overlayView != null)) View.VISIBLE else View.GONE
        val hasLegacy = s?.disconnectReason != null && s.isDisconnected
        messageList.visibility = if (hasMessages && !hasLegacy) View.VISIBLE else View.GONE
        errorStateView.visibility = if (showFailedStatus) View.VISIBLE else View.GONE

        val showComposer = if (!customOverlayShown && !hasLegacy) {
            s == null || ConversationRules.isComposerVisible(s.pendingQuestion != null, s.composerState, s.startupStatus == ChatUiState.StartupStatus.FAILED && !hasMessages)
        } else {
            false
        }
        getComposer().visibility = if (showComposer) View.VISIBLE else View.GONE

        anchorView?.visibility = if (customOverlayShown || isRecording) View.VISIBLE else View.GONE
        refreshRecommendations()
        if (customOverlayShown) {
            planProgressView.visibility = View.GONE
        }
    }

    fun refreshRecommendations() {
        val state = recommendationState
        // The row stays visible while the anchor is shown even if there is nothing to recommend.
        // setRecommendationsShown then gets false.
        val shouldShow = state != null && !state.isHidden && RecommendationVisibility.shouldShow(state.items.size, emptyComposerShown)
        val anchorShown = anchorView?.visibility == View.VISIBLE
        recommendationRow.visibility = if (shouldShow || anchorShown) View.VISIBLE else View.GONE
        recommendationRow.setRecommendationsShown(shouldShow)
        val matchingItem = findMatchingItem(state, shouldShow)
        // When no item matches, both suggestion texts are passed as null.
        getComposer().showSuggestion(matchingItem?.primaryText, matchingItem?.secondaryText)
    }

    fun bindRecommendations(recommendationState: RecommendationRowState) {
        this.recommendationState = recommendationState
        recommendationRow.bind(recommendationState)
        refreshRecommendations()
    }

    /**
     * The request runs in the composer's own executionScope.
     */
    fun runOnComposer(action: ComposerRequest<ComposerPayload>): ComposerPayload {
        val composer = getComposer()
        return composer.execute(composer.executionScope, action)
    }
}
