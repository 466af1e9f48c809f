package cn.dalrinia.mobile.android.biz.chat.adapter

import cn.dalrinia.mobile.android.biz.chat.model.ChatActivityIndicatorState
import cn.dalrinia.mobile.android.biz.chat.model.ChatConnectionState
import cn.dalrinia.mobile.android.biz.chat.model.ChatExecutionState
import cn.dalrinia.mobile.android.biz.chat.model.ChatOrdinaryInputState
import cn.dalrinia.mobile.android.biz.chat.model.ChatRestartAcpState
import cn.dalrinia.mobile.android.biz.chat.model.ChatSandboxState
import cn.dalrinia.mobile.android.biz.chat.model.ChatTurnState
import com.alibaba.dalrinia.core.ClientMessage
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
 * These are the pieces toSessionState (ChatSnapshot2 -> ChatEvent) and toSessionInfo
 * (SessionUpdateDelta -> ChatDelta) are made of; the timeline items (core TimelineItem -> ChatItem)
 * are still to be written.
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
