package cn.dalrinia.mobile.android.biz.chat.adapter

import cn.dalrinia.mobile.android.biz.chat.model.ChatActivityIndicatorState
import cn.dalrinia.mobile.android.biz.chat.model.ChatConnectionState
import cn.dalrinia.mobile.android.biz.chat.model.ChatExecutionState
import cn.dalrinia.mobile.android.biz.chat.model.ChatOrdinaryInputState
import cn.dalrinia.mobile.android.biz.chat.model.ChatRestartAcpState
import cn.dalrinia.mobile.android.biz.chat.model.ChatSandboxState
import cn.dalrinia.mobile.android.biz.chat.model.ChatTurnState
import cn.dalrinia.mobile.android.biz.chat.message.model.ChatFailureCard
import cn.dalrinia.mobile.android.biz.chat.message.model.ChatPermissionRequest
import cn.dalrinia.mobile.android.biz.chat.message.model.ChatUserQuestion
import cn.dalrinia.mobile.android.biz.chat.model.ChatItem
import cn.dalrinia.mobile.android.biz.chat.model.ChatPromptRecoveryAction
import com.alibaba.dalrinia.core.Answer
import com.alibaba.dalrinia.core.ChatLimit
import com.alibaba.dalrinia.core.ClientMessage
import com.alibaba.dalrinia.core.PermissionState
import com.alibaba.dalrinia.core.QuestionResult
import com.alibaba.dalrinia.core.TimelineItem
import com.alibaba.dalrinia.core.rendersMimeAsImage
import unnamed.ChatDelta
import unnamed.ChatEvent
import unnamed.ChatMessageFile
import unnamed.ChatPermissionRequest2
import unnamed.ChatPromptFile
import unnamed.ChatSnapshot2
import unnamed.ChatTool
import unnamed.ChatToolCall
import unnamed.ChatUserMessagePresentation2
import unnamed.UiText
import unnamed.toToolPhase
import cn.dalrinia.mobile.android.biz.chat.message.model.ChatToolIcon
import unnamed.ChatUsage
import unnamed.RustChatListeningMappingsKt
import unnamed.SessionUpdateDelta
import unnamed.ChatExecutionProjection
import unnamed.TurnRequest
import com.alibaba.dalrinia.core.ChatActivityIndicatorState as CoreChatActivityIndicatorState
import com.alibaba.dalrinia.core.ChatConnectionState as CoreChatConnectionState
import com.alibaba.dalrinia.core.ChatExecutionState as CoreChatExecutionState
import com.alibaba.dalrinia.core.ChatOrdinaryInputState as CoreChatOrdinaryInputState
import com.alibaba.dalrinia.core.ChatRestartAcpState as CoreChatRestartAcpState
import com.alibaba.dalrinia.core.ChatSandboxState as CoreChatSandboxState

/*
 * The session-level states a core chat snapshot (unnamed.ChatSnapshot2) and a core state change
 * (unnamed.SessionUpdateDelta = ChatState) carry, in the screen's own types (ChatEvent, ChatDelta).
 * The core and the screen enums have the same constants (the core's restart state is a subset:
 * it has no "connection interrupted" states), so each maps constant for constant.
 * toSessionState (ChatSnapshot2 -> ChatEvent) and toSessionInfo (SessionUpdateDelta -> ChatDelta)
 * are made of them and of the timeline items' mapping (core TimelineItem -> ChatItem) below.
 */

internal fun CoreChatConnectionState.toChatConnectionState(): ChatConnectionState = when (this) {
    CoreChatConnectionState.CONNECTING -> ChatConnectionState.CONNECTING
    CoreChatConnectionState.REPLAYING -> ChatConnectionState.REPLAYING
    CoreChatConnectionState.LIVE -> ChatConnectionState.LIVE
    CoreChatConnectionState.READ_ONLY -> ChatConnectionState.READ_ONLY
    CoreChatConnectionState.RECONNECTING -> ChatConnectionState.RECONNECTING
    CoreChatConnectionState.DISCONNECTED -> ChatConnectionState.DISCONNECTED
}

internal fun CoreChatExecutionState.toChatExecutionState(): ChatExecutionState = when (this) {
    CoreChatExecutionState.SYNCHRONIZING -> ChatExecutionState.SYNCHRONIZING
    CoreChatExecutionState.SUBMITTING -> ChatExecutionState.SUBMITTING
    CoreChatExecutionState.RUNNING -> ChatExecutionState.RUNNING
    CoreChatExecutionState.STOPPING -> ChatExecutionState.STOPPING
    CoreChatExecutionState.IDLE -> ChatExecutionState.IDLE
    CoreChatExecutionState.INTERRUPTED -> ChatExecutionState.INTERRUPTED
}

