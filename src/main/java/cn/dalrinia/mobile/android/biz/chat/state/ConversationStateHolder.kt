package cn.dalrinia.mobile.android.biz.chat.state

import cn.dalrinia.mobile.android.biz.chat.state.requestSnapshot as requestSnapshotBody
import cn.dalrinia.mobile.android.biz.chat.state.retryPresentationMetadata as retryPresentationMetadataBody
import cn.dalrinia.mobile.android.biz.chat.state.recoverSession as recoverSessionBody
import cn.dalrinia.mobile.android.biz.chat.state.requestSentPreview as requestSentPreviewBody
import cn.dalrinia.mobile.android.biz.chat.state.retryPrompt as retryPromptBody
import cn.dalrinia.mobile.android.base.imageloading.ImageSource
import cn.dalrinia.mobile.android.biz.chat.message.state.ChatInteractionState
import cn.dalrinia.mobile.android.biz.chat.model.ChatComposerSubmissionDecision
import cn.dalrinia.mobile.android.biz.chat.model.ChatTurnState
import cn.dalrinia.mobile.android.biz.chat.ui.ChatComposerSegment
import com.alibaba.dalrinia.core.ChatAnswerOutcome
import com.alibaba.dalrinia.core.ChatPromptOutcome
import unnamed.ChangeWatcher
import unnamed.ChatComposerSnapshot2
import unnamed.ChatMessageFile
import unnamed.ChatQuestionIntent
import unnamed.ChatSentImageCache
import unnamed.ImageRequestLoader
import unnamed.NativeFilePreviewDescriptor
import java.io.File
import cn.dalrinia.mobile.android.base.lifecycle.ProcessLifecycleState
import cn.dalrinia.mobile.android.biz.chat.model.ChatAttachmentCandidate
import cn.dalrinia.mobile.android.biz.chat.model.ChatAttachmentFailure
import com.alibaba.dalrinia.core.ChatComposerDraftResult
import com.alibaba.dalrinia.core.ChatAttachmentType
import com.alibaba.dalrinia.core.ChatUploadOutcome
import com.alibaba.dalrinia.core.generateClientTurnId
import com.alibaba.dalrinia.core.getMaximumAttachmentBytes
import android.net.Uri
import cn.dalrinia.mobile.android.biz.chat.adapter.AndroidAttachmentCandidateFactory
import cn.dalrinia.mobile.android.biz.chat.adapter.AttachmentAction
import cn.dalrinia.mobile.android.biz.chat.adapter.toChatTool
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import unnamed.AttachmentImportContext
import unnamed.ExpertSuiteUseReference
import unnamed.ChatComposerService
import unnamed.ProcessLifecycleSource
import unnamed.ChatSession as SessionAccess
import unnamed.SessionAction
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicReference
import cn.dalrinia.mobile.android.biz.chat.model.ChatEffect
import cn.dalrinia.mobile.android.biz.chat.model.ConversationOpenMode
import unnamed.ChatDelta
import unnamed.ChatEvent
import unnamed.ChatSessionListener as ChatListener
import unnamed.ChatSession
import kotlinx.coroutines.CompletableDeferred
import unnamed.CompletableReceiptFactory
import kotlinx.coroutines.Job as Job2
import unnamed.Result2
import unnamed.ComposerReferenceOwner
import unnamed.ChatComposerDraftContent
import unnamed.ChatComposerDraftInsertionOutcome
import com.alibaba.dalrinia.core.ChatEvent2
import cn.dalrinia.mobile.android.biz.composerpicker.PickerDestination
import unnamed.PromptRequest
import unnamed.Shutdownable
import kotlinx.coroutines.withContext
import kotlinx.coroutines.NonCancellable as DeliveryContext
import unnamed.Shutdownable7
import cn.dalrinia.mobile.android.biz.chat.message.state.ChatTimelineProjection
import cn.dalrinia.mobile.android.biz.chat.model.ChatFailure
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import cn.dalrinia.mobile.android.base.session.SignedInResourceShutdownPhase
import cn.dalrinia.mobile.android.base.session.SignedInResourceShutdownRegistry
import cn.dalrinia.mobile.android.biz.chat.adapter.AndroidChatAccessFactory
import unnamed.SuspendFetcher
import com.alibaba.dalrinia.core.ChatComposerFailure
import com.alibaba.dalrinia.core.UserInput
import unnamed.AgentBridge
import unnamed.AttachmentItem
import unnamed.ChatCreateRequest2
import unnamed.ChatModelCatalog
import unnamed.ChatPromptFile
import unnamed.CreatedChatSession
import unnamed.ProviderConfig
import unnamed.Submission

/** The composer's session key of an import context: the draft is the shown conversation's ([shown]). */
private fun AttachmentImportContext.sessionAction(shown: SessionAction): SessionAction = when (this) {
    AttachmentImportContext.Draft -> shown
}

private suspend fun ChatComposerService.importAttachment(
    context: SessionAction,
    candidate: ChatAttachmentCandidate,
): ChatAttachmentFailure? = addAttachment(context, candidate)

private fun ChatComposerService.discardAttachment(context: SessionAction, attachmentId: String) {
    removeAttachment(context, attachmentId)
}

/**
 * 会话级瞬时 UI 状态管理者。
 */
