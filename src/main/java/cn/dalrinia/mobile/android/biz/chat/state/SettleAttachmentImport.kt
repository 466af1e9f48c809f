/*
 * Builds a predicate matching pending attachment imports by attachment id.
 */
package cn.dalrinia.mobile.android.biz.chat.state

internal fun settleAttachmentImportMatcher(
    attachmentId: String,
): (ConversationStateHolder.PendingAttachmentImport) -> Boolean = { pending -> pending.attachment.id == attachmentId }
