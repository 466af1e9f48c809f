/*
 * Fetches a conversation snapshot and, if the operation is still current, either applies it and
 * marks startup ready, or hides nothing and instead cancels the pending prompt and shows the
 * banner. Either way it may then go on to prepare the connection.
 */
package cn.dalrinia.mobile.android.biz.chat.state

import unnamed.Result2
import unnamed.ChatSession

internal suspend fun ConversationStateHolder.requestSnapshot(
    currentSession: ChatSession,
    operation: OperationGenerations.Generation,
    prepareAfterwards: Boolean,
) {
    when (val result = currentSession.fetchSnapshot()) {
        is Result2.Success -> {
            if (!operationGenerations.finishIfCurrent(operation)) return
            answerStarted = false
            // A snapshot taken starts the conversation: its events apply from now on, and the
            // screen's startup is done.
            started = true
            startupStatus = ChatUiState.StartupStatus.READY
            applyTimelineEvent(result.value)
            if (prepareAfterwards) startPrepareConnection()
        }
        is Result2.Failure -> {
            if (!operationGenerations.finishIfCurrent(operation)) return
            answerStarted = false
            cancelPendingPrompt()
            bannerVisible = true
            // Startup counts as failed only if no snapshot was ever applied, so a later failed
            // refresh keeps the screen ready.
            if (!timeline.snapshotApplied) startupStatus = ChatUiState.StartupStatus.FAILED
            notifyObservers()
            if (prepareAfterwards) startPrepareConnection()
        }
    }
}
