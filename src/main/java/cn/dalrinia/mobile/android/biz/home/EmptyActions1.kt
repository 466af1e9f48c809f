/*
 * Callback taking a ConversationDirectoryRow that ignores it and returns Unit.
 */
package cn.dalrinia.mobile.android.biz.home

import unnamed.ConversationDirectoryRow

internal object EmptyActions1 : Function1<ConversationDirectoryRow, Unit> {
    override fun invoke(row: ConversationDirectoryRow) = Unit
}
