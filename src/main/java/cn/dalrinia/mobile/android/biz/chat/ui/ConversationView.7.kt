package cn.dalrinia.mobile.android.biz.chat.ui

import android.content.Context
import android.net.Uri
import android.text.SpannableStringBuilder
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.dalrinia.mobile.android.R
import cn.dalrinia.mobile.android.base.designsystem.assets.QWDesignAsset
import cn.dalrinia.mobile.android.base.designsystem.feedback.QWToast
import cn.dalrinia.mobile.android.base.download.CachedExternalFileOpener
import cn.dalrinia.mobile.android.base.ui.mascot.QWOctopusMascotView
import cn.dalrinia.mobile.android.biz.chat.message.state.ChatRow
import cn.dalrinia.mobile.android.biz.chat.message.ui.ChatTimelineAdapter
import cn.dalrinia.mobile.android.biz.chat.state.ChatMessageTail
import cn.dalrinia.mobile.android.biz.chat.state.ChatUiState
import cn.dalrinia.mobile.android.biz.chat.state.ConversationStateHolder
import cn.dalrinia.mobile.android.biz.chat.textselection.ChatTextSelectionOverlay
import cn.dalrinia.mobile.android.biz.chat.webpreview.WebsiteNoticeObservation
import cn.dalrinia.mobile.android.biz.chat.webpreview.WebsitePreviewAdapter
import cn.dalrinia.mobile.android.biz.filepreview.FilePreviewNavigation
import cn.dalrinia.mobile.android.biz.home.recommendation.HomeRecommendationRowView
import com.alibaba.dalrinia.core.ChatVoiceInputPhase
import kotlin.math.abs
import unnamed.ChatTextMessageActionRequest
import unnamed.ColorStateListLoader
import unnamed.DisplayedFactTracker
import unnamed.ElevationHelper
import unnamed.RowMetricsCalculator
import unnamed.ThemeRefreshable
import unnamed.ToastLauncher
import unnamed.VoiceGate
import unnamed.WebsiteSnapshot

