/*
 * Captures one local row so a no-argument long-press action can hand it to the rename callback.
 */
package cn.dalrinia.mobile.android.biz.home

import unnamed.ConversationDirectoryRow

/** 长按“重命名”时回传本地任务行。 */
class LocalRowRenameAction(
    private val onRequestRename: (ConversationDirectoryRow) -> Unit,
    private val row: ConversationDirectoryRow,
) : () -> Unit {
    override fun invoke() {
        onRequestRename(row)
    }
}
