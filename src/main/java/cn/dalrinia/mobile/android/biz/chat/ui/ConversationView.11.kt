package cn.dalrinia.mobile.android.biz.chat.ui

import android.app.Dialog
import android.content.Context
import android.graphics.Rect
import android.net.Uri
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.RecyclerView
import cn.dalrinia.mobile.android.R
import cn.dalrinia.mobile.android.base.designsystem.feedback.QWToast
import cn.dalrinia.mobile.android.base.ui.mascot.QWOctopusMascotView
import cn.dalrinia.mobile.android.biz.chat.message.state.ChatRow
import cn.dalrinia.mobile.android.biz.chat.message.ui.ChatQuestionPanelView
import cn.dalrinia.mobile.android.biz.chat.message.ui.ChatTimelineAdapter
import cn.dalrinia.mobile.android.biz.chat.state.ChatUiState
import cn.dalrinia.mobile.android.biz.chat.state.ConversationStateHolder
import com.alibaba.dalrinia.core.ChatAnalyticsBridge
import com.alibaba.dalrinia.core.ChatVoiceInputPhase
import kotlin.math.max
import kotlin.math.min
import unnamed.AnchorOffsets
import unnamed.ChatTimelineRenderInput
import unnamed.HomeRecommendationTag
import unnamed.HomeRecommendationsViewState
import unnamed.NativeFilePreviewDescriptor
import unnamed.ThemeRefreshable
import unnamed.VoiceGate

