package cn.dalrinia.mobile.android.biz.chat.ui

import android.app.Dialog
import android.graphics.Rect
import android.net.Uri
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.dalrinia.mobile.android.base.designsystem.button.QWPrimaryButton
import cn.dalrinia.mobile.android.base.download.CachedExternalFileOpener
import cn.dalrinia.mobile.android.base.imageviewer.QWImageViewer
import cn.dalrinia.mobile.android.base.ui.mascot.QWOctopusMascotView
import cn.dalrinia.mobile.android.biz.chat.message.ui.ChatTimelineAdapter
import cn.dalrinia.mobile.android.biz.chat.state.ChatUiState
import cn.dalrinia.mobile.android.biz.chat.state.ConversationStateHolder
import cn.dalrinia.mobile.android.biz.chat.textselection.ChatTextSelectionOverlay
import cn.dalrinia.mobile.android.biz.chat.webpreview.WebsiteNoticeObservation
import cn.dalrinia.mobile.android.biz.chat.webpreview.WebsitePreviewAdapter
import cn.dalrinia.mobile.android.biz.filepreview.FilePreviewNavigation
import cn.dalrinia.mobile.android.biz.home.recommendation.HomeRecommendationRowView
import com.alibaba.dalrinia.core.ChatVoiceInputPhase
import com.alibaba.dalrinia.core.ConversationRef
import com.alibaba.dalrinia.core.SessionConfig
import unnamed.ConversationSurface
import unnamed.LazyValue
import unnamed.PendingNotice
import unnamed.Producer
import unnamed.TaskHandle
import unnamed.TaskScheduler
import unnamed.TimelineBinding
import unnamed.ViewSlot
import unnamed.ViewSlots
import unnamed.VoidResult

class ConversationView : FrameLayout, ConversationSurface {
    private var anchorView: View?
    private var anchorCallback: ((View) -> VoidResult)?
    private var overlayView: View?
    private var attachedComposer: ChatComposerView?
    private var hasLaidOut: Boolean
    private var hasAttached: Boolean
    private var pendingMessageId: String?
    private var onReadyAction: Producer<VoidResult>?
    private var lastAnchorRect: Rect?
    private var lastUiState: ChatUiState?
    private var anchorCondition: Producer<Boolean>?
    private var currentConversation: ConversationRef?
    private var isHoldingScroll: Boolean
    private var timelineBinding: TimelineBinding?
    private var holdStartedAt: Long
    private var isSending: Boolean
    private var landingShown: Boolean
    private var pendingScrollTarget: ScrollTarget?
    private var pendingFocusTarget: FocusTarget?
    private var onScrollSettled: Producer<VoidResult>?
    private var isPreviewShown: Boolean
    private var isTitleVisible: Boolean
    private var pendingComposerPreview: ComposerPreview?
    private var greetingTask: TaskHandle?
    private var highlightState: HighlightState?
    private var scrollTask: TaskHandle?
    private var onLinkClicked: ((String) -> VoidResult)?
    private var greetingRevealCount: Int
    private var cachedFileOpener: CachedExternalFileOpener?
    private var isGreetingAnimating: Boolean
    private var isGreetingShown: Boolean
    private var isPadLayout: Boolean
    private var pendingQuestionKey: QuestionKey?
    private var isLandscape: Boolean
    private var shownQuestionKey: QuestionKey?
    private var isKeyboardVisible: Boolean
    private var isScrolling: Boolean
    private var isScrollPinned: Boolean
    private var isComposerExpanded: Boolean
    private var websitePreviewAdapter: WebsitePreviewAdapter?
    private var landingTask: TaskHandle?
    private var pendingNotice: PendingNotice?
    private var activeDialog: Dialog?
    private val stateHolder: ConversationStateHolder
    private val onAttachmentSourceSelected: (ChatAttachmentSource) -> VoidResult
    private val onFeatureSelected: (ChatComposerFeatureDestination) -> VoidResult
    private val sessionConfig: SessionConfig?
    private val onUrisPicked: (List<Uri>) -> VoidResult
    private val onDismiss: Producer<VoidResult>
    private var voiceInputPhase: ChatVoiceInputPhase
    private var isVoiceInputHeld: Boolean
    private val composerLazy: LazyValue
    private val voiceInputOwner: ChatVoiceInputOwner
    private val messageContextMenu: ChatMessageContextMenu
    private val textSelectionOverlay: ChatTextSelectionOverlay
    private val imageViewer: QWImageViewer
    private val filePreviewNavigation: FilePreviewNavigation
    private val linkViewer: ChatLinkViewer
    private val websiteNoticeObservation: WebsiteNoticeObservation
    private val imagePageCatalog: ChatImagePageCatalog
    private var activeSessionId: String
    private val scrollModeController: ChatScrollModeController
    private val padUserLandingState: ChatPadUserLandingState
    private var greetingTitle: String
    private var greetingSubtitle: String
    private val deferredRunnable: Runnable
    private val contentFrame: FrameLayout
    private val rootContainer: View
    private val greetingContainer: LinearLayout
    private val mascotView: QWOctopusMascotView
    private val greetingTitleView: TextView
    private val greetingSubtitleView: TextView
    private val greetingHintView: TextView
    private val timelineRecycler: RecyclerView
    private val emptyStateView: View
    private val planProgressView: ChatPlanProgressView
    private val recommendationRow: HomeRecommendationRowView
    private val headerView: View
    private val footerView: View
    private val errorContainer: View
    private val errorText: TextView
    private val retryButton: QWPrimaryButton
    private val timelineAdapter: ChatTimelineAdapter
    private val timelineLayoutManager: ChatTimelineLayoutManager
    private val taskScheduler: TaskScheduler
    private val modelPickerDialog: ChatModelPickerDialog
    private val mascotSlotGapLazy: LazyValue

