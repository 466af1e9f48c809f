/*
 * Runs the chat conversation screen as a single FrameLayout that holds the timeline list, the
 * composer column, the empty-state hero with its mascot and typed greeting, the failure bar, and
 * the scroll-to-bottom button. The state holder pushes each ChatUiState through observeUiState
 * into applyState, which sets visibilities, shows each failure notice once per sequence number,
 * and ends with submitTimelineRows. That method projects rows through the markdown projector
 * asynchronously and hands the result to submitProjectedTimelineRows, which updates the adapter
 * and restores the scroll anchor. Scrolling is coordinated by the scroll mode controller together
 * with landing holds, locate and focus targets, and scroll anchors, and most deferred work goes
 * through schedulePanelUpdate, which reposts one runnable. onAttachedToWindow builds the website
 * preview adapter, the composer listener and the state subscription, and onDetachedFromWindow
 * tears all of them down and sets wasDetached.
 */
package cn.dalrinia.mobile.android.biz.chat.ui

import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Point
import android.graphics.Rect
import android.net.Uri
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.doOnPreDraw
import androidx.recyclerview.widget.RecyclerView
import cn.dalrinia.mobile.android.R
import cn.dalrinia.mobile.android.R.dimen
import cn.dalrinia.mobile.android.R.id
import cn.dalrinia.mobile.android.R.layout
import cn.dalrinia.mobile.android.R.string
import cn.dalrinia.mobile.android.base.bootstrap.DalriNiaApplication
import cn.dalrinia.mobile.android.base.designsystem.assets.QWDesignAsset
import cn.dalrinia.mobile.android.base.designsystem.button.QWPrimaryButton
import cn.dalrinia.mobile.android.base.designsystem.feedback.QWToast
import cn.dalrinia.mobile.android.base.download.CachedExternalFileOpener
import cn.dalrinia.mobile.android.base.imageviewer.QWImageViewer
import cn.dalrinia.mobile.android.base.logging.Log
import cn.dalrinia.mobile.android.base.session.LeaseState
import cn.dalrinia.mobile.android.base.ui.mascot.QWOctopusMascotView
import cn.dalrinia.mobile.android.biz.artifacts.contract.ArtifactDirectoryAvailability
import cn.dalrinia.mobile.android.biz.artifacts.ui.ArtifactDirectoryLauncher
import cn.dalrinia.mobile.android.biz.chat.message.model.ChatMessageDisplayState
import cn.dalrinia.mobile.android.biz.chat.message.model.ChatPlanEntryStatus
import cn.dalrinia.mobile.android.biz.chat.message.model.ChatPlanState
import cn.dalrinia.mobile.android.biz.chat.message.state.ChatRow
import cn.dalrinia.mobile.android.biz.chat.message.ui.ChatMarkdownView
import cn.dalrinia.mobile.android.biz.chat.message.ui.ChatQuestionPanelView
import cn.dalrinia.mobile.android.biz.chat.message.ui.ChatTimelineAdapter
import cn.dalrinia.mobile.android.biz.chat.model.ChatAttachmentFailure
import cn.dalrinia.mobile.android.biz.chat.model.ChatConnectionState
import cn.dalrinia.mobile.android.biz.chat.model.ChatFailure
import cn.dalrinia.mobile.android.biz.chat.model.ChatComposerSubmissionDecision
import cn.dalrinia.mobile.android.biz.chat.model.ChatPromptRecoveryAction
import cn.dalrinia.mobile.android.biz.chat.state.ChatMessageTail
import cn.dalrinia.mobile.android.biz.chat.state.ChatUiState
import cn.dalrinia.mobile.android.biz.chat.state.ConversationStateHolder
import cn.dalrinia.mobile.android.biz.chat.textselection.ChatTextSelectionOverlay
import cn.dalrinia.mobile.android.biz.chat.webpreview.WebPreviewActivity
import cn.dalrinia.mobile.android.biz.chat.webpreview.WebPublishingNotice
import cn.dalrinia.mobile.android.biz.chat.webpreview.WebsiteNoticeObservation
import cn.dalrinia.mobile.android.biz.chat.webpreview.WebsitePreviewAdapter
import cn.dalrinia.mobile.android.biz.filepreview.FilePreviewNavigation
import cn.dalrinia.mobile.android.biz.home.recommendation.HomeRecommendationRowView
import com.alibaba.dalrinia.core.ChatAnalyticsBridge
import com.alibaba.dalrinia.core.ChatArtifactListEntry
import com.alibaba.dalrinia.core.ChatArtifactSizeTier
import com.alibaba.dalrinia.core.ChatEvent2
import com.alibaba.dalrinia.core.ChatPageSource
import com.alibaba.dalrinia.core.ChatVoiceError
import com.alibaba.dalrinia.core.ChatVoiceInputPhase
import com.alibaba.dalrinia.core.HomeRecommendationsBridge
import com.alibaba.dalrinia.core.Session
import com.alibaba.dalrinia.core.WebsitePublicationAction
import com.alibaba.dalrinia.core.chatResolveArtifactSize
import com.alibaba.dalrinia.core.getMaximumAttachmentBytes
import com.google.android.material.card.MaterialCardView
import java.io.File
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import unnamed.AnchorOffsets
import unnamed.BoundsMath
import unnamed.ChatGestureHandler
import unnamed.ChatImagePage
import unnamed.ChatImageUrlResolver
import unnamed.ChatTextMessageActionRequest
import unnamed.ChatTimelineRenderInput
import unnamed.ChatVoiceInputSnapshot
import unnamed.ColorStateListLoader
import unnamed.ComposerHeightPolicy
import unnamed.ComposerLayoutDefaults
import unnamed.ComposerLayoutPolicy
import unnamed.ContainerVisibility
import unnamed.ConversationRules
import unnamed.ConversationSurface
import unnamed.ConversationViewContract
import unnamed.DisplayedFactTracker
import unnamed.ElevationHelper
import unnamed.ExperimentalApi2
import unnamed.Greeting
import unnamed.HeroLayoutPolicy
import unnamed.HomeRecommendationTag
import unnamed.HomeRecommendationsViewState
import unnamed.ImageGroup
import unnamed.LoginFlowController
import androidx.annotation.MainThread
import unnamed.NativeFilePreviewDescriptor
import unnamed.PageEntry
import unnamed.PanelInsets
import unnamed.PendingNotice
import unnamed.Producer
import unnamed.QWImageViewerRequest
import unnamed.QwSessionCreator
import unnamed.RecommendationVisibility
import unnamed.RowMetricsCalculator
import unnamed.ThemeRefreshable
import unnamed.TimelineInput
import unnamed.TimelineSelectionGesture
import unnamed.ToastLauncher
import unnamed.VoiceGate
import unnamed.VoiceInputPresentation
import unnamed.VoicePermissionPolicy
import unnamed.WebsiteSnapshot
import unnamed.closeResource
import unnamed.computeLandingTarget
import unnamed.computePanelInsets
import unnamed.generateUuidV7
import unnamed.landingGeometry
import unnamed.toLogAttributes

/**
 * The constructor callbacks are also exposed under a second name each, for example
 * onAttachmentPicked backs both onAttachmentSource and onAttachmentSourceSelected. The view calls
 * them but does not own what they reach. Through the theme, surface and view contracts a host can
 * drive it without touching its fields.
 */
