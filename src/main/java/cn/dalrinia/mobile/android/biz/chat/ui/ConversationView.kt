package cn.dalrinia.mobile.android.biz.chat.ui

import android.app.Dialog
import android.content.Context
import android.graphics.Rect
import android.net.Uri
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.dalrinia.mobile.android.base.designsystem.button.QWPrimaryButton
import cn.dalrinia.mobile.android.base.designsystem.feedback.QWToast
import cn.dalrinia.mobile.android.base.download.CachedExternalFileOpener
import cn.dalrinia.mobile.android.base.imageviewer.QWImageViewer
import cn.dalrinia.mobile.android.base.ui.mascot.QWOctopusMascotView
import cn.dalrinia.mobile.android.biz.chat.message.ui.ChatTimelineAdapter
import cn.dalrinia.mobile.android.biz.chat.state.ChatUiState
import cn.dalrinia.mobile.android.biz.chat.state.ConversationStateHolder
import cn.dalrinia.mobile.android.biz.chat.textselection.ChatTextSelectionOverlay
import cn.dalrinia.mobile.android.biz.chat.webpreview.WebPublishingNotice
import cn.dalrinia.mobile.android.biz.chat.webpreview.WebsiteNoticeObservation
import cn.dalrinia.mobile.android.biz.chat.webpreview.WebsitePreviewAdapter
import cn.dalrinia.mobile.android.biz.filepreview.FilePreviewNavigation
import cn.dalrinia.mobile.android.biz.home.recommendation.HomeRecommendationRowView
import com.alibaba.dalrinia.core.ChatAnalyticsBridge
import com.alibaba.dalrinia.core.ChatVoiceInputPhase
import com.alibaba.dalrinia.core.HomeRecommendationsBridge
import unnamed.ChatTimelineRenderInput
import unnamed.DisplayedFactTracker
import unnamed.HomeRecommendationsViewState
import unnamed.ImageCatalogItem
import unnamed.ThemeRefreshable
import unnamed.TimelineSelectionGesture
import unnamed.WebsiteSnapshot

// This file shows part 1 of 12 of ConversationView: its nested holder classes,
// its constants and the fields that hold its state.
// Used here, declared in other parts:
// class ComposerPreview
// class LandingHold
// class HighlightState
// class PanelPlacement
// class QuestionKey
class ConversationView(context: Context) : FrameLayout(context), ThemeRefreshable {

    var scopeCloser: AutoCloseable? = null

    val stateHolder: ConversationStateHolder

    var viewCallback: ((View) -> Unit)? = null

    val onComposerDestination: (ChatComposerFeatureDestination) -> Unit

    val onAttachmentSource: (ChatAttachmentSource) -> Unit

    val boundsProvider: () -> Rect

    val onPickUris: (List<Uri>) -> Unit

    val onClose: () -> Unit

    var composerCallback: (() -> Unit)? = null

    var markdownProjector: ChatMarkdownTimelineProjector? = null


    var toast: QWToast? = null

    public var onDismiss: (() -> Unit)? = null


    private val linkViewer: ChatLinkViewer

    val sessionBridge: ChatAnalyticsBridge?


    private val modelPickerDialog: ChatModelPickerDialog
    val scrollModeController: ChatScrollModeController

    private var attached: Boolean = false

    private var bridge: HomeRecommendationsBridge? = null

    private var contentReadyListener: ((String?) -> Unit)? = null

    private var greetingRefreshListener: (() -> Unit)? = null

    private var footerState: QuestionKey? = null

    /**
     * lateinit: reading draftText before it is assigned throws
     * UninitializedPropertyAccessException. The same holds for imageCatalogItems, greetingText,
     * greetingSubtitle and voicePhase.
     */
    public lateinit var draftText: String

    var draftPending: Boolean = false

    private var layoutPending: Boolean = false

    private var vibrator: HomeRecommendationsViewState? = null

    private var uiState: ChatUiState? = null

    private lateinit var imageCatalogItems: List<ImageCatalogItem>

    private val imageViewer: QWImageViewer

    private val filePreviewNavigation: FilePreviewNavigation

    private val textSelectionOverlay: ChatTextSelectionOverlay

    private var fileOpener: CachedExternalFileOpener? = null


    private val mascotView: QWOctopusMascotView

    private val contentLayout: LinearLayout

    private val messageList: RecyclerView

    private val composerContainer2: View

    private val headerView: View

    public var bottomSheet: WebsiteSnapshot? = null

    private val websiteNoticeObservation: WebsiteNoticeObservation

    val dismissTask: Runnable

    val recommendationRow: HomeRecommendationRowView

    private lateinit var greetingText: String

    private lateinit var greetingSubtitle: String

    private var lastScrollTime: Long = 0

    private var composerShown = false

    private var scrollEpoch = 0L

    private var pendingRefresh = false

    private var activeConversationKey: String? = null

    private val primaryButton: QWPrimaryButton

    private var contentFocusListener: ConversationView.ComposerPreview? = null

    private var landingHold: ConversationView.LandingHold? = null

    /**
     * A nullable Boolean has three states. Null is distinct from false, so a plain check cannot
     * stand in for isPinned == false.
     */
    private var isPinned: Boolean? = null

