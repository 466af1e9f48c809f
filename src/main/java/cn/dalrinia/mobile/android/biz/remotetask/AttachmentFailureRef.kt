/*
 * Turns the attachment strip into a failure callback: each RemoteAttachmentFailureNotice it
 * receives is shown on the strip through showUploadFailure.
 */
package cn.dalrinia.mobile.android.biz.remotetask

import unnamed.RemoteAttachmentFailureNotice
import cn.dalrinia.mobile.android.biz.remotetask.attachments.RemoteAttachmentStripView

internal class AttachmentFailureRef(private val strip: RemoteAttachmentStripView) : (RemoteAttachmentFailureNotice) -> Unit {
    override fun invoke(notice: RemoteAttachmentFailureNotice) {
        strip.showUploadFailure(notice)
    }
}
