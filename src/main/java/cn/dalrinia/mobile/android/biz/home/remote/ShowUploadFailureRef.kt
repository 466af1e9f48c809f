/*
 * Hands an upload failure notice to the attachment strip view so the composer can show it.
 */
package cn.dalrinia.mobile.android.biz.home.remote

import cn.dalrinia.mobile.android.biz.remotetask.attachments.RemoteAttachmentStripView
import unnamed.RemoteAttachmentFailureNotice

/** 输入区上传失败提示的薄委托。 */
class ShowUploadFailureRef(
    private val strip: RemoteAttachmentStripView,
) : (RemoteAttachmentFailureNotice) -> Unit {
    /**
     * The notice is passed on untouched, and the strip decides how it is displayed.
     */
    override fun invoke(notice: RemoteAttachmentFailureNotice) {
        strip.showUploadFailure(notice)
    }
}