internal fun CoreChatSandboxState.toChatSandboxState(): ChatSandboxState = when (this) {
    CoreChatSandboxState.UNKNOWN -> ChatSandboxState.UNKNOWN
    CoreChatSandboxState.RUNNING -> ChatSandboxState.RUNNING
    CoreChatSandboxState.PAUSED -> ChatSandboxState.PAUSED
    CoreChatSandboxState.KILLED -> ChatSandboxState.KILLED
    CoreChatSandboxState.UNAVAILABLE -> ChatSandboxState.UNAVAILABLE
}

internal fun CoreChatOrdinaryInputState.toChatOrdinaryInputState(): ChatOrdinaryInputState = when (this) {
    CoreChatOrdinaryInputState.AVAILABLE -> ChatOrdinaryInputState.AVAILABLE
    CoreChatOrdinaryInputState.BLOCKED_BY_QUESTION -> ChatOrdinaryInputState.BLOCKED_BY_QUESTION
    CoreChatOrdinaryInputState.BLOCKED_BY_SANDBOX_UNAVAILABLE ->
        ChatOrdinaryInputState.BLOCKED_BY_SANDBOX_UNAVAILABLE
}

internal fun CoreChatRestartAcpState.toChatRestartAcpState(): ChatRestartAcpState = when (this) {
    CoreChatRestartAcpState.HIDDEN -> ChatRestartAcpState.HIDDEN
    CoreChatRestartAcpState.IDLE_TURN_READY -> ChatRestartAcpState.IDLE_TURN_READY
    CoreChatRestartAcpState.RESTARTING_FROM_IDLE_TURN -> ChatRestartAcpState.RESTARTING_FROM_IDLE_TURN
}

internal fun CoreChatActivityIndicatorState.toChatActivityIndicatorState(): ChatActivityIndicatorState =
    when (this) {
        CoreChatActivityIndicatorState.HIDDEN -> ChatActivityIndicatorState.HIDDEN
        CoreChatActivityIndicatorState.WORKING -> ChatActivityIndicatorState.WORKING
    }

/** The core turn (Idle / Sending(clientTurnId) / Responding(clientTurnId)) as the screen's ChatTurnState. */
internal fun ClientMessage.toChatTurnState(): ChatTurnState = when (this) {
    is ClientMessage.Sending -> ChatTurnState(ChatTurnState.Phase.SENDING, clientTurnId)
    is ClientMessage.Responding -> ChatTurnState(ChatTurnState.Phase.RESPONDING, clientTurnId)
    // Idle, and any case the Java base class may gain.
    else -> ChatTurnState(ChatTurnState.Phase.IDLE, null)
}

/** The snapshot's turn of this chat session, null while idle (ChatEvent.activeTurnId). */
internal fun ClientMessage.activeTurnIdOrNull(): String? = when (this) {
    is ClientMessage.Sending -> clientTurnId
    is ClientMessage.Responding -> clientTurnId
    else -> null
}

/**
 * The core execution projection (ChatSnapshot2.executionProjection / ChatState.turn, a TurnRequest)
 * as unnamed.ChatExecutionProjection. The two are the same core record read in two vocabularies,
 * slot for slot (GUESS from the order: turnId = session generation, createdAt = execution
 * generation, isRetry = canStop, isFinal = initialPromptPendingConfirmation).
 */
internal fun TurnRequest.toExecutionProjection(): ChatExecutionProjection = ChatExecutionProjection(
    turnId,
    createdAt,
    composerState,
    composerTurn,
    isRetry,
    isFinal,
    toolState,
    taskStatus,
)

/**
 * A core chat snapshot as the screen's ChatEvent: its states constant for constant, its timeline
 * items one by one, and its latest turn-actions item where the projection keeps it (nextCursor, as
 * a delta's latestTurnActionsItemId); hasMoreHistory false (GUESS: older history is paged through
 * the content port).
 */
internal fun ChatSnapshot2.toSessionState(): ChatEvent = ChatEvent(
    sessionId,
    revision.toULong(),
    items.map { it.toChatItem() },
    turnState.toChatTurnState(),
    turnState.activeTurnIdOrNull(),
    connectionState.toChatConnectionState(),
    executionState.toChatExecutionState(),
    executionProjection.toExecutionProjection(),
    sandboxState.toChatSandboxState(),
    ordinaryInputState.toChatOrdinaryInputState(),
    restartAcpState.toChatRestartAcpState(),
    activityIndicatorState.toChatActivityIndicatorState(),
    latestTurnActionsItemId,
    false,
)

/** The remote task page's name for [toSessionState] (its chat snapshot as the plain chat event). */
fun ChatSnapshot2.toPlainRecord(): ChatEvent = toSessionState()

