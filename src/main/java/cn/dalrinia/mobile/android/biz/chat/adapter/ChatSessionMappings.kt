package cn.dalrinia.mobile.android.biz.chat.adapter

import cn.dalrinia.mobile.android.base.lifecycle.ProcessLifecycleState
import com.alibaba.dalrinia.core.AppLifecycle
import com.alibaba.dalrinia.core.ChatEffect as CoreChatEffect
import cn.dalrinia.mobile.android.biz.chat.model.ChatEffect
import cn.dalrinia.mobile.android.biz.chat.model.ChatItem
import cn.dalrinia.mobile.android.biz.chat.model.ChatTurnState
import com.alibaba.dalrinia.core.ChatToolTurnState
import com.alibaba.dalrinia.core.TurnItem
import com.alibaba.dalrinia.core.UiAction
import unnamed.ChatCreateRequest
import unnamed.ChatCreateRequest2
import unnamed.ChatPermissionDecision
import unnamed.ChatPermissionDecision2
import unnamed.ChatQuestionIntent
import unnamed.ChatQuestionIntent2

/** The chat screen's permission answer as the native session takes it (same three fields). */
fun ChatPermissionDecision2.toPlainRecord(): ChatPermissionDecision =
    ChatPermissionDecision(permissionItemId, optionId, decisionRevision)

/** The process's foreground state as the native session's app lifecycle. */
internal fun ProcessLifecycleState.toAppLifecycle(): AppLifecycle =
    when (this) {
        ProcessLifecycleState.FOREGROUND -> AppLifecycle.FOREGROUND
        ProcessLifecycleState.BACKGROUND -> AppLifecycle.BACKGROUND
    }

/**
 * A question panel action as the native session's intent: back moves to the previous page,
 * confirm and retry submit the current answers, cancel and dismiss cancel the question.
 */
internal fun ChatQuestionIntent.toActionEvent(): ChatQuestionIntent2 =
    ChatQuestionIntent2(
        toolCallId,
        pageIndex,
        when (val current = action) {
            is ChatQuestionIntent.Action.Back -> UiAction.MoveUp.INSTANCE
            is ChatQuestionIntent.Action.Confirm, is ChatQuestionIntent.Action.Retry -> UiAction.Submit.INSTANCE
            is ChatQuestionIntent.Action.Cancel, is ChatQuestionIntent.Action.Dismiss -> UiAction.Cancel.INSTANCE
            is ChatQuestionIntent.Action.Skip -> UiAction.Skip.INSTANCE
            is ChatQuestionIntent.Action.SetCustomText -> UiAction.SetCustomText(current.text)
            is ChatQuestionIntent.Action.ToggleOption -> UiAction.ToggleOption(current.optionKey)
            else -> UiAction.Cancel.INSTANCE
        },
    )

/**
 * A new chat's request as the native session takes it: the draft title, the first prompt, the
 * mode under "mode" in the metadata (when given); no workspace.
 */
internal fun ChatCreateRequest2.toArtifactSnapshot(): ChatCreateRequest =
    ChatCreateRequest(draftTitle, initialPrompt, mode?.let { mapOf("mode" to it) } ?: emptyMap(), null)

/** A session effect of the core as the chat screen's effect (one to one). */
internal fun CoreChatEffect.toChatEffect(): ChatEffect =
    when (this) {
        CoreChatEffect.AUTHENTICATION_EXPIRED -> ChatEffect.AUTHENTICATION_EXPIRED
    }

/**
 * The conversation's turn as the core's tool checks see it: while a prompt is being sent or
 * answered the turn is active; when idle, the tools of earlier turns are finished.
 */
fun ChatTurnState.toToolTurnState(): ChatToolTurnState =
    when (phase) {
        ChatTurnState.Phase.SENDING, ChatTurnState.Phase.RESPONDING -> ChatToolTurnState.ACTIVE
        ChatTurnState.Phase.IDLE -> ChatToolTurnState.FINISHED
        else -> ChatToolTurnState.UNKNOWN
    }

/**
 * A timeline item as the core's tool grouping reads it: tool calls, their artifacts, thinking and
 * the turn's action row by kind; every other item only holds its place.
 */
internal fun ChatItem.toWireItem(): TurnItem =
    when (this) {
        is ChatItem.ToolCall -> TurnItem.Tool(tool)
        is ChatItem.ToolArtifacts -> TurnItem.ToolArtifacts(itemId, sourceToolItemId)
        is ChatItem.Thinking -> TurnItem.Thinking(itemId)
        is ChatItem.AssistantTurnActions -> TurnItem.AssistantTurnActions(itemId)
        else -> TurnItem.Other(itemId)
    }

/** The core chat failure as the app's (same names; the app adds DRAFT_RETAINED_OFFLINE, which the core never sends). */
internal fun com.alibaba.dalrinia.core.ChatFailure.toFailure(): cn.dalrinia.mobile.android.biz.chat.model.ChatFailure =
    cn.dalrinia.mobile.android.biz.chat.model.ChatFailure.valueOf(name)

/** A user message's delivery as the core reports it: completed = sent, idle = still pending, failed with its failure and recovery. */
internal fun com.alibaba.dalrinia.core.ChatPromptOutcome2.toUserDelivery(): cn.dalrinia.mobile.android.biz.chat.model.ChatUserDelivery =
    when (this) {
        is com.alibaba.dalrinia.core.ChatPromptOutcome2.Failed -> cn.dalrinia.mobile.android.biz.chat.model.ChatUserDelivery(
            cn.dalrinia.mobile.android.biz.chat.model.ChatUserDelivery.Phase.FAILED,
            failure.toFailure(),
            cn.dalrinia.mobile.android.biz.chat.model.ChatPromptRecoveryAction.valueOf(recovery.name),
        )
        is com.alibaba.dalrinia.core.ChatPromptOutcome2.Completed ->
            cn.dalrinia.mobile.android.biz.chat.model.ChatUserDelivery(cn.dalrinia.mobile.android.biz.chat.model.ChatUserDelivery.Phase.SENT, null, null)
        else -> cn.dalrinia.mobile.android.biz.chat.model.ChatUserDelivery(cn.dalrinia.mobile.android.biz.chat.model.ChatUserDelivery.Phase.PENDING, null, null)
    }
