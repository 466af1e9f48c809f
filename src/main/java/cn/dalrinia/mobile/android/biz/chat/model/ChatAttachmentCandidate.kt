/*
 * Describes one file offered as a chat attachment: its identity, size, type and optional preview,
 * a RangeReader for its bytes, and a release callback that does nothing by default.
 */
package cn.dalrinia.mobile.android.biz.chat.model

import com.alibaba.dalrinia.core.ChatAttachmentType
import unnamed.RangeReader

data class ChatAttachmentCandidate(
    val attachmentId: String,
    val fileName: String,
    val byteCount: Long,
    val mimeType: String,
    val analyticsType: ChatAttachmentType,
    val previewUri: String?,
    val reader: RangeReader,
    val release: () -> Unit = {},
) {
    // The names the conversation's attachment import reads.
    val id: String get() = attachmentId
    val type: ChatAttachmentType get() = analyticsType
    val sizeBytes: Long get() = byteCount
}