/**
 * A core state change as the screen's ChatDelta; the change it carries (core ChatEvent) case for
 * case. Reconciled items stay core placements (the projection maps each with [toChatItem]).
 */
internal fun SessionUpdateDelta.toSessionInfo(): ChatDelta = ChatDelta(
    revision,
    execution.toChatExecutionState(),
    turn.toExecutionProjection(),
    sandbox.toChatSandboxState(),
    inputState.toChatOrdinaryInputState(),
    when (val change = event) {
        is com.alibaba.dalrinia.core.ChatEvent.ItemsReconciled ->
            ChatDelta.ChatDeltaChange.ItemsReconciled(change.upserted, change.removedItemIds)
        is com.alibaba.dalrinia.core.ChatEvent.ConnectionStateChanged ->
            ChatDelta.ChatDeltaChange.ConnectionStateChanged(change.state.toChatConnectionState())
        is com.alibaba.dalrinia.core.ChatEvent.TurnStateChanged ->
            ChatDelta.ChatDeltaChange.TurnStateChanged(change.state.toChatTurnState())
        is com.alibaba.dalrinia.core.ChatEvent.SandboxStateChanged ->
            ChatDelta.ChatDeltaChange.SandboxStateChanged(change.state.toChatSandboxState())
        is com.alibaba.dalrinia.core.ChatEvent.PromptFailed -> ChatDelta.ChatDeltaChange.PromptFailed(
            change.clientTurnId,
            change.failure.toFailure(),
            ChatPromptRecoveryAction.valueOf(change.recovery.name),
        )
        else -> null
    },
    restart.toChatRestartAcpState(),
    indicator.toChatActivityIndicatorState(),
    text,
)

/**
 * One core timeline item as the screen's. A core file item becomes the screen's deferred file row
 * of the same id (the remote rows put their file rows in its place).
 */
internal fun TimelineItem.toChatItem(): ChatItem = when (this) {
    is TimelineItem.User -> ChatItem.User(
        itemId,
        clientTurnId,
        text,
        delivery.toUserDelivery(),
        presentation.toMessageState(),
        files.map { it.toMessageFile() },
    )
    is TimelineItem.AssistantText -> ChatItem.AssistantText(
        itemId,
        text,
        isStreaming,
        cn.dalrinia.mobile.android.biz.chat.message.model.ChatMessageDisplayState.valueOf(presentation.state.name),
    )
    is TimelineItem.Thinking -> ChatItem.Thinking(itemId, text)
    is TimelineItem.ToolCall -> ChatItem.ToolCall(tool)
    is TimelineItem.SystemNotice -> ChatItem.SystemNotice(itemId, text)
    is TimelineItem.PermissionRequest -> ChatItem.PermissionRequest(permission.toPermissionRequest())
    is TimelineItem.FailureCard -> ChatItem.FailureCard(
        ChatFailureCard(
            card.id,
            ChatFailureCard.Presentation.valueOf(card.presentation.name),
            card.audience?.let { ChatFailureCard.Audience.valueOf(it.name) },
            card.actions.mapTo(LinkedHashSet()) { ChatFailureCard.Action.valueOf(it.name) },
        ),
    )
    is TimelineItem.Plan -> ChatItem.Plan(plan)
    is TimelineItem.UserQuestion -> ChatItem.UserQuestion(question.toUserQuestion())
    is TimelineItem.File -> ChatItem.Deferred(
        itemId,
        ChatItem.Deferred.Kind.FILE,
        ChatItem.Deferred.SafePresentation.File(displayName, mimeType, barnPath),
    )
    is TimelineItem.ToolArtifacts -> toChatItem()
    is TimelineItem.AssistantTurnActions -> ChatItem.AssistantTurnActions(itemId, copyText, timestampMs)
    is TimelineItem.FollowUpQuestion -> ChatItem.FollowUpQuestion(itemId, text)
    // The core card's first slot is its item id (GUESS: the record's second text is not shown).
    is TimelineItem.ConnectionFailureCard -> ChatItem.ConnectionFailureCard(card.first)
    is TimelineItem.ContentBlockedNotice -> ChatItem.ContentBlockedNotice(itemId)
    is TimelineItem.TurnCancelledNotice -> ChatItem.TurnCancelledNotice(itemId)
    else -> throw IllegalStateException("unknown timeline item $this")
}

/**
 * A user message's file as the screen's: the stored object id names it in the barn (id and path),
 * its size is the core's shown size, its listening parts go through the listening mappings.
 */
private fun ChatPromptFile.toMessageFile(): ChatMessageFile = ChatMessageFile(
    ossId,
    ossId,
    fileName,
    mimeType,
    rendersMimeAsImage(mimeType),
    resolveChatArtifactSize(byteCount),
    byteCount,
    listeningPresentation?.let(RustChatListeningMappingsKt::toListeningPresentation),
    listeningProvenance?.let(RustChatListeningMappingsKt::toListeningSource),
    null,
    false,
)

