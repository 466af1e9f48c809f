/*
 * Binds an attachment to a file card: the description comes from
 * ChatComposerView.describeAttachment, and the tag holds the attachment id.
 */
package cn.dalrinia.mobile.android.biz.chat.ui

import android.widget.FrameLayout

import unnamed.AttachmentItem

class FileAttachmentCardBinder(
    private val card: FrameLayout,
    private val composer: ChatComposerView
) : (AttachmentItem) -> Unit {
    override fun invoke(attachment: AttachmentItem) {
        card.contentDescription = ChatComposerView.describeAttachment(composer, attachment)
        card.tag = attachment.id
    }
}