    // Reveals the title first; whatever count is left over goes to the subtitle.
    private fun setGreetingRevealedCount(revealCount: Int) {
        // Read once so the clamp and the subtitle offset both use the same title length, even if
        // greetingTitle is reassigned.
        val welcomeText: String = greetingTitle
        // Clamping keeps the title count within 0..length, so a negative count shows nothing and
        // an oversized one shows the full title.
        revealText(greetingTitleView, welcomeText, revealCount.coerceIn(0, welcomeText.length))
        // Negative while the title is still being revealed. With a 5-character title, a count of 8
        // shows the whole title and 3 subtitle characters, while a count of 3 shows 3 title
        // characters and gives the subtitle -2, which is clamped to 0 below.
        val descriptionCount: Int = revealCount - welcomeText.length
        revealText(
            greetingSubtitleView,
            greetingSubtitle,
            if (descriptionCount >= 0) descriptionCount else 0
        )
    }

    /**
     * Only text is required. source defaults to false, and localId and inputResult may be null.
     */
    class ComposerPreview(
        val text: String,
        val localId: String?,
        val source: Boolean = false,
        val inputResult: Int? = null
    )

    /**
     * Converts dp to px using the display density. The result is truncated toward zero, not
     * rounded, so 3 dp at density 2.75 gives 8.25 and becomes 8 px.
     */
    private fun dpToPx(dp: Int): Int = (dp * (getResources()).getDisplayMetrics().density).toInt()

    private fun findSlot(view: View, position: Int): ViewSlot = ViewSlots.find(view, position)

    /**
     * Going through Number accepts any numeric type the lazy value holds and truncates fractional
     * values. A non-numeric value throws ClassCastException on every read.
     */
    private val mascotSlotGapPx: Int
        get() = (mascotSlotGapLazy.getValue() as Number).toInt()

    /**
     * The cast throws ClassCastException if the lazy value is anything other than a
     * ChatComposerView.
     */
    private val composer: ChatComposerView
        get() = composerLazy.getValue() as ChatComposerView

    companion object
}