/**
 * A core permission request as the screen's. The core's phases in the screen's words (GUESS):
 * Loaded = Idle (the user can decide), Dismissed = Pending (shown as cancelled), Closed = Awaiting
 * (no status line, read-only); Selected/Submitting/Failed carry their option (and reason) over.
 */
internal fun ChatPermissionRequest2.toPermissionRequest(): ChatPermissionRequest = ChatPermissionRequest(
    itemId,
    toolCallId,
    title,
    options.map { ChatPermissionRequest.Option(it.optionId, it.name, ChatPermissionRequest.Kind.valueOf(it.kind.name)) },
    when (val state = phase) {
        is PermissionState.Selected -> ChatPermissionRequest.Phase.Selected(state.optionId)
        is PermissionState.Submitting -> ChatPermissionRequest.Phase.Submitting(state.optionId)
        is PermissionState.Failed ->
            ChatPermissionRequest.Phase.Failed(state.optionId, ChatPermissionRequest.Failure.valueOf(state.reason.name))
        is PermissionState.Dismissed -> ChatPermissionRequest.Phase.Pending.INSTANCE
        is PermissionState.Closed -> ChatPermissionRequest.Phase.Awaiting.INSTANCE
        else -> ChatPermissionRequest.Phase.Idle.INSTANCE
    },
    decisionRevision,
    content,
    phase is PermissionState.Closed,
)

/**
 * A core user question (unnamed.ChatUsage: id, tool call id, pages, state, draft, submitted
 * outcomes in its converter's order) as the screen's. The core's states in converter order are
 * the screen's: Unanswered = Pending, Answered = Answered, Declined = Submitted; a page's limit
 * Unlimited = Single (one choice), Multiple(maximum) = Multiple.
 */
internal fun ChatUsage.toUserQuestion(): ChatUserQuestion = ChatUserQuestion(
    id,
    title,
    pages.map { page ->
        ChatUserQuestion.Page(
            page.title,
            page.header,
            when (val mode = page.mode) {
                is ChatLimit.Multiple -> ChatUserQuestion.Mode.Multiple(mode.maximum)
                else -> ChatUserQuestion.Mode.Single.INSTANCE
            },
            page.options.map { ChatUserQuestion.Option(it.key, it.title, it.detail) },
            page.allowsCustomInput,
        )
    },
    when (val answer = state) {
        is Answer.Answered -> ChatUserQuestion.QuestionState.Answered(
            answer.answers.map { ChatUserQuestion.Answer(it.questionTitle, it.selectedOptionKeys, it.customText) },
        )
        is Answer.Declined -> ChatUserQuestion.QuestionState.Submitted.INSTANCE
        else -> ChatUserQuestion.QuestionState.Pending.INSTANCE
    },
    choice?.let { draft ->
        ChatUserQuestion.Draft(
            draft.currentPageIndex,
            draft.pages.map { page ->
                ChatUserQuestion.PageDraft(
                    ChatUserQuestion.PageDraftState.valueOf(page.draftState.name),
                    page.values,
                    page.text,
                    page.flag,
                )
            },
            ChatUserQuestion.PrimaryAction.valueOf(draft.primaryAction.name),
            draft.canGoPrevious,
            draft.canGoNext,
            draft.submitting,
        )
    },
    flag?.map { outcome ->
        when (outcome) {
            is QuestionResult.Answered -> ChatUserQuestion.PageOutcome.Answered(
                ChatUserQuestion.Answer(outcome.answer.questionTitle, outcome.answer.selectedOptionKeys, outcome.answer.customText),
            )
            else -> ChatUserQuestion.PageOutcome.Skipped((outcome as QuestionResult.Skipped).questionTitle)
        }
    },
)

/**
 * A timeline tool call as the chat's tool row: the call's record carries no title, kind or body,
 * so the row is untitled with the generic tool's icon (the tool presentation applies the phase's
 * status icon) and stands with the rows beside it.
 */
fun ChatToolCall.toChatTool(): ChatTool = ChatTool(
    itemId,
    id,
    UiText.Text2(""),
    ChatToolIcon.WRENCH,
    phase.toToolPhase(),
    createdAt,
    updatedAt,
    null,
    false,
)

/**
 * The user message's presentation with its files' sizes resolved: it holds text, copy and
 * listening parts only (the message's files are the item's, sized when the snapshot is mapped),
 * so it is the same presentation.
 */
fun ChatUserMessagePresentation2.withResolvedFileSizes(): ChatUserMessagePresentation2 = this