class ConversationView @JvmOverloads constructor(
    context: Context,
) : FrameLayout(context), ThemeRefreshable {
    class ScrollTarget(
        val messageId: String,
        val subtitle: String?,
        val enabled: Boolean = false,
        val offset: Int? = null
    )

    private val stateHolder: ConversationStateHolder
    private var listener: ComposerPreview? = null
    private var attached = false
    private val composerContainer: View
    private val composerContainer2: View
    private val bottomBarView: View
    private val scrollToBottomButton: View
    private val composerBackground: View
    private val counterText: TextView
    private val scrollModeController: ChatScrollModeController
    private val padLandingState: ChatPadUserLandingState
    private var uiState: ChatUiState? = null
    private var greetingText: String
    private var greetingSubtitle: String
    private val rootLayout: FrameLayout
    private val mascotView: QWOctopusMascotView
    private val greetingView: TextView
    private val subtitleView: TextView
    private val timelineLayoutManager: ChatTimelineLayoutManager
    private val messageList: RecyclerView
    private var anchorView: View? = null
    private var enabledCheck: (() -> Boolean)? = null
    private var viewCallback: ((View) -> Unit)? = null
    private var overlayView: View? = null
    private var fileOpener: CachedExternalFileOpener? = null
    private val recommendationRow: HomeRecommendationRowView
    private val voiceInputOwner: ChatVoiceInputOwner
    private var voiceInputPhase: ChatVoiceInputPhase
    private var leadingViewVisible = false
    private val onAttachmentsPicked: (List<Uri>) -> Unit
    private var websitePreviewAdapter: WebsitePreviewAdapter? = null
    private val websiteNoticeObservation: WebsiteNoticeObservation
    private var bottomSheet: WebsiteSnapshot? = null
    private val displayedFactTracker: DisplayedFactTracker
    private var pendingRefresh = false
    private var pendingText: String? = null
    private var anchorOffset: Int? = null
    private var highlightState: HighlightState? = null
    private var autoScrollDisabled = false
    private var pendingClear = false
    private var focusTarget: ScrollTarget? = null
    private var lastCopiedText: String? = null
    private val contextMenu: ChatMessageContextMenu
    private val textSelectionOverlay: ChatTextSelectionOverlay
    private val filePreviewNavigation: FilePreviewNavigation
    private val linkViewer: ChatLinkViewer
    private val timelineAdapter: ChatTimelineAdapter
    private var markdownProjector: ChatMarkdownTimelineProjector? = null

    override fun applyThemeColors() {
        val surface = R.color.qw_bg_normal

        ElevationHelper.applyBackground(this, surface)
        ElevationHelper.applyBackground(rootLayout, surface)
        ElevationHelper.applyBackground(composerContainer, surface)
        // The list background is cleared so it shows the surface behind it.
        ElevationHelper.clearBackground(messageList)
        ElevationHelper.applyBackground(composerContainer2, surface)

        greetingView.setTextColor(context.getColor(R.color.qw_text_primary))
        subtitleView.setTextColor(context.getColor(R.color.qw_text_primary))
        ElevationHelper.applyBackground(composerBackground, surface)
        counterText.setTextColor(context.getColor(R.color.qw_text_secondary))

        ElevationHelper.applyBackground(scrollToBottomButton, surface)
        // These child views may be missing, and then they are skipped.
        scrollToBottomButton.findViewById<View>(R.id.chat_scroll_to_bottom_surface)
            ?.let { ElevationHelper.applyBackground(it, R.drawable.qw_chat_scroll_to_bottom_background) }
        (scrollToBottomButton.findViewById<View>(R.id.chat_scroll_to_bottom_icon) as? ImageView)
            ?.setImageTintList(
                ColorStateListLoader.load(context, R.color.qw_text_secondary)
            )

        bottomBarView.findViewById<TextView>(R.id.chat_ai_disclaimer)
            ?.setTextColor(context.getColor(R.color.qwdt_color_labels_base_disabled))

        // This runs last, after every background above is set.
        ElevationHelper.refresh(this)
    }

    fun attachLeadingView(
        view: View?,
        enabled: (() -> Boolean)?,
        callback: ((View) -> Unit)?,
    ) {
        anchorView = view
        enabledCheck = enabled
        viewCallback = callback
        mascotView.setWindowOverlayContinuity(view != null)
        // Visibility follows the stored flag, not the caller.
        view?.visibility = if (leadingViewVisible) View.VISIBLE else View.GONE
        recommendationRow.setLeadingView(view)
        refreshLayoutState()
        if (view != null && callback != null) {
            // The callback gets the overlay when one exists, else the composer.
            callback(overlayView ?: composer)
        }
    }

    /**
     * 会话恢复期间，或目标会话、附件已不再匹配时，清理文件预览目标。
     */
    private fun clearStaleScrollTarget(state: ChatUiState) {
        val listener = this.listener ?: return
        // Both the attachment id and the file must match. The same id with a different file counts
        // as stale.
        if (!state.restoring && state.sessionId == listener.sessionId &&
            state.attachments.any {
                it.attachmentId == listener.attachmentId && it.file == listener.file
            }
        ) {
            return
        }
        this.listener = null
        filePreviewNavigation.release()
    }

    private fun isActiveAndAttached(): Boolean {
        // An overlay being present counts as not in the foreground.
        return attached && isAttachedToWindow && overlayView == null
    }

    fun setHostActive(active: Boolean, reset: Boolean) {
        // Voice input is stopped before the attached flag drops, and only when leaving the active
        // state.
        if (!active && VoiceGate.shouldStopVoice(voiceInputPhase, reset)) {
            voiceInputOwner.resetAndNotify()
        }
        // This must be set before isActiveAndAttached() is read below.
        attached = active
        val foregroundActive = isActiveAndAttached()
        timelineAdapter.setForegroundActive(foregroundActive)
        if (active) {
            autoScrollDisabled = false
        }
        websitePreviewAdapter?.setVisible(foregroundActive)
        if (foregroundActive) {
            // The website notice is shown only in the foreground and hidden otherwise.
            bottomSheet?.let(::updateWebsiteNotice)
        } else {
            hideWebsiteNotice()
        }
        mascotView.setHostActive(active)
        refreshPresentation()
        if (active) {
            uiState?.let(::syncPresence)
        } else {
            displayedFactTracker.notifyDismissed()
        }
    }

    private fun isLandingOnUserRow(sessionId: String): Boolean {
        // Landing needs no focus target, auto-follow mode, and a scroll intent of landing the
        // current user row. On tablets the landing must also be pending.
        if (focusTarget != null || isTablet() && !padLandingState.isPending(sessionId) ||
            scrollModeController.mode != ChatScrollModeController.Mode.AUTO_FOLLOW ||
            uiState?.scrollIntent != ChatUiState.ScrollIntent.LAND_CURRENT_USER
        ) {
            return false
        }
        return timelineAdapter.currentList.any { row -> row.stableId == sessionId }
    }

    /**
     * 600dp smallest width is the usual tablet threshold.
     */
    private fun isTablet() = resources.configuration.smallestScreenWidthDp >= 600

    private fun scrollToUserQuestion(follow: Boolean) {
        if (focusTarget != null) return
        val rows = timelineAdapter.currentList
        val tailIndex = rows.indexOfLast {
            it is ChatRow.Tail && it.phase == ChatMessageTail.Phase.WAITING_AFTER_USER
        }
        // The user row must sit directly before the last waiting tail. An index of -1 (no tail) or
        // 0 (nothing before it) means no landing.
        val userRow = if (tailIndex <= 0) null else rows.getOrNull(tailIndex - 1) as? ChatRow.User
        if (userRow == null) {
            // With no user row to land on, tablets only refresh the scroll-to-bottom button, while
            // phones jump to the latest message.
            if (isTablet()) updateScrollToBottomButton() else scrollToLatestMessage()
            return
        }
        val sessionId = userRow.stableId
        val targetId = rows[tailIndex].stableId
        // On tablets a landing happens only while it is pending for this tail.
        if (isTablet() && !padLandingState.isPending(targetId)) {
            clearLandingAnchor()
            updateScrollToBottomButton()
            return
        }
        lastCopiedText = sessionId
        val visibleHeight = computeVisibleHeight()
        if (visibleHeight <= 0) return
        val minimumHeight = computeMinimumHeight()
        // Too small an anchor offset is raised first. The timeline is refreshed and this pass
        // stops, so a later pass does the landing.
        if ((anchorOffset ?: 0) < minimumHeight) {
            anchorOffset = minimumHeight
            refreshTimeline()
            return
        }
        val view = timelineLayoutManager.findViewByPosition(tailIndex - 1)
        if (view == null) {
            val firstVisible = timelineLayoutManager.firstVisiblePosition()
            // 目标行离可见区域较远时，先跳到附近，下一帧再重新定位
            if (follow && firstVisible != RecyclerView.NO_POSITION && tailIndex - 1 - firstVisible > 3) {
                timelineLayoutManager.scrollToPosition(tailIndex - 2)
                // The landing conditions are re-checked a frame later because the state may change
                // in between; follow = false allows at most one retry.
                messageList.post { if (isLandingOnUserRow(targetId)) scrollToUserQuestion(follow = false) }
                return
            }
            scheduleScroll(
                tailIndex - 1,
                ScrollTarget(
                    sessionId,
                    targetId,
                    offset = visibleHeight.takeIf { isTablet() },
                )
            )
            return
        }
        val userMetrics = RowMetricsCalculator.measure(view, visibleHeight)
        if (userMetrics == null) {
            // A row that can't be measured yet is retried once on the next frame, and only while
            // following.
            if (follow) messageList.post { if (isLandingOnUserRow(targetId)) scrollToUserQuestion(follow = false) }
            return
        }
        val state = HighlightState(
            targetId,
            userMetrics.bubbleHeightPx,
            visibleHeight,
            anchorOffset ?: 0
        )
        // An unchanged target, bubble height, visible height and offset means this landing has
        // already been handled, so no new scroll is started.
        if (highlightState == state) return
        // The offset is the visible height on tablets and null on phones.
        val target = ScrollTarget(
            sessionId,
            targetId,
            offset = visibleHeight.takeIf { isTablet() }
        )
        // A gap of at most 1 px counts as landed. Otherwise a smooth scroll is scheduled.
        if (abs(getRowOffset(view) - userMetrics.topOffsetPx) <= 1) {
            focusTarget = target
            onLocateFinished(target)
        } else {
            scheduleScroll(tailIndex - 1, target)
        }
    }

    private fun renderGreeting() {
        stopGreetingReveal()
        greetingView.setText(SpannableStringBuilder(greetingText), TextView.BufferType.SPANNABLE)
        subtitleView.setText(SpannableStringBuilder(greetingSubtitle), TextView.BufferType.SPANNABLE)
        // The revealed count is the full length of both strings, so the greeting shows at once.
        // Example: "Hi" plus "There" gives 7.
        setGreetingRevealedCount(
            greetingText.length + greetingSubtitle.length
        )
    }

    private fun showErrorToast(message: CharSequence) {
        val builder = QWToast.Builder(this, message)
        ToastLauncher.show(builder, QWToast.Type.ERROR, builder)
    }

    private fun showInfoToast(message: CharSequence) {
        val builder = QWToast.Builder(this, message)
        ToastLauncher.show(builder, QWToast.Type.INFO, builder)
    }

    override fun dispatchGenericMotionEvent(event: MotionEvent): Boolean {
        // Only a nonzero vertical wheel scroll on tablets resets the scroll state.
        if (isTablet() &&
            event.action == MotionEvent.ACTION_SCROLL &&
            event.getAxisValue(MotionEvent.AXIS_VSCROLL) != 0f
        ) {
            resetScrollState()
        }
        return super.dispatchGenericMotionEvent(event)
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Navigation keys are ignored while an EditText has focus, so cursor moves in the composer
        // keep the scroll state.
        if (isTablet() &&
            event.action == KeyEvent.ACTION_DOWN &&
            event.hasNoModifiers() &&
            findFocus() !is EditText &&
            event.keyCode in listOf(
                KeyEvent.KEYCODE_DPAD_UP,
                KeyEvent.KEYCODE_DPAD_DOWN,
                KeyEvent.KEYCODE_PAGE_UP,
                KeyEvent.KEYCODE_PAGE_DOWN,
                KeyEvent.KEYCODE_MOVE_HOME,
                KeyEvent.KEYCODE_MOVE_END,
            )
        ) {
            resetScrollState()
        }
        // The pad keyboard handler goes first, and super runs only if it did not consume the key.
        return ChatPadKeyboard.handleKeyEvent(this, event) || super.dispatchKeyEvent(event)
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // The overlay sees every touch before the children do, whatever they return.
        textSelectionOverlay.forwardTouchEvent(event)
        return super.dispatchTouchEvent(event)
    }

    private fun currentQuestionPair(): QuestionKey? = uiState?.pendingQuestion?.let {
        // A missing draft makes the whole function return null, not just the let block.
        QuestionKey(it.question.itemId, it.draft?.currentPageIndex ?: return null)
    }

    private fun showMessageActions(request: ChatTextMessageActionRequest): Boolean {
        // The open selection overlay and dialog are closed first, so only one popup is showing.
        textSelectionOverlay.dismiss()
        dismissDialog()
        return contextMenu.show(
            anchor = request.anchor,
            alignment = request.alignment,
            root = rootLayout,
            onDismissed = ::onMessageActionsDismissed,
            onHidden = ::onMessageActionsHidden,
            items = buildList {
                add(
                    ChatMessageContextMenu.MenuItem(
                        context.getText(R.string.chat_message_menu_copy),
                        QWDesignAsset.QW_ICON_MESSAGE_MENU_COPY,
                        { copyMessage(request.text) },
                    )
                )
                // Copy is always listed, and select text only when the request allows it.
                if (request.allowsTextSelection) {
                    add(
                        ChatMessageContextMenu.MenuItem(
                            context.getText(R.string.chat_message_menu_select_text),
                            QWDesignAsset.QW_ICON_MESSAGE_MENU_SELECT_TEXT,
                            { openTextSelection(request) },
                        )
                    )
                }
            },
        )
    }

    /**
     * This walks back from the end and stops at the first user row. For [User, Assistant, Tail] it
     * returns the assistant text, and for [Assistant, User] it returns null.
     */
    private fun findTrailingAssistantText(rows: List<ChatRow>): String? {
        var index = rows.lastIndex
        while (index >= 0) {
            when (val row = rows[index]) {
                is ChatRow.Assistant -> return row.text
                is ChatRow.User -> return null
                else -> Unit
            }
            index--
        }
        return null
    }

    private fun showTextSelection(request: ChatTextMessageActionRequest) {
        dismissDialog()
        textSelectionOverlay.showSelectionMenu(
            texts = listOf(request.anchor),
            root = rootLayout,
            dimmedForeground = composerContainer,
            onDismiss = ::onTextSelectionDismissed,
            items = listOf(
                ChatTextSelectionOverlay.Item(
                    context.getText(android.R.string.copy),
                    ::onTextSelectionCopyClicked,
                )
            ),
        )
    }

}
