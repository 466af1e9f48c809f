/*
 * Runs the dispatch and resolves the token in both the success and the failure path, passing false
 * when dispatch throws.
 */
package cn.dalrinia.mobile.android.biz.chat.state

/**
 * 执行调度的历史会话选择，无论成败都以打开结果结束该 token。
 */
private suspend fun launchScheduledHistorySelection(
    dispatch: suspend () -> Boolean,
    holder: ConversationStateHolder,
    token: Long,
) {
    val opened = try {
        dispatch()
    } catch (error: Throwable) {
        holder.resolveScheduledHistory(token, false)
        // The error is rethrown after resolving, so callers still see the failure.
        throw error
    }
    holder.resolveScheduledHistory(token, opened)
}
