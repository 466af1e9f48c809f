/*
 * Resends a failed turn and, after a successful resend, fetches a snapshot to decide whether the
 * waiting turn continues or its upload is released. After each suspending call the operation is
 * checked again, so a superseded retry leaves state untouched. The operation is only checked here,
 * never finished.
 */
package cn.dalrinia.mobile.android.biz.chat.state

import cn.dalrinia.mobile.android.biz.chat.message.state.ChatTimelineProjection

import unnamed.Result2
import unnamed.ChatSession

internal suspend fun ConversationStateHolder.retryPrompt(
    currentSession: ChatSession,
    failedClientTurnId: String,
    operation: OperationGenerations.Generation,
    waiting: ConversationStateHolder.PendingTurn,
) {
    when (val resend = currentSession.resendPrompt(failedClientTurnId)) {
        is Result2.Success -> if (!operationGenerations.isCurrent(operation)) return
        is Result2.Failure -> {
            if (!operationGenerations.isCurrent(operation)) return
            releaseUpload(waiting)
            applyStreamUpdate(resend)
            notifyObservers()
            return
        }
    }
    when (val snapshot = currentSession.fetchSnapshot()) {
        is Result2.Success -> {
            if (!operationGenerations.isCurrent(operation)) return
            val result = applyTimelineEvent(snapshot.value)
            if (!actionRegistry.isCurrent(operation)) return
            // An applied or older snapshot leaves the turn retryable, so it is reactivated; any
            // other apply result releases its upload.
            if (result == ChatTimelineProjection.ApplyResult.APPLIED ||
                result == ChatTimelineProjection.ApplyResult.IGNORED_OLD
            ) {
                waiting.active = true
                retryPendingTurn()
            } else {
                releaseUpload(waiting)
            }
            notifyObservers()
        }
        is Result2.Failure -> {
            if (!operationGenerations.isCurrent(operation)) return
            releaseUpload(waiting)
            answerStarted = false
            bannerVisible = true
            notifyObservers()
        }
    }
}
