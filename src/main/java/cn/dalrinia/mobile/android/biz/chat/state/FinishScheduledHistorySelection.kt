/*
 * Suspends on the history load, then acts only if the holder is unreleased and both tokens still
 * equal this request's token.
 */
package cn.dalrinia.mobile.android.biz.chat.state

import unnamed.ChatEvent
import unnamed.ChatSession
import unnamed.Result2

/**
 * 加载调度中的历史会话选择，并在确认仍为当前请求后完成会话切换。
 */
internal suspend fun finishScheduledHistorySelection(
    currentSession: ChatSession,
    holder: ConversationStateHolder,
    token: Long,
    target: String,
) {
    val result = currentSession.loadHistory()
    if (holder.isReleased) return
    // A newer selection changes either token, so a stale load returns here without touching any
    // state.
    if (holder.pendingHistoryToken != token || holder.historySelectionToken != token) return
    // A failed load, a non-Success result or a mismatched conversation id all fall to the banner
    // branch.
    val history = (result as? Result2.Success)?.value as ChatEvent?
    if (history?.conversationId == target) {
        holder.switchConversation(history)
    } else {
        holder.bannerVisible = true
        holder.dirty = true
        holder.notifyObservers()
    }
}