class ConversationView(
    context: Context,
    stateHolder: ConversationStateHolder,
    onAttachmentsPicked: (List<Uri>) -> Unit,
    onVoiceStart: () -> Unit,
    onVoiceFinish: (String?) -> Unit,
    analyticsBridge: ChatAnalyticsBridge? = null,
    onLinkRequested: (String) -> Unit = {},
    onCloseRequested: () -> Unit = {}
) : FrameLayout(context), ThemeRefreshable {
    private var hostInputView: View? = null
    private var hostInputHasContent = false
    private var uiState: ChatUiState? = null
    private var questionPanelHeightLocked = false
    private var landingHold: LandingHold? = null
    private var landingReservePx: Int? = null
    private var landingScheduled = false
    private var composerPreview: ComposerPreview? = null
    private var lastComposerIdle: Boolean? = null
    private var onComposerIdle: (() -> Unit)? = null
    private var composerVisibilitySuppressed = false
    private var isReleased = false
    private var lastQuestionKey: QuestionKey? = null
    private var lastPanelPlacement: PanelPlacement? = null
    private var keyboardVisible = false
    private var keyboardForcedOpen = false
    private var maxVisibleFrameHeight = 0
    private var renderInput: ChatTimelineRenderInput? = null
    private var pendingToast: QWToast? = null
    private var activeDialog: Dialog? = null
    private val onAttachmentsPicked = onAttachmentsPicked
    private var voicePhase: ChatVoiceInputPhase
    private val replyLinkViewer: ChatLinkViewer
    private val scrollModeController: ChatScrollModeController
    private var lastComposerHeight: Int
    private val voiceInputPanel: View
    private val overlayBackdrop: View
    private val contentLayout: LinearLayout
    private val heroMascot: QWOctopusMascotView
    private val subtitleView: TextView
    private val messageList: RecyclerView
    private val composerContainer: View
    private val scrollToBottomButton: View
    private val timelineAdapter: ChatTimelineAdapter
    private val timelineLayoutManager: ChatTimelineLayoutManager
    private val composerHeightBuffer: Rect
    private val locationBuffer: IntArray

    fun refreshComposerState() {
        val state = uiState
        // Bail out only when there is neither a state nor a host input to read content from.
        if (state == null && hostInputView == null) {
            return
        }
        val voiceActive = VoiceGate.isActive(voicePhase)
        val showVoiceStatus = voiceActive && voiceInputPanel.visibility == View.VISIBLE
        subtitleView.visibility = if (showVoiceStatus) View.VISIBLE else View.GONE
        if (showVoiceStatus) {
            subtitleView.setText(
                when (voicePhase) {
                    ChatVoiceInputPhase.RECORDING -> R.string.chat_voice_listening
                    ChatVoiceInputPhase.FINISHING -> R.string.chat_voice_transcribing
                    ChatVoiceInputPhase.FAILED -> R.string.chat_voice_failed
                    else -> R.string.chat_voice_connecting
                }
            )
        }
        // When a host input view is attached, its content flag wins over the draft text and
        // attachments kept in uiState.
        val hasContent = if (hostInputView != null) {
            hostInputHasContent
        } else {
            state?.draftText.orEmpty().trim().isNotEmpty() || !state?.attachments.isNullOrEmpty()
        }
        val idle = !isComposerFocused() && !hasContent
        val visible = idle && !composerVisibilitySuppressed && !showVoiceStatus
        val previousIdle = lastComposerIdle
        lastComposerIdle = idle
        // The idle callback fires only on a real switch from busy to idle. On the first call,
        // previousIdle is null, so it never fires there.
        if (previousIdle == false && idle) {
            onComposerIdle?.invoke()
        }
        // The second flag is true only when the composer has just become idle, not while it stays
        // idle.
        setComposerVisible(visible, idle && previousIdle != true)
    }

    fun keyboardViewportHeight(): Int {
        // This is zero while the keyboard is hidden.
        if (keyboardVisible) {
            return visibleListHeight()
        }
        return 0
    }

    fun updateKeyboardVisibility() {
        val rect = Rect()
        getWindowVisibleDisplayFrame(rect)
        var height = rect.height()
        if (height < 0) {
            height = 0
        }
        // maxVisibleFrameHeight only ever grows, so it tracks the tallest frame seen with no
        // keyboard. For example, with a max of 2000 and a current height of 1600, 400 px are lost,
        // which is above the 300 px threshold.
        val maxHeight = max(maxVisibleFrameHeight, height)
        maxVisibleFrameHeight = maxHeight
        // The keyboard counts as shown once the visible frame loses more than 15% of its largest height.
        val frameShrunk = maxHeight > 0 && maxHeight - height > maxHeight * 0.15f
        val insets = ViewCompat.getRootWindowInsets(this)
        val imeVisible = insets != null && insets.isVisible(WindowInsetsCompat.Type.ime())
        val visible = keyboardForcedOpen || imeVisible || frameShrunk
        val wasVisible = keyboardVisible
        if (wasVisible != visible) {
            keyboardVisible = visible
            // A stored panel placement belongs to the keyboard-up layout, so it is cleared only on
            // the hide transition.
            if (wasVisible && !visible) {
                composer.onKeyboardHidden()
                lastPanelPlacement = null
            }
            refreshComposerState()
            applyKeyboardLayout()
            // Clearing the question key as well as the placement forces the next panel update to
            // lay out again, not skip it as unchanged.
            if (uiState?.activeQuestion != null) {
                lastQuestionKey = null
                lastPanelPlacement = null
                schedulePanelUpdate()
            }
        }
    }

    fun selectedRecommendationTag(
        viewState: HomeRecommendationsViewState?,
        enabled: Boolean
    ): HomeRecommendationTag? {
        if (viewState != null && enabled) {
            // The result is null when the view state is disabled, has no selection, or the
            // selected id is not among the tags. Otherwise the first tag with that id is returned.
            val selectedId = viewState.selectedTagId ?: return null
            return viewState.tags.firstOrNull { it.id == selectedId }
        }
        return null
    }

    fun syncBottomPanelHeight() {
        val height = composerContainer.height
        val previousHeight = lastComposerHeight
        // A negative previous height counts as no earlier measurement, so the first sync never
        // counts as a change.
        val changed = previousHeight >= 0 && height != previousHeight
        lastComposerHeight = height
        val params = messageList.layoutParams as FrameLayout.LayoutParams
        // Layout params are reassigned only on a real change, so repeated syncs do not request
        // needless layouts.
        if (params.bottomMargin != height) {
            params.bottomMargin = height
            messageList.layoutParams = params
        }
        updateScrollButtonMargin()
        if (changed && uiState?.activeQuestion != null) {
            lastQuestionKey = null
            lastPanelPlacement = null
            schedulePanelUpdate()
        }
    }

    fun updateScrollButtonMargin() {
        var holder: RecyclerView.ViewHolder? = null
        if (uiState?.activeQuestion != null) {
            // Only the last question panel row matters. The holder stays null while that row is
            // not laid out, and then the extra lift is zero.
            val index = timelineAdapter.currentList.indexOfLast { it is ChatRow.QuestionPanel }
            if (index >= 0) {
                holder = messageList.findViewHolderForAdapterPosition(index)
            }
        }
        if (!questionPanelHeightLocked && holder != null) {
            (holder.itemView as? ChatQuestionPanelView)?.updateAvailableHeight(keyboardViewportHeight())
        }
        val listBottom = messageList.height - messageList.paddingBottom
        // Lift the scroll button above the part of the question panel that reaches into the list's bottom padding.
        var overlap = 0
        if (holder != null) {
            val top = holder.itemView.top
            if (top < listBottom) {
                val itemParams = holder.itemView.layoutParams as? RecyclerView.LayoutParams
                val extra = messageList.paddingBottom + (itemParams?.bottomMargin ?: 0)
                // For example, with a list height of 1120, a bottom padding of 120 (so listBottom
                // is 1000), a panel top of 900 and a bottom margin of 16, the overlap is 100 + 120
                // + 16 = 236.
                overlap = (listBottom - top).coerceAtLeast(0) + extra
            }
        }
        val margin = composerContainer.height + overlap
        val params = scrollToBottomButton.layoutParams as FrameLayout.LayoutParams
        if (params.bottomMargin != margin) {
            params.bottomMargin = margin
            scrollToBottomButton.layoutParams = params
        }
    }

    fun availableViewportHeight(): Int {
        // On a tablet in a window, the viewport is also capped by the part of the list left
        // visible above the keyboard.
        if (isTablet() && isAttachedToWindow) {
            return min(scrollViewportHeight(), visibleListHeight())
        }
        return scrollViewportHeight()
    }

    fun releaseLandingHold() {
        // This does nothing unless a hold or reserve is set, so it avoids a needless timeline
        // refresh.
        if (landingHold == null && landingReservePx == null) {
            return
        }
        clearTransientState()
        refreshTimeline()
    }

    fun visibleListHeight(): Int {
        getWindowVisibleDisplayFrame(composerHeightBuffer)
        messageList.getLocationOnScreen(locationBuffer)
        val top = locationBuffer[1] + messageList.paddingTop
        // The list's bottom edge is clipped to the bottom of the visible window frame. For
        // example, a list at y=200 with height 1600 ends at 1800. With a frame bottom of 1200,
        // that gives 1000, and a negative result is clamped to 0.
        val height = min(
            locationBuffer[1] + messageList.height - messageList.paddingBottom,
            composerHeightBuffer.bottom
        ) - top
        return if (height < 0) 0 else height
    }

    fun alignRowInViewport(position: Int, stableId: String?) {
        // Alignment only happens in auto-follow mode, so a user's manual scroll position is left
        // alone.
        if (scrollModeController.mode == ChatScrollModeController.Mode.AUTO_FOLLOW) {
            val row = timelineAdapter.currentList.getOrNull(position)
            // The stable id check skips the scroll if the row at this position has changed since
            // the request was made.
            if (row?.stableId == stableId) {
                val holder = messageList.findViewHolderForAdapterPosition(position)
                if (holder != null) {
                    val viewportHeight = messageList.height - messageList.paddingTop - messageList.paddingBottom
                    val offset = AnchorOffsets.offsetFor(holder.itemView.height, viewportHeight)
                    timelineLayoutManager.scrollToPositionWithOffset(position, offset)
                    updateScrollToBottomButton()
                    postScrollUpdate()
                }
            }
        }
    }

    companion object

    data class ComposerPreview(
        val sessionId: String?,
        val attachmentId: String,
        val file: NativeFilePreviewDescriptor
    )

    class ScrollTarget(
        val stableId: String,
        val sessionId: String?,
        val animate: Boolean = false,
        val topOffsetPx: Int? = null
    )

    data class LandingHold(
        val sessionId: String?,
        val reserveStableId: String
    )

    data class LandingMeasurement(
        val tailStableId: String,
        val bubbleHeightPx: Int,
        val viewportHeightPx: Int,
        val reservePx: Int
    )
}