class ConversationView(
    context: Context,
    internal val stateHolder: ConversationStateHolder,
    private val onAttachmentPicked: (ChatAttachmentSource) -> Unit,
    private val visibleRectProvider: () -> Rect?,
    private val onComposerDestination: (ChatComposerFeatureDestination) -> Unit,
    private val sessionBridge: ChatAnalyticsBridge?,
    private val onAttachmentsPicked: (List<Uri>) -> Unit,
    private val onDismissed: () -> Unit,
) : FrameLayout(context), ThemeRefreshable, ConversationSurface, ConversationViewContract {
    /**
     * This is the handle of the ui-state subscription. onAttachedToWindow also treats it as a
     * marker: when it is non-null, the projector, composer listener and subscription setup is
     * skipped. onDetachedFromWindow closes it and sets it back to null.
     */
    var scopeCloser: AutoCloseable? = null

    var viewCallback: ((View) -> Unit)? = null

    val onAttachmentSource: (ChatAttachmentSource) -> Unit = onAttachmentPicked

    /**
     * Never yields null: when the host has no visible rect, callers get an empty Rect instead.
     */
    val boundsProvider: () -> Rect = { visibleRectProvider() ?: Rect() }

    val onPickUris: (List<Uri>) -> Unit = onAttachmentsPicked

    val onClose: () -> Unit = onDismissed

    var composerCallback: (() -> Unit)? = null

    internal var markdownProjector: ChatMarkdownTimelineProjector? = null

    var toast: QWToast? = null

    public var onDismiss: (() -> Unit)? = null

    val linkViewer = ChatLinkViewer(context)

    internal val modelPickerDialog: ChatModelPickerDialog

    val scrollModeController = ChatScrollModeController()

    private var attached: Boolean = false

    var bridge: HomeRecommendationsBridge? = null

    private var contentReadyListener: ((String?) -> Unit)? = null

    private var greetingRefreshListener: (() -> Unit)? = null

    private var footerState: QuestionKey? = null

    /**
     * Holds the model that was selected when the picker opened. When the user picks a model,
     * onModelSelected compares the picked id with this value to set draftChanged, which the
     * analytics close event reports.
     */
    var draftText: String = ""

    /**
     * This is true while the model picker is open. During that time isComposerReady returns false,
     * which hides the mascot. If the view is detached while the picker is open, the panel close is
     * still reported to analytics.
     */
    var draftPending: Boolean = false

    private var layoutPending: Boolean = false

    private var vibrator: HomeRecommendationsViewState? = null

    var uiState: ChatUiState? = null

    /**
     * Holds the image pages grouped per message and is rebuilt on every projected submit.
     * openImagePage uses it to widen a single tapped image into its whole group. Both a new
     * session and a detach empty it.
     */
    var imageCatalogItems = emptyList<ImageGroup>()

    /**
     * All window-mode changes of the image viewer, such as fullscreen, immersive mode and status
     * bar colour, go through the state holder rather than through this view.
     */
    private val imageViewer = QWImageViewer(
        isFullscreen = stateHolder::isFullscreen,
        setImmersiveMode = stateHolder::setImmersiveMode,
        setStatusBarColorMode = stateHolder::setStatusBarColorMode,
        showWindow = stateHolder::showWindow,
        dismissWindow = stateHolder::dismissWindow,
    )

    internal val filePreviewNavigation: FilePreviewNavigation get() = fileNavigation

    val textSelectionOverlay = ChatTextSelectionOverlay(context)

    private var fileOpener: CachedExternalFileOpener? = null

    val mascotView: QWOctopusMascotView

    private val contentLayout: LinearLayout

    val messageList: RecyclerView

    val composerContainer2: View

    private val headerView: View

    public var bottomSheet: WebsiteSnapshot? = null

    val websiteNoticeObservation = WebsiteNoticeObservation()

    /**
     * restartIdleTimer posts this task. It closes the upload failure banner three seconds after
     * the banner was last shown or updated.
     */
    val dismissTask = object : Runnable {
        override fun run() {
            dismissUploadFailureDialog()
        }
    }

    val recommendationRow: HomeRecommendationRowView

    var greetingText: String = ""

    var greetingSubtitle: String = ""

    /**
     * Holds the last attachment failure sequence already handled. applyState shows the attachment
     * notice only when the state carries a larger sequence, so each failure appears once, and
     * after a detach the current value is adopted without showing anything.
     */
    var lastScrollTime: Long = 0

    /**
     * This is true while the composer's attachment menu is open. Open and close events are
     * reported only on a change, and a detach while it is open reports the close.
     */
    private var composerShown = false

    /**
     * This counter is bumped whenever a tablet scroll should be abandoned: on a new session, a
     * fresh send, user wheel or key scrolling, or a detach. Scroll anchors and pre-draw callbacks
     * capture its value and do nothing once it has moved on.
     */
    var scrollEpoch: Long = 0

    private var pendingRefresh = false

    /**
     * Holds the key of the conversation last reported to analytics as visible: the session id, or
     * the literal of NEW_CHAT_ID when there is none. syncConversationSession reports a new page
     * only when this key changes, and a detach clears it.
     */
    private var activeConversationKey: String? = null

    val primaryButton: QWPrimaryButton

    private var contentFocusListener: ConversationView.ComposerPreview? = null

    /**
     * Set when a sent user message waits for its reply. The message is landed near the top of the
     * viewport, and the timeline gets a reserve row below it. clearTransientState or
     * completeLanding clears it.
     */
    var landingHold: ConversationView.LandingHold? = null

    private var isPinned: Boolean? = null

    /**
     * Copied from keyboardVisible by applyKeyboardLayout. updateBottomBars uses it to choose
     * between the disclaimer and the IME spacer under the composer, and scrollToPendingState uses
     * it to decide how to place a question panel.
     */
    var imeVisible = false

    val deferredUpdate = object : Runnable {
        override fun run() {
            applyDeferredUpdate()
        }
    }

    var highlightState: ConversationView.HighlightState? = null

    private var hintShown: Boolean = false

    /**
     * activeConversationId and the fields near it that are never read by any method here are left
     * without further notes.
     */
    private var activeConversationId: String? = null

    private var isSelectionMode: Boolean = false

    private val rootLayout: FrameLayout

    private var composerFocused = false

    private val composerLocation: IntArray = IntArray(2)

    private val windowLocation: IntArray = IntArray(2)

    var inputState: QuestionKey? = null

    private var autoScrollDisabled: Boolean = false

    private var observerHandle: AutoCloseable? = null

    var dialog: Dialog? = null

    val counterText: TextView

    /**
     * Holds the timeline height seen at its last layout change. The starting value of -1 makes the
     * first real layout always count as a change.
     */
    private var lastBottomHeight = -1

    /**
     * Counts how many greeting characters the typing animation has revealed, the title first and
     * then the subtitle. startGreetingReveal resets it to 0.
     */
    var greetingIndex = 0

    val voiceInputOwner: ChatVoiceInputOwner get() = voiceInput

    internal val imagePageCatalog = ChatImagePageCatalog()

    /**
     * Tablet flag. While it is true, scrollToPendingState follows the latest row instead of
     * placing a question panel. Every place that bumps scrollEpoch clears it first.
     */
    var autoFollowPending: Boolean = false

    val contextMenu = ChatMessageContextMenu(context)

    var lastLayoutTime: Long = 0

    private val publishingNotice: WebPublishingNotice get() = webPublishingNotice

    val bottomBarView: View

    var anchorRect: Rect? = null

    private val timelineLayoutManager: ChatTimelineLayoutManager

    var isRecording: Boolean = false

    var focusRequested: Boolean = false

    private var scrollTarget: ConversationView.ScrollTarget? = null

    val greetingView: TextView

    var pendingText: String? = null

    private var pendingMessageId: String? = null

    val planProgressView: ChatPlanProgressView

    /**
     * Holds what isComposerFocused reports while an overlay composer replaces the built-in one,
     * because the built-in edit text is not the one the user types into then.
     */
    private var composerFocusAllowed: Boolean = false

    private val composerBounds: Rect = Rect()

    private var enabledCheck: (() -> Boolean)? = null

    val scrollToBottomButton: View

    private var animating: Boolean = false

    val gestureHandler: TimelineSelectionGesture

    var websitePreviewAdapter: WebsitePreviewAdapter? = null

    var lastEventTime: Long = 0

    private val emptyBottomSpace: View

    private var cachedWidth: Int? = null

    private var savedScrollPosition: Int? = null

    private var lastCopiedText: String? = null

    private var gestureDetector: HomeRecommendationsViewState? = null

    private var animator: HomeRecommendationsViewState? = null

    private var attachmentSheet: ChatTimelineRenderInput? = null

    var composerView: ChatComposerView? = null

    public val displayedFactTracker: DisplayedFactTracker get() = displayedFact

    private val greetingAnchorView: View get() = greetingView

    private var inputFocused: Boolean = false

    private var newSession: Boolean = false

    val composerContainer: View

    val timelineAdapter: ChatTimelineAdapter

    private val composerBackground: View

    var sourceUrl: String? = null

    var anchorView: View? = null

    private var secondaryAnchorView: View? = null

    var lastPanelPlacement: PanelPlacement? = null

    private var dragging: Boolean = false

    private val subtitleView: TextView

    private val subtitleView2: TextView

    val padLandingState = ChatPadUserLandingState()

    private var dismissed = false

    /**
     * Holds the largest timeline content height seen so far. viewportHeight never returns less
     * than this, so a landing spacer sized while the keyboard is up still fills the full viewport.
     */
    var maxViewportHeight: Int = 0

    private var voicePhase: ChatVoiceInputPhase = ChatVoiceInputPhase.IDLE

    /**
     * Names the user row that a landing or locate scroll moves to. subtitle carries the tail or
     * hold key. enabled marks a landing that was already retried once. offset, when set, replaces
     * the default landing offset; tablet landings pass the visible height.
     */
    public class ScrollTarget(
        public val messageId: String,
        public val subtitle: String?,
        public val enabled: Boolean = false,
        public val offset: Int? = null,
    )

    companion object {
        /**
         * syncConversationSession uses the same literal inline as the key for a chat that has no
         * session id yet, so both must stay equal.
         */
        public const val NEW_CHAT_ID: String = "__new_chat__"

        public const val FILE_PREVIEW_TAG: String = "chat-file-preview"

        public const val LONG_PRESS_MILLIS = 3_000L
        public const val SWIPE_FRACTION = 0.15f
        public const val COLUMN_COUNT = 3
        public const val START_POSITION = 1
        /**
         * openExternalLink lower-cases a link's scheme and only passes it to another app when the
         * scheme is in this set.
         */
        public val SAFE_SCHEMES = setOf("http", "https", "mailto")
        public const val FRAME_INTERVAL_MILLIS = 1000L / 22L
        public const val SETTLE_DELAY_MILLIS = 600L

        /** The suffix of a landing hold's reserve row key. */
        private const val LANDING_RESERVE_SUFFIX = ":landing-reserve"

        /** The gap kept between the mascot and the composer while the composer has focus (GUESS: 12 dp). */
        private const val MASCOT_SLOT_GAP_DP = 12
    }

    /**
     * Resolved on first use, which happens only after init has inflated the layout. With the NONE
     * mode the lazy does no locking, so it must only be touched from the main thread.
     */
    private val composer: ChatComposerView by lazy(LazyThreadSafetyMode.NONE) {
        findViewById(R.id.chat_composer)
    }

    private var inputLocked = false

    /**
     * This is true from the start of a drag until the list goes idle. The scroll mode controller
     * gets it to tell user scrolls from programmatic ones, and the idle handler rechecks the
     * bottom only after a drag.
     */
    private var userDragging = false

    private var draftChanged = false

    /**
     * Set by the scroll-to-bottom button on tablets. While it is set, every vertical scroll step
     * bumps draftScrollSequence, and a drag clears it.
     */
    private var draftAutoFollowPending = false

    private var draftScrollSequence: Long = 0

    var overlayView: View? = null

    private var pendingNavigation: PendingNavigation? = null

    /**
     * A user row waiting to be scrolled to once the list goes idle. While it is set, the tablet
     * layout manager stops anchoring to the last row. A drag drops it and switches to manual mode.
     */
    private var pendingScrollTarget: ScrollTarget? = null

    private var highlightTracking: HighlightTracking? = null

    /**
     * Owns voice recording. State snapshots go to handleVoiceInputState. Transcript snapshots and
     * level updates go straight into the composer. Failures become error toasts. The recording
     * start time is read from the composer's current draft.
     */
    private val voiceInput = ChatVoiceInputOwner(
        context,
        this::handleVoiceInputState,
        { text, index, timestamp ->
            composer.applyDraftSnapshot(text, index, timestamp)
        },
        { composer.updateVoiceLevel(it) },
        { failure -> showErrorToast(context.getText(VoiceGate.failureMessageRes(failure))) },
        { composer.currentDraftSnapshot().voiceStartedAt },
    )

    /**
     * Routes file previews. An image opens in the shared image viewer as a one-page request keyed
     * by its path. Any other file goes through the cached external opener. Destroying the
     * navigation closes and drops that opener, so the next open creates a fresh one.
     */
    private val fileNavigation = FilePreviewNavigation(
        anchorView = this,
        imageOpener = { descriptor ->
            imageViewer.show(
                activity = this,
                request = QWImageViewerRequest(
                    listOf(
                        PageEntry(
                            descriptor.barnPath,
                            descriptor.displayName,
                            barnPath = descriptor.barnPath,
                            saveName = descriptor.displayName,
                            mimeType = descriptor.mimeType,
                        ),
                    ),
                    0,
                    null,
                ),
            )
        },
        onHide = imageViewer::dismiss,
        fileOpener = { descriptor, onFinished ->
            externalFileOpener.open(
                url = descriptor.barnPath,
                displayName = descriptor.displayName,
                mimeType = descriptor.mimeType,
                onFinished = onFinished,
            )
        },
        onDestroy = {
            fileOpener?.close()
            fileOpener = null
        },
    )

    /**
     * The callback fires when the publishing banner appears, changes or hides. The context menu
     * and the selection overlay are then moved around it.
     */
    val webPublishingNotice = WebPublishingNotice(context) {
        refreshWebPublishingNotice()
    }

    /**
     * Tells the state holder which conversation is on screen. syncPresence feeds it the session
     * and whether the view is really visible, and dismiss clears it.
     */
    private val displayedFact = DisplayedFactTracker(
        stateHolder::setDisplayedConversation,
        stateHolder::clearDisplayedConversation,
    )

    /**
     * Set on detach. The next applyState adopts the state's three failure sequences as already
     * seen instead of showing them, then clears the flag.
     */
    var wasDetached = false

    // Types out the greeting one character at a time.
    val clearPendingTask = object : Runnable {
        override fun run() {
            // Each run reveals one more character of title plus subtitle and reposts itself every
            // 45 ms until everything shows. For the title "Hi" and the subtitle "Ask" the total is
            // 5, so after startGreetingReveal sets the index to 0 the task runs five times.
            // cancelPendingClear stops it.
            val total = greetingText.length + greetingSubtitle.length
            if (greetingIndex < total) {
                greetingIndex++
                setGreetingRevealedCount(greetingIndex)
                if (greetingIndex < total) {
                    postDelayed(this, 45)
                }
            }
        }
    }

    val bottomAnchorView: View

    init {
        // Inflating into this view must come first, because every findViewById below and the lazy
        // composer depend on it.
        LayoutInflater.from(context).inflate(R.layout.view_chat_conversation, this, true)
        rootLayout = findViewById(R.id.chat_conversation_content)
        composerContainer2 = findViewById(R.id.chat_empty_state)
        headerView = findViewById(R.id.chat_empty_top_space)
        contentLayout = findViewById(R.id.chat_empty_content)
        mascotView = findViewById(R.id.chat_empty_mascot)
        emptyBottomSpace = findViewById(R.id.chat_empty_bottom_space)
        mascotView.setMascotContentDescription(
            resources.getText(R.string.compose_new_task_mascot_accessibility_label),
            resources.getText(R.string.compose_new_task_mascot_accessibility_hint),
        )
        greetingView = findViewById(R.id.chat_empty_greeting)
        subtitleView = findViewById(R.id.chat_empty_prompt)
        subtitleView2 = findViewById(R.id.chat_voice_center_status)
        messageList = findViewById(R.id.chat_timeline)
        composerContainer = findViewById(R.id.chat_composer_container)
        composer.setVoiceAvailable(true)
        planProgressView = findViewById(R.id.chat_plan_progress)
        recommendationRow = findViewById(R.id.chat_home_recommendations)
        bottomBarView = findViewById(R.id.chat_ai_disclaimer)
        bottomAnchorView = findViewById(R.id.chat_composer_ime_spacing)
        scrollToBottomButton = findViewById(R.id.chat_scroll_to_bottom)
        composerBackground = findViewById(R.id.chat_failure)
        counterText = findViewById(R.id.chat_failure_message)
        primaryButton = findViewById(R.id.chat_failure_retry)
        // Each insets pass records whether the IME is visible, rechecks the keyboard state and
        // recomputes the composer's height cap. The insets are returned unconsumed, so children
        // still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(this, object : androidx.core.view.OnApplyWindowInsetsListener {
            override fun onApplyWindowInsets(
                view: View,
                compat: WindowInsetsCompat,
            ): WindowInsetsCompat {
                inputLocked = compat.isVisible(WindowInsetsCompat.Type.ime())
                updateKeyboardVisibility()
                updateComposerMaxHeight()
                return compat
            }
        })
        // Any relayout of this view may mean the keyboard or the size changed, so keyboard state,
        // the composer cap and all widths are recomputed.
        addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                view: View,
                i1: Int,
                i2: Int,
                i3: Int,
                i4: Int,
                i5: Int,
                i6: Int,
                i7: Int,
                i8: Int,
            ) {
                updateRootLayout()
                updateComposerMaxHeight()
                updateLayoutMetrics()
            }
        })
        val questionCallbacks = ConversationQuestionCallbacks(this@ConversationView)
        // Each row callback is a small reference object bound either to this view or directly to
        // the state holder. The trailing lambda runs after the adapter has applied new rows: it
        // checks the landing spacer one frame later and schedules a panel update.
        timelineAdapter = ChatTimelineAdapter(
            onUserMessageAction = RetryRowRef(this@ConversationView),
            onOpenMessageActions = MessageActionsRef(this@ConversationView),
            onSelectionChanged = TextSelectionRef(this@ConversationView),
            onViewLongPress = DismissAnchoredRef(this@ConversationView),
            onLinkAction = CopyMessageTextRef(this@ConversationView),
            onCopyMessage = CopyAssistantAnswerRef(this@ConversationView),
            onUriClick = OpenMarkdownLinkRef(this@ConversationView),
            onRestart = RecoverSessionRef(stateHolder),
            onTurnRestart = RetryPresentationMetadataRef(stateHolder),
            onFailureAction = DismissFailureCardRef(stateHolder),
            imageLoader = RequestOriginalImageRef(stateHolder),
            thumbnailLoader = RequestThumbnailRef(stateHolder),
            fileLoader = RequestSentPreviewRef(stateHolder),
            attachmentLoader = RequestArtifactThumbnailRef(stateHolder),
            onAttachmentClick = { file ->
                if (fileNavigation.openFile(
                        NativeFilePreviewDescriptor(file.displayName, file.mimeType, file.barnPath, file.rawSizeBytes),
                    )
                ) {
                    pendingNavigation = null
                }
            },
            onFileAction = ImagePreviewRef(this@ConversationView),
            onArtifactsEntryClick = OpenSessionArtifactsDirectoryRef(this@ConversationView),
            onWebPreviewOpen = OpenWebPreviewRef(this@ConversationView),
            onWebPreviewAction = PublishWebPreviewRef(this@ConversationView),
            questionPanelStateProvider = QuestionListenerProvider(questionCallbacks),
            onPermissionDecision = { decision ->
                stateHolder.submitPermissionDecision(decision.permissionItemId, decision.optionId)
            },
        ) { onTimelineContentChanged() }.apply {
            // The adapter starts inactive. Attaching, setHostActive and setComposer switch it to
            // the combined active-and-attached state.
            setForegroundActive(false)
        }
        // The layout manager is built before it is attached to the list, and the disableAnchor
        // call below leaves anchoring off from the start.
        timelineLayoutManager = ChatTimelineLayoutManager(context).apply {
            if (isTablet()) {
                // Anchor to the last non-footer row unless a scroll target is pending.
                anchorPositionProvider = {
                    if (pendingScrollTarget == null) {
                        timelineAdapter.currentList.indexOfLast { !it.isFooterRow() }
                    } else {
                        RecyclerView.NO_POSITION
                    }
                }
            }
            disableAnchor()
        }
        messageList.layoutManager = timelineLayoutManager
        messageList.adapter = timelineAdapter
        // Rows change in place without animation, so heights and offsets measured right after a
        // submit already match the final layout.
        messageList.itemAnimator = null
        messageList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(view: RecyclerView, state: Int) {
                textSelectionOverlay.onScrollStateChanged(state)
                when (state) {
                    // When a drag ends, the controller checks again whether the list sits at the
                    // bottom, and a mode change drops highlight tracking. A waiting scroll target
                    // is retried one message-loop turn later, once the list has stopped.
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        if (userDragging) {
                            val previousMode = scrollModeController.mode
                            scrollModeController.updateAtBottom(canScrollDown())
                            if (previousMode != scrollModeController.mode) {
                                highlightTracking = null
                            }
                        }
                        userDragging = false
                        pendingScrollTarget?.let { target ->
                            messageList.post { scrollToTarget(target) }
                        }
                        updateScrollToBottomButton()
                    }

                    // On tablets any drag abandons auto follow: draft tracking stops, the pending
                    // landing is marked handled, the scroll target is dropped and manual mode
                    // begins. On phones only a waiting scroll target triggers the switch to manual
                    // mode.
                    RecyclerView.SCROLL_STATE_DRAGGING -> {
                        userDragging = true
                        if (isTablet()) {
                            draftAutoFollowPending = false
                            draftScrollSequence++
                            padLandingState.handled = true
                            pendingScrollTarget = null
                            scrollModeController.enterManualMode()
                        }
                        if (pendingScrollTarget != null) {
                            pendingScrollTarget = null
                            scrollModeController.enterManualMode()
                            highlightTracking = null
                        }
                    }
                }
            }

            // Every scroll step moves the selection overlay and the context menu with the content.
            // The controller then decides from direction, bottom reach and dragging whether to
            // keep following or switch to manual, and any mode change drops highlight tracking.
            override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
                if (isDraftScrollTracking() && dy != 0) {
                    draftScrollSequence++
                }
                textSelectionOverlay.onScrolled()
                contextMenu.onGlobalLayout()
                val previousMode = scrollModeController.mode
                scrollModeController.onScrolled(dy, canScrollDown(), userDragging)
                if (previousMode != scrollModeController.mode) {
                    highlightTracking = null
                }
                updateScrollToBottomButton()
            }
        })
        messageList.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                view: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int,
            ) {
                onTimelineLayoutChanged()
            }
        })
        // A long press starts text selection only when the press lies inside the visible timeline
        // rect and lands on an assistant markdown view that accepts it at raw screen coordinates.
        // The other two callbacks clear composer focus and dismiss any open selection.
        gestureHandler = TimelineSelectionGesture(
            messageList,
            { event: MotionEvent ->
                val rawX = event.rawX.toInt()
                val rawY = event.rawY.toInt()
                val timelineFrame = composerFrame
                timelineFrame != null && timelineFrame.contains(rawX, rawY) &&
                    messageList.findChildViewUnder(event.x, event.y)
                        ?.findViewById<ChatMarkdownView?>(R.id.chat_assistant_markdown)
                        ?.handleLongPress(rawX, rawY) == true
            },
            { composer.clearInputFocus() },
            { textSelectionOverlay.dismiss() },
        )
        composerContainer2.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                view: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int,
            ) {
                onEmptyStateLayoutChanged()
            }
        })
        // When the composer column changes size, the scroll button lift is updated, a panel update
        // is queued and the widths are recomputed.
        composerContainer.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                view: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int,
            ) {
                onComposerContainerLayoutChanged()
                schedulePanelUpdate()
                updateLayoutMetrics()
            }
        })
        // A tap returns to auto follow. On tablets it re-arms draft tracking, releases any landing
        // and leaves the scroll to the deferred update. On phones it lands the current user
        // message when the state asks for that; otherwise it lands the held message, or releases
        // the hold and jumps to the latest row.
        scrollToBottomButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                scrollModeController.mode = ChatScrollModeController.Mode.AUTO_FOLLOW
                highlightTracking = null
                if (isTablet()) {
                    draftScrollSequence++
                    draftAutoFollowPending = true
                    padLandingState.handled = true
                    refreshScrollHold()
                    schedulePanelUpdate()
                    return
                }
                val currentUiState = uiState
                if (currentUiState?.scrollIntent == ChatUiState.ScrollIntent.LAND_CURRENT_USER) {
                    landCurrentUserMessage()
                } else if (landingHold == null || !focusLastUserMessage()) {
                    refreshScrollHold()
                    scrollToLatestMessage()
                }
            }
        })
        // A tap on the empty area collapses the composer first. With an overlay composer the host
        // callback handles focus; otherwise the built-in composer takes focus and opens the
        // keyboard.
        composerContainer2.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                promptSession?.collapse()
                if (overlayView != null) {
                    composerCallback?.invoke()
                } else {
                    composer.resetInputFocus(showKeyboard = true)
                }
            }
        })
        primaryButton.setText(R.string.common_retry)
        primaryButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                routeByUiState()
            }
        })
        // When the picker closes, it reports whether a different model was picked, clears the
        // picker flag, and hands focus back to the composer when the composer had focus as the
        // picker opened.
        modelPickerDialog = ChatModelPickerDialog(
            context = context,
            onModelSelected = { modelId ->
                draftChanged = modelId != draftText
                stateHolder.selectModel(modelId)
            },
            onRetry = RetryCatalogRef(stateHolder),
            onDismissed = {
                sessionBridge?.onModelPanelClosed(draftChanged, uiState?.selectedMode.orEmpty())
                draftPending = false
                refreshComposerState()
                if (composerFocused) {
                    composerFocused = false
                    composer.scheduleFocusRequest()
                }
                refreshPresentation()
            },
        )
    }

    /**
     * The gap in pixels, converted from dp once on first use and then reused.
     */
    private val mascotSlotGapPx: Int
        get() = (mascotSlotGapLazy.value as Number).toInt()

    private val locationBuffer = IntArray(2)

    private var anchorCallback: ((View) -> Unit)? = null

    private var attachedComposer: ChatComposerView? = null

    var hasLaidOut = false

    private var hasAttached: Boolean = false

    private var onReadyAction: Producer<Unit>? = null

    private var lastAnchorRect: Rect? = null

    private var lastUiState: ChatUiState? = null

    private var anchorCondition: Producer<Boolean>? = null

    private var isHoldingScroll: Boolean = false

    private var holdStartedAt: Long = 0L

    private var isSending: Boolean = false

    private var landingShown: Boolean = false

    private var pendingFocusTarget: FocusTarget? = null

    private var onScrollSettled: Producer<Unit>? = null

    private var isPreviewShown: Boolean = false

    private var isTitleVisible: Boolean = false

    private var pendingComposerPreview: ComposerPreview? = null

    private var greetingTask: Runnable? = null

    private var scrollTask: Runnable? = null

    private var onLinkClicked: ((String) -> Unit)? = null

    private var greetingRevealCount: Int = 0

    private var cachedFileOpener: CachedExternalFileOpener? = null

    private var isGreetingAnimating: Boolean = false

    private var isGreetingShown: Boolean = false

    private var isPadLayout: Boolean = false

    private var pendingQuestionKey: QuestionKey? = null

    private var isLandscape: Boolean = false

    private var shownQuestionKey: QuestionKey? = null

    private var isKeyboardVisible: Boolean = false

    private var isScrolling: Boolean = false

    private var isScrollPinned: Boolean = false

    private var isComposerExpanded: Boolean = false

    private var landingTask: Runnable? = null

    private var pendingNotice: PendingNotice? = null

    var activeDialog: Dialog? = null

    private val onAttachmentSourceSelected: (ChatAttachmentSource) -> Unit = onAttachmentPicked

    private val onFeatureSelected: (ChatComposerFeatureDestination) -> Unit = onComposerDestination

    private val onUrisPicked: (List<Uri>) -> Unit = onAttachmentsPicked

    private var voiceInputPhase: ChatVoiceInputPhase = ChatVoiceInputPhase.IDLE

    private var isVoiceInputHeld: Boolean = false

    private val messageContextMenu: ChatMessageContextMenu get() = contextMenu

    private var activeSessionId: String = ""

    private val padUserLandingState: ChatPadUserLandingState get() = padLandingState

    private val deferredRunnable: Runnable get() = deferredUpdate

    private val contentFrame: FrameLayout get() = rootLayout

    private val rootContainer: View get() = rootLayout

    val greetingContainer: LinearLayout get() = contentLayout

    private val greetingTitleView: TextView get() = greetingView

    private val greetingSubtitleView: TextView get() = subtitleView

    private val greetingHintView: TextView get() = subtitleView

    private val timelineRecycler: RecyclerView get() = messageList

    private val emptyStateView: View get() = composerContainer2

    private val footerView: View get() = bottomBarView

    private val errorContainer: View get() = composerBackground

    private val errorText: TextView get() = counterText

    private val retryButton: QWPrimaryButton get() = primaryButton

    private val mascotSlotGapLazy: Lazy<Int> = lazy(LazyThreadSafetyMode.NONE) { dpToPx(MASCOT_SLOT_GAP_DP) }

    // Reveals the title first; whatever count is left over goes to the subtitle.
    private fun setGreetingRevealedCount(revealCount: Int) {
        // Read once so the clamp and the subtitle offset both use the same title length, even if
        // greetingText is reassigned.
        val welcomeText: String = greetingText
        // Example: with the title "Hi", the subtitle "Ask" and a count of 3, "Hi" shows fully and
        // the subtitle shows "A". With a count of 1 only "H" shows, because the leftover is
        // negative and clamps to 0.
        revealText(greetingTitleView, welcomeText, revealCount.coerceIn(0, welcomeText.length))
        val descriptionCount: Int = revealCount - welcomeText.length
        revealText(
            greetingSubtitleView,
            greetingSubtitle,
            if (descriptionCount >= 0) descriptionCount else 0
        )
    }

    /**
     * Remembers which composer attachment is open in the file preview, so clearStaleScrollTarget
     * can reset the preview once the session, the attachment or its descriptor no longer matches.
     */
    data class ComposerPreview(
        val sessionId: String?,
        val attachmentId: String,
        val file: NativeFilePreviewDescriptor
    )

    /**
     * The result is truncated toward zero: 12 dp at a density of 2.625 gives 31 px, not 32.
     */
    private fun dpToPx(dp: Int): Int = (dp * (getResources()).getDisplayMetrics().density).toInt()

    var lastText: String? = null

    var lastRect: Rect? = null

    var recommendationState: HomeRecommendationsViewState? = null

    var emptyComposerShown = false

    var lastQuery: String? = null

    var anchorOffset: Int? = null

    var rawReferenceShown = false

    var committedTimelineInput: TimelineInput? = null

    var dialogHolderB: TimelineInput? = null

    val errorStateView: View get() = composerBackground

    /**
     * Central render pass for every state the holder emits, and the order of steps matters.
     * Session analytics, presence and preview staleness are checked before uiState is replaced.
     * The new-session reset runs before any landing logic. submitTimelineRows comes last, so it
     * sees every flag set above.
     */
    private fun applyState(state: ChatUiState) {
        syncConversationSession(state)
        syncPresence(state)
        clearStaleScrollTarget(state)
        uiState = state
        modelPickerDialog.bindState(state)
        // When the session id changes, everything tied to the old conversation is dropped: voice
        // input, notices, menus, selection, rows, landing bookkeeping and image pages. The old
        // projector is closed before a new one is made, and the controller goes back to auto
        // scrolling.
        if (ConversationRules.isNewSession(sourceUrl, state.sessionId)) {
            voiceInputOwner.resetAndNotify()
            closeWebsiteNotice()
            contextMenu.hideMenu(true)
            gestureHandler.cancelGesture()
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
        // Remembered so that the next state can tell whether the session changed.
        sourceUrl = state.sessionId
        // Adopt the current stamps so that notices raised before this view was attached are not shown.
        if (wasDetached) {
            lastScrollTime = state.attachmentFailureSequence
            lastLayoutTime = state.interactionFailureSequence
            lastEventTime = state.submissionFailureSequence
            wasDetached = false
        }
        // A hold is dropped when the timeline has no rows and no tails, or when the session
        // changed. A hold created before the session had an id adopts the first id that arrives.
        landingHold?.let { hold ->
            if (state.rows.isEmpty() && state.messageTails.isEmpty()) {
                clearTransientState()
            } else if (hold.sessionId != null && state.sessionId != hold.sessionId) {
                clearTransientState()
            } else if (hold.sessionId == null) {
                state.sessionId?.let { sessionId ->
                    landingHold = hold.copy(sessionId = sessionId)
                }
            }
        }
        // The newest tail that waits after a user message marks a fresh send. When its anchor
        // differs from lastQuery, a new landing hold starts and manual mode is locked. Example:
        // sending message m1 gives the reserve key "m1:landing-reserve", and anchorOffset becomes
        // the available viewport height, or null when that height is 0.
        val queryId = state.messageTails.lastOrNull { it.phase == ChatMessageTail.Phase.WAITING_AFTER_USER }
        if (queryId != null && queryId.anchorStableId != lastQuery) {
            clearTransientState()
            scrollModeController.lockManualMode()
            if (isTablet()) {
                autoFollowPending = false
                scrollEpoch++
                padLandingState.setKey(queryId.anchorStableId)
            }
            landingHold = LandingHold(
                sessionId = state.sessionId,
                reserveStableId = "${queryId.anchorStableId}$LANDING_RESERVE_SUFFIX"
            )
            val min = computeMinimumHeight()
            anchorOffset = if (min > 0) min else null
            lastQuery = queryId.anchorStableId
        }
        // hasMessages is false whenever an overlay composer is shown. The failure bar appears for
        // a failed startup with nothing to show, for a disconnect, or for an open failure.
        val hasMessages = overlayView == null && (state.rows.isNotEmpty() || state.pendingQuestion != null)
        val showFailedStatus = state.startupStatus == ChatUiState.StartupStatus.FAILED && !hasMessages
        val showLegacyOrPending = (state.connectionState == ChatConnectionState.DISCONNECTED) || state.openFailureVisible
        val hasStartupBottom = overlayView == null && (showFailedStatus || showLegacyOrPending)
        val hasLegacy = state.disconnectReason != null && (state.connectionState == ChatConnectionState.DISCONNECTED)
        composerContainer2.visibility = if (ContainerVisibility.isContainerVisible(state.sessionId, state.disconnectReason, hasMessages, hasStartupBottom, overlayView != null)) View.VISIBLE else View.GONE
        refreshPresentation()
        messageList.visibility = if (hasMessages && !hasLegacy) View.VISIBLE else View.GONE
        // The composer shows only when the rules allow it for the question, composer flag and
        // failed startup, and only when no overlay is up and no recorded disconnect hides the
        // timeline.
        val showComposer =
            ConversationRules.isComposerVisible(
                state.pendingQuestion != null,
                state.composerVisible,
                showFailedStatus
            ) && overlayView == null && !hasLegacy
        composer.visibility = if (showComposer) View.VISIBLE else View.GONE
        emptyComposerShown = showComposer && !hasMessages
        if (bridge != null && stateHolder.needsBridgeSync()) {
            bridge?.view?.let(::bindRecommendations)
        }
        refreshRecommendations()
        isRecording = voiceInputOwner.isRecording
        anchorView?.visibility = if (overlayView != null || isRecording) View.VISIBLE else View.GONE
        refreshRecommendations()
        // With no pending question and no overlay, the built-in composer is bound to the state and
        // applies a one-time reset when the holder asked for one; the flag is cleared right after.
        // A pending question collapses the composer instead.
        if (state.pendingQuestion == null && overlayView == null) {
            inputState = null
            lastPanelPlacement = null
            composer.bind(state)
            if (stateHolder.pendingComposerReset) {
                composer.applyComposerReset()
                stateHolder.pendingComposerReset = false
            }
        } else if (overlayView == null) {
            composer.collapse()
        }
        refreshComposerState()
        refreshPresentation()
        renderPlanProgress(if (hasLegacy) emptyList() else state.rows)
        applyInputVisibility()
        updateBottomBars()
        // FILE_TOO_LARGE formats the maximum attachment size in the unit the core resolves. When
        // no size comes back, the text falls back to a fixed megabyte figure. A null failure
        // raises no notice, but its sequence still counts as seen.
        if (state.attachmentFailureSequence > lastScrollTime) {
            lastScrollTime = state.attachmentFailureSequence
            val title = context.getString(R.string.chat_attachment_notice_title)
            val errorMessage = when (state.attachmentFailure) {
                null -> null
                ChatAttachmentFailure.UPLOAD_FAILED -> context.getString(R.string.chat_attachment_notice_retry_later)
                ChatAttachmentFailure.TOO_MANY -> context.getString(R.string.chat_attachment_notice_too_many)
                ChatAttachmentFailure.FILE_TOO_LARGE -> {
                    val maxFileSize = getMaximumAttachmentBytes()
                    val sizeContent = chatResolveArtifactSize(maxFileSize)
                    val formattedSize = if (sizeContent != null) {
                        when (sizeContent.tier) {
                            ChatArtifactSizeTier.BYTES -> context.getString(R.string.chat_artifact_size_bytes, sizeContent.name)
                            ChatArtifactSizeTier.KILOBYTES -> context.getString(R.string.chat_artifact_size_kilobytes, sizeContent.name)
                            ChatArtifactSizeTier.MEGABYTES -> context.getString(R.string.chat_artifact_size_megabytes, sizeContent.name)
                            ChatArtifactSizeTier.GIGABYTES -> context.getString(R.string.chat_artifact_size_gigabytes, sizeContent.name)
                            ChatArtifactSizeTier.TERABYTES -> context.getString(R.string.chat_artifact_size_terabytes, sizeContent.name)
                        }
                    } else {
                        context.getString(R.string.chat_artifact_size_megabytes, 500)
                    }
                    context.getString(R.string.chat_attachment_notice_file_too_large, formattedSize)
                }
                ChatAttachmentFailure.SIZE_AND_COUNT -> context.getString(R.string.chat_attachment_notice_size_and_count)
                ChatAttachmentFailure.UPLOAD_IN_PROGRESS -> context.getString(R.string.chat_attachment_toast_upload_in_progress)
                ChatAttachmentFailure.UNAVAILABLE -> context.getString(R.string.chat_attachment_toast_local_source_unavailable)
                ChatAttachmentFailure.LISTENING_UNAVAILABLE -> context.getString(R.string.chat_attachment_listening_unavailable)
                ChatAttachmentFailure.EMPTY_OR_CORRUPT -> context.getString(R.string.chat_attachment_notice_empty_or_corrupt)
            }
            errorMessage?.let {
                showUploadFailure(title, it)
            }
        }
        if (state.interactionFailureSequence > lastLayoutTime) {
            lastLayoutTime = state.interactionFailureSequence
            showErrorToast(context.getString(R.string.chat_permission_send_failed))
        }
        // The raw-reference toast shows only when the flag turns from false to true, not on every
        // state that still carries it.
        if (state.rawReferenceText && !rawReferenceShown) {
            showErrorToast(context.getString(R.string.chat_composer_raw_reference_text))
        }
        rawReferenceShown = state.rawReferenceText
        val hasRawText = rawReferenceShown
        // When a submission fails while the raw-reference flag is set, that text replaces the
        // failure message; otherwise the state's message is used, or a generic send failure text.
        if (state.submissionFailureSequence > lastEventTime) {
            lastEventTime = state.submissionFailureSequence
            val text = if (hasRawText) {
                context.getString(R.string.chat_composer_raw_reference_text)
            } else {
                state.submissionFailureMessage ?: context.getString(R.string.chat_permission_send_failed)
            }
            showErrorToast(text)
        }
        // The retry button reads "new task" for an open failure and "retry" otherwise. While
        // reconnecting it spins and is disabled.
        errorStateView.visibility = if (hasStartupBottom) View.VISIBLE else View.GONE
        counterText.setText(R.string.chat_connection_disconnected)
        primaryButton.setText(
            if (state.openFailureVisible) {
                R.string.sidebar_new_task
            } else {
                R.string.common_retry
            }
        )
        primaryButton.setLoading((state.connectionState == ChatConnectionState.RECONNECTING))
        primaryButton.setEnabled(!(state.connectionState == ChatConnectionState.RECONNECTING))
        // These one-time toasts are cleared in the holder before they are shown, so a state
        // emitted while the toast is up does not show it again.
        if (state.offlineToastPending) {
            stateHolder.clearOfflineDraftNotice()
            showInfoToast(context.getString(R.string.chat_toast_offline_draft_retained))
        }
        if (state.sendFailureToastPending) {
            stateHolder.clearSendFailureNotice()
            showErrorToast(context.getString(R.string.chat_message_send_failed))
        }
        // Rows are submitted last so they see every flag set above; the website notice is then
        // redrawn for the new state.
        submitTimelineRows()
        bottomSheet?.let { renderWebsiteNotice(it) }
    }

    /**
     * Decides the scroll for the current state and runs from the deferred update. Tablet auto
     * follow waits while a landing reserve row is present or adapter updates are pending.
     * Otherwise a pending question is placed, and without one the scroll intent chooses between
     * landing the user row, landing the held row and following the bottom.
     */
    fun scrollToPendingState() {
        val state = uiState ?: return
        if (isTablet() && autoFollowPending) {
            if (dialogHolderB == null && !messageList.hasPendingAdapterUpdates()) {
                if (timelineAdapter.currentList.any { it is ChatRow.LandingReserveRow }) {
                    return
                }
                scrollToLatestMessage()
            }
        } else {
            val question = state.pendingQuestion
            if (question != null) {
                if (landingHold != null) {
                    refreshScrollHold()
                    return
                }
                // While the question's custom-option field has focus with the keyboard up, the
                // panel is scrolled into view. With the keyboard up for some other field, the
                // keyboard is dismissed and placement waits for the next pass. Without the
                // keyboard the panel is bottom-aligned.
                if (imeVisible && messageList.findFocus()?.id == R.id.chat_question_custom_option_input) {
                    scrollToCurrentQuestion(question)
                } else if (imeVisible) {
                    composer.dismissKeyboard()
                    lastPanelPlacement = null
                    return
                } else {
                    lastPanelPlacement = null
                    placePanelOnCurrentQuestion(question)
                }
                updateScrollToBottomButton()
            } else {
                // In manual mode, or with an empty list, nothing scrolls; the current top row is
                // captured so the next submit keeps it in place.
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

    /**
     * The disclaimer and the IME spacer exclude each other. With an input showing, the disclaimer
     * shows without the keyboard and the spacer shows with it. Without an input neither shows.
     */
    fun updateBottomBars() {
        val isInputVisible = composer.visibility == View.VISIBLE || overlayView != null
        bottomBarView.visibility =
            if (isInputVisible && !imeVisible) View.VISIBLE else View.GONE
        bottomAnchorView.visibility =
            if (isInputVisible && imeVisible) View.VISIBLE else View.GONE
    }

    /**
     * Works only on Spannable text, and the greeting views set theirs as SPANNABLE. Old colour
     * spans are removed, then everything from startIndex up to the keyword length gets a fully
     * transparent colour, so it keeps its space but stays invisible. Example: for "Hello",
     * startIndex 2 hides "llo", and 5 or more adds no span.
     */
    fun highlightRange(view: TextView, keyword: String, startIndex: Int) {
        val text = view.text
        if (text !is Spannable) return
        text.getSpans(0, text.length, ForegroundColorSpan::class.java).forEach {
            text.removeSpan(it)
        }
        val length = minOf(keyword.length, text.length)
        val start = startIndex.coerceIn(0, length)
        if (start < length) {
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
     * Recomputes the same visibilities as applyState from uiState alone, for callers such as
     * overlay changes. With no state yet, the composer still shows unless an overlay is up. An
     * overlay also hides the plan progress.
     */
    fun applyInputVisibility() {
        val s = uiState
        val customOverlayShown = overlayView != null
        val hasMessages = !customOverlayShown && (s?.rows?.isNotEmpty() == true || s?.pendingQuestion != null)
        val showFailedStatus = !customOverlayShown && s != null && (s.startupStatus == ChatUiState.StartupStatus.FAILED && !hasMessages || (s.connectionState == ChatConnectionState.DISCONNECTED) || s.openFailureVisible)
        composerContainer2.visibility = if (ContainerVisibility.isContainerVisible(s?.sessionId, s?.disconnectReason, hasMessages, showFailedStatus, overlayView != null)) View.VISIBLE else View.GONE
        val hasLegacy = s?.disconnectReason != null && (s.connectionState == ChatConnectionState.DISCONNECTED)
        messageList.visibility = if (hasMessages && !hasLegacy) View.VISIBLE else View.GONE
        errorStateView.visibility = if (showFailedStatus) View.VISIBLE else View.GONE

        val showComposer = if (!customOverlayShown && !hasLegacy) {
            s == null || ConversationRules.isComposerVisible(s.pendingQuestion != null, s.composerVisible, s.startupStatus == ChatUiState.StartupStatus.FAILED && !hasMessages)
        } else {
            false
        }
        composer.visibility = if (showComposer) View.VISIBLE else View.GONE

        anchorView?.visibility = if (customOverlayShown || isRecording) View.VISIBLE else View.GONE
        refreshRecommendations()
        if (customOverlayShown) {
            planProgressView.visibility = View.GONE
        }
    }

    /**
     * The row shows when recommendations are open and the tag count and an empty composer allow
     * them, or when the leading anchor view shows. The name of the expanded tag also becomes the
     * composer suggestion; when there is none, the suggestion is cleared.
     */
    fun refreshRecommendations() {
        val state = recommendationState
        val shouldShow = state != null && !state.closed && RecommendationVisibility.shouldShow(state.tags.size, emptyComposerShown)
        val anchorShown = anchorView?.visibility == View.VISIBLE
        recommendationRow.visibility = if (shouldShow || anchorShown) View.VISIBLE else View.GONE
        recommendationRow.setRecommendationsShown(shouldShow)
        val matchingItem = findMatchingItem(state, shouldShow)
        composer.showSuggestion(matchingItem?.primaryText, matchingItem?.secondaryText)
    }

    fun bindRecommendations(recommendationState: HomeRecommendationsViewState) {
        this.recommendationState = recommendationState
        recommendationRow.bindData(recommendationState)
        refreshRecommendations()
    }

    private val idleRunnable: Runnable get() = dismissTask

    private var clearRetryCount = 0

    val layoutManager: ChatTimelineLayoutManager get() = timelineLayoutManager

    private val recyclerView: RecyclerView get() = messageList

    private val contentView: View get() = contentLayout

    private val composerCard: View get() = composerContainer

    private var startupOverlay: View? = null

    private var composerPreview: ComposerPreview? = null

    private var locateTarget: ScrollTarget? = null

    var isHostResumed = false

    private var isComposerEnabled = false

    private var isRestoringState = false

    private var isInBackground = false

    private var lastSentMessageId: String? = null

    private var highlight: HighlightState? = null

    private var pendingLandingOffset: Int? = null

    private var sessionInstanceId: String? = null

    private var pendingViewportAnchor: ScrollAnchor? = null

    /**
     * Entries that are in progress count as done. Example: a plan with two completed entries, one
     * in progress and one other shows 3 of 4. Tapping the view calls scrollToPlanEntry with the
     * plan's item id.
     */
    fun renderPlanProgress(rows: List<ChatRow>) {
        // The newest active plan wins.
        val active = rows.asReversed().asSequence()
            .mapNotNull { (it as? ChatRow.PlanRow)?.plan }
            .firstOrNull { it.state == ChatPlanState.ACTIVE && it.entries.isNotEmpty() }
        if (active == null) {
            planProgressView.clear()
            return
        }
        val completed = active.entries.count {
            it.status == ChatPlanEntryStatus.IN_PROGRESS || it.status == ChatPlanEntryStatus.COMPLETED
        }
        planProgressView.bind(
            active.itemId,
            completed,
            active.entries.size,
            ::scrollToPlanEntry,
        )
    }

    /**
     * The button shows only when nothing is being located, the list is not following, and there is
     * content below. Following means not manual, and either auto scroll or, on phones, an active
     * landing hold.
     */
    fun updateScrollToBottomButton() {
        adjustFooterMargin()
        val following = scrollModeController.mode != ChatScrollModeController.Mode.MANUAL &&
            (scrollModeController.autoScroll || !isTablet() && landingHold != null)
        val show = locateTarget == null && !following && canScrollDown()
        scrollToBottomButton.visibility = if (show) VISIBLE else GONE
    }

    /**
     * RecyclerView's can-scroll-down answer is passed through the layout manager's anchor-edge
     * check before it is used.
     */
    fun canScrollDown(): Boolean = layoutManager.isAtAnchorEdge(recyclerView.canScrollVertically(1))

    /**
     * This controls mascot visibility and the submission pulse. It requires a resumed host, an
     * attached view, a visible composer column and a closed model picker.
     */
    fun isComposerReady(): Boolean = isHostResumed && isComposerEnabled && composerCard.visibility == VISIBLE && !draftPending

    /**
     * Stops the greeting typing animation; the retry count is reset with it.
     */
    fun cancelPendingClear() {
        removeCallbacks(clearPendingTask)
        clearRetryCount = 0
    }

    /**
     * The notice shows only for the session on screen while this view is active, attached and in
     * the foreground. The observation is updated first, so its handle is current, and a snapshot
     * from another observation dismisses the notice. Dismissing an item reports it to the bridge
     * under that handle.
     */
    fun renderWebsiteNotice(notice: WebsiteSnapshot) {
        val bridge = websitePreviewAdapter?.bridge
        val websiteSessionId = notice.sessionId
        val activeSessionId = uiState?.sessionId
        val shouldAttach = websiteSessionId == activeSessionId && isActiveAndAttached() && !isInBackground
        websiteNoticeObservation.update(bridge, websiteSessionId, 0L, shouldAttach)
        val observationId = websiteNoticeObservation.handle
        if (shouldAttach && bridge != null && notice.noticeObservationId == observationId) {
            publishingNotice.update(observationId, notice.notices) { shown -> bridge.dismissNotice(observationId.toULong(), shown.identity) }
        } else {
            publishingNotice.dismiss()
        }
    }

    /**
     * Restores the anchor captured in manual mode just before the next draw, when the new rows are
     * already laid out.
     */
    fun postScrollUpdate() {
        val anchor = pendingViewportAnchor ?: return
        recyclerView.doOnPreDraw { restoreScrollPosition(anchor) }
    }

    /**
     * Drops every landing target and hold and switches the layout manager's anchor off. The list
     * is stopped only when a locate scroll was under way.
     */
    fun clearTransientState() {
        if (locateTarget != null) {
            locateTarget = null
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
        // Example: a banner shown and then updated one second later closes three seconds after the
        // update, not after the first show.
        postDelayed(idleRunnable, 3000L)
    }

    fun cancelVoiceInput() {
        voiceInputOwner.resetAndNotify()
    }

    /**
     * Used when a tablet user scrolls with a wheel or with keys. It abandons auto follow, bumps
     * the epoch so pending pre-draw work gives up, invalidates the landing, stops any running
     * scroll and locks manual mode.
     */
    fun resetScrollState() {
        autoFollowPending = false; scrollEpoch++; padLandingState.invalidated = true; locateTarget = null; recyclerView.stopScroll(); scrollModeController.lockManualMode()
    }

    /**
     * Reports page visibility to analytics once per conversation, but only after startup is READY
     * and with no startup overlay. A new chat that later receives its id is not reported again
     * unless an opening session was requested. Each report ends the previous page instance and
     * opens a fresh one with a UUID v7.
     */
    fun syncConversationSession(state: ChatUiState) {
        if (state.startupStatus != ChatUiState.StartupStatus.READY) return
        if (startupOverlay != null) return
        val sessionKey = state.sessionId ?: state.openingSessionId.orEmpty()
        val newKey = sessionKey.ifEmpty { "__new_chat__" }
        if (activeConversationKey == newKey) return
        if (activeConversationKey == "__new_chat__" && state.openingSessionId == null) return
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

    /**
     * A null snapshot means idle. Entering the permission wait re-arms the one-time failure hint.
     * The composer receives the snapshot together with whether the draft, transcript included,
     * could be sent. A FAILED phase resets voice input and toasts only while the hint has not yet
     * shown.
     */
    fun handleVoiceInputState(snapshot: ChatVoiceInputSnapshot?) {
        val phase = snapshot?.phase ?: ChatVoiceInputPhase.IDLE
        voicePhase = phase
        voiceInputPhase = phase
        if (phase == ChatVoiceInputPhase.AWAITING_PERMISSION) hintShown = false
        val shouldToast = VoiceGate.shouldNotifyFailure(phase, hintShown)
        val voiceDecision = stateHolder.submissionDecision(VoiceGate.draftTextAfter(snapshot, composer.currentDraftSnapshot().text))
        composer.applyVoiceInput(snapshot, voiceDecision)
        if (snapshot?.phase == ChatVoiceInputPhase.FAILED) {
            if (shouldToast) hintShown = true
            voiceInputOwner.resetAndNotify()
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
        if (!shouldAutoScroll() || pos.userScrollRevision != scrollEpoch) return
        // When the remembered row already sits at the same offset, nothing moves. Otherwise the
        // row is found by stable id, or by the markdown block range; for example, an anchor on
        // block 4 of message m matches a row spanning blocks 3 to 5 of m.
        val startPos = layoutManager.findFirstVisibleItemPosition()
        val topItem = timelineAdapter.currentList.getOrNull(startPos)
        val topView = layoutManager.findViewByPosition(startPos)
        val topOffset = topView?.let { v -> layoutManager.getDecoratedTop(v) - recyclerView.paddingTop }
        if (topItem?.stableId == pos.stableId && topOffset == pos.topOffsetPx) return

        // Fall back to the markdown block that contains the remembered offset.
        val index = timelineAdapter.currentList.indexOfFirst { row -> row.stableId == pos.stableId }
            .takeIf { it >= 0 }
            ?: if (pos.markdownMessageStableId != null && pos.markdownBlockIndex != null) {
                timelineAdapter.currentList.indexOfFirst { row ->
                    row is ChatRow.MarkdownRow &&
                        row.messageId == pos.markdownMessageStableId &&
                        pos.markdownBlockIndex in row.blockIndex..row.blockEndIndex
                }.takeIf { it >= 0 } ?: -1
            } else -1
        if (index < 0) return
        layoutManager.scrollToPositionWithOffset(index, pos.topOffsetPx)
    }

    fun hasComposerDraft(): Boolean {
        return composer.isInputSettled()
    }

    /**
     * Retry button action. A failed projection closes the session. A failed startup with no
     * revision retries startup. Anything else refreshes the snapshot.
     */
    fun routeByUiState() {
        val state = uiState ?: return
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
        // The bottom padding from the layout defaults, plus whatever the composer column holds
        // besides the composer itself; that extra part is never negative.
        val paddingPx = dpToPx(ComposerLayoutDefaults.metrics(true, 6, cachedWidth).bottomPadding)
        val cardH = composerContainer.height - (composerView?.height ?: composer.height)
        return paddingPx + (cardH).coerceAtLeast(0)
    }

    fun focusLastUserMessage(): Boolean {
        // Returns false when there is no last sent message or it is no longer in the list, so the
        // scroll button can fall back to releasing the hold and jumping to the bottom.
        val messageId = lastSentMessageId ?: return false
        val position = timelineAdapter.currentList.indexOfFirst { row ->
            row is ChatRow.User && row.messageId == messageId
        }.takeIf { it >= 0 } ?: return false
        val target = ScrollTarget(messageId, null)
        val view = layoutManager.findViewByPosition(position)
        val geometry = view?.let { landingGeometry(it, scrollViewportHeight()) }
        // Already resting at the landing position: finish without scrolling.
        if (view != null && geometry != null && abs(getRowOffset(view) - geometry.top) <= 1) {
            locateTarget = target
            onLocateFinished(target)
        } else {
            scrollToLocateTarget(position, target)
        }
        return true
    }

    fun handlePromptRecovery(row: ChatRow.User) {
        // A row whose metadata failed retries only the metadata. Otherwise a row without a local
        // id does nothing, and the recovery action either resends the prompt or moves it into a
        // new session.
        if (row.presentation.state == ChatMessageDisplayState.METADATA_FAILED) { stateHolder.retryPresentationMetadata(); return }
        val prompt = row.localId ?: return
        when (row.recoveryAction) {
            ChatPromptRecoveryAction.RETRY_PROMPT -> stateHolder.retryPrompt(prompt)
            ChatPromptRecoveryAction.CREATE_NEW_SESSION -> stateHolder.recoverPrompt(prompt)
            null -> Unit
        }
    }

    fun reportAndCopy(text: String, quoteCount: Int) {
        val sessionId = uiState?.sessionId.orEmpty()
        // Analytics are reported only when there is a session and the quote count is positive; the
        // text is copied in every case.
        if (sessionId.isNotEmpty() && quoteCount.toUInt() > 0u) {
            sessionBridge?.onCopyAnswerClicked(sessionId, quoteCount)
        }
        copyToClipboard(text)
    }

    fun copyToClipboard(text: String) {
        // Without a clipboard service nothing happens. Otherwise the current toast and the upload
        // banner are replaced by a single success toast.
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager ?: return
        clipboard.setPrimaryClip(ClipData.newPlainText(context.getString(android.R.string.copy), text))
        toast?.dismiss()
        dismissUploadFailureDialog()
        val builder = QWToast.Builder(this, context.getText(cn.dalrinia.mobile.android.R.string.chat_message_copy_success))
        builder.setType(QWToast.Type.SUCCESS)
        toast = builder.build().also { it.show() }
    }

    fun scrollToPlanEntry(entryId: String) {
        // This matches the newest plan row whose id equals entryId.
        val index = timelineAdapter.currentList.indexOfLast { (it as? ChatRow.PlanRow)?.plan?.itemId == entryId }
        if (index < 0) return

        // Jumping to a plan locks manual mode and drops any landing reserve first, so the reserve
        // row does not shift the target. The coarse jump is refined on the next animation frame.
        scrollModeController.lockManualMode()
        if (landingHold != null || pendingLandingOffset != null) {
            clearTransientState()
            submitTimelineRows()
        }
        layoutManager.scrollToPosition(index)

        recyclerView.postOnAnimation doElse@{
            // Re-resolve the index after layout, then center the plan row in the viewport.
            val freshIndex = timelineAdapter.currentList.indexOfLast { (it as? ChatRow.PlanRow)?.plan?.itemId == entryId }
            if (freshIndex < 0) return@doElse
            val holder = (recyclerView.findViewHolderForAdapterPosition(freshIndex)) ?: return@doElse
            val viewportHeight = (recyclerView.height - recyclerView.paddingTop - recyclerView.paddingBottom).takeIf { it > 0 } ?: return@doElse
            val itemHeight = (layoutManager.getDecoratedMeasuredHeight(holder.itemView)).takeIf { it > 0 } ?: return@doElse
            // Example: a viewport of 1000 px and a row of 300 px give an offset of 350. A row
            // taller than the viewport gets 0 and is pinned to the top.
            val offset = ((viewportHeight - itemHeight) / 2).coerceAtLeast(0)
            layoutManager.scrollToPositionWithOffset(freshIndex, offset)
            updateScrollToBottomButton()
        }
        updateScrollToBottomButton()
    }

    private var dialogAnchorKey: String? = null

    private var dialogAnchorRect: Rect? = null

    // While set, question panel placement is deferred instead of scrolling the list.
    private var panelPlacementPaused: Boolean = false

    private var padAnchorPending: Boolean = false

    private var landedAnchor: LandedAnchor? = null

    private var pendingFollow: FollowRequest? = null

    private var reservedBottomPx: Int? = null

    private var onLayoutSettled: (() -> Unit)? = null

    private var isThemeRefreshed: Boolean = false

    // Question whose panel has already been placed in the viewport.
    private var placedQuestion: QuestionKey? = null

    private var overlayShown: Boolean = false

    // Question that a scroll has been started for and not yet settled.
    private var scrollingQuestion: QuestionKey? = null

    private val dialogTask: Runnable = Runnable { dismissUploadFailureDialog() }

    /**
     * Immutable: changes go through copy. completeLanding compares by identity, so a hold that has
     * since been replaced is ignored.
     */
    data class LandingHold(
        val sessionId: String?,
        val reserveStableId: String,
        /** Set once the landing was retried through the regular scroll path. */
        val enabled: Boolean = false,
    ) {
        /** The user message the hold lands on (its reserve row is keyed "<message id>:landing-reserve"). */
        val messageId: String get() = reserveStableId.removeSuffix(LANDING_RESERVE_SUFFIX)

        /** The tablet landing key of the hold: its message (padLandingState.setKey takes the message id). */
        val subtitle: String? get() = messageId
    }

    /**
     * Works only while scrolling is free, that is when shouldAutoScroll returns true. It records
     * the first visible row's stable id and its top below the list padding, stamped with the
     * current epoch. Markdown rows also store their message and block, so the anchor survives a
     * re-split of that message.
     */
    fun captureScrollAnchor(): ScrollAnchor? {
        if (!shouldAutoScroll()) return null
        val position = timelineLayoutManager.findFirstVisibleItemPosition()
        if (position == RecyclerView.NO_POSITION) return null
        val row = timelineAdapter.currentList.getOrNull(position) ?: return null
        val view = timelineLayoutManager.findViewByPosition(position) ?: return null
        val top = timelineLayoutManager.getDecoratedTop(view) - messageList.paddingTop
        val segment = row as? ChatRow.MarkdownRow
        return ScrollAnchor(row.stableId, top, scrollEpoch, segment?.messageId, segment?.blockIndex)
    }

    // Keeps the question panel bottom-aligned in the viewport instead of tracking its top edge.
    fun placePanelOnCurrentQuestion(question: ChatUiState.PendingQuestion) {
        // While placement is paused, or the question has no draft, nothing moves.
        if (panelPlacementPaused) return
        val draft = question.draft ?: return
        val index = timelineAdapter.currentList.indexOfLast { it is ChatRow.QuestionPanelRow }
        if (index < 0) return
        val holder = messageList.findViewHolderForAdapterPosition(index) ?: return
        val viewportHeight = scrollViewportHeight()
        val panelHeight = timelineLayoutManager.getDecoratedMeasuredHeight(holder.itemView)
        if (viewportHeight <= 0 || panelHeight <= 0) return
        val maxHeight = visibleListHeight()
        // A panel taller than the visible area is capped instead of placed. When the cap changed,
        // a new pass is queued to place the panel at its new height.
        if (maxHeight > 0 && panelHeight > maxHeight) {
            val panel = holder.itemView as? ChatQuestionPanelView
            if (panel != null && panel.updateMaxHeight(maxHeight)) {
                schedulePanelUpdate()
            }
            return
        }
        // The placement key holds the question page and both heights; an equal key means the list
        // already sits right. Example: with a viewport of 900 px and a panel of 400 px, the
        // panel's top goes to 500.
        val placement =
            PanelPlacement(
                QuestionKey(question.question.itemId, draft.currentPageIndex),
                viewportHeight,
                panelHeight,
            )
        if (placement == lastPanelPlacement) return
        timelineLayoutManager.scrollToPositionWithOffset(index, viewportHeight - panelHeight)
        lastPanelPlacement = placement
    }

    fun hasDraft(): Boolean = composer.hasDraft()

    /**
     * Used while the keyboard is up for the custom-option field. A page already placed only
     * refreshes the button. A page with a scroll under way waits. Paused placement marks the page
     * placed without scrolling.
     */
    fun scrollToCurrentQuestion(question: ChatUiState.PendingQuestion) {
        val draft = question.draft ?: return
        val key = QuestionKey(question.question.itemId, draft.currentPageIndex)
        if (key == placedQuestion) {
            onQuestionPanelPlaced()
            return
        }
        if (key == scrollingQuestion) return
        if (panelPlacementPaused) {
            placedQuestion = key
            onQuestionPanelPlaced()
            return
        }
        val index = timelineAdapter.currentList.indexOfLast { it is ChatRow.QuestionPanelRow }
        if (index < 0) return
        scrollingQuestion = key
        timelineLayoutManager.scrollToPosition(index)
        // Once the scroll has been laid out, align the panel's bottom with the list's content area.
        messageList.postOnAnimation {
            scrollingQuestion = null
            // The question may have changed or moved to another page during the frame; in that
            // case this placement is abandoned.
            if (currentQuestionPair() != key) return@postOnAnimation
            if (panelPlacementPaused) {
                placedQuestion = key
                onQuestionPanelPlaced()
                return@postOnAnimation
            }
            val rowIndex = timelineAdapter.currentList.indexOfLast { it is ChatRow.QuestionPanelRow }
            if (rowIndex < 0) return@postOnAnimation
            val holder = messageList.findViewHolderForAdapterPosition(rowIndex) ?: return@postOnAnimation
            val available = messageList.height - messageList.paddingTop - messageList.paddingBottom
            val panelHeight = timelineLayoutManager.getDecoratedMeasuredHeight(holder.itemView)
            if (available > 0 && panelHeight > 0) {
                val panel = holder.itemView as? ChatQuestionPanelView
                if (panel != null && panel.updateMaxHeight(0)) {
                    schedulePanelUpdate()
                    return@postOnAnimation
                }
                timelineLayoutManager.scrollToPositionWithOffset(rowIndex, available - panelHeight)
                placedQuestion = key
                onQuestionPanelPlaced()
            }
        }
    }

    /**
     * Called for a row view that leaves the list. When it was the anchor of a text selection the
     * gesture is cancelled outright; otherwise only a gesture outside that view is cancelled.
     */
    fun handleSelectionDismiss(view: View) {
        val textView = view as? TextView
        if (textView != null) {
            contextMenu.detach(textView)
        }
        if (textView != null && textSelectionOverlay.onAnchorRecycled(textView)) {
            gestureHandler.cancelGesture()
            return
        }
        gestureHandler.cancelIfOutside(view)
    }

    // Top of the row relative to the list's content area, not counting the row's own top margin.
    fun rowTopOffset(view: View): Int {
        val topMargin = (view.layoutParams as? RecyclerView.LayoutParams)?.topMargin ?: 0
        return timelineLayoutManager.getDecoratedTop(view) - topMargin - messageList.paddingTop
    }

    /**
     * The banner's anchor rect and key are cleared together with the dialog, so the menu and the
     * selection no longer avoid a banner that is gone.
     */
    @MainThread
    fun dismissUploadFailureDialog() {
        removeCallbacks(dialogTask)
        dialog?.dismiss()
        dialog = null
        dialogAnchorKey = null
        dialogAnchorRect = null
    }

    /**
     * Coalesces work: removing the runnable before posting it means many calls in one frame run
     * applyDeferredUpdate only once.
     */
    fun schedulePanelUpdate() {
        removeCallbacks(deferredUpdate)
        post(deferredUpdate)
    }

    fun closeWebsiteNotice() {
        websiteNoticeObservation.close()
        publishingNotice.hide()
        syncNoticeVisibility()
    }

    fun positionUploadFailureCard(dialog: Dialog) {
        dialog
            .findViewById<MaterialCardView>(R.id.upload_failure_card)
            .post { alignUploadFailureCard(dialog) }
    }

    /**
     * Targets the last real row and skips the tail and reserve rows. On a tablet with a pad anchor
     * pending, alignment waits for the next draw and is skipped when the epoch moved; otherwise it
     * runs on the next message-loop turn.
     */
    fun scrollToLatestMessage() {
        val rows = timelineAdapter.currentList
        val index = rows.indexOfLast { !it.isFooterRow() }
        if (index < 0) return
        val rowKey = rows[index].stableId
        timelineLayoutManager.scrollToPosition(index)
        if (isTablet() && padAnchorPending) {
            val epoch = scrollEpoch
            messageList.doOnPreDraw {
                if (scrollEpoch == epoch) {
                    alignRowInViewport(index, rows[index].stableId)
                }
            }
        } else {
            messageList.post { alignRowInViewport(index, rowKey) }
        }
        updateScrollToBottomButton()
    }

    /**
     * Created on first use and cached in fileOpener. A detach or the navigation's destroy callback
     * closes it, and the next access creates a new one.
     */
    val externalFileOpener: CachedExternalFileOpener
        get() =
            fileOpener
                ?: CachedExternalFileOpener(
                    this,
                    stateHolder::requestFileDownload,
                    "chat-file-preview",
                    R.string.chat_file_preview_download_failed,
                    R.string.chat_file_preview_native_viewer_unavailable,
                    R.string.common_file_open_with,
                    stateHolder::requestOriginalFile,
                ).also { fileOpener = it }

    /**
     * Hiding stops the animation. Showing views that are already visible does nothing, so a
     * running reveal is not restarted.
     */
    fun setGreetingVisible(
        visible: Boolean,
        animate: Boolean,
    ) {
        if (!visible) {
            cancelPendingClear()
            greetingView.visibility = View.GONE
            subtitleView.visibility = View.GONE
            return
        }
        if (greetingView.visibility == View.VISIBLE) return
        greetingView.visibility = View.VISIBLE
        subtitleView.visibility = View.VISIBLE
        if (animate) {
            startGreetingReveal()
            return
        }
        renderGreeting()
    }

    /**
     * Finishes a landing only while this hold is still current. A tablet just records the landing.
     * On a phone in auto follow, a user row more than 1 px off its landing offset is retried once
     * through scrollToRow, and on the second pass the offset is forced. The final position is kept
     * in landedAnchor.
     */
    fun completeLanding(hold: LandingHold) {
        if (landingHold !== hold) return
        landingHold = null
        if (isTablet()) {
            hold.subtitle?.let { padLandingState.markLanded(it) }
            updateScrollToBottomButton()
            schedulePanelUpdate()
            return
        }
        if (scrollModeController.mode != ChatScrollModeController.Mode.AUTO_FOLLOW) {
            updateScrollToBottomButton()
            return
        }
        val index =
            timelineAdapter.currentList.indexOfFirst {
                it is ChatRow.User && it.messageId == hold.messageId
            }
        val view = if (index >= 0) timelineLayoutManager.findViewByPosition(index) else null
        val inset = keyboardOffset()
        val target = if (view != null) computeLandingTarget(view, inset) else null
        if (view != null && target != null) {
            if (abs(rowTopOffset(view) - target.offset) > 1) {
                // Retry once through the regular scroll path before forcing the offset.
                if (!hold.enabled) {
                    scrollToRow(index, hold.copy(enabled = true))
                    return
                }
                timelineLayoutManager.scrollToPositionWithOffset(index, target.offset)
            }
            hold.subtitle?.let { key ->
                landedAnchor = LandedAnchor(key, target.anchorTop, inset, reservedBottomPx ?: 0)
            }
        }
        if (pendingFollow != null) {
            timelineLayoutManager.disableAnchor()
        }
        updateScrollToBottomButton()
        schedulePanelUpdate()
        onQuestionPanelPlaced()
    }

    /**
     * Sets or removes the external composer overlay.
     */
    fun setComposer(
        overlay: View?,
        focusAllowed: Boolean,
        animated: Boolean,
        callback: (() -> Unit)?,
    ) {
        // Without a ViewGroup as composer column, nothing changes.
        val container = composerContainer as? ViewGroup ?: return
        val previous = overlayView
        overlayView = overlay
        composerFocusAllowed = focusAllowed
        animating = animated
        composerCallback = callback
        // These steps run only when the overlay really changed. The overlay goes in just before
        // the built-in composer and gets the current height cap. Active state, website notice and
        // presence are evaluated again. Removing the overlay rebinds the built-in composer to the
        // latest state.
        if (overlay !== previous) {
            composerView = overlay?.findViewById(R.id.chat_composer)
            refreshComposerHost()
            previous?.let(container::removeView)
            overlay?.let {
                container.addView(
                    it,
                    container.indexOfChild(composer),
                    LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                    ),
                )
            }
            composerMaxHeightDp?.let { composerView?.setMaximumHeightDp(it) }
            viewCallback?.invoke(overlay ?: composer)
            val active = isActiveAndAttached()
            timelineAdapter.setForegroundActive(active)
            websitePreviewAdapter?.setVisible(active)
            if (active) {
                bottomSheet?.let(::renderWebsiteNotice)
            } else {
                closeWebsiteNotice()
            }
            displayedFactTracker.dismiss()
            if (overlay == null) {
                uiState?.let { state ->
                    composer.applyUiState(state)
                    renderPlanProgress(state.rows)
                    syncPresence(state)
                }
            }
        }
        refreshComposerHost()
        refreshComposerState()
        refreshPresentation()
        refreshLayoutState()
    }

    /**
     * With an overlay up, the focus flag the host passed is used, because the built-in edit text
     * is not the input the user sees.
     */
    fun isComposerFocused(): Boolean {
        val overlay = overlayView
        return if (overlay != null) composerFocusAllowed else composer.editText.hasFocus()
    }

    private var listener: ComposerPreview? = null

    private var leadingViewVisible = false

    private var pendingClear = false

    private var focusTarget: ScrollTarget? = null

    /**
     * Reapplies theme colours to every surface after a theme change. The timeline's own background
     * is cleared instead of painted.
     */
    override fun refreshTheme() {
        val surface = R.color.qw_bg_normal

        ElevationHelper.applyBackground(this, surface)
        ElevationHelper.applyBackground(rootLayout, surface)
        ElevationHelper.applyBackground(composerContainer, surface)
        ElevationHelper.clearBackground(messageList)
        ElevationHelper.applyBackground(composerContainer2, surface)

        greetingView.setTextColor(context.getColor(R.color.qw_text_primary))
        subtitleView.setTextColor(context.getColor(R.color.qw_text_primary))
        ElevationHelper.applyBackground(composerBackground, surface)
        counterText.setTextColor(context.getColor(R.color.qw_text_secondary))

        ElevationHelper.applyBackground(scrollToBottomButton, surface)
        scrollToBottomButton.findViewById<View>(R.id.chat_scroll_to_bottom_surface)
            ?.let { ElevationHelper.applyBackground(it, R.drawable.qw_chat_scroll_to_bottom_background) }
        (scrollToBottomButton.findViewById<View>(R.id.chat_scroll_to_bottom_icon) as? ImageView)
            ?.setImageTintList(
                ColorStateListLoader.load(context, R.color.qw_text_secondary)
            )

        bottomBarView.findViewById<TextView>(R.id.chat_ai_disclaimer)
            ?.setTextColor(context.getColor(R.color.qwdt_color_labels_base_disabled))

        ElevationHelper.refresh(this)
    }

    /**
     * The leading view follows the last idle decision of the composer and is placed in the
     * recommendation row. The callback immediately receives whichever composer is active.
     */
    fun attachLeadingView(
        view: View?,
        enabled: (() -> Boolean)?,
        callback: ((View) -> Unit)?,
    ) {
        anchorView = view
        enabledCheck = enabled
        viewCallback = callback
        mascotView.windowOverlayContinuity = view != null
        view?.visibility = if (leadingViewVisible) View.VISIBLE else View.GONE
        recommendationRow.setLeadingView(view)
        refreshLayoutState()
        if (view != null && callback != null) {
            callback(overlayView ?: composer)
        }
    }

    /**
     * 会话恢复期间，或目标会话、附件已不再匹配时，清理文件预览目标。
     */
    private fun clearStaleScrollTarget(state: ChatUiState) {
        val listener = this.listener ?: return
        // The preview stays open only outside snapshot recovery, in the same session, while the
        // same attachment still has the same descriptor.
        if (!state.recoveringSnapshot && state.sessionId == listener.sessionId &&
            state.attachments.any {
                it.id == listener.attachmentId && it.previewDescriptor == listener.file
            }
        ) {
            return
        }
        this.listener = null
        filePreviewNavigation.reset()
    }

    /**
     * Active means the host marked the view active, it is in a window, and no overlay composer
     * replaces it.
     */
    private fun isActiveAndAttached(): Boolean {
        return attached && isAttachedToWindow && overlayView == null
    }

    /**
     * Leaving the host stops voice input when the voice gate says so. The adapter, the website
     * notice and presence follow the combined active-and-attached state.
     */
    fun setHostActive(active: Boolean, reset: Boolean) {
        if (!active && VoiceGate.shouldStopVoice(voiceInputPhase, reset)) {
            voiceInputOwner.resetAndNotify()
        }
        attached = active
        val foregroundActive = isActiveAndAttached()
        timelineAdapter.setForegroundActive(foregroundActive)
        if (active) {
            autoScrollDisabled = false
        }
        websitePreviewAdapter?.setVisible(foregroundActive)
        if (foregroundActive) {
            bottomSheet?.let(::renderWebsiteNotice)
        } else {
            closeWebsiteNotice()
        }
        mascotView.hostActive = active
        refreshPresentation()
        if (active) {
            uiState?.let(::syncPresence)
        } else {
            displayedFactTracker.dismiss()
        }
    }

    /**
     * Rechecked after a deferred frame. The landing goes on only if no focus target exists, on a
     * tablet the key is still pending, the mode is still auto follow with intent
     * LAND_CURRENT_USER, and the row with the given id is still listed.
     */
    private fun isLandingOnUserRow(sessionId: String): Boolean {
        if (focusTarget != null || isTablet() && !padLandingState.isPending(sessionId) ||
            scrollModeController.mode != ChatScrollModeController.Mode.AUTO_FOLLOW ||
            uiState?.scrollIntent != ChatUiState.ScrollIntent.LAND_CURRENT_USER
        ) {
            return false
        }
        return timelineAdapter.currentList.any { row -> row.stableId == sessionId }
    }

    /**
     * 600 dp of smallest screen width is the tablet threshold used throughout this view.
     */
    private fun isTablet() = resources.configuration.smallestScreenWidthDp >= 600

    /**
     * Lands the user row just above the newest waiting tail. Without such a row, a phone follows
     * the bottom. The reserve anchorOffset must reach the minimum height first; if it does not, it
     * is raised, the rows are resubmitted, and the landing resumes on a later pass.
     */
    private fun scrollToUserQuestion(follow: Boolean) {
        if (focusTarget != null) return
        val rows = timelineAdapter.currentList
        val tailIndex = rows.indexOfLast {
            it is ChatRow.MessageTailRow && it.phase == ChatMessageTail.Phase.WAITING_AFTER_USER
        }
        // A tail at index 0, or no tail at all, leaves no user row above it.
        val userRow = if (tailIndex <= 0) null else rows.getOrNull(tailIndex - 1) as? ChatRow.User
        if (userRow == null) {
            if (isTablet()) updateScrollToBottomButton() else scrollToLatestMessage()
            return
        }
        val sessionId = userRow.stableId
        val targetId = rows[tailIndex].stableId
        if (isTablet() && !padLandingState.isPending(targetId)) {
            clearLandingAnchor()
            updateScrollToBottomButton()
            return
        }
        lastCopiedText = sessionId
        val visibleHeight = availableViewportHeight()
        if (visibleHeight <= 0) return
        val minimumHeight = computeMinimumHeight()
        if ((anchorOffset ?: 0) < minimumHeight) {
            anchorOffset = minimumHeight
            submitTimelineRows()
            return
        }
        val view = timelineLayoutManager.findViewByPosition(tailIndex - 1)
        if (view == null) {
            val firstVisible = timelineLayoutManager.findFirstVisibleItemPosition()
            // 目标行离可见区域较远时，先跳到附近，下一帧再重新定位
            if (follow && firstVisible != RecyclerView.NO_POSITION && tailIndex - 1 - firstVisible > 3) {
                // Example: with the first visible row at 10 and the user row at 20, the list jumps
                // to row 19, and the next frame lands row 20 precisely.
                timelineLayoutManager.scrollToPosition(tailIndex - 2)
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
            if (follow) messageList.post { if (isLandingOnUserRow(targetId)) scrollToUserQuestion(follow = false) }
            return
        }
        val state = HighlightState(
            targetId,
            userMetrics.bubbleHeightPx,
            visibleHeight,
            anchorOffset ?: 0
        )
        // An equal state means this same landing was already handled, so nothing scrolls again.
        if (highlightState == state) return
        val target = ScrollTarget(
            sessionId,
            targetId,
            offset = visibleHeight.takeIf { isTablet() }
        )
        // A row within 1 px of its landing offset counts as landed; no scroll is started.
        if (abs(getRowOffset(view) - userMetrics.topOffsetPx) <= 1) {
            focusTarget = target
            onLocateFinished(target)
        } else {
            scheduleScroll(tailIndex - 1, target)
        }
    }

    /**
     * Shows the whole greeting at once, without the typing animation.
     */
    private fun renderGreeting() {
        cancelPendingClear()
        greetingView.setText(SpannableStringBuilder(greetingText), TextView.BufferType.SPANNABLE)
        subtitleView.setText(SpannableStringBuilder(greetingSubtitle), TextView.BufferType.SPANNABLE)
        setGreetingRevealedCount(
            greetingText.length + greetingSubtitle.length
        )
    }

    private fun showErrorToast(message: CharSequence) {
        val builder = QWToast.Builder(this, message)
        // The same builder is passed twice because the launcher takes both the builder and the
        // target it shows on.
        ToastLauncher.show(builder, QWToast.Type.ERROR, builder)
    }

    private fun showInfoToast(message: CharSequence) {
        val builder = QWToast.Builder(this, message)
        ToastLauncher.show(builder, QWToast.Type.INFO, builder)
    }

    /**
     * A wheel or trackpad scroll on a tablet counts as user scrolling and abandons auto follow
     * before the event is dispatched.
     */
    override fun dispatchGenericMotionEvent(event: MotionEvent): Boolean {
        if (isTablet() &&
            event.action == MotionEvent.ACTION_SCROLL &&
            event.getAxisValue(MotionEvent.AXIS_VSCROLL) != 0f
        ) {
            resetScrollState()
        }
        return super.dispatchGenericMotionEvent(event)
    }

    /**
     * Navigation keys pressed without modifiers, outside a text field, count as user scrolling on
     * tablets. The pad keyboard handler gets the event first, and the default dispatch runs only
     * when it declines.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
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
        return ChatPadKeyboard.handleKeyEvent(this, event) || super.dispatchKeyEvent(event)
    }

    /**
     * The selection overlay watches every touch before children do; it does not consume the event.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        textSelectionOverlay.observe(event)
        return super.dispatchTouchEvent(event)
    }

    /**
     * Null when there is no question, or when the question has no draft page.
     */
    private fun currentQuestionPair(): QuestionKey? = uiState?.pendingQuestion?.let {
        QuestionKey(it.question.itemId, it.draft?.currentPageIndex ?: return null)
    }

    /**
     * Copy is always offered; select text only when the request allows it. Dismissing or hiding
     * the menu cancels the long-press gesture.
     */
    internal fun showMessageActions(request: ChatTextMessageActionRequest): Boolean {
        textSelectionOverlay.dismiss()
        dismissUploadFailureDialog()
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
                        { copyToClipboard(request.text) },
                    )
                )
                if (request.allowsTextSelection) {
                    add(
                        ChatMessageContextMenu.MenuItem(
                            context.getText(R.string.chat_message_menu_select_text),
                            QWDesignAsset.QW_ICON_MESSAGE_MENU_SELECT_TEXT,
                            { showTextSelection(request) },
                        )
                    )
                }
            },
        )
    }

    /**
     * Walks back from the end. The first assistant row returns its markdown, and a user row
     * reached first returns null. Example: [User, Assistant, PlanRow] returns the assistant
     * markdown, while [Assistant, User] returns null.
     */
    private fun findTrailingAssistantText(rows: List<ChatRow>): String? {
        var index = rows.lastIndex
        while (index >= 0) {
            when (val row = rows[index]) {
                is ChatRow.AssistantRow -> return row.markdown
                is ChatRow.User -> return null
                else -> Unit
            }
            index--
        }
        return null
    }

    /**
     * Offers a copy action over one message anchor. The selection keeps clear of the composer
     * column and stays within selectionBounds.
     */
    private fun showTextSelection(request: ChatTextMessageActionRequest) {
        dismissUploadFailureDialog()
        textSelectionOverlay.show(
            anchors = listOf(request.anchor),
            container = rootLayout,
            avoidView = composerContainer,
            bounds = ::selectionBounds,
            actions = listOf(
                ChatTextSelectionOverlay.Action(
                    context.getText(android.R.string.copy),
                    ::onTextSelectionCopyClicked,
                )
            ),
        )
    }

    var topBarView: View? = null

    var viewClickListener: ((View) -> Unit)? = null

    var emptyView: View? = null

    var projectionStarted = false

    var pendingLanding: PendingLanding? = null

    var landingSpacerHeight: Int? = null

    var afterSubmitCallback: (() -> Unit)? = null

    var activeLanding: ScrollTarget? = null

    var committedInput: ChatTimelineRenderInput? = null

    var pendingInput: ChatTimelineRenderInput? = null

    var linkClickListener: ((String) -> Unit)? = null

    var websitePreviewLaunching = false

    var submittedInput: ChatTimelineRenderInput? = null

    var websiteSnapshot: WebsiteSnapshot? = null

    var domainDropdown: QWToast? = null

    val headerBoundsProvider: () -> Rect? = visibleRectProvider

    var imagePages: List<ChatImagePage> = emptyList()

    val selectionHost: FrameLayout get() = rootLayout

    val descriptionView: TextView get() = subtitleView

    val hintView: TextView get() = subtitleView2

    val messageListView: RecyclerView get() = messageList

    /**
     * Keeps a landing reserve as tall as the viewport until the user row has scrolled far enough;
     * once the spacer sits below the visible bottom, the hold is released. A deferred call waits
     * one frame and goes on only if the same landing and auto follow remain.
     */
    fun updateLandingSpacer(deferred: Boolean) {
        val landing = pendingLanding ?: return
        if (activeLanding != null) return
        if (deferred) {
            messageListView.postOnAnimation {
                if (pendingLanding == landing &&
                        scrollModeController.mode == ChatScrollModeController.Mode.AUTO_FOLLOW) {
                    updateLandingSpacer(false)
                }
            }
            return
        }
        val currentList = timelineAdapter.currentList
        val spacerIndex = currentList.indexOfLast {
            it is ChatRow.LandingReserveRow && it.key == landing.messageId
        }
        if (spacerIndex < 0) {
            // No spacer yet: rebuild the timeline with one as tall as the viewport.
            val height = viewportHeight().takeIf { it > 0 } ?: return
            landingSpacerHeight = height
            submitTimelineRows()
            return
        }
        val visibleBottom = messageListView.height - messageListView.paddingBottom
        if (visibleBottom <= messageListView.paddingTop) return
        val holder = messageListView.findViewHolderForAdapterPosition(spacerIndex)
        if (holder != null) {
            if (holder.itemView.top < visibleBottom) return
        } else {
            val lastPosition = layoutManager.findLastVisibleItemPosition()
            if (lastPosition < 0 || lastPosition >= spacerIndex) return
        }
        // The spacer has moved below the visible area.
        refreshScrollHold()
    }

    /**
     * Starts a selection at the screen point of a long press. Copy in this path writes straight to
     * the clipboard, without the success toast the menu path shows.
     */
    fun showTextSelection(
        lines: List<TextView>,
        x: Int,
        y: Int
    ): Boolean {
        contextMenu.hide(true)
        dismissUploadFailureDialog()
        return textSelectionOverlay.show(
            lines,
            selectionHost,
            composerContainer,
            ::selectionBounds,
            listOf(
                ChatTextSelectionOverlay.Action(
                    context.getText(android.R.string.copy)
                ) { selected ->
                    context.getSystemService(ClipboardManager::class.java)
                        ?.setPrimaryClip(ClipData.newPlainText(null, selected))
                }
            ),
            Point(x, y),
            true
        )
    }

    /**
     * Shows the upload failure banner as a translucent top dialog that lets touches reach the app
     * and does not take focus. A banner already showing only changes its text when the message
     * differs, and in both cases the close timer restarts.
     */
    @ExperimentalApi2
    fun showUploadFailure(file: CharSequence, error: CharSequence) {
        if (!isAttachedToWindow) return
        closeWebsiteNotice()
        domainDropdown?.dismiss()
        domainDropdown = null
        val message = "$file\n$error"
        val currentDialog = dialog
        if (currentDialog?.isShowing == true) {
            if (pendingText != message) {
                currentDialog.findViewById<TextView>(R.id.upload_failure_title).text = file
                currentDialog.findViewById<TextView>(R.id.upload_failure_message).text = error
                pendingText = message
                bindUploadFailure(currentDialog)
            }
            restartIdleTimer()
            return
        }
        dismissUploadFailureDialog()
        val newDialog = Dialog(context, android.R.style.Theme_Translucent_NoTitleBar)
        newDialog.setContentView(layout.dialog_chat_upload_failure)
        newDialog.setCancelable(true)
        newDialog.setCanceledOnTouchOutside(false)
        newDialog.findViewById<TextView>(R.id.upload_failure_title).text = file
        newDialog.findViewById<TextView>(R.id.upload_failure_message).text = error
        newDialog.window?.let { window ->
            window.setBackgroundDrawableResource(android.R.color.transparent)
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)
            window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
            window.setGravity(Gravity.TOP or Gravity.CENTER_HORIZONTAL)
            // When the platform has no status bar height resource, the offset uses 0 for it; the
            // banner still clears the toast top clearance.
            val statusBarHeightResId = resources.getIdentifier("status_bar_height", "dimen", "android")
            val statusBarHeight = if (statusBarHeightResId > 0) resources.getDimensionPixelSize(statusBarHeightResId) else 0
            val topY = resources.getDimensionPixelSize(dimen.qw_toast_top_bar_clearance) + statusBarHeight
            val params = window.attributes
            params.y = topY
            window.attributes = params
        }
        newDialog.findViewById<View>(R.id.upload_failure_close).setOnClickListener { newDialog.dismiss() }
        // However the banner closes, its text, anchor rect and timer are cleared, and the menu and
        // selection move back.
        newDialog.setOnDismissListener {
            dialog = null
            pendingText = null
            anchorRect = null
            removeCallbacks(dismissTask)
            contextMenu.updatePosition()
            textSelectionOverlay.onScrolled()
        }
        dialog = newDialog
        pendingText = message
        newDialog.show()
        bindUploadFailure(newDialog)
        restartIdleTimer()
    }

    fun resolvePanelInsets(view: View, offset: Int): PanelInsets? {
        return computePanelInsets(view, offset)
    }

    /**
     * Never less than the largest height seen, so a keyboard that shrinks the list does not shrink
     * the reserve.
     */
    fun viewportHeight(): Int {
        return Math.max(
            maxViewportHeight,
            messageListView.height - messageListView.paddingTop - messageListView.paddingBottom
        )
    }

    /**
     * The selection may not reach above the header's bottom. Example: a visible rect from 200 to
     * 1500 with a header bottom of 260 gives 260 to 1500. A header below the visible bottom
     * collapses the rect, and null is returned.
     */
    fun selectionBounds(): Rect? {
        val rect = visibleContentBounds() ?: return null
        val headerBounds = headerBoundsProvider()
        if (headerBounds != null && !headerBounds.isEmpty) {
            val headerBottom = headerBounds.bottom
            val bottom = rect.bottom
            rect.top = if (headerBottom > bottom) bottom else headerBottom
        }
        if (!rect.isEmpty) return rect
        return null
    }

    /**
     * Empty greeting texts leave nothing to animate. Otherwise every character starts hidden, and
     * the first reveal comes 45 ms later.
     */
    fun startGreetingReveal() {
        cancelPendingClear()
        val text = greetingText
        val subText = greetingSubtitle
        val textLength = text.length
        val subtextLength = subText.length
        greetingView.setText(SpannableStringBuilder(text), TextView.BufferType.SPANNABLE)
        descriptionView.setText(SpannableStringBuilder(subText), TextView.BufferType.SPANNABLE)
        val totalLength = textLength + subtextLength
        if (totalLength == 0) return
        greetingIndex = 0
        setGreetingRevealedCount(0)
        postDelayed(clearPendingTask, 45L)
    }

    /**
     * Opens only for the current session's card. The live snapshot from the bridge is read again,
     * and the preview starts only when session and card are unchanged.
     */
    fun openWebsitePreview(cardId: String, focusPublication: Boolean) {
        val snapshot = websiteSnapshot ?: return
        if (snapshot.sessionId != uiState?.sessionId) return
        if (snapshot.card?.id != cardId) return
        val bridge = websitePreviewAdapter?.bridge ?: return
        websitePreviewLaunching = true
        closeWebsiteNotice()
        val latest = bridge.snapshot()
        if (latest.sessionId == snapshot.sessionId && latest.card == snapshot.card) {
            context.startActivity(WebPreviewActivity.createIntent(context, latest, focusPublication))
            return
        }
        // The preview changed meanwhile: show the fresh notice instead of opening it.
        websitePreviewLaunching = false
        renderWebsiteNotice(latest)
    }

    /**
     * Smooth-scrolls with an offset taken from the panel insets at the target offset, or at the
     * default landing offset, paced by AnchorOffsets. 600 ms later, if this landing is still
     * active and the list is idle, it is finished.
     */
    fun startUserLanding(position: Int, animation: ScrollTarget) {
        layoutManager.disableAnchor()
        activeLanding = animation
        layoutManager.smoothScrollToPositionWithOffset(
            messageListView,
            position,
            { view: View ->
                resolvePanelInsets(view, animation.offset ?: defaultLandingOffset)?.top ?: 0
            },
            { value: Int -> AnchorOffsets.INSTANCE.calculateOffset(value, landingTopInset) }
        )
        messageListView.postDelayed({
            if (activeLanding === animation && messageListView.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                onLocateFinished(animation)
            }
        }, 600L)
        updateScrollToBottomButton()
    }

    /**
     * Only one callback is kept; a later call replaces an earlier one that has not run yet.
     */
    fun runAfterNextSubmit(callback: () -> Unit) {
        afterSubmitCallback = callback
    }

    /**
     * The anchor is captured before the list changes and restored after the diff commits.
     * submittedInput advances only when no newer input was committed meanwhile. The one-time
     * callback runs before the anchor is restored.
     */
    fun submitProjectedTimelineRows(rows: List<ChatRow>) {
        val anchor = captureScrollAnchor()
        val imageTitle = context.getString(string.chat_markdown_image_preview_title)
        imageCatalogItems = imagePageCatalog.buildPageGroups(rows, imageTitle, ChatImageUrlResolver::resolve)
        imagePages = imageCatalogItems.flatMap { it.pages }
        val input = committedInput
        timelineAdapter.submitList(rows) {
            val current = committedInput
            if (current === input) {
                submittedInput = input
            }
            val callback = afterSubmitCallback
            if (callback != null) {
                afterSubmitCallback = null
                callback()
            }
            restoreScrollPosition(anchor)
            schedulePanelUpdate()
            updateScrollToBottomButton()
            if (rows.isEmpty()) {
                postScrollUpdate()
            }
        }
    }

    /**
     * Reports the permission result to the voice owner. The denial toast shows only when the
     * policy says so and the view is attached with its host resumed.
     */
    fun onVoiceInputToggled(enabled: Boolean) {
        val listening = voiceInputOwner.onPermissionResult(enabled)
        if (VoicePermissionPolicy.shouldReportDenied(enabled, listening) && isAttachedToWindow && isHostResumed) {
            showErrorToast(context.getText(string.chat_voice_permission_denied))
        }
    }

    /**
     * Builds a render input from the state, the landing spacer and the current session's website
     * card. An input equal to the committed or pending one is skipped. Rows are assembled, a
     * reserve row is appended when the landing needs one, and the projection result applies only
     * if it is still the pending input and the view is attached.
     */
    fun submitTimelineRows() {
        val state = uiState ?: return
        val landing = pendingLanding
        // A disposed state releases the projector and every cached timeline input.
        if (state.closed) {
            projectionStarted = false
            markdownProjector?.close()
            markdownProjector = null
            committedInput = null
            pendingInput = null
            imagePageCatalog.clearCache()
            imagePages = emptyList()
            return
        }
        val availability = ArtifactDirectoryAvailability.ENABLED
        val snapshot = websiteSnapshot?.takeIf { it.sessionId == state.sessionId }
        val card = snapshot?.card
        val websiteTitle = snapshot?.anchorItemId
        val imageTitle = context.getString(string.chat_markdown_image_preview_title)
        val input = ChatTimelineRenderInput(
            state.sessionId,
            state.rows,
            state.messageTails,
            state.restartAcpState,
            landingSpacerHeight,
            landing?.messageId,
            state.pendingQuestion,
            true,
            imageTitle,
            websiteTitle,
            card,
            snapshot?.publicationAction ?: WebsitePublicationAction.PUBLISH
        )
        // Skip inputs that are already shown or already being projected.
        if (input == committedInput || input == pendingInput) return
        val trailingText = findTrailingAssistantText(state.rows)
        // The actions item id is passed only when the latest turn already has an assistant answer.
        var rows: List<ChatRow> = assembleChatTimelineRows(
            state.rows,
            state.messageTails,
            state.restartAcpState,
            landingSpacerHeight,
            state.pendingQuestion,
            state.latestTurnActionsItemId.takeIf { availability == ArtifactDirectoryAvailability.ENABLED && trailingText != null },
            websiteTitle,
            card,
            snapshot?.publicationAction ?: WebsitePublicationAction.PUBLISH
        )
        val spacerHeight = landingSpacerHeight
        if (landing != null && spacerHeight != null && rows.none { it is ChatRow.LandingReserveRow }) {
            rows = rows + ChatRow.LandingReserveRow(landing.messageId, spacerHeight)
        }
        val projector = markdownProjector ?: return
        pendingInput = input
        projector.requestProjection(state.sessionId, rows) { projected ->
            if (isAttachedToWindow) {
                if (pendingInput === input) {
                    pendingInput = null
                    committedInput = input
                    submitProjectedTimelineRows(projected)
                }
            }
        }
    }

    class ConversationDefaults() {
        constructor(value: Int) : this()
    }

    private var viewListener: ((View) -> Unit)? = null

    private var websiteNoticeVisible = false

    var onImageNavigationHoldRequested: (() -> Unit)? = null

    private var timelineInput: ChatTimelineRenderInput? = null

    private var latestTimelineInput: ChatTimelineRenderInput? = null

    private var submissionFeedbackSubscription: AutoCloseable? = null

    private var presentationAttached = false

    private var planProgressVisible = false

    private var pendingTimelineInput: ChatTimelineRenderInput? = null

    private var websiteNoticeSheet: WebsiteSnapshot? = null

    private val attachmentsCallback: (List<Uri>) -> Unit = onAttachmentsPicked

    private val emptyStateContainer: LinearLayout get() = contentLayout

    private val titleView: TextView get() = greetingView

    private val accessoryView: View get() = recommendationRow

    /**
     * Nothing opens during snapshot recovery. An attachment without a descriptor shows the
     * download failure toast. An opened preview is remembered so a later state can close it.
     */
    fun showAttachmentPreview(attachmentId: String) {
        val state = uiState ?: return
        if (state.recoveringSnapshot) return
        val attachment = state.attachments.firstOrNull { it.id == attachmentId } ?: return
        val file = attachment.previewDescriptor ?: run {
            showErrorToast(context.getText(R.string.chat_file_preview_download_failed)); return
        }
        if (filePreviewNavigation.openFile(file)) listener = ComposerPreview(state.sessionId, attachmentId, file)
    }

    /**
     * The conversation counts as displayed only when startup is READY, presentation is attached,
     * the view is in a window and no overlay replaces it.
     */
    fun syncPresence(state: ChatUiState) {
        displayedFactTracker.update(
            state.sessionId,
            state.startupStatus == ChatUiState.StartupStatus.READY && presentationAttached && isAttachedToWindow &&
                overlayView == null,
        )
    }

    /**
     * Ignored while a file preview is presenting. A tapped image is widened to its catalog group
     * with the index remapped: for example, key k3 tapped in a one-page request, inside group [k1,
     * k2, k3], opens at index 2. Unknown keys keep the original request.
     */
    fun openImagePage(request: QWImageViewerRequest) {
        if (filePreviewNavigation.isPresenting()) return
        listener = null
        val targetItem = request.pages.getOrNull(request.initialIndex)
        val targetGroup = targetItem?.let { item ->
            imageCatalogItems.firstOrNull { group -> group.pages.any { it.key == item.key } }
        }
        val targetIndex = if (targetItem == null || targetGroup == null) {
            -1
        } else {
            targetGroup.pages.indexOfFirst { it.key == targetItem.key }
        }
        val viewerRequest = if (targetGroup == null || targetIndex < 0) {
            request
        } else {
            QWImageViewerRequest(targetGroup.pages, targetIndex, request.initialDrawable)
        }
        imageViewer.show(this, viewerRequest)
    }

    /**
     * Pushes readiness and focus to the mascot, then resizes the layout, which depends on focus.
     */
    fun refreshPresentation() {
        mascotView.presentationVisible = isComposerReady()
        mascotView.inputFocused = isComposerFocused()
        updateLayoutMetrics()
    }

    /**
     * The website preview adapter is recreated on every attach, and its callbacks rerun applyState
     * so the timeline card follows the snapshot. Projector, composer listener, subscription and
     * start run only while scopeCloser is null.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        timelineAdapter.setForegroundActive(isActiveAndAttached())
        websitePreviewAdapter = WebsitePreviewAdapter(
            context,
            { snapshot ->
                websitePreviewAdapter?.setVisible(isActiveAndAttached())
                websiteNoticeSheet = snapshot
                bottomSheet = snapshot
                websiteSnapshot = snapshot
                uiState?.let { applyState(it) }
                renderWebsiteNotice(snapshot)
            },
            {
                websiteNoticeSheet = null
                bottomSheet = null
                websiteSnapshot = null
                uiState?.let { applyState(it) }
            },
        ).also { it.setVisible(isActiveAndAttached()) }
        websitePreviewAdapter?.start()
        attached = true
        isComposerEnabled = true
        presentationAttached = true
        refreshPresentation()
        if (submissionFeedbackSubscription == null) {
            // The mascot pulses on each submission feedback, but only while the built-in composer
            // is ready.
            submissionFeedbackSubscription = stateHolder.submissionFeedback.subscribe {
                if (overlayView == null && isComposerReady()) mascotView.pulse()
            }
        }
        ViewCompat.requestApplyInsets(this)
        uiState?.let { syncPresence(it) }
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
                onComposerDestination(destination)
            }

            override fun onTextChanged(text: String) {
                stateHolder.insertDraft(text)
                sessionBridge?.onNoteDraftManuallyEdited()
            }

            override fun onDraftChanged(segments: List<ChatComposerSegment>, revision: Long) {
                stateHolder.submitMessages(segments, revision)
            }

            // A disabled host check blocks sending. While recording, the draft is sent only if the
            // holder allows it and the voice owner accepts the visible draft.
            override fun onSend() {
                if (enabledCheck?.invoke() == false) return
                if (voiceInputOwner.isRecording) {
                    val draft = composer.captureDraft()
                    if (stateHolder.submissionDecision(draft.text) ==
                        ChatComposerSubmissionDecision.ALLOWED &&
                        voiceInputOwner.submitVisibleDraft(draft)
                    ) {
                        stateHolder.send()
                    }
                } else {
                    stateHolder.send()
                }
            }

            override fun onStop() = stateHolder.requestStopGeneration()

            override fun onVoiceStartRequested() {
                // Voice input silently does not start when the application is not a
                // DalriNiaApplication or there is no current session.
                val dependencies = (context.applicationContext as? DalriNiaApplication)?.dependencies ?: return
                val lease = (dependencies.sessionScope.currentState() as? LeaseState.Available)?.lease ?: return
                val session: Session = (lease.host as? LoginFlowController)?.session() ?: return
                voiceInputOwner.start(
                    session,
                    uiState?.sessionId?.let(ChatEvent2::FollowUp) ?: ChatEvent2.Dismissed.INSTANCE,
                    composer.currentDraftSnapshot(),
                    onDismissed,
                )
            }

            // A recording that is still connecting is cancelled. Otherwise the visible draft is
            // submitted once the connection is ready.
            override fun onVoiceStopRequested() {
                if (voiceInputOwner.cancelIfConnecting()) return
                voiceInputOwner.submitVisibleDraft(composer.captureDraft(), awaitConnection = true)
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

            // Opening and closing the attachment menu are each reported only on a change.
            override fun onMenuVisibilityChanged(visible: Boolean, heightPx: Int) {
                if (visible && !composerShown) sessionBridge?.onAttachmentEntryClicked()
                else if (!visible && composerShown) sessionBridge?.onAttachmentPanelClosed()
                composerShown = visible
            }

            override fun onMenuDismissed() {
                showErrorToast(context.getString(cn.dalrinia.mobile.android.R.string.chat_attachment_notice_too_many))
            }

            override fun onFocusChanged(focused: Boolean) {
                mascotView.inputFocused = isComposerFocused()
                refreshComposerState()
                updateLayoutMetrics()
            }

            override fun onModelPickerRequested() {
                // Focus, the current model and the picker flag are captured before the picker
                // opens, so closing it can restore focus and report whether the model changed.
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
        this.scopeCloser = stateHolder.observeUiState(::applyState)
        stateHolder.start()
    }

    /**
     * Reverses attach and releases everything bound to the window: subscriptions, previews,
     * projector, dialogs, toasts and gestures. Open picker, attachment panel and page are reported
     * as closed. The super call runs last.
     */
    override fun onDetachedFromWindow() {
        if (isTablet()) {
            autoFollowPending = false
            scrollEpoch += 1L
        }
        timelineAdapter.setForegroundActive(false)
        voiceInputOwner.resetAndNotify()
        displayedFactTracker.dismiss()
        submissionFeedbackSubscription?.let { closeResource(it) }
        submissionFeedbackSubscription = null
        attached = false
        isComposerEnabled = false
        presentationAttached = false
        mascotView.presentationVisible = false
        wasDetached = true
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
        bottomSheet = null
        websiteSnapshot = null
        closeWebsiteNotice()
        markdownProjector?.close()
        markdownProjector = null
        timelineInput = null
        latestTimelineInput = null
        pendingTimelineInput = null
        onImageNavigationHoldRequested = null
        imagePageCatalog.clearCache()
        imageCatalogItems = emptyList()
        scopeCloser?.let { closeResource(it) }
        scopeCloser = null
        contextMenu.hideMenu(true)
        gestureHandler.cancelGesture()
        textSelectionOverlay.dismiss()
        toast?.dismiss()
        toast = null
        dismissUploadFailureDialog()
        modelPickerDialog.dismiss(silent = true)
        if (draftPending) sessionBridge?.onModelPanelClosed(draftChanged, uiState?.selectedMode.orEmpty())
        draftPending = false
        if (composerShown) sessionBridge?.onAttachmentPanelClosed()
        composerShown = false
        sessionInstanceId?.let { sessionBridge?.onChatPageDestroyed(it) }
        sessionInstanceId = null
        activeConversationKey = null
        super.onDetachedFromWindow()
    }

    private var timelineProjector: ChatMarkdownTimelineProjector? = null

    private var overlayComposer: ChatComposerView? = null

    private var homeRecommendations: HomeRecommendationsBridge? = null

    private var recommendationsViewState: HomeRecommendationsViewState? = null

    private var scrollLocked: Boolean = false

    private var pendingRestore: PendingRestore? = null

    private var initialized: Boolean = false

    private var sidebarExpanded: Boolean = false

    private var keyboardAwareHeight: Boolean = false

    private var voiceErrorShown: Boolean = false

    private var composerMaxHeightDp: Int? = null

    private val analyticsBridge: ChatAnalyticsBridge? = sessionBridge

    private val topSpacer: View get() = headerView

    private val heroColumn: LinearLayout get() = contentLayout

    private val mascotSlot: View get() = mascotView

    private val footnoteView: TextView get() = bottomBarView as TextView

    private val composerArea: View get() = composerContainer

    /**
     * Hands a tapped markdown link to the system, but only for `http(s)` / `mailto`
     * addresses that the in-app link viewer did not take.
     */
    fun openExternalLink(uri: Uri) {
        if (uri.scheme?.lowercase() !in SAFE_SCHEMES) return
        if (linkViewer.openLink(uri)) return
        // Without an app that handles the link, the failure is only logged; nothing is shown to
        // the user.
        runCatching {
            context.startActivity(
                Intent(Intent.ACTION_VIEW, uri).addCategory(Intent.CATEGORY_BROWSABLE)
            )
        }.onFailure { error ->
            Log.warn(
                "markdown link could not be opened outside the app",
                "chat_ui",
                toLogAttributes(
                    "scheme" to (uri.scheme ?: ""),
                    "cause" to error::class.java.name,
                    "impact" to "the tapped link did not open",
                    "recovery" to "install an app that handles the scheme, or copy the address manually",
                ),
            )
        }
    }

    // Brings the message context menu and the text selection overlay up to date with the current layout.
    fun clearSelections() {
        contextMenu.onGlobalLayoutUpdate()
        textSelectionOverlay.onScrolled()
    }

    fun openArtifactDirectory() {
        // Without a non-empty session id nothing opens. The click is reported before the directory
        // launches.
        val sessionId = uiState?.sessionId?.takeIf { it.isNotEmpty() } ?: return
        analyticsBridge?.onArtifactAllEntryClicked(ChatArtifactListEntry.INLINE_CARD, sessionId)
        ArtifactDirectoryLauncher.open(this, sessionId)
    }

    /** Visible message area on screen, below any open nested dialog or publishing notice. */
    fun visibleContentBounds(): Rect? {
        if (!messageList.isAttachedToWindow || !composerContainer.isAttachedToWindow) return null
        val bounds = Rect()
        if (!messageList.getGlobalVisibleRect(bounds)) return null
        // Example: a timeline rect from 100 to 1600 with top padding 20 and the composer's top at
        // 1400 gives 120 to 1400. A showing banner or notice can push the top further down.
        bounds.top = (bounds.top + messageList.paddingTop).coerceAtMost(bounds.bottom)
        val footerRect = Rect()
        if (composerContainer.visibility == View.VISIBLE && composerContainer.getGlobalVisibleRect(footerRect)) {
            bounds.bottom = minOf(bounds.bottom, footerRect.top)
        }
        val nestedTop = if (dialog?.isShowing == true) anchorRect?.bottom else null
        val noticeBottom = publishingNotice.bounds?.takeIf { publishingNotice.isShowing() }?.bottom
        bounds.top = BoundsMath.clampTop(bounds.top, bounds.bottom, listOfNotNull(nestedTop, noticeBottom))
        return bounds.takeIf { !it.isEmpty }
    }

    fun previewWebsite(url: String) {
        openWebsitePreview(url, false)
    }

    fun scrollViewportHeight(): Int {
        return messageList.height - messageList.paddingTop - messageList.paddingBottom
    }

    // Only the first voice error is reported.
    fun showVoiceError(error: ChatVoiceError) {
        // voiceErrorShown is never cleared here, so later errors stay silent for the rest of this
        // view's life.
        if (voiceErrorShown) return
        voiceErrorShown = true
        val text = context.getText(VoiceInputPresentation.errorMessageRes(error))
        showErrorToast(text)
    }

    fun updateComposerMaxHeight() {
        // Uses the space between the header's bottom and this view's bottom. The keyboard counts
        // only when keyboard-aware height is on and the IME has height. Only a changed cap is
        // pushed to both composers.
        if (!isAttachedToWindow || height <= 0) return
        getLocationInWindow(windowLocation)
        val viewTop = windowLocation[1]
        val viewBottom = height + viewTop
        val headerBottom = headerBoundsProvider()?.bottom ?: windowLocation[1]
        val imeBottom = ViewCompat.getRootWindowInsets(this)
            ?.getInsets(WindowInsetsCompat.Type.ime())?.bottom ?: 0
        val maxHeightDp = ComposerHeightPolicy.maxHeightDp(
            resources.configuration.smallestScreenWidthDp,
            keyboardAwareHeight && imeBottom > 0,
            headerBottom,
            viewBottom,
            resources.displayMetrics.density,
        )
        if (maxHeightDp != composerMaxHeightDp) {
            composerMaxHeightDp = maxHeightDp
            composer.setMaximumHeightDp(maxHeightDp)
            overlayComposer?.setMaximumHeightDp(maxHeightDp)
        }
    }

    fun setContentReadyListener(listener: ((String?) -> Unit)?) {
        contentReadyListener = listener
    }

    // The display name is not shown by this view.
    fun setDisplayName(name: String?) {}

    fun setGreeting(greeting: Greeting) {
        // An unchanged greeting does nothing. A changed one animates when the title is visible and
        // renders at once otherwise.
        val changed = !(greetingText == greeting.hello && greetingSubtitle == greeting.invite)
        greetingText = greeting.hello
        greetingSubtitle = greeting.invite
        if (changed) {
            if (greetingTitleView.visibility == View.VISIBLE) {
                startGreetingReveal()
                return
            }
            renderGreeting()
        }
    }

    fun setGreetingRefreshListener(listener: (() -> Unit)?) {
        greetingRefreshListener = listener
    }

    /**
     * Passing null detaches every listener and clears the row. Otherwise pill and prompt events go
     * to the bridge, and a tapped prompt fills the draft before it is reported.
     */
    fun setHomeRecommendations(recommendations: HomeRecommendationsBridge?) {
        homeRecommendations = recommendations
        val row = recommendationRow
        if (recommendations == null) {
            row.setListener(null)
            recommendationsViewState = null
            composer.setQuoteBarCloseListener(null)
            clearRecommendations()
            return
        }
        row.setListener(object : HomeRecommendationRowView.Listener {
            override fun onPillSelectionChanged(cardId: String, visible: Boolean) {
                if (visible) {
                    homeRecommendations?.showTag(cardId)
                } else {
                    homeRecommendations?.hideTag(cardId)
                }
            }

            override fun onPromptSelectionChanged(cardId: String, promptId: String, visible: Boolean) {
                if (visible) {
                    homeRecommendations?.showPrompt(cardId, promptId)
                } else {
                    homeRecommendations?.hidePrompt(cardId, promptId)
                }
            }

            override fun onPromptClicked(cardId: String, promptId: String, promptText: String) {
                stateHolder.applyPromptText(promptText)
                homeRecommendations?.selectPrompt(cardId, promptId)
            }

            override fun onPillClicked(cardId: String) {
                homeRecommendations?.expandTag(cardId)
            }
        })
        composer.setQuoteBarCloseListener { homeRecommendations?.collapse() }
        if (stateHolder.isHomeShowing()) {
            recommendations.setVisible(true)
        }
        bindRecommendations(recommendations.view)
    }

    /**
     * Relayouts happen only when the value actually changes.
     */
    fun setSidebarExpanded(expanded: Boolean) {
        if (sidebarExpanded == expanded) return
        sidebarExpanded = expanded
        updateLayoutMetrics()
    }

    /**
     * True only when no programmatic scroll owns the list: not locked, and either manual mode or
     * no auto scroll, landing hold or focus target. Anchors are captured and restored only then.
     */
    fun shouldAutoScroll(): Boolean {
        if (!scrollLocked) {
            val controller = scrollModeController
            if (controller.mode == ChatScrollModeController.Mode.MANUAL ||
                !controller.autoScroll && landingHold == null && focusTarget == null
            ) {
                return true
            }
        }
        return false
    }

    /** Sizes the composer, recommendation row, message list, hero column and mascot for the current width. */
    fun updateLayoutMetrics() {
        val viewWidth = width
        if (viewWidth <= 0) return
        val density = resources.displayMetrics.density
        val composerLayout = ComposerLayoutPolicy.compute(
            viewWidth,
            density,
            sidebarExpanded,
            headerView.visibility == View.VISIBLE,
            resources.configuration.smallestScreenWidthDp,
            resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE,
        )
        val composerParams = composer.layoutParams as LinearLayout.LayoutParams
        // Layout params are reassigned only on change, because each assignment requests another
        // layout pass.
        if (composerParams.width != composerLayout.width || composerParams.gravity != Gravity.CENTER_HORIZONTAL) {
            composerParams.width = composerLayout.width
            composerParams.gravity = Gravity.CENTER_HORIZONTAL
            composer.layoutParams = composerParams
        }

        val rowParams = recommendationRow.layoutParams as LinearLayout.LayoutParams
        // On a landscape tablet the row matches the composer width and is centred; otherwise it
        // spans the width with a 20 dp content inset.
        val centered = isTablet() && resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        val rowWidth = if (centered) minOf(viewWidth, composerLayout.width) else ViewGroup.LayoutParams.MATCH_PARENT
        val rowGravity = if (centered) Gravity.CENTER_HORIZONTAL else -1
        val rowInset = if (centered) 0 else dpToPx(20)
        if (rowParams.width != rowWidth || rowParams.gravity != rowGravity ||
            rowParams.marginStart != 0 || rowParams.marginEnd != 0
        ) {
            rowParams.width = rowWidth
            rowParams.gravity = rowGravity
            rowParams.marginStart = 0
            rowParams.marginEnd = 0
            recommendationRow.layoutParams = rowParams
        }
        recommendationRow.setContentInset(rowInset)

        overlayComposer?.let { composer ->
            val params = composer.layoutParams
            if (params.width != composerLayout.width) {
                params.width = composerLayout.width
                composer.layoutParams = params
            }
        }

        if (resources.configuration.smallestScreenWidthDp >= 600) {
            // Example: a width of 1200 with a composer of 800 pads 200 on both sides. A width of
            // 1201 gives 200 at the start and 201 at the end.
            val startPadding = (viewWidth - composerLayout.width) / 2
            val endPadding = viewWidth - composerLayout.width - startPadding
            if (messageList.paddingLeft != startPadding || messageList.paddingRight != endPadding) {
                messageList.setPadding(startPadding, messageList.paddingTop, endPadding, messageList.paddingBottom)
            }
        }

        val areaParams = composerArea.layoutParams as LinearLayout.LayoutParams
        if (areaParams.bottomMargin != composerLayout.bottomMargin) {
            areaParams.bottomMargin = composerLayout.bottomMargin
            composerArea.layoutParams = areaParams
        }

        val voiceActive = VoiceInputPresentation.isListening(voiceInputPhase)
        val composerFocused = isComposerFocused() && !voiceActive
        val heroLayout = HeroLayoutPolicy.compute(
            viewWidth,
            composerContainer.height,
            density,
            sidebarExpanded,
            composerFocused,
            resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT,
        )

        val spacerParams = topSpacer.layoutParams as LinearLayout.LayoutParams
        val spacerWeight = if (heroLayout.collapsed) 0f else 1f
        if (spacerParams.weight != spacerWeight) {
            spacerParams.weight = spacerWeight
            topSpacer.layoutParams = spacerParams
        }

        val columnParams = heroColumn.layoutParams as LinearLayout.LayoutParams
        val columnHeight = heroLayout.columnHeight ?: ViewGroup.LayoutParams.WRAP_CONTENT
        if (columnParams.width != heroLayout.columnWidth || columnParams.height != columnHeight ||
            columnParams.gravity != Gravity.CENTER_HORIZONTAL
        ) {
            columnParams.width = heroLayout.columnWidth
            columnParams.height = columnHeight
            columnParams.gravity = Gravity.CENTER_HORIZONTAL
            heroColumn.layoutParams = columnParams
        }
        if (heroColumn.paddingBottom != heroLayout.columnBottomPadding) {
            heroColumn.setPadding(
                heroColumn.paddingLeft,
                heroColumn.paddingTop,
                heroColumn.paddingRight,
                heroLayout.columnBottomPadding,
            )
        }

        val mascotParams = mascotView.layoutParams
        if (mascotParams.width != heroLayout.mascotSize || mascotParams.height != heroLayout.mascotSize) {
            mascotParams.width = heroLayout.mascotSize
            mascotParams.height = heroLayout.mascotSize
            mascotView.layoutParams = mascotParams
        }

        val slotParams = mascotSlot.layoutParams as LinearLayout.LayoutParams
        // Listening in the expanded hero gives the mascot slot a weight of 1.25. Focus without
        // listening collapses the slot to 0, unless the hero is collapsed.
        val slotWeight = when {
            voiceActive && !heroLayout.collapsed -> 1.25f
            !composerFocused || heroLayout.collapsed -> heroLayout.mascotSlotWeight
            else -> 0f
        }
        // With focus in the expanded hero, the header padding leaves room for the mascot, the
        // bottom inset and the gap above the composer.
        val headerBottomPadding = if (composerFocused && !heroLayout.collapsed) {
            HeroLayoutPolicy.headerBottomPadding(
                headerView.height,
                heroLayout.headerTopPadding,
                heroLayout.mascotSize,
                computeBottomInset(),
                mascotSlotGapPx,
            )
        } else {
            heroLayout.headerBottomPadding
        }
        if (slotParams.weight != slotWeight) {
            slotParams.weight = slotWeight
            mascotSlot.layoutParams = slotParams
        }
        if (headerView.paddingTop != heroLayout.headerTopPadding || headerView.paddingBottom != headerBottomPadding) {
            headerView.setPadding(
                headerView.paddingLeft,
                heroLayout.headerTopPadding,
                headerView.paddingRight,
                headerBottomPadding,
            )
        }
    }

    fun previewPublishedWebsite(url: String) {
        openWebsitePreview(url, true)
    }

    private var hostInputView: View? = null

    private var hostInputHasContent = false

    private var questionPanelHeightLocked = false

    private var landingReservePx: Int? = null

    private var landingScheduled = false

    private var lastComposerIdle: Boolean? = null

    private var onComposerIdle: (() -> Unit)? = null

    private var composerVisibilitySuppressed = false

    private var isReleased = false

    private var lastQuestionKey: QuestionKey? = null

    private var keyboardVisible = false

    private var keyboardForcedOpen = false

    private var maxVisibleFrameHeight = 0

    private var renderInput: ChatTimelineRenderInput? = null

    private var pendingToast: QWToast? = null

    private val replyLinkViewer: ChatLinkViewer get() = linkViewer

    private var lastComposerHeight: Int = 0

    private val voiceInputPanel: View get() = composerContainer2

    private val overlayBackdrop: View get() = rootLayout

    private val heroMascot: QWOctopusMascotView get() = mascotView

    private val composerHeightBuffer: Rect = Rect()

    /**
     * Decides the voice status line and whether the composer is idle, meaning not focused and
     * without content. A change from busy to idle fires onComposerIdle. The leading view shows
     * when idle, not suppressed and with no voice status.
     */
    fun refreshComposerState() {
        val state = uiState
        if (state == null && hostInputView == null) {
            return
        }
        val voiceActive = VoiceGate.isActive(voicePhase)
        val showVoiceStatus = voiceActive && voiceInputPanel.visibility == View.VISIBLE
        subtitleView2.visibility = if (showVoiceStatus) View.VISIBLE else View.GONE
        if (showVoiceStatus) {
            subtitleView2.setText(
                when (voicePhase) {
                    ChatVoiceInputPhase.RECORDING -> R.string.chat_voice_listening
                    ChatVoiceInputPhase.FINISHING -> R.string.chat_voice_transcribing
                    ChatVoiceInputPhase.FAILED -> R.string.chat_voice_failed
                    else -> R.string.chat_voice_connecting
                }
            )
        }
        val hasContent = if (hostInputView != null) {
            hostInputHasContent
        } else {
            state?.draft.orEmpty().trim().isNotEmpty() || !state?.attachments.isNullOrEmpty()
        }
        val idle = !isComposerFocused() && !hasContent
        val visible = idle && !composerVisibilitySuppressed && !showVoiceStatus
        val previousIdle = lastComposerIdle
        lastComposerIdle = idle
        if (previousIdle == false && idle) {
            onComposerIdle?.invoke()
        }
        // becameIdle is also true on the first call, while no earlier idle state exists.
        setComposerVisible(visible, idle && previousIdle != true)
    }

    fun keyboardViewportHeight(): Int {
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
        // The largest frame ever seen is the reference. Example: a largest frame of 2000 px and a
        // current one of 1600 px lose 400 px, which exceeds 300, so the keyboard counts as shown.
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
            // Hiding the keyboard tells the composer and forgets the panel placement, so the panel
            // is placed again at the taller height.
            if (wasVisible && !visible) {
                composer.onKeyboardHidden()
                lastPanelPlacement = null
            }
            refreshComposerState()
            applyKeyboardLayout()
            if (uiState?.pendingQuestion != null) {
                lastQuestionKey = null
                lastPanelPlacement = null
                schedulePanelUpdate()
            }
        }
    }

    /**
     * Returns null when recommendations are hidden or no tag is expanded.
     */
    fun selectedRecommendationTag(
        viewState: HomeRecommendationsViewState?,
        enabled: Boolean
    ): HomeRecommendationTag? {
        if (viewState != null && enabled) {
            val selectedId = viewState.expandedTagId ?: return null
            return viewState.tags.firstOrNull { it.id == selectedId }
        }
        return null
    }

    /**
     * The list's bottom margin follows the composer column. A real height change re-places a
     * pending question panel.
     */
    fun syncBottomPanelHeight() {
        val height = composerContainer.height
        val previousHeight = lastComposerHeight
        val changed = previousHeight >= 0 && height != previousHeight
        lastComposerHeight = height
        val params = messageList.layoutParams as FrameLayout.LayoutParams
        if (params.bottomMargin != height) {
            params.bottomMargin = height
            messageList.layoutParams = params
        }
        updateScrollButtonMargin()
        if (changed && uiState?.pendingQuestion != null) {
            lastQuestionKey = null
            lastPanelPlacement = null
            schedulePanelUpdate()
        }
    }

    fun updateScrollButtonMargin() {
        // Only a visible question panel row matters. Unless its height is locked, it is told how
        // much viewport the keyboard leaves.
        var holder: RecyclerView.ViewHolder? = null
        if (uiState?.pendingQuestion != null) {
            val index = timelineAdapter.currentList.indexOfLast { it is ChatRow.QuestionPanelRow }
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
                overlap = (listBottom - top).coerceAtLeast(0) + extra
            }
        }
        // Example: a composer of 300 px plus a panel reaching 100 px into a padding of 40 px lifts
        // the button to 440 px.
        val margin = composerContainer.height + overlap
        val params = scrollToBottomButton.layoutParams as FrameLayout.LayoutParams
        if (params.bottomMargin != margin) {
            params.bottomMargin = margin
            scrollToBottomButton.layoutParams = params
        }
    }

    /**
     * On an attached tablet, the part hidden by the keyboard or the window bottom is excluded.
     */
    fun availableViewportHeight(): Int {
        if (isTablet() && isAttachedToWindow) {
            return min(scrollViewportHeight(), visibleListHeight())
        }
        return scrollViewportHeight()
    }

    /**
     * Nothing to release: the rows are not resubmitted.
     */
    fun releaseLandingHold() {
        if (landingHold == null && landingReservePx == null) {
            return
        }
        clearTransientState()
        submitTimelineRows()
    }

    /**
     * Example: a list top at 200 on screen, a height of 1400 and a frame bottom at 1200 with the
     * keyboard up give 1000. The result is never negative.
     */
    fun visibleListHeight(): Int {
        getWindowVisibleDisplayFrame(composerHeightBuffer)
        messageList.getLocationOnScreen(locationBuffer)
        val top = locationBuffer[1] + messageList.paddingTop
        val height = min(
            locationBuffer[1] + messageList.height - messageList.paddingBottom,
            composerHeightBuffer.bottom
        ) - top
        return if (height < 0) 0 else height
    }

    /**
     * Only in auto follow, and only while the same row still sits at that position. The row is
     * aligned by AnchorOffsets, then the button and the stored anchor are updated.
     */
    fun alignRowInViewport(position: Int, stableId: String?) {
        if (scrollModeController.mode == ChatScrollModeController.Mode.AUTO_FOLLOW) {
            val row = timelineAdapter.currentList.getOrNull(position)
            if (row?.stableId == stableId) {
                val holder = messageList.findViewHolderForAdapterPosition(position)
                if (holder != null) {
                    val viewportHeight = messageList.height - messageList.paddingTop - messageList.paddingBottom
                    val offset = AnchorOffsets.INSTANCE.let { it.offsetFor(it.anchorFor(holder.itemView.height, viewportHeight), holder.itemView.height, 0) }
                    timelineLayoutManager.scrollToPositionWithOffset(position, offset)
                    updateScrollToBottomButton()
                    postScrollUpdate()
                }
            }
        }
    }

    /**
     * The user-row landing last handled; an equal state means the landing needs no new scroll.
     */
    data class HighlightState(
        val targetId: String,
        val bubbleHeightPx: Int,
        val visibleHeightPx: Int,
        val offsetPx: Int,
    )

    data class LandingMeasurement(
        val tailStableId: String,
        val bubbleHeightPx: Int,
        val viewportHeightPx: Int,
        val reservePx: Int
    )

    private var attached2 = false

    /**
     * Placement key: an equal key means the panel needs no new scroll.
     */
    data class PanelPlacement(
        val page: QuestionKey,
        val viewportHeightPx: Int,
        val cardHeightPx: Int,
    )

    data class QuestionKey(
        val itemId: String,
        val pageIndex: Int,
    )

    /**
     * userScrollRevision is the scrollEpoch at capture time; restoreScrollPosition ignores the
     * anchor after the epoch has moved.
     */
    data class ScrollAnchor(
        val stableId: String,
        val topOffsetPx: Int,
        val userScrollRevision: Long,
        val markdownMessageStableId: String? = null,
        val markdownBlockIndex: Int? = null,
    )

    /** A landing waiting for its user row: the timeline gets a reserve row keyed by messageId. */
    class PendingLanding(val messageId: String)

    /** Where a finished landing left its row (the key is the hold's subtitle). */
    private data class LandedAnchor(
        val key: String,
        val anchorTop: Int,
        val insetPx: Int,
        val reservedBottomPx: Int,
    )

    /**
     * Why the conversation disconnected: the holder records no reason (core-chat, asks 05:23), so
     * the state carries none and a disconnect never hides the timeline as a recorded one would.
     */
    private val ChatUiState.disconnectReason: ChatFailure? get() = null

    /** The rows under the last message: its progress tail and the landing reserve. */
    private fun ChatRow.isFooterRow(): Boolean = this is ChatRow.MessageTailRow || this is ChatRow.LandingReserveRow

    /** The timeline's visible rect on screen, where a long press may start a text selection. */
    private val composerFrame: Rect? get() = visibleContentBounds()

    /** The composer that an empty-state tap collapses before focusing. */
    private val promptSession: ChatComposerView? get() = composer

    /** A user row lands this far below the viewport's top unless its target names an offset. */
    private val defaultLandingOffset: Int get() = availableViewportHeight()

    /** The distance that paces a landing's smooth scroll (AnchorOffsets.calculateOffset's limit). */
    private val landingTopInset: Int get() = scrollViewportHeight()

    /** The deferred panel update: the scroll button's lift, then the pending scroll or panel placement. */
    private fun applyDeferredUpdate() {
        updateScrollButtonMargin()
        scrollToPendingState()
    }

    /** The publishing banner appeared, changed or went: what it covers moved. */
    private fun refreshWebPublishingNotice() {
        syncNoticeVisibility()
    }

    /**
     * The menu and the selection overlay are moved whenever the banner's visibility is recorded.
     */
    private fun syncNoticeVisibility() {
        websiteNoticeVisible = publishingNotice.isShowing()
        contextMenu.updatePosition()
        textSelectionOverlay.onScrolled()
    }

    /** This view was laid out again: the keyboard may have come or gone. */
    private fun updateRootLayout() {
        updateKeyboardVisibility()
    }

    /** The adapter applied new rows. */
    private fun onTimelineContentChanged() {
        updateLandingSpacer(true)
        schedulePanelUpdate()
    }

    /** The timeline was laid out again: its height, the scroll button's lift and the panel follow. */
    private fun onTimelineLayoutChanged() {
        // A pass that kept the height (a scroll) is no news: following again would lay out again, for good.
        if (messageList.height == lastBottomHeight) return
        lastBottomHeight = messageList.height
        maxViewportHeight = max(maxViewportHeight, scrollViewportHeight())
        clearSelections()
        updateScrollButtonMargin()
        schedulePanelUpdate()
    }

    private fun onEmptyStateLayoutChanged() {
        refreshRecommendations()
    }

    /** The composer column changed size: a placed question panel is placed again. */
    private fun onComposerContainerLayoutChanged() {
        val height = composerContainer.height
        if (height == lastComposerHeight) return
        lastComposerHeight = height
        updateScrollButtonMargin()
        if (uiState?.pendingQuestion != null) {
            lastQuestionKey = null
            lastPanelPlacement = null
        }
    }

    /** On tablets a draft scroll is followed while an auto-follow waits. */
    private fun isDraftScrollTracking(): Boolean = isTablet() && draftAutoFollowPending

    /** Scrolls to the user row [target] names, once it is in the timeline. */
    private fun scrollToTarget(target: ScrollTarget) {
        val index = timelineAdapter.currentList.indexOfFirst { it is ChatRow.User && it.messageId == target.messageId }
        if (index < 0) return
        pendingScrollTarget = null
        scrollToLocateTarget(index, target)
    }

    /** Releases the landing hold and its reserve, so the timeline scrolls freely again. */
    private fun refreshScrollHold() {
        pendingLanding = null
        landingSpacerHeight = null
        releaseLandingHold()
    }

    private fun landCurrentUserMessage() {
        scrollToUserQuestion(follow = true)
    }

    private fun landCurrentUser() {
        scrollToUserQuestion(follow = true)
    }

    /** Lands the held user message, or follows the latest row when it is not in the timeline. */
    private fun scrollToLandingHold() {
        val hold = landingHold ?: return
        val index = timelineAdapter.currentList.indexOfFirst { it is ChatRow.User && it.messageId == hold.messageId }
        if (index < 0) {
            scrollToLatestMessage()
            return
        }
        scrollToRow(index, hold)
    }

    /**
     * Makes the hold current and locates its user row, carrying the hold's retry flag.
     */
    private fun scrollToRow(index: Int, hold: LandingHold) {
        landingHold = hold
        scrollToLocateTarget(index, ScrollTarget(hold.messageId, hold.subtitle, hold.enabled))
    }

    /** Manual mode keeps the current rows where they are through the next submit. */
    private fun holdScrollPosition() {
        pendingViewportAnchor = captureScrollAnchor()
    }

    /** The reserve a landing needs below the user row: the viewport it lands in. */
    private fun computeMinimumHeight(): Int = availableViewportHeight()

    /** Shows the first [count] characters of [text] in [view] (the rest transparent). */
    private fun revealText(view: TextView, text: String, count: Int) {
        highlightRange(view, text, count)
    }

    /** The expanded recommendation tag, whose name the empty editor shows as its hint. */
    private fun findMatchingItem(state: HomeRecommendationsViewState?, shouldShow: Boolean): RecommendationHint? =
        selectedRecommendationTag(state, shouldShow)?.let { RecommendationHint(it.name, null) }

    private class RecommendationHint(val primaryText: String, val secondaryText: String?)

    private fun adjustFooterMargin() {
        updateScrollButtonMargin()
    }

    private fun getRowOffset(view: View): Int = rowTopOffset(view)

    /** Smooth-scrolls the row at [position] to the landing [target]. */
    private fun scrollToLocateTarget(position: Int, target: ScrollTarget) {
        locateTarget = target
        startUserLanding(position, target)
    }

    /**
     * Unlike locateTarget, a focus target stops scrollToUserQuestion from starting again until the
     * landing finishes.
     */
    private fun scheduleScroll(position: Int, target: ScrollTarget) {
        focusTarget = target
        startUserLanding(position, target)
    }

    /** A landing or locate scroll reached [target]: its hold completes and the targets clear. */
    private fun onLocateFinished(target: ScrollTarget) {
        if (locateTarget === target) locateTarget = null
        if (focusTarget === target) focusTarget = null
        if (activeLanding === target) activeLanding = null
        landingHold?.let { hold -> if (hold.messageId == target.messageId) completeLanding(hold) }
        updateScrollToBottomButton()
    }

    /**
     * A placed panel can change whether content lies below, so the button is checked again.
     */
    private fun onQuestionPanelPlaced() {
        updateScrollToBottomButton()
    }

    /** The banner's card is laid out: the selection and menu keep below it. */
    private fun alignUploadFailureCard(dialog: Dialog) {
        val card = dialog.findViewById<View>(R.id.upload_failure_card) ?: return
        anchorRect = Rect().takeIf { card.getGlobalVisibleRect(it) }
        contextMenu.updatePosition()
        textSelectionOverlay.onScrolled()
    }

    /**
     * The card is measured on its next layout, so the selection and menu avoid it.
     */
    private fun bindUploadFailure(dialog: Dialog) {
        positionUploadFailureCard(dialog)
    }

    /** The part of the timeline the keyboard covers. */
    private fun keyboardOffset(): Int =
        if (keyboardVisible) (scrollViewportHeight() - visibleListHeight()).coerceAtLeast(0) else 0

    /** The overlay composer (or none) is the one sized with the built-in one. */
    private fun refreshComposerHost() {
        overlayComposer = composerView
        applyInputVisibility()
    }

    /**
     * Widths, bottom bars and the scroll button follow every overlay or leading-view change.
     */
    private fun refreshLayoutState() {
        updateLayoutMetrics()
        updateBottomBars()
        updateScrollToBottomButton()
    }

    /**
     * Forgets the landed position and switches the layout manager's anchor off.
     */
    private fun clearLandingAnchor() {
        landedAnchor = null
        layoutManager.disableAnchor()
    }

    private fun onMessageActionsDismissed() {
        gestureHandler.cancelGesture()
    }

    private fun onMessageActionsHidden() {
        gestureHandler.cancelGesture()
    }

    /**
     * Copies through the toast path, then closes the selection.
     */
    private fun onTextSelectionCopyClicked(text: CharSequence) {
        copyToClipboard(text.toString())
        textSelectionOverlay.dismiss()
    }

    /** The leading view (the host's input) shows while the composer is idle. */
    private fun setComposerVisible(visible: Boolean, becameIdle: Boolean) {
        leadingViewVisible = visible
        anchorView?.visibility = if (visible || isRecording) View.VISIBLE else View.GONE
        if (becameIdle) refreshRecommendations()
    }

    /** The keyboard came or went: the bottom bars, the composer's cap and the hero follow it. */
    private fun applyKeyboardLayout() {
        imeVisible = keyboardVisible
        updateBottomBars()
        updateComposerMaxHeight()
        updateLayoutMetrics()
    }

    /**
     * The row and composer suggestion are refreshed as if no recommendations existed.
     */
    private fun clearRecommendations() {
        recommendationState = null
        refreshRecommendations()
    }

    // Types of fields this view only ever clears; no piece builds them.
    private class FocusTarget

    private class PendingNavigation

    private class PendingRestore

    private class HighlightTracking

    private class FollowRequest
}