    private var imeVisible = false

    val deferredUpdate: Runnable

    var highlightState: ConversationView.HighlightState? = null

    private var hintShown: Boolean = false

    private var activeConversationId: String? = null

    private var isSelectionMode: Boolean = false

    private val rootLayout: FrameLayout

    private var composerFocused = false

    /**
     * A val, so this one two-slot array is kept for the view's life and refilled in place; both
     * slots start at zero.
     */
    private val composerLocation: IntArray = IntArray(2)

    private val windowLocation: IntArray

    private var inputState: QuestionKey? = null

    private var autoScrollDisabled: Boolean = false

    private var observerHandle: AutoCloseable? = null

    private var dialog: Dialog? = null

    private val counterText: TextView

    private var lastBottomHeight = 0

    private var greetingIndex = 0

    private val voiceInputOwner: ChatVoiceInputOwner

    private val imagePageCatalog: ChatImagePageCatalog

    private var autoFollowPending: Boolean = false

    private val contextMenu: ChatMessageContextMenu

    private var lastLayoutTime: Long = 0

    private val publishingNotice: WebPublishingNotice

    private val bottomBarView: View

    private var anchorRect: Rect? = null

    /**
     * Lazy computes its value on the first read of value. The star projection types that value as
     * Any?, so it must be cast before use. The same holds for layoutHelper.
     */
    private val cancelHelper: Lazy<*>

    private val layoutHelper: Lazy<*>

    private val internalCallbacks: InternalCallbacks

    private val timelineLayoutManager: ChatTimelineLayoutManager

    private var isRecording: Boolean = false

    var focusRequested: Boolean = false

    private var scrollTarget: ConversationView.ScrollTarget? = null

    private val greetingView: TextView

    var pendingText: String? = null

    private var pendingMessageId: String? = null

    private val planProgressView: ChatPlanProgressView

    private var composerFocusAllowed: Boolean = false

    /**
     * A val, so this one Rect is reused rather than reallocated; it starts with every edge at
     * zero.
     */
    private val composerBounds: Rect = Rect()

    private var enabledCheck: (() -> Boolean)? = null

    private val scrollToBottomButton: View

    private var animating = false

    private val gestureHandler: TimelineSelectionGesture

    private var websitePreviewAdapter: WebsitePreviewAdapter? = null

    private var lastEventTime: Long = 0

    private val emptyBottomSpace: View

    /**
     * Null means no width is cached yet, which is not the same as a width of 0.
     */
    private var cachedWidth: Int? = null

    /**
     * Null means no position is stored, which is not the same as position 0.
     */
    private var savedScrollPosition: Int? = null

    private var lastCopiedText: String? = null

    private var gestureDetector: HomeRecommendationsViewState? = null

    private var animator: HomeRecommendationsViewState? = null

    private var attachmentSheet: ChatTimelineRenderInput? = null

    private var composerView: ChatComposerView? = null

    public val displayedFactTracker: DisplayedFactTracker

    private val greetingAnchorView: View

    private var inputFocused: Boolean = false

    private var newSession: Boolean = false

    private val composerContainer: View

    private val timelineAdapter: ChatTimelineAdapter

    private val composerBackground: View

    private var sourceUrl: String? = null

    private var anchorView: View? = null

    private var secondaryAnchorView: View? = null

    private var lastPanelPlacement: PanelPlacement? = null

    private var dragging: Boolean = false

    private val subtitleView: TextView

    private val subtitleView2: TextView

    private val padLandingState: ChatPadUserLandingState

    private var dismissed = false

    private var maxViewportHeight: Int = 0

    private lateinit var voicePhase: ChatVoiceInputPhase

    /**
     * Only messageId and subtitle must be given; enabled defaults to false and offset to null, so
     * a target built from those two alone carries no offset.
     */
    public class ScrollTarget(
        public val messageId: String,
        public val subtitle: String?,
        public val enabled: Boolean = false,
        public val offset: Int? = null,
    )

    companion object {
        /**
         * const values are inlined into the code that reads them, so changing this or any other
         * const here means recompiling every user.
         */
        public const val NEW_CHAT_ID: String = "__new_chat__"

        public const val FILE_PREVIEW_TAG: String = "chat-file-preview"

        /**
         * 3_000 ms is three seconds.
         */
        public const val LONG_PRESS_MILLIS = 3_000L
        /**
         * A fraction, not a pixel count: 0.15 of a 1,000-pixel length is 150 pixels.
         */
        public const val SWIPE_FRACTION = 0.15f
        public const val COLUMN_COUNT = 3
        public const val START_POSITION = 1
        /**
         * Set lookups are case-sensitive and every entry is lowercase, so a scheme such as "HTTPS"
         * matches only after lowercasing.
         */
        public val SAFE_SCHEMES = setOf("http", "https", "mailto")
        /**
         * Integer division: 1000 / 22 truncates 45.45 to 45 ms, so the rate is about 22.2 per
         * second rather than exactly 22.
         */
        public const val FRAME_INTERVAL_MILLIS = 1000L / 22L
        /**
         * 600 ms, a little over half a second.
         */
        public const val SETTLE_DELAY_MILLIS = 600L
    }
}