class ConversationStateHolder(
    sessionAccess: SessionAccess,
    currentComposer: ChatComposerService,
    processLifecycle: ProcessLifecycleSource = NoOpProcessLifecycleSource,
    /** 单调时钟（毫秒），用于计算上传耗时。 */
    internal val clock: () -> Long = { System.nanoTime() / 1_000_000L },
    internal val languageTag: () -> String = clock.let { { "" } },
) : ViewModel() {
    constructor(sessionAccess: SessionAccess, currentComposer: ChatComposerService) : this(
        sessionAccess = sessionAccess,
        currentComposer = currentComposer,
        clock = { System.nanoTime() / 1_000_000L },
        languageTag = { "zh" },
    )

    /** 上传耗时等埋点的接收方；为 `null` 时不上报。 */
    internal var uploadMetricsListener: UploadMetricsListener? = null

    /** 按附件 id 缓存的埋点信息。 */
    internal val uploadMetricInfo = mutableMapOf<String, UploadMetricInfo>()

    internal val currentComposerRef = AtomicReference(currentComposer)

    /** The chat session this holder drives (subscription, snapshots, prompts). */
    internal val currentSession: ChatSession = sessionAccess

    /** The subscription handle of the current listener; closing the holder shuts it down. */
    internal var composerState: Shutdownable7? = null

    /** The retry marker a subscription captured; a retry in between makes its result stale. */
    internal var lastRetryAt = 0L

    // Work runs on the main thread, which keeps the plain maps and sets below single-threaded.
    // SupervisorJob stops one failed batch from cancelling the others.
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    /** 每次会话切换递增；进行中的上传据此判断结果是否已过期。 */
    private var attachmentGeneration = 0L

    private val activeAttachmentUploads = mutableMapOf<String, Job>()

    private val pendingAttachmentImports = mutableSetOf<String>()

    /** 用户在上传开始前或进行中取消的附件 id。 */
    private val cancelledAttachmentIds = mutableSetOf<String>()

    private val structuredDraftUses = mutableListOf<StructuredDraftUse>()

    private val attachmentFailures = mutableListOf<ChatAttachmentFailure>()

    private var activeImportContext: AttachmentImportContext = AttachmentImportContext.Draft

    private var cleared = false

    private var lifecycleSubscription: AutoCloseable = AutoCloseable {}

    /**
     * The local projection of the conversation's timeline: snapshots and deltas are merged here;
     * the session presents its tool rows, tool deadlines and artifact groups.
     */
    internal val timelineProjector = ChatTimelineProjection(
        attachmentGrouper = currentSession::artifactPresentation,
        itemDisplayMapper = currentSession::presentToolItems,
        promptMapper = { tool, state, now -> currentSession.toolPresentation(tool.toChatTool(), state, now) },
        promptTimestamp = { tool, state -> currentSession.toolDeadlineMs(tool.toChatTool(), state) },
    )

    /** The method bodies read the projector as `timeline`. */
    internal val timeline: ChatTimelineProjection get() = timelineProjector

    /**
     * One generation per running session operation (subscribe, snapshot, retry, stop...); its epoch
     * is the conversation's, so a switch ends the older conversation's operations.
     */
    internal val operationGenerations = OperationGenerations({ cleared }, { conversationGeneration })

    // The same registry under the names the listener and the method bodies read it by.
    internal val operations: OperationGenerations get() = operationGenerations
    internal val actionRegistry: OperationGenerations get() = operationGenerations
    internal val userActionRegistry: OperationGenerations get() = operationGenerations

    /** Bumped on every conversation switch; work started for an older conversation is dropped. */
    internal var conversationGeneration = 0L
    internal val generation: Long get() = conversationGeneration

    /** The generation of the current subscription's listener, and of the stream its deltas belong to. */
    internal var activeGeneration = 0L
    internal var currentStreamGeneration = 0L

    /** The session a pending open or new conversation waits for; events of other sessions are dropped. */
    internal var pendingConversationId: String? = null

    /** Set while a history selection commits; the next event then activates that conversation. */
    internal var assistantHistoryOrder: Long? = null

    internal var started = false
    internal var startupStatus: ChatUiState.StartupStatus = ChatUiState.StartupStatus.IDLE
    internal var turnInProgress = false
    internal var pendingTurn: PendingTurn? = null
    internal var openMode: ConversationOpenMode? = null
    internal var openRequest: String? = null
    internal var stateChanged = false
    internal var answerStarted = false
    internal var bannerVisible = false
    internal var dirty = false

    /** The token of the newest history open; an older open's results are dropped. */
    internal var historyOpenToken = 0L

    private val stateObservers = mutableListOf<() -> Unit>()

    /** Set when the composer must be cleared on the next bind; the screen clears it once applied. */
    var pendingComposerReset = false

    /** One-shot notices the screen shows as toasts, then clears. */
    internal var offlineDraftNotice = false
    internal var sendFailureNotice = false

    /** The tool deadline a refresh is scheduled for, and that refresh. */
    internal var pendingResponseId: Long? = null
    internal var pendingToolRefresh: Job? = null

    internal val disposed: Boolean get() = cleared
    @get:JvmName("disposedState")
    internal val isDisposed: Boolean get() = cleared
    internal val isClosed: Boolean get() = cleared
    internal val isReleased: Boolean get() = cleared

    /**
     * The composer's draft as the screen shows it: the latest snapshot the composer reported
     * ([draftRecord], until published), the one published and when (uptime).
     */
    internal var draftRecord: ChatComposerSnapshot2? = null
    internal var composerSnapshot: ChatComposerSnapshot2? = null
    internal var snapshotUptime = 0L
    private val composerObservation: AutoCloseable = currentComposer.addDraftObserver(composerSnapshotReceiver())

    /** A composer snapshot (reported on the composer's thread) of the shown draft is published on the main thread. */
    internal fun receiveComposerSnapshot(snapshot: ChatComposerSnapshot2) {
        scope.launch {
            if (cleared || snapshot.context != currentSessionKey()) return@launch
            draftRecord = snapshot
            publishComposerSnapshot(0L, this@ConversationStateHolder)
        }
    }

    internal fun currentComposerSnapshot(): ChatComposerSnapshot2? = draftRecord

    init {
        lifecycleSubscription = processLifecycle.observe { lifecycle ->
            scope.launch { onProcessLifecycleChanged(sessionAccess, lifecycle) }
        }
    }

    private suspend fun onProcessLifecycleChanged(sessionAccess: SessionAccess, lifecycle: ProcessLifecycleState) {
    }

    private fun isDisposed(): Boolean {
        return cleared
    }

    internal fun currentImportContext(): AttachmentImportContext {
        return activeImportContext
    }

    fun acceptStructuredDraftUse() {
        // Only uses recorded under the Draft context are dropped.
        structuredDraftUses.removeAll { it.importContext == AttachmentImportContext.Draft }
    }

    /**
     * 依次把附件交给 composer 导入；会话切换或持有者销毁后停止。
     * 未交给 composer 的候选在结束时由此处释放。
     */
    fun addAttachments(acceptedCandidates: List<ChatAttachmentCandidate>): AutoCloseable {
        // The composer is read once, so the whole batch goes to the same composer even if the
        // reference changes mid-batch.
        val currentComposer = currentComposerRef.get()
        // The generation is captured when the call is made, so any conversation switch after that
        // stops the batch.
        val uploadGeneration = attachmentGeneration
        val handedToComposerIds = mutableSetOf<String>()
        val job = scope.launch {
            try {
                for (candidate in acceptedCandidates) {
                    if (attachmentGeneration != uploadGeneration) break
                    // 开始前已被取消的附件直接跳过
                    if (cancelledAttachmentIds.remove(candidate.id)) continue
                    // The id is recorded before importing, so from here on the composer owns the
                    // candidate and the finally block will not release it, even if the import
                    // throws or the job is cancelled.
                    handedToComposerIds.add(candidate.id)
                    val uploadStartedAt = clock()
                    val importContext = currentImportContext().sessionAction(currentSessionKey())
                    val failure = currentComposer.importAttachment(importContext, candidate)
                    // The import suspends, so the holder may be disposed or the conversation
                    // switched meanwhile; the result then goes back to the composer and the
                    // remaining candidates are left to the finally block.
                    if (isDisposed() || attachmentGeneration != uploadGeneration) {
                        currentComposer.discardAttachment(importContext, candidate.id)
                        break
                    }
                    markUploadFinished(candidate.id)
                    // A cancel that arrives during the upload wins over the import result: it is
                    // reported as CANCEL and no failure is shown.
                    val cancelled = cancelledAttachmentIds.remove(candidate.id)
                    if (cancelled && failure == null) {
                        currentComposer.discardAttachment(importContext, candidate.id)
                    }
                    val outcome = when {
                        cancelled -> ChatUploadOutcome.CANCEL
                        failure == null -> ChatUploadOutcome.SUCCESS
                        else -> ChatUploadOutcome.FAIL
                    }
                    // Falls back to the candidate's own fields when no metric info is cached under
                    // its id.
                    val metricInfo = uploadMetricInfo[candidate.id]
                        ?: UploadMetricInfo(candidate.type, mimeCategory(candidate.mimeType), sizeLabel(candidate.sizeBytes))
                    uploadMetricsListener?.onUploadFinished(
                        metricInfo.type,
                        outcome,
                        metricInfo.mimeCategory,
                        metricInfo.sizeLabel,
                        (clock() - uploadStartedAt).coerceAtLeast(0L),
                        if (outcome == ChatUploadOutcome.FAIL) failureReason(failure) else "",
                    )
                    if (failure != null && !cancelled) {
                        showAttachmentFailure(failure)
                    }
                }
            } finally {
                // This runs on normal completion, on break, and when the handle is closed.
                // Candidates skipped as cancelled or never reached are released here.
                acceptedCandidates.filter { it.id !in handedToComposerIds }
                    .forEach { it.release() }
                // Bookkeeping is cleared for the whole batch, including candidates that were never
                // imported.
                acceptedCandidates.forEach { forgetAttachmentImport(it.id) }
                acceptedCandidates.forEach { pendingAttachmentImports.remove(it.id) }
                acceptedCandidates.forEach { activeAttachmentUploads.remove(it.id) }
                refreshAttachments()
            }
        }
        if (!job.isCompleted) {
            acceptedCandidates.forEach { activeAttachmentUploads[it.id] = job }
        }
        // Closing the handle cancels the batch, and the finally block still runs.
        return job.asCloseable()
    }


    /**
     * Starts the conversation: subscribes a fresh listener to the session; a successful subscription
     * fetches the snapshot and then prepares the connection.
     */
    fun start() {
        // A subscription held or still being made is not made twice (the chat screen starts the holder the home started).
        if (cleared || composerState != null || operationGenerations.hasGeneration(OPERATION_SUBSCRIBE)) return
        activeGeneration += 1
        currentStreamGeneration = activeGeneration
        val listener = ConversationListener(activeGeneration)
        startupStatus = ChatUiState.StartupStatus.STARTING
        if (catalog == null) loadCatalog(forceRefresh = false)
        val operation = operationGenerations.begin(OPERATION_SUBSCRIBE)
        val binding = lastRetryAt
        val ownerConversation = conversationGeneration
        val job = scope.launch {
            startSubscription(currentSession, listener, this@ConversationStateHolder, operation, binding, ownerConversation)
        }
        operationGenerations.attachJob(operation, job)
    }

    /** Fetches the conversation's snapshot; [prepareAfterwards] then prepares the connection. */
    internal fun requestSnapshot(prepareAfterwards: Boolean) {
        if (cleared) return
        val operation = operationGenerations.begin(OPERATION_SNAPSHOT)
        val job = scope.launch { requestSnapshotBody(currentSession, operation, prepareAfterwards) }
        operationGenerations.attachJob(operation, job)
    }

    internal fun startPrepareConnection() {
        if (cleared) return
        val operation = operationGenerations.begin(OPERATION_PREPARE)
        val job = scope.launch { prepareConnection(currentSession, this@ConversationStateHolder, operation) }
        operationGenerations.attachJob(operation, job)
    }

/**
 * startSubscription 对应 `ConversationStateHolder.kt` 的同名方法。
 */
private suspend fun startSubscription(
    currentSession: ChatSession,
    listener: ConversationListener,
    holder: ConversationStateHolder,
    operation: OperationGenerations.Generation,
    binding: Long,
    ownerConversation: Long
) {
    when (val c = currentSession.subscribe(listener)) {
        is Result2.Failure -> {
            // A failure from an operation that has since been superseded returns without marking
            // startup failed.
            if (!holder.operations.finishIfCurrent(operation)) {
                return
            }
            holder.startupStatus = ChatUiState.StartupStatus.FAILED
            holder.notifyObservers()
            return
        }

        is Result2.Success -> {
            // Keep the result only if the operation, retry marker and conversation generation
            // still match the values captured before subscribing.
            if (holder.operations.isCurrent(operation) && binding == holder.lastRetryAt && ownerConversation == holder.generation) {
                holder.actionRegistry.finishIfCurrent(operation)
                holder.composerState = c.value
                holder.requestSnapshot(true)
                return
            }
            // 订阅已过期，不再使用，释放结果
            withContext(DeliveryContext) {
                // No state owns this stale result, so it is closed here.
                c.value.shutdown()
            }
        }
    }

}

    /** Fetches the snapshot again (the chat screen's refresh). */
    fun refreshSnapshot() {
        requestSnapshot(prepareAfterwards = false)
    }

    /** Starts over after a failed startup; a subscription still running from before becomes stale. */
    fun retryStartup() {
        if (cleared) return
        lastRetryAt += 1
        operationGenerations.cancel(OPERATION_SUBSCRIBE)
        composerState?.let { held -> scope.launch { held.shutdown() } }
        composerState = null
        start()
    }

    /** Loads the presentation metadata again (a row whose metadata failed). */
    fun retryPresentationMetadata() {
        if (cleared) return
        val operation = operationGenerations.begin(OPERATION_METADATA)
        val job = scope.launch { retryPresentationMetadataBody(currentSession, operation) }
        operationGenerations.attachJob(operation, job)
    }

    /**
     * Closes the conversation for good: running operations stop, the observers see it closed once,
     * then the subscription, the composer and the session shut down and pending uploads finish.
     */
    fun closeSession() {
        if (cleared) return
        cleared = true
        operationGenerations.cancelAll()
        lifecycleSubscription.close()
        submissionFeedback.close()
        composerObservation.close()
        stateObservers.toList().forEach { it() }
        stateObservers.clear()
        val subscription = composerState
        composerState = null
        val inFlightUploads = activeAttachmentUploads.values.toList()
        val completion = CompletableReceiptFactory.create<Unit>()
        scope.launch {
            subscription?.shutdown()
            closeRuntime(null, currentComposerRef.get(), true, currentSession, completion, inFlightUploads)
        }
    }

    fun clearOfflineDraftNotice() {
        if (!offlineDraftNotice) return
        offlineDraftNotice = false
        notifyObservers()
    }

    fun clearSendFailureNotice() {
        if (!sendFailureNotice) return
        sendFailureNotice = false
        notifyObservers()
    }

    /** Drops the prompt waiting for its turn (a failed snapshot leaves nothing to answer it). */
    internal fun cancelPendingPrompt() {
        turnInProgress = false
        pendingTurn = null
    }

    internal fun canApplyEvents(): Boolean {
        // Events wait until the conversation started (a snapshot or an opened timeline was taken).
        return !cleared && started
    }

    internal fun applyTimelineEvent(event: ChatEvent): ChatTimelineProjection.ApplyResult {
        val result = timelineProjector.applySnapshot(event)
        if (result == ChatTimelineProjection.ApplyResult.APPLIED) {
            stateChanged = true
            endTurnIfAnswered()
            notifyObservers()
        }
        return result
    }

    internal fun applyTimelineDelta(delta: ChatDelta) {
        if (timelineProjector.applyDelta(delta) == ChatTimelineProjection.ApplyResult.APPLIED) {
            stateChanged = true
            endTurnIfAnswered()
            notifyObservers()
        }
    }

    internal fun resetTimeline(busy: Boolean) {
        timelineProjector.reset()
        answerStarted = busy
    }

    internal fun activateCommittedConversation(event: ChatEvent) {
        pendingConversationId = null
        assistantHistoryOrder = null
        conversationGeneration += 1
        resetTimeline(busy = true)
        started = true
        applyTimelineEvent(event)
    }

    internal fun isCurrent(token: Long, ownerConversation: Long): Boolean {
        return !cleared && token == historyOpenToken && ownerConversation == conversationGeneration
    }

    internal fun notifySnapshotChanged(token: Long, ownerConversation: Long) {
        // A failed open leaves the current conversation and shows the banner.
        if (!isCurrent(token, ownerConversation)) return
        openMode = null
        openRequest = null
        bannerVisible = true
        notifyObservers()
    }

    internal fun isUnauthenticated(failure: ChatFailure): Boolean {
        return failure == ChatFailure.UNAUTHENTICATED
    }

    internal fun handleAuthenticationExpired() {
        startupStatus = ChatUiState.StartupStatus.FAILED
        notifyObservers()
    }

    /**
     * Delivers the screen's state now and after every change; closing the handle stops delivery.
     */
    fun observeUiState(observer: (ChatUiState) -> Unit): AutoCloseable {
        val registration = observeChanges { observer(currentUiState()) }
        observer(currentUiState())
        return registration
    }

    /** The screen's state, read from the timeline projection and the holder's turn state. */
    internal fun currentUiState(): ChatUiState {
        val projection = timelineProjector
        val presentation = interactionState.buildPresentation(projection.buildRows(clock()))
        val draft = composerSnapshot?.takeIf { it.context == currentSessionKey() }
        val composerAction = if (turnInProgress || answerStarted) {
            ChatUiState.ComposerAction.STOP
        } else {
            ChatUiState.ComposerAction.SEND
        }
        return ChatUiState(
            startupStatus, catalogStatus, catalog, selectedMode, draft?.draftText.orEmpty(), draft?.attachments.orEmpty(),
            attachmentFailures.lastOrNull(),
            attachmentFailures.size.toLong(), 0, presentation.rows, presentation.pendingQuestion, presentation.failureSequence,
            submissionFailureSequence, projection.getSessionId(),
            projection.snapshotApplied, projection.appliedRevision.toLong(), projection.connectionState,
            projection.turnState, projection.executionState, projection.executionSnapshot, projection.sandboxState,
            projection.inputState, pendingConversationId != null, false, bannerVisible, false, selectionPersistenceFailed, emptyList(),
            ChatUiState.CurrentTailPhase.NONE, ChatUiState.ScrollIntent.NONE, true, !cleared, !cleared, composerAction,
            false, false, !cleared, false, false, false, pendingConversationId, bannerVisible, lastFailure, cleared,
            projection.restartState, false, false, projection.nextCursor, offlineDraftNotice, sendFailureNotice, submissionFailureMessage, false,
            draft?.draftContent, draft?.draftRevision ?: 0L, "",
            false, false,
        )
    }

    /** The screen's state as of now (the home composer picker reads its draft revision). */
    val uiState: ChatUiState get() = currentUiState()

    /**
     * Inserts [text] carrying [resource] into the draft [owner] names: its conversation (a chat
     * destination's follow-up session, else the new conversation's draft), at its draft revision
     * and caret. A stale revision or a closed owner comes back as the outcome's status.
     */
    fun insertResourceResult(
        owner: ComposerReferenceOwner,
        text: String,
        resource: ChatComposerDraftContent,
    ): ChatComposerDraftInsertionOutcome {
        val destination = (owner.target as? PickerDestination.ChatDestination)?.context
        val sessionKey = if (destination is ChatEvent2.FollowUp) {
            SessionAction.FollowUp(destination.sessionId)
        } else {
            SessionAction.Default.DEFAULT
        }
        return currentComposerRef.get()
            .createAttachment(sessionKey, owner.draftRevision, text, owner.caretOffset, resource)
    }

    /** How many attachments the draft holds now. */
    fun attachmentCount(): Int = currentUiState().attachments.size

    /**
     * The composer's attachment request: one per conversation shown (a switch gives a new one), so
     * a picker result that comes back after a switch finds its request inactive.
     */
    var currentRequestId: String = generateClientTurnId()
        private set

    /** The request a picker was opened for ([dismissComposerMenus] hands it over); its result takes it once. */
    var pendingAttachmentRequest: String? = null

    fun isRequestActive(requestId: String?): Boolean = !cleared && requestId != null && requestId == currentRequestId

    /** The composer's menus give way to a picker: the current request waits for the picker's result. */
    fun dismissComposerMenus() {
        pendingAttachmentRequest = currentRequestId
    }

    /**
     * A picker's result for [requestId] joins the draft's attachments while that request is still
     * the current one: an [oversized] pick shows the size failure and adds nothing; each item is
     * read through the Android candidate factory (an unreadable item is unavailable, an empty or
     * corrupt one says so) and the readable ones go to [addAttachments]. A camera capture's items
     * are named [cameraOutputFilename] when the provider gives no name.
     */
    fun importAttachments(
        requestId: String,
        uris: List<Uri>,
        source: ChatAttachmentType,
        cameraOutputFilename: String?,
        context: Context,
        oversized: Boolean,
    ) {
        if (!isRequestActive(requestId)) return
        if (oversized) {
            setAttachmentFailure(ChatAttachmentFailure.FILE_TOO_LARGE)
            return
        }
        val factory = AndroidAttachmentCandidateFactory(context.contentResolver)
        val candidates = uris.mapNotNull { uri ->
            when (val action = factory.create(uri, source, cameraOutputFilename)) {
                is AttachmentAction.Attach -> action.candidate
                is AttachmentAction.Clear -> null.also { setAttachmentFailure(ChatAttachmentFailure.EMPTY_OR_CORRUPT) }
                else -> null.also { setAttachmentFailure(ChatAttachmentFailure.UNAVAILABLE) }
            }
        }
        if (candidates.isNotEmpty()) addAttachments(candidates)
    }

    /** A conversation switch: uploads of the old one go stale and its attachment request ends. */
    private fun renewAttachmentRequest() {
        attachmentGeneration++
        currentRequestId = generateClientTurnId()
        pendingAttachmentRequest = null
    }

    // ---- The home composer's send path: insertDraft -> prepareSend -> send, which runs submitDraft. ----

    /** The model port the prompt's model comes from (the chat access's models); none: the core's default model. */
    internal var messageGateway: AgentBridge? = null

    /** The model catalog last read; its visible modes choose the prompt's model. */
    internal var catalog: ChatModelCatalog? = null

    /** The composer's generation: a conversation switch gives the draft a new one, so a send of the old draft is stale. */
    internal val revision: Long get() = attachmentGeneration

    /** Sends the composer refused because the draft carried raw reference text. */
    internal var failureCount = 0

    /** Counts the drafts inserted from outside the composer (the version a submission was made from). */
    private var draftVersion = 0L

    /** Analytics the host hands in: a sent prompt, a draft edited by hand, the attachment entry opened. */
    var sendReporter: ((ProviderConfig) -> Unit)? = null
    var draftReporter: (() -> Unit)? = null
    var attachReporter: (() -> Unit)? = null

    /** The draft [prepareSend] captured, waiting for [send]. */
    private var preparedSend: PreparedSend? = null

    private class PreparedSend(
        val context: SessionAction,
        val text: String,
        val conversationGeneration: Long,
        val composerGeneration: Long,
        val attachments: List<AttachmentItem>,
        val draftRevision: Long,
        val draftVersion: Long,
    )

    /** The composer's draft of the conversation shown: its follow-up, else the new conversation's draft. */
    internal fun currentSessionKey(): SessionAction =
        conversationKey()?.let { SessionAction.FollowUp(it) } ?: SessionAction.Default.DEFAULT

    /**
     * Puts [text] into the shown conversation's draft (a dictated memo, a handed-over draft);
     * false when the composer did not take it (closed, stale or refused).
     */
    fun insertDraft(text: String): Boolean {
        if (cleared) return false
        val result = currentComposerRef.get()
            .updateDraft(currentSessionKey(), text, ChatComposerDraftContent(listOf(UserInput.Text(text))))
        if (result != ChatComposerDraftResult.APPLIED) return false
        draftVersion += 1
        publishComposerState()
        return true
    }

    /** Captures the draft as it stands now (its text, attachments and revision) for [send]. */
    fun prepareSend() {
        if (cleared) return
        val context = currentSessionKey()
        val snapshot = currentComposerRef.get().getSession(context, false)
        preparedSend = PreparedSend(
            context, snapshot.draftText.orEmpty(), conversationGeneration, revision, snapshot.attachments,
            snapshot.draftRevision, draftVersion,
        )
    }

    /** Sends the draft [prepareSend] captured (capturing it now when none waits). */
    fun send() {
        if (cleared) return
        if (preparedSend == null) prepareSend()
        val prepared = preparedSend ?: return
        preparedSend = null
        val composer = currentComposerRef.get()
        scope.launch {
            submitDraft(
                composer, prepared.context, prepared.text, this@ConversationStateHolder, prepared.conversationGeneration,
                prepared.composerGeneration, prepared.attachments, prepared.draftRevision, prepared.draftVersion,
                prepared.text,
            )
        }
    }

    /**
     * Opens the turn of the submission the composer hands over: a new conversation's draft creates
     * the chat with it as the first prompt, a follow-up sends it into its session. A refused turn
     * shows the send-failure notice and throws, so the composer keeps the draft.
     */
    internal suspend fun sendTurn(
        scope: Submission,
        visibleAttachments: List<AttachmentItem>,
        submittedDraftRevision: Long,
        submittedDraftVersion: Long,
        submittedReadableText: String,
    ): CreatedChatSession {
        val turn = PendingTurn(generateClientTurnId()).also { it.active = true }
        pendingTurn = turn
        turnInProgress = true
        respondingStartedAt = clock()
        notifyObservers()
        val files = scope.references.map { ChatPromptFile(it.displayName, it.barnPath, it.mimeType, it.sizeBytes, null, null, false) }
        val prompt = PromptRequest(scope.text, turn.clientTurnId, files)
        val context = scope.context
        val sessionId = if (context is ChatEvent2.FollowUp) {
            (currentSession.sendPrompt(prompt) as? Result2.Success)?.let { context.sessionId }
        } else {
            val created = currentSession.createChat(ChatCreateRequest2(null, prompt, scope.model.ifEmpty { null }, emptyList()))
            (created as? Result2.Success)?.value?.primaryText
        }
        if (sessionId == null) {
            if (pendingTurn === turn) {
                pendingTurn = null
                turnInProgress = false
                sendFailureNotice = true
                notifyObservers()
            }
            throw ChatComposerFailure.TransportRejected()
        }
        submissionFeedback.replayObserver()
        sendReporter?.invoke(
            ProviderConfig(sessionId, turn.clientTurnId, "", submittedReadableText, scope.id.hashCode(), scope.model, scope.text.length),
        )
        return CreatedChatSession(sessionId, turn.clientTurnId)
    }

    /** Shows an attachment failure the send reported. */
    internal fun setAttachmentFailure(failure: ChatAttachmentFailure) {
        showAttachmentFailure(failure)
        notifyObservers()
    }

    /** The composer's state changed (a draft inserted or sent): the screen reads it again. */
    internal fun publishComposerState() {
        notifyObservers()
    }

    /**
     * A picker's resource landed in the draft: the attachment request the menus handed over ends,
     * and the composer shows the new draft unless a turn is running (the turn's end shows it).
     */
    fun finishWhenIdle() {
        pendingAttachmentRequest = null
        if (!turnInProgress) publishComposerState()
    }

    /** Registers a change observer; closing the handle removes it. */
    internal fun observeChanges(observer: () -> Unit): AutoCloseable {
        stateObservers.add(observer)
        return AutoCloseable { stateObservers.remove(observer) }
    }

    internal fun notifyObservers() {
        dirty = false
        if (cleared) return
        stateObservers.toList().forEach { it() }
    }

    /** Removes an attachment from the draft; one still waiting in an import batch is skipped there. */
    fun removeAttachment(attachmentId: String) {
        if (isDisposed()) return
        val removed = currentComposerRef.get().removeAttachment(currentImportContext().sessionAction(currentSessionKey()), attachmentId)
        if (!removed) {
            cancelledAttachmentIds.add(attachmentId)
        }
        refreshAttachments()
        notifyObservers()
    }

    /** Uploads a failed attachment again; a new failure is shown like the first. */
    fun retryAttachment(attachmentId: String) {
        if (isDisposed()) return
        val composer = currentComposerRef.get()
        val generationAtRetry = attachmentGeneration
        scope.launch {
            val failure = composer.retryAttachment(currentImportContext().sessionAction(currentSessionKey()), attachmentId)
            if (isDisposed() || attachmentGeneration != generationAtRetry) return@launch
            if (failure != null) showAttachmentFailure(failure)
            refreshAttachments()
            notifyObservers()
        }
    }

    internal fun markUploadFinished(attachmentId: String) {
    }

    internal fun mimeCategory(mimeType: String?): String {
        // "image/png" gives "image". A type without '/' is returned whole, and null gives "".
        return mimeType?.substringBefore('/').orEmpty()
    }

    internal fun sizeLabel(sizeBytes: Long): String {
        return sizeBytes.toString()
    }

    internal fun failureReason(failure: ChatAttachmentFailure?): String {
        return failure?.toString().orEmpty()
    }

    internal fun showAttachmentFailure(failure: ChatAttachmentFailure) {
        attachmentFailures.add(failure)
    }

    private fun forgetAttachmentImport(attachmentId: String) {
        uploadMetricInfo.remove(attachmentId)
    }

    private fun refreshAttachments(force: Boolean = false) {
    }

    /** 把任务包装成可关闭句柄，关闭即取消。 */
    private fun Job.asCloseable(): AutoCloseable = AutoCloseable { cancel() }

  private inner class ConversationListener(
    private val generation: Long,
  ) : ChatListener {
    override fun onEvent(event: ChatEvent) {
      // Events from a listener whose generation is no longer active are dropped, so a replaced
      // subscription cannot change state after disposal or reconnection.
      if (disposed || generation != activeGeneration) {
        return
      }
      val conversationId = pendingConversationId
      if (conversationId != null) {
        // While a conversation is pending, only events for that session pass through.
        if (event.sessionId != conversationId) {
          return
        }
        // With a history order set, the event activates the committed conversation instead of
        // being applied to the timeline.
        if (assistantHistoryOrder != null) {
          activateCommittedConversation(event)
          return
        }
        if (timelineProjector.currentSessionId() != conversationId) {
          resetTimeline(busy = true)
        }
        started = true
      }
      if (canApplyEvents()) {
        applyTimelineEvent(event)
      }
    }

    override fun onDelta(delta: ChatDelta) {
      // Deltas are checked against the stream generation rather than the active one, so chunks
      // from an earlier stream are discarded.
      if (generation != currentStreamGeneration || !canApplyEvents()) {
        return
      }
      applyTimelineDelta(delta)
    }

    override fun onEffect(effect: ChatEffect) {
      if (!disposed && generation == activeGeneration &&
          effect == ChatEffect.AUTHENTICATION_EXPIRED) {
        handleAuthenticationExpired()
      }
      if (!disposed && generation == activeGeneration) effectListener?.invoke(effect)
    }
  }

  private suspend fun awaitUploads(completion: CompletableDeferred<Unit>, inFlightUploads: List<Job2>): Boolean {
    // Upload failures are ignored; completion is always signalled.
    runCatching {
      for (upload in inFlightUploads) {
        upload.join()
      }
    }
    return completion.complete(Unit)
  }

  private suspend fun closeRuntime(
    currentSubscription: Shutdownable?,
    currentComposer: ChatComposerService?,
    shutdownSession: Boolean,
    currentSession: ChatSession,
    completion: CompletableDeferred<Unit>,
    inFlightUploads: List<Job2>,
  ): Boolean {
    // The subscription and composer are shut down before the session.
    currentSubscription?.shutdown()
    currentComposer?.shutdown()
    if (shutdownSession) {
      currentSession.release()
    } else {
      currentSession.shutdown()
    }
    runCatching {
      for (upload in inFlightUploads) {
        upload.join()
      }
    }
    return completion.complete(Unit)
  }

  private suspend fun beginHistoryOpen(
    currentSession: ChatSession,
    sessionId: String,
    mode: ConversationOpenMode,
    token: Long,
    ownerConversation: Long,
    keepsCurrentConversation: Boolean,
  ) {
    val openResult = currentSession.openConversation(sessionId, mode)
    // Each suspension may be overtaken by a newer open, so results are dropped once the token or
    // owner is no longer current.
    if (!isCurrent(token, ownerConversation)) {
      return
    }
    if (openResult is Result2.Failure) {
      notifySnapshotChanged(token, ownerConversation)
      return
    }
    val eventResult = currentSession.loadTimeline()
    if (!isCurrent(token, ownerConversation)) {
      return
    }
    val openedTimeline = (eventResult as? Result2.Success)?.value
    // A timeline for a different session is handled like a failed load.
    if (openedTimeline == null || openedTimeline.sessionId != sessionId) {
      notifySnapshotChanged(token, ownerConversation)
      return
    }
    // The generation is bumped and turn state is cleared only when the current conversation is not
    // kept.
    if (!keepsCurrentConversation) {
      conversationGeneration += 1
      turnInProgress = false
      pendingTurn = null
      userActionRegistry.cancelAll()
    }
    if (timelineProjector.currentSessionId() != sessionId) {
      resetTimeline(busy = true)
    }
    started = true
    openMode = null
    openRequest = null
    stateChanged = false
    applyTimelineEvent(openedTimeline)
  }

  private suspend fun beginNewConversation(
    currentSession: ChatSession,
    operation: OperationGenerations.Generation,
    promptAfterLeave: String?,
  ) {
    val result = currentSession.startNewConversation()
    // A superseded operation discards its result.
    if (!operations.finishIfCurrent(operation)) {
      return
    }
    if (result is Result2.Failure && isUnauthenticated(result.failure)) {
      started = true
      startupStatus = ChatUiState.StartupStatus.FAILED
      notifyObservers()
      return
    }
    if (result is Result2.Failure) {
      if (promptAfterLeave != null) sendFailureNotice = true
      bannerVisible = true
      notifyObservers()
      return
    }
    started = true
    if (promptAfterLeave == null) {
      notifyObservers()
    } else {
      sendPromptText(promptAfterLeave)
    }
  }

  /**
   * Sends [text] as the first turn of the conversation just begun (no files; the prompt's second
   * slot is its client turn id). A refused send ends the turn and shows the send-failure notice.
   */
  private suspend fun sendPromptText(text: String) {
    val turn = PendingTurn(generateClientTurnId()).also { it.active = true }
    pendingTurn = turn
    turnInProgress = true
    respondingStartedAt = clock()
    notifyObservers()
    val result = currentSession.sendPrompt(PromptRequest(text, turn.clientTurnId, emptyList()))
    if (result is Result2.Failure && pendingTurn === turn) {
      pendingTurn = null
      turnInProgress = false
      sendFailureNotice = true
    }
    notifyObservers()
  }

  private object NoOpCloser : AutoCloseable {
    override fun close() = Unit
  }

    fun interface IdGenerator {
        fun next(): String
    }

    fun interface WallClock {
        fun nowMillis(): Long
    }

    interface UploadMetricsListener {
        fun onUploadFinished(
            type: ChatAttachmentType,
            outcome: ChatUploadOutcome,
            mimeCategory: String,
            sizeLabel: String,
            durationMillis: Long,
            failureReason: String,
        )
    }

    data class UploadMetricInfo(
        val type: ChatAttachmentType,
        val mimeCategory: String,
        val sizeLabel: String,
    )

    data class StructuredDraftUse(val importContext: AttachmentImportContext)

    /** A sent turn waiting for its reply; a retry reactivates it. */
    class PendingTurn(val clientTurnId: String) {
        var active = false
    }

    /** 不感知进程生命周期时使用的空实现。 */
    object NoOpProcessLifecycleSource : ProcessLifecycleSource {
        override fun observe(listener: (ProcessLifecycleState) -> Unit): AutoCloseable {
            return AutoCloseable {}
        }
    }

    /** 生产环境使用的时钟与 id 生成器。 */
    class Factory(
        val wallClock: WallClock = WallClock(System::currentTimeMillis),
        val turnIdGenerator: IdGenerator = IdGenerator { generateClientTurnId() },
        val requestIdGenerator: IdGenerator = IdGenerator { generateClientTurnId() },
    ) {
        companion object {
            /**
             * The home screen's holder over the signed-in session's chat access
             * ([AndroidChatAccessFactory]): [onEvent] receives the session's effects, the holder
             * closes with the session's chat resources ([shutdownRegistry]) and starts on
             * [sessionId] when one is given. Chat must be available (a signed-in session).
             */
            fun create(
                context: Context,
                onEvent: (ChatEffect) -> Unit,
                shutdownRegistry: SignedInResourceShutdownRegistry,
                sessionId: String?,
            ): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    val access = checkNotNull(AndroidChatAccessFactory.create(context)) { "chat is unavailable" }
                    val holder = ConversationStateHolder(access.chat, access.composer)
                    holder.effectListener = onEvent
                    holder.messageGateway = access.models
                    holder.thumbnails = access.thumbnails
                    holder.filePreviews = access.filePreviews
                    holder.sentImages = access.sentImageCache
                    shutdownRegistry.register(
                        shutdownRegistry.generation,
                        SignedInResourceShutdownPhase.CHAT_AND_DRAFT,
                        object : SuspendFetcher {
                            override suspend fun fetch() = holder.closeSession()
                        },
                    )
                    holder.start()
                    if (sessionId != null) holder.openConversation(sessionId, ConversationOpenMode.LIVE)
                    @Suppress("UNCHECKED_CAST")
                    return holder as T
                }
            }
        }
    }

    /** The host's receiver of the session's effects (the home screen's activity). */
    internal var effectListener: ((ChatEffect) -> Unit)? = null

    override fun onCleared() = closeSession()

    /** The conversation shown: its timeline's session id, or the one being opened. */
    fun conversationKey(): String? = timelineProjector.currentSessionId() ?: pendingConversationId

    /** Opens [sessionId] as the shown conversation; a later open overtakes this one. */
    fun openConversation(sessionId: String, mode: ConversationOpenMode) {
        if (cleared) return
        renewAttachmentRequest()
        val token = ++historyOpenToken
        val owner = conversationGeneration
        // An open right after start() waits for its subscription: subscribing readies the session's
        // chat client, replacing the one an earlier open would reach (and lose with it).
        val subscribing = operationGenerations.generations[OPERATION_SUBSCRIBE]?.job
        scope.launch {
            subscribing?.join()
            beginHistoryOpen(currentSession, sessionId, mode, token, owner, false)
        }
    }

    /** Leaves the shown conversation for a new one. */
    fun startNewTask() {
        if (cleared) return
        renewAttachmentRequest()
        val operation = operationGenerations.begin(OPERATION_NEW_CONVERSATION)
        val job = scope.launch { beginNewConversation(currentSession, operation, null) }
        operationGenerations.attachJob(operation, job)
    }

    /** A turn is being sent or answered. */
    fun isBusy(): Boolean = turnInProgress

    /** The composer is cleared on the next delivery of the screen's state. */
    fun resetComposer() {
        pendingComposerReset = true
        notifyObservers()
    }

    // ---- The chat screen's members (ConversationView and its pieces), agreed with chat in asks.md. ----

    /** What the chat access hands the screen besides the session: thumbnails, file previews, sent images. */
    internal var thumbnails: ImageRequestLoader? = null
    internal var filePreviews: ChangeWatcher? = null
    internal var sentImages: ChatSentImageCache? = null

    /** The receiver of the conversation's analytics events (the home screen's forwarder); none: not reported. */
    internal var listener: ChatEventListener? = null

    /** The stop in flight (a second stop waits for it), the stop not yet answered by the turn's end, and a refused stop's failure. */
    internal var lastRequest: StopRequestIdentity? = null
    internal var pendingRequest: StopRequestIdentity? = null
    internal var lastFailure: ChatFailure? = null

    /** When the running turn was sent (the holder's clock), for the stop's elapsed time. */
    internal var respondingStartedAt: Long? = null

    /** A refused resend: counted, with the server's message, so the screen shows it once. */
    internal var submissionFailureSequence = 0L
    internal var submissionFailureMessage: String? = null

    /** The model catalog's load, the mode selected and whether that selection could not be kept. */
    internal var catalogStatus = ChatUiState.CatalogStatus.LOADING
    internal var selectedMode: String? = null
    internal var selectionPersistenceFailed = false

    /** The timeline's interactions: permission answers, question intents and dismissed failure cards. */
    val interactionState = ChatInteractionState(
        { currentSession.takeUnless { cleared } },
        { timelineProjector.buildRows(clock()) },
        scope,
        operationGenerations,
        ::notifyObservers,
    )

    /** Replays to the screen each send the holder accepted (the mascot's pulse). */
    val submissionFeedback = ChatSubmissionFeedback()

    /** The image viewer's window as the screen follows it (GUESS: kept here, read back by the viewer). */
    private var immersiveMode = false
    internal var viewerStatusBar = false
    internal var viewerWindowShown = false

    fun isFullscreen(): Boolean = immersiveMode

    fun setImmersiveMode(enabled: Boolean) {
        immersiveMode = enabled
    }

    fun setStatusBarColorMode(viewer: Boolean) {
        viewerStatusBar = viewer
    }

    fun showWindow() {
        viewerWindowShown = true
    }

    fun dismissWindow() {
        viewerWindowShown = false
    }

    /** Stops the running turn's answer; a stop already in flight is not sent twice. */
    fun requestStopGeneration() {
        if (cleared || lastRequest?.let(::isCurrentStop) == true) return
        val request = StopRequestIdentity(
            generateClientTurnId(), conversationGeneration, timelineProjector.resetCount, respondingStartedAt,
            conversationKey().orEmpty(), pendingTurn?.clientTurnId,
        )
        lastRequest = request
        pendingRequest = request
        lastFailure = null
        notifyObservers()
        scope.launch { stopGeneration(currentSession, this@ConversationStateHolder, request) }
    }

    /** The stop [request] is still the holder's latest, in the same conversation. */
    internal fun isCurrentStop(request: StopRequestIdentity): Boolean =
        !cleared && lastRequest?.requestId == request.requestId && request.conversationGeneration == conversationGeneration

    /** Sends the failed prompt [clientTurnId] again; its turn runs until the answer or a new failure. */
    fun retryPrompt(clientTurnId: String) {
        if (cleared) return
        operationGenerations.cancel(OPERATION_RETRY)
        val operation = operationGenerations.begin(OPERATION_RETRY) ?: return
        val waiting = PendingTurn(clientTurnId)
        pendingTurn = waiting
        turnInProgress = true
        respondingStartedAt = clock()
        notifyObservers()
        val job = scope.launch { retryPromptBody(currentSession, clientTurnId, operation, waiting) }
        operationGenerations.attachJob(operation, job)
    }

    /** The retried turn's upload is given up: the turn ends. */
    internal fun releaseUpload(turn: PendingTurn) {
        turn.active = false
        if (pendingTurn === turn) {
            pendingTurn = null
            turnInProgress = false
        }
    }

    /** A refused resend: the screen shows its failure. */
    internal fun applyStreamUpdate(failure: Result2.Failure<*>) {
        submissionFailureSequence += 1
        submissionFailureMessage = failure.serverMessage
    }

    /** The retried turn goes on (its answer streams in). */
    internal fun retryPendingTurn() {
        turnInProgress = pendingTurn?.active == true
    }

    /** A prompt that cannot be retried in its session starts a new conversation with the same text. */
    fun recoverPrompt(clientTurnId: String) {
        if (cleared) return
        val text = timelineProjector.getPromptText(clientTurnId) ?: return
        renewAttachmentRequest()
        val operation = operationGenerations.begin(OPERATION_NEW_CONVERSATION) ?: return
        val job = scope.launch { beginNewConversation(currentSession, operation, text) }
        operationGenerations.attachJob(operation, job)
    }

    /** Recovers the session's agent connection as its restart state asks (recover in place, or restart). */
    fun recoverSession() {
        if (cleared) return
        val operation = operationGenerations.begin(OPERATION_RECOVER) ?: return
        val state = timelineProjector.restartState
        val job = scope.launch { recoverSessionBody(state, currentSession, this@ConversationStateHolder, operation) }
        operationGenerations.attachJob(operation, job)
    }

    /**
     * Ends the turn once the timeline holds its prompt and says the turn is idle; a timeline opened
     * or reset busy with no turn of this holder's is no longer busy once it says no turn runs.
     */
    private fun endTurnIfAnswered() {
        if (timelineProjector.turnState.phase != ChatTurnState.Phase.IDLE) return
        val turn = pendingTurn ?: run { answerStarted = false; return }
        if (!timelineProjector.hasUserItem(turn.clientTurnId)) return
        pendingTurn = null
        turnInProgress = false
        answerStarted = false
        respondingStartedAt = null
        pendingRequest = null
    }

    /** Selects the model [modelId] for the next prompts; a selection the core could not keep says so. */
    fun selectModel(modelId: String) {
        if (cleared) return
        val result = messageGateway?.createRequest(modelId) ?: return
        selectedMode = result.request
        selectionPersistenceFailed = result.refresh
        notifyObservers()
    }

    /** Reads the model catalog ([forceRefresh]: not from the cache); no model port: unavailable. */
    private fun loadCatalog(forceRefresh: Boolean) {
        val gateway = messageGateway
        val token = gateway?.token
        if (gateway == null || token == null) {
            catalogStatus = ChatUiState.CatalogStatus.UNAVAILABLE
            return
        }
        catalogStatus = ChatUiState.CatalogStatus.LOADING
        scope.launch {
            val result = gateway.fetchCatalog(token, forceRefresh)
            if (cleared) return@launch
            if (result is Result2.Success) {
                catalog = result.value
                catalogStatus = ChatUiState.CatalogStatus.READY
            } else {
                catalogStatus = ChatUiState.CatalogStatus.UNAVAILABLE
            }
            notifyObservers()
        }
    }

    /** The model picker's retry: the catalog is read again when its last read failed. */
    fun retryCatalogIfUnavailable() {
        if (cleared || catalogStatus != ChatUiState.CatalogStatus.UNAVAILABLE) return
        loadCatalog(forceRefresh = true)
        notifyObservers()
    }

    /**
     * Whether the composer's draft, as [text] would leave it, may be sent now: the composer's own
     * decision, with [text] standing for the draft's text (GUESS: text alone decides missing content).
     */
    fun submissionDecision(text: String): ChatComposerSubmissionDecision {
        if (cleared) return ChatComposerSubmissionDecision.CLOSED
        val snapshot = currentComposerRef.get().getSession(currentSessionKey(), false)
        val decision = snapshot.submissionDecision
        val empty = text.isBlank() && snapshot.attachments.isEmpty()
        return when {
            empty -> ChatComposerSubmissionDecision.MISSING_CONTENT
            decision == ChatComposerSubmissionDecision.MISSING_CONTENT -> ChatComposerSubmissionDecision.ALLOWED
            else -> decision
        }
    }

    /**
     * The editor's structured draft: its text, with each labelled segment (a resource or an expert
     * command) kept as the draft's own input of that occurrence. [revision] is the editor's
     * plain-text length, which the text already carries.
     */
    fun submitMessages(segments: List<ChatComposerSegment>, revision: Long) {
        if (cleared) return
        val key = currentSessionKey()
        val composer = currentComposerRef.get()
        val current = composer.getSession(key, false).draftContent?.segments.orEmpty()
        val inputs = segments.map { segment ->
            if (segment is ChatComposerSegment.ChatComposerLabeledSegment) {
                current.firstOrNull { it.occurrenceId() == segment.localId } ?: UserInput.Text(segment.label)
            } else {
                UserInput.Text(segment.text)
            }
        }
        val text = segments.joinToString("") { it.text }
        if (composer.updateDraft(key, text, ChatComposerDraftContent(inputs)) != ChatComposerDraftResult.APPLIED) return
        draftVersion += 1
        publishComposerState()
    }

    private fun UserInput.occurrenceId(): String? = when (this) {
        is UserInput.ResourceReference -> reference.occurrenceId
        is UserInput.ExpertCommand -> command.occurrenceId
        else -> null
    }

    /** A recommended prompt's text goes into the draft. */
    fun applyPromptText(text: String) {
        insertDraft(text)
    }

    /** The home (no conversation shown) is on screen. */
    fun isHomeShowing(): Boolean = !cleared && conversationKey() == null

    /** The timeline changed since the last ask (the home recommendations then sync once). */
    fun needsBridgeSync(): Boolean = stateChanged.also { stateChanged = false }

    /** Answers the permission [permissionItemId] with [optionId]. */
    fun submitPermissionDecision(permissionItemId: String, optionId: String) {
        interactionState.respondToPermission(permissionItemId, optionId)
    }

    // The question panel's actions, one question intent each (GUESS: the panel's buttons by name).
    fun submitStop(turnId: String) = interactionState.applyQuestionIntent(turnId, ChatQuestionIntent.Action.Confirm.INSTANCE)

    fun dismissTurn(turnId: String) = interactionState.applyQuestionIntent(turnId, ChatQuestionIntent.Action.Skip.INSTANCE)

    fun submitFollowUp(turnId: String) = interactionState.applyQuestionIntent(turnId, ChatQuestionIntent.Action.Dismiss.INSTANCE)

    fun submitPrompt(turnId: String) = interactionState.applyQuestionIntent(turnId, ChatQuestionIntent.Action.Cancel.INSTANCE)

    fun cancelInteraction(turnId: String) = interactionState.applyQuestionIntent(turnId, ChatQuestionIntent.Action.Back.INSTANCE)

    fun acknowledgeInteraction(turnId: String) = interactionState.applyQuestionIntent(turnId, ChatQuestionIntent.Action.Retry.INSTANCE)

    fun markInteraction(turnId: String, selected: String) =
        interactionState.applyQuestionIntent(turnId, ChatQuestionIntent.Action.SetCustomText(selected))

    fun submitAnswer(turnId: String, selected: String) =
        interactionState.applyQuestionIntent(turnId, ChatQuestionIntent.Action.ToggleOption(selected))

    /** The conversation [conversationId] is on screen (the session's notices for it are held back). */
    fun setDisplayedConversation(conversationId: String) {
        if (!cleared) currentSession.setDisplayedConversation(conversationId)
    }

    fun clearDisplayedConversation(conversationId: String) {
        if (!cleared) currentSession.clearDisplayedConversation(conversationId)
    }

    /** A sent image's thumbnail by its barn path. */
    fun requestThumbnail(attachmentId: String, consumer: (ImageSource) -> Unit): AutoCloseable =
        thumbnails?.loadByUri(attachmentId) { source -> source?.let(consumer) } ?: AutoCloseable {}

    /** A sent image's original by its barn path (its download address, cached under the original's key). */
    fun requestOriginalImage(attachmentId: String, consumer: (ImageSource) -> Unit): AutoCloseable =
        filePreviews?.observeKey(attachmentId, RequestOriginalImageCallback({ source -> source?.let(consumer) }, attachmentId))
            ?: AutoCloseable {}

    /** The local copy of an image this device sent ([itemId]'s file [fileId]), when it still has one. */
    fun requestSentPreview(itemId: String, fileId: String, consumer: (String) -> Unit): AutoCloseable {
        val cache = sentImages ?: return AutoCloseable {}
        val owner = generation
        val job = scope.launch { requestSentPreviewBody(cache, itemId, fileId, owner) { path -> path?.let(consumer) } }
        return job.asCloseable()
    }

    /** An artifact's thumbnail, at most [maxPixels] on its long side when given. */
    fun requestArtifactThumbnail(file: ChatMessageFile, maxPixels: Int?, consumer: (ImageSource) -> Unit): AutoCloseable =
        thumbnails?.loadWithSize(
            NativeFilePreviewDescriptor(file.displayName, file.mimeType, file.barnPath, file.rawSizeBytes),
            maxPixels,
        ) { source -> source?.let(consumer) } ?: AutoCloseable {}

    /** A file's download address by its barn path (null: unavailable). */
    fun requestFileDownload(relativePath: String, callback: (String?) -> Unit): AutoCloseable =
        filePreviews?.observeKey(relativePath, callback) ?: AutoCloseable {}.also { callback(null) }

    /** A file's local original by its path; null when the previews keep no files (the caller then downloads it). */
    fun requestOriginalFile(relativePath: String, callback: (File?) -> Unit): AutoCloseable? =
        filePreviews?.observeFile(relativePath, callback)

    /** The conversation's analytics events, in the order the home screen's forwarder reports them. */
    interface ChatEventListener {
        fun onPromptOutcome(sessionId: String, turnId: String, outcome: ChatPromptOutcome, errorCode: String)

        fun onAnswerOutcome(
            sessionId: String,
            turnId: String,
            outcome: ChatAnswerOutcome,
            totalMs: Long,
            modelId: String,
            hasArtifact: Boolean,
            errorCode: String,
        )

        fun onStreamUpdate(
            sessionId: String,
            turnId: String,
            url: String,
            prompt: String,
            requestIdHash: Int,
            tokenId: String,
            tokenLength: Int,
        )

        fun onCheckpoint(sessionId: String, turnId: String, nowMs: Long)

        fun onCheckpointWithDetail(sessionId: String, turnId: String, nowMs: Long, modelId: String)
    }

    companion object {
        private const val OPERATION_SUBSCRIBE = "subscribe"
        private const val OPERATION_SNAPSHOT = "snapshot"
        private const val OPERATION_PREPARE = "prepare"
        private const val OPERATION_METADATA = "metadata"
        private const val OPERATION_NEW_CONVERSATION = "new_conversation"
        private const val OPERATION_RETRY = "retry_prompt"
        private const val OPERATION_RECOVER = "recover_session"

        /** The largest file the chat takes as an attachment (the core's limit, native chat_maximum_attachment_bytes). */
        val MAX_ATTACHMENT_BYTES: Long get() = getMaximumAttachmentBytes().toLong()

        // Weak references keep this registry from holding holders alive.
        private val homeHolders = mutableListOf<WeakReference<ConversationStateHolder>>()

        fun registerHomeHolder(holder: ConversationStateHolder) {
            synchronized(homeHolders) {
                // 顺带清理已回收或已销毁的持有者
                homeHolders.removeAll { reference ->
                    val registered = reference.get()
                    registered == null || registered.isDisposed()
                }
                homeHolders.add(WeakReference(holder))
            }
        }

        /**
         * A draft handed to the home screen from outside it (the scheduled tasks page): a new
         * conversation whose composer starts with [title], for the home screen of workspace
         * [generation]. [workspaceId] names where it came from, so the same hand-over is known
         * again.
         */
        class HandedDraft(val generation: Long, val title: String, val workspaceId: String)

        // The one draft waiting for the home screen; a newer hand-over replaces it.
        private var handedDraft: HandedDraft? = null

        // The last draft tryApplyDraft took, so a retried hand-over answers DUPLICATE.
        private var lastAppliedDraft: HandedDraft? = null

        /**
         * Hands [title] to the home screen of workspace [generation] as a new conversation's
         * draft; it replaces a draft still waiting there. The home screen takes it with
         * [takeHandedDraft] when it shows its composer.
         */
        fun insertDraft(generation: Long, title: String, workspaceId: String) {
            synchronized(homeHolders) {
                handedDraft = HandedDraft(generation, title, workspaceId)
            }
        }

        /**
         * Hands the draft over once: APPLIED when it is taken now, DUPLICATE when the same draft
         * (generation, workspace, title) was taken before, STALE_REVISION when a draft of a newer
         * workspace generation is already waiting (GUESS: the rest of the core's results are not
         * answered here).
         */
        fun tryApplyDraft(generation: Long, workspaceId: String, title: String): ChatComposerDraftResult =
            synchronized(homeHolders) {
                val last = lastAppliedDraft
                val waiting = handedDraft
                when {
                    last != null && last.generation == generation && last.workspaceId == workspaceId &&
                        last.title == title -> ChatComposerDraftResult.DUPLICATE
                    waiting != null && waiting.generation > generation -> ChatComposerDraftResult.STALE_REVISION
                    else -> {
                        val draft = HandedDraft(generation, title, workspaceId)
                        handedDraft = draft
                        lastAppliedDraft = draft
                        ChatComposerDraftResult.APPLIED
                    }
                }
            }

        /**
         * Takes the draft waiting for the home screen of workspace [generation], if any; a draft
         * of another generation stays (it is the other home screen's).
         */
        fun takeHandedDraft(generation: Long): HandedDraft? = synchronized(homeHolders) {
            val waiting = handedDraft
            if (waiting != null && waiting.generation == generation) {
                handedDraft = null
                waiting
            } else {
                null
            }
        }

        // The expert suite use waiting for the home composer, with its workspace generation.
        private var handedUse: Pair<Long, ExpertSuiteUseReference>? = null

        /**
         * Hands a prepared expert suite use to the home composer of workspace [generation]
         * (the sidebar page delivers it before returning home); it replaces a use still waiting.
         * Refused (false) while no home screen's holder is alive to take it (GUESS: the only
         * refusal the holder can tell). The home composer takes it with [takeHandedUse].
         */
        fun canDeliver(generation: Long, reference: ExpertSuiteUseReference): Boolean {
            if (currentHomeHolder() == null) return false
            synchronized(homeHolders) { handedUse = generation to reference }
            return true
        }

        /** Takes the expert suite use waiting for the home composer of workspace [generation], if any. */
        fun takeHandedUse(generation: Long): ExpertSuiteUseReference? = synchronized(homeHolders) {
            val waiting = handedUse
            if (waiting != null && waiting.first == generation) {
                handedUse = null
                waiting.second
            } else {
                null
            }
        }

        fun currentHomeHolder(): ConversationStateHolder? {
            val holder = synchronized(homeHolders) {
                homeHolders.removeAll { reference ->
                    val registered = reference.get()
                    registered == null || registered.isDisposed()
                }
                // The most recently registered holder that is still alive and not disposed.
                homeHolders.lastOrNull()?.get()
            }
            return holder
        }
    }
}

/**
 * One stop of a running answer: its id, the conversation and timeline generation it was asked in,
 * when the turn started (the holder's clock) and the session and turn its analytics name.
 */
data class StopRequestIdentity(
    val requestId: String,
    val conversationGeneration: Long,
    val sessionGeneration: Long,
    val respondingStartedAtMillis: Long?,
    val analyticsSessionId: String,
    val analyticsTurnId: String?,
)
