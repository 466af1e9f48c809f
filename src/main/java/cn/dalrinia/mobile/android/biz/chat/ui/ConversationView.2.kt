package cn.dalrinia.mobile.android.biz.chat.ui

import android.app.Dialog
import android.content.Context
import android.graphics.Rect
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.RecyclerView
import cn.dalrinia.mobile.android.R
import cn.dalrinia.mobile.android.base.designsystem.button.QWPrimaryButton
import cn.dalrinia.mobile.android.base.download.CachedExternalFileOpener
import cn.dalrinia.mobile.android.base.imageviewer.QWImageViewer
import cn.dalrinia.mobile.android.base.ui.mascot.QWOctopusMascotView
import cn.dalrinia.mobile.android.biz.chat.message.state.ChatRow
import cn.dalrinia.mobile.android.biz.chat.message.ui.ChatMarkdownView
import cn.dalrinia.mobile.android.biz.chat.message.ui.ChatTimelineAdapter
import cn.dalrinia.mobile.android.biz.chat.state.ChatUiState
import cn.dalrinia.mobile.android.biz.chat.state.ConversationStateHolder
import cn.dalrinia.mobile.android.biz.chat.textselection.ChatTextSelectionOverlay
import cn.dalrinia.mobile.android.biz.chat.webpreview.WebPublishingNotice
import cn.dalrinia.mobile.android.biz.chat.webpreview.WebsiteNoticeObservation
import cn.dalrinia.mobile.android.biz.filepreview.FilePreviewNavigation
import cn.dalrinia.mobile.android.biz.home.recommendation.HomeRecommendationRowView
import com.alibaba.dalrinia.core.ChatAnalyticsBridge
import com.alibaba.dalrinia.core.ChatVoiceInputPhase
import unnamed.DisplayedFactTracker
import unnamed.NativeFilePreviewDescriptor
import unnamed.PageEntry
import unnamed.QWImageViewerRequest
import unnamed.QwSessionCreator
import unnamed.RecommendationItem
import unnamed.ThemeRefreshable
import unnamed.TimelineSelectionGesture
import unnamed.WebsiteSnapshot

