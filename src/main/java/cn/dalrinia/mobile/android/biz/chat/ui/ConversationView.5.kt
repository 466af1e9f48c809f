package cn.dalrinia.mobile.android.biz.chat.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Rect
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.doOnPreDraw
import androidx.recyclerview.widget.RecyclerView
import cn.dalrinia.mobile.android.base.designsystem.feedback.QWToast
import cn.dalrinia.mobile.android.biz.chat.message.model.ChatMessageDisplayState
import cn.dalrinia.mobile.android.biz.chat.message.model.ChatPlanEntryStatus
import cn.dalrinia.mobile.android.biz.chat.message.model.ChatPlanState
import cn.dalrinia.mobile.android.biz.chat.message.state.ChatRow
import cn.dalrinia.mobile.android.biz.chat.message.ui.ChatTimelineAdapter
import cn.dalrinia.mobile.android.biz.chat.model.ChatPromptRecoveryAction
import cn.dalrinia.mobile.android.biz.chat.state.ChatUiState
import cn.dalrinia.mobile.android.biz.chat.state.ConversationStateHolder
import cn.dalrinia.mobile.android.biz.chat.webpreview.WebPublishingNotice
import cn.dalrinia.mobile.android.biz.chat.webpreview.WebsiteNoticeObservation
import cn.dalrinia.mobile.android.biz.chat.webpreview.WebsitePreviewAdapter
import cn.dalrinia.mobile.android.biz.filepreview.FilePreviewNavigation
import com.alibaba.dalrinia.core.ChatAnalyticsBridge
import com.alibaba.dalrinia.core.ChatPageSource
import com.alibaba.dalrinia.core.ChatVoiceInputPhase
import kotlin.math.abs
import unnamed.ChatVoiceInputSnapshot
import unnamed.ComposerLayoutDefaults
import unnamed.ThemeRefreshable
import unnamed.ViewportAnchor
import unnamed.VoiceGate
import unnamed.WebsiteSnapshot
import unnamed.generateUuidV7
import unnamed.landingGeometry

