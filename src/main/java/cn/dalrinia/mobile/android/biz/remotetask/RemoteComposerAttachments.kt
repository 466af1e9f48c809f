package cn.dalrinia.mobile.android.biz.remotetask

import unnamed.AttachmentReference
import unnamed.ChatComposerAttachment

/**
 * The remote composer's attachments as the detail page's strip shows them (controller
 * composerAttachments): the editor they belong to, the current turn's attachments, whether the
 * composer takes edits, whether more can be added and how many more may be selected.
 */
internal class RemoteComposerAttachments(
    val editorId: String,
    val items: List<ChatComposerAttachment>,
    val isEditable: Boolean,
    val canAddMore: Boolean,
    val selectionLimits: Int,
)

// The detail page names a composer attachment's id, size and preview: its attachmentId, byte count
// and the uploaded file's reference (null until uploaded).
internal val ChatComposerAttachment.id: String get() = attachmentId
internal val ChatComposerAttachment.size: Long get() = byteCount
internal val ChatComposerAttachment.preview: AttachmentReference? get() = reference
