/*
 * Hands each image viewer request to the page's previewImages without changing it.
 */
package cn.dalrinia.mobile.android.biz.remotetask

import unnamed.ChatTextMessageActionRequest

internal class RemoteDetailPageAdapter3(private val receiver: RemoteDetailPage) :
    (ChatTextMessageActionRequest) -> Boolean {
    override fun invoke(request: ChatTextMessageActionRequest): Boolean = receiver.showMessageActions(request)
}
