/*
 * Cancels the session's generation and, on success, reports elapsed responding time to the
 * listener when the request still matches the holder. It then clears the stop state, keeping any
 * cancel failure, and notifies observers.
 */
package cn.dalrinia.mobile.android.biz.chat.state

import unnamed.ChatSession
import unnamed.Result2

/**
 * stopGeneration 对应 `ConversationStateHolder.kt` 的同名方法。
 */
suspend fun stopGeneration(
    currentSession: ChatSession,
    holder: ConversationStateHolder,
    request: StopRequestIdentity,
    ) {
    val c = currentSession.cancelGeneration()
    if (c is Result2.Success) {
        // The request matches only while the holder is open and both its generation and timeline
        // reset count still equal the request's.
        val sameInstance = !holder.isClosed && request.conversationGeneration == holder.generation && request.sessionGeneration == holder.timeline.resetCount
        val start = request.respondingStartedAtMillis
        if (sameInstance && start != null) {
            request.analyticsTurnId?.let { turnId ->
                holder.listener?.onCheckpoint(
                    request.analyticsSessionId,
                    turnId,
                    (holder.clock.invoke() - start).coerceAtLeast(0L)
                )
            }
        }
    }
    // Stale stops return here after any checkpoint, leaving holder state untouched.
    if (!holder.isCurrentStop(request)) {
        return
    }
    holder.lastRequest = null
    if (c is Result2.Failure) {
        if (holder.pendingRequest?.requestId == request.requestId) {
            holder.pendingRequest = null
        }
        holder.lastFailure = c.failure
    }
    holder.notifyObservers()
}
