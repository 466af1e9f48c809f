/*
 * Runs fetchConversations, then completes the deferred only if that call returns normally.
 */
package cn.dalrinia.mobile.android.biz.conversationdirectory.state

import kotlinx.coroutines.CompletableDeferred
import unnamed.ConversationSidebarActions

private suspend fun ConversationSidebarActions.beginClose(completion: CompletableDeferred<Unit>): Boolean {
    fetchConversations()
    // False when the deferred was already completed.
    return completion.complete(Unit)
}
