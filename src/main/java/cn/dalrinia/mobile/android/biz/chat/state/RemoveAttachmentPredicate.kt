/*
 * A predicate object that matches pending attachment imports by attachment id, so every entry
 * sharing that id matches.
 */
package cn.dalrinia.mobile.android.biz.chat.state

/**
 * 匹配删除动作选中的暂存附件导入条目。
 */
private class RemoveAttachmentPredicate(private val attachmentId: String) :
    (ConversationStateHolder.PendingAttachmentImport) -> Boolean {
    override fun invoke(pending: ConversationStateHolder.PendingAttachmentImport): Boolean =
        pending.attachment.id == attachmentId
}
