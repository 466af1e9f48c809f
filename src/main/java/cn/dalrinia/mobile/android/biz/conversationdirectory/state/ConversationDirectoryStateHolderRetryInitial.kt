/*
 * Retrying the initial load simply suspends on loadMore from the sidebar actions.
 */
package cn.dalrinia.mobile.android.biz.conversationdirectory.state

import unnamed.ConversationSidebarActions

suspend fun ConversationSidebarActions.retryInitial() {
    loadMore()
}
