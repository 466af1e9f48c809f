package cn.dalrinia.mobile.android.biz.chat.state

import cn.dalrinia.mobile.android.biz.chat.model.ChatEffect
import cn.dalrinia.mobile.android.biz.chat.model.ConversationOpenMode
import unnamed.ChatComposerService
import unnamed.ChatDelta
import unnamed.ChatEvent
import unnamed.ChatListener
import unnamed.ChatSession
import unnamed.CompletableReceipt
import kotlinx.coroutines.Job as Job2
import unnamed.Result2
import unnamed.Shutdownable

public class ConversationStateHolder {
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
    }
  }

  private suspend fun awaitUploads(completion: CompletableReceipt<Unit>, inFlightUploads: List<Job2>): Boolean {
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
    completion: CompletableReceipt<Unit>,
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
    operation: OperationTracker.Generation,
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
    started = true
    if (promptAfterLeave == null) {
      notifyObservers()
    } else {
      sendPromptText(promptAfterLeave)
    }
  }

  private object NoOpCloser : AutoCloseable {
    override fun close() = Unit
  }
}
