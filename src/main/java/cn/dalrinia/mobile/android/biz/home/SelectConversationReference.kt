/*
 * Forwards the chosen conversation directory row to the owning page's selectConversation method.
 */
package cn.dalrinia.mobile.android.biz.home

import unnamed.ConversationDirectoryRow

class SelectConversationReference(
    private val owner: EmptyStatePageView,
) : Function1<ConversationDirectoryRow, Unit> {
    override fun invoke(row: ConversationDirectoryRow) {
        owner.selectConversation(row)
    }
}