class ConversationView @JvmOverloads constructor(
    context: Context,
) : FrameLayout(context), ThemeRefreshable {

    val stateHolder: ConversationStateHolder
    val onComposerDestination: (ChatComposerFeatureDestination) -> Unit
    val sessionBridge: ChatAnalyticsBridge?

    private val padLandingState: ChatPadUserLandingState
    private val clearPendingTask: Runnable
    private val idleRunnable: Runnable
    private var clearRetryCount = 0
    private var uiState: ChatUiState? = null
    private var draftPending = false
    private var cachedWidth: Int? = null

    private val planProgressView: ChatPlanProgressView
    private var websitePreviewAdapter: WebsitePreviewAdapter? = null
    private val filePreviewNavigation: FilePreviewNavigation
    private val websiteNoticeObservation: WebsiteNoticeObservation
    private val publishingNotice: WebPublishingNotice
    private var autoFollowPending = false
    private var scrollEpoch = 0L
    private var anchorRect: Rect? = null
    private val modelPickerDialog: ChatModelPickerDialog

    private val scrollModeController: ChatScrollModeController
    private var voicePhase: ChatVoiceInputPhase
    private var hintShown = false
    private val voiceInputOwner: ChatVoiceInputOwner
    private var pendingText: String? = null
    private val timelineAdapter: ChatTimelineAdapter
    private val layoutManager: ChatTimelineLayoutManager
    private val recyclerView: RecyclerView
    private val contentView: View
    private val composerCard: View
    private val composerContainer: View
    private val scrollToBottomButton: View
    private var startupOverlay: View? = null
    private var composerPreview: ComposerPreview? = null
    private var locateTarget: ScrollTarget? = null
    private var isHostResumed = false
    private var isComposerEnabled = false
    private var isRestoringState = false
    private var isInBackground = false
    private var lastSentMessageId: String? = null
    private var highlight: HighlightState? = null
    private var landingHold: LandingHold? = null
    private var pendingLandingOffset: Int? = null
    private var sessionInstanceId: String? = null
    private var activeConversationKey: String? = null
    private var composerView: ChatComposerView? = null
    private var pendingViewportAnchor: ViewportAnchor? = null
    private var toast: QWToast? = null

    class ScrollTarget(val messageId: String, val subtitle: String?, val isUser: Boolean = false, val topOffset: Int? = null)

    fun renderPlanProgress(rows: List<ChatRow>) {
        // The newest active plan wins.
        val active = rows.asReversed().asSequence()
            .mapNotNull { (it as? ChatRow.PlanRow)?.plan }
            .firstOrNull { it.state == ChatPlanState.ACTIVE && it.entries.isNotEmpty() }
        if (active == null) {
            planProgressView.clear()
            return
        }
        /**
         * IN_PROGRESS entries count toward the completed total, so entries [COMPLETED,
         * IN_PROGRESS, PENDING] show as 2 of 3.
         */
        val completed = active.entries.count {
            it.status == ChatPlanEntryStatus.IN_PROGRESS || it.status == ChatPlanEntryStatus.COMPLETED
        }
        planProgressView.bind(
            active.title,
            completed,
            active.entries.size,
            ::scrollToPlanEntry,
        )
    }

    fun updateScrollToBottomButton() {
        adjustFooterMargin()
        // The view counts as following unless the mode is MANUAL, and then only while auto-scroll
        // is on or, on a phone, a landing hold is active.
        val following = scrollModeController.mode != ChatScrollModeController.Mode.MANUAL &&
            (scrollModeController.autoScroll || !isTablet() && landingHold != null)
        // The button stays hidden while a locate scroll is running.
        val show = locateTarget == null && !following && canScrollDown()
        scrollToBottomButton.visibility = if (show) VISIBLE else GONE
    }

    fun canScrollDown(): Boolean = layoutManager.isAtAnchorEdge(recyclerView.canScrollVertically(1))

    fun isComposerReady(): Boolean = isHostResumed && isComposerEnabled && composerCard.visibility == VISIBLE && !draftPending

    fun cancelPendingClear() {
        // The retry counter is reset with the task, so a later clear starts counting from zero.
        removeCallbacks(clearPendingTask)
        clearRetryCount = 0
    }

    fun renderWebsiteNotice(notice: WebsiteSnapshot) {
        val bridge = websitePreviewAdapter?.bridge
        val websiteSessionId = notice.sessionId
        val activeSessionId = uiState?.sessionId
        val shouldAttach = websiteSessionId == activeSessionId && isActiveAndAttached() && !isInBackground
        websiteNoticeObservation.observe(bridge, websiteSessionId, 0L, shouldAttach)
        val observationId = websiteNoticeObservation.handle
        // Notices are shown only when the snapshot's observation id matches the current handle;
        // any other case dismisses them.
        if (shouldAttach && bridge != null && notice.noticeObservationId == observationId) {
            publishingNotice.update(observationId, notice.notices) { bridge.acknowledgeNotice(observationId) }
        } else {
            publishingNotice.dismiss()
        }
    }

    fun postScrollUpdate() {
        val anchor = pendingViewportAnchor ?: return
        // The anchor is restored just before the next draw, after layout has placed the rows.
        recyclerView.doOnPreDraw { restoreViewportAnchor(anchor) }
    }

    fun clearTransientState() {
        if (locateTarget != null) {
            locateTarget = null
            // A running scroll is stopped only when a locate was in progress.
            recyclerView.stopScroll()
        }
        landingHold = null
        pendingLandingOffset = null
        lastSentMessageId = null
        highlight = null
        layoutManager.disableAnchor()
    }

    // Restarts the idle timer.
    fun restartIdleTimer() {
        removeCallbacks(idleRunnable)
        // Removing the callback first leaves only one idle callback pending, firing 3000 ms after
        // the latest call.
        postDelayed(idleRunnable, 3000L)
    }

    fun cancelVoiceInput() {
        voiceInputOwner.cancel()
    }

    fun resetScrollState() {
        // The scroll-epoch bump also invalidates anchors passed to restoreScrollPosition.
        autoFollowPending = false; scrollEpoch++; padLandingState.invalidated = true; locateTarget = null; recyclerView.stopScroll(); scrollModeController.lockManualMode()
    }

    fun syncConversationSession(state: ChatUiState) {
        // Session tracking starts only after startup is READY and the startup overlay is gone.
        if (state.startupStatus != ChatUiState.StartupStatus.READY) return
        if (startupOverlay != null) return
        val sessionKey = state.sessionId ?: state.openingSessionId.orEmpty()
        val newKey = sessionKey.ifEmpty { "__new_chat__" }
        if (activeConversationKey == newKey) return
        // Once the page is on a new chat, a state with no openingSessionId keeps the same page
        // instance even if a sessionId has since appeared, so no destroyed/visible pair is
        // reported for it.
        if (activeConversationKey == "__new_chat__" && state.openingSessionId == null) return
        // The old page instance is reported destroyed before the new id is generated and reported
        // visible.
        sessionInstanceId?.let { sessionBridge?.onChatPageDestroyed(it) }
        val newId = generateUuidV7()
        sessionInstanceId = newId
        activeConversationKey = newKey
        sessionBridge?.onChatPageVisible(
            if (sessionKey.isNotEmpty()) ChatPageSource.SIDEBAR else ChatPageSource.NEW_CHAT,
            sessionKey.isEmpty(),
            sessionKey,
            newId,
        )
    }

    fun selectedQuoteCount(): UInt? = composer.selectedQuoteCount()

    fun handleVoiceInputState(snapshot: ChatVoiceInputSnapshot?) {
        val phase = snapshot?.phase ?: ChatVoiceInputPhase.IDLE
        voicePhase = phase
        // A new permission request clears hintShown, so the next failure can show its toast again.
        if (phase == ChatVoiceInputPhase.AWAITING_PERMISSION) hintShown = false
        val shouldToast = VoiceGate.shouldNotifyFailure(phase, hintShown)
        val voiceDecision = stateHolder.submissionDecision(VoiceGate.draftTextAfter(snapshot, composer.currentDraftSnapshot().text))
        composer.applyVoiceInput(snapshot, voiceDecision)
        if (snapshot?.phase == ChatVoiceInputPhase.FAILED) {
            // hintShown limits the failure toast to one until the next permission request.
            if (shouldToast) hintShown = true
            // Listening stops with the current draft captured, so the text typed so far is kept.
            voiceInputOwner.stopListening(composer.captureDraft())
            if (shouldToast) {
                showErrorToast(context.getText(VoiceGate.failureMessageRes(snapshot.failure)))
            }
        }
        refreshComposerState()
        refreshPresentation()
    }

    fun restoreScrollPosition(pos: ScrollAnchor?) {
        // Only restore within the same scroll epoch while auto-scroll is allowed.
        if (pos == null) return
        // resetScrollState bumps scrollEpoch, so an anchor captured before the bump is dropped
        // instead of restored.
        if (!shouldAutoScroll() || pos.userScrollRevision != scrollEpoch) return
        val startPos = layoutManager.findFirstVisibleItemPosition()
        val topItem = timelineAdapter.currentList.getOrNull(startPos)
        val topView = layoutManager.findViewByPosition(startPos)
        val topOffset = topView?.let { v -> layoutManager.getDecoratedTop(v) - recyclerView.paddingTop }
        // The same top row at the same offset is already in place, so no scroll is issued.
        if (topItem?.stableId == pos.stableId && topOffset == pos.topOffsetPx) return

        // Fall back to the markdown block that contains the remembered offset.
        val index = timelineAdapter.currentList.indexOfFirst { row -> row.stableId == pos.stableId }
            .takeIf { it >= 0 }
            ?: if (pos.markdownMessageStableId != null && pos.markdownBlockIndex != null) {
                timelineAdapter.currentList.indexOfFirst { row ->
                    row is ChatRow.MarkdownRow &&
                        row.messageStableId == pos.markdownMessageStableId &&
                        pos.markdownBlockIndex in row.startOffset..row.endOffset
                }.takeIf { it >= 0 } ?: -1
            } else -1
        if (index < 0) return
        layoutManager.scrollToPositionWithOffset(index, pos.topOffsetPx)
    }

    fun hasComposerDraft(): Boolean {
        return composer.isInputSettled()
    }

    fun routeByUiState() {
        val state = uiState ?: return
        // A projection failure closes the session; a failed startup with no revision retries
        // startup; any other state refreshes the snapshot.
        if (state.projectionFailed) {
            stateHolder.closeSession()
            return
        }
        if (state.startupStatus == ChatUiState.StartupStatus.FAILED && !state.hasRevision) {
            stateHolder.retryStartup(); return
        }
        stateHolder.refreshSnapshot()
    }

    // ── Bottom inset ──

    fun computeBottomInset(): Int {
        val paddingPx = dpToPx(ComposerLayoutDefaults.metrics(true, 6, cachedWidth).bottomPadding)
        // A container of 300px around a 240px composer gives 60px; a negative difference is
        // clamped to 0.
        val cardH = composerContainer.height - (composerView?.height ?: composer.height)
        return paddingPx + (cardH).coerceAtLeast(0)
    }

    fun focusLastUserMessage(): Boolean {
        val messageId = lastSentMessageId ?: return false
        val position = timelineAdapter.currentList.indexOfFirst { row ->
            row is ChatRow.User && row.messageId == messageId
        }.takeIf { it >= 0 } ?: return false
        val target = ScrollTarget(messageId, null)
        val view = layoutManager.findViewByPosition(position)
        val geometry = view?.let { landingGeometry(it, scrollViewportHeight()) }
        // Already resting at the landing position: finish without scrolling.
        if (view != null && geometry != null && abs(getRowOffset(view) - geometry.top) <= 1) {
            // locateTarget is set first so onLocateFinished sees the same target a real scroll
            // would have left.
            locateTarget = target
            onLocateFinished(target)
        } else {
            scrollToLocateTarget(position, target)
        }
        return true
    }

    fun handlePromptRecovery(row: ChatRow.User) {
        if (row.displayState.state == ChatMessageDisplayState.METADATA_FAILED) { stateHolder.retryPresentationMetadata(); return }
        val prompt = row.prompt ?: return
        when (row.recoveryAction) {
            ChatPromptRecoveryAction.RETRY -> stateHolder.retryPrompt(prompt)
            ChatPromptRecoveryAction.RECOVER -> stateHolder.recoverPrompt(prompt)
            null -> Unit
        }
    }

    fun reportAndCopy(text: String, quoteCount: Int) {
        val sessionId = uiState?.sessionId.orEmpty()
        // The copy event is reported only with a session id and a nonzero quote count; the text is
        // copied either way.
        if (sessionId.isNotEmpty() && quoteCount.toUInt() > 0u) {
            sessionBridge?.onCopyAnswerClicked(sessionId, quoteCount)
        }
        copyToClipboard(text)
    }

    fun copyToClipboard(text: String) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager ?: return
        clipboard.setPrimaryClip(ClipData.newPlainText(context.getString(android.R.string.copy), text))
        // The previous toast and any open dialog are dismissed first, so only the newest
        // confirmation stays on screen.
        toast?.dismiss()
        dismissDialog()
        val builder = QWToast.Builder(this, context.getText(cn.dalrinia.mobile.android.R.string.chat_message_copy_success))
        builder.setType(QWToast.Type.SUCCESS)
        toast = QWToast(builder).also { it.show() }
    }

    fun scrollToPlanEntry(entryId: String) {
        // This matches the newest plan row whose title equals entryId.
        val index = timelineAdapter.currentList.indexOfLast { (it as? ChatRow.PlanRow)?.plan?.title == entryId }
        if (index < 0) return

        scrollModeController.lockManualMode()
        // A pending landing hold or landing offset is cleared and the timeline refreshed before
        // the jump, so the jump starts without them.
        if (landingHold != null || pendingLandingOffset != null) {
            clearTransientState()
            refreshTimeline()
        }
        // The first scroll brings the row into layout so its view holder exists when the posted
        // centering runs.
        layoutManager.scrollToPosition(index)

        recyclerView.postOnAnimation doElse@{
            // Re-resolve the index after layout, then center the plan row in the viewport.
            val freshIndex = timelineAdapter.currentList.indexOfLast { (it as? ChatRow.PlanRow)?.plan?.title == entryId }
            if (freshIndex < 0) return@doElse
            // A row that is still not laid out is left where the first scroll put it.
            val holder = (recyclerView.findViewHolderForAdapterPosition(freshIndex)) ?: return@doElse
            val viewportHeight = (recyclerView.height - recyclerView.paddingTop - recyclerView.paddingBottom).takeIf { it > 0 } ?: return@doElse
            val itemHeight = (layoutManager.getDecoratedMeasuredHeight(holder.itemView)).takeIf { it > 0 } ?: return@doElse
            // With a viewport of 1000px and a row of 400px the offset is 300; a row taller than
            // the viewport gets 0, which pins its top.
            val offset = ((viewportHeight - itemHeight) / 2).coerceAtLeast(0)
            layoutManager.scrollToPositionWithOffset(freshIndex, offset)
            updateScrollToBottomButton()
        }
        updateScrollToBottomButton()
    }
}
