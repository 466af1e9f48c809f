/*
 * Clears the pending tool refresh once the deadline passes, unless the holder was disposed,
 * regenerated, or the pending id stopped matching that deadline.
 */
package cn.dalrinia.mobile.android.biz.chat.state

import kotlinx.coroutines.delay

internal suspend fun ConversationStateHolder.scheduleToolRefresh(deadline: Long, now: Long, expectedGeneration: Long) {
    // A past deadline, e.g. 100 at now 150, still waits 1 ms.
    val delayMillis = (deadline - now).coerceAtLeast(1L)
    delay(delayMillis)
    if (isDisposed || expectedGeneration != generation || pendingResponseId != deadline) return
    pendingToolRefresh = null
    pendingResponseId = null
    notifyObservers()
}