class ConversationView(
    context: Context,
    private val stateHolder: ConversationStateHolder,
    private val onAttachmentPicked: (ChatAttachmentSource) -> Unit,
    private val visibleRectProvider: () -> Rect?,
    private val onComposerDestination: (ChatComposerFeatureDestination) -> Unit,
    private val sessionBridge: ChatAnalyticsBridge?,
    private val onAttachmentsPicked: (List<Uri>) -> Unit,
    private val onDismissed: () -> Unit,
) : FrameLayout(context), ThemeRefreshable {
    private var voicePhase: ChatVoiceInputPhase = ChatVoiceInputPhase.IDLE
    private var dismissed = true
    /**
     * Looked up lazily because field initializers such as voiceInput run before the layout is
     * inflated in init; the first real access must come after the inflate.
     */
    private val composer: ChatComposerView by lazy(LazyThreadSafetyMode.NONE) {
        findViewById(R.id.chat_composer)
    }

    private var draftPending = false
    private var composerFocused = false
    private var inputLocked = false
    private var userDragging = false

    private var autoScrollDisabled = false
    private var attached = false
    private var imeVisible = false
    private var draftChanged = false
    private var draftAutoFollowPending = false
    /**
     * Bumped by a tablet drag, by vertical scrolling while draft tracking is on, and by the tablet
     * scroll-to-bottom tap. A value read before any of these no longer matches.
     */
    private var draftScrollSequence: Long = 0
    private var greetingIndex = 0
    private var overlayView: View? = null

    private var anchorView: View? = null

    private var viewCallback: ((View) -> Unit)? = null

    private var composerCallback: (() -> Unit)? = null
    private var uiState: ChatUiState? = null
    private var pendingNavigation: PendingNavigation? = null
    private var pendingScrollTarget: ScrollTarget? = null
    private var highlightTracking: HighlightTracking? = null
    private var landingHold: LandingHold? = null
    private var fileOpener: CachedExternalFileOpener? = null
    private var bottomSheet: WebsiteSnapshot? = null

    private var dialog: Dialog? = null

    /**
     * Built before the inflate in init, which is safe only because these lambdas touch composer
     * when they are invoked, not when they are created.
     */
    private val voiceInput = ChatVoiceInputOwner(
        context = context,
        renderer = this::onVoiceInputPhaseChanged,
        dispatchDraftSnapshot = { text, index, timestamp ->
            composer.applyDraftSnapshot(text, index, timestamp)
        },
        onVoiceLevel = { composer.updateVoiceLevel(it) },
        onError = this::onVoiceInputFailed,
        resolveVoiceInputs = { composer.currentDraftSnapshot().voiceStartedAt },
    )
    private val contextMenu = ChatMessageContextMenu(context)
    private val textSelectionOverlay = ChatTextSelectionOverlay(context)
    private val imageViewer = QWImageViewer(
        isFullscreen = stateHolder::isFullscreen,
        setImmersiveMode = stateHolder::setImmersiveMode,
        setStatusBarColorMode = stateHolder::setStatusBarColorMode,
        showWindow = stateHolder::showWindow,
        dismissWindow = stateHolder::dismissWindow,
    )
    private val fileNavigation = FilePreviewNavigation(
        fragmentHost = this,
        showImageViewer = { descriptor ->
            imageViewer.show(
                activity = this,
                request = QWImageViewerRequest(
                    listOf(
                        PageEntry(
                            descriptor.fileUrl,
                            descriptor.fileName,
                            filePath = descriptor.fileUrl,
                            fileName = descriptor.fileName,
                            fileSizeBytes = descriptor.fileSizeBytes,
                        ),
                    ),
                    0,
                ),
            )
        },
        dismissImageViewer = imageViewer::dismiss,
        openExternally = { descriptor, onFinished ->
            cachedFileOpener.open(
                downloadUrl = descriptor.fileUrl,
                fileName = descriptor.fileName,
                fileSizeBytes = descriptor.fileSizeBytes,
                onFinished = onFinished,
            )
        },
        onDetach = {
            fileOpener?.close()
            fileOpener = null
        },
    )
    private val linkViewer = ChatLinkViewer(context)
    private val websiteNoticeObservation = WebsiteNoticeObservation()
    private val imagePageCatalog = ChatImagePageCatalog()
    private val webPublishingNotice = WebPublishingNotice(context) {
        refreshWebPublishingNotice()
    }
    private val displayedFact = DisplayedFactTracker(
        onFactDisplayed = stateHolder::onFactDisplayed,
        onTaskOpenRouted = stateHolder::onTaskOpenRouted,
    )
    private var draftText: String = ""
    private val scrollModeController = ChatScrollModeController()
    private val padLandingState = ChatPadUserLandingState()
    private var detached = true
    private var recommendationItems: List<RecommendationItem> = emptyList()
    private var greetingText: String = ""
    private var greetingSuffix: String = ""

    // Types out the greeting one character at a time.
    private val clearPendingTask = object : Runnable {
        override fun run() {
            val total = greetingText.length + greetingSuffix.length
            if (greetingIndex < total) {
                greetingIndex++
                renderGreeting(greetingIndex)
                // Checked again after the increment so the final character does not schedule an
                // extra empty run.
                if (greetingIndex < total) {
                    postDelayed(this, 45)
                }
            }
        }
    }

    private var lastBottomHeight = -1

    private val deferredUpdate = object : Runnable {
        override fun run() {
            applyDeferredUpdate()
        }
    }

    private val dismissTask = object : Runnable {
        override fun run() {
            onDismissTimeout()
        }
    }

    private val rootLayout: FrameLayout
    private val composerContainer2: View
    private val headerView: View
    private val contentLayout: LinearLayout
    private val mascotView: QWOctopusMascotView
    private val emptyBottomSpace: View
    private val greetingView: TextView
    private val subtitleView: TextView
    private val subtitleView2: TextView
    private val messageList: RecyclerView
    private val composerContainer: View
    private val planProgressView: ChatPlanProgressView
    private val recommendationRow: HomeRecommendationRowView
    private val bottomBarView: View
    private val bottomAnchorView: View
    private val scrollToBottomButton: View
    private val composerBackground: View
    private val counterText: TextView
    private val primaryButton: QWPrimaryButton
    private val timelineAdapter: ChatTimelineAdapter
    private val timelineLayoutManager: ChatTimelineLayoutManager
    private val gestureHandler: TimelineSelectionGesture
    private val modelPickerDialog: ChatModelPickerDialog

    class ScrollTarget(
        val messageId: String,
        val subtitle: String?,
        val enabled: Boolean = false,
        val offset: Int? = null,
    )

    companion object {}

    init {
        // Attaching to this is what lets the findViewById calls below and the lazy composer lookup
        // find the children; every lookup must stay after this line.
        LayoutInflater.from(context).inflate(R.layout.view_chat_conversation, this, true)
        rootLayout = findViewById(R.id.chat_conversation_content)
        composerContainer2 = findViewById(R.id.chat_empty_state)
        headerView = findViewById(R.id.chat_empty_top_space)
        contentLayout = findViewById(R.id.chat_empty_content)
        mascotView = findViewById(R.id.chat_empty_mascot)
        emptyBottomSpace = findViewById(R.id.chat_empty_bottom_space)
        mascotView.setAccessibleDescription(
            label = resources.getText(R.string.compose_new_task_mascot_accessibility_label),
            hint = resources.getText(R.string.compose_new_task_mascot_accessibility_hint),
        )
        greetingView = findViewById(R.id.chat_empty_greeting)
        subtitleView = findViewById(R.id.chat_empty_prompt)
        subtitleView2 = findViewById(R.id.chat_voice_center_status)
        messageList = findViewById(R.id.chat_timeline)
        composerContainer = findViewById(R.id.chat_composer_container)
        // This is the first access to the lazy composer, so it must stay after the inflate.
        composer.setVoiceAvailable(true)
        planProgressView = findViewById(R.id.chat_plan_progress)
        recommendationRow = findViewById(R.id.chat_home_recommendations)
        bottomBarView = findViewById(R.id.chat_ai_disclaimer)
        bottomAnchorView = findViewById(R.id.chat_composer_ime_spacing)
        scrollToBottomButton = findViewById(R.id.chat_scroll_to_bottom)
        composerBackground = findViewById(R.id.chat_failure)
        counterText = findViewById(R.id.chat_failure_message)
        primaryButton = findViewById(R.id.chat_failure_retry)
        ViewCompat.setOnApplyWindowInsetsListener(this, object : OnApplyWindowInsetsListener {
            override fun onApplyWindowInsets(
                view: View,
                compat: WindowInsetsCompat,
            ): WindowInsetsCompat {
                // The lock follows IME visibility and is set before the keyboard and
                // composer-height updates run.
                setInputLocked(compat.isVisible(WindowInsetsCompat.Type.ime()))
                updateKeyboardVisibility()
                updateComposerMaxHeight()
                // Returning the insets unconsumed leaves them available to child views.
                return compat
            }
        })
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
                // Runs on every layout pass of this view, so these updates must be cheap to
                // repeat.
                updateRootLayout()
                updateComposerMaxHeight()
                updateLayoutWidths()
            }
        })
        val questionCallbacks = ConversationQuestionCallbacks(this@ConversationView)
        timelineAdapter = ChatTimelineAdapter(
            onOpenFailedUserMessage = this@ConversationView::openFailedUserMessage,
            onEditMessage = this@ConversationView::editMessage,
            onSubmitEdit = this@ConversationView::submitEdit,
            onCopyMessage = this@ConversationView::copyMessage,
            onFeedback = this@ConversationView::sendFeedback,
            onShareLink = this@ConversationView::shareLink,
            onOpenTaskRun = this@ConversationView::openTaskRun,
            onOpenFileArtifact = stateHolder::openFileArtifact,
            onOpenSearchEntries = stateHolder::openSearchEntries,
            onToggleExecution = stateHolder::toggleExecution,
            onToggleReasoning = stateHolder::toggleReasoning,
            onToggleProcess = stateHolder::toggleProcess,
            onDismissSwipeHints = stateHolder::dismissSwipeHints,
            onSetExpandedTurns = stateHolder::setExpandedTurns,
            onSendText = QwSessionCreator::sendText,
            onOpenFile = { file ->
                if (fileNavigation.openFile(
                        NativeFilePreviewDescriptor(file.url, file.name, file.sizeBytes, file.mimeType),
                    )
                ) {
                    // The pending navigation is kept when openFile returns false.
                    pendingNavigation = null
                }
            },
            onRespondQuestion = this@ConversationView::respondQuestion,
            onSubmitUserInput = this@ConversationView::submitUserInput,
            onResetProgressCountdown = this@ConversationView::resetProgressCountdown,
            onToggleProgressPause = this@ConversationView::toggleProgressPause,
            onAskQuestion = questionCallbacks::askQuestion,
            onPermissionDecision = { decision ->
                stateHolder.submitPermissionDecision(decision.requestId, decision.optionId)
            },
            wideLayoutEnabled = isTablet(),
        ) { onTimelineContentChanged() }.apply {
            // The adapter starts with its foreground flag off.
            setForegroundActive(false)
        }
        timelineLayoutManager = ChatTimelineLayoutManager(context).apply {
            if (isTablet()) {
                // Anchor to the last non-footer row unless a scroll target is pending.
                anchorPositionProvider = {
                    if (pendingScrollTarget == null) {
                        // indexOfLast returns -1 when the list is empty or all footers, which
                        // equals NO_POSITION. For [user, assistant, footer] it returns 1.
                        timelineAdapter.currentList.indexOfLast { it !is ChatRow.Footer }
                    } else {
                        RecyclerView.NO_POSITION
                    }
                }
            }
            // Anchor tracking starts disabled, including on tablets where the provider above is
            // installed.
            setAnchorTrackingEnabled(false)
        }
        messageList.layoutManager = timelineLayoutManager
        messageList.adapter = timelineAdapter
        // With no item animator, row changes apply immediately instead of animating over later
        // frames.
        messageList.itemAnimator = null
        messageList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(view: RecyclerView, state: Int) {
                textSelectionOverlay.setMenuSuppressed(state)
                when (state) {
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        // Only a drag that just ended re-checks whether the list sits at the
                        // bottom. Programmatic scrolls settling here leave the mode alone.
                        if (userDragging) {
                            val previousMode = scrollModeController.mode
                            scrollModeController.updateAtBottom(canScrollDown())
                            if (previousMode != scrollModeController.mode) {
                                highlightTracking = null
                            }
                        }
                        userDragging = false
                        // Posted so the retry runs after the current scroll and layout pass
                        // finish, not inside this callback.
                        pendingScrollTarget?.let { target ->
                            messageList.post { scrollToTarget(target) }
                        }
                        updateScrollToBottomButton()
                    }

                    RecyclerView.SCROLL_STATE_DRAGGING -> {
                        userDragging = true
                        if (isTablet()) {
                            // Bumping the sequence makes any draft scroll counted before the drag
                            // differ from the current value, so a drag outranks an in-progress
                            // draft follow.
                            draftAutoFollowPending = false
                            draftScrollSequence++
                            padLandingState.handled = true
                            pendingScrollTarget = null
                            scrollModeController.enterManualMode()
                        }
                        // On tablets the branch above has already cleared pendingScrollTarget, so
                        // this block only runs on phones.
                        if (pendingScrollTarget != null) {
                            pendingScrollTarget = null
                            scrollModeController.enterManualMode()
                            highlightTracking = null
                        }
                    }
                }
            }

            override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
                // Horizontal-only movement does not count as a draft scroll.
                if (isDraftScrollTracking() && dy != 0) {
                    draftScrollSequence++
                }
                textSelectionOverlay.onLayoutPass()
                contextMenu.onGlobalLayout()
                // The mode is captured before onScrolled so a switch can be detected; any mode
                // change drops highlight tracking.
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
        gestureHandler = TimelineSelectionGesture(
            messageList = messageList,
            tryOpenAssistantLink = { event ->
                val rawX = event.rawX.toInt()
                val rawY = event.rawY.toInt()
                val timelineFrame = composerFrame
                timelineFrame != null && timelineFrame.contains(rawX, rawY) &&
                    messageList.findChildViewUnder(event.x, event.y)
                        ?.findViewById<ChatMarkdownView?>(R.id.chat_assistant_markdown)
                        ?.handleLongPress(rawX, rawY) == true
            },
            dismissComposer = composer::clearInputFocus,
            dismissTextSelection = textSelectionOverlay::clearSelection,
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
                updateLayoutWidths()
            }
        })
        scrollToBottomButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // The mode is forced to auto-follow before either path runs, and the highlight is
                // dropped.
                scrollModeController.mode = ChatScrollModeController.Mode.AUTO_FOLLOW
                highlightTracking = null
                if (isTablet()) {
                    draftScrollSequence++
                    draftAutoFollowPending = true
                    padLandingState.handled = true
                    refreshScrollHold()
                    schedulePanelUpdate()
                    // Tablets skip the phone landing logic below and let the panel update pick up
                    // the pending auto-follow.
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
        composerContainer2.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                promptSession?.collapse()
                // While an overlay is shown, the tap goes to composerCallback instead of focusing
                // the input. If that callback is null, the tap does nothing.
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
                onRetryClicked()
            }
        })
        modelPickerDialog = ChatModelPickerDialog(
            context = context,
            onModelSelected = { modelId ->
                draftChanged = modelId != pendingText
                stateHolder.selectModel(modelId)
            },
            onThinkingModeSelected = stateHolder::selectThinkingMode,
            onDismissed = {
                sessionBridge?.onModelPanelClosed(
                    draftChanged = draftChanged,
                    modeId = uiState?.selectedMode.orEmpty(),
                )
                draftPending = false
                refreshComposerState()
                if (composerFocused) {
                    // Cleared before the request so focus is restored only once per dismissal.
                    composerFocused = false
                    composer.scheduleFocusRequest()
                }
                refreshPresentation()
            },
        )
    }

    /**
     * This and the buffers below are initialized after the init block, so any code that runs
     * during init sees the arrays as unset; only the lazy value is safe to read that early.
     */
    private val mascotSlotGapPx by lazy {
        dpToPx(24)
    }

    private val composerLocation = IntArray(2)

    private val composerBounds = Rect()

    private val locationBuffer = IntArray(2)
}
