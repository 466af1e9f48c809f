/*
 * Binds an attachment to a thumbnail card, tagging the card with its id and placing the label by
 * phase.
 */
package cn.dalrinia.mobile.android.biz.chat.ui

import android.widget.FrameLayout
import android.widget.ImageView

import cn.dalrinia.mobile.android.biz.chat.model.ChatAttachmentPhase

import unnamed.AttachmentItem

class ThumbnailAttachmentCardBinder(
    private val thumbnail: ImageView,
    private val card: FrameLayout
) : (AttachmentItem) -> Unit {
    override fun invoke(attachment: AttachmentItem) {
        // While the phase is LOCAL or UPLOADING, the label describes the thumbnail; any other
        // phase clears it.
        thumbnail.contentDescription =
            if (attachment.phase == ChatAttachmentPhase.LOCAL || attachment.phase == ChatAttachmentPhase.UPLOADING) {
                attachment.label
            } else {
                null
            }
        card.tag = attachment.id
        // Only UPLOADED sets the card description; other phases leave the earlier description in
        // place.
        if (attachment.phase == ChatAttachmentPhase.UPLOADED) {
            card.contentDescription = attachment.label
        }
    }
}
