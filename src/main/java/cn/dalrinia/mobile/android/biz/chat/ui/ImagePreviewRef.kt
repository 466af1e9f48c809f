/*
 * Lets the view's image page opening fill a (QWImageViewerRequest) -> Unit slot, holding a strong
 * reference to the view for its lifetime.
 */
package cn.dalrinia.mobile.android.biz.chat.ui

import unnamed.QWImageViewerRequest

/** Forwards image preview requests to [ConversationView.openImagePage]. */
internal class ImagePreviewRef(private val receiver: ConversationView) : (QWImageViewerRequest) -> Unit {
    override fun invoke(request: QWImageViewerRequest) {
        receiver.openImagePage(request)
    }
}
