/*
 * Captures one local row so a no-argument long-press action can hand it to the pin or unpin
 * callback.
 */
package cn.dalrinia.mobile.android.biz.home

import unnamed.ConversationDirectoryRow

/** 长按“置顶/取消置顶”时回传本地任务行。 */
class LocalRowPinAction(
    private val onRequestPin: (ConversationDirectoryRow) -> Unit,
    private val row: ConversationDirectoryRow,
) : () -> Unit {
    override fun invoke() {
        onRequestPin(row)
    }
}
