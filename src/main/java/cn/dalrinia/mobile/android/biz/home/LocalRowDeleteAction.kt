/*
 * Captures one local row so a no-argument long-press action can hand it to the delete callback.
 */
package cn.dalrinia.mobile.android.biz.home

import unnamed.ConversationDirectoryRow

/** 长按“删除”时回传本地任务行。 */
class LocalRowDeleteAction(
    private val onRequestDelete: (ConversationDirectoryRow) -> Unit,
    private val row: ConversationDirectoryRow,
) : () -> Unit {
    /**
     * The row is fixed at construction, so each menu item needs its own instance.
     */
    override fun invoke() {
        onRequestDelete(row)
    }
}
